/*
 * Renders login.html, taking three configuration handles from the server and filling the PgUpdate
 * placeholder from the request.
 */
package Talmebex.WebServer;

import Talmebex.Util.ConfigXmlProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;

import com.sun.net.httpserver.HttpExchange;

public class Login extends PageBase{

	ConfigXmlTerm cxt = null;
	ConfigXmlSys  cxs = null;
	ConfigXmlProc cxp = null;

	public Login(HttpExchange ex, RequestInfo reqInfo, GnWebServer gws) {
		super(ex, reqInfo, gws);
		cxt = gws.getConfigXmlTerm();
		cxs = gws.getConfigXmlSys();
		cxp = gws.getConfigXmlProc();
	}

	public String getTargetFile() {
		return "login.html";
	}

	protected String cnvGNParamString(String s) {

		// PgUpdate becomes ING when the request's execAfterLogin flag is set and empty otherwise;
		// strings without it pass through unchanged.
		if( s.indexOf("<GNC:PgUpdate>") > -1	){
			if( reqInfo.execAfterLogin ){
				return s.replace("<GNC:PgUpdate>", "ING");
			}else{
				return s.replace("<GNC:PgUpdate>", "");
			}
		}
		return s;
	}

}
