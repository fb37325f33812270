/*
 * Renders and updates the settings page "/view.html". While the page is output, cnvGNParamString
 * replaces GNC placeholder tags with values from two sources, both taken from the GnWebServer in
 * the constructor: terminal values from the ConfigXmlTerm and system values from the ConfigXmlSys.
 * The two ConvItem tables drive that lookup by pairing each tag with the item name that the config
 * enums resolve, and editItem reformats the model name and version before HTML escaping. On a
 * GNUPDATE request, update reads the Req* parameters, writes each one into the system config
 * through updItem, and returns the most recent failure message held in updErr, or null.
 */
package Talmebex.WebServer;

import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

public class View extends PageBase {
	/**
	 * Source of the terminal values for the term tags and of the last-modified value behind
	 * gettime.
	 */
	ConfigXmlTerm cxt = null;
	ConfigXmlSys cxs = null;

	/**
	 * Each entry holds the placeholder tag, the TermInfoItem name passed to toTermInfoItem, a
	 * third name not read in this class, and an editSpecial key; an empty key leaves the value
	 * unedited.
	 */
	List<ConvItem> mapConvTerm = new ArrayList<ConvItem>() {
		private static final long serialVersionUID = 1L;
		{
			add(new ConvItem("<GNC:SerialNoHd>", "SerialNo", "ReqSerialNoHd", ""));
			add(new ConvItem("<GNC:TermNoHd>",   "TermNo",   "ReqTermNoHd",   ""));
			add(new ConvItem("<GNC:ModelNameHd>","ModelName","ReqModelNameHd","ModelName"));
			add(new ConvItem("<GNC:VersionHd>",  "Version",  "ReqVersionHd",  "Version"));
		}
	};

	/**
	 * None of these system tags has an editSpecial key, and each third name matches the request
	 * parameter that update reads for the same item.
	 */
	List<ConvItem> mapConvSys = new ArrayList<ConvItem>() {
		private static final long serialVersionUID = 1L;
		{
			add(new ConvItem("<GNC:DispFormatDay>",     "DispFormatDay",    "ReqDispFormatDay",    ""));
			add(new ConvItem("<GNC:DispMode>",          "DispMode",         "ReqDispMode",         ""));
			add(new ConvItem("<GNC:DispFormatSec>",     "DispFormatSec",    "ReqDispFormatSec",    ""));
			add(new ConvItem("<GNC:DispPatternMainBtn>","DispPatternMainBtn","ReqDispPatternMainBtn",""));
			add(new ConvItem("<GNC:PersonSensor>",      "PersonSensor",     "ReqPersonSensor",     ""));
			add(new ConvItem("<GNC:Backlight>",         "Backlight",        "ReqBacklight",        ""));
			add(new ConvItem("<GNC:ScreenSaver>",       "ScreenSaver",      "ReqScreenSaver",      ""));
			add(new ConvItem("<GNC:SsOnTimer>",         "SsOnTimer",        "ReqSsOnTimer",        ""));
			add(new ConvItem("<GNC:BlOffTimer>",        "BlOffTimer",       "ReqBlOffTimer",       ""));
			add(new ConvItem("<GNC:BlOffNon1From>",     "BlOffNon1From",    "ReqBlOffNon1From",    ""));
			add(new ConvItem("<GNC:BlOffNon1To>",       "BlOffNon1To",      "ReqBlOffNon1To",      ""));
			add(new ConvItem("<GNC:BlOffNon2From>",     "BlOffNon2From",    "ReqBlOffNon2From",    ""));
			add(new ConvItem("<GNC:BlOffNon2To>",       "BlOffNon2To",      "ReqBlOffNon2To",      ""));
			add(new ConvItem("<GNC:BlOffNon3From>",     "BlOffNon3From",    "ReqBlOffNon3From",    ""));
			add(new ConvItem("<GNC:BlOffNon3To>",       "BlOffNon3To",      "ReqBlOffNon3To",      ""));
			add(new ConvItem("<GNC:ModeChange>",        "ModeChange",       "ReqModeChange",       ""));
			add(new ConvItem("<GNC:ModeAuto>",          "ModeAuto",         "ReqModeAuto",         ""));
			add(new ConvItem("<GNC:ModeChgFrom>",       "ModeChgFrom",      "ReqModeChgFrom",      ""));
			add(new ConvItem("<GNC:ModeChgTo>",         "ModeChgTo",        "ReqModeChgTo",        ""));
			add(new ConvItem("<GNC:ModeChgTime>",       "ModeChgTime",      "ReqModeChgTime",      ""));
			add(new ConvItem("<GNC:ModeIcRet>",         "ModeIcRet",        "ReqModeIcRet",        ""));
			}
	};

