/*
 * Fills `<GNC:...>` placeholder tokens in the admin page template with terminal and system
 * settings read from the server's two config objects. cnvGNParamString takes one string and looks
 * for a token it knows. It checks the terminal table first, then the system table, then the
 * setting-file pair, the card-division token and the last-modified token, and returns the string
 * with every copy of the first token it resolves replaced. Network values come from getNetworkInfo
 * and are cached in netInfo for the life of the instance; other values are looked up by item name
 * on each call. editItem turns raw stored codes into display labels, and failures are logged or
 * swallowed rather than thrown.
 */
package Talmebex.WebServer;

import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.ConfigXmlTerm.TermInfoItem;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

public class Admin extends PageBase
{

	/**
	 * Both config objects are fetched once here; cnvGNParamString and editItem read through these
	 * references.
	 */
	public Admin(HttpExchange ex, RequestInfo reqInfo, GnWebServer gws) {
		super(ex, reqInfo, gws);

		cxt = gws.getConfigXmlTerm();
		cxs = gws.getConfigXmlSys();
	}

	public String getTargetFile() {
		return "/admin.html";
	}

	/**
	 * Set by the constructor: cxt supplies terminal items and the last-modified value, cxs
	 * supplies system items.
	 */
	ConfigXmlTerm cxt = null;
	ConfigXmlSys cxs = null;

	/**
	 * netInfo is filled on the first network token and reused, indexed 0 LAN MAC, 1 WLAN MAC, 2 IP
	 * address, 3 DHCP, 4 subnet mask, 5 default gateway, 6 DNS list. setInfo is rebuilt for each
	 * setting-file string and holds the full path at 0 and the file name at 1.
	 */
	String[] netInfo = null;
	String[] setInfo = null;

	/**
	 * Terminal table, scanned first and in list order; each entry holds the literal token, the
	 * item name to look up, and, when the last argument is non-empty, the editItem case that
	 * reformats the value. Both DNS tokens read the same DNS item and differ only in edit case.
	 * Matching is on the exact text including the closing bracket, so `<GNC:DNS>` never matches
	 * inside `<GNC:DNS2>`.
	 */
	List<ConvItem> mapConvTerm = new ArrayList<ConvItem>() {
		private static final long serialVersionUID = 1L;
		{
			add(new ConvItem("<GNC:SerialNoHd>","SerialNo","",""));
			add(new ConvItem("<GNC:TermNoHd>","TermNo","",""));
			add(new ConvItem("<GNC:ModelNameHd>","ModelName","","ModelName"));
			add(new ConvItem("<GNC:VersionHd>","Version","","Version"));
			add(new ConvItem("<GNC:LanMac>","LanMac","",""));
			add(new ConvItem("<GNC:WLanMac>","WLanMac","",""));
			add(new ConvItem("<GNC:WIFI>","WIFI","","WIFI"));
			add(new ConvItem("<GNC:DHCP>","DHCP","",""));
			add(new ConvItem("<GNC:IpAddress>","IpAddress","",""));
			add(new ConvItem("<GNC:SubNetMask>","SubNetMask","",""));
			add(new ConvItem("<GNC:DefaultGetway>","DefaultGetway","",""));
			add(new ConvItem("<GNC:DNS>","DNS","","DNS1"));
			add(new ConvItem("<GNC:DNS2>","DNS","","DNS2"));
			add(new ConvItem("<GNC:ExtDnsSecondary>","ExtDnsSecondary","",""));
		}
	};

