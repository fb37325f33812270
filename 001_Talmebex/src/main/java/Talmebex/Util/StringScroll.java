/*
 * Scrolls a JLabel's text one character at a time on a background thread when the text is at least
 * as wide as the label. createUtilString must run first because the other methods use the thread
 * it creates. interruptUtilString then shows a temporary string for about dispTime milliseconds
 * before the base string returns, and stopUtilString makes the thread restore the base string and
 * exit. The thread ticks every 200 ms, paced by the counters waitCnt and resetCnt.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.awt.FontMetrics;

import javax.swing.JLabel;

public class StringScroll {

	GnBase gnBase = new GnBase();
	protected LogOut logger = null;
	GnResult result = new GnResult();
	public GnResult getResult() {
		return this.result;
	}

	//-----
	// ユーティリティプロセス
	//-----------------
	StringScrollTask ss = null;
	// 待ち回数
	int WAITCNT = 5;
	// 書き直し回数
	int RESETCNT = 100;

	public StringScroll(LogOut logger) {
		this.logger = logger;
	}

	//-----
	//文字列スクロール
	//-----------------
	public void createUtilString(String str, JLabel lbl) {
		//-----
		// ユーティリティプロセス
		//-----------------
		ss = new StringScrollTask();

		ss.setDspString(str);
		ss.setBaseString(str);
		ss.setTrgLabel(lbl);
		ss.start();
	}

	//-----
	//文字列を変更する（表示できない場合のみスクロール）
	//-----------------
	public void interruptUtilString(String str, JLabel lbl, int dispTime) {

		ss.setDspString(str);
		lbl.setText(str);
		// Converts milliseconds to 200 ms ticks: 3000 gives 15, and 0 makes the base string return
		// on the next tick. A result of exactly 100 equals RESETCNT, so it is treated as idle and
		// no return happens.
		ss.setResetCnt(dispTime / 200);
	}

	//-----
	//文字列の動的表示を終了する（表示できない場合のみスクロール）
	//-----------------
	public void stopUtilString() {
		ss.setStopReq();
	}

	//-----
	//文字列スクロール
	//-----------------
	class StringScrollTask extends Thread {
		String baseString = "";	// 画面出力文字列（ベース）
		String dspString = "";	// 画面出力文字列（リクエスト）
		JLabel trgLbl = null;	// 処理対象ラベル
		int waitCnt;			// 待ち回数
		int resetCnt;			// リセット回数
		boolean stopReq;		// 終了要求

		StringScrollTask() {
			// WAITCNT is five 200 ms ticks, so scrolling starts about one second after a string is
			// shown or wraps around.
			waitCnt = WAITCNT;
			// RESETCNT also marks the idle state: while resetCnt equals it, no temporary string is
			// active and the counter is not decremented.
			resetCnt = RESETCNT;
			stopReq = false;
		}

		/**
		 * 画面出力文字列（ベース）設定処理
		 * @param str			表示ベース文字列
		 */
		public void setBaseString(String str) {
			baseString = str;

		}
		/**
		 * 画面出力文字列（リクエスト）設定処理<br>
		 * @param str			表示リクエスト文字列
		 */
		public void setDspString(String str) {
			dspString = str;
		}
		/**
		 * 処理対象ラベル設定処理
		 * @param lbl			処理対象ラベル
		 */
		public void setTrgLabel(JLabel lbl) {
			trgLbl = lbl;
		}
		/**
		 * スクロール待ち回数設定処理
		 * @param cnt				待ち回数
		 */
		public void setWaitCnt(int cnt) {
			waitCnt = cnt;
		}
		/**
		 * 同一文字列待ち回数設定処理
		 * @param cnt				リセット回数
		 */
		public void setResetCnt(int cnt) {
			resetCnt = cnt;
		}

		/**
		 * 終了要求（スレッド終了）
		 */
		public void setStopReq() {
			stopReq = true;
		}

		/**
		 * Java標準のOverride Method
		 */
		public void run() {
			String dmy = "";
			FontMetrics fm;
			int lbl_w;
			while (true) {
				if (stopReq) {
					trgLbl.setText(baseString);
					break;
				}
				try {
					// スクロールスピード用待ち処理（200ms）
					Thread.sleep(200);
					waitCnt--;
					// 同一文字列での待ち回数が一致またはリセット要求がなければ圧縮しない
					if (resetCnt != RESETCNT) {
						if (resetCnt > 0) {
							resetCnt--;
						}
					}


					// Skips the scroll step while the start delay runs and no return to the base
					// string is due. Once waitCnt reaches 0 it is held at 1, so after a shift each
					// later tick shifts again.
					if ((waitCnt > 0) && ((resetCnt == RESETCNT) || (resetCnt > 0))) {
						continue;
					} else {
						if (waitCnt <= 0) {
							waitCnt = 1;
						}
						if (resetCnt <= 0 ) {
							dspString = baseString;
							trgLbl.setText(baseString);
							setWaitCnt(WAITCNT);
							setResetCnt(RESETCNT);
							continue;
						}
					}
				} catch (InterruptedException e) {
					result.setResult(-2, "文字列スクロールで例外が発生しました。" + "：" + e.getMessage(), "00970", "01");
					logger.error(result.getMsgEx(), e);
					// 例外発生時は元の文字列に戻す
					trgLbl.setText(baseString);
					break;
				}

				// The width check measures the full requested string, not the shortened label
				// text, to decide whether to scroll. A label width of 0 means the label has no
				// size yet, so that tick is skipped.
				dmy = dspString;

				// 確認対象のフォント取得
				fm = trgLbl.getFontMetrics(trgLbl.getFont());
				// ラベルの領域サイズ取得
				lbl_w = trgLbl.getWidth();
				// 領域サイズが取得できない場合、再試行
				if (lbl_w == 0) continue;

				// 文字列の長さを取得
				int len = dspString.length();
				// 文字列の書き込みチェック
				if ((fm.stringWidth(dmy) >= lbl_w) && (len > 0)) {
					// 処理対象ラベルに設定されている文字列の長さを確認
					String srcText = trgLbl.getText();	// 文字列の再取得
					String trgText = "";
					int srcLen = srcText.length();
					// One character left means the text has scrolled out, so the full string is
					// shown again with the long start delay. Otherwise the first character is
					// dropped and the next shift follows one tick later.
					if (srcLen == 1) {
						// 最後の文字は処理対象文字列
						trgText = dspString;
						setWaitCnt(WAITCNT);
					}
					else {
						// 前に詰める処理
						trgText = srcText.substring(1, srcLen);
						setWaitCnt(1);
					}
					trgLbl.setText(trgText);
				}
			}
		}
	}

	/**
	 * 文字列長チェック処理
	 * @param lbl		チェック対象ラベル
	 * @param str		チェック対象文字列
	 * @return 			結果（文字が全て入る：true/入らない：false）
	 */
	public boolean isChkStrLen(JLabel lbl, String str) {
		// 確認対象のフォント取得
		FontMetrics fm = lbl.getFontMetrics(lbl.getFont());

		// 領域サイズ取得
		int lbl_w = lbl.getWidth();
		// The text fits only when its width is strictly less than the label's, so a label with
		// width 0 gives false even for an empty string.
		int str_w = fm.stringWidth(str);

		// ラベル領域に書き込めない場合、NG（false）
		if (str_w >= lbl_w) {
			return false;
		} else {
			return true;
		}
	}
}
