/*
 * Synchronises the clock with a server through ProcIfCmdAdjustTime inside an action dialog and
 * shows the outcome. exec shows the dialog; actCmd runs the adjustment, hands the command object
 * to gtr.setLastSync on success, and marks the result pane RET or ERRRET. checkActBtn1 maps that
 * mode to status, which callers read as RESET_OK or RESET_NG through getCheckResult.
 */
package Talmebex.Timerec;

import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;
import Talmebex.Util.ProcIfCmdAdjustTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 時刻合わせ（サーバ同期）
 *
 */
public class DlgSetTimeSync
	extends InpDlgAction
{
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;

	public DlgSetTimeSync(GnTimeRec gtr, String trgDlg)
	{
		super(
				gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), "時刻合わせ（サーバ同期）",  "時刻合わせ（サーバ同期）中・・・",
				"", "", "",
				gtr.getAudio(), gtr.getScreenCtrl(),
				"DEFAULT", gtr.getLogger());

		this.gtr = gtr;
	}

	// -------------------
	// 戻り値
	public static final int RESET_OK = 0;
	public static final int RESET_NG = -1;

	/**
	 * Starts at 0 (RESET_OK). An exception in actCmd sets it to RESET_NG, as do the failure
	 * path and the button handler.
	 */
	int status = 0;

	public int getCheckResult() {
		return status;
	}

	public void exec() {
		// ダイアログ表示、ボタン選択待ち
		dispActDialog(true);
	}

	/**
	 * These tags are passed to setPaneMainResult and come back as actMode in checkActBtn1, so both
	 * places must use the same strings.
	 */
	final String ACT_MODE_RET = "RET";
	final String ACT_MODE_ERRRET = "ERRRET";

	@Override
	protected List<String> actCmd(final String actMode) {

		try {
			// 処理インタフェース
			// サーバ同期使用
			ProcIfCmdAdjustTime picat = new ProcIfCmdAdjustTime(gtr.getConfigXmlTerm(), gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), false, logger);

			logger.info("時刻合わせ（サーバー同期）");
			if( picat.execAdjustTime(true) == false) {
				logger.error("時刻合わせ（サーバ同期）に失敗");
				repaintBtn("ＯＫ", "","");
				updateComment("時刻合わせ（サーバ同期）に失敗しました");
				// When sendTimeRet is empty, sendTimeErCd is shown with the command's result
				// message; otherwise sendTimeRet is shown alone.
				if( picat.sendTimeRet.isEmpty() )
					setResultErrParam(
							picat.sendTimeErCd,
							picat.getResult().getMsg(),
							DISP_MODE.TextArea);
				else
					setResultErrParam(
							picat.sendTimeRet,
							DISP_MODE.TextArea);

				setPaneMainResult(ACT_MODE_ERRRET, true);
				status = RESET_NG;
				return null;
			}

			// The clock is read only after execAdjustTime returned true, so the message shows the
			// adjusted time, in unpadded fields such as 9時5分.
			Calendar calendar = Calendar.getInstance(Locale.JAPAN);
			Date now = calendar.getTime();
			String nowDayTime = new SimpleDateFormat("yyyy年M月d日 H時m分s秒").format(now);

			// 同期処理成功
			gtr.setLastSync(picat);

			// 実行成功
			updateComment("時刻合わせ（サーバ同期）が完了しました");
			// setLastSync above is reached only when execAdjustTime returned true and no exception
			// was thrown first.
			setResultParam(nowDayTime+" に同期しました", DISP_MODE.Label);
			setPaneMainResult(ACT_MODE_RET, true);
			// ok ボタン設定
			repaintBtn("ＯＫ", "","");
		}catch(Exception e) {
			// Exceptions are logged, and the result pane and status are set to the error state.
			logger.error("処理実行で例外発生："+actMode, e);
			repaintBtn("ＯＫ", "","");
			updateComment("時刻合わせ（サーバ同期）に失敗しました");
			setResultErrParam(e.toString(), DISP_MODE.TextArea);
			setPaneMainResult(ACT_MODE_ERRRET, true);
			status = RESET_NG;
		}
		return null;
	}

	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String actMode) {
		// A mode other than these two returns PROC_OK and keeps the current status.
		if( actMode.equals(ACT_MODE_RET) ) {
			// OK
			status = RESET_OK;
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		else if( actMode.equals(ACT_MODE_ERRRET) ) {
			// エラー
			status = RESET_NG;
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		return InpDlgBase.RetInpCheck.PROC_OK;
	}


}
