/*
 * Runs a system backup either on a worker thread fed by a bounded queue of text commands or
 * directly in the caller. A marker file in the backup directory records a backup that has been
 * started but not finished. sysBackupStart queues "backup" when the marker exists and "ready"
 * otherwise, then starts the worker, which takes "backup", "ready" or "end" one at a time and
 * records its state in procStatus. A backup creates the marker, runs cmdSysBackup and deletes the
 * marker afterwards. requestEnd queues the worker's stop, and waitStatusEnd waits until it reports
 * that it has stopped.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * SysBackup<br>
 * 内容:システムバックアップの制御処理<br>
 */
public class SysBackup {
	private enum STS {
		init,	// 初期
		ready,	// 待機
		backup,	// 処理中
		end		// 終了
	}
	private enum MODE {
		non,	// 初期
		start,	// 開始モード
		exec	// 起動モード
	}
	GnBase gnBase = new GnBase();
	protected LogOut logger = null;
	GnResult result = new GnResult();
	public GnResult getResult() {
		return this.result;
	}
	private STS procStatus = STS.init;
	Backup bk = null;
	ConfigXmlProc cxp = null;
	/**
	 * At most one "backup" entry waits here because requestBackup adds only to an empty queue. The
	 * thread removes an entry before working on it, so one more request can queue during a running
	 * backup; further ones are logged and not added.
	 */
	BlockingQueue<String> queue = new ArrayBlockingQueue<String>(10);
	/**
	 * Set once by sysBackupStart or sysBackupExec and never reset, so each instance runs only one
	 * of them, and only once.
	 */
	private MODE procMode = MODE.non;	// 処理モード（重複実行禁止用）
	/*
	 * コンストラクタ
	 */
	public SysBackup(ConfigXmlProc cxp, LogOut logger) {
		this.cxp = cxp;
		this.logger = logger;
	}
	/*
	 * バックアップスレッド起動
	 */
	public boolean sysBackupStart() {
		// 状態チェック
		if (procMode == MODE.non) {
			// Set before the queue calls below, because requestBackup and requestReady refuse work
			// while procMode is non. The command is queued before the thread starts, so the
			// thread's first take returns it.
			procMode = MODE.start;
			try {
				// バックアップスレッド起動
				// （キュークリア後、要求を登録してからスレッドを開始し、
				// 　スレッド内でwhile制御に入る）
				queue.clear();
				// バックアップ要求ファイル存在チェック
				if (checkBackupRequest()) {
					// あった場合、バックアップ要求
					requestBackup();
				} else {
					// なかった場合、準備完了
					requestReady();
				}

				bk = new Backup();
				bk.start();
				return true;
			} catch (Exception e) {
				result.setResult(-2, "処理開始で例外発生:" + e.getMessage(), "00980", "01");
				logger.error(result.getMsgEx(), e);
				return false;
			}
		} else {
			// エラー終了
			result.setResult(-1, "処理開始でエラー（状態不正）", "00980", "01");
			logger.error(result.getMsgEx());
			return false;
		}
	}
	/*
	 * バックアップ実行処理<br>
	 */
	public boolean sysBackupExec() {
		// 状態チェック
		if (procMode == MODE.non) {
			// Runs the backup in the calling thread without the queue, and only when the marker
			// file already exists; the marker is deleted afterwards.
			procMode = MODE.exec;
			try {
				if (checkBackupRequest()) {
					ProcIfCmd pic = new ProcIfCmd(cxp, logger);
					pic.cmdSysBackup();
					clearBackupRequest();
				}
				return true;
			} catch (Exception e) {
				result.setResult(-2, "処理実行で例外発生:" + e.getMessage(), "00980", "02");
				logger.error(result.getMsgEx(), e);
				return false;
			}
		} else {
			// エラー終了
			result.setResult(-1, "処理実行でエラー（状態不正）", "00980", "02");
			logger.error(result.getMsgEx());
			return false;
		}
	}
	/*
	 * バックアップ要求処理<br>
	 * 　要求をブロック型キューに登録するのみ。実際の処理はバックアップスレッドで実行<br>
	 * 　要求適用可能状態は以下のみ<br>
	 * 　実行中のみ<br>
	 * 　停止／完了時は不可<br>
	 */
	public boolean requestBackup() {
		logger.debug("バックアップ要求");

		if ((procMode == MODE.non) || (procStatus == STS.end)) {
			result.setResult(-1, "バックアップ要求でエラー（状態不正）", "00980", "03");
			logger.error(result.getMsgEx());
			return false;
		} else {
			// バックアップ要求登録
			try {
				// キューサイズチェック（0の場合のみ要求を追加）
				if (queue.size() <= 0) {
					queue.put("backup");
				} else {
					logger.info("バックアップ要求遅延");
				}
				return true;
			} catch (Exception e) {
				result.setResult(-2, "バックアップ要求で例外発生:" + e.getMessage(), "00980", "03");
				logger.error(result.getMsgEx(), e);
				return false;
			}
		}
	}
	/*
	 * バックアップタスク終了指示<br>
	 * 　キューをクリアし、終了要求をブロック型キューに登録する。<br>
	 * boolean 結果（true：正常 false：異常）<br>
	 * 備考<br>
	 * 　要求適用可能状態は以下のみ<br>
	 * 　実行中のみ<br>
	 * 　停止／完了時は不可<br>
	 */
	public boolean requestEnd() {
		logger.debug("バックアップタスク終了指示");

		if ((procMode == MODE.non) || (procStatus == STS.end)) {
			result.setResult(-1, "バックアップタスク終了指示でエラー（状態不正）", "00980", "04");
			logger.error(result.getMsgEx());
			return false;
		} else {
			// 要求登録
			try {
				// Dropping pending commands makes "end" the next one taken. A backup already
				// running still finishes, because the thread reads the queue only between
				// commands.
				queue.clear();
				queue.put("end");
				return true;
			} catch (Exception e) {
				result.setResult(-2, "バックアップタスク終了指示で例外発生:" + e.getMessage(), "00980", "04");
				logger.error(result.getMsgEx(), e);
				return false;
			}
		}
	}
	/*
	 * バックアップ準備完了指示<br>
	 * 　準備完了をブロック型キューに登録する。<br>
	 * boolean 結果（true：正常 false：異常）<br>
	 * 備考<br>
	 * 　要求適用可能状態は以下のみ<br>
	 * 　実行中のみ<br>
	 * 　停止／完了時は不可<br>
	 */
	private boolean requestReady() {
		logger.debug("バックアップタスク準備完了指示");

		if ((procMode == MODE.non) || (procStatus == STS.end)) {
			result.setResult(-1, "バックアップタスク準備完了指示でエラー（状態不正）", "00980", "05");
			logger.error(result.getMsgEx());
			return false;
		} else {
			// 要求登録
			try {
				queue.put("ready");
				return true;
			} catch (Exception e) {
				result.setResult(-2, "バックアップタスク準備完了指示で例外発生:" + e.getMessage(), "00980", "05");
				logger.error(result.getMsgEx(), e);
				return false;
			}
		}
	}
	/*
	 * バックアップ終了処理待ち
	 */
	public boolean waitStatusEnd() {
		try {
			// Polls 300 times at 100 ms, so it gives up after about 30 seconds; an interrupt also
			// leads to false.
			for (int count=0; count<300; count++) {
				if (procStatus == STS.end) {
					logger.info("BackupTask END");
					return true;
				} else {
					logger.info("BackupTask Backup wait");
					Thread.sleep(100);
				}
			}
			logger.info("BackupTask Timeout END");
		} catch (Exception e) {
		}
		return false;
	}

