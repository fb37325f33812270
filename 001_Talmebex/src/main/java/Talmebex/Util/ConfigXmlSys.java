/*
 * Holds the terminal's system settings. They are read from an XML file as rows of parent group,
 * display name, id and value, and kept in an in-memory list that every lookup and update goes
 * through. Callers run initSystemInfo once after construction: it loads the rows, appends a
 * default row for each known item the file lacks, and rewrites an outdated encoding value. After
 * that, getSystemInfo(SysInfoItem) and setSystemInfo read and change single items, and
 * setSystemInfo rereads the whole file after each successful write. updCheck reloads when the
 * file's timestamp has changed, while updItemCheck only reports which parent groups differ from
 * the cached values.
 */
package Talmebex.Util;

import Talmebex.GnBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The file work is done by read, update, fileAppendWrite, resetLastModify and isUpdLastModify,
 * which are called unqualified and inherited. This class adds the row model, the cached row list,
 * the missing-item checks and the per-group change report on top of them.
 */
public class ConfigXmlSys extends Config {

	/*************************************************************************************************/
	/** システム情報項目リスト */
	/*************************************************************************************************/
	public enum SysInfoItem {
		// 通信サーバ
		ConnectServer("ConnectServer"),
		ConnectSite("ConnectSite"),
		ServerEncode("ServerEncode"),
		PortNo("PortNo"),
		Extension("Extension"),
		SSL("SSL"),
		// 通信/PROXY
		Proxy("Proxy"),
		ProxyServer("ProxyServer"),
		ProxySvrPort("ProxySvrPort"),
		// 通信/HTTP認証
		BasicVerify("BasicVerify"),
		BasicVerifyUser("BasicVerifyUser"),
		BasicVerifyPass("BasicVerifyPass"),
		ProxyVerify("ProxyVerify"),
		ProxyVerifyUser("ProxyVerifyUser"),
		ProxyVerifyPass("ProxyVerifyPass"),
		// 通信/打刻送信
		OffLine("OffLine"),
		ReSendWaitTime("ReSendWaitTime"),
		StampCollection("StampCollection"),
		StampProcess("StampProcess"),
		// 通信/その他
		TimeSetType("TimeSetType"),
		TimeSetBase("TimeSetBase"),
		TimeSetInterval("TimeSetInterval"),
		NtpServerName("NtpServerName"),
		MasterDl("MasterDl"),
		MasterDlBase("MasterDlBase"),
		MastDlInterval("MastDlInterval"),
		// LCD表示
		PersonSensor("PersonSensor"),
		Backlight("Backlight"),
		BlOffTimer("BlOffTimer"),
		BlOffNon("BlOffNon"),
		BlOffNon1From("BlOffNon1From"),
		BlOffNon1To("BlOffNon1To"),
		BlOffNon2From("BlOffNon2From"),
		BlOffNon2To("BlOffNon2To"),
		BlOffNon3From("BlOffNon3From"),
		BlOffNon3To("BlOffNon3To"),
		ScreenSaver("ScreenSaver"),
		SsOnTimer("SsOnTimer"),
		SsOnNon("SsOnNon"),
		SsOnNon1From("SsOnNon1From"),
		SsOnNon1To("SsOnNon1To"),
		SsOnNon2From("SsOnNon2From"),
		SsOnNon2To("SsOnNon2To"),
		SsOnNon3From("SsOnNon3From"),
		SsOnNon3To("SsOnNon3To"),
		SaverType("SaverType"),
		// 画面表示
		DispMode("DispMode"),
		DispFormatDay("DispFormatDay"),
		DispFormatSec("DispFormatSec"),
		DispPatternMainBtn("DispPatternMainBtn"),
		MainKey1Wav("MainKey1Wav"),
		MainKey2Wav("MainKey2Wav"),
		MainKey3Wav("MainKey3Wav"),
		MainKey4Wav("MainKey4Wav"),
		IcCardWav("IcCardWav"),
		ClickWav("ClickWav"),
		MainClickWav("MainClickWav"),
		ErrorWav("ErrorWav"),
		ChimeWav("ChimeWav"),
		InfoWav("InfoWav"),
		ClickVolume("ClickVolume"),
		MelodyVolume("MelodyVolume"),
		MainBtnVolume("MainBtnVolume"),
		OtherVolume("OtherVolume"),
		Font("Font"),
		Font2("Font2"),
		MaintePass("MaintePass"),
		Chime("Chime"),
		ChimeTime0("ChimeTime0"),
		ChimeTime1("ChimeTime1"),
		ChimeTime2("ChimeTime2"),
		ChimeTime3("ChimeTime3"),
		ChimeTime4("ChimeTime4"),
		ChimeTime5("ChimeTime5"),
		ChimeTime6("ChimeTime6"),
		ChimeTime7("ChimeTime7"),
		ChimeTime8("ChimeTime8"),
		ChimeTime9("ChimeTime9"),
		// ボタンモード
		ModeChange("ModeChange"),
		ModeAuto("ModeAuto"),
		ModeChgTime("ModeChgTime"),
		ModeChgFrom("ModeChgFrom"),
		ModeChgTo("ModeChgTo"),
		ModeIcRet("ModeIcRet"),
		// ICカード
		PreventTime("PreventTime"),
		TargetCardFelica("TargetCardFelica"),
		TargetCardMifare("TargetCardMifare"),
		// Felica
		GetMember("GetMember"),
		FcfMemberPos("FcfMemberPos"),
		FcfMemberLen("FcfMemberLen"),
		FcfSectionCheck("FcfSectionCheck"),
		FcfSectionPos("FcfSectionPos"),
		FcfSectionLen("FcfSectionLen"),
		FcfSection("FcfSection"),
		FcfDispMember("FcfDispMember"),
		SSFCSystemCode("SSFCSystemCode"),
		SSFCArea("SSFCArea"),
		SSFCMemberPos("SSFCMemberPos"),
		SSFCMemberLen("SSFCMemberLen"),
		SSFCSectionCheck("SSFCSectionCheck"),
		SSFCSectionPos("SSFCSectionPos"),
		SSFCSectionLen("SSFCSectionLen"),
		SSFCSection("SSFCSection"),
		SSFCDispMember("SSFCDispMember"),
		OthSystemCode("OthSystemCode"),
		OthServiceCode("OthServiceCode"),
		OthBlockNo("OthBlockNo"),
		OthMemberPos("OthMemberPos"),
		OthMemberLen("OthMemberLen"),
		OthDispMember("OthDispMember"),
		// Mifare
		GetMemberMi("GetMemberMi"),
		MiSecterNo("MiSecterNo"),
		MiBlockNo("MiBlockNo"),
		MiKey("MiKey"),
		MiKeyVal("MiKeyVal"),
		MiMemberPos("MiMemberPos"),
		MiMemberLen("MiMemberLen"),
		MiDispMember("MiDispMember"),
		// 社員未登録
		MemberUnRegist("MemberUnRegist"),
		// 音声認識
		VoiceRecognition("VoiceRecognition"),
		// CRON
		CronLogMnt("CronLogMnt"),
		CronLogMntVal("CronLogMntVal"),
		CronStampMnt("CronStampMnt"),
		CronStampMntVal("CronStampMntVal"),
		// データ収集
		DataSvrUrl("DataSvrUrl"),
		DataSvrPort("DataSvrPort"),
		DataSvrSite("DataSvrSite"),
		DataSvrPageTermInfo("DataSvrPageTermInfo"),
		PgUpSvrPageVerChk("PgUpSvrPageVerChk"),
		// ICカード登録
		IcProc("IcProc"),
		IcProcPassInput("IcProcPassInput"),
		IcProcPassword("IcProcPassword"),
		// 打刻送信
		StampSendId("StampSendId"),
		StampSendMid("StampSendMid"),
		// プログラムアップデート
		PgUpdServer("PgUpdServer"),
		// Ext Proc
		ExtProcTop("ExtProcTop"),
		// 画面表示・通信その他
		PassTermInfo("PassTermInfo"),
		ConnectTerm("ConnectTerm"),
		ConnectTermMac("ConnectTermMac"),
		//簡易フォーマット
		MasterFormat("MasterFormat"),
		MasterEncode("MasterEncode"),
		//画面
		PassLocation("PassLocation"),
		ClickTime("ClickTime"),
		ClickPos("ClickPos"),
		// 自動再起動
		RebootDayOfWeek("RebootDayOfWeek"),
		RebootTime("RebootTime"),
		/**
		 * Sentinel whose id is the empty string. It matches a cached row only if the file holds a
		 * row with an empty id, which is how updItemCheck ends up skipping rows whose ids are
		 * unknown.
		 */
		NullStop("");

