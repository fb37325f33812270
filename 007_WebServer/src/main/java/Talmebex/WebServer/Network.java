/*
 * Renders and saves the network settings page. cnvGNParamString replaces one <GNC:...> tag in a
 * given string with the HTML-escaped value read from the terminal configuration (cxt) or the
 * system configuration (cxs), and editItem reformats the model name and version. On a GNUPDATE
 * request, update first checks that every Req* parameter is present. It then writes each one back
 * through updItem, which wraps the inherited updTermInfo and updSystemInfo and keeps failure
 * messages in updErr.
 */
package Talmebex.WebServer;

import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.ConfigXmlTerm.TermInfoItem;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

public class Network extends PageBase {
	ConfigXmlTerm cxt = null;
	ConfigXmlSys  cxs = null;
	/**
	 * Both configuration holders are taken from the server at construction; cnvGNParamString reads
	 * values from them, while writes go through the inherited update helpers.
	 */
	public Network(HttpExchange ex, RequestInfo reqInfo, GnWebServer gws ){
		super( ex, reqInfo, gws );
		cxt = gws.getConfigXmlTerm();
		cxs = gws.getConfigXmlSys();
	}
	@Override public String getTargetFile() { return "/network.html"; }
	/**
	 * Terminal-configuration tags. Each ConvItem takes four arguments: the template tag, the item
	 * name passed to TermInfoItem.toTermInfoItem, the request parameter name that update reads,
	 * and an editItem key, where an empty key leaves the value unchanged. Order matters, because
	 * cnvGNParamString stops at the first tag it finds in the string.
	 */
	List<ConvItem> mapConvTerm = new ArrayList<ConvItem>() {
		private static final long serialVersionUID = 1L;
		// ItemListの定義。
		{
			// Serial number, terminal number, model name and version are only displayed here;
			// update reads no parameters for them.
			add( new ConvItem("<GNC:SerialNoHd>",	"SerialNo",			"ReqSerialNoHd",			"") );
			add( new ConvItem("<GNC:TermNoHd>",		"TermNo",			"ReqTermNoHd",				"") );
			add( new ConvItem("<GNC:ModelNameHd>",	"ModelName",		"ReqModelNameHd",			"ModelName") );
			add( new ConvItem("<GNC:VersionHd>",	"Version",			"ReqVersionHd",				"Version") );
			add( new ConvItem("<GNC:WIFI>",			"WIFI",				"ReqWIFI",					"") );
			add( new ConvItem("<GNC:DHCP>",			"DHCP",				"ReqDHCP",					"") );
			add( new ConvItem("<GNC:IpAddress>",	"IpAddress",		"ReqIpAddress",	            "") );
			add( new ConvItem("<GNC:SubnetMask>",	"SubnetMask",		"ReqSubnetMask",	        "") );
			add( new ConvItem("<GNC:DefaultGetway>","DefaultGetway",	"ReqDefaultGetway",	        "") );
			add( new ConvItem("<GNC:DnsAddress>",	"DnsAddress",		"ReqDnsAddress",	        "") );
			add( new ConvItem("<GNC:SSID>",			"SSID",				"ReqSSID",					"") );
			add( new ConvItem("<GNC:WifiPassword>",	"WifiPassword",		"ReqWifiPassword",			"") );
			add( new ConvItem("<GNC:WifiDHCP>",		"WifiDHCP",			"ReqWifiDHCP",				"") );
			add( new ConvItem("<GNC:WifiIpAddress>","WifiIpAddress",	"ReqWifiIpAddress",	        "") );
			add( new ConvItem("<GNC:WifiSubnetMask>","WifiSubnetMask",	"ReqWifiSubnetMask",	    "") );
			add( new ConvItem("<GNC:WifiDefaultGetway>","WifiDefaultGetway", "ReqWifiDefaultGetway","") );
			add( new ConvItem("<GNC:WifiDnsAddress>","WifiDnsAddress",	"ReqWifiDnsAddress",        "") );
			add( new ConvItem("<GNC:ExtDnsSecondary>","ExtDnsSecondary","ReqExtDnsSecondary",      "") );
		}
	};

