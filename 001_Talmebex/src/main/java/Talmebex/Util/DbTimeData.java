/*
 * Stores time-clock stamp records in one database table and reads them back for sending and
 * monthly lookups. `init` must run first so that the table exists. `insert` adds a record marked
 * unsent, and `update` marks chosen record numbers as sent with a send date and time. Every read
 * goes through `selectAll`, which loads the whole table ordered by stamp date, time and record
 * number. `select`, `selectCount` and `selectMonth` then filter that list in memory, so each call
 * reads every row again.
 */
package Talmebex.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * DbTimeData
 * 打刻データを保持する
 */
public class DbTimeData extends Db{
	/**
	 * The "" pass keeps Db's initial key. This table has no encode columns.
	 */
	public DbTimeData(LogOut logger) {
		super("", logger);
		super.initDb(enumDb.timerec);
	}

	//TBL名
	final String TimeDataTbl	= "TIMEDATA";

	//項目名
	final String item_recNo		= "id";
	final String item_idCard	= "idCard";		/** カードID */
	final String item_idMember	= "idMember";	/** 社員コード */
	final String item_stampDate	= "stampDate";	/** 打刻年月日(yyyyMMdd) */
	final String item_stampTime	= "stampTime";	/** 打刻時刻(HHmmss) */
	final String item_kind		= "kind";		/** 打刻区分 */
	final String item_sendSts	= "sendSts";	/** 送信状態(0:未送信/1:送信済) */
	final String item_sendDate	= "sendDate";	/** 送信年月日(yyyyMMdd) */
	final String item_sendTime	= "sendTime";	/** 送信時刻(HHmmss) */

	//属性
	final emunType att_recNo	= emunType.integer;
	final emunType att_str		= emunType.string;

	/**
	 * `select` keeps only records whose status is `STS_NOSEND`, and `update` writes `STS_SEND`.
	 * Any other stored value drops out of the unsent results.
	 */
	final String STS_NOSEND	= "0";	// 未送信
	final String STS_SEND	= "1";	// 送信済(USB出力済)

	/** 打刻データ情報 */
	public class TimeData{
		/**
		 * Stays 0 on records built for `insert`, because `insert` never binds it. It holds the
		 * real key only on records read back by `selectAll`.
		 */
		public int recNo = 0;
		/** カードID */
		public String idCard = "";
		/** 社員コード */
		public String idMember = "";
		/** 打刻年月日(yyyyMMdd) */
		public String stampDate = "";
		/** 打刻時刻(HHmmss) */
		public String stampTime = "";
		/** 打刻区分 */
		public String kind = "";
		/** 送信状態 */
		public String sendSts = STS_NOSEND;

		public TimeData(){
		}

		//yyyy/MM/dd返却
		public String getStampDate(){
			try{
				// Needs at least 8 characters. A shorter value throws
				// `StringIndexOutOfBoundsException`, and the raw string comes back unchanged, so
				// "1234" returns "1234".
				return stampDate.substring(0,4) + "/" + stampDate.substring(4,6) + "/" + stampDate.substring(6,8);
			}catch(Exception e){
				return stampDate;
			}
		}

		//HH:mm返却
		public String getStampTime(){
			try{
				// Keeps hours and minutes and drops the seconds, so "093015" returns "09:30". A
				// value shorter than 4 characters comes back as it is.
				return stampTime.substring(0,2) + ":" + stampTime.substring(2,4);
			}catch(Exception e){
				return stampTime;
			}
		}
	}

