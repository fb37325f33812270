/*
 * Asks for the security key of a given SSID through an on-screen keyboard dialog. On OK an empty
 * key is refused. With fExecCheck false the typed key is accepted as is; otherwise DlgCheckSSID
 * tests it first, and the key is kept only if that check does not return -1. The IP and
 * security-type setters affect only that check, so they must be called before the user presses OK.
 */
package Talmebex.Timerec;

import Talmebex.Util.InpDlgKeyboard;
import Talmebex.Util.InpDlgOption;
import Talmebex.Util.InpPaneStr;
import Talmebex.Util.ProcIfCmdNet;

/**
 * ＳＳＩＤパスワードダイアログ
 *
 */
public class DlgSetWlanPassword
	extends InpDlgKeyboard
{
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;

	String comment = "";
	String ssid = "";
	boolean fExecCheck = false;
	// 戻り値
	String endValue = "";
	public String getEndValue() {
		return endValue;
	}
	// 入力値
	String password = "";
	public String getInputValue1() {
		return password;
	}

	// ip設定
	boolean fDhcp = true;
	/**
	 * Forwarded to DlgCheckSSID only when fDhcp is false; with the default of true these values
	 * are ignored.
	 */
	String setIp = "";
	String setMask = "";
	String setDgw = "";
	String setDns = "";

	// セキュリティタイプ
	ProcIfCmdNet.SecurityType secType = ProcIfCmdNet.SecurityType.WPA;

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

	/**
	 * セキュリティタイプの設定
	 * @param secType
	 */
	public void setSecurityType(ProcIfCmdNet.SecurityType secType) {
		this.secType = secType;
	}

	public DlgSetWlanPassword(GnTimeRec gtr, String trgDlg, String comment, String ssid, boolean fExecCheck)
	{
		super(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), trgDlg,
				"", comment, InpPaneStr.DispPage.LowerStr, 256, InpPaneStr.InputType.ALL, "",
				gtr.getAudio(), gtr.getScreenCtrl(),
				gtr.getLogger());
		this.gtr = gtr;
		this.comment = comment;
		this.ssid = ssid;
		this.fExecCheck = fExecCheck;
	}

	public void exec() {
		// ダイアログ表示
		dispDialog(true);
	}


	@Override
	protected int checkInpOk(String inputValue) {
		InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(),audio,sc,logger);

		// 未入力チェック
		if( inputValue.isEmpty() ) {
			// エラー
			dlgOpt.optionErrDlg("暗号キーを入力してください");
			return PROC_NG;
		}
		// チェック実行しないなら、値をセットして終了
		if( !fExecCheck ) {
			password = inputValue;
			endValue = RET_OK;
			return PROC_OK;
		}

		// The check receives the freshly typed inputValue; password is not set until the check
		// passes.
		DlgCheckSSID dcssid = new DlgCheckSSID(gtr, "ＳＳＩＤチェック", ssid, inputValue);

		// フリーIP設定のとき、設定値セット
		if( fDhcp == false ) {
			dcssid.setFDhcp(fDhcp);
			dcssid.setSetIp(setIp);
			dcssid.setSetMask(setMask);
			dcssid.setSetDgw(setDgw);
			dcssid.setSetDns(setDns);
		}
		// The security type is passed whether or not DHCP is used.
		dcssid.setSetSecurityType(secType);
		// DEFAULTボタンSET
		dcssid.setDefaultSetting(true);
		// The result is read right after exec, and any value other than -1 counts as a pass.
		dcssid.exec();	// 実行
		// チェック失敗
		if( dcssid.getCheckResult() == -1 ) {
			// エラー
			return PROC_NG;
		}
		// 値セットして終了
		password = inputValue;
		endValue = RET_OK;
		return PROC_OK;
	}

	@Override
	protected int checkInpCancel(String inputValue) {
		// Cancel clears password, so getInputValue1 then returns an empty string.
		endValue = RET_CANCEL;
		password = "";
		return PROC_OK;
	}
}
