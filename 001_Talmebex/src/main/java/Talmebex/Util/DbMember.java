/*
 * Keeps a member table and a one-row creation-timestamp table in one of two SQLite database files,
 * and switches which file is live. A small pointer file names the live file; getUseMemberDb reads
 * it and changeUseMemberDb rewrites it. Both insertEx imports read a source file into memory,
 * rebuild the idle file from an empty schema, write every member row in one transaction, and only
 * then point the pointer file and targetDbFile at the new file. While an import runs, fDbBusy is
 * true and the select methods return empty results instead of querying. The inherited targetDbFile
 * decides which file IsExists, UpdateDB, BatchDB, QueryDB and deleteFile act on.
 */
package Talmebex.Util;

import Talmebex.GnUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Relies on the Db fields targetDb, targetDbFile, logger, result and gnBase; result carries the
 * code and message of the latest failure for callers to read.
 */
public class DbMember extends Db {
	
	/**
	 * One MEMBERDATA row; the getters trim, while the fields keep whatever padding the source line
	 * or query gave them.
	 */
	public class MemberData {
		public int recNo;
		public String idCard;
		public String memberId;
		public String name;
		
		public MemberData() {
			recNo = 0;
			idCard = "";
			memberId = "";
			name = "";
		}
		
		/**
		 * Fields in column order, e.g. recNo 5, idCard "AB12", memberId "0001", name "Sato" gives
		 * "5,AB12,0001,Sato".
		 */
		public String toString() {
			return String.valueOf(recNo) + "," + idCard + "," + memberId  + "," + name;
		}
		
		public String getName() {
			return name.trim();
		}
		
		public String getMemberId() {
			return memberId.trim();
		}
		
		public String getIdCard() {
			return idCard.trim();
		}
	}
	
	/**
	 * Holds the CREATEDT value; the empty string means no row was loaded.
	 */
	public class CreateDT {
		public String datetime;
		
		public CreateDT() {
			datetime = "";
		}
		
		public String toString() {
			return datetime;
		}
	}
	
	final String MemberDataTbl = "MEMBERDATA";
	final String CreateTbl = "CREATEDT";

	/**
	 * Each column name is paired below with the emunType used to build the param and result
	 * descriptors for it.
	 */
	final String item_recNo = "id";
	final String item_idCard = "ic_card_id";
	final String item_memberId = "member_id";
	final String item_name = "name";
	final emunType att_recNo = emunType.integer;
	final emunType att_idCard = emunType.string;
	final emunType att_memberId = emunType.string;
	final emunType att_name = emunType.string;

	final String item_datetime = "datetime";
	final emunType att_datetime = emunType.string;

	/**
	 * Set at the start of each insertEx and cleared by endBusy or on success; readers check it so
	 * they never query the file being rebuilt.
	 */
	boolean fDbBusy;
	
	/**
	 * Resolved against gnBase.getGnDbPath(), the same directory that holds both database files.
	 */
	final String USEFILENAME = "memberdbinfo.sys";
	public final String MemberDb1 = "memberdb1";
	public final String MemberDb2 = "memberdb2";

	/**
	 * The empty file name given to super is replaced at once by initDb, which loads the live file
	 * name from the pointer file.
	 */
	public DbMember(LogOut logger) {
		super("" , logger);
		fDbBusy = false;
		initDb(Db.enumDb.member);
	}

	@Override
	public void initDb(Db.enumDb targetDb) {
		this.targetDb = targetDb;
		this.targetDbFile = getUseMemberDb();
	}
	
	/**
	 * Builds the schema only when the current target file does not exist, and returns 0 both after
	 * creating it and when it was already there. If any of the three statements fails, the file is
	 * deleted so a half-built schema is not reused by the next init, and -1 is returned.
	 */
	public int init() {
		
		if (IsExists() == false) {
			
			// CREATE TABLE
			String strSql = "CREATE TABLE " + MemberDataTbl + " (" + item_recNo + " integer primary key autoincrement," +
					item_idCard + " TEXT," + item_memberId + " TEXT," + item_name + " NONE" +
					");";
			logger.debug("MEMBERDATA CREATE MEMBERDATA ->");
			if (UpdateDB(strSql) < 0) {
				deleteFile();
				logger.error("社員マスタDBの作成に失敗");
				return -1;
			}
			logger.debug("MEMBERDATA CREATE MEMBERDATA <-");
			
			strSql = "CREATE TABLE " + CreateTbl + " (" + item_datetime + " TEXT primary key);";
			logger.debug("MEMBERDATA CREATE CREATEDT ->");
			if (UpdateDB(strSql) < 0) {
				deleteFile();
				logger.error("作成日時の作成に失敗");
				return -1;
			}
			logger.debug("MEMBERDATA CREATE CREATEDT <-");

			// CREATE INDEX
			strSql = "CREATE INDEX " + MemberDataTbl + "_INDEX ON " + MemberDataTbl + " (" + item_idCard + ");";
			logger.debug("MEMBERDATA CREATE INDEX ->");
			if (UpdateDB(strSql) < 0) {
				deleteFile();
				logger.error("INDEX作成に失敗");
				return -1;
			}
			logger.debug("MEMBERDATA CREATE INDEX <-");
		}
		return 0;
	}
	