	/**
	 * System-configuration tags, looked up through SysInfoItem.toSysInfoItem; this table is
	 * searched only when no terminal tag was converted, since a terminal match returns first.
	 */
	List<ConvItem> mapConvSys = new ArrayList<ConvItem>() {
		private static final long serialVersionUID = 1L;
		// ItemListの定義。
		{
			add( new ConvItem("<GNC:Proxy>", "Proxy", "ReqProxy", "") );
			add( new ConvItem("<GNC:ProxyServer>", "ProxyServer", "ReqProxyServer", "") );
			add( new ConvItem("<GNC:ProxySvrPort>", "ProxySvrPort", "ReqProxySvrPort", "") );
			add( new ConvItem("<GNC:BasicVerify>", "BasicVerify", "ReqBasicVerify", "") );
			add( new ConvItem("<GNC:BasicVerifyUser>", "BasicVerifyUser", "ReqBasicVerifyUser", "") );
			add( new ConvItem("<GNC:BasicVerifyPass>", "BasicVerifyPass", "ReqBasicVerifyPass", "") );
			add( new ConvItem("<GNC:ProxyVerify>", "ProxyVerify", "ReqProxyVerify", "") );
			add( new ConvItem("<GNC:ProxyVerifyUser>", "ProxyVerifyUser", "ReqProxyVerifyUser", "") );
			add( new ConvItem("<GNC:ProxyVerifyPass>", "ProxyVerifyPass", "ReqProxyVerifyPass", "") );
			add( new ConvItem("<GNC:ConnectServer>", "ConnectServer", "ReqConnectServer", "") );
			add( new ConvItem("<GNC:ConnectSite>", "ConnectSite", "ReqConnectSite", "") );
			add( new ConvItem("<GNC:PortNo>", "PortNo", "ReqPortNo", "") );
			add( new ConvItem("<GNC:Extension>", "Extension", "ReqExtension", "") );
			add( new ConvItem("<GNC:SSL>", "SSL", "ReqSSL", "") );
		}
	};

	@Override protected String cnvGNParamString(String s){
		for( ConvItem ci : mapConvTerm ){
			// Only one tag is handled per call: replace swaps every occurrence of that tag, but
			// any other tag in the same string is left as it is.
			if( s.indexOf(ci.item) > -1 ) {
				String newChar="";
				try{
					// If the name has no matching enum item or the lookup throws, the error is
					// logged and the loop moves on to later items, so the string can come back
					// unchanged.
					newChar = cxt.getTermInfo(TermInfoItem.toTermInfoItem(ci.xmlItem)).value;
					// 変換固有の加工処理を実施。差異処理だけ行う。成功時のNewCharを戻り値とする。
					if (!ci.editSpecial.isEmpty()){ newChar = editItem( ci.editSpecial , newChar); }
					// Escaping runs after editItem, so reformatted text is escaped as well.
					return s.replace(ci.item, escapeHtml(newChar));
				}catch(Exception e){
					logger.error("HTML ITEM 変換エラー:"+s);
					// エラーの場合は無視して次に続ける。
				} ;
			}
		}
		for( ConvItem ci : mapConvSys ){
			if( s.indexOf(ci.item) > -1 ) {
				String newChar="";
				try{
					newChar = cxs.getSystemInfo(SysInfoItem.toSysInfoItem(ci.xmlItem)).value;
					// 変換固有の加工処理を実施。差異処理だけ行う。
					if (!ci.editSpecial.isEmpty()){ newChar = editItem( ci.editSpecial , newChar); }
					return s.replace(ci.item, escapeHtml(newChar));
				}catch(Exception e){
					logger.error("HTML ITEM 変換エラー:"+s);
					// エラーの場合は無視して次に続ける。
				}
			}
		}

		// 独自操作。特定の文字列<GNC:gettime>の場所にxmlから作成してLastModifyを列の表示時間を作成する。
		if( s.indexOf("<GNC:gettime>") > -1 ){
			// Reached only when no table tag matched. The terminal configuration's last-modified
			// stamp becomes the value of a hidden input named GNgetTermTime; for example, 12345
			// yields value="12345".
			long lastModify = cxt.getLastModify();

			String strLastModify = String.valueOf(lastModify);
			String cnv = "<input type=\"hidden\" name=\"GNgetTermTime\" value=\"" + strLastModify + "\">";
			return s.replace("<GNC:gettime>", cnv );
		}

		// Strings with no known tag are returned exactly as given.
		return s;
	} // cnvGNParamString 終了
	/**
	 * Reformats a raw value by key. Any key other than ModelName or Version yields an empty
	 * string, not the original, because newChar starts empty. A value too short for its substring
	 * also yields an empty string, since the catch swallows the StringIndexOutOfBoundsException.
	 */
	private String editItem(String editSpecial, String orgChar) {
		// ここでのExceptionは無視して空文字を返す。
		String newChar = "";
		try{
			switch(editSpecial){
				case "ModelName":
					// Keeps the first nine characters; a value of eight or fewer characters throws
					// and is therefore shown as empty.
					newChar = orgChar.substring(0,9); // 9桁カット
					break;
				case "Version":
					// Needs at least six characters: "123456" becomes "V123.R456", and anything
					// after the sixth character is dropped.
					String ver = orgChar.substring(0,3);
					String rev = orgChar.substring(3,6);
					newChar = "V" + ver + "." + "R" + rev; // 先頭にVをつけてそのまま表示する。
					break;
				default:
			}
		}catch(Exception e){
			// 呼び出し元に例外を持ち上げないため。
		}
		return newChar;
	}