	/*
	 * バックアップスレッド処理<br>
	 * 内容<br>
	 * 　以下のメソッドでキューに登録された要求を取り出して処理する。<br>
	 * 　　・requestBackup（バックアップ要求）<br>
	 * 　　・requestEnd（終了指示）<br>
	 * 　　・requestReady（準備完了指示）<br>
	 */
	class Backup extends Thread {
		/*
		 * Java標準のOverride Method
		 */
		public void run() {
			logger.info("SysBackup Start");
			try {
				String req = "";
				while (true){
					// 要求取り出し
					req = queue.take();
					// 終了要求
					if (req.equals("end")) {
						logger.info("SysBackup end request");
						// Set before leaving the loop so that waitStatusEnd can see it; after
						// this, requestBackup, requestEnd and requestReady all refuse.
						procStatus = STS.end;
						break;
					}
					// バックアップ要求起動処理
					if (req.equals("backup")) {
						logger.info("SysBackup backup request");
						procStatus = STS.backup;
						// The marker is created before the command and deleted only after it
						// returns. If cmdSysBackup throws, the marker stays and the next
						// sysBackupStart queues a backup.
						createBackupRequest();
						ProcIfCmd pic = new ProcIfCmd(cxp, logger);
						pic.cmdSysBackup();
						procStatus = STS.ready;
						clearBackupRequest();
					}
					// 準備完了指示
					if (req.equals("ready")) {
						logger.info("SysBackup ready request");
						procStatus = STS.ready;
					}
				}
			} catch (Exception e) {
				result.setResult(-2, "バックアップスレッドで例外発生:" + e.getMessage(), "00980", "06");
				logger.error(result.getMsgEx(), e);
			}

			logger.info("SysBackup End");
		}
	}
	final String BKREQFILENAME = "bk_request.txt";
	/*
	 * バックアップ要求ファイルチェック処理
	 * バックアップ要求ファイルの存在チェック<br>
	 * 　ファイルがある場合、True<br>
	 * 　ファイルがない場合、False<br>
	 */
	private boolean checkBackupRequest() {
		// The directory from getGnBkPath is joined to the file name with no separator added.
		File bkFile = new File(gnBase.getGnBkPath() + BKREQFILENAME);

		// ファイルチェック
		if (!bkFile.exists()) {
			logger.info("バックアップ要求ファイルチェック（なし）");
			return false;
		}
		logger.info("バックアップ要求ファイルチェック（あり）");
		return true;
	}
	/*
	 * バックアップ要求ファイル作成処理
	 * バックアップ要求ファイルの作成<br>
	 * 　既にあるかを、先にチェック<br>
	 * 戻り<br>
	 * 　true：成功<br>
	 * 　false：異常<br>
	 */
	private boolean createBackupRequest() {
		logger.debug("バックアップ要求ファイル作成");

		// すでにあるかを、先にチェック
		if (checkBackupRequest()) {
			// An existing marker is left as it is and counts as success.
			return true;
		}
		// バックアップ要求ファイル作成
		File newfile = new File(gnBase.getGnBkPath() + BKREQFILENAME);
		try {
			newfile.createNewFile();
			return true;
		} catch (IOException e) {
			result.setResult(-2, "バックアップ要求ファイル作成で例外発生:" + e.getMessage(), "00980", "07");
			logger.error(result.getMsgEx(), e);
			return false;
		}

	}
	/*
	 * バックアップ要求ファイル消去処理
	 * バックアップ要求ファイルの消去処理<br>
	 * 処理<br>
	 * 　バックアップ要求ファイルが存在する場合だけ、これを消去する。<br>
	 * 戻り<br>
	 * 　true：成功<br>
	 * 　false：異常<br>
	 */
	private boolean clearBackupRequest() {
		logger.debug("バックアップ要求ファイル消去");

		// まず、バックアップ要求ファイルの存在をチェックをする。
		if (!checkBackupRequest()) {
			return true;
		}
		// 存在している場合、消す。
		File bkFile = new File(gnBase.getGnBkPath() + BKREQFILENAME);
		// Returns the result of delete; a marker that is already missing counts as success above.
		return bkFile.delete();
	}
}
