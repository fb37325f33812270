/*
 * Reads and edits one XML settings file chosen by initConfig, and manages flag files in a temp
 * directory. initConfig must run first because it sets the shared file field that read, update,
 * fileAppendWrite and the lastModified helpers use; until then file is null. The read methods
 * parse the file with dom4j, while update and fileAppendWrite treat it as plain text, rebuild it
 * line by line and overwrite it whole. Failures store a code in the shared result, log it, and
 * return null, -1 or false. The flag-file methods work on sysfile_upd.txt and on named condition
 * files, whose presence and content signal that settings changed and who changed them.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class Config {
	/**
	 * Selects which settings file initConfig points at; each constant maps to one of the file
	 * names below.
	 */
	enum enumXml {term, system, program, menu, list};

	GnBase gnBase = new GnBase();
	protected LogOut logger = null;
	
	/**
	 * Only failure paths in this class call setResult, so after a later success it still holds the
	 * last failure.
	 */
	GnResult result = new GnResult();
	public GnResult getResult() { return result; }

	final String termXml = "Term.xml";
	final String systemXml = "System.xml";
	final String programXml = "Program.xml";
	final String menuXml = "Menu.xml";
	final String listXml = "ListItem.xml";

	/**
	 * A literal "]]>" inside a value would end the CDATA section early, so writers store it as
	 * "]]&gt;" and read("value") turns it back.
	 */
	final String CDATA_SPC_STR     = "]]>";
	final String CDATA_SPC_STR_CNV = "]]&gt;";

	/**
	 * These defaults name the terminal file, but file itself stays unset until initConfig runs.
	 */
	enumXml targetXml = enumXml.term;
	String targetXmlFile = termXml;
	File file;
	
	/**
	 * Baseline timestamp for change polling; it stays 0 until resetLastModify is called.
	 */
	long lastModified = 0;

	/**
	 * コンストラクタ
	 * @param LogOutクラスのインスタンス
	 *
	 */
	public Config(LogOut logger) {
		this.logger = logger;
	}

	/**
	 * 設定ファイル(デフォルトは端末固有XML)のI/Oクラスの初期化
	 */
	public void initConfig(enumXml targetXml) {
		// Every enum constant has a branch here, so targetXmlFile always matches the requested
		// target.
		this.targetXml = targetXml;
		
		if (this.targetXml == enumXml.system) {
			targetXmlFile = systemXml;
		} else if (this.targetXml == enumXml.program) {
			targetXmlFile = programXml;
		} else if (this.targetXml == enumXml.menu) {
			targetXmlFile = menuXml;
		} else if (this.targetXml == enumXml.term) {
			targetXmlFile = termXml;
		} else if (this.targetXml == enumXml.list) {
			targetXmlFile = listXml;
		}
		
		// System and terminal files resolve under the sys path, the other three under the act
		// path; the two file name groups do not overlap, so exactly one assignment runs.
		try {
			if (targetXmlFile.equals(systemXml) || targetXmlFile.equals(termXml)) {
				file = new File(gnBase.getGnXmlSysPath() + targetXmlFile);
			}
			
			if (targetXmlFile.equals(programXml) || targetXmlFile.equals(menuXml) || targetXmlFile.equals(listXml)) {
				file = new File(gnBase.getGnXmlActPath() + targetXmlFile);
			}
		} catch (Exception e) {
			// On failure file keeps its previous value, so later calls still act on the earlier
			// target.
			result.setResult(-2, 
					"XMLファイル定義失敗：" + e.getMessage(), 
					"00910", 
					"01");
			logger.error(result.getMsgEx(), e);
		}
	}
	
	/**
	 * ＸＭＬファイル読込み
	 * @param elemName	読み込み対象の要素名
	 * @return 取得したValueをListにセットして返却する
	 *                 失敗時は null
	 */
	@SuppressWarnings("rawtypes")
	public List<String> read(final String elemName) {
		
		// ファイルが存在しない場合
		if (!file.exists()) {
			result.setResult(-1, 
					"XMLファイル取得失敗", 
					"00910", 
					"02");
			logger.error(result.getMsgEx());
			
			return null;
		}
		
		// Collects, for each direct child of the root in document order, the text of its child
		// named elemName; for example, two entries that each hold a value element yield a list of
		// two strings.
		List<String> lstElement = new ArrayList<String>();
		SAXReader reader = new SAXReader();
		
		try {
			// 外部エンティティを読み込まない
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    Document doc = reader.read(file);
		    Element root = doc.getRootElement();
		    Iterator i = root.elementIterator();
		    
		    while (i.hasNext()) {
		    	Element elem = (Element) i.next();
		    	// If an entry lacks elemName, elem2 is null and the next line throws; the catch
		    	// below then discards the whole list and returns null.
		    	Element elem2 = elem.element(elemName);
				// value要素の場合は置換する
		    	if ("value".equals(elemName))	lstElement.add( ((Element) elem2).getStringValue().replaceAll(CDATA_SPC_STR_CNV, CDATA_SPC_STR)  );
		    	else 							lstElement.add(((Element) elem2).getStringValue());
		    }
		} catch (Exception e) {
			result.setResult(-2, 
					"XMLファイル読込(Element)失敗：" + e.getMessage(), 
					"00910", 
					"03");
			logger.error(result.getMsgEx(), e);
			return null;
		}
		
		return lstElement;
	}

	/**
	 * ＸＭＬファイル読込み
	 * @param　なし
	 * @return 取得した要素名をListにセットして返却する
	 *                 失敗時は null
	 */
	@SuppressWarnings("rawtypes")
	public List<String> read() {
		
		// ファイルが存在しない場合
		if (!file.exists()) {
			result.setResult(-1, 
					"XMLファイル取得失敗", 
					"00910", 
					"04");
			logger.error(result.getMsgEx());
			
			return null;
		}
		
		// Collects the tag names of the root's direct children in document order, keeping
		// duplicates.
		List<String> lstElement = new ArrayList<String>();
		SAXReader reader = new SAXReader();
		
		try {
			// 外部エンティティを読み込まない
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    Document doc = reader.read(file);
		    Element root = doc.getRootElement();
		    Iterator i = root.elementIterator();
		    
		    while (i.hasNext()) {
		    	Element elem = (Element) i.next();
		    	lstElement.add(elem.getName().toString());
		    }
		} catch (Exception e) {
			result.setResult(-2, 
					"XMLファイル読込(Element)失敗：" + e.getMessage(), 
					"00910", 
					"05");
			logger.error(result.getMsgEx(), e);
			return null;
		}
		
		return lstElement;
	}
	
	/**
	 * ＸＭＬファイル書込
	 * @param targetId	ID(セクション)
	 * @param value		変更するValueタグの値
	 * @param valTag	書き換えるValueタグ
	 * @return 正常終了：0
	 *               失敗：-1
	 */
	public int update(final String targetId, final String value, final String valTag) {
		// Read-modify-write: the file is only overwritten when the edited text was built without
		// error.
		String str = updateGet(targetId, value, valTag);
		if (str == null) {
			logger.error("XMLアップデート失敗(読み込み)");
			return -1;
		}
		
		if (fileWrite(str) != 0) {
			logger.error("XMLアップデート失敗(書き込み)");
			return -1;			
		}
		
		return 0;
	}
	
	/**
	 * ＸＭＬファイル編集(読込み)
	 * @param targetId	ID(セクション)
	 * @param value		変更するValueタグの値
	 * @param valTag	書き換えるValueタグ
	 * @return 編集後のデータ
	 */
	private String updateGet(final String targetId, final String value, final String valTag) {
		StringBuffer fileRead = new StringBuffer("");
		// The match is a plain substring test on one line, so the id element must sit on a single
		// line written exactly as <id>…</id>.
		final String findId = "<id>" + targetId + "</id>";
		
		try {
			FileReader fr = new FileReader(file); 
	        BufferedReader br = new BufferedReader(fr);
	        String str = null;
	        //1行ずつ読み込む
	        boolean fNextSet = false;
	        // Each line that contains findId causes the following line to be replaced wholesale
	        // with the new valTag element. For example, "<id>A1</id>" followed by
	        // "<value>old</value>" becomes "<id>A1</id>" followed by
	        // "\t\t<value><![CDATA[new]]></value>". The value line must therefore come directly
	        // after the id. If the id is absent, the text is rebuilt unchanged apart from line
	        // endings, which become "\n".
	        while((str = br.readLine()) != null) {
	        	if (fNextSet) {
	        		fNextSet = false;
	        		str = "\t\t<" + valTag + "><![CDATA[" + value.replaceAll(CDATA_SPC_STR, CDATA_SPC_STR_CNV) + "]]></" + valTag + ">";
					fileRead.append(str + "\n");
	        	} else if (str.indexOf(findId) == -1) {
				    fileRead.append(str + "\n");
	        	} else {
	        		fileRead.append(str + "\n");
	        		fNextSet = true;
	        	}
	        }	        
			br.close();
			fr.close();
		} catch (IOException e){
			result.setResult(-2, 
					"XMLファイル読込失敗："+ e.getMessage(), 
					"00910", 
					"08");
			logger.error(result.getMsgEx(), e);
			return null;
		}
		
		return fileRead.toString();
	}
	
	/**
	 * ＸＭＬファイル編集(書込み)
	 * @param str	編集後のデータ
	 * @return 正常終了：0
	 *               失敗：-1
	 */
	private int fileWrite(String str) {
		try{
			// FileWriter truncates and overwrites the file. Reading and writing both use the
			// platform default charset, so the file's own encoding must match it.
			FileWriter filewriter = new FileWriter(file);
			filewriter.write(str);
			filewriter.close();
		} catch(IOException e) {
			result.setResult(-2, 
					"XMLファイル書込失敗："+ e.getMessage(), 
					"00910", 
					"09");
			logger.error(result.getMsgEx(), e);
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * ＸＭＬファイルへ要素を追記（システム情報・端末固有情報のみ可能）
	 * @param trgId	ID(セクション)
	 * @param trgParent	追記する親要素名
	 * @param trgName	name(見出し)
	 * @param trgValue	value
	 * @return 正常終了：0
	 *               失敗：-1
	 */
	public int fileAppendWrite(final String trgId, final String trgParent, final String trgName, final String trgValue) {
		logger.info("fileAppendWrite:"+trgId+":"+trgParent+":"+trgName+":"+trgValue);
		StringBuffer fileRead = new StringBuffer("");
		String findId = "";
		
		// 対象ごとで追記位置の終了タグを変更
		if (targetXml == enumXml.system) {
			findId = "</システム情報>";
		} else if (targetXml == enumXml.term) {
			findId = "</端末固有情報>";
		}
		
		try {
			FileReader fr = new FileReader(file); 
	        BufferedReader br = new BufferedReader(fr);
	        String str = null;
	        //1行ずつ読み込む
	        while((str = br.readLine()) != null) {
	        	if (str.indexOf(findId) == -1) {
				    fileRead.append(str + "\n");
	        	} else {
					// The block layout is parent, name, id, value. Only the value is escaped for
					// "]]>" inside its CDATA, so the name and id must not contain XML markup.
					fileRead.append("\t<"+trgParent+">" + "\n");
					fileRead.append("\t\t<name>" + trgName + "</name>" + "\n");
					fileRead.append("\t\t<id>" + trgId + "</id>" + "\n");
					fileRead.append("\t\t<value><![CDATA[" + trgValue.replaceAll(CDATA_SPC_STR, CDATA_SPC_STR_CNV) + "]]></value>" + "\n");
					fileRead.append("\t</"+trgParent+">" + "\n");
					fileRead.append(str + "\n");
	        	}
	        }	        
			br.close();
			fr.close();
		} catch (IOException e){
			result.setResult(-2, 
					"XMLファイル読込(追記)失敗："+ e.getMessage(), 
					"00910", 
					"10");
			logger.error(result.getMsgEx(), e);
			return -1;
		}
		
		// The whole rebuilt text replaces the file, just as in update.
		try{
			FileWriter filewriter = new FileWriter(file);
			filewriter.write(fileRead.toString());
			filewriter.close();
		} catch(IOException e) {
			result.setResult(-2, 
					"XMLファイル追記失敗："+ e.getMessage(), 
					"00910", 
					"10");
			logger.error(result.getMsgEx(), e);
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * Returns the baseline stored by resetLastModify, without touching the file.
	 */
	public long getLastModifyBefore() {
		logger.info("before lastModified <"+targetXmlFile+">" + lastModified);
		return lastModified;
	}
	public long getLastModify() {
		// File.lastModified returns 0 when the file is missing, so a deleted file also counts as
		// changed against a nonzero baseline.
		long lastModify = file.lastModified();
		logger.info("now lastModified <"+targetXmlFile+">" + lastModify);
		return lastModify;
	}
	/**
	 * Call this after loading the file; later polls compare against this value.
	 */
	public void resetLastModify() {
		lastModified = file.lastModified();
		logger.info("reset lastModified <"+targetXmlFile+">" + lastModified);
	}
	
	public boolean isUpdLastModify() {
		// For example, reset stores T, another process rewrites the file to T2, and this returns
		// true until resetLastModify runs again.
		if (getLastModifyBefore() != getLastModify()) {
			return true;
		}
		return false;
	}
	/**
	 * Lets the caller keep its own saved timestamp instead of the shared baseline.
	 */
	public boolean isUpdLastModify(long saveLastModify) {
		if (saveLastModify != getLastModify()) {
			return true;
		}
		return false;
	}
	
	/* システム情報の更新によるファイルの処理 */
	final String USEFILENAME = "sysfile_upd.txt";
	/**
	 * システム情報の更新ファイル作成
	 * @param owner	ファイルに書き込むオーナー名称
	 * @return 正常時 true
	 *               失敗時 false
	 */
	public boolean makeSysFileUpd(final String owner) {
		// createNewFile fails when the file already exists, so only the first caller creates the
		// flag. It then writes its owner name so chkOwnSysFileUpd can tell whose flag it is.
		File newfile = new File(gnBase.getGnTempPath()+USEFILENAME);
		try {
			logger.info("システム情報の更新ファイル作成");
			
			if (!newfile.createNewFile()) {
				result.setResult(-1, 
						"システム情報の更新ファイル作成に失敗", 
						"00910", 
						"11");
				logger.error(result.getMsgEx());
				return false;
			}
		} catch (IOException e) {
			result.setResult(-2, 
					"システム情報の更新ファイル作成で例外発生:"+e.getMessage(), 
					"00910", 
					"11");
			logger.error(result.getMsgEx(), e);
			return false;
		}
		
		try{
			FileWriter filewriter = new FileWriter(newfile);
			filewriter.write(owner);
			filewriter.close();
		} catch(Exception e) {
			result.setResult(-2, 
					"システム情報の更新ファイル書込みで例外発生:"+e.getMessage(), 
					"00910", 
					"11");
			logger.error(result.getMsgEx(), e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * システム情報の更新ファイルのオーナー確認
	 * @param owner	自分のオーナー名称
	 * @return 正常時 true	eq.自分の作成したファイル
	 *               失敗時 false	それ以外
	 */
	public boolean chkOwnSysFileUpd(final String owner) {
		// Returns true when any line equals owner exactly. A missing file throws, which is logged
		// and gives false.
		boolean ret = false;

		File file = new File(gnBase.getGnTempPath()+USEFILENAME);
		try {
			logger.info("システム情報の更新ファイルのオーナー確認");
			FileReader fr = new FileReader(file); 
	        BufferedReader br = new BufferedReader(fr);
	        String str = null;
	        
	        //1行ずつ読み込む
	        while((str = br.readLine()) != null) {
	        	if (str.equals(owner)) {
	        		ret = true;
	        		break;
	        	}
	        }
		    
			br.close();
		} catch(Exception e) {
			result.setResult(-2, 
					"システム情報の更新ファイルオーナー確認で例外発生:"+e.getMessage(), 
					"00910", 
					"12");
			logger.error(result.getMsgEx(), e);
		}
		
		return ret;
	}

	/**
	 * システム情報の更新ファイル削除
	 * @return 正常時 true
	 *               失敗時 false
	 */
	public boolean deleteSysFileUpd() {
		File file = new File(gnBase.getGnTempPath()+USEFILENAME);
		logger.info("システム情報の更新ファイル削除");

		// A flag that is already absent counts as a successful delete.
		if(! file.exists()) return true;
		if(file.delete()) return true;
		
		result.setResult(-1, 
				"システム情報の更新ファイル削除に失敗", 
				"00910", 
				"13");
		logger.error(result.getMsgEx());	
		return false;
	}

	/**
	 * システム情報の更新ファイル存在チェック
	 * @return システム情報の更新ファイル存在時 true
	 */
	public boolean isSysFileUpd() {
		File file = new File(gnBase.getGnTempPath()+USEFILENAME);
		logger.info("システム情報の更新ファイル存在チェック");

		if(file.exists()) return true;
		return false;
	}
	
	/**
	 * 設定変更時に作成する条件用ファイル作成
	 * @param　fileName ファイル名
	 * @param　fileStr 書き込む内容
	 * @return 正常時 true
	 *               失敗時 false
	 */
	public boolean makeConditionFile(final String fileName, final String fileStr) {
		// Same create-then-write pattern as makeSysFileUpd: an existing file of this name makes
		// the call fail, and its content is left as is.
		File newfile = new File(gnBase.getGnTempPath()+fileName);
		try {
			logger.info("設定変更条件ファイル作成");
			
			if (!newfile.createNewFile()) {
				result.setResult(-1, 
						"設定変更条件ファイル作成に失敗", 
						"00910", 
						"14");
				logger.error(result.getMsgEx());
				return false;
			}
		} catch (IOException e) {
			result.setResult(-2, 
					"設定変更条件ファイル作成で例外発生:"+e.getMessage(), 
					"00910", 
					"15");
			logger.error(result.getMsgEx(), e);
			return false;
		}
		
		try{
			FileWriter filewriter = new FileWriter(newfile);
			filewriter.write(fileStr);
			filewriter.close();
		} catch(Exception e) {
			result.setResult(-2, 
					"設定変更条件ファイル書込みで例外発生:"+e.getMessage(), 
					"00910", 
					"11");
			logger.error(result.getMsgEx(), e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * 設定変更条件ファイル存在チェック
	 * @return 設定変更条件ファイル存在時 true
	 */
	public boolean isExistConditionFile(final String fileName) {
		// Only tests for presence in the temp path; the content is not read.
		File file = new File(gnBase.getGnTempPath()+fileName);
		logger.info("設定変更条件ファイル存在チェック");

		if(file.exists()) return true;
		return false;
	}

}
