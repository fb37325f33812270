/*
 * Shows a progress dialog that applies a Wi-Fi configuration through ProcIfCmdNet, checks that the
 * given SSID is connected, and keeps the outcome in status. The creator sets the network and
 * security fields with the setters, calls exec, and reads getCheckResult when the dialog is done.
 * actCmd builds the IP and WLAN parameters with setPip and setPw and applies them; on success it
 * sets CHECK_OK and disposes the dialog. On failure it shows an OK button and the error detail in
 * ERRRET mode, which checkActBtn1 maps to CHECK_NG.
 */
package Talmebex.Timerec;

import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;
import Talmebex.Util.ProcIfCmdNet;

import java.util.List;

public class DlgCheckSSID extends InpDlgAction {

	private static final long serialVersionUID = 1L;

	// 親プロセスからの引き継ぎ
	GnTimeRec gtr = null;
	String ssid = "";
	String pass = "";

	// 結果取得のための変数
	final static int CHECK_OK = 0;
	final static int CHECK_NG = -1;
	/**
	 * status starts as CHECK_NG, so the result reads as failure unless a check succeeds or RET is
	 * handled.
	 */
	int status = CHECK_NG;

	// 結果取得用
	public int getCheckResult() {
		return status;
	}

	// ネットワーク設定（ダイアログ生成元で指定する）
	boolean fDhcp = true;
	String setIp = "";
	String setMask = "";
	String setDgw = "";
	String setDns = "";

	// SSIDのセキュリティ種別
	ProcIfCmdNet.SecurityType secType = ProcIfCmdNet.SecurityType.WPA;

	// 引数が多いため、設定用メソッドを用意する
	public void setFDhcp(boolean fDhcp) {
		this.fDhcp = fDhcp;
	}

	public void setSetIp(String setIp) {
		this.setIp = setIp;
	}

	public void setSetMask(String setMask) {
		this.setMask = setMask;
	}

	public void setSetDgw(String setDgw) {
		this.setDgw = setDgw;
	}

	public void setSetDns(String setDns) {
		this.setDns = setDns;
	}

	public void setSetSecurityType(ProcIfCmdNet.SecurityType secType) {
		this.secType = secType;
	}

	// ConfigXmlTerm の設定を基にするかの指定用
	boolean defaultXML = false;

	public void setDefaultSetting(boolean defaultXML) {
		this.defaultXML = defaultXML;
	}

	// コンストラクタ
	public DlgCheckSSID(GnTimeRec gtr, String trgDlg, String ssid, String pass) {
		
		super(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), "ネットワーク設定", "SSID／暗号キーの確認中・・・", "", "",
				"", gtr.getAudio(), gtr.getScreenCtrl(), "DEFAULT", gtr.getLogger());
		
