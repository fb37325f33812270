/*
 * Starts a loader process that writes a start marker to standard output and does all its work in
 * the constructor. The constructor loads program configuration, then either backs up or restores
 * system information depending on the check result. If the update zip exists, it runs the copy,
 * post-copy and temporary-delete commands in that order, then writes the version file's first line
 * into the terminal info. The process exits with 0 when there is no zip, 2 after a completed
 * update, and 1 through aboutProc on any failure, after that method shows a message and issues a
 * shutdown.
 */
package Talmebex.Loader;

import Talmebex.GnBase;
import Talmebex.GnResult;
import Talmebex.Util.ConfigXmlProc;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.LogOut;
import Talmebex.Util.ProcIf;
import Talmebex.Util.ProcIfCmd;
import Talmebex.Util.SysBackup;
import Talmebex.Util.SysRestore;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class GnLoader {
    GnBase gnBase = new GnBase();
    public static LogOut logger = new LogOut(LogOut.LOG_LEVEL.ALL, "GnLoader");
    public LogOut getLogger() { return logger; }

    GnResult result = new GnResult();
	public GnResult getResult()
	{
		return result;
	}

	final String versionFile = "version.txt";

	public static void main(String[] args) {
		try {
			// Auto-flush is on so the marker reaches the reading process at once; if UTF-8 is
			// refused, the error marker is printed instead and the process exits with 1.
			PrintStream out = new PrintStream(System.out, true, "UTF-8");
			out.println("gn-start");
		}catch(UnsupportedEncodingException e) {
			// ブートNGの場合、標準出力に状態を渡す
			System.out.println("gn-error");
			logger.error(new StringBuilder("ローダーの起動に失敗（プロセス異常終了）：").append(e.getMessage()).toString(), e);
			// プロセス異常終了仕様
			System.exit(1);
		}

		logger.info("GnLoader開始");

        // The constructor ends the process itself with exit code 1 or 2, so the lines below run
        // only when no update zip was found.
        new GnLoader();

        logger.info("GnLoader終了");

        // 正常終了
        System.exit(0);
    }

    public GnLoader() {
        // プログラム構成情報取得
    	ConfigXmlProc cxp = new ConfigXmlProc(logger);
		// Any non-zero code is a failure; the helper's result is copied into this object's result
		// so aboutProc can append its extended message.
		if (cxp.getProgramInfo()!=0) {
			// プログラム構成情報取得失敗（プロセス異常終了）
			result = cxp.getResult();
			logger.error("プログラム構成の取得失敗");
			aboutProc(new StringBuilder("プログラム構成の取得に失敗しました。強制終了します。").append(result.getMsgEx()).toString());
		}
    	// システム情報リストア
    	SysRestore sr = new SysRestore(cxp, logger);
    	// システム情報バックアップ
    	SysBackup sb = new SysBackup(cxp, logger);
    	// システム情報チェック
		if(sr.checkSystemInfo()) {
			// システム情報バックアップ
			if(!sb.sysBackupExec()) {
				// システム情報バックアップ失敗（プロセス異常終了）
				result = sb.getResult();
				logger.error("システム情報のバックアップに失敗（プロセス異常終了）");
				aboutProc(new StringBuilder("システム情報のバックアップに失敗しました。強制終了します。").append(result.getMsgEx()).toString());
			}
		}else{
	    	// システム情報リストア
			if(!sr.sysRestoreEcec()) {
				// システム情報リストア失敗（プロセス異常終了）
				result = sr.getResult();
				logger.error("システム情報のリストアに失敗（プロセス異常終了）");
				aboutProc(new StringBuilder("システム情報のリストアに失敗しました。強制終了します。").append(result.getMsgEx()).toString());
			}
		}
		// プログラム更新zipチェック
		if(Files.exists(Paths.get(gnBase.getGnProgramNameZip()))) {
	    	ProcIfCmd pic = new ProcIfCmd(cxp, logger);
			// 置き換え処理呼び出し
			if (!pic.cmdExecPgUpdCopy()) {
				// 配置コマンドの起動失敗（プロセス異常終了）
				result = pic.getResult();
				logger.error("配置コマンドの起動失敗");
				aboutProc(new StringBuilder("配置コマンドの起動に失敗しました。強制終了します。").append(result.getMsgEx()).toString());
			}

			// プログラム更新コマンド呼び出し
			if (!pic.cmdExecPgUpdCmd()) {
				// 配置後コマンド実行の起動失敗（プロセス異常終了）
				result = pic.getResult();
				logger.error("配置後コマンド実行の起動失敗");
				aboutProc(new StringBuilder("配置後コマンド実行の起動に失敗しました。強制終了します。").append(result.getMsgEx()).toString());
			}

			if (!pic.cmdExecPgUpdDelete()) {
				// テンポラリ削除コマンドの起動失敗（プロセス異常終了）
				result = pic.getResult();
				logger.error("テンポラリ削除コマンドの起動失敗");
				aboutProc(new StringBuilder("テンポラリ削除コマンドの起動に失敗しました。強制終了します。").append(result.getMsgEx()).toString());
			}
		}
		else {
			logger.info("対象情報なし");
			return;
		}

        // 終了処理
		// 端末固有情報を取得
		ConfigXmlTerm cxt = new ConfigXmlTerm(logger);
        if (cxt.getTermInfo()!=0) {
			// 端末固有情報取得失敗（プロセス異常終了）
			result = cxt.getResult();
			logger.error("端末固有情報の取得に失敗（プロセス異常終了）");
			aboutProc(new StringBuilder("端末固有情報の取得に失敗しました。強制終了します。").append(result.getMsgEx()).toString());
        }

        // バージョン情報を取得
        String version = getVersionNo();
        if (version.isEmpty()) {
			// バージョン情報取得失敗（プロセス異常終了）
			logger.error("バージョン情報の取得失敗（プロセス異常終了）");
			aboutProc(new StringBuilder("バージョン情報の取得に失敗しました。強制終了します。").append(result.getMsgEx()).toString());
		}
        logger.debug(version);
		// 取得したバージョン情報にセット
		if (cxt.setTermInfo(ConfigXmlTerm.TermInfoItem.Version, version) != 0) {
			// バージョン情報更新失敗（プロセス異常終了）
			result = cxt.getResult();
			logger.error("バージョン情報の更新失敗（プロセス異常終了）");
			aboutProc(new StringBuilder("バージョン情報の更新に失敗しました。強制終了します。").append(result.getMsgEx()).toString());
		}

		// プロセス正常終了のため終了コードを指定
		System.exit(2);
    }

	/**
	 * Every failure path ends here and the call never returns: the message is shown and awaited, a
	 * shutdown is requested, then the process exits with 1.
	 */
	void aboutProc(String msg) {
        ProcIf pif = new ProcIf(logger);
    	if (msg != "") {
            // メッセージ表示
	        Process proc_msg =  pif.execute(gnBase.getMessage(msg, "確認"));
			try {
				// Waiting keeps the shutdown below from being issued while the message is still on
				// screen.
				proc_msg.waitFor();
			}catch (Exception e) {
				// 例外発生
				logger.error(new StringBuilder("メッセージフレーム終了待ちで例外発生：").append(e.getMessage()).toString(), e);
			}
    	}

        pif.execute("sudo","shutdown","-h","now");

        // 異常終了
        System.exit(1);
	}

	/**
	 * バージョンファイルを読み込み、先頭行を返す
	 * @return バージョンファイルの先頭行（取得失敗時は空文字）
	 */
	public String getVersionNo() {
		// The class path string is joined directly to the file name, with no separator added
		// between them.
		String filename = gnBase.getGnClassPath() + versionFile;
		List<String> resultl = new ArrayList<String>();

		if (Files.exists(Paths.get(filename))) {
			try (Stream<String> lines = Files.lines(Paths.get(filename), StandardCharsets.UTF_8)) {
				// All lines are collected, but only the first is returned, so a file with three
				// lines yields just its first line.
				lines.forEach(line -> resultl.add(line));
			} catch (IOException e) {
				result.setResult(-2,
						new StringBuilder("バージョン情報取得失敗：").append(e.getMessage()).toString(),
						"00201", "02");
				logger.error(result.getMsgEx(), e);
				return "";
			}
			// An empty file skips this return and falls through to the not-found result with code
			// -1.
			if (!resultl.isEmpty()) {
				return resultl.get(0);
			}
		}
		// Code -1 means the file is missing or empty and -2 a read failure; both use "00201".
		result.setResult(-1,
				"バージョン情報取得なし",
				"00201", "01");
		logger.error(result.getMsgEx());
		return "";
	}
}
