/*
 * Appends formatted log lines to one text file per day and archives older log files into a zip
 * when a day's file does not exist yet. Each instance holds a threshold level and a file-name
 * prefix. The public level methods capture the caller's class, method and line from the stack,
 * then pass everything to the static synchronized out(). Because out() locks on the class, writes
 * from all instances and threads in this JVM run one at a time. out() drops messages below the
 * threshold, archives when needed, then opens the file, appends one line and closes it.
 */
package Talmebex.Util;

import Talmebex.GnBase;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// --------------------------------------
/**
 * ロガー
 *
 */
// --------------------------------------
public class LogOut {

	// --------------------------------------
	/**
	 * ログレベル定義
	 *
	 */
	// --------------------------------------
	public enum LOG_LEVEL {

		/** エラー```[ERR]```	*/
		ERROR("[ERR]", 5),
		/**             ワーニング```[WRN]```	*/
		WARN("[WRN]", 4),
		/**             インフォメーション```[INF]```	*/
		INFO("[INF]",  3),
		/**             デバッグ```[DBG]```	*/
		DEBUG("[DBG]", 2),
		/**             すべて```[ALL]```	*/
		ALL("[ALL]", 1),
		/**             ログ出力しない```(空白)```	*/
		NullStop("", 0);

		/**
		 * name is the bracketed tag written at the start of each line; no is the rank out()
		 * compares, higher meaning more severe, and NullStop's 0 is tested separately so it turns
		 * output off.
		 */
		private final String name;
		private final int no;

		LOG_LEVEL(String name, int no) {
			this.name = name;
			this.no = no;
		}

		/**
		 * ログレベルを名称に変換
		 *
		 * @return ログレベル
		 */
		public String toName() {
			return this.name;
		}

		/**
		 * ログレベルをログNoに変換
		 *
		 * @return ログNo
		 */
		public int toNo() {
			return this.no;
		}

	}

	/**
	 * The log directory is read from gnBase on every write rather than cached, and it is joined to
	 * the file name by plain string concatenation, so it has to end with a path separator.
	 */
	GnBase gnBase = new GnBase();

	/** ログファイル名 */
	private String logName = "";
	/** ログレベル */
	private LOG_LEVEL lvl = LOG_LEVEL.ALL;

	// --------------------------------------
	/**
	 * コンストラクタ
	 *
	 * @param lvl ログレベル
	 * @param logName ログファイル名
	 */
	// --------------------------------------
	public LogOut(LOG_LEVEL lvl, String logName) {
		// lvl becomes the threshold passed as glvl to out(), and logName becomes the prefix of
		// each daily file and each zip archive.
		this.logName = logName;
		this.lvl = lvl;
	}

	/**
	 * ログ出力位置情報
	 *
	 */
	private class LogOutPos {
		public String className = "";
		public String methodName = "";
		public String lineNumber = "";
		public LogOutPos(String className, String methodName, String lineNumber) {
			this.className = className;
			this.methodName = methodName;
			this.lineNumber = lineNumber;
		}
	}

	/**
 	 * ログ出力位置情報取得
	 *
	 * @param  elements StackTrace
	 * @return 出力位置情報 LogOutPos
	 */
	private LogOutPos getLogOutPos(StackTraceElement[] elements) {
		// Empty strings are the fallback, so a stack too short to read still yields a line with a
		// blank position.
		String className = "";
		String methodName = "";
		String lineNumber = "";
		try {
			// インデックス0:StackTraceを取得するためのStackTrace
			// インデックス1:自メソッドを呼んでいるメソッド
			// インデックス2:自メソッドを呼んでいるメソッドを呼んでいるメソッド
			className  = elements[2].getClassName();
			methodName = elements[2].getMethodName();
			lineNumber = String.valueOf(elements[2].getLineNumber());
		} catch (Exception e) {
			className = "";
			methodName = "";
			lineNumber = "";
		}
		return new LogOutPos(className, methodName, lineNumber);
	}

