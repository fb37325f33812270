/*
 * Rebuilds Term.xml and System.xml when either one is missing from the system XML folder. If both
 * exist, sysRestoreEcec returns at once. Otherwise it runs a ProcIfCmd restore call in mode 0 and
 * reads a size from temp/bkfiletmp. It then runs the call again in mode 1 with that size plus 10,
 * and makeXml splits temp/bkfile into the two XML files under temp before the copy call. Failures
 * are written to the shared result field and logged.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

/**
 * システムリストア
 *
 */
public class SysRestore {

	//グリーンナッツベース
	GnBase gnBase = new GnBase();

	protected LogOut logger = null;

	/**
	 * 処理結果
	 */
	GnResult result = new GnResult();

	/**
	 * @return 処理結果
	 */
	public GnResult getResult() {
		return result;
	}

	ConfigXmlProc cxp = null;
	final String termXml = "Term.xml";
	final String systemXml = "System.xml";

	/**
	 * @param cxp 設定XML処理
	 * @param logger ロガー
	 */
	public SysRestore(ConfigXmlProc cxp, LogOut logger) {
		this.cxp = cxp;
		this.logger = logger;
	}

	/**
	 * システムリストア実行
	 * @return true/false
	 */
	public boolean sysRestoreEcec() {

		try {
			//システム情報ファイル存在チェック
			if (checkSystemInfo()) {
				return true;
			}

			ProcIfCmd pic = new ProcIfCmd(cxp, logger);

			//gzファイルサイズ取得
			String paramSize = "10";
			String paramMode = "0";
			pic.cmdSysRestore(paramSize, paramMode);
			//サイズの読み込みと確認
			int size = getFileSize();
			// getFileSize gives -1 for a bad format or a non-positive number and 0 for an I/O
			// exception, and this test covers both.
			if (size <= 0) {
				logger.error("gzファイルサイズ取得失敗");
				return false;
			}

			//システム情報ファイル一時作成
			paramSize = String.valueOf(size + 10);
			paramMode = "1";
			pic.cmdSysRestore(paramSize, paramMode);

			//読み込んでXMLに出力
			if (makeXml()) {
				//システム情報ファイルコピー
				pic.cmdSysRestoreCopy();
			} else {
				logger.error("リストアファイル作成失敗");
				return false;
			}

		} catch (Exception e) {
			result.setResult(-2,
					"処理実行で例外発生:" + e.getMessage(),
					"00981",
					"01");
			logger.error(result.getMsgEx(), e);
			return false;
		}

		return true;
	}

	/**
	 * システム情報ファイル存在チェック
	 * @return true/false
	 */
	public boolean checkSystemInfo() {

		// Both files are checked even when the first is missing, so each check is logged.
		boolean infoExists = true;

		File newfile = new File(gnBase.getGnXmlSysPath() + termXml);
		logger.info("端末情報ファイル存在チェック");
		if (!newfile.exists()) {
			infoExists = false;
		}
		File newfile2 = new File(gnBase.getGnXmlSysPath() + systemXml);
		logger.info("端末情報ファイル存在チェック");
		if (!newfile2.exists()) {
			infoExists = false;
		}

		return infoExists;

	}

	/**
	 * 作業用ファイル名
	 */
	final String bkfiletmp = "bkfiletmp";
	final String bkfile = "bkfile";

