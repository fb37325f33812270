/*
 * Renders the program-update page and starts a remote program update from an uploaded package.
 * cnvGNParamString fills placeholders from the terminal and system configurations, inserts the
 * last-modified time, and inserts the result of the previous update from ProcIfExecPgUpd. update
 * accepts GNUPDATE but writes nothing. exec handles GNPGUPD2 by calling execPgUpd2, which checks
 * the maintenance lock, unzips and validates the upload, copies it, and then submits the update
 * request. Every failure clears the upload data and returns a message.
 */
package Talmebex.WebServer;

import Talmebex.Util.ConfigXmlProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.ProcIfExecPgUpd;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

public class Update extends PageBase {

	/** 端末情報設定クラス */
	ConfigXmlTerm cxt = null;
	/** システム情報設定クラス */
	ConfigXmlSys cxs = null;
	/** プログラム実行情報 */
	ConfigXmlProc cxp = null;

	
	/** 端末情報設定:コンバートマップ */
	List<ConvItem> mapConvTerm = new ArrayList<ConvItem>() {
		// Both ExtConnectTerm entries read the same configuration item and differ only in their
		// tag and parameter name.
		private static final long serialVersionUID = 1L;
		{
			//ヘッダ部情報
			add(new ConvItem("<GNC:SerialNoHd>", "SerialNo", "ReqSerialNoHd", ""));
			add(new ConvItem("<GNC:TermNoHd>", "TermNo", "ReqTermNoHd", ""));
			add(new ConvItem("<GNC:ModelNameHd>", "ModelName", "ReqModelNameHd", "ModelName"));
			add(new ConvItem("<GNC:VersionHd>", "Version", "ReqVersionHd", "Version"));
			//テーブル内情報
			add(new ConvItem("<GNC:ExtConnectTerm>", "ExtConnectTerm", "ReqExtConnectTerm", ""));
			add(new ConvItem("<GNC:ExtConnectTermOrg>", "ExtConnectTerm", "ReqExtConnectTermOrg", ""));
			add(new ConvItem("<GNC:ExtDnsSecondary>", "ExtDnsSecondary", "ReqExtDnsSecondary", ""));
		}
	};

	/** システム情報設定:コンバートマップ */
	List<ConvItem> mapConvSys = new ArrayList<ConvItem>() {
		private static final long serialVersionUID = 1L;
	};

	/**
	 * コンストラクタ
	 * @param ex HTTPハンドラに渡された入力変数
	 * @param reqInfo 要求情報
	 * @param gws Webサーバクラス
	 */
	public Update(HttpExchange ex, RequestInfo reqInfo, GnWebServer gws) {
		super(ex, reqInfo, gws);
		//端末情報設定クラスの取得
		cxt = gws.getConfigXmlTerm();
		//システム情報設定クラスの取得
		cxs = gws.getConfigXmlSys();
		//プログラム実行設定情報
		cxp = gws.getConfigXmlProc();
	}

	@Override
	public String getTargetFile() {
		return "/update.html";
	}

