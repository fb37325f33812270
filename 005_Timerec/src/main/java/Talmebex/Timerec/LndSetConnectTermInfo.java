/*
 * Shows whether allowed-terminal IP and MAC addresses are registered, and lets the user edit each
 * list in a text input dialog. setMainObject reads ConnectTerm and ConnectTermMac into fields and
 * adds lines that show only a registered or not-registered status. execActionEvent seeds the
 * dialog from those fields rather than from the labels. On confirm, it updates both the status
 * label and the field, so reopening the dialog shows the latest entry.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

public class LndSetConnectTermInfo extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	int objItem = 0;
	ConfigXmlMenu.MenuInfo miMain = null;
	/**
	 * The raw value is kept here because the label holds only a status word. It is replaced on
	 * each confirmed edit in case 1.
	 */
	String sysConnectTerm = "";
	String sysConnectTermMac = "";

	/**
	 * Status words meaning "registered" and "not registered".
	 */
	final String ADD_ON = "登録あり";
	final String ADD_OF = "登録なし";

	public LndSetConnectTermInfo(GnTimeRec frame, String parentName, String procName) {
		super(frame, procName, parentName);
		logger.debug(procName+"(start)");

		ctrlList.clear();
		pageType = PageType.Normal;
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetConnectTermInfo", "MAIN");
		if( miMain != null )procNameStr = miMain.disp;
		Container contentPane = getContentPane();
		setMainScreen(contentPane, false);
	}

	@Override
	public void setMainObject(){
		ConfigXmlMenu.MenuInfo mi = null;
		sysConnectTerm  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ConnectTerm).value;
		// The status depends only on emptiness: any non-empty string counts as registered,
		// whatever it contains.
		String stsConnectTerm = ADD_OF;
		if(!sysConnectTerm.isEmpty())stsConnectTerm = ADD_ON;
		sysConnectTermMac  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ConnectTermMac).value;
		String stsConnectTermMac = ADD_OF;
		if(!sysConnectTermMac.isEmpty())stsConnectTermMac = ADD_ON;

		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetConnectTermInfo", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));		
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetConnectTermInfo", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, stsConnectTerm, getLineRType(mi.action), objItem));		
		// Rows are added in the order 0, 1, 3, 2, 4, so in ctrlList row 3 comes before row 2.
		// Event numbers still follow objItem, so case 2 is the MAC row.
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetConnectTermInfo", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));		
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetConnectTermInfo", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, stsConnectTermMac, getLineRType(mi.action), objItem));		
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetConnectTermInfo", getItemString(objItem));
		if( mi != null )ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));		
	}
	
	@Override
	public void startRePosAfter(){
		return;
	}

	@Override
	protected void setReturn() {
		return;
	}

	@Override
	protected void execActionEvent(String cmd, int no) {
		IfData id = gtr.getIfData();
		SettingInput si = null;

		switch( no ){
		case  1:
			gtr.getAudio().outClick();
			// The seed is the stored field because the label shows only the status. The example
			// text shows entries separated by semicolons.
			id.clear();SettingInput.setIfDataParam(id, sysConnectTerm, "許可端末のIPアドレスを入力してください","例)192.168.0.1;192.168.0.2", SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(), 256, 224, 0);
			si = new SettingInput(gtr, procNameStr, "許可端末IPアドレス入力");
			si.setModal(true);si.setVisible(true);
			// If the user confirms empty input, the label shows "not registered" and the field is
			// emptied. An empty retValue leaves both unchanged.
			if( !si.retValue.isEmpty() ){
				String stsIP = ADD_OF;
				if(!si.inputValue.isEmpty())stsIP = ADD_ON;
				((JLabel)objLst[no][1]).setText(stsIP);
				sysConnectTerm = si.inputValue;
			}
			break;
		case  2:
			gtr.getAudio().outClick();
			// Same flow as case 1, applied to the MAC list and the sysConnectTermMac field.
			id.clear();SettingInput.setIfDataParam(id, sysConnectTermMac, "許可端末のMACアドレスを入力してください","例)a0:b1:c2:d3:e4:f5;9f:8e:7d:6c:5b:4a", SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(), 256, 225, 0);
			si = new SettingInput(gtr, procNameStr, "許可端末MACアドレス入力");
			si.setModal(true);si.setVisible(true);
			if( !si.retValue.isEmpty() ){
				String stsMAC = ADD_OF;
				if(!si.inputValue.isEmpty())stsMAC = ADD_ON;
				((JLabel)objLst[no][1]).setText(stsMAC);
				sysConnectTermMac = si.inputValue;
			}
			break;
		// Rows 0, 3 and 4 and any other code end up here and are only logged.
		default:
			logger.error("Invalid Event Code :"+procNameStr+"("+no+")");
		}
	}
}
