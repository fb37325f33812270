/*
 * Sends a terminal's requests to a server over HTTP or HTTPS as form-style POST bodies, downloads
 * files with GET, and probes the local network (ping, socket test, IPv4 and MAC lookup). Server,
 * proxy and authentication settings come from the ConfigXmlSys object, while the serial number,
 * model, version and page-name overrides come from the ConfigXmlTerm object. A caller picks a
 * request type and fills a Param before calling sendPost. sendPost walks that type's list of pages
 * in order, keeps one ResultData per page, and stops at the first failure. Each failure writes a
 * message into the shared GnResult and a short code into errCode, which the caller reads
 * afterwards.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;
import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.ConfigXmlSys.SystemInfo;
import Talmebex.Util.ConfigXmlTerm.TermInfo;
import Talmebex.Util.ConfigXmlTerm.TermInfoItem;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Authenticator;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.NoRouteToHostException;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Holds per-call state in fields, so one instance serves one exchange at a time. The usual order
 * is setReqestType, setReqestData, then setTimeOut or conSrvType if needed, then sendPost. After
 * that, getResultCom, getResult and getErrCode read what the last call left behind.
 */
public class ComCtrl {

	/**
	 * Supplies the TERM_STS_* status values returned by the public methods, and the interface
	 * names used by getEthMyMac and getWlanMyMac.
	 */
	GnBase gnBase  = new GnBase();
	protected LogOut logger = null;
	/**
	 * Shared by sendPost and executeGet; each failure overwrites it, so after a call it holds only
	 * the latest failure's message.
	 */
	GnResult result = new GnResult();

	//セットした情報でsystemINFOとtermInfo を取得
	ConfigXmlSys cxs = null;
	ConfigXmlTerm cxt = null;

	//////////////////////
	//接続タイムアウト一覧
	final int TIMEOUT_INIT = 5000;
	/**
	 * Timeout values are in milliseconds: 5 s at startup, 20 s normally, and 60 s as the read
	 * timeout for the tr setting.
	 */
	final int TIMEOUT_NORMAL = 20000;
	final int TIMEOUT_TR = 60000;

	/**
	 * rdTimeOut becomes the read timeout and wtTimeOut the connect timeout of each POST
	 * connection; both start at the normal 20 s.
	 */
	int rdTimeOut = TIMEOUT_NORMAL;
	int wtTimeOut = TIMEOUT_NORMAL;

	//////////////////////
	//Reqest種別(タイプ)一覧   呼び出し先プログラム+必要項目
	final String[] REQ01 = {"McSrvs01",
			"SERIALNO"};	//ｱｲﾄﾞﾙ

	/**
	 * Each REQ array holds the page name at index 0 and, after it, the field names sent in the
	 * POST body. getItemValue skips index 0 and builds one "NAME=value" entry for each later name.
	 */
	final String[] REQ02 = {"McSrvs02",
			"SERIALNO"};	//コード発行

	final String[] REQ03 = {"McSrvs03",
			"SERIALNO",
			"TRCOUNT",
			"TRDATA"};	//登録

	final String[] REQ04 = {"McSrvs04",
			"SERIALNO",
			"MODELNAME",
			"MAKEDATE"};	//メンブレンエラー

	final String[] REQ05 = {"McSrvs05",
			"SERIALNO",
			"SYSTIME"};	//時刻

	final String[] REQ06 = {"McSrvs06",
			"SERIALNO",
			"ICCARDID"};	//ICカードID

	final String[] REQ07 = {"McSrvs07",
			"SERIALNO",
			"MODELNAME",
			"VERSION"};	//最新のバージョン

	final String[] REQ08 = {"McSrvs08",
			"SERIALNO",
			"MODELNAME"};	//コンフィグファイル

	/**
	 * The page names here are "McSrvs10", "McSrvs11" and "McSrvs12", one number above the array
	 * names. convPage maps them to ExtPageID10, 11 and 12 to match.
	 */
	final String[] REQ09 = {"McSrvs10",
			"SERIALNO",
			"MODELNAME",
			"MEMBERID"};	//会員リスト取得

	final String[] REQ10 = {"McSrvs11",
			"SERIALNO",
			"MODELNAME",
			"MEMBERID",
			"ICCARDID"};	//過去1ヶ月登録

	final String[] REQ11 = {"McSrvs12",
			"SERIALNO",
			"MODELNAME",
			"MAKEDATE"};	//メンブレンロット

	//リクエスト種別毎の呼び出しページ一覧
	final String[][] pageName =
		{
				{REQ01[0], REQ03[0], REQ02[0]},	//COM_STAMP
				{REQ01[0], REQ02[0]},			//COM_TEST
				{REQ01[0], REQ04[0], REQ02[0]},	//COM_MEMBERDL
				{REQ07[0]},						//COM_PROGRAMDL
				{REQ01[0], REQ06[0], REQ02[0]},	//COM_ICCARD
				{REQ01[0], REQ05[0], REQ02[0]},	//COM_TIMESET
				{REQ08[0]},						//COM_CRC
				{REQ03[0]},						//COM_STAMP_SHORT
				{REQ01[0], REQ09[0], REQ02[0]},	//COM_MATCHING_MEM
				{REQ01[0], REQ10[0], REQ02[0]},	//COM_MATCHING_IC
				{REQ01[0]},						//COM_TEST_SIMPLE
				{REQ01[0], REQ11[0], REQ02[0]}	//COM_MEMBERDL2
		};
	/**
	 * The ordinal of each constant indexes both pageName and typeMainClass, so a constant added or
	 * moved here needs a row at the same position in both arrays. NON has no row in either array.
	 */
	public enum enumType{
		COM_STAMP,//スタンプ用
		COM_TEST,//テスト用
		COM_MEMBERDL,//会員リスト取得
		COM_PROGRAMDL,//プログラムダウンロード
		COM_ICCARD,//ICカードID
		COM_TIMESET,
		COM_CRC,
		COM_STAMP_SHORT,
		COM_MATCHING_MEM,
		COM_MATCHING_IC,
		COM_TEST_SIMPLE,
		COM_MEMBERDL2,//会員リスト取得
		NON
	}