	/**
	 * Only the first line of temp/bkfiletmp is read, and an empty file leaves the result at -1.
	 */
	private int getFileSize() {
		int ret = -1;

		BufferedReader b_reader = null;
		try {
			File file = new File(gnBase.getGnBkPath() + "temp/" + bkfiletmp);
			b_reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String s = "";

			if ((s = b_reader.readLine()) != null) {
				logger.debug(s);
				//10バイト未満はエラー
				if (s.length() < 10) {
					result.setResult(-1,
							"GZファイルサイズ取得でエラー発生（フォーマット不正）",
							"00981",
							"02");
					logger.error(result.getMsgEx());
					//エラーで返す
				} else {
					// The number is characters 1 to 5 of the line, skipping the first, so
					// "a00512bcde" gives "00512" and then 512.
					String size = s.substring(1,6);
					int fileSize = -1;
					logger.debug(size);
					try {
						// Signs and spaces are not removed, so a field like " 0512" throws and is
						// logged with a return of -1.
						fileSize = Integer.parseInt(size);
						if (fileSize <= 0) {
							result.setResult(-1,
									"GZファイルサイズ取得でエラー発生（０）",
									"00981",
									"02");
							logger.error(result.getMsgEx());
						} else {
							ret = fileSize;
						}
					} catch (Exception e) {
						result.setResult(-2,
								"GZファイルサイズ取得で例外発生（サイズ不正）:" + e.getMessage(),
								"00981",
								"02");
						logger.error(result.getMsgEx(), e);
					}
				}
			}
			b_reader.close();
			b_reader = null;
		} catch (Exception e) {
			result.setResult(-2,
					"GZファイルサイズ取得で例外発生:" + e.getMessage(),
					"00981",
					"02");
			logger.error(result.getMsgEx());
			return 0;
		} finally {
			// 終了処理
			if (b_reader != null) {
				try {
					b_reader.close();
				} catch (Exception e) {
				}
			}
		}
		return ret;
	}

	/**
	 * Lines between a start marker and its end marker are routed to the matching file, and the
	 * marker lines themselves are never written.
	 */
	private boolean makeXml() {

		BufferedReader b_reader = null;
		String searchTerm = "@@Term-Start@@";
		String searchTermEnd = "@@Term-End@@";
		String searchSystem = "@@System-Start@@";
		String searchSystemEnd = "@@System-End@@";

		String trgFileName = "";

		try {
			File file = new File(gnBase.getGnBkPath() + "temp/" + bkfile);
			b_reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String s = "";

			while ((s = b_reader.readLine()) != null) {
				logger.debug(s);

				// 検索文字列検索
				if (s.indexOf(searchTerm) >= 0) {
					trgFileName = termXml;
					continue;
				}
				// 検索文字列検索
				if (s.indexOf(searchTermEnd) >= 0) {
					trgFileName = "";
					continue;
				}
				// 検索文字列検索
				if (s.indexOf(searchSystem) >= 0) {
					trgFileName = systemXml;
					continue;
				}
				// 検索文字列検索
				if (s.indexOf(searchSystemEnd) >= 0) {
					trgFileName = "";
					continue;
				}

				// An empty target means the line lies outside any marked section, so it is
				// dropped.
				if(!trgFileName.isEmpty()) {
					if (!outXml(trgFileName, s)) {
						logger.error("リストア情報から端末情報XML・システム情報XMLを作成に失敗");
						return false;
					}
				}

			}

			b_reader.close();
			b_reader = null;
			// This is true even when the file has no markers and nothing was written.
			return true;
		} catch (Exception e) {
			result.setResult(-2,
					"GZファイルサイズ取得で例外発生:" + e.getMessage(),
					"00981",
					"03");
			logger.error(result.getMsgEx());
			return false;
		} finally {
			// 終了処理
			if (b_reader != null) {
				try {
					b_reader.close();
				} catch (Exception e) {
				}
			}
		}
	}


	private boolean outXml(String fileName, String outStr) {
		try {
			//出力のみ行う
			File file = new File(gnBase.getGnBkPath() + "temp/" + fileName);
			// The writer is opened in append mode for each line, so any text already in the target
			// file stays ahead of the new lines.
			FileWriter filewriter = new FileWriter(file,true);
			filewriter.write(outStr);
			filewriter.write("\n");
			filewriter.close();
			return true;
		} catch (Exception e) {
			result.setResult(-2,
					"ファイル出力で例外発生:" + e.getMessage(),
					"00981",
					"04");
			logger.error(result.getMsgEx());
			return false;
		}

	}

}
