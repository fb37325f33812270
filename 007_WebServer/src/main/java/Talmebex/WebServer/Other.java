/*
 * Fills the other-settings page template with terminal and system configuration values and saves
 * that page's submitted form back into the same configuration. The page base passes in HTML to
 * cnvGNParamString, which swaps one GNC tag for its value read from the terminal (cxt) or system
 * (cxs) configuration, trimming the model name and version through editItem. When the GNUPDATE
 * action arrives, update writes every submitted field through the two updItem overloads, derives
 * the OffLine flag, and rewrites the DNS addresses when the secondary DNS option is turned off.
 * Both overloads record failures in the shared updErr field, which becomes the method's result.
 */
package Talmebex.WebServer;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.ConfigXmlTerm.TermInfoItem;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class Other extends PageBase {
	
	/**
	 * Terminal, system and process configuration objects taken from the server at construction;
	 * the lookups and updates below read through them.
	 */
	ConfigXmlTerm cxt = null;
	ConfigXmlSys cxs = null;
	ConfigXmlProc cxp = null;
	
	public Other(HttpExchange ex, RequestInfo reqInfo, GnWebServer gws){
		super(ex, reqInfo, gws);
		cxt = gws.getConfigXmlTerm();
		cxs = gws.getConfigXmlSys();
		cxp = gws.getConfigXmlProc();
	}
	
	@Override
	public String getTargetFile() {
		return "/other.html";
	}
	
	/**
	 * Tags filled from the terminal configuration; the first argument is the template tag, the
	 * second the terminal item read, and the last names the editItem rule or is empty for the raw
	 * value. Both ExtConnectTerm tags read the same item.
	 */
	List<ConvItem> mapConvTerm = new ArrayList<ConvItem>(){
		private static final long serialVersionUID = 1L;

		{
			add(new ConvItem("<GNC:SerialNoHd>",		"SerialNo",			"ReqSerialNoHd",			"") );
			add(new ConvItem("<GNC:TermNoHd>",			"TermNo",			"ReqTermNoHd",				"") );
			add(new ConvItem("<GNC:ModelNameHd>",		"ModelName",		"ReqModelNameHd",			"ModelName") );
			add(new ConvItem("<GNC:VersionHd>",			"Version",			"ReqVersionHd",				"Version") );
			add(new ConvItem("<GNC:ExtConnectTerm>",	"ExtConnectTerm",	"ReqExtConnectTerm",		"") );
			add(new ConvItem("<GNC:ExtConnectTermOrg>",	"ExtConnectTerm",	"ReqExtConnectTermOrg",		"") );
			add(new ConvItem("<GNC:ExtDnsSecondary>",	"ExtDnsSecondary",	"ReqExtDnsSecondary",		"") );
		}
	};
	
	/**
	 * Tags filled from the system configuration, searched only when no terminal tag matched; for
	 * example the ICCardProc tag reads the IcProc item.
	 */
	List<ConvItem> mapConvSys = new ArrayList<ConvItem>(){
		private static final long serialVersionUID = 1L;

		{
			add(new ConvItem("<GNC:TimeSetType>",		"TimeSetType",		"ReqTimeSetType",			"") );
			add(new ConvItem("<GNC:TimeSetInterval>",	"TimeSetInterval",	"ReqTimeSetInterval",		"") );
			add(new ConvItem("<GNC:NtpServerName>",		"NtpServerName",	"ReqNtpServerName",			"") );
			add(new ConvItem("<GNC:StampCollection>",	"StampCollection",	"ReqStampCollection",		"") );
			add(new ConvItem("<GNC:ReSendWaitTime>",	"ReSendWaitTime",	"ReqReSendWaitTime",		"") );
			add(new ConvItem("<GNC:StampProcess>",		"StampProcess",		"ReqStampProcess",			"") );
			add(new ConvItem("<GNC:MasterDl>",		 	"MasterDl",			"ReqMasterDl",				"") );
			add(new ConvItem("<GNC:MasterDlBase>",		"MasterDlBase",		"ReqMasterDlBase",			"") );
			add(new ConvItem("<GNC:MastDlInterval>",	"MastDlInterval",	"ReqMastDlInterval",		"") );
			add(new ConvItem("<GNC:DataSvrUrl>",		"DataSvrUrl",		"ReqDataSvrUrl",			"") );
			add(new ConvItem("<GNC:ICCardProc>",		"IcProc",			"ReqICCardRegist",			"") );
			add(new ConvItem("<GNC:ICCardPass>",		"IcProcPassword",	"ReqPassword",				"") );
			add(new ConvItem("<GNC:PgUpdServer>",		"PgUpdServer",		"ReqPgUpdServer",			"") );
			add(new ConvItem("<GNC:ConnectTerm>",		"ConnectTerm",		"ReqConnectTerm",			"") );
			add(new ConvItem("<GNC:ConnectTermMac>",	"ConnectTermMac",	"ReqConnectTermMac",		"") );
			add(new ConvItem("<GNC:MasterFormat>",	 	"MasterFormat",		"ReqMasterFormat",			"") );
			add(new ConvItem("<GNC:MasterEncode>",	 	"MasterEncode",		"ReqMasterEncode",			"") );
			add(new ConvItem("<GNC:ExtProcTop>",	 	"ExtProcTop",		"ReqExtProcTop",			"") );
			add(new ConvItem("<GNC:PassTermInfo>",	 	"PassTermInfo",		"ReqPassTermInfo",			"") );
			add(new ConvItem("<GNC:RebootDayOfWeek>",	"RebootDayOfWeek",	"ReqRebootDayOfWeek",		"") );
			add(new ConvItem("<GNC:RebootTime>",		"RebootTime",		"ReqRebootTime",			"") );
		}
	};
	
	@SuppressWarnings("unused")
	@Override
	protected String cnvGNParamString(String html){
		// Returns on the first tag found, in list order, so when the input holds several tags only
		// that one is replaced. A lookup that throws is logged and the search continues with the
		// next item.
		for( ConvItem ci : mapConvTerm ){
			if( html.indexOf(ci.item) > -1 ){
				String newChar = "";
				try{
					newChar = cxt.getTermInfo(TermInfoItem.toTermInfoItem(ci.xmlItem)).value;
					// An empty editSpecial keeps the stored value; "ModelName" or "Version"
					// reshapes it through editItem.
					if( !ci.editSpecial.isEmpty() ) newChar = editItem(ci.editSpecial, newChar);
					return html.replace(ci.item, newChar );
				}catch(Exception e){
					logger.error("HTML ITEM 変換エラー:" + html);
				}
			}
		}
		for( ConvItem ci : mapConvSys ){
			if( html.indexOf(ci.item) > -1 ){
				String newChar = "";
				try{
					newChar = cxs.getSystemInfo(SysInfoItem.toSysInfoItem(ci.xmlItem)).value;
					if( !ci.editSpecial.isEmpty() ) newChar = editItem(ci.editSpecial, newChar);
					return html.replace(ci.item, newChar );
				}catch(Exception e){
					logger.error("HTML ITEM 変換エラー:" + html);
					}
				}
			}	
		// Checked only when no mapped tag matched; emits a hidden field carrying the terminal
		// configuration's last-modified value, which the form posts back as GNgetTermTime.
		if( html.indexOf("<GNC:gettime>") > -1 ){
			long lastModify = cxt.getLastModify();
			String strLastModify = String.valueOf(lastModify);
			String cnv = "<input type=\"hidden\" name=\"GNgetTermTime\" value=\"" + strLastModify + "\">";
			return html.replace("<GNC:gettime>", cnv );
		}
		return html;
	}

	/**
	 * Unknown rules, and values too short for the substring bounds, yield an empty string because
	 * the exception is swallowed.
	 */
	private String editItem(String editSpecial, String orgChar) {
		String newChar = "";
		try{
			switch( editSpecial ){
			case "ModelName":
				// Keeps the first 9 characters; a value shorter than 9 throws and gives "".
				newChar = orgChar.substring(0, 9);
				break;
			// Splits the first six characters into version and revision, e.g. "012034" becomes
			// "V012.R034"; fewer than six characters gives "".
			case "Version":
				String ver = orgChar.substring(0, 3);
				String rev = orgChar.substring(3, 6);
				newChar = "V" + ver + "." + "R" + rev;
				break;
			}
		}catch(Exception e){
		}
		return newChar;
	}
	
	@Override
	protected String update(RequestInfo reqInfo) {	
		String errStr = null;
		// A missing or non-GNUPDATE action, like a missing field below, returns null and writes
		// nothing.
		if( reqInfo.action == null ) return null;
		if( reqInfo.action.equals("GNUPDATE") ){
			String reqTimeSetType = reqInfo.parms.get("ReqTimeSetType");
			String reqNtpServerName = reqInfo.parms.get("ReqNtpServerName");
			String reqTimeSetInterval = reqInfo.parms.get("ReqTimeSetInterval");
			String reqICCardRegist = reqInfo.parms.get("ReqICCardRegist");
			String reqICCardRegistPass = reqInfo.parms.get("ReqPassword");
			String reqStampCollection = reqInfo.parms.get("ReqStampCollection");
			String reqReSendWaitTime = reqInfo.parms.get("ReqReSendWaitTime");
			String reqStampProcess = reqInfo.parms.get("ReqStampProcess");
			String reqMasterDl = reqInfo.parms.get("ReqMasterDl");
			String reqMasterDlBase = reqInfo.parms.get("ReqMasterDlBase");
			String reqMastDlInterval = reqInfo.parms.get("ReqMastDlInterval");
			String reqPgUpdServer = reqInfo.parms.get("ReqPgUpdServer");
			String reqConnectTerm = reqInfo.parms.get("ReqConnectTerm");
			String reqConnectTermMac = reqInfo.parms.get("ReqConnectTermMac");
			String reqMasterFormat = reqInfo.parms.get("ReqMasterFormat");
			String reqMasterEncode = reqInfo.parms.get("ReqMasterEncode");
			
			String reqConnectTermOrg = reqInfo.parms.get("ReqExtConnectTermOrg");
			String reqDnsSecondary = reqInfo.parms.get("ReqExtDnsSecondary");
			
			String reqExtProcTop = reqInfo.parms.get("ReqExtProcTop");
			String reqPassTermInfo = reqInfo.parms.get("ReqPassTermInfo");
			String reqRebootDayOfWeek = reqInfo.parms.get("ReqRebootDayOfWeek");
			String reqRebootTime = reqInfo.parms.get("ReqRebootTime");

			// Every field must be present before anything is written, so a partial form never
			// updates only some items.
			if( reqTimeSetType==null || reqNtpServerName==null || reqTimeSetInterval == null ||
				reqStampCollection == null || reqReSendWaitTime == null || reqStampProcess == null ||
				reqMasterDl == null || reqMasterDlBase == null || reqMastDlInterval == null ||
				reqPgUpdServer == null || 
				reqICCardRegist == null || reqICCardRegistPass == null ||
				reqConnectTerm == null || reqConnectTermMac == null ||
				reqMasterFormat == null || reqMasterEncode==null || 
				reqConnectTermOrg == null ||
				reqDnsSecondary == null ||
				reqExtProcTop == null ||
				reqPassTermInfo == null ||
				reqRebootDayOfWeek == null || reqRebootTime == null ) return null;	
			// Each call overwrites errStr with updErr, so after the last call it holds the most
			// recent failure message, or null if none failed.
			errStr = updItem(SysInfoItem.TimeSetType, reqTimeSetType);
			errStr = updItem(SysInfoItem.NtpServerName, reqNtpServerName);
			errStr = updItem(SysInfoItem.TimeSetInterval, reqTimeSetInterval);
			errStr = updItem(SysInfoItem.IcProc, reqICCardRegist);
			errStr = updItem(SysInfoItem.IcProcPassword, reqICCardRegistPass);
			errStr = updItem(SysInfoItem.StampCollection, reqStampCollection);

			// OffLine is derived rather than submitted: a StampCollection of "0" or "1" stores
			// "0", any other value such as "2" stores "1".
			if(reqStampCollection.equals("0") || reqStampCollection.equals("1")){
				errStr = updItem(SysInfoItem.OffLine, "0");
			}
			else{
				errStr = updItem(SysInfoItem.OffLine, "1");
			}

			errStr = updItem(SysInfoItem.ReSendWaitTime, reqReSendWaitTime);
			errStr = updItem(SysInfoItem.StampProcess, reqStampProcess);
			errStr = updItem(SysInfoItem.MasterDl, reqMasterDl);
			errStr = updItem(SysInfoItem.MasterDlBase, reqMasterDlBase);
			errStr = updItem(SysInfoItem.MastDlInterval, reqMastDlInterval);
			
			errStr = updItem(SysInfoItem.PgUpdServer, reqPgUpdServer);
			errStr = updItem(SysInfoItem.ConnectTerm, reqConnectTerm);
			errStr = updItem(SysInfoItem.ConnectTermMac, reqConnectTermMac);
			errStr = updItem(SysInfoItem.MasterFormat, reqMasterFormat);
			errStr = updItem(SysInfoItem.MasterEncode, reqMasterEncode);
			errStr = updItem(TermInfoItem.ExtConnectTerm, reqConnectTermOrg);
			// Read before ExtDnsSecondary is written so the comparison below sees the value stored
			// before this request.
			String oldExtDnsSecondary = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.ExtDnsSecondary).value;
			errStr = updItem(TermInfoItem.ExtDnsSecondary, reqDnsSecondary);
			// Runs only on the change from "1" to "0"; staying at "0" or turning the option on
			// leaves both DNS address items as they are.
			if( oldExtDnsSecondary.equals("1") && reqDnsSecondary.equals("0") ){
				// 1次DNSを昇格、2次DNSはクリア
				String newDns = GnUtil.cutStringSepSpace( cxt.getTermInfo(TermInfoItem.DnsAddress).value );
				String newDnsWifi = GnUtil.cutStringSepSpace( cxt.getTermInfo(TermInfoItem.WifiDnsAddress).value );
				logger.debug( "newDns[" + newDns + "] newDnsWifi[" + newDnsWifi + "]" );
				errStr = updItem(TermInfoItem.DnsAddress, newDns );
				errStr = updItem(TermInfoItem.WifiDnsAddress, newDnsWifi );
			}
			errStr = updItem(SysInfoItem.ExtProcTop, reqExtProcTop);
			errStr = updItem(SysInfoItem.PassTermInfo, reqPassTermInfo);
			errStr = updItem(SysInfoItem.RebootDayOfWeek, reqRebootDayOfWeek);
			errStr = updItem(SysInfoItem.RebootTime, reqRebootTime);
		}
		return errStr;
	}
	
	/** 先に失敗した更新のエラー（後の成功で消さない） */
	private String updErr = null;

	/**
	 * updSystemInfo returns 0 on success, 1 when the system information was changed elsewhere, and
	 * -1 on failure; only the last two replace updErr.
	 */
	private String updItem(SysInfoItem sysItem, String value ){
		int ret = 0;
		ret = updSystemInfo(sysItem, value, false);
		if( ret == 1 ){
			return updErr = "システム情報が他機能で更新されています。再入力してください。";
		}else if( ret == -1 ){
			return updErr = "システム情報の更新に失敗しました。";
		}else{
			return updErr;
		}
	}

	/**
	 * Same result handling as the system overload, but with terminal-information messages.
	 */
	private String updItem(TermInfoItem termItem, String value ){
		int ret = 0;
		ret = updTermInfo(termItem, value, false);
		if( ret == 1 ){
			return updErr = "端末情報が他機能で更新されています。再入力してください。";
		}else if( ret == -1 ){
			return updErr = "端末情報の更新に失敗しました。";
		}else{
			return updErr;
		}
	}

}
