/*
 * Drives the IC card registration dialog as a chain of action modes: ICREAD reads a card, CONF
 * asks for confirmation, ADD sends the card ID to the server, and RET or RETNG show the outcome.
 * actCmd does the work of each mode. checkActBtn1 and checkActBtn2 react to the buttons and choose
 * the next mode with setPaneMainAction. The card ID read in ICREAD is kept in icId for the ADD
 * step. After a successful registration the first button returns to ICREAD, so several cards can
 * be registered in one dialog.
 */
package Talmebex.Timerec;

import Talmebex.Util.ComProc;
import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgIcRead;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Timer;

/*****************************************************************************
 * IC登録
 *****************************************************************************/
public class DlgIcAdd extends InpDlgIcRead {

	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;
	ComProc procCom = null;
	
	static final String ACT_MODE_INIT = "ICREAD";
	static final String ACT_MODE_CONF = "CONF";
	static final String ACT_MODE_ADD = "ADD";
	static final String ACT_MODE_RET = "RET";
	static final String ACT_MODE_RETNG = "RETNG";

	/**
	 * Card ID from the last successful read; it is sent in the ADD step and shown in the
	 * confirmation and result texts.
	 */
	String icId = "";

	/**
	 * Kept in a field so the anonymous listener can stop the timer that fired it, since a
	 * javax.swing.Timer repeats unless stopped.
	 */
	private Timer timer = null;

	/*****************************************************************************
	* @category コンストラクタ
	* @param gtr GnTimeRecのインスタンス
	* @param trgDlg 未使用
	 *****************************************************************************/
	public DlgIcAdd(final GnTimeRec gtr, final String trgDlg) {

		super(
			gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
			"ＩＣカード登録", 
			"ＩＣカードをどうぞ・・・",
			"キャンセル", "", "",
			gtr.getAudio(),
			gtr.getScreenCtrl(),
			gtr.getIcCardRead(),
			ACT_MODE_INIT,
			gtr.getLogger()
			);
		
		this.gtr = gtr;
		setActionParam(InpDlgAction.PARAM_MODE.Other,
				"IC_READ.gif", "",false);
		dispActDialog(true);
	}


	@Override
	protected List<String> actCmd(final String actMode) {

		String ret = null;

		try {

			if ( actMode.equals(ACT_MODE_INIT) ) {
				// Closes the dialog if no card is handled within 30000 ms (30 seconds); the
				// listener runs on the Swing event thread.
				timer = new Timer(30000, new ActionListener() {
					@Override
					public void actionPerformed(final ActionEvent e) {
						logger.info("ICカード読取を中断");
						timer.stop();
						icReadStop();
						dispose();
					}
				});
				timer.start();		
				icReadStart();
				// The result is checked right after icReadStart returns. ERROR stops reading and
				// closes the dialog, and SUCCESS moves to confirmation. Any other value leaves the
				// dialog in ICREAD.
				if ( getIcCardResult().equals("ERROR") ) {
					logger.error("ICカード読取で異常が発生（icReadStart）："+
							actMode);
					timer.stop();
					icReadStop();
					dispose();

				}
				if ( getIcCardResult().equals("SUCCESS") ) {
					icId = getIcCardValue();
					// ボタンテキスト変更
					repaintBtn("キャンセル","ＯＫ","");
					// 表示文言変更
					updateComment("登録を行います。よろしいですか？");
					// 画面PARAM変更
					setResultParam("カードＩＤ：" + icId, 
							InpDlgAction.DISP_MODE.Label);
					// 次のアクション：確認
					setPaneMainResult(ACT_MODE_CONF, true);									
				}
				// Runs on every outcome, so once actCmd leaves ICREAD the 30-second timeout no
				// longer closes the dialog.
				timer.stop();
			}

			
			if ( actMode.equals(ACT_MODE_ADD) ) {


				ComProc procCom = new ComProc(
						gtr.getConfigXmlTerm(), gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
						logger);
				
				// A null reply means the send failed, and the error code and message are taken
				// from procCom; otherwise the reply text decides between success and failure.
				ret = procCom.sendIcAdd("AsyncCom", icId);

				if ( ret == null ) {
					updateComment("ＩＣカード登録に失敗しました");
					setResultErrParam(
							procCom.getErrCode(),
							procCom.getResult().getMsg(), 
							DISP_MODE.TextArea);

					// 次のアクション：なし
					setPaneMainResult(ACT_MODE_RETNG, true); 
					repaintBtn("ＯＫ","","");
					
					return null;
				}

				
				// A reply containing @IC@ counts as success. retStr keeps everything after the
				// first four characters (the marker's length), so "@IC@0123" gives receipt number
				// "0123", and a bare "@IC@" gives an empty string.
				if ( ret.indexOf( "@IC@" ) >= 0 ) {
					
					String retStr = ("");
					if ( ret.length() >= ("@IC@".length() + 1) ) {
						retStr = ret.substring("@IC@".length());
					}
					
					//表示文言変更
					updateComment("ＩＣカード登録が完了しました");

					//画面PARAM変更
					setResultParam(
							"<html>カードＩＤ：" + icId + "<br>受付番号　：" + retStr + "</html>",
							InpDlgAction.DISP_MODE.Label);
					
					//次のアクション：連続登録またはなし
					setPaneMainResult(ACT_MODE_RET, true);		
					
					// Pressing 連続登録 (first button) sends checkActBtn1 in RET mode back to card
					// reading; OK (second button) closes the dialog.
					repaintBtn("連続登録","ＯＫ","");
				}

				else {						
				
					// Replies without the server-error text are shown as an ordinary result, and
					// those with it through the error display; both end in RETNG with a single OK
					// button.
					if ( (ret.indexOf("サーバエラー") == -1) ){
						
						//表示文言変更
						updateComment("ＩＣカード登録に失敗しました");
	
						//画面PARAM変更
						setResultParam(ret,
								InpDlgAction.DISP_MODE.TextArea);		
						
						//次のアクション：なし
						setPaneMainResult(ACT_MODE_RETNG, true);
						
						repaintBtn("ＯＫ","","");
					
					}
					else {
						updateComment("ＩＣカード登録に失敗しました");
						
						//画面PARAM変更
						setResultErrParam(ret,
								InpDlgAction.DISP_MODE.TextArea);		
						
						//次のアクション：なし
						setPaneMainResult(ACT_MODE_RETNG, true);
						
						repaintBtn("ＯＫ","","");
					}				
				}
			}	

		}
		catch(Exception e) {
			logger.error("処理実行で例外発生：" + actMode, e);
		}
		return null;
	}

