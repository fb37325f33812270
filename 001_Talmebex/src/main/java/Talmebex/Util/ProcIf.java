/*
 * Manages the flag files that carry the end order, the restart request and the power-off request,
 * and launches child processes, confirming that they started. The flag files sit in the folder
 * given by `GnBase.getGnConfPath()`. `procifInit` seeds two of them with "start", the request
 * methods overwrite a file with one word, and the check methods map that file's first line to a
 * number. The `execute` methods start a process with stderr merged into stdout. `chkProcess` then
 * polls it once a second until it prints "gn-start", prints "gn-error", ends its output, or times
 * out. Each failure is written into the shared `result` field and logged.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/***********************************************************************************
* <PRE>
*
*     機能名 ： インターフェースクラス
*           終了指示・再起動要求・電源断の各インターフェースファイルの書込みと確認、
*           および起動プロセスの実行と起動確認を行う。
*           起動確認は、起動したプロセスの出力に「gn-start」があれば正常、
*           「gn-error」または出力終了の場合は失敗と判断する。
***********************************************************************************</PRE>
*/
public class ProcIf {

	/**
	 * File names are appended to `getGnConfPath()` by plain string concatenation, so that prefix
	 * must already end with a separator for the files to land inside the folder.
	 */
	GnBase gnBase = new GnBase();
	protected LogOut logger = null;

	/**
	 * Every failing method overwrites this object, and successful calls never reset it, so
	 * `getResult()` can still report an older failure after a later call succeeded.
	 */
	GnResult result = new GnResult();

	public GnResult getResult() {
		return result;
	}
	/********************************************************
	 *
	 *    機能	： コンストラクタ
	 *    引値	： LogOut
	 *    戻値	： なし
	 *
	 ********************************************************/
	public ProcIf(LogOut logger) {
		super();

		this.logger = logger;
	}

	/**
	 * These words are written to the flag files and compared with `equals` line by line, so a line
	 * such as "stop " with a trailing space counts as a different word.
	 */
	public final String ifInit = "start";
	public final String ifStop = "stop";
	public final String ifReStart = "restart";

	/**
	 * `retOff` is what the check methods return when their file exists but has no lines at all.
	 */
	public final int retOn = 1;
	public final int retOff = 0;

	/**
	 * These match the 1 and 2 that `procifIsPowerOff` maps from "stop" and "restart".
	 */
	public final int retShutdown = 1;
	public final int retReboot = 2;

	final String fileNameEndOrder = "if_order.txt";
	final String fileNameReStartRequest = "if_request.txt";
	final String fileNameLock = "if_lock.txt";
	final String fileNamePowerOff = "if_poweroff.txt";

	private String getEndOrdeName(){
		return gnBase.getGnConfPath() + fileNameEndOrder;
	}
	private String getReStartReqName(){
		return gnBase.getGnConfPath() + fileNameReStartRequest;
	}

	private String getLockName(){
		return gnBase.getGnConfPath() + fileNameLock;
	}
	private String getPowerOffName(){
		return gnBase.getGnConfPath() + fileNamePowerOff;
	}

	/********************************************************
	 *
	 *    機能	：インターフェースファイルの初期化
	 *    			・終了指示インターフェース
	 *     			・再起動要求
	 *    　　　　２つとも「start」を記述する
	 *    			１：フォルダがないとき生成
	 * 　　　　　		２：終了指示ファイル
	 * 　     	３：再起動要求ファイル
	 *    引値	： なし
	 *    戻値	： 0=成功/-1=失敗
	 *
	 ********************************************************/
	public int procifInit() {

		/* フォルダがないとき生成 ------------------------------------------------------ */
		try {
			// `createDirectory` makes only the last level of the path, so a missing parent folder
			// raises `IOException` here and the method returns -1.
			if(!Files.exists(Paths.get(gnBase.getGnConfPath()))){
				Files.createDirectory(Paths.get(gnBase.getGnConfPath()));
			}
		} catch (IOException e1) {
			result.setResult(-2, "フォルダ作成失敗："+e1.getMessage(), "00940", "01");
			logger.error(result.getMsgEx(), e1);
			return -1;
		}

		/* 終了指示ファイル ------------------------------------------------------------ */
		try {
			// The default open options create the file or truncate it, so afterwards it holds
			// exactly "start" and a line break; closing the writers flushes it.
			try(
					BufferedWriter bw =
					Files.newBufferedWriter(Paths.get(getEndOrdeName()), StandardCharsets.UTF_8);
					PrintWriter pw = new PrintWriter(bw, true)
					){
				pw.println(ifInit);
			}
		} catch (Exception e1) {
			// If this write fails, the method returns before touching the restart file, so a -1
			// can leave that file in its old state.
			result.setResult(-2, "終了指示ファイル初期化失敗："+e1.getMessage(), "00940", "01");
			logger.error(result.getMsgEx(), e1);
			return -1;
		}

		/* 再起動要求ファイル ---------------------------------------------------------- */
		try {
			try(
					BufferedWriter bw =
					Files.newBufferedWriter(Paths.get(getReStartReqName()), StandardCharsets.UTF_8);
					PrintWriter pw = new PrintWriter(bw, true)
					){
				pw.println(ifInit);
			}
		} catch (Exception e1) {
			result.setResult(-2, "再起動要求ファイル初期化失敗："+e1.getMessage(), "00940", "01");
			logger.error(result.getMsgEx(), e1);
			return -1;
		}
		return 0;
	}