	/**
	 * Only positions 2 to 4 get parameters, so the id column is left to its autoincrement value.
	 * The name is stored through GnUtil.strEncode and read back with GnUtil.strDecode in the
	 * selects; the card and member ids are trimmed, the name is not.
	 */
	public int insert(DbMember.MemberData md) {
		
		String strSql = "INSERT INTO " + MemberDataTbl + " VALUES (?, ?, ?, ?);";
		List<param> paramLst = new ArrayList<param>();
		paramLst.add(new param(2, att_idCard, md.idCard.trim(), 0, null));
		paramLst.add(new param(3, att_memberId, md.memberId.trim(), 0, null));
		logger.debug("MEMBERDATA INSERT MEMBERDATA Encode ->");
		paramLst.add(new param(4, att_name, GnUtil.strEncode(md.name), 0, null));
		logger.debug("MEMBERDATA INSERT MEMBERDATA Encode <-");

		logger.debug("MEMBERDATA INSERT MEMBERDATA ->");
		if (BatchDB(strSql, paramLst) != 0) {
			logger.error("社員マスタDBのINSERTに失敗");
			return -1;
		}
		logger.debug("MEMBERDATA INSERT MEMBERDATA <-");
		return 0;
	}

	/**
	 * Writes the timestamp row; because datetime is the primary key, inserting a value already
	 * present fails and gives -1.
	 */
	public int insert(String createData) {
		
		String strSql = "INSERT INTO " + CreateTbl + " VALUES (?);";
		List<param> paramLst = new ArrayList<param>();
		paramLst.add(new param(1, att_datetime, createData, 0, null));

		logger.debug("MEMBERDATA INSERT CREATEDT <-");
		if (BatchDB(strSql, paramLst) != 0) {
			logger.error("社員マスタDBのINSERTに失敗(L1)");
			return -1;
		}
		logger.debug("MEMBERDATA INSERT CREATEDT ->");
		return 0;
	}

	/**
	 * Doubling single quotes keeps the trimmed id inside one SQL string literal. A return of 0
	 * from UpdateDB is treated as failure and recorded in result together with the SQL text; a
	 * negative return is only logged.
	 */
	public int update(int targetNo,String id) {
		
		String strSql = "UPDATE " + MemberDataTbl +
					" SET ic_card_id='"+id.trim().replace("'", "''")+"' " +
					" WHERE " + item_recNo + 
					"=" + targetNo + ";";

		logger.debug("MEMBERDATA UPDATE MEMBERDATA ->");
		int ret = UpdateDB(strSql);
		if (ret == 0) {
			result.setResult(-1, "社員マスタDBのUPDATE失敗" + "(" + targetDb + ")SQL(" + strSql + ")", "00952", "01");
			logger.error(result.getMsgEx());
			return -1;
		} else if (ret < 0) {
			logger.error("社員マスタDBのUPDATEに失敗");
			return -1;
		}
		logger.debug("MEMBERDATA UPDATE MEMBERDATA <-");
		return 0;
	}
	