	public View(HttpExchange ex, RequestInfo reqInfo, GnWebServer gws) {
		super(ex, reqInfo, gws);
		this.cxt = gws.getConfigXmlTerm();
		this.cxs = gws.getConfigXmlSys();
	}

	@Override
	public String getTargetFile() {
		return "/view.html";
	}

	@Override
	protected String cnvGNParamString(String s) {
		String newChar;

		// Term tags are tried before system tags, and the method returns after the first
		// successful replacement, so a line holding two tags gets only the first one found
		// replaced in this call.
		for (ConvItem ci : this.mapConvTerm) {
			if (s.indexOf(ci.item) > -1) {
				newChar = "";
				try {
					// If the name resolves to no item or the lookup throws, the catch logs the
					// whole line and the loop moves on; the tag stays in the returned text unless
					// a later entry or gettime matches.
					newChar = this.cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.toTermInfoItem(ci.xmlItem)).value;
					if (!ci.editSpecial.isEmpty()) {
						newChar = editItem(ci.editSpecial, newChar);
					}
					// Escaping is applied after editing, so editItem works on the raw value.
					return s.replace(ci.item, escapeHtml(newChar));
				} catch (Exception e) {
					super.logger.error("HTML ITEM 変換エラー:" + s);
				}
			}
		}

