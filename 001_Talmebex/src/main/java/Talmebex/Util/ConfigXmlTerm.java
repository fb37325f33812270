/*
 * Reads a terminal-specific XML settings file through the Config base class and keeps one TermInfo
 * record per entry in an in-memory list. The constructor binds the base class to the terminal
 * file. initTermInfo then loads the list, appends any missing items with default values, and
 * applies a one-time settings change that is gated by a condition file. Lookups, existence checks
 * and writes treat an empty list as "not loaded," so getTermInfo() must succeed first. updCheck
 * reloads when the file timestamp changes. updItemCheck rereads the file and reports which parent
 * groups differ from the cached values. The static initFlg is shared across instances and limits
 * content logging to loads before the first successful getTermInfo().
 */
package Talmebex.Util;

import Talmebex.GnBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**************************************************************************/
/*
 * 端末固有情報XMLファイルの読込・更新を行う
 **************************************************************************/
public class ConfigXmlTerm extends Config {

	/* リスト項目 */
	public enum TermInfoItem {
		/**
		 * Each constant's string is matched against the id read from the XML entries, not against
		 * the display name.
		 */
		SerialNo("SerialNo"),
		TermNo("TermNo"),
		MacAddress("MacAddress"), 
		Version("Version"), 
		ModelName("ModelName"), 
		IpAddress("IpAddress"), 
		SubnetMask("SubnetMask"), 
		DefaultGetway("DefaultGetway"), 
		DnsAddress("DnsAddress"),
		DHCP("DHCP"), 
		WIFI("WIFI"), 
		SSID("SSID"),
		WifiPassword("WifiPassword"), 
		WifiIpAddress("WifiIpAddress"), 
		WifiSubnetMask("WifiSubnetMask"), 
		WifiDefaultGetway("WifiDefaultGetway"),
		WifiDnsAddress("WifiDnsAddress"), 
		WifiDHCP("WifiDHCP"),
		WifiSecurity("WifiSecurity"),
		ExtWebSetManual("ExtWebSetManual"),
		ExtSetTool("ExtSetTool"),
		ExtPageID01("ExtPageID01"),
		ExtPageID02("ExtPageID02"),
		ExtPageID03("ExtPageID03"),
		ExtPageID04("ExtPageID04"),
		ExtPageID05("ExtPageID05"),
		ExtPageID06("ExtPageID06"),
		ExtPageID07("ExtPageID07"),
		ExtPageID08("ExtPageID08"),
		ExtPageID10("ExtPageID10"),
		ExtPageID11("ExtPageID11"),
		ExtPageID12("ExtPageID12"),
		ExtSetToolPort("ExtSetToolPort"),
		ExtSetToolPage("ExtSetToolPage"),
		ExtConnectTerm("ExtConnectTerm"),
		ExtDnsSecondary("ExtDnsSecondary"),
		/**
		 * The empty id makes this constant the fallback result of toTermInfoItem for ids that
		 * match no other constant.
		 */
		NullStop("");
		
		private final String id;

		TermInfoItem(String id) {
			this.id = id;
		}

		@Override
		public String toString() {
			return id;
		}

		/**
		 * Scans every constant in declaration order and compares its id with the argument. A null
		 * or unknown id matches nothing and yields NullStop, so the result is never null.
		 */
		public static TermInfoItem toTermInfoItem(String id) {
			TermInfoItem temp = null;
			for (TermInfoItem sii : TermInfoItem.values()) {
				if (sii.toString().equals(id)) {
					temp = sii;
					break;
				}
			}
			return temp != null ? temp : TermInfoItem.NullStop;
		}

	}

	/* 基本処理判定 0:OK -1:異常*/
	GnBase gnBase = new GnBase();
	
	/* 初回読込済みフラグ（読込内容のログ出力は初回のみ） */
	static boolean initFlg = false;

    public static final String	USE_ON		= "1";			// DHCP ON
    public static final String	USE_OFF		= "0";			// DHCP OFF

    public static final String	WIFI_ON		= "1";			// WiFi使用(1=使用)
    public static final String	WIFI_OFF		= "0";			// WiFi使用（0=未使用）

