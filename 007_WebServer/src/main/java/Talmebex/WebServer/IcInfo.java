/*
 * Serves the IC card reading settings page. It fills <GNC:...> placeholders in the HTML template
 * with terminal and system configuration values. On a GNUPDATE request it writes the submitted
 * form values back to the system configuration. Rendering goes through cnvGNParamString, which
 * also folds four stored flags into one card mode code. Updating goes through update, which turns
 * that code back into the flags via updateCardDiv and then stores each field through updItem. The
 * mode constants are the shared numbering for both directions, and the cxt and cxs handles are
 * taken from the server at construction.
 */
package Talmebex.WebServer;

import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.ConfigXmlTerm.TermInfoItem;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

// ICカード読取設定画面クラス
public class IcInfo extends PageBase{
	/**
	 * Terminal configuration, read for the serial number, terminal number, model name, version and
	 * last-modified time; the system configuration below holds all the card reading settings.
	 */
	ConfigXmlTerm cxt = null;
	ConfigXmlSys cxs = null;
	/**
	 * Placeholders filled from terminal information; only the ModelName and Version entries carry
	 * an edit rule, which editItem applies before escaping.
	 */
	List<ConvItem> mapConvTerm = new ArrayList<ConvItem>(){
		private static final long serialVersionUID = 1L;
		{
			add(new ConvItem("<GNC:SerialNoHd>"	,"SerialNo"	,"ReqSerialNoHd"	,""));
			add(new ConvItem("<GNC:TermNoHd>"	,"TermNo"	,"ReqTermNoHd"		,""));
			add(new ConvItem("<GNC:ModelNameHd>","ModelName","ReqModelNameHd"	,"ModelName"));
			add(new ConvItem("<GNC:VersionHd>"	,"Version"	,"ReqVersionHd"		,"Version"));
		}
	};
	/**
	 * Placeholders filled straight from system information, none with an edit rule; every setting
	 * that update writes has an entry here, so the page shows the stored value.
	 */
	List<ConvItem> mapConvSys = new ArrayList<ConvItem>(){
		private static final long serialVersionUID = 1L;
		{
			add(new ConvItem("<GNC:TargetCardFelica>"	,"TargetCardFelica"		,"ReqTargetCardFelica"		,""));
			add(new ConvItem("<GNC:TargetCardMifare>"	,"TargetCardMifare"		,"ReqTargetCardMifare"		,""));
			add(new ConvItem("<GNC:GetMember>"			,"GetMember"			,"ReqGetMember"				,""));
			add(new ConvItem("<GNC:FcfMemberPos>"		,"FcfMemberPos"			,"ReqFcfMemberPos"			,""));
			add(new ConvItem("<GNC:FcfMemberLen>"		,"FcfMemberLen"			,"ReqFcfMemberLen"			,""));
			add(new ConvItem("<GNC:FcfSectionCheck>"	,"FcfSectionCheck"		,"ReqFcfSectionCheck"		,""));
			add(new ConvItem("<GNC:FcfSectionPos>"		,"FcfSectionPos"		,"ReqFcfSectionPos"			,""));
			add(new ConvItem("<GNC:FcfSectionLen>"		,"FcfSectionLen"		,"ReqFcfSectionLen"			,""));
			add(new ConvItem("<GNC:FcfSection>"			,"FcfSection"			,"ReqFcfSection"			,""));
			add(new ConvItem("<GNC:FcfDispMember>"		,"FcfDispMember"		,"ReqFcfDispMember"			,""));
			add(new ConvItem("<GNC:SSFCSystemCode>"		,"SSFCSystemCode"		,"ReqSSFCSystemCode"		,""));
			add(new ConvItem("<GNC:SSFCArea>"			,"SSFCArea"				,"ReqSSFCArea"				,""));
			add(new ConvItem("<GNC:SSFCMemberPos>"		,"SSFCMemberPos"		,"ReqSSFCMemberPos"			,""));
			add(new ConvItem("<GNC:SSFCMemberLen>"		,"SSFCMemberLen"		,"ReqSSFCMemberLen"			,""));
			add(new ConvItem("<GNC:SSFCSectionCheck>"	,"SSFCSectionCheck"		,"ReqSSFCSectionCheck"		,""));
			add(new ConvItem("<GNC:SSFCSectionPos>"		,"SSFCSectionPos"		,"ReqSSFCSectionPos"		,""));
			add(new ConvItem("<GNC:SSFCSectionLen>"		,"SSFCSectionLen"		,"ReqSSFCSectionLen"		,""));
			add(new ConvItem("<GNC:SSFCSection>"		,"SSFCSection"			,"ReqSSFCSection"			,""));
			add(new ConvItem("<GNC:SSFCDispMember>"		,"SSFCDispMember"		,"ReqSSFCDispMember"		,""));
			add(new ConvItem("<GNC:OthSystemCode>"		,"OthSystemCode"		,"ReqOthSystemCode"			,""));
			add(new ConvItem("<GNC:OthServiceCode>"		,"OthServiceCode"		,"ReqOthServiceCode"		,""));
			add(new ConvItem("<GNC:OthBlockNo>"			,"OthBlockNo"			,"ReqOthBlockNo"			,""));
			add(new ConvItem("<GNC:OthMemberPos>"		,"OthMemberPos"			,"ReqOthMemberPos"			,""));
			add(new ConvItem("<GNC:OthMemberLen>"		,"OthMemberLen"			,"ReqOthMemberLen"			,""));
			add(new ConvItem("<GNC:OthDispMember>"		,"OthDispMember"		,"ReqOthDispMember"			,""));
			add(new ConvItem("<GNC:GetMemberMi>"		,"GetMemberMi"			,"ReqGetMemberMi"			,""));
			add(new ConvItem("<GNC:MiSecterNo>"			,"MiSecterNo"			,"ReqMiSecterNo"			,""));
			add(new ConvItem("<GNC:MiBlockNo>"			,"MiBlockNo"			,"ReqMiBlockNo"				,""));
			add(new ConvItem("<GNC:MiKey>"				,"MiKey"				,"ReqMiKey"					,""));
			add(new ConvItem("<GNC:MiKeyVal>"			,"MiKeyVal"				,"ReqMiKeyVal"				,""));
			add(new ConvItem("<GNC:MiMemberPos>"		,"MiMemberPos"			,"ReqMiMemberPos"			,""));
			add(new ConvItem("<GNC:MiMemberLen>"		,"MiMemberLen"			,"ReqMiMemberLen"			,""));
			add(new ConvItem("<GNC:MiDispMember>"		,"MiDispMember"			,"ReqMiDispMember"			,""));
			add(new ConvItem("<GNC:PreventTime>"		,"PreventTime"			,"ReqPreventTime"			,""));
			add(new ConvItem("<GNC:MemberUnRegist>"		,"MemberUnRegist"		,"ReqMemberUnRegist"		,""));
		}
	};

