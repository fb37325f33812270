/*
 * Runs the device's shell commands for the rest of the program. Each command is looked up by ID in
 * the ConfigXmlProc given to the constructor, and the act path of the returned entry is launched
 * through executeSH with up to two string parameters (three for the passphrase command). Most
 * public cmd methods are one-line wrappers over four private runners: wait for exit and report
 * success, start without waiting, return the first line of standard output, or return every output
 * line. A few methods parse output themselves, taking DNS servers from "nameserver " lines or bus
 * and device numbers from a USB listing. Every method first checks gnBase.envMode and does nothing
 * on Windows, and configuration misses are written to the shared result object with code "00942"
 * and the caller's position number.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ProcIfCmd extends ProcIf {

	/**
	 * Source of every command definition: each runner passes a command ID to getProgramInfo and
	 * executes the act field of the returned ProgramInfo. It is set only in the constructor, so a
	 * null passed there makes every non-Windows call fail with a NullPointerException at the
	 * lookup.
	 */
	ConfigXmlProc	cxp	= null;

	/**
	 * Takes the configuration source used for all command lookups; the logger is handed on to the
	 * parent constructor.
	 */
	public ProcIfCmd(ConfigXmlProc cxp, LogOut logger) {
		super(logger);
		this.cxp = cxp;
	}

	// ------------+------------+------------+------------+------------+------------+
	// SetNtpDate
	// ------------+------------+------------+------------+------------+------------+

	// cmdSetNtpDate
	public String cmdSetNtpDate(String ntpServer) {
		// Returns the first output line of the SetNtpDate script, run with the server as its only
		// argument. An empty string comes back on Windows, on a configuration miss, on a launch or
		// read failure, or when the script prints nothing; only the miss and the read failure also
		// leave a record in result.
		return cmdExecGetOneLine("SetNtpDate", ntpServer, null, "ＮＴＰサーバ同期コマンド", "04");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SetHwclockFromSysDate
	// ------------+------------+------------+------------+------------+------------+

	// cmdSetHwclockFromSysDate
	public boolean cmdSetHwclockFromSysDate() {
		// Starts the hardware clock update and returns at once; true means only that the process
		// was launched, not that the clock was written.
		return cmdExecNoWait("SetHwclockFromSysDate", null, null, "SYSDATE→HWCLOCK同期コマンド", "06");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SetSysDate
	// ------------+------------+------------+------------+------------+------------+

	// cmdSetSysDate
	public boolean cmdSetSysDate(String dateStr, String timeStr) {
		// Both strings reach the script only when dateStr is non-null. If dateStr is null the
		// script runs with no arguments and timeStr is dropped, because the runner chooses the
		// argument count from p1 first. The call blocks until the script exits, but its exit value
		// is not examined.
		return cmdExecEndWait("SetSysDate", dateStr, timeStr, "システム時刻同期コマンド", "05");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SetSysDateFromHwclock
	// ------------+------------+------------+------------+------------+------------+

	// cmdSetSysDateFromHwclock
	public boolean cmdSetSysDateFromHwclock() {
		// Blocks until the reverse synchronisation script ends; it runs with no arguments.
		return cmdExecEndWait("SetSysDateFromHwclock", null, null, "HWCLOCK→SYSDATE同期コマンド", "06");
	}

	// ------------+------------+------------+------------+------------+------------+
	// GetNetInfo
	// ------------+------------+------------+------------+------------+------------+

	// cmdGetNetInfo
	public boolean cmdGetNetInfo() {
		// Waits for the network information script to finish; this runner never reads standard
		// output, so any text the script prints is not returned to the caller.
		return cmdExecEndWait("GetNetInfo", null, null, "ネットワーク情報取得コマンド", "07");
	}

	// ------------+------------+------------+------------+------------+------------+
	// GetSysInfo
	// ------------+------------+------------+------------+------------+------------+

	// cmdGetSysInfo
	public boolean cmdGetSysInfo() {
		// Same pattern as cmdGetNetInfo: wait for exit, ignore output, and report true unless the
		// lookup or the launch fails.
		return cmdExecEndWait("GetSysInfo", null, null, "システム情報取得コマンド", "08");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SetPassphrase
	// ------------+------------+------------+------------+------------+------------+

	// cmdCreatePassPhrase
	public boolean cmdCreatePassPhrase(String type, String ssid, String passphrase) {
		// 環境がWindowsの場合
		if(gnBase.envMode == GnBase.enumEnv.Windows) {
			// 何もしない
			return true;
		}
		// ConfigXmlProc:動作情報のヘルプ場所取得
		ConfigXmlProc.ProgramInfo pi = cxp.getProgramInfo("SetPassphrase");
		// ヘルプ場所のnullチェック
		if(pi == null) {
			// 構成エラー
			// 結果：失敗
			// 症状：PASSPHRASE作成コマンドの取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, "PASSPHRASE作成コマンドの取得失敗", "00942", "08");
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return false;
		}
		// PASSPHRASE作成コマンドを実行
		Process process = executeSH(true, pi.act, type, ssid, passphrase);
		// PASSPHRASE作成コマンド実行のnullチェック
		if(process == null) {
			// エラーメッセージ出力
			logger.error("PASSPHRASE作成コマンドの起動失敗");
			// 処理終了
			return false;
		}
		// Written out here rather than through cmdExecEndWait because the shared runners pass at
		// most two parameters and this script needs type, ssid and passphrase. Unlike the runners,
		// nothing here writes the parameter values to the debug log.
		try {
			// プロセス終了待ち
			process.waitFor();
		} catch(Exception e) {
			// エラーメッセージ出力
			logger.error("PASSPHRASE作成コマンドの終了待ちで例外発生（処理継続）", e);
		}
		// A failed or interrupted wait is logged and still reported as success; false comes only
		// from a missing configuration entry or a null process.
		return true;
	}

	// ------------+------------+------------+------------+------------+------------+
	// CopyIpBase
	// ------------+------------+------------+------------+------------+------------+

	// cmdCopyIpBase
	public boolean cmdCopyIpBase() {
		// Waits for the IP setting copy script; true does not reflect the script's own exit
		// status.
		return cmdExecEndWait("CopyIpBase", null, null, "IP設定コマンド", "10");
	}

	// モード変更関数
	public boolean cmdModIpBase(boolean getMod){
		// 環境がWindowsの場合
		if(gnBase.envMode == GnBase.enumEnv.Windows) {
			// 何もしない
			return true;
		}

		// Always overwritten by one of the two IDs below before the lookup.
		String modFunc = "";		// モード変更用関数名
		// true selects the ModGetIpBase entry and false the ModClrIpBase entry. Both run with no
		// arguments and are waited for, and both report a lookup miss under the same posno "11".
		if(getMod) {
			// モード変更関数名設定
			modFunc = "ModGetIpBase";
		}
		else{
			// モード変更関数名設定
			modFunc = "ModClrIpBase";
		}

		// ConfigXmlProc:動作情報のヘルプ場所取得
		ConfigXmlProc.ProgramInfo pi = cxp.getProgramInfo(modFunc);
		// ヘルプ場所のnullチェック
		if(pi == null) {
			// 構成エラー
			// 結果：失敗
			// 症状：IP設定（アクセス権変更）コマンドの取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, "IP設定（アクセス権変更）コマンドの取得失敗", "00942", "11");
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return false;
		}
		// IP設定コマンドを実行
		Process process = executeSH(true, pi.act);
		// IP設定コマンド実行のnullチェック
		if(process == null) {
			// エラーメッセージ出力
			logger.error("IP設定（アクセス権変更）コマンドの起動失敗");
			// 処理終了
			return false;
		}
		// As in cmdCreatePassPhrase, an exception during the wait is logged and the method
		// continues to return true.
		try {
			// プロセス終了待ち
			process.waitFor();
		} catch(Exception e) {
			// エラーメッセージ出力
			logger.error("IP設定（アクセス権変更）コマンドの終了待ちで例外発生（処理継続）", e);
		}
		// Reached even when the wait above threw, since the catch only logs and falls through.
		logger.debug("IP設定コマンドのEnd");
		return true;
	}

	// ------------+------------+------------+------------+------------+------------+
	// ExecTv
	// ------------+------------+------------+------------+------------+------------+

	// cmdExecTv
	public boolean cmdExecTv() {
		// Fire-and-forget launch: the runner returns once the process object exists and never
		// reads the script's output or exit value.
		return cmdExecNoWait("ExecTv", null, null, "TeamViwer起動コマンド", "12");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SetProxy
	// ------------+------------+------------+------------+------------+------------+

	// cmdSetProxy
	public boolean cmdSetProxy(String proxy) {
		// The proxy string becomes the script's single argument; a null proxy runs the script with
		// no arguments at all.
		return cmdExecNoWait("SetProxy", proxy, null, "Proxyサーバの設定コマンド", "13");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SensorSts
	// ------------+------------+------------+------------+------------+------------+

	// cmdSensorSts
	public String cmdSensorSts() {
		// Both logging flags are false, so a normal call writes nothing to the debug log; only
		// lookup, launch, read or close failures are logged. Returns the first output line, or an
		// empty string if there is none.
		return cmdExecGetOneLine("SensorSts", null, null, "人感センサー状況確認コマンド", "15", false, false);
	}

	// ------------+------------+------------+------------+------------+------------+
	// GetSignalLevel
	// ------------+------------+------------+------------+------------+------------+

	// cmdGetSignalLevel
	public String cmdGetSignalLevel() {
		// logout is false but retout is true, so the start message is skipped and only
		// "GetSignalLevel[...]" with the first output line is logged.
		return cmdExecGetOneLine("GetSignalLevel", null, null, "Wifi受信信号強度取得コマンド", "16", false, true);
	}

	// ------------+------------+------------+------------+------------+------------+
	// SysAnalyze
	// ------------+------------+------------+------------+------------+------------+

	// cmdSysAnalyze
	public boolean cmdSysAnalyze() {
		// Starts the analysis script without waiting; the boolean reflects only the lookup and the
		// launch.
		return cmdExecNoWait("SysAnalyze", null, null, "システム解析コマンド", "17");
	}

	// ------------+------------+------------+------------+------------+------------+
	// RestartNw
	// ------------+------------+------------+------------+------------+------------+

	// cmdRestartNetwork
	public boolean cmdRestartNetwork() {
		// Blocks until the network restart script exits, so the caller resumes only after the
		// script has finished.
		return cmdExecEndWait("RestartNw", null, null, "ネットワーク再起動コマンド", "18");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SwapFileCopy
	// ------------+------------+------------+------------+------------+------------+

	// cmdExecPgUpdCopy
	public boolean cmdExecPgUpdCopy() {
		// Waits for the copy script; the result is true even if the copy failed inside the script,
		// because the exit value is not read.
		return cmdExecEndWait("SwapFileCopy", null, null, "プログラムアップデートコマンド（Copy）", "20");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SwapFileCmd
	// ------------+------------+------------+------------+------------+------------+

	// cmdExecPgUpdCmd
	public boolean cmdExecPgUpdCmd() {
		// 環境がWindowsの場合
		if(gnBase.envMode == GnBase.enumEnv.Windows) {
			// 何もしない
			return true;
		}
		// ConfigXmlProc:動作情報のヘルプ場所取得
		ConfigXmlProc.ProgramInfo pi = cxp.getProgramInfo("SwapFileCmd");
		// ヘルプ場所のnullチェック
		if(pi == null) {
			// 構成エラー
			// 結果：失敗
			// 症状：プログラムアップデートコマンド（コマンド実行）の取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, "プログラムアップデートコマンド（コマンド実行）の取得失敗", "00942", "20");
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return false;
		}
		// pi.act is used here as a plain file path, so this entry's act must name the script file
		// itself for the check to find it. A missing script counts as success and nothing is
		// launched.
		if(Files.exists(Paths.get(pi.act)) == false) {
			// SwapFileCmdが無ければ正常扱いとする
			logger.info("SwapFileCmdなし");
			return true;
		}
		// プログラムアップデートコマンド（コマンド実行）を実行
		Process process = executeSH(true, pi.act);
		// プログラムアップデートコマンド（コマンド実行）のnullチェック
		if(process == null) {
			// エラーメッセージ出力
			logger.error("プログラムアップデートコマンド（コマンド実行）の起動失敗");
			// 処理終了
			return false;
		}
		// Waits for the script; an exception here is logged and the method still returns true.
		try {
			// プロセス終了待ち
			process.waitFor();
		} catch(Exception e) {
			// エラーメッセージ出力
			logger.error("プログラムアップデートコマンド（コマンド実行）の終了待ちで例外発生（処理継続）", e);
		}
		logger.debug("プログラムアップデートコマンド（コマンド実行）のEnd");
		return true;
	}

	// ------------+------------+------------+------------+------------+------------+
	// SwapFileDelete
	// ------------+------------+------------+------------+------------+------------+

	// cmdExecPgUpdDelete
	public boolean cmdExecPgUpdDelete() {
		// Delete and Chown both report a lookup miss under posno "21".
		return cmdExecEndWait("SwapFileDelete", null, null, "プログラムアップデートコマンド（Delete）", "21");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SwapFileChown
	// ------------+------------+------------+------------+------------+------------+

	// cmdExecPgUpdChown
	public boolean cmdExecPgUpdChown() {
		// Waits for the ownership change script, with the same success rule as the other waiting
		// wrappers.
		return cmdExecEndWait("SwapFileChown", null, null, "プログラムアップデートコマンド（Chown）", "21");
	}

	// ------------+------------+------------+------------+------------+------------+
	// GetNowSSID
	// ------------+------------+------------+------------+------------+------------+

	// cmdGetNowSSID
	public String cmdGetNowSSID() {
		// Uses the same logging flags as cmdGetSignalLevel, so only "GetNowSSID[...]" is logged.
		// An empty result covers Windows, failures and a script that printed nothing.
		return cmdExecGetOneLine("GetNowSSID", null, null, "Wifi ESSID取得コマンド", "23", false, true);
	}

	// ------------+------------+------------+------------+------------+------------+
	// Calibrator
	// ------------+------------+------------+------------+------------+------------+

	// cmdCalibrator
	public boolean cmdCalibrator() {
		// Blocks until the calibrator script exits, with no arguments.
		return cmdExecEndWait("Calibrator", null, null, "キャリブレータ設定コマンド", "24");
	}

	// ------------+------------+------------+------------+------------+------------+
	// CalibratorCopy
	// ------------+------------+------------+------------+------------+------------+

	// cmdCalibratorCopy
	public boolean cmdCalibratorCopy() {
		// Waits for the calibration copy script to finish.
		return cmdExecEndWait("CalibratorCopy", null, null, "キャリブレータ情報コピーコマンド", "25");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SysBackup
	// ------------+------------+------------+------------+------------+------------+

	// cmdSysBackup
	public boolean cmdSysBackup() {
		// Waits for the backup script; its output is not read.
		return cmdExecEndWait("SysBackup", null, null, "システム情報バックアップコマンド", "26");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SysRestore
	// ------------+------------+------------+------------+------------+------------+

	// cmdSysRestore
	public boolean cmdSysRestore(String size, String mode) {
		// 実行コマンド　使用サイズ　実行方法
		return cmdExecEndWait("SysRestore", size, mode, "システム情報リストアコマンド", "27");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SysRestoreCopy
	// ------------+------------+------------+------------+------------+------------+

	// cmdSysRestoreCopy
	public boolean cmdSysRestoreCopy() {
		// Waits for the restore copy script, which runs with no arguments, unlike cmdSysRestore.
		return cmdExecEndWait("SysRestoreCopy", null, null, "システム情報リストア（コピー）コマンド", "28");
	}

	// ------------+------------+------------+------------+------------+------------+
	// GetUsbInfo
	// ------------+------------+------------+------------+------------+------------+

	// cmdGetUsbInfo
	public List<String> cmdGetUsbInfo(String mode) {
		// Returns every output line of the script run with mode. On Windows the list is empty,
		// while a lookup, launch or read failure gives null, so callers must check for null before
		// iterating.
		return cmdExecGetMultiLine("GetUsbInfo", mode, null, "ＵＳＢメモリー情報取得コマンド", "29");
	}

	// ------------+------------+------------+------------+------------+------------+
	// OutUsb
	// ------------+------------+------------+------------+------------+------------+

	// cmdOutUsb
	public List<String> cmdOutUsb(String mode) {
		// Same contract as cmdGetUsbInfo: an empty list on Windows, null on failure, otherwise one
		// element per output line.
		return cmdExecGetMultiLine("OutUsb", mode, null, "ＵＳＢメモリー情報出力コマンド", "30");
	}

	// ------------+------------+------------+------------+------------+------------+
	// BacklightCtrl
	// ------------+------------+------------+------------+------------+------------+

	// cmdBacklightCtrl
	public boolean cmdBacklightCtrl(String mode) {
		// mode is the single argument; the call returns once the script is started.
		return cmdExecNoWait("BacklightCtrl", mode, null, "バックライト制御コマンド", "31");
	}

	// ------------+------------+------------+------------+------------+------------+
	// LogDel
	// ------------+------------+------------+------------+------------+------------+

	// cmdLogDel
	public boolean cmdLogDel(String val) {
		// Uses the same LogDel entry as cmdLogDelEndWait, but this version returns as soon as the
		// script starts.
		return cmdExecNoWait("LogDel", val, null, "ログ削除コマンド", "32");
	}

	// ------------+------------+------------+------------+------------+------------+
	// DbDel
	// ------------+------------+------------+------------+------------+------------+

	// cmdDbDel
	public boolean cmdDbDel(String val) {
		// Counterpart of cmdDbDelEndWait without waiting; both use configuration ID DbDel.
		return cmdExecNoWait("DbDel", val, null, "打刻データ削除コマンド", "32");
	}


	// ------------+------------+------------+------------+------------+------------+
	// GetMacAddr
	// ------------+------------+------------+------------+------------+------------+

	// cmdGetMacAddr
	public String cmdGetMacAddr(String dev, String osVer) {
		// With dev non-null and osVer null, only dev is passed; with dev null, neither is passed,
		// whatever osVer holds.
		return cmdExecGetOneLine("GetMacAddr", dev, osVer, "MACアドレス取得コマンド", "15");
	}

	// ------------+------------+------------+------------+------------+------------+
	// KillProcessing
	// ------------+------------+------------+------------+------------+------------+

	// cmdKillProcessing
	public boolean cmdKillProcessing() {
		// Starts the script without waiting and without arguments.
		return cmdExecNoWait("KillProcessing", null, null, "GnProcessing消去コマンド", "33");
	}

	// ------------+------------+------------+------------+------------+------------+
	// GetNetMask
	// ------------+------------+------------+------------+------------+------------+

	// cmdGetNetMask
	public String cmdGetNetMask(String dev, String osVer) {
		// Returns the first output line for the given device and OS version, or an empty string on
		// Windows or failure.
		return cmdExecGetOneLine("GetNetMask", dev, osVer, "ネットワークマスク取得コマンド", "34");
	}

	// ------------+------------+------------+------------+------------+------------+
	// GetNetDgw
	// ------------+------------+------------+------------+------------+------------+

	// cmdGetNetDgw
	public String cmdGetNetDgw(String dev, String osVer) {
		// Same argument and return rules as cmdGetNetMask, using the GetNetDgw entry.
		return cmdExecGetOneLine("GetNetDgw", dev, osVer, "デフォルトゲートウェイ取得コマンド", "35");
	}

	// ------------+------------+------------+------------+------------+------------+
	// GetNetDns
	// ------------+------------+------------+------------+------------+------------+

	// cmdGetNetDns
	public String cmdGetNetDns(String dev) {
		// 環境がWindowsの場合
		if(gnBase.envMode == GnBase.enumEnv.Windows) {
			// 何もしない
			return "";
		}
		// ConfigXmlProc:動作情報のヘルプ場所取得
		ConfigXmlProc.ProgramInfo pi = cxp.getProgramInfo("GetNetDns");
		// ヘルプ場所のnullチェック
		if(pi == null) {
			// 構成エラー
			// 結果：失敗
			// 症状：DNS取得コマンドの取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, "DNS取得コマンドの取得失敗", "00942", "36");
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return "";
		}
		// ＤＮＳ取得コマンドを実行
		Process process = executeSH(false, pi.act, dev);
		// ＤＮＳ取得コマンド実行のnullチェック
		if(process == null) {
			// エラーメッセージ出力
			logger.error("DNS取得コマンドの起動失敗");
			// 処理終了
			return "";
		}
		// スクリプト戻り値取得用
		InputStream is = null;
		// 出力内容取得用
		BufferedReader br = null;
		// 出力内容一時保存用
		String line = "";
		// Reads a single line, so only a nameserver entry on the script's first output line can be
		// found; any later lines are closed unread.
		try {
			// 出力取得
			is = process.getInputStream();
			// InputStreamReader without a charset decodes with the platform default charset.
			br = new BufferedReader(new InputStreamReader(is));
			// readLine returns null when the script prints nothing; that null is kept here and
			// handled by the parsing step below.
			line = br.readLine();	// １データ取り出し
			logger.debug("cmdGetNetDns line=[" + line + "]");
		} catch(IOException e) {
			// 診断用：出力取得失敗
			// 結果：失敗
			// 症状：DNS取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, "DNS取得失敗", "00942", "36");
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return "";
		} finally {
			// Closing br also closes the stream it wraps; the separate is.close() covers the case
			// where the reader was never built.
			try {
				if(br != null)
					br.close();
				if(is != null)
					is.close();
			} catch(Exception e) {
				logger.error("DNS取得コマンドのクローズ失敗", e);
			}	// try クローズ
		}	// try ＤＮＳ取得コマンド実行
		logger.debug("line=[" + line + "]");
		// ＤＮＳ取得
		String retStr = "";
		String findStr = "nameserver ";
		try {
			// A null line throws a NullPointerException here, which the empty catch absorbs,
			// leaving retStr empty.
			int pos = line.indexOf(findStr);
			if(pos == -1) {
				// 取れなかった
				retStr = "";
			} else {
				// ＤＮＳ取得
				retStr = line.substring(pos + findStr.length());
			}
		} catch(Exception e) {
			// なにもしない
		}
		logger.debug("retStr=[" + retStr + "]");
		return retStr;
	}

	// ------------+------------+------------+------------+------------+------------+
	// GetNetDns
	// ------------+------------+------------+------------+------------+------------+

	// cmdGetNetDnsView -> ２つ返してみる
	public String cmdGetNetDnsView(String dev) {
		// 環境がWindowsの場合
		if(gnBase.envMode == GnBase.enumEnv.Windows) {
			// 何もしない
			return "";
		}
		// ConfigXmlProc:動作情報のヘルプ場所取得
		ConfigXmlProc.ProgramInfo pi = cxp.getProgramInfo("GetNetDns");
		// ヘルプ場所のnullチェック
		if(pi == null) {
			// 構成エラー
			// 結果：失敗
			// 症状：DNS取得コマンドの取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, "DNS取得コマンドの取得失敗", "00942", "36");
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return "";
		}
		// ＤＮＳ取得コマンドを実行
		Process process = executeSH(false, pi.act, dev);
		// ＤＮＳ取得コマンド実行のnullチェック
		if(process == null) {
			// エラーメッセージ出力
			logger.error("DNS取得コマンドの起動失敗");
			// 処理終了
			return "";
		}
		// スクリプト戻り値取得用
		InputStream is = null;
		// 出力内容取得用
		BufferedReader br = null;
		// 出力内容一時保存用
		ArrayList<String> lineLst = new ArrayList<>();
		// Unlike cmdGetNetDns, the whole output is collected into lineLst before parsing, so the
		// nameserver lines need not come first.
		try {
			// 出力取得
			is = process.getInputStream();
			br = new BufferedReader(new InputStreamReader(is));
			String line ;
			// Loops until end of stream, which arrives when the script closes its output.
			while((line = br.readLine()) != null) {
				lineLst.add(line);
			}
			logger.debug("cmdGetNetDns line=[" + line + "]");
		} catch(IOException e) {
			// 診断用：出力取得失敗
			// 結果：失敗
			// 症状：DNS取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, "DNS取得失敗", "00942", "36");
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return "";
		} finally {
			try {
				if(br != null)
					br.close();
				if(is != null)
					is.close();
			} catch(Exception e) {
				logger.error("DNS取得コマンドのクローズ失敗", e);
			}	// try クローズ
		}	// try ＤＮＳ取得コマンド実行
		// ＤＮＳ取得
		String retStr = "";
		String findStr = "nameserver ";
		// Counts the nameserver values taken; the loop stops after the second, so at most two
		// servers are returned.
		int cnt = 0;	// ２回取れれば大丈夫を処理する
		for(String tempLine : lineLst) {
			int pos;
			logger.debug("line=[" + tempLine + "]");
			try {
				pos = tempLine.indexOf(findStr);
				if(pos == -1){
					continue;
				}
				// ＤＮＳ取得
				if(!retStr.isEmpty()){
					retStr += " " ;
				}
				retStr += tempLine.substring(pos + findStr.length());
				// Pre-increment: the first match makes cnt 1, which is below 2 and continues; the
				// second makes it 2 and falls through to break.
				if(++cnt < 2){
					continue;
				}
			} catch(Exception e) {
				// エラーメッセージ出力
				logger.error("DNS取得コマンドの情報取得失敗", e);
			}
			// Reached after the second match or after an exception, so an error on any line ends
			// the scan with whatever was collected so far.
			break;
		}
		logger.debug("retStr=[" + retStr + "]");
		return retStr;
	}

	// ------------+------------+------------+------------+------------+------------+
	// CreateTermInfo
	// ------------+------------+------------+------------+------------+------------+

	// cmdCreateTermInfo
	public boolean cmdCreateTermInfo(String day, String termNo) {
		// day and termNo are passed as the two script arguments only when day is non-null; the
		// call waits for the script to exit.
		return cmdExecEndWait("CreateTermInfo", day, termNo, "端末情報作成コマンド", "37");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SysInitialize
	// ------------+------------+------------+------------+------------+------------+

	// cmdSysInitialize
	public boolean cmdSysInitialize() {
		// Blocks until the initialisation script exits; no arguments are passed.
		return cmdExecEndWait("SysInitialize", null, null, "出荷設定に戻すコマンド", "38");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SetHostname
	// ------------+------------+------------+------------+------------+------------+

	// cmdSetHostname
	public boolean cmdSetHostname(String serialNo) {
		// The serial number is the only argument, and the call does not wait for the script.
		return cmdExecNoWait("SetHostname", serialNo, null, "ホスト名変更コマンド", "39");
	}

	// ------------+------------+------------+------------+------------+------------+
	// StopService
	// ------------+------------+------------+------------+------------+------------+

	// cmdStopService
	public boolean cmdStopService(String osVer) {
		// osVer is the single argument; the call returns right after launch.
		return cmdExecNoWait("StopService", osVer, null, "サービス停止コマンド", "40");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SetEth0Down
	// ------------+------------+------------+------------+------------+------------+

	// cmdSetEth0Down
	public boolean cmdSetEth0Down() {
		// Waits for the script that disables the wired interface.
		return cmdExecEndWait("SetEth0Down", null, null, "有線LANの無効化コマンド", "41");
	}

	// ------------+------------+------------+------------+------------+------------+
	// ExeReboot
	// ------------+------------+------------+------------+------------+------------+

	// cmdExeReboot
	public boolean cmdExeReboot() {
		// Returns as soon as the reboot script is started; the caller keeps running until the
		// system acts on it.
		return cmdExecNoWait("ExeReboot", null, null, "リブート要求コマンド", "42");
	}

	// ------------+------------+------------+------------+------------+------------+
	// StartService
	// ------------+------------+------------+------------+------------+------------+

	// cmdStartService
	public boolean cmdStartService(String osVer) {
		// Mirror of cmdStopService with the StartService entry, also without waiting.
		return cmdExecNoWait("StartService", osVer, null, "サービス開始コマンド", "43");
	}

	// ------------+------------+------------+------------+------------+------------+
	// ChgPiPasswd
	// ------------+------------+------------+------------+------------+------------+

	// cmdChgPiPasswd
	public boolean cmdChgPiPasswd() {
		// Starts the password script with no arguments and does not wait.
		return cmdExecNoWait("ChgPiPasswd", null, null, "パスワード設定コマンド", "44");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SetSSH
	// ------------+------------+------------+------------+------------+------------+

	// cmdSetSSH
	public boolean cmdSetSSH(String sts, String osVer) {
		// sts is the first argument and osVer the second; if sts is null, neither reaches the
		// script.
		return cmdExecNoWait("SetSSH", sts, osVer, "SSH開始・終了コマンド", "44");
	}
	// ------------+------------+------------+------------+------------+------------+
	// GetIcUsbInfo
	// ------------+------------+------------+------------+------------+------------+

	// cmdGetIcUsbInfo
	public String cmdGetIcUsbInfo() {
		// 環境がWindowsの場合
		if(gnBase.envMode == GnBase.enumEnv.Windows) {
			// 何もしない
			return "";
		}
		// ConfigXmlProc:動作情報のヘルプ場所取得
		ConfigXmlProc.ProgramInfo pi = cxp.getProgramInfo("GetIcUsbInfo");
		// ヘルプ場所のnullチェック
		if(pi == null) {
			// 構成エラー
			// 結果：失敗
			// 症状：ICカードリーダーデバイスNO取得コマンドの取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, "ICカードリーダーデバイスNO取得コマンドの取得失敗", "00942", "45");
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return "";
		}
		// ICカードリーダーデバイスNO取得コマンドを実行
		Process process = executeSH(false, pi.act);
		// ICカードリーダーデバイスNO取得コマンド実行のnullチェック
		if(process == null) {
			// エラーメッセージ出力
			logger.error("ICカードリーダーデバイスNO取得コマンドの起動失敗");
			// 処理終了
			return "";
		}
		// スクリプト戻り値取得用
		InputStream is = null;
		// 出力内容取得用
		BufferedReader br = null;
		// 出力内容一時保存用
		String line = "";
		// Only the first output line is parsed, so the reader's entry must be on that line.
		try {
			// 出力取得
			is = process.getInputStream();
			br = new BufferedReader(new InputStreamReader(is));
			// readLine gives null on empty output; the parsing step below turns that into an empty
			// result.
			line = br.readLine();	// １データ取り出し
		} catch(IOException e) {
			// 診断用：出力取得失敗
			// 結果：失敗
			// 症状：ICカードリーダーデバイスNO取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, "ICカードリーダーデバイスNO取得失敗", "00942", "45");
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return "";
		} finally {
			try {
				if(br != null)
					br.close();
				if(is != null)
					is.close();
			} catch(Exception e) {
				logger.error("ICカードリーダーデバイスNO取得コマンドのクローズ失敗", e);
			}	// try クローズ
		}	// try ICカードリーダーデバイスNO取得コマンド実行
		logger.debug("line=[" + line + "]");
		// バスNO／デバイスNO取得
		String retStr = "";
		// Example: "Bus 001 Device 004: ID ..." gives "001/004": the three characters after "Bus "
		// are the bus number and the three after "Device " the device number, joined by a slash.
		String findStr1 = "Bus ";
		String findStr2 = "Device ";
		try {
			// A null line throws here and the empty catch leaves retStr as "".
			int pos = line.indexOf(findStr1);
			if(pos == -1) {
				// 取れなかった
				retStr = "";
			} else {
				// バスNO取得
				retStr = line.substring(pos + findStr1.length(), pos + findStr1.length() + 3);
				// Searches the whole line again from its start, not from after the bus number.
				pos = line.indexOf(findStr2);
				// Without "Device ", the bus number already taken is discarded and "" is returned.
				if(pos == -1) {
					// 取れなかった
					retStr = "";
				} else {
					// デバイスNO取得
					retStr = retStr + "/" + line.substring(pos + findStr2.length(), pos + findStr2.length() + 3);
				}
			}
		} catch(Exception e) {
			// なにもしない
		}
		logger.debug("retStr=[" + retStr + "]");
		return retStr;
	}

	// ------------+------------+------------+------------+------------+------------+
	// SwapLoaderCopy
	// ------------+------------+------------+------------+------------+------------+

	// cmdSwapLoaderCopy
	public boolean cmdSwapLoaderCopy() {
		// Waits for the loader copy script to finish.
		return cmdExecEndWait("SwapLoaderCopy", null, null, "ローダーコピーコピーコマンド", "46");
	}

	// ------------+------------+------------+------------+------------+------------+
	// LogDel
	// ------------+------------+------------+------------+------------+------------+

	// cmdLogDelEndWait
	public boolean cmdLogDelEndWait(String val) {
		// Waiting version of cmdLogDel: same LogDel entry and argument, but it blocks until the
		// script exits.
		return cmdExecEndWait("LogDel", val, null, "ログ削除コマンド", "47");
	}

	// ------------+------------+------------+------------+------------+------------+
	// DbDel
	// ------------+------------+------------+------------+------------+------------+

	// cmdDbDelEndWait
	public boolean cmdDbDelEndWait(String val) {
		// Waiting version of cmdDbDel using the same DbDel entry.
		return cmdExecEndWait("DbDel", val, null, "打刻データ削除コマンド", "48");
	}

	// ------------+------------+------------+------------+------------+------------+
	// TestAudio
	// ------------+------------+------------+------------+------------+------------+

	// cmdTestAudio
	public boolean cmdTestAudio() {
		// Starts the audio test and returns without waiting for it to finish.
		return cmdExecNoWait("TestAudio", null, null, "Audioテストコマンド", "49");
	}

	// ------------+------------+------------+------------+------------+------------+
	// PkgChk
	// ------------+------------+------------+------------+------------+------------+

	// cmdPkgChkEndWait
	public String cmdPkgChkEndWait(String val) {
		// Returns the first output line for the package named by val; what that line says about
		// installation is up to the script.
		return cmdExecGetOneLine("PkgChk", val, null, "パッケージインストール済みチェックコマンド", "50");
	}

	// ------------+------------+------------+------------+------------+------------+
	// PkgIns
	// ------------+------------+------------+------------+------------+------------+

	// cmdPkgInsEndWait
	public boolean cmdPkgInsEndWait(String val) {
		// Waits for the install script to exit; val is its only argument.
		return cmdExecEndWait("PkgIns", val, null, "指定パッケージインストールコマンド", "51");
	}

	// ------------+------------+------------+------------+------------+------------+
	// PkgAct
	// ------------+------------+------------+------------+------------+------------+

	// cmdPkgActEndWait
	public boolean cmdPkgActEndWait(String val) {
		// Waits for the activation script; success means only that it was started and waited for.
		return cmdExecEndWait("PkgAct", val, null, "指定パッケージ有効化コマンド", "52");
	}

	// ------------+------------+------------+------------+------------+------------+
	// SwapFileCmdBef
	// ------------+------------+------------+------------+------------+------------+

	// cmdExecPgUpdBefCmd
	public boolean cmdExecPgUpdBefCmd() {
		// 環境がWindowsの場合
		if(gnBase.envMode == GnBase.enumEnv.Windows) {
			// 何もしない
			return true;
		}
		// ConfigXmlProc:動作情報のヘルプ場所取得
		ConfigXmlProc.ProgramInfo pi = cxp.getProgramInfo("SwapFileCmdBef");
		// ヘルプ場所のnullチェック
		if(pi == null) {
			// 構成エラー
			// 結果：失敗
			// 症状：プログラムアップデートコマンド（リブート前）（コマンド実行）の取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, "プログラムアップデートコマンド（リブート前）（コマンド実行）の取得失敗", "00942", "53");
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return false;
		}
		// Same rule as cmdExecPgUpdCmd: act is checked as a file path, and a missing script counts
		// as success without launching anything.
		if(Files.exists(Paths.get(pi.act)) == false) {
			// SwapFileCmdBefが無ければ正常扱いとする
			logger.info("SwapFileCmdBefなし");
			return true;
		}
		// プログラムアップデートコマンド（リブート前）（コマンド実行）を実行
		Process process = executeSH(true, pi.act);
		// プログラムアップデートコマンド（リブート前）（コマンド実行）のnullチェック
		if(process == null) {
			// エラーメッセージ出力
			logger.error("プログラムアップデートコマンド（リブート前）（コマンド実行）の起動失敗");
			// 処理終了
			return false;
		}
		// Waits for the script; an exception here is logged and does not change the true result.
		try {
			// プロセス終了待ち
			process.waitFor();
		} catch(Exception e) {
			// エラーメッセージ出力
			logger.error("プログラムアップデートコマンド（リブート前）（コマンド実行）の終了待ちで例外発生（処理継続）", e);
		}
		logger.debug("プログラムアップデートコマンド（リブート前）（コマンド実行）のEnd");
		return true;
	}

	// ------------+------------+------------+------------+------------+------------+
	// ChkWebSrv
	// ------------+------------+------------+------------+------------+------------+

	// cmdChkWebSrv
	public String cmdChkWebSrv() {
		// Returns the first output line; an empty string covers Windows, failures and a script
		// that printed nothing.
		return cmdExecGetOneLine("ChkWebSrv", null, null, "WebServer起動済みチェックコマンド", "54");
	}

	// ------------+------------+------------+------------+------------+------------+
	// GetRemoteMac
	// ------------+------------+------------+------------+------------+------------+

	// cmdGetRemoteMac
	public String cmdGetRemoteMac(String ip) {
		// ip is the only argument; the first output line is returned.
		return cmdExecGetOneLine("GetRemoteMac", ip, null, "リモートホストMACアドレス取得コマンド", "55");
	}

	// //////////////////////////////////////////////////////////////////////////////
	// cmdClrReadOnly
	public boolean cmdClrReadOnly() {
		// Shares its msg text with cmdSysAnalyze, so its start and launch-failure log lines match
		// that command's; only the posno written to result differs.
		return cmdExecNoWait("ClrReadOnly", null, null, "システム解析コマンド", "56");
	}

	// //////////////////////////////////////////////////////////////////////////////
	// cmdSetReadOnly
	public boolean cmdSetReadOnly() {
		// Like cmdClrReadOnly, it starts the script without waiting and shares the same msg text.
		return cmdExecNoWait("SetReadOnly", null, null, "システム解析コマンド", "57");
	}

	// //////////////////////////////////////////////////////////////////////////////
	// cmdSetReadOnlyNoReboot
	public boolean cmdSetReadOnlyNoReboot() {
		// The waiting variant among the read-only commands; it blocks until the script exits.
		return cmdExecEndWait("SetReadOnlyNoReboot", null, null, "システム解析コマンド", "61");
	}

	// //////////////////////////////////////////////////////////////////////////////
	// cmdRestartWifi
	public boolean cmdRestartWifi() {
		// Looks up the configuration ID ReloadWifi, which differs from the method name.
		return cmdExecEndWait("ReloadWifi", null, null, "WIFI再起動コマンド", "58");
	}

	// ------------+------------+------------+------------+------------+------------+
	// PgUploadFileCp
	// ------------+------------+------------+------------+------------+------------+

	// cmdExecPgUploadFileCp
	public boolean cmdExecPgUploadFileCp() {
		// Waits for the upload copy script to finish.
		return cmdExecEndWait("PgUploadFileCp", null, null, "プログラムアップロード（ファイルコピー）", "59");
	}

	// ------------+------------+------------+------------+------------+------------+
	// PgUploadFileDel
	// ------------+------------+------------+------------+------------+------------+

	// cmdExecPgUploadFileDel
	public boolean cmdExecPgUploadFileDel() {
		// Waits for the upload cleanup script to finish.
		return cmdExecEndWait("PgUploadFileDel", null, null, "プログラムアップロード（ファイル削除）", "60");
	}

	// ///////////////////////////////////////////////////////////////////////////////

	// cmd終了待ち実行（logoutput = true）
	private boolean cmdExecEndWait(String cmd, String p1, String p2, String msg, String posno) {
		// Default overload with logging on; every public waiting wrapper uses this form.
		return cmdExecEndWait(cmd, p1, p2, msg, posno, true);
	}

	/*****************************************************************************
	* 処理名 cmd終了待ち実行
	* 機能概要 引数から指定されたコマンドの実行を行う
	*
	* @param cmd	実行するコマンドの動作情報ID
	* @param p1	  渡すパラメータ１（無ければnull）
	* @param p2	  渡すパラメータ２（無ければnull）
	* @param msg	  コマンドの名称
	* @param posno   センテンスポジション
	* @param logout  ログ出力有無（  true:出力する false:なし   ）
	*
	* @return 	true:成功 false:失敗
	*
	* 注意事項	なし
	*****************************************************************************/
	// cmd終了待ち実行
	private boolean cmdExecEndWait(String cmd, String p1, String p2, String msg, String posno, boolean logout) {
		// 環境がWindowsの場合
		if(gnBase.envMode == GnBase.enumEnv.Windows) {
			// 何もしない
			return true;
		}
		// ログ出力の引数チェック
		if(logout == true) {
			// ログ出力
			logger.debug(msg + "の開始");
		}
		// ConfigXmlProc:動作情報のヘルプ場所取得
		ConfigXmlProc.ProgramInfo pi = cxp.getProgramInfo(cmd);
		// ヘルプ場所のnullチェック
		if(pi == null) {
			// 構成エラー
			// 結果：失敗
			// 症状：指定コマンドの取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, msg + "の取得失敗", "00942", posno);
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return false;
		}
		// パラメータを実行コマンドに渡す
		Process process = null;
		// p1のnullチェック
		if(p1 == null) {
			// With no first parameter the script runs without arguments even if p2 is set; the
			// count is chosen from p1 and then from p2.
			process = executeSH(logout, pi.act);
		} else if(p2 == null) {
			// ログ出力の引数チェック
			if(logout == true) {
				logger.debug("Param1(" + p1 + ")");
			}
			// These two branches pass true to executeSH, while the no-parameter branch passes
			// logout; since every caller uses logout true, all three branches pass true in
			// practice.
			process = executeSH(true, pi.act, p1);
		} else {
			// ログ出力の引数チェック
			if(logout == true) {
				logger.debug("Param1(" + p1 + ")Param2(" + p2 + ")");
			}
			process = executeSH(true, pi.act, p1, p2);
		}
		// コマンド実行のnullチェック
		if(process == null) {
			// エラーメッセージ出力
			logger.error(msg + "の起動失敗");
			// 処理終了
			return false;
		}
		// waitFor blocks the calling thread until the script exits; an InterruptedException or any
		// other exception is logged and execution goes on as though the script had finished.
		try {
			// プロセス終了待ち
			process.waitFor();
		} catch(Exception e) {
			// エラーメッセージ出力
			logger.error(msg + "の終了待ちで例外発生（処理継続）", e);
		}
		// ログ出力の引数チェック
		if(logout == true) {
			// ログ出力
			logger.debug(msg + "のEnd");
		}
		// The exit value is never read, so true means the script was found, started and waited
		// for, not that it succeeded.
		return true;
	}

	// //////////////////////////////////////////////////////////////////////////////
	// cmdNoWait
	// //////////////////////////////////////////////////////////////////////////////
	// cmd終了待ち待たない（logoutput = true）
	private boolean cmdExecNoWait(String cmd, String p1, String p2, String msg, String posno) {
		// Default overload with logging on, used by every public no-wait wrapper.
		return cmdExecNoWait(cmd, p1, p2, msg, posno, true);
	}

	/*****************************************************************************
	* 処理名 cmd終了待ち待たずに実行
	* 機能概要 引数から指定されたコマンドの実行を行う
	*
	* @param cmd	実行するコマンドの動作情報ID
	* @param p1	  渡すパラメータ１（無ければnull）
	* @param p2	  渡すパラメータ２（無ければnull）
	* @param msg	  コマンドの名称
	* @param posno   センテンスポジション
	* @param logout  ログ出力有無（  true:出力する false:なし   ）
	*
	* @return 	true:成功 false:失敗
	*
	* 注意事項	なし
	*****************************************************************************/
	// cmd終了待ちなし実行
	private boolean cmdExecNoWait(String cmd, String p1, String p2, String msg, String posno, boolean logout) {
		// 環境がWindowsの場合
		if(gnBase.envMode == GnBase.enumEnv.Windows) {
			// 何もしない
			return true;
		}
		// ログ出力の引数チェック
		if(logout == true) {
			// ログ出力
			logger.debug(msg + "の開始");
		}
		// ConfigXmlProc:動作情報のヘルプ場所取得
		ConfigXmlProc.ProgramInfo pi = cxp.getProgramInfo(cmd);
		// ヘルプ場所のnullチェック
		if(pi == null) {
			// 構成エラー
			// 結果：失敗
			// 症状：指定コマンドの取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, msg + "の取得失敗", "00942", posno);
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return false;
		}
		// パラメータを実行コマンドに渡す
		Process process = null;
		// p1のnullチェック
		if(p1 == null) {
			// Unlike the waiting runner, each branch here passes logout to executeSH.
			process = executeSH(logout, pi.act);
		} else if(p2 == null) {
			// ログ出力の引数チェック
			if(logout == true) {
				logger.debug("Param1(" + p1 + ")");
			}
			process = executeSH(logout, pi.act, p1);
		} else {
			// ログ出力の引数チェック
			if(logout == true) {
				logger.debug("Param1(" + p1 + ")Param2(" + p2 + ")");
			}
			process = executeSH(logout, pi.act, p1, p2);
		}
		// コマンド実行のnullチェック
		if(process == null) {
			// エラーメッセージ出力
			logger.error(msg + "の起動失敗");
			// 処理終了
			return false;
		}
		// Returns straight after launch; the process keeps running, and its output and exit value
		// are left unread.
		return true;
	}

	// //////////////////////////////////////////////////////////////////////////////
	// cmdOne
	// //////////////////////////////////////////////////////////////////////////////
	// cmd実行（logoutput = true/retoutput=true）
	private String cmdExecGetOneLine(String cmd, String p1, String p2, String msg, String posno) {
		// Used by the one-line wrappers that want full logging; SensorSts, GetSignalLevel and
		// GetNowSSID call the seven-argument form directly.
		return cmdExecGetOneLine(cmd, p1, p2, msg, posno, true, true);
	}

	/*****************************************************************************
	* 処理名 cmd実行
	* 機能概要 引数から指定されたコマンドの実行を行う
	*
	* @param cmd	実行するコマンドの動作情報ID
	* @param p1	  渡すパラメータ１（無ければnull）
	* @param p2	  渡すパラメータ２（無ければnull）
	* @param msg	  コマンドの名称
	* @param posno   センテンスポジション
	* @param logout  開始終了ログ出力有無（  true:出力する false:なし   ）
	* @param retout  実行結果（  true:出力する false:なし   ）
	* @return 	出力の１行目（失敗時は空文字）
	*
	* 注意事項	なし
	*****************************************************************************/
	// cmd実行
	private String cmdExecGetOneLine(String cmd, String p1, String p2, String msg, String posno, boolean logout, boolean retout) {
		// 環境がWindowsの場合
		if(gnBase.envMode == GnBase.enumEnv.Windows) {
			// Windows yields an empty string like every failure path, so this runner never returns
			// null to its callers.
			return "";
		}
		// ログ出力の引数チェック
		if(logout == true) {
			// ログ出力
			logger.debug(msg + "の開始");
		}
		// ConfigXmlProc:動作情報のヘルプ場所取得
		ConfigXmlProc.ProgramInfo pi = cxp.getProgramInfo(cmd);
		// ヘルプ場所のnullチェック
		if(pi == null) {
			// 構成エラー
			// 結果：失敗
			// 症状：指定コマンドの取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, msg + "の取得失敗", "00942", posno);
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return "";
		}
		// パラメータを実行コマンドに渡す
		Process process = null;
		// p1のnullチェック
		if(p1 == null) {
			process = executeSH(logout, pi.act);
		} else if(p2 == null) {
			// ログ出力の引数チェック
			if(logout == true) {
				logger.debug("Param1(" + p1 + ")");
			}
			process = executeSH(logout, pi.act, p1);
		} else {
			// ログ出力の引数チェック
			if(logout == true) {
				logger.debug("Param1(" + p1 + ")Param2(" + p2 + ")");
			}
			process = executeSH(logout, pi.act, p1, p2);
		}
		// コマンド実行のnullチェック
		if(process == null) {
			// エラーメッセージ出力
			logger.error(msg + "の起動失敗");
			// 処理終了
			return "";
		}
		// スクリプト戻り値取得用
		InputStream is = null;
		// 出力内容取得用
		BufferedReader br = null;
		// 出力内容一時保存用
		String line = "";
		// Reads without waiting for exit: readLine blocks until the script prints a line or closes
		// its output, and the process is not waited for afterwards.
		try {
			// 出力取得
			is = process.getInputStream();
			br = new BufferedReader(new InputStreamReader(is));
			// Only the first line is kept; later output is discarded when the stream is closed.
			line = br.readLine();	// １データ取り出し
		} catch(IOException e) {
			// 診断用：出力取得失敗
			// 結果：失敗
			// 症状：コマンド出力の取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, msg + "の出力取得失敗", "00942", posno);
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return "";
		} finally {
			// Close failures are logged but do not change the value returned.
			try {
				if(br != null) {
					br.close();
				}
				if(is != null) {
					is.close();
				}
			} catch(Exception e) {
				// エラーメッセージ出力
				logger.error(msg + "のクローズ失敗", e);
			}	// try クローズ
		}	// try コマンド実行
		// ログ出力の引数チェック
		if(logout == true) {
			// ログ出力
			logger.debug("line=[" + line + "]");
		} else if(retout == true) {
			// ログ出力
			logger.debug(cmd + "[" + line + "]");
		}
		// nullで帰らないようにする
		if(line == null) {
			// Turns the end-of-stream null into an empty string so every caller gets a non-null
			// String.
			line = "";
		}
		return line;
	}

	// //////////////////////////////////////////////////////////////////////////////
	// line
	// //////////////////////////////////////////////////////////////////////////////
	// cmd複数引取り実行（logoutput = true/retoutput=true）
	private List<String> cmdExecGetMultiLine(String cmd, String p1, String p2, String msg, String posno) {
		// Default overload with both logging flags on, used by GetUsbInfo and OutUsb.
		return cmdExecGetMultiLine(cmd, p1, p2, msg, posno, true, true);
	}

	/*****************************************************************************
	* 処理名 cmd実行
	* 機能概要 引数から指定されたコマンドの実行を行う
	*
	* @param cmd	実行するコマンドの動作情報ID
	* @param p1	  渡すパラメータ１（無ければnull）
	* @param p2	  渡すパラメータ２（無ければnull）
	* @param msg	  コマンドの名称
	* @param posno   センテンスポジション
	* @param logout  開始終了ログ出力有無（  true:出力する false:なし   ）
	* @param retout  実行結果（  true:出力する false:なし   ）
	* @return 	出力行のリスト（失敗時はnull）
	*
	* 注意事項	なし
	*****************************************************************************/
	// cmd実行
	private List<String> cmdExecGetMultiLine(String cmd, String p1, String p2, String msg, String posno, boolean logout, boolean retout) {
		// Created before the Windows check so that the Windows path returns an empty list rather
		// than null.
		List<String> infoList = new ArrayList<>();
		// 環境がWindowsの場合
		if(gnBase.envMode == GnBase.enumEnv.Windows) {
			return infoList;
		}
		// ログ出力の引数チェック
		if(logout == true) {
			// ログ出力
			logger.debug(msg + "の開始");
		}
		// ConfigXmlProc:動作情報のヘルプ場所取得
		ConfigXmlProc.ProgramInfo pi = cxp.getProgramInfo(cmd);
		// ヘルプ場所のnullチェック
		if(pi == null) {
			// 構成エラー
			// 結果：失敗
			// 症状：指定コマンドの取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, msg + "の取得失敗", "00942", posno);
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return null;
		}
		// パラメータを実行コマンドに渡す
		Process process = null;
		// p1のnullチェック
		if(p1 == null) {
			process = executeSH(logout, pi.act);
		} else if(p2 == null) {
			// ログ出力の引数チェック
			if(logout == true) {
				logger.debug("Param1(" + p1 + ")");
			}
			process = executeSH(logout, pi.act, p1);
		} else {
			// ログ出力の引数チェック
			if(logout == true) {
				logger.debug("Param1(" + p1 + ")Param2(" + p2 + ")");
			}
			process = executeSH(logout, pi.act, p1, p2);
		}
		// コマンド実行のnullチェック
		if(process == null) {
			// エラーメッセージ出力
			logger.error(msg + "の起動失敗");
			// 処理終了
			return null;
		}
		// スクリプト戻り値取得用
		InputStream is = null;
		// 出力内容取得用
		BufferedReader br = null;
		// 出力内容一時保存用
		String line = "";
		try {
			// 出力取得
			is = process.getInputStream();
			br = new BufferedReader(new InputStreamReader(is));
			// Collects lines until end of stream; a read error part-way through discards the lines
			// already gathered and returns null.
			while((line = br.readLine()) != null) {
				infoList.add(line);	// １データ取り出し
			}
		} catch(IOException e) {
			// 診断用：出力取得失敗
			// 結果：失敗
			// 症状：コマンド出力の取得失敗
			// 原因：よく分からない
			// 対応：プログラム管理者に問い合わせください
			result.setResult(-1, msg + "の出力取得失敗", "00942", posno);
			// エラー出力
			logger.error(result.getMsgEx());
			// 処理終了
			return null;
		} finally {
			try {
				if(br != null) {
					br.close();
				}
				if(is != null) {
					is.close();
				}
			} catch(Exception e) {
				// エラーメッセージ出力
				logger.error(msg + "のクローズ失敗", e);
			}	// try クローズ
		}	// try コマンド実行
		// ログ出力の引数チェック
		if(logout == true) {
			// ログ出力
			logger.debug("line=[" + infoList + "]");
		} else if(retout == true) {
			// ログ出力
			logger.debug(cmd + "[" + infoList + "]");
		}
		// Non-null here, and empty when the script printed nothing.
		return infoList;
	}

}
