package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
*****************************************************************************<br>
*　　Ｇｒｅｅｎｎｕｔｓ　共通処理<br>
*****************************************************************************
*/
public class ComProc extends ComCtrl {

	/**
	 * Supplies the return-code constants every result is compared against and the local file names
	 * used for downloads; one instance per ComProc.
	 */
	GnBase gnBase = new GnBase();
	/**
	 * Used only to build the ProcIfCmd in sendTime; the other configuration objects are handed to
	 * the superclass.
	 */
	ConfigXmlProc cxp;

	/** 処理成功 */
	public final String COMPROC_OK = "ComProc_OK";
	/** 処理失敗 */
	public final String COMPROC_NG = "ComProc_NG";

	/** エラーログ使用時機能名 */
	public final String ERROUTFUNC = "AsyncCom";
	/**
	 * Alias of ERROUTFUNC; comSetError compares the caller name with this same value, so a caller
	 * passing it gets its failures stored in the error list.
	 */
	public final String ASYNC_COM = ERROUTFUNC;

	/**
	 * Optional progress receiver; while null, updateProgress does nothing, and the member download
	 * passes it on to insertEx as it stands.
	 */
	InpDlgActionProgress idap = null;

	/**
	 ***************************************************************************<br>
	 *　<b>[機　能]</b>進捗表示設定<br>
	 *　<b>[解　説]</b><br>
	 *　<br>
	 *@param	idap		InpDlgActionProgress
	 ***************************************************************************
	*/
	public void setProgress(InpDlgActionProgress idap) {
		this.idap = idap;
	}
	/**
	 ***************************************************************************<br>
	 *　<b>[機　能]</b>進捗表示クリア<br>
	 *　<b>[解　説]</b><br>
	 *　<br>
	 ***************************************************************************
	*/
	public void clrProgress() {
		// The field persists across calls, so if this instance is reused without clearing, later
		// downloads keep advancing the same receiver.
		this.idap = null;
	}

	/** プログラムDLファイル名 */
	public String getFileNamePGDL = "";
	/** プログラムDLバージョン */
	public String getVersionStr = "";


	/**
	 ***************************************************************************<br>
	 *　<b>[機　能]</b>コンストラクタ<br>
	 *　<b>[解　説]</b><br>
	 *　<br>
	 *@param	cxt			コンフィグ情報<br>
	 *@param	cxs			システム基本情報<br>
	 *@param	cxp			処理設定情報<br>
	 *@param	logger		ログオブジェクト<br>
	 ***************************************************************************
	*/
	public ComProc( ConfigXmlTerm cxt, ConfigXmlSys cxs, ConfigXmlProc cxp, LogOut logger ) {
		// The term, system and logger objects go to the superclass; cxt, cxs and logger used
		// throughout this class are its fields.
		super( cxt, cxs, logger );

		this.cxp = cxp;
	}

	/**
	 ***************************************************************************<br>
	 *　<b>[機　能]</b>打刻データ　送信<br>
	 *　<b>[解　説]</b><br>
	 *　<br>
	 *@param	srcModule	呼び元<br>
	 *@return			打刻データメッセージ<br>
	 *					 非同期処理が正常の場合:""<br>
	 *					 正常だがサーバ側にエラーNG:サーバメッセージ<br>
	 *					 上記以外異常:null<br>
	 ***************************************************************************
	*/
	public String sendTrData(String srcModule) {

		// Read once before the loop; a value of "1" switches the request type to COM_STAMP_SHORT
		// below, anything else keeps COM_STAMP.
		String sysStampProcess = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.StampProcess).value;

		// DB初期化＆設定値取得
		// 打刻データ送信のDB接続
		DbTimeData dtd = new DbTimeData(logger);
		// An init failure copies the database result into the inherited result and returns null
		// before anything is sent.
		if (dtd.init() != gnBase.GNRETURN_OK) {
			result = dtd.getResult();
			comSetError(srcModule, "打刻データ送信", "AP001");		// 打刻データの取得失敗
			logger.error("打刻データの取得失敗");
			setErrorCode("AP001");
			return null;
		}