	/**
	 * Card mode codes: the CardDiv placeholder shows one of them and the ReqGetMember form field
	 * sends one back, so both directions depend on the same numbering.
	 */
	final String FELICA_IDM = "0";
	final String MIFARE_UID = "1";
	final String FELICA_IDM_MIFARE_UID = "2";
	final String FELICA_FCF = "3";
	final String FELICA_SSFC = "4";
	final String FELICA_OTH = "5";
	final String MIFARE = "6";

	public IcInfo(HttpExchange ex, RequestInfo reqInfo, GnWebServer gws) {
		super(ex, reqInfo, gws);
		cxt = gws.getConfigXmlTerm();
		cxs = gws.getConfigXmlSys();
	}

	public String getTargetFile() {
		return "/icinfo.html";
	}

	/**
	 * Handles one template string and returns after the first placeholder it fills, so a string
	 * holding placeholders from two entries gets only the first one replaced. Terminal entries are
	 * tried before system entries. A lookup that throws is logged and the search moves on to the
	 * next entry, leaving s unchanged if nothing else matches.
	 */
	protected String cnvGNParamString(String s) {
		for(ConvItem ci:mapConvTerm){
			if( s.indexOf(ci.item) > -1 ){
				String newChar = "";
				try{
					newChar = cxt.getTermInfo(TermInfoItem.toTermInfoItem(ci.xmlItem)).value;
					if(!ci.editSpecial.isEmpty()){
						newChar = editItem(ci.editSpecial,newChar);
					}
					// Every occurrence of the placeholder is replaced, and the value is
					// HTML-escaped before insertion.
					return s.replace(ci.item, escapeHtml(newChar));
				}catch(Exception e){
					logger.error("HTML ITEM 変換エラー:" + s);
				}
			}
		}
		for(ConvItem ci:mapConvSys){
			if( s.indexOf(ci.item) > -1 ){
				String newChar = "";
				try{
					newChar = cxs.getSystemInfo(SysInfoItem.toSysInfoItem(ci.xmlItem)).value;
					if(!ci.editSpecial.isEmpty()){
						newChar = editItem(ci.editSpecial,newChar);
					}
					return s.replace(ci.item, escapeHtml(newChar));
				}catch(Exception e){
					logger.error("HTML ITEM 変換エラー:" + s);
				}
			}
		}

		// Derives one mode code from four stored flags; the member-read settings are checked after
		// the plain target flags, so they override them.
		if( s.indexOf("<GNC:CardDiv>") > -1 ){
			try{
				String divCardDiv = "";
				String sysTargetCardFelica	= cxs.getSystemInfo(SysInfoItem.TargetCardFelica).value;
				String sysTargetCardMifare	= cxs.getSystemInfo(SysInfoItem.TargetCardMifare).value;
				String sysGetMember			= cxs.getSystemInfo(SysInfoItem.GetMember).value;
				String sysGetMemberMi		= cxs.getSystemInfo(SysInfoItem.GetMemberMi).value;

				// Only when no member reading is set do the target flags decide: both flags set
				// gives 2, FeliCa alone gives 0, Mifare alone gives 1, and neither leaves the code
				// empty.
				if(
					  (sysGetMember.equals("0")) &&
					  (sysGetMemberMi.equals("0"))
				){
					if(
						(sysTargetCardFelica.equals("1")) &&
						(sysTargetCardMifare.equals("1"))
					){
						divCardDiv = FELICA_IDM_MIFARE_UID;
					} else if(
						(sysTargetCardFelica.equals("1"))
					){
						divCardDiv = FELICA_IDM;
					} else if(
						(sysTargetCardMifare.equals("1"))
					){
						divCardDiv = MIFARE_UID;
					}
				}
				// These checks run in order and the Mifare one comes last, so with GetMember 2 and
				// GetMemberMi 1 the code becomes 6, not 4.
				if( sysGetMember.equals("1") ){
					divCardDiv = FELICA_FCF;
				}
				if( sysGetMember.equals("2") ){
					divCardDiv = FELICA_SSFC;
				}
				if( sysGetMember.equals("3") ){
					divCardDiv = FELICA_OTH;
				}
				if( sysGetMemberMi.equals("1") ){
					divCardDiv = MIFARE;
				}

				// The code is one of the constants above or empty, so it is inserted without
				// escaping.
				return s.replace("<GNC:CardDiv>", divCardDiv);
			}catch(Exception e){
				logger.error("HTML ITEM 変換エラー<GNC:CardDiv>:" + s);
			}
		}

		// Writes the terminal configuration's last-modified time into the page as a hidden input
		// named GNgetTermTime.
		if( s.indexOf("<GNC:gettime>") > -1 ){
			long   lastModify = cxt.getLastModify();
			String strLastModify = String.valueOf(lastModify);
			String cnv = "<input type=\"hidden\" name=\"GNgetTermTime\" value=\"" + strLastModify + "\">";
			return s.replace("<GNC:gettime>", cnv);
		}
		return s;
	}