	@Override
	protected String cnvGNParamString(String html) {
		// The terminal map is tried first, then the system map, then the fixed tags. The method
		// returns after the first replacement it makes, so one call fills at most one placeholder.
		for (ConvItem ci : mapConvTerm) {
			// 置き換え対象文字列有無
			if (html.indexOf(ci.item) > -1) {
				// 値の取得
				String newChar = "";
				try {
					newChar = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.toTermInfoItem(ci.xmlItem)).value;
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

		for (ConvItem ci : mapConvSys) {
			// 置き換え対象文字列有無
			if (html.indexOf(ci.item) > -1) {
				// 値の取得
				String newChar = "";
				try {
					// System items are resolved through SysInfoItem. A failure is logged, and the
					// tag is left unchanged.
					newChar = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.toSysInfoItem(ci.xmlItem)).value;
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
			String cnv = "<input type=\"hidden\" name=\"GNgetTermTime\" value=\"" + strLastModify + "\">";
			return html.replace("<GNC:gettime>", cnv);
		}
		
		//直前のプログラムアップデート結果
		if (html.indexOf("<GNC:PgUpdBefRet>") > -1) {
			ProcIfExecPgUpd piepu = new ProcIfExecPgUpd(logger);
			// A blank or whitespace-only result removes the tag. Any other result is inserted
			// after the "※前回の実行結果：" prefix.
			String outStr = piepu.getPgUpdRet(1);
			logger.debug("プログラムアップデート結果ファイルの取得:" + outStr);
			if (outStr.trim().isEmpty()) {
				return html.replace("<GNC:PgUpdBefRet>", "");
			} else {
				return html.replace("<GNC:PgUpdBefRet>", "※前回の実行結果：" + piepu.getPgUpdRet(1));
			}
		}
		// This check comes after the one for "<GNC:PgUpdBefRet>". That earlier tag cannot match
		// here, because its '>' directly follows "Ret".
		if (html.indexOf("<GNC:PgUpdBefRet2>") > -1) {
			ProcIfExecPgUpd piepu = new ProcIfExecPgUpd(logger);
			String outStr = piepu.getPgUpdRet(2);
			logger.debug("プログラムアップデート結果ファイルの取得:" + outStr);
			if (outStr.trim().isEmpty()) {
				return html.replace("<GNC:PgUpdBefRet2>", "");
			} else {
				return html.replace("<GNC:PgUpdBefRet2>", "※前回の実行結果：" + piepu.getPgUpdRet(2));
			}
		}

		return html;
	}

	/**
	 * 画面表示変数を特殊編集する
	 * @param editSpecial Editの種類
	 * @param orgChar 設定情報の生値
	 * @return 展開結果
	 */
	private String editItem(String editSpecial, String orgChar) {
		String newChar = "";
		try {
			switch(editSpecial) {
			case "Version":		//バージョンの表記：先頭3桁と次の3桁を「V先頭3桁.R次の3桁」に編集
				String ver = orgChar.substring(0, 3);
				String rev = orgChar.substring(3, 6);
				newChar = "V" + ver + "." + "R" + rev;
				break;
			case "ModelName":	//機器名称の表記：先頭9文字のみ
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
	 * 更新処理（実処理無し）
	 */
	@Override
	protected String update(RequestInfo reqInfo) {
		String errStr = null;

		if (reqInfo.action == null) {
			return null;
		}

		// GNUPDATE is accepted, but no settings are written, so this method always returns null.
		if (reqInfo.action.equals("GNUPDATE")) {		// 実処理無し
		}
		return errStr;
	}

	/**
	 * 追加処理：プログラムアップデート要求（第２段・バッチファイル実行用）
	 */
	@Override
	public String exec(RequestInfo reqInfo) {
		String errStr = null;
		if (reqInfo.action == null) {
			return null;
		}

		// Only GNPGUPD2 is acted on. A null result sets execAfterLogin so that the page is
		// refreshed after the request.
		if (reqInfo.action.equals("GNPGUPD2")) {
			//プログラムアップデート要求
			errStr = execPgUpd2(reqInfo);
			if (errStr == null) {
				//要求成功の場合は画面を更新させる
				reqInfo.execAfterLogin = true;
			}
		}

		return errStr;
	}

	/**
	 * プログラムアップデート処理
	 * @return エラーの場合：エラー文字列
	 *            正常→null
	 */
	private String execPgUpd2(RequestInfo reqInfo) {
		// Each check runs in order, and each failure calls clrPgUpData before returning its
		// message. Only a request that passes every check reaches copyPgUpData and setPgUpdReq.
		String errStr = null;
		//実処理
		PgUpload pgup = new PgUpload(gnBase, cxp, logger);
		
		//排他処理
		if (cxs.isSysFileUpd()) {
			//保守更新中なので、アップデートは受け付けず終了
			errStr = "保守操作中の為、プログラムアップデートをリモート実行出来ません。";
			logger.debug(errStr);
			pgup.clrPgUpData();			//アップロードファイルの削除
			return errStr;
		}
		
		//端末情報の取得
		cxt.getTermInfo();
		cxs.getSystemInfo();
		
		// ZIPファイル解凍
		String unzipStr = pgup.UnzipFile();
		// UnzipFile signals success with an empty string. Any other text is the error detail,
		// which is logged with the message.
		if (!unzipStr.isEmpty()) {
			//ファイル解凍エラーの場合
			errStr = "アップロードファイルが壊れています。";
			logger.debug(errStr + ":" + unzipStr);
			pgup.clrPgUpData();			//アップロードファイルの削除
			return errStr;
		}

		//アップデートパッケージ情報の取得
		//戻り値： 1:バージョン情報　nullは不正ファイル
		String[] mvList  = pgup.getPackageDiv();
		if (mvList == null) {
			//アップデートパッケージ情報が入手できなかった場合（アップロードファイルが壊れてる）
			errStr = "アップロードファイルが正しくありませんす。（パッケージ情報なし）";
			logger.debug(errStr);
			pgup.clrPgUpData();			//アップロードファイルの削除
			return errStr;
		}
		
		//アップロードファイルが不正なものの場合：つまりバージョンが抜けている場合
		if (mvList[0].isEmpty() || mvList[1].isEmpty()) {
			//アップロードファイルが正しくないので、処理終了
			errStr = "アップロードファイルが正しくありません。（パッケージ情報不正）";
			logger.debug(errStr);
			pgup.clrPgUpData();			//アップロードファイルの削除
			return errStr;
		}

		String newVersion = mvList[1];								//新ファイルのバージョン

		//アップロードデータのコピー
		pgup.copyPgUpData();

		//プログラムアップデート・リモート実行要求
		ProcIfExecPgUpd piepu = new ProcIfExecPgUpd(logger);
		boolean piepuRet = piepu.setPgUpdReq(newVersion);
		if (!piepuRet) {
			//プログラムアップデート・リモート実行要求に失敗
			errStr = "プログラムアップデート・リモート実行要求に失敗しました。";
			logger.debug(errStr);
			pgup.clrPgUpData();			//アップロードファイルの削除
			return errStr;
		}
		return errStr;
	}
}
