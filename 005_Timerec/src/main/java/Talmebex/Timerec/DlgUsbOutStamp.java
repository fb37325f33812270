/*
 * Dialog that finds a single USB memory device and writes stamp data to it through UsbOutStamp,
 * driven by string action modes. The constructor opens it in "DEFAULT", where actCmd polls for the
 * device under a 30-second Swing timer. A find switches to CONFIRM, and button 2 there starts
 * COPY, which calls OutUsbData on the same UsbOutStamp. A timeout switches to RETRY, whose button
 * 2 resets fCancel and searches again. Button 1 cancels by setting fCancel, the flag shared by the
 * loop, the timer and the buttons.
 */
package Talmebex.Timerec;

import Talmebex.GnBase;
import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;
import Talmebex.Util.UsbOutStamp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Timer;

public class DlgUsbOutStamp extends InpDlgAction{
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;
	UsbOutStamp uos = null;
	/**
	 * volatile so that a cancel raised by the timer or by button 1 is seen by the polling loop.
	 */
	volatile boolean fCancel = false;
	/**
	 * True only after a successful OutUsbData; the caller reads it through isActRet.
	 */
	boolean actRet = false;
	public boolean isActRet() {
		return actRet;
	}


	private Timer timer = null;

	public DlgUsbOutStamp(GnTimeRec gtr,String trgDlg) {
		super(gtr.getConfigXmlSys(),gtr.getConfigXmlProc(),
				"USB出力",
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
				// After 30000 ms the timer stops itself, raises fCancel so the loop exits on its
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

				// A fresh UsbOutStamp for each search; COPY relies on the one left by the last
				// successful search.
				uos = new UsbOutStamp(gtr.getConfigXmlProc(),logger);
				String retStr = "";
				String productName = "";
				String usbDevice = "";
				while(true){
					if (fCancel){
						logger.debug("ＵＳＢ検索の実行 Loop Cancel");
						timer.stop();
						return null;
					}
					// An empty string means no error; any other text ends the search as FINDNG.
					retStr = uos.getUsbProduct();
					if (gtr.getGnBase().envMode == GnBase.enumEnv.Windows){
						retStr = "";
						uos.setProductName("USB Device");
						uos.setUsbDevice("shda1");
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
					logger.debug("判定：" + productName + ":" + usbDevice);
					productName = uos.getProductName();
					usbDevice = uos.getUsbDevice();
					// Keeps polling every 100 ms until both name and device are set, fCancel is
					// raised or an error is returned.
					if (productName.isEmpty() || usbDevice.isEmpty()){
						Thread.sleep(100);
						continue;
					}

					logger.debug("ＵＳＢ検索の実行 end:" + productName + ":" + usbDevice);
					// Stopped before leaving so the timeout cannot replace the confirm screen with
					// RETRY.
					timer.stop();
					break;
				}

				// 抽出成功の場合、情報設定
				repaintBtn("キャンセル", "ＯＫ", "");
				updateComment("<HTML>打刻データ出力を実行します<br>よろしいですか？</HTML>");
				setResultParam("<HTML>出力先ＵＳＢ：" + productName + "</HTML>", InpDlgAction.DISP_MODE.Label);
				setPaneMainResult(ACT_MODE_CONFIRM, true);
				return null;
			}
			// Only reachable from button 2 in CONFIRM, after uos has been set by the search.
			if (actMode.equals(ACT_MODE_COPY)){

				logger.debug("打刻データ出力");
				String retStr = uos.OutUsbData();
				if (retStr.isEmpty()){
					actRet = true;
					repaintBtn("ＯＫ", "", "");
					updateComment("<HTML>打刻データ出力が完了しました<br><font size=5 color=#ff0000>　　　※ＵＳＢメモリーを取り外してください</font></HTML>");
					setResultParam("", InpDlgAction.DISP_MODE.TextArea);
					setPaneMainResult(ACT_MODE_COPY_OK, true);
				}else{
					logger.debug("打刻データ出力 Error:" + retStr);
					repaintBtn("ＯＫ", "", "");
					updateComment("打刻データ出力に失敗しました");
					setResultParam("エラー：" + retStr, InpDlgAction.DISP_MODE.TextArea);
					setPaneMainResult(ACT_MODE_COPY_NG, true);
				}
				return null;
			}

			return null;
		}
		catch(Exception e){
			// Exceptions are only logged here, in every mode, so no result screen replaces the
			// current one.
			logger.error("処理実行で例外発生：" + actMode,e);
			return null;
		}
	}

	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String actMode) {
		// Always returns PROC_OK; in DEFAULT, RETRY and CONFIRM it also raises fCancel to end a
		// running search.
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
		if (actMode.equals(ACT_MODE_CONFIRM)){
			logger.debug("BTN2 ACT_MODE_CONFIRM");
			repaintBtn("", "", "");
			updateComment("打刻データ出力中・・・");
			setActionParam(InpDlgAction.PARAM_MODE.Default, "", "");
			setPaneMainAction(ACT_MODE_COPY, true);
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		}
		if (actMode.equals(ACT_MODE_RETRY)){
			logger.debug("BTN2 ACT_MODE_RETRY");
			// Reset first, or the restarted loop would return on its first check.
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
