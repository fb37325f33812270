/*
 * Builds a sound settings screen covering four volumes, the click, button and chime sounds, and
 * chime scheduling, and reacts when one of its rows is chosen. setMainObject reads the current
 * values from system configuration, turns each stored code into display text through lookup maps,
 * and adds one row per menu item defined for this screen. execActionEvent opens the input or
 * selection dialog that matches the chosen row and refreshes that row's value label from the
 * result. The div* fields carry each selected code from setMainObject to execActionEvent, so a
 * list dialog opens on the current choice.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlList;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.InpDlgVolumeSetting;

import java.awt.Container;
import java.util.HashMap;

import javax.swing.JLabel;

/******************************************************************************/
/* 概　要 : 音声設定ダイアログクラス                                         */
/******************************************************************************/
public class LndSetAudioInfo extends SettingDlgBase {
	private static final long serialVersionUID = 1L;
	/**
	 * Index of the row being built. It is used at once for the menu item key, the objLst slot and
	 * the row number given to setLineData, so these three stay aligned.
	 */
	int objItem = 0;

	ConfigXmlMenu.MenuInfo miMain = null;
	/**
	 * Code-to-display-name maps for each sound kind. They are filled in setMainObject and reused
	 * by execActionEvent both as the choices offered and to turn a picked code back into label
	 * text.
	 */
	HashMap<String, String> mapClickWavList = null;
	HashMap<String, String> mapChimeWavList = null;
	HashMap<String, String> mapBtnWavList = null;