	/********************************************************
	 *
	 *    機能	：終了指示インターフェース
	 *    引値	： なし
	 *    戻値	： 0=成功/-1=失敗
	 *
	 ********************************************************/
	public int procifEndOrder() {

		try {
			try(
					BufferedWriter bw =
					Files.newBufferedWriter(Paths.get(getEndOrdeName()), StandardCharsets.UTF_8);
					PrintWriter pw = new PrintWriter(bw, true)
					){
				// Replaces the whole file with "stop", after which `procifIsEndOrder` returns 1
				// until `procifInit` writes "start" again.
				pw.println(ifStop);
			}
		} catch (Exception e) {
			result.setResult(-2, "終了指示失敗："+e.getMessage(), "00940", "02");
			logger.error(result.getMsgEx(), e);
			return -1;
		}
		return 0;
	}

	/********************************************************
	 *
	 *    機能	：再起動要求
	 *    引値	： なし
	 *    戻値	： 0=成功/-1=失敗
	 *
	 ********************************************************/
	public int procifReStartReq() {

		try {
			try(
					BufferedWriter bw =
					Files.newBufferedWriter(Paths.get(getReStartReqName()), StandardCharsets.UTF_8);
					PrintWriter pw = new PrintWriter(bw, true)
					){
				// Replaces the whole file with "restart", after which `procifIsReStartReq` returns
				// 1 until it is reset.
				pw.println(ifReStart);
			}
		} catch (Exception e2) {
			result.setResult(-2, "再起動要求失敗："+e2.getMessage(), "00940", "03");
			logger.error(result.getMsgEx(), e2);
			return -1;
		}
		return 0;
	}


	/********************************************************
	 *
	 *    機能	：電源断
	 *    引値	： なし
	 *    戻値	： 0=成功/-1=失敗
	 *
	 ********************************************************/
	public int procifPowerOffReq() {

		try {
			try(
					BufferedWriter bw =
					Files.newBufferedWriter(Paths.get(getPowerOffName()), StandardCharsets.UTF_8);
					PrintWriter pw = new PrintWriter(bw, true)
					){
				// Writes "stop", which `procifIsPowerOff` reads as 1 (`retShutdown`); this method
				// has no path that produces the reboot value 2.
				pw.println(ifStop);
			}
		} catch (Exception e2) {
			result.setResult(-2, "電源断要求失敗："+e2.getMessage(), "00940", "03");
			logger.error(result.getMsgEx(), e2);
			return -1;
		}
		return 0;
	}


	/********************************************************
	 *
	 *    機能	：終了指示確認
	 *    引値	： なし
	 *    戻値	： 1=終了指示あり/0=なし/-1=失敗/-3=ファイルなし
	 *
	 ********************************************************/
	public int procifIsEndOrder() {

		List<Integer> resultl = new ArrayList<>();

		/* ファイルがないとき終了 */
		if(!Files.exists(Paths.get(getEndOrdeName()))){
			// An absent file is reported as -3, not 0, so a caller can tell "no file" apart from a
			// file holding some other word.
			return -3;
		}

		try (Stream<String> lines = Files.lines(Paths.get(getEndOrdeName()), StandardCharsets.UTF_8)) {

			// Only the first line decides the result. Every line is mapped to 1 or 0, and the
			// method returns element 0 (0 for an empty file). If a read error comes after some
			// lines were mapped, the -1 is appended behind them and the first line's value still
			// wins.
			lines.forEach((line) -> {
				if(line.equals(ifStop)){
					resultl.add(1);
				}else{
					resultl.add(0);
				}
			});
		} catch (IOException ex) {
			result.setResult(-2, "終了指示確認失敗："+ex.getMessage(), "00940", "04");
			logger.error(result.getMsgEx(), ex);
			resultl.add(-1);
		}
		return resultl.isEmpty() ? retOff : resultl.get(0);
	}

