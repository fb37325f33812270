/*
 * Settings dialog for screen options. It reads the current values from ConfigXmlSys and adds one
 * row for each item the menu configuration defines. The user changes an item through a modal
 * selection list, a numeric input or a nested dialog. setMainObject fills the div fields and
 * builds the rows; execActionEvent handles a row tap. It prepares IfData and shows the modal
 * child, then stores the chosen code in the matching div field while the row label shows that
 * code's display text. Chosen values stay in this dialog's fields and labels, since setReturn and
 * startRePosAfter do nothing.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlList;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;
import java.util.HashMap;

import javax.swing.JLabel;

/******************************************************************************/
/* 概　要 : 画面設定ダイアログクラス                                         */
/*          時刻表示・メインボタン・自動モード・自動復帰・節電モード          */
/******************************************************************************/
public class LndSetScreenInfo extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	/**
	 * The row index last passed to addRow; it selects both the objLst slot and the menu item id.
	 */
	int objItem = 0;

	/**
	 * Menu entry for MAIN; its disp becomes procNameStr, which is handed to every child dialog
	 * opened from this screen.
	 */
	ConfigXmlMenu.MenuInfo miMain = null;

	/** メインボタン表示パターン一覧（ListItem.xml MAINKEYPATTERN） */
	HashMap<String, String> mapPatternMainBtn = null;

	/** 各行の現在の選択値 */
	String divDispMode = "";
	String divDispFormatDay = "";
	String divDispFormatSec = "";
	String divPatternMainBtn = "";
	String divModeAuto = "";

	/**************************************************************/
	/* メイン処理                                                 */
	/**************************************************************/
	public LndSetScreenInfo(GnTimeRec aGtr, String aParent, String aProcName) {
		super(aGtr, aProcName, aParent);
		logger.debug(aProcName + "(start)");

		// ctrlList is emptied before setMainScreen, so only this dialog's rows are collected.
		ctrlList.clear();
		pageType = SettingDlgBase.PageType.Normal;
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetScreenInfo", "MAIN");
		// Without a MAIN entry, procNameStr keeps the value the base constructor left.
		if (miMain != null) {
			procNameStr = miMain.disp;
		}
		Container contentPane = getContentPane();
		setMainScreen(contentPane, false);
	}

	/**************************************************************/
	/* メイン画面ボタン設定                                       */
	/**************************************************************/
	@Override
	public void setMainObject() {
		ConfigXmlSys cxs = gtr.getConfigXmlSys();

		// Maps each main-button pattern code to its display text; both row 4 and case 4 look up
		// divPatternMainBtn here, so a code missing from the map shows null.
		mapPatternMainBtn = gtr.getConfigXmlList().getListItemMap(ConfigXmlList.ListItemInfoParent.MAINKEYPATTERN);

		// Each raw System.xml value is converted to the code that keys the matching sdbd map, so
		// the rows can show display text. DispPatternMainBtn is used as stored, because
		// mapPatternMainBtn is keyed by the raw value.
		divDispMode = UpdateSystemInfo.cnvSysItem2Clock(cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.DispMode).value);
		divDispFormatDay = UpdateSystemInfo.cnvSysItem2UseDiv(cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.DispFormatDay).value);
		divDispFormatSec = UpdateSystemInfo.cnvSysItem2UseDiv(cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.DispFormatSec).value);
		divPatternMainBtn = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.DispPatternMainBtn).value;
		// ModeChange が無効なら「自動切り替えしない」、有効なら ModeAuto の値
		divModeAuto = SettingDlgBaseDefine.DivModeAuto.NON.toNo();
		if (!cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ModeChange).value.equals("0")) {
			divModeAuto = UpdateSystemInfo.cnvSysItem2ModeAuto(cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ModeAuto).value);
		}
		String sysClickTime = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ClickTime).value;

		// Rows 0, 6 and 8 carry no value text; 6 and 8 open their own screens.
		addRow(0, "");
		addRow(1, sdbd.mapDivClock.get(divDispMode));
		addRow(2, sdbd.mapDivDisp.get(divDispFormatDay));
		addRow(3, sdbd.mapDivDisp.get(divDispFormatSec));
		addRow(4, mapPatternMainBtn.get(divPatternMainBtn));
		addRow(5, sdbd.mapDivModeAuto.get(divModeAuto));
		addRow(6, "");
		// addUnitStr appends " ミリ秒" to ClickTime for display; case 7 strips it again with
		// delUnitStr before editing.
		addRow(7, addUnitStr(sysClickTime, " ミリ秒"));
		addRow(8, "");
	}

	/**
	 * メニュー設定にある行だけを追加する
	 */
	private void addRow(int item, String value) {
		// A row is added only when the menu configuration has an entry for getItemString of this
		// index, so the dialog can show fewer than nine rows. The original index still goes to
		// setLineData, and execActionEvent later receives it as aNo.
		objItem = item;
		ConfigXmlMenu.MenuInfo mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetScreenInfo", getItemString(objItem));
		if (mi != null) {
			// Rows go into ctrlList in the order addRow is called, index 0 through 8, minus any
			// that were skipped.
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, value,
					getLineRType(mi.action), objItem));
		}
	}

	/**************************************************************/
	/* メイン画面再設定（親画面再表示時処理）                     */
	/**************************************************************/
	@Override
	public void startRePosAfter() {
		// 内容なし
	}

	/**************************************************************/
	/* 戻り値設定処理                                             */
	/**************************************************************/
	@Override
	protected void setReturn() {
		// 内容なし
	}

	/**
	 * 選択リストを表示し、選択された値（未選択は元の値）を行に表示して返す
	 */
	private String selectRow(int aNo, SettingSelList ssl, String div, HashMap<String, String> map) {
		// Because the list is modal, setVisible blocks until it closes; only then does IfData hold
		// the choice. An empty choice leaves the label untouched and returns the old code. For
		// example, if divDispMode was "1" and the user closes without choosing, "1" is kept.
		ssl.setModal(true);
		ssl.setVisible(true);
		String sel = SettingSelList.getIfDataValue(gtr.getIfData());
		if (sel.isEmpty()) {
			return div;
		}
		((JLabel)objLst[aNo][1]).setText(map.get(sel));
		return sel;
	}

	/**************************************************************/
	/* 動作実行処理                                               */
	/**************************************************************/
	@Override
	protected void execActionEvent(String aCmd, int aNo) {
		// The click sound plays first. id is cleared before each action, so parameters or results
		// from a previous row cannot leak into this one.
		IfData id = gtr.getIfData();
		gtr.getAudio().outClick();
		id.clear();

		// aNo is the index addRow gave the row; row 0 has no case, so a tap on it reaches default
		// and is logged as an error.
		switch (aNo) {
		case 1:
			SettingSelList.setIfDataParam(id, divDispMode,
					"時刻表示", "※時刻の表示方法を選択してください", sdbd.mapDivClock, 120);
			divDispMode = selectRow(aNo, new SettingSelList(gtr, procNameStr, "時刻表示選択"), divDispMode, sdbd.mapDivClock);
			break;
		case 2:
			SettingSelList.setIfDataParam(id, divDispFormatDay,
					"日付表示", "※日付を表示するか選択してください", sdbd.mapDivDisp, 119);
			divDispFormatDay = selectRow(aNo, new SettingSelList(gtr, procNameStr, "日付表示選択"), divDispFormatDay, sdbd.mapDivDisp);
			break;
		case 3:
			SettingSelList.setIfDataParam(id, divDispFormatSec,
					"秒表示", "※秒を表示するか選択してください", sdbd.mapDivDisp, 121);
			divDispFormatSec = selectRow(aNo, new SettingSelList(gtr, procNameStr, "秒表示選択"), divDispFormatSec, sdbd.mapDivDisp);
			break;
		case 4:
			SettingSelList.setIfDataParam(id, divPatternMainBtn,
					"メインボタン", "※メインボタンの表示パターンを選択してください", mapPatternMainBtn, 122);
			divPatternMainBtn = selectRow(aNo, new SettingSelList(gtr, procNameStr, "メインボタン選択"), divPatternMainBtn, mapPatternMainBtn);
			break;
		case 5:
			SettingSelList.setIfDataParam(id, divModeAuto,
					"自動モード", "※ボタンの自動切り替えを選択してください", sdbd.mapDivModeAuto, 1009);
			// Same selectRow flow as the rows above, but shown with SettingSelListAutoMode instead
			// of SettingSelList.
			divModeAuto = selectRow(aNo, new SettingSelListAutoMode(gtr, procNameStr, "自動モード選択"), divModeAuto, sdbd.mapDivModeAuto);
			break;
		case 6:
			// Rows 6 and 8 only open their own modal dialogs and change no field of this dialog.
			LndSetAutoReturn lsar = new LndSetAutoReturn(gtr, "SetScreen", "自動復帰設定");
			lsar.setModal(true);
			lsar.setVisible(true);
			break;
		case 7:
			// The current label text, with the unit removed, is the input's starting value; the
			// numeric arguments are passed to SettingInput as they stand.
			SettingInput.setIfDataParam(id, delUnitStr(((JLabel)objLst[aNo][1]).getText(), " ミリ秒"),
					"メインボタン認識時間（ミリ秒）を入力してください", "",
					SettingInput.InputMode.CALC_NUMBER.ordinal(), 0, 4, 229, 100, 0, 9999);
			SettingInput si = new SettingInput(gtr, procNameStr, "メインボタン認識時間入力");
			si.setModal(true);
			si.setVisible(true);
			// An empty retValue leaves the row as it was; otherwise inputValue, with the unit
			// added, replaces it. The click time is held only in this label, not in a div field.
			if (!si.retValue.isEmpty()) {
				((JLabel)objLst[aNo][1]).setText(addUnitStr(si.inputValue, " ミリ秒"));
			}
			break;
		case 8:
			LndSetSavingMode lssm = new LndSetSavingMode(gtr, "SetScreen", "節電モード設定");
			lssm.setModal(true);
			lssm.setVisible(true);
			break;
		default:
			logger.error("Invalid Event Code :" + procNameStr + "(" + aNo + ")");
			break;
		}
	}
}