	public enum enumTimeout{
		init,
		normal,
		tr
	}
	/**
	 * With tr, only the read timeout grows to 60 s and the connect timeout stays at 20 s. The
	 * setting lasts for every later sendPost until changed, and executeGet does not use it.
	 */
	public void setTimeOut(enumTimeout timeOut){
		switch(timeOut){
		case init:
			this.wtTimeOut = TIMEOUT_INIT;
			this.rdTimeOut = TIMEOUT_INIT;
			break;
		case normal:
			this.wtTimeOut = TIMEOUT_NORMAL;
			this.rdTimeOut = TIMEOUT_NORMAL;
			break;
		case tr:
			this.wtTimeOut = TIMEOUT_NORMAL;
			this.rdTimeOut = TIMEOUT_TR;
			break;
		default:
			this.wtTimeOut = TIMEOUT_NORMAL;
			this.rdTimeOut = TIMEOUT_NORMAL;
			break;
		}
	}

	/**
	 * Chooses the row of pageName that sendPost walks through.
	 */
	enumType typeReq = enumType.NON;	//Reqest種別(タイプ)

	/**
	 * For each request type, names the one page whose reply carries the data the caller wants. For
	 * example, COM_STAMP calls McSrvs01, McSrvs03 and McSrvs02, and its main page is McSrvs03.
	 */
	final String[] typeMainClass = {
			REQ03[0],
			REQ01[0],
			REQ04[0],
			REQ07[0],
			REQ06[0],
			REQ05[0],
			REQ08[0],
			REQ03[0],
			REQ09[0],
			REQ10[0],
			REQ01[0],
			REQ11[0]
	};


	/**
	 * Must be set with setReqestData before sending any type whose fields include TRCOUNT, TRDATA,
	 * SYSTIME, ICCARDID, MAKEDATE or MEMBERID, because getItemValue reads those straight from this
	 * object.
	 */
	Param param = null;		//Reqest種別別のparam

	String srcName = null;

	/**
	 * Stays null until the first sendPost and is replaced by a new list at the start of each call,
	 * so results from an earlier send do not survive.
	 */
	List<ResultData> resultComList = null;//通信結果クラス

	/**
	 * NORMAL_SERVER targets the ConnectServer settings. COLLECT_SERVER targets the DataSvr
	 * settings and chooses HTTPS by port alone.
	 */
	public static enum ConnectServerType{
		NORMAL_SERVER,
		COLLECT_SERVER
	}

	///////////////////////
	//通信結果クラス
	//
	public class ResultData{
		/**
		 * reqClass keeps the page name from pageName, not the name after convPage, so lookups by
		 * typeMainClass still match after a page is renamed in the terminal config.
		 */
		String reqClass = "";				//リクエストクラス名
		int responseCode = 0;				//レスポンスコード
		List<String> retLineList = new ArrayList<String>();	//結果行

		public int getResponseCode(){
			return this.responseCode;
		}
		public List<String> getRetLineList(){
			return this.retLineList;
		}
	}

////////////////////
//通信用クラス
//
	public class Param{
		/**
		 * Holds the values sent for the non-config fields. The setters pad or format some values
		 * to fixed widths the server expects.
		 */
		String TRCOUNT = "";
			//通信データのTR件数
		List<TrData> TRDATA = new ArrayList();
			//INからOUTまでの1サイクルのデータ
		String SYSTIME = "";//14
			//現在の時刻（サーバに合わせるための時刻）
		String ICCARDID = "";//16
			//最新のICカードID
		String MAKEDATE = "";
			//製造コード
		String MEMBERID = "";
			//会員リスト取得用id

		public void setTrCount(int count){
			// The count is stored separately from TRDATA. Nothing ties it to the number of added
			// records, so the caller keeps the two in step.
			this.TRCOUNT = String.valueOf(count);
		}
		public void addTrData(TrData data){
			this.TRDATA.add(data);
		}
		public void setSysTime(Date systime){
			// Produces 14 digits (year to second, 24-hour clock) in the JVM's default time zone.
			this.SYSTIME = new SimpleDateFormat("yyyyMMddHHmmss").format(systime);
		}
		public void setIcCardId(String idCard){
			// Left-justifies and pads with spaces to 16 characters, e.g. "AB12" becomes "AB12"
			// plus 12 spaces. Longer IDs are kept whole rather than cut.
			this.ICCARDID = String.format("%-16s", idCard);
		}
		public void setMakeDate(String date){
			this.MAKEDATE = date;
		}
		public void setMemberId(String idMember){
			this.MEMBERID = idMember;
		}
	}

	////////////////
	//Param 内部の通信データクラス
	//
	public class TrData{
		/**
		 * One scan record. Through its setters, its fields concatenate to a fixed 42-character
		 * block: 16 + 10 + 2 + 14.
		 */
		String idIcCard = "";//16
			//ICカードID(ユーザ識別子)
		String codeMember = "";//10
			//会員コード(ユーザ識別子)
		String kindScan = "";//2
			// 01：起動	 02：終了	03：OUT	04：IN
		String dtScan = "";//14
			//yyyymmddhhmmss(時間)

		public void setIcCardId(String idCard){
			// Same 16-character right padding as Param's card ID. codeMember below is padded to
			// 10.
			this.idIcCard = String.format("%-16s", idCard);
		}
		public void setCodeMember(String codeMember){
			this.codeMember = String.format("%-10s", codeMember);
		}
		public void setKindScan(enumKind kindScan, String othKind){
			// The four known kinds become two-digit codes. OTHER stores othKind unchanged, so the
			// caller must give a two-character code to keep the record width. Any other case
			// leaves the previous value.
			switch(kindScan){
			case START:
				this.kindScan = "01";
				break;
			case END:
				this.kindScan = "02";
				break;
			case OUT:
				this.kindScan = "03";
				break;
			case IN:
				this.kindScan = "04";
				break;
			case OTHER:
				this.kindScan = othKind;
				break;
			default:
				break;
			}
		}
		public void setDtScan(String dtScan){
			this.dtScan = dtScan;
		}
	}

	public enum enumKind{
		START,
		END,
		OUT,
		IN,
		OTHER
	}

	/**
	 * No connection work happens here; all settings are read later, at each send.
	 */
	public ComCtrl(ConfigXmlTerm cxt, ConfigXmlSys cxs, LogOut logger) {
		this.cxt = cxt;
		this.cxs = cxs;
		this.logger = logger;
	}

	/**
	 * Rebuilt by both sendPost and executeGet. Only the base part is kept here, without page name
	 * or extension, and executeGet's error message reads it back.
	 */
	String urlString = null;

	public ConnectServerType conSrvType = ConnectServerType.NORMAL_SERVER;

	/**
	 * Prefix tells where a failure arose: A for this side, S for a server reply code, H for an
	 * HTTP status. It is reset to empty only at the start of sendPost.
	 */
	String errCode = "";//A1111/S2222/H4444 A:APサーバ, S:サーバ, H:HTTP

