/*
 * Two-step keypad dialog that asks for a base time in HH:mm and then a numeric interval. Between
 * the steps it swaps the prompt, the default value, the length and the input type. Status moves
 * from first to second. The caller reads getEndValue, getInputValue1 for the base time and
 * getInputValue2 for the interval.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.InpDlgCalcLarge;
import Talmebex.Util.InpDlgOption;
import Talmebex.Util.InpPaneCalc;

public class DlgSetTimeBaseInterval extends InpDlgCalcLarge {
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;
	String[] comment = null;
	String[] time = null;

	enum PassStatus { init, first, second };
	PassStatus Status = PassStatus.init;

	String endValue = "";
	public String getEndValue() { return endValue; }

	String baseTime = "";
	public String getInputValue1() { return baseTime; }

	String intervalTime = "";
	public String getInputValue2() { return intervalTime; }

	/**
	 * コンストラクタ
	 *
	 * @param gtr
	 * @param trgDlg
	 * @param comment
	 * @param time
	 */
	public DlgSetTimeBaseInterval(GnTimeRec gtr, String trgDlg, String[] comment, String time[]) {
		// Starts on the base-time step, with default time[0], prompt comment[0] and 5 characters
		// with a colon. Both arrays need two entries.
		super(gtr.getConfigXmlSys(),
				gtr.getConfigXmlProc(),
				trgDlg,
				time[0],
				comment[0],
				5,
				InpPaneCalc.InputType.NUMBER_COLON,
				"",
				gtr.getAudio(),
				gtr.getScreenCtrl(),
				gtr.getLogger());
		this.gtr = gtr;
		this.comment = comment;
		this.time= time;
		Status = PassStatus.first;
		this.dispDialog(true);
	}

	@Override
	protected int checkInpOk(String inputValue) {
		if (Status == PassStatus.first) {
			// 基準時刻チェック
			if (!inputValue.isEmpty() && !GnUtil.isTimeType(inputValue, true)) {
				// エラー(HH:mm形式)
				InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(), audio, sc, logger);
				dlgOpt.optionErrDlg("形式が誤っています（HH:mm）");
				return PROC_NG;
			}
			// An empty base time is accepted, and the interval must then also be left empty.
			baseTime = inputValue;
			// 次よみこみ・・・
			resetComment(comment[1]);
			resetValue(time[1]);
			// Sets up the interval step, which takes up to 4 plain digits with default time[1].
			resetInpLen(4);
			resetInputType(InpPaneCalc.InputType.NUMBER);
			Status = PassStatus.second;
			return PROC_CLR;
		} else if (Status == PassStatus.second) {
			// 入力値チェック
			if (!baseTime.isEmpty() && inputValue.isEmpty()) {
				// エラー
				InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(), audio, sc, logger);
				dlgOpt.optionErrDlg("間隔を入力してください");
				return PROC_NG;
			}
			if (baseTime.isEmpty() && !inputValue.isEmpty()) {
				// エラー
				InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(), audio, sc, logger);
				dlgOpt.optionErrDlg("間隔をクリアしてください");
				return PROC_NG;
			}
			// Only both-filled or both-empty input gets here, for example base 08:30 with interval
			// 15, or two empty entries.
			intervalTime = inputValue;
			endValue = RET_OK;
		}
		return PROC_OK;
	}

	@Override
	protected int checkInpCancel(String inputValue) {
		// Cancel clears both values together with setting RET_CANCEL.
		endValue = RET_CANCEL;
		baseTime = "";
		intervalTime = "";
		return PROC_OK;
	}
}
