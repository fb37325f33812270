/*
 * Builds the wired network settings screen from the terminal configuration and edits its values
 * through modal dialogs. setMainObject reads the DHCP flag, IP address, subnet mask, default
 * gateway and DNS string, and adds up to seven lines. While DHCP is on, it passes false to
 * setLineAttEnable for the address lines. execActionEvent handles taps: the DHCP choice toggles
 * those lines, the address lines are edited in an input dialog, and the DNS lines go through a DNS
 * dialog that edits the shared divDns string. Edited values are written only to line labels and
 * fields.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlTerm;

import java.awt.Container;

import javax.swing.JLabel;

public class LndSetNetInfoEth extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	int objItem = 0;									// オブジェクト要素番号
	ConfigXmlMenu.MenuInfo miMain = null;				// メニュー情報
	String divDHCP = "";								// DHCP使用有無
	/**
	 * Full DNS string handed to and returned from the DNS dialog: it holds both entries when the
	 * secondary is on, and only the primary otherwise.
	 */
	String divDns = "";									// DNS
	boolean useDnsSecondary = false;					// セカンダリ有効

	/** コンストラクタ
	 * 
	 * @param frame	親フレーム
	 * @param fmname	親画面名
	 * @param proc		処理名
	 */
	public LndSetNetInfoEth(GnTimeRec frame, String fmname, String proc) {
		super(frame, proc, fmname);

		logger.debug(proc + "(start)");
		// Emptied here so the line list starts empty before setMainScreen runs.
		ctrlList.clear();

		/* 初期化 */
		pageType = PageType.Normal;

		// メニュー情報取得
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoEth" , "MAIN");
		if (miMain != null){
			procNameStr = miMain.disp;	
		}

		Container contentPane = getContentPane();
		// 画面設定
		setMainScreen(contentPane, false);
	}

	/* (非 Javadoc)
	 * @see Talmebex.Timerec.SettingDlgBase#setMainObject()
	 */
	@Override
	public void setMainObject(){

		ConfigXmlMenu.MenuInfo mi = null;
		String sysDHCP="";
		String sysIp="";
		String sysMask="";
		String sysDGW="";
		String sysDns="";
		String divDnsSecondary="";
		String[] sysDnsLst;

		// DHCP使用状況の読み込み
		divDHCP = UpdateSystemInfo.cnvTermItem2UseDiv(
					gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.DHCP).value);
		sysDHCP = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divDHCP).toName();

		// DHCP使用状況
		boolean useDhcp = false;
		if (divDHCP.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())){
			useDhcp = true;
		}
		// 現在のIPアドレス情報を取得
		sysIp = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.IpAddress).value;
		sysMask = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.SubnetMask).value;
		sysDGW = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.DefaultGetway).value;
		sysDns = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.DnsAddress).value;

		// セカンダリ有無を考慮して dns取得
		divDns = sysDns;
		// The stored DNS value is split on a space with a limit of 2; index 0 is used as the
		// primary and index 1 as the secondary.
		sysDnsLst = GnUtil.cnvStringSplit(divDns, " ", 2);
		// セカンダリの状況読み込み
		divDnsSecondary = UpdateSystemInfo.cnvTermItem2UseDiv(
					gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtDnsSecondary).value);

		// With the secondary off, divDns is cut down to the primary alone, so the DNS dialog
		// receives only that entry.
		if (divDnsSecondary.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())){
			useDnsSecondary = true;
		}
		else{
			divDns = sysDnsLst[0];
		}

		// 設定
		objItem = 0;
		// Each line is added only when its menu entry exists; objItem selects both the menu key
		// and the objLst row.
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoEth" , getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
					mi.disp	, "",getLineRType(mi.action), objItem));
		}
		// DHCP使用
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoEth" , getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
					mi.disp	, sysDHCP ,getLineRType(mi.action), objItem));
		}
		// IPアドレス設定
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoEth" , getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
					mi.disp	, sysIp,getLineRType(mi.action), objItem));
			// 有効無効設定
			if (useDhcp){
				setLineAttEnable(objLst[objItem], false);
			}
		}
		// サブネットマスク設定
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoEth" , getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
					mi.disp	, sysMask,getLineRType(mi.action), objItem));
			// 有効無効設定
			if (useDhcp){
				setLineAttEnable(objLst[objItem], false);
			}
		}
		// デフォルトＧＷ設定
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoEth" , getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
					mi.disp	, sysDGW,getLineRType(mi.action), objItem));
			// 有効無効設定
			if (useDhcp){
				setLineAttEnable(objLst[objItem], false);
			}
		}
		// DNS設定
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoEth" , getItemString(objItem));
		if (mi != null){
			String dspStr = mi.disp;
			// The suffix marks this line as the preferred server, and is added only when a second
			// DNS line follows.
			if (useDnsSecondary){
				dspStr = dspStr + "(優先)"; 
			}
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
					dspStr	, sysDnsLst[0],getLineRType(mi.action), objItem));
			// 有効無効設定
			if (useDhcp){
				setLineAttEnable(objLst[objItem], false);
			}
		}
		// DNS(セカンダリ)設定
		objItem = 6;
		if (useDnsSecondary){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoEth" , getItemString(objItem));
			if (mi != null){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
						mi.disp	, sysDnsLst[1],getLineRType(mi.action), objItem));
				// 有効無効設定
				if (useDhcp){
					setLineAttEnable(objLst[objItem], false);
				}
			}
		}
	}

	/* (非 Javadoc)
	 * @see Talmebex.Timerec.SettingDlgBase#startRePosAfter()
	 */
	@Override
	public void startRePosAfter(){
		// 何もしない
	}

	/* (非 Javadoc)
	 * @see Talmebex.Timerec.SettingDlgBase#setReturn()
	 */
	@Override
	protected void setReturn(){
		// 何もしない
	}

	/*　**************************************************************************
	 * action event 制御
	 *
	 * @param cmd
	 * @param no
	****************************************************************************/
	@Override
	protected void execActionEvent(String cmd, int no) {

		IfData id = gtr.getIfData();		// IfData取得
		SettingSelList ssl = null;
		SettingInput si = null;

		/** ライン制御イベント ******************************/
		switch (no) {
		case 1:
			// DHCP使用設定
			gtr.getAudio().outClick();
			id.clear();
			// ｲﾍﾞﾝﾄコード
			SettingSelList.setIfDataParam(id, divDHCP, "DHCP状況", "※DHCPの使用有無を選択してください", sdbd.mapDivUsages, 301);

			ssl = new SettingSelList(gtr, procNameStr, "DHCP選択");
			ssl.setModal(true);
			ssl.setVisible(true);

			// An empty value means the dialog closed without a choice, and nothing changes.
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel) objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				divDHCP = SettingSelList.getIfDataValue(id);
				if (divDHCP.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())){
					setLineAttEnable(objLst[2] , false);
					setLineAttEnable(objLst[3] , false);
					setLineAttEnable(objLst[4] , false);
					setLineAttEnable(objLst[5] , false);
					if (useDnsSecondary){
						setLineAttEnable(objLst[6] , false);
					}
				}
				else{
					setLineAttEnable(objLst[2] , true);
					setLineAttEnable(objLst[3] , true);
					setLineAttEnable(objLst[4] , true);
					setLineAttEnable(objLst[5] , true);
					if (useDnsSecondary){
						setLineAttEnable(objLst[6] , true);
					}
				}
			}
			break;

		case 2:
			// IPアドレス設定
			gtr.getAudio().outClick();
			id.clear();
			// ｲﾍﾞﾝﾄコード
			SettingInput.setIfDataParam(id, ((JLabel) objLst[no][1]).getText(),
					"IPアドレスを入力してください", "", SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(), 0, 15, 302, 104);

			si = new SettingInput(gtr, procNameStr, "IPアドレス入力");
			// Modal, so the result fields below are read only after the dialog closes.
			si.setModal(true);
			si.setVisible(true);

			if (!si.retValue.isEmpty()) {
				((JLabel) objLst[no][1]).setText(si.inputValue);
			}
			break;

		case 3:
			// サブネットマスク設定
			gtr.getAudio().outClick();
			id.clear();
			// ｲﾍﾞﾝﾄコード
			SettingInput.setIfDataParam(id, ((JLabel) objLst[no][1]).getText(),
					"サブネットマスクを入力してください", "", SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(), 0, 15, 303, 104);

			si = new SettingInput(gtr, procNameStr, "サブネットマスク入力");
			si.setModal(true);
			si.setVisible(true);

			if (!si.retValue.isEmpty()) {
				((JLabel) objLst[no][1]).setText(si.inputValue);
			}
			break;

		case 4:
			// デフォルトGW設定
			gtr.getAudio().outClick();
			id.clear();
			// ｲﾍﾞﾝﾄコード
			SettingInput.setIfDataParam(id, ((JLabel) objLst[no][1]).getText(),
					"デフォルトGWを入力してください", "", SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(), 0, 15, 304, 4);

			si = new SettingInput(gtr, procNameStr, "デフォルトGW入力");
			si.setModal(true);
			si.setVisible(true);

			if (!si.retValue.isEmpty()) {
				((JLabel) objLst[no][1]).setText(si.inputValue);
			}
			break;

		case 5:
			// DNS設定
			gtr.getAudio().outClick();
			id.clear();
			// ｲﾍﾞﾝﾄコード
			SettingInput.setIfDataParam(id, ((JLabel) objLst[no][1]).getText(),
					"DNSを入力してください", "", SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(), 0, 15, 305, 4);

			SettingInputDns sid = new SettingInputDns(gtr, procNameStr, "DNS入力");
			sid.setDnsDiv(0, divDns);

			sid.setModal(true);
			sid.setVisible(true);

			if (!sid.retValue.isEmpty()) {
				divDns = sid.getDns();
				String[] dnsLst;
				dnsLst = GnUtil.cnvStringSplit(divDns, " ", 2);
				// プライマリDns
				((JLabel) objLst[no][1]).setText(dnsLst[0]);
				// セカンダリDns(ラインオブジェクトが存在する場合のみ設定)
				if (useDnsSecondary){
					((JLabel) objLst[6][1]).setText(dnsLst[1]);
				}
			}
			break;

		case 6:
			// DNS(セカンダリ)設定
			gtr.getAudio().outClick();
			id.clear();
			// ｲﾍﾞﾝﾄコード
			SettingInput.setIfDataParam(id, ((JLabel) objLst[no][1]).getText(),
					"DNS(セカンダリ)を入力してください", "", SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(), 0, 15, 305, 4);

			SettingInputDns sid2 = new SettingInputDns(gtr, procNameStr, "DNS(セカンダリ)入力");
			sid2.setDnsDiv(1, divDns);

			sid2.setModal(true);
			sid2.setVisible(true);

			if (!sid2.retValue.isEmpty()) {
				divDns = sid2.getDns();
				String[] dnsLst;
				dnsLst = GnUtil.cnvStringSplit(divDns, " ", 2);
				// プライマリDns
				((JLabel) objLst[5][1]).setText(dnsLst[0]);
				// セカンダリDns
				((JLabel) objLst[no][1]).setText(dnsLst[1]);
			}
			break;

		/*** もし無処理ならば *******************************/
		default:
			// Any other line number only logs an error.
			logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")");
			break;
		}
	}
}