	/**
	 * Swaps the config objects so the next send reads new server and terminal settings. Nothing
	 * already in progress is affected.
	 */
	public void refreshInfo(ConfigXmlSys cxs, ConfigXmlTerm cxt){
		logger.info("システム情報リフレッシュ Start");
		this.cxt = cxt;
		this.cxs = cxs;
		logger.info("システム情報リフレッシュ End");
	}

	public void setReqestType(enumType typeReq){
		this.typeReq = typeReq;
	}

	public void setReqestData(Param param){
		this.param = param;
	}

	public void setReqestSrc(String srcName){
		this.srcName = srcName;
	}

	public GnResult getResult(){
		return this.result;
	}

	//戻り値取得:指定なし（通信クラスを直接、リターンする）
	public List<ResultData> getResultCom(){
		return this.resultComList;
	}

	//戻り値取得:指定あり
	public ResultData getResultCom(enumType type){
		ResultData retRd = null;

		// Must be called after sendPost, since it walks resultComList, which is null before the
		// first send. The type's ordinal picks the main page name to search for.
		String mainClass = this.typeMainClass[type.ordinal()];

		// No break, so if a page appears twice in the list, the last entry wins. Null is returned,
		// with an error logged, when the main page was never reached because an earlier page
		// failed.
		for (ResultData rd : this.resultComList) {
			if(rd.reqClass.equals(mainClass)){
				retRd = rd;
			}
		}

		if(retRd == null){
			//検索して見つからなかったら、エラーログを出す
			logger.error("処理結果の取得失敗（処理結果なし）");
		}
		return retRd;
	}

	public String getErrCode(){
		return this.errCode;
	}

