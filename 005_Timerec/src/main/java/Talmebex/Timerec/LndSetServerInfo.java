/*
 * Shows the web server connection settings (server name, site, port number, extension and SSL use)
 * and lets each one be edited in a popup. setMainObject reads them from the system configuration
 * and adds a header row plus one row per item. It turns the stored SSL value into a use/not-use
 * division, keeps it in divSsl and shows it by name. execActionEvent loads the shared IfData for
 * the pressed row, opens a modal dialog, and puts a non-empty result into that row's label.
 * Choosing SSL also rewrites the port row.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

/**
 * WEBサーバー設定画面クラス
 * 
 */
public class LndSetServerInfo extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	int objItem = 0;
	ConfigXmlMenu.MenuInfo miMain = null;

	/**
	 * Current SSL division as a DivUsages number. It is set from the configuration in
	 * setMainObject, fills the SSL list, and takes the value of each choice made there.
	 */
	String	divSsl = "";

	/**
	 * コンストラクタ
	 * @param frame			呼び出し元のクラス
	 * @param parentName	呼び出し元画面関数名
	 * @param procName		呼び出し先画面関数名
	 */
	public LndSetServerInfo(GnTimeRec frame, String parentName, String procName){
		super(frame, procName, parentName);
		
        logger.debug(procName + "(start)");

        ctrlList.clear();
		pageType = PageType.Normal;

		// 設定画面ボタンオブジェクト作成
	    miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetServerInfo", "MAIN");
        if(miMain != null) {
        	procNameStr = miMain.disp;
    	}
        	
		Container contentPane = getContentPane();
		setMainScreen(contentPane, false);
	}

	/**
	 * メイン画面オブジェクトの設定
	 */
	@Override
	public void setMainObject() {
		ConfigXmlMenu.MenuInfo mi = null;

		// システム設定情報の取得
		String sysConnectServer = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ConnectServer).value;
		String sysConnectSite = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ConnectSite).value;
		String sysPortNo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PortNo).value;
		// The stored SSL item is converted to a division first, so sysSSL is that division's name,
		// not the raw stored text.
		divSsl = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSL).value);
		String sysSSL = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divSsl).toName();
		String sysExtension = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.Extension).value;

		// Rows 1 to 5 hold server, site, port, extension and SSL in that order. execActionEvent's
		// cases and its fixed port index 3 depend on this order.
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetServerInfo", getItemString(objItem));
		if(mi != null) { ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem)); }
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetServerInfo", getItemString(objItem));
		if(mi != null) { ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysConnectServer, getLineRType(mi.action), objItem)); }
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetServerInfo", getItemString(objItem));
		if(mi != null) { ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysConnectSite, getLineRType(mi.action), objItem)); }
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetServerInfo", getItemString(objItem));
		if(mi != null) { ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysPortNo, getLineRType(mi.action), objItem)); }
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetServerInfo", getItemString(objItem));
		if(mi != null) { ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysExtension, getLineRType(mi.action), objItem)); }
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetServerInfo", getItemString(objItem));
		if(mi != null) { ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysSSL, getLineRType(mi.action), objItem)); }
	}

	@Override
	public void startRePosAfter() {}

	/**
	 * リターン処理
	 */
	@Override
	protected void setReturn() {
	}

	/**
	 *	ボタン動作処理
	 */
    @Override
	protected void execActionEvent(String cmd, int no) {
    	IfData id = gtr.getIfData();

    	SettingSelList ssl = null;
        SettingInput si = null; 
        SettingInputSrvSite siss = null;

		switch(no) {
		// Each text case clears id, loads it with the label's current text, a prompt and input
		// settings, then shows the dialog. Because setModal(true) comes before setVisible,
		// setVisible returns only after the dialog closes, so retValue is read once input is
		// finished.
		case 1:
			// 接続先サーバ名
			gtr.getAudio().outClick();
			id.clear();
	        SettingInput.setIfDataParam(id, 
        							((JLabel)objLst[no][1]).getText(),
        							"接続先サーバ名 or IPアドレスを入力してください", "",
        							SettingInput.InputMode.STR_ALL.ordinal(),
        							SettingInput.StrDispPage.LowerStr.ordinal(),
        							100,
        							100,
        							100 );
	    	si = new SettingInput(gtr, procNameStr, "接続先サーバホスト名入力");
    		si.setModal(true);
    		si.setVisible(true);
    		// An empty retValue leaves the label as it was.
    		if(!si.retValue.isEmpty()) {
    			((JLabel)objLst[no][1]).setText(si.inputValue);
			}
			break;
		// The site uses SettingInputSrvSite instead of SettingInput and reads that dialog's own
		// retValue and inputValue.
		case 2:
			// 接続先サイト
			gtr.getAudio().outClick();
			id.clear();
	        SettingInput.setIfDataParam(id, 
        							((JLabel)objLst[no][1]).getText(),
        							"接続先サイトを入力してください", "",
        							SettingInput.InputMode.STR_ALL.ordinal(),
        							SettingInput.StrDispPage.LowerStr.ordinal(),
        							100,
        							101,
        							0 );
	    	siss = new SettingInputSrvSite(gtr, procNameStr, "接続先サイト入力");
    		siss.setModal(true);
    		siss.setVisible(true);
    		if(!siss.retValue.isEmpty()) {
    			((JLabel)objLst[no][1]).setText(siss.inputValue);
			}
			break;
		case 3:
			// ポート番号
			gtr.getAudio().outClick();
			id.clear();
	        // The port uses CALC_NUMBER mode. It passes 0 where the string cases pass a
	        // StrDispPage ordinal.
	        SettingInput.setIfDataParam(id, 
        							((JLabel)objLst[no][1]).getText(),
        							"ポート番号を入力してください", "",
        							SettingInput.InputMode.CALC_NUMBER.ordinal(),
        							0,
        							5,
        							102,
        							100 );
	    	si = new SettingInput(gtr, procNameStr, "ポート番号入力");
    		si.setModal(true);
    		si.setVisible(true);
    		if(!si.retValue.isEmpty()) {
    			((JLabel)objLst[no][1]).setText(si.inputValue);
			}
			break;
		case 4:
			// 拡張子
			gtr.getAudio().outClick();
			id.clear();
	        SettingInput.setIfDataParam(id, 
        							((JLabel)objLst[no][1]).getText(),
        							"拡張子を入力してください", "",
        							SettingInput.InputMode.STR_ALL.ordinal(),
        							SettingInput.StrDispPage.LowerStr.ordinal(),
        							5,
        							103,
        							0 );
	    	si = new SettingInput(gtr, procNameStr, "拡張子入力");
    		si.setModal(true);
    		si.setVisible(true);
    		if(!si.retValue.isEmpty()) {
    			((JLabel)objLst[no][1]).setText(si.inputValue);
			}
			break;
		case 5:
			// ＳＳＬ
			gtr.getAudio().outClick();
			id.clear();
	        // The list opens with divSsl as its current value and offers the entries of
	        // mapDivUsages.
	        SettingSelList.setIfDataParam(id,
    				divSsl,
    				"ＳＳＬ", 
    				"※ＳＳＬを使用する／しないを選択してください",
    				sdbd.mapDivUsages,
    				104);
	    	ssl = new SettingSelList(gtr, procNameStr, "ＳＳＬ");
			ssl.setModal(true);
			ssl.setVisible(true);
			// 選択された場合は表示とポート番号を更新
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				divSsl = SettingSelList.getIfDataValue(id);
				if(divSsl.equals(SettingDlgBaseDefine.DivUsages.OFF.toNo())) {
					((JLabel)objLst[3][1]).setText("80");
				}
				else {
					((JLabel)objLst[3][1]).setText("443");
				}
			}
			break;
		default:
			// Any other row number is only logged.
			logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")");
			break;
		}
	}
}
