/*
 * Renders the terminal information page and writes its edits back to the terminal settings.
 * cnvGNParamString is called with page text and fills the first matching GNC placeholder from the
 * terminal configuration, or fills the MAC placeholders from network info. editItem reformats
 * version and model values for display. update handles a GNUPDATE request: it reads the submitted
 * fields, writes them through updTermInfo and returns the message from the last failed write, or
 * null. Model name and version are written only in super mode.
 */
package Talmebex.WebServer;

import Talmebex.Util.ConfigXmlTerm;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

/**
 * 端末情報画面クラス
 */
public class Terminal extends PageBase {

	/** 端末情報設定クラス */
	ConfigXmlTerm cxt = null;

	/** 設定情報マップ */
	List<ConvItem> mapConv = new ArrayList<ConvItem>() {
		// Each entry links a placeholder tag to the configuration item it reads, a request
		// parameter name and an optional display edit. The Hd and Lbl entries get the edited
		// version and model text, while the plain table entries show the raw values.
		private static final long serialVersionUID = 1L;
		{
			//ヘッダ部情報
			add(new ConvItem("<GNC:SerialNoHd>", "SerialNo", "ReqSerialNoHd", ""));
			add(new ConvItem("<GNC:TermNoHd>", "TermNo", "ReqTermNoHd", ""));
			add(new ConvItem("<GNC:ModelNameHd>", "ModelName", "ReqModelNameHd", "ModelName"));
			add(new ConvItem("<GNC:VersionHd>", "Version", "ReqVersionHd", "Version"));
			//テーブル内情報
			add(new ConvItem("<GNC:SerialNo>", "SerialNo", "ReqSerialNo", ""));
			add(new ConvItem("<GNC:TermNo>", "TermNo", "ReqTermNo", ""));
			// These two items are never read from the terminal configuration. cnvGNParamString
			// takes them from elements 0 and 1 of getNetworkInfo().
			add(new ConvItem("<GNC:LanMac>", "LanMac", "", ""));
			add(new ConvItem("<GNC:WLanMac>", "WLanMac", "", ""));
			add(new ConvItem("<GNC:ModelName>", "ModelName", "ReqModelName", ""));
			add(new ConvItem("<GNC:ModelNameLbl>", "ModelName", "", "ModelName"));
			add(new ConvItem("<GNC:Version>", "Version", "ReqVersion", ""));
			add(new ConvItem("<GNC:VersionLbl>", "Version", "", "Version"));
		}
	};

	/**
	 * コンストラクタ
	 * @param ex HTTPハンドラに渡された入力変数
	 * @param reqInfo 要求情報
	 * @param gws Webサーバクラス
	 */
	public Terminal(HttpExchange ex, RequestInfo reqInfo, GnWebServer gws) {
		super(ex, reqInfo, gws);
		//端末情報設定クラスの取得
		cxt = gws.getConfigXmlTerm();
	}

	@Override
	public String getTargetFile() {
		return "/terminal.html";
	}

	@Override
	protected String cnvGNParamString(String html) {
		// The method returns after the first placeholder found, so text holding several tags gets
		// only the earliest listed one replaced. Each tag includes its closing '>', so
		// "<GNC:SerialNo>" does not match inside "<GNC:SerialNoHd>".
		for (ConvItem ci : mapConv) {
			// 置き換え対象文字列有無
			if (html.indexOf(ci.item) > -1) {
				// 値の取得
				String newChar = "";
				try {
					if (ci.xmlItem.equals("LanMac")) {
						newChar = getNetworkInfo()[0];
					} else if (ci.xmlItem.equals("WLanMac")) {
						newChar = getNetworkInfo()[1];
					} else {
						// If the name cannot be resolved or the read throws, the catch logs the
						// error and the loop moves on to the next entry, so the tag is left in
						// place.
						newChar = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.toTermInfoItem(ci.xmlItem)).value;
					}
					// 追加置き換え
					if (!ci.editSpecial.isEmpty()) {
						newChar = editItem(ci.editSpecial, newChar);
					}
					// 置き換え
					return html.replace(ci.item, newChar);
				} catch (Exception e) {
					//例外は無視・ログ出力　この場合は置き換え文字列のまま処理
					logger.error("HTML ITEM 変換エラー:" + html);
				}
			}
		}