	/********************************************************
	 *
	 *    機能	：再起動要求確認
	 *    引値	： なし
	 *    戻値	： 1=再起動要求あり/0=なし/-1=失敗/-3=ファイルなし
	 *
	 ********************************************************/
	public int procifIsReStartReq() {

		List<Integer> resultl = new ArrayList<>();

		/* ファイルがないとき終了 */
		if(!Files.exists(Paths.get(getReStartReqName()))){
			return -3;
		}

		try (Stream<String> lines = Files.lines(Paths.get(getReStartReqName()), StandardCharsets.UTF_8)) {
			// Same first-line rule as the end-order check; for example, "restart\nstop" maps to
			// [1, 0] and returns 1, while "start" returns 0.
			lines.forEach((line) -> {
				if(line.equals(ifReStart)){
					resultl.add(1);
				}else{
					resultl.add(0);
				}
			});
		}catch (IOException ex) {
			result.setResult(-2, "再起動要求確認失敗："+ex.getMessage(), "00940", "05");
			logger.error(result.getMsgEx(), ex);
			resultl.add(-1);
		}
		return resultl.isEmpty() ? retOff : resultl.get(0);
	}

	/********************************************************
	 *
	 *    機能	： パワーオフ確認
	 *    引値	： なし
	 *    戻値	： 1=シャットダウン/2=リブート/0=なし/-1=失敗/-3=ファイルなし
	 *
	 ********************************************************/
	public int procifIsPowerOff() {

		List<Integer> resultl = new ArrayList<>();

		/* ファイルがないとき終了 */
		if(!Files.exists(Paths.get(getPowerOffName()))){
			return -3;
		}

		try (Stream<String> lines = Files.lines(Paths.get(getPowerOffName()), StandardCharsets.UTF_8)) {

			// Example: a first line of "restart" gives 2 (`retReboot`), "stop" gives 1
			// (`retShutdown`), and anything else gives 0, whatever the later lines say.
			lines.forEach((line) -> {
				if(line.equals(ifStop)){
					resultl.add(1);
				}else if(line.equals(ifReStart)){
					resultl.add(2);
				}else{
					resultl.add(0);
				}
			});
		} catch (IOException e) {
			result.setResult(-2, "パワーオフ確認失敗："+e.getMessage(), "00940", "06");
			logger.error(result.getMsgEx(), e);
			resultl.add(-1);
		}

		return resultl.isEmpty() ? retOff : resultl.get(0);
	}

	/********************************************************
	 *
	 *    機能	：排他ロックファイルのロック確認
	 *    引値	： なし
	 *    戻値	： 0=成功/-1=失敗
	 *
	 ********************************************************/
	public int SystemInfoWrite() {
		// Opening a `FileOutputStream` creates or truncates the lock file, and `tryLock` either
		// gets an exclusive lock at once or returns null when another process holds one. The lock
		// is released immediately, so this only tests whether the lock was free at that moment and
		// holds nothing afterwards.
		int ret = 0;

		//ロックファイルのファイル名を作成
		File lockFile = new File(getLockName());

		FileOutputStream fs = null;
		try {
			fs = new FileOutputStream(lockFile);

			FileChannel ch = fs.getChannel();

			// ファイルロック
			// lock()はブロッキングされる
			// tryLock()はブロッキングされずにnullが返る
			FileLock lock = null;
			try {
				lock = ch.tryLock();
			} finally {
				if (lock != null) {
					// アンロック
					lock.release();
				}
				// Set inside `finally` so the outcome is fixed whether or not `tryLock` threw; on
				// an `IOException` the catch below returns -1 anyway.
				ret = (lock != null) ? 0 : -1;

			}
		} catch (IOException e) {
			result.setResult(-2, "排他ロック失敗(-1)："+e.getMessage(), "00940", "07");
			logger.error(result.getMsgEx(), e);
			return -1;
		} finally {
			// Closing the stream also closes the channel taken from it.
			if (null != fs) {
				try {
					fs.close();
				} catch (IOException e2) {
					logger.error("close失敗："+e2.getMessage());
				}
			}
		}
		return ret;
	}


