/*
 * Loads the program configuration into ProgramInfo records and gives access to them by position,
 * by id or by parent. The constructor selects the program file. getProgramInfo() must run first,
 * since each accessor reports an empty cache with -1 or null. Rows are built by index from six
 * separately read columns, so entry i of every column describes one program. The count and the
 * positional accessor together let callers walk all programs in file order.
 */
package Talmebex.Util;

import Talmebex.GnBase;

import java.util.ArrayList;
import java.util.List;

/*---------------------------------------------------------------------------------
 *
 * 呼び出しXMLファイルの取得
 *
 *---------------------------------------------------------------------------------*/
public class ConfigXmlProc extends Config {
	GnBase gnBase = new GnBase();
	/**
	 * Static across instances, so the record dump is logged only on the first successful load in
	 * the process.
	 */
	static boolean initFlg = false;
	// XMLクラス
	//------------------------
	public class ProgramInfo {
		public String parent;		// 親
		public String name;			// プログラム名
		public String id;			// ID
		public String type;			// タイプ
		public String act;			// アクション
		public String att;			// 属性
	}
	/**
	 * Instance fields rather than static ones, so these constants are reached through an object of
	 * this class.
	 */
	final public String STARTUP = "STARTUP";			// 起動時処理
	final public String EXECUTE = "EXECUTE";

	final public String TYPE_JAR = "jar";
	final public String TYPE_SH  = "sh";
	final public String TYPE_CMD = "cmd";

	private List<ProgramInfo> lstProgramInfo = new ArrayList<>();

	/****************************************************************************
	 * コンストラクタ
	 * パラメータ：ログ
	 ***************************************************************************/
	public ConfigXmlProc(LogOut logger) {
		super(logger);
		initConfig(enumXml.program);
	}

	/****************************************************************************
	 * プログラム情報を取得
	 ***************************************************************************/
	public int getProgramInfo() {

		// コンフィグファイル読込
		List<String> lstElementParent = read();														// 親を取得
		// A null column returns -1 before clear, so a failed reload keeps the previous records.
		if (lstElementParent == null) {
			logger.error("XMLファイル読込(PARENT)失敗");
			return -1;
		}

		List<String> lstElementName = read("name");													// プログラム名称を取得
		if (lstElementName == null) {
			logger.error("XMLファイル読込(NAME)失敗");
			return -1;
		}

		List<String> lstElementId = read("id");														// ID名称を取得
		if (lstElementId == null) {
			logger.error("XMLファイル読込(ID)失敗");
			return -1;
		}
		List<String> lstElementType = read("type");													// タイプを取得
		if (lstElementType == null) {
			logger.error("XMLファイル読込(TYPE)失敗");
			return -1;
		}
		List<String> lstElementAct = read("act");													// アクションを取得
		if (lstElementAct == null) {
			logger.error("XMLファイル読込(ACT)失敗");
			return -1;
		}
		List<String> lstElementAtt = read("att");													// 属性を取得
		if (lstElementAtt == null) {
			logger.error("XMLファイル読込(ATT)失敗");
			return -1;
		}

		lstProgramInfo.clear();

		// The row count comes from the name column; a shorter column makes get throw
		// IndexOutOfBoundsException after the cache was already cleared.
		for (int i=0;i<lstElementName.size(); i++) {
			ProgramInfo pi = new ProgramInfo();
			pi.parent = lstElementParent.get(i);
			pi.name = lstElementName.get(i);
			pi.id = lstElementId.get(i);
			pi.type = lstElementType.get(i);
			pi.act = lstElementAct.get(i);
			pi.att = lstElementAtt.get(i);
			if (!initFlg) logger.info("プログラムXMLファイル内容:" + pi.parent + ":" + pi.name + ":" + pi.id + ":" + pi.type + ":" + pi.act + ":" + pi.att + ":");
			lstProgramInfo.add(pi);
		}
		initFlg = true;

		return 0;
	}

	/****************************************************************************
	 * プログラムリストの件数を返す
	 ***************************************************************************/
	public int getProgramCount() {
		// Returns -1 rather than 0 when nothing is loaded, so a caller looping from zero up to
		// this count runs no iterations.
		if (lstProgramInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return -1;
		}
		return lstProgramInfo.size();
	}


	/****************************************************************************
	 * 指定番目のprogram情報を取得
	 ***************************************************************************/
	public ProgramInfo getProgramInfo(int idx) {
		if (lstProgramInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return null;
		}
		// Only the upper bound is checked: an index equal to or past the size returns null, but a
		// negative index makes get throw IndexOutOfBoundsException.
		if (idx >= lstProgramInfo.size()) {
			return null;
		} else {
			return lstProgramInfo.get(idx);
		}

	}

	/****************************************************************************
	 * idを基にprogram情報を取得
	 ***************************************************************************/
	public ProgramInfo getProgramInfo(String id) {
		if (lstProgramInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return null;
		}
		for (ProgramInfo pi : lstProgramInfo) {
			// Searches ids across all parents and returns the first match in file order; a later
			// record with the same id is never reached.
			if (pi.id.equals(id)) {
				return pi;
			}
		}
		return null;
	}

	/****************************************************************************
	 * 親情報を基にプログラム情報リストを取得
	 ***************************************************************************/
	public List<ProgramInfo> getProgramInfoLst(String parent) {
		if (lstProgramInfo.size() == 0) {
			logger.error("XMLファイルが取得されていません");
			return null;
		}
		List<ProgramInfo> lstPi = new ArrayList<>();
		for (ProgramInfo pi : lstProgramInfo) {
			// Filters by exact parent string and keeps file order.
			if (pi.parent.equals(parent)) lstPi.add(pi);
		}
		return lstPi;
	}
}
