/*
 * Keeps a history of Wi-Fi networks in a table keyed by network name, using the query helpers
 * inherited from Db. init creates the table when it is missing, so it must run before insert,
 * delete or select. insert binds one SsidListData as a row, and delete removes a row by name. Both
 * select methods rebuild SsidListData objects from the comma-joined strings that QueryDB returns.
 * The column names and att_ types below are shared by every statement, and their order must match
 * the CREATE TABLE column order.
 */
package Talmebex.Util;

import Talmebex.GnResult;

import java.util.ArrayList;
import java.util.List;

/**
 * SSID履歴DB のアクセスクラス
 *
 */
public class DbWifiSSID extends Db {
	/**
	 * One table row held as strings, in column order; toString joins the fields with commas in
	 * that same order.
	 */
	public static class SsidListData {
		public String ssid = "";
		public String date = "";
		public String time = "";
		public String pass = "";
		public String dhcp = "";
		public String ip = "";
		public String mask = "";
		public String dgw = "";
		public String dns = "";
		public String sec = "";
		public String rev = "";
		@Override
		public String toString() {
			return ssid + "," + date + "," + time + "," + pass + "," + dhcp + "," + ip + "," + mask + "," + dgw + "," + dns + "," + sec + "," + rev;
		}
		/**
		 * 日付を表示形式(YYYY/MM/DD)で返す
		 */
		public String getDate() {
			String dt = "";
			try {
				// Expects an 8-character value; a shorter date makes substring throw, and the raw
				// value is returned unchanged.
				dt = date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8);
			} catch(Exception e) {
				dt = date;
			}
			return dt;
		}
		/**
		 * 時刻を表示形式(HH:MM)で返す
		 */
		public String getTime() {
			String tm = "";
			try {
				// For example "0930" becomes "09:30"; a value shorter than 4 characters is
				// returned as stored.
				tm = time.substring(0, 2) + ":" + time.substring(2, 4);
			} catch(Exception e) {
				tm = time;
			}
			return tm;
		}
	}

	/**
	 * Table and column names used to build every SQL statement below.
	 */
	final String SsidListTbl = "SSIDLISTDATA";
	final String item_ssid = "ssid";
	final String item_date = "date";
	final String item_time = "time";
	final String item_pass = "pass";
	final String item_dhcp = "dhcp";
	final String item_ip = "ip";
	final String item_mask = "mask";
	final String item_dgw = "dgw";
	final String item_dns = "dns";
	final String item_sec = "sec";
	final String item_rev = "rev";
	/**
	 * Per-column attribute types passed to Db for binding and reading; only pass uses encode, on
	 * both insert and select.
	 */
	final emunType att_ssid = emunType.string;
	final emunType att_date = emunType.string;
	final emunType att_time = emunType.string;
	final emunType att_pass = emunType.encode;
	final emunType att_dhcp = emunType.string;
	final emunType att_ip = emunType.string;
	final emunType att_mask = emunType.string;
	final emunType att_dgw = emunType.string;
	final emunType att_dns = emunType.string;
	final emunType att_sec = emunType.string;
	final emunType att_rev = emunType.string;

	public static String SEC_NON = "NON";		// 認証なし
	public static String SEC_WEP = "WEP";		// WEP
	public static String SEC_WPA = "WPA";		// WPA
	public static String SEC_OTH = "OTH";		// その他

	/**
	 * コンストラクタ
	 */
	public DbWifiSSID(LogOut logger) {
		super("", logger);
		super.initDb(enumDb.wifissid);
	}

	/**
	 * 初期設定
	 */
	public int init() {

		// The table is created only once; when it already exists init succeeds without touching
		// it.
		if (!this.IsExists()) {
			// 作成
			String strSql = "CREATE TABLE " + SsidListTbl;
			strSql += " (";
			strSql += item_ssid + " TEXT primary key NOT NULL,";
			strSql += item_date + " TEXT,";
			strSql += item_time + " TEXT,";
			strSql += item_pass + " NONE,";
			strSql += item_dhcp + " TEXT,";
			strSql += item_ip + " TEXT,";
			strSql += item_mask + " TEXT,";
			strSql += item_dgw + " TEXT,";
			strSql += item_dns + " TEXT,";
			strSql += item_sec + " TEXT,";
			strSql += item_rev + " TEXT";
			strSql += ")";
			strSql += ";";

			int rows = 0;
			logger.debug("SSIDLISTDATA CREATE SSIDLISTDATA ->");
			rows = this.UpdateDB(strSql);
			// A negative UpdateDB count means the CREATE failed; the database file is deleted
			// rather than left without the table.
			if (rows < 0) {
				// 作成できなかったので、ファイル消去
				deleteFile();
				logger.error("SSID履歴DBの作成に失敗");
				return gnBase.FAILED;
			}
			logger.debug("SSIDLISTDATA CREATE SSIDLISTDATA <-");
		}

		return gnBase.SUCCESS;
	}

	/**
	 * SSID情報を登録
	 * @param sld
	 */
	public int insert(SsidListData sld) {
		String strSql = "";
		strSql = "INSERT INTO " + SsidListTbl + " VALUES";
		strSql += " (";
		strSql += "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";
		strSql += ")";
		strSql += ";";

		// Empty address fields are stored as all-zero dotted text, so these four columns never
		// hold an empty string.
		String ip = sld.ip.isEmpty() ? "000.000.000.000" : sld.ip;
		String mask = sld.mask.isEmpty() ? "000.000.000.000" : sld.mask;
		String dgw = sld.dgw.isEmpty() ? "000.000.000.000" : sld.dgw;
		String dns = sld.dns.isEmpty() ? "000.000.000.000" : sld.dns;
		List<param> paramLst = new ArrayList<param>();
		// Positions 1 to 11 match the placeholders in column order. Because ssid is the primary
		// key, a second insert with the same name violates the key, so replacing an entry means
		// deleting it first.
		paramLst.add(new param(1, att_ssid, sld.ssid, 0, null));
		paramLst.add(new param(2, att_date, sld.date, 0, null));
		paramLst.add(new param(3, att_time, sld.time, 0, null));
		paramLst.add(new param(4, att_pass, sld.pass, 0, null));
		paramLst.add(new param(5, att_dhcp, sld.dhcp, 0, null));
		paramLst.add(new param(6, att_ip, ip, 0, null));
		paramLst.add(new param(7, att_mask, mask, 0, null));
		paramLst.add(new param(8, att_dgw, dgw, 0, null));
		paramLst.add(new param(9, att_dns, dns, 0, null));
		paramLst.add(new param(10, att_sec, sld.sec, 0, null));
		paramLst.add(new param(11, att_rev, sld.rev, 0, null));

		int rows = 0;
		logger.debug("SSIDLISTDATA INSERT SSIDLISTDATA ->");
		rows = BatchDB(strSql, paramLst);
		// BatchDB signals success with 0, unlike UpdateDB, which returns a row count.
		if (rows != 0) {
			logger.error("SSID履歴DBのINSERTに失敗");
			return gnBase.FAILED;
		}
		logger.debug("SSIDLISTDATA INSERT SSIDLISTDATA <-");

		return gnBase.SUCCESS;
	}

	/**
	 * SSID情報を消去
	 */
	public int delete(String ssid) {
		String strSql = "";

		strSql = "DELETE FROM " + SsidListTbl;
		// convSSID doubles quotes so a name such as it's stays inside the SQL literal.
		strSql += " WHERE " + item_ssid + " = '" + convSSID(ssid) + "'";
		strSql += ";";

		int ret = 0;
		logger.debug("SSIDLISTDATA DELETE SSIDLISTDATA ->");
		ret = this.UpdateDB(strSql);
		// Zero affected rows means no entry had that name; it is reported with its own error code,
		// separately from a negative DB failure.
		if (ret == 0) {
			// 該当データなし
			result.setResult(gnBase.FAILED, "SSID履歴DBのDELETE失敗(" + targetDb + ")SQL(" + strSql + ")" , "00954", "01");
			logger.error(result.getMsgEx());
			return gnBase.FAILED;
		}
		if (ret < 0) {
			// 失敗
			logger.error("SSID履歴DBのDELETEに失敗");
			return gnBase.FAILED;
		}
		logger.debug("SSIDLISTDATA DELETE SSIDLISTDATA <-");

		return gnBase.SUCCESS;
	}

	/**
	 * SSID情報を全て取得
	 * @return 取得データ
	 */
	public List<SsidListData> select() {
		String strSql = "";
		strSql = "SELECT * FROM " + SsidListTbl;
		// Newest first; text ordering matches time order only for zero-padded values such as the
		// ones getDate and getTime expect.
		strSql += " order by " + item_date + " desc," + item_time + " desc";
		strSql += ";";

		// The order of this list sets the order of the joined values in each row string, and so
		// the index each field is read from below.
		List<result> retLst = new ArrayList<result>();
		retLst.add(new result(att_ssid, item_ssid));
		retLst.add(new result(att_date, item_date));
		retLst.add(new result(att_time, item_time));
		retLst.add(new result(att_pass, item_pass));
		retLst.add(new result(att_dhcp, item_dhcp));
		retLst.add(new result(att_ip, item_ip));
		retLst.add(new result(att_mask, item_mask));
		retLst.add(new result(att_dgw, item_dgw));
		retLst.add(new result(att_dns, item_dns));
		retLst.add(new result(att_sec, item_sec));
		retLst.add(new result(att_rev, item_rev));

		List<String> rsLst = null;
		logger.debug("SSIDLISTDATA SELECT SSIDLISTDATA ->");
		rsLst = QueryDB(strSql, retLst);
		// null means the query failed; an empty list means no rows and yields an empty result.
		if (rsLst == null) {
			logger.error("SSID履歴DBのSELECTに失敗");
			return null;
		}
		logger.debug("SSIDLISTDATA SELECT SSIDLISTDATA <-");

		List<SsidListData> mdLst = new ArrayList<SsidListData>();
		try {
			for (String strVal : rsLst) {
				String[] splitVal = strVal.split(",");
				SsidListData sld = new SsidListData();
				sld.ssid = splitVal[0];
				sld.date = splitVal[1];
				sld.time = splitVal[2];
				sld.pass = splitVal[3];
				sld.dhcp = splitVal[4];
				sld.ip = splitVal[5];
				sld.mask = splitVal[6];
				sld.dgw = splitVal[7];
				sld.dns = splitVal[8];
				sld.sec = splitVal[9];
				// String.split drops trailing empty strings, so a row with an empty rev gives only
				// 10 parts; this check maps that to "".
				sld.rev = splitVal.length > 10 ? splitVal[10] : "";
				mdLst.add(sld);
			}
		} catch (Exception e) {
			result.setResult(-2, "SSID履歴の取得失敗(" + targetDb + ")SQL(" + strSql + ")：" + e.getMessage() , "00954", "02");
			logger.error(result.getMsgEx());
			return null;
		}

		return mdLst;
	}

	/**
	 * SSID情報を取得
	 * @return 取得データ
	 */
	public List<SsidListData> select(String ssid) {
		String strSql = "";
		strSql = "SELECT * FROM " + SsidListTbl;
		// ssid is the primary key, so this returns at most one element.
		strSql += " WHERE " + item_ssid + " = '" + convSSID(ssid) + "'";
		strSql += ";";

		List<result> retLst = new ArrayList<result>();
		retLst.add(new result(att_ssid, item_ssid));
		retLst.add(new result(att_date, item_date));
		retLst.add(new result(att_time, item_time));
		retLst.add(new result(att_pass, item_pass));
		retLst.add(new result(att_dhcp, item_dhcp));
		retLst.add(new result(att_ip, item_ip));
		retLst.add(new result(att_mask, item_mask));
		retLst.add(new result(att_dgw, item_dgw));
		retLst.add(new result(att_dns, item_dns));
		retLst.add(new result(att_sec, item_sec));
		retLst.add(new result(att_rev, item_rev));

		List<String> rsLst = null;
		logger.debug("SSIDLISTDATA SELECT ERRORLISTDATA ->");
		rsLst = QueryDB(strSql, retLst);
		if (rsLst == null) {
			logger.error("SSID履歴DBのSELECTに失敗");
			return null;
		}
		logger.debug("SSIDLISTDATA SELECT ERRORLISTDATA <-");

		List<SsidListData> mdLst = new ArrayList<SsidListData>();
		try {
			for (String strVal : rsLst) {
				String[] splitVal = strVal.split(",");
				SsidListData sld = new SsidListData();
				sld.ssid = splitVal[0];
				sld.date = splitVal[1];
				sld.time = splitVal[2];
				sld.pass = splitVal[3];
				sld.dhcp = splitVal[4];
				sld.ip = splitVal[5];
				sld.mask = splitVal[6];
				sld.dgw = splitVal[7];
				sld.dns = splitVal[8];
				sld.sec = splitVal[9];
				sld.rev = splitVal.length > 10 ? splitVal[10] : "";
				mdLst.add(sld);
			}
		} catch (Exception e) {
			result.setResult(-2, "SSID履歴の取得失敗(" + targetDb + ")SQL(" + strSql + ")：" + e.getMessage() , "00954", "03");
			logger.error(result.getMsgEx());
			return null;
		}

		return mdLst;
	}

	/**
	 * SSID中のシングル・クォーテーションを2つ重ねてエスケープ
	 * @param ssid
	 * @return 変換後のssid
	 */
	private String convSSID(String ssid) {
		// Example: "it's" becomes "it''s".
		return ssid.replace("'", "''");
	}
}