	/**
	 * Returns null when there is no action or when the action is not GNUPDATE. It also returns
	 * null when any of the 27 expected parameters is absent, and in that case nothing is written,
	 * because all the checks run before the first updItem.
	 */
	@Override protected String update(RequestInfo reqInfo) {
		String errStr = null;
		if( reqInfo.action == null ) return null;
		
		if( reqInfo.action.equals("GNUPDATE") ){
			String reqWIFI			= reqInfo.parms.get("ReqWIFI");				if( reqWIFI			== null ) return null;
			String reqDHCP			= reqInfo.parms.get("ReqDHCP");				if( reqDHCP			== null ) return null;
			String reqIpAddress		= reqInfo.parms.get("ReqIpAddress");		if( reqIpAddress		== null ) return null;
			String reqSubnetMask	= reqInfo.parms.get("ReqSubnetMask");		if( reqSubnetMask	== null ) return null;
			String reqDefaultGetway	= reqInfo.parms.get("ReqDefaultGetway");	if( reqDefaultGetway	== null ) return null;
			String reqDnsAddress	= reqInfo.parms.get("ReqDnsAddress");		if( reqDnsAddress	== null ) return null;
			String reqWifiDHCP		= reqInfo.parms.get("ReqWifiDHCP");			if( reqWifiDHCP		== null ) return null;
			String reqWifiIpAddress	= reqInfo.parms.get("ReqWifiIpAddress");	if( reqWifiIpAddress		== null ) return null;
			String reqWifiSubnetMask= reqInfo.parms.get("ReqWifiSubnetMask");	if( reqWifiSubnetMask	== null ) return null;
			String reqWifiDefaultGetway=reqInfo.parms.get("ReqWifiDefaultGetway");if( reqWifiDefaultGetway	== null ) return null;
			String reqWifiDnsAddress= reqInfo.parms.get("ReqWifiDnsAddress");	if( reqWifiDnsAddress	== null ) return null;
			String reqSSID			= reqInfo.parms.get("ReqSSID");				if( reqSSID			== null ) return null;
			String reqWifiPassword	= reqInfo.parms.get("ReqWifiPassword");		if( reqWifiPassword	== null ) return null;

			String reqProxy			= reqInfo.parms.get("ReqProxy");			if( reqProxy			== null ) return null;
			String reqProxyServer	= reqInfo.parms.get("ReqProxyServer");		if( reqProxyServer	== null ) return null;
			String reqProxySvrPort	= reqInfo.parms.get("ReqProxySvrPort");		if( reqProxySvrPort	== null ) return null;
			String reqBasicVerify	= reqInfo.parms.get("ReqBasicVerify");		if( reqBasicVerify	== null ) return null;
			String reqBasicVerifyUser=reqInfo.parms.get("ReqBasicVerifyUser");	if( reqBasicVerifyUser	== null ) return null;
			String reqBasicVerifyPass=reqInfo.parms.get("ReqBasicVerifyPass");	if( reqBasicVerifyPass	== null ) return null;
			String reqProxyVerify	= reqInfo.parms.get("ReqProxyVerify");		if( reqProxyVerify	== null ) return null;
			String reqProxyVerifyUser=reqInfo.parms.get("ReqProxyVerifyUser");	if( reqProxyVerifyUser	== null ) return null;
			String reqProxyVerifyPass=reqInfo.parms.get("ReqProxyVerifyPass");	if( reqProxyVerifyPass	== null ) return null;
			String reqConnectServer = reqInfo.parms.get("ReqConnectServer");	if( reqConnectServer	== null ) return null;
			String reqConnectSite	= reqInfo.parms.get("ReqConnectSite");      if( reqConnectSite      == null ) return null;
			String reqPortNo		= reqInfo.parms.get("ReqPortNo");			if( reqPortNo		== null ) return null;
			String reqExtension		= reqInfo.parms.get("ReqExtension");		if( reqExtension	== null ) return null;
			String reqSSL			= reqInfo.parms.get("ReqSSL");				if( reqSSL			== null ) return null;

			// Every item is written even after a failure. Each updItem returns updErr, so errStr
			// ends up holding the message of the latest failed write on this object, or null if
			// none failed.
			errStr = updItem( TermInfoItem.WIFI,		 reqWIFI);
			errStr = updItem( TermInfoItem.DHCP,		 reqDHCP);
			errStr = updItem( TermInfoItem.IpAddress,	 reqIpAddress);
			errStr = updItem( TermInfoItem.SubnetMask,	 reqSubnetMask);
			errStr = updItem( TermInfoItem.DefaultGetway,reqDefaultGetway);
			errStr = updItem( TermInfoItem.DnsAddress,	 reqDnsAddress);
			errStr = updItem( TermInfoItem.WifiDHCP,	 reqWifiDHCP);
			errStr = updItem( TermInfoItem.WifiIpAddress,reqWifiIpAddress);
			errStr = updItem( TermInfoItem.WifiSubnetMask,reqWifiSubnetMask);
			errStr = updItem( TermInfoItem.WifiDefaultGetway,reqWifiDefaultGetway);
			errStr = updItem( TermInfoItem.WifiDnsAddress,reqWifiDnsAddress);
			errStr = updItem( TermInfoItem.SSID,		 reqSSID);
			errStr = updItem( TermInfoItem.WifiPassword, reqWifiPassword);

			// System items are written after terminal items, so a system failure message replaces
			// an earlier terminal one in the result.
			errStr = updItem( SysInfoItem.Proxy,		 reqProxy);
			errStr = updItem( SysInfoItem.ProxyServer,	 reqProxyServer);
			errStr = updItem( SysInfoItem.ProxySvrPort,	 reqProxySvrPort);
			errStr = updItem( SysInfoItem.BasicVerify,	 reqBasicVerify);
			errStr = updItem( SysInfoItem.BasicVerifyUser,reqBasicVerifyUser);
			errStr = updItem( SysInfoItem.BasicVerifyPass,reqBasicVerifyPass);
			errStr = updItem( SysInfoItem.ProxyVerify,	 reqProxyVerify);
			errStr = updItem( SysInfoItem.ProxyVerifyUser,reqProxyVerifyUser);
			errStr = updItem( SysInfoItem.ProxyVerifyPass,reqProxyVerifyPass);
			errStr = updItem( SysInfoItem.ConnectServer, reqConnectServer);
			errStr = updItem( SysInfoItem.ConnectSite,   reqConnectSite);
			errStr = updItem( SysInfoItem.PortNo,		 reqPortNo);
			errStr = updItem( SysInfoItem.Extension,	 reqExtension);
			errStr = updItem( SysInfoItem.SSL, 			 reqSSL);

		}
		return errStr;
	} // update End
	