	//ID_CARD_IDで取得
	public List<MemberData> select(String cardId) {
		
		List<MemberData> mdLst;
		
		if (fDbBusy) {
			logger.error("社員マスタDBのダウンロード中");
			mdLst = new ArrayList<MemberData>();
			return mdLst;
		}
		
		String strSql = "SELECT * FROM " + MemberDataTbl +
				" WHERE " + item_idCard + " COLLATE nocase = '" + cardId.trim().replace("'", "''") + "';";
		
		List<result> retLst = new ArrayList<result>();
		retLst.add(new result(att_recNo, item_recNo));
		retLst.add(new result(att_idCard, item_idCard));
		retLst.add(new result(att_memberId, item_memberId));
		retLst.add(new result(att_name, item_name));
	
		logger.debug("MEMBERDATA SELECT MEMBERDATA ->");
		List<String> rsLst = QueryDB(strSql, retLst);
		if (rsLst == null) {
			logger.error("社員マスタDBのSELECTに失敗");
			return null;
		}
		logger.debug("MEMBERDATA SELECT MEMBERDATA <-");

		mdLst = new ArrayList<MemberData>();
		try {
			logger.debug("MEMBERDATA SELECT MEMBERDATA step2 ->");
			// Each row string is split on commas in the order retLst lists the columns.
			// String.split drops trailing empty fields, so if a row string ends in empty fields
			// the array is shorter and the index access throws into the catch, which returns null.
			rsLst.forEach(strVal -> {
				String[] splitVal = strVal.split(",");
				MemberData md = new MemberData();
				md.recNo = Integer.parseInt(splitVal[0]);
				md.idCard = splitVal[1];
				md.memberId = splitVal[2];
				md.name = GnUtil.strDecode(splitVal[3]);
				mdLst.add(md);
			});
			logger.debug("MEMBERDATA SELECT MEMBERDATA step2 <-");
			return mdLst;
		}
		catch (Exception e) {
			result.setResult(-2, "社員情報の取得失敗" + "(" + targetDb + ")SQL(" + strSql + ")：" + e.getMessage(), "00952", "02");
			logger.error(result.getMsgEx());
			return null;
		}
	}

	//MEMBER_IDで取得
	public List<MemberData> selectForMID(String cardId) {
		
		List<MemberData> mdLst;
		
		if (fDbBusy) {
			logger.error("社員マスタDBのダウンロード中");
			mdLst = new ArrayList<MemberData>();
			return mdLst;
		}
		
		String strSql = "SELECT * FROM " + "MEMBERDATA" +
				" WHERE " + "member_id" + " COLLATE nocase = '" + cardId.trim().replace("'", "''") + "';";
		
		List<result> retLst = new ArrayList<result>();
		retLst.add(new result(att_recNo, item_recNo));
		retLst.add(new result(att_idCard, item_idCard));
		retLst.add(new result(att_memberId, item_memberId));
		retLst.add(new result(att_name, item_name));
	
		logger.debug("MEMBERDATA SELECT MEMBERDATA ->");
		List<String> rsLst = QueryDB(strSql, retLst);
		if (rsLst == null) {
			logger.error("社員マスタDBのSELECTに失敗");
			return null;
		}
		logger.debug("MEMBERDATA SELECT MEMBERDATA <-");

		mdLst = new ArrayList<MemberData>();
		try {
			logger.debug("MEMBERDATA SELECT MEMBERDATA step2 ->");
			rsLst.forEach(strVal -> {
				String[] splitVal = strVal.split(",");
				MemberData md = new MemberData();
				md.recNo = Integer.parseInt(splitVal[0]);
				md.idCard = splitVal[1];
				logger.debug("MID=" + splitVal[2]);
				md.memberId = splitVal[2];
				md.name = GnUtil.strDecode(splitVal[3]);
				mdLst.add(md);
			});
			logger.debug("MEMBERDATA SELECT MEMBERDATA step2 <-");
			return mdLst;
		}
		catch (Exception e) {
			result.setResult(-2, "社員情報の取得失敗" + "(" + targetDb + ")SQL(" + strSql + ")：" + e.getMessage(), "00952", "02");
			logger.error(result.getMsgEx());
			return null;
		}
	}
	
	/**
	 * Returns every member row, with the same busy, null and parsing behaviour as the keyed
	 * selects.
	 */
	public List<MemberData> selectAll() {
		
		List<MemberData> mdLst;
		
		if (fDbBusy) {
			logger.error("社員マスタDBのダウンロード中");
			mdLst = new ArrayList<MemberData>();
			return mdLst;
		}
		
		String strSql = "SELECT * FROM " + MemberDataTbl + ";";
		List<result> retLst = new ArrayList<result>();
		retLst.add(new result(att_recNo, item_recNo));
		retLst.add(new result(att_idCard, item_idCard));
		retLst.add(new result(att_memberId, item_memberId));
		retLst.add(new result(att_name, item_name));
	
		logger.debug("MEMBERDATA SELECT MEMBERDATA ->");
		List<String> rsLst = QueryDB(strSql, retLst);
		if (rsLst == null) {
			logger.error("社員マスタDBのSELECTに失敗");
			return null;
		}
		logger.debug("MEMBERDATA SELECT MEMBERDATA <-");

		mdLst = new ArrayList<MemberData>();
		try {
			rsLst.forEach(strVal -> {
				String[] splitVal = strVal.split(",");
				MemberData md = new MemberData();
				md.recNo = Integer.parseInt(splitVal[0]);
				md.idCard = splitVal[1];
				md.memberId = splitVal[2];
				md.name = GnUtil.strDecode(splitVal[3]);
				mdLst.add(md);
			});
			return mdLst;
		}
		catch (Exception e) {
			result.setResult(-2, "社員情報（ALL）の取得失敗" + "(" + targetDb + ")SQL(" + strSql + ")：" + e.getMessage(), "00952", "02");
			logger.error(result.getMsgEx());
			return null;
		}
	}
	
