/*
 * Dialog that finds a single USB memory device, then builds terminal information, zips it and
 * writes it to that device, stepping through string action modes. The constructor opens it in
 * "DEFAULT", where actCmd polls for the device under a 30-second Swing timer. A find switches to
 * CONFIRM, and button 2 there starts COPY. A timeout switches to RETRY, whose button 2 searches
 * again. Button 1 cancels by setting fCancel, the flag shared by the loop, the timer and the
 * buttons. COPY reuses the UsbOutLog built during the search, so it needs a completed search
 * first.
 */
package Talmebex.Timerec;

import Talmebex.GnBase;
import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;
import Talmebex.Util.InpDlgTermInfo;
import Talmebex.Util.ProcIfCmd;
import Talmebex.Util.UsbOutLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.Timer;

public class DlgUsbOutLog extends InpDlgTermInfo{
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;
	UsbOutLog uol = null;
	/**
	 * Written by the timer callback and the button handlers while the search loop reads it;
	 * volatile makes each write visible to the looping thread.
	 */
	volatile boolean fCancel = false;
	/**
	 * Set only after OutUsbData succeeds, so cancel, timeout and every failure leave it false for
	 * the caller reading isActRet.
	 */
	boolean actRet = false;
	public boolean isActRet() {
		return actRet;
	}


	private Timer timer = null;

	public DlgUsbOutLog(GnTimeRec gtr,String trgDlg) {
		super(gtr.getConfigXmlSys(),gtr.getConfigXmlProc(),
				"端末情報出力",
				"<HTML>　出力先ＵＳＢ検索中・・・<br><font size=5 color=#ff0000>※複数のＵＳＢメモリーを接続しないでください</font></HTML>",
				"キャンセル",
				"",
				"",
				gtr.getAudio(),
				gtr.getScreenCtrl(),
				"DEFAULT",
				gtr.getLogger());
		this.gtr = gtr;

		dispActDialog(true);
	}
	/**
	 * Mode names passed to setPaneMainResult/setPaneMainAction and compared in the handlers; the
	 * search mode uses the literal "DEFAULT", matching the constructor argument.
	 */
	final String ACT_MODE_FIND_NG="FINDNG";
	final String ACT_MODE_CONFIRM="CONFIRM";
	final String ACT_MODE_COPY="COPY";
	final String ACT_MODE_COPY_OK="COPYOK";
	final String ACT_MODE_COPY_NG="COPYNG";
	final String ACT_MODE_RETRY="RETRY";

	@Override
	protected List<String> actCmd(String actMode) {
		try{
			//---------------------------
			//初期化の場合
			//---------------------------
			if (actMode.equals("DEFAULT")){
				// After 30000 ms the timer stops itself, raises fCancel so the loop returns on its
				// next check, and offers RETRY on button 2.
				timer = new Timer(30000, new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e){
						logger.info("USB検出を中断");
						fCancel = true;
						timer.stop();
						repaintBtn("キャンセル", "ＯＫ", "");
						updateComment("<HTML>ＵＳＢを検出できませんでした<br>再実行しますか？</HTML>");
						setResultParam("", InpDlgAction.DISP_MODE.TextArea);
						setPaneMainResult(ACT_MODE_RETRY, true);
					}
				});
				timer.start();
				logger.debug("ＵＳＢ検索の実行");

				// Built anew on every search, retries included; COPY later writes through this
				// instance.
				uol = new UsbOutLog(gtr.getConfigXmlProc(),logger);
				String retStr = "";
				String productName = "";
				String usbDevice = "";
				while(true){
					if (fCancel){
						logger.debug("ＵＳＢ検索の実行 Loop Cancel");
						timer.stop();
						return null;
					}
					// An empty string means no error; any text is the message shown with FINDNG.
					retStr = uol.getUsbProduct();
					if (gtr.getGnBase().envMode == GnBase.enumEnv.Windows){
						retStr = "";
						uol.setProductName("USB Device");
						uol.setUsbDevice("shda1");
						Thread.sleep(100);
						continue;
					}
					if (!retStr.isEmpty()){
						logger.debug("ＵＳＢ検索の実行 Error:" + retStr);
						timer.stop();
						repaintBtn("ＯＫ", "", "");
						updateComment("出力先ＵＳＢ検索で異常を検知しました");
						setResultParam("エラー：" + retStr, InpDlgAction.DISP_MODE.TextArea);
						setPaneMainResult(ACT_MODE_FIND_NG, true);
						return null;
					}
					productName = uol.getProductName();
					usbDevice = uol.getUsbDevice();
					// Both values must be non-empty to count as found; otherwise it polls again
					// every 100 ms until found, cancelled or timed out.
					if (productName.isEmpty() || usbDevice.isEmpty()){
						Thread.sleep(100);
						continue;
					}

					logger.debug("ＵＳＢ検索の実行 end:" + productName + ":" + usbDevice);
					// Stopping the timer here keeps it from switching the dialog to RETRY after
					// the confirm screen appears.
					timer.stop();
					break;
				}

				// 抽出成功の場合、情報設定
				repaintBtn("キャンセル", "ＯＫ", "");
				updateComment("<HTML>端末情報出力を実行します<br>よろしいですか？</HTML>");
				setResultParam("<HTML>出力先ＵＳＢ：" + productName + "</HTML>", InpDlgAction.DISP_MODE.Label);
				setPaneMainResult(ACT_MODE_CONFIRM, true);
				return null;
			}
			// Reached only through button 2 in CONFIRM, so uol already holds the found device; a
			// null uol would surface through the catch as COPY_NG.
			if (actMode.equals(ACT_MODE_COPY)){
				String termTermNo = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.TermNo).value;
				String dataPeriod = String.valueOf(GnUtil.getTerminfoDay(2));

