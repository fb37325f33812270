/*
 * Shows and edits the settings that say where an employee number, and optionally a company code,
 * sit in the data read from a FeliCa card. setMainObject reads each current value from
 * ConfigXmlSys and adds one line per item to ctrlList, taking labels and line types from the
 * ConfigXmlMenu entries for this screen. execActionEvent handles a tapped line by opening a modal
 * SettingInput or SettingSelList and writing the result back into that line's value label. For the
 * selection lines, the div fields keep the chosen code, so the next selection dialog opens on it.
 * Turning the company code check on or off enables or disables the three company code lines
 * together.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

/** FeliCa社員証入力形式設定クラス
 *
 */
public class LndSetFeliCaSSFCFormat extends SettingDlgBase {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the index of the line being built in setMainObject. It is used both as the menu item
	 * key (through getItemString) and as the row index into objLst, so one number ties a menu
	 * entry to its row.
	 */
	int objItem = 0;
	/**
	 * Holds the menu entry named "MAIN" for this screen. When it exists, its display text becomes
	 * procNameStr, which is then passed as the caller name to every child dialog.
	 */
	ConfigXmlMenu.MenuInfo miMain = null;
	/**
	 * Holds the storage area code, not its display name. setMainObject loads it from the system
	 * settings and case 2 replaces it; it is also passed as the current value when the area
	 * selection list opens.
	 */
	String divSSFCArea = "";
	String divSSFCSectionCheck = "";
	/**
	 * Holds the code for how employee information is shown when a card is stamped. It follows the
	 * same load, select and store cycle as divSSFCArea.
	 */
	String divSSFCDispMember = "";

	/** コンストラクタ
	 *
	 */
	public LndSetFeliCaSSFCFormat(GnTimeRec topForm, String pFuncName, String pProcName) {
		super(topForm, pProcName, pFuncName);
		logger.debug(pProcName + "(start)");

		// Empties the line list before the screen is built, so lines from an earlier build are not
		// kept.
		ctrlList.clear();
		pageType = SettingDlgBase.PageType.Normal;
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaSSFCFormat", "MAIN");
		// When the menu has no MAIN entry, procNameStr keeps the value the base class gave it.
		if(miMain != null) {
			procNameStr = miMain.disp;
		}
		Container contentPane = getContentPane();
		setMainScreen(contentPane, false);
	}

