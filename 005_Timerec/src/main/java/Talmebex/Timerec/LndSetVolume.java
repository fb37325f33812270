/*
 * Shows a volume settings screen with four lines: click, IC read, main button click and chime.
 * Each line holds the current volume code from system config, shown by name through
 * sdbd.mapDivVol. setMainObject loads the four codes into fields and builds the lines from the
 * menu config. In execActionEvent, each case opens InpDlgVolumeSetting for its AudioDiv. If the
 * user confirms with OK and the value differs from the field, the case writes it through
 * UpdateSystemInfo.updSysInfo and updates the field and label only when that call succeeds. The
 * fields are therefore the baseline for the change check and track the last value saved on this
 * screen.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.InpDlgVolumeSetting;

import java.awt.Container;

import javax.swing.JLabel;

/*
 * 【機能概要】
 *    音量設定　画面
 */
public class LndSetVolume extends SettingDlgBase {
    private static final long     serialVersionUID = 1L;
	int objItem = 0;
	ConfigXmlMenu.MenuInfo miMain = null;
	/**
	 * Volume codes as stored in system info. The labels show the mapped names, while these fields
	 * hold the raw codes used for comparison.
	 */
	String volumeClickNo = "";
	String volumeMelodyNo = "";
	String volumeMainBtnNo = "";
	String volumeOtherNo = "";

