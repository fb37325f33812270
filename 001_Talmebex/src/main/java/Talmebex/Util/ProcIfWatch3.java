/*
 * Polls for a stop-request file and can also create or delete that same file. Every path is
 * watchPath joined directly to targetName with no separator added. run checks every 500 ms and
 * ends when the file appears, when the thread is interrupted, when setEnd has been called, or on
 * an exception, and it logs which of these happened.
 */
package Talmebex.Util;

import java.io.File;

public class ProcIfWatch3 extends ProcIf implements Runnable {

	/**
	 * コンストラクタ
	 * @param logger
	 */
	public ProcIfWatch3(LogOut logger) {
		super(logger);
	}
	// 監視対象ファイル名
	private String targetName = "";
	// 監視対象パス名
	private String watchPath;

	long startLastModify = 0;
	/**
	 * Checked once per loop pass, so after setEnd the watcher exits within about one 500 ms sleep.
	 */
	boolean fEnd = false;

	/**
	 * 監視中止要求
	 */
	public void setEnd() {
		this.fEnd = true;
	}
	/**
	 * 監視対象ファイルパスのGet/Set
	 */
	public String getWatchPath() {
		return watchPath;
	}
	public void setWatchPath(String watchPath) {
		this.watchPath = watchPath;
	}
	/**
	 * 監視対象ファイル名のGet/Set
	 */
	public String getWatchTarget() {
		return targetName;
	}
	public void setWatchTarget(String targetName) {
		this.targetName = targetName;
	}

	public boolean makeStopReqFile() {
		boolean res = true;
		File newfile = new File(watchPath + targetName);

		try {
			logger.info("対象プロセス停止要求ファイル作成");
			// The boolean returned by createNewFile is ignored, so a file that already exists
			// still counts as success.
			newfile.createNewFile();
		} catch (Exception e) {
			logger.error("対象プロセス停止要求ファイル作成：" + e.getMessage());
			res = false;
		}
		return res;
	}
	public boolean deleteStopReqFile() {
		boolean res = true;
		File newfile = new File(watchPath + targetName);

		try {
			logger.info("対象プロセス停止要求ファイル削除");
			// A file that is already absent counts as a successful delete.
			if (!newfile.exists()) {
				return true;
			}
			res = newfile.delete();
		} catch (Exception e) {
			logger.error("対象プロセス停止要求ファイル削除：" + e.getMessage());
			res = false;
		}
		return res;
	}

	/**
	 * ファイル監視処理
	 * @see Runnable#run()
	 */
	public void run() {
		logger.info("ファイル監視(3)(" + targetName + ")開始");
		File file = new File(watchPath + targetName);
		while(!Thread.interrupted()){
			if(!fEnd){
				try {
					if(file.exists()) {
						logger.info("ファイル監視(3)(" + targetName + ")終了:対象ファイル検知");
						break;
					}
					// An interrupt during this sleep raises InterruptedException, which is caught
					// below and also ends the watch.
					Thread.sleep(500);

				} catch (Exception e) {
					logger.error("ファイル監視(3)(" + targetName + ")終了:例外発生", e);
					break;
				}
			}
			else {
				logger.error("ファイル監視(3)(" + targetName + ")終了:監視中止");
				break;
			}
		}
		logger.info("ファイル監視(3)(" + targetName + ")終了");
	}
}
