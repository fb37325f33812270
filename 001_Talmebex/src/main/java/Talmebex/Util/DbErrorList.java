/*
 * Keeps an error history in table ERRORLISTDATA of the errorlistdb file. The constructor binds
 * every inherited method to that file, init creates the table when the file is missing, insert
 * adds one row through BatchDB, and select reads rows newest first through QueryDB. select then
 * splits QueryDB's comma-joined strings back into ErrorListData objects, so the column order in
 * retLst, toString and the split must match.
 */
package Talmebex.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * DbErrorList
 * エラー履歴を保持する
 */
public class DbErrorList extends Db{
	public DbErrorList(LogOut logger) {
		super("", logger);
		// Selecting the database here means callers never call initDb themselves.
		super.initDb(enumDb.errorlist);
	}

	//TBL名
	final String ErrorListTbl	= "ERRORLISTDATA";

	//項目名
	final String item_recNo	= "id";
	final String item_date	= "date";	/** 年月日(yyyymmdd) */
	final String item_time	= "time";	/** 時間(hhmm) */
	final String item_msg	= "msg";	/** メッセージ */
	final String item_error	= "error";	/** エラー詳細 */

	//属性
	final emunType att_recNo	= emunType.integer;
	final emunType att_date		= emunType.string;
	final emunType att_time		= emunType.string;
	final emunType att_msg		= emunType.string;
	final emunType att_error	= emunType.string;

	/** エラーデータ情報 */
	public class ErrorListData{
		public int recNo = 0;
		/** 年月日(yyyymmdd) */
		public String date = "";		
		/** 時間(hhmm) */
		public String time = "";		
		/** メッセージ */
		public String msg = "";			
		/** エラー情報 */
		public String error = "";		

		public ErrorListData(){
		}

		@Override
		public String toString(){
			String str = 
					recNo	+ ","
							+ date	+ ","
							+ time	+ ","
							+ msg	+ ","
							+ error;

			return str;
		}

		//yyyy/mm/dd返却
		public String getDate(){
			String date = "";
			try{
				date = 
						this.date.substring(0,4) + "/"
								+ this.date.substring(4,6) + "/"
								+ this.date.substring(6,8);
			}catch(Exception e){
				date = this.date;
			}
			return date;
		}

		//hh:mm返却
		public String getTime(){
			// For example "0930" gives "09:30"; a value under 4 characters is returned unchanged.
			String time = "";
			try{
				time = 
						this.time.substring(0,2) + ":"
								+ this.time.substring(2,4);
			}catch(Exception e){
				time = this.time;
			}
			return time;
		}
	}

	/**
	 * ERRORLISTDB初期化
	 * @return 0:OK それ以外(マイナス)　NG
	 */
	public int init(){
		int ret = 0;

		// Only the file's existence is checked, not whether the table is present.
		if(IsExists() == false){
			//各項目、属性等組立
			//@formatter:off
			String strSql = 
					"CREATE TABLE " + ErrorListTbl + " ("
							+ item_recNo	+ " integer primary key autoincrement,"
							+ item_date	+ " TEXT,"
							+ item_time	+ " TEXT,"
							+ item_msg	+ " TEXT,"
							+ item_error	+ " TEXT);";
			//@formatter:on

			//DB作成
			logger.debug(ErrorListTbl + " CREATE " + ErrorListTbl + " ->");
			ret = UpdateDB(strSql);
			if(ret < 0){
				// Opening the connection already created the file, so it is deleted to let the
				// next init see it missing and retry the CREATE.
				deleteFile();
				logger.error("エラー履歴DBの作成に失敗");
				return -1;
			}
			logger.debug(ErrorListTbl + " CREATE " + ErrorListTbl + " <-");
		}

		return 0;
	}

	/**
	 * エラー履歴の追加
	 * @param ErrorListData エラーデータ情報
	 * @return 0:OK それ以外(マイナス)　NG
	 */
	public int insert(ErrorListData eld){
		int ret = 0;

		//@formatter:off
		//各項目、属性等組立
		String strSql =
				"INSERT INTO " + ErrorListTbl + " VALUES (?, ?, ?, ?, ?);";
		//@formatter:on

		List<param> paramLst = new ArrayList<param>();	
		//date
		paramLst.add(new param(2, att_date, eld.date, 0, null));
		//time
		paramLst.add(new param(3, att_time, eld.time, 0, null));
		//msg
		paramLst.add(new param(4, att_msg, eld.msg, 0, null));
		//error
		paramLst.add(new param(5, att_error, eld.error, 0, null));

		logger.debug(ErrorListTbl + " INSERT " + ErrorListTbl + " ->");
		ret = BatchDB(strSql, paramLst);
		// Any BatchDB failure, including -4 for busy, is reported as -1.
		if(ret != 0){
			logger.error("エラー履歴DBのINSERTに失敗");
			return -1;
		}
		logger.debug(ErrorListTbl + " INSERT " + ErrorListTbl + " <-");
		return 0;
	}

	/**
	 * エラー履歴の取得
	 *
	 * @param cnt 取得件数 0:全件取得
	 * @return エラー履歴データ
	 */
	public List<ErrorListData> select(int cnt){
		String strSql = "";

		// cnt 0 reads every row; SQLite also treats a negative LIMIT as no limit.
		if(cnt == 0){
			strSql = "SELECT * FROM " + ErrorListTbl + " order by id desc;";
		}else{
			strSql = "SELECT * FROM " + ErrorListTbl + " order by id desc limit " + String.valueOf(cnt) + ";";
		}

		List<result> retLst = new ArrayList<result>();
		retLst.add(new result(att_recNo, item_recNo));
		retLst.add(new result(att_date, item_date));
		retLst.add(new result(att_time, item_time));
		retLst.add(new result(att_msg, item_msg));
		retLst.add(new result(att_error, item_error));

		logger.debug(ErrorListTbl + " SELECT " + ErrorListTbl + " ->");
		List<String> rsLst = QueryDB(strSql, retLst);
		if(rsLst == null){
			logger.error("エラー履歴DBのSELECTに失敗");
			return null;
		}
		logger.debug(ErrorListTbl + " SELECT " + ErrorListTbl + " <-");

		List<ErrorListData> mdLst = new ArrayList<ErrorListData>();
		try{
			for(String strVal : rsLst){
				// The limit of 5 keeps commas inside the last field, error, in that field; a comma
				// in date, time or msg shifts the later fields.
				String[] splitVal = strVal.split(",", 5);
				ErrorListData eld = new ErrorListData();
				// A non-numeric id throws here, and the catch then discards every row and returns
				// null.
				eld.recNo = Integer.parseInt(splitVal[0]);
				eld.date	= splitVal[1];
				eld.time	= splitVal[2];
				eld.msg	= splitVal[3];
				eld.error	= splitVal[4];
				mdLst.add(eld);
			}
			return mdLst;
		}catch(Exception e){
			result.setResult(-2, "エラー履歴の取得失敗(" + targetDb + ")SQL(" + strSql + ")：" + e.getMessage(), "00953", "02");
			logger.error(result.getMsgEx());
			return null;
		}
	}


}