    public static final String	WIFI_SEC_NON		= "NON";			// WiFiセキュリティ（NON=未使用）
    public static final String	WIFI_SEC_WEP		= "WEP";			// WiFiセキュリティ（WEP=WEP）
    public static final String	WIFI_SEC_WPA		= "WPA";			// WiFiセキュリティ（WPA=WPA/WPA2）
    public static final String	WIFI_SEC_OTH		= "OTH";			// WiFiセキュリティ（OTH=その他）

    /**
     * One XML entry: its parent group, display name, id and value. It is an inner (non-static)
     * class, so instances are created inside this object.
     */
    public class TermInfo {
		public String parent;
		public String name;
		public String id;
		public String value;
	}

	/**
	 * Cache of the last successful full read. getTermInfo() clears and refills it, and the lookup
	 * methods treat an empty list as "file not loaded."
	 */
	private List<TermInfo> lstTermInfo = new ArrayList<TermInfo>();
    
	/* コンストラクタ
	 * @param logger
	 */
	public ConfigXmlTerm(LogOut logger){
		// The base constructor runs first, then initConfig selects the terminal XML so that later
		// read/update calls act on that file.
		super(logger);
		super.initConfig(enumXml.term);
	}
	
	/* ロード処理
	 * @return	0：成功
	 * @return	-1：異常
	 */
	public int initTermInfo(){
		/* XMLファイル読込 */
		int ret = getTermInfo();
		
		// Checking and updating run only after a successful read. updTermInfo's own result is
		// discarded, so the caller sees checkTermInfo's status.
		if(ret == gnBase.SUCCESS){
			/* ファイル検査 */
			ret = checkTermInfo();
			
			/* ファイル更新 */
			updTermInfo();
		}
		
		return ret;
	}

	/* XMLより取得処理
	 * @return	0：成功
	 * @return	-1：異常
	 */
	public int getTermInfo(){
		/* 必要な情報を読み込み */
		List<String> lstElementParent = super.read();
		// The four reads give parallel lists indexed together. The no-argument read supplies the
		// parent column, as its error message states.
		if(lstElementParent == null){
			logger.error("XMLファイル読込(PARENT)失敗");
			return gnBase.ERROR;
		}
		List<String> lstElementName = super.read("name");
		if(lstElementName == null){
			logger.error("XMLファイル読込(NAME)失敗");
			return gnBase.ERROR;
		}
		List<String> lstElementId = super.read("id");
		if(lstElementId == null){
			logger.error("XMLファイル読込(ID)失敗");
			return gnBase.ERROR;
		}
		List<String> lstElementVal = super.read("value");
		if(lstElementVal == null){
			logger.error("XMLファイル読込(VALUE)失敗");
			return gnBase.ERROR;
		}
		
		/* 変数毎にリストに展開 */
		lstTermInfo.clear();
		// The name list's size bounds the loop, so every other list must have at least that many
		// entries for get(i) to succeed.
		for(int i = 0; i < lstElementName.size(); i++){
			final TermInfo ti = new TermInfo();
			ti.parent = lstElementParent.get(i);
			ti.name = lstElementName.get(i);
			ti.id = lstElementId.get(i);
			ti.value = lstElementVal.get(i);
			/* ログ出力（パスワードは伏字） */
			if(!initFlg){
				// Masks the WifiPassword value as "****" so the password never reaches the log.
				// All other values are logged as read.
				logger.info("端末固有情報XMLファイル内容:"+ti.parent+":"+ti.name+":"+ti.id+":"
						+(TermInfoItem.WifiPassword.toString().equals(ti.id) ? "****" : ti.value)+":");
			}		
			/* 追加 */
			lstTermInfo.add(ti);
			
		}
		
		/* 更新日時更新 */
		super.resetLastModify();
		
		// Set only after a full successful load. Because the field is static, later loads by any
		// instance skip the content logging.
		initFlg = true;
		return gnBase.SUCCESS;
	}
	
