/*
 * Sets the clock according to the TimeSetType system setting: "0" asks the server through
 * ComProc.sendTime, and "1" runs cmdSetNtpDate against the configured NTP server and then
 * cmdSetHwclockFromSysDate. On failure it fills result and the public error fields and returns
 * false. On success it stores the time taken right after syncing in adjustTime.
 */
package Talmebex.Util;

import Talmebex.GnResult;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

//**************************************
/**
 * 時刻同期取得<br>
 *
 */
//**************************************
public class ProcIfCmdAdjustTime extends ProcIfCmd {

	/** 端末共通設定XMLヘルパー */
	ConfigXmlTerm cxt = null;
	/** システム共通設定XMLヘルパー */
	ConfigXmlSys cxs = null;
	/** 同期種類 */
	public String adjustTimeType = "";
	/** 同期種類 */
	public final String AdjustTimeTypeServer = "SERVER";
	/** 同期種類 */
	public final String AdjustTimeTypeNtp = "NTP";
	/** 同期時間 */
	public Date adjustTime = null;
	/** 起動時フラグ */
	private boolean init = false;
	/** 時刻合わせ時エラー電文 */
	public String sendTimeRet = "";
	/** 時刻合わせエラーコード */
	public String sendTimeErCd = "";

	// --------------------------------------
	/**
	 * コンストラクタ<br>
	 *
	 * @param cxt 端末共通設定XMLヘルパー
	 * @param cxs システム共通設定XMLヘルパー
	 * @param cxp プロセス個別設定XMLヘルパー
	 * @param init 起動時フラグ
	 * @param logger ロガー
	 */
	// --------------------------------------
	public ProcIfCmdAdjustTime(ConfigXmlTerm cxt, ConfigXmlSys cxs, ConfigXmlProc cxp, boolean init, LogOut logger) {
		super(cxp, logger);
		this.cxt = cxt;
		this.cxs = cxs;
		this.init = init;
	}

	// --------------------------------------
	/**
	 * 時刻合わせ処理<br>
	 *
	 * @param  errorOut 時刻合わせにエラーが発生したときエラー画面を表示する
	 * @return true:同期成功、false:同期失敗
	 */
	// --------------------------------------
	public boolean execAdjustTime(boolean errorOut) {

		try {
			// A value other than "0" or "1" matches neither branch and falls through to record the
			// time and return true.
			String type = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.TimeSetType).value;
			ComProc procCom = new ComProc(cxt, cxs, cxp, logger);
			if(type.equals("0")) {
				// 時計合わせ＜（勤怠サーバ）と同期＞
				adjustTimeType = AdjustTimeTypeServer;
				logger.info("時刻合わせ＜（勤怠サーバ）と同期＞");
				String module = "execAdjustTime";
				// errorOut only changes the module name passed to sendTime on the server path.
				if(errorOut) {
					module = "AsyncCom";
				}
				if(init) {
					procCom.setTimeOut(ComCtrl.enumTimeout.init);//起動時は電文送受信タイムアウトの時間を伸ばす
				}
				String retSend = procCom.sendTime(module);
				// The timeout is reset after the call, so later sends use the normal value even
				// after a startup sync.
				procCom.setTimeOut(ComCtrl.enumTimeout.normal);//通常のタイムアウト時間に戻す
				// There are three outcomes: null is a failed send with an error code, a non-empty
				// string is an error reply kept in sendTimeRet, and an empty string is success.
				if(retSend == null) {
					this.result = procCom.getResult();
					sendTimeErCd = procCom.getErrCode();
					logger.error("時刻合わせ＜（勤怠サーバ）と同期＞に失敗");
					return false;
				} else {
					// 応答が空でなければエラー電文
					if(!retSend.isEmpty()){
						this.result = procCom.getResult();
						sendTimeRet = retSend;
						logger.error("時刻合わせ＜（勤怠サーバ）と同期＞に失敗");
						return false;
					}
				}
			}
			if(type.equals("1")) {
				// 時計合わせ＜（ＮＴＰサーバ）と同期＞
				adjustTimeType = AdjustTimeTypeNtp;
				logger.info("時刻合わせ＜（NTPサーバ）と同期＞");
				String ntpServer = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.NtpServerName).value;
				// 主時刻設定(Linux側)
				String retStr = cmdSetNtpDate(ntpServer);
				// Success is judged only by these texts appearing in the command output; either
				// match also sets the hardware clock.
				if(retStr.indexOf("adjust time server") >= 0) {
					// システムクロックの同期が完了したとき
					logger.info("時刻合わせ＜（NTPサーバ）と同期＞ 0.5秒未満 ");
					// ハードウェアクロック設定(Linux側)
					cmdSetHwclockFromSysDate();
				}else if(retStr.indexOf("step time server") >= 0) {
					// システムクロック変更処理が走ったとき
					logger.info("時刻合わせ＜（NTPサーバ）と同期＞ 0.5秒以上 ");
					// ハードウェアクロック設定(Linux側)
					cmdSetHwclockFromSysDate();
				}else{
					logger.error("時刻合わせ＜（NTPサーバ）と同期＞に失敗");
					// Code N001 is recorded in both result and sendTimeErCd, and the error screen
					// is requested only when errorOut is true.
					this.result.setResult(-1, "ＮＴＰサーバ同期失敗", "00942", "04");
					sendTimeErCd = "N001";
					// エラー画面出力
					if(errorOut) {
						procCom.comSetError("AsyncCom", "時刻合わせ", "N001");
					}
					return false;
				}
			}

			// Locale.JAPAN only sets the calendar rules; the time zone is the JVM default.
			Calendar calendar = Calendar.getInstance(Locale.JAPAN);
			Date date = calendar.getTime();
			this.adjustTime = date;

			return true;

		} catch(Exception e) {
			// adjustTimeType may already be set when an exception arrives here, so it does not by
			// itself show success.
			logger.error("時刻合わせに失敗", e);
			return false;
		}
	}

} // class
