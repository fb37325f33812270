/*
 * Asks for confirmation and then updates the program. The dialog opens in "CHECK" mode with Cancel
 * and OK. OK (checkActBtn2) clears the buttons and schedules EXEC, which actCmd runs on the worker
 * thread through ComProgramUpd with the progress holder attached. A failure is classified from
 * getStrErr and ends in ERRRET. A success ends in RET, where the next press of OK (checkActBtn1)
 * shows a shutdown message and asks ProcIfCmd for a reboot.
 */
package Talmebex.Timerec;

import Talmebex.Util.ComProgramUpd;
import Talmebex.Util.InpDlgAction;
import Talmebex.Util.ProcIfCmd;

import java.util.List;

//**************************************************************************
//**プログラムアップデートダイアログ
//**************************************************************************
public class DlgDownloadProgram extends InpDlgAction{
	private static final long serialVersionUID = 1L;
	
	GnTimeRec gtr = null;
	
	//********************
	//*コンストラクタ
	//********************
	public DlgDownloadProgram(GnTimeRec gtr, String trgDlg){
		
		//親クラスの初期化
		super(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
				"プログラムアップデート",
	  			"<HTML>プログラムアップデートを実行します<br>"
				+ "　　　よろしいですか？</HTML>",
				"キャンセル", "ＯＫ", "",
				gtr.getAudio(), gtr.getScreenCtrl(),
				"CHECK", gtr.getLogger());
		
		this.gtr = gtr;
		
		//ダイアログ表示（ブロッキングコール）
		dispActDialog(true);
	}
	
	//****************************************
	//*【実装】アクション処理（ワーカースレッド）
	//****************************************
	//動作選択のコード
	final String ACT_MODE_EXEC = "EXEC";
	final String ACT_MODE_RET = "RET";
	final String ACT_MODE_ERRRET = "ERRRET";
	
	protected List<String> actCmd(final String actMode){
		try{
			// Only EXEC, scheduled from checkActBtn2, runs the update; other modes return null at
			// once.
			if(actMode.equals(ACT_MODE_EXEC)){
				//連携プロセスのインスタンス生成
				ComProgramUpd procCom = new ComProgramUpd(
						gtr.getConfigXmlTerm(), gtr.getConfigXmlSys(),
						gtr.getConfigXmlProc(), logger);

				//進捗スレッドのデータ取得先に連携プロセスを設定
				idap.resetValue();
				procCom.setProgress(idap);

				//プログラムアップデート実行
				boolean dlRet = procCom.execProgramUpdate(ComProgramUpd.ExecStep.ALL);
				procCom.clrProgress();
				// On false the error text decides the display: an "@ERR@" marker shows an error
				// code, otherwise text is split on whether it contains "サーバエラー".
				if(!dlRet){
					//エラー処理
					if(procCom.getStrErr().indexOf("@ERR@") >= 0){
						//サーバエラー以外のエラーは、エラーコードを表示
						logger.error("プログラムアップデートに失敗");
						updateComment("プログラムアップデートが失敗しました");
						// substring(5) drops the first five characters, the length of "@ERR@", so
						// "@ERR@123" would show "123".
						setResultErrParam(procCom.getStrErr().substring(5), procCom.getResult().getMsgEx(),
								  			DISP_MODE.TextArea);
						setPaneMainResult(ACT_MODE_ERRRET, true);
						repaintBtn("ＯＫ", "", "");
					}else{
						String strErr = procCom.getStrErr();
						if(strErr.indexOf("サーバエラー") == -1){
							logger.error("プログラムアップデートに失敗（サーバエラー）");
							updateComment("プログラムアップデートが終了しました");
							setResultParam(procCom.getStrErr(), DISP_MODE.TextArea);
							setPaneMainResult(ACT_MODE_ERRRET, true);		//画面遷移先を指示
							repaintBtn("ＯＫ", "", "");
						}else{
							logger.error("プログラムアップデートに失敗（サーバエラー）");
							updateComment("プログラムアップデートが失敗しました");
							setResultErrParam(procCom.getStrErr(), DISP_MODE.TextArea);
							setPaneMainResult(ACT_MODE_ERRRET, true);		//画面遷移先を指示
							repaintBtn("ＯＫ", "", "");
						}
					}
				}else{
					//●完了ダイアログを表示（エラー無し）
					repaintBtn("ＯＫ", "", "");
					updateComment("プログラムアップデートが成功しました");
					setResultParam("<HTML>新しいプログラムをダウンロードしました<br>"
									+ "再起動します</HTML>",
									DISP_MODE.Label);
					// RET makes the next OK press reach the reboot branch of checkActBtn1.
					setPaneMainResult(ACT_MODE_RET, true);		//画面遷移先を指示
				}
			}
		}catch(Exception e){
			logger.error("処理実行で例外発生：" + actMode, e);
		}
		
		return null;
	}
	
	//***************************************************************************
	//*【実装】ボタン１パネル入力チェック（各動作の実装）
	//***************************************************************************
	@Override
	protected RetInpCheck checkActBtn1(final String actMode){

		// Cancel in the confirmation step does nothing extra and returns PROC_OK.
		if(actMode.equals("CHECK")){
		}else if(actMode.equals(ACT_MODE_RET)){
			// The buttons are removed before the reboot request so the dialog offers no further
			// input.
			repaintBtn("", "", "");
			updateComment("シャットダウン中・・・");
			setResultParam("しばらくお待ちください", DISP_MODE.Label);
			setPaneMainResult(ACT_MODE_RET, true);
			
			ProcIfCmd pic = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
			// If the reboot command fails, an error dialog is shown, but the method still returns
			// PROC_OK_NOCLS.
			if(!pic.cmdExeReboot()){
				gtr.dispDlg("エラー",
						"<HTML>リブート要求コマンドの実行に失敗しました。</HTML>",
						0, false, 1);
			}
			return RetInpCheck.PROC_OK_NOCLS;
		}else if(actMode.equals(ACT_MODE_ERRRET)){
		}
		
		return RetInpCheck.PROC_OK;
	}
	
	@Override
	protected RetInpCheck checkActBtn2(final String actMode){

		// OK in the confirmation step starts the update instead of returning PROC_OK.
		if(actMode.equals("CHECK")){
			repaintBtn("", "", "");
			updateComment("プログラムアップデート中・・・");
			
			//アクションを実行し継続（画面遷移なし）
			setActionParam(PARAM_MODE.Default, // 現画面パラメータのままコール
							"", 
							"");
			// Schedules EXEC on the worker thread; actCmd then runs the update with the current
			// screen parameters.
			setPaneMainAction(ACT_MODE_EXEC, true, 0);
			return RetInpCheck.PROC_OK_NOCLS;
		}
		
		// OK in any other mode just returns PROC_OK.
		return RetInpCheck.PROC_OK;
	}
	
}