		this.gtr = gtr;
		this.ssid = ssid;
		this.pass = pass;
	}
	
	// 親プロセスからの呼び出し用
	public void exec() {
		dispActDialog(true);
	}

	// 動作制御用引数
	final String ACT_MODE_RET = "RET";
	final String ACT_MODE_ERRRET = "ERRRET";

	// アクションボタン１ 処理
	// ProcIfCmdNetに設定値を作成し、設定実行を行った後、SSIDへの接続を確認する
	@Override
	protected List<String> actCmd(String actImg) {
	
		try {
			
			// Only the "DEFAULT" image name, which the constructor passes to the base dialog, runs
			// the check; any other name returns null without doing anything.
			if ( !(actImg.equals("DEFAULT"))) return null;
			
			gtr.setUpdate(true);
			ProcIfCmdNet picn = new ProcIfCmdNet(gtr.getConfigXmlProc(), gtr.getConfigXmlTerm(), gtr.getConfigXmlSys(), logger);
			// パラメータの設定
			ProcIfCmdNet.ParamIP pip = setPip(picn);
			ProcIfCmdNet.ParamWlan pw = setPw(picn);

			if (!(picn.setIpAddress(pip, pw))) {
				// エラーメッセージの取得と処理
				repaintBtn("ＯＫ", "", "");
				updateComment("SSID／暗号キーの確認に失敗しました");
				setResultParam("エラー詳細：" + picn.getResult().getMsg(), DISP_MODE.TextArea);
				setPaneMainResult(ACT_MODE_ERRRET, true);
				status = CHECK_NG;
				return null;
			}
			// status becomes CHECK_OK only when the settings apply and isConnectSSID reports the
			// ssid as connected; either failure shows the same message with picn's error detail.
			if (picn.isConnectSSID(ssid)) status=CHECK_OK;
			else {
				repaintBtn("ＯＫ", "", "");
				updateComment("SSID／暗号キーの確認に失敗しました");
				setResultParam("エラー詳細：" + picn.getResult().getMsg(), DISP_MODE.TextArea);
				setPaneMainResult(ACT_MODE_ERRRET, true);
				status = CHECK_NG;
				return null;
			}
			dispose();
			return null;
		} catch (Exception e) {
			// The exception is logged and status keeps its previous value.
			logger.error("処理実行で例外発生：" + actImg, e);
		}

		return null;
	}

	// ProcIfCmdNet のセット処理
	protected ProcIfCmdNet.ParamIP setPip(ProcIfCmdNet picn) {

		// In XML mode wlan0 is enabled and either set to DHCP with all-zero addresses or given the
		// static setter values, while eth0 and other entries keep their ConfigXmlTerm values.
		if (defaultXML) {
			ProcIfCmdNet.ParamIP pipXml = picn.setPip(gtr.getConfigXmlTerm());// ConfigXmlTermより設定
			// ただし、無線LANの設定は、指定とする
			pipXml.setWlan0_stat(true);
			if (fDhcp) {
				pipXml.setWlan0_type(ProcIfCmdNet.IpType.DHCP);
				pipXml.setWlan0_IP("000.000.000.000");
				pipXml.setWlan0_MASK("000.000.000.000");
				pipXml.setWlan0_GW("000.000.000.000");
				pipXml.setWlan0_DNS("000.000.000.000");
			} else {
				pipXml.setWlan0_type(ProcIfCmdNet.IpType.STATIC);
				pipXml.setWlan0_IP(setIp);
				pipXml.setWlan0_MASK(setMask);
				pipXml.setWlan0_GW(setDgw);
				pipXml.setWlan0_DNS(setDns);
			}
			return pipXml;
		}

		// デフォルト値のセット
		ProcIfCmdNet.ParamIP pip = picn.new ParamIP();
		pip.setWlan0_stat(true);// 起動
		pip.setEth0_type(ProcIfCmdNet.IpType.DHCP);
		pip.setEth0_IP("000.000.000.000");
		pip.setEth0_MASK("000.000.000.000");
		pip.setEth0_GW("000.000.000.000");
		pip.setEth0_DNS("000.000.000.000");
		pip.setWlan0_type(ProcIfCmdNet.IpType.DHCP);
		pip.setWlan0_IP("000.000.000.000");
		pip.setWlan0_MASK("000.000.000.000");
		pip.setWlan0_GW("000.000.000.000");
		pip.setWlan0_DNS("000.000.000.000");

		// ダイアログ変更による設定
		if (!(fDhcp)) {
			pip.setWlan0_type(ProcIfCmdNet.IpType.STATIC);
			String termWlanIp = setIp;
			pip.setWlan0_IP(termWlanIp);
			String termWlanMask = setMask;
			pip.setWlan0_MASK(termWlanMask);
			String termWlanDGW = setDgw;
			pip.setWlan0_GW(termWlanDGW);
			String termWlanDns = setDns;
			pip.setWlan0_DNS(termWlanDns);
		}

		return pip;
	}

	// ProcIfCmdNet のセット処理
	protected ProcIfCmdNet.ParamWlan setPw(ProcIfCmdNet picn) {

		// デフォルト値のセット
		ProcIfCmdNet.ParamWlan pw = picn.new ParamWlan();
		// ダイアログ変更による設定
		pw.setSsid(ssid);
		pw.setPassphrase(pass);
		pw.setSecurityType(secType);
		
		return pw;
	}

	// アクションボタン１ チェック
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String actImg) {

		// RET sets CHECK_OK and ERRRET, which actCmd uses after a failed check, sets CHECK_NG; any
		// other name leaves status unchanged, and every case returns PROC_OK.
		if (actImg.equals(ACT_MODE_RET)) {
			status = CHECK_OK;
			return InpDlgBase.RetInpCheck.PROC_OK;
		}

		if (actImg.equals(ACT_MODE_ERRRET)) {
			status = CHECK_NG;
			return InpDlgBase.RetInpCheck.PROC_OK;
		}

		return InpDlgBase.RetInpCheck.PROC_OK;
	}
}
