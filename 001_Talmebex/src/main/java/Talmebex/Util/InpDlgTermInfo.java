/*
 * Adds file helpers to InpDlgAction for packing a directory into a ZIP archive. files lists the
 * entry names in one directory. zip reads each given name relative to a base directory and writes
 * it as an entry of a new archive. nowDateStr returns a timestamp string. files returns bare
 * names, so zip needs the same directory as base to find them.
 */
package Talmebex.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * [InpDlgTermInfo]ZIP作成ライブラリ
 *
 */
public class InpDlgTermInfo extends InpDlgAction {
	private static final long serialVersionUID = 1L;

	public InpDlgTermInfo(ConfigXmlSys cxs, //共通[システム]情報管理クラス
			   				  ConfigXmlProc cxp, //共通[業務]情報管理クラス
							  String title, //ダイアログタイトル
							  String comment, //誘導文メッセージ
							  String btn1, //戻るボタン文字列
							  String btn2, //進むボタン文字列
							  String btn3, //処理終了ボタン文字列
							  Audio audio, //共通[サウンド]ライブラリクラス
							  ScreenCtrl sc, //共通[スクリーン制御]ライブラリクラス
							  String actMode, //アクション切り分け（モード）
							  LogOut logger) { //共通[ログ出力]ライブラリクラス
		// Adds no state of its own; every argument goes to InpDlgAction.
		super(cxs, cxp, title, comment, btn1, btn2, btn3, audio, sc, actMode, logger);
		
	}
	
	/**
	 * ディレクトリ内ファイル一覧取得メソッド（基準ディレクトリからのPATHで取得）
	 * @param foldername ホームパス＋目標ディレクトリ名：String
	 * @return List<String> ファイル名リスト：ArrayList<String>
	 */
	protected List<String> files(String foldername) {
		//ファイルリスト
		List<String> fileList = new ArrayList<String>();
        try {
			final File dir = new File(foldername);	
			// listFiles returns null when the path is not a readable directory. The loop then
			// throws, the catch logs it, and an empty list is returned.
			final File[] files = dir.listFiles();
			for(int i = 0; i < files.length; i++) {
			    final File file = files[i];
			    //ファイルリストに追加
			    fileList.add(file.getName());
			}
        } catch (Exception e) {
			logger.error("ZIP元ファイル名の取得に失敗", e);
		}
		return fileList;
	}

	/**
	 * ZIPファイルの作成メソッド
	 * @param filename ZIP保存パス＋ファイル名 ：String
	 * @param base ファイルリスト取得ディレクトリ名 ：String
	 * @param paths ファイルリスト（ファイル名） ：List<String>
	 * @return boolean 作成結果（true：OK、false：NG)
	 */
	protected boolean zip(String filename, String base, List<String> paths) {
		ZipOutputStream zos = null;
		try {
			//出力先zip
			zos = new ZipOutputStream(new FileOutputStream(filename));
			//対象ファイル一覧
			for(String path :paths){
				//zipに登録するファイル名
				ZipEntry ze = new ZipEntry(path);
				// Uses each name unchanged as the entry name, so entries sit at the archive root
				// with no folder prefix.
				zos.putNextEntry(ze);
				// Resolves the name against base, which lines up with names produced by
				// files(base).
				Path p = Paths.get(base, path);
				Files.copy(p,zos);
				zos.closeEntry();
			}
		} catch (Exception e) {
			logger.error("ZIPファイル名の作成に失敗", e);
			// Returns false on the first failure; entries already written stay in the file created
			// at filename.
			return false;
		}finally{
			if(zos!=null){
				// Errors while closing are ignored, so they never change the returned result.
				try {
					zos.closeEntry();
					zos.flush();
					zos.close();
				} catch (IOException e) {
					//何もしない
				}
			}
		}
		return true;
	}
	
	/**
	 * 現在日時取得メソッド
	 * @return String 現在日時取得結果（[yyyyMMddHHmmss]の形式）
	 */
	protected String nowDateStr() {
		Date d = new Date();
		SimpleDateFormat d1 = new SimpleDateFormat("yyyyMMddHHmmss");
		// Formats the local time as 14 digits from year down to seconds, with no separators, so
		// the result can go into a file name.
		return d1.format(d);
	}
}