	/**
	 * TIMERECDB初期化
	 * @return 0:OK それ以外(マイナス)　NG
	 */
	public int init(){
		// The CREATE runs only when `IsExists` reports false, so calling `init` again on an
		// existing database returns 0 without touching it.
		if(IsExists() == false){
			//@formatter:off
			String strSql =
					"CREATE TABLE " + TimeDataTbl + " ("
							+ item_recNo		+ " integer primary key autoincrement,"
							+ item_idCard		+ " TEXT,"
							+ item_idMember		+ " TEXT,"
							+ item_stampDate	+ " TEXT,"
							+ item_stampTime	+ " TEXT,"
							+ item_kind			+ " TEXT,"
							+ item_sendSts		+ " TEXT,"
							+ item_sendDate		+ " TEXT,"
							+ item_sendTime		+ " TEXT);";
			//@formatter:on

			logger.debug(TimeDataTbl + " CREATE " + TimeDataTbl + " ->");
			// After a failed CREATE the database file is deleted, so the next `init` finds nothing
			// and tries again from scratch.
			if(UpdateDB(strSql) < 0){
				deleteFile();
				logger.error("打刻データDBの作成に失敗");
				return -1;
			}
			logger.debug(TimeDataTbl + " CREATE " + TimeDataTbl + " <-");
		}
		return 0;
	}

	/**
	 * 打刻データの追加
	 * @param td 打刻データ情報
	 * @return 0:OK それ以外(マイナス)　NG
	 */
	public int insert(TimeData td){
		// The VALUES list is positional, so the nine placeholders must follow the column order of
		// the CREATE TABLE in `init`.
		String strSql = "INSERT INTO " + TimeDataTbl + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);";

		List<param> paramLst = new ArrayList<param>();
		// Parameter positions start at 2. Position 1, the id column, gets no value, so the key is
		// left to the table's autoincrement.
		paramLst.add(new param(2, att_str, td.idCard, 0, null));
		paramLst.add(new param(3, att_str, td.idMember, 0, null));
		paramLst.add(new param(4, att_str, td.stampDate, 0, null));
		paramLst.add(new param(5, att_str, td.stampTime, 0, null));
		paramLst.add(new param(6, att_str, td.kind, 0, null));
		paramLst.add(new param(7, att_str, td.sendSts, 0, null));
		// Send date and time start empty and are filled only by `update`.
		paramLst.add(new param(8, att_str, "", 0, null));
		paramLst.add(new param(9, att_str, "", 0, null));

