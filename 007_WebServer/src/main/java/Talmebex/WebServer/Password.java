/*
 * Serves the password page: cnvGNParamString fills the template's terminal tags and the
 * PassLocation tag from the terminal and system configuration, and update changes the maintenance
 * password and saves PassLocation. The password changes only when the submitted old password
 * matches the stored MaintePass, and PassLocation is saved only after that step succeeds or is
 * skipped.
 */
package Talmebex.WebServer;

import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.ConfigXmlTerm.TermInfoItem;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class Password extends PageBase {
	
	ConfigXmlTerm cxt = null;
	ConfigXmlSys cxs = null;
	
	public Password(HttpExchange ex, RequestInfo reqInfo, GnWebServer gws){
		super(ex, reqInfo, gws);
		cxt = gws.getConfigXmlTerm();
		cxs = gws.getConfigXmlSys();
	}
	
	@Override
	public String getTargetFile() {
		return "/password.html";
	}
	
	/**
	 * Terminal tags with the same model-name and version trimming as the other-settings page.
	 */
	List<ConvItem> mapConv = new ArrayList<ConvItem>(){
		private static final long serialVersionUID = 1L;

		{
			add(new ConvItem("<GNC:SerialNoHd>",			"SerialNo",			"ReqSerialNoHd",			"") );
			add(new ConvItem("<GNC:TermNoHd>",				"TermNo",			"ReqTermNoHd",				"") );
			add(new ConvItem("<GNC:ModelNameHd>",			"ModelName",		"ReqModelNameHd",			"ModelName") );
			add(new ConvItem("<GNC:VersionHd>",				"Version",			"ReqVersionHd",				"Version") );
		}
	};
	
	List<ConvItem> mapConvSys = new ArrayList<ConvItem>(){
		private static final long serialVersionUID = 1L;

		{
		add(new ConvItem("<GNC:PassLocation>",		"PassLocation",		"ReqPassLocation",			"") );
		}
	};
	
	@SuppressWarnings("unused")
	@Override
	protected String cnvGNParamString(String html){
		for( ConvItem ci : mapConv ){
			if( html.indexOf(ci.item) > -1 ){
				String newChar = "";
				try{
					newChar = cxt.getTermInfo(TermInfoItem.toTermInfoItem(ci.xmlItem)).value;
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
					// Only system values are HTML-escaped before insertion; terminal values are
					// inserted as read.
					newChar = escapeHtml(newChar);
					return html.replace(ci.item, newChar );
				}catch(Exception e){
					logger.error("HTML ITEM 変換エラー:" + html);
					}
				}
			}	
		if( html.indexOf("<GNC:gettime>") > -1 ){
			long lastModify = cxt.getLastModify();
			String strLastModify = String.valueOf(lastModify);
			String cnv = "<input type=\"hidden\" name=\"GNgetTermTime\" value=\"" + strLastModify + "\">";
			return html.replace("<GNC:gettime>", cnv );
		}
		return html;
	}

	private String editItem(String editSpecial, String orgChar) {
		String newChar = "";
		try{
			switch( editSpecial ){
			case "ModelName":
				newChar = orgChar.substring(0, 9);
				break;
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
		if( reqInfo.action == null ) return null;
		if( reqInfo.action.equals("GNUPDATE") ){
			/* パスワード変更
			 * ReqOldPassword の値が ConfigXmlSys の MaintePass の値と
			 * 一致すれば、ReqNewPassword の値を MaintePass に設定
			 */
			String OldPass = cxs.getSystemInfo(SysInfoItem.toSysInfoItem("MaintePass")).value;
			String OldPassInput = reqInfo.parms.get("ReqOldPassword");
			String NewPassInput = reqInfo.parms.get("ReqNewPassword");
			String PassLocation = reqInfo.parms.get("ReqPassLocation");

			// The stored password is read before this check, so it is fetched even for a form that
			// lacks these fields.
			if( OldPassInput==null || NewPassInput == null || PassLocation == null ) return null;
			int ret = 0;
			// When both password inputs are empty, the password step is skipped, ret stays 0, and
			// only PassLocation is saved.
			if( !OldPassInput.isEmpty() || !NewPassInput.isEmpty() ){
				// A wrong old password returns at once, so PassLocation is not saved either.
				if( !OldPass.equals(OldPassInput) ){
					errStr = "パスワードが間違っています。";
					return errStr;
				}
				ret = updSystemInfo(SysInfoItem.MaintePass, NewPassInput, false);
			}
			// A nonzero result from the password update skips the PassLocation write, and that
			// result picks the message below.
			if( ret==0 ){
				ret = updSystemInfo(SysInfoItem.PassLocation, PassLocation, false);
			}
			// 1 means the system information was changed by another function, -1 means the update
			// failed; 0 leaves errStr null.
			if( ret == 1 ){
				errStr = "システム情報が他機能で更新されています。再入力してください。";
			}else if( ret == -1 ){
				errStr = "システム情報の更新に失敗しました。";
			}
		}
		return errStr;
	}
}
