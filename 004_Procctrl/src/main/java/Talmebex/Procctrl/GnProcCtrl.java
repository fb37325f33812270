/*
 * Supervisor process: it loads system, program and terminal configuration, applies SSH and network
 * settings, and launches each STARTUP program as a child process. It then blocks while watcher
 * threads look for restart, power-off or failure signals. The constructor runs the whole sequence
 * through the inner GnProcCtrlProc, whose threads share the status field and coordinate through
 * the synchronized waitEvents, notifyEvents and setStatus on that instance. When watching ends it
 * shows a closing screen, issues the end order, waits for every child and then, on a release
 * Raspbian build, shuts down or reboots the OS according to status. Fatal steps go through
 * aboutProc, which ends the children and exits with code 1.
 */
package Talmebex.Procctrl;

import Talmebex.GnBase;
import Talmebex.GnResult;
import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.LogOut;
import Talmebex.Util.ProcIf;
import Talmebex.Util.ProcIfCmd;
import Talmebex.Util.ProcIfCmdNet;
import Talmebex.Util.ProcIfExecPgUpd;
import Talmebex.Util.ProcIfWatch2;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class GnProcCtrl {
	
//----------------------------------------------------------------------			
	enum enumStat{
		/**
		 * Lifecycle of the supervisor: ready until WatchRun sets start, then one of restart_wait,
		 * shutdown_wait or error_end chosen by a watcher thread through setStatus.
		 */
		ready,
		start,
		restart_wait,
		shutdown_wait,
		error_end,
	};
	
	// 環境情報
	GnBase gnBase = new GnBase();
	
	// ロガー
	public static LogOut logger = new LogOut(LogOut.LOG_LEVEL.ALL, "GnProcCtrl");
	public LogOut getLogger(){
		return(logger);
	}
		
	// 戻り値
	GnResult result = new GnResult();
	public GnResult getResult() {
		return result;
	}
	
	// プロセス監視状態
	ConfigXmlProc cxp = null;
	/**
	 * Stays ready if a power-off request stops the watch from ever starting; exeOsCmd then treats
	 * ready like shutdown.
	 */
	enumStat status = enumStat.ready;
	
	// フォアプロセス生存監視
	Process foreProcess = null;

	// 起動パラメタ
	static String initParam = "";
	String getInitParam() {
		return initParam;
	}
	
	//----------------------------------------------------------------------
	// Main
	public static void main(String[] args) {
		
		//----------------------------------------------------------------------
		// 起動パラメタ
		if (args.length >= 1) {
			// Only the first argument is kept; any further arguments are ignored.
			initParam = args[0];
			logger.info("init param：" + initParam);
		}
		
		//----------------------------------------------------------------------			
		// UTF-8 で出力する標準出力オブジェクトを作成
		try {
			PrintStream out;
			// The "gn-start" line is written through a UTF-8 stream so a reading parent process
			// gets a fixed encoding; if UTF-8 is unsupported, "gn-error" goes out on the default
			// stream and the process exits with 1.
			out = new PrintStream(System.out, true, "UTF-8");
		    out.println("gn-start");

		} catch (UnsupportedEncodingException e) {
			System.out.println("gn-error");
			logger.error("プロセス間Ｉ／Ｆの起動に失敗（プロセス異常終了）："	+e.getMessage(), e);
			System.exit(1);
		}
		
		//---------------------------------------------------------------------------
		logger.info("GnProcCtrl開始");
		// All work happens inside the constructor, and the run normally ends with System.exit, so
		// the closing log line is reached only if that sequence returns.
		new GnProcCtrl();
		logger.info("GnProcCtrl終了");
	}

	
	//----------------------------------------------------------------------
	// コンストラクタ
	public GnProcCtrl() {
		
		//----------------------------------------------------------------------			
		// 開始トレース
		GnUtil.procTrace(gnBase.getGnLogPath(), "GnProcCtrl", "START");

		//---------------------------------------------------------------------------
		try {
			// Any exception that escapes the main sequence, including one from a step that has no
			// error check of its own, lands in the catch below and ends the process with code 1
			// without the cleanup in aboutProc.
			GnProcCtrlProc gpcp = new GnProcCtrlProc();
			gpcp.GnProcCtrlProcMain();
			
		} catch (Exception e) {
			logger.error("GnProcCtrlProcで予期せぬ異常が発生："+e.getMessage(), e);
			System.exit(1);	
		}
	}
	
//----------------------------------------------------------------------			
//----------------------------------------------------------------------			
	class GnProcCtrlProc {
		
		/**
		 * Every child started by the launch loop is added here; the normal path waits on each in
		 * order and aboutProc ends each one.
		 */
		List<Process> processLst = new ArrayList<Process>();
		ProcIf pif = new ProcIf(logger);
		
		//----------------------------------------------------------------------
		// メイン処理
		public void GnProcCtrlProcMain() {
			logger.info("GnProcCtrlProcMain開始");

			//----------------------------------------------------------------------			
			// システム情報の取得
			int ret = 0;
			ConfigXmlSys cxs = new ConfigXmlSys(logger);
			// A nonzero return is fatal; aboutProc exits, so the later steps never run on a failed
			// configuration read.
			ret = cxs.getSystemInfo();
			if (ret!=0){
				result = cxs.getResult();
				logger.error("システム情報の取得に失敗（プロセス異常終了）");
				aboutProc("システム情報の取得に失敗しました。強制終了します。"+result.getMsgEx());
			}
			
			//----------------------------------------------------------------------			
			// プロセス間Ｉ／Ｆの初期化
			if (pif.procifInit() < 0) {
				result.setResult(-1, "プロセス間Ｉ／Ｆの初期化に失敗（プロセス異常終了）", "00401", "01");
				logger.error(result.getMsgEx());
				aboutProc("プロセス間Ｉ／Ｆの初期化に失敗しました。強制終了します。"+result.getMsgEx());
			}
			
			//----------------------------------------------------------------------			
			// 停電チェック
			if (pif.procifIsPowerOff() == 1) {
				logger.error("パワーオフ要求あり。起動処理を中断します。");
				exeOsCmd(enumStat.shutdown_wait);
				System.exit(0);
			}
			
			//----------------------------------------------------------------------			
			logger.debug("システム情報更新ファイルの削除");
			// Update-request files are cleared before any child starts, so only requests made
			// during this run are seen.
			cxs.deleteSysFileUpd();
			// プログラムアップデート要求ファイルをリセットする。
			ProcIfExecPgUpd piepu = new ProcIfExecPgUpd(logger);
			logger.debug("プログラムアップデート要求ファイルの削除");
			piepu.resetPgUpdReq();			
			
			//----------------------------------------------------------------------			
			// プログラム構成情報
			// ・プログラム構成情報の取得（構成ファイル）
			cxp = new ConfigXmlProc(logger);
			ret = cxp.getProgramInfo();
			if (ret!=0){
				result = cxp.getResult();
				logger.error("プログラム構成の取得に失敗（プロセス異常終了）");
				aboutProc("プログラム構成の取得に失敗しました。強制終了します。"+result.getMsgEx());
			}
			
			//----------------------------------------------------------------------			
			// 端末情報
			ConfigXmlTerm cxt = new ConfigXmlTerm(logger);
			ret = cxt.getTermInfo();
			if (ret!=0){
				result = cxt.getResult();
				logger.error("端末情報の取得に失敗（プロセス異常終了）");
				aboutProc("端末情報の取得に失敗しました。強制終了します。"+result.getMsgEx());
			}
			
			//----------------------------------------------------------------------			
			// ＳＳＨの停止／起動
			// 起動パラメタが "1" の場合は停止しない
			String param = getInitParam();
			logger.debug("StopSSH:" + param);
			boolean fSshStop = true;	
			// SSH is left alone only when the first start argument is exactly "1"; any other
			// value, or no argument (the empty default), stops it.
			if ( param != null ) {
				if ( param.equals("1") ) {
					logger.debug("StopSSH:NOT");
					fSshStop = false;
				}
			}
			if ( fSshStop ) {
				logger.debug("StopSSH:Stop Command");
				ProcIfCmd pic = new ProcIfCmd(cxp, logger);
				// OSを確認し、stretch の場合は 1、それ以外は 0 を渡す
				logger.debug("osVersion:"+gnBase.osVersion.toString()); 
				// The second argument is "1" only when GnBase reports stretch; every other OS
				// passes "0".
				String osVer = "0";
				if (gnBase.osVersion==GnBase.enumOS.stretch) {
					osVer = "1";
				}
				pic.cmdSetSSH("0", osVer);				// 1:Active
			}
			
			//----------------------------------------------------------------------			
			// ネットワーク情報の設定
			try {
				// Network failures are only logged; start-up continues with whatever network state
				// the system already had.
				ProcIfCmdNet picn = new ProcIfCmdNet(cxp, cxt, cxs, logger);
				ProcIfCmdNet.ParamIP pip = picn.setPip(cxt);
				ProcIfCmdNet.ParamWlan pw   = picn.setPw(cxt);
				// ＩＰレイヤ・アドレスの設定
				picn.setIpAddress(pip, pw);
				// ネットワーク設定反映
				Thread.sleep(gnBase.mSEC(2));
				picn.cmdRestartNetwork();
				
			} catch(Exception e) {
				logger.error("ネットワーク情報システム反映に失敗");
			}
					
			//----------------------------------------------------------------------			
			// Web設定手動モード(0:OFF/1:ON)の取得
			String typeWebSetManual = "0";
			ConfigXmlTerm.TermInfo si = null;
			// Without an ExtWebSetManual entry the mode stays "0", so WebServ is launched.
			si = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.ExtWebSetManual);
			if (si != null) {
				typeWebSetManual =  si.value;
			}
			logger.debug("Web設定手動モード(0:OFF/1:ON) の取得:" + typeWebSetManual);

			//----------------------------------------------------------------------			
			// サブプロセス起動
			logger.info("プログラム起動 開始");
			// Programs start in the order the list returns; a type other than "jar" or "sh" gets a
			// command line built but is never run or tracked.
			List<ConfigXmlProc.ProgramInfo> lPi = cxp.getProgramInfoLst("STARTUP");
			for (ConfigXmlProc.ProgramInfo procInfo : lPi) {
				
				// Web設定処理のプロセス
				if (typeWebSetManual.equals("1")) {
					if (procInfo.id.equals("WebServ")) {
						logger.info("Web設定手動モードの為、Web設定を起動しない。");
						continue;
					}
				}
				
				// コマンドライン編集
				String[] command = pif.createExeString(cxp, procInfo.type, procInfo.act);
				
				// メイン(.jar)
				if (procInfo.type.equals("jar")) {
					
					// プロセスの起動
					Process process = pif.execute(command);
					// aboutProc ends the process, so a null Process is never added to processLst.
					if (process == null) {
						result = pif.getResult();
						logger.error("プロセス起動に失敗しました。"+gnBase.getGnClassPath()+procInfo.act);
						aboutProc("プロセス起動に失敗しました。強制終了します。"+result.getMsgEx());
					}
					// If several programs are marked "fore", the last one started is the one
					// watched.
					if (procInfo.att.equals("fore")) {
						foreProcess = process;
					}
					//----------------------------------------------------------------------			
					// プロセス終了待ちリストに登録
					processLst.add(process);
				}
				
				// Shell(.sh)
				if (procInfo.type.equals("sh")) {
					
					// プロセスの起動
					Process process = pif.executeSH(true, command);
					if (process == null) {
						result = pif.getResult();
						logger.error("プロセス起動(SH)に失敗しました。"+gnBase.getGnClassPath()+procInfo.act);
						aboutProc("プロセス起動(SH)に失敗しました。強制終了します。"+result.getMsgEx());
					}
					//----------------------------------------------------------------------			
					// プロセス終了待ちリストに登録
					processLst.add(process);
				}
			}
			
			
			//----------------------------------------------------------------------			
			// プロセス状態監視
			// ・コマンド実行エラー処理
			// ・パワーオフ／リセット要求
			// ・Foreground（拠点系）起動プロセス生存監視
			logger.info("状態監視 開始");
			// 停電チェック
			if (pif.procifIsPowerOff() != 1) {
				//----------------------------------------------------------------------			
				// プロセス状態監視：WatchForeProc
				// ・Foreground（拠点系）起動プロセス生存監視
				WatchForeProc wfp = new WatchForeProc();
				// Started before WatchRun sets status to start; run only reads status after
				// foreProcess.waitFor returns.
				wfp.start();
				
				//----------------------------------------------------------------------			
				// プロセス状態監視：パワーオフ
				// 再起動監視
				WatchRun();
				// Only error_end is fatal here; restart_wait and shutdown_wait continue to the
				// normal ending and decide the OS command.
				if (status == enumStat.error_end) {
					logger.error("状態監視で異常発生");
					aboutProc("状態監視で異常発生しました。強制終了します。"+result.getMsgEx());
				}
				//----------------------------------------------------------------------
				// プロセス状態監視終了
			}
			
			//----------------------------------------------------------------------			
			// 終了メッセージ表示と終了指示
			Process proc_end = dispProcessing();
			if ((pif.procifEndOrder()) == -1) {
				result = pif.getResult();
				logger.error("終了指示に失敗");
				aboutProc("");
			}

			//----------------------------------------------------------------------			
			// サブプロセス終了待ち
			try {
				// Waits in list order; each exit code is only logged and does not change status or
				// the exit code of this process.
				for (Process proc : processLst) {
					int result = proc.waitFor();
					logger.info("プロセス終了(" + proc.toString() + ")：" + result);
				}
			} catch(InterruptedException e) {
				result.setResult(-2, "プロセス終了待ちで例外発生："+e.getMessage(), "00401", "01");
				logger.error(result.getMsgEx(), e);
				aboutProc("");
			}
			//------------------------------------------------------------------77--
			// 終了トレース
			GnUtil.procTrace(gnBase.getGnLogPath(), "GnProcCtrl", "END-0");
			// With status restart_wait this reboots; with shutdown_wait, ready or start it shuts
			// down (release Raspbian builds only).
			exeOsCmd(status);
			pif.exitProc(proc_end, "GnProcessing");
			System.exit(0);
		}
		
		//----------------------------------------------------------------------
		// 強制終了処理
		void aboutProc(String msg) {
			//----------------------------------------------------------------------			
			// 終了指示
			if ((pif.procifEndOrder()) == -1) {
				logger.error("強制終了時の終了指示に失敗");
			}
			
			//----------------------------------------------------------------------			
			// 終了メッセージ表示
			Process proc_end = null;
			// Callers that pass the empty literal, as the end-order and wait-failure paths do,
			// skip both the message and the closing screen.
			if (msg != "") {
				Process proc_msg = dispMessage(msg, false);
				try {
					// Blocks until the message window is closed, so the OS halt below waits for
					// it.
					proc_msg.waitFor();
				} catch (Exception e) {
					// 無視
					logger.error("メッセージフレーム終了待ちで例外発生："+e.getMessage(), e);
				}
				proc_end = dispProcessing();
			}
			if (processLst.size() != 0)
				//----------------------------------------------------------------------			
				// 全サブプロセス終了
				for (Process proc : processLst) {
					// The empty second argument is passed for every child, while the closing
					// screen is ended with "GnProcessing".
					pif.exitProc(proc, "");
				}
			
			//======================================================================
			// 強制終了表示
			logger.error("起動済みプロセスを強制終了");
			//------------------------------------------------------------------77--
			// 終了トレース
			GnUtil.procTrace(gnBase.getGnLogPath(), "GnProcCtrl", "END-10");
			// Always requests a halt, never a reboot, whatever status a watcher set.
			exeOsCmd(enumStat.shutdown_wait);
			if (proc_end != null){
				pif.exitProc(proc_end, "GnProcessing");
			}
			System.exit(1);
		}
		
		//----------------------------------------------------------------------
		// メッセージファイルを使ったメッセージ表示
		Process dispMessage(String msg) {
			return(pif.execute(gnBase.getMessage(msg, "確認")));
		}
		/**
		 * mode false passes an empty second argument to GnBase.getMessage, while true passes the
		 * same "確認" as the one-argument form.
		 */
		Process dispMessage(String msg, boolean mode) {
			if (mode == false) {
				return(pif.execute(gnBase.getMessage(msg, "")));
			} else {
				return(pif.execute(gnBase.getMessage(msg, "確認")));
			}
		}
		//----------------------------------------------------------------------
		Process dispProcessing() {
			return(pif.execute(gnBase.getProcessing("終了中です。しばらくお待ちください。", "1")));
		}
		
		//----------------------------------------------------------------------
		// sudo shutdown -h now / sudo reboot（ラズビアンPFのみ）
		void exeOsCmd(enumStat sts) {
			// Outside a release build, or on any environment other than Raspbian, nothing runs and
			// the caller just exits.
			if (gnBase.dgMode == GnBase.enumDg.release) {
				if (gnBase.envMode == GnBase.enumEnv.Raspbian) {
					if(sts==enumStat.shutdown_wait){
						pif.execute("sudo", "shutdown", "-h", "now");
					}else if(sts==enumStat.restart_wait){
						pif.execute("sudo", "reboot");
					}else{
						// エラー終了(通常ありえない)
						pif.execute("sudo", "shutdown", "-h", "now");
					}
					
				}
			}
		}	
		//----------------------------------------------------------------------
		// 監視スレッドの待ち合わせ機構
		
		//----------------------------------------------------------------------
	    // 監視スレッド完了待ち
	    public synchronized void waitEvents( ){
	        try  {
	            // Loops instead of waiting once, so a wake-up while status is still start goes
	            // back to waiting; leaving start is what releases WatchRun.
	            while (status == enumStat.start) {
	                wait();
	            }
	        }catch( InterruptedException e ){
	            logger.error("監視スレッド完了待ちで例外発生："+e.getMessage(), e);          
	        }
	    }
	    
		//----------------------------------------------------------------------
	    // 処理開始指示（スレッド監視）
	    public synchronized void notifyEvents() {
	        // Wakes one waiting thread; only WatchRun's caller waits on this monitor.
	        notify();
	    }
		//----------------------------------------------------------------------
	    // 状態設定（排他制御）
	    public synchronized void setStatus(enumStat sts) {
	    	// error_end and shutdown_wait always win; restart_wait is accepted only while status
	    	// is start. Example: if the power-off thread has set shutdown_wait, a later
	    	// restart_wait from the restart thread is ignored and the OS halts.
	    	if(sts==enumStat.error_end) {
	    		status = sts;
	    	}else if(sts==enumStat.shutdown_wait) {
	    		status = sts;
	    	}else if (status == enumStat.start) {
	    		status = sts;
	    	}
	    }

		//----------------------------------------------------------------------
	    // 監視スレッド起動と終了待ち
	    private void WatchRun() {
	        logger.info("監視スレッド起動");
	        
	        // 監視スレッド定義
	        WatchReStarrt wrs = new WatchReStarrt();
	        WatchPowerOff wpo = new WatchPowerOff();

	        // 処理開始. 監視スレッド起動. 
	        status = enumStat.start;
	        wrs.start();
	        wpo.start();
	        
	        // 終了まで待ち合わせ...
	        waitEvents();
	        
	        // 処理終了. 監視スレッドの強制終了
	        wrs.interrupt();
	        wpo.interrupt();
	        
	        logger.info("監視スレッド起動（終了）");
	    }
	    
		//----------------------------------------------------------------------
	    // スレッド定義（再起動要求監視）
		class WatchReStarrt extends Thread {
	        public void run() {	        	
	        	ProcIfWatch2 inst = new ProcIfWatch2(logger);
	        	inst.setWatchPath(gnBase.getGnConfPath());
	        	inst.setWatchTarget(ProcIfWatch2.enumWatchMode.reStartReq);
	        	// A return of 0 from procifIsReStartReq neither ends the watch nor sets a status;
	        	// the loop calls inst.run again.
	        	while (status == enumStat.start) {
	    			logger.info("再起動要求（子プロセス）監視開始");
	        		inst.run();
	        		int ret = inst.procifIsReStartReq();
	        		if (ret == 1) {
	                	setStatus(enumStat.restart_wait);
	                	notifyEvents();
		    			logger.info("再起動要求（子プロセス）を検知");
	        			break;
	        		} else if (ret == -1) {
	        			// Copies the watcher's result so the error_end path in GnProcCtrlProcMain
	        			// can show its message.
	        			result = inst.getResult();
	        			logger.error("再起動要求 監視スレッド制御に失敗（プロセス異常終了）");
	                	setStatus(enumStat.error_end);
	                	notifyEvents();
	                	break;
	        		}
	        	}
    			logger.info("再起動要求（子プロセス）監視終了");
	        	
	        }
		}		
		//----------------------------------------------------------------------
	    // スレッド定義（パワーオフ要求監視）
		class WatchPowerOff extends Thread {
	        public void run() {
	        	ProcIfWatch2 inst = new ProcIfWatch2(logger);
	        	inst.setWatchPath(gnBase.getGnConfPath());
	        	inst.setWatchTarget(ProcIfWatch2.enumWatchMode.powerOff);
	        	while (status == enumStat.start) {
	    			logger.info("パワーオフ監視開始");
	        		inst.run();
	        		// 1 means shutdown and 2 means reboot; any other value except -1 keeps
	        		// watching.
	        		int ret = inst.procifIsPowerOff();
	        		if (ret == 1) {
	                	setStatus(enumStat.shutdown_wait);
	                	notifyEvents();
	                	logger.info("シャットダウン要求を検知");
	        			break;
	        		} else if (ret == 2) {
	                	setStatus(enumStat.restart_wait);
	                	notifyEvents();
	                	logger.info("再起動要求を検知");
	        			break;
	        		} else if (ret == -1) {
	        			result = inst.getResult();
	        			logger.error("パワーオフ 監視スレッド制御に失敗（プロセス異常終了）");
	                	setStatus(enumStat.error_end);
	                	notifyEvents();
	                	break;
	        		}
	        		
	        	}
    			logger.info("パワーオフ監視終了");
	        	
	        }
		}
		
		//----------------------------------------------------------------------
	    // スレッド定義（Foreプロセス生存監視）
		class WatchForeProc extends Thread {
	        public void run() {
				if (foreProcess == null) {
					logger.error("監視（Foreプロセス生存）:対象プロセスなし");
				} else {
					try {
						logger.info("監視（Foreプロセス生存）開始");
						foreProcess.waitFor();
						logger.info("監視（Foreプロセス生存）終了");
						// A fore process that ends after a watcher has left start is treated as
						// part of normal shutdown and shows nothing.
						if (status != enumStat.start) {
							logger.info("監視（Foreプロセス生存）:対象プロセス終了：処理なし");
						} else {
							logger.error("監視（Foreプロセス生存）:対象プロセス終了：GnMessage表示");
							// バックライトをオンする。
							ProcIfCmd pic = new ProcIfCmd(cxp, logger);
							// The backlight command runs before the message so the screen is lit
							// when the message appears.
							pic.cmdBacklightCtrl("0");
							
							// The message window is not waited on; it stays up while the
							// supervisor keeps watching for a power-off or restart request.
							dispMessage("タイムレコーダーが異常終了しました。再起動してください。", false);
						}
					} catch (Exception e) {
						logger.warn("監視（Foreプロセス生存）:プロセス監視異常終了", e);
					}
				}
	        }
		}
		//----------------------------------------------------------------------
	}
//----------------------------------------------------------------------			
//----------------------------------------------------------------------			
}