	// --------------------------------------
	/**
	 * エラーログ出力
	 *
	 * @param outString 出力データ
	 */
	// --------------------------------------
	public void error(String outString) {
		// The stack is taken inside the public method itself so that this method is at index 1 and
		// its caller at index 2.
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		long threadId = Thread.currentThread().getId();
		LogOutPos lop = getLogOutPos(elements);
		try {
			// The level check happens only inside out(), so a message below the threshold still
			// pays for the stack capture above.
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.ERROR, lop.className, lop.methodName, lop.lineNumber, threadId, outString);
		} catch (Exception e) {
			// If the first write throws, a fixed text is written instead; if this second call also
			// throws, the exception reaches the caller.
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.ERROR, lop.className, lop.methodName, lop.lineNumber, threadId, "log out ERROR");
		}
	}

	// --------------------------------------
	/**
	 * エラーログ出力
	 *
	 * @param outString 出力データ
	 * @param e Exception
	 */
	// --------------------------------------
	public void error(String outString, Exception e) {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		long threadId = Thread.currentThread().getId();
		LogOutPos lop = getLogOutPos(elements);
		try {
			// The line becomes text<<exception message>>[frame, frame, ...]; a null exception
			// throws NullPointerException here, which the catch turns into the fixed fallback
			// text.
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.ERROR, lop.className, lop.methodName, lop.lineNumber, threadId,
					outString + "<<" + e.getMessage() + ">>" + Arrays.toString(e.getStackTrace()));
		} catch (Exception e2) {
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.ERROR, lop.className, lop.methodName, lop.lineNumber, threadId, "log out ERROR");
		}
	}

	// --------------------------------------
	/**
	 * ワーニングログ出力
	 *
	 * @param outString 出力データ
	 */
	// --------------------------------------
	public void warn(String outString) {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		long threadId = Thread.currentThread().getId();
		LogOutPos lop = getLogOutPos(elements);
		try {
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.WARN, lop.className, lop.methodName, lop.lineNumber, threadId, outString);
		} catch (Exception e) {
			// The fallback is written at ERROR, not WARN, so it passes every configured threshold
			// except NullStop; info and debug do the same.
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.ERROR, lop.className, lop.methodName, lop.lineNumber, threadId, "log out ERROR");
		}
	}

	// --------------------------------------
	/**
	 * ワーニングログ出力
	 *
	 * @param outString 出力データ
	 * @param e Exception
	 */
	// --------------------------------------
	public void warn(String outString, Exception e) {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		long threadId = Thread.currentThread().getId();
		LogOutPos lop = getLogOutPos(elements);
		try {
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.WARN, lop.className, lop.methodName, lop.lineNumber, threadId,
					outString + "<<" + e.getMessage() + ">>" + Arrays.toString(e.getStackTrace()));
		} catch (Exception e2) {
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.ERROR, lop.className, lop.methodName, lop.lineNumber, threadId, "log out ERROR");
		}
	}

	// --------------------------------------
	/**
	 * インフォメーションログ出力
	 *
	 * @param outString 出力データ
	 */
	// --------------------------------------
	public void info(String outString) {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		long threadId = Thread.currentThread().getId();
		LogOutPos lop = getLogOutPos(elements);
		try {
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.INFO, lop.className, lop.methodName, lop.lineNumber, threadId, outString);
		} catch (Exception e) {
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.ERROR, lop.className, lop.methodName, lop.lineNumber, threadId, "log out ERROR");
		}
	}

	// --------------------------------------
	/**
	 * デバッグログ出力
	 *
	 * @param outString 出力データ
	 */
	// --------------------------------------
	public void debug(String outString) {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		long threadId = Thread.currentThread().getId();
		LogOutPos lop = getLogOutPos(elements);
		try {
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.DEBUG, lop.className, lop.methodName, lop.lineNumber, threadId, outString);
		} catch (Exception e) {
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.ERROR, lop.className, lop.methodName, lop.lineNumber, threadId, "log out ERROR");
		}
	}
	// --------------------------------------
	/**
	 * デバッグログ出力
	 *
	 * @param outString 出力データ
	 * @param e Exception
	 */
	// --------------------------------------
	public void debug(String outString, Exception e) {
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		long threadId = Thread.currentThread().getId();
		LogOutPos lop = getLogOutPos(elements);
		try {
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.DEBUG, lop.className, lop.methodName, lop.lineNumber, threadId,
					outString + "<<" + e.getMessage() + ">>" + Arrays.toString(e.getStackTrace()));
		} catch (Exception e2) {
			LogOut.out(gnBase.getGnLogPath(), this.logName, lvl, LOG_LEVEL.ERROR, lop.className, lop.methodName, lop.lineNumber, threadId, "log out ERROR");
		}
	}

	// --------------------------------------
	/**
	 * ログ出力<br>
	 * 指定されたログレベルでログを出力する<br>
	 * このクラスはsynchronizedが実行されるため遅いので、デバッグログなど大量に出やすい場合はここを使わないほうが早い
	 *
	 * @param glogPath 出力ログパス
	 * @param glogName 出力ログファイル名
	 * @param glvl ログ出力レベル
	 * @param lvl ログレベル
	 * @param className クラス名
	 * @param moduleName モジュール名
	 * @param pos 行番号
	 * @param threadId スレッドID
	 * @param outData 出力データ
	 */
	// --------------------------------------
	private final static synchronized void out(String glogPath, String glogName, LOG_LEVEL glvl, LOG_LEVEL lvl, String className, String moduleName, String pos, long threadId, String outData)
	{
		// Example: with the threshold at INFO (3), a DEBUG (2) message is skipped because 3 > 2,
		// while WARN (4) and ERROR (5) are written; ALL (1) lets every level through.
		if(glvl == LOG_LEVEL.NullStop || glvl.toNo() > lvl.toNo())
		{
			return;
		}

		// With path "/log/" and name "app" the file is "/log/app_yyyyMMdd.log" for today's date;
		// the date is read on every call, so the first line after midnight starts a new file.
		String logFileName = glogPath + glogName + "_" + getDateTime("yyyyMMdd", 0) + ".log";
		File file = new File(logFileName);
		try
		{
			// The first write of a day finds no file yet, and before it is created every ".log"
			// file in the directory whose name contains glogName is zipped and then deleted.
			if(!file.exists())
			{
				String befZipFileName = "";
				int i = 0;
				while(true)
				{
					// The counter picks the first free name: if _0.zip and _1.zip already exist
					// for today, the archive becomes _2.zip. This also runs when there is no old
					// log, which produces a zip with no entries.
					befZipFileName = glogPath + glogName + "_" + getDateTime("yyyyMMdd", 0) + "_" + i + ".zip";
					File zipFile = new File(befZipFileName);
					if(!zipFile.exists())
					{
						zip(befZipFileName, glogPath, files(glogPath, glogName, ".log"));
						break;
					}
					i++;
				}
			}
		}
		catch (Exception e)
		{
			// A failed archive is only printed, and the line below is still written.
			e.printStackTrace();
		}

		try
		{
			// Append mode creates a missing file and keeps earlier lines; because the file is
			// opened and closed on each call under the class lock, lines from different threads do
			// not interleave.
			FileWriter logFile = new FileWriter(logFileName, true);
			PrintWriter pw = new PrintWriter(new BufferedWriter(logFile));
			// A line reads like [INF][yyyy/MM/dd HH:mm:ss.SSS][Cls:method:42][Th-7]message, with
			// the level tag directly followed by the timestamp.
			pw.println(lvl.toName() +
					"[" + getDateTime("yyyy/MM/dd HH:mm:ss.SSS", 0) + "]" +
					"[" + className + ":" + moduleName + ":" + pos + "]" +
					"[Th-" + String.valueOf( threadId ) + "]" + outData
					);
			pw.flush();
			pw.close();
			logFile.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	// --------------------------------------
	/**
	 * 日時取得<br>
	 * 指定のフォーマットで日時を取得する<br>
	 *
	 * @param format フォーマット
	 * @param add 何日加算するか
	 * @return 日時文字列
	 */
	// --------------------------------------
	private static String getDateTime(String format, int add)
	{
		// add shifts the date by whole days, for example -1 for yesterday; every call in this
		// class passes 0, so the shift is skipped.
		Calendar cal = Calendar.getInstance();
		if(add != 0)cal.add(Calendar.DATE, add);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(cal.getTime());
	}

	// --------------------------------------
	/**
	 * 指定のファイルリストをzipへ圧縮後削除
	 *
	 * @param filename 出力先zipファイル名
	 * @param base 対源ファイルが存在するベースパス
	 * @param paths　対源ファイルリスト
	 * @return 処理結果
	 */
	// --------------------------------------
	private static boolean zip(String filename, String base, List<String> paths) {
		ZipOutputStream zos = null;
		try {
			// Each entry is stored under its bare file name, so the archive has a flat layout.
			zos = new ZipOutputStream(new FileOutputStream(filename));
			for (String path : paths) {
				zos.putNextEntry(new ZipEntry(path)); // 圧縮ファイル内でのファイル名指定
				// 圧縮対象ファイル名指定（ベースパス＋圧縮対象パス）
				Path p = Paths.get( base , path);
				Files.copy(p, zos); // 圧縮実処理
				zos.closeEntry(); // 圧縮1エントリ終了
			}
		} catch (Exception e) {
			// On failure, false is returned before the delete loop, so the originals stay in
			// place; out() ignores this return value.
			return false;
		} finally {
			if (zos != null) {
				try {
					// 正常終了される場合は不要だが、異常時のクローズとして残す
					zos.closeEntry();
					zos.flush();
					zos.close();
				} catch (IOException e) {
					// ignore fail close
				}
			}
		}
		// 指定のファイルを削除する
		for (String path : paths) {
			// Files are deleted only after every entry was written and the stream was closed in
			// finally.
			File file = new File(base + path);
			if (file.exists()) {
				file.delete();
			}
		}

		return true;
	}

	// --------------------------------------
	/**
	 * 指定フォルダのファイルリスト取得
	 *
	 * @param foldername 取得対象フォルダ
	 * @param find 取得対象ファイル名に含まれていて欲しい文字
	 * @param find2 取得対象ファイル名に含まれていて欲しい文字
	 * @return 処理結果
	 */
	// --------------------------------------
	private static List<String> files(String foldername, final String find, final String find2) {

		List<String> fileList = new ArrayList<String>();
		try {
			// find、find2の両方を含むファイルだけを対象とする（空の場合は条件なし）
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File file, String name) {
					// An empty find or find2 turns that condition off, and matching is by
					// substring anywhere in the name, so "app" also matches "myapp.log".
					if(!find.isEmpty()){
						if( name.indexOf(find) == -1 ){
							return false;
						}
					}
					if(!find2.isEmpty()){
						if( name.indexOf(find2) == -1 ){
							return false;
						}
					}
					return true;
				}
			};

			File dir = new File(foldername);
			// listFiles returns null when the folder is missing or unreadable; the loop then
			// throws, and the empty catch returns the empty list.
			File[] files = dir.listFiles(filter);
			for (int i = 0; i < files.length; i++) {
			    File file = (File) files[i];
			    fileList.add(file.getName());
			}

		} catch (Exception e) {
		}

		return fileList;
	}

} // class