	/**
	 * Reformats a raw terminal value by rule name: ModelName keeps the first 9 characters, and
	 * Version splits at 3 and 6, so 001002 becomes V001.R002. A value too short for its substring,
	 * or an unknown rule, yields an empty string because newChar keeps its initial value.
	 */
	private String editItem(String editSpecial,String orgChar){
		String newChar = "";
		try{
			String item = editSpecial;

			switch(item){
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


	/**
	 * Returns null when there is no action, when the action is not GNUPDATE, or when any listed
	 * form field is absent; in that last case nothing is written. Otherwise it returns the message
	 * held in updErr after the last write, which is null if no write on this object has failed.
	 */
	protected String update(RequestInfo reqInfo){
		String errStr = null;

		if(reqInfo.action == null){
			return null;
		}
		
		if(reqInfo.action.equals("GNUPDATE") ){
			String reqGetMember					= reqInfo.parms.get("ReqGetMember");
			String reqFcfMemberPos				= reqInfo.parms.get("ReqFcfMemberPos");
			String reqFcfMemberLen				= reqInfo.parms.get("ReqFcfMemberLen");
			String reqFcfSectionCheck			= reqInfo.parms.get("ReqFcfSectionCheck");
			String reqFcfSectionPos				= reqInfo.parms.get("ReqFcfSectionPos");
			String reqFcfSectionLen				= reqInfo.parms.get("ReqFcfSectionLen");
			String reqFcfSection				= reqInfo.parms.get("ReqFcfSection");
			String reqFcfDispMember				= reqInfo.parms.get("ReqFcfDispMember");
			String reqSSFCSystemCode			= reqInfo.parms.get("ReqSSFCSystemCode");
			String reqSSFCArea					= reqInfo.parms.get("ReqSSFCArea");
			String reqSSFCMemberPos				= reqInfo.parms.get("ReqSSFCMemberPos");
			String reqSSFCMemberLen				= reqInfo.parms.get("ReqSSFCMemberLen");
			String reqSSFCSectionCheck			= reqInfo.parms.get("ReqSSFCSectionCheck");
			String reqSSFCSectionPos			= reqInfo.parms.get("ReqSSFCSectionPos");
			String reqSSFCSectionLen			= reqInfo.parms.get("ReqSSFCSectionLen");
			String reqSSFCSection				= reqInfo.parms.get("ReqSSFCSection");
			String reqSSFCDispMember			= reqInfo.parms.get("ReqSSFCDispMember");
			String reqOthSystemCode				= reqInfo.parms.get("ReqOthSystemCode");
			String reqOthServiceCode			= reqInfo.parms.get("ReqOthServiceCode");
			String reqOthBlockNo				= reqInfo.parms.get("ReqOthBlockNo");
			String reqOthMemberPos				= reqInfo.parms.get("ReqOthMemberPos");
			String reqOthMemberLen				= reqInfo.parms.get("ReqOthMemberLen");
			String reqOthDispMember				= reqInfo.parms.get("ReqOthDispMember");
			String reqMiSecterNo				= reqInfo.parms.get("ReqMiSecterNo");
			String reqMiBlockNo					= reqInfo.parms.get("ReqMiBlockNo");
			String reqMiKey						= reqInfo.parms.get("ReqMiKey");
			String reqMiKeyVal					= reqInfo.parms.get("ReqMiKeyVal");
			String reqMiMemberPos				= reqInfo.parms.get("ReqMiMemberPos");
			String reqMiMemberLen				= reqInfo.parms.get("ReqMiMemberLen");
			String reqMiDispMember				= reqInfo.parms.get("ReqMiDispMember");
			String reqPreventTime				= reqInfo.parms.get("ReqPreventTime");
			String reqMemberUnRegist			= reqInfo.parms.get("ReqMemberUnRegist");

			if(
				( reqGetMember 			== null	)||
				( reqFcfMemberPos		== null	)||
				( reqFcfMemberLen		== null	)||
				( reqFcfSectionCheck	== null	)||
				( reqFcfSectionPos		== null	)||
				( reqFcfSectionLen		== null	)||
				( reqFcfSection			== null	)||
				( reqFcfDispMember		== null	)||
				( reqSSFCSystemCode		== null	)||
				( reqSSFCArea			== null	)||
				( reqSSFCMemberPos		== null	)||
				( reqSSFCMemberLen		== null	)||
				( reqSSFCSectionCheck	== null	)||
				( reqSSFCSectionPos		== null	)||
				( reqSSFCSectionLen		== null	)||
				( reqSSFCSection		== null	)||
				( reqSSFCDispMember		== null	)||
				( reqOthSystemCode		== null	)||
				( reqOthServiceCode		== null	)||
				( reqOthBlockNo			== null	)||
				( reqOthMemberPos		== null	)||
				( reqOthMemberLen		== null	)||
				( reqOthDispMember		== null	)||
				( reqMiSecterNo			== null	)||
				( reqMiBlockNo			== null	)||
				( reqMiKey				== null	)||
				( reqMiKeyVal			== null	)||
				( reqMiMemberPos		== null	)||
				( reqMiMemberLen		== null	)||
				( reqMiDispMember		== null	)||
				( reqPreventTime		== null	)||
				( reqMemberUnRegist		== null	)
			){
				return null;
			}

			// The mode code is applied first, rewriting the four target and member flags. Failures
			// it meets are recorded in updErr, so they still surface in errStr through the calls
			// below.
			updateCardDiv(reqGetMember);
			// Each call overwrites errStr, but because updItem returns updErr, an earlier failure
			// survives later successes: if FcfMemberLen fails and all others succeed, the failure
			// message is still returned.
			errStr = updItem(SysInfoItem.FcfMemberPos			,reqFcfMemberPos			);
			errStr = updItem(SysInfoItem.FcfMemberLen			,reqFcfMemberLen			);
			errStr = updItem(SysInfoItem.FcfSectionCheck		,reqFcfSectionCheck			);
			errStr = updItem(SysInfoItem.FcfSectionPos			,reqFcfSectionPos			);
			errStr = updItem(SysInfoItem.FcfSectionLen			,reqFcfSectionLen			);
			errStr = updItem(SysInfoItem.FcfSection				,reqFcfSection				);
			errStr = updItem(SysInfoItem.FcfDispMember			,reqFcfDispMember			);
			errStr = updItem(SysInfoItem.SSFCSystemCode			,reqSSFCSystemCode			);
			errStr = updItem(SysInfoItem.SSFCArea				,reqSSFCArea				);
			errStr = updItem(SysInfoItem.SSFCMemberPos			,reqSSFCMemberPos			);
			errStr = updItem(SysInfoItem.SSFCMemberLen			,reqSSFCMemberLen			);
			errStr = updItem(SysInfoItem.SSFCSectionCheck		,reqSSFCSectionCheck		);
			errStr = updItem(SysInfoItem.SSFCSectionPos			,reqSSFCSectionPos			);
			errStr = updItem(SysInfoItem.SSFCSectionLen			,reqSSFCSectionLen			);
			errStr = updItem(SysInfoItem.SSFCSection			,reqSSFCSection				);
			errStr = updItem(SysInfoItem.SSFCDispMember			,reqSSFCDispMember			);
			errStr = updItem(SysInfoItem.OthSystemCode			,reqOthSystemCode			);
			errStr = updItem(SysInfoItem.OthServiceCode			,reqOthServiceCode			);
			errStr = updItem(SysInfoItem.OthBlockNo				,reqOthBlockNo				);
			errStr = updItem(SysInfoItem.OthMemberPos			,reqOthMemberPos			);
			errStr = updItem(SysInfoItem.OthMemberLen			,reqOthMemberLen			);
			errStr = updItem(SysInfoItem.OthDispMember			,reqOthDispMember			);
			errStr = updItem(SysInfoItem.MiSecterNo				,reqMiSecterNo				);
			errStr = updItem(SysInfoItem.MiBlockNo				,reqMiBlockNo				);
			errStr = updItem(SysInfoItem.MiKey					,reqMiKey					);
			errStr = updItem(SysInfoItem.MiKeyVal				,reqMiKeyVal				);
			errStr = updItem(SysInfoItem.MiMemberPos			,reqMiMemberPos				);
			errStr = updItem(SysInfoItem.MiMemberLen			,reqMiMemberLen				);
			errStr = updItem(SysInfoItem.MiDispMember			,reqMiDispMember			);
			errStr = updItem(SysInfoItem.PreventTime			,reqPreventTime				);
			errStr = updItem(SysInfoItem.MemberUnRegist			,reqMemberUnRegist			);
		}

		return errStr;
	}

	/**
	 * Inverse of the CardDiv derivation: each mode code writes one fixed pattern of the four
	 * flags, for example 4 writes FeliCa 0, Mifare 0, GetMember 2, GetMemberMi 0. A code outside 0
	 * to 6 matches no case and writes nothing.
	 */
	private void updateCardDiv(String reqGetMember){
		switch(reqGetMember){
		case FELICA_IDM:
			updItem(SysInfoItem.TargetCardFelica	,"1");
			updItem(SysInfoItem.TargetCardMifare	,"0");
			updItem(SysInfoItem.GetMember			,"0");
			updItem(SysInfoItem.GetMemberMi			,"0");
			break;
		case MIFARE_UID:
			updItem(SysInfoItem.TargetCardFelica	,"0");
			updItem(SysInfoItem.TargetCardMifare	,"1");
			updItem(SysInfoItem.GetMember			,"0");
			updItem(SysInfoItem.GetMemberMi			,"0");
			break;
		case FELICA_IDM_MIFARE_UID:
			updItem(SysInfoItem.TargetCardFelica	,"1");
			updItem(SysInfoItem.TargetCardMifare	,"1");
			updItem(SysInfoItem.GetMember			,"0");
			updItem(SysInfoItem.GetMemberMi			,"0");
			break;
		case FELICA_FCF:
			updItem(SysInfoItem.TargetCardFelica	,"0");
			updItem(SysInfoItem.TargetCardMifare	,"0");
			updItem(SysInfoItem.GetMember			,"1");
			updItem(SysInfoItem.GetMemberMi			,"0");
			break;
		case FELICA_SSFC:
			updItem(SysInfoItem.TargetCardFelica	,"0");
			updItem(SysInfoItem.TargetCardMifare	,"0");
			updItem(SysInfoItem.GetMember			,"2");
			updItem(SysInfoItem.GetMemberMi			,"0");
			break;
		case FELICA_OTH:
			updItem(SysInfoItem.TargetCardFelica	,"0");
			updItem(SysInfoItem.TargetCardMifare	,"0");
			updItem(SysInfoItem.GetMember			,"3");
			updItem(SysInfoItem.GetMemberMi			,"0");
			break;
		case MIFARE:
			updItem(SysInfoItem.TargetCardFelica	,"0");
			updItem(SysInfoItem.TargetCardMifare	,"0");
			updItem(SysInfoItem.GetMember			,"0");
			updItem(SysInfoItem.GetMemberMi			,"1");
			break;
		}
	}
	/** 先に失敗した更新のエラー（後の成功で消さない） */
	private String updErr = null;

	/**
	 * Writes one system setting and maps the status from updSystemInfo to a message. Any other
	 * status leaves updErr as it was, so the return stays null only until some write fails.
	 */
	private String updItem(SysInfoItem sysInfoItem, String value){
		int ret = 0;
		ret = updSystemInfo(sysInfoItem, value, false);
		// 1: 他機能で更新済み, -1: 更新失敗
		if(ret == 1){
			return updErr = "システム情報が他機能で更新されています。再入力してください。";
		}else if(ret == -1){
			return updErr = "システム情報の更新に失敗しました。";
		}

		return updErr;
	}
}
