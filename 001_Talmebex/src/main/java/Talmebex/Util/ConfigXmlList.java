/*
 * Loads the list configuration into a flat list of ListItemInfo records and answers lookups on it
 * by parent, id and type. The constructor selects the list file through initConfig.
 * getListItemInfo must then succeed before any lookup, because every query returns null while the
 * cached list is empty. Loading reads one column per field and joins them by index into records.
 * Queries filter those records by the parent enum's string and return the records, one record, or
 * an id-to-disp map. makeListItem separately turns a record's value into key/value pairs.
 */
package Talmebex.Util;

import Talmebex.GnBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*---------------------------------------------------------------------------------
 *
 * 画面リスト用XMLファイルの取得
 *
 *---------------------------------------------------------------------------------*/
public class ConfigXmlList extends Config {
	GnBase gnBase = new GnBase();
	/**
	 * Shared by every instance, so the full file contents are logged only on the first successful
	 * load in the process; later loads from any instance stay quiet.
	 */
	static boolean initFlg = false;
	// XMLクラス
	//------------------------
	public enum ListItemInfoParent {
		MAINKEYPATTERN	("MAINKEYPATTERN"),
		MAINWAV			("MAINWAV"),
		NullStop		("");
		private final String id;
		ListItemInfoParent(String id) {this.id = id;}
		public String toString() {return this.id;}
		/**
		 * Scans the constants comparing their strings; an unknown or null id yields NullStop
		 * instead of null, so callers can always call toString on the result.
		 */
		public static ListItemInfoParent toListItemInfoParent(String id) {
			ListItemInfoParent result = null;
			for (ListItemInfoParent lii : ListItemInfoParent.values()) {
				if (lii.toString().equals(id)) {
					result = lii;
					break;
				}
			}
			return result!=null ? result : NullStop;
		}
	};
	public enum WavType {
		CLICK			("CLICK"),
		CHIME			("CHIME"),
		ICKEY1			("ICKEY1"),
		ICKEY2			("ICKEY2"),
		ICKEY3			("ICKEY3"),
		ICKEY4			("ICKEY4"),
		ICKEY5			("ICKEY5"),
		BTN				("BTN"),

		NullStop		("");
		private final String id;
		WavType(String id) {this.id = id;}
		public String toString() {return this.id;}
		/**
		 * Same lookup as the parent enum: no match, including a null id, falls back to NullStop.
		 */
		public static WavType toWavType(String id) {
			WavType result = null;
			for (WavType lii : WavType.values()) {
				if (lii.toString().equals(id)) {
					result = lii;
					break;
				}
			}
			return result!=null ? result : NullStop;
		}
	};

	/**
	 * One row of the file, built by getListItemInfo from the same-index entry of each column; type
	 * may hold several comma-separated WavType names.
	 */
	public class ListItemInfo {
		public String parent;		// 親
		public String name;			// リスト名
		public String id;			// ID
		public String disp;			// 表示文字列
		public String value;		// 値
		public String type;			// タイプ
	}
    public static final String LISTITEMINFO_TYPE_ICN = "ICN";// アイコン
    public static final String LISTITEMINFO_TYPE_STR = "STR";// 文字列
    public static final String LISTITEMINFO_TYPE_WAV = "WAV";// WAVファイル

    // メイン定数
    public static final String BTN1_STR = "1";
    public static final String BTN2_STR = "2";
    public static final String BTN3_STR = "3";
    public static final String BTN4_STR = "4";

	/**
	 * Cache filled by getListItemInfo; every query treats an empty list as not loaded and returns
	 * null.
	 */
	private List<ListItemInfo> lstListItemInfo = new ArrayList<>();

	/****************************************************************************
	 * コンストラクタ
	 * パラメータ：ログ
	 ***************************************************************************/
	public ConfigXmlList(LogOut logger) {
		super(logger);
		initConfig(enumXml.list);
	}

