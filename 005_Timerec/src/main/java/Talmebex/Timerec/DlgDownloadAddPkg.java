/*
 * Installs add-on packages after the user confirms, then offers a reboot. The dialog opens in the
 * CHECK mode with Cancel and OK. OK (button 2) switches to DEFAULT, where actCmd installs each
 * listed package still flagged "OFF" by running install, check and activate steps. The first
 * failing step stops the loop. Finding no package to install is also shown as an error. Success
 * leads to the RET screen, where button 1 sends the reboot command.
 */
package Talmebex.Timerec;

import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;
import Talmebex.Util.ProcIfCmd;

import java.util.List;

public class DlgDownloadAddPkg extends InpDlgAction {
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr=null;
	
	/**
	 * パッケージ追加ダイアログ
	 * @param gtr	タイムレコーダーMain
	 * @param trgDlg	呼び出し元ダイアログアクション名
	 */
	public DlgDownloadAddPkg(GnTimeRec gtr,String trgDlg){
		super(gtr.getConfigXmlSys(),gtr.getConfigXmlProc(),
				"パッケージ追加","<HTML>パッケージを追加します<br>よろしいですか？</HTML>","キャンセル","ＯＫ","",
				gtr.getAudio(),gtr.getScreenCtrl(),"CHECK",gtr.getLogger());
		
		this.gtr=gtr;
		//確認画面の注意事項
		setResultParam("<HTML>この機能を実行する場合、"
				+"本機がインターネットに接続できる環境にある必要がございます。</HTML>",DISP_MODE.Label);
		//自動実行
		dispActDialog(true);
	}
	
	
	final String ACT_MODE_EXEC="EXEC";
	final String ACT_MODE_RET="RET";
	final String ACT_MODE_ERRRET="ERRRET";

	/**	1画面に対する処理を実行メソッド
	 * @param p_actMode	actMode
	 * */
	@Override
	protected List<String> actCmd(String p_actMode){
		try{
			if(p_actMode.equals("DEFAULT")){
				ProcIfCmd pic=new ProcIfCmd(cxp,logger);
				String result="";
				int insCount=0;
				
				// In each entry, [0] is the name used in messages, [1] is the argument for the
				// package commands, and [2] is the state flag; only entries flagged "OFF" are
				// processed.
				for(String[] info:gtr.getAddPkgInfoList()){
					logger.info("追加パッケージ情報("+info[0]+","+info[1]+","+info[2]+")");
					if(!info[2].equals("OFF")){
						continue;
					}
					//インストール処理
					if(!pic.cmdPkgInsEndWait(info[1])){
						logger.error("インストールの実行失敗");
						result="パッケージダウンロード失敗:"+info[0];
						break;
					}
					// Waits one second between the install step and the status check.
					Thread.sleep(1000);

					// An empty status string counts as a failed install.
					String retStr=pic.cmdPkgChkEndWait(info[1]);
					if(retStr.isEmpty()){
						logger.error("インストール状態を確認失敗");
						result="パッケージインストール失敗:"+info[0];
						break;
					}
					
					if(!pic.cmdPkgActEndWait(info[1])){
						//インストール後処理
						logger.error("パッケージを有効化失敗");
						result="パッケージ有効化失敗:"+info[0];
						break;
					}
					// Sets the flag in the entry array itself, so a later pass over the same
					// entries skips this package.
					info[2]="ON";
					insCount++;
				}
				// The failure message is checked before the count, so a run that installed some
				// packages but then failed is still shown as an error.
				if(!result.isEmpty()){
					logger.error("パッケージ追加失敗");
					//エラー画面を表示
					repaintBtn("ＯＫ","","");
					updateComment("パッケージ追加に失敗しました");
					setResultParam("エラー詳細："+result,DISP_MODE.TextArea);
					setPaneMainResult(ACT_MODE_ERRRET,true);
					return null;
				}
				// Reached when no entry was flagged "OFF".
				if(insCount==0){
					logger.error("パッケージ追加失敗");
					//エラー画面を表示
					repaintBtn("ＯＫ","","");
					updateComment("パッケージ追加に失敗しました");
					setResultParam("エラー詳細："+"追加パッケージなし",DISP_MODE.TextArea);
					setPaneMainResult(ACT_MODE_ERRRET,true);
					return null;
				}
				repaintBtn("ＯＫ","","");
				updateComment("パッケージ追加に成功しました");
				setResultParam("<HTML>パッケージを追加しました<br><br>再起動します</HTML>",DISP_MODE.Label);
				setPaneMainResult(ACT_MODE_RET,true);
				//再起動はRET画面でＯＫ押下時に行う
				return null;
			}
		}
		catch (Exception e) {
			logger.error("処理実行で例外発生："+p_actMode,e);
		}
		return null;
	}


	
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String p_actMode) {
		// In CHECK, button 1 is Cancel and simply ends the dialog.
		if(p_actMode.equals("CHECK")){
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		if(p_actMode.equals(ACT_MODE_RET)){
			//待機画面を表示して再起動する
			repaintBtn("","","");
			updateComment("シャットダウン中・・・");
			//メッセージを修正
			setResultParam("しばらくお待ちください",DISP_MODE.Label);
			setPaneMainResult(ACT_MODE_RET,true);
			//再起動
			ProcIfCmd pic=new ProcIfCmd(gtr.getConfigXmlProc(),logger);
			// If the reboot command fails, an error dialog is shown. Either way PROC_OK_NOCLS is
			// returned, leaving this dialog open on the waiting message.
			if(!pic.cmdExeReboot()){
				gtr.dispDlg("エラー", "<HTML>リブート要求コマンドの実行に失敗しました。</HTML>", 0, false,1);
			}
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		}
		if(p_actMode.equals(ACT_MODE_ERRRET)){
			//パッケージエラー（ＯＫが押された場合）
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		return InpDlgBase.RetInpCheck.PROC_OK;
	}
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn2(String p_actMode) {
		// OK on the confirmation screen clears the buttons and switches to DEFAULT, the mode whose
		// actCmd branch does the installing.
		if(p_actMode.equals("CHECK")){
			repaintBtn("","","");
			updateComment("パッケージ追加中・・・");
			setActionParam(PARAM_MODE.Default,"","");//無処理(遷移のみ)
			setPaneMainAction("DEFAULT",true);
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		}
		return InpDlgBase.RetInpCheck.PROC_OK;
	}
	
}