	/**
	 * System table, reached only when no terminal entry matched or every matching terminal entry
	 * failed; same edit-case convention, with values read from cxs.
	 */
	List<ConvItem> mapConvSys = new ArrayList<ConvItem>() {
		private static final long serialVersionUID = 1L;
		{
			add(new ConvItem("<GNC:Proxy>","Proxy","","Proxy"));
			add(new ConvItem("<GNC:BasicVerify>","BasicVerify","",""));
			add(new ConvItem("<GNC:ProxyVerify>","ProxyVerify","",""));
			add(new ConvItem("<GNC:ConnectServer>","ConnectServer","",""));
			add(new ConvItem("<GNC:ConnectSite>","ConnectSite","",""));
			add(new ConvItem("<GNC:PortNo>","PortNo","",""));
			add(new ConvItem("<GNC:Extension>","Extension","",""));
			add(new ConvItem("<GNC:SSL>","SSL","","SSL"));
			add(new ConvItem("<GNC:DispFormatDay>","DispFormatDay","","DispFormatDay"));
			add(new ConvItem("<GNC:DispMode>","DispMode","","DispMode"));
			add(new ConvItem("<GNC:DispFormatSec>","DispFormatSec","","DispFormatSec"));
			add(new ConvItem("<GNC:DispPatternMainBtn>","DispPatternMainBtn","","DispPatternMainBtn"));
			add(new ConvItem("<GNC:Backlight>","Backlight","",""));
			add(new ConvItem("<GNC:ScreenSaver>","ScreenSaver","",""));
			add(new ConvItem("<GNC:ModeChange>","ModeChange","",""));
			add(new ConvItem("<GNC:ModeAuto>","ModeAuto","",""));
			add(new ConvItem("<GNC:ModeChgFrom>","ModeChgFrom","",""));
			add(new ConvItem("<GNC:ModeChgTo>","ModeChgTo","",""));
			add(new ConvItem("<GNC:ModeChgTime>","ModeChgTime","",""));
			add(new ConvItem("<GNC:ModeIcRet>","ModeIcRet","",""));
			add(new ConvItem("<GNC:ClickWav>","ClickWav","",""));
			add(new ConvItem("<GNC:ClickVolume>","ClickVolume","",""));
			add(new ConvItem("<GNC:MainKey1Wav>","MainKey1Wav","",""));
			add(new ConvItem("<GNC:MelodyVolume>","MelodyVolume","",""));
			add(new ConvItem("<GNC:MainClickWav>","MainClickWav","",""));
			add(new ConvItem("<GNC:MainBtnVolume>","MainBtnVolume","",""));
			add(new ConvItem("<GNC:ChimeWav>","ChimeWav","",""));
			add(new ConvItem("<GNC:OtherVolume>","OtherVolume","",""));
			add(new ConvItem("<GNC:ChimeTime0>","ChimeTime0","",""));
			add(new ConvItem("<GNC:ChimeTime1>","ChimeTime1","",""));
			add(new ConvItem("<GNC:ChimeTime2>","ChimeTime2","",""));
			add(new ConvItem("<GNC:ChimeTime3>","ChimeTime3","",""));
			add(new ConvItem("<GNC:ChimeTime4>","ChimeTime4","",""));
			add(new ConvItem("<GNC:ChimeTime5>","ChimeTime5","",""));
			add(new ConvItem("<GNC:ChimeTime6>","ChimeTime6","",""));
			add(new ConvItem("<GNC:ChimeTime7>","ChimeTime7","",""));
			add(new ConvItem("<GNC:ChimeTime8>","ChimeTime8","",""));
			add(new ConvItem("<GNC:ChimeTime9>","ChimeTime9","",""));
			add(new ConvItem("<GNC:PreventTime>","PreventTime","",""));
			add(new ConvItem("<GNC:MemberUnRegist>","MemberUnRegist","","MemberUnRegist"));
			add(new ConvItem("<GNC:TimeSetType>","TimeSetType","","TimeSetType"));
			add(new ConvItem("<GNC:NtpServerName>","NtpServerName","",""));
			add(new ConvItem("<GNC:StampCollection>","StampCollection","","StampCollection"));
			add(new ConvItem("<GNC:ReSendWaitTime>","ReSendWaitTime","",""));
			add(new ConvItem("<GNC:StampProcess>","StampProcess","","StampProcess"));
			add(new ConvItem("<GNC:MasterDl>","MasterDl","","MasterDl"));
			add(new ConvItem("<GNC:MasterFormat>","MasterFormat","","MasterFormat"));
			add(new ConvItem("<GNC:MasterEncode>","MasterEncode","","MasterEncode"));
			add(new ConvItem("<GNC:PgUpdServer>","PgUpdServer","","PgUpdServer"));
		}
	};

