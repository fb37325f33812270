/*
 * Sets the system date and time from the strings passed at construction and reports the result in
 * an action dialog. exec shows the dialog, and actCmd runs ProcIfCmd.cmdSetSysDate and marks the
 * result pane RET or ERRRET. checkActBtn1 turns that mode into status, which callers read through
 * getCheckResult.
 */
package Talmebex.Timerec;

import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;
import Talmebex.Util.ProcIfCmd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 時刻合わせ（手入力）
 *
 */
public class DlgSetTimeManual
	extends InpDlgAction
{
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;

	String date = "";
	String time = "";

	public DlgSetTimeManual(GnTimeRec gtr, String trgDlg, String date, String time)
	{
		super(
				gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), "時刻合わせ（手入力）",  "時刻合わせ（手入力）中・・・",
				"", "", "",
				gtr.getAudio(), gtr.getScreenCtrl(),
				"DEFAULT", gtr.getLogger());

		this.gtr = gtr;
		this.date = date;
		this.time = time;
	}

	// -------------------
	// 戻り値
	static final int RESET_OK = 0;
	static final int RESET_NG = -1;

	/**
	 * Starts at RESET_OK. Only the failure path in actCmd and checkActBtn1 change it.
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
	 * These tags are handed to setPaneMainResult and come back as actMode in checkActBtn1, so both
	 * places must use the same strings.
	 */
	final String ACT_MODE_RET = "RET";
	final String ACT_MODE_ERRRET = "ERRRET";

	@Override
	protected List<String> actCmd(final String actMode) {

		try {
			ProcIfCmd pic = new ProcIfCmd(gtr.getConfigXmlProc(), logger);

			logger.info("時刻合わせ（手入力）");
			if( !pic.cmdSetSysDate(date, time) ) {
				logger.error("時刻合わせ失敗");
				repaintBtn("ＯＫ", "","");
				updateComment("時刻合わせ（手入力）に失敗しました");
				setResultParam("エラー詳細："+pic.getResult().getMsg(), DISP_MODE.TextArea);
				setPaneMainResult(ACT_MODE_ERRRET, true);
				status = RESET_NG;
				return null;
			}

			// The clock is read only after cmdSetSysDate returned true, so the message shows the
			// time just set. The pattern leaves its fields unpadded, so nine o'clock appears as 9時
			// rather than 09時.
			Calendar calendar = Calendar.getInstance(Locale.JAPAN);
			Date now = calendar.getTime();
			String nowDayTime = new SimpleDateFormat("yyyy年M月d日 H時m分s秒").format(now);

			// 実行成功
			updateComment("時刻合わせ（手入力）が完了しました");
			setResultParam(nowDayTime+" に同期しました", DISP_MODE.Label);
			setPaneMainResult(ACT_MODE_RET, true);
			// ok ボタン設定
			repaintBtn("ＯＫ", "","");
		}catch(Exception e) {
			logger.error("処理実行で例外発生："+actMode, e);
		}
		return null;
	}

	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String actMode) {
		// Any other mode also returns PROC_OK and leaves status untouched.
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