	/**
	 * Currently selected codes. They are seeded from system configuration in setMainObject and
	 * replaced after a pick, so the next opening of the same list starts on the latest choice.
	 */
	String divClickWav = "";
	String divChimeWav = "";
	String divBtnWav = "";
	String divChime = "";
	/**************************************************************/
	/* メイン処理                                                 */
	/**************************************************************/
	public LndSetAudioInfo(GnTimeRec aGtr, String aParent, String aProcName) {
		super(aGtr, aProcName, aParent);
		logger.debug(aProcName + "(start)");

		ctrlList.clear();
		pageType = SettingDlgBase.PageType.Normal;
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo", "MAIN");
		// When the menu has no MAIN entry for this screen, procNameStr keeps whatever value the
		// base constructor left in it.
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

		// Each volume is stored as a code, and mapDivVol turns it into the text shown. A code
		// missing from the map gives null as the row's value text.
		String volumeClickNo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ClickVolume).value;
		String volumeClickStr = sdbd.mapDivVol.get(volumeClickNo);
		String volumeMelodyNo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MelodyVolume).value;
		String volumeMelodyStr = sdbd.mapDivVol.get(volumeMelodyNo);

		String volumeMainBtnNo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MainBtnVolume).value;
		String volumeMainBtnStr = sdbd.mapDivVol.get(volumeMainBtnNo);
		String volumeOtherNo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OtherVolume).value;
		String volumeOtherStr = sdbd.mapDivVol.get(volumeOtherNo);

		// The sound lists are loaded first so that the configured codes on the next lines can be
		// looked up in them. They are also kept in fields for the selection dialogs.
		mapClickWavList = gtr.getConfigXmlList().getListItemMap(ConfigXmlList.ListItemInfoParent.MAINWAV, ConfigXmlList.WavType.CLICK);
		mapChimeWavList = gtr.getConfigXmlList().getListItemMap(ConfigXmlList.ListItemInfoParent.MAINWAV, ConfigXmlList.WavType.CHIME);
		mapBtnWavList = gtr.getConfigXmlList().getListItemMap(ConfigXmlList.ListItemInfoParent.MAINWAV, ConfigXmlList.WavType.BTN);

		divClickWav = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ClickWav).value;
		String sysClickWav = mapClickWavList.get(divClickWav);
		divChimeWav = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeWav).value;
		String sysChimeWav = mapChimeWavList.get(divChimeWav);
		divBtnWav = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MainClickWav).value;
		String sysBtnWav = mapBtnWavList.get(divBtnWav);

		// The stored chime setting is first converted to a usage code, which is also kept in
		// divChime, and then to its display name through DivUsages.
		divChime = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.Chime).value);
		String sysChime = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divChime).toName();

		// Rows 0, 5, 7 and 10 carry no value text, and the rest show the current setting. Each row
		// is added only when the menu defines an item for that index, so a missing item leaves a
		// gap but does not renumber the later rows.
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "",
								getLineRType(mi.action), objItem));
		}

		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, volumeClickStr,
								getLineRType(mi.action), objItem));
		}
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, volumeMelodyStr,
								getLineRType(mi.action), objItem));
		}

		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, volumeMainBtnStr,
					getLineRType(mi.action), objItem));
		}

		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, volumeOtherStr,
					getLineRType(mi.action), objItem));
		}
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "",
								getLineRType(mi.action), objItem));
		}
		objItem = 6;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysClickWav,
								getLineRType(mi.action), objItem));
		}
		// Row 7 shows no value, because choosing it opens a separate dialog rather than a list.
		objItem = 7;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "",
					getLineRType(mi.action), objItem));
		}
		// Row 8 shows the button click sound and row 9 the chime sound, matching cases 8 and 9 in
		// execActionEvent.
		objItem = 8;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysBtnWav,
					getLineRType(mi.action), objItem));
		}
		objItem = 9;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysChimeWav,
					getLineRType(mi.action), objItem));
		}
		objItem = 10;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "",
					getLineRType(mi.action), objItem));
		}
		// Row 11 shows the chime usage name computed above. Case 11 recomputes it the same way
		// after its dialog closes.
		objItem = 11;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetAudioInfo",getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysChime,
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
		// IfData is shared through gtr. Each case clears it before use, so values left by an
		// earlier dialog are not read back as a new result. Case numbers are the row indices set
		// in setMainObject, and objLst[aNo][1] is that row's value label.
		IfData id = gtr.getIfData();
		SettingSelListAudioListen sslal = null;

		switch (aNo) {
		case 1:
			// The click sound plays before the dialog opens, as it does in every case below.
			gtr.getAudio().outClick();
			id.clear();
			// Results are read straight after construction. The click volume uses the constructor
			// form that takes no prompt text.
			InpDlgVolumeSetting idvsClick = new InpDlgVolumeSetting(gtr.getConfigXmlSys(),
					gtr.getConfigXmlProc(),gtr.getAudio(),gtr.getScreenCtrl(),InpDlgVolumeSetting.AudioDiv.click, logger);
			String retValClick = idvsClick.getRetValue();
			String inputValClick = idvsClick.getInputValue();
			// Only an OK result is saved. The label changes only when updSysInfo reports success,
			// so a failed save leaves the old value shown.
			if (retValClick.equals(InpDlgVolumeSetting.CtrlBtn.ok.toString())) {
				UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
				if (usi.updSysInfo(106, inputValClick)) {
					((JLabel)objLst[aNo][1]).setText(sdbd.mapDivVol.get(inputValClick));
				}
			}
			break;
		// Cases 2 to 4 repeat case 1 for the other volumes, each with its own prompt and its own
		// item number for updSysInfo.
		case 2:
			gtr.getAudio().outClick();
			id.clear();
			InpDlgVolumeSetting idvsMelody = new InpDlgVolumeSetting(gtr.getConfigXmlSys(),
					gtr.getConfigXmlProc(),gtr.getAudio(),gtr.getScreenCtrl(),InpDlgVolumeSetting.AudioDiv.melody,
					"ＩＣカード検出音量を設定してください", logger);
			String retValMelody = idvsMelody.getRetValue();
			String inputValMelody = idvsMelody.getInputValue();
			if (retValMelody.equals(InpDlgVolumeSetting.CtrlBtn.ok.toString())) {
				UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
				if (usi.updSysInfo(107, inputValMelody)) {
					((JLabel)objLst[aNo][1]).setText(sdbd.mapDivVol.get(inputValMelody));
				}
			}
			break;
		case 3:
			gtr.getAudio().outClick();
			id.clear();
			InpDlgVolumeSetting idvsClickMain = new InpDlgVolumeSetting(gtr.getConfigXmlSys(),
					gtr.getConfigXmlProc(),gtr.getAudio(),gtr.getScreenCtrl(),InpDlgVolumeSetting.AudioDiv.clickMain,
					"ﾀｲﾑﾚｺｰﾀﾞｰﾎﾞﾀﾝｸﾘｯｸ音量を設定してください", logger);
			String retValClickMain = idvsClickMain.getRetValue();
			String inputValClickMain = idvsClickMain.getInputValue();
			if (retValClickMain.equals(InpDlgVolumeSetting.CtrlBtn.ok.toString())) {
				UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
				if (usi.updSysInfo(162, inputValClickMain)) {
					((JLabel)objLst[aNo][1]).setText(sdbd.mapDivVol.get(inputValClickMain));
				}
			}
			break;
		case 4:
			gtr.getAudio().outClick();
			id.clear();
			InpDlgVolumeSetting idvsOther = new InpDlgVolumeSetting(gtr.getConfigXmlSys(),
					gtr.getConfigXmlProc(),gtr.getAudio(),gtr.getScreenCtrl(),InpDlgVolumeSetting.AudioDiv.other,
					"チャイム音量を設定してください", logger);
			String retValOther = idvsOther.getRetValue();
			String inputValOther = idvsOther.getInputValue();
			if (retValOther.equals(InpDlgVolumeSetting.CtrlBtn.ok.toString())) {
				UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
				if (usi.updSysInfo(163, inputValOther)) {
					((JLabel)objLst[aNo][1]).setText(sdbd.mapDivVol.get(inputValOther));
				}
			}
			break;
		case 6:
			gtr.getAudio().outClick();
			id.clear();
			// The current code, a title, a prompt, the choices and an item number go into IfData
			// for the list dialog to read.
			SettingSelListAudioListen.setIfDataParam(id, divClickWav,
					"クリック音","※クリック音を選択してください",mapClickWavList, 164);
			sslal = new SettingSelListAudioListen(gtr,procNameStr, "クリック音選択");
			// Modality is set before the list is shown, so setVisible waits until the list closes
			// and the lines after it see the user's choice.
			sslal.setModal(true);
			sslal.setVisible(true);
			// An empty value means nothing was picked, and then both the label and divClickWav
			// stay as they were. No save call is made in this method, only the label and the field
			// change.
			if (!SettingSelListAudioListen.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[aNo][1]).setText(mapClickWavList.get(SettingSelListAudioListen.getIfDataValue(id)));
				divClickWav = SettingSelListAudioListen.getIfDataValue(id);
			}
			break;
		case 7:
			gtr.getAudio().outClick();
			id.clear();
			// The IC card sound sub-dialog opens modally, and this row's label is not refreshed
			// afterwards.
			LndSetIcCardSound lsics = new LndSetIcCardSound(gtr,"SetAudio","ＩＣカード検出音");
			lsics.setModal(true);
			lsics.setVisible(true);
			break;
		case 8:
			gtr.getAudio().outClick();
			id.clear();
			// This works the same as case 6, but uses the button sound list and divBtnWav.
			SettingSelListAudioListen.setIfDataParam(id, divBtnWav,
					"ﾀｲﾑﾚｺｰﾀﾞｰﾎﾞﾀﾝｸﾘｯｸ音","※ﾀｲﾑﾚｺｰﾀﾞｰﾎﾞﾀﾝｸﾘｯｸ音を選択してください",mapBtnWavList, 167);
			sslal = new SettingSelListAudioListen(gtr,procNameStr, "ﾀｲﾑﾚｺｰﾀﾞｰﾎﾞﾀﾝｸﾘｯｸ音選択");
			sslal.setModal(true);
			sslal.setVisible(true);
			if (!SettingSelListAudioListen.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[aNo][1]).setText(mapBtnWavList.get(SettingSelListAudioListen.getIfDataValue(id)));
				divBtnWav = SettingSelListAudioListen.getIfDataValue(id);
			}
			break;
		case 9:
			gtr.getAudio().outClick();
			id.clear();
			// This works the same as case 6, but uses the chime sound list and divChimeWav.
			SettingSelListAudioListen.setIfDataParam(id, divChimeWav,
					"チャイム音","※チャイム音を選択してください",mapChimeWavList, 165);
			sslal = new SettingSelListAudioListen(gtr,procNameStr, "チャイム音選択");
			sslal.setModal(true);
			sslal.setVisible(true);
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[aNo][1]).setText(mapChimeWavList.get(SettingSelList.getIfDataValue(id)));
				divChimeWav = SettingSelList.getIfDataValue(id);
			}
			break;
		case 11:
			gtr.getAudio().outClick();
			id.clear();
			LndSetChimeTime lsct = new LndSetChimeTime(gtr,"SetAudio","チャイムの時刻設定");
			lsct.setModal(true);
			lsct.setVisible(true);

			// After the chime time dialog closes, the chime setting is read again from system
			// configuration and converted as in setMainObject, so the label shows what is stored
			// at that point.
			divChime = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.Chime).value);
			String sysChime = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divChime).toName();
			((JLabel)objLst[aNo][1]).setText(sysChime);
			break;
		default:
			// Any other row number, including 0, 5 and 10, is only logged as an error.
			logger.error("Invalid Event Code :"+ procNameStr + "(" + aNo + ")");
			break;
		}
	}

}