	/** 先に失敗した更新のエラー（後の成功で消さない） */
	private String updErr = null;

	// システム情報の更新処理。エラーと他機能での更新状態のチェックを行う。
	// 1: 他機能で更新済み、-1: 更新失敗
	private String updItem( SysInfoItem sii, String value) {
		int ret = 0;
		// The result is a status code: 1 and -1 set a new message, and any other value counts as
		// success.
		ret = updSystemInfo( sii ,value, false);
		if( ret == 1 ){
			return updErr = "システム情報が他機能で更新されています。再入力してください。";
		}else if( ret == -1 ){
			return updErr = "システム情報の更新に失敗しました。";
		}
		// On success updErr is returned unchanged, so an earlier failure's message survives later
		// successful writes.
		return updErr;
	}

	// 端末情報の更新処理。エラーと他機能での更新状態のチェックを行う。
	private String updItem( TermInfoItem tii, String value) {
		int ret = 0;
		// Handles status codes the same way as the system variant but with terminal messages; both
		// variants write to the same updErr.
		ret = updTermInfo( tii, value, false);
		if( ret == 1 ){
			return updErr = "端末情報が他機能で更新されています。再入力してください。";
		}else if( ret == -1 ){
			return updErr = "端末情報の更新に失敗しました。";
		}
		return updErr;
	}
}
