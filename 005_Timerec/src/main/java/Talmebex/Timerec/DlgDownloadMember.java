/*
 * Downloads the employee master from a dialog that shows progress while the download runs. The
 * constructor passes "PROGRESS", the mode actCmd handles, to InpDlgAction and shows the dialog as
 * a blocking call. On the worker thread, actCmd first checks the shared status to see whether a
 * background download is already running. If none is, it hands the progress holder idap to a new
 * ComProc, runs the full or the simple download, and turns the returned string into a comment, a
 * result text and the next mode. checkActBtn1 accepts any mode without extra work.
 */
package Talmebex.Timerec;

import Talmebex.Util.ComProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.InpDlgAction;

import java.util.List;

//**************************************************************************
//**ダウンロード社員マスタダイアログ
//**************************************************************************
public class DlgDownloadMember extends InpDlgAction{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Supplies the configs, audio, screen control and logger to the parent, and the shared status
	 * checked before each download.
	 */
	GnTimeRec gtr = null;
	
	ComProc procCom = null;

	//********************
	//*ダウンロード社員マスタダイアログ
	//********************
	public DlgDownloadMember(GnTimeRec gtr, String trgDlg){
		
		//親クラスの初期化
		super(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
				"社員マスタダウンロード",
				"社員マスタダウンロード中・・・",
				"", "",		//アクションが始まったらボタン削除
				"", gtr.getAudio(), gtr.getScreenCtrl(),
				"PROGRESS", gtr.getLogger());
		
		this.gtr = gtr;
		
		//ダイアログ表示（ブロッキングコール）
		dispActDialog(true);
	}
	
	//****************************************
	//*【実装】アクション処理（ワーカースレッド）
	//****************************************
	//動作選択のコード
	final String ACT_MODE_RET = "RET";
	/**
	 * ERRRET marks every failure and the busy case; RET is set only after a download that returned
	 * an empty string.
	 */
	final String ACT_MODE_ERRRET = "ERRRET";
	
	protected List<String> actCmd(final String actMode){
		try{
			// Only "PROGRESS" does any work; any other mode falls straight through to the null
			// return.
			if(actMode.equals("PROGRESS")){
				//バックグランドプロセスによる社員マスタＤＬが行われていないか確認
				if(!gtr.getGtrStatusCom().getComMemberDL()){
					//連携プロセスのインスタンス生成
					ComProc procCom = new ComProc(gtr.getConfigXmlTerm(), gtr.getConfigXmlSys(),
										gtr.getConfigXmlProc(), logger);
					//進捗スレッドのデータ取得先に連携プロセスを設定
					idap.resetValue();
					// The cleared progress holder is attached so the progress thread reads this
					// download, and clrProgress detaches it once the call returns, whatever the
					// result.
					procCom.setProgress(idap);
					
					//社員マスタ・ダウンロード
					String dlRet = null;
					// A MasterFormat value of "0" selects the full download; any other value
					// selects the simple one.
					if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MasterFormat).value.equals("0")){
						dlRet = procCom.sendMemberDL("AsyncCom");
					}else{
						dlRet = procCom.sendSimpleMemberDL("AsyncCom");
					}
					procCom.clrProgress();
					// A null result is a failure, so the error code and extended message are taken
					// from ComProc rather than from the result string.
					if(dlRet == null){
						logger.error("社員マスタＤＬに失敗");
						//●エラーダイアログを表示
						updateComment("社員マスタダウンロードが失敗しました");
						setResultErrParam(procCom.getErrCode(), procCom.getResult().getMsgEx(),
								  			DISP_MODE.TextArea);
						setPaneMainResult(ACT_MODE_ERRRET, true);		//画面遷移先を指示
						repaintBtn("ＯＫ", "", "");
					}else if(!dlRet.isEmpty()){
						//●エラーの処理
						if(dlRet.indexOf("@PAGENOTFOUND@") >= 0){
							updateComment("社員マスタダウンロードが失敗しました");
							setResultParam("<HTML>機能が未実装です<br>サポートセンターにお問い合わせください</HTML>",
										  DISP_MODE.Label);
							setPaneMainResult(ACT_MODE_ERRRET, true);		//画面遷移先を指示
							repaintBtn("ＯＫ", "", "");
						}else if(dlRet.indexOf("サーバエラー") == -1){
							logger.error("社員マスタＤＬに失敗（サーバエラー）");
							updateComment("社員マスタダウンロードが終了しました");
							setResultParam(dlRet, DISP_MODE.TextArea);
							setPaneMainResult(ACT_MODE_ERRRET, true);		//画面遷移先を指示
							repaintBtn("ＯＫ", "", "");
						}else{
							logger.error("社員マスタＤＬに失敗（サーバエラー）");
							updateComment("社員マスタダウンロードが失敗しました");
							setResultErrParam(dlRet, DISP_MODE.TextArea);
							setPaneMainResult(ACT_MODE_ERRRET, true);		//画面遷移先を指示
							repaintBtn("ＯＫ", "", "");
						}
					}else{
						//●ボタン1を変更：ＯＫ
						repaintBtn("ＯＫ", "", "");
						//●完了ダイアログを表示（エラー無し）
						updateComment("社員マスタダウンロードが成功しました");
						setResultParam("",DISP_MODE.Label);
						// Only an empty string counts as success.
						setPaneMainResult(ACT_MODE_RET, true);		//画面遷移先を指示
					}
				}else{
					// A download already running in the background is reported without starting a
					// second one.
					logger.error("社員マスタＤＬの送信中");
					//●ボタン1を変更
					repaintBtn("ＯＫ", "", "");
					//●完了ダイアログを表示（エラー：バックグランドプロセスで実行中）
					updateComment("社員マスタダウンロードを実施中です");
					setResultParam("",DISP_MODE.TextArea);
					setPaneMainResult(ACT_MODE_ERRRET, true);
				}
			}
		}catch(Exception e){
			// An exception is only logged; the method still returns null.
			logger.error("処理実行で例外発生：" + actMode, e);
		}
		
		return null;
	}
	
	//***************************************************************************
	//*【実装】ボタン１パネル入力チェック（各動作の実装）
	//***************************************************************************
	@Override
	protected RetInpCheck checkActBtn1(final String actMode){

		// Both branches are empty, so OK returns PROC_OK for every mode.
		if(actMode.equals(ACT_MODE_RET)){
		}else if(actMode.equals(ACT_MODE_ERRRET)){
		}
		
		return RetInpCheck.PROC_OK;
	}
	
}
