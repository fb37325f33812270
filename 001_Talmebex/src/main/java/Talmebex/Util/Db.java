/*
 * Opens SQLite files under the directory from gnBase.getGnDbPath() and runs statements against
 * whichever file initDb selected, so initDb must run before IsExists, deleteFile, UpdateDB,
 * BatchDB or QueryDB. Each of UpdateDB, BatchDB and QueryDB opens its own connection through
 * DBManager, runs one statement and closes everything in finally. On failure they write a code and
 * message into the shared result and log it. Values typed encode are Blowfish-encrypted with pass
 * on write and decrypted on read, so both sides must use the same key.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Db {
	protected GnBase gnBase	= new GnBase();
	protected LogOut	logger = null;
	
	/**
	 * Only written on failure by the methods here, so after a success it still holds the last
	 * error.
	 */
	GnResult result = new GnResult();

	public GnResult getResult(){
		return result;
	}
	
	/**
	 * Appended directly to gnBase.getGnDbPath() to form the file path.
	 */
	public final String	TimeData		= "timerecdb";
	public final String	Member			= "memberdb";
	public final String	ErrorList		= "errorlistdb";
	public final String	WifiSSID		= "wifissiddb";

	enum enumDb {non, timerec, member, errorlist, wifissid};
	
	/**
	 * 属性型定義
	 */
	public enum  emunType {
		/** 未設定 */
		non, 
		/** INTEGER型 */
		integer, 
		/** Bytes型 */
		bytes, 
		/** STRING型 */
		string, 
		/** ENCODE型 */
		encode
	};

	/**
	 * Until initDb picks a database, targetDbFile stays empty and the path is the bare DB
	 * directory.
	 */
	enumDb targetDb = enumDb.non;
	String targetDbFile = "";

	/*****************************************************
	/* DB暗号化対応
	/*****************************************************/
	private String	pass = "PLACEHOLDER_DB_PASS";
	public String getPass() {
		return pass;
	}

	/*****************************************************
	/* DBの定義情報
	/*****************************************************
	/**
	 * コンストラクタ
	 */
	public Db(String pass, LogOut logger) {
		// The logger is stored before the early return, so it is set even when no pass is given.
		this.logger		= logger;
		
		if((pass == null) || (pass == "")) return;
		this.pass = pass;
	}

	/**
	 * Maps the enum to a file name, e.g. timerec gives getGnDbPath() + "timerecdb"; non leaves
	 * targetDbFile as it was.
	 */
	public void initDb(enumDb targetDb) {
		this.targetDb = targetDb;

		if(targetDb == enumDb.timerec)
			targetDbFile = TimeData;
		if(targetDb == enumDb.member)
			targetDbFile = Member;
		if(targetDb == enumDb.errorlist)
			targetDbFile = ErrorList;
		if(targetDb == enumDb.wifissid)
			targetDbFile = WifiSSID;
		logger.info("initDb:" + targetDbFile);
	}
	
	/**
	 * DBの存在を確認
	 * @return true:存在する false:存在しない
	 */
	public boolean IsExists(){
		File dbFile = new File(gnBase.getGnDbPath() + targetDbFile);
		if( dbFile.exists() ){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * DBを削除
	 * @return true:削除 false:削除できなかった
	 */
	public boolean deleteFile(){
		// Returns false as well when the file does not exist.
		File dbFile = new File(gnBase.getGnDbPath() + targetDbFile);
		return dbFile.delete();
	}
	
	
	/**
	 * パラメーター
	 */
	public class param {
		/** データ型 */
		public emunType type = emunType.non;
		/** パラメーター位置 */
		public int no = 0;
		/** 文字列 */
		public String strValue = "";
		/** 数字 */
		public int intValue = 0;
		/** BLOB型 */
		public byte[] bytValue = null;

		/**
		 * コンストラクタ
		 */
		public param() {
		}

		/**
		 * コンストラクタ
		 */
		public param(int no, emunType etype, String strValue, int intValue, byte[] bytValue) {
			// no is the 1-based JDBC parameter index, and etype picks which value field BatchDB
			// binds.
			this.type = etype;
			this.no = no;
			this.strValue = strValue;
			this.intValue = intValue;
			this.bytValue = bytValue;
		}
	}
	
	/**
	 * 結果
	 */
	public class result {
		/** データ型 */
		public emunType type = emunType.non;
		/** カラム名 */
		public String key = "";

		/**
		 * コンストラクタ
		 */
		public result() {
		}

		/**
		 * コンストラクタ
		 */
		public result(emunType etype, String key) {
			// key is the column name read from the ResultSet, and etype picks the getter QueryDB
			// uses.
			this.type = etype;
			this.key = key;
		}
	}
	
	/**
	 * DB登録/更新
	 * @param strSql（strSql）登録・更新するSQL文
	 * @return 登録・更新件数
	 */
	public int UpdateDB(String strSql){
		// Returns the executeUpdate count (0 for DDL such as CREATE TABLE), -1 on connection or
		// general failure, and -4 when the error message contains [SQLITE_BUSY].
		int execRet = 0;
		Connection con = null;
		Statement smt = null;
		try {
			con  = new DBManager(gnBase.getGnDbPath() + targetDbFile).createConnection();
			if(con == null){
				result.setResult(-1, "DB編集１に失敗(" + targetDb + ")(createConnection)" , "00950", "01");
				logger.error(result.getMsgEx());
				return -1;
			}
			// The journal mode is set on every new connection because each call opens a fresh one.
			setPragma(con, "journal_mode", "MEMORY");
			smt = con.createStatement();
			logger.info("DB編集１:SQL:" + strSql + " file:" + targetDbFile);
			execRet = smt.executeUpdate(strSql);
		} catch (Exception e) {
			result.setResult(-2, "DB編集１に失敗(" + targetDb + ")SQL(" + strSql + ")：" + e.getMessage(), "00950", "01");
			logger.error(result.getMsgEx(), e);


			// A locked database gets its own code, -4, so callers can tell it apart from other
			// failures.
			if(result.getMsgEx().indexOf("[SQLITE_BUSY]") > -1){
				return -4;
			}

			return -1;
		} finally {
			// This also runs after the early return at 185, so any opened handle is released.
			try {
				if(smt != null) smt.close();
				if(con != null) con.close();
			} catch (SQLException e) {
				logger.error("DB編集１に終期化失敗(" + targetDb + ")：" + e.getMessage(), e);
			}
		}

		return execRet;
	}

	/**
	 * DBへのバッチ登録・更新
	 * @param strSql  登録・更新用SQL文 
	 * @return 実行結果 0:OK それ以外(マイナス)　NG
	 */
	public int BatchDB(String strSql, List<param> paramLst){

		// Binds every listed param, then runs the statement once inside a transaction; returns 0
		// on success, -1 or -4 like UpdateDB.
		Connection con = null;
		Statement smt = null;
		try {
			con  = new DBManager(gnBase.getGnDbPath() + targetDbFile).createConnection();
			if(con == null){
				result.setResult(-1, "DB編集２に失敗(" + targetDb + ")(createConnection)" , "00950", "02");
				logger.error(result.getMsgEx());
				return -1;
			}
			setPragma(con, "journal_mode", "MEMORY");
			smt = con.createStatement();
			logger.info("DB編集２:SQL:" + strSql + " file:" + targetDbFile);
			PreparedStatement prep = con.prepareStatement(strSql);

			for(param p : paramLst){
				switch(p.type){
				case integer:
					prep.setInt(p.no, p.intValue);
					break;
				case string:
					prep.setString(p.no, p.strValue);
					break;
				case bytes:
					prep.setBytes(p.no, p.bytValue);
					break;
				case encode:
					// Stores strValue as ciphertext bytes; QueryDB's encode case reverses this
					// with the same pass.
					prep.setBytes(p.no, this.encrypt(this.pass, p.strValue));
					break;
				// A param left as non aborts before anything is executed.
				default:
					result.setResult(-1, "DB編集２に失敗(" + targetDb + ")パラメーター不正（type）" , "00950", "02");
					logger.error(result.getMsgEx());
					return -1;
				}
			}

			// Auto-commit is turned off only here, so the single batch entry is committed or
			// rolled back as one unit.
			con.setAutoCommit(false);
			prep.addBatch();
			prep.executeBatch();
			con.commit();

		} catch (Exception e) {
			try {
				con.rollback();
			} catch (SQLException e1) {
				logger.error("DB編集２に失敗(" + targetDb + ")(Rollback)：" + e1.getMessage(), e1);
			}

			result.setResult(-2, "DB編集２に失敗(" + targetDb + ")SQL(" + strSql + ")：" + e.getMessage(), "00950", "02");
			logger.error(result.getMsgEx(), e);

			if(result.getMsgEx().indexOf("[SQLITE_BUSY]") > -1){
				return -4;
			}

			return -1;
		} finally {
			try {
				if(smt != null) smt.close();
				if(con != null) con.close();
			} catch (SQLException e) {
				logger.error("DB編集２に終期化失敗(" + targetDb + ")：" + e.getMessage(), e);
			}
		}

		return 0;
	}

	/**
	 * DBから検索
	 * @param strSql（strSql）指定したDBタイプの検索用SELECT文 
	 * @return 検索結果
	 */
	public List<String> QueryDB(String strSql, List<result> retList){

		// Builds one string per row by joining the retList columns in order with commas, with no
		// escaping. Returns an empty list when there are no rows and null on any failure.
		Connection con = null;
		Statement smt = null;
		ResultSet rs = null;

		List<String> retStrLst = new ArrayList<String>();

		try {
			con  = new DBManager(gnBase.getGnDbPath() + targetDbFile).createConnection();
			if(con == null){
				result.setResult(-1, "DB編集３に失敗(" + targetDb + ")(createConnection)" , "00950", "03");
				logger.error(result.getMsgEx());
				return null;
			}
			smt = con.createStatement();
			logger.info("DB編集３:SQL:" + strSql + " file:" + targetDbFile);
			rs = smt.executeQuery(strSql);
			String str = "";

			while(rs.next()){
				boolean first = true;
				for(result ret: retList){
					if(first == false){
						str += ",";
					}
					first = false;

					switch(ret.type){
					case integer:
						// getInt returns 0 for SQL NULL, so a NULL integer column reads as "0".
						str += rs.getInt(ret.key);
						break;
					case string:
						str += rs.getString(ret.key);
						break;
					case bytes:
						byte[] bytes = rs.getBytes(ret.key);
						// The bytes are decoded with the platform default charset, and SQL NULL
						// becomes the text "null".
						str += (bytes == null) ? "null" : new String(bytes);
						break;
					case encode:
						str += this.decrypt(this.pass, rs.getBytes(ret.key));
						break;
					default:
						result.setResult(-1, "DB編集３に失敗(" + targetDb + ")パラメーター不正（type）" , "00950", "03");
						logger.error(result.getMsgEx());
						return null;
					}
				}
				retStrLst.add(str);
				str = "";
			}

			return retStrLst;

		} catch (Exception e) {
			result.setResult(-2, "DB編集３に失敗(" + targetDb + ")SQL(" + strSql + ")：" + e.getMessage(), "00950", "03");
			logger.error(result.getMsgEx(), e);
			return null;
		} finally {
			try {
				if(rs != null) rs.close();
				if(smt != null) smt.close();
				if(con != null) con.close();
			} catch (SQLException e) {
				logger.error("DB編集３に終期化失敗(" + targetDb + ")：" + e.getMessage(), e);
			}
		}
	}

	public class DBManager {
		String file;

		public DBManager(String file){
			this.file = file;
		}

		/**
		 * Loads the org.sqlite.JDBC driver, whose open creates a missing file. An SQLException
		 * records -2 here and returns null, and the caller then overwrites that with its own -1.
		 * ClassNotFoundException propagates to the caller's catch.
		 */
		public Connection createConnection() throws ClassNotFoundException {
			try {
				Class.forName("org.sqlite.JDBC");

				Connection con = DriverManager.getConnection("jdbc:sqlite:" + file);

				return con;
			} catch (SQLException e) {
				result.setResult(-2, "DB接続に失敗(" + file + ")：" + e.getMessage(), "00950", "04");
				logger.error(result.getMsgEx(), e);
				return null;
			}
		}
	}

	/**
	 * setPragma
	 * @param pragmaName
	 * @param value
	 */
	private void setPragma(Connection con, String pragmaName, String value) {
		// Failures are only logged, so the calling operation continues with the default journal
		// mode.
		Statement smt = null;
		try {
			smt = con.createStatement();
			smt.executeQuery("PRAGMA " + pragmaName + "=" + value);
		} catch (Exception e) {
			logger.error("setPragma 失敗", e);
		}finally{
			try {
				if(smt != null) smt.close();
			} catch (Exception e) {
				logger.error("setPragma close 失敗", e);
			}
		}
	}

	/*****************************************************
	/* DB暗号化処理
	/*****************************************************/
	public static byte[] encrypt(String key, String text) throws Exception {
		// The key is pass's bytes in the default charset, and "Blowfish" alone uses the provider's
		// default mode and padding.
		SecretKeySpec sksSpec = new SecretKeySpec(key.getBytes(), "Blowfish");
		Cipher cipher = Cipher.getInstance("Blowfish");

		cipher.init(Cipher.ENCRYPT_MODE, sksSpec);
		return cipher.doFinal(text.getBytes());
	}

	/**
	 * With a key other than the one used to encrypt, doFinal either throws or returns different
	 * text.
	 */
	public static String decrypt(String key, byte[] encrypted) throws Exception {
		SecretKeySpec sksSpec = new SecretKeySpec(key.getBytes(), "Blowfish");
		Cipher cipher = Cipher.getInstance("Blowfish");

		cipher.init(Cipher.DECRYPT_MODE, sksSpec);
		return new String(cipher.doFinal(encrypted));
	}
}
