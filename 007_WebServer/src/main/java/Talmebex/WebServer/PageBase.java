/*
 * Serves pages for the embedded web server and reads and writes its settings. getPage reads an
 * HTML template named by reqInfo.resource plus getTargetFile(), passes each line through
 * cnvGNString and then the overridable cnvGNParamString, and returns the joined text in a
 * ResultInfo. setInfo and execProc wrap the subclass hooks update and exec, turning a non-null
 * return or an exception into errorInfo, which a GN:ERROR marker in the next getPage shows once.
 * Setting keys are sent to the term store or the system store on gws, with term checked first.
 * makeSetInfo writes those settings, plus live data from getNetworkInfo, to a dated CSV file under
 * the web path.
 */
package Talmebex.WebServer;

import Talmebex.GnBase;
import Talmebex.GnResult;
import Talmebex.Util.ComProc;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.ConfigXmlTerm.TermInfoItem;
import Talmebex.Util.LogOut;
import Talmebex.Util.ProcIfCmd;

import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * State is kept per instance: errorInfo carries a message from setInfo or execProc into the next
 * getPage. Sharing one instance across requests would therefore let one request's error show in
 * another request's page.
 */
public class PageBase {
	/**
	 * Says which store a key belongs to. The classification always tries TermInfoItem before
	 * SysInfoItem, and non means neither lookup found the key.
	 */
	private enum DIVINFO { system, term, non }
	/**
	 * getPage only ever sets SB, and it fills sb at the same time. NON is the value a fresh
	 * ResultInfo starts with.
	 */
	public static enum ResType { SB, BY , NON }
	
	/**
	 * Created per page and read for the network device names, the OS version and the web path in
	 * getNetworkInfo and makeSetInfo.
	 */
	GnBase gnBase = new GnBase();
	/**
	 * Set by both constructors. The request constructor copies it from gws, so gws must not be
	 * null there.
	 */
	LogOut logger = null;
	/**
	 * No method in this class changes it after construction. getResult hands out this same object.
	 */
	GnResult result = new GnResult();
	public GnResult getResult(){return result;};
	
	/**
	 * Constructor for use outside a request. ex, reqInfo and gws stay null, so every method that
	 * reaches gws or reqInfo throws NullPointerException; only logging and the mapping helpers
	 * getMainBtnList, getWavList, getIcInfoDiv and escapeHtml work.
	 */
	public PageBase(LogOut logger){
		this.logger = logger;
	}
	
	protected HttpExchange ex;
	protected RequestInfo reqInfo;
	protected GnWebServer gws;
	
	/**
	 * Request constructor. gws is dereferenced at once for the logger, so a null gws fails here
	 * rather than later.
	 */
	public PageBase(HttpExchange ex, RequestInfo reqInfo, GnWebServer gws){
		this.ex = ex;
		this.reqInfo = reqInfo;
		this.gws = gws;
		this.logger = gws.getLogger();
	}
	
		//レスポンスコード 
		public final int SUCCESS = 200;
		public final int FORBIDDEN = 403;
		public final int NOTPAGE = 404;
		/**
		 * ResultInfo.resCode also starts at 500, so a result that was never filled reports a
		 * server error. getPage only ever sets SUCCESS.
		 */
		public final int ERORR = 500;
		
		/**
		 * Per-request data filled in by the caller. It is a non-static inner class, so an instance
		 * needs an enclosing PageBase. getPage uses resource, and cnvGNString uses userMode, time
		 * and errorInfo.
		 */
		public class RequestInfo{
			String level = "";
			String rURI = ""; //リクエストURI
			/**
			 * Joined to getTargetFile() with no separator added. A directory value must therefore
			 * end with a separator: "/web/" plus "top.html" opens "/web/top.html", while "/web"
			 * would open "/webtop.html".
			 */
			String resource = ""; 
			String method = "";	
			String requestPage = "";
			String action = ""; 
			Map<String, String> parms = null;//パラメータ
			String user = "";
			String pass = "";
			String time = "";
			String userMode = "";
			/**
			 * Shown by a GN:ERROR marker only when the page's own errorInfo is empty. It is
			 * cleared once shown.
			 */
			String errorInfo = "";
			boolean execAfterLogin = false;
			//ファイルアップロード用
			String uploadFilename = "";
		}
		/**
		 * Result of getPage. The body is in sb when resType is SB.
		 */
		public class ResultInfo{
			ResType resType = ResType.NON;
			StringBuilder sb  = null;
			byte[] buf  = null;
			int resCode = 500;
		}
		/**
		 * Filled when update or exec returns a message or throws. It is cleared when a GN:ERROR
		 * marker shows it, or at the end of a getPage that opened its file, so each message is
		 * shown at most once.
		 */
		protected String errorInfo = "";
		/**
		 * One mapping row between a page item, a configuration key (xmlItem) and a request
		 * parameter name (reqItem). getXmlId searches on reqItem and returns xmlItem.
		 */
		protected class ConvItem {
			public String item = "";
			public String xmlItem = "";
			public String reqItem = "";
			public String editSpecial = "";
			public ConvItem(String item, String xmlItem, String reqItem, String editSpecial) {
				this.item = item;
				this.xmlItem = xmlItem;
				this.reqItem = reqItem;
				this.editSpecial = editSpecial;
			}
		}
		//ユーザーエーリア
		protected final  String normalUser = "normal";
		protected final  String superUser = "super";
		