		/**
		 * Each constant's id is the same text as its own name, and this string is what the XML
		 * rows carry in their id element. Changing an id string would make checkSystemInfo treat
		 * the item as missing and append a fresh default row under the new id. The old row would
		 * stay in the file but would no longer be found by any lookup.
		 */
		private final String id;
		private SysInfoItem(String id) {
			this.id = id;
		}
		@Override
		public String toString() {
			// Returns the id rather than the constant name, so every comparison in this class goes
			// through the id string. That covers getSystemInfo, isExistSystemInfo, the update call
			// in setSystemInfo and toSysInfoItem.
			return id;
		}
		/**
		 * String→項目型変換
		 * @param id 項目ID
		 * @return 項目型
		 */
		public static SysInfoItem toSysInfoItem(String id) {
			// Linear scan over all constants in declaration order; the first equal id wins. The
			// match is case-sensitive, so "ConnectSite" gives ConnectSite but "connectsite" gives
			// NullStop. Null input also ends in NullStop, because equals(null) is false for every
			// id. An empty string yields NullStop as well, since that is NullStop's own id.
			SysInfoItem result = null;
			for(SysInfoItem sii : SysInfoItem.values()) {
				if(sii.toString().equals(id)) {
					result = sii;
					break;
				}
			}
			// Callers of this conversion never receive null, only NullStop, so they must treat
			// NullStop as "no such item" themselves.
			return (result != null)? result : NullStop;
		}
	}

	/**
	 * In this class it supplies only the ret_Normal and ret_Error return codes. Each ConfigXmlSys
	 * instance creates its own GnBase.
	 */
	GnBase gnBase = new GnBase();
	/****************************************************************************************************/
	/** システム情報 */
	/****************************************************************************************************/
	public class SystemInfo {
		public String parent;
		public String name;
		public String id;
		public String value;
	}
	/** 使用フラグ */
	public static final String USE_ON			= "1";	//使用する
	public static final String USE_OFF			= "0";	//使用しない
	/** 表示種別 */
	public static final String DISP_12			= "12";	//12：12時間表示
	public static final String DISP_24			= "24";	//24：24時間表示
	/** 時刻合わせ */
	public static final String TIME_SRV			= "0";	//サーバー
	public static final String TIME_NTP			= "1";	//NTP
	public static final String TIME_MNL			= "2";	//時刻合わせしない
	/** カードエラー */
	public static final String CARD_NORMAL		= "0";	//0:正常
	public static final String CARD_ERR_SND		= "1";	//1:エラー（送信あり・音あり）
	public static final String CARD_ERROR		= "2";	//2:エラー（送信なし・音あり）
	public static final String CARD_ERROR_OFF	= "3";	//3:エラー（送信なし・音なし）
	/** 自動モード設定 */
	public static final String BTN_TIME			= "0";	//0:時間帯設定
	public static final String BTN_START		= "1";	//1:常に出勤がON
	public static final String BTN_END			= "2";	//2:常に退勤がON
	public static final String BTN_OFF			= "3";	//3:常に全てOFF
	/** アイドルモード */
	public static final String CTL_NON			= "0";	//常時画面OFF
	public static final String CTL_SENS			= "1";	//人感センサーON時画面ON
	public static final String CTL_OPE			= "2";	//操作時のみ画面ON
	/** 打刻データ集方法設定 */
	public static final String COLLECT_AUTO		= "0";	//0:リアル送信
	public static final String COLLECT_MANUAL	= "1";	//1:手動送信
	public static final String COLLECT_USB		= "2";	//2：ＵＳＢ出力
	/** 打刻送信方法 */
	public static final String PROCESS_ALL		= "0";	//0:認証＞打刻＞完了
	public static final String PROCESS_STAMP	= "1";	//1:打刻のみ
	/** 社員コードの読み取り(Felica) */
	public static final String FELICA_GETMEM_NON	= "0";	//0:読取しない ⇒ 社員マスタを検索
	public static final String FELICA_GETMEM_FCF	= "1";	//1:読取する(FCFフォーマット)
	public static final String FELICA_GETMEM_SSFC	= "2";	//2:読取する(SSFCフォーマット)
	public static final String FELICA_GETMEM_OTH	= "3";	//3:読取する(Otherフォーマット)
	/** 社員情報表示(Felica) */
	public static final String FELICA_FCF_READID	= "0";	//0:読取社員コードを表示
	public static final String FELICA_FCF_FINDNAME	= "1";	//1:読取社員名を表示
	/** フォーマット(SSFC) */
	public static final String FELICA_SSFC_MANAGE	= "0";	//0:管理情報領域
	public static final String FELICA_SSFC_SIMPLE	= "1";	//1:簡易フォーマット
	/** 社員情報表示(SSFC) */
	public static final String FELICA_SSFC_REAFID	= "0";	//0:読取社員コードを表示
	public static final String FELICA_SSFC_FINDNAME	= "1";	//1:社員マスタを検索して社員名を表示
	/** 社員情報表示(Other:Felica) */
	public static final String FELICA_OTH_READID	= "0";	//0:読取社員コードを表示
	public static final String FELICA_OTH_FINDNAME	= "1";	//1:社員マスタを検索して社員名を表示
	/** 社員コードの読み取り(Mifare) */
	public static final String MIFARE_GETMEM_NON	= "0";	//0:読取しない ⇒ 社員マスタを検索
	public static final String MIFARE_GETMEM_FMT	= "1";	//1:読取する(フォーマット)
	/** キー(Mifare) */
	public static final String MIFARE_KEY_A			= "0";	//0:A
	public static final String MIFARE_KEY_B			= "1";	//1:B
	/** 社員情報表示(Mifare) */
	public static final String MIFARE_READID		= "0";	//0:読取社員コードを表示
	public static final String MIFARE_FINDNAME		= "1";	//1:社員マスタを検索して社員名を表示
	/** ICカード登録(プロシージャ) */
	public static final String IC_PROC1				= "0";	//0:PROC1
	public static final String IC_PROC2				= "1";	//1:PROC2
	/** ICカード登録パスワード入力 */
	public static final String IC_PROC_PASS_ON		= "0";	//0:入力する
	public static final String IC_PROC_PASS_OFF		= "1";	//1:入力しない
	/** プログラムアップデート接続先サーバ */
	public static final String PGUPD_SUPPORT_SRV	= "0";	//0:サポートサーバ
	public static final String PGUPD_TIMEMNG_SRV	= "1";	//1:勤怠サーバ
	/** 簡易フォーマット マスタパターン */
	public static final String FORMAT_NORMAL		= "0";	//0:NORMALフォーマット
	public static final String FORMAT_SIMPLE		= "1";	//1:SIMPLEフォーマット
	/** 簡易フォーマット文字コード */
	public static final String ENCODE_MS932			= "0";	//0:Windows31j(MS932)
	public static final String ENCODE_UTF8			= "1";	//1:UTF-8
	public static final String ENCODE_UTF16			= "2";	//2:UTF-16
	public static final String ENCODE_EUCJP			= "3";	//3:EUC-JP
	/** 保守パスワード表示場所 */
	public static final String PASS_MENT			= "0";	//0:保守メニュー
	public static final String PASS_FUNC			= "1";	//1:機能メニュー
	/** メンバー */
	private List<SystemInfo> lstSystemInfo = new ArrayList<SystemInfo>();

	/**
	 * Static, so it is shared by every instance. Once any instance loads successfully, the per-row
	 * info log in getSystemInfo and updItemCheck is suppressed for all later loads in the process,
	 * including loads by newly created instances.
	 */
	static boolean initFlg = false;