	/**
	 * Returns TERM_STS_OK only when every page of the current type got HTTP 200 and a
	 * four-character first line starting with "0". Any other outcome ends the loop at that page
	 * and returns TERM_STS_WAR, or TERM_STS_NGSC for HTTP 404. Details go into result and errCode.
	 */
	public int sendPost(){
		System.out.println("===== HTTP POST Start =====");
		//srcName…呼び出し元
		int ret = gnBase.TERM_STS_OK;

		SystemInfo si;
		si = cxs.getSystemInfo(SysInfoItem.ConnectServer);
		String ConnectServer = si.value;						//接続先サーバ
		si = cxs.getSystemInfo(SysInfoItem.ConnectSite);
		String ConnectSite = si.value;						//接続先サイト
		ConnectSite = GnUtil.cnvServerSiteUrl(ConnectSite);
		si = cxs.getSystemInfo(SysInfoItem.PortNo);
		String PortNo = si.value;							//ポート番号
		si = cxs.getSystemInfo(SysInfoItem.ServerEncode);
		String ServerEncode = si.value;						//接続先サーバエンコード
		si = cxs.getSystemInfo(SysInfoItem.SSL);
		String SSL = si.value;								//SSL
		si = cxs.getSystemInfo(SysInfoItem.Proxy);
		String ProxyType = si.value;							//Proxy使用フラグ
		si = cxs.getSystemInfo(SysInfoItem.ProxyServer);
		String ProxyServer = si.value;						//Proxy接続先サーバ
		si = cxs.getSystemInfo(SysInfoItem.ProxySvrPort);
		String ProxySvrPort = si.value;						//Proxy接続先サーバポート
		si = cxs.getSystemInfo(SysInfoItem.Extension);
		String Extension = si.value;							//拡張子
		si = cxs.getSystemInfo(SysInfoItem.BasicVerify);
		String BasicVerify = si.value;						//Basic認証：使用ﾌﾗｸﾞ
		si = cxs.getSystemInfo(SysInfoItem.BasicVerifyUser);
		String BasicVerifyUser = si.value;					//Basic認証：ユーザ
		si = cxs.getSystemInfo(SysInfoItem.BasicVerifyPass);
		String BasicVerifyPass = si.value;					//Basic認証：パスワード
		//Proxy
		si = cxs.getSystemInfo(SysInfoItem.ProxyVerify);
		String ProxyVerify = si.value;						//Proxy認証：使用ﾌﾗｸﾞ
		si = cxs.getSystemInfo(SysInfoItem.ProxyVerifyUser);
		String ProxyVerifyUser = si.value;					//Proxy認証：ユーザ
		si = cxs.getSystemInfo(SysInfoItem.ProxyVerifyPass);
		String ProxyVerifyPass = si.value;					//Proxy認証：パスワード
		///////////////////
		//ProxyServer
		Proxy proxy = null;
		// A flag value of "1" enables the proxy; any other value connects directly. The resolution
		// check below only logs, and the proxy is built either way.
		if( ProxyType.equals("1") ){
			logger.info("ProxyServer："+ProxyServer);
			InetSocketAddress isa = new InetSocketAddress(ProxyServer, GnUtil.parseInt(ProxySvrPort));
			if (isa.isUnresolved()) {
				logger.info("ProxyServer：NG");
			}else{
				logger.info("ProxyServer：OK");
				logger.info("ProxyServer："+isa.toString());
			}

			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ProxyServer, GnUtil.parseInt(ProxySvrPort)));
		}
		//Proxy認証
		if( ProxyVerify.equals("1") ){
			// Authenticator.setDefault is JVM-wide, so once installed it answers proxy challenges
			// for every later connection in the process until replaced.
			Authenticator.setDefault(new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(ProxyVerifyUser, ProxyVerifyPass.toCharArray());
				}
			});
		}

		/////////////////////////////
		//SSL
		boolean fSSL = false;
		urlString = "HTTP";
		fSSL = false;
		if(SSL.equals("1")){
			urlString = "HTTPS";
			fSSL = true;
		}
		urlString += "://";
		urlString += ConnectServer;
		urlString += ":";
		urlString += PortNo;
		urlString += "/";
		urlString += ConnectSite;
		/////////////////////////////////
		//GETではなくPOSTを使用

		//serial-noはtermInfoから取得

		/////////////////////////////////////
		//条件により、接続先を変更
		//収集サーバの場合
		if(this.conSrvType == ConnectServerType.COLLECT_SERVER) {
			//再設定
			si = cxs.getSystemInfo(SysInfoItem.DataSvrUrl);
			String PgUpSvrUrl = si.value;					//ProgramUpdateServer
			si = cxs.getSystemInfo(SysInfoItem.DataSvrPort);
			String PgUpSvrPort = si.value;					//ProgramUpdateServerポート
			si = cxs.getSystemInfo(SysInfoItem.DataSvrSite);
			String PgUpSvrSite = si.value;					//ProgramUpdate取得先
			/////////////////////////////
			//SSL
			fSSL = true;
			urlString = "HTTPS";
			// The collect server ignores the SSL flag. Port "443" exactly gives HTTPS, any other
			// text gives HTTP; e.g. "8443" yields plain HTTP.
			if(!PgUpSvrPort.equals("443")){
				urlString = "HTTP";
				fSSL = false;
			}
			urlString += "://";
			urlString += PgUpSvrUrl;
			urlString += ":";
			urlString += PgUpSvrPort;
			urlString += "/";
			urlString += PgUpSvrSite;
			//最後が/以外は、追加
			if(urlString.length() != 0){
				//空白以外
				if(urlString.substring(urlString.length() - 1).equals("/") == false){
					// Ensures the base ends in "/" so that a page name appended by convPage forms
					// a separate path segment; e.g. a site "data" becomes "data/".
					urlString += "/";
				}
			}
		}

		//リクエスト種別毎にメインクラスが異なる
		String[] pageType = pageName[this.typeReq.ordinal()];

		// A fresh list per call. Pages are added in calling order, one entry per page that
		// completed without breaking the loop.
		this.resultComList = new ArrayList<ResultData>();//通信結果クラス

		// Cleared here so that an empty errCode after the call means no failure was recorded
		// during this send.
		errCode = "";

		URL url;
		HttpURLConnection connection = null;
		OutputStreamWriter osw = null;
		BufferedWriter writer = null;

		// Each page gets its own connection, body and reply. A break anywhere in the body stops
		// the remaining pages, after the finally block below has released the current connection.
		for (String page : pageType) {
			//pageは共通の呼び出し用文字列
			//コンフィグファイルから置き換え（互換性対応）
			String editUrlStr = urlString;

			//////////////////////////////////////////
			//urlをリクエストに応じて作成
			editUrlStr += convPage(page);

			//互換性対応
			if( (Extension.isEmpty()==true) ||
				(this.conSrvType != ConnectServerType.NORMAL_SERVER) ) {
			}else{
				// The extension is added only for the normal server and only when configured; e.g.
				// extension "aspx" turns page "X" into "X.aspx".
				editUrlStr +=".";
				editUrlStr += Extension;
			}

			try {
				// A malformed URL fails here, outside the inner try, so it lands in the outer
				// catch and records A004.
				url = new URL(editUrlStr);	//文字列は、メインモジュールクラス

				ResultData resultData = new ResultData();
				resultData.reqClass = page;

				try {
					// コネクションを確立
					logger.info("POST URL："+url);
					System.out.println(url);
					// The cast in makeSslHttpsURLConnection holds because fSSL is true only when
					// the URL scheme is HTTPS.
					if( fSSL ) {
						connection = makeSslHttpsURLConnection(url, proxy);
					}
					else{
						if( proxy == null ){
							connection = (HttpURLConnection) url.openConnection();
						} else {
							connection = (HttpURLConnection) url.openConnection(proxy);
						}
					}
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					// Timeouts come from setTimeOut; wtTimeOut serves as the connect timeout.
					connection.setReadTimeout( this.rdTimeOut );
					connection.setConnectTimeout( this.wtTimeOut );

					// Builds a standard Basic Authorization header from "user:password" encoded in
					// Base64. getBytes uses the platform default charset, so non-ASCII credentials
					// depend on the platform.
					if( BasicVerify.equals("1") ){
						String userPassword = BasicVerifyUser+":"+BasicVerifyPass;
						//java8
						String encodeAuthorization = Base64.getEncoder().encodeToString(
								userPassword.getBytes()
						);

						connection.setRequestProperty(
								"Authorization",
								"Basic " + encodeAuthorization
								);
					}

					// リクエスト出力用ストリームを取得
					osw = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8);
					writer = new BufferedWriter(osw);

					/////////////////////////////////////
					//URL文字列設定
					String[] strItem = getItem( page );
					// Fields are written as "NAME=value&" each, so the body ends with a trailing
					// "&". Values go in as they are, with no URL encoding.
					List<String> valList = getItemValue( strItem );

					//項目作成
					for(String val : valList) {
						logger.info("body："+val);
						writer.write(val);
						writer.write("&");
					}

					// The body must be flushed and closed before getResponseCode, which is what
					// sends the request and waits for the reply.
					writer.flush();
					writer.close();

					osw.close();

					/////////////////////////////////////
					//レスポンス取得
					// レスポンスコード
					int resCode = connection.getResponseCode();
					logger.info("response code："+resCode);
					System.out.println(resCode);

					// getResponseCode returns -1 when the reply is not valid HTTP; that case
					// records A003 and stops the loop.
					if(resCode == -1) {
						//通信失敗
						this.result.setResult(gnBase.TERM_STS_SVR_ERROR, "通信失敗（getResponseCode）("+editUrlStr+")", "00960", "02");
						logger.error(this.result.getMsgEx());
						setErrorCode("A003");
						ret = gnBase.TERM_STS_WAR;
						//次に進まず終了
						break;
					}
					else{
						resultData.responseCode = resCode;

						boolean fResultExist = false;

						if (resCode == HttpURLConnection.HTTP_OK) {
							// レスポンスボディを解析
							try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), ServerEncode))) {
								String line;
								// Lines containing "Reply-Length" or "Dummy-Length" and blank
								// lines are dropped; all other lines are kept in order for the
								// caller to parse.
								while ((line = reader.readLine()) != null) {
									logger.info("response data："+line);
									System.out.println(line);
									//////////////////////
									//ダミー除外
									if(line.indexOf("Reply-Length") != -1){ continue; }
									if(line.indexOf("Dummy-Length") != -1){ continue; }
									if(line.equals("")){ continue; }

									//////////////////
									//結果あり
									resultData.retLineList.add(line);//解析は呼び出し元が行う(処理を明らかにするため)
								}
								//通信成功,結果エラー0001
								if(resultData.retLineList.size() > 0) {
									// The first kept line is taken as the server's result code,
									// and only a four-character line counts. E.g. "0000" passes,
									// "1002" records S1002, and "OK" or an empty reply records
									// S9999.
									String retCode = resultData.retLineList.get(0);
									if(retCode.length() == 4){
										fResultExist = true;
										// A non-zero code still stores the reply so the caller can
										// read the server's lines. The break inside this
										// try-with-resources closes the reader before leaving the
										// loop.
										if( retCode.substring(0, 1).equals("0") == false ){
											resultComList.add(resultData);
											//サーバのエラー
											this.result.setResult(gnBase.TERM_STS_WAR, "通信失敗("+editUrlStr+")サーバコード："+retCode, "00960", "02");
											logger.error(this.result.getMsgEx());
											setErrorCode("S"+retCode);
											ret = gnBase.TERM_STS_WAR;
											break;
										}
									}
								}

								// Reached when the reply had no lines left after filtering, or its
								// first line was not four characters long.
								if(fResultExist == false){
									this.result.setResult(gnBase.TERM_STS_WAR, "通信失敗("+editUrlStr+")サーバコード：9999", "00960", "02");
									logger.error(this.result.getMsgEx());
									setErrorCode("S9999");
									ret = gnBase.TERM_STS_WAR;
									break;
								}
							}
						}
						else{
							// 404 is the one status returning TERM_STS_NGSC. Other non-200
							// statuses record "H" plus the number, e.g. H500, and return
							// TERM_STS_WAR.
							if(resCode == HttpURLConnection.HTTP_NOT_FOUND) {
								this.result.setResult(gnBase.TERM_STS_WAR, "通信失敗("+editUrlStr+")レスポンスコード："+resCode, "00960", "02");
								logger.error(this.result.getMsgEx());
								setErrorCode("H404");
								ret = gnBase.TERM_STS_NGSC;
								break;
							}
							else{
								this.result.setResult(gnBase.TERM_STS_WAR, "通信失敗("+editUrlStr+")レスポンスコード："+resCode, "00960", "02");
								logger.error(this.result.getMsgEx());
								setErrorCode("H"+String.valueOf(resCode));
								ret = gnBase.TERM_STS_WAR;
								break;
							}
						}

					}

				} catch (SocketTimeoutException e) {
					//通信失敗(タイムアウト)
					this.result.setResult(gnBase.TERM_STS_SVR_ERROR, "通信失敗（タイムアウト）("+editUrlStr+")："+e.getMessage(), "00960", "02");
					// These catches must stay ahead of IOException because each of these
					// exceptions is a subclass of it. Timeout gives A001, connect, route, host and
					// other I/O failures give A002, and handshake failure gives A008.
					logger.error(this.result.getMsgEx(), e);
					setErrorCode("A001");
					ret = gnBase.TERM_STS_WAR;
					break;
				} catch (ConnectException e) {
					//通信失敗(connect)(サーバが無い)
					this.result.setResult(gnBase.TERM_STS_SVR_ERROR, "Connect失敗("+editUrlStr+")："+e.getMessage(), "00960", "02");
					logger.error(this.result.getMsgEx(), e);
					setErrorCode("A002");
					ret = gnBase.TERM_STS_WAR;
					break;
				} catch (SSLHandshakeException e) {
					this.result.setResult(gnBase.TERM_STS_SVR_ERROR, "SSLハンドシェイク失敗("+editUrlStr+")："+e.getMessage(), "00960", "02");
					logger.error(this.result.getMsgEx(), e);
					setErrorCode("A008");
					ret = gnBase.TERM_STS_WAR;
					break;
				} catch (NoRouteToHostException e) {
					this.result.setResult(gnBase.TERM_STS_SVR_ERROR, "リモート・ホストに到達できない("+editUrlStr+")："+e.getMessage(), "00960", "02");
					logger.error(this.result.getMsgEx(), e);
					setErrorCode("A002");
					ret = gnBase.TERM_STS_WAR;
					break;
				} catch (UnknownHostException e) {
					this.result.setResult(gnBase.TERM_STS_SVR_ERROR, "ホストのIPアドレスが判定できなかった("+editUrlStr+")："+e.getMessage(), "00960", "02");
					logger.error(this.result.getMsgEx(), e);
					setErrorCode("A002");
					ret = gnBase.TERM_STS_WAR;
					break;
				} catch (IOException e) {
					//通信失敗
					this.result.setResult(gnBase.TERM_STS_SVR_ERROR, "通信失敗("+editUrlStr+")："+e.getMessage(), "00960", "02");
					logger.error(this.result.getMsgEx(), e);
					setErrorCode("A002");
					ret = gnBase.TERM_STS_WAR;
					break;
				} finally {
					//finallyが終わらないと、次のindexに進まない※
					if (connection != null) {
						// Runs before the loop moves on or breaks, so each page's connection is
						// disconnected and the writer references are cleared before the next page
						// opens new ones.
						connection.disconnect();
						//メモリ解放設定
						connection = null;
					}
					if (writer != null) {
						writer.close();
						//メモリ解放設定
						writer = null;
					}
					if (osw != null) {
						osw.close();
						//メモリ解放設定
						osw = null;
					}
				}

				//結果格納
				resultComList.add(resultData);
			}
			catch (Exception e) {
				//通信失敗
				this.result.setResult(gnBase.TERM_STS_SVR_ERROR, "通信失敗("+editUrlStr+")："+e.getMessage(), "00960", "02");
				// Catches what the inner handlers let through, such as a malformed URL or a
				// runtime error, and records A004.
				logger.error(this.result.getMsgEx(), e);
				setErrorCode("A004");
				ret = gnBase.TERM_STS_WAR;
				break;
			}

		}

		// ret starts as OK and is set only by failure paths.
		return ret;
	}

	/**
	 * Only opens the connection, through the proxy when one is given; the cast requires an https
	 * URL.
	 */
	private HttpsURLConnection makeSslHttpsURLConnection(URL url, Proxy proxy) throws IOException,
	NoSuchAlgorithmException, KeyManagementException {
		HttpsURLConnection connection = null;

		if( proxy == null ){
			connection = (HttpsURLConnection) url.openConnection();
		} else {
			connection = (HttpsURLConnection) url.openConnection(proxy);
		}

		return connection;
	}

	/**
	 * Turns a fixed page name into the name used in the URL. The terminal config may override each
	 * name, and a lookup that throws keeps the fixed name.
	 */
	private String convPage(String page){
		String retStr = page;
		//////////////////////
		//変換
		if(page.equals( REQ07[0] )){
			//いきなり、バージョンサーバからのファイル取得
			if(this.conSrvType == ConnectServerType.COLLECT_SERVER) {
				// In collect mode, the version page is replaced by the configured version-check
				// page and returned at once, skipping the terminal-config lookup.
				retStr = cxs.getSystemInfo(SysInfoItem.PgUpSvrPageVerChk).value;
					//ProgramUpdate取得先VerChk版（バージョンのみ検証）
				return retStr;
			}
		}

		// The ifs are not chained, but page names are distinct, so at most one matches.
		try {
			//デフォルトは、McSrvs※群の通信
			if(page.equals( REQ01[0] ))	retStr = cxt.getTermInfo(TermInfoItem.ExtPageID01).value;
			if(page.equals( REQ02[0] ))	retStr = cxt.getTermInfo(TermInfoItem.ExtPageID02).value;
			if(page.equals( REQ03[0] ))	retStr = cxt.getTermInfo(TermInfoItem.ExtPageID03).value;
			if(page.equals( REQ04[0] ))	retStr = cxt.getTermInfo(TermInfoItem.ExtPageID04).value;
			if(page.equals( REQ05[0] ))	retStr = cxt.getTermInfo(TermInfoItem.ExtPageID05).value;
			if(page.equals( REQ06[0] ))	retStr = cxt.getTermInfo(TermInfoItem.ExtPageID06).value;
			if(page.equals( REQ07[0] ))	retStr = cxt.getTermInfo(TermInfoItem.ExtPageID07).value;
			if(page.equals( REQ08[0] ))	retStr = cxt.getTermInfo(TermInfoItem.ExtPageID08).value;
			if(page.equals( REQ09[0] ))	retStr = cxt.getTermInfo(TermInfoItem.ExtPageID10).value;
			if(page.equals( REQ10[0] ))	retStr = cxt.getTermInfo(TermInfoItem.ExtPageID11).value;
			if(page.equals( REQ11[0] ))	retStr = cxt.getTermInfo(TermInfoItem.ExtPageID12).value;
		} catch (Exception e) {
			//存在しない場合
			retStr = page;
		}

		return retStr;
	}

	/////////////////////////////////////////////////////////////
	//ページ名をキーにして、送信項目一覧を取得
	private String[] getItem(String page) {
		//////////////////////
		//条件
		if(page.equals( REQ01[0] ))	return REQ01;
		if(page.equals( REQ02[0] ))	return REQ02;
		if(page.equals( REQ03[0] ))	return REQ03;
		if(page.equals( REQ04[0] ))	return REQ04;
		if(page.equals( REQ05[0] ))	return REQ05;
		if(page.equals( REQ06[0] ))	return REQ06;
		if(page.equals( REQ07[0] ))	return REQ07;
		if(page.equals( REQ08[0] ))	return REQ08;
		if(page.equals( REQ09[0] ))	return REQ09;
		if(page.equals( REQ10[0] ))	return REQ10;
		if(page.equals( REQ11[0] ))	return REQ11;

		// An unknown page falls back to REQ01's fields, so it sends only SERIALNO.
		return REQ01;
	}

	/////////////////////////////////////////////////////////////
	//項目毎の内容
	//URL文字列設定
	private List<String> getItemValue( String[] strItem ) {
		// fCheck is false only for the first element, which holds the page name and is not a
		// field.
		boolean fCheck =false;
		List<String> valueList = new ArrayList<String>();

		for (String item : strItem) {
			if(!fCheck){
				fCheck = true;
			}
			else{
				if(item.equals("SERIALNO")){
					// Serial number, model name and version come from the terminal config; the
					// rest come from param.
					TermInfo ti = cxt.getTermInfo(TermInfoItem.TermNo);	//シリアルナンバー
					valueList.add("SERIALNO=" + ti.value);
				}
				if(item.equals("TRCOUNT")){
					valueList.add("TRCOUNT=" + this.param.TRCOUNT);
				}
				if(item.equals("TRDATA")){
					String strData = "";
					// Records are joined with no separator; with the padded setters each adds 42
					// characters, e.g. 3 records give 126 characters after "TRDATA=".
					for (TrData td : this.param.TRDATA) {
						strData += td.idIcCard+
								td.codeMember+
								td.kindScan+
								td.dtScan;
					}
					valueList.add("TRDATA=" + strData);
				}
				if(item.equals("SYSTIME")){
					valueList.add("SYSTIME=" + this.param.SYSTIME);
				}
				if(item.equals("ICCARDID")){
					valueList.add("ICCARDID=" + this.param.ICCARDID);
				}
				if(item.equals("MODELNAME")){
					TermInfo ti = cxt.getTermInfo(TermInfoItem.ModelName);
					valueList.add("MODELNAME=" + ti.value);
				}
				if(item.equals("MAKEDATE")){
					valueList.add("MAKEDATE=" + this.param.MAKEDATE);
				}
				if(item.equals("VERSION")){
					TermInfo ti = cxt.getTermInfo(TermInfoItem.Version);
					valueList.add("VERSION=" + ti.value);
				}
				if(item.equals("MEMBERID")){
					valueList.add("MEMBERID=" + this.param.MEMBERID);
				}
			}
		}
		return valueList;
	}

	/**
	 * Downloads one file with GET to fileName, with the same proxy and Basic authentication
	 * handling as sendPost. Returns TERM_STS_OK only after a 200 reply has been fully copied. Any
	 * failure records A006 and returns TERM_STS_WAR.
	 */
	public int executeGet(String dlUrl, String fileName) {
		System.out.println("===== HTTP GET Start =====");

		SystemInfo si;
		si = cxs.getSystemInfo(SysInfoItem.ConnectServer);
		String ConnectServer = si.value;						//接続先サーバ
		si = cxs.getSystemInfo(SysInfoItem.PortNo);
		String PortNo = si.value;							//ポート番号
		si = cxs.getSystemInfo(SysInfoItem.SSL);
		String SSL = si.value;								//SSL
		si = cxs.getSystemInfo(SysInfoItem.Proxy);
		String ProxyType = si.value;							//Proxy使用フラグ
		si = cxs.getSystemInfo(SysInfoItem.ProxyServer);
		String ProxyServer = si.value;						//Proxy接続先サーバ
		si = cxs.getSystemInfo(SysInfoItem.ProxySvrPort);
		String ProxySvrPort = si.value;						//Proxy接続先サーバポート
		si = cxs.getSystemInfo(SysInfoItem.BasicVerify);
		String BasicVerify = si.value;						//Basic認証：使用ﾌﾗｸﾞ
		si = cxs.getSystemInfo(SysInfoItem.BasicVerifyUser);
		String BasicVerifyUser = si.value;					//Basic認証：ユーザ
		si = cxs.getSystemInfo(SysInfoItem.BasicVerifyPass);
		String BasicVerifyPass = si.value;					//Basic認証：パスワード
		//Proxy
		si = cxs.getSystemInfo(SysInfoItem.ProxyVerify);
		String ProxyVerify = si.value;						//Proxy認証：使用ﾌﾗｸﾞ
		si = cxs.getSystemInfo(SysInfoItem.ProxyVerifyUser);
		String ProxyVerifyUser = si.value;					//Proxy認証：ユーザ
		si = cxs.getSystemInfo(SysInfoItem.ProxyVerifyPass);
		String ProxyVerifyPass = si.value;					//Proxy認証：パスワード

		///////////////////
		//ProxyServer
		Proxy proxy = null;
		if( ProxyType.equals("1") ){
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ProxyServer, GnUtil.parseInt(ProxySvrPort)));
		}
		//Proxy認証
		if( ProxyVerify.equals("1") ){
			Authenticator.setDefault(new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(ProxyVerifyUser, ProxyVerifyPass.toCharArray());
				}
			});
		}

		/////////////////////////////
		//SSL
		boolean fSSL = false;
		urlString = "HTTP";
		fSSL = false;
		if(SSL.equals("1")){
			urlString = "HTTPS";
			fSSL = true;
		}
		urlString += "://";
		urlString += ConnectServer;
		urlString += ":";
		urlString += PortNo;
		urlString += "/";
		urlString += dlUrl;

		/////////////////////////////////////
		//条件により、接続先を変更
		//収集サーバの場合
		if(this.conSrvType == ConnectServerType.COLLECT_SERVER) {
			//再設定
			si = cxs.getSystemInfo(SysInfoItem.DataSvrUrl);
			String PgUpSvrUrl = si.value;					//ProgramUpdateServer
			si = cxs.getSystemInfo(SysInfoItem.DataSvrPort);
			String PgUpSvrPort = si.value;					//ProgramUpdateServerポート
			/////////////////////////////
			//SSL
			fSSL = true;
			urlString = "HTTPS";
			// Same port-based scheme choice as sendPost, but dlUrl is appended directly after the
			// port with no site path and no added "/".
			if(!PgUpSvrPort.equals("443")){
				urlString = "HTTP";
				fSSL = false;
			}
			urlString += "://";
			urlString += PgUpSvrUrl;
			urlString += ":";
			urlString += PgUpSvrPort;
			urlString += "/";
			urlString += dlUrl;
		}

		HttpURLConnection conn = null;
		DataInputStream dataInStream = null;
		DataOutputStream dataOutStream = null;
		try {
			URL url = new URL(urlString);
			logger.info("GET URL："+url);
			System.out.println(url);

			// コネクションを確立
			if( fSSL ) {
				conn = makeSslHttpsURLConnection(url, proxy);
			}
			else{
				if( proxy == null ){
					conn = (HttpURLConnection) url.openConnection();
				} else {
					conn = (HttpURLConnection) url.openConnection(proxy);
				}
			}
			// These fixed timeouts replace rdTimeOut and wtTimeOut here: a 5-minute read and a
			// 20-second connect.
			conn.setAllowUserInteraction(false);
				//ユーザ入力なし
			conn.setInstanceFollowRedirects(true);
				//GETのリダイレクトを許可
			conn.setRequestMethod("GET");
				//リクエストメソッドはGET
			conn.setReadTimeout( 300000 );
				//大きいファイルを想定 転送に5分のタイムアウト設定
			conn.setConnectTimeout( 20000 );
				//接続タイムアウト20秒

			if( BasicVerify.equals("1") ){
				String userPassword = BasicVerifyUser+":"+BasicVerifyPass;
				//java8
				String encodeAuthorization = Base64.getEncoder().encodeToString(
						userPassword.getBytes()
				);

				conn.setRequestProperty(
						"Authorization",
						"Basic " + encodeAuthorization
				);
			}

			conn.connect();

			int httpStatusCode = conn.getResponseCode();// レスポンスコード
			// A non-200 status throws a message-less exception, so the error message ends with
			// "null" and the code is A006, the same as for I/O failures.
			if (httpStatusCode != HttpURLConnection.HTTP_OK) {
				// 失敗
				throw new Exception();
			}

			// getContentLengthLong returns -1 when the server sends no length; the value is only
			// logged and does not limit the copy.
			long contentLength = conn.getContentLengthLong();
			logger.info("Getリソースのサイズ:"+contentLength);

			dataInStream = new DataInputStream(conn.getInputStream());
			dataOutStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));

			// 読み込んだらすぐ書き出す
			byte[] b = new byte[4096];			// 読み込みバッファ
			// Copies in 4096-byte chunks until read returns -1, writing only the bytes actually
			// read each time.
			for (int readByte = 0; -1 != (readByte = dataInStream.read(b));) {
				dataOutStream.write(b, 0, readByte);
			}
			dataOutStream.close();
		} catch (Exception e) {
			// The logged URL is the base urlString, which here already includes dlUrl. On failure,
			// a partly written file stays on disk.
			this.result.setResult(gnBase.TERM_STS_SVR_ERROR, "通信失敗("+this.urlString+")："+e.getMessage(), "00960", "03");
			logger.error(this.result.getMsgEx(), e);
			setErrorCode( "A006" );

			return gnBase.TERM_STS_WAR;
		}  finally {
			// Closes input and output in one try, so a failing input close skips the output close.
			// The connection is disconnected in every case.
			try {
				// コネクションをクローズ
				if (dataInStream != null) {
					dataInStream.close();
				}
				if (dataOutStream != null) {
					dataOutStream.close();
				}
			} catch (IOException e) {
				logger.warn("クローズ失敗",e);
			}

			if (conn != null) {
				conn.disconnect();
			}
		}

		return gnBase.TERM_STS_OK;
	}

	//通信の前に、PINGを打つ（3000msでタイムアウト）
	public boolean sendPing(String target) {
		// Resolves the name first, so an unknown host counts as unreachable through the catch. The
		// elapsed milliseconds are logged either way.
		boolean isReachable = false;

		try {
			//string -> addres
			InetAddress iaddress = InetAddress.getByName(target);
			//ping実行
			long start = System.currentTimeMillis();
			// isReachable may use ICMP or a TCP echo attempt depending on platform privileges, and
			// waits at most 3000 ms.
			isReachable = iaddress.isReachable(3000);

			long end = System.currentTimeMillis();

			if (isReachable) {
				String info = "ip: "+ iaddress.getHostAddress();
				       info += "  host name:"  + iaddress.getHostName();
				System.out.println("address.isReachable OK! : " + (end - start));
				logger.info("address.isReachable OK! : " + (end - start) + " : " + info);
				return true;
			} else {
				System.out.println("address.isReachable NG! : " + (end - start));
				logger.info("address.isReachable NG! : " + (end - start));
				return false;
			}
		} catch (Exception e) {
			System.out.println(e);
			logger.error("address.isReachable NG(ExceptionNG)", e);
			return false;
		}
	}

	//通信の前に、ソケット接続を試す（3000msでタイムアウト）
	public boolean sendSock(String target, String port) {
		// Returns true only when a TCP connection to target:port opens within 3000 ms; the socket
		// is closed at once.
		try {
			if (port.isEmpty()==true) {
				// An empty port becomes "0", which usually fails to connect and so returns false.
				port = "0";
			}
			InetSocketAddress endpoint = new InetSocketAddress(InetAddress.getByName(target), GnUtil.parseInt(port));
			Socket socket = new Socket();
			socket.connect(endpoint, 3000);
			socket.close();
			return true;
		} catch (Exception e) {
			System.out.println(e);
			logger.error("sockect error", e);
			return false;
		}
	}

	//IPを取得する
	public List<String> getMyIp()
	{
		// Collects the text form of every non-loopback IPv4 address on all interfaces. On an
		// exception it returns what was gathered so far, possibly empty.
		List<String> addressList = new ArrayList<String>();

		try {
			// ネットワークインターフェイスの列挙取得
			for( NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {

				// インターフェイスの IP アドレスの列挙取得
				for( InetAddress addr : Collections.list(n.getInetAddresses())) {

					// IPv4 ループバック以外（127.0.0.1）
					if( addr instanceof Inet4Address && !addr.isLoopbackAddress() ) {

						System.out.println(addr.getHostAddress());
						// An empty list is how isStartNet and setErrorCode tell that the network
						// is not up.
						addressList.add(addr.getHostAddress());

					}
				}
			}
			return addressList;
		} catch (Exception e) {
			System.out.println(e);
			logger.error("get ip address error", e);
			return addressList;
		}
    }

	//接続可能か、リトライ回数と間隔指定
	public boolean isStartNet(int retryCnt, int retryInt){
		// Checks for a non-loopback IPv4 address up to retryCnt times, sleeping retryInt ms after
		// each miss. E.g. 3 and 1000 give at most 3 checks and about 3 s of waiting. A count of 0
		// or less returns false at once.
		logger.info("通信可能状態チェック Start ："+retryCnt+":"+retryInt);
		try {
			for(int cnt = 0; cnt < retryCnt; cnt++) {
				//IP
				List<String> ips = getMyIp();
				if(ips.isEmpty()==false) {
					logger.info("通信可能状態チェック End ：正常");
					return true;
				}
				////////////////////////////////////
				//不正になった場合
				logger.warn("isStartNet Ip NON");
				// An interrupt during the sleep ends the checks through the catch, and the method
				// reports false.
				Thread.sleep(retryInt);
			}
		} catch (Exception e) {
			System.out.println(e);
			logger.error("isStartNet error", e);
		}
		logger.info("通信可能状態チェック End ：異常");
		return false;
	}

	//Macを取得する
	public List<String> getMyMac()
	{
		// Lists interfaces that have a hardware address as "name - XX:XX:..."; interfaces without
		// one are skipped.
		List<String> addressList = new ArrayList<String>();

		try {
			// ネットワークインターフェイスの列挙取得
			Enumeration<NetworkInterface> nics = NetworkInterface.getNetworkInterfaces();
			while (nics.hasMoreElements()) {
				NetworkInterface nic = nics.nextElement();

				logger.debug("get nic name -> " + nic.getName());
				System.out.println("get nic name -> " + nic.getName());
				logger.debug("get nic DispName -> " + nic.getDisplayName());
				System.out.println("get nic DispName -> " + nic.getDisplayName());
				logger.debug("get nic hd address -> " + nic.getHardwareAddress());
				System.out.println("get nic hd address -> " + nic.getHardwareAddress());

				String s="";
				byte[] hardwareAddress = nic.getHardwareAddress();
				if(hardwareAddress !=null) {
					for (byte b : hardwareAddress) {
						if (s.length() > 0) {
							s += ":";
						}
						// %02X gives two uppercase hex digits per byte, with negative bytes shown
						// as unsigned, e.g. -1 becomes "FF".
						s += String.format("%02X", b);
					 }
					addressList.add(nic.getName()+" - "+s);
				}
			}
			return addressList;
		} catch (Exception e) {
			System.out.println(e);
			logger.error("get mac address error", e);
			return addressList;
		}
    }

	//ComEth0のMacのみを取得する
	public String getEthMyMac(){
		// The interface names come from gnBase; the result is an empty string when no such
		// interface is found.
		String name = gnBase.ethDev;
		return getMyMacByName( name );
	}
	//ComWlan0のMacのみを取得する
	public String getWlanMyMac(){
		String name = gnBase.wlanDev;
		return getMyMacByName( name );
	}
	//指定したインターフェイスのMacのみを取得する
	private String getMyMacByName(String name){
		// Scans every interface, so if two share the name the last one wins. Returns an empty
		// string when none matches or the match has no hardware address.
		String retMac = "";
		try {
			// ネットワークインターフェイスの列挙取得
			Enumeration<NetworkInterface> nics = NetworkInterface.getNetworkInterfaces();
			while (nics.hasMoreElements()) {
				NetworkInterface nic = nics.nextElement();

				//指定のインターフェイス名以外は、処理しない
				if(nic.getName().equals(name) == false ){ continue; }

				String s="";
				byte[] hardwareAddress = nic.getHardwareAddress();
				if(hardwareAddress !=null) {
					for (byte b : hardwareAddress) {
						if (s.length() > 0) {
							s += ":";
						}
						s += String.format("%02X", b);
					 }
					retMac = s;
				}
			}
			return retMac;
		} catch (Exception e) {
			System.out.println(e);
			logger.error("get mac address error", e);
			return retMac;
		}
    }
	//////////////////////
	//mclasterのErrCode出力
	public void setErrorCode(String errCode){
		//戻り値を保持
		//IPが取得できない場合、APエラー
		List<String> ips = getMyIp();
		// Checks the network on every call: with no non-loopback IPv4 address, any code given is
		// replaced by A005.
		if(ips.isEmpty()==true) {
			errCode = "A005";
		}

		this.errCode = errCode;
	}

	//////////////////////
	//一時ファイルの削除
	public boolean deleteTempFile( String tempFile ){
		// Returns false when the file could not be deleted, including when it does not exist.
		File dbFile = new File(tempFile);
		return dbFile.delete();
	}
}