		// 必要なデータ取得
		List<DbTimeData.TimeData> tdList = dtd.select();
		// A null list means the select failed, which is told apart from an empty list; this path
		// returns a message instead of null.
		if ( tdList == null ) {
			comSetError(srcModule, "打刻データ送信", "AP002");		// 打刻データ取得失敗
			logger.info("送信対象の打刻データ取得失敗");
			setErrorCode("AP002");
			return "打刻データの取得に失敗しました";
		}
		// No records to send counts as success: the method returns an empty string without
		// contacting the server.
		if (tdList.size() <= 0) {
			logger.info("送信対象の打刻データなし");
			setErrorCode("AP002");
			return "";
		}
		// API送信
		ComCtrl.Param paramCom = new ComCtrl.Param();
		// The count is set before the loop so it matches the number of TrData entries added below.
		paramCom.setTrCount(tdList.size());
		for(DbTimeData.TimeData td : tdList) {
			ComCtrl.TrData data = new ComCtrl.TrData();

			// Both settings are re-read for every record; "1" sends the real value, anything else
			// sends blanks of the same width.
			String sysStampSendId = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.StampSendId).value;
			String sysStampSendMid = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.StampSendMid).value;
			// The settings mask the IDs only when both are present; if either is empty, both are
			// sent unmasked, padded to the same widths.
			if (!td.idCard.isEmpty() && !td.idMember.isEmpty()) {
				// 設定による個別処理
				if (sysStampSendId.equals("1")) {
					// %-16s left-aligns the card ID in 16 characters, e.g. "ABC" becomes ABC
					// followed by 13 spaces; longer IDs are not cut.
					data.setIcCardId(String.format("%-16s", td.idCard));
				}else {
					data.setIcCardId(String.format("%-16s", ""));
				}
				if (sysStampSendMid.equals("1")) {
					// %10s right-aligns the member code in 10 characters, e.g. "123" becomes seven
					// spaces then 123.
					data.setCodeMember(String.format("%10s", td.idMember));
				}else {
					data.setCodeMember(String.format("%10s", ""));
				}
			}else {
				// どちらか空の場合 本来はあり得ない
				data.setIcCardId(String.format("%-16s", td.idCard));
				data.setCodeMember(String.format("%10s", td.idMember));
			}
			// Both the mapped enum and the raw kind string are passed, so unknown kinds still
			// travel as OTHER alongside their original value.
			data.setKindScan(convKind(td.kind, dtd), td.kind);

			// Date and time are joined with no separator, so the server receives the two stored
			// strings back to back.
			String scanDTimeStr = td.stampDate + td.stampTime;
			data.setDtScan(scanDTimeStr);
			paramCom.addTrData(data);
		}

		// 送信種別の設定
		ComCtrl.enumType sendType = enumType.COM_STAMP;
		if (sysStampProcess.equals("1")) {
			sendType = enumType.COM_STAMP_SHORT;
		}

		setReqestType(sendType);
		setReqestData(paramCom);
		setReqestSrc(srcModule);
		// Ten or more records switch to the tr timeout; nine or fewer leave the current timeout as
		// it is.
		if (tdList.size() >= 10) {
			// 10件以上は「多め」のタイムアウト値にする
			setTimeOut(enumTimeout.tr);
		}

		int ret = sendPost();
		// Reset straight after the send so later requests on this instance use the normal timeout,
		// whether or not tr was set.
		setTimeOut(enumTimeout.normal);	// 一応戻す

		ComCtrl.ResultData rd = getResultCom(sendType);
		if (ret != gnBase.GNRETURN_OK) {
			if (rd == null) {
				logger.error( "打刻データの送信失敗" );
			}else {
				List<String> lList = rd.getRetLineList();
				String resCode = lList.get(0);
				if (resCode != null) {
					logger.error( "打刻データの送信失敗:"+resCode );
					comSetError(srcModule, "打刻データ送信", "S"+resCode);
					return "サーバエラー："+resCode;
				}else {
					logger.error( "打刻データの送信失敗(resCode=null)" );
				}
			}
			comSetError(srcModule, "打刻データ送信", getErrCode());
			return null;
		}

		// 打刻データのアップロード日付を設定
		Date ntime = new Date();
		// The upload time is taken only after a successful send; the Date made above is replaced
		// by the calendar's current time.
		Calendar calendar = Calendar.getInstance(Locale.JAPAN);
		ntime = calendar.getTime();

		// Formatted as yyyyMMdd and HHmmss from the same instant, e.g. 14:05:09 becomes 140509.
		String sendDate = GnUtil.parseDateToString("yyyyMMdd", ntime);
		String sendTime = GnUtil.parseDateToString("HHmmss", ntime);

		// Every record from the select is marked, since the whole list went into the one request.
		List<Integer> targetNoLst = new ArrayList<Integer>();
		for(DbTimeData.TimeData td : tdList) {
			targetNoLst.add(td.recNo);
		}

		// If marking fails the server has already accepted the data; the method still returns null
		// with AP003.
		if ( dtd.update( targetNoLst, sendDate, sendTime ) != gnBase.GNRETURN_OK ) {
			result = dtd.getResult();
			logger.error( "打刻データの更新失敗" );
			comSetError(srcModule, "打刻データ送信", "AP003");		// 打刻データの更新失敗
			setErrorCode("AP003");
			return null;
		}

		return "";
	}
	// 区分を電文用に設定
	private enumKind convKind(String kind, DbTimeData dtd) {
		// Maps "01" to START, "02" to END, "03" to OUT and "04" to IN; any other string, empty
		// included, becomes OTHER.
		if (kind.equals("01")) {
			return enumKind.START;
		}else if (kind.equals("02")) {
			return enumKind.END;
		}else if (kind.equals("03")) {
			return enumKind.OUT;
		}else if (kind.equals("04")) {
			return enumKind.IN;
		}
		// それ以外はすべて その他とする
		return enumKind.OTHER;
	}

	/**
	 ***************************************************************************<br>
	 *
	 * 　　【機能】サーバタイム同期<br>
	 *　<b>[解　説]</b><br>
	 *	 サーバの時刻に合わせる<br>
	 *　<br>
	 *@param	srcModule	呼び元<br>
	 *@return	サーバメッセージ<br>
	 *			 非同期処理が正常の場合:""<br>
	 *			 正常だがサーバ側にエラーNG:サーバメッセージ<br>
	 *			 上記以外異常:null<br>
	 **************************************************************************
	 */
	public String sendTime( String srcModule ) {

		// Built up front but used only when the server returns a time to apply.
		ProcIfCmd pic = new ProcIfCmd( cxp, logger );

		Date ntime = new Date();
		Calendar calendar = Calendar.getInstance(Locale.JAPAN);
		ntime = calendar.getTime();

		ComCtrl.Param paramCom = new ComCtrl.Param();
		// Sends the terminal's current clock; the reply carries either a server time or the skip
		// value tested below.
		paramCom.setSysTime(ntime);

		setReqestType(enumType.COM_TIMESET);
		setReqestData(paramCom);
		setReqestSrc(srcModule);

		int ret = sendPost();
		ComCtrl.ResultData rd = getResultCom(enumType.COM_TIMESET);
		// Failure handling matches sendTrData: a server code becomes an "S" entry and a message,
		// any other failure returns null.
		if (ret != gnBase.GNRETURN_OK) {
			if (rd == null) {
				logger.error( "時刻合わせの送信失敗" );
			}else {
				List<String> lList = rd.getRetLineList();
				String resCode = lList.get(0);
				if (resCode != null) {
					logger.error( "時刻合わせの送信失敗:"+resCode );
					comSetError(srcModule, "時刻合わせ", "S"+resCode);
					return "サーバエラー："+resCode;
				}else {
					logger.error( "時刻合わせの送信失敗(resCode=null)" );
				}
			}
			comSetError(srcModule, "時刻合わせ", getErrCode());
			return null;
		}else {
			if ( rd == null ) {
				logger.error( "時刻合わせの送信失敗（応答データなし）" );
				comSetError(srcModule, "時刻合わせ", "A007");		// 応答データ不正
				setErrorCode("A007");
				return null;
			}else {
				List<String> lList = rd.getRetLineList();
				if ( lList.size() <= 1 ) {
					result.setResult(gnBase.GNRETURN_NG, "時刻合わせ応答データ不正", "00961", "01");
					logger.error( result.getMsgEx());
					comSetError(srcModule, "時刻合わせ", "A007");		// 応答データ不正
					setErrorCode("A007");
					return null;
				}
				String serverTime = lList.get(1);

				if ( serverTime == null) {
					logger.error( "時刻合わせの送信失敗（サーバ時刻なし）" );
					comSetError(srcModule, "時刻合わせ", "A007");		// 応答データ不正
					setErrorCode("A007");
					return null;
				}else {
					// The server time must be exactly 14 characters because it is cut at fixed
					// offsets below in the order yyyyMMddHHmmss.
					if (serverTime.length() != 14) {
						result.setResult(gnBase.GNRETURN_NG, "時刻合わせ応答データ不正("+serverTime+")", "00961", "01");
						logger.error( result.getMsgEx());
						comSetError(srcModule, "時刻合わせ", "A007");		// 応答データ不正
						setErrorCode("A007");
						return null;
					}
					// Fourteen asterisks pass the length check and mean no adjustment: success is
					// returned without touching the clock.
					if (serverTime.equals("**************")) {
						// サーバ時刻は不要
						logger.info("時刻合わせ不要");
						return "";
					}
				}

				// 取得したサーバ時刻に従い、時刻を同期する
				String yyyyStr = serverTime.substring(0,4);
				// The characters are not checked to be digits; YYYYMMDDhhmmss becomes YYYY/MM/DD
				// and hh:mm:ss for cmdSetSysDate.
				String MMStr   = serverTime.substring(4,6);
				String ddStr   = serverTime.substring(6,8);
				String hhStr   = serverTime.substring(8,10);
				String mmStr   = serverTime.substring(10,12);
				String ssStr   = serverTime.substring(12,14);
				String strDate = yyyyStr+"/"+MMStr+"/"+ddStr;
				String strTime = hhStr+":"+mmStr+":"+ssStr;

				// On failure the command's result replaces this object's result, so callers read
				// the cause from here.
				if ( !pic.cmdSetSysDate(strDate, strTime) ) {
					this.result = pic.getResult();
					logger.error("勤務サーバ同期失敗");
					comSetError(srcModule, "時刻合わせ", "AP004");	// 勤務サーバ同期失敗
					setErrorCode("AP004");
					return null;
				}
				return "";
			}
		}
	}

	/**
	 * Prefix on a sendTest success so callers can tell a place name apart from an error message; a
	 * zero length yields the prefix plus one space.
	 */
	public final String SEND_TEST_DIV						= "@PLACE@";
	/**
	 ***************************************************************************<br>
	 *
	 * 　　【機能】通信テスト<br>
	 *　<b>[解　説]</b><br>
	 *	 サーバとの通信を確認し、設置場所を取得する<br>
	 *　<br>
	 *@param	srcModule	呼び元<br>
	 *@return	サーバメッセージ<br>
	 *			 正常の場合:SEND_TEST_DIV+設置場所<br>
	 *			 正常だがサーバ側にエラーNG:サーバメッセージ<br>
	 *			 上記以外異常:null<br>
	 **************************************************************************
	 */
	public String sendTest( String srcModule ) {

		ComCtrl.Param paramCom = new ComCtrl.Param();

		setReqestType(enumType.COM_TEST);
		setReqestData(paramCom);
		setReqestSrc(srcModule);

		int ret = sendPost();
		ComCtrl.ResultData rd = getResultCom(enumType.COM_TEST);
		// Characters 2 and 3 of the server code equal to "99" return the not-registered message;
		// the "S" entry has already been recorded.
		if (ret != gnBase.GNRETURN_OK) {
			if (rd == null) {
				logger.error( "通信テストの送信失敗" );
			}else {
				List<String> lList = rd.getRetLineList();
				String resCode = lList.get(0);
				if (resCode != null) {
					logger.error( "通信テスト失敗:"+resCode );
					comSetError(srcModule, "通信テスト", "S"+resCode);
					if (resCode.substring(2, 4).equals("99")) {
						return "この端末はサーバに登録されていません";
					}
					return "サーバエラー："+resCode;
				}else {
					logger.error( "通信テスト失敗(resCode=null)" );
				}
			}
			comSetError(srcModule, "通信テスト", getErrCode());
			return null;
		}else {
			if ( rd == null ) {
				logger.error( "通信テスト失敗（応答データなし）" );
				comSetError(srcModule, "通信テスト", "A007");		// 応答データ不正
				// Sub-codes A007-01 to A007-05 tell the failing check apart, while the error list
				// entry always gets plain A007.
				setErrorCode("A007-01");
				return null;
			}else {
				List<String> lList = rd.getRetLineList();
				// Needs at least three lines: result code, place length and place text.
				if ( lList.size() <= 2 ) {
					result.setResult(gnBase.GNRETURN_NG, "通信テスト応答データ不正(フォーマットエラー)", "00961", "02");
					logger.error( result.getMsgEx() );
					comSetError(srcModule, "通信テスト", "A007");		// 応答データ不正
					setErrorCode("A007-02");
					return null;
				}

				// レングス設定＆設置場所取得
				String termPlacelen = lList.get(1);
				if ( termPlacelen == null) {
					result.setResult(gnBase.GNRETURN_NG, "通信テスト応答データ不正(レングスなし)", "00961", "02");
					logger.error( result.getMsgEx() );
					comSetError(srcModule, "通信テスト", "A007");		// 応答データ不正
					setErrorCode("A007-03");
					return null;
				}
				try {
					// The length line is parsed only to test for zero; a non-number lands in the
					// catch, and a nonzero length is not compared with the place text.
					if (Integer.parseInt(termPlacelen) == 0) {
						return SEND_TEST_DIV+" ";
					}
				}catch (Exception e) {
					result.setResult(gnBase.GNRETURN_NG, "通信テスト応答データ不正(レングス不正)", "00961", "02");
					logger.error( result.getMsgEx() );
					comSetError(srcModule, "通信テスト", "A007");		// 応答データ不正
					setErrorCode("A007-04");
					return null;
				}

				String termPlace = lList.get(2);

				if ( termPlace == null) {
					result.setResult(gnBase.GNRETURN_NG, "通信テスト応答データ不正(設置場所なし)", "00961", "02");
					logger.error( result.getMsgEx() );
					comSetError(srcModule, "通信テスト", "A007");		// 応答データ不正
					setErrorCode("A007-05");
					return null;
				}
				// Returns the place line as received, after the prefix.
				return SEND_TEST_DIV+termPlace;

			}
		}

	}

	/** 成功判定のみ */
	public boolean sendTestSimple() {

		// Reports only whether the server answered: a failed send whose response still has a
		// result code counts as true, while no response or a null code gives false. Nothing is
		// written to the error list here.
		ComCtrl.Param paramCom = new ComCtrl.Param();

		setReqestType(enumType.COM_TEST);
		setReqestData(paramCom);
		setReqestSrc("ComTestS");

		int ret = sendPost();
		ComCtrl.ResultData rd = getResultCom(enumType.COM_TEST);
		if (ret != gnBase.GNRETURN_OK) {
			if (rd == null) {
				logger.error( "通信テストの送信失敗" );
				return false;
			}else {
				List<String> lList = rd.getRetLineList();
				String resCode = lList.get(0);
				if (resCode != null) {
					logger.error( "通信テスト失敗:"+resCode );
					return true;
				}else {
					logger.error( "通信テスト失敗(resCode=null)" );
				}
				return false;
			}
		}else {
			if ( rd == null ) {
				return false;
			}else {
				return true;
			}
		}
	}

	public final String SEND_IC_DIV							= "@IC@";
	/**
	 ***************************************************************************<br>
	 *
	 * 　　【機能】ＩＣカード登録<br>
	 *　<b>[解　説]</b><br>
	 *	 ＩＣカードをサーバに登録する<br>
	 *　<br>
	 *@param	srcModule	呼び元<br>
	 *@param	cardId		ＩＣカードＩＤ<br>
	 *@return	サーバメッセージ<br>
	 *			 正常の場合:SEND_IC_DIV+応答値<br>
	 *			 正常だがサーバ側にエラーNG:サーバメッセージ<br>
	 *			 上記以外異常:null<br>
	 **************************************************************************
	 */
	public String sendIcAdd( String srcModule, String cardId ) {

		ComCtrl.Param paramCom = new ComCtrl.Param();

		// The card ID is padded to 16 characters the same way as in stamp upload.
		paramCom.setIcCardId(String.format("%-16s", cardId));
		setReqestType(enumType.COM_ICCARD);
		setReqestData(paramCom);
		setReqestSrc(srcModule);

		int ret = sendPost();
		ComCtrl.ResultData rd = getResultCom(enumType.COM_ICCARD);
		if (ret != gnBase.GNRETURN_OK) {
			if (rd == null) {
				logger.error( "ICカード登録の送信失敗" );
			}else {
				List<String> lList = rd.getRetLineList();
				String resCode = lList.get(0);
				if (resCode != null) {
					comSetError(srcModule, "ICカード登録", "S"+resCode);
					logger.error( "ICカード登録の送信失敗:"+resCode );
					return "サーバエラー："+resCode;
				}else {
					logger.error( "ICカード登録の送信失敗(resCode=null)" );
				}
			}
			comSetError(srcModule, "ICカード登録", getErrCode());
			return null;
		}else {
			if ( rd == null ) {
				logger.error( "ICカード登録の送信失敗（応答データなし）" );
				comSetError(srcModule, "ICカード登録", "A007");		// 応答データ不正
				setErrorCode("A007");
				return null;
			}else {
				List<String> lList = rd.getRetLineList();
				if ( lList.size() <= 1 ) {
					comSetError(srcModule, "ICカード登録", "A007");		// 応答データ不正
					result.setResult(gnBase.GNRETURN_NG, "ICカード登録応答データ不正(フォーマットエラー)", "00961", "03");
					logger.error( result.getMsgEx() );
					setErrorCode("A007");
					return null;
				}
				String number = lList.get(1);

				if ( number == null) {
					comSetError(srcModule, "ICカード登録", "A007");		// 応答データ不正
					result.setResult(gnBase.GNRETURN_NG, "ICカード登録応答データ不正(なし)", "00961", "03");
					logger.error( result.getMsgEx() );
					setErrorCode("A007");
					return null;
				}else {
					return SEND_IC_DIV+number;
				}
			}
		}

	}

	/**
	 * Markers for sendIcMatchMem: plain success, a member-not-found message, a not-found send
	 * status (also used by sendIcMatchIc and sendSimpleMemberDL), and success with a warning.
	 */
	public final String SEND_IC_MATCH_M_DIV					= "@ICMATM@";
	public final String SEND_IC_MATCH_MRE_DIV				= "@ICMATMRE@";
	public final String SEND_PAGET_NOT_FOUND				= "@PAGENOTFOUND@";
	public final String SEND_IC_MATCH_MWRN_DIV				= "@ICMATMWRN@";
	/**
	 ***************************************************************************<br>
	 *
	 * 　　【機能】社員番号チェック<br>
	 *　<b>[解　説]</b><br>
	 *	 社員番号を確認する<br>
	 *　<br>
	 *@param	srcModule	呼び元<br>
	 *@param	memberId	社員番号<br>
	 *@return	サーバメッセージ<br>
	 *			 正常の場合:SEND_IC_MATCH_M_DIV(警告時はSEND_IC_MATCH_MWRN_DIV)+氏名<br>
	 *			 正常だがサーバ側にエラーNG:サーバメッセージ<br>
	 *			 上記以外異常:null<br>
	 **************************************************************************
	 */
	public String sendIcMatchMem( String srcModule, String memberId ) {

		ComCtrl.Param paramCom = new ComCtrl.Param();

		paramCom.setMemberId(String.format("%10s", memberId));
		setReqestType(enumType.COM_MATCHING_MEM);
		setReqestData(paramCom);
		setReqestSrc(srcModule);

		int ret = sendPost();
		ComCtrl.ResultData rd = getResultCom(enumType.COM_MATCHING_MEM);
		if (ret != gnBase.GNRETURN_OK) {
			// A not-found status from sendPost is handled before the response lines and returns
			// the marker alone, with H404 recorded.
			if (ret == gnBase.COMSEND_ERR_NOTFOUND) {
					logger.error( "氏名確認の送信失敗(resCode=404)" );
					comSetError(srcModule, "氏名確認", "H404");
					return SEND_PAGET_NOT_FOUND;

			}

			if (rd == null ) {
				logger.error( "氏名確認の送信失敗" );

			}else {
				List<String> lList = rd.getRetLineList();
				String resCode = lList.get(0);
				if (resCode != null) {
					logger.error( "氏名確認の送信失敗:"+resCode );
					// Code "99" at characters 2 and 3 returns the MRE marker with a message and
					// records nothing in the error list.
					if (resCode.substring(2, 4).equals("99")) {
						// 該当社員なし
						return SEND_IC_MATCH_MRE_DIV+"該当社員が存在しません";
					}
					comSetError(srcModule, "氏名確認", "S"+resCode);
					return "サーバエラー："+resCode;
				}else {
					logger.error( "氏名確認の送信失敗(resCode=null)" );
				}
			}

			comSetError(srcModule, "氏名確認", getErrCode());
			return null;
		}else {
			if ( rd == null ) {
				logger.error( "氏名確認の送信失敗（応答データなし）" );
				comSetError(srcModule, "氏名確認", "A007");		// 応答データ不正
				setErrorCode("A007");
				return null;
			}else {
				List<String> lList = rd.getRetLineList();
				if ( lList.size() <= 1 ) {
					comSetError(srcModule, "氏名確認", "A007");		// 応答データ不正
					result.setResult(gnBase.GNRETURN_NG, "氏名確認応答データ不正(フォーマットエラー)", "00961", "04");
					logger.error( result.getMsgEx() );
					setErrorCode("A007");
					return null;
				}
				String name = lList.get(1);

				if ( name == null) {
					comSetError(srcModule, "氏名確認", "A007");		// 応答データ不正
					result.setResult(gnBase.GNRETURN_NG, "氏名確認応答データ不正(なし)", "00961", "04");
					logger.error( result.getMsgEx() );
					setErrorCode("A007");
					return null;
				}else {
					String srvretcode = lList.get(0);

					// 警告付きの応答
					if (srvretcode.substring(2, 4).equals("01")) {
						return SEND_IC_MATCH_MWRN_DIV+name;
					}
					return SEND_IC_MATCH_M_DIV+name;
				}
			}
		}

	}


	public final String SEND_IC_MATCH_N_DIV					= "@ICMATN@";
	public final String SEND_IC_MATCH_E_DIV					= "@ICMATE@";

	/**
	 ***************************************************************************<br>
	 *
	 * 　　【機能】ＩＣカードと社員番号の紐づけ<br>
	 *　<b>[解　説]</b><br>
	 *	 ＩＣカードと社員番号を紐づける<br>
	 *　<br>
	 *@param	srcModule	呼び元<br>
	 *@param	cardId		ＩＣカードＩＤ<br>
	 *@param	memberId	社員番号<br>
	 *@return	サーバメッセージ<br>
	 *			 正常の場合:SEND_IC_MATCH_N_DIV<br>
	 *			 正常だがサーバ側にエラーNG:サーバメッセージ<br>
	 *			 上記以外異常:null<br>
	 **************************************************************************
	 */
	public String sendIcMatchIc( String srcModule, String cardId, String memberId ) {

		ComCtrl.Param paramCom = new ComCtrl.Param();

		// Card ID left-aligned in 16 characters and member ID right-aligned in 10, the same widths
		// as in the stamp records.
		paramCom.setIcCardId(String.format("%-16s", cardId));
		paramCom.setMemberId(String.format("%10s", memberId));
		setReqestType(enumType.COM_MATCHING_IC);
		setReqestData(paramCom);
		setReqestSrc(srcModule);

		int ret = sendPost();
		ComCtrl.ResultData rd = getResultCom(enumType.COM_MATCHING_IC);
		if (ret != gnBase.GNRETURN_OK) {
			if (ret == gnBase.COMSEND_ERR_NOTFOUND) {
					logger.error( "IC紐づけの送信失敗(resCode=404)" );
					comSetError(srcModule, "ICカード紐づけ", "H404");
					return SEND_PAGET_NOT_FOUND;

			}

			if (rd == null ) {
				logger.error( "IC紐づけの送信失敗" );
			}else {
				List<String> lList = rd.getRetLineList();
				String resCode = lList.get(0);
				if (resCode != null) {
					logger.error( "IC紐づけの送信失敗:"+resCode );
					if (resCode.substring(2, 4).equals("99")) {
						// 登録カード重複
						return SEND_IC_MATCH_E_DIV+lList.get(2);
					}
					comSetError(srcModule, "ICカード紐づけ", "S"+resCode);
					return "サーバエラー："+resCode;
				}else {
					logger.error( "IC紐づけの送信失敗(resCode=null)" );
				}
			}
			comSetError(srcModule, "ICカード紐づけ", getErrCode());
			return null;
		}else {
			if ( rd == null ) {
				comSetError(srcModule, "ICカード紐づけ", "A007");		// 応答データ不正
				logger.error( "IC紐づけの送信失敗（応答データなし）" );
				setErrorCode("A007");
				return null;
			}else {
				// Success needs only a response; its lines are not examined.
				return SEND_IC_MATCH_N_DIV;

			}
		}

	}

	/**
	 ***************************************************************************<br>
	 *
	 * 　　【機能】社員マスタＤＬ<br>
	 *　<b>[解　説]</b><br>
	 *	 社員マスタをダウンロードする<br>
	 *　<br>
	 *@param	srcModule	呼び元<br>
	 *@return			 処理結果メッセージ<br>
	 *					 非同期処理が正常の場合:""<br>
	 *					 正常だがサーバ側にエラーNG:サーバメッセージ<br>
	 *					 上記以外異常:null<br>
	 **************************************************************************
	 */
	public String sendMemberDL( String srcModule ) {

		logger.debug("sendMemberDL-1");

		// まず過去の作成ファイルを削除
		deleteTempFile( gnBase.getGnMemberName() );

		logger.debug("sendMemberDL-2");

		// まずＤＢからダウンロード済みの作成日時を取得する
		DbMember md = new DbMember(logger);
		// The stored creation time needs a working database, so an init failure ends the download
		// before any request.
		if ( md.init() != gnBase.GNRETURN_OK ) {
			this.result = md.getResult();
			logger.error("社員マスタダウンロードの取得失敗");
			comSetError(srcModule, "社員マスタDL", "AP005");		// 社員マスタダウンロード失敗
			setErrorCode("AP005");
			return null;
		}
		DbMember.CreateDT cdt = md.select();
		// A failed select is tolerated: a new CreateDT is used, and if its text is empty the fixed
		// fallback below is sent.
		if ( cdt == null ) {
			this.result = md.getResult();
			// エラーにはしない
			logger.info("社員マスタダウンロード（作成日時）の取得失敗");
			cdt = md.new CreateDT();
		}

		logger.debug("sendMemberDL-3");

		ComCtrl.Param paramCom = new ComCtrl.Param();

		String makeDate = cdt.toString();
		// An empty creation time is replaced by a fixed earliest value so the request always
		// carries a 12-character date.
		if (makeDate.isEmpty()) {
			// 作成日時がなければ全件取得
			makeDate = "200001010000";
		}
		// %-12s pads a shorter value with trailing spaces to 12 characters; longer values are not
		// cut.
		paramCom.setMakeDate(String.format("%-12s", makeDate));

		logger.debug("sendMemberDL-4");

		setReqestType(enumType.COM_MEMBERDL);
		setReqestData(paramCom);
		setReqestSrc(srcModule);

		int ret = sendPost();
		ComCtrl.ResultData rd = getResultCom(enumType.COM_MEMBERDL);
		if (ret != gnBase.GNRETURN_OK) {
			if (rd == null) {
				logger.error( "社員マスタダウンロードの送信失敗" );
			}else {
				List<String> lList = rd.getRetLineList();
				String resCode = lList.get(0);
				if (resCode != null) {
					logger.error( "社員マスタダウンロードの送信失敗:"+resCode );
					// Codes "42" and "43" at characters 2 and 3 are returned as plain messages
					// without recording an error, unlike other server codes.
					if (resCode.substring(2, 4).equals("42")) {
						// サーバにファイルなし
						return "サーバに社員マスタファイルがありません";
					}else if (resCode.substring(2, 4).equals("43")) {
						// 最新状態
						return "社員マスタは最新状態でしたので更新されませんでした";
					}
					comSetError(srcModule, "社員マスタDL", "S"+resCode);
					return "サーバエラー："+resCode;
				}else {
					logger.error( "社員マスタダウンロードの送信失敗(resCode=null)" );
				}
			}
			comSetError(srcModule, "社員マスタDL", getErrCode());
			return null;
		}else {
			if ( rd == null ) {
				logger.error( "社員マスタダウンロードの送信失敗（応答データなし）" );
				comSetError(srcModule, "社員マスタDL", "A007");		// 応答データ不正
				setErrorCode("A007");
				return null;
			}else {
				logger.debug("sendMemberDL-5");
				List<String> lList = rd.getRetLineList();
				if ( lList.size() <= 1 ) {
					result.setResult(gnBase.GNRETURN_NG, "社員マスタダウンロードの応答データ不正", "00961", "05");
					logger.error( result.getMsgEx() );
					comSetError(srcModule, "社員マスタDL", "A007");		// 応答データ不正
					setErrorCode("A007");
					return null;
				}
				String url = lList.get(1);

				logger.debug("sendMemberDL-6");

				if ( url == null) {
					result.setResult(gnBase.GNRETURN_NG, "社員マスタダウンロードの応答データ不正(なし)", "00961", "05");
					logger.error( result.getMsgEx() );
					comSetError(srcModule, "社員マスタDL", "A007");		// 応答データ不正
					setErrorCode("A007");
					return null;
				}
				// Progress advances by 10 after the URL check, the download, the CRC check and the
				// insert, 40 in all.
				updateProgress(10);

				logger.debug("sendMemberDL-7");

				// URLよりファイル取得
				if ( executeGet(url, gnBase.getGnMemberName() ) != gnBase.GNRETURN_OK ) {
					logger.error("社員マスタダウンロードの取得失敗");
					comSetError(srcModule, "社員マスタDL", "A006");		// サーバURL取得失敗
					setErrorCode("A006");
					return null;
				}

				// The file was saved under the member file name that was deleted at the start, so
				// the checks below read only this download.
				updateProgress(10);

				logger.debug("sendMemberDL-8");

				// CRC確認
				CalcCRC cCrc = new CalcCRC( logger );
				// The downloaded file is CRC-checked before any database work, so a file failing
				// the check never reaches the insert.
				if ( !cCrc.checkCrcMember( gnBase.getGnMemberName() ) ) {
					result.setResult(gnBase.GNRETURN_NG, "ＣＲＣエラー", "00961", "06");
					logger.error("社員マスタダウンロード失敗（CRCエラー）" + cCrc.getStrErr());
					comSetError(srcModule, "社員マスタDL", "AP007");		// ＣＲＣ異常
					setErrorCode("AP007");
					return null;
				}

				updateProgress(10);

				logger.debug("sendMemberDL-9");

				// DBに格納する
				DbMember dm = new DbMember(logger);
				// A fresh DbMember is opened for the insert rather than reusing the one that read
				// the creation time.
				if ( dm.init() != gnBase.GNRETURN_OK ) {
					this.result = dm.getResult();
					logger.error("社員マスタダウンロードの取得失敗（DB初期化失敗）");
					comSetError(srcModule, "社員マスタDL", "AP008");		// DB初期化失敗
					setErrorCode("AP008");
					return null;
				}
				// 暗号化セットを取得する

				ConfigXmlSys.SystemInfo si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ServerEncode);
				// The ServerEncode setting is passed to insertEx together with the file name and
				// the progress receiver.
				String ServerEncode = si.value;

				int insRet = dm.insertEx(gnBase.getGnMemberName(), ServerEncode, idap );
				if ( insRet != gnBase.GNRETURN_OK ) {
					this.result = dm.getResult();
					logger.error("社員マスタダウンロードの取得失敗（DB更新失敗）");
					String errCode = "AP009";		// DB更新失敗
					// A status of -4 maps to M001 and 1 to M002; any other failing status keeps
					// AP009.
					if (insRet == -4) {
						// 社員マスタServer暗号復号化失敗
						errCode = "M001";
					}
					if (insRet == 1) {
						// 社員マスタServer暗号レコード長さNG
						errCode = "M002";
					}
					comSetError(srcModule, "社員マスタDL", errCode);		// DB更新失敗
					setErrorCode(errCode);
					return null;
				}

				updateProgress(10);

				logger.debug("sendMemberDL-10");
			}
		}

		return "";
	}

	private void updateProgress(int val) {
		if (idap != null) {
			idap.upValue(val);
		}
	}

	/**
	 ***************************************************************************<br>
	 *
	 * 　　【機能】簡易社員マスタＤＬ<br>
	 *　<b>[解　説]</b><br>
	 *	 簡易社員マスタをダウンロードする<br>
	 *　<br>
	 *@param	srcModule	呼び元<br>
	 *@return			 処理結果メッセージ<br>
	 *					 非同期処理が正常の場合:""<br>
	 *					 正常だがサーバ側にエラーNG:サーバメッセージ<br>
	 *					 上記以外異常:null<br>
	 **************************************************************************
	 */
	public String sendSimpleMemberDL( String srcModule ) {

		logger.debug("sendSimpleMemberDL-1");

		// まず過去の作成ファイルを削除
		deleteTempFile( gnBase.getGnMemberName() );

		logger.debug("sendSimpleMemberDL-2");

		// まずＤＢからダウンロード済みの作成日時を取得する
		DbMember md = new DbMember(logger);
		if ( md.init() != gnBase.GNRETURN_OK ) {
			this.result = md.getResult();
			logger.error("社員マスタ（簡易）ダウンロードの取得失敗");
			comSetError(srcModule, "社員マスタDL", "AP005");		// 社員マスタダウンロード失敗
			setErrorCode("AP005");
			return null;
		}
		DbMember.CreateDT cdt = md.select();
		if ( cdt == null ) {
			this.result = md.getResult();
			// エラーにはしない
			logger.info("社員マスタ（簡易）ダウンロード（作成日時）の取得失敗");
			cdt = md.new CreateDT();
		}

		logger.debug("sendSimpleMemberDL-3");

		ComCtrl.Param paramCom = new ComCtrl.Param();

		String makeDate = cdt.toString();
		if (makeDate.isEmpty()) {
			// 作成日時がなければ全件取得
			makeDate = "200001010000";
		}
		paramCom.setMakeDate(String.format("%-12s", makeDate));

		logger.debug("sendSimpleMemberDL-4");

		// Same flow as sendMemberDL but with COM_MEMBERDL2, a not-found check, a creation-date
		// line, no CRC check and the MasterEncode setting.
		setReqestType(enumType.COM_MEMBERDL2);
		setReqestData(paramCom);
		setReqestSrc(srcModule);

		int ret = sendPost();
		ComCtrl.ResultData rd = getResultCom(enumType.COM_MEMBERDL2);
		if (ret != gnBase.GNRETURN_OK) {
			if (ret == gnBase.COMSEND_ERR_NOTFOUND) {
					logger.error( "社員マスタ（簡易）ダウンロードの送信失敗(resCode=404)" );
					comSetError(srcModule, "社員マスタDL", "H404");
					return SEND_PAGET_NOT_FOUND;

			}

			if (rd == null) {
				logger.error( "社員マスタ（簡易）ダウンロードの送信失敗" );
			}else {
				List<String> lList = rd.getRetLineList();
				String resCode = lList.get(0);
				if (resCode != null) {
					logger.error( "社員マスタ（簡易）ダウンロードの送信失敗:"+resCode );
					if (resCode.substring(2, 4).equals("42")) {
						// サーバにファイルなし
						return "サーバに社員マスタファイルがありません";
					}else if (resCode.substring(2, 4).equals("43")) {
						// 最新状態
						return "社員マスタは最新状態でしたので更新されませんでした";
					}
					comSetError(srcModule, "社員マスタDL", "S"+resCode);
					return "サーバエラー："+resCode;
				}else {
					logger.error( "社員マスタ（簡易）ダウンロードの送信失敗(resCode=null)" );
				}
			}
			comSetError(srcModule, "社員マスタDL", getErrCode());
			return null;
		}else {
			if ( rd == null ) {
				logger.error( "社員マスタ（簡易）ダウンロードの送信失敗（応答データなし）" );
				comSetError(srcModule, "社員マスタDL", "A007");		// 応答データ不正
				setErrorCode("A007");
				return null;
			}else {
				logger.debug("sendSimpleMemberDL-5");
				List<String> lList = rd.getRetLineList();
				// Needs three lines: result code, URL and creation date.
				if ( lList.size() <= 2 ) {
					result.setResult(gnBase.GNRETURN_NG, "社員マスタ（簡易）ダウンロードの応答データ不正", "00961", "08");
					logger.error( result.getMsgEx() );
					comSetError(srcModule, "社員マスタDL", "A007");		// 応答データ不正
					setErrorCode("A007");
					return null;
				}

				String url = lList.get(1);
				String createDate = lList.get(2);

				logger.debug("sendSimpleMemberDL-6");

				if ( url == null) {
					result.setResult(gnBase.GNRETURN_NG, "社員マスタ（簡易）ダウンロードの応答データ不正(なし)", "00961", "08");
					logger.error( result.getMsgEx() );
					comSetError(srcModule, "社員マスタDL", "A007");		// 応答データ不正
					setErrorCode("A007");
					return null;
				}
				// データ作成日時が無い場合は更新しない
				if ( createDate == null) {
					result.setResult(gnBase.GNRETURN_NG, "社員マスタ（簡易）ダウンロードの応答データ2不正(なし)", "00961", "08");
					logger.error( result.getMsgEx() );
					comSetError(srcModule, "社員マスタDL", "A007");		// 応答データ不正
					setErrorCode("A007");
					return null;
				}
				// The creation date must be exactly 12 characters, the same width as the makeDate
				// sent with the request.
				if ( createDate.length() != 12) {
					result.setResult(gnBase.GNRETURN_NG, "社員マスタ（簡易）ダウンロードの応答データ3不正(なし)", "00961", "08");
					logger.error( result.getMsgEx() );
					comSetError(srcModule, "社員マスタDL", "A007");		// 応答データ不正
					setErrorCode("A007");
					return null;
				}

				// Progress here adds 15, 15 and 10, again 40 in all like the full download.
				updateProgress(15);

				logger.debug("sendSimpleMemberDL-7");

				// URLよりファイル取得
				if ( executeGet(url, gnBase.getGnMemberName() ) != gnBase.GNRETURN_OK ) {
					logger.error("社員マスタ（簡易）ダウンロードの取得失敗");
					comSetError(srcModule, "社員マスタDL", "A006");		// サーバURL取得失敗
					setErrorCode("A006");
					return null;
				}

				updateProgress(15);

				logger.debug("sendSimpleMemberDL-9");

				// DBに格納する
				DbMember dm = new DbMember(logger);
				if ( dm.init() != gnBase.GNRETURN_OK ) {
					this.result = dm.getResult();
					logger.error("社員マスタ（簡易）ダウンロードの取得失敗（DB初期化失敗）");
					comSetError(srcModule, "社員マスタDL", "AP008");		// DB初期化失敗
					setErrorCode("AP008");
					return null;
				}

				// 暗号化セットを取得する
				ConfigXmlSys.SystemInfo si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MasterEncode);
				String MasterEncode = si.value;

				// This insertEx variant returns two values: element 0 is the overall status and
				// element 1 narrows the cause; the creation date from the response is passed in.
				int[] insRet = dm.insertEx(gnBase.getGnMemberName(), MasterEncode, idap, createDate );
				if ( insRet[0] != gnBase.GNRETURN_OK ) {
					this.result = dm.getResult();
					logger.error("社員マスタ（簡易）ダウンロードの取得失敗（DB更新失敗）");
					String errCode = "AP009";		// DB更新失敗
					// Mapping: -4 gives M006 or M007 for detail 1 or 2, else M901; 1 gives M009,
					// M001, M002, M003 for detail 1 to 4, else M902; -3 gives M004 or M005 for 1
					// or 2, else M903; any other status keeps AP009. E.g. {1,3} gives M002.
					if (insRet[0] == -4) {
						if (insRet[1] == 1) {
							// 社員マスタServer暗号復号化失敗
							errCode = "M006";
						}else if (insRet[1] == 2) {
							// 項目NG
							errCode = "M007";
						}else {
							errCode = "M901";
						}
					}
					if (insRet[0] == 1) {
						if (insRet[1] == 1) {
							// 社員マスタServer暗号CSV行ヘッダ
							errCode = "M009";
						}else if (insRet[1] == 2) {
							// 行長
							errCode = "M001";
						}else if (insRet[1] == 3) {
							// 項目数
							errCode = "M002";
						}else if (insRet[1] == 4) {
							// 社員番号
							errCode = "M003";
						}else {
							errCode = "M902";
						}
					}
					if (insRet[0] == -3) {
						if (insRet[1] == 1) {
							// 空氏名-部
							errCode = "M004";
						}else if (insRet[1] == 2) {
							// 空所属-部
							errCode = "M005";
						}else {
							errCode = "M903";
						}
					}
					comSetError(srcModule, "社員マスタDL", errCode);		// DB更新失敗
					setErrorCode(errCode);
					return null;
				}

				updateProgress(10);

				logger.debug("sendSimpleMemberDL-10");
			}
		}

		return "";
	}

	/**
	 ***************************************************************************<br>
	 *
	 * 　　【機能】プログラムＤＬ<br>
	 *　<b>[解　説]</b><br>
	 *	 プログラムをダウンロードする<br>
	 *　<br>
	 *@param	srcModule	呼び元<br>
	 *@return			 プログラムＤＬデータメッセージ<br>
	 *					 非同期処理が正常の場合:""(getFileNamePGDLにファイル名セット)<br>
	 *					 正常だがサーバ側にエラーNG:サーバメッセージ<br>
	 *					 上記以外異常:null<br>
	 **************************************************************************
	 */
	public String sendProgramDL( String srcModule ) {
		// Full download; passing true to the overload stops once the response is seen to carry a
		// URL.
		return sendProgramDL(srcModule, false);
	}

	/**
	 * Asks for a program URL and, unless verCheckOnly, checks the file name's version part and
	 * model prefix before downloading it to the program zip name. A PgUpdServer value of "0"
	 * routes both the request and the download to COLLECT_SERVER; conSrvType is set back to
	 * NORMAL_SERVER right after each call so other requests are unaffected.
	 */
	public String sendProgramDL( String srcModule, boolean verCheckOnly ) {

		// 通信先の制御を先に行う
		String sysPgUpdServer = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.PgUpdServer).value;

		ComCtrl.Param paramCom = new ComCtrl.Param();

		setReqestType(enumType.COM_PROGRAMDL);
		setReqestData(paramCom);
		setReqestSrc(srcModule);

		// サーバを設定して送信
		conSrvType = ComCtrl.ConnectServerType.NORMAL_SERVER;
		if (sysPgUpdServer.equals("0")) {
			conSrvType = ComCtrl.ConnectServerType.COLLECT_SERVER;
		}
		int ret = sendPost();
		// 直ぐ戻す
		conSrvType = ComCtrl.ConnectServerType.NORMAL_SERVER;

		ComCtrl.ResultData rd = getResultCom(enumType.COM_PROGRAMDL);
		if (ret != gnBase.GNRETURN_OK) {
			if (rd == null) {
				logger.error( "プログラムダウンロードの送信失敗" );
			}else {
				List<String> lList = rd.getRetLineList();
				String resCode = lList.get(0);
				if (resCode != null) {
					logger.error( "プログラムダウンロードの送信失敗:"+resCode );
					// Codes "99" and "42" both mean no update and return messages without
					// recording an error.
					if (resCode.substring(2, 4).equals("99")) {
						return "プログラムは最新状態でしたので更新されませんでした";
					}else if (resCode.substring(2, 4).equals("42")) {
						return "アップデートはありません（最新状態です）";
					}
					comSetError(srcModule, "プログラムDL", "S"+resCode);
					return "サーバエラー："+resCode;
				}else {
					logger.error( "プログラムダウンロードの送信失敗(resCode=null)" );
				}
			}
			comSetError(srcModule, "プログラムDL", getErrCode());
			return null;
		}else {
			if ( rd == null ) {
				logger.error( "プログラムダウンロードの送信失敗（応答データなし）" );
				comSetError(srcModule, "プログラムDL", "A007");		// 応答データ不正
				setErrorCode("A007");
				return null;
			}else {
				List<String> lList = rd.getRetLineList();
				if ( lList.size() <= 1 ) {
					result.setResult(gnBase.GNRETURN_NG, "プログラムダウンロードの応答データ不正", "00961", "06");
					logger.error( result.getMsgEx() );
					comSetError(srcModule, "プログラムDL", "A007");		// 応答データ不正
					setErrorCode("A007");
					return null;
				}
				String url = lList.get(1);

				if ( url == null) {
					result.setResult(gnBase.GNRETURN_NG, "プログラムダウンロードの応答データ不正(なし)", "00961", "06");
					logger.error( result.getMsgEx() );
					comSetError(srcModule, "プログラムDL", "A007");		// 応答データ不正
					setErrorCode("A007");
					return null;
				}
				if (verCheckOnly) {
					// チェックのみ
					return "";
				}else {
					// ダウンロードファイル名取得
					String[] urlSplit = url.split("/");
					// The file name is the text after the last slash, e.g. a URL ending in
					// /ABCDEFGHIJKL_1A2B3C.zip gives ABCDEFGHIJKL_1A2B3C.zip.
					int urlCnt = urlSplit.length;
					// split drops trailing empty strings, so only a URL made of slashes alone
					// gives zero parts; an empty URL gives one empty part, which then fails the
					// name check.
					if (urlCnt == 0) {
						result.setResult(gnBase.GNRETURN_NG, "プログラムダウンロードの応答データ不正(URL不正):["+urlCnt+"]", "00961", "06");
						logger.error( result.getMsgEx() );
						comSetError(srcModule, "プログラムDL", "A008");		// プログラムダウンロードエラー
						setErrorCode("A008");
						return null;
					}
					// ダウンロードファイル名設定
					getFileNamePGDL = urlSplit[urlCnt-1];
					// ダウンロードファイル名の内容を確認する
					if (!IsPgDlFileName(getFileNamePGDL) ) {
						result.setResult(gnBase.GNRETURN_NG, "プログラムダウンロードの応答データ不正(ファイル名不正):["+getFileNamePGDL+"]", "00961", "06");
						logger.error( result.getMsgEx() );
						comSetError(srcModule, "プログラムDL", "A008");		// プログラムダウンロードエラー
						setErrorCode("A008");
						return null;
					}
					// モデル名が一致するかチェック
					if (!IsPgDlModelName(getFileNamePGDL, cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.ModelName).value) ) {
						result.setResult(gnBase.GNRETURN_NG, "プログラムダウンロードの応答データ不正(モデル名不正):["+getFileNamePGDL+"]", "00961", "06");
						logger.error( result.getMsgEx() );
						comSetError(srcModule, "プログラムDL", "A008");		// プログラムダウンロードエラー
						setErrorCode("A008");
						return null;
					}

					// 通信先の制御を先に行う
					conSrvType = ComCtrl.ConnectServerType.NORMAL_SERVER;
					if (sysPgUpdServer.equals("0")) {
						conSrvType = ComCtrl.ConnectServerType.COLLECT_SERVER;
					}
					// The download goes to the fixed program zip name; on failure the error code
					// left by executeGet is recorded rather than a new one.
					int getRet = executeGet(url, gnBase.getGnProgramNameZip() );
					// 直ぐ戻す
					conSrvType = ComCtrl.ConnectServerType.NORMAL_SERVER;

					if ( getRet != gnBase.GNRETURN_OK ) {
						logger.error("プログラムダウンロードの取得失敗");
						comSetError(srcModule, "プログラムDL", getErrCode());		// プログラムダウンロードエラー
						return null;
					}
				}
			}
		}
		return "";
	}
		// ファイル名の内容を確認する
	private boolean IsPgDlFileName(String fileName) {
		// Takes the first underscore and requires six ASCII letters or digits after it, e.g.
		// ABCDEFGHIJKL_1A2B3C.zip gives version 1A2B3C; the six characters are read from
		// getFileNamePGDL, which the caller sets to this same name beforehand.
		getVersionStr = "";
		try {
			int sepPos = fileName.indexOf("_");
			if (sepPos < 0) {
				return false;
			}
			// sep以降に6桁のVerがあるか確認
			if ( fileName.length() < (sepPos + 6+1) ) {
				return false;
			}
			String strVer = getFileNamePGDL.substring(sepPos+1, sepPos + 6+1);
			// verチェック
			Pattern p = Pattern.compile("^[0-9a-zA-Z]+$");	// 数字、アルファベットのみ
			Matcher m = p.matcher(strVer);
			if (!m.find()) {
				return false;
			}
			// Stored only once every check has passed.
			getVersionStr = strVer;
		}catch(Exception e) {
			return false;
		}
		return true;
	}

	// モデル名が一致するかチェック
	private boolean IsPgDlModelName(String fileName, String modelName) {
		try {
			// ファイル名の先頭12桁からモデル名を取得
			if ( fileName.length() < 12 ) {
				return false;
			}
			String strModelName = getFileNamePGDL.substring(0, 12);
			logger.debug("モデル名チェック<"+strModelName+">:<"+modelName+">");

			if (strModelName.equals(modelName)) {
				return true;
			}
		}catch(Exception e) {
			return false;
		}
		return false;
	}




	public final String SEND_CRC_DIV						= "@CRCE@";

	/** ＣＲＣ要求　送信 */
	public String sendCrcReq(String srcModule) {
		// 通信先の制御を先に行う
		String sysPgUpdServer = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.PgUpdServer).value;

		ComCtrl.Param paramCom = new ComCtrl.Param();

		setReqestType(enumType.COM_CRC);
		setReqestData(paramCom);
		setReqestSrc(srcModule);

		// サーバを設定して送信
		conSrvType = ComCtrl.ConnectServerType.NORMAL_SERVER;
		if (sysPgUpdServer.equals("0")) {
			conSrvType = ComCtrl.ConnectServerType.COLLECT_SERVER;
		}
		int ret = sendPost();
		// 直ぐ戻す
		conSrvType = ComCtrl.ConnectServerType.NORMAL_SERVER;

		ComCtrl.ResultData rd = getResultCom(enumType.COM_CRC);
		if (ret != gnBase.GNRETURN_OK) {
			if (rd == null) {
				logger.error( "CRC要求の送信失敗" );
			}else {
				List<String> lList = rd.getRetLineList();
				String resCode = lList.get(0);
				if (resCode != null) {
					logger.error( "CRC要求失敗:"+resCode );
					comSetError(srcModule, "CRC要求", "S"+resCode);
					return "サーバエラー："+resCode;
				}else {
					logger.error( "CRC要求失敗(resCode=null)" );
				}
			}
			comSetError(srcModule, "CRC要求", getErrCode());
			return null;
		}else {
			if ( rd == null ) {
				logger.error( "CRC要求失敗（応答データなし）" );
				comSetError(srcModule, "CRC要求", "A007");		// 応答データ不正
				setErrorCode("A007");
				return null;
			}else {
				List<String> lList = rd.getRetLineList();
				if ( lList.size() <= 1 ) {
					result.setResult(gnBase.GNRETURN_NG, "CRC要求応答データ不正", "00961", "07");
					comSetError(srcModule, "CRC要求", "A007");		// 応答データ不正
					logger.error( result.getMsgEx() );
					setErrorCode("A007");
					return null;
				}
				String termCrc = lList.get(1);
				if ( termCrc == null) {
					result.setResult(gnBase.GNRETURN_NG, "CRC要求応答データ不正(なし)", "00961", "07");
					comSetError(srcModule, "CRC要求", "A007");		// 応答データ不正
					logger.error( result.getMsgEx() );
					setErrorCode("A007");
					return null;
				}else {
					return SEND_CRC_DIV+termCrc;
				}
			}
		}
	}

	/** エラー情報をエラーリストに登録する */
	public boolean comSetError(String srcModule, String msg, String code) {
		// Only callers identifying as ERROUTFUNC get a database entry; every other caller returns
		// true with nothing written, and this method always returns true.
		if (!ERROUTFUNC.equals(srcModule)) {
			// エラー通知が必要な対象だけ処理する
			return true;
		}

		// 現在時刻記憶
		Calendar calendar = Calendar.getInstance(Locale.JAPAN);
		Date now = calendar.getTime();

		DbErrorList del = new DbErrorList(logger);
		del.init();
		DbErrorList.ErrorListData eld = del.new ErrorListData();
		// Date and time are stored separately as yyyyMMdd and HHmmss from one calendar read, so
		// both describe the same instant.
		eld.date = GnUtil.parseDateToString( "yyyyMMdd", now );
		eld.time = GnUtil.parseDateToString( "HHmmss", now );
		eld.msg = msg;
		eld.error = code;

		// ＤＢ更新
		del.insert(eld);
		return true;
	}
}