		/**
		 * Reads the template line by line, with every line converted before it is appended. The
		 * result is null only when the file cannot be opened or read at the outer level. A failure
		 * inside the conversion loop still returns SUCCESS, with an error text appended after the
		 * lines built so far.
		 */
		public ResultInfo getPage(){
			ResultInfo resInfo = new ResultInfo();
			StringBuilder sb = new StringBuilder();
			try{
				logger.debug("html" + "の読み込み:" + reqInfo.resource + getTargetFile());
				// The path is a plain string join of resource and the subclass file name. With the
				// base getTargetFile() returning "", the path is resource alone.
				File file=new File(reqInfo.resource + getTargetFile());
				// Templates are decoded as UTF-8 whatever the platform default is.
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
				String s;
				try {
					// readLine drops line endings and sb.append adds none, so the page body comes
					// out as one line. Inline script in a template must not depend on line breaks,
					// since a // comment would run on into the following lines.
					while ((s = reader.readLine()) != null) {
						 // Order matters: the fixed GN: markers are replaced first, and the
						 // subclass hook then sees the already-replaced text.
						 s = cnvGNString(s);				 
						 s = cnvGNParamString(s);
						 sb.append(s);		 
					}
				}catch(Exception e){
					sb.append("[ERROR]ページ編集処理で異常発生" + e.getMessage());
					logger.error("[WebServer]ページ編集処理で異常発生",e);
				}
				// Reached even after the inner catch, so the reader is closed after a conversion
				// failure. It is not reached when the outer catch handles an exception thrown
				// before this point.
				reader.close();
				resInfo.resType = ResType.SB;
				resInfo.sb = sb;
				resInfo.resCode = SUCCESS;
				// Clears the page message even when the template had no GN:ERROR marker, so a
				// stale message cannot surface on a later page.
				errorInfo = "";
			}catch(Exception e){
				logger.error("html" + "の読み込みエラー",e);
				resInfo = null;
			}			
			return resInfo;
		}
		/**
		 * Subclasses return the template file name relative to reqInfo.resource.
		 */
		protected String getTargetFile(){
			return "";
		}
		/**
		 * Runs the update hook. A null return means success and gives true; a non-null string
		 * becomes errorInfo and gives false. An exception gives false, and its message is stored
		 * after the fixed text with an HTML line break, so it shows on two lines inside the error
		 * banner.
		 */
		public boolean setInfo(){
			boolean retCode = true;
			try {
				String ret = update(reqInfo);
				if (ret != null){
					errorInfo = ret;
					retCode = false;
				}
			}catch(Exception e){
				errorInfo = "情報更新処理で異常発生が発生しました<br>" + e.getMessage();
				logger.error("[WebServer]情報更新処理で異常発生",e);
				retCode = false;
			}
			return retCode;
		}
		/**
		 * Same contract as setInfo, but it calls exec. The prefix text differs, so the page shows
		 * which phase failed.
		 */
		public boolean execProc(){
			boolean retCode = true;
			try {
				String ret = exec(reqInfo);
				if (ret != null){
					errorInfo = ret;
					retCode = false;
				}
			}catch(Exception e){
				errorInfo = "実行処理で異常発生が発生しました<br>" + e.getMessage();
				logger.error("[WebServer]実行処理で異常発生",e);
				retCode = false;
			}
			return retCode;			
		}
		/**
		 * Replaces a whole line when it contains "GN:" anywhere. LOGIN is tested before ERROR, so
		 * a line containing both becomes the login fields. Any other text on a marker line is
		 * lost, so a marker must sit on a line of its own.
		 */
		private String cnvGNString(String s){
			String cnv ="";
			if ( s.indexOf("GN:")> -1){
				if (s.indexOf("LOGIN")>-1){
					//ログイン情報のhidden項目に置換
					cnv =  "<input type=\"hidden\" name=\"GNPUserMode\" value=\"" + reqInfo.userMode + "\">"
					 + "<input type=\"hidden\" name=\"GNPLoginTime\" value=\"" + reqInfo.time + "\">";				
					return cnv;
				}else if (s.indexOf("ERROR")>-1){
					// The page's own message wins over the request's. Only one message is shown
					// per marker, and the other is kept for a later GN:ERROR marker.
					if (!errorInfo.isEmpty()){
						//エラー表示に置換
						cnv =  "<div class=\"gnp-flash-error\"><i class=\"zmdi zmdi-alert-octagon\"></i>エラーが発生しました(" + errorInfo + ")</div>";				
						// Cleared right after use, so a second GN:ERROR marker on the same page
						// falls through to reqInfo.errorInfo or is left as it is.
						errorInfo = "";
						return cnv;
					}else if (!reqInfo.errorInfo.isEmpty()){
							//エラー表示に置換
							cnv =  "<div class=\"gnp-flash-error\">エラーが発生しました(" + reqInfo.errorInfo+ ")</div>";				
							reqInfo.errorInfo = "";
							return cnv;
					}
				}
			}
			// Reached by ordinary lines, and by a GN:ERROR line when both messages are empty; that
			// marker line then passes through to the output unchanged.
			return s;
		}
		/**
		 * Hook for subclasses to substitute their own markers. It receives each line after the GN:
		 * markers have been replaced, and its return value is appended as is.
		 */
		protected String cnvGNParamString(String s){
			return s;
		}
		/**
		 * Subclasses apply the submitted values here. They return null on success or a message to
		 * show, and setInfo turns that message into errorInfo.
		 */
		protected String update(RequestInfo reqInfo){
			return null;
		}
		/**
		 * Subclasses run an action here. The return value has the same meaning as for update, and
		 * execProc handles it.
		 */
		public String exec(RequestInfo reqInfo){
			return null;
		}
		