	/* パラメータ取得更新確認処理
	 * @return	true：時刻更新あり
	 * @return	false：時刻更新なし
	 */
	public boolean updCheck(){
		// Returns true whenever the base class reports a newer modification time, regardless of
		// whether the reload that follows succeeds.
		if(super.isUpdLastModify()){
			this.getTermInfo();
			return true;
		}
		return false;
	}
	
	/* パラメータ取得更新確認記録処理
	 * @return	親項目毎の変化有無（読込失敗時はnull）
	 */
	public boolean[] updItemCheck(){
		// One flag per parent group, indexed by getParentNo. That method returns only 0 to 2, so
		// index 3 stays false.
		boolean retBool[] = new boolean[4];
		
		List<TermInfo> lstTermInfoNew = new ArrayList<TermInfo>();
	
		/* 今ある情報を読み込み */
		List<String> lstElementParent = super.read();
		if (lstElementParent == null) {
			logger.error("XMLファイル読込(PARENT)失敗");
			return null;
		}
		List<String> lstElementName = super.read("name");
		if (lstElementName == null) {
			logger.error("XMLファイル読込(NAME)失敗");
			return null;
		}
		List<String> lstElementId = super.read("id");
		if (lstElementId == null) {
			logger.error("XMLファイル読込(ID)失敗");
			return null;
		}
		List<String> lstElementVal = super.read("value");
		if (lstElementVal == null) {
			logger.error("XMLファイル読込(VALUE)失敗");
			return null;
		}

		/* 変数毎にリストに展開 */
		lstTermInfoNew.clear();
		// Builds a fresh list from the file but leaves lstTermInfo untouched, so the comparison
		// below is against the previously cached values.
		for (int i = 0; i < lstElementName.size(); i++) {
			final TermInfo ti = new TermInfo();
			ti.parent = lstElementParent.get(i);
			ti.name = lstElementName.get(i);
			ti.id = lstElementId.get(i);
			ti.value = lstElementVal.get(i);
			/* ログ出力（パスワードは伏字） */
			if (!initFlg) {
				logger.info("端末固有情報XMLファイル内容:" + ti.parent + ":"
						+ ti.name + ":" + ti.id + ":"
						+ (TermInfoItem.WifiPassword.toString().equals(ti.id) ? "****" : ti.value) + ":");
			}
			/* 追加 */
			lstTermInfoNew.add(ti);
		}
		
	    /*　比較　*/
		for(TermInfo ti:lstTermInfoNew){
			/* 今保持している端末情報を取得 */
			final TermInfo tinow =
					this.getTermInfo(TermInfoItem.toTermInfoItem(ti.id));
			// Ids absent from the cache are skipped. If the cache is empty,
			// getTermInfo(TermInfoItem) logs an error and returns null, so every entry is skipped
			// and all flags stay false.
			if(tinow == null){
				continue;
			}
			/* 比較 */
			if(ti.value.equals(tinow.value)){
				logger.debug(ti.name+"："+"変化なし");
			}else{
				logger.debug(ti.name+"："+"変化あり");
				// Example: WifiDHCP under parent "WIFI" changes from "1" to "0", getParentNo
				// returns 2, and retBool[2] becomes true.
				retBool[getParentNo(ti.parent)] = true;
			}
		}

		// The cache is not refreshed here, so repeated calls keep reporting the same change until
		// getTermInfo() reloads the file.
		lstTermInfoNew.clear();
		return retBool;
	}
	
	/**
	 * Maps a parent group name to a slot in updItemCheck's result. "ExtProc" and any unrecognised
	 * name fall through to 0, the same slot as "機器".
	 */
	private int getParentNo(String parent){
		if(parent.equals("機器")){
			return 0;
		}else if(parent.equals("ネットワーク")){
			return 1;
		}else if(parent.equals("WIFI")){
			return 2;
		}
		
		return 0;
	}