				ProcIfCmd pic = new ProcIfCmd(gtr.getConfigXmlProc(),logger);
				if (!pic.cmdCreateTermInfo(dataPeriod, termTermNo)){
					logger.error("端末情報出力失敗");
					repaintBtn("ＯＫ", "", "");
					updateComment("端末情報の作成に失敗しました");
					setResultParam("エラー詳細：" + pic.getResult().getMsg(), InpDlgAction.DISP_MODE.TextArea);
					setPaneMainResult(ACT_MODE_COPY_NG, true);
					return null;
				}
				//圧縮ファイルの作成
				String targetFolder = gtr.getGnBase().getGnTempPath() + "terminfoZip";
				// With terminal number 0012 the archive becomes
				// <temp>terminfoZip/0012_<nowDateStr()>.zip, packing the files listed under
				// <temp>terminfo.
				String targetFileName = targetFolder + "/" + termTermNo + "_" + nowDateStr() + ".zip";
				String srcFolder = gtr.getGnBase().getGnTempPath() + "terminfo";

				zip(targetFileName, srcFolder, files(srcFolder));
				File dir = new File(targetFolder);
				// listFiles gives null for a missing or unreadable folder and an empty array when
				// nothing was written; both count as a zip failure.
				File[] files = dir.listFiles();
				if(files == null || files.length == 0){
					logger.error("端末情報出力失敗");
					repaintBtn("ＯＫ", "", "");
					updateComment("端末情報の作成に失敗しました(2)");
					setResultParam("エラー詳細：ZIPファイルの作成に失敗しました", InpDlgAction.DISP_MODE.TextArea);
					setPaneMainResult(ACT_MODE_COPY_NG, true);
					return null;
				}

				logger.debug("端末情報出力");
				String retStr = uol.OutUsbData();
				if (retStr.isEmpty()){
					actRet = true;
					repaintBtn("ＯＫ", "", "");
					updateComment("<HTML>端末情報出力が完了しました<br><font size=5 color=#ff0000>　　　※ＵＳＢメモリーを取り外してください</font></HTML>");
					setResultParam("", InpDlgAction.DISP_MODE.TextArea);
					setPaneMainResult(ACT_MODE_COPY_OK, true);
				}else{
					logger.error("端末情報出力出力 Error:" + retStr);
					repaintBtn("ＯＫ", "", "");
					updateComment("端末情報出力に失敗しました");
					setResultParam("エラー：" + retStr, InpDlgAction.DISP_MODE.TextArea);
					setPaneMainResult(ACT_MODE_COPY_NG, true);
				}
				return null;
			}

			return null;
		}
		catch(Exception e){
			logger.error("処理実行で例外発生：" + actMode,e);
			// Only COPY turns an exception into a COPY_NG screen; other modes just log it.
			if (actMode.equals(ACT_MODE_COPY)){
				repaintBtn("ＯＫ", "", "");
				updateComment("端末情報出力に失敗しました");
				setResultParam("エラー：" + e.toString(), InpDlgAction.DISP_MODE.TextArea);
				setPaneMainResult(ACT_MODE_COPY_NG, true);
			}
			return null;
		}
	}

	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String actMode) {
		// Every mode returns PROC_OK; in DEFAULT, RETRY and CONFIRM it also raises fCancel so a
		// running search stops.
		if (actMode.equals("DEFAULT")){
			logger.debug("BTN1 ACT_MODE_DEFAULT");
			fCancel = true;
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		if (actMode.equals(ACT_MODE_RETRY)){
			logger.debug("BTN1 ACT_MODE_RETRY");
			fCancel = true;
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		if (actMode.equals(ACT_MODE_CONFIRM)){
			logger.debug("BTN1 ACT_MODE_CONFIRM");
			fCancel = true;
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		if (actMode.equals(ACT_MODE_COPY_OK)){
			logger.debug("BTN1 ACT_MODE_COPY_OK");
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		if (actMode.equals(ACT_MODE_COPY_NG)){
			logger.debug("BTN1 ACT_MODE_COPY_NG");
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		return InpDlgBase.RetInpCheck.PROC_OK;
	}

	@Override
	protected InpDlgBase.RetInpCheck checkActBtn2(String actMode) {
		// Removes all buttons while output runs and returns PROC_OK_NOCLS rather than PROC_OK,
		// handing over to COPY.
		if (actMode.equals(ACT_MODE_CONFIRM)){
			logger.debug("BTN2 ACT_MODE_CONFIRM");
			repaintBtn("", "", "");
			updateComment("ログデータ出力中・・・");
			setActionParam(InpDlgAction.PARAM_MODE.Default, "", "");
			setPaneMainAction(ACT_MODE_COPY, true);
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		}
		if (actMode.equals(ACT_MODE_RETRY)){
			logger.debug("BTN2 ACT_MODE_RETRY");
			// Cleared first, or the restarted loop would return on its first check.
			fCancel = false;
			repaintBtn("キャンセル", "", "");
			updateComment("<HTML>　出力先ＵＳＢ検索中・・・<br><font size=5 color=#ff0000>※複数のＵＳＢメモリーを接続しないでください</font></HTML>");
			setActionParam(InpDlgAction.PARAM_MODE.Default, "", "");
			setPaneMainAction("DEFAULT", true);
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		}
		return InpDlgBase.RetInpCheck.PROC_OK;
	}
}