		//その他の個別処理
		if (html.indexOf("<GNC:gettime>") > -1) {
			//設定XMLの最終更新日付
			long lastModify = cxt.getLastModify();
			String strLastModify = String.valueOf(lastModify);
			// This is reached only when no mapConv tag was found. It embeds the configuration's
			// last-modified value in a hidden input named GNgetTermTime.
			String cnv = "<input type=\"hidden\" name=\"GNgetTermTime\" value=\"" + strLastModify + "\">";
			return html.replace("<GNC:gettime>", cnv);
		}

		return html;
	}

	/**
	 * 設定情報を特殊編集する
	 * @param editSpecial Editの種類
	 * @param orgChar 設定情報の生値
	 * @return 展開結果
	 */
	private String editItem(String editSpecial, String orgChar) {
		String newChar = "";
		try {
			switch(editSpecial) {
			// For example, "123456" becomes "V123.R456". Characters after the sixth are dropped. A
			// value shorter than 6 throws, and the method then returns "".
			case "Version":		//バージョンの表記：先頭3桁と次の3桁を「V先頭3桁.R次の3桁」に編集
				String ver = orgChar.substring(0, 3);
				String rev = orgChar.substring(3, 6);
				newChar = "V" + ver + "." + "R" + rev;
				break;
			case "ModelName":	//機器名称の表記：先頭9文字のみ
				// A value shorter than 9 characters makes substring throw, which yields "" rather
				// than the raw value.
				newChar = orgChar.substring(0, 9);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			//例外は無視　この場合は空文字を返す。
		}
		return newChar;
	}

	/**
	 * 端末情報.xmlの書き換えを行う
	 */
	@Override
	protected String update(RequestInfo reqInfo) {
		String errStr = null;

		if (reqInfo.action == null) {
			return null;
		}

		// All four parameters must be present, even for users who are not in super mode. If any
		// one is missing, the method returns null and nothing is written.
		if (reqInfo.action.equals("GNUPDATE")) {

			///////////////////////////////////////
			// 設定内容取得（入力パラメータ取得）
			///////////////////////////////////////
			// 取得していない場合、更新せずに戻す
			String reqSerialNo = reqInfo.parms.get("ReqSerialNo");
			String reqTermNo = reqInfo.parms.get("ReqTermNo");
			if (reqSerialNo == null) {
				return null;
			}
			if (reqTermNo == null) {
				return null;
			}
			// モードによって更新する設定を変える（一般権限は機器ﾓﾃﾞﾙ名、Version以外）
			String reqModelName = reqInfo.parms.get("ReqModelName");
			String reqVersion = reqInfo.parms.get("ReqVersion");
			if (reqModelName == null) {
				return null;
			}
			if (reqVersion == null) {
				return null;
			}

			// 戻り値 1：他機能で更新済み、-1：更新失敗
			// シリアルNo更新
			int ret = 0;
			// errStr is set only on a non-zero result, and a later success does not clear it. The
			// method therefore reports the message from the last write that failed.
			ret = updTermInfo(ConfigXmlTerm.TermInfoItem.SerialNo, reqSerialNo, false);
			if (ret == 1) {
				errStr = "端末情報が他機能で更新されています。再入力してください。";
			} else if (ret == -1) {
				errStr = "端末情報の更新に失敗しました。";
			}
			// TermNo更新
			ret = updTermInfo(ConfigXmlTerm.TermInfoItem.TermNo, reqTermNo, false);
			if (ret == 1) {
				errStr = "端末情報が他機能で更新されています。再入力してください。";
			} else if (ret == -1) {
				errStr = "端末情報の更新に失敗しました。";
			}
			// モードによって更新する設定を変える（一般権限は機器ﾓﾃﾞﾙ名、Version以外）
			if (reqInfo.userMode.equals("super")) {
				// ModelName更新
				ret = updTermInfo(ConfigXmlTerm.TermInfoItem.ModelName, reqModelName, false);
				if (ret == 1) {
					errStr = "端末情報が他機能で更新されています。再入力してください。";
				} else if (ret == -1) {
					errStr = "端末情報の更新に失敗しました。";
				}
				// Version更新
				ret = updTermInfo(ConfigXmlTerm.TermInfoItem.Version, reqVersion, false);
				if (ret == 1) {
					errStr = "端末情報が他機能で更新されています。再入力してください。";
				} else if (ret == -1) {
					errStr = "端末情報の更新に失敗しました。";
				}
			}
		}
		return errStr;
	}

}