	/* 値取得処理
	 * @param	tii：リスト項目名
	 * @return	該当項目（無い場合はnull）
	 */
	public TermInfo getTermInfo(TermInfoItem tii) {
		// An empty cache means no successful load has happened yet, so this returns null, just as
		// it does for a missing id.
		if (lstTermInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return null;
		}

		Iterator<TermInfo> iterator = lstTermInfo.iterator();
		while (iterator.hasNext()) {
			TermInfo ti = iterator.next();
			// Returns the first entry whose id matches, so if ids are duplicated, later entries
			// are never seen.
			if (ti.id.equals(tii.toString())) {
				return ti;
			}
		}

		return null;
	}

	/* 値設定処理
	 * @param	tii：リスト項目名
	 * @return	int：0=正常/以外異常
	 */
	public int setTermInfo(TermInfoItem tii,String targetStr){
		// Refuses to write before a load. This keeps the cache-based lookups meaningful after the
		// reload below.
		if(lstTermInfo.size() == 0){
			logger.error("XMLファイルが取得されていません");
			return gnBase.ERROR;
		}

		// Writes the file entry whose key is the item id, targeting its value element. On success
		// the whole file is reread so the cache matches the file. The update status is returned
		// even if that reread fails.
		int ret = super.update(tii.toString(), targetStr, "value");

		if(ret == gnBase.SUCCESS){
			this.getTermInfo();
		}
		
		return ret;
	}
	
	/* 存在チェック処理
	 * @return	true=存在/false=無し
	 */
	public boolean isExistTermInfo(TermInfoItem tii) {
		// Answers from the cache only, so any file changes since the last getTermInfo() are not
		// seen.
		if (lstTermInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return false;
		}

		for (TermInfo ti : lstTermInfo) {
			if (ti.id.equals(tii.toString())) {
				return true;
			}
		}

		return false;
	}
	
