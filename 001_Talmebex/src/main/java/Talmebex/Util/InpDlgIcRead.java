/*
 * Dialog base that waits for an IC card on its action thread and records the outcome as a result
 * code, a card ID and a member code for the caller to read afterwards. `icReadStart` starts the
 * reader and polls it about once a second until a card with an ID arrives, an error occurs, or
 * `icReadStop` is called from another thread. `icReadStop` sets the shared volatile flag and
 * pauses the reader, which lets a blocked poll return. The poll then sees the flag and ends with
 * STOP.
 */
package Talmebex.Util;

/**
 * 
 * 概要  ：ICカード読取ダイアログの基底クラス<br>
 * icReadStart() はアクションスレッド上で、カード読取・異常・停止要求まで戻らない。<br>
 *
 **/
public class InpDlgIcRead extends InpDlgAction {

	private static final long serialVersionUID = 1L;

	/** 読取結果 */
	public static final String IC_RESULT_SUCCESS = "SUCCESS";
	public static final String IC_RESULT_ERROR = "ERROR";
	public static final String IC_RESULT_STOP = "STOP";

	IcCardRead icr = null;

	String icCardResult = "";
	String icCardValue = "";
	String icCardValue2 = "";

	/** 停止要求 */
	volatile boolean stopReq = false;

	/** 読取結果（SUCCESS／ERROR／STOP） */
	public String getIcCardResult() {
		return icCardResult;
	}

	/** カードID */
	public String getIcCardValue() {
		return icCardValue;
	}

	/** 社員コード（MID） */
	public String getIcCardValue2() {
		return icCardValue2;
	}

	public InpDlgIcRead(ConfigXmlSys cxs, ConfigXmlProc cxp, String title, String comment, String btn1,
			String btn2, String btn3, Audio audio, ScreenCtrl sc, IcCardRead icr, String actMode, LogOut logger) {
		super(cxs, cxp, title, comment, btn1, btn2, btn3, audio, sc, actMode, logger);
		this.icr = icr;
	}

	/**
	 * ICカード読取（カード読取・異常・停止要求まで戻らない）
	 */
	public void icReadStart() {
		// Clears the previous outcome, so a caller reading the getters during a read sees empty
		// strings until the result is set.
		icCardResult = "";
		icCardValue = "";
		icCardValue2 = "";
		stopReq = false;

		icr.setOption(cxs);
		if (icr.startIcCardRead(sc) != 0) {
			logger.error("ICカード読取の開始失敗");
			icCardResult = IC_RESULT_ERROR;
			return;
		}
		while (!stopReq) {
			// This call can block until the reader has something. The stop check right after it is
			// what lets `icReadStop` end the wait.
			IcCardRead.IcCardInfo ici = icr.getIcCardInfo();
			// 読取待ちの間に停止要求された場合は、読取結果を捨てる
			if (stopReq) {
				break;
			}
			if (ici == null || ici.status == ici.ICR_STATUS_ERROR) {
				logger.error("ICカードの読取に失敗");
				icCardResult = IC_RESULT_ERROR;
				return;
			}
			// Any status other than error or normal, for example after the reader was paused,
			// leaves the loop and is reported as STOP.
			if (ici.status != ici.ICR_STATUS_NORMAL) {
				break;
			}
			if (!ici.id.isEmpty()) {
				logger.info("ic-read:id:" + ici.id + " mid:" + ici.mid);
				icCardValue = ici.id;
				icCardValue2 = ici.mid;
				icCardResult = IC_RESULT_SUCCESS;
				return;
			}
			// A normal status with an empty ID counts as a bad card only when the reader's result
			// reports an error. Otherwise the loop waits 1 s and polls again.
			if (icr.getResult().IsError()) {
				logger.error("ＩＣカード不正（IDなし）");
				icCardResult = IC_RESULT_ERROR;
				return;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt during the wait also ends the read as STOP.
				break;
			}
		}
		icCardResult = IC_RESULT_STOP;
	}

	/**
	 * ICカード読取の停止（二度呼んでも一度だけ停止する）
	 */
	public synchronized void icReadStop() {
		// Being synchronized with this flag check means two calls pause the reader only once.
		if (stopReq) {
			return;
		}
		stopReq = true;
		icr.pauseIcCardRead();
	}
}
