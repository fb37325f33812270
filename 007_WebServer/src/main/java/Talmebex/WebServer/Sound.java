/*
 * Serves the sound settings page. It fills GNC placeholders with terminal identity values and 22
 * sound and chime settings from the system config, and on a GNUPDATE request it writes every
 * submitted setting back through updSystemInfo. Each ConvItem pairs a placeholder, a config item
 * name, the form field name that update reads, and an optional edit kind. Conversion stops at the
 * first placeholder it finds and HTML-escapes the values it inserts. Updating needs all 22 form
 * fields present, then derives the Chime on/off flag from the ten chime times.
 */
package Talmebex.WebServer;

import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

public class Sound extends PageBase {

	ConfigXmlTerm cxt = null;
	ConfigXmlSys cxs = null;
	/**
	 * Terminal identity fields, shown but never written by update. ModelName and Version pass
	 * through editItem, so a stored Version of "129999" is shown as "V129.R999".
	 */
	List<ConvItem> mapConvTerm = new ArrayList<ConvItem>(){
		private static final long serialVersionUID = 1L;
	{
		// HTML item	XML item	HTML name	編集種別
		this.add(new ConvItem("<GNC:SerialNoHd>",	"SerialNo",		"ReqSerialNoHd",""));
		this.add(new ConvItem("<GNC:TermNoHd>",		"TermNo",		"ReqTermNoHd",	""));
		this.add(new ConvItem("<GNC:ModelNameHd>",	"ModelName",	"ReqModelNameHd","ModelName"));
		this.add(new ConvItem("<GNC:VersionHd>",	"Version",		"ReqVersionHd",	"Version"));
	}};
	/**
	 * The third field of each entry names the form parameter that update reads back by the same
	 * literal name. An entry added here is displayed but not saved unless update also reads it and
	 * calls updItem for it.
	 */
	List<ConvItem> mapConvSys = new ArrayList<ConvItem>() {
		private static final long serialVersionUID = 1L;
	{
		// Aa.音設定
		this.add(new ConvItem("<GNC:ClickWav>",		"ClickWav",		"ReqClickWav",		""));		// クリック音ファイル
		this.add(new ConvItem("<GNC:ClickVolume>",	"ClickVolume",	"ReqClickVolume",	""));		// クリック音音量
		this.add(new ConvItem("<GNC:MainKey1Wav>",	"MainKey1Wav",	"ReqMainKey1Wav",	""));
		this.add(new ConvItem("<GNC:MainKey2Wav>",	"MainKey2Wav",	"ReqMainKey2Wav",	""));
		this.add(new ConvItem("<GNC:MainKey3Wav>",	"MainKey3Wav",	"ReqMainKey3Wav",	""));
		this.add(new ConvItem("<GNC:MainKey4Wav>",	"MainKey4Wav",	"ReqMainKey4Wav",	""));
		this.add(new ConvItem("<GNC:IcCardWav>",	"IcCardWav",	"ReqIcCardWav",		""));
		this.add(new ConvItem("<GNC:MelodyVolume>",	"MelodyVolume",	"ReqMelodyVolume",	""));
		this.add(new ConvItem("<GNC:MainClickWav>",	"MainClickWav",	"ReqMainClickWav",	""));
		this.add(new ConvItem("<GNC:MainBtnVolume>","MainBtnVolume","ReqMainBtnVolume",	""));
		this.add(new ConvItem("<GNC:ChimeWav>",		"ChimeWav",		"ReqChimeWav",		""));
		this.add(new ConvItem("<GNC:OtherVolume>",	"OtherVolume",	"ReqOtherVolume",	""));
		this.add(new ConvItem("<GNC:ChimeTime0>",	"ChimeTime0",	"ReqChimeTime0",	""));		// チャイム時刻設定
		this.add(new ConvItem("<GNC:ChimeTime1>",	"ChimeTime1",	"ReqChimeTime1",	""));
		this.add(new ConvItem("<GNC:ChimeTime2>",	"ChimeTime2",	"ReqChimeTime2",	""));
		this.add(new ConvItem("<GNC:ChimeTime3>",	"ChimeTime3",	"ReqChimeTime3",	""));
		this.add(new ConvItem("<GNC:ChimeTime4>",	"ChimeTime4",	"ReqChimeTime4",	""));
		this.add(new ConvItem("<GNC:ChimeTime5>",	"ChimeTime5",	"ReqChimeTime5",	""));
		this.add(new ConvItem("<GNC:ChimeTime6>",	"ChimeTime6",	"ReqChimeTime6",	""));
		this.add(new ConvItem("<GNC:ChimeTime7>",	"ChimeTime7",	"ReqChimeTime7",	""));
		this.add(new ConvItem("<GNC:ChimeTime8>",	"ChimeTime8",	"ReqChimeTime8",	""));
		this.add(new ConvItem("<GNC:ChimeTime9>",	"ChimeTime9",	"ReqChimeTime9",	""));
	}};