	@Override
	protected RetInpCheck checkActBtn1(final String actMode) {

        if ( actMode.equals(ACT_MODE_INIT) ) {
        	//次のアクション：なし（失敗）
        	icReadStop();
        	return RetInpCheck.PROC_OK;
        }
		
		if ( actMode.equals(ACT_MODE_CONF)  ) {
			//次のアクション：なし（キャンセルボタン）
			return RetInpCheck.PROC_OK;
		}
		
		// Restores the initial reading screen and returns PROC_OK_NOCLS so the dialog stays open
		// and actCmd runs ICREAD again with a new timer; the next successful read overwrites icId.
		if ( actMode.equals(ACT_MODE_RET) ) {

			// ボタンテキスト変更
			repaintBtn("キャンセル","","");

			// 表示文言変更
			updateComment("ＩＣカードをどうぞ・・・");
			
			// 画面１設定
			setActionParam(InpDlgAction.PARAM_MODE.Other,
					"IC_READ.gif", "", false);   	
			
			//次のアクション：ＩＣカード読取
			setPaneMainAction(ACT_MODE_INIT, true);
			return RetInpCheck.PROC_OK_NOCLS;
		}
		
		if ( actMode.equals(ACT_MODE_RETNG) == true ) {
			//次のアクション：なし（ＯＫボタン）
			return RetInpCheck.PROC_OK;
		}		

		//次のアクション：なし
		return RetInpCheck.PROC_OK;
	}	
	
	@Override
	protected RetInpCheck checkActBtn2(final String actMode) {

		// Hides every button while the registration is sent and keeps the dialog open, so actCmd
		// can run ADD without further input.
		if ( actMode.equals(ACT_MODE_CONF)) {	

			//ボタンテキスト変更
			repaintBtn("","","");

			//表示文言変更
			updateComment("ＩＣカード登録中・・・");

			//画面PARAM変更
			setActionParam(InpDlgAction.PARAM_MODE.Default,
					"","");

			//次のアクション：ＩＣカード登録
			setPaneMainAction(ACT_MODE_ADD, true);   			
			return RetInpCheck.PROC_OK_NOCLS;
		}

		if ( actMode.equals(ACT_MODE_RET) ) {
			//次のアクション：なし（ＯＫボタン）
			return RetInpCheck.PROC_OK;
		}


		//次のアクション：なし
		return RetInpCheck.PROC_OK;
	}	
	

}
