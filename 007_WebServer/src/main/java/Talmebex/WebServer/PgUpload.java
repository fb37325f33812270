/*
 * Handles a program zip uploaded through the web pages. The file is kept in <temp>pgupload/, and
 * UnzipFile extracts it to pgupload/unzip/. getPackageDiv reads the model from the zip name and
 * the version from the extracted deploy/version.txt, so it returns null until UnzipFile has run.
 * Placing and deleting the upload are handed to ProcIfCmd commands.
 */
package Talmebex.WebServer;

import Talmebex.GnBase;
import Talmebex.Util.ConfigXmlProc;
import Talmebex.Util.LogOut;
import Talmebex.Util.ProcIfCmd;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * アップロードされたプログラム（<モデル名12桁>_<バージョン6桁>....zip、deploy/ を含む）の展開・確認・配置
 */
public class PgUpload {

	GnBase gnBase = null;
	ConfigXmlProc cxp = null;
	LogOut logger = null;

	/**
	 * These constants end in "/" because the paths are built by joining strings.
	 */
	final String UPLOAD_FOLDER = "pgupload/";
	final String UNZIP_FOLDER = "unzip/";
	final String DEPLOY_VERSION = "deploy/version.txt";

	public PgUpload(GnBase gnBase, ConfigXmlProc cxp, LogOut logger) {
		this.gnBase = gnBase;
		this.cxp = cxp;
		this.logger = logger;
	}

	/** アップロードファイルの保存先 */
	public String getUploadPath() {
		return gnBase.getGnTempPath() + UPLOAD_FOLDER;
	}

	/** アップロードされたzipファイル（なければnull） */
	private File getUploadFile() {
		// The first .zip in listFiles' order is used. A missing folder gives null, which is
		// treated as no upload.
		File[] files = new File(getUploadPath()).listFiles((d, n) -> n.toLowerCase().endsWith(".zip"));
		return (files == null || files.length == 0) ? null : files[0];
	}

	/**
	 * アップロードファイルの展開
	 * @return 正常:"" 異常:エラー内容
	 */
	public String UnzipFile() {
		File zip = getUploadFile();
		if (zip == null) {
			return "アップロードファイルなし";
		}
		File base = new File(getUploadPath() + UNZIP_FOLDER);
		try (ZipFile zf = new ZipFile(zip)) {
			for (ZipEntry ze : java.util.Collections.list(zf.entries())) {
				// Each entry must resolve below unzip/. Otherwise extraction stops with an error,
				// and the entries already written stay on disk.
				File out = new File(base, ze.getName()).getCanonicalFile();
				if (!out.toPath().startsWith(base.getCanonicalFile().toPath())) {
					return "不正なファイル名:" + ze.getName();
				}
				if (ze.isDirectory()) {
					out.mkdirs();
				} else {
					out.getParentFile().mkdirs();
					Files.copy(zf.getInputStream(ze), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (Exception e) {
			logger.error("アップロードファイルの展開失敗", e);
			// Returns the exception's message, or its toString when the message is null.
			return e.getMessage() == null ? e.toString() : e.getMessage();
		}
		return "";
	}

	/**
	 * パッケージ情報：モデル名はファイル名の"_"の前、バージョンは deploy/version.txt の1行目
	 * @return {モデル名, バージョン}（パッケージ情報なし：null）
	 */
	public String[] getPackageDiv() {
		File zip = getUploadFile();
		File ver = new File(getUploadPath() + UNZIP_FOLDER + DEPLOY_VERSION);
		if (zip == null || !ver.exists()) {
			return null;
		}
		String name = zip.getName();
		// Example: "MC-GNP001000_001100.zip" gives the model "MC-GNP001000". A name with no "_",
		// or one starting with "_", gives "".
		String model = name.indexOf("_") > 0 ? name.substring(0, name.indexOf("_")) : "";
		try {
			List<String> lines = Files.readAllLines(ver.toPath());
			// The version is the first line, trimmed, or "" when the file is empty.
			return new String[] {model, lines.isEmpty() ? "" : lines.get(0).trim()};
		} catch (Exception e) {
			logger.error("バージョン情報の取得失敗", e);
			return null;
		}
	}

	/** アップロードファイルを program/program.zip へ配置 */
	public boolean copyPgUpData() {
		return new ProcIfCmd(cxp, logger).cmdExecPgUploadFileCp();
	}

	/** アップロードファイルの削除 */
	public boolean clrPgUpData() {
		return new ProcIfCmd(cxp, logger).cmdExecPgUploadFileDel();
	}
}