		for (ConvItem ci : this.mapConvSys) {
			if (s.indexOf(ci.item) > -1) {
				newChar = "";
				try {
					newChar = this.cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.toSysInfoItem(ci.xmlItem)).value;
					if (!ci.editSpecial.isEmpty()) {
						newChar = editItem(ci.editSpecial, newChar);
					}
					return s.replace(ci.item, escapeHtml(newChar));
				} catch (Exception e) {
					super.logger.error("HTML ITEM 変換エラー:" + s);
				}
			}
		}

		// This check is reached only when no table tag was replaced. The value is the
		// last-modified long written as decimal digits in a hidden field named GNgetTermTime, so
		// it needs no escaping.
		if (s.indexOf("<GNC:gettime>") > -1) {
			// 端末設定の最終更新日時を渡す項目
			long lastModify = this.cxt.getLastModify();
			String strLastModify = String.valueOf(lastModify);
			String cnv = "<input type=\"hidden\" name=\"GNgetTermTime\" value=\"" + strLastModify + "\">";
			return s.replace("<GNC:gettime>", cnv);
		}

		// A line without a known tag, or whose lookups all failed, is returned unchanged.
		return s;
	}

	/**
	 * Returns "" for an unknown key, for a null value, or for a value too short for the substring
	 * calls, because those exceptions are swallowed.
	 */
	private String editItem(String editSpecial, String orgChar) {
		String newChar = "";

		try {
			switch (editSpecial) {
			// ModelNameHd項目の変換処理
			case "ModelName":
				// Keeps the first nine characters, so "ABCDEFGHIJK" becomes "ABCDEFGHI"; an
				// eight-character name yields "" rather than itself.
				newChar = orgChar.substring(0, 9);
				break;
			// VersionHd項目の変換処理
			case "Version":
				// Needs at least six characters. "012345" gives ver "012" and rev "345", so the
				// result is "V012.R345"; any characters past the sixth are dropped.
				String ver = orgChar.substring(0, 3);
				String rev = orgChar.substring(3, 6);
				newChar = "V" + ver + "." + "R" + rev;
				break;
			}
		} catch (Exception e) {
		}
		return newChar;
	}

	@Override
	protected String update(RequestInfo reqInfo) {
		String errStr = null;

		// Without an action the request is a plain page view, so nothing is written.
		if (reqInfo.action == null) {
			return null;
		}

		// Any other action also falls through to return null.
		if (reqInfo.action.equals("GNUPDATE")) {
			String reqDispFormatDay = reqInfo.parms.get("ReqDispFormatDay");
			String reqDispMode = reqInfo.parms.get("ReqDispMode");
			String reqDispFormatSec = reqInfo.parms.get("ReqDispFormatSec");
			String reqDispPatternMainBtn = reqInfo.parms.get("ReqDispPatternMainBtn");
			String reqPersonSensor = reqInfo.parms.get("ReqPersonSensor");
			String reqBacklight = reqInfo.parms.get("ReqBacklight");
			String reqScreenSaver = reqInfo.parms.get("ReqScreenSaver");
			String reqSsOnTimer = reqInfo.parms.get("ReqSsOnTimer");
			String reqBlOffTimer = reqInfo.parms.get("ReqBlOffTimer");
			String reqBlOffNon1From = reqInfo.parms.get("ReqBlOffNon1From");
			String reqBlOffNon1To = reqInfo.parms.get("ReqBlOffNon1To");
			String reqBlOffNon2From = reqInfo.parms.get("ReqBlOffNon2From");
			String reqBlOffNon2To = reqInfo.parms.get("ReqBlOffNon2To");
			String reqBlOffNon3From = reqInfo.parms.get("ReqBlOffNon3From");
			String reqBlOffNon3To = reqInfo.parms.get("ReqBlOffNon3To");
			String reqModeChange = reqInfo.parms.get("ReqModeChange");
			String reqModeAuto = reqInfo.parms.get("ReqModeAuto");
			String reqModeChgFrom = reqInfo.parms.get("ReqModeChgFrom");
			String reqModeChgTo = reqInfo.parms.get("ReqModeChgTo");
			String reqModeChgTime = reqInfo.parms.get("ReqModeChgTime");
			String reqModeIcRet = reqInfo.parms.get("ReqModeIcRet");

			// 必須データの存在チェック

			if (reqDispFormatDay == null
					||reqDispMode == null
					||reqDispFormatSec == null
					||reqDispPatternMainBtn == null
					||reqPersonSensor == null
					||reqBacklight == null
					||reqScreenSaver == null
					||reqSsOnTimer == null
					||reqBlOffTimer == null
					||reqBlOffNon1From == null
					||reqBlOffNon1To == null
					||reqBlOffNon2From == null
					||reqBlOffNon2To == null
					||reqBlOffNon3From == null
					||reqBlOffNon3To == null
					||reqModeChange == null
					||reqModeAuto == null
					||reqModeChgFrom == null
					||reqModeChgTo == null
					||reqModeChgTime == null
					||reqModeIcRet == null) {
				// One missing parameter stops the whole update before any write, and the caller
				// gets null, the same as after a fully successful update.
				return null;
			}

			// 正常終了時、errStrにnullが入る

			errStr = updItem(ConfigXmlSys.SysInfoItem.DispFormatDay, reqDispFormatDay);
			// errStr is overwritten by every call, but updItem returns the sticky updErr. After
			// the sequence it therefore holds the message of the latest failed write even when
			// later writes succeed, and writing continues after a failure.
			errStr = updItem(ConfigXmlSys.SysInfoItem.DispMode, reqDispMode);
			errStr = updItem(ConfigXmlSys.SysInfoItem.DispFormatSec, reqDispFormatSec);
			errStr = updItem(ConfigXmlSys.SysInfoItem.DispPatternMainBtn, reqDispPatternMainBtn);
			errStr = updItem(ConfigXmlSys.SysInfoItem.PersonSensor, reqPersonSensor);
			errStr = updItem(ConfigXmlSys.SysInfoItem.Backlight, reqBacklight);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ScreenSaver, reqScreenSaver);
			errStr = updItem(ConfigXmlSys.SysInfoItem.SsOnTimer, reqSsOnTimer);
			errStr = updItem(ConfigXmlSys.SysInfoItem.BlOffTimer, reqBlOffTimer);

			errStr = updItem(ConfigXmlSys.SysInfoItem.BlOffNon1From, reqBlOffNon1From);
			// The screen-saver windows have no request parameters of their own, so each SsOnNon
			// bound is written with the value sent for the matching BlOffNon bound.
			errStr = updItem(ConfigXmlSys.SysInfoItem.SsOnNon1From, reqBlOffNon1From);
			errStr = updItem(ConfigXmlSys.SysInfoItem.BlOffNon1To, reqBlOffNon1To);
			errStr = updItem(ConfigXmlSys.SysInfoItem.SsOnNon1To, reqBlOffNon1To);

			errStr = updItem(ConfigXmlSys.SysInfoItem.BlOffNon2From, reqBlOffNon2From);
			errStr = updItem(ConfigXmlSys.SysInfoItem.SsOnNon2From, reqBlOffNon2From);
			errStr = updItem(ConfigXmlSys.SysInfoItem.BlOffNon2To, reqBlOffNon2To);
			errStr = updItem(ConfigXmlSys.SysInfoItem.SsOnNon2To, reqBlOffNon2To);

			errStr = updItem(ConfigXmlSys.SysInfoItem.BlOffNon3From, reqBlOffNon3From);
			errStr = updItem(ConfigXmlSys.SysInfoItem.SsOnNon3From, reqBlOffNon3From);
			errStr = updItem(ConfigXmlSys.SysInfoItem.BlOffNon3To, reqBlOffNon3To);
			errStr = updItem(ConfigXmlSys.SysInfoItem.SsOnNon3To, reqBlOffNon3To);

			// BlOffNon,SsOnNonの判断
			if (reqBlOffNon1From.equals("") && reqBlOffNon1To.equals("")
					&& reqBlOffNon2From.equals("") && reqBlOffNon2To.equals("")
					&& reqBlOffNon3From.equals("") && reqBlOffNon3To.equals("")) {
				// Both flags become "0" only when all six bounds arrive as empty strings; a single
				// filled bound, such as BlOffNon2To alone, sets both flags to "1".
				errStr = updItem(ConfigXmlSys.SysInfoItem.BlOffNon, "0");
				errStr = updItem(ConfigXmlSys.SysInfoItem.SsOnNon, "0");
			} else {
				errStr = updItem(ConfigXmlSys.SysInfoItem.BlOffNon, "1");
				errStr = updItem(ConfigXmlSys.SysInfoItem.SsOnNon, "1");
			}

			errStr = updItem(ConfigXmlSys.SysInfoItem.ModeChange, reqModeChange);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ModeAuto, reqModeAuto);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ModeChgFrom, reqModeChgFrom);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ModeChgTo, reqModeChgTo);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ModeChgTime, reqModeChgTime);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ModeIcRet, reqModeIcRet);
		}

		// Null for a plain view, for a missing parameter, or for a write sequence with no failure
		// so far on this instance.
		return errStr;
	}

	/** 先に失敗した更新のエラー（後の成功で消さない） */
	private String updErr = null;

	/**
	 * Writes one system item through updSystemInfo with false as its third argument. Results 1 and
	 * -1 each store and return their own message, and any other result returns whatever updErr
	 * already holds, so a success never clears an earlier failure.
	 */
	private String updItem(ConfigXmlSys.SysInfoItem s, String value) {
		int ret = 0;
		ret = this.updSystemInfo(s, value, false);
		if (ret == 1) {
			return updErr = "システム情報が他機能で更新されています。再入力してください。";
		} else if (ret == -1) {
			return updErr = "システム情報の更新に失敗しました。";
		} else {
			return updErr;
		}
	}
}
