/*
 * Converts setting-dialog choice codes (the toNo() values of the SettingDlgBaseDefine enums) to
 * and from the short digit strings kept in the system-information and terminal-information XML,
 * and writes changed items back to those files. The static cnv… methods come in matching pairs,
 * one for each direction, and need no instance. The instance methods use the shared GnTimeRec
 * reference to reach the XML config objects, dialogs, reset and backup. Writers first check
 * whether the file changed elsewhere, then write, then optionally reinitialise and request a
 * backup.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.LogOut;

public class UpdateSystemInfoBase {
	// ログ用
	protected  LogOut		logger				= null;
	/**
	 * Set once in the constructor and used by every instance method to reach ConfigXmlSys,
	 * ConfigXmlTerm, the dialogs, resetInit and the backup; it must be non-null before any update
	 * call.
	 */
	GnTimeRec gtr = null;

	public UpdateSystemInfoBase(GnTimeRec argGTR) {
		this.gtr = argGTR;
		// The logger is copied from gtr here, so a null argGTR fails at this line with a
		// NullPointerException rather than later.
		logger = gtr.getLogger();
	}

	// 使用定義 --> システム情報
	public static String cnvUseDiv2SysItem(String div) {
		// The comparison is made on div, so a null div throws; any code other than OFF's,
		// including unknown codes, is stored as "1".
		if (div.equals(SettingDlgBaseDefine.DivUsages.OFF.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}

	// システム情報 --> 使用定義
	public static String cnvSysItem2UseDiv(String  item) {
		// Only the exact string "0" maps back to OFF; "", " 0" or "00" all come back as ON.
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivUsages.OFF.toNo();
		} else {
			return SettingDlgBaseDefine.DivUsages.ON.toNo();
		}
	}

	// スタンプ集計定義 --> システム情報
	public static String cnvStampCollectDiv2SysItem(String div) {
		// Any div that is neither AUTO nor MANUAL, the USB code or an unknown one, is stored as
		// "2", which cnvSysItem2StampCollectDiv reads back as USB.
		if (div.equals(SettingDlgBaseDefine.DivStampCollect.AUTO.toNo())) {
			return "0";
		} else if (div.equals(SettingDlgBaseDefine.DivStampCollect.MANUAL.toNo())) {
			return "1";
		} else {
			return "2";
		}
	}

	// システム情報 --> スタンプ集計定義
	public static String cnvSysItem2StampCollectDiv(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivStampCollect.AUTO.toNo();
		} else if (item.equals("1")) {
			return SettingDlgBaseDefine.DivStampCollect.MANUAL.toNo();
		} else {
			return SettingDlgBaseDefine.DivStampCollect.USB.toNo();
		}
	}

	// 12/24時間表示区分 --> システム情報
	public static String cnvClock2SysItem(String div) {
		// Unlike most items here, the stored value is the literal hour count "12" or "24", not a
		// 0/1 flag; any non-DISP12 code is stored as "24".
		if (div.equals(SettingDlgBaseDefine.DivClock.DISP12.toNo())) {
			return "12";
		} else {
			return "24";
		}
	}

	// システム情報 --> 12/24時間表示区分
	public static String cnvSysItem2Clock(String  item) {
		if (item.equals("12")) {
			return SettingDlgBaseDefine.DivClock.DISP12.toNo();
		} else {
			return SettingDlgBaseDefine.DivClock.DISP24.toNo();
		}
	}

	// 時刻自動設定種別
	public static String cnvModeAuto2SysItem(String div) {
		// The stored numbers do not follow the enum order: OFF is "3", START "1", END "2", and
		// every other code (e.g. TIME) is "0". Round trip for TIME: "0" matches none of "3", "1"
		// or "2" in cnvSysItem2ModeAuto, so it falls to the last branch and returns TIME again.
		if (div.equals(SettingDlgBaseDefine.DivModeAuto.OFF.toNo())) {
			return "3";
		} else if (div.equals(SettingDlgBaseDefine.DivModeAuto.START.toNo())) {
			return "1";
		} else if (div.equals(SettingDlgBaseDefine.DivModeAuto.END.toNo())) {
			return "2";
		} else {
			return "0";
		}
	}
	// システム情報 --> 時刻自動設定種別
	public static String cnvSysItem2ModeAuto(String  item) {
		// Must stay the exact inverse of cnvModeAuto2SysItem; an unknown stored value such as "9"
		// is read as TIME, the same as "0".
		if (item.equals("3")) {
			return SettingDlgBaseDefine.DivModeAuto.OFF.toNo();
		} else if (item.equals("1")) {
			return SettingDlgBaseDefine.DivModeAuto.START.toNo();
		} else if (item.equals("2")) {
			return SettingDlgBaseDefine.DivModeAuto.END.toNo();
		} else {
			return SettingDlgBaseDefine.DivModeAuto.TIME.toNo();
		}
	}

	// スクリーンセーバ定義
	public static String cnvScrSaverCtl2SysItem(String div) {
		// OFF is "0", SENSOR "1", and any other code, TOUCH included, is "2".
		if (div.equals(SettingDlgBaseDefine.DivScrSaverCtl.OFF.toNo())) {
			return "0";
		} else if (div.equals(SettingDlgBaseDefine.DivScrSaverCtl.SENSOR.toNo())) {
			return "1";
		} else {
			return "2";
		}
	}
	// システム情報 --> スクリーンセーバ定義
	public static String cnvSysItem2ScrSaverCtl(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivScrSaverCtl.OFF.toNo();
		} else if (item.equals("1")) {
			return SettingDlgBaseDefine.DivScrSaverCtl.SENSOR.toNo();
		} else {
			return SettingDlgBaseDefine.DivScrSaverCtl.TOUCH.toNo();
		}
	}

	// 打刻時刻取得区分
	public static String cnvTimeSetType2SysItem(String div) {
		// TIME_SRV is "0", TIME_NTP "1", and anything else is "2", which reads back as TIME_MNL.
		if (div.equals(SettingDlgBaseDefine.DivTimeSetType.TIME_SRV.toNo())) {
			return "0";
		} else if (div.equals(SettingDlgBaseDefine.DivTimeSetType.TIME_NTP.toNo())) {
			return "1";
		} else {
			return "2";
		}
	}
	// システム情報 --> 打刻時刻取得区分
	public static String cnvSysItem2TimeSetType(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivTimeSetType.TIME_SRV.toNo();
		} else if (item.equals("1")) {
			return SettingDlgBaseDefine.DivTimeSetType.TIME_NTP.toNo();
		} else {
			return SettingDlgBaseDefine.DivTimeSetType.TIME_MNL.toNo();
		}
	}

	// 社員未登録時動作 --> システム情報
	public static String cnvMemberUnRegist2SysItem(String div) {
		// A four-way mapping whose last branch catches CARD_ERROR_OFF and any unrecognised code as
		// "3"; cnvSysItem2MemberUnRegist sends "3" and any other unknown item to CARD_ERROR_OFF.
		if (div.equals(SettingDlgBaseDefine.DivMemberUnRegist.CARD_NORMAL.toNo())) {
			return "0";
		} else if (div.equals(SettingDlgBaseDefine.DivMemberUnRegist.CARD_ERR_SND.toNo())) {
			return "1";
		} else if (div.equals(SettingDlgBaseDefine.DivMemberUnRegist.CARD_ERROR.toNo())) {
			return "2";
		} else {
			return "3";
		}
	}

	// システム情報 --> 社員未登録時動作
	public static String cnvSysItem2MemberUnRegist(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivMemberUnRegist.CARD_NORMAL.toNo();
		} else if (item.equals("1")) {
			return SettingDlgBaseDefine.DivMemberUnRegist.CARD_ERR_SND.toNo();
		} else if (item.equals("2")) {
			return SettingDlgBaseDefine.DivMemberUnRegist.CARD_ERROR.toNo();
		} else {
			return SettingDlgBaseDefine.DivMemberUnRegist.CARD_ERROR_OFF.toNo();
		}
	}

	// 打刻処理動作定義
	public static String cnvStampProcess2SysItem(String div) {
		// Only PROCESS_ALL is stored as "0"; any other code is "1" and comes back as
		// PROCESS_STAMP.
		if (div.equals(SettingDlgBaseDefine.DivStampProcess.PROCESS_ALL.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	// システム情報 --> 打刻処理動作定義
	public static String cnvSysItem2StampProcess(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivStampProcess.PROCESS_ALL.toNo();
		} else {
			return SettingDlgBaseDefine.DivStampProcess.PROCESS_STAMP.toNo();
		}
	}

	// 端末設定 --> 端末情報
	public static String cnvLan2TermItem(String div) {
		// Terminal-information value: ETH is "0", and any other code is "1", which reads back as
		// WLAN.
		if (div.equals(SettingDlgBaseDefine.DivLan.ETH.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}

	// 端末情報 --> 端末設定
	public static String cnvTermItem2Lan(String item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivLan.ETH.toNo();
		} else {
			return SettingDlgBaseDefine.DivLan.WLAN.toNo();
		}
	}

	// 使用定義 --> 端末情報
	public static String cnvUseDiv2TermItem(String div) {
		// Uses the same 0/1 encoding as cnvUseDiv2SysItem, but is kept separate for the terminal
		// file.
		if (div.equals(SettingDlgBaseDefine.DivUsages.OFF.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}

	// 端末情報 --> 使用定義
	public static String cnvTermItem2UseDiv(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivUsages.OFF.toNo();
		} else {
			return SettingDlgBaseDefine.DivUsages.ON.toNo();
		}
	}

	// NFCフォーマット --> システム情報
	public static String cnvGetMember2SysItem(String div) {
		// NON, FCF and SSFC get "0", "1" and "2"; any other code is stored as "3", and any stored
		// value outside "0"–"2" reads back as GET_MEMBER_OTH.
		if (div.equals(SettingDlgBaseDefine.DivGetMember.GET_MEMBER_NON.toNo())) {
			return "0";
		} else if (div.equals(SettingDlgBaseDefine.DivGetMember.GET_MEMBER_FCF.toNo())) {
			return "1";
		} else if (div.equals(SettingDlgBaseDefine.DivGetMember.GET_MEMBER_SSFC.toNo())) {
			return "2";
		} else {
			return "3";
		}
	}
	public static String cnvSysItem2GetMember(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivGetMember.GET_MEMBER_NON.toNo();
		} else if (item.equals("1")) {
			return SettingDlgBaseDefine.DivGetMember.GET_MEMBER_FCF.toNo();
		} else if (item.equals("2")) {
			return SettingDlgBaseDefine.DivGetMember.GET_MEMBER_SSFC.toNo();
		} else {
			return SettingDlgBaseDefine.DivGetMember.GET_MEMBER_OTH.toNo();
		}
	}

	// FCF形式 --> システム情報
	public static String cnvDispMemberFcf2SysItem(String div) {
		if (div.equals(SettingDlgBaseDefine.DivDispMemberFcf.DISP_FCF_READID.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String cnvSysItem2DispMemberFcf(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivDispMemberFcf.DISP_FCF_READID.toNo();
		} else {
			return SettingDlgBaseDefine.DivDispMemberFcf.DISP_FCF_FINDNAME.toNo();
		}
	}

	// 先進セキュリティ --> システム情報
	public static String cnvDispMemberSSFC2SysItem(String div) {
		if (div.equals(SettingDlgBaseDefine.DivDispMemberSSFC.DISP_SSFC_READID.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String cnvSysItem2DispMemberSSFC(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivDispMemberSSFC.DISP_SSFC_READID.toNo();
		} else {
			return SettingDlgBaseDefine.DivDispMemberSSFC.DISP_SSFC_FINDNAME.toNo();
		}
	}

	// 入室管理動作モード --> システム情報
	public static String cnvAreaSSFC2SysItem(String div) {
		if (div.equals(SettingDlgBaseDefine.DivAreaSSFC.AREA_SSFC_MANAGE.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String cnvSysItem2AreaSSFC(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivAreaSSFC.AREA_SSFC_MANAGE.toNo();
		} else {
			return SettingDlgBaseDefine.DivAreaSSFC.AREA_SSFC_SIMPLE.toNo();
		}
	}

	// その他認証 --> システム情報
	public static String cnvDispMemberOth2SysItem(String div) {
		if (div.equals(SettingDlgBaseDefine.DivDispMemberOth.DISP_OTH_READID.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String cnvSysItem2DispMemberOth(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivDispMemberOth.DISP_OTH_READID.toNo();
		} else {
			return SettingDlgBaseDefine.DivDispMemberOth.DISP_OTH_FINDNAME.toNo();
		}
	}

	// M-I NFCフォーマット --> システム情報
	public static String cnvGetMemberMi2SysItem(String div) {
		// Only GET_MEMBER_NON is "0"; any other code is "1", which reads back as GET_MEMBER_FMT.
		if (div.equals(SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_NON.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String cnvSysItem2GetMemberMi(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_NON.toNo();
		} else {
			return SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_FMT.toNo();
		}
	}

	// M-I キーボード配列 --> システム情報
	public static String cnvMiKey2SysItem(String div) {
		if (div.equals(SettingDlgBaseDefine.DivMiKey.DISP_KEY_A.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String cnvSysItem2MiKey(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivMiKey.DISP_KEY_A.toNo();
		} else {
			return SettingDlgBaseDefine.DivMiKey.DISP_KEY_B.toNo();
		}
	}

	// M-I オンライン認証 --> システム情報
	public static String cnvDispMemberMi2SysItem(String div) {
		if (div.equals(SettingDlgBaseDefine.DivMiDispMember.DISP_MI_READID.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String cnvSysItem2DispMemberMi(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivMiDispMember.DISP_MI_READID.toNo();
		} else {
			return SettingDlgBaseDefine.DivMiDispMember.DISP_MI_FINDNAME.toNo();
		}
	}

	// アクティブICカードリーダ--> システム情報
	public static String cnvIcProc2SysItem(String div) {
		if (div.equals(SettingDlgBaseDefine.DivIcProc.DISP_PROC1.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String cnvSysItem2IcProc(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivIcProc.DISP_PROC1.toNo();
		} else {
			return SettingDlgBaseDefine.DivIcProc.DISP_PROC2.toNo();
		}
	}

	// 入力使用区分 --> システム情報
	public static String cnvInput2SysItem(String div) {
		// The flag is inverted compared with the usage items: DISP_INPUT_ON is stored as "0" and
		// OFF as "1".
		if (div.equals(SettingDlgBaseDefine.DivInput.DISP_INPUT_ON.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String cnvSysItem2Input(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivInput.DISP_INPUT_ON.toNo();
		} else {
			return SettingDlgBaseDefine.DivInput.DISP_INPUT_OFF.toNo();
		}
	}

	// プログラム更新サーバ --> システム情報
	public static String cnvPgUpdServer2SysItem(String div) {
		if (div.equals(SettingDlgBaseDefine.DivPgUpdServer.SUPPORT_SRV.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String cnvSysItem2PgUpdServer(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivPgUpdServer.SUPPORT_SRV.toNo();
		} else {
			return SettingDlgBaseDefine.DivPgUpdServer.TIMEMNG_SRV.toNo();
		}
	}

	// マスタファイルフォーマット --> システム情報
	public static String cnvMasterFormat2SysItem(String div) {
		if (div.equals(SettingDlgBaseDefine.DivMasterFormat.FORMAT_NORMAL.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String cnvSysItem2MasterFormat(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivMasterFormat.FORMAT_NORMAL.toNo();
		} else {
			return SettingDlgBaseDefine.DivMasterFormat.FORMAT_SIMPLE.toNo();
		}
	}

	// マスタファイルエンコード --> システム情報
	public static String cnvMasterEncode2SysItem(String div) {
		// MS932, UTF8 and UTF16 are "0", "1" and "2"; anything else is "3", which reads back as
		// ENCODE_EUCJP.
		if (div.equals(SettingDlgBaseDefine.DivMasterEncode.ENCODE_MS932.toNo())) {
			return "0";
		} else if (div.equals(SettingDlgBaseDefine.DivMasterEncode.ENCODE_UTF8.toNo())) {
			return "1";
		} else if (div.equals(SettingDlgBaseDefine.DivMasterEncode.ENCODE_UTF16.toNo())) {
			return "2";
		} else {
			return "3";
		}
	}
	public static String cnvSysItem2MasterEncode(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivMasterEncode.ENCODE_MS932.toNo();
		} else if (item.equals("1")) {
			return SettingDlgBaseDefine.DivMasterEncode.ENCODE_UTF8.toNo();
		} else if (item.equals("2")) {
			return SettingDlgBaseDefine.DivMasterEncode.ENCODE_UTF16.toNo();
		} else {
			return SettingDlgBaseDefine.DivMasterEncode.ENCODE_EUCJP.toNo();
		}
	}

	// 通行定義 --> システム情報
	public static String cnvPassLocation2SysItem(String div) {
		if (div.equals(SettingDlgBaseDefine.DivPassLocation.PASS_MENT.toNo())) {
			return "0";
		} else {
			return "1";
		}
	}
	public static String cnvSysItem2PassLocation(String  item) {
		if (item.equals("0")) {
			return SettingDlgBaseDefine.DivPassLocation.PASS_MENT.toNo();
		} else {
			return SettingDlgBaseDefine.DivPassLocation.PASS_FUNC.toNo();
		}
	}

	// システム情報XMLファイル更新
	protected int updSystemInfo(ConfigXmlSys.SysInfoItem sii, String targetStr, boolean fReset, boolean fFull) {
		// Returns 0 on success and 1 when the file was changed by another function since it was
		// last read; otherwise it returns whatever non-zero code setSystemInfo gave. A dialog
		// reports each failure to the user, and nothing is written in the conflict case.
		logger.debug("updSystemInfo start");
		int ret = 0;
		// システム情報XMLファイルが他機能で更新されていないかチェック
		if (gtr.getConfigXmlSys().isUpdLastModify()) {
			gtr.dispDlg("警告", "<HTML>システム情報が他機能で更新されています。<br>機能メニューから再度、実行してください。</HTML>",
						0, false, 3);
			// 更新日時再取得
			gtr.getConfigXmlSys().updCheck();
			// 戻り値を異常にする
			ret = 1;
			logger.error("updSystemInfo isUpdLastModify");
		} else {
			// The item is written only when the conflict check passed; a return of 0 is treated as
			// success.
			ret = gtr.getConfigXmlSys().setSystemInfo(sii, targetStr);
			if (ret == 0) {
				// Reinitialisation and the backup request happen only after a successful write, so
				// the backup is requested after the file holds the new value; fFull is passed
				// straight to resetInit.
				if (fReset) {
					gtr.resetInit(fFull);
					gtr.getSysBackup().requestBackup();
				}
			} else {
				// The detail message is fetched from the config object's result before any dialog
				// is shown, and then displayed in a second dialog after the general error.
				String errMsg = gtr.getConfigXmlSys().getResult().getMsgEx();
				gtr.dispDlg("エラー", "<HTML>システム情報の更新に失敗しました。<br>ヘルプデスクに、お問合せください。</HTML>",
							0, false, 1);
				gtr.dispDlg("エラー詳細", errMsg, 0, true, 1);
				logger.error("updSystemInfo setSystemInfo");
			}
		}
		logger.debug("updSystemInfo end");
		return ret;
	}
	/**
	 * Skips the modification check, the dialogs, the reset and the backup; it writes directly and
	 * returns setSystemInfo's code, logging only on failure.
	 */
	protected int updSystemInfo(ConfigXmlSys.SysInfoItem sii, String targetStr) {
		logger.debug("updSystemInfo(Forced) start");
		int ret = 0;
		// システム情報XMLファイルを設定
		ret = gtr.getConfigXmlSys().setSystemInfo(sii, targetStr);
		if (ret != 0) {
			logger.error("updSystemInfo(Forced) setSystemInfo");
		}
		logger.debug("updSystemInfo(Forced) end");
		return ret;
	}

	// 端末情報XMLファイル更新
	protected int updTermInfo(ConfigXmlTerm.TermInfoItem tii, String targetStr, boolean fReset) {
		// Mirrors updSystemInfo for the terminal XML: returns 1 on a conflict and otherwise
		// setTermInfo's code. On success with fReset, resetInit is always called with false here.
		logger.debug("updTermInfo start");
		int ret = 0;
		// ターミナルXMLファイルが他機能で更新されていないかチェック
		if (gtr.getConfigXmlTerm().isUpdLastModify()) {
			gtr.dispDlg("警告", "<HTML>端末情報が他機能で更新されています。<br>機能メニューから再度、実行してください。</HTML>",
						0, false, 3);
			// 更新日時再取得
			gtr.getConfigXmlTerm().updCheck();
			// 戻り値を異常にする
			ret = 1;
			logger.error("updTermInfo isUpdLastModify");
		} else {
			ret = gtr.getConfigXmlTerm().setTermInfo(tii, targetStr);
			if (ret == 0) {
				if (fReset) {
					gtr.resetInit(false);
					gtr.getSysBackup().requestBackup();
				}
			} else {
				// As in updSystemInfo, the detailed message comes from ConfigXmlTerm's result
				// object and is shown in its own dialog after the general error.
				String errMsg = gtr.getConfigXmlTerm().getResult().getMsgEx();
				gtr.dispDlg("エラー", "<HTML>端末情報の更新に失敗しました。<br>ヘルプデスクに、お問合せください。</HTML>",
							0, false, 1);
				gtr.dispDlg("エラー詳細", errMsg, 0, true, 1);
				logger.error("updTermInfo setTermInfo");
			}
		}
		logger.debug("updTermInfo end");
		return ret;
	}
}
