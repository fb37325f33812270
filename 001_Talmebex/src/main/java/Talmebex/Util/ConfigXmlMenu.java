/*
 * Loads the menu configuration into MenuInfo records and looks them up by parent and id. The
 * constructor points the base Config at the menu file. getMenuInfo() must succeed before either
 * query, because both return null while the cache is empty. Loading reads seven columns and pairs
 * them by index, with the name column fixing the row count. A reload replaces the cache only after
 * every column has been read.
 */
package Talmebex.Util;

import Talmebex.GnBase;

import java.util.ArrayList;
import java.util.List;

/*---------------------------------------------------------------------------------
 *
 * メニューXMLファイルの取得
 *
 *---------------------------------------------------------------------------------*/
public class ConfigXmlMenu extends Config {
	GnBase gnBase = new GnBase();
	/**
	 * Static across instances: the record dump is logged only on the first successful load in the
	 * process.
	 */
	static boolean initFlg = false;
	// XMLクラス
	//------------------------
	public class MenuInfo {
		public String parent;		// 親
		public String name;			// メニュー名
		public String id;			// ID
		public String disp;			// 表示文字列
		public String type;			// タイプ
		public String action;		// アクション
		public String lndact;		// 起動アクション
	}
    final public static String TYPE_INDEX		= "INDEX";
    final public static String TYPE_VALID		= "VALID";
    final public static String TYPE_INVALID	= "INVALID";
    final public static String TYPE_LABEL		= "LABEL";
    final public static String TYPE_PROC		= "PROC";

    final public static String ACTION_NON		= "NON";
    final public static String ACTION_LND		= "LND";
    final public static String ACTION_DLG		= "DLG";
    final public static String ACTION_OTH		= "OTH";

	private List<MenuInfo> lstMenuInfo = new ArrayList<>();

	/****************************************************************************
	 * コンストラクタ
	 * パラメータ：ログ
	 ***************************************************************************/
	public ConfigXmlMenu(LogOut logger) {
		super(logger);
		initConfig(enumXml.menu);
	}

	/****************************************************************************
	 * メニュー情報を取得
	 ***************************************************************************/
	public int getMenuInfo() {

		// コンフィグファイル読込
		List<String> lstElementParent = read();														// 親を取得
		// Any null column aborts with -1 before the cache is touched, leaving earlier records in
		// place.
		if (lstElementParent == null) {
			logger.error("XMLファイル読込(PARENT)失敗");
			return -1;
		}

		List<String> lstElementName = read("name");													// メニュー名称を取得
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

		List<String> lstElementType = read("type");													// タイプを取得
		if (lstElementType == null) {
			logger.error("XMLファイル読込(TYPE)失敗");
			return -1;
		}
		List<String> lstElementAction = read("action");												// アクションを取得
		if (lstElementAction == null) {
			logger.error("XMLファイル読込(ACTION)失敗");
			return -1;
		}
		List<String> lstElementLndact = read("lndact");												// 起動アクションを取得
		if (lstElementLndact == null) {
			logger.error("XMLファイル読込(lndact)失敗");
			return -1;
		}

		lstMenuInfo.clear();

		// Each column needs at least as many entries as name, otherwise get throws
		// IndexOutOfBoundsException partway through the loop, after the cache was cleared.
		for (int i=0;i<lstElementName.size(); i++) {
			MenuInfo mi = new MenuInfo();
			mi.parent = lstElementParent.get(i);
			mi.name = lstElementName.get(i);
			mi.id = lstElementId.get(i);
			mi.disp = lstElementDisp.get(i);
			mi.type = lstElementType.get(i);
			mi.action = lstElementAction.get(i);
			mi.lndact = lstElementLndact.get(i);
			if (!initFlg) logger.info("プログラムXMLファイル内容:" + mi.parent + ":" + mi.name + ":" + mi.id + ":" + mi.disp + ":" + mi.type + ":" + mi.action + ":" + mi.lndact + ":");
			lstMenuInfo.add(mi);
		}
		initFlg = true;

		return 0;
	}

	/****************************************************************************
	 * 親情報を基にメニュー情報を取得
	 ***************************************************************************/
	public List<MenuInfo> getMenuInfoLst(String parent) {
		if (lstMenuInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return null;
		}
		List<MenuInfo> lstMi = new ArrayList<>();
		for (MenuInfo mi : lstMenuInfo) {
			// Plain string match on parent in file order; no match gives an empty list, whereas an
			// unloaded cache gives null.
			if (mi.parent.equals(parent)) lstMi.add(mi);
		}
		return lstMi;
	}

	/****************************************************************************
	 * 親情報・idを基にメニュー情報を取得
	 ***************************************************************************/
	public MenuInfo getMenuInfo(String parent, String id) {
		if (lstMenuInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return null;
		}
		MenuInfo mi = new MenuInfo();
		for (MenuInfo miTmp : lstMenuInfo) {
			// Returns the first record whose parent and id both match, or null if none does.
			if (miTmp.parent.equals(parent)) {
				if (miTmp.id.equals(id)) {
					mi = miTmp;
					return mi;
				}
			}
		}
		return null;
	}

}
