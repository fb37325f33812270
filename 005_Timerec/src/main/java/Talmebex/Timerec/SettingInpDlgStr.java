/*
 * A keyboard-style dialog for entering one text setting, shown as soon as it is constructed. On OK
 * it writes the value through UpdateSystemInfo under updItem, but only when it differs from the
 * initial value. It then records which button ended the dialog and the accepted text, for callers
 * to read through getEndButton and getInputString.
 */
package Talmebex.Timerec;

import Talmebex.Util.Audio;
import Talmebex.Util.ConfigXmlProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.InpDlgKeyboard;
import Talmebex.Util.InpPaneStr;
import Talmebex.Util.LogOut;
import Talmebex.Util.ScreenCtrl;

/**
 * Talmebex.Timerec.SettingInpDlgStr
 */
public class SettingInpDlgStr extends InpDlgKeyboard {
	private static final long serialVersionUID = 1L;
	private GnTimeRec gtr = null;
	private String saveInitValue = "";
	private int updItem = -1;

	private String endButton = "OK";
	public String getEndButton() {
		return endButton;
	}
	/**
	 * Updated only by checkInpOk; checkInpCancel leaves it untouched.
	 */
	private String inputStr = "";
	@Override
	public String getInputString() {
		return inputStr;
	}

	static final String END_BUTTON_OK = "OK";
	static final String END_BUTTON_CAN = "CANCEL";

	public SettingInpDlgStr(GnTimeRec frame, ConfigXmlSys cxs, ConfigXmlProc cxp, String title, String initValue, String comment, InpPaneStr.DispPage dispPage, int inputLen, InpPaneStr.InputType it, String defaultValue, Audio audio, ScreenCtrl sc, int item, LogOut logger) {
		super(cxs, cxp, title, initValue, comment, dispPage, inputLen, it, defaultValue, audio, sc, logger);
		saveInitValue = initValue;
		gtr = frame;
		updItem = item;
		dispDialog(true);
	}

	@Override
	protected int checkInpOk(String inputValue) {
		
		// An unchanged value is accepted without calling updSysInfo.
		if(!inputValue.equals(saveInitValue)){
			UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
			usi.updSysInfo(updItem, inputValue);
		}
		
		endButton = END_BUTTON_OK;
		inputStr = inputValue;
		return PROC_OK;
	}

	@Override
	protected int checkInpCancel(String inputValue) {
		endButton = END_BUTTON_CAN;
		return PROC_OK;
	}
	
}
