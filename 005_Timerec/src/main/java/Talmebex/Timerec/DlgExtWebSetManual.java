/*
 * Asks for confirmation, then launches the configured web-settings program and keeps it running
 * until the user presses the end button. In the initial CHECK mode the OK button clears any old
 * stop-request file and switches the dialog to EXEC. actCmd in EXEC starts the program and polls
 * fStop. The end button in EXEC writes the stop-request file, waits for the process to exit, and
 * then sets fStop. The process and fStop fields are the state shared between these two paths.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlProc;
import Talmebex.Util.InpDlgAction;
import Talmebex.Util.ProcIf;
import Talmebex.Util.ProcIfCmd;
import Talmebex.Util.ProcIfWatch3;

import java.util.List;

public class DlgExtWebSetManual extends InpDlgAction {


	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;
	/**
	 * Set by actCmd when the program is started and waited on by checkActBtn1; it stays null if
	 * the launch returned nothing.
	 */
	Process process = null;
	/**
	 * Set to true only in checkActBtn1 after the process has exited; the polling loop in actCmd
	 * ends on it.
	 */
	boolean fStop = false;

	public DlgExtWebSetManual(GnTimeRec gtr, final String trgDlg) {

		super(
				gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
				"リモート接続",
				"<HTML>リモート接続を開始します<br>よろしいですか？</HTML>",
				"キャンセル", "ＯＫ", "",
				gtr.getAudio(),
				gtr.getScreenCtrl(),
				"CHECK",
				gtr.getLogger()
				);

		this.gtr = gtr;
		dispActDialog(true);
	}

	final String ACT_MODE_EXEC = "EXEC";
	final String ACT_MODE_RET = "RET";
	final String ACT_MODE_ERRRET = "ERRRET";

	@Override
	protected List<String> actCmd(final String actMode) {

		try {

			if ( actMode.equals(ACT_MODE_EXEC) ) {

				String result = "";

				ConfigXmlProc cxp = gtr.getConfigXmlProc();

				logger.info("プログラム起動 開始");
				// Only STARTUP entries with id WebServ are run; if there is no such entry the loop
				// does nothing, result stays empty and no error is shown.
				List<ConfigXmlProc.ProgramInfo> lPi = cxp.getProgramInfoLst("STARTUP");
				for ( ConfigXmlProc.ProgramInfo procInfo : lPi ) {
					if (procInfo.id.equals("WebServ") == false) {
						logger.info("Web設定以外：" + procInfo.id);
						continue;
					}
					ProcIfCmd pic = new ProcIfCmd(cxp, logger);
					String existWebSrv = pic.cmdChkWebSrv();

					// A non-empty reply from cmdChkWebSrv is treated as a bad starting state, so
					// nothing is launched and the error path below runs.
					if ( existWebSrv.equals("") == false ) {
						logger.error("Web設定の起動に失敗");
						result = "リモード接続開始状態不正";
						break;
					}
					ProcIf pif = new ProcIf(logger);
					String[] command = pif.createExeString(cxp, procInfo.type, procInfo.act);
					process = pif.execute(command);
					if (process == null) {
						logger.error("Web設定の起動に失敗");
						result = "リモード接続開始失敗";
						break;
					}
					logger.info("Web設定の終了指示を待つ");
					// Checks fStop every 500 ms; it exits when checkActBtn1 sets the flag after
					// the process ends, or through an exception such as an interrupted sleep.
					while (true) {
						if (fStop) {
							logger.info("Web設定の終了指示を検知");
							break;
						}
						Thread.sleep(500);
					}
					// Leaves after the first WebServ entry, so at most one process is launched per
					// EXEC.
					break;
				}
				if ( result.equals("") == false ) {
					logger.error("Web設定の開始に失敗");
					// A single OK button in ERRRET mode is handled by checkActBtn1, which closes
					// the dialog.
					repaintBtn("ＯＫ","","");
					updateComment("リモート接続の開始に失敗しました");
					setResultParam("エラー詳細：" + result,
							InpDlgAction.DISP_MODE.TextArea);
					setPaneMainResult(ACT_MODE_ERRRET, true); 
					return null;
				}


				return null;
			}

		}
		catch(Exception e) {
			logger.error("処理実行で例外発生：" + actMode, e);
		}
		return null;
	}

	@Override
	protected RetInpCheck checkActBtn1(final String actMode) {


		if ( actMode.equals("CHECK") == true ) {
			//次のアクション：なし（失敗）
			return RetInpCheck.PROC_OK;
		}

		if ( actMode.equals(ACT_MODE_EXEC) ) {
			try {
				logger.info("実行中：終了");
				ProcIfWatch3 wsm = new ProcIfWatch3(logger);
				wsm.setWatchPath(gtr.getGnBase().getGnTempPath());
				// The stop request is a file named web_set_stop.txt in the temp path; checkActBtn2
				// deletes the same file before each start, so only a request made during this run
				// is present.
				wsm.setWatchTarget("web_set_stop.txt");
				wsm.makeStopReqFile();
				logger.info("Web設定の終了を待つ");
				// Blocks until the launched program exits and only then sets fStop, so the loop in
				// actCmd finishes after the process is gone.
				process.waitFor();
				logger.info("Web設定の終了を検知");
				fStop = true;
			}
			catch(Exception e) {
				logger.error("停止指示失敗：" + e.getMessage());
			}
			//次のアクション：戻る
			setPaneMainAction(ACT_MODE_RET, true); 
			return RetInpCheck.PROC_OK;
		}

		if ( actMode.equals(ACT_MODE_ERRRET) == true ) {
			//次のアクション：なし
			return RetInpCheck.PROC_OK;
		}


		//次のアクション：なし（失敗）
		return RetInpCheck.PROC_OK;

	}

	@Override
	protected RetInpCheck checkActBtn2(final String actMode) {

		if ( actMode.equals("CHECK") == true ) {

			ProcIfWatch3 wsm = new ProcIfWatch3(logger);
			wsm.setWatchPath(gtr.getGnBase().getGnTempPath());
			wsm.setWatchTarget("web_set_stop.txt");
			wsm.deleteStopReqFile();
			
			// The first button becomes the end button, so in EXEC mode a press reaches
			// checkActBtn1, which sends the stop request.
			repaintBtn("終了","","");
			updateComment("リモート接続中・・・");
			setActionParam(InpDlgAction.PARAM_MODE.Other,
					"電源を切らないでください");

			//次のアクション：実行
			setPaneMainAction(ACT_MODE_EXEC, true); 

			/* 初回チェックの場合は画面を閉じない */
			return RetInpCheck.PROC_OK_NOCLS;
		}

		//次のアクション：なし（失敗）
		return RetInpCheck.PROC_OK;
	}
}
