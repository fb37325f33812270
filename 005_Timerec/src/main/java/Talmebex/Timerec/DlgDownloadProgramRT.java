/*
 * Performs a pending program update without user input and reboots the terminal. The dialog has no
 * buttons and opens in "PROGRESS" mode. actCmd reads the pending request through ProcIfExecPgUpd:
 * type 1 downloads the update, type 2 installs from the uploaded file named by the request value,
 * and any other type counts as an internal error. Each outcome is recorded with its type and time,
 * the request is reset, and a restart message stays up for five seconds before ProcIfCmd reboots.
 * The catch block records an exception as a failure and reboots as well.
 */
package Talmebex.Timerec;

import Talmebex.Util.ComProgramUpd;
import Talmebex.Util.InpDlgAction;
import Talmebex.Util.ProcIfCmd;
import Talmebex.Util.ProcIfExecPgUpd;

import java.util.Date;
import java.util.List;

//**************************************************************************
//**プログラムアップデート（リモート）ダイアログ
//**************************************************************************
public class DlgDownloadProgramRT extends InpDlgAction{
	private static final long serialVersionUID = 1L;
	
	GnTimeRec gtr = null;

	//********************
	//*コンストラクタ
	//********************
	public DlgDownloadProgramRT(GnTimeRec gtr, String trgDlg){
		super(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
				"プログラムアップデート【リモート】",
	  			"<HTML>プログラムアップデートを実行中・・・<br>"
	  			+ "しばらくお待ちください。</HTML>",
	  			"", "", "",
				gtr.getAudio(), gtr.getScreenCtrl(),
				"PROGRESS", gtr.getLogger());
		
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
			if(actMode.equals("PROGRESS")){
				logger.debug("プログラムアップデート（リモート）開始");
				// Stays empty unless the type is unknown, which separates an internal error from a
				// failure reported by ComProgramUpd.
				String errStr = "";
				
				//設定ファイルからプログラムアップデート種別取得
				ProcIfExecPgUpd piepu = new ProcIfExecPgUpd(logger);
				String val = piepu.getPgUpdReq();
				// The raw request value is kept because type 2 passes it to
				// execProgramUpdateFromUpload.
				int type = piepu.getPgUpdType(val);
				
				//連携プロセスのインスタンス生成
				ComProgramUpd procCom = new ComProgramUpd(
						gtr.getConfigXmlTerm(), gtr.getConfigXmlSys(),
						gtr.getConfigXmlProc(), logger);

				//進捗スレッドのデータ取得先に連携プロセスを設定
				idap.resetValue();
				procCom.setProgress(idap);

				//プログラムアップデート実行（1：リモート、2：アップロードファイル）
				boolean dlRet = false;
				// Type 1 runs every step of the update, type 2 works from the uploaded file, and
				// any other value leaves dlRet false with errStr set.
				if(type == 1){
					dlRet = procCom.execProgramUpdate(ComProgramUpd.ExecStep.ALL);
				}else if(type == 2){
					dlRet = procCom.execProgramUpdateFromUpload(val);
				}else{
					errStr = "プログラムアップデートで内部異常が発生しました。";
				}
				procCom.clrProgress();

				//プログラムアップデート結果を設定
				if(!dlRet){
					//エラー処理
					if(errStr.isEmpty()){
						// Uses the same three-way split as the local update dialog, but each
						// message is logged and stored through setPgUpdRet instead of being
						// displayed.
						if(procCom.getStrErr().indexOf("@ERR@") >= 0){
							//サーバエラー以外のエラーは、エラーコードを表示
							logger.error("プログラムアップデートが失敗しました［CODE:" + procCom.getStrErr().substring(5) 
									+ "］［MSG:" + procCom.getResult().getMsgEx() + "］");
							// The code after the five-character "@ERR@" marker and the extended
							// message are both logged and recorded.
							piepu.setPgUpdRet(type, new Date(), "プログラムアップデートが失敗しました［CODE:" + procCom.getStrErr().substring(5) 
									+ "］［MSG:" + procCom.getResult().getMsgEx() + "］");
						}else{
							String strErr = procCom.getStrErr();
							if(strErr.indexOf("サーバエラー") == -1){
								logger.error("プログラムアップデートに失敗（サーバエラー）［" + procCom.getStrErr() + "］");
								piepu.setPgUpdRet(type, new Date(), "プログラムアップデートが終了しました［" + procCom.getStrErr() + "］");
							}else{
								logger.error("プログラムアップデートに失敗（サーバエラー）［MSG:" + procCom.getStrErr() + "］");
								// Text containing "サーバエラー" is recorded unchanged.
								piepu.setPgUpdRet(type, new Date(), procCom.getStrErr());
							}
						}
					}else{
						//内部異常
						logger.error(errStr);
						// For an unknown type, only the internal-error text is recorded.
						piepu.setPgUpdRet(type, new Date(), errStr);
					}
				}else {
					logger.debug("プログラムアップデート（リモート）が成功しました");
					piepu.setPgUpdRet(type, new Date(), "プログラムアップデートが成功しました");
				}
				
				// The request is reset after every outcome, including failure, an unknown type and an
				// exception (see the catch below).
				piepu.resetPgUpdReq();			//プログラムアップデート設定をリセットする
				//●ボタン1を変更：なし
				repaintBtn("", "", "");
				
				//●完了ダイアログを表示
				updateComment("プログラムアップデートが終了しました");
				// The restart message appears after every outcome, failures included, because the
				// reboot below follows unconditionally.
				setResultParam("<HTML>再起動します</HTML>",DISP_MODE.Label);
				setPaneMainResult(ACT_MODE_RET, true);
				
				//ダイアログ表示を待機
				Thread.sleep(5000L);

				//●実行を再起動
				logger.debug("プログラムアップデート（リモート）：再起動");
				ProcIfCmd pic = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
				// Unlike the local dialog, a failed reboot command is not reported here.
				pic.cmdExeReboot();
				
			}
		}catch(Exception e){
			logger.error("処理実行で例外発生：" + actMode, e);
			// An exception ends the update as a failure: while the request is still set, the
			// result is recorded and the request reset; the terminal is rebooted as after any
			// other outcome, so the buttonless dialog does not stay open.
			ProcIfExecPgUpd piepu = new ProcIfExecPgUpd(logger);
			// The check skips recording when the exception came after resetPgUpdReq had already
			// run, so a handled result is not overwritten.
			if(piepu.existPgUpdReq()){
				piepu.setPgUpdRet(piepu.getPgUpdType(piepu.getPgUpdReq()), new Date(), "プログラムアップデートで内部異常が発生しました。［" + e + "］");
				piepu.resetPgUpdReq();
			}
			new ProcIfCmd(gtr.getConfigXmlProc(), logger).cmdExeReboot();
		}
		
		// Every path returns null.
		return null;
	}
}