	/**
	 * Only the first token that resolves is substituted, so a string holding two different tokens
	 * comes back with the second untouched; String.replace does substitute all copies of that one
	 * token.
	 */
	protected String cnvGNParamString(String s) {

		// 端末情報からの変換
		for (ConvItem ci : mapConvTerm) {
			// On an exception the loop moves on to the next entry instead of returning, so the
			// token stays in place unless a later entry or block handles it.
			if ( s.indexOf(ci.item) > -1) {
				String newChar = "";
				try {
					if (ci.xmlItem.equals("LanMac")) {
						// The first network token triggers getNetworkInfo; later network tokens on
						// this instance reuse the cached array.
						if (netInfo == null) netInfo = getNetworkInfo();
						newChar = netInfo[0];
					} else if (ci.xmlItem.equals("WLanMac")) {
						if (netInfo == null) netInfo = getNetworkInfo();
						newChar = netInfo[1];
					} else if (ci.xmlItem.equals("DHCP")) {
						if (netInfo == null) netInfo = getNetworkInfo();
						newChar = netInfo[3];
					} else if (ci.xmlItem.equals("IpAddress")) {
						if (netInfo == null) netInfo = getNetworkInfo();
						newChar = netInfo[2];
					} else if (ci.xmlItem.equals("SubNetMask")) {
						if (netInfo == null) netInfo = getNetworkInfo();
						newChar = netInfo[4];
					} else if (ci.xmlItem.equals("DefaultGetway")) {
						if (netInfo == null) netInfo = getNetworkInfo();
						newChar = netInfo[5];
					} else if (ci.xmlItem.equals("DNS")) {
						if (netInfo == null) netInfo = getNetworkInfo();
						newChar = netInfo[6];
					} else{
						// Non-network terminal items, including ExtDnsSecondary, are resolved by
						// converting the item name to a TermInfoItem; any failure in the lookup
						// lands in the catch below.
						newChar = cxt.getTermInfo(TermInfoItem.toTermInfoItem(ci.xmlItem)).value;
					}
					if (!ci.editSpecial.isEmpty()) {
						newChar = editItem(ci.editSpecial, newChar);
					}
					return s.replace(ci.item, newChar); 
				} catch (Exception e) {
					logger.error("HTML ITEM 変換エラー:" + s);
				}    
			}
		}

		// システム情報からの変換
		for (ConvItem ci : mapConvSys) {
			if ( s.indexOf(ci.item) > -1) {
				String newChar = "";
				try {
					// System items are read fresh on every call; a failed lookup is logged and
					// scanning continues.
					newChar = cxs.getSystemInfo(SysInfoItem.toSysInfoItem(ci.xmlItem)).value;
					if (!ci.editSpecial.isEmpty()) {
						newChar = editItem(ci.editSpecial, newChar);
					}
					return s.replace(ci.item, newChar); 
				} catch (Exception e) {
					logger.error("HTML ITEM 変換エラー:" + s);
				}    
			}
		}

		// Both setting-file tokens must appear in the same string; a string with only one of them
		// passes this block unchanged. makeSetInfo runs again for each such string, and a null
		// result blanks both tokens.
		if (s.indexOf("<GNC:SettingFNFull>") > -1 && s.indexOf("<GNC:SettingFN>") > -1) {
			setInfo = makeSetInfo();
			String setFullPath = "";
			String setFileName = "";
			if (setInfo != null) {
				setFullPath = setInfo[0];
				setFileName = setInfo[1];
			}
			String line = s.replace("<GNC:SettingFNFull>", setFullPath);
			line = line.replace("<GNC:SettingFN>", setFileName);
			return line;
		}

		// The label comes from four system flags, and later checks overwrite earlier ones.
		// Precedence is therefore GetMemberMi 1, then GetMember 3, 2 and 1, then the card-type
		// flags, which are used only when both member flags are 0.
		if (s.indexOf("<GNC:CardDiv>") > -1) {
			try {
				String divCardDiv = "";
				String sysTargetCardFelica = cxs.getSystemInfo(SysInfoItem.TargetCardFelica).value;
				String sysTargetCardMifare = cxs.getSystemInfo(SysInfoItem.TargetCardMifare).value;
				String sysGetMember = cxs.getSystemInfo(SysInfoItem.GetMember).value;
				String sysGetMemberMi = cxs.getSystemInfo(SysInfoItem.GetMemberMi).value;

				// Example: GetMember 0, GetMemberMi 0, FeliCa 1, MIFARE 0 gives FeliCa(IDm); with
				// both card flags at 1 the combined label is used. A combination matching no
				// branch, such as GetMember 0 with GetMemberMi 2, leaves the label empty.
				if (sysGetMember.equals("0") && sysGetMemberMi.equals("0")) {
					if (sysTargetCardFelica.equals("1") && sysTargetCardMifare.equals("1")) {
						divCardDiv = "FeliCa(IDm)・MIFARE(UID)";
					} else {
						if (sysTargetCardFelica.equals("1")) {
							divCardDiv = "FeliCa(IDm)";
						}
						if (sysTargetCardMifare.equals("1")) {
							divCardDiv = "MIFARE(UID)";
						}
					}
				}
				if (sysGetMember.equals("1")) {
					divCardDiv = "FCF(社員番号)";
				}
				if (sysGetMember.equals("2")) {
					divCardDiv = "SSFC(社員番号)";
				}
				if (sysGetMember.equals("3")) {
					divCardDiv = "FeliCa(社員番号)";
				}
				if (sysGetMemberMi.equals("1")) {
					divCardDiv = "MIFARE(社員番号)";
				}
				return s.replace("<GNC:CardDiv>", divCardDiv); 
			} catch (Exception e) {
				logger.error("HTML ITEM 変換エラー<GNC:CardDiv>:" + s);
			}        	
		}

		// Embeds the terminal config's last-modified value, written as a decimal long, in a hidden
		// form field named GNgetTermTime.
		if (s.indexOf("<GNC:gettime>") > -1) {
			long lastModify = cxt.getLastModify();
			String strLastModify = String.valueOf(lastModify);
			String cnv = "<input type=\"hidden\" name=\"GNgetTermTime\" value=\"" + strLastModify + "\">";
			return s.replace("<GNC:gettime>", cnv); 
		}

		// No known token resolved, so the string is returned as it came in.
		return s;
	}

