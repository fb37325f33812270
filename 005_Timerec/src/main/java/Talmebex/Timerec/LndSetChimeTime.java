/*
 * Builds a settings screen of ten chime-time rows and lets the user edit each one in a modal
 * numeric dialog. The constructor resolves the screen title from the menu config and then builds
 * the screen. setMainObject reads the system values ChimeTime0 to ChimeTime9 and adds one line per
 * menu entry found, showing each time after GnUtil.cnvLeftZeroDel. execActionEvent receives the
 * row number and uses it as the index into objLst. It seeds the shared IfData from that row's
 * label, opens SettingInputChimeTime, and writes a confirmed value back into the same label.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

public class LndSetChimeTime extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	/**
	 * Row index reused while setMainObject builds each line. The same number is the event code
	 * execActionEvent receives and the index into objLst, so row N here is case N there. It is
	 * left at 10 after a build.
	 */
	int objItem = 0;
	/**
	 * Menu entry "MAIN" for this screen; when present, its disp becomes procNameStr, which is then
	 * used as the owner title of every input dialog opened here.
	 */
	ConfigXmlMenu.MenuInfo miMain = null;
	
	/**
	 * The list is cleared before the screen is built, so lines from an earlier build cannot stay
	 * in ctrlList. setMainScreen runs last, after the title has been resolved.
	 */
	public LndSetChimeTime(GnTimeRec frame, String parentName, String procName) {
		super(frame, procName, parentName);
		logger.debug(procName+"(start)");

		ctrlList.clear();
		pageType = PageType.Normal;
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetChimeTime", "MAIN");
		// With no MAIN entry, procNameStr keeps the value it already had.
		if( miMain != null )procNameStr = miMain.disp;
		Container contentPane = getContentPane();
		setMainScreen(contentPane, false);
	}

	@Override
	public void setMainObject(){
		ConfigXmlMenu.MenuInfo mi = null;
		// All ten values are read first. ChimeTime0 to ChimeTime9 feed rows 1 to 10, an offset of
		// one from the row number.
		String sysChimeTime0  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime0).value;
		String sysChimeTime1  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime1).value;
		String sysChimeTime2  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime2).value;
		String sysChimeTime3  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime3).value;
		String sysChimeTime4  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime4).value;
		String sysChimeTime5  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime5).value;
		String sysChimeTime6  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime6).value;
		String sysChimeTime7  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime7).value;
		String sysChimeTime8  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime8).value;
		String sysChimeTime9  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime9).value;

		// Row 0 gets an empty right-hand value and carries only its menu text.
		objItem = 0;
		// A row is added only if the menu config has an entry for getItemString(objItem). When the
		// entry is missing, the row is skipped and its objLst slot stays out of ctrlList.
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetChimeTime", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));		
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetChimeTime", getItemString(objItem));
		// The label shows the converted form of the stored string. That label text, not the raw
		// config value, is what execActionEvent later passes as the dialog's initial value.
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, GnUtil.cnvLeftZeroDel(sysChimeTime0), getLineRType(mi.action), objItem));		
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetChimeTime", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, GnUtil.cnvLeftZeroDel(sysChimeTime1), getLineRType(mi.action), objItem));		
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetChimeTime", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, GnUtil.cnvLeftZeroDel(sysChimeTime2), getLineRType(mi.action), objItem));		
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetChimeTime", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, GnUtil.cnvLeftZeroDel(sysChimeTime3), getLineRType(mi.action), objItem));		
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetChimeTime", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, GnUtil.cnvLeftZeroDel(sysChimeTime4), getLineRType(mi.action), objItem));		
		objItem = 6;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetChimeTime", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, GnUtil.cnvLeftZeroDel(sysChimeTime5), getLineRType(mi.action), objItem));		
		objItem = 7;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetChimeTime", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, GnUtil.cnvLeftZeroDel(sysChimeTime6), getLineRType(mi.action), objItem));		
		objItem = 8;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetChimeTime", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, GnUtil.cnvLeftZeroDel(sysChimeTime7), getLineRType(mi.action), objItem));		
		objItem = 9;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetChimeTime", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, GnUtil.cnvLeftZeroDel(sysChimeTime8), getLineRType(mi.action), objItem));		
		objItem = 10;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetChimeTime", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, GnUtil.cnvLeftZeroDel(sysChimeTime9), getLineRType(mi.action), objItem));		
	}
	
	/**
	 * No extra work after repositioning; setReturn below is likewise empty for this screen.
	 */
	@Override
	public void startRePosAfter(){
		return;
	}

	@Override
	protected void setReturn() {
		return;
	}

	/**
	 * Each case from 1 to 10 has the same steps and differs only in the prompt's number and the
	 * value 1010 + (no - 1). For example, no = 3 edits the label of row 3, prompts for chime time
	 * 3, passes 1012, and that row was filled from ChimeTime2.
	 */
	@Override
	protected void execActionEvent(String cmd, int no) {
		// The IfData instance comes from gtr and is shared. Each case clears it before filling it,
		// so values left by a previous dialog do not carry over.
		IfData id = gtr.getIfData();
		SettingInput si = null;

		switch( no ){
		case  1:
			gtr.getAudio().outClick();
			// The parameters are the current label text as the initial value, a prompt asking for
			// chime time 1 in HH:mm, an empty second text, and the colon-numeric input mode. The
			// remaining numbers are passed through unchanged.
			id.clear();SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(), "チャイムの時刻１を入力してください(HH:mm)","", SettingInput.InputMode.CALC_NUMBER_COLON.ordinal(), 0, 5, 1010, 2);
			si = new SettingInputChimeTime(gtr, procNameStr, "チャイム時刻入力");
			// Because the dialog is modal, setVisible blocks until it closes, so the result fields
			// read on the next line are already final.
			si.setModal(true);si.setVisible(true);
			// An empty retValue leaves the label as it was. Otherwise the label shows the
			// converted input. Only the label changes here; this method writes nothing to the
			// system config.
			if( !si.retValue.isEmpty() )((JLabel)objLst[no][1]).setText(GnUtil.cnvLeftZeroDel(si.inputValue));
			break;
		case  2:
			gtr.getAudio().outClick();
			id.clear();SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(), "チャイムの時刻２を入力してください(HH:mm)","", SettingInput.InputMode.CALC_NUMBER_COLON.ordinal(), 0, 5, 1011, 2);
			si = new SettingInputChimeTime(gtr, procNameStr, "チャイム時刻入力");
			si.setModal(true);si.setVisible(true);
			if( !si.retValue.isEmpty() )((JLabel)objLst[no][1]).setText(GnUtil.cnvLeftZeroDel(si.inputValue));
			break;
		case  3:
			gtr.getAudio().outClick();
			id.clear();SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(), "チャイムの時刻３を入力してください(HH:mm)","", SettingInput.InputMode.CALC_NUMBER_COLON.ordinal(), 0, 5, 1012, 2);
			si = new SettingInputChimeTime(gtr, procNameStr, "チャイム時刻入力");
			si.setModal(true);si.setVisible(true);
			if( !si.retValue.isEmpty() )((JLabel)objLst[no][1]).setText(GnUtil.cnvLeftZeroDel(si.inputValue));
			break;
		case  4:
			gtr.getAudio().outClick();
			id.clear();SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(), "チャイムの時刻４を入力してください(HH:mm)","", SettingInput.InputMode.CALC_NUMBER_COLON.ordinal(), 0, 5, 1013, 2);
			si = new SettingInputChimeTime(gtr, procNameStr, "チャイム時刻入力");
			si.setModal(true);si.setVisible(true);
			if( !si.retValue.isEmpty() )((JLabel)objLst[no][1]).setText(GnUtil.cnvLeftZeroDel(si.inputValue));
			break;
		case  5:
			gtr.getAudio().outClick();
			id.clear();SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(), "チャイムの時刻５を入力してください(HH:mm)","", SettingInput.InputMode.CALC_NUMBER_COLON.ordinal(), 0, 5, 1014, 2);
			si = new SettingInputChimeTime(gtr, procNameStr, "チャイム時刻入力");
			si.setModal(true);si.setVisible(true);
			if( !si.retValue.isEmpty() )((JLabel)objLst[no][1]).setText(GnUtil.cnvLeftZeroDel(si.inputValue));
			break;
		case  6:
			gtr.getAudio().outClick();
			id.clear();SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(), "チャイムの時刻６を入力してください(HH:mm)","", SettingInput.InputMode.CALC_NUMBER_COLON.ordinal(), 0, 5, 1015, 2);
			si = new SettingInputChimeTime(gtr, procNameStr, "チャイム時刻入力");
			si.setModal(true);si.setVisible(true);
			if( !si.retValue.isEmpty() )((JLabel)objLst[no][1]).setText(GnUtil.cnvLeftZeroDel(si.inputValue));
			break;
		case  7:
			gtr.getAudio().outClick();
			id.clear();SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(), "チャイムの時刻７を入力してください(HH:mm)","", SettingInput.InputMode.CALC_NUMBER_COLON.ordinal(), 0, 5, 1016, 2);
			si = new SettingInputChimeTime(gtr, procNameStr, "チャイム時刻入力");
			si.setModal(true);si.setVisible(true);
			if( !si.retValue.isEmpty() )((JLabel)objLst[no][1]).setText(GnUtil.cnvLeftZeroDel(si.inputValue));
			break;
		case  8:
			gtr.getAudio().outClick();
			id.clear();SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(), "チャイムの時刻８を入力してください(HH:mm)","", SettingInput.InputMode.CALC_NUMBER_COLON.ordinal(), 0, 5, 1017, 2);
			si = new SettingInputChimeTime(gtr, procNameStr, "チャイム時刻入力");
			si.setModal(true);si.setVisible(true);
			if( !si.retValue.isEmpty() )((JLabel)objLst[no][1]).setText(GnUtil.cnvLeftZeroDel(si.inputValue));
			break;
		case  9:
			gtr.getAudio().outClick();
			id.clear();SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(), "チャイムの時刻９を入力してください(HH:mm)","", SettingInput.InputMode.CALC_NUMBER_COLON.ordinal(), 0, 5, 1018, 2);
			si = new SettingInputChimeTime(gtr, procNameStr, "チャイム時刻入力");
			si.setModal(true);si.setVisible(true);
			if( !si.retValue.isEmpty() )((JLabel)objLst[no][1]).setText(GnUtil.cnvLeftZeroDel(si.inputValue));
			break;
		case 10:
			gtr.getAudio().outClick();
			id.clear();SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(), "チャイムの時刻１０を入力してください(HH:mm)","", SettingInput.InputMode.CALC_NUMBER_COLON.ordinal(), 0, 5, 1019, 2);
			si = new SettingInputChimeTime(gtr, procNameStr, "チャイム時刻入力");
			si.setModal(true);si.setVisible(true);
			if( !si.retValue.isEmpty() )((JLabel)objLst[no][1]).setText(GnUtil.cnvLeftZeroDel(si.inputValue));
			break;
		// Row 0 and any code outside 1 to 10 end up here and are only logged.
		default:
			logger.error("Invalid Event Code :"+procNameStr+"("+no+")");
		}
	}
}
