/*
 * Sends files to an HTTP server as one multipart/form-data POST and collects the text response.
 * The constructor sets up any proxy and authentication, opens the connection and gets its output
 * stream. `addFilePart` can then be called any number of times to write one part each. `finish`
 * writes the closing boundary, checks the HTTP status and returns the response lines. Calls must
 * come in that order, and `finish` disconnects, so an instance serves a single request.
 */
package Talmebex.Util;

import Talmebex.GnResult;
import Talmebex.GnUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * マルチパート（multipart/form-data）によるファイルアップロード
 */
public class MultipartUtility {

	protected LogOut logger = null;

	/**
	 * Holds the error details set by `finish` when the server answers with a status other than
	 * 200.
	 */
	GnResult result = new GnResult();

	public GnResult getResult() {
		return result;
	}

	private static final String CRLF = "\r\n";
	/**
	 * Includes the creation time in milliseconds. The same string must appear in the Content-Type
	 * header and around every part.
	 */
	private final String boundary = "----GnBoundary" + System.currentTimeMillis();
	private HttpURLConnection connection = null;
	private OutputStream out = null;

	/**
	 * コンストラクタ（接続を開く）
	 * @param requestURL 送信先URL
	 * @param params Proxy設定 {Proxy有無, Proxyサーバ, Proxyポート, Proxy認証有無, ユーザ, パスワード}
	 * @param logger ロガー
	 * @throws IOException 接続失敗
	 */
	public MultipartUtility(String requestURL, String[] params, LogOut logger) throws IOException {
		this.logger = logger;
		logger.info("マルチパート送信：" + requestURL);

		Proxy proxy = null;
		// `params` must have at least six entries. Index 0 and index 3 switch the proxy and
		// authentication on only when they equal "1".
		if (params[0].equals("1")) {
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(params[1], GnUtil.parseInt(params[2])));
		}
		if (params[3].equals("1")) {
			final String user = params[4];
			final String pass = params[5];
			// This replaces the default authenticator for the whole JVM, not only for this
			// connection.
			Authenticator.setDefault(new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(user, pass.toCharArray());
				}
			});
		}

		URL url = new URL(requestURL);
		connection = (HttpURLConnection) ((proxy == null) ? url.openConnection() : url.openConnection(proxy));
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Getting the output stream opens the connection, so an unreachable server makes the
		// constructor throw `IOException`.
		out = connection.getOutputStream();
	}

	/**
	 * ファイルパートの追加
	 * @param fieldName 項目名
	 * @param uploadFile ファイル
	 * @throws IOException 書込失敗
	 */
	public void addFilePart(String fieldName, File uploadFile) throws IOException {
		// Part header: the boundary line, the field name and file name, a generic binary content
		// type, then a blank line before the data.
		String head = "--" + boundary + CRLF
				+ "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + uploadFile.getName() + "\"" + CRLF
				+ "Content-Type: application/octet-stream" + CRLF + CRLF;
		out.write(head.getBytes(StandardCharsets.UTF_8));
		// Reads the whole file into memory before writing it.
		out.write(Files.readAllBytes(uploadFile.toPath()));
		out.write(CRLF.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * 送信完了と応答の取得
	 * @return 応答行（HTTP 200 の場合）
	 * @throws IOException 送信失敗、HTTP 200 以外
	 */
	public List<String> finish() throws IOException {
		// The boundary followed by "--" marks the end of the body. The stream must not be written
		// to after this.
		out.write(("--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8));
		out.close();

		List<String> response = new ArrayList<String>();
		try {
			// Sends the request and reads the status. Only 200 continues to read the body, and any
			// other status is recorded in `result` and thrown.
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				result.setResult(-1, "マルチパート送信失敗：HTTP " + status, "009B0", "01");
				logger.error(result.getMsgEx());
				throw new IOException("Server returned non-OK status: " + status);
			}
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) {
					response.add(line);
				}
			}
		} finally {
			// Disconnects on every path, including the status error and read failures.
			connection.disconnect();
		}
		return response;
	}
}
