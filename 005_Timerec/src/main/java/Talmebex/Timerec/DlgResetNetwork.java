/*
 * Runs a network reconfiguration inside the shared action dialog framework: the constructor passes
 * the title, the progress text and the start mode DEFAULT, and exec shows the dialog. actCmd
 * handles DEFAULT by applying IP and wireless settings read from the terminal configuration.
 * Success closes the dialog, while a failure or an exception switches it to an error result with
 * an OK button. status carries the outcome, which getCheckResult returns.
 */
package Talmebex.Timerec;

import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;
import Talmebex.Util.ProcIfCmdNet;

import java.util.List;

public class DlgResetNetwork extends InpDlgAction {

	private static final long	serialVersionUID	= 1L;

	GnTimeRec		gtr		= null;	
	
	static final int RESET_OK = 0;
	static final int RESET_NG = -1;
	int status = RESET_OK;
	/**
	 * Returns RESET_OK (0) or RESET_NG (-1); the value stays RESET_OK until an attempt fails.
	 */
	public int getCheckResult(){return status;}

	public DlgResetNetwork(GnTimeRec gtr, String trgDlg) {
		super(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), "ネットワーク設定", "ネットワーク設定の再設定中・・・"
				, "", "", "", gtr.getAudio(), gtr.getScreenCtrl(), "DEFAULT", gtr.getLogger());

		this.gtr = gtr;

	}

	///////////////////////////////////////////////////////////////////////////
	// 表示
	public void exec() {
		
		// 自動画面表示
		dispActDialog(true);

	}

	///////////////////////////////////////////////////////////////////////////
	// 動作モード
	final String	ACT_MODE_RET			= "RET";		// 戻る
	final String	ACT_MODE_ERRRET			= "ERRRET";		// エラー戻る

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

				// Both parameter sets are built from the same terminal configuration that
				// ProcIfCmdNet is constructed with.
				ProcIfCmdNet picn = new ProcIfCmdNet(gtr.getConfigXmlProc(), gtr.getConfigXmlTerm(), gtr.getConfigXmlSys(),  logger);

				// すべてのIPアドレスを再設定
				ProcIfCmdNet.ParamIP pip = picn.setPip(gtr.getConfigXmlTerm());
				ProcIfCmdNet.ParamWlan pw = picn.setPw(gtr.getConfigXmlTerm());
				// On success the dialog waits 2 seconds so the progress message stays visible,
				// then closes without a result screen.
				if(picn.setIpAddress(pip, pw)){
					// ネットワーク再設定成功
					Thread.sleep(2000);	// 2秒待機
					status = RESET_OK;
					dispose();
					return null;
				}

				// エラー処理
				repaintBtn("ＯＫ", "", "");
				updateComment("ネットワーク再設定に失敗しました");
				setResultParam("エラー詳細：" + picn.getResult().getMsg(), DISP_MODE.TextArea);
				// ERRRET is the mode that checkActBtn1 maps back to RESET_NG.
				setPaneMainResult(ACT_MODE_ERRRET, true);
				status = RESET_NG;
				return null;

			}

			// Any mode other than DEFAULT does nothing here.
			return null;
		} catch (Exception e) {
			logger.error("処理実行で例外発生：" + actMode, e);
			// After an exception, the error result is shown and status is set to RESET_NG.
			repaintBtn("ＯＫ", "", "");
			updateComment("ネットワーク再設定に失敗しました");
			setResultParam("エラー詳細：" + e, DISP_MODE.TextArea);
			setPaneMainResult(ACT_MODE_ERRRET, true);
			status = RESET_NG;
			return null;
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// オーバーライド関数：実行結果による制御
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String actMode) {

		// Maps the result mode to status and always returns PROC_OK, so neither mode blocks the
		// button.
		if(actMode.equals(ACT_MODE_RET)){
			status = RESET_OK;
		}else if(actMode.equals(ACT_MODE_ERRRET)){
			status = RESET_NG;
		}
		return InpDlgBase.RetInpCheck.PROC_OK;

	}

}