		if(BatchDB(strSql, paramLst) != 0){
			logger.error("打刻データDBのINSERTに失敗");
			return -1;
		}
		return 0;
	}

	/**
	 * 送信済への更新
	 * @param recNos 対象レコード番号
	 * @param date 送信年月日(yyyyMMdd)
	 * @param time 送信時刻(HHmmss)
	 * @return 0:OK それ以外(マイナス)　NG
	 */
	public int update(List<Integer> recNos, String date, String time){
		// One statement, run once per record number with that record's id bound to the WHERE
		// placeholder.
		String strSql = "UPDATE " + TimeDataTbl + " SET "
				+ item_sendSts + " = ?, " + item_sendDate + " = ?, " + item_sendTime + " = ?"
				+ " WHERE " + item_recNo + " = ?;";
		// Each record is a separate `BatchDB` call. An empty list returns 0 with nothing run, and
		// the first failing record returns -1 without trying the rest.
		for(Integer no : recNos){
			List<param> paramLst = new ArrayList<param>();
			paramLst.add(new param(1, att_str, STS_SEND, 0, null));
			paramLst.add(new param(2, att_str, date, 0, null));
			paramLst.add(new param(3, att_str, time, 0, null));
			// The integer parameter carries its value in the fourth argument, and the string slot
			// stays empty.
			paramLst.add(new param(4, att_recNo, "", no, null));
			if(BatchDB(strSql, paramLst) != 0){
				logger.error("打刻データDBのUPDATEに失敗");
				return -1;
			}
		}
		return 0;
	}

	/**
	 * 未送信の打刻データ取得
	 * @return 打刻データ(null:失敗)
	 */
	public List<TimeData> select(){
		// A null from `selectAll` means the query failed and is passed on. An empty list means no
		// unsent records.
		List<TimeData> all = selectAll();
		if(all == null) return null;
		List<TimeData> ret = new ArrayList<TimeData>();
		for(TimeData td : all){
			if(td.sendSts.equals(STS_NOSEND)) ret.add(td);
		}
		return ret;
	}

	/**
	 * 未出力の打刻データ取得
	 * @return 打刻データ(null:失敗)
	 */
	public List<TimeData> selectNoOut(){
		// Same result as `select()`.
		return select();
	}

	/**
	 * 未送信件数
	 * @return 件数(マイナス:失敗)
	 */
	public int selectCount(){
		List<TimeData> lst = select();
		// Maps a failed read to -1, so 0 here always means a successful read with no unsent
		// records.
		return (lst == null) ? -1 : lst.size();
	}

	/**
	 * カードIDの１ヶ月分の打刻データ取得
	 * @param icId カードID
	 * @param yyyyMM 対象年月
	 * @return 打刻データ(null:失敗)
	 */
	public List<TimeData> select(String icId, String yyyyMM){
		return selectMonth(icId, null, yyyyMM);
	}

	/**
	 * 社員コードの１ヶ月分の打刻データ取得
	 * @param mid 社員コード
	 * @param yyyyMM 対象年月
	 * @return 打刻データ(null:失敗)
	 */
	public List<TimeData> selectForMID(String mid, String yyyyMM){
		return selectMonth(null, mid, yyyyMM);
	}

	/**
	 * `yyyyMM` is matched against the first characters of `stampDate`. A null `icId` or `mid`
	 * disables that filter, which is how the two public month lookups share this method.
	 */
	private List<TimeData> selectMonth(String icId, String mid, String yyyyMM){
		List<TimeData> all = selectAll();
		if(all == null) return null;
		List<TimeData> ret = new ArrayList<TimeData>();
		for(TimeData td : all){
			if(!td.stampDate.startsWith(yyyyMM)) continue;
			if(icId != null && !td.idCard.equals(icId)) continue;
			if(mid != null && !td.idMember.equals(mid)) continue;
			ret.add(td);
		}
		return ret;
	}

	/**
	 * 全件取得（打刻日時順）
	 */
	private List<TimeData> selectAll(){
		// Ordering by record number last keeps stamps that share the same date and time in
		// insertion order.
		String strSql = "SELECT * FROM " + TimeDataTbl + " order by "
				+ item_stampDate + ", " + item_stampTime + ", " + item_recNo + ";";

		// This order must match the indexes read from splitVal below.
		List<result> retLst = new ArrayList<result>();
		// `sendDate` and `sendTime` are not fetched, so records read here never carry them.
		retLst.add(new result(att_recNo, item_recNo));
		retLst.add(new result(att_str, item_idCard));
		retLst.add(new result(att_str, item_idMember));
		retLst.add(new result(att_str, item_stampDate));
		retLst.add(new result(att_str, item_stampTime));
		retLst.add(new result(att_str, item_kind));
		retLst.add(new result(att_str, item_sendSts));

		List<String> rsLst = QueryDB(strSql, retLst);
		if(rsLst == null){
			logger.error("打刻データDBのSELECTに失敗");
			return null;
		}

		List<TimeData> tdLst = new ArrayList<TimeData>();
		try{
			for(String strVal : rsLst){
				// The -1 limit keeps trailing empty fields, so a record with empty `kind` and
				// `sendSts` still splits into seven parts.
				String[] splitVal = strVal.split(",", -1);
				TimeData td = new TimeData();
				// A non-numeric id or a row with too few fields throws here, and the whole read
				// then fails with null rather than returning a partial list.
				td.recNo		= Integer.parseInt(splitVal[0]);
				td.idCard		= splitVal[1];
				td.idMember		= splitVal[2];
				td.stampDate	= splitVal[3];
				td.stampTime	= splitVal[4];
				td.kind			= splitVal[5];
				td.sendSts		= splitVal[6];
				tdLst.add(td);
			}
			return tdLst;
		}catch(Exception e){
			// Records the failure as code -2 in the shared result, with the database and SQL in
			// the message, before logging it.
			result.setResult(-2, "打刻データの取得失敗(" + targetDb + ")SQL(" + strSql + ")：" + e.getMessage(), "00951", "02");
			logger.error(result.getMsgEx());
			return null;
		}
	}
}
