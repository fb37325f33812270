/*
 * Builds the auto-return settings screen, which holds a wait time in seconds and an on/off switch
 * for returning at once on an IC card touch, and handles picks on those rows. setMainObject reads
 * both values from system configuration and formats them for display. execActionEvent opens a
 * selection list seeded with the current value and updates the row label when a value is picked.
 * The two private converters move the wait time between the list's padded form and the plain
 * number shown.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

/******************************************************************************/
/* 概　要 : 自動復帰設定ダイアログクラス                                     */
/******************************************************************************/
public class LndSetAutoReturn extends SettingDlgBase {
	private static final long serialVersionUID = 1L;
	int objItem = 0;

	ConfigXmlMenu.MenuInfo miMain = null;

	/**
	 * Current code for returning on an IC card touch. It is seeded in setMainObject and replaced
	 * after each pick, so the list reopens on it. The wait time has no such field, so its label
	 * text serves as its state.
	 */
	String divModeIcRet = "";

	/**************************************************************/
	/* メイン処理                                                 */
	/**************************************************************/
	public LndSetAutoReturn(GnTimeRec aGtr, String aParent, String aProcName) {
		super(aGtr, aProcName, aParent);
		logger.debug(aProcName + "(start)");

		ctrlList.clear();
		pageType = SettingDlgBase.PageType.Normal;
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetAutoReturn", "MAIN");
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
		ConfigXmlMenu.MenuInfo mi = null;

		// The wait time is stored in list form, such as "05" or "--". It becomes "5" or an empty
		// string here before the " 秒" unit is added.
		String sysModeChgTime = convSelStr2ViewStr(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeChgTime).value);

		divModeIcRet = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeIcRet).value);
		String sysModeIcRet = SettingDlgBaseDefine.DivInvalid.toDivInvalidFromNo(divModeIcRet).toName();

		// Row 0 has no value text, and rows 1 and 2 match cases 1 and 2 in execActionEvent. Each
		// row is added only if the menu defines an item for it.
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAutoReturn",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "",
					getLineRType(mi.action), objItem));
		}
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAutoReturn",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, addUnitStr(sysModeChgTime, " 秒"),
					getLineRType(mi.action), objItem));
		}
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAutoReturn",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysModeIcRet,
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
	/**************************************************************/
	/* 動作実行処理                                               */
	/**************************************************************/
	@Override
	protected void execActionEvent(String aCmd, int aNo) {
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;

		switch (aNo) {
		case 1:
			gtr.getAudio().outClick();
			id.clear();

			// The current value is rebuilt from the label. delUnitStr is given the same " 秒" that
			// addUnitStr was given, and the result is then put back into list form.
			String nowVal = ((JLabel)objLst[aNo][1]).getText();
			nowVal = delUnitStr(nowVal, " 秒");
			String inStr = convViewStr2SelStr(nowVal);

			SettingSelList.setIfDataParam(id, inStr,
					"切り替えてから戻すまでの時間","※切り替えてから戻すまでの時間を選択してください",sdbd.mapDivElapsedTime, 125);
			ssl = new SettingSelList(gtr,procNameStr, "経過時間選択");
			ssl.setModal(true);
			ssl.setVisible(true);
			// A pick is turned back into display form, for example "05" into "5". Nothing is saved
			// here, and only the label changes.
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				String outStr = convSelStr2ViewStr(SettingSelList.getIfDataValue(id));
				((JLabel)objLst[aNo][1]).setText(addUnitStr(outStr, " 秒"));
			}
			break;
		case 2:
			gtr.getAudio().outClick();
			id.clear();
			// The valid and invalid choices come from mapDivInvalid, and the list starts from
			// divModeIcRet.
			SettingSelList.setIfDataParam(id, divModeIcRet,
					"ICカードタッチで直ちに戻す","※ICカードタッチで直ちに戻す機能の有効／無効を選択してください",sdbd.mapDivInvalid, 199);
			ssl = new SettingSelList(gtr,procNameStr, "有効／無効選択");
			ssl.setModal(true);
			ssl.setVisible(true);
			// An empty result means nothing was picked, and then the label and divModeIcRet stay
			// unchanged.
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[aNo][1]).setText(sdbd.mapDivInvalid.get(SettingSelList.getIfDataValue(id)));
				divModeIcRet = SettingSelList.getIfDataValue(id);
			}
			break;
		default:
			logger.error("Invalid Event Code :"+ procNameStr + "(" + aNo + ")");
			break;
		}
	}
	/**
	 * 表示データ　→　選択リスト表現へ変換
	 */
	private String convViewStr2SelStr(String aVol){
		String inStr = "";

		// Empty display text maps to "--", and a single character gets a leading zero. For
		// example, "" becomes "--", "5" becomes "05", and "30" stays "30". Longer text passes
		// through unchanged.
		if (aVol.isEmpty()) {
			inStr = "--";
		}
		else if (aVol.length() == 1) {
			inStr = "0" + aVol;
		}
		else {
			inStr = aVol;
		}
		return inStr;
	}
	/**
	 * 選択リスト表現　→　表示データへ変換
	 */
	private String convSelStr2ViewStr(String aVol){
		String inStr = "";

		// This reverses convViewStr2SelStr. "--" gives empty text, and any other value is parsed
		// with GnUtil.parseInt and printed without padding, so "05" becomes "5".
		if (aVol.equals("--")) {
			inStr = "";
		}
		else {
			int inInt = GnUtil.parseInt(aVol);
			inStr = String.format("%d", inInt);
		}
		return inStr;
	}
}
