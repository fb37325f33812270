/*
 * Asks the operator to confirm, then builds terminal information through ProcIfCmd, zips the
 * terminfo temp folder and uploads the result as a multipart post to a data server URL built from
 * system settings. Pressing OK in the CHECK step switches the pane to the DEFAULT action. actCmd
 * runs the whole build, zip and upload chain, and every DEFAULT path ends by switching to the RET
 * or ERRRET result. uploadTerm reports through its return value and through the shared errCode and
 * errDetail fields, which actCmd reads only when null comes back.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ComProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;
import Talmebex.Util.InpDlgTermInfo;
import Talmebex.Util.MultipartUtility;
import Talmebex.Util.ProcIfCmd;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class DlgSendTermInfo extends InpDlgTermInfo {
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;
	ComProc procCom = null;

	/**
	 * Set by uploadTerm only on the paths that return null, then shown by actCmd in the error
	 * pane.
	 */
	String errCode = "";
	String errDetail = "";	// 送信失敗の詳細

	boolean actRet = false;
	public boolean isActRet() { return actRet; }

	public DlgSendTermInfo(GnTimeRec gtr, String trgDlg) {
		super(gtr.getConfigXmlSys(),
				gtr.getConfigXmlProc(),
				"端末情報送信",
				"<HTML>端末情報を送信します<br>よろしいですか？</HTML>",
				"キャンセル",
				"ＯＫ",
				"",
				gtr.getAudio(),
				gtr.getScreenCtrl(),
				"CHECK",
				gtr.getLogger());

		this.gtr = gtr;

		this.setResultParam("<HTML>" + "<font size=6>"
				+ "この機能は障害解析のサポートを受けたいときに使用します。<br>"
				+ "事前にサポートセンターにご連絡いただいてから実行してください。<br>"
				+ "なお、送信するときは本機がインターネットに接続できる環境にある必要がございます。"
				+ "</font></html>",
				InpDlgAction.DISP_MODE.Label);

		dispActDialog(true);
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//			アクションボタン押下時処理
	///////////////////////////////////////////////////////////////////////////////////////
	final String ACT_MODE_EXEC = "EXEC";
	/**
	 * Result modes passed to setPaneMainResult: RET after a successful send, ERRRET after any
	 * failure.
	 */
	final String ACT_MODE_RET = "RET";
	final String ACT_MODE_ERRRET = "ERRRET";

	/**
	 * Does work only for the DEFAULT mode; any other mode returns null and does nothing. Each
	 * failure leaves only an OK button, updates the comment and switches to ERRRET, while success
	 * switches to RET. An exception thrown anywhere in the chain, including from zipping or the
	 * upload, reaches the catch and is shown as text. Every path returns null.
	 */
	@Override
	protected List<String> actCmd(String actMode) {
		try {
			if (actMode.equals("DEFAULT")) {
				// The terminal number is used both by the create command and as the prefix of the
				// zip name.
				String termTermNo = this.gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.TermNo).value;
				String dataPeriod = String.valueOf(GnUtil.getTerminfoDay(2));
				ProcIfCmd pic = new ProcIfCmd(this.gtr.getConfigXmlProc(), logger);
				// This must succeed first because it fills the terminfo folder that is zipped
				// next. On failure the command's own result message is shown.
				if (!pic.cmdCreateTermInfo(dataPeriod, termTermNo)) {
					this.logger.error("端末情報送信失敗");
					this.repaintBtn("ＯＫ", "", "");
					this.updateComment("端末情報の作成に失敗しました");
					this.setResultErrParam(pic.getResult().getMsg(), InpDlgAction.DISP_MODE.TextArea);
					// エラー処理へ
					this.setPaneMainResult(ACT_MODE_ERRRET, true);
					return null;
				}

				String targetFolder = this.gtr.getGnBase().getGnTempPath() + "terminfoZip";
				// For terminal number 12 the file is named 12_, then nowDateStr(), then .zip,
				// inside terminfoZip.
				String targetFileName = targetFolder + "/" + termTermNo + "_" + this.nowDateStr() + ".zip";
				String srcFolder = this.gtr.getGnBase().getGnTempPath() + "terminfo";
				this.zip(targetFileName, srcFolder, files(srcFolder));

				File dir = new File(targetFolder);
				// The upload takes the first entry of this listing, not targetFileName itself. An
				// empty listing means no zip was written.
				File[] files = dir.listFiles();

				if (files.length == 0) {
					this.logger.error("端末情報送信失敗");
					this.repaintBtn("ＯＫ", "", "");
					this.updateComment("端末情報の作成に失敗しました(2)");
					this.setResultErrParam("ZIPファイルの作成に失敗しました", InpDlgAction.DISP_MODE.TextArea);
					// エラー処理へ
					this.setPaneMainResult(ACT_MODE_ERRRET, true);
					return null;
				}

				// null means an I/O failure or an unreadable reply, with errCode and errDetail
				// set. Empty text means success. Any other text is a server error message.
				String retStr = uploadTerm(files[0].getAbsolutePath());
				if (retStr == null) {
					this.logger.error("端末情報送信失敗");
					this.repaintBtn("ＯＫ", "", "");
					this.updateComment("端末情報の送信に失敗しました");
					this.setResultErrParam(errCode, errDetail, InpDlgAction.DISP_MODE.TextArea);
					// エラー処理へ
					this.setPaneMainResult(ACT_MODE_ERRRET, true);
					return null;
				}

				if (retStr.isEmpty()) {
					this.repaintBtn("ＯＫ", "", "");
					this.updateComment("端末情報の送信に成功しました");
					this.setResultParam("", InpDlgAction.DISP_MODE.Label);
					this.setPaneMainResult(ACT_MODE_RET, true);
					return null;
				}

				this.logger.error("端末情報送信失敗");
				this.repaintBtn("ＯＫ", "", "");
				this.updateComment("端末情報の送信に失敗しました");
				// エラー処理へ
				this.setResultErrParam(retStr, InpDlgAction.DISP_MODE.TextArea);
				this.setPaneMainResult(ACT_MODE_ERRRET, true);

				return null;
			}

			return null;

		} catch (Exception e) {
			// actMode is logged with the stack trace so the failing step can be found.
			this.logger.error("処理実行で例外発生：" + actMode, e);
			this.repaintBtn("ＯＫ", "", "");
			this.updateComment("端末情報の送信に失敗しました");
			this.setResultErrParam(String.valueOf(e), InpDlgAction.DISP_MODE.TextArea);
			// エラー処理へ
			this.setPaneMainResult(ACT_MODE_ERRRET, true);
			return null;
		}
	}

	/**
	 * Every mode, including CHECK, RET and ERRRET, returns PROC_OK.
	 */
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String actMode) {
		if (actMode.equals("CHECK")) {
			return InpDlgBase.RetInpCheck.PROC_OK;
		} else if (actMode.equals(ACT_MODE_RET)) {
			return InpDlgBase.RetInpCheck.PROC_OK;
		} else if (actMode.equals(ACT_MODE_ERRRET)) {
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		return InpDlgBase.RetInpCheck.PROC_OK;
	}
	/**
	 * In the CHECK step, OK blanks all buttons, shows the sending message and switches the pane to
	 * the DEFAULT action that actCmd handles. PROC_OK_NOCLS is returned instead of PROC_OK. Other
	 * modes just return PROC_OK.
	 */
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn2(String actMode) {
		if (actMode.equals("CHECK")) {
			this.repaintBtn("", "", "");
			this.updateComment("端末情報送信中・・・");
			this.setActionParam(InpDlgAction.PARAM_MODE.Default, "", "");
			this.setPaneMainAction("DEFAULT", true);
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		}
		return InpDlgBase.RetInpCheck.PROC_OK;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//			端末情報アップロード
	///////////////////////////////////////////////////////////////////////////////////////
	private String uploadTerm(String filePath) {
		// Posts the file as the multipart field userfile, then scans the reply lines. Only the
		// line after the first one containing Reply-Length: is checked, and it must begin with
		// code 0100. result stays empty unless that line carries another code, which gives a
		// server error text. null comes back on an IOException or when that line is shorter than
		// four characters, with errCode and errDetail set.
		String result = "";

		// procCom is created here so that comSetError can record server and reply errors.
		this.procCom = new ComProc(this.gtr.getConfigXmlTerm(),
				this.gtr.getConfigXmlSys(),
				this.gtr.getConfigXmlProc(),
				logger);

		File uploadFile1 = new File(filePath);

		String requestURL = this.getDataServerUrl();

		// Proxy settings in this fixed order: proxy flag, server, port, verify flag, user,
		// password.
		String[] params = {"", "", "", "", "", ""};
		ConfigXmlSys.SystemInfo si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.Proxy);
		params[0] = si.value;
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ProxyServer);
		params[1] = si.value;
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ProxySvrPort);
		params[2] = si.value;
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ProxyVerify);
		params[3] = si.value;
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ProxyVerifyUser);
		params[4] = si.value;
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ProxyVerifyPass);
		params[5] = si.value;

		try {
			MultipartUtility multipart = new MultipartUtility(requestURL, params, this.logger);

			multipart.addFilePart("userfile", uploadFile1);

			List<String> response = multipart.finish();

			String res;

			boolean retCode = false;
			String serverCode = "";

			for (Iterator iterator = response.iterator(); iterator.hasNext();) {
				res = (String) iterator.next();

				this.logger.debug("サーバ応答：" + res);
				// デバッグ表示
				System.out.println(res);

				if (!retCode) {
					if (res.indexOf("Reply-Length:") >= 0) {
						// Reply-Length:の次のデータを確認する
						retCode = true;
						continue;
					}
				} else {
					try {
						// Reply-Length:の次の行の先頭4文字が"0100"なら正常
						serverCode = res.substring(0, 4);
						// 障害情報の送信がうまくいったか判断する
						if (serverCode.equals("0100")) {
							// 無事終了
							result = "";
						} else {
							// サーバエラーとして処理する
							result = "サーバエラー：" + serverCode;
							// The server code is recorded with an S in front, so code 0200 is
							// recorded as S0200.
							procCom.comSetError("AsyncCom", "端末情報表示", "S" + serverCode);
						}
					} catch (Exception ee) {
						// 例外発生時もエラーにし、応答はNULLにする
						errCode = "A007";
						result = "応答内容不正";
						errDetail = result;
						procCom.comSetError("AsyncCom", "端末情報表示", errCode);
						return null;
					}
					// No later lines are read once the line after Reply-Length: has been handled.
					break;
				}
			}
		} catch (IOException ex) {
			result = "端末情報アップロード失敗：" + ex.getMessage();
			logger.error(result);
			System.err.println(ex);
			// On this path errCode holds the exception message rather than a code.
			errCode = ex.getMessage();
			errDetail = result;
			return null;
		}

		return result;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//			アップロードURLの編集
	///////////////////////////////////////////////////////////////////////////////////////
	private String getDataServerUrl() {

		String dataSvrUrl = this.gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.DataSvrUrl).value;
		String dataSvrPort = this.gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.DataSvrPort).value;
		String dataSvrSite = this.gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.DataSvrSite).value;
		String dataSvrPageTermInfo = this.gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.DataSvrPageTermInfo).value;

		String url = "";
		if (dataSvrPort.equals("443")) {
			url = "https://";
		} else {
			url = "http://";
		}

		return url +
				dataSvrUrl +
				":" +
				dataSvrPort +
				"/" +
				dataSvrSite +
				"/" +
				dataSvrPageTermInfo;
	}
}
