/*
 * Builds and runs a settings screen for HTTP Basic authentication and proxy authentication.
 * setMainObject reads each use flag, user name and password from the system configuration and adds
 * one row per menu entry defined for this screen. It disables the user and password rows of a
 * section whose flag is not ON. Choosing a row in execActionEvent fills the shared IfData and
 * opens a modal selection or input dialog. The returned value then rewrites the row's label and,
 * for the two flag rows, re-enables or disables the dependent rows.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

public class LndSetNetInfoHttp extends SettingDlgBase {

	private static final long serialVersionUID = 1L;
	/**
	 * Row index used while rows are built in setMainObject; each row's index is also the item
	 * number execActionEvent later receives.
	 */
	int objItem = 0;

	/**
	 * Menu entry keyed "MAIN"; when present, its display text becomes procNameStr, the title
	 * passed to every sub-dialog.
	 */
	ConfigXmlMenu.MenuInfo miMain = null;
	
	/**
	 * Current use code for Basic authentication: loaded in setMainObject, replaced by a selection
	 * in case 1, and passed back as the preselected value when that list reopens.
	 */
	String divBasicVerify = "";
	String divProxyVerify = "";

	// コンストラクタ
	public LndSetNetInfoHttp(GnTimeRec inGtr, String menuNm, String subNm) {
		super(inGtr, subNm, menuNm);
		logger.debug(subNm + "(start)");

		// Empties the row list before setMainObject appends to it, so rows are not duplicated.
		ctrlList.clear();
		pageType = PageType.Normal;
		
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoHttp", "MAIN");
		if (miMain != null) {
			procNameStr = miMain.disp;
		}
        Container contentPane = getContentPane();
        this.setMainScreen(contentPane, false);							// フル画面のリサイズ対象指定
	}

	
	@Override
	public void setMainObject(){
		ConfigXmlMenu.MenuInfo mi = null;
		
		// HTTP関連の情報の取得
		divBasicVerify = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BasicVerify).value);
		// Converts the use code into the display name shown on row 1.
		String sysBasicVerify = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divBasicVerify).toName();
		boolean useBasicVerify = false;
		// Only the ON code counts as in use; any other code leaves the user and password rows
		// disabled below.
		if (divBasicVerify.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
			useBasicVerify = true; 
		}
		String sysBasicVerifyUser = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BasicVerifyUser).value;
		String sysBasicVerifyPass = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BasicVerifyPass).value;
		
		divProxyVerify = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ProxyVerify).value);
		String sysProxyVerify = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divProxyVerify).toName();
		boolean useProxyVerify = false;
		if (divProxyVerify.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
			useProxyVerify = true; 
		}	
		String sysProxyVerifyUser = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ProxyVerifyUser).value;
		String sysProxyVerifyPass = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ProxyVerifyPass).value;
		
		// Row 0 is added with empty value text, and execActionEvent has no case for it.
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoHttp", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "",
					getLineRType(mi.action), objItem));
		}
		
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoHttp", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysBasicVerify,
					getLineRType(mi.action), objItem));
		}
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoHttp", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysBasicVerifyUser,
					getLineRType(mi.action), objItem));
			// The row is added first and then disabled, so its stored value stays visible but
			// cannot be chosen.
			if (!useBasicVerify) {
				// Basic認証ではない場合、使用不可に設定
				setLineAttEnable(objLst[objItem], false);
			}
		}
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoHttp", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysBasicVerifyPass,
					getLineRType(mi.action), objItem));
			if (!useBasicVerify) {
				// Basic認証ではない場合、使用不可に設定
				setLineAttEnable(objLst[objItem], false);
			}
		}
		
		// Rows 4 to 6 repeat the rows 1 to 3 pattern for proxy authentication, keyed on
		// useProxyVerify.
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoHttp", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysProxyVerify,
					getLineRType(mi.action), objItem));
		}
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoHttp", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysProxyVerifyUser,
					getLineRType(mi.action), objItem));
			if (!useProxyVerify) {
				// Proxy認証ではない場合、使用不可に設定
				setLineAttEnable(objLst[objItem], false);
			}
		}
		objItem = 6;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoHttp", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysProxyVerifyPass,
					getLineRType(mi.action), objItem));
			if (!useProxyVerify) {
				// Proxy認証ではない場合、使用不可に設定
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
        // IfData is shared through gtr and carries the parameters into a sub-dialog and its result
        // back out.
        IfData id = gtr.getIfData();
		SettingSelList ssl = null;
		SettingInput si = null;
		
		switch(item) {
		case 1:	
			// Basic認証状況の選択
			gtr.getAudio().outClick();
			// Clears the shared IfData first so a value left by an earlier dialog is not read back
			// as this one's result.
			id.clear();
			SettingSelList.setIfDataParam(id, divBasicVerify, "Basic認証状況", "※Basic認証の使用有無を選択してください", 
					sdbd.mapDivUsages, 155);
			ssl = new SettingSelList(gtr, procNameStr, "Basic認証選択");
			ssl.setModal(true);
			// A modal dialog blocks here until it closes, so the following lines see the value
			// chosen in it.
			ssl.setVisible(true);
			// An empty value leaves both the label and divBasicVerify unchanged.
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[item][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				divBasicVerify = SettingSelList.getIfDataValue(id);
				// Only OFF disables rows 2 and 3 here; any other code enables them, whereas
				// setMainObject enables them only for ON.
				if (divBasicVerify.equals(SettingDlgBaseDefine.DivUsages.OFF.toNo())) {
					setLineAttEnable(objLst[2], false);
					setLineAttEnable(objLst[3], false);
				} else { 
					setLineAttEnable(objLst[2], true);
					setLineAttEnable(objLst[3], true);
				}
			}
			break;
		case 2:
			// Basic認証ユーザ名
			gtr.getAudio().outClick();
			id.clear();
			// The label's current text is passed in as the starting value for editing.
			SettingInput.setIfDataParam(id, ((JLabel)objLst[item][1]).getText(), "Basic認証ユーザ名を入力してください", "",
					SettingInput.InputMode.STR_ALL.ordinal(), SettingInput.StrDispPage.LowerStr.ordinal(), 256, 156, 100);
			si = new SettingInput(gtr, procNameStr, "Basic認証ユーザ名入力");
			si.setModal(true);
			si.setVisible(true);
			// The label is rewritten only when retValue is non-empty; otherwise it keeps its
			// previous text.
			if (!si.retValue.isEmpty()) {
				((JLabel)objLst[item][1]).setText(si.inputValue);
			}
			break;
		case 3:
			// Basic認証パスワード
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id, ((JLabel)objLst[item][1]).getText(), "Basic認証パスワードを入力してください", "",
					SettingInput.InputMode.STR_ALL.ordinal(), SettingInput.StrDispPage.LowerStr.ordinal(), 256, 157, 100);
			si = new SettingInput(gtr, procNameStr, "Basic認証パスワード入力");
			si.setModal(true);
			si.setVisible(true);
			if (!si.retValue.isEmpty()) {
				((JLabel)objLst[item][1]).setText(si.inputValue);
			}
			break;	
		case 4:
			// Proxy認証状況の選択
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(id, divProxyVerify, "Proxy認証状況", "※Proxy認証の使用有無を選択してください", 
					sdbd.mapDivUsages, 158);
			ssl = new SettingSelList(gtr, procNameStr, "Proxy認証選択");
			ssl.setModal(true);
			ssl.setVisible(true);
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[item][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				divProxyVerify = SettingSelList.getIfDataValue(id);
				// Same rule as case 1, applied to the proxy user and password rows 5 and 6.
				if (divProxyVerify.equals(SettingDlgBaseDefine.DivUsages.OFF.toNo())) {
					setLineAttEnable(objLst[5], false);
					setLineAttEnable(objLst[6], false);
				} else { 
					setLineAttEnable(objLst[5], true);
					setLineAttEnable(objLst[6], true);
				}
			}
			break;
		case 5:
			// Proxy認証ユーザ名
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id, ((JLabel)objLst[item][1]).getText(), "Proxy認証ユーザ名を入力してください", "",
					SettingInput.InputMode.STR_ALL.ordinal(), SettingInput.StrDispPage.LowerStr.ordinal(), 256, 159, 100);
			si = new SettingInput(gtr, procNameStr, "Proxy認証ユーザ名入力");
			si.setModal(true);
			si.setVisible(true);
			if (!si.retValue.isEmpty()) {
				((JLabel)objLst[item][1]).setText(si.inputValue);
			}
			break;
		case 6:
			// Proxy認証パスワード
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id, ((JLabel)objLst[item][1]).getText(), "Proxy認証パスワードを入力してください", "",
					SettingInput.InputMode.STR_ALL.ordinal(), SettingInput.StrDispPage.LowerStr.ordinal(), 256, 160, 100);
			si = new SettingInput(gtr, procNameStr, "Proxy認証パスワード入力");
			si.setModal(true);
			si.setVisible(true);
			if (!si.retValue.isEmpty()) {
				((JLabel)objLst[item][1]).setText(si.inputValue);
			}
			break;				
		// Row 0 and any index without a case only log an error.
		default:
			logger.error("Invalid Event Code :" + procNameStr + "(" + item + ")");
			break;
		}
	}

}