	/**
	 * Returns an empty CreateDT while busy or when the table has no rows, null on failure, and
	 * otherwise the datetime of the first row returned; the break ignores any others.
	 */
	public CreateDT select() {
		
		CreateDT md;

		if (fDbBusy) {
			logger.error("社員マスタDBのダウンロード中");
			md = new CreateDT();
			return md;
		}
		
		String strSql = "SELECT * FROM " + CreateTbl + ";";
		List<result> retLst = new ArrayList<result>();
		retLst.add(new result(att_datetime, item_datetime));
	
		logger.debug("MEMBERDATA SELECT CREATEDT ->");
		List<String> rsLst = QueryDB(strSql, retLst);
		if (rsLst == null) {
			logger.error("作成日時のSELECTに失敗");
			return null;
		}
		logger.debug("MEMBERDATA SELECT CREATEDT <-");

		md = new CreateDT();
		try {
			for (String strVal : rsLst) {
				String[] splitVal = strVal.split(",");
				md.datetime = splitVal[0];
				break;
			}
			return md;
		}
		catch (Exception e) {
			result.setResult(-2, "作成日時の取得失敗" + "(" + targetDb + ")SQL(" + strSql + ")：" + e.getMessage(), "00952", "03");
			logger.error(result.getMsgEx());
			return null;
		}
	}
	