	/* 項目チェック処理（不足項目は既定値で追加）
	 * @return	0：成功
	 * @return	-1：異常
	 */
	public int checkTermInfo(){
		// Tracks whether any default was appended, so the file is reread once at the end rather
		// than after each append. The existence checks read the cache, which stays as it was
		// before the appends throughout this method.
		boolean fAppend = false;
		
		// Each block that follows appends a missing id with its parent group, display name and
		// default value to the file. The block also logs the addition as an error.
		if(!this.isExistTermInfo(TermInfoItem.SerialNo)){
			logger.error("XMLファイル追加："+TermInfoItem.SerialNo.toString());
			super.fileAppendWrite(TermInfoItem.SerialNo.toString(), "機器", "製造番号", "S1802P001");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.TermNo)){
			logger.error("XMLファイル追加："+TermInfoItem.TermNo.toString());
			super.fileAppendWrite(TermInfoItem.TermNo.toString(), "機器", "端末番号", "T1802P001");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.MacAddress)){
			logger.error("XMLファイル追加："+TermInfoItem.MacAddress.toString());
			super.fileAppendWrite(TermInfoItem.MacAddress.toString(), "機器", "MACアドレス", "FFFFFFFFFFFF");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.Version)){
			logger.error("XMLファイル追加："+TermInfoItem.Version.toString());
			super.fileAppendWrite(TermInfoItem.Version.toString(), "機器", "ソフトウェアバージョン", "001000");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ModelName)){
			logger.error("XMLファイル追加："+TermInfoItem.ModelName.toString());
			super.fileAppendWrite(TermInfoItem.ModelName.toString(), "機器", "モデル名", "MC-GNP001000");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.IpAddress)){
			logger.error("XMLファイル追加："+TermInfoItem.IpAddress.toString());
			// Network address items default to empty values, and the DHCP item below defaults to
			// "1", on.
			super.fileAppendWrite(TermInfoItem.IpAddress.toString(), "ネットワーク", "IPアドレス", "");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.SubnetMask)){
			logger.error("XMLファイル追加："+TermInfoItem.SubnetMask.toString());
			super.fileAppendWrite(TermInfoItem.SubnetMask.toString(), "ネットワーク", "サブネットマスク", "");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.DefaultGetway)){
			logger.error("XMLファイル追加："+TermInfoItem.DefaultGetway.toString());
			super.fileAppendWrite(TermInfoItem.DefaultGetway.toString(), "ネットワーク", "デフォルトゲートウェイ", "");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.DnsAddress)){
			logger.error("XMLファイル追加："+TermInfoItem.DnsAddress.toString());
			super.fileAppendWrite(TermInfoItem.DnsAddress.toString(), "ネットワーク", "DNSアドレス", "");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.DHCP)){
			logger.error("XMLファイル追加："+TermInfoItem.DHCP.toString());
			super.fileAppendWrite(TermInfoItem.DHCP.toString(), "ネットワーク", "DHCP使用有無(0:無/1:有)", "1");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.WIFI)){
			logger.error("XMLファイル追加："+TermInfoItem.WIFI.toString());
			// The default "0" selects wired LAN, per the display name written with it.
			super.fileAppendWrite(TermInfoItem.WIFI.toString(), "WIFI", "WIFI使用有無(0:無=有線LAN/1:有=無線LAN)", "0");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.SSID)){
			logger.error("XMLファイル追加："+TermInfoItem.SSID.toString());
			super.fileAppendWrite(TermInfoItem.SSID.toString(), "WIFI", "SSID", "");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.WifiPassword)){
			logger.error("XMLファイル追加："+TermInfoItem.WifiPassword.toString());
			super.fileAppendWrite(TermInfoItem.WifiPassword.toString(), "WIFI", "パスワード", "");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.WifiIpAddress)){
			logger.error("XMLファイル追加："+TermInfoItem.WifiIpAddress.toString());
			super.fileAppendWrite(TermInfoItem.WifiIpAddress.toString(), "WIFI", "IPアドレス", "");
			fAppend = true;
		}

		if(!this.isExistTermInfo(TermInfoItem.WifiSubnetMask)){
			logger.error("XMLファイル追加："+TermInfoItem.WifiSubnetMask.toString());
			super.fileAppendWrite(TermInfoItem.WifiSubnetMask.toString(), "WIFI", "サブネットマスク", "");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.WifiDefaultGetway)){
			logger.error("XMLファイル追加："+TermInfoItem.WifiDefaultGetway.toString());
			super.fileAppendWrite(TermInfoItem.WifiDefaultGetway.toString(), "WIFI", "デフォルトゲートウェイ", "");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.WifiDnsAddress)){
			logger.error("XMLファイル追加："+TermInfoItem.WifiDnsAddress.toString());
			super.fileAppendWrite(TermInfoItem.WifiDnsAddress.toString(), "WIFI", "DNSアドレス", "");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.WifiDHCP)){
			logger.error("XMLファイル追加："+TermInfoItem.WifiDHCP.toString());
			super.fileAppendWrite(TermInfoItem.WifiDHCP.toString(), "WIFI", "DHCP使用有無(0:無/1:有)", "1");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.WifiSecurity)){
			logger.error("XMLファイル追加："+TermInfoItem.WifiSecurity.toString());
			// The default security type "WPA" is the same string as WIFI_SEC_WPA.
			super.fileAppendWrite(TermInfoItem.WifiSecurity.toString(), "WIFI", "セキュリティ", "WPA");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtWebSetManual)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtWebSetManual.toString());
			super.fileAppendWrite(TermInfoItem.ExtWebSetManual.toString(), "ExtProc", "Web設定手動モード(0:OFF/1:ON)", "0");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtSetTool)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtSetTool.toString());
			super.fileAppendWrite(TermInfoItem.ExtSetTool.toString(), "ExtProc", "Web設定ツールモード(0:OFF/1:ON)", "0");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtPageID01)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtPageID01.toString());
			super.fileAppendWrite(TermInfoItem.ExtPageID01.toString(), "ExtProc", "端末認証ページ", "McSrvs01");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtPageID02)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtPageID02.toString());
			super.fileAppendWrite(TermInfoItem.ExtPageID02.toString(), "ExtProc", "完了ページ", "McSrvs02");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtPageID03)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtPageID03.toString());
			super.fileAppendWrite(TermInfoItem.ExtPageID03.toString(), "ExtProc", "出退勤ページ", "McSrvs03");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtPageID04)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtPageID04.toString());
			super.fileAppendWrite(TermInfoItem.ExtPageID04.toString(), "ExtProc", "社員マスタページ", "McSrvs04");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtPageID05)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtPageID05.toString());
			super.fileAppendWrite(TermInfoItem.ExtPageID05.toString(), "ExtProc", "時刻合わせページ", "McSrvs05");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtPageID06)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtPageID06.toString());
			super.fileAppendWrite(TermInfoItem.ExtPageID06.toString(), "ExtProc", "ICカード登録ページ", "McSrvs06");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtPageID07)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtPageID07.toString());
			super.fileAppendWrite(TermInfoItem.ExtPageID07.toString(), "ExtProc", "PGダウンロードページ", "McSrvs07");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtPageID08)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtPageID08.toString());
			super.fileAppendWrite(TermInfoItem.ExtPageID08.toString(), "ExtProc", "CRC要求ページ", "McSrvs08");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtPageID10)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtPageID10.toString());
			super.fileAppendWrite(TermInfoItem.ExtPageID10.toString(), "ExtProc", "氏名確認ページ", "McSrvs10");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtPageID11)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtPageID11.toString());
			super.fileAppendWrite(TermInfoItem.ExtPageID11.toString(), "ExtProc", "ICカード紐づけページ", "McSrvs11");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtPageID12)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtPageID12.toString());
			super.fileAppendWrite(TermInfoItem.ExtPageID12.toString(), "ExtProc", "社員マスタ（簡易）ページ", "McSrvs12");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtSetToolPort)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtSetToolPort.toString());
			// The setting-tool port is stored as the string "10000", like every other value in the
			// file.
			super.fileAppendWrite(TermInfoItem.ExtSetToolPort.toString(), "ExtProc", "Web設定ツールモード（ポート）", "10000");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtSetToolPage)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtSetToolPage.toString());
			super.fileAppendWrite(TermInfoItem.ExtSetToolPage.toString(), "ExtProc", "Web設定ツールモード（ページ）", "SET_TOOL_PAGE_PLACEHOLDER");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtConnectTerm)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtConnectTerm.toString());
			super.fileAppendWrite(TermInfoItem.ExtConnectTerm.toString(), "ExtProc", "Web設定接続許可設定", "0");
			fAppend = true;
		}
		
		if(!this.isExistTermInfo(TermInfoItem.ExtDnsSecondary)){
			logger.error("XMLファイル追加："+TermInfoItem.ExtDnsSecondary.toString());
			super.fileAppendWrite(TermInfoItem.ExtDnsSecondary.toString(), "ExtProc", "DNSセカンダリ設定", "1");
			fAppend = true;
		}
	
		int ret = gnBase.SUCCESS;
		
		// Rereads the file so the appended entries enter the cache. Without this step, later
		// lookups would report them as missing.
		if(fAppend){
			ret = this.getTermInfo();
		}
		
		return ret;
	}
	
	
	/* 端末情報更新処理（条件ファイルが無い場合のみ一度だけ実施）
	 * @return	0：成功
	 * @return	-1：異常
	 */
	private int updTermInfo() {
		// The condition file acts as a run-once marker. While it is absent, ExtDnsSecondary is
		// forced to "1" and the file is then created, so later starts skip the change.
		int ret;
		boolean fUpdate = false;

		/* DNSセカンダリ設定の更新 */
		String fileName = "ChgTermExtDnsSecondary.txt";
		if (!this.isExistConditionFile(fileName)) {
			// setTermInfo already rereads the file on success, and its status is ignored. The
			// condition file is created whatever the write outcome.
			setTermInfo(TermInfoItem.ExtDnsSecondary, "1");
			
			fUpdate = true;

			/* ファイル存在設定 */
			this.makeConditionFile(fileName, "set");
		}
		
		ret = gnBase.SUCCESS;
		if(fUpdate){
			// A second reread after the change. Its status becomes this method's result, though
			// initTermInfo discards that result.
			ret = this.getTermInfo();
		}
		
		return ret;
	}
	
}
