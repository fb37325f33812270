/*
 * Fills the Wi-Fi items of the terminal XML through the inherited updTermInfo and keeps per-SSID
 * records (DHCP flag, addresses, security, passphrase, date and time) in DbWifiSSID. getSsidInfo
 * reads one record or all of them, and updSsidInfo writes one, either as delete-then-insert or as
 * a plain insert. The updSsidPass and insSsidPass methods combine the two by reading the current
 * record and writing it back. When a select, insert or delete fails, the method copies the DB
 * result into gtr and shows an error dialog before returning null or false.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.DbWifiSSID;

import java.util.List;

public class ConvWlanInfo extends UpdateSystemInfo {

	/*
	 * DbWifiSSID.SsidListData には、password に関する情報があるため、
	 * ログに記録されないよう注意が必要
	 */

	// 親クラスによるコンストラクタの設定
	public ConvWlanInfo(GnTimeRec gtr) {
		super(gtr);
	}

	// Wi-Fi 関係の項目を全て未設定にする
	public boolean updSysInfo() {

		// 表示は、全て未設定とする
		updTermInfo(ConfigXmlTerm.TermInfoItem.SSID, "", false);
		// DHCP is set to "1" while every address item is blanked; only the final WifiSecurity
		// write passes true as the third argument.
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiDHCP, "1", false);
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiIpAddress, "", false);
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiSubnetMask, "", false);
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiDefaultGetway, "", false);
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiDnsAddress, "", false);
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiPassword, "", false);
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiSecurity, "", true);

		return true;
	}

	// 指定された SSID・暗号キー・セキュリティ種別と、DBの登録内容から Wi-Fi 関係の項目を設定する
	public boolean updSysInfo(String seBssid, String enckey, String securityType, DbWifiSSID.SsidListData ssidInfo) {

		// SSID以外のアドレス関係は、一旦未設定とする
		updTermInfo(ConfigXmlTerm.TermInfoItem.SSID, seBssid, false);
		// 取得したssidがDBに登録済みの場合は、DBの値を使用し、DBに登録されていない場合は、DHCP)として使用
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiDHCP, "1", false);
		// The address items are reset to blanks and DHCP "1" before the record is applied, so an
		// unregistered SSID, or a record field holding the all-zero address, leaves that item
		// blank.
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiIpAddress, "", false);
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiSubnetMask, "", false);
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiDefaultGetway, "", false);
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiDnsAddress, "", false);

		String OMITADDRESS = "000.000.000.000";

		if (!(ssidInfo.ssid.isEmpty())) {
			updTermInfo(ConfigXmlTerm.TermInfoItem.WifiDHCP, ssidInfo.dhcp, false);
			if (!(ssidInfo.ip.equals(OMITADDRESS))) {
				updTermInfo(ConfigXmlTerm.TermInfoItem.WifiIpAddress, ssidInfo.ip, false);
			}
			if (!(ssidInfo.mask.equals(OMITADDRESS))) {
				updTermInfo(ConfigXmlTerm.TermInfoItem.WifiSubnetMask, ssidInfo.mask, false);
			}
			if (!(ssidInfo.dgw.equals(OMITADDRESS))) {
				updTermInfo(ConfigXmlTerm.TermInfoItem.WifiDefaultGetway, ssidInfo.dgw, false);
			}
			if (!(ssidInfo.dns.equals(OMITADDRESS))) {
				updTermInfo(ConfigXmlTerm.TermInfoItem.WifiDnsAddress, ssidInfo.dns, false);
			}
		}

		// ここでは、DBへの更新は行わない
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiPassword, enckey, false);
		// The passphrase and security type come from the arguments rather than from ssidInfo, and
		// WifiSecurity is the only write here that passes true as the third argument.
		updTermInfo(ConfigXmlTerm.TermInfoItem.WifiSecurity, securityType, true);

		return true;
	}

	// データベースから、Secure情報を取得する
	public DbWifiSSID.SsidListData getSsidInfo(String trgSSID) {

		List<DbWifiSSID.SsidListData> sldList = null;

		DbWifiSSID dbSSID = new DbWifiSSID(logger);
		if (dbSSID.init() == gtr.getGnBase().ERR_NONE) {
			sldList = dbSSID.select(trgSSID);
		}
		// A failed init leaves sldList null just as a failed select does, so both end here: the DB
		// result goes into gtr, a dialog is shown and null is returned.
		if (sldList == null) {
			logger.error("SSIDの取得に失敗(DB)：" + trgSSID);
			gtr.setResult(dbSSID.getResult());
			gtr.dispDlg("エラーメッセージ", "設定情報の取得に失敗しました。：" + gtr.getResult().getMsgEx(), 0, true);
			
			return null;
		}
		
		DbWifiSSID.SsidListData sld = null;

		// Only the first matching row is used; with no match a new SsidListData is returned, and
		// callers such as updSsidPass treat its empty ssid as not registered.
		if (sldList.size() > 0) {// 指定したSSIDの情報を返す
			sld = sldList.get(0);
		} else {// 情報が存在しない場合は、空の情報を作成する
			sld = new DbWifiSSID.SsidListData();
		}

		// The record's fields are logged, but pass is left out.
		logger.debug("getSsidInfo:" + sld.ssid + sld.date + sld.time + sld.dhcp + sld.ip + sld.mask + sld.dgw
				+ sld.dns + sld.sec);

		return sld;
	}

	// データベースから、Secure情報のリストを取得する
	public List<DbWifiSSID.SsidListData> getSsidInfo() {

		List<DbWifiSSID.SsidListData> sldList = null;

		DbWifiSSID dbSSID = new DbWifiSSID(logger);
		if (dbSSID.init() == gtr.getGnBase().ERR_NONE) {
			sldList = dbSSID.select();
		}
		// Returns null on failure; otherwise it returns the list from select, which may be empty.
		if (sldList == null) {
			logger.error("SSIDの取得に失敗(DB)");
			gtr.setResult(dbSSID.getResult());
			gtr.dispDlg("エラーメッセージ", "設定情報の取得に失敗しました。：" + gtr.getResult().getMsgEx(), 0, true);
			return null;
		}

		return sldList;
	}

	// 渡された情報を、データベースのSecure情報に登録する
	public boolean updSsidInfo(DbWifiSSID.SsidListData sld, boolean fUpdate) {

		String trgSSID = sld.ssid;

		DbWifiSSID dbSSID = new DbWifiSSID(logger);
		if (dbSSID.init() == gtr.getGnBase().ERR_NONE) {

			logger.debug("updSsidInfo:" + sld.ssid + sld.date + sld.time + sld.dhcp + sld.ip + sld.mask
					+ sld.dgw + sld.dns + sld.sec + fUpdate);
			// With fUpdate true, an update is a delete for that ssid followed by an insert; with
			// false, the record is inserted directly.
			if (fUpdate == true) {// 同じssidが存在する場合は、削除して更新する
				if (dbSSID.delete(trgSSID) != gtr.getGnBase().ERR_NONE) {
					gtr.setResult(dbSSID.getResult());
					logger.error("設定削除エラー：" + trgSSID);
					gtr.dispDlg("エラーメッセージ", "設定情報削除に失敗しました。：" + gtr.getResult().getMsgEx(), 0, true);
					return false;
				}
			}
			if (dbSSID.insert(sld) != gtr.getGnBase().ERR_NONE) {
				gtr.setResult(dbSSID.getResult());
				logger.error("設定更新エラー：" + trgSSID);
				gtr.dispDlg("エラーメッセージ", "設定情報更新に失敗しました。：" + gtr.getResult().getMsgEx(), 0, true);
				return false;
			}
			return true;

		} else {
			// If init fails, the error is logged and a dialog is shown, and false is returned.
			logger.error("設定内容の更新に失敗(DB)：" + trgSSID);
			gtr.setResult(dbSSID.getResult());
			gtr.dispDlg("エラーメッセージ", "設定情報作成に失敗しました。：" + gtr.getResult().getMsgEx(), 0, true);
		}

		return false;

	}

	// データベースのSecure情報から、渡された情報を削除する
	public boolean delSsidInfo(String trgSSID) {

		DbWifiSSID dbSSID = new DbWifiSSID(logger);
		if (dbSSID.init() == gtr.getGnBase().ERR_NONE) {

			if (dbSSID.delete(trgSSID) != gtr.getGnBase().ERR_NONE) {
				gtr.setResult(dbSSID.getResult());
				logger.error("設定削除エラー：" + trgSSID);
				gtr.dispDlg("エラーメッセージ", "設定削除に失敗しました。：" + gtr.getResult().getMsgEx(), 0, true);
				return false;
			}
			return true;

		}

		return true;
	}

	public boolean updSsidPass(String trgSSID, String trgPass, String trgSec) {

		// The current record is read so that date, time, DHCP and addresses are kept when it is
		// written back; a null result means the read failed and its dialog has already been shown.
		DbWifiSSID.SsidListData sld = getSsidInfo(trgSSID);
		if (sld == null)
			return false;

		if (sld.ssid.isEmpty()) {
			logger.error("更新対象の設定情報が存在しない：" + trgSSID);
			return false;
		}

		sld.pass = trgPass;
		sld.sec = trgSec;

		if (!updSsidInfo(sld, true)) {
			logger.error("設定情報の更新に失敗：" + trgSSID);
			return false;
		}

		return true;
	}

	public boolean updSsidPass(String trgSSID, String trgPass, String trgSec, String trgDate, String trgTime) {

		// Works like the three-argument form but also replaces date and time.
		DbWifiSSID.SsidListData sld = getSsidInfo(trgSSID);
		if (sld == null)
			return false;

		if (sld.ssid.isEmpty()) {
			logger.error("更新対象の設定情報が存在しない：" + trgSSID);
			return false;
		}

		sld.pass = trgPass;
		sld.date = trgDate;
		sld.time = trgTime;
		sld.sec = trgSec;

		if (!updSsidInfo(sld, true)) {
			logger.error("設定情報の更新に失敗：" + trgSSID);
			return false;
		}

		return true;
	}

	// 新規登録用（既に存在する場合は更新する）
	public boolean insSsidPass(String trgSSID, String trgPass, String trgSec, String trgDate, String trgTime) {

		DbWifiSSID.SsidListData sld = getSsidInfo(trgSSID);
		if (sld == null)
			return false;

		// An existing SSID is passed to updSsidPass, which reads the record again and writes it
		// back with delete-then-insert.
		if (!(sld.ssid.isEmpty())) {
			logger.warn("更新対象の設定情報が存在します：" + trgSSID);
			return updSsidPass(trgSSID, trgPass, trgSec, trgDate, trgTime);
		}

		// A new record gets DHCP "1" and an empty rev, and it is inserted with fUpdate false
		// because there is no row to delete.
		sld.ssid = trgSSID;
		sld.pass = trgPass;
		sld.date = trgDate;
		sld.time = trgTime;
		sld.dhcp = "1";
		sld.sec = trgSec;
		sld.rev = "";

		if (!updSsidInfo(sld, false)) {
			logger.error("設定情報の作成に失敗：" + trgSSID);
			return false;
		}

		return true;
	}
}