	public int insertEx(String fileName, String encode, InpDlgActionProgress idap) {
		
		int retCd = 0;
		int fDiv = 0;
		int lineCount = 0;
		int lineChkCount = 0;
		int execCount = 0;
		int totalCount = 0;
		
		fDbBusy = true;

		// 使用中でない方のDBファイルに作成する
		String createFile = "";
		// targetDbFile is pointed at the idle file so every step below works on it, while useFile
		// remembers the live file for endBusy.
		String useFile = getUseMemberDb();
		if (useFile.equals(MemberDb1)) {
			targetDbFile = MemberDb2;
			createFile = MemberDb2;
		}else {
			targetDbFile = MemberDb1;
			createFile = MemberDb1;
		}
		
		// A leftover idle file is removed so init rebuilds the schema from empty.
		if (IsExists() == true) {
			deleteFile();
		}
		
		init();
		
		File file = new File(fileName);
		List<MemberData> mdListMem = new ArrayList<MemberData>();
		BufferedReader br = null;
		String str = null;
		
		try {
			try {
				br = new BufferedReader(new InputStreamReader(new FileInputStream(file),encode));
			} catch (Exception e) {
				result.setResult(-2, "社員マスタファイルのオープン失敗：" + e.getMessage(), "00952", "04");
				logger.error(result.getMsgEx());
				return -1;
			}
		
			try {
				logger.info("社員マスタファイル読み込み");
			
				while((str = br.readLine()) != null) {

					logger.info("S1" + lineCount +"[" + str + "]");
					System.out.println(str);
					lineCount++;
					
					//先頭は作成日時
					if (lineCount == 1) {
						// The header goes straight into CREATEDT of the new file; member rows are
						// held in memory until the whole file has been parsed.
						retCd = insert(str);
						if (retCd != 0) {
							logger.error("作成日時の作成に失敗");
							return -1;
						}	
					}
					
					if (lineCount == 2) {
						// More than 9 characters is rejected so that Integer.parseInt stays within
						// int range, since 999,999,999 is below 2,147,483,647.
						if (str.length() > 9) {
							result.setResult(-2, "社員マスタ:件数桁数オーバー(社員情報):" + str, "00952", "04");
							logger.error(result.getMsgEx());
							return -4;
						}
						//２行目は社員情報件数（先頭２行分を加えて範囲を判定）
						lineChkCount = Integer.parseInt(str) + 2;
						totalCount = Integer.parseInt(str);
						execCount = 0;
						// fDiv 1 marks the member section and fDiv 2 the card section; once the
						// card section's lines are used up, later lines match no branch and are
						// ignored.
						fDiv = 1;
					} else {
						if (lineCount >= 3 && fDiv == 1 && lineCount <= lineChkCount) {
							execCount++;
							if (idap != null) {
								// Progress for this section is offset by 30 with span 10 passed to
								// calcValue; the card section uses 40 and addMemberList uses 50.
								idap.setValue(30 + idap.calcValue(totalCount, execCount, 10));
							}
							// A line shorter than 10 characters throws here and lands in the outer
							// catch, which returns 1; a line of exactly 10 characters gives an
							// empty name.
							String code = str.substring(0,10);
							String nameTemp = str.substring(10, str.length());
							//名前は30バイトまで
							String name = leftB(nameTemp,30, encode);
							MemberData md = new MemberData();
							md.idCard = "";
							md.memberId = code;
							md.name = name;
							mdListMem.add(md);
						}
						// The first line after the member section is the card count M, and
						// lineChkCount moves past it and the M card lines. A non-numeric count is
						// treated as zero, so only the count line itself is consumed and no card
						// lines follow.
						if (lineCount >= 3 && fDiv == 1 && lineCount > lineChkCount) {
							//社員情報の次の行はIC情報件数
							try {
								if (str.length() > 9) {
									result.setResult(-2, "社員マスタ:件数桁数オーバー(IC情報):" + str, "00952", "04");
									logger.error(result.getMsgEx());
									return -4;
								}
								lineChkCount += Integer.parseInt(str) + 1;
								totalCount = Integer.parseInt(str);
							} catch (Exception e) {
								lineChkCount++;
								totalCount = 0;
							}
							execCount = 0;
							fDiv = 2;
						} else if (lineCount >= 3 && fDiv == 2 && lineCount <= lineChkCount) {
							execCount++;
							if (idap != null) {
								idap.setValue(40 + idap.calcValue(totalCount, execCount, 10));
							}
							// The first 16 characters are the card id; the rest, trimmed, is the
							// record number.
							String id = str.substring(0, 16);
							String selNo = str.substring(16).trim();
							
							if (selNo.length() > 9) {
								result.setResult(-2, "社員マスタ:レコードNo.不正(IC情報):" + selNo, "00952", "04");
								logger.error(result.getMsgEx());
								return 1;
							}
							
							int no = Integer.parseInt(str.substring(16).trim());
							//ICカードIDを社員情報に追加（既に設定済みなら別レコードとして追加）
							MemberData mdSave = mdListMem.get(no - 1);
							if (mdSave.idCard.isEmpty()) {
								mdSave.idCard = id;
								mdListMem.set((no - 1), mdSave);
							} else {
								MemberData md = new MemberData();
								md.idCard = id;
								md.memberId = mdSave.memberId;
								md.name = mdSave.name;
								mdListMem.add(md);
							}
						}
					}
				}
			} catch (Exception e) {
				result.setResult(-2, "社員マスタ:フォーマットエラー:Line(" + lineCount + "):" + e.getMessage(), "00952", "04");
				logger.error(result.getMsgEx());
				return 1;
			}
			
			logger.debug("2S");
			
			//社員マスタ書き込み
			retCd = addMemberList(mdListMem, idap);
			if (retCd != 0) {
				logger.error("社員マスタ（社員情報）の作成に失敗");
				return -1;
			}	

			logger.debug("2E");

		} catch (Exception e) {
			result.setResult(-2, "社員マスタDBの作成失敗：" + e.getMessage(), "00952", "04");
			logger.error(result.getMsgEx());
			return -1;
		} finally {
			// Runs on every exit, including the error returns above, and puts targetDbFile back on
			// the live file; only the success path below switches to the new file.
			endBusy(useFile);
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					logger.warn("社員マスタファイルのクローズ失敗");
				}
			}
		}
		
		// Rewriting the pointer file is the switch point; a new DbMember or a later getUseMemberDb
		// call will then use the new file.
		changeUseMemberDb(createFile);
		targetDbFile = createFile;
		fDbBusy = false;
		return 0;
	}
	
	/**
	 * Imports a CSV file of "memberId,name,cardId" lines and takes the creation datetime as a
	 * parameter. Returns {status, detail}: {0, 0} on success; {-4, 1} too many lines; {-4, 2}
	 * empty file; {-1, 0} read or write failure; {1, 2} blank line; {-3, 1} more than three
	 * fields; {-3, 2} fewer than three; {1, 3} member id over 10 characters; {1, 4} card id over
	 * 16 characters; {1, 1} any other parse error.
	 */
	public int[] insertEx(String fileName, String encode, InpDlgActionProgress idap, String yyyymmddhhmm) {
		
		int[] retInt = new int[2];
		retInt[0] = 0;
		
		int lineCount = 0;
		
		fDbBusy = true;
		
		// 使用中でない方のDBファイルに作成する
		String createFile = "";
		String useFile = getUseMemberDb();
		if (useFile.equals(MemberDb1)) {
			targetDbFile = MemberDb2;
			createFile = MemberDb2;
		}else {
			targetDbFile = MemberDb1;
			createFile = MemberDb1;
		}
		
		if (IsExists() == true) {
			deleteFile();
		}
		
		init();

		// 文字コード番号を文字コード名に変換
		String masterEncode = convMasterEncode(encode);
		
		logger.info("社員マスタファイル（簡易）文字コード：" + masterEncode);

		int totalCount = 0;

		
		try {
			// The file is read once just to count lines, so progress can be scaled and an empty
			// file rejected before any parsing.
			totalCount = getTotalCount(fileName, masterEncode);
			if (totalCount == -1) {
				result.setResult(-2, "社員マスタ（簡易）:件数オーバー", "00952", "07");
				endBusy(useFile);
				logger.error(result.getMsgEx());
				retInt[0] = -4;
				retInt[1] = 1;
				return retInt;
			}
			if (totalCount == 0) {
				result.setResult(-2, "社員マスタ（簡易）:対象データなし", "00952", "07");
				endBusy(useFile);
				logger.error(result.getMsgEx());
				retInt[0] = -4;
				retInt[1] = 2;
				return retInt;
			}
		}catch (Exception e) {
			result.setResult(-2, "社員マスタ（簡易）の件数取得：" + e.getMessage(), "00952", "07");
			endBusy(useFile);
			logger.error(result.getMsgEx());
			retInt[0] = -1;
			return retInt;
		}
		
		logger.info("社員マスタファイル（簡易）件数:" + totalCount);
		
		File file = new File(fileName);
		BufferedReader br = null;
		String str = null;
		
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file), masterEncode));
		} catch (Exception e) {
			result.setResult(-2, "社員マスタ（簡易）のオープン失敗：" + e.getMessage(), "00952", "07");
			endBusy(useFile);
			logger.error(result.getMsgEx());
			retInt[0] = -1;
			return retInt;
		}
		
		try {
			List<MemberData> mdListMem = new ArrayList<MemberData>();
			
			logger.info("社員マスタファイル（簡易）読み込み");
		
			while((str = br.readLine()) != null) {

				logger.info("S1" + lineCount + "[" + str + "]");
				System.out.println(str);
				lineCount++;

				if (idap != null) {
					idap.setValue(30 + idap.calcValue(totalCount, lineCount, 20));
				}
				
				String[] dataMember = null;
				try {
					if (str.trim().length() == 0) {
						result.setResult(-1, "社員マスタ（簡易）:フォーマット不正（空行）:Line(" + lineCount + ")", "00952", "07");
						logger.error(result.getMsgEx());
						retInt[0] = 1;
						retInt[1] = 2;
						return retInt;
					}
					// A limit of -1 keeps trailing empty fields, so "A001,Sato," gives three
					// fields with an empty card id, which is accepted, while "A001,Sato" gives two
					// and is rejected.
					dataMember = str.split(",",-1);
					if (dataMember.length > 3) {
						result.setResult(-1, "社員マスタ（簡易）:項目数超過:Line(" + lineCount + ")", "00952", "07");
						logger.error(result.getMsgEx());
						retInt[0] = -3;
						retInt[1] = 1;
						return retInt;
					}
					if (dataMember.length < 3) {
						result.setResult(-1, "社員マスタ（簡易）:項目数不足:Line(" + lineCount + ")", "00952", "07");
						logger.error(result.getMsgEx());
						retInt[0] = -3;
						retInt[1] = 2;
						return retInt;
					}
				} catch (Exception e) {
					result.setResult(-2, "社員マスタ（簡易）:フォーマットエラー:Line(" + lineCount + "):" + e.getMessage(), "00952", "07");
					logger.error(result.getMsgEx());
					retInt[0] = 1;
					retInt[1] = 1;
					return retInt;
				}
	
				String memberId = dataMember[0].trim();
				if (memberId.length() > 10) {
					result.setResult(-1, "社員マスタ（簡易）:フォーマットエラー（社員番号不正）:Line(" + lineCount + ")", "00952", "07");
					logger.error(result.getMsgEx());
					retInt[0] = 1;
					retInt[1] = 3;
					return retInt;
				}
				String idCard = dataMember[2].trim();
				if (idCard.length() > 16) {
					result.setResult(-1, "社員マスタ（簡易）:フォーマットエラー（ICカードID不正）:Line(" + lineCount + "):", "00952", "07");
					logger.error(result.getMsgEx());
					retInt[0] = 1;
					retInt[1] = 4;
					return retInt;
				}
				
				MemberData md = new MemberData();
				md.memberId = memberId;
				// Unlike the fixed-format import, the name is only trimmed and not cut to a byte
				// length.
				md.name = dataMember[1].trim();
				md.idCard = idCard;
				mdListMem.add(md);
			}
		
			logger.debug("2S");
			
			//社員マスタ登録日時書き込み
			int retCd = insert(yyyymmddhhmm);
			if (retCd != 0) {
				logger.error("作成日時の作成に失敗（簡易）");
				retInt[0] = -1;
				return retInt;
			}
			
			//社員マスタ書き込み
			retCd = addMemberList(mdListMem, idap);
			if (retCd != 0) {
				logger.error("社員マスタ（社員情報）の作成に失敗（簡易）");
				retInt[0] = -1;
				return retInt;
			}	
			
			logger.debug("2E");
			
		} catch (Exception e) {
			result.setResult(-2, "社員マスタDBの作成失敗（簡易）：" + e.getMessage(), "00952", "04");
			logger.error(result.getMsgEx());
			retInt[0] = -1;
			return retInt;
		} finally {
			endBusy(useFile);
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					logger.warn("社員マスタファイル（簡易）のクローズ失敗");
				}
			}
		}
			
		changeUseMemberDb(createFile);
		targetDbFile = createFile;
		fDbBusy = false;

		return retInt;
	}
	
	/**
	 * Counts lines with the same charset used for parsing, and returns -1 once the count reaches
	 * 999,999,999 and another line is still to be read. Read errors are rethrown after the reader
	 * is closed.
	 */
	private int getTotalCount(String filename, String encode) throws Exception {
		
		File file = new File(filename);
		BufferedReader br = null;
		String str = null;
		int totalCount = 0;
		
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file), encode));
		
			while((str = br.readLine()) != null) {
				if (totalCount >= 999999999) {
					return -1;
				}
				totalCount++;
			}
			return totalCount;
		} catch (Exception e) {
			throw e;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					logger.warn("社員マスタファイル（簡易）のクローズ失敗");
				}
			}
		}
	}
	
	/**
	 * Restores the live file as the target and clears the busy flag, so readers query the live
	 * file again.
	 */
	private void endBusy(String dbFile) {
		targetDbFile = dbFile;
		fDbBusy = false;
	}
	
	/**
	 * Codes "0" to "3" map to Java charset names, and any other code falls back to MS932.
	 */
	private String convMasterEncode(String encode) {
		
		if (encode.equals("0")) {
			return "MS932";
		} else if (encode.equals("1")) {
			return "UTF8";
		} else if (encode.equals("2")) {
			return "UTF-16";
		} else if (encode.equals("3")) {
			return "EUC_JP";
		} else {
			return "MS932";
		}
	}
	
	/**
	 * Opens its own connection to the current targetDbFile with auto-commit off, then prepares and
	 * runs one insert for each row. A single commit follows the loop, and any exception rolls
	 * everything back. Returns 0 on success, -4 when the recorded message contains [SQLITE_BUSY],
	 * and -1 otherwise. Parameters of type encode would be bound as bytes from encrypt, but this
	 * method only builds string parameters.
	 */
	private int addMemberList(List<MemberData> mdListMem, InpDlgActionProgress idap) {
		
		String strSql = "INSERT INTO " + MemberDataTbl + " VALUES (?, ?, ?, ?);";
		Connection con = null;
		Statement smt = null;

		try {
			con = new DBManager(gnBase.getGnDbPath() + targetDbFile).createConnection();
			if (con == null) {
				result.setResult(-1, "MemberDB登録に失敗(" + targetDb + ")(createConnection)", "00952", "05");
				logger.error(result.getMsgEx());
				return -1;
			}
			con.setAutoCommit(false);
			
			int execCount = 0;
			for (MemberData md : mdListMem) {
				List<param> paramLst = new ArrayList<param>();
				paramLst.add(new param(2, att_idCard, md.idCard.trim(), 0, null));
				paramLst.add(new param(3, att_memberId, md.memberId.trim(), 0, null));
				paramLst.add(new param(4, att_name, GnUtil.strEncode(md.name), 0, null));
				logger.info("MemberDB:SQL:" + strSql + " file:" + targetDbFile);
				PreparedStatement prep = con.prepareStatement(strSql);
				for (param param : paramLst) {
					switch (param.type) {
					case integer:
						prep.setInt(param.no, param.intValue);
						break;
					case bytes:
						prep.setBytes(param.no, param.bytValue);
						break;
					case string:
						prep.setString(param.no, param.strValue);
						break;
					case encode:
						prep.setBytes(param.no, encrypt(getPass(), param.strValue));
						break;
					default:
						result.setResult(-1, "MemberDB登録に失敗(" + targetDb + ")パラメータ不正（type）", "00952", "05");
						logger.error(result.getMsgEx());
						return -1;
					}
				}
				prep.addBatch();
				prep.executeBatch();
				prep.close();
				
				execCount++;
				if (idap != null) {
					idap.setValue(50 + idap.calcValue(mdListMem.size(), execCount, 40));
				}
			}
			con.commit();
		} catch (Exception e) {
			try {
				con.rollback();
			} catch (SQLException e1) {
				logger.error("MemberDB登録に失敗" + "(" + targetDb + ")(Rollback)：" + e1.getMessage(), e1);
			}
			result.setResult(-2, "MemberDB登録に失敗" + "(" + targetDb + ")SQL(" + strSql + ")：" + e.getMessage(), "00952", "05");
			logger.error(result.getMsgEx(), e);
			if (result.getMsgEx().indexOf("[SQLITE_BUSY]") > -1) {
				return -4;
			} else {
				return -1;
			}
		} finally {
			try {
				if (smt != null) smt.close();
				if (con != null) con.close();
			} catch (SQLException e) {
				logger.error("MemberDB登録に終期化失敗" + "(" + targetDb + ")：" + e.getMessage(), e);
			}
		}
		return 0;
	}
	
	/**
	 * Keeps leading characters while the total encoded byte count stays within len, and stops at
	 * the first character that would exceed it. Under MS932, where each of these characters is 2
	 * bytes, "山田太郎" with len 5 gives "山田" (4 bytes), because a third character would make 6. An
	 * unsupported charset throws on the first getBytes, and the catch then returns an empty
	 * string.
	 */
	public String leftB(String str, Integer len, String charset) {
        StringBuffer sb = new StringBuffer();
        int cnt = 0;
        try {
            for(int i = 0; i < str.length(); i++) {
                final String tmpStr = str.substring(i, i + 1);
                final byte[] b = tmpStr.getBytes(charset);

                if(cnt + b.length > len)
                    break;

                sb.append(tmpStr);
                cnt += b.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
	}
	/**
	 * The first line of the pointer file names the live file; a missing or empty file or an
	 * unrecognised first line gives memberdb1.
	 */
	public String getUseMemberDb(){
		File newfile = new File(gnBase.getGnDbPath()  + USEFILENAME);
	    if(!newfile.exists()){
	    	logger.info("有効DB情報ファイルなし");
			return MemberDb1;
	    }
	    List<String> resultl = new ArrayList<String>();
	    // Every line is mapped, but only the first entry is returned. An IOException adds
	    // memberdb1 after any lines already collected.
	    try (Stream<String> lines = Files.lines(Paths.get(gnBase.getGnDbPath() + USEFILENAME), StandardCharsets.UTF_8)) {
	        lines.forEach(line -> {
	        	if (line.equals(MemberDb1)) {
	        		resultl.add(MemberDb1);
	        	}else if (line.equals(MemberDb2)) {
	        		resultl.add(MemberDb2);
	        	}else {
	        		//不正値
	        		resultl.add(MemberDb1);
	        	}
	        });
	    }catch (IOException e) {
			result.setResult(-2, "有効DB情報ファイル読込失敗：" + e.getMessage(), "00952", "05");
			logger.error(result.getMsgEx(),e);
			resultl.add(MemberDb1);
		}
		if (resultl.isEmpty()) {
			resultl.add(MemberDb1);
		}
		String out = resultl.get(0);
		logger.info("使用中の社員マスタDBを取得:" + out);
		return resultl.get(0);
	}
	/**
	 * Creates the pointer file if it is missing, then overwrites it with a single line naming
	 * fileName. A failure is recorded in result and the method returns without signalling, so the
	 * previous live file stays in use.
	 */
	public void changeUseMemberDb(String fileName) {
		File newfile = new File(gnBase.getGnDbPath() + USEFILENAME);
	    if(!newfile.exists()){
	    	logger.info("有効DB情報ファイル作成");
			try {
				newfile.createNewFile();
			} catch (IOException e) {
				result.setResult(-2, "有効DB情報ファイル作成で例外発生:" + e.getMessage(), "00952", "06");
				logger.error(result.getMsgEx(),e);
				return;
			}
	    }
	    
		//ファイル書き込み
	    try (BufferedWriter bw = Files.newBufferedWriter(Paths.get(gnBase.getGnDbPath() +USEFILENAME), StandardCharsets.UTF_8);
	        PrintWriter pw = new PrintWriter(bw, true)) {
	        pw.println(fileName);
	    } 
		catch(Exception e) {
			result.setResult(-2, "有効DB情報ファイル作成失敗：" + e.getMessage(), "00952", "06");
			logger.error(result.getMsgEx(),e);
			return;
		}
		logger.info("有効DB情報ファイル作成:" + fileName);
	}
}
