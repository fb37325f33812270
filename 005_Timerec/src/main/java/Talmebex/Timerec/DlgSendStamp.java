/*
 * Sends unsent time-stamp records from a progress dialog that is shown as soon as it is
 * constructed. In DEFAULT mode, actCmd repeatedly creates a ComProc and sends, rereading the
 * unsent count after each pass. When the count reaches zero it reports success and sets actRet to
 * true. It stops early with a result screen when another send is already running, when the send
 * returns null, or when it returns a non-empty message.
 */
package Talmebex.Timerec;

import Talmebex.Util.ComProc;
import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;

import java.util.List;

public class DlgSendStamp extends InpDlgAction {

	private static final long	serialVersionUID	= 1L;

	GnTimeRec		gtr		= null;	
	ComProc			procCom	= null;

	/**
	 * Set to true only after the unsent count reaches zero.
	 */
	boolean	actRet = false;
	public boolean isActRet(){return actRet;}
	
	public DlgSendStamp(GnTimeRec gtr, String trgDlg) {
		super(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), "打刻送信", "<HTML><br>打刻送信中</HTML>"
				, "", "", "", gtr.getAudio(), gtr.getScreenCtrl(), "DEFAULT", gtr.getLogger());

		///////////////////////////////////////////////////////////////
		// 親側準備
		this.gtr = gtr;

		// The dialog is displayed from the constructor, so creating the object is enough to show
		// it, with no separate exec call.
		dispActDialog(true);

	}

	///////////////////////////////////////////////////////////////////////////
	// 動作モード
	final String	ACT_MODE_RET			= "RET";		// 戻る

	///////////////////////////////////////////////////////////////////////////
	// オーバーライド関数：起動モード切り替え
	@Override
	protected List<String> actCmd(String actMode) {

		try {

			/*
			 * 
			 * 【機能説明】
			 * オーバーライド関数
			 * 画面に表示するデータの処理実装
			 * この処理の中身で実行結果を変更、参照し、checkActBtn1関数にて使用判断
			 * 
			 * 【戻り値】
			 * なし
			 */

			if (actMode.equals("DEFAULT")) {

				//////////////////////////////////////////////////////////////
				// 未送信件数取得
				int cnt = gtr.getCountNoSend();
				setComment("<HTML>未送信件数： " + cnt + " 件<br>打刻送信中</HTML>");

				//////////////////////////////////////////////////////////////
				// 未送信件数が0になるまで送信を繰り返す

				for(;;){

					// If a send is already in progress, no new send is started and the dialog only
					// reports that.
					if (gtr.getGtrStatusCom().getComStampSend()) {
						logger.error("打刻データの送信中");
						repaintBtn("ＯＫ", "", "");
						updateComment("打刻の送信を実施中です");
						setResultParam("", DISP_MODE.TextArea);
						setPaneMainResult(ACT_MODE_RET, true);
						actRet = false;
						return null;
					}

					ComProc procCom = new ComProc(gtr.getConfigXmlTerm(), gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), logger);

					//////////////////////////////////////////////////////////////
					// 打刻データ送信
					String sndRet = procCom.sendTrData(procCom.ASYNC_COM);	// 送信処理実行

					if (sndRet == null) {

						logger.error("打刻データの送信に失敗");
						repaintBtn("ＯＫ", "", "");
						updateComment("打刻送信が失敗しました");
						setResultErrParam(procCom.getErrCode(), procCom.getResult().getMsg(), DISP_MODE.TextArea);

						setPaneMainResult(ACT_MODE_RET, true);
						actRet = false;
						return null;

					} else if (!sndRet.isEmpty()) {

						// A message containing the server-error text is shown as a failure, and
						// any other non-empty message is shown as a normal finish.
						if (sndRet.indexOf("サーバエラー") != -1) {
							repaintBtn("ＯＫ", "", "");
							updateComment("打刻送信が失敗しました");
							setResultErrParam(sndRet, DISP_MODE.TextArea);
							setPaneMainResult(ACT_MODE_RET, true);
							return null;
						}

						repaintBtn("ＯＫ", "", "");
						updateComment("打刻送信が終了しました");
						setResultParam(sndRet, DISP_MODE.TextArea);
						setPaneMainResult(ACT_MODE_RET, true);
						return null;

					}

					// 結果表示
					cnt = gtr.getCountNoSend();
					setComment("<HTML>未送信件数： " + cnt + " 件<br>打刻送信中</HTML>");

					if(cnt == 0){
						break;
					}

				}

				// すべての未送信分が送れた
				actRet = true;
				repaintBtn("ＯＫ", "", "");
				updateComment("打刻送信が成功しました");
				setResultParam("", DISP_MODE.TextArea);
				setPaneMainResult(ACT_MODE_RET, true);

				return null;

			}

			return null;
			
		} catch (Exception e) {
			logger.error("処理実行で例外発生：" + actMode, e);
			// Exceptions are only logged; no result screen is set and actRet keeps its value.
			return null;
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// オーバーライド関数：実行結果による制御
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String actMode) {

		// Both branches return PROC_OK, so the OK button always proceeds whatever the mode.
		if(actMode.equals(ACT_MODE_RET)){
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		return InpDlgBase.RetInpCheck.PROC_OK;

	}

}
