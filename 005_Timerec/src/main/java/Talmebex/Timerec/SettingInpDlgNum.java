/*
 * A calculator-style dialog for entering one numeric setting, shown as soon as it is constructed.
 * On OK it writes the value through UpdateSystemInfo under updItem, but only when it differs from
 * the initial value. It then records which button closed the dialog and the accepted text, for
 * callers to read through getEndButton and getInputString.
 */
package Talmebex.Timerec;

import Talmebex.Util.Audio;
import Talmebex.Util.ConfigXmlProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.InpDlgCalcLarge;
import Talmebex.Util.InpPaneCalc;
import Talmebex.Util.LogOut;
import Talmebex.Util.ScreenCtrl;

/**
 * Talmebex.Timerec.SettingInpDlgNum
 */
public class SettingInpDlgNum extends InpDlgCalcLarge {
	private static final long serialVersionUID = 1L;
	private GnTimeRec gtr = null;
	/**
	 * Baseline for the OK comparison, so an unchanged value is never rewritten.
	 */
	private String saveInitValue = "";
	private int updItem = -1;

	private String endButton = "OK";
	public String getEndButton() {
		return endButton;
	}
	/**
	 * Set only on OK; after Cancel it keeps its previous value, which starts as "".
	 */
	private String inputStr = "";
	@Override
	public String getInputString() {
		return inputStr;
	}
	
	static final String END_BUTTON_OK = "OK";
	static final String END_BUTTON_CAN = "CANCEL";

	public SettingInpDlgNum(GnTimeRec frame, ConfigXmlSys cxs, ConfigXmlProc cxp, String title, String initValue, String comment, int inputLen, InpPaneCalc.InputType it, String defaultValue, Audio audio, ScreenCtrl sc, int item, LogOut logger) {
		super(cxs, cxp, title, initValue, comment, inputLen, it, defaultValue, audio, sc, logger);
		saveInitValue = initValue;
		gtr = frame;
		updItem = item;
		dispCalcLDialog(true);
	}

	@Override
	protected int checkInpOk(String inputValue) {
		
		// With an initial value of "30", entering "30" skips the update but still records OK and
		// "30".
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
