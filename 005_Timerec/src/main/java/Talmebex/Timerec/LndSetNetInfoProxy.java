/*
 * Builds and runs a settings screen for using an HTTP proxy: the use flag, the server name or IP
 * address, and the port. setMainObject reads these from the system configuration and adds one row
 * per menu entry, disabling the server and port rows unless the flag is ON. execActionEvent opens
 * a modal selection or input dialog through the shared IfData for the chosen row and writes the
 * result into that row's label. Changing the flag also switches the server and port rows on or
 * off.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

public class LndSetNetInfoProxy extends SettingDlgBase {

	private static final long serialVersionUID = 1L;
	/**
	 * Row index used while rows are built; execActionEvent receives the same index as its item.
	 */
	int objItem = 0;

	ConfigXmlMenu.MenuInfo miMain = null;
	
	/**
	 * Current proxy use code: loaded in setMainObject, replaced by the selection in case 1, and
	 * preselected when that list reopens.
	 */
	String divProxy = "";

	// コンストラクタ
	public LndSetNetInfoProxy(GnTimeRec inGtr, String menuNm, String subNm) {
		super(inGtr, subNm, menuNm);
		logger.debug(subNm + "(start)");

		// Empties the row list that setMainObject appends to, so rows are not duplicated.
		ctrlList.clear();
		pageType = PageType.Normal;
		
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoProxy", "MAIN");
		if (miMain != null) {
			procNameStr = miMain.disp;
		}
        Container contentPane = getContentPane();
        this.setMainScreen(contentPane, false);							// フル画面のリサイズ対象指定
	}

	
	@Override
	public void setMainObject(){
		ConfigXmlMenu.MenuInfo mi = null;
		
		// Proxy関連の情報の取得
		divProxy = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.Proxy).value);
		// Display name for the use code, shown on row 1.
		String sysProxy = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divProxy).toName();
		boolean useProxy = false;
		// Only the ON code enables the server and port rows; any other code disables them.
		if (divProxy.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
			useProxy = true; 
		}
		String sysProxyIp = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ProxyServer).value;
		String sysProxyPort = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ProxySvrPort).value;
		
		// Row 0 carries empty value text and has no handler in execActionEvent.
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoProxy", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "",
					getLineRType(mi.action), objItem));
		}
		
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoProxy", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysProxy,
					getLineRType(mi.action), objItem));
		}
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoProxy", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysProxyIp,
					getLineRType(mi.action), objItem));
			// The row is disabled after being added, so the stored server stays visible but cannot
			// be selected.
			if (!useProxy) {
				// Proxy未使用の場合、使用不可に設定
				setLineAttEnable(objLst[objItem], false);
			}
		}
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoProxy", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysProxyPort,
					getLineRType(mi.action), objItem));
			if (!useProxy) {
				// Proxy未使用の場合、使用不可に設定
				setLineAttEnable(objLst[objItem], false);
			}
		}
	}
	
	@Override
	public void startRePosAfter(){
	}
	
	@Override
	protected void setReturn(){
	}
	
	//------------------------------------------------------------------------
	// 機能 ：アクションイベント処理
	// 説明 ：メインメニューオブジェクトを選択したときのアクションイベントが
	//        呼び出される
	// 備考 ：なし
	//------------------------------------------------------------------------
	@Override
	protected void execActionEvent(String cmdStr, int item) {
        // IfData is shared through gtr, so it is cleared before each dialog is set up.
        IfData id = gtr.getIfData();
		SettingSelList ssl = null;
		SettingInput si = null;
		
		switch(item) {
		case 1:		// Proxy状態
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(id, divProxy, "Proxy状況", "※Proxyの使用有無を選択してください", 
					sdbd.mapDivUsages, 152);
			ssl = new SettingSelList(gtr, procNameStr, "Proxy選択");
			ssl.setModal(true);
			// setVisible on a modal dialog blocks until it closes, so the value is read only after
			// the choice is made.
			ssl.setVisible(true);
			// An empty value leaves the label and divProxy unchanged.
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[item][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				divProxy = SettingSelList.getIfDataValue(id);
				// Only OFF disables rows 2 and 3 here; any other code enables them, unlike
				// setMainObject, which enables them only for ON.
				if (divProxy.equals(SettingDlgBaseDefine.DivUsages.OFF.toNo())) {
					setLineAttEnable(objLst[2], false);
					setLineAttEnable(objLst[3], false);
				} else { 
					setLineAttEnable(objLst[2], true);
					setLineAttEnable(objLst[3], true);
				}
			}
			break;
			// Proxyサーバ名 / IPアドレス
		case 2:
			gtr.getAudio().outClick();
			id.clear();
			// The current label text is passed in as the starting value.
			SettingInput.setIfDataParam(id, ((JLabel)objLst[item][1]).getText(), "Proxyサーバ名 or IPアドレスを入力してください", "",
					SettingInput.InputMode.STR_ALL.ordinal(), SettingInput.StrDispPage.LowerStr.ordinal(), 100, 153, 100);
			si = new SettingInput(gtr, procNameStr, "Proxyサーバ入力");
			si.setModal(true);
			si.setVisible(true);
			// The label is rewritten only when retValue is non-empty.
			if (!si.retValue.isEmpty()) {
				((JLabel)objLst[item][1]).setText(si.inputValue);
			}
			break;
			// Proxy ポート番号
		case 3:
			gtr.getAudio().outClick();
			id.clear();
			// The port uses the numeric input mode, not the string mode used for the server name.
			SettingInput.setIfDataParam(id, ((JLabel)objLst[item][1]).getText(), "Proxyサーバポート番号を入力してください", "",
					SettingInput.InputMode.CALC_NUMBER.ordinal(), 0, 5, 154, 100);
			si = new SettingInput(gtr, procNameStr, "Proxyサーバポート番号入力");
			si.setModal(true);
			si.setVisible(true);
			if (!si.retValue.isEmpty()) {
				((JLabel)objLst[item][1]).setText(si.inputValue);
			}
			break;
		// Row 0 and any other unhandled index only log an error.
		default:
			logger.error("Invalid Event Code :" + procNameStr + "(" + item + ")");
			break;
		}
	}

}