	/****************************************************************************
	 * リストアイテム情報を取得
	 ***************************************************************************/
	public int getListItemInfo() {
		// コンフィグファイル読込
		List<String> lstElementParent = read();														// 親を取得
		// A null column from read is treated as a failed read; returning before clear keeps any
		// previously loaded records intact.
		if (lstElementParent == null) {
			logger.error("XMLファイル読込(PARENT)失敗");
			return -1;
		}
		List<String> lstElementName = read("name");													// リスト名称を取得
		if (lstElementName == null) {
			logger.error("XMLファイル読込(NAME)失敗");
			return -1;
		}
		List<String> lstElementId = read("id");														// ID名称を取得
		if (lstElementId == null) {
			logger.error("XMLファイル読込(ID)失敗");
			return -1;
		}
		List<String> lstElementDisp = read("disp");													// 表示文字列を取得
		if (lstElementDisp == null) {
			logger.error("XMLファイル読込(DISP)失敗");
			return -1;
		}
		List<String> lstElementVal = read("value");													// 値を取得
		if (lstElementVal == null) {
			logger.error("XMLファイル読込(VALUE)失敗");
			return -1;
		}
		List<String> lstElementType = read("type");													// タイプを取得
		if (lstElementType == null) {
			logger.error("XMLファイル読込(TYPE)失敗");
			return -1;
		}

		// Cleared only after all six columns were read, so a reload replaces the records rather
		// than appending to them.
		lstListItemInfo.clear();

		// The name column sets the row count; every other column needs at least that many entries,
		// or get throws IndexOutOfBoundsException after the cache was already cleared.
		for (int i=0;i<lstElementName.size(); i++) {
			ListItemInfo lii = new ListItemInfo();
			lii.parent = lstElementParent.get(i);
			lii.name = lstElementName.get(i);
			lii.id = lstElementId.get(i);
			lii.disp = lstElementDisp.get(i);
			lii.value = lstElementVal.get(i);
			lii.type = lstElementType.get(i);
			if (!initFlg) logger.info("リストアイテム情報XMLファイル内容:" + lii.parent + ":" + lii.name + ":" + lii.id + ":" + lii.disp + ":" + lii.value + ":" + lii.type + ":");
			lstListItemInfo.add(lii);
		}
		initFlg = true;

		return 0;
	}

	/****************************************************************************
	 * 親情報を基にリスト情報を取得
	 ***************************************************************************/
	public List<ListItemInfo> getListItemLst(ListItemInfoParent parent) {
		if (lstListItemInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return null;
		}
		List<ListItemInfo> lstLii = new ArrayList<>();
		for (ListItemInfo lii : lstListItemInfo) {
			// Keeps file order; a parent with no records gives an empty list, which differs from
			// the null returned when nothing is loaded.
			if (lii.parent.equals(parent.toString())) lstLii.add(lii);
		}
		return lstLii;
	}

	/****************************************************************************
	 * 親情報・idを基にリスト情報を取得
	 ***************************************************************************/
	public ListItemInfo getListItem(ListItemInfoParent parent, String id) {
		if (lstListItemInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return null;
		}
		ListItemInfo lii = new ListItemInfo();
		for (ListItemInfo liiTmp : lstListItemInfo) {
			// The first record in file order whose parent and id both match wins; no match returns
			// null.
			if (liiTmp.parent.equals(parent.toString())) {
				if (liiTmp.id.equals(id)) {
					lii = liiTmp;
					return lii;
				}
			}
		}
		return null;
	}

	/****************************************************************************
	 * 親情報を基にMap形式でリスト情報を取得
	 ***************************************************************************/
	public HashMap<String, String> getListItemMap(ListItemInfoParent parent) {
		HashMap<String, String> map = new HashMap<>();

		if (lstListItemInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return null;
		}

		// Duplicate ids under one parent overwrite each other, so the map keeps the disp of the
		// last one in file order.
		for (ListItemInfo lii : lstListItemInfo) {
			if (lii.parent.equals(parent.toString())) {
				map.put(lii.id, lii.disp);
			}
		}
		return map;
	}

	/****************************************************************************
	 * 親・タイプ情報を基にMap形式でリスト情報を取得
	 ***************************************************************************/
	public HashMap<String, String> getListItemMap(ListItemInfoParent parent, WavType typ) {
		HashMap<String, String> map = new HashMap<>();
		String[] cdList;
		if (lstListItemInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return null;
		}
		for (ListItemInfo lii : lstListItemInfo) {
			if (lii.parent.equals(parent.toString())) {
				// A record matches when any comma-separated entry of its type equals the wanted
				// name exactly: with type CLICK,BTN a BTN query matches, but with a space after
				// the comma the entry would be " BTN" and would not match.
				cdList = lii.type.split(",");
				for(String xmlTyp : cdList) {
					if (xmlTyp.equals(typ.toString())) {
						map.put(lii.id, lii.disp);
						break;
					}
				}
			}
		}
		return map;
	}

	/****************************************************************************
	 * リスト項目情報を取得
	 ***************************************************************************/
	public HashMap<String, String> makeListItem(ListItemInfo lii) {
		HashMap<String, String> map = new HashMap<>();

		String listItem = lii.value;
		try {
			// Example: value a:1,b:2,c gives {a=1, b=2}; c, and any piece such as x:y:z with more
			// than one colon, is skipped because it does not split into exactly two parts.
			String[] cdList = listItem.split(","); 		// 「,」ごとにばらす
			for (String item : cdList) {
				String [] itemLst = item.split(":");
				if (itemLst.length == 2) map.put(itemLst[0], itemLst[1]);
			}

		} catch (Exception e) {
			// A null value makes the first split throw; the exception is logged here and the map
			// is returned empty.
			logger.error("リストの分割失敗", e);
		}
		return map;
	}

}
