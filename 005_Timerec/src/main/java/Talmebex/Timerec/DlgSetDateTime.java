/*
 * Two-step keypad dialog that asks for a date and then a time on the same pane. Between the steps
 * it swaps the prompt, the default value, the length and the input type. checkInpOk moves Status
 * from first to second. The caller reads getEndValue, getInputValue1 for the date and
 * getInputValue2 for the time.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.InpDlgCalcLarge;
import Talmebex.Util.InpDlgOption;
import Talmebex.Util.InpPaneCalc;

public class DlgSetDateTime extends InpDlgCalcLarge {
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;
	String[] comment = null;
	String[] datetime = null;

	enum PassStatus { init, first, second };
	PassStatus Status = PassStatus.init;

	String endValue = "";
	public String getEndValue() { return endValue; }

	String date = "";
	public String getInputValue1() { return date; }

	String time = "";
	public String getInputValue2() { return time; }

	/**
	 * コンストラクタ
	 *
	 * @param gtr
	 * @param trgDlg
	 * @param comment
	 * @param datetime
	 */
	public DlgSetDateTime(GnTimeRec gtr, String trgDlg, String[] comment, String datetime[]) {
		// Starts on the date step, with default datetime[0], prompt comment[0] and up to 10
		// characters with slashes. Both arrays need at least two entries.
		super(gtr.getConfigXmlSys(),
				gtr.getConfigXmlProc(),
				trgDlg,
				datetime[0],
				comment[0],
				10,
				InpPaneCalc.InputType.NUMBER_SLASH,
				"",
				gtr.getAudio(),
				gtr.getScreenCtrl(),
				gtr.getLogger());
		this.gtr = gtr;
		this.comment = comment;
		this.datetime = datetime;
		Status = PassStatus.first;
		this.dispDialog(true);
	}

	@Override
	protected int checkInpOk(String inputValue) {
		if (Status == PassStatus.first) {
			// 日付チェック
			if (!inputValue.isEmpty() && !GnUtil.chkDateFormat(inputValue)) {
				// エラー
				InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(), audio, sc, logger);
				dlgOpt.optionErrDlg("形式が誤っています（yyyy/MM/dd）");
				return PROC_NG;
			}
			// An empty entry skips the format check and is kept as an empty date.
			date = inputValue;
			// 次よみこみ・・・
			resetComment(comment[1]);
			resetValue(datetime[1]);
			// Sets up the time step, which takes 8 characters with colons as in HH:mm:ss. The next
			// OK press is then handled by the second branch.
			resetInpLen(8);
			resetInputType(InpPaneCalc.InputType.NUMBER_COLON);
			Status = PassStatus.second;
			return PROC_CLR;
		} else if (Status == PassStatus.second) {
			// 入力値チェック
			if (!inputValue.isEmpty() && !GnUtil.isTimeSecType(inputValue, true)) {
				// エラー(HH:mm:ss形式)
				InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(), audio, sc, logger);
				dlgOpt.optionErrDlg("形式が誤っています（HH:mm:ss）");
				return PROC_NG;
			}
			time = inputValue;
			endValue = RET_OK;
		}
		return PROC_OK;
	}

	@Override
	protected int checkInpCancel(String inputValue) {
		// Cancel clears both values, so the caller sees empty strings together with RET_CANCEL.
		endValue = RET_CANCEL;
		date = "";
		time = "";
		return PROC_OK;
	}
}