	/**
	 * コンストラクタ
	 * @param base GnTimerecクラス
	 */
	public LndSetVolume(GnTimeRec base, String pName, String title) {
		super(base, title, pName);

		logger.debug(title + "(start)");
		ctrlList.clear();
        pageType = PageType.Normal;

        miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetVolume", "MAIN");
        if (miMain != null){
        	procNameStr = miMain.disp;
        }

		Container contentPane = getContentPane();

		setMainScreen(contentPane,false);
	}
	/*
	 * 【機能概要】
	 *   サブ画面用ライン情報の登録処理<br>
	 *
	 */
	@Override
	public void setMainObject(){
        ConfigXmlMenu.MenuInfo mi = null;
        // The fields are reloaded from system config each time setMainObject runs, which replaces
        // any values held from earlier.
        volumeClickNo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ClickVolume).value;
		volumeMelodyNo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MelodyVolume).value;
		volumeMainBtnNo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MainBtnVolume).value;
		volumeOtherNo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OtherVolume).value;

		// A code that is not a key in mapDivVol gives null here.
		String volumeClickStr = sdbd.mapDivVol.get(volumeClickNo);
		String volumeMelodyStr = sdbd.mapDivVol.get(volumeMelodyNo);
		String volumeMainBtnStr = sdbd.mapDivVol.get(volumeMainBtnNo);
		String volumeOtherStr = sdbd.mapDivVol.get(volumeOtherNo);

		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetVolume", getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
		}
		objItem = 1;	    // クリック音
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetVolume", getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,volumeClickStr,getLineRType(mi.action),objItem));
		}

		objItem = 2;	    // IC読取り音
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetVolume", getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,volumeMelodyStr,getLineRType(mi.action),objItem));
		}
		objItem = 3;	    // タイムレコーダーボタンのクリック音量
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetVolume", getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,volumeMainBtnStr,getLineRType(mi.action),objItem));
		}
		objItem = 4;	    // チャイム音量
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetVolume", getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,volumeOtherStr,getLineRType(mi.action),objItem));
		}
	}

	@Override
	protected void execActionEvent(String cmd, int no){
		IfData id = gtr.getIfData();

		switch(no){
		case 1:	//クリック音設定
			gtr.getAudio().outClick();
			id.clear();
			// The results are read straight after the constructor returns, and there is no
			// setVisible call in this method.
			InpDlgVolumeSetting idvs = new InpDlgVolumeSetting(
					gtr.getConfigXmlSys()
					,gtr.getConfigXmlProc()
					,gtr.getAudio()
					,gtr.getScreenCtrl()
					,InpDlgVolumeSetting.AudioDiv.click
					,logger
					);
			String retVal = idvs.getRetValue();
			String inpVal = idvs.getInputValue();
			// The value is saved only when OK was pressed and it differs from the stored code. For
			// example, if the stored code is "3" and the user confirms "3", nothing is written.
			if (retVal.equals(InpDlgVolumeSetting.CtrlBtn.ok.toString()) && !inpVal.equals(volumeClickNo)){
				UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
				// If updSysInfo returns false, the field and label keep the old code, so the
				// screen goes on showing the last value saved here.
				if (usi.updSysInfo(106, inpVal)){
					volumeClickNo = inpVal;
					((JLabel)objLst[1][1]).setText(sdbd.mapDivVol.get(inpVal));
				}
			}
			break;
		case 2: // IC音
			gtr.getAudio().outClick();
			id.clear();

			// Cases 2 to 4 use the constructor that also takes a prompt message, while case 1 uses
			// the one without it.
			InpDlgVolumeSetting idvs2 = new InpDlgVolumeSetting(
					gtr.getConfigXmlSys()
					,gtr.getConfigXmlProc()
					,gtr.getAudio()
					,gtr.getScreenCtrl()
					,InpDlgVolumeSetting.AudioDiv.melody
					,"ＩＣカード検出音量を設定してください"
					,logger
					);
			// These reuse the retVal and inpVal variables declared in case 1, since all cases of a
			// switch share one scope.
			retVal = idvs2.getRetValue();
			inpVal = idvs2.getInputValue();
			if (retVal.equals(InpDlgVolumeSetting.CtrlBtn.ok.toString()) && !inpVal.equals(volumeMelodyNo)){
				UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
				if (usi.updSysInfo(107, inpVal)){
					volumeMelodyNo = inpVal;
					((JLabel)objLst[2][1]).setText(sdbd.mapDivVol.get(inpVal));
				}
			}
			break;
		case 3: // ボタンクリック音量
			gtr.getAudio().outClick();
			id.clear();
			InpDlgVolumeSetting idvs3 = new InpDlgVolumeSetting(
					gtr.getConfigXmlSys()
					,gtr.getConfigXmlProc()
					,gtr.getAudio()
					,gtr.getScreenCtrl()
					,InpDlgVolumeSetting.AudioDiv.clickMain
					,"ﾀｲﾑﾚｺｰﾀﾞｰﾎﾞﾀﾝｸﾘｯｸ音量を設定してください"
					,logger
					);
			retVal = idvs3.getRetValue();
			inpVal = idvs3.getInputValue();
			if (retVal.equals(InpDlgVolumeSetting.CtrlBtn.ok.toString()) && !inpVal.equals(volumeMainBtnNo)){
				UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
				if (usi.updSysInfo(162, inpVal)){
					volumeMainBtnNo = inpVal;
					((JLabel)objLst[3][1]).setText(sdbd.mapDivVol.get(inpVal));
				}
			}
			break;
		case 4: // チャイム音量
			gtr.getAudio().outClick();
			id.clear();
			InpDlgVolumeSetting idvs4 = new InpDlgVolumeSetting(
					gtr.getConfigXmlSys()
					,gtr.getConfigXmlProc()
					,gtr.getAudio()
					,gtr.getScreenCtrl()
					,InpDlgVolumeSetting.AudioDiv.other
					,"チャイム音量を設定してください"
					,logger
					);
			retVal = idvs4.getRetValue();
			inpVal = idvs4.getInputValue();
			// This follows the same OK-and-changed check as the other cases, compared against
			// volumeOtherNo.
			if (retVal.equals(InpDlgVolumeSetting.CtrlBtn.ok.toString()) && !inpVal.equals(volumeOtherNo)){
				UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
				if (usi.updSysInfo(163, inpVal)){
					volumeOtherNo = inpVal;
					((JLabel)objLst[4][1]).setText(sdbd.mapDivVol.get(inpVal));
				}
			}
			break;
		default:
			logger.error("Invalid Event Code :"+ procNameStr + "("+ no + ")");
			break;
		}
	}

	@Override
	protected void setReturn(){
	}
	@Override
	public void startRePosAfter() {
	}

}