	/********************************************************
	 *
	 *    機能	：プロセス実行（後で実行されるプロセスが終了するまで待たない）
	 *    引値	： 実行
	 *    戻値	： 実行されたのプロセス(NG=null)
	 *
	 ********************************************************/
	public Process execute(String... commands) {
		Process process = null;
		List<String> list = Arrays.asList(commands);
		logger.info("プロセス起動(execute):" + list);
		try {
			ProcessBuilder processBuilder = new ProcessBuilder(commands);
			// Merging stderr into stdout lets `chkProcess` see the "gn-start" or "gn-error" marker
			// whichever stream the child prints it on.
			processBuilder.redirectErrorStream(true);
			process = processBuilder.start();

		} catch (IOException e) {
			result.setResult(-2, "プロセス起動で例外発生："+e.getMessage(), "00940", "08");
			logger.error(result.getMsgEx(), e);
			return null;
		}
		// The process is handed back only after `chkProcess` saw "gn-start"; on a failure or
		// timeout the child has already been destroyed and null is returned.
		return chkProcess(process);
	}

	/********************************************************
	 *
	 *    機能	：プロセス実行（後で実行されるプロセスが終了するまで待たない）
	 *    引値	： 実行
	 *    戻値	： 実行された結果(NG=null)
	 *
	 ********************************************************/
	public Process execute(List<String> commands) {
		Process process = null;
		logger.info("プロセス起動(execute):" + commands);

		try {
			ProcessBuilder processBuilder = new ProcessBuilder(commands);
			processBuilder.redirectErrorStream(true);
			process = processBuilder.start();

		} catch (IOException e) {
			result.setResult(-2, "プロセス起動で例外発生："+e.getMessage(), "00940", "09");
			logger.error(result.getMsgEx(), e);
			return null;
		}
		// Behaves exactly like the varargs overload except for the result subcode "09".
		return chkProcess(process);
	}

	/********************************************************
	 *
	 *    機能	：シェル実行（後で実行されるプロセスが終了するまで待たない）
	 *    引値	： ログ出力有無/実行
	 *    戻値	： 実行された結果(NG=null)
	 *
	 ********************************************************/
	public Process executeSH(boolean logout, String... commands) {
		Process process = null;
		List<String> list = Arrays.asList(commands);
		if(logout)logger.info("プロセス起動(executeSH):" + list.toString());

		try {
			// The commands run as given, with no shell added in front.
			ProcessBuilder processBuilder = new ProcessBuilder(commands);
			processBuilder.redirectErrorStream(true);
			process = processBuilder.start();

		} catch (IOException e) {
			result.setResult(-2, "プロセス起動で例外発生："+e.getMessage(), "00940", "10");
			logger.error(result.getMsgEx(), e);
			return null;
		}
		// Unlike `execute`, this skips `chkProcess` and returns as soon as the process starts,
		// leaving its output stream unread by this class.
		return process;
	}

	/********************************************************
	 *
	 *    機能	：プロセス終了
	 *    引値	： 対象のプロセス/名前(ログ出力のため)
	 *    戻値	： 0=成功/-1=失敗
	 *
	 ********************************************************/
	public int exitProc(Process proc , String procName) {
		if(proc == null){
			logger.error("プロセス終了エラー(パラメータNULL)");
			return -1;
		}

		logger.info("プロセス終了:" + procName);
		try{
			// `destroy()` only requests termination and does not wait, so a return of 0 does not
			// mean the process has already exited.
			proc.destroy();
		}catch(Exception ex){
			logger.error("プロセス終了エラー：" + procName + ":" + ex.getMessage(), ex);
			return -1;
		}
		return 0;
	}

	/********************************************************
	 *
	 *    機能	：起動ファイルの種類から起動プロセス文字列を生成
	 *    引値	： 設定値/起動ファイルの種類/起動パラメーター
	 *    戻値	： 起動プロセス文字列(該当なし・失敗=null)
	 *
	 ********************************************************/
	public String[] createExeString(ConfigXmlProc cxp , String type , String act){
		// Example: type "jar" with act "a.jar" gives ["java", "-jar", classPath + "a.jar"], and
		// "sh" gives ["bash", classPath + act]. For "cmd", act is split on single spaces, so "ls
		// -l" gives ["ls", "", "-l"]. Any other type returns null, and a null type throws a
		// `NullPointerException` that is caught, logged, and also yields null.
		String[] ret = null;
		List<String> retStrLst = new ArrayList<>();

		try{
			if(type.equals("jar")){
				retStrLst.add("java");
				retStrLst.add("-jar");
				retStrLst.add(gnBase.getGnClassPath() + act);
				ret = retStrLst.toArray(new String[0]);
			}else if(type.equals("sh")){
				retStrLst.add("bash");
				retStrLst.add(gnBase.getGnClassPath() + act);
				ret = retStrLst.toArray(new String[0]);
			}else if(type.equals("cmd")){
				ret = act.split(" ");
			}
		}catch(Exception ex){
			result.setResult(-2, "起動文字列生成に失敗："+ex.getMessage(), "00940", "11");
			logger.error(result.getMsgEx(), ex);
		}
		return ret;
	}

