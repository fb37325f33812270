/*
 * Collects a start time and an end time through one colon-numeric input dialog that runs in two
 * passes. The first OK stores the start and relabels the dialog for the end. The second OK checks
 * the pair, stores the end and sets endValue, which callers read with the getters.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.InpDlgCalcLarge;
import Talmebex.Util.InpDlgOption;
import Talmebex.Util.InpPaneCalc;

public class DlgSetTimeFromTo
	extends InpDlgCalcLarge
{
	private static final long serialVersionUID = 1L;

	enum PassStatus{
		init,		// 初期値
		first,		// 開始入力
		second		// 終了入力
	}

	GnTimeRec gtr = null;
	String comment[] = null;
	String time[] = null;

	/**
	 * first means the start time is being typed and second means the end time is being typed;
	 * checkInpOk branches on this value.
	 */
	PassStatus Status = PassStatus.init;

	String endValue = "";

	public String getEndValue() {
		return endValue;
	}

	String fromTime = "";
	String toTime = "";

	public String getInputValue1() {
		return fromTime;
	}

	public String getInputValue2() {
		return toTime;
	}

	/**
	 * インスタンス作成
	 * @param gtr
	 * @param trgDlg
	 */
	public DlgSetTimeFromTo(GnTimeRec gtr, String trgDlg, String comment[], String time[]) {
		// Index 0 of comment and time is used here and index 1 on the first OK, so both arrays
		// need at least two entries.
		super(
				gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
				trgDlg, time[0], comment[0],
				5, InpPaneCalc.InputType.NUMBER_COLON, "",
				gtr.getAudio(), gtr.getScreenCtrl(),
				gtr.getLogger());
		this.gtr = gtr;
		this.comment = comment;
		this.time = time;
		// Must be set before dispDialog, because in init checkInpOk matches neither branch and
		// returns PROC_OK without setting endValue.
		Status = PassStatus.first;
		// ダイアログ表示
		dispDialog(true);
	}

	@Override
	protected int checkInpOk(String inputValue) {

		if( Status == PassStatus.first) {
			if( !inputValue.isEmpty() ) {
				if( !GnUtil.isTimeType(inputValue, true) ) {
					InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(),audio,sc,logger);
					dlgOpt.optionErrDlg("形式エラー（HH:mm）");
					return PROC_NG;
				}
			}
			// 開始時刻からの状態で再描画
			fromTime = inputValue;
			resetComment(comment[1]);
			resetValue(time[1]);
			Status = PassStatus.second;
			// Returns PROC_CLR instead of PROC_OK, so endValue stays unset. An empty start is
			// allowed at this point and is judged on the second pass.
			return PROC_CLR;
		}
		else if( Status == PassStatus.second) {
			if( !inputValue.isEmpty() ) {
				if( !GnUtil.isTimeType(inputValue, true) ) {
					InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(),audio,sc,logger);
					dlgOpt.optionErrDlg("形式エラー");
					return PROC_NG;
				}
			}
			// Together with the check further down, the pair must be both empty or both filled.
			// For example, 09:00 with an empty end is rejected, and so is an empty start with
			// 18:00.
			if( !fromTime.isEmpty() ) {
				if( inputValue.isEmpty() ) {
					InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(),audio,sc,logger);
					dlgOpt.optionErrDlg("終了時刻エラー");
					return PROC_NG;
				}
			}
			if( !fromTime.isEmpty() && !inputValue.isEmpty() ) {
				// 開始時刻と終了時刻が同じ場合、エラー
				String tempFrom = GnUtil.cnvLeftZeroAdd(fromTime);
				String tempTo = GnUtil.cnvLeftZeroAdd(inputValue);
				// Only equality of the two converted strings is rejected here; their order is not
				// compared.
				if( tempFrom.compareTo(tempTo) == 0 ) {
					InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(),audio,sc,logger);
					dlgOpt.optionErrDlg("開始＝終了エラー");
					return PROC_NG;
				}
			}
			if( fromTime.isEmpty() && !inputValue.isEmpty() ) {
				InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(),audio,sc,logger);
				dlgOpt.optionErrDlg("終了時刻エラー");
				return PROC_NG;
			}
			toTime = inputValue;

			// 終了
			endValue = RET_OK;
		}
		return PROC_OK;
	}

	@Override
	protected int checkInpCancel(String inputValue) {
		endValue = RET_CANCEL;
		fromTime = "";
		toTime = "";
		return PROC_OK;
	}

}
