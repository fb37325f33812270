/*
 * Settings screen that shows and edits which sound plays on IC card detection for each of four
 * main time-recorder buttons, plus one other detection case. setMainObject reads the button
 * captions and the current sound codes from the system and list configuration, keeps the codes in
 * fields and builds up to six display rows. execActionEvent later opens a modal audio selection
 * list for rows 1 to 5 and writes the chosen code back into the same fields and into the row's
 * label. The code-to-name maps filled by setMainObject are what execActionEvent uses to turn a
 * code into display text, so setMainObject must run first.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlList;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;
import java.util.HashMap;

import javax.swing.JLabel;

public class LndSetIcCardSound extends SettingDlgBase {

	private static final long serialVersionUID = 1L;

	/**
	 * Row index reused in setMainObject both to look up the row's menu entry and to pick its
	 * control slot in objLst; it is left at 5 afterwards.
	 */
	int objItem = 0;
	ConfigXmlMenu.MenuInfo miMain = null;
	/**
	 * Current sound codes per row, not display names; empty until setMainObject reads them from
	 * the system configuration, then replaced by each confirmed selection in execActionEvent.
	 */
	String divMainKey1Wav = "";
	String divMainKey2Wav = "";
	String divMainKey3Wav = "";
	String divMainKey4Wav = "";
	String divIcCardWav = "";
	/**
	 * Code-to-name maps of each row's allowed sounds, loaded in setMainObject; they give both the
	 * initial right-hand text and the choices offered in the selection dialog, with mapKey5WavList
	 * serving the IC card row.
	 */
	HashMap<String, String> mapKey1WavList = null;
	HashMap<String, String> mapKey2WavList = null;
	HashMap<String, String> mapKey3WavList = null;
	HashMap<String, String> mapKey4WavList = null;
	HashMap<String, String> mapKey5WavList = null;
	
	public 	LndSetIcCardSound(GnTimeRec frame, String parentName, String procName) {
		super(frame, procName, parentName);

		logger.debug(procName + "(start)");

		ctrlList.clear();
		pageType = PageType.Normal;
		// The MAIN menu entry only supplies the title; if it is missing, procNameStr keeps the
		// value it had after the base constructor.
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardSound", "MAIN");
		if (miMain != null) {
			procNameStr = miMain.disp;
		}
		Container contentPane = getContentPane();
		setMainScreen(contentPane, false);

	}

	/**
	 * Each row is added only when its menu entry exists, so a missing entry leaves that row out
	 * instead of failing.
	 */
	public void setMainObject() {

		ConfigXmlMenu.MenuInfo mi = null;
		//メインボタンパターン取得
		String divDispPatternMainBtn = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.DispPatternMainBtn).value;
		//メインボタンパターンマスタ取得
		ConfigXmlList.ListItemInfo lii = gtr.getConfigXmlList().getListItem(ConfigXmlList.ListItemInfoParent.MAINKEYPATTERN, divDispPatternMainBtn);
		//メインボタンパターンマスタ値取得
		HashMap<String, String> liiVal = gtr.getConfigXmlList().makeListItem(lii);
		// A button with no caption in the pattern shows the fixed not-set text, e.g. a pattern
		// without key "3" gives strBtn3 = 未設定.
		String strBtn1 = (liiVal.get("1") == null) ? "未設定":liiVal.get("1");
		String strBtn2 = (liiVal.get("2") == null) ? "未設定":liiVal.get("2");
		String strBtn3 = (liiVal.get("3") == null) ? "未設定":liiVal.get("3");
		String strBtn4 = (liiVal.get("4") == null) ? "未設定":liiVal.get("4");

		//メインキー・他検出音設定マスタ取得
		mapKey1WavList = gtr.getConfigXmlList().getListItemMap(ConfigXmlList.ListItemInfoParent.MAINWAV,ConfigXmlList.WavType.ICKEY1);
		// Each row has its own map, so the same code may name a different sound, or be absent, for
		// another button.
		mapKey2WavList = gtr.getConfigXmlList().getListItemMap(ConfigXmlList.ListItemInfoParent.MAINWAV,ConfigXmlList.WavType.ICKEY2);
		mapKey3WavList = gtr.getConfigXmlList().getListItemMap(ConfigXmlList.ListItemInfoParent.MAINWAV,ConfigXmlList.WavType.ICKEY3);
		mapKey4WavList = gtr.getConfigXmlList().getListItemMap(ConfigXmlList.ListItemInfoParent.MAINWAV,ConfigXmlList.WavType.ICKEY4);
		
		mapKey5WavList = gtr.getConfigXmlList().getListItemMap(ConfigXmlList.ListItemInfoParent.MAINWAV,ConfigXmlList.WavType.ICKEY5);

		//システムマスタ値取得（メインキー１検出時検出音）
		divMainKey1Wav = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MainKey1Wav).value;
		//検出音変換
		String sysMainKey1Wav = mapKey1WavList.get(divMainKey1Wav);
		
		//システムマスタ値取得（メインキー２検出時検出音）
		divMainKey2Wav = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MainKey2Wav).value;
		//検出音変換
		String sysMainKey2Wav = mapKey2WavList.get(divMainKey2Wav);
		
		//システムマスタ値取得（メインキー３検出時検出音）
		divMainKey3Wav = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MainKey3Wav).value;
		//検出音変換
		String sysMainKey3Wav = mapKey3WavList.get(divMainKey3Wav);

		//システムマスタ値取得（メインキー４検出時検出音）
		divMainKey4Wav = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MainKey4Wav).value;
		//検出音変換
		String sysMainKey4Wav = mapKey4WavList.get(divMainKey4Wav);
		
		//システムマスタ値取得（ＩＣカード検出時検出音）
		divIcCardWav = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.IcCardWav).value;
		//検出音変換
		String sysIcCardWav = mapKey5WavList.get(divIcCardWav);

		// Row 0 is a heading line with the menu's own caption and no value.
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardSound", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem));
		}

		// Rows 1 to 4 take their left text from the button pattern captions rather than from the
		// menu entry, with the converted sound name as their value.
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardSound", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
					,strBtn1
					,sysMainKey1Wav
					,getLineRType(mi.action)
					,objItem));
		}

		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardSound", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
					,strBtn2
					,sysMainKey2Wav
					,getLineRType(mi.action)
					,objItem));
		}

		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardSound", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
					,strBtn3
					,sysMainKey3Wav
					,getLineRType(mi.action)
					,objItem));
		}

		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardSound", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
					,strBtn4
					,sysMainKey4Wav
					,getLineRType(mi.action)
					,objItem));
		}

		// Row 5 uses the menu caption itself, paired with the IC card sound.
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardSound", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
					,mi.disp
					,sysIcCardWav
					,getLineRType(mi.action)
					,objItem));
		}
	}

	public void startRePosAfter() {}

	@Override
	protected void setReturn() {}

	/**
	 * For rows 1 to 5 the steps are the same: click sound, clear the shared IfData, load it with
	 * the current code, title, prompt, choice map and a numeric item argument, then show the
	 * selection dialog modally.
	 */
	@Override
	protected void execActionEvent(String cmd, int no) {

		IfData id = gtr.getIfData();
		SettingSelListAudioListen sslal = null;

		switch (no) {
		case 1:
			gtr.getAudio().outClick();
			id.clear();
			SettingSelListAudioListen.setIfDataParam(id,
													divMainKey1Wav,
													"タイムレコーダーボタン１　ＩＣカード検出音",
													"※タイムレコーダーボタン１　ＩＣカード検出音を選択してください",
													mapKey1WavList,
													139);
			sslal = new SettingSelListAudioListen(gtr, procNameStr, "ＩＣカード検出音選択");
			sslal.setModal(true);
			// Because the dialog is modal, setVisible returns only after it closes, so the result
			// can be read from IfData right after.
			sslal.setVisible(true);
			// An empty value means nothing was chosen and the row stays as it was; otherwise
			// column 1 of the row gets the chosen sound's name and the field keeps the new code.
			// Only the field and the label change here.
			if (SettingSelListAudioListen.getIfDataValue(id).isEmpty() == false) {
				((JLabel)objLst[no][1]).setText(mapKey1WavList.get(SettingSelListAudioListen.getIfDataValue(id)));
				divMainKey1Wav = SettingSelListAudioListen.getIfDataValue(id);
			}
			break;
		case 2:
			gtr.getAudio().outClick();
			id.clear();
			SettingSelListAudioListen.setIfDataParam(id,
													divMainKey2Wav,
													"タイムレコーダーボタン２　ＩＣカード検出音",
													"※タイムレコーダーボタン２　ＩＣカード検出音を選択してください",
													mapKey2WavList,
													140);
			sslal = new SettingSelListAudioListen(gtr, procNameStr, "ＩＣカード検出音選択");
			sslal.setModal(true);
			sslal.setVisible(true);
			if (SettingSelListAudioListen.getIfDataValue(id).isEmpty() == false) {
				((JLabel)objLst[no][1]).setText(mapKey2WavList.get(SettingSelListAudioListen.getIfDataValue(id)));
				divMainKey2Wav = SettingSelListAudioListen.getIfDataValue(id);
			}
			break;
		case 3:
			gtr.getAudio().outClick();
			id.clear();
			SettingSelListAudioListen.setIfDataParam(id,
													divMainKey3Wav,
													"タイムレコーダーボタン３　ＩＣカード検出音",
													"※タイムレコーダーボタン３　ＩＣカード検出音を選択してください",
													mapKey3WavList,
													141);
			sslal = new SettingSelListAudioListen(gtr, procNameStr, "ＩＣカード検出音選択");
			sslal.setModal(true);
			sslal.setVisible(true);
			if (SettingSelListAudioListen.getIfDataValue(id).isEmpty() == false) {
				((JLabel)objLst[no][1]).setText(mapKey3WavList.get(SettingSelListAudioListen.getIfDataValue(id)));
				divMainKey3Wav = SettingSelListAudioListen.getIfDataValue(id);
			}
			break;
		case 4:
			gtr.getAudio().outClick();
			id.clear();
			SettingSelListAudioListen.setIfDataParam(id,
													divMainKey4Wav,
													"タイムレコーダーボタン４　ＩＣカード検出音",
													"※タイムレコーダーボタン４　ＩＣカード検出音を選択してください",
													mapKey4WavList,
													142);
			sslal = new SettingSelListAudioListen(gtr, procNameStr, "ＩＣカード検出音選択");
			sslal.setModal(true);
			sslal.setVisible(true);
			if (SettingSelListAudioListen.getIfDataValue(id).isEmpty() == false) {
				((JLabel)objLst[no][1]).setText(mapKey4WavList.get(SettingSelListAudioListen.getIfDataValue(id)));
				divMainKey4Wav = SettingSelListAudioListen.getIfDataValue(id);
			}
			break;
		case 5:
			gtr.getAudio().outClick();
			id.clear();
			SettingSelListAudioListen.setIfDataParam(id,
													divIcCardWav,
													"その他検出音　ＩＣカード検出音",
													"※その他検出音　ＩＣカード検出音を選択してください",
													mapKey5WavList,
													161);
			sslal = new SettingSelListAudioListen(gtr, procNameStr, "ＩＣカード検出音選択");
			sslal.setModal(true);
			sslal.setVisible(true);
			if (SettingSelListAudioListen.getIfDataValue(id).isEmpty() == false) {
				((JLabel)objLst[no][1]).setText(mapKey5WavList.get(SettingSelListAudioListen.getIfDataValue(id)));
				divIcCardWav = SettingSelListAudioListen.getIfDataValue(id);
			}
			break;
		default:
			// Any other row number, including 0, ends here and is only logged.
			logger.error(new StringBuilder("Invalid Event Code :").append(procNameStr).append("(").append(no).append(")").toString());
			break;
		}
	}
}