	/********************************************************
	 *
	 *    機能	：プロセス起動チェック
	 *    引値	： 結果
	 *    戻値	： 起動したプロセス(NG=null)
	 *
	 ********************************************************/
	private Process chkProcess (Process proc){

		if(proc == null)return null;

		// Each pass sleeps one second, so a child that prints nothing reaches the timeout branch
		// on the pass where `loopCnt` is 5, after about six seconds.
		int loopCnt = 0;
		int ret;

		InputStream is = proc.getInputStream();
		try {
			while(true){
				logger.debug("起動待ち"+loopCnt);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt is printed and swallowed, so the wait carries on and the
					// interrupt flag stays cleared.
					e.printStackTrace();
				}
				// Reads only when output is waiting or the child has ended; otherwise 1 leads on to
				// the timeout check. Once read, this blocks until the child prints "gn-start" (0),
				// prints "gn-error" or ends its output (-1), or the read fails (IOException).
				ret = (is.available() > 0 || !proc.isAlive()) ? printInputStream(is) : 1;
				/* 異常な場合 ------------------------------------------------------------ */
				if(ret == -1){
					logger.error("プロセス起動に失敗(NG)");
					proc.destroy();
					return null;
				/* ステータスが０（起動OK）なら終了 */
				}else if(ret == 0){
					logger.debug("起動OK");
					break;
				/* タイムアウト ------------------------------------------------------- */
				}else if(loopCnt >= 5){
					result.setResult(-1, "プロセス起動のタイムアウト", "00940","12");
					logger.error(result.getMsgEx());
					proc.destroy();
					return null;
				}
				// Reached only when `ret` is 1 and the count is below 5, meaning there is still
				// nothing to read.
				loopCnt++;
			}
		} catch (IOException e) {
			result.setResult(-2, "プロセス起動に失敗："+e.getMessage(), "00940", "12");
			logger.error(result.getMsgEx(), e);
			try {
				is.close();
			} catch (IOException e1) {
				logger.error("InputStreamのクローズ失敗", e1);
			}
			proc.destroy();
			return null;
		}
		try {
			// After this close, any further output from the child is no longer read by this class.
			is.close();
		} catch (IOException e) {
			logger.error("InputStreamのクローズ失敗", e);
		}
		return proc;
	}


    /********************************************************
     *
     *    機能	： 起動後アプリからのログを捕捉
     *    引値	： インプットストリーム
     *    戻値	： 0(正常)/-1(異常)
     *
     ********************************************************/
	private int printInputStream(InputStream is) throws IOException {
        // The reader uses the platform default charset, which is the `file.encoding` value logged
        // here; lines other than the two markers are read and dropped without being logged.
        logger.debug(System.getProperty("file.encoding"));
        String line;
        // Text the `BufferedReader` has already buffered past "gn-start" is lost when it is
        // closed.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        try {
	        while (true) {
	            line = br.readLine();

	            // End of stream means the child closed its output, usually because it exited,
	            // before printing any marker.
	            if(line == null){
	            	result.setResult(-1, "起動プロセス応答なし", "00940","13");
	    			logger.error(result.getMsgEx());
	            	return -1;
	            }

	            if (line.equals("gn-start")){
	                logger.debug("line=[" + line + "]");
	                return 0;
	            }else if (line.equals("gn-error")){
	                logger.debug("line=[" + line + "]");
	                break;
	            }
	        }
        }finally {
			// Closing the reader also closes the process stream underneath it, so `chkProcess`
			// closing it again afterwards has no further effect.
			br.close();
		}
    	// Reached only through the "gn-error" break.
    	result.setResult(-1, "起動プロセス異常終了", "00940","13");
		logger.error(result.getMsgEx());

		return -1;

    }

}