	public void setMainObject() {
		ConfigXmlMenu.MenuInfo mi = null;
		String sysSSFCSystemCode;
		String sysSSFCArea;
		String sysSSFCMemberPos;
		String sysSSFCMemberLen;
		String sysSSFCSectionCheck;
		String sysSSFCSectionPos;
		String sysSSFCSectionLen;
		String sysSSFCSection;
		String sysSSFCDispMember;
		boolean useSectionCheck = false;

		sysSSFCSystemCode = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSystemCode).value;
		// Each selection item is converted in two steps. UpdateSystemInfo turns the raw system
		// value into a code, which is kept in a div field. The SettingDlgBaseDefine enum then
		// turns that code into the name shown on the line. The label shows the name while the
		// field keeps the code.
		divSSFCArea = UpdateSystemInfo.cnvSysItem2AreaSSFC(
				gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCArea).value);
		sysSSFCArea = SettingDlgBaseDefine.DivAreaSSFC.toDivAreaSSFCFromNo(divSSFCArea).toName();
		sysSSFCMemberPos = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCMemberPos).value;
		sysSSFCMemberLen = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCMemberLen).value;
		divSSFCSectionCheck = UpdateSystemInfo.cnvSysItem2UseDiv(
				gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSectionCheck).value);
		sysSSFCSectionCheck = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divSSFCSectionCheck).toName();
		if(divSSFCSectionCheck.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) { useSectionCheck = true; }
		sysSSFCSectionPos = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSectionPos).value;
		sysSSFCSectionLen = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSectionLen).value;
		sysSSFCSection = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSection).value;

		divSSFCDispMember = UpdateSystemInfo.cnvSysItem2DispMemberSSFC(
				gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCDispMember).value);
		sysSSFCDispMember = SettingDlgBaseDefine.DivDispMemberSSFC.toDivDispMemberSSFCFromNo(divSSFCDispMember).toName();

		// Every block below follows one pattern. A line is added only when the menu defines an
		// entry for its index, so a missing entry just leaves that row out. Item 0 is given an
		// empty value, so it shows no current setting.
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaSSFCFormat", getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
								  					   mi.disp, "", getLineRType(mi.action), objItem));
		}
		objItem = 1; // システムコード
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaSSFCFormat", getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
								  					   mi.disp, sysSSFCSystemCode, getLineRType(mi.action), objItem));
		}

		objItem = 2; // 格納領域
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaSSFCFormat", getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
								  					   mi.disp, sysSSFCArea, getLineRType(mi.action), objItem));
		}
		objItem = 3; // 社員番号開始位置
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaSSFCFormat", getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
								  					   mi.disp, sysSSFCMemberPos, getLineRType(mi.action), objItem));
		}
		objItem = 4; // 社員番号桁数
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaSSFCFormat", getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
								  					   mi.disp,sysSSFCMemberLen, getLineRType(mi.action), objItem));
		}
		objItem = 5; // 会社コードチェック
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaSSFCFormat", getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
								  					   mi.disp, sysSSFCSectionCheck, getLineRType(mi.action), objItem));
		}
		objItem = 6; // 会社コード開始位置
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaSSFCFormat", getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
								  					   mi.disp, sysSSFCSectionPos, getLineRType(mi.action), objItem));
			// The start position, length and company code lines stay visible but are disabled
			// while the check is not in use.
			if(!useSectionCheck) { setLineAttEnable(objLst[objItem], false);}
		}
		objItem = 7; // 会社コード桁数
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaSSFCFormat", getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
								  					   mi.disp, sysSSFCSectionLen, getLineRType(mi.action), objItem));
			if(!useSectionCheck) { setLineAttEnable(objLst[objItem], false);}
		}
		objItem = 8; // 会社コード
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaSSFCFormat", getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
								  					   mi.disp, sysSSFCSection, getLineRType(mi.action), objItem));
			if(!useSectionCheck) { setLineAttEnable(objLst[objItem], false);}
		}
		objItem = 9; // 社員情報表示方法
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaSSFCFormat", getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
								  					   mi.disp, sysSSFCDispMember, getLineRType(mi.action), objItem));
		}
	}

	@Override
	public void startRePosAfter() {
	}

  	@Override
  	protected void setReturn() {
	}

	@Override
	protected void execActionEvent(String cmdStr, int objNo) {
		// The shared interface data object passes parameters to each child dialog and, for
		// selection lists, carries the result back. It is cleared before every dialog so that
		// values from the previous dialog cannot leak into the next one.
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;
		SettingInput si = null;

		switch(objNo) {
		case 1: // システムコード
			gtr.getAudio().outClick();
			id.clear();
			// Accepts up to 4 characters without symbols on the upper-case page, matching the 0000
			// to FFFF range given in the prompt.
			SettingInput.setIfDataParam(id, ((JLabel)objLst[objNo][1]).getText(),
											"システムコードを入力してください(0000～FFFF)", "", SettingInput.InputMode.STR_NO_SYMBOL.ordinal(),
											SettingInput.StrDispPage.UpperStr.ordinal(), 4, 212, 105);
			si = new SettingInput(gtr, procNameStr, "システムコード入力");
			// Because the dialog is modal, setVisible returns only after it closes, so the check
			// below sees the final input.
			si.setModal(true);
			si.setVisible(true);
			// An empty retValue is treated as cancel, and the label keeps its previous text.
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[objNo][1]).setText(si.inputValue);
			}
			break;

		case 2: // 格納領域
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(id, divSSFCArea,
									"格納領域",
									"※読み取りデータの格納領域を選択してください",
									sdbd.mapDivAreaSSFC, 213);
			ssl = new SettingSelList(gtr, procNameStr, "格納領域選択");
			ssl.setModal(true);
			ssl.setVisible(true);
			// The chosen code is read back from the shared data. When it is empty, nothing
			// changes. Otherwise the label gets the name mapped to that code and the div field
			// gets the code itself.
			if(!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[objNo][1]).setText(sdbd.mapDivAreaSSFC.get(SettingSelList.getIfDataValue(id)));
				divSSFCArea = SettingSelList.getIfDataValue(id);
			}
			break;
		case 3: // 社員番号開始位置
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id, ((JLabel)objLst[objNo][1]).getText(),
											"社員番号開始位置を入力してください(1～14)", "", SettingInput.InputMode.CALC_NUMBER.ordinal(),
											0, 2, 219, 100, 1, 14);
			si = new SettingInput(gtr, procNameStr, "社員番号開始位置入力");
			si.setModal(true);
			si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[objNo][1]).setText(si.inputValue);
			}
			break;
		case 4: // 社員番号桁数
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id, ((JLabel)objLst[objNo][1]).getText(),
											"社員番号桁数を入力してください(1～10)", "", SettingInput.InputMode.CALC_NUMBER.ordinal(),
											0, 2, 214, 100, 1, 10);
			si = new SettingInput(gtr, procNameStr, "社員番号桁数入力");
			si.setModal(true);
			si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[objNo][1]).setText(si.inputValue);
			}
			break;
		case 5: // 会社コードチェック
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(id, divSSFCSectionCheck,
									"会社コードチェック",
									"※会社コードチェックを使用する／しないを選択してください",
									sdbd.mapDivUsages, 215);
			ssl = new SettingSelList(gtr, procNameStr, "会社コードチェック");
			ssl.setModal(true);
			ssl.setVisible(true);
			if(!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[objNo][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				divSSFCSectionCheck = SettingSelList.getIfDataValue(id);
				// Rows 6, 7 and 8 are switched by fixed index. This must match the row numbers
				// used in setMainObject, or the wrong lines would be toggled.
				if(divSSFCSectionCheck.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
					setLineAttEnable(objLst[6], true);
					setLineAttEnable(objLst[7], true);
					setLineAttEnable(objLst[8], true);
				} else {
					setLineAttEnable(objLst[6], false);
					setLineAttEnable(objLst[7], false);
					setLineAttEnable(objLst[8], false);
				}
			}
			break;
		case 6: // 会社コード開始位置
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id, ((JLabel)objLst[objNo][1]).getText(),
											"会社コード開始位置を入力してください(1～8)", "", SettingInput.InputMode.CALC_NUMBER.ordinal(),
											0, 2, 220, 100, 1, 8);
			si = new SettingInput(gtr, procNameStr, "会社コード開始位置入力");
			si.setModal(true);
			si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[objNo][1]).setText(si.inputValue);
			}
			break;
		case 7: // 会社コード桁数
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id, ((JLabel)objLst[objNo][1]).getText(),
											"会社コード桁数を入力してください(1～8)", "", SettingInput.InputMode.CALC_NUMBER.ordinal(),
											0, 2, 216, 100, 1, 8);
			si = new SettingInput(gtr, procNameStr, "会社コード桁数入力");
			si.setModal(true);
			si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[objNo][1]).setText(si.inputValue);
			}
			break;
		case 8: // 会社コード
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id, ((JLabel)objLst[objNo][1]).getText(),
											"会社コードを入力してください", "", SettingInput.InputMode.STR_NO_SYMBOL.ordinal(),
											 SettingInput.StrDispPage.UpperStr.ordinal(), 16, 217, 100);
			si = new SettingInput(gtr, procNameStr, "会社コード入力");
			si.setModal(true);
			si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[objNo][1]).setText(si.inputValue);
			}
			break;
		case 9: // 打刻時の社員情報表示方法
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(id, divSSFCDispMember,
									"打刻時の社員情報表示方法",
									"※打刻時の社員情報表示方法を選択してください",
									sdbd.mapDivDispMemberSSFC, 218);
			ssl = new SettingSelList(gtr, procNameStr, "社員情報表示方法");
			ssl.setModal(true);
			ssl.setVisible(true);
			if(!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[objNo][1]).setText(sdbd.mapDivDispMemberSSFC.get(SettingSelList.getIfDataValue(id)));
				divSSFCDispMember = SettingSelList.getIfDataValue(id);
			}
			break;
		default:
			// Any row number without a case, including 0, only logs an error and opens no dialog.
			logger.error("Invalid Event Code :" + procNameStr + "(" + objNo +")");
			break;
		}
	}
}