	public Sound(HttpExchange ex, RequestInfo reqInfo, GnWebServer gws) {
		super(ex, reqInfo, gws);
		this.cxt = gws.getConfigXmlTerm();
		this.cxs = gws.getConfigXmlSys();
	}

	@Override
	public String getTargetFile() {
		return "/sound.html";
	}

	@Override
	protected String cnvGNParamString(String s) {
		for(ConvItem ci: this.mapConvTerm) {
			if(s.indexOf(ci.item) > -1) {
				String newChar = "";
				try {
					newChar = this.cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.toTermInfoItem(ci.xmlItem)).value;
					if(ci.editSpecial.isEmpty() == false) newChar = editItem(ci.editSpecial,newChar);
					// Values are escaped before insertion, e.g. a"b becomes a&quot;b.
					return s.replace(ci.item, escapeHtml(newChar));
				} catch (Exception e) {
					this.logger.error("HTML ITEM 変換エラー:"+s);
				}
			}
		}
		// Aa.音設定
		for(ConvItem ci: this.mapConvSys) {
			if(s.indexOf(ci.item) > -1) {
				String newChar = "";
				try {
					newChar = this.cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.toSysInfoItem(ci.xmlItem)).value;
					if(ci.editSpecial.isEmpty() == false) newChar = editItem(ci.editSpecial,newChar);
					return s.replace(ci.item, escapeHtml(newChar));
				} catch (Exception e) {
					this.logger.error("HTML ITEM 変換エラー:"+s);
				}
			}
		}
		// Unlike the config values above, the timestamp is inserted without escapeHtml; it is only
		// the digits of a long.
		if(s.indexOf("<GNC:gettime>") > -1) {
			long lastModify = this.cxt.getLastModify();
			String strLastModify = String.valueOf(lastModify);
			String cnv = "<input type=\"hidden\" name=\"GNgetTermTime\" value=\"" + strLastModify + "\">";
			return s.replace("<GNC:gettime>", cnv);
		}
		return s;
	}
	/**
	 * Same edit rules as the conversion table expects: "Version" takes six characters split 3+3,
	 * and "ModelName" takes the first nine. A shorter value, or an unknown edit kind, swallows the
	 * exception or misses the switch and returns "".
	 */
	private String editItem(String editSpecial, String orgChar) {
		String newChar = "";
		try {
			switch(editSpecial) {
			case "Version":		// "129999"->"V129.R999"
				String ver = orgChar.substring(0, 3);
				String rev = orgChar.substring(3, 6);
				newChar = "V"+ver+"."+"R"+rev;
				break;
			case "ModelName":	// 先頭9文字を取り出す
				newChar = orgChar.substring(0,9);
				break;
			}
		} catch(Exception e) {}
		return newChar;
	}
	//-----------------------------------------------------------
	// 更新処理
	//-----------------------------------------------------------
	@Override
	protected String update(RequestInfo reqInfo) {
		// Returns null when there is no action, when the action is not GNUPDATE, or when a field
		// is missing. Otherwise it returns whatever the final updItem call reports, which is null
		// only if no write on this instance has failed.
		String errStr = null;
		if(reqInfo.action == null) return null;
		if(reqInfo.action.equals("GNUPDATE")) {
			// 音設定関連
			String reqClickWav			= reqInfo.parms.get("ReqClickWav");
			String reqClickVolume		= reqInfo.parms.get("ReqClickVolume");
			String reqMainKey1Wav		= reqInfo.parms.get("ReqMainKey1Wav");
			String reqMainKey2Wav		= reqInfo.parms.get("ReqMainKey2Wav");
			String reqMainKey3Wav		= reqInfo.parms.get("ReqMainKey3Wav");
			String reqMainKey4Wav		= reqInfo.parms.get("ReqMainKey4Wav");
			String reqIcCardWav			= reqInfo.parms.get("ReqIcCardWav");
			String reqMelodyVolume		= reqInfo.parms.get("ReqMelodyVolume");
			String reqMainClickWav		= reqInfo.parms.get("ReqMainClickWav");
			String reqMainBtnVolume		= reqInfo.parms.get("ReqMainBtnVolume");
			String reqChimeWav			= reqInfo.parms.get("ReqChimeWav");
			String reqOtherVolume		= reqInfo.parms.get("ReqOtherVolume");
			String reqChimeTime0		= reqInfo.parms.get("ReqChimeTime0");
			String reqChimeTime1		= reqInfo.parms.get("ReqChimeTime1");
			String reqChimeTime2		= reqInfo.parms.get("ReqChimeTime2");
			String reqChimeTime3		= reqInfo.parms.get("ReqChimeTime3");
			String reqChimeTime4		= reqInfo.parms.get("ReqChimeTime4");
			String reqChimeTime5		= reqInfo.parms.get("ReqChimeTime5");
			String reqChimeTime6		= reqInfo.parms.get("ReqChimeTime6");
			String reqChimeTime7		= reqInfo.parms.get("ReqChimeTime7");
			String reqChimeTime8		= reqInfo.parms.get("ReqChimeTime8");
			String reqChimeTime9		= reqInfo.parms.get("ReqChimeTime9");
			// A single missing field aborts before any write, so a short form never causes a
			// partial save. An empty string still counts as present and is written as-is.
			if(reqClickWav			== null
					|| reqClickVolume	== null || reqMainKey1Wav		== null || reqMainKey2Wav	== null
					|| reqMainKey3Wav == null || reqMainKey4Wav == null || reqIcCardWav		== null || reqMelodyVolume	== null
					|| reqMainClickWav	== null || reqMainBtnVolume	== null || reqChimeWav		== null || reqOtherVolume	== null
					|| reqChimeTime0	== null || reqChimeTime1	== null || reqChimeTime2	== null || reqChimeTime3	== null
					|| reqChimeTime4	== null || reqChimeTime5	== null || reqChimeTime6	== null || reqChimeTime7	== null
					|| reqChimeTime8	== null || reqChimeTime9	== null		) {
				return null;
			}
			// Every item is written even after an earlier one fails. Only the last assignment to
			// errStr survives, and it carries the most recent failure message because updItem
			// returns the stored updErr on success.
			errStr = updItem(ConfigXmlSys.SysInfoItem.ClickWav		,reqClickWav);			// 音設定関連
			errStr = updItem(ConfigXmlSys.SysInfoItem.ClickVolume	,reqClickVolume);
			errStr = updItem(ConfigXmlSys.SysInfoItem.MainKey1Wav	,reqMainKey1Wav);
			errStr = updItem(ConfigXmlSys.SysInfoItem.MainKey2Wav	,reqMainKey2Wav);
			errStr = updItem(ConfigXmlSys.SysInfoItem.MainKey3Wav	,reqMainKey3Wav);
			errStr = updItem(ConfigXmlSys.SysInfoItem.MainKey4Wav	,reqMainKey4Wav);
			errStr = updItem(ConfigXmlSys.SysInfoItem.IcCardWav		,reqIcCardWav);
			errStr = updItem(ConfigXmlSys.SysInfoItem.MelodyVolume	,reqMelodyVolume);
			errStr = updItem(ConfigXmlSys.SysInfoItem.MainClickWav	,reqMainClickWav);
			errStr = updItem(ConfigXmlSys.SysInfoItem.MainBtnVolume	,reqMainBtnVolume);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ChimeWav		,reqChimeWav);
			errStr = updItem(ConfigXmlSys.SysInfoItem.OtherVolume	,reqOtherVolume);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ChimeTime0		,reqChimeTime0);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ChimeTime1		,reqChimeTime1);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ChimeTime2		,reqChimeTime2);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ChimeTime3		,reqChimeTime3);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ChimeTime4		,reqChimeTime4);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ChimeTime5		,reqChimeTime5);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ChimeTime6		,reqChimeTime6);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ChimeTime7		,reqChimeTime7);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ChimeTime8		,reqChimeTime8);
			errStr = updItem(ConfigXmlSys.SysInfoItem.ChimeTime9		,reqChimeTime9);
			// Chime判定値（時刻が全て空なら"0"）
			if(reqChimeTime0.equals("") && reqChimeTime1.equals("") && reqChimeTime2.equals("")
					&& reqChimeTime3.equals("") && reqChimeTime4.equals("") && reqChimeTime5.equals("")
					&& reqChimeTime6.equals("") && reqChimeTime7.equals("") && reqChimeTime8.equals("")
					&& reqChimeTime9.equals("")) {
				// For example, a form with only ChimeTime3 filled gives Chime "1", while all ten
				// times empty gives "0". The flag is written last, after the times themselves.
				errStr = updItem(ConfigXmlSys.SysInfoItem.Chime		,"0");
			} else {
				errStr = updItem(ConfigXmlSys.SysInfoItem.Chime		,"1");
			}
		}
		return errStr;
	}
	/** 先に失敗した更新のエラー（後の成功で消さない） */
	private String updErr = null;

	/**
	 * Translates updSystemInfo's result: 1 means the system info was already changed by another
	 * function, -1 means the write failed, and any other value counts as success. Each failure
	 * overwrites updErr with its message.
	 */
	private String updItem(ConfigXmlSys.SysInfoItem sii, String value) {
		int ret = 0;
		ret = this.updSystemInfo(sii,value, false);
		if(ret == 1) {			// 他機能で更新済み
			return updErr = "システム情報が他機能で更新されています。再入力してください。";
		} else if(ret == -1) {	// 更新失敗
			return updErr = "システム情報の更新に失敗しました。";
		} else {
			// On success the stored updErr is returned instead of null, so one failure keeps being
			// reported by every later successful call on this instance.
			return updErr;	// OK
		}
	}
}