	/*************************************************************************************************/
	/** コンストラクタ */
	/*************************************************************************************************/
	public ConfigXmlSys(LogOut logger) {
		// Construction loads no rows. Until initSystemInfo or getSystemInfo succeeds, the cached
		// list is empty, so getSystemInfo(SysInfoItem) returns null, isExistSystemInfo returns
		// false and setSystemInfo returns ret_Error, each after logging an error.
		super(logger);
		initConfig(enumXml.system);
	}
	/**
	 * システム情報XMLの読み込み・チェック・変換
	 * @return 0:正常 -1:異常
	 */
	public int initSystemInfo() {
		int ret = getSystemInfo();
		// The check and the conversion run only after a successful load, because both consult the
		// cached list. With an empty list, every item would count as missing.
		if(ret == gnBase.ret_Normal) {
			// The method returns checkSystemInfo's code. updSystemInfo still runs when that
			// check's reload failed, and its own return code is discarded.
			ret = checkSystemInfo();
			// 旧設定値の変換
			updSystemInfo();
		}
		return ret;
	}
	/**
	 * システム情報すべて取得
	 * @return 0:正常 -1:異常
	 */
	public int getSystemInfo() {
		// read() with no argument gives the parent labels, and read with an element name gives
		// that element's texts. The four lists are taken as parallel, so entry i of each belongs
		// to the same row.
		List<String> lstElementParent = read();
		// Any failed read returns before the cache is cleared. The previously loaded rows stay in
		// use, and resetLastModify is not reached.
		if(lstElementParent == null) {
			logger.error("XMLファイル読込(PARENT)失敗");
			return gnBase.ret_Error;
		}
		List<String> lstElementName = read("name");
		if(lstElementName == null) {
			logger.error("XMLファイル読込(NAME)失敗");
			return gnBase.ret_Error;
		}
		List<String> lstElementId = read("id");
		if(lstElementId == null) {
			logger.error("XMLファイル読込(ID)失敗");
			return gnBase.ret_Error;
		}
		List<String> lstElementVal = read("value");
		if(lstElementVal == null) {
			logger.error("XMLファイル読込(VALUE)失敗");
			return gnBase.ret_Error;
		}
		// Clearing only after all four reads succeeded keeps the old rows on error. The list is
		// then rebuilt in file order, keeping duplicate ids; lookups return the first of them.
		lstSystemInfo.clear();
		// The loop is bounded by the name list, so the parent, id and value lists must have at
		// least as many entries. A shorter one makes get(i) throw IndexOutOfBoundsException. Extra
		// entries in the other lists are ignored.
		for(int i = 0;i < lstElementName.size();i++) {
			SystemInfo si = new SystemInfo();
			si.parent	= lstElementParent.get(i);
			si.name		= lstElementName.get(i);
			si.id		= lstElementId.get(i);
			si.value	= lstElementVal.get(i);
			// Logged only while no successful load has yet happened in this process; see initFlg.
			if(!initFlg) {
				logger.info("システムXMLファイル内容:" + si.parent + ":" + si.name  + ":" + si.id + ":" + si.value + ":");
			}
			lstSystemInfo.add(si);
		}
		// The last-modified tracking is reset only after the rows are in place, and updCheck later
		// consults it through isUpdLastModify.
		resetLastModify();
		initFlg = true;
		return gnBase.ret_Normal;
	}
	/**
	 * XMLファイルがアップデートされたかチェックする
	 * @return true:更新あり false:更新なし
	 */
	public boolean updCheck() {
		// XMLファイルのタイムスタンプチェック
		if(isUpdLastModify()) {
			// The reload result is ignored. true is returned even when the read fails, and in that
			// case the old rows remain cached.
			getSystemInfo();
			return true;
		}
		return false;
	}
	/**
	 * 各項目が変化したかチェックする(MAINTE設定確認用)
	 * @return	boolean[]	:親要素ごとの変更有無(true:変更された)
	 * 										インデックスはgetParentNoの親要素番号
	 */
	public boolean[] updItemCheck() {
		// Sixteen slots, one per index that getParentNo can return (0 to 15), all starting false.
		// A group with several changed items still sets just its one slot.
		boolean[] retBool = new boolean[16];
		// システムXML内容
		List<SystemInfo> lstSystemInfoNew = new ArrayList<SystemInfo>();
		// XMLファイル読み込み
		//　parent
		List<String> lstElementParent = read();
		// These are the same four reads as in getSystemInfo, but a failure returns null instead of
		// a code. Callers must check for null before indexing the array.
		if(lstElementParent == null) {
			logger.error("XMLファイル読込(PARENT)失敗");
			return null;
		}
		// name
		List<String> lstElementName = read("name");
		if(lstElementName == null) {
			logger.error("XMLファイル読込(NAME)失敗");
			return null;
		}
		// id
		List<String> lstElementId = read("id");
		if(lstElementId == null) {
			logger.error("XMLファイル読込(ID)失敗");
			return null;
		}
		// value
		List<String> lstElementVal = read("value");
		if(lstElementVal == null) {
			logger.error("XMLファイル読込(VALUE)失敗");
			return null;
		}
		lstSystemInfoNew.clear();
		// Rows are built into a local list only; lstSystemInfo, the file timestamp and initFlg are
		// not touched by this method.
		for(int i = 0;i < lstElementName.size();i++) {
			SystemInfo si = new SystemInfo();
			si.parent	= lstElementParent.get(i);
			si.name		= lstElementName.get(i);
			si.id		= lstElementId.get(i);
			si.value	= lstElementVal.get(i);
			// After initSystemInfo has run, initFlg is already true, so this log stays silent in
			// the usual call order.
			if(!initFlg) {
				logger.info("システムXMLファイル内容:" + si.parent + ":" + si.name  + ":" + si.id + ":" + si.value + ":");
			}
			lstSystemInfoNew.add(si);
		}
		// 現在データと比較
		for (SystemInfo si : lstSystemInfoNew) {
			// Each fresh row is matched to its cached counterpart through its id. toSysInfoItem
			// turns an unknown id into NullStop, which matches no cached row unless one has an
			// empty id. An empty cache makes getSystemInfo log an error and return null, so every
			// row is skipped.
			SystemInfo sinow = getSystemInfo(SysInfoItem.toSysInfoItem(si.id));
			// A row with no cached counterpart, or whose value text is unchanged, leaves its group
			// false. The cache is not replaced, so repeated calls report the same differences
			// until a reload such as updCheck or setSystemInfo.
			if(sinow == null || si.value.equals(sinow.value)) {
				continue;
			}
			// Example: the file now holds a ConnectServer value differing from the cached one. Its
			// parent "サーバ" maps to 0, so retBool[0] becomes true. A changed PgUpdServer, stored
			// under group "Program", also lands in slot 0, because getParentNo does not list that
			// label.
			retBool[getParentNo(si.parent)] = true;
		}
		// 解放
		lstSystemInfoNew.clear();
		return retBool;
	}
	/**
	 * XMLの親要素名からインデックスを割り出す
	 * @param parent	親要素名
	 * @return	int return:インデックス
	 */
	private int getParentNo(String parent) {
		// Exact, case-sensitive comparison against sixteen group labels written by
		// checkSystemInfo. Any other label falls through to 0, the same index as the first group
		// "サーバ", so slot 0 cannot tell those cases apart. The chain order fixes the array layout
		// that updItemCheck's callers index into.
		if(parent.equals("サーバ")) {
			return 0;
		} else if(parent.equals("PROXY")) {
			return 1;
		} else if(parent.equals("HTTP認証")) {
			return 2;
		} else if(parent.equals("打刻送信")) {
			return 3;
		} else if(parent.equals("通信その他")) {
			return 4;
		} else if(parent.equals("LCD表示")) {
			return 5;
		} else if(parent.equals("画面表示")) {
			return 6;
		} else if(parent.equals("ボタンモード")) {
			return 7;
		} else if(parent.equals("ICカード")) {
			return 8;
		} else if(parent.equals("Felica")) {
			return 9;
		} else if(parent.equals("Mifare")) {
			return 10;
		} else if(parent.equals("社員未登録")) {
			return 11;
		} else if(parent.equals("音声認識")) {
			return 12;
		} else if(parent.equals("CRON")) {
			return 13;
		} else if(parent.equals("データ収集")) {
			return 14;
		} else if(parent.equals("ICカード登録")) {
			return 15;
		} else {
			return 0;
		}
	}
	/**
	 * システム情報取得
	 * @param sii 項目型
	 * @return	SystemInfo	SystemInfo
	 */
	public SystemInfo getSystemInfo(SysInfoItem sii) {
		// With nothing loaded, this logs an error and returns null. That is the same result as an
		// absent item, so a null return alone does not say which case occurred.
		if(lstSystemInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return null;
		}
		// Linear scan in file order. The returned object is the cached row itself, so changing its
		// fields changes what later lookups see without touching the file.
		for(SystemInfo si : lstSystemInfo) {
			if(si.id.equals(sii.toString())) {
				return si;
			}
		}
		return null;
	}
	/**
	 * システム情報追加・変更
	 * @param sii		システム情報項目
	 * @param targetStr	変更データ
	 * @return	正常：0 異常：-1
	 */
	public int setSystemInfo(SysInfoItem sii, String targetStr) {
		// The write goes to the file, yet a loaded list is still required. The target row is
		// chosen by the id string of sii; NullStop is not rejected here.
		if(lstSystemInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return gnBase.ret_Error;
		}
		// XMLファイル修正
		int ret = update(sii.toString(), targetStr, "value");
		// On success the whole file is read again, so the cached row objects are replaced, and
		// rows fetched earlier from getSystemInfo keep the old value. On failure, the reload is
		// skipped and update's code is returned unchanged.
		if(ret == gnBase.ret_Normal) {
			// XMLファイル読込（最新情報に変換）
			getSystemInfo();
		}
		return ret;
	}
	/**
	 * 社員登録パターン変換
	 * @param sii 項目型（社員登録パターン変換）
	 * @return	HashMap return:社員パターンリスト
	 */
	public HashMap<String, String> makeListItem(SysInfoItem sii) {
		// Turns a value made of key:value pairs separated by commas into a map. For example,
		// "1:A,2:B" gives 1→A and 2→B.
		HashMap<String, String> map = new HashMap<String, String>();
		// The item must be present in the loaded list, because its value is dereferenced straight
		// away. Only the splitting below runs inside the try.
		String listItem = getSystemInfo(sii).value;
		try {
			String[] cdList	= listItem.split(","); 
			for(String item : cdList){
				String[] itemLst = item.split(":");
				// Pieces must split into exactly two parts. "3" and "3:A:B" add nothing, and "1:"
				// splits to just ["1"] because split drops trailing empty strings. ":A" does pass,
				// with the empty key. An empty value gives an empty map, and a repeated key keeps
				// its last value.
				if(itemLst.length == 2) {
					map.put(itemLst[0], itemLst[1]);
				}
			}
		} catch(Exception e) {
			logger.error("リストの分割失敗",e);
		}
		return map;
	}
	/**
	 * 項目の存在チェック
	 * @param sii システム情報項目
	 * @return boolean
	 */
	public boolean isExistSystemInfo(SysInfoItem sii) {
		// Same empty-list handling as the lookup, but it returns false. checkSystemInfo reads that
		// as "missing", so a file with no rows gets every item appended.
		if(lstSystemInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return false;
		}
		for(SystemInfo si : lstSystemInfo) {
			if(si.id.equals(sii.toString())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * システムXMLチェック
	 * @return 0:正常 -1:異常
	 */
	public int checkSystemInfo() {
		
		// Set when any row is appended, so the file is reread once at the end rather than after
		// each append. During the checks, the cached list does not yet contain the appended rows.
		boolean fAppend = false;
		
		// サーバ
		if(!isExistSystemInfo(SysInfoItem.ConnectServer)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ConnectServer.toString());
			fileAppendWrite(SysInfoItem.ConnectServer.toString(),
					"サーバ", "接続先サーバ",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ConnectSite)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ConnectSite.toString());
			fileAppendWrite(SysInfoItem.ConnectSite.toString(),
					"サーバ", "接続先URL",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ServerEncode)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ServerEncode.toString());
			// The appended default Windows-31J is the same value that updSystemInfo converts
			// Shift_JIS to. Newly appended files and converted files therefore hold the same
			// encoding text.
			fileAppendWrite(SysInfoItem.ServerEncode.toString(),
					"サーバ", "文字コード",
					"Windows-31J");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.PortNo)) {
			logger.error("XMLファイル追加：" + SysInfoItem.PortNo.toString());
			fileAppendWrite(SysInfoItem.PortNo.toString(),
					"サーバ", "ポート番号",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.Extension)) {
			logger.error("XMLファイル追加：" + SysInfoItem.Extension.toString());
			fileAppendWrite(SysInfoItem.Extension.toString(),
					"サーバ", "拡張子",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SSL)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SSL.toString());
			fileAppendWrite(SysInfoItem.SSL.toString(),
					"サーバ", "SSL使用有無" + "(0:無/1:有)",
					"0");
			fAppend = true;
		}
		// PROXY
		if(!isExistSystemInfo(SysInfoItem.Proxy)) {
			logger.error("XMLファイル追加：" + SysInfoItem.Proxy.toString());
			fileAppendWrite(SysInfoItem.Proxy.toString(),
					"PROXY", "Proxy有無" + "(0:無/1:有)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ProxyServer)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ProxyServer.toString());
			fileAppendWrite(SysInfoItem.ProxyServer.toString(),
					"PROXY", "Proxyサーバ",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ProxySvrPort)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ProxySvrPort.toString());
			fileAppendWrite(SysInfoItem.ProxySvrPort.toString(),
					"PROXY", "Proxyサーバポート",
					"");
			fAppend = true;
		}
		//HTTP認証
		if(!isExistSystemInfo(SysInfoItem.BasicVerify)) {
			logger.error("XMLファイル追加：" + SysInfoItem.BasicVerify.toString());
			fileAppendWrite(SysInfoItem.BasicVerify.toString(),
					"HTTP認証", "基本認証使用有無" + "(0:無/1:有)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.BasicVerifyUser)) {
			logger.error("XMLファイル追加：" + SysInfoItem.BasicVerifyUser.toString());
			fileAppendWrite(SysInfoItem.BasicVerifyUser.toString(),
					"HTTP認証", "基本認証／ユーザ名",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.BasicVerifyPass)) {
			logger.error("XMLファイル追加：" + SysInfoItem.BasicVerifyPass.toString());
			fileAppendWrite(SysInfoItem.BasicVerifyPass.toString(),
					"HTTP認証", "基本認証／パスワード",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ProxyVerify)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ProxyVerify.toString());
			fileAppendWrite(SysInfoItem.ProxyVerify.toString(),
					"HTTP認証", "プロキシ認証使用有無" + "(0:無/1:有)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ProxyVerifyUser)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ProxyVerifyUser.toString());
			fileAppendWrite(SysInfoItem.ProxyVerifyUser.toString(),
					"HTTP認証", "プロキシ認証／ユーザ名",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ProxyVerifyPass)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ProxyVerifyPass.toString());
			fileAppendWrite(SysInfoItem.ProxyVerifyPass.toString(),
					"HTTP認証", "プロキシ認証／パスワード",
					"");
			fAppend = true;
		}
		//打刻送信
		if(!isExistSystemInfo(SysInfoItem.OffLine)) {
			logger.error("XMLファイル追加：" + SysInfoItem.OffLine.toString());
			fileAppendWrite(SysInfoItem.OffLine.toString(),
					"打刻送信", "オフラインモード" + "(1:オン/0:オフ)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ReSendWaitTime)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ReSendWaitTime.toString());
			fileAppendWrite(SysInfoItem.ReSendWaitTime.toString(),
					"打刻送信", "再送信待ち時間" + "(分)",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.StampCollection)) {
			logger.error("XMLファイル追加：" + SysInfoItem.StampCollection.toString());
			fileAppendWrite(SysInfoItem.StampCollection.toString(),
					"打刻送信", "打刻データ収集方法設定" + "(0:リアル送信/1:手動送信/2:ＵＳＢ出力)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.StampProcess)) {
			logger.error("XMLファイル追加：" + SysInfoItem.StampProcess.toString());
			fileAppendWrite(SysInfoItem.StampProcess.toString(),
					"打刻送信", "打刻送信方法" + "(0:認証＞打刻＞完了/1:打刻のみ)",
					"0");
			fAppend = true;
		}
		//通信その他
		if(!isExistSystemInfo(SysInfoItem.TimeSetType)) {
			logger.error("XMLファイル追加：" + SysInfoItem.TimeSetType.toString());
			fileAppendWrite(SysInfoItem.TimeSetType.toString(),
					"通信その他", "時刻合わせ方式" + "(0:勤務/1:ＮＴＰ/2:手動のみ)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.TimeSetBase)) {
			logger.error("XMLファイル追加：" + SysInfoItem.TimeSetBase.toString());
			fileAppendWrite(SysInfoItem.TimeSetBase.toString(),
					"通信その他", "時刻合わせ起点時間（時分）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.TimeSetInterval)) {
			logger.error("XMLファイル追加：" + SysInfoItem.TimeSetInterval.toString());
			fileAppendWrite(SysInfoItem.TimeSetInterval.toString(),
					"通信その他", "時刻合わせ間隔（分）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.NtpServerName)) {
			logger.error("XMLファイル追加：" + SysInfoItem.NtpServerName.toString());
			fileAppendWrite(SysInfoItem.NtpServerName.toString(),
					"通信その他", "ＮＴＰサーバ",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MasterDl)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MasterDl.toString());
			fileAppendWrite(SysInfoItem.MasterDl.toString(),
					"通信その他", "社員マスタダウンロード有無(0:無/1:有)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MasterDlBase)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MasterDlBase.toString());
			fileAppendWrite(SysInfoItem.MasterDlBase.toString(),
					"通信その他", "社員マスタダウンロード間隔（起点（時分））",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MastDlInterval)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MastDlInterval.toString());
			fileAppendWrite(SysInfoItem.MastDlInterval.toString(),
					"通信その他", "社員マスタダウンロード間隔（間隔（分））",
					"");
			fAppend = true;
		}
		//LCD
		if(!isExistSystemInfo(SysInfoItem.PersonSensor)) {
			logger.error("XMLファイル追加：" + SysInfoItem.PersonSensor.toString());
			fileAppendWrite(SysInfoItem.PersonSensor.toString(),
					"LCD表示", "人感センサー有無(0:オフ/1:オン)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.Backlight)) {
			logger.error("XMLファイル追加：" + SysInfoItem.Backlight.toString());
			fileAppendWrite(SysInfoItem.Backlight.toString(),
					"LCD表示", "バックライト制御有無(0:オフ/1:オン＜人感センサー＞/2:オン＜操作＞)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.BlOffTimer)) {
			logger.error("XMLファイル追加：" + SysInfoItem.BlOffTimer.toString());
			fileAppendWrite(SysInfoItem.BlOffTimer.toString(),
					"LCD表示", "バックライトＯＦＦ間隔（秒）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.BlOffNon)) {
			logger.error("XMLファイル追加：" + SysInfoItem.BlOffNon.toString());
			fileAppendWrite(SysInfoItem.BlOffNon.toString(),
					"LCD表示", "バックライトＯＦＦ無効時間帯有無(0:オフ/1:オン)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.BlOffNon1From)) {
			logger.error("XMLファイル追加：" + SysInfoItem.BlOffNon1From.toString());
			fileAppendWrite(SysInfoItem.BlOffNon1From.toString(),
					"LCD表示", "バックライトＯＦＦ無効時間帯１（From）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.BlOffNon1To)) {
			logger.error("XMLファイル追加：" + SysInfoItem.BlOffNon1To.toString());
			fileAppendWrite(SysInfoItem.BlOffNon1To.toString(),
					"LCD表示", "バックライトＯＦＦ無効時間帯１（To）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.BlOffNon2From)) {
			logger.error("XMLファイル追加：" + SysInfoItem.BlOffNon2From.toString());
			fileAppendWrite(SysInfoItem.BlOffNon2From.toString(),
					"LCD表示", "バックライトＯＦＦ無効時間帯２（From）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.BlOffNon2To)) {
			logger.error("XMLファイル追加：" + SysInfoItem.BlOffNon2To.toString());
			fileAppendWrite(SysInfoItem.BlOffNon2To.toString(),
					"LCD表示", "バックライトＯＦＦ無効時間帯２（To）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.BlOffNon3From)) {
			logger.error("XMLファイル追加：" + SysInfoItem.BlOffNon3From.toString());
			fileAppendWrite(SysInfoItem.BlOffNon3From.toString(),
					"LCD表示", "バックライトＯＦＦ無効時間帯３（From）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.BlOffNon3To)) {
			logger.error("XMLファイル追加：" + SysInfoItem.BlOffNon3To.toString());
			fileAppendWrite(SysInfoItem.BlOffNon3To.toString(),
					"LCD表示", "バックライトＯＦＦ無効時間帯３（To）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ScreenSaver)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ScreenSaver.toString());
			fileAppendWrite(SysInfoItem.ScreenSaver.toString(),
					"LCD表示", "スクリーンセーバー制御有無(0:オフ/1:オン＜人感センサー＞/2:オン＜操作＞)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SsOnTimer)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SsOnTimer.toString());
			fileAppendWrite(SysInfoItem.SsOnTimer.toString(),
					"LCD表示", "スクリーンセーバーＯＮ間隔（秒）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SsOnNon)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SsOnNon.toString());
			fileAppendWrite(SysInfoItem.SsOnNon.toString(),
					"LCD表示", "スクリーンセーバーＯＮ無効時間帯有無(0:オフ/1:オン)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SsOnNon1From)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SsOnNon1From.toString());
			fileAppendWrite(SysInfoItem.SsOnNon1From.toString(),
					"LCD表示", "スクリーンセーバーＯＮ無効時間帯１（From）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SsOnNon1To)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SsOnNon1To.toString());
			fileAppendWrite(SysInfoItem.SsOnNon1To.toString(),
					"LCD表示", "スクリーンセーバーＯＮ無効時間帯１（To）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SsOnNon2From)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SsOnNon2From.toString());
			fileAppendWrite(SysInfoItem.SsOnNon2From.toString(),
					"LCD表示", "スクリーンセーバーＯＮ無効時間帯２（From）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SsOnNon2To)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SsOnNon2To.toString());
			fileAppendWrite(SysInfoItem.SsOnNon2To.toString(),
					"LCD表示", "スクリーンセーバーＯＮ無効時間帯２（To）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SsOnNon3From)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SsOnNon3From.toString());
			fileAppendWrite(SysInfoItem.SsOnNon3From.toString(),
					"LCD表示", "スクリーンセーバーＯＮ無効時間帯３（From）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SsOnNon3To)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SsOnNon3To.toString());
			fileAppendWrite(SysInfoItem.SsOnNon3To.toString(),
					"LCD表示", "スクリーンセーバーＯＮ無効時間帯３（To）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SaverType)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SaverType.toString());
			fileAppendWrite(SysInfoItem.SaverType.toString(),
					"LCD表示", "スクリーンセーバータイプ（0:ジグザグ/1:ランダム）",
					"1");
			fAppend = true;
		}
		//画面表示
		if(!isExistSystemInfo(SysInfoItem.DispMode)) {
			logger.error("XMLファイル追加：" + SysInfoItem.DispMode.toString());
			fileAppendWrite(SysInfoItem.DispMode.toString(),
					"画面表示", "時間表示方法" + "(12/24)",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.DispFormatDay)) {
			logger.error("XMLファイル追加：" + SysInfoItem.DispFormatDay.toString());
			fileAppendWrite(SysInfoItem.DispFormatDay.toString(),
					"画面表示", "時間表示形式(日付有無)(0:無/1:有)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.DispFormatSec)) {
			logger.error("XMLファイル追加：" + SysInfoItem.DispFormatSec.toString());
			fileAppendWrite(SysInfoItem.DispFormatSec.toString(),
					"画面表示", "時間表示形式(秒有無)(0:無/1:有)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.DispPatternMainBtn)) {
			logger.error("XMLファイル追加：" + SysInfoItem.DispPatternMainBtn.toString());
			fileAppendWrite(SysInfoItem.DispPatternMainBtn.toString(),
					"画面表示", "メインボタン表示パターン",
					"1");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MainKey1Wav)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MainKey1Wav.toString());
			fileAppendWrite(SysInfoItem.MainKey1Wav.toString(),
					"画面表示", "メインキー１設定(検出音)",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MainKey2Wav)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MainKey2Wav.toString());
			fileAppendWrite(SysInfoItem.MainKey2Wav.toString(),
					"画面表示", "メインキー２設定(検出音)",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MainKey3Wav)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MainKey3Wav.toString());
			fileAppendWrite(SysInfoItem.MainKey3Wav.toString(),
					"画面表示", "メインキー３設定(検出音)",
					"");
			fAppend = true;
		}	
		if(!isExistSystemInfo(SysInfoItem.MainKey4Wav)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MainKey4Wav.toString());
			fileAppendWrite(SysInfoItem.MainKey4Wav.toString(),
					"画面表示", "メインキー４設定(検出音)",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.IcCardWav)) {
			logger.error("XMLファイル追加：" + SysInfoItem.IcCardWav.toString());
			fileAppendWrite(SysInfoItem.IcCardWav.toString(),
					"画面表示", "その他検出音",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ClickWav)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ClickWav.toString());
			fileAppendWrite(SysInfoItem.ClickWav.toString(),
					"画面表示", "クリック音",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MainClickWav)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MainClickWav.toString());
			fileAppendWrite(SysInfoItem.MainClickWav.toString(),
					"画面表示", "クリック音（メインボタン）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ErrorWav)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ErrorWav.toString());
			fileAppendWrite(SysInfoItem.ErrorWav.toString(),
					"画面表示", "エラー音",
					"A99");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ChimeWav)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ChimeWav.toString());
			fileAppendWrite(SysInfoItem.ChimeWav.toString(),
					"画面表示", "チャイム音",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.InfoWav)) {
			logger.error("XMLファイル追加：" + SysInfoItem.InfoWav.toString());
			fileAppendWrite(SysInfoItem.InfoWav.toString(),
					"画面表示", "インフォメーション音",
					"A98");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ClickVolume)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ClickVolume.toString());
			fileAppendWrite(SysInfoItem.ClickVolume.toString(),
					"画面表示", "クリック音量(0-10)",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MelodyVolume)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MelodyVolume.toString());
			fileAppendWrite(SysInfoItem.MelodyVolume.toString(),
					"画面表示", "メロディー音量(0-10)",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MainBtnVolume)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MainBtnVolume.toString());
			fileAppendWrite(SysInfoItem.MainBtnVolume.toString(),
					"画面表示", "メインボタン音量(0-10)",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.OtherVolume)) {
			logger.error("XMLファイル追加：" + SysInfoItem.OtherVolume.toString());
			fileAppendWrite(SysInfoItem.OtherVolume.toString(),
					"画面表示", "その他音量(0-10)",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.Font)) {
			logger.error("XMLファイル追加：" + SysInfoItem.Font.toString());
			fileAppendWrite(SysInfoItem.Font.toString(),
					"画面表示", "使用フォント",
					"Takaoゴシック");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.Font2)) {
			logger.error("XMLファイル追加：" + SysInfoItem.Font2.toString());
			fileAppendWrite(SysInfoItem.Font2.toString(),
					"画面表示", "使用フォント(P2)",
					"Rounded M+ 1c black");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MaintePass)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MaintePass.toString());
			fileAppendWrite(SysInfoItem.MaintePass.toString(),
					"画面表示", "保守モードパスワード",
					"");
			fAppend = true;
		}	
		if(!isExistSystemInfo(SysInfoItem.Chime)) {
			logger.error("XMLファイル追加：" + SysInfoItem.Chime.toString());
			fileAppendWrite(SysInfoItem.Chime.toString(),
					"画面表示", "チャイム鳴動有無",
					"0");
			fAppend = true;
		}	
		if(!isExistSystemInfo(SysInfoItem.ChimeTime0)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ChimeTime0.toString());
			// ChimeTime0 through ChimeTime9 are described as chime times 1 to 10. The enum suffix
			// is one less than the number in the description, and all ten are appended empty.
			fileAppendWrite(SysInfoItem.ChimeTime0.toString(),
					"画面表示", "チャイム鳴動時間１",
					"");
			fAppend = true;
		}	
		if(!isExistSystemInfo(SysInfoItem.ChimeTime1)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ChimeTime1.toString());
			fileAppendWrite(SysInfoItem.ChimeTime1.toString(),
					"画面表示", "チャイム鳴動時間２",
					"");
			fAppend = true;
		}	
		if(!isExistSystemInfo(SysInfoItem.ChimeTime2)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ChimeTime2.toString());
			fileAppendWrite(SysInfoItem.ChimeTime2.toString(),
					"画面表示", "チャイム鳴動時間３",
					"");
			fAppend = true;
		}	
		if(!isExistSystemInfo(SysInfoItem.ChimeTime3)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ChimeTime3.toString());
			fileAppendWrite(SysInfoItem.ChimeTime3.toString(),
					"画面表示", "チャイム鳴動時間４",
					"");
			fAppend = true;
		}	
		if(!isExistSystemInfo(SysInfoItem.ChimeTime4)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ChimeTime4.toString());
			fileAppendWrite(SysInfoItem.ChimeTime4.toString(),
					"画面表示", "チャイム鳴動時間５",
					"");
			fAppend = true;
		}	
		if(!isExistSystemInfo(SysInfoItem.ChimeTime5)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ChimeTime5.toString());
			fileAppendWrite(SysInfoItem.ChimeTime5.toString(),
					"画面表示", "チャイム鳴動時間６",
					"");
			fAppend = true;
		}	
		if(!isExistSystemInfo(SysInfoItem.ChimeTime6)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ChimeTime6.toString());
			fileAppendWrite(SysInfoItem.ChimeTime6.toString(),
					"画面表示", "チャイム鳴動時間７",
					"");
			fAppend = true;
		}	
		if(!isExistSystemInfo(SysInfoItem.ChimeTime7)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ChimeTime7.toString());
			fileAppendWrite(SysInfoItem.ChimeTime7.toString(),
					"画面表示", "チャイム鳴動時間８",
					"");
			fAppend = true;
		}	
		if(!isExistSystemInfo(SysInfoItem.ChimeTime8)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ChimeTime8.toString());
			fileAppendWrite(SysInfoItem.ChimeTime8.toString(),
					"画面表示", "チャイム鳴動時間９",
					"");
			fAppend = true;
		}	
		if(!isExistSystemInfo(SysInfoItem.ChimeTime9)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ChimeTime9.toString());
			fileAppendWrite(SysInfoItem.ChimeTime9.toString(),
					"画面表示", "チャイム鳴動時間１０",
					"");
			fAppend = true;
		}	
		//ボタンモード
		if(!isExistSystemInfo(SysInfoItem.ModeChange)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ModeChange.toString());
			fileAppendWrite(SysInfoItem.ModeChange.toString(),
					"ボタンモード", "モード切替え(0:無/1:有)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ModeAuto)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ModeAuto.toString());
			fileAppendWrite(SysInfoItem.ModeAuto.toString(),
					"ボタンモード", "自動モード設定(0:時間帯設定／1:常に出勤がON／2:常に退勤がON／3:常に全てOFF)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ModeChgTime)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ModeChgTime.toString());
			fileAppendWrite(SysInfoItem.ModeChgTime.toString(),
					"ボタンモード", "自動モード切替え待ち時間（秒）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ModeChgFrom)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ModeChgFrom.toString());
			fileAppendWrite(SysInfoItem.ModeChgFrom.toString(),
					"ボタンモード", "自動モード切替え出勤モード時間範囲(FROM)",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ModeChgTo)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ModeChgTo.toString());
			fileAppendWrite(SysInfoItem.ModeChgTo.toString(),
					"ボタンモード", "自動モード切替え出勤モード時間範囲(TO)",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ModeIcRet)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ModeIcRet.toString());
			fileAppendWrite(SysInfoItem.ModeIcRet.toString(),
					"ボタンモード", "ICカード検知で元に戻す(0:無/1:有)",
					"0");
			fAppend = true;
		}
		// ICカード
		if(!isExistSystemInfo(SysInfoItem.PreventTime)) {
			logger.error("XMLファイル追加：" + SysInfoItem.PreventTime.toString());
			fileAppendWrite(SysInfoItem.PreventTime.toString(),
					"ICカード", "同一カード連続検出防止タイマ（秒）",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.TargetCardFelica)) {
			logger.error("XMLファイル追加：" + SysInfoItem.TargetCardFelica.toString());
			fileAppendWrite(SysInfoItem.TargetCardFelica.toString(),
					"ICカード", "リード対象カード種別(FeliCa)(0:無/1:有)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.TargetCardMifare)) {
			logger.error("XMLファイル追加：" + SysInfoItem.TargetCardMifare.toString());
			fileAppendWrite(SysInfoItem.TargetCardMifare.toString(),
					"ICカード", "リード対象カード種別(Mifare)(0:無/1:有)",
					"0");
			fAppend = true;
		}
		// Felica
		if(!isExistSystemInfo(SysInfoItem.GetMember)) {
			logger.error("XMLファイル追加：" + SysInfoItem.GetMember.toString());
			fileAppendWrite(SysInfoItem.GetMember.toString(),
					"Felica", "社員コードの読み取り有無(0:無/1:有(FCFフォーマット)/2:有(Otherフォーマット) )",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.FcfMemberPos)) {
			logger.error("XMLファイル追加：" + SysInfoItem.FcfMemberPos.toString());
			fileAppendWrite(SysInfoItem.FcfMemberPos.toString(),
					"Felica", "FCF:社員コード開始位置",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.FcfMemberLen)) {
			logger.error("XMLファイル追加：" + SysInfoItem.FcfMemberLen.toString());
			fileAppendWrite(SysInfoItem.FcfMemberLen.toString(),
					"Felica", "FCF:社員コード桁数",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.FcfSectionCheck)) {
			logger.error("XMLファイル追加：" + SysInfoItem.FcfSectionCheck.toString());
			fileAppendWrite(SysInfoItem.FcfSectionCheck.toString(),
					"Felica", "FCF:所属チェック有無(0:無/1:有)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.FcfSectionPos)) {
			logger.error("XMLファイル追加：" + SysInfoItem.FcfSectionPos.toString());
			fileAppendWrite(SysInfoItem.FcfSectionPos.toString(),
					"Felica", "FCF:所属コード開始位置",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.FcfSectionLen)) {
			logger.error("XMLファイル追加：" + SysInfoItem.FcfSectionLen.toString());
			fileAppendWrite(SysInfoItem.FcfSectionLen.toString(),
					"Felica", "FCF:所属コード桁数",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.FcfSection)) {
			logger.error("XMLファイル追加：" + SysInfoItem.FcfSection.toString());
			fileAppendWrite(SysInfoItem.FcfSection.toString(),
					"Felica", "FCF:所属コード",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.FcfDispMember)) {
			logger.error("XMLファイル追加：" + SysInfoItem.FcfDispMember.toString());
			fileAppendWrite(SysInfoItem.FcfDispMember.toString(),
					"Felica", "FCF:社員情報表示(0:読取社員コードを表示/1:読取社員名を表示/2:社員マスタを検索して社員名を表示)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.OthSystemCode)) {
			logger.error("XMLファイル追加：" + SysInfoItem.OthSystemCode.toString());
			fileAppendWrite(SysInfoItem.OthSystemCode.toString(),
					"Felica", "Other:システムコード",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.OthServiceCode)) {
			logger.error("XMLファイル追加：" + SysInfoItem.OthServiceCode.toString());
			fileAppendWrite(SysInfoItem.OthServiceCode.toString(),
					"Felica", "Other:サービスコード",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.OthBlockNo)) {
			logger.error("XMLファイル追加：" + SysInfoItem.OthBlockNo.toString());
			fileAppendWrite(SysInfoItem.OthBlockNo.toString(),
					"Felica", "Other:ブロック番号",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.OthMemberPos)) {
			logger.error("XMLファイル追加：" + SysInfoItem.OthMemberPos.toString());
			fileAppendWrite(SysInfoItem.OthMemberPos.toString(),
					"Felica", "Other:社員コード開始位置",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.OthMemberLen)) {
			logger.error("XMLファイル追加：" + SysInfoItem.OthMemberLen.toString());
			fileAppendWrite(SysInfoItem.OthMemberLen.toString(),
					"Felica", "Other:社員コード桁数",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.OthDispMember)) {
			logger.error("XMLファイル追加：" + SysInfoItem.OthDispMember.toString());
			fileAppendWrite(SysInfoItem.OthDispMember.toString(),
					"Felica", "Other:社員情報表示(0:読取社員コードを表示/1:社員マスタを検索して社員名を表示)",
					"0");
			fAppend = true;
		}
		// Mifare
		if(!isExistSystemInfo(SysInfoItem.GetMemberMi)) {
			logger.error("XMLファイル追加：" + SysInfoItem.GetMemberMi.toString());
			fileAppendWrite(SysInfoItem.GetMemberMi.toString(),
					"Mifare", "社員コードの読み取り有無(0:無/1:有(フォーマット))",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MiSecterNo)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MiSecterNo.toString());
			fileAppendWrite(SysInfoItem.MiSecterNo.toString(),
					"Mifare", "セクタ番号",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MiBlockNo)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MiBlockNo.toString());
			fileAppendWrite(SysInfoItem.MiBlockNo.toString(),
					"Mifare", "ブロック番号",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MiKey)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MiKey.toString());
			fileAppendWrite(SysInfoItem.MiKey.toString(),
					"Mifare", "キー(0:A/1:B)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MiKeyVal)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MiKeyVal.toString());
			fileAppendWrite(SysInfoItem.MiKeyVal.toString(),
					"Mifare", "キー値",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MiMemberPos)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MiMemberPos.toString());
			fileAppendWrite(SysInfoItem.MiMemberPos.toString(),
					"Mifare", "社員コード開始位置",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MiMemberLen)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MiMemberLen.toString());
			fileAppendWrite(SysInfoItem.MiMemberLen.toString(),
					"Mifare", "社員コード桁数",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MiDispMember)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MiDispMember.toString());
			fileAppendWrite(SysInfoItem.MiDispMember.toString(),
					"Mifare", "社員情報表示(0:読取社員コードを表示/1:社員マスタを検索して社員名を表示)",
					"0");
			fAppend = true;
		}
		// 社員未登録
		if(!isExistSystemInfo(SysInfoItem.MemberUnRegist)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MemberUnRegist.toString());
			fileAppendWrite(SysInfoItem.MemberUnRegist.toString(),
					"社員未登録", "社員マスタ未登録時動作(0:正常/1:エラー（送信あり・音あり）/2:エラー（送信なし、音あり）/3:エラー（送信なし、音なし）)",
					"0");
			fAppend = true;
		}
		// 音声認識
		if(!isExistSystemInfo(SysInfoItem.VoiceRecognition)) {
			logger.error("XMLファイル追加：" + SysInfoItem.VoiceRecognition.toString());
			fileAppendWrite(SysInfoItem.VoiceRecognition.toString(),
					"音声認識", "音声認識の使用有無(0:無/1:有)",
					"0");
			fAppend = true;
		}
		// CRON
		if(!isExistSystemInfo(SysInfoItem.CronLogMnt)) {
			logger.error("XMLファイル追加：" + SysInfoItem.CronLogMnt.toString());
			fileAppendWrite(SysInfoItem.CronLogMnt.toString(),
					"CRON", "ログメンテナンス時刻",
					"01:30");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.CronLogMntVal)) {
			logger.error("XMLファイル追加：" + SysInfoItem.CronLogMntVal.toString());
			fileAppendWrite(SysInfoItem.CronLogMntVal.toString(),
					"CRON", "ログメンテナンス時刻（パラメータ値）",
					"365");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.CronStampMnt)) {
			logger.error("XMLファイル追加：" + SysInfoItem.CronStampMnt.toString());
			fileAppendWrite(SysInfoItem.CronStampMnt.toString(),
					"CRON", "打刻データメンテナンス時刻",
					"02:30");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.CronStampMntVal)) {
			logger.error("XMLファイル追加：" + SysInfoItem.CronStampMntVal.toString());
			fileAppendWrite(SysInfoItem.CronStampMntVal.toString(),
					"CRON", "打刻データメンテナンス時刻（パラメータ値）",
					"1825");
			fAppend = true;
		}
		//データ収集
		if(!isExistSystemInfo(SysInfoItem.DataSvrUrl)) {
			logger.error("XMLファイル追加：" + SysInfoItem.DataSvrUrl.toString());
			fileAppendWrite(SysInfoItem.DataSvrUrl.toString(),
					"データ収集", "接続先サーバURL",
					"timeclock-data.example");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.DataSvrPort)) {
			logger.error("XMLファイル追加：" + SysInfoItem.DataSvrPort.toString());
			fileAppendWrite(SysInfoItem.DataSvrPort.toString(),
					"データ収集", "接続先サーバPORT",
					"80");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.DataSvrSite)) {
			logger.error("XMLファイル追加：" + SysInfoItem.DataSvrSite.toString());
			fileAppendWrite(SysInfoItem.DataSvrSite.toString(),
					"データ収集", "接続先サーバSITE",
					"SUPPORT");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.DataSvrPageTermInfo)) {
			logger.error("XMLファイル追加：" + SysInfoItem.DataSvrPageTermInfo.toString());
			fileAppendWrite(SysInfoItem.DataSvrPageTermInfo.toString(),
					"データ収集", "サーバページ（端末情報送信）",
					"SpSrvs01");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.PgUpSvrPageVerChk)) {
			logger.error("XMLファイル追加：" + SysInfoItem.PgUpSvrPageVerChk.toString());
			fileAppendWrite(SysInfoItem.PgUpSvrPageVerChk.toString(),
					"データ収集", "サーバページ（Versionチェック）",
					"SpSrvs02");
			fAppend = true;
		}
		//ICカード登録
		if(!isExistSystemInfo(SysInfoItem.IcProc)) {
			logger.error("XMLファイル追加：" + SysInfoItem.IcProc.toString());
			fileAppendWrite(SysInfoItem.IcProc.toString(),
					"ICカード登録", "ICカード登録機能（0:PROC1／1:PROC2）",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.IcProcPassInput)) {
			logger.error("XMLファイル追加：" + SysInfoItem.IcProcPassInput.toString());
			fileAppendWrite(SysInfoItem.IcProcPassInput.toString(),
					"ICカード登録", "ICカード登録パスワード（0:入力する／1:入力しない）",
					"1");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.IcProcPassword)) {
			logger.error("XMLファイル追加：" + SysInfoItem.IcProcPassword.toString());
			fileAppendWrite(SysInfoItem.IcProcPassword.toString(),
					"ICカード登録", "ICカード登録パスワード",
					"");
			fAppend = true;
		}
		//打刻送信
		if(!isExistSystemInfo(SysInfoItem.StampSendId)) {
			logger.error("XMLファイル追加：" + SysInfoItem.StampSendId.toString());
			fileAppendWrite(SysInfoItem.StampSendId.toString(),
					"打刻送信", "打刻送信方法（ID送信有無）",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.StampSendMid)) {
			logger.error("XMLファイル追加：" + SysInfoItem.StampSendMid.toString());
			fileAppendWrite(SysInfoItem.StampSendMid.toString(),
					"打刻送信", "打刻送信方法（MID送信有無）",
					"1");
			fAppend = true;
		}
		//Felica
		if(!isExistSystemInfo(SysInfoItem.SSFCSystemCode)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SSFCSystemCode.toString());
			fileAppendWrite(SysInfoItem.SSFCSystemCode.toString(),
					"Felica", "SSFC:システムコード",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SSFCArea)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SSFCArea.toString());
			fileAppendWrite(SysInfoItem.SSFCArea.toString(),
					"Felica", "SSFC:格納領域(0:管理情報領域/1:簡易ID情報領域)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SSFCMemberPos)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SSFCMemberPos.toString());
			fileAppendWrite(SysInfoItem.SSFCMemberPos.toString(),
					"Felica", "SSFC:社員コード開始位置",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SSFCMemberLen)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SSFCMemberLen.toString());
			fileAppendWrite(SysInfoItem.SSFCMemberLen.toString(),
					"Felica", "SSFC:社員コード桁数",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SSFCSectionCheck)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SSFCSectionCheck.toString());
			fileAppendWrite(SysInfoItem.SSFCSectionCheck.toString(),
					"Felica", "SSFCF:会社コードチェック有無(0:無/1:有)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SSFCSectionPos)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SSFCSectionPos.toString());
			fileAppendWrite(SysInfoItem.SSFCSectionPos.toString(),
					"Felica", "SSFC:会社コード開始位置",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SSFCSectionLen)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SSFCSectionLen.toString());
			fileAppendWrite(SysInfoItem.SSFCSectionLen.toString(),
					"Felica", "SSFC:会社コード桁数",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SSFCSection)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SSFCSection.toString());
			fileAppendWrite(SysInfoItem.SSFCSection.toString(),
					"Felica", "SSFC:会社コード",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.SSFCDispMember)) {
			logger.error("XMLファイル追加：" + SysInfoItem.SSFCDispMember.toString());
			fileAppendWrite(SysInfoItem.SSFCDispMember.toString(),
					"Felica", "SSFC:社員情報表示(0:読取社員コードを表示/1:社員マスタを検索して社員名を表示)",
					"0");
			fAppend = true;
		}
		//プログラムアップデート関連
		if(!isExistSystemInfo(SysInfoItem.PgUpdServer)) {
			logger.error("XMLファイル追加：" + SysInfoItem.PgUpdServer.toString());
			// Groups "Program" and "ExtProc" are not among getParentNo's labels. Changes to
			// PgUpdServer and ExtProcTop are therefore reported in slot 0 by updItemCheck.
			fileAppendWrite(SysInfoItem.PgUpdServer.toString(),
					"Program", "プログラムアップデート接続先サーバ(0:サポートサーバ/1:勤怠サーバ",
					"0");
			fAppend = true;
		}
		//拡張プロセス
		if(!isExistSystemInfo(SysInfoItem.ExtProcTop)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ExtProcTop.toString());
			fileAppendWrite(SysInfoItem.ExtProcTop.toString(),
					"ExtProc", "TOP画面拡張機能(0:無/1:有)",
					"0");
			fAppend = true;
		}
		//画面表示・通信その他
		if(!isExistSystemInfo(SysInfoItem.PassTermInfo)) {
			logger.error("XMLファイル追加：" + SysInfoItem.PassTermInfo.toString());
			fileAppendWrite(SysInfoItem.PassTermInfo.toString(),
					"画面表示", "端末情報表示パスワード有無(0:無/1:有)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ConnectTerm)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ConnectTerm.toString());
			fileAppendWrite(SysInfoItem.ConnectTerm.toString(),
					"通信その他", "接続許可端末",
					"");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ConnectTermMac)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ConnectTermMac.toString());
			fileAppendWrite(SysInfoItem.ConnectTermMac.toString(),
					"通信その他", "接続許可端末(MAC)",
					"");
			fAppend = true;
		}
		//簡易フォーマット
		if(!isExistSystemInfo(SysInfoItem.MasterFormat)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MasterFormat.toString());
			// MasterFormat and MasterEncode are stored under 通信その他 (slot 4). Their defaults equal
			// FORMAT_NORMAL and ENCODE_MS932.
			fileAppendWrite(SysInfoItem.MasterFormat.toString(),
					"通信その他", "社員マスタフォーマット(0:NORMAL/1:SIMPLE)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.MasterEncode)) {
			logger.error("XMLファイル追加：" + SysInfoItem.MasterEncode.toString());
			fileAppendWrite(SysInfoItem.MasterEncode.toString(),
					"通信その他", "簡易フォーマット文字コード(0:Windows31j(MS932)/1:UTF-8/2:UTF-16/3:EUC-JP)",
					"0");
			fAppend = true;
		}
		//画面表示
		if(!isExistSystemInfo(SysInfoItem.PassLocation)) {
			logger.error("XMLファイル追加：" + SysInfoItem.PassLocation.toString());
			fileAppendWrite(SysInfoItem.PassLocation.toString(),
					"画面表示", "保守パスワード表示場所(0:保守メニュー/1:機能メニュー)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ClickTime)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ClickTime.toString());
			fileAppendWrite(SysInfoItem.ClickTime.toString(),
					"画面表示", "メインボタン認識時間(ミリ秒）",
					"50");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.ClickPos)) {
			logger.error("XMLファイル追加：" + SysInfoItem.ClickPos.toString());
			fileAppendWrite(SysInfoItem.ClickPos.toString(),
					"画面表示", "メインボタン表示位置(0:通常/1:上)",
					"0");
			fAppend = true;
		}
		//自動再起動
		if(!isExistSystemInfo(SysInfoItem.RebootDayOfWeek)) {
			logger.error("XMLファイル追加：" + SysInfoItem.RebootDayOfWeek.toString());
			fileAppendWrite(SysInfoItem.RebootDayOfWeek.toString(),
					"通信その他", "自動再起動曜日(0:しない/1:日曜～7:土曜)",
					"0");
			fAppend = true;
		}
		if(!isExistSystemInfo(SysInfoItem.RebootTime)) {
			logger.error("XMLファイル追加：" + SysInfoItem.RebootTime.toString());
			fileAppendWrite(SysInfoItem.RebootTime.toString(),
					"通信その他", "自動再起動時刻(HH:mm)",
					"00:00");
			fAppend = true;
		}
		//最後に読み込み
		int ret = gnBase.ret_Normal;
		// A single reload picks up all appended rows. With nothing appended, the method returns
		// ret_Normal without rereading.
		if(fAppend) {
			ret = getSystemInfo();
		}
		return ret;
	}
	/**
	 * ファイル内容アップデート
	 * 内部変更によるアップデート（従来内容はそのまま）
	 * @return	0:正常 -1:エラー
	 */
	private int updSystemInfo() {
		// Tracks whether any stored value was converted, so the final reread happens only when
		// something was rewritten.
		boolean fUpdate = false;
		SystemInfo si = getSystemInfo(SysInfoItem.ServerEncode);
		// Only the exact, case-sensitive text Shift_JIS is replaced. A missing row gives null
		// here, and nothing is done for it.
		if((si != null) && si.value.equals("Shift_JIS")) {
			logger.info("SysInfoItem.ServerEncode UPDATE");
			// setSystemInfo writes the file and already rereads it on success. Its result is not
			// checked here.
			setSystemInfo(SysInfoItem.ServerEncode, "Windows-31J");
			fUpdate = true;
		}
		//最後に読み込み
		int ret = gnBase.ret_Normal;
		if(fUpdate) {
			// Rereads once more after any conversion, whatever setSystemInfo returned. The code
			// from this reread is what the method returns.
			ret = getSystemInfo();
		}
		return ret;
	}
}
