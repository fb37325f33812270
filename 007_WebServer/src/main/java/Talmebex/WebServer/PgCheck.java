/*
 * Fills the program-check page by replacing GNC placeholders in each string given to
 * cnvGNParamString. Values come from terminal settings, system settings, the terminal config's
 * last-modified stamp, or the result code of a check on an uploaded program package. The three
 * config objects are taken from the GnWebServer when the page is built. The package check builds a
 * PgUpload and refuses while a system file update is in progress. It then unzips the upload, reads
 * the package's model and version, and compares them with the terminal's ModelName and Version,
 * clearing the upload data on every exit path.
 */
package Talmebex.WebServer;

import Talmebex.Util.ConfigXmlProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

public class PgCheck extends PageBase {

	ConfigXmlTerm cxt = null;
	ConfigXmlSys cxs = null;
	ConfigXmlProc cxp = null;
	List<ConvItem> mapConvTerm = new ArrayList<ConvItem>(){
		private static final long serialVersionUID = 1L;};
	List<ConvItem> mapConvSys = new ArrayList<ConvItem>() {
		private static final long serialVersionUID = 1L;};

	public PgCheck(HttpExchange ex, RequestInfo reqInfo, GnWebServer gws) {
		super(ex, reqInfo, gws);
		this.cxt = gws.getConfigXmlTerm();
		this.cxs = gws.getConfigXmlSys();
		this.cxp = gws.getConfigXmlProc();
	}

	@Override
	public String getTargetFile() {
		return "/pgcheck.html";
	}

	@Override
	protected String cnvGNParamString(String s) {
		for(ConvItem ci: mapConvTerm) {
			if(s.indexOf(ci.item) > -1) {
				String newChar = "";
				try {
					newChar = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.toTermInfoItem(ci.xmlItem)).value;
					if(ci.editSpecial.isEmpty() == false) newChar = editItem(ci.editSpecial,newChar);
					return s.replace(ci.item, newChar);
				} catch (Exception e) {
					logger.error("HTML ITEM 変換エラー:"+s);
				}
			}
		}
		for(ConvItem ci: mapConvSys) {
			if(s.indexOf(ci.item) > -1) {
				String newChar = "";
				try {
					newChar = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.toSysInfoItem(ci.xmlItem)).value;
					if(ci.editSpecial.isEmpty() == false) newChar = editItem(ci.editSpecial,newChar);
					return s.replace(ci.item, newChar);
				} catch (Exception e) {
					logger.error("HTML ITEM 変換エラー:"+s);
				}
			}
		}
		if(s.indexOf("<GNC:gettime>") > -1) {
			long lastModify = cxt.getLastModify();
			String strLastModify = String.valueOf(lastModify);
			// For example, a last-modify value of 1234 becomes a hidden input GNgetTermTime whose
			// value is "1234".
			String cnv = "<input type=\"hidden\" name=\"GNgetTermTime\" value=\"" + strLastModify + "\">";
			return s.replace("<GNC:gettime>", cnv);
		}
		if(s.indexOf("<GNC:CHKRESULT>") > -1) {
			// Version、ModelNameを参照してアップデート可否をチェック
			String outStr = execPgUpdCheck(reqInfo);
			if(outStr.trim().isEmpty()) {
				return s.replace("<GNC:CHKRESULT>", "");
			} else {
				return s.replace("<GNC:CHKRESULT>", outStr);
			}

		}
		return s;
	}
	/**
	 * Reformats a raw value by edit kind: "Version" takes the first six characters as three
	 * version and three revision digits, and "ModelName" keeps the first nine characters. A value
	 * that is too short, or any other edit kind, yields "" because the substring exception is
	 * swallowed.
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
	// PgUpdateチェック
	//-----------------------------------------------------------
	private String execPgUpdCheck(RequestInfo reqInfo) {
		// "000" is returned only when the uploaded version is newer. Every other outcome returns a
		// code: 101 maintenance in progress, 201 unzip failed, 202 no package info, 203 empty
		// model or version, 102 model mismatch, 103 unparsable version, 104 not newer. errStr
		// otherwise only feeds the debug log.
		String errStr = "000";
		PgUpload pgup = new PgUpload(this.gnBase,this.cxp,this.logger);
		if(this.cxs.isSysFileUpd()==true) {
			// 保守操作中の場合アップデートは出来ない
			errStr = "保守操作中の為、プログラムアップデートをリモート実行出来ません。";
			logger.debug(errStr);
			// アップロードファイル削除
			pgup.clrPgUpData();

			return "101";
		}
		// マシン情報取得
		cxt.getTermInfo();
		cxs.getSystemInfo();

		// ZIP解凍
		String unzipStr = pgup.UnzipFile();
		if(unzipStr.isEmpty() != true ) {
			errStr = "アップロードファイルが壊れています。";
			logger.debug(errStr+":"+unzipStr);
			// アップロードファイル削除（ファイル情報不正のため）
			pgup.clrPgUpData();

			return "201";

		}
		// パッケージ情報（モデル名・バージョン）取得
		String[] mvList = pgup.getPackageDiv();
		if(mvList == null) {
			errStr = "アップロードファイルが正しくありません。（パッケージ情報なし）";
			logger.debug(errStr);
			// アップロードファイル削除（ファイル情報不正のため）
			pgup.clrPgUpData();

			return "202";

		}
		// mvList[0] holds the model name and mvList[1] the version, as the comparisons below use
		// them.
		if(mvList[0].isEmpty() || mvList[1].isEmpty()) {
			errStr = "アップロードファイルが正しくありません。（パッケージ情報不正）";
			logger.debug(errStr);
			// アップロードファイル削除（ファイル情報不正のため）
			pgup.clrPgUpData();

			return "203";
		}
		// ModelName比較
		String newModel = mvList[0];
		String oldModel = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.ModelName).value;
		if(oldModel.equals(newModel) != true ) {
			errStr = "アップロードファイルのモデルが不正です("+newModel+")";
			logger.debug(errStr);
			// アップロードファイル削除（ファイル情報不正のため）
			pgup.clrPgUpData();

			return "102";

		}
		String newVersion = "";
		String oldVersion = "";
		int newVersionNo = 0;
		int oldVersionNo = 0;
		try {
			// File側Version＝mvList[1]にバージョン情報
			newVersion = mvList[1];
			oldVersion = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.Version).value;
			// Both versions must parse as int, or the check returns "103". For example, "130000"
			// against "129999" gives 130000 > 129999 and returns "000", while equal or lower
			// values fall through to "104".
			newVersionNo = Integer.parseInt(newVersion);
			oldVersionNo = Integer.parseInt(oldVersion);
		} catch (Exception e) {
			// 変換エラーの場合、バージョン情報が不正
			errStr = "アップロードファイルのバージョンが不正です("+newVersion+")";
			logger.debug(errStr);
			// アップロードファイル削除（ファイル情報不正のため）
			pgup.clrPgUpData();

			return "103";

		}
		// Version比較、最新ならアップデートしない
		if(newVersionNo > oldVersionNo) {
			logger.debug("newVersionNo("+newVersionNo+") oldVersionNo("+oldVersionNo+")");
			// アップロードファイル削除
			pgup.clrPgUpData();
			return errStr;
		} else {
			errStr = "プログラムアップデート（バージョンチェック）が終了しました。";
			errStr += "［現在のファームウェアは最新です。］";
			logger.debug(errStr);
			pgup.clrPgUpData();
			return "104";
		}
	}

}