	/**
	 * Maps a raw stored value to display text by edit case. Any exception, such as substring on a
	 * short value or a null orgChar, is swallowed and yields an empty string, as does an
	 * unrecognised case.
	 */
	private String editItem(String editSpecial, String orgChar) {
		String newChar = "";

		try { 
			switch (editSpecial) {
			case("ModelName"):
				// Keeps the first nine characters; a shorter model name throws, so an empty string
				// is shown.
				newChar = orgChar.substring(0, 9);
				break;
			case("Version"):
				// Needs at least six characters: positions 0-2 form the version and 3-5 the
				// revision, so 001002 gives V001.R002.
				String ver = orgChar.substring(0, 3);
				String rev = orgChar.substring(3, 6);
				newChar = "V" + ver + "." + "R" + rev;
				break;
			case("WIFI"):
				// Only 0 means wired LAN; any other value, including empty, shows wireless LAN.
				if (orgChar.equals("0")) {
					newChar = "有線LAN";
				} else {
					newChar = "無線LAN";
				}
				break;                    
			case("DNS1"):
			{
				String[] dspDns = orgChar.split(" ");
				newChar = "";
				if (dspDns.length > 0) {
					newChar = dspDns[0];
				}
			}
			break;
			case("DNS2"):
			{
				String[] dspDns = orgChar.split(" ");
				newChar = "";
				if (dspDns.length > 1) {
					newChar = dspDns[1];
				}
			}
			break;
			case("Proxy"):
			case("SSL"):
			case("TargetCardFelica"):
			case("TargetCardMifare"):
			case("MasterDl"):
				// Shared on/off mapping: 0 shows "not used", and anything else shows "used".
				if (orgChar.equals("0")) {
					newChar = "使用しない";
				} else {
					newChar = "使用する";
				}
				break;                    
			case("GetMember"):
				// Three-way code: 0 means no employee-number read, 1 means read from the FCF
				// format, and any other value means read from another format.
				if (orgChar.equals("0")) {
					newChar = "社員番号読み取りなし";
				} else {
					if (orgChar.equals("1")) {
						newChar = "ＦＣＦフォーマットから読み取り";
					} else {
						newChar = "その他のフォーマットから読み取り";
					}
				}
				break;
			case("GetMemberMi"):
				if (orgChar.equals("0")) {
					newChar = "社員番号読み取りなし";
				} else {
					newChar = "社員番号を読み取る";
				}
				break;
			case("MemberUnRegist"):
				// 0 treats an unregistered member as normal with a server send, 1 as an error with
				// a send, and any other value as an error without a send.
				if (orgChar.equals("0")) {
					newChar = "正常扱い（サーバ送信あり）";
				} else {
					if (orgChar.equals("1")) {
						newChar = "異常扱い（サーバ送信あり）";
					} else {
						newChar = "異常扱い（サーバ送信なし）";
					}
				}
				break;
			case("TimeSetType"):
				if (orgChar.equals("0")) {
					newChar = "接続先サーバと同期";
				} else {
					if (orgChar.equals("1")) {
						newChar = "ＮＴＰサーバと同期";
					} else {
						newChar = "手入力";
					}
				}
				break;
			case("StampCollection"):
				if (orgChar.equals("0")) {
					newChar = "ネットワーク・リアル送信";
				} else {
					if (orgChar.equals("1")) {
						newChar = "ネットワーク・手動送信";
					} else {
						newChar = "USB出力";
					}
				}
				break;
			case("StampProcess"):
				if (orgChar.equals("0")) {
					newChar = "認証→打刻→完了";
				} else {
					newChar = "打刻のみ";
				}
				break;
			case("MasterFormat"):
				if (orgChar.equals("0")) {
					newChar = "通常フォーマット";
				} else {
					newChar = "簡易フォーマット";
				}
				break;
			case("MasterEncode"):
			{
				// Depends on a second lookup: under MasterFormat 0 the encoding suffix is
				// suppressed. Otherwise 0, 1 and 2 select Shift_JIS, UTF-8 and UTF-16, any other
				// value falls to EUC-JP, and the suffix begins with a space.
				String mf = cxs.getSystemInfo(SysInfoItem.MasterFormat).value;
				if (mf.equals("0")) {
					newChar = "";
				} else {
					if (orgChar.equals("0")) {
						newChar = " (Shift_JIS)";
					} else {
						if (orgChar.equals("1")) {
							newChar = " (UTF-8)";
						} else {
							if (orgChar.equals("2")) {
								newChar = " (UTF-16)";
							} else {
								newChar = " (EUC-JP)";
							}
						}
					}
				}
			}
			break;
			case("DispFormatDay"):
			case("DispFormatSec"):
				if (orgChar.equals("0")) {
					newChar = "表示しない";
				} else {
					newChar = "表示する";
				}
				break;
			case("DispMode"):
				// Only the exact string 12 selects 12-hour display; every other value, including
				// 24 or empty, shows 24-hour.
				if (orgChar.equals("12")) {
					newChar = "12時間表示";
				} else {
					newChar = "24時間表示";
				}
				break;
			case("PgUpdServer"):
				if (orgChar.equals("0")) {
					newChar = "サポートサーバ";
				} else {
					newChar = "勤怠サーバ";
				}
				break;
			case("DispPatternMainBtn"):
			{
				// Codes 1 to 7 each name a main-button layout; anything else, including 0 or
				// empty, falls to the start/end pair.
				if (orgChar.equals("1")) {
					newChar = "出勤／外出／戻り／退勤（ICON有）";
				} else {
					if (orgChar.equals("2")) {
						newChar = "出勤／退勤（ICON有）";
					} else {
						if (orgChar.equals("3")) {
							newChar = "出勤／外出／戻り／退勤";
						} else {
							if (orgChar.equals("4")) {
								newChar = "出勤／退勤";
							} else {
								if (orgChar.equals("5")) {
									newChar = "登園／降園";
								} else {
									if (orgChar.equals("6")) {
										newChar = "登校／下校";
									} else {
										if (orgChar.equals("7")) {
											newChar = "入室／退室";
										} else {
											newChar = "開始／終了";
										}
									}
								}
							}
						}
					}
				}
			}
			break;
			default:
				break; 
			}
		} catch (Exception e) { 
		} 

		return newChar;
	}
}