		/**
		 * Classifies a key by trying the term lookup first. A key that both stores accept is
		 * therefore always treated as term, and NullStop from either lookup means the key is
		 * unknown to that store.
		 */
		protected DIVINFO getDivInfo(String itemString){
			DIVINFO divInfo = DIVINFO.non;
			TermInfoItem tii = TermInfoItem.toTermInfoItem(itemString);
			if (tii != TermInfoItem.NullStop) {
				divInfo = DIVINFO.term;
			}else{
				SysInfoItem sii = SysInfoItem.toSysInfoItem(itemString);
				if (sii != SysInfoItem.NullStop) {
					divInfo = DIVINFO.system;
				}
			}
			return divInfo;
		}
		/**
		 * Returns the current value of a key from whichever store holds it, or "" for a key that
		 * neither store knows. The term or system enum is looked up again to fetch the entry.
		 */
		protected String getValue(String itemString){
			DIVINFO divInfo = DIVINFO.non;
			TermInfoItem tii = TermInfoItem.toTermInfoItem(itemString);
			if (tii != TermInfoItem.NullStop) {
				divInfo = DIVINFO.term;
			}else{
				SysInfoItem sii = SysInfoItem.toSysInfoItem(itemString);
				if (sii != SysInfoItem.NullStop) {
					divInfo = DIVINFO.system;
				}
			}
			
			if (divInfo == DIVINFO.non){
				return "";
			}else{
				if (divInfo == DIVINFO.term){
					return gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem(itemString)).value;
				}else{
					return gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem(itemString)).value;
				}
			}
		}
		/**
		 * Linear search over the list. With duplicate reqItem entries the first one wins, and ""
		 * is returned when nothing matches, including for an empty list.
		 */
		protected String getXmlId(List<ConvItem> mapConv,String reqId){
			for ( ConvItem ci : mapConv){
				if (ci.reqItem.equals(reqId)){
					return ci.xmlItem;
				}
			}
			return "";
		}
		
		/**
		 * Writes a value to whichever store holds the key, without rereading afterwards (fReset is
		 * false). It returns -1 for an unknown key; otherwise 0 means success, 1 means the store
		 * had changed underneath and reloaded instead, and other values are the store's own
		 * failure codes.
		 */
		protected int setValue(String itemString,String targetStr){
			DIVINFO divInfo = DIVINFO.non;
			TermInfoItem tii = null;
			SysInfoItem sii = null;
		
			// Only the lookup that matched leaves a usable item. sii stays null on the term path
			// and is not passed on there.
			tii = TermInfoItem.toTermInfoItem(itemString);
			if (tii != TermInfoItem.NullStop) {
				divInfo = DIVINFO.term;
			}else{
				sii = SysInfoItem.toSysInfoItem(itemString);
				if (sii != SysInfoItem.NullStop) {
					divInfo = DIVINFO.system;
				}
			}
			
			if (divInfo == DIVINFO.non){
				return -1;
			}else{
				if (divInfo == DIVINFO.term){
					return updTermInfo(tii,targetStr,false);
				}else{
					return updSystemInfo(sii,targetStr,false);
				}
			}
		}
		
		/**
		 * Checks for a change made by another process before writing. When there is one, the store
		 * reloads through updCheck and 1 is returned without writing, so the caller's value is
		 * dropped and must be submitted again. When the write returns 0 and fReset is true, the
		 * whole system information is read back.
		 */
		protected int updSystemInfo(SysInfoItem sii,String targetStr,boolean fReset){
			logger.debug("updSystemInfo start");
			int ret = 0;
			
			if (gws.getConfigXmlSys().isUpdLastModify()) {
				//他プロセスでも変更が入った場合
				gws.getConfigXmlSys().updCheck();
				ret = 1;
				logger.error("updSystemInfo isUpdLastModify");
			}else{				
				ret = gws.getConfigXmlSys().setSystemInfo(sii,targetStr);
				if (ret == 0){
					if (fReset) {
						gws.getConfigXmlSys().getSystemInfo();
					}
				}else{
					// A non-zero code from setSystemInfo is only logged, with the store's detail
					// message, and is returned unchanged.
					String errMsg = gws.getConfigXmlSys().getResult().getMsgEx();
					logger.error("updSystemInfo setSystemInfo:" + errMsg);
				}
			}
			logger.debug("updSystemInfo end");
			return ret;
		}
		/**
		 * Same sequence as updSystemInfo, applied to the term store: 1 after an external change
		 * with nothing written, the setter's code otherwise, and a reread only on success with
		 * fReset.
		 */
		protected int updTermInfo(TermInfoItem tii,String targetStr,boolean fReset){		
			logger.debug("updTermInfo start");
			int ret = 0;
			if (gws.getConfigXmlTerm().isUpdLastModify()) {
				//他プロセスでも変更が入った場合
				gws.getConfigXmlTerm().updCheck();
				ret = 1;
				logger.error("updTermInfo isUpdLastModify");
			}else{
				ret = gws.getConfigXmlTerm().setTermInfo(tii,targetStr);
				if (ret == 0){
					if (fReset){
						gws.getConfigXmlTerm().getTermInfo();
					}
				}else{
					// The error text is taken from the term store's result object after the failed
					// set call.
					String errMsg = gws.getConfigXmlTerm().getResult().getMsgEx();
					logger.error("updTermInfo setTermInfo:" + errMsg);
				}
			}
			logger.debug("updTermInfo end");
			return ret;
		}
		/**
		 * ネットワーク情報取得
		 * @return　"", "", "", "", "", "", ""　で返す MACアドレス(有線LAN),MACアドレス(無線LAN),IPアドレス,DHCP,サブネットマスク,デフォルトGW,DNS
		 */
		protected String[] getNetworkInfo(){
			// ComProc supplies fallback MAC addresses. The ProcIfCmd command output replaces each
			// one only when it is non-empty, so an empty command result keeps the ComProc value.
			ComProc procCom = new ComProc(gws.getConfigXmlTerm(),gws.getConfigXmlSys(),gws.getConfigXmlProc(),logger);
			ProcIfCmd pic = new ProcIfCmd(gws.getConfigXmlProc(),logger);
			String[] tempStrLst = { "", "", "", "", "", "", "" };
			
			//MACアドレス(有線LAN),MACアドレス(無線LAN)
			String addrMacEth = procCom.getEthMyMac();
			String addrMacWlan = procCom.getWlanMyMac();
			String ethDev = gnBase.ethDev;
			String wlanDev = gnBase.wlanDev;
			String macAddr = "";
			
			// The OS flag passed to the MAC, netmask and gateway commands is "1" only for the
			// stretch OS value and "0" for every other one. The DNS query takes no flag.
			String osVer = "0";
			if (gnBase.osVersion == GnBase.enumOS.stretch){
				osVer = "1";
			}
			//有線LAN
			macAddr = pic.cmdGetMacAddr(ethDev,osVer);
			if (!macAddr.isEmpty()){
				addrMacEth = macAddr;
			}
			
			//無線LAN
			macAddr = pic.cmdGetMacAddr(wlanDev,osVer);
			if (!macAddr.isEmpty()){
				addrMacWlan = macAddr;
			}
			
			tempStrLst[0] = addrMacEth;
			tempStrLst[1] = addrMacWlan;
			
			//IPアドレス
			String termIpAddress = "";
			List<String> addrList = procCom.getMyIp();
			
			for (String addr: addrList){
				if (!termIpAddress.isEmpty()){
					//複数ある場合
					termIpAddress = termIpAddress + " / ";
				}								
				termIpAddress = termIpAddress + addr;
			}
			
			tempStrLst[2] = termIpAddress;
			
			//DHCP
			String termDHCP = "";
			// A WIFI value of exactly "0" picks the wired DHCP key and wired device. Any other
			// value, including "", picks the wireless key and device.
			String divLan= gws.getConfigXmlTerm().getTermInfo(TermInfoItem.WIFI).value;
			
			
			String getDevice = ""; 
			String divDHCP = "";
			if (divLan.equals("0")){
				divDHCP = gws.getConfigXmlTerm().getTermInfo(TermInfoItem.DHCP).value;
				getDevice = ethDev;
			}else{
				divDHCP = gws.getConfigXmlTerm().getTermInfo(TermInfoItem.WifiDHCP).value;
				getDevice = wlanDev;
			}
			
			// Shows the "use" text unless the flag is exactly "0", so a blank or unexpected value
			// reads as DHCP on. This differs from the DHCP rows in makeSetInfo, which print such
			// values raw.
			termDHCP ="使用する";
			if (divDHCP.equals("0")){
				termDHCP ="使用しない";
			}
			
			tempStrLst[3] = termDHCP;
			
			//サブネットマスク
			String termSubnetMask = "";
			String termDefaultGetway = "";
			String termDnsAddress = "";
			
			// Netmask, gateway and DNS come only from the device that the WIFI setting chose, not
			// from both interfaces.
			termSubnetMask = pic.cmdGetNetMask(getDevice,osVer);
			termDefaultGetway = pic.cmdGetNetDgw(getDevice,osVer);
			termDnsAddress = pic.cmdGetNetDnsView(getDevice);
			
			tempStrLst[4] = termSubnetMask;
			tempStrLst[5] = termDefaultGetway;
			tempStrLst[6] = termDnsAddress;
						
			return tempStrLst;
		}
		/**
		 * Subfolder of gnBase.getGnWebPath() that receives exports. The web path returned by
		 * makeSetInfo is relative to the web root and starts with this name.
		 */
		String SETTING_INFO_FOLDER = "SetInfo";
		/**
		 * Writes one CSV row per setting as category,subcategory,label,value and returns {webPath,
		 * fileName}, or null when writing fails. The file name is the date stamp, "_", the serial
		 * number and ".csv", so a second export on the same day replaces the first.
		 */
		protected String[] makeSetInfo(){
			String[] setInfo = { "", "" };
			// 日付－時刻取得
		    Calendar calendar = Calendar.getInstance(Locale.JAPAN);
		    Date ntime = calendar.getTime();
		    String now = new SimpleDateFormat("yyyyMMdd").format(ntime);
			String sNo = gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("SerialNo")).value;
			String fileName = now +"_"+ sNo + ".csv";
			String setFolder = gnBase.getGnWebPath() + SETTING_INFO_FOLDER + "/";
			String fullPath = setFolder + fileName;
			File folder = new File(setFolder);
			// mkdir creates only the last folder level. If the web path itself is missing, this
			// fails quietly and opening the file below throws, which returns null.
			if (!folder.exists()){
				folder.mkdir();
			}
			File file = new File(fullPath);
			// The existing file is removed first so that a same-day export starts empty.
			if (file.exists()) {
				file.delete();
			}
			try {
				File newfile = new File(fullPath);
		        // Output is encoded in Windows-31J, not the UTF-8 used to read templates. Values
		        // are written unquoted, so a value containing a comma adds columns to its row.
		        PrintWriter pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(newfile), "Windows-31J")));
		      
		        
		        pw.println("端末情報設定,,製造番号,"  + sNo);
		        pw.println("端末情報設定,,端末番号,"  + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("TermNo")).value);
		        pw.println("端末情報設定,,モデル名,"  + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("ModelName")).value);
		        pw.println("端末情報設定,,ファームウェアバージョン,"  + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("Version")).value);
				// Runs the live network queries in the middle of the export. Its seven entries are
				// written in the order its own documentation gives.
				String[] netInfo = getNetworkInfo();
				pw.println("端末情報設定,,MACアドレス(有線LAN)," + netInfo[0]);
				pw.println("端末情報設定,,MACアドレス(無線LAN)," + netInfo[1]);
				pw.println("端末情報設定,,IPアドレス,"  + netInfo[2]);
				pw.println("端末情報設定,,DHCP,"  + netInfo[3]);
				pw.println("端末情報設定,,サブネットマスク,"  + netInfo[4]);
				pw.println("端末情報設定,,デフォルトGW,"  + netInfo[5]);
				pw.println("端末情報設定,,DNS,"  + netInfo[6]);

		        String work = "";
		        String work2 = "";
		        String work3 = "";
		        String work4 = "";
		        String setWork = "";
		        
		        // From here on, "0" and "1" flags mostly map to readable text, such as wired or
		        // wireless, or use or not use. Any other stored value is written as it stands, so
		        // unexpected values stay visible in the export.
		        work = gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("WIFI")).value;
		        if (work.equals("0")){
		        	setWork = "有線LAN" ;
		        }else if (work.equals("1")){
		        	setWork = "無線LAN" ;
		        }else{
		        	setWork = work;
		        }
		        pw.println("ネットワーク設定,ネットワーク情報設定,接続種別(有線/無線)," + setWork);
		        work = gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("DHCP")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        pw.println("ネットワーク設定,ネットワーク情報設定,有線LAN:DHCP," + setWork);
		        pw.println("ネットワーク設定,ネットワーク情報設定,有線LAN:IPアドレス," + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("IpAddress")).value);
		        pw.println("ネットワーク設定,ネットワーク情報設定,有線LAN:サブネットマスク,"  + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("SubnetMask")).value);
		        pw.println("ネットワーク設定,ネットワーク情報設定,有線LAN:デフォルトGW,"  + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("DefaultGetway")).value);
		        pw.println("ネットワーク設定,ネットワーク情報設定,有線LAN:DNS,"  + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("DnsAddress")).value);
		        
		        work = gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("WifiDHCP")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("ネットワーク設定,ネットワーク情報設定,無線LAN:DHCP," + setWork);
		        pw.println("ネットワーク設定,ネットワーク情報設定,無線LAN:IPアドレス,"  + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("WifiIpAddress")).value);
		        pw.println("ネットワーク設定,ネットワーク情報設定,無線LAN:サブネットマスク,"  + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("WifiSubnetMask")).value);
		        pw.println("ネットワーク設定,ネットワーク情報設定,無線LAN:デフォルトGW,"  + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("WifiDefaultGetway")).value);
		        pw.println("ネットワーク設定,ネットワーク情報設定,無線LAN:DNS,"  + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("WifiDnsAddress")).value);
		        pw.println("ネットワーク設定,ネットワーク情報設定,無線LAN:SSID,"  + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("SSID")).value);
		        pw.println("ネットワーク設定,ネットワーク情報設定,無線LAN:パスワード,"  + gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("WifiPassword")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("Proxy")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("ネットワーク設定,ネットワーク情報設定,Proxy設定," + setWork);
		        pw.println("ネットワーク設定,ネットワーク情報設定,Proxyサーバ名／ProxyサーバIP,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ProxyServer")).value);
		        pw.println("ネットワーク設定,ネットワーク情報設定,Proxyサーバポート番号,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ProxySvrPort")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("BasicVerify")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("ネットワーク設定,ネットワーク情報設定,Basic認証,"  + setWork);
		        pw.println("ネットワーク設定,ネットワーク情報設定,Basic認証ユーザ名,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("BasicVerifyUser")).value);
		        pw.println("ネットワーク設定,ネットワーク情報設定,Basic認証パスワード,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("BasicVerifyPass")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ProxyVerify")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("ネットワーク設定,ネットワーク情報設定,Proxy認証,"  + setWork);
		        pw.println("ネットワーク設定,ネットワーク情報設定,Proxy認証ユーザ名,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ProxyVerifyUser")).value);
		        pw.println("ネットワーク設定,ネットワーク情報設定,Proxy認証パスワード,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ProxyVerifyPass")).value);      
		        pw.println("ネットワーク設定,接続先サーバ情報設定,接続先サーバホスト名／サーバIP,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ConnectServer")).value);
		        pw.println("ネットワーク設定,接続先サーバ情報設定,接続先サイト,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ConnectSite")).value);
		        pw.println("ネットワーク設定,接続先サーバ情報設定,ポート番号,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("PortNo")).value);
		        pw.println("ネットワーク設定,接続先サーバ情報設定,拡張子,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("Extension")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("SSL")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("ネットワーク設定,接続先サーバ情報設定,SSL,"  + setWork);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("DispFormatDay")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        pw.println("画面設定,画面表示,日付表示," + setWork);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("DispMode")).value;
		        if (work.equals("12")){
		        	setWork = "12時間表示" ;
		        }else if (work.equals("24")){
		        	setWork = "24時間表示" ;
		        }else{
		        	setWork = work;
		        }
		        pw.println("画面設定,画面表示,時計表示," + setWork);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("DispFormatSec")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        pw.println("画面設定,画面表示,秒表示," + setWork);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("DispPatternMainBtn")).value;
		        setWork = getMainBtnList(work);
		        pw.println("画面設定,画面表示,タイムレコーダーボタン指定," + setWork);
		        
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("PersonSensor")).value;
		        work2 = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("Backlight")).value;
		        work3 = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ScreenSaver")).value;
		        
		        // Only four combinations of sensor, backlight and screensaver have names. Any
		        // other combination prints the same text as all three off; for example
		        // PersonSensor "1", Backlight "0" and ScreenSaver "2" reads as power saving not
		        // used.
		        if (work.equals("0") && work2.equals("0") && work3.equals("0")){
		        	setWork = "節電モードを使用しない" ;
		        }else if (work.equals("1") && work2.equals("1") && work3.equals("2")){
		        	setWork = "スクリーンセーバーとバックライトOFF共に使用" ;
		        }else if (work.equals("0") && work2.equals("0") && work3.equals("2")){
		        	setWork = "スクリーンセーバーのみ使用" ;
		        }else if (work.equals("1") && work2.equals("1") && work3.equals("0")){
		        	setWork = "バックライトOFFのみ使用" ;
		        }else{
		        	setWork = "節電モードを使用しない" ;
		        }
		        pw.println("画面設定,画面表示,節電モード設定," + setWork);
		        pw.println("画面設定,画面表示,スクリーンセーバー起動時間," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("SsOnTimer")).value);
		        pw.println("画面設定,画面表示,バックライトOFF時間," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("BlOffTimer")).value);
		        pw.println("画面設定,画面表示,節電モード無効時間帯①," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("BlOffNon1From")).value + "～" + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("BlOffNon1To")).value);
		        pw.println("画面設定,画面表示,節電モード無効時間帯②," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("BlOffNon2From")).value + "～" + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("BlOffNon2To")).value);
		        pw.println("画面設定,画面表示,節電モード無効時間帯③," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("BlOffNon3From")).value + "～" + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("BlOffNon3To")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ModeChange")).value;
		        work2 = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ModeAuto")).value;
		        work3 = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ModeChgFrom")).value;
		        work4 = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ModeChgTo")).value;
		        // ModeChange "1" with ModeAuto "0" embeds the switch window. For example,
		        // ModeChgFrom "08:00" and ModeChgTo "10:00" give the clock-in time-window text
		        // ending "(08:00～10:00)". Unlisted pairs fall back to no automatic switching.
		        if (work.equals("0") && work2.equals("0")){
		        	setWork = "自動切り替えなし" ;
		        }else if (work.equals("1") && work2.equals("0")){
		        	setWork = "出勤ボタンがONの時間帯(" + work3 + "～" + work4 + ")" ;
		        }else if (work.equals("1") && work2.equals("1")){
		        	setWork = "出勤固定" ;
		        }else if (work.equals("1") && work2.equals("2")){
		        	setWork = "退勤固定" ;
		        }else if (work.equals("1") && work2.equals("3")){
		        	setWork = "常にOFF" ;
		        }else{
		        	setWork = "自動切り替えなし" ;
		        }
		        
		        pw.println("画面設定,出勤・退勤ボタンの自動切り替え,切り替え設定," + setWork);
		        pw.println("画面設定,出勤・退勤ボタンの自動切り替え,切り替えてからの時間経過で戻す," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ModeChgTime")).value);
		        // Only "1" means enabled here; every other value, "" included, prints as disabled
		        // rather than raw.
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ModeIcRet")).value;
		        if (work.equals("1")){
		        	setWork = "有効" ;
		        }else{
		        	setWork = "無効" ;
		        }
		        pw.println("画面設定,出勤・退勤ボタンの自動切り替え,元に戻す設定," + setWork);
		
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ClickWav")).value;
		        setWork = getWavList(work);
		        pw.println("音設定,クリック音,効果音," + setWork);
		        		        
		        pw.println("音設定,クリック音,音量," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ClickVolume")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MainKey1Wav")).value;
		        setWork = getWavList(work);
		        pw.println("音設定,ICカード検出音,出勤," + setWork);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MainKey2Wav")).value;
		        setWork = getWavList(work);
		        pw.println("音設定,ICカード検出音,外出," + setWork);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MainKey3Wav")).value;
		        setWork = getWavList(work);
		        pw.println("音設定,ICカード検出音,戻り," + setWork);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MainKey4Wav")).value;
		        setWork = getWavList(work);
		        pw.println("音設定,ICカード検出音,退勤," + setWork);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("IcCardWav")).value;
		        setWork = getWavList(work);
		        pw.println("音設定,ICカード検出音,ICカード検出音," + setWork);
		        pw.println("音設定,ICカード検出音,音量," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MelodyVolume")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MainClickWav")).value;
		        setWork = getWavList(work);
		        pw.println("音設定,タイムレコーダーボタンクリック音,効果音," + setWork);
		        pw.println("音設定,タイムレコーダーボタンクリック音,音量," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MainBtnVolume")).value);
		        
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ChimeWav")).value;
		        setWork = getWavList(work);
		        pw.println("音設定,チャイム音,効果音," + setWork);
		        pw.println("音設定,チャイム音,音量," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("OtherVolume")).value);
		        
		        pw.println("音設定,チャイム設定,チャイム時間①," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ChimeTime0")).value);
		        pw.println("音設定,チャイム設定,チャイム時間②," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ChimeTime1")).value);
		        pw.println("音設定,チャイム設定,チャイム時間③," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ChimeTime2")).value);
		        pw.println("音設定,チャイム設定,チャイム時間④," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ChimeTime3")).value);
		        pw.println("音設定,チャイム設定,チャイム時間⑤," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ChimeTime4")).value);
		        pw.println("音設定,チャイム設定,チャイム時間⑥," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ChimeTime5")).value);
		        pw.println("音設定,チャイム設定,チャイム時間⑦," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ChimeTime6")).value);
		        pw.println("音設定,チャイム設定,チャイム時間⑧," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ChimeTime7")).value);
		        pw.println("音設定,チャイム設定,チャイム時間⑨," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ChimeTime8")).value);
		        pw.println("音設定,チャイム設定,チャイム時間⑩," +  gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ChimeTime9")).value);
		       
		        // The two card-type flags and the two member-read modes together decide the card
		        // type row, which getIcInfoDiv resolves.
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("TargetCardFelica")).value;
		        work2 = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("TargetCardMifare")).value;
		        work3 = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("GetMember")).value;
		        work4 = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("GetMemberMi")).value;
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,読み取り対象カード種別," + getIcInfoDiv(work,work2,work3,work4));
		        
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FCF(社員番号):社員番号開始位置," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("FcfMemberPos")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FCF(社員番号):社員番号桁数," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("FcfMemberLen")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("FcfSectionCheck")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FCF(社員番号):所属チェック," + setWork);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FCF(社員番号):所属コード開始位置," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("FcfSectionPos")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FCF(社員番号):所属コード桁数," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("FcfSectionLen")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FCF(社員番号):所属コード," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("FcfSection")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("FcfDispMember")).value;
		        if (work.equals("0")){
		        	setWork = "読み取り社員番号を表示" ;
		        }else if (work.equals("1")){
		        	setWork = "社員マスタを検索して社員名を表示" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FCF(社員番号):打刻時の社員情報表示," + setWork);
		        
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,SSFC(社員番号):システムコード," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("SSFCSystemCode")).value);

		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("SSFCArea")).value;
		        if (work.equals("0")){
		        	setWork = "社員番号を管理情報領域から読み取る" ;
		        }else if (work.equals("1")){
		        	setWork = "社員番号を簡易ID情報領域から読み取る" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,SSFC(社員番号):格納領域選択," + setWork);

		        pw.println("ICカード読み取り設定,ICカード読み取り設定,SSFC(社員番号):社員番号開始位置," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("SSFCMemberPos")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,SSFC(社員番号):社員番号桁数," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("SSFCMemberLen")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("SSFCSectionCheck")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,SSFC(社員番号):会社チェック," + setWork);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,SSFC(社員番号):会社コード開始位置," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("SSFCSectionPos")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,SSFC(社員番号):会社コード桁数," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("SSFCSectionLen")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,SSFC(社員番号):会社コード," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("SSFCSection")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("SSFCDispMember")).value;
		        if (work.equals("0")){
		        	setWork = "読み取り社員番号を表示" ;
		        }else if (work.equals("1")){
		        	setWork = "社員マスタを検索して社員名を表示" ;
		        }else{
		        	setWork = work;
		        }
		        

		        pw.println("ICカード読み取り設定,ICカード読み取り設定,SSFC(社員番号):打刻時の社員情報表示," + setWork);
	        
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FeliCa(社員番号):システムコード," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("OthSystemCode")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FeliCa(社員番号):サービスコード," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("OthServiceCode")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FeliCa(社員番号):ブロック番号," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("OthBlockNo")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FeliCa(社員番号):社員番号開始位置," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("OthMemberPos")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FeliCa(社員番号):社員番号桁数," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("OthMemberLen")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("OthDispMember")).value;
		        if (work.equals("0")){
		        	setWork = "読み取り社員番号を表示" ;
		        }else if (work.equals("1")){
		        	setWork = "社員マスタを検索して社員名を表示" ;
		        }else{
		        	setWork = work;
		        }
		        

		        pw.println("ICカード読み取り設定,ICカード読み取り設定,FeliCa(社員番号):打刻時の社員情報表示," + setWork);
		        
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,MIFARE(社員番号):セクタ番号," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MiSecterNo")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,MIFARE(社員番号):ブロック番号," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MiBlockNo")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MiKey")).value;
		        if (work.equals("0")){
		        	setWork = "Aキー" ;
		        }else if (work.equals("1")){
		        	setWork = "Bキー" ;
		        }else{
		        	setWork = work;
		        }
		        
		        
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,MIFARE(社員番号):キー選択," + setWork);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,MIFARE(社員番号):キー入力,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MiKeyVal")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,MIFARE(社員番号):社員番号開始位置,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MiMemberPos")).value);
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,MIFARE(社員番号):社員番号桁数," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MiMemberLen")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MiDispMember")).value;
		        if (work.equals("0")){
		        	setWork = "読み取り社員番号を表示" ;
		        }else if (work.equals("1")){
		        	setWork = "社員マスタを検索して社員名を表示" ;
		        }else{
		        	setWork = work;
		        }
		        
		        
		        pw.println("ICカード読み取り設定,ICカード読み取り設定,MIFARE(社員番号):打刻時の社員情報表示," + setWork);
		        
		      
		        pw.println("ICカード読み取り設定,ICカード読み取り動作,同一カード連続検出防止タイマ," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("PreventTime")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MemberUnRegist")).value;
		        if (work.equals("0")){
		        	setWork = "通常の打刻音を鳴らす（サーバ送信する）" ;
		        }else if (work.equals("1")){
		        	setWork = "エラー音を鳴らす（サーバ送信する）" ;
		        }else if (work.equals("2")){
		        	setWork = "エラー音を鳴らす（サーバ送信しない）" ;
		        }else if (work.equals("3")){
		        	setWork = "無反応にする（サーバ送信しない）" ;
		        }else{
		        	setWork = work;
		        }
		        
		        
		        pw.println("ICカード読み取り設定,ICカード読み取り動作,未登録カード検出時の動作," + setWork);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("TimeSetType")).value;
		        if (work.equals("0")){
		        	setWork = "接続先サーバと同期" ;
		        }else if (work.equals("1")){
		        	setWork = "NTPサーバと同期" ;
		        }else if (work.equals("2")){
		        	setWork = "手入力" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("その他の動作設定,時刻合わせ設定,時刻合わせ方法," + setWork);
		        pw.println("その他の動作設定,時刻合わせ設定,NTPサーバ," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("NtpServerName")).value);
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("TimeSetInterval")).value;
		        if (work.equals("30")){
		        	setWork = "30分" ;
		        }else if (work.equals("60")){
		        	setWork = "1時間" ;
		        }else if (work.equals("D1")){
		        	setWork = "1日" ;
		        }else if (work.equals("W1")){
		        	setWork = "1週間" ;
		        }else{
		        	setWork = work;
		        }
		        pw.println("その他の動作設定,時刻合わせ設定,同期間隔," + setWork);
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("IcProc")).value;
		        if (work.equals("0")){
		        	setWork = "機能１：ICカードIDのみをサーバに送る（サーバで紐づけ）" ;
		        }else if (work.equals("1")){
		        	setWork = "機能２：社員番号とICカードIDをサーバに送る（本機で紐づけ）" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("その他の動作設定,ICカード登録機能,ICカード登録機能," + setWork);
		        pw.println("その他の動作設定,ICカード登録機能,ICカード登録パスワード," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("IcProcPassword")).value);

		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("StampCollection")).value;
		        if (work.equals("0")){
		        	setWork = "ネットワーク・リアル送信" ;
		        }else if (work.equals("1")){
		        	setWork = "ネットワーク・手動送信" ;
		        }else if (work.equals("2")){
		        	setWork = "USB出力" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("その他の動作設定,打刻データ収集方法,打刻データ収集方法," + setWork);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ReSendWaitTime")).value;
		        // Every listed code maps to the same string as its input, so the row always holds
		        // the stored value unchanged.
		        if (work.equals("01")){
		        	setWork = "01" ;
		        }else if (work.equals("02")){
		        	setWork = "02" ;
		        }else if (work.equals("03")){
		        	setWork = "03" ;
		        }else if (work.equals("04")){
		        	setWork = "04" ;
		        }else if (work.equals("05")){
		        	setWork = "05" ;
		        }else if (work.equals("10")){
		        	setWork = "10" ;
		        }else if (work.equals("20")){
		        	setWork = "20" ;
		        }else if (work.equals("30")){
		        	setWork = "30" ;
		        }else if (work.equals("60")){
		        	setWork = "60" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("その他の動作設定,打刻データ送信時の動作,送信異常時の再送信待ち時間," + setWork);
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("StampProcess")).value;
		        if (work.equals("0")){
		        	setWork = "認証 ＞ 打刻 ＞ 完了" ;
		        }else if (work.equals("1")){
		        	setWork = "打刻のみ" ;
		        }else{
		        	setWork = work;
		        }
		        pw.println("その他の動作設定,打刻データ送信時の動作,打刻データ送信電文仕様," + setWork);
		        
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MasterDl")).value;
		        if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("その他の動作設定,社員マスタダウンロード,自動ダウンロード設定," + setWork);
		        pw.println("その他の動作設定,社員マスタダウンロード,自動ダウンロード設定:起点時刻," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MasterDlBase")).value);
		        pw.println("その他の動作設定,社員マスタダウンロード,自動ダウンロード設定:間隔," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MastDlInterval")).value);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MasterFormat")).value;
		        if (work.equals("0")){
		        	setWork = "通常フォーマット" ;
		        }else if (work.equals("1")){
		        	setWork = "簡易フォーマット" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("その他の動作設定,社員マスタダウンロード,社員マスタフォーマット設定," + setWork);

		        // Codes 0 to 3 become charset names; any other code prints raw.
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MasterEncode")).value;
		        if (work.equals("0")){
		        	setWork = "Shift_JIS" ;
		        }else if (work.equals("1")){
		        	setWork = "UTF-8" ;
		        }else if (work.equals("2")){
		        	setWork = "UTF-16" ;
		        }else if (work.equals("3")){
		        	setWork = "EUC-JP" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("その他の動作設定,社員マスタダウンロード,社員マスタフォーマット設定:簡易フォーマット文字コード," + setWork);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("PgUpdServer")).value;
		        if (work.equals("0")){
		        	setWork = "サポートサーバ" ;
		        }else if (work.equals("1")){
		        	setWork = "勤怠サーバ" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("その他の動作設定,プログラムアップデート,接続先サーバ," + setWork);
		        pw.println("保守パスワード変更,パスワード設定,パスワード," + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("MaintePass")).value);
		       
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("PassLocation")).value;
		        if (work.equals("0")){
		        	setWork = "保守ボタンのクリック時に保守パスワード入力" ;
		        }else if (work.equals("1")){
		        	setWork = "ギアマークのクリック時に保守パスワード入力" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("保守パスワード変更,パスワード入力位置設定,パスワード入力位置," + setWork);
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("PassTermInfo")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("拡張機能,端末情報表示パスワード有無,,"  + setWork);
		        
		        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ExtProcTop")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("拡張機能,Top画面拡張機能有無,,"  + setWork);
		        
		        
		        work = gws.getConfigXmlTerm().getTermInfo(TermInfoItem.toTermInfoItem("ExtDnsSecondary")).value;
		        if (work.equals("1")){
		        	setWork = "使用する" ;
		        }else if (work.equals("0")){
		        	setWork = "使用しない" ;
		        }else{
		        	setWork = work;
		        }
		        
		        pw.println("拡張機能,DNSセカンダリ設定,,"+ setWork);
		        
		        // The reboot rows appear only when ExtProcTop is exactly "1", so the number of
		        // rows in the file depends on that setting.
		        if (gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("ExtProcTop")).value.equals("1")){
			        work = gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("RebootDayOfWeek")).value;
			        if (work.equals("0")){
			        	setWork = "再起動しない" ;
			        }else if (work.equals("1")){
			        	setWork = "日曜" ;
			        }else if (work.equals("2")){
			        	setWork = "月曜" ;
			        }else if (work.equals("3")){
			        	setWork = "火曜" ;
			        }else if (work.equals("4")){
			        	setWork = "水曜" ;
			        }else if (work.equals("5")){
			        	setWork = "木曜" ;
			        }else if (work.equals("6")){
			        	setWork = "金曜" ;
			        }else if (work.equals("7")){
			        	setWork = "土曜" ;
			        }else{
			        	setWork = work;
			        }
			        
			        pw.println("その他の動作設定,自動再起動設定,曜日指定,"  + setWork);
			        
			        pw.println("その他の動作設定,自動再起動設定,時刻指定,"  + gws.getConfigXmlSys().getSystemInfo(SysInfoItem.toSysInfoItem("RebootTime")).value );
		        }
				// Reached only when nothing above threw. PrintWriter reports write errors only
				// through checkError, which is not called, so the catch below mainly sees failures
				// in opening the file or reading settings.
				pw.close();
			}catch(Exception e){
				// Any failure returns null instead of paths. A partly written file may stay on
				// disk until the next same-day export deletes it.
				logger.error("writeSetInfo ERROR", e);
				return null;
			}
			// Relative to the web root, for example "SetInfo/" followed by the file name, so the
			// page can link to the export.
			String webPath = SETTING_INFO_FOLDER  + "/" + fileName;
			
			setInfo[0] = webPath;
			setInfo[1] = fileName;
			return setInfo;
		}
		
		/**
		 * Maps button-layout codes "1" to "8" to their display names. Any other code, including
		 * "", is returned unchanged.
		 */
		public String getMainBtnList(String work){
			String setWork = "";
			if (work.equals("1")){
	        	setWork = "出勤/外出/戻り/退勤(ICON有り)" ;
	        }else if (work.equals("2")){
	        	setWork = "出勤／退勤(ICON有り)" ;
	        }else if (work.equals("3")){
	        	setWork = "出勤/外出/戻り/退勤" ;
	        }else if (work.equals("4")){
	        	setWork = "出勤／退勤" ;
	        }else if (work.equals("5")){
	        	setWork = "登園／降園" ;
	        }else if (work.equals("6")){
	        	setWork = "登校／下校" ;
	        }else if (work.equals("7")){
	        	setWork = "入室／退室" ;
	        }else if (work.equals("8")){
	        	setWork = "開始／終了" ;
	        }else{
	        	setWork = work;
	        }
			return setWork;
		}
		/**
		 * Maps sound codes A01 to A04, A07 to A19 and A98 to their names. A05, A06 and any other
		 * code are returned unchanged.
		 */
		public String getWavList(String work){
			String setWork = "";
			if (work.equals("A01")){
	        	setWork = "音声：いってらっしゃいませ" ;
	        }else if (work.equals("A02")){
	        	setWork = "音声：おはようございます" ;
	        }else if (work.equals("A03")){
	        	setWork = "音声：おかえりなさいませ" ;
	        }else if (work.equals("A04")){
	        	setWork = "音声：おつかれさまでした" ;
	        }else if (work.equals("A07")){
	        	setWork = "効果音：ピ－－" ;
	        }else if (work.equals("A08")){
	        	setWork = "効果音：ピピ" ;
	        }else if (work.equals("A09")){
	        	setWork = "効果音：ピピピ" ;
	        }else if (work.equals("A10")){
	        	setWork = "効果音：ポン(1)" ;
	        }else if (work.equals("A11")){
	        	setWork = "効果音：ポン(2)" ;
	        }else if (work.equals("A12")){
	        	setWork = "効果音：ピン" ;
	        }else if (work.equals("A13")){
	        	setWork = "効果音：ピヨ" ;
	        }else if (work.equals("A14")){
	        	setWork = "効果音：プリーン" ;
	        }else if (work.equals("A15")){
	        	setWork = "効果音：シャリーン" ;
	        }else if (work.equals("A16")){
	        	setWork = "チャイム(1)" ;
	        }else if (work.equals("A17")){
	        	setWork = "チャイム(2)" ;
	        }else if (work.equals("A18")){
	        	setWork = "学校チャイム(1)" ;
	        }else if (work.equals("A19")){
	        	setWork = "学校チャイム(2)" ;
	        }else if (work.equals("A98")){
	        	setWork = "効果音：ピ" ;
	        }else {
	        	setWork = work;
	        }
			return setWork;
		}
		/**
		 * Later checks override earlier ones. The card-ID text is built only when both member
		 * modes are "0", then GetMember codes 1 to 3 overwrite it, and GetMemberMi "1" overwrites
		 * everything. Example: GetMember "1" with GetMemberMi "1" gives the MIFARE member text.
		 */
		public String getIcInfoDiv(String TargetCardFelica,String TargetCardMifare,
									String	GetMember,String	GetMemberMi	){
			String retString = "";
			// When both modes are "0" and neither target flag is "1", no branch sets text and the
			// result is "". The result is also "" for unlisted mode codes, such as GetMember "0"
			// with GetMemberMi "2".
			if (GetMember.equals("0") && GetMemberMi.equals("0")){
				if (TargetCardFelica.equals("1") && TargetCardMifare.equals("1")){
					retString = "FeliCa(IDm)・MIFARE(UID)";
				}else if (TargetCardFelica.equals("1")){
					retString = "FeliCa(IDm)";
				}else if (TargetCardMifare.equals("1")){
					retString = "MIFARE(UID)";
				}
			}
			
			if (GetMember.equals("1")){
				retString = "FCF(社員番号)";
			}
			
			if (GetMember.equals("2")){
				retString = "SSFC(社員番号)";
			}
			
			if (GetMember.equals("3")){
				retString = "FeliCa(社員番号)";
			}
			
			if (GetMemberMi.equals("1")){
				retString = "MIFARE(社員番号)";
			}
			return retString;
		}

	/**
	 * Text from the settings is put into the pages through this. null becomes "". Each character
	 * is escaped on its own, so an existing "&amp;" becomes "&amp;amp;". Example: a<"b" gives
	 * a&lt;&quot;b&quot;.
	 */
	protected static String escapeHtml(String str){
		if(str == null){
			return "";
		}
		// Sized to the input length; escaped characters grow the output past that, and the
		// StringBuilder expands as needed.
		StringBuilder sb = new StringBuilder(str.length());
		for(int i = 0; i < str.length(); i++){
			char c = str.charAt(i);
			switch(c){
			case '&':	sb.append("&amp;");		break;
			case '<':	sb.append("&lt;");		break;
			case '>':	sb.append("&gt;");		break;
			case '"':	sb.append("&quot;");	break;
			// Both quote characters are escaped, so the result fits inside either single- or
			// double-quoted attributes.
			case '\'':	sb.append("&#39;");		break;
			default:	sb.append(c);			break;
			}
		}
		return sb.toString();
	}
}
