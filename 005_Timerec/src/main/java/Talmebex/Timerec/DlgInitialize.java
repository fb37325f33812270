/*
 * Runs the factory reset as a three-stage action dialog: a confirmation page, the reset itself,
 * and a result page from which the device is rebooted. The constructor opens the confirmation page
 * in mode CHECK. In that mode the second button switches the action pane to DEFAULT, and actCmd
 * does the work when it receives DEFAULT. The result mode actCmd sets, RET or ERRRET, decides what
 * the first button does next. ProcIfCmd carries each system command, and UpdateSystemInfo rewrites
 * the stored settings.
 */
package Talmebex.Timerec;

import Talmebex.GnBase;
import Talmebex.GnUtil;
import Talmebex.Util.ComProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;
import Talmebex.Util.ProcIfCmd;

import java.util.List;

//==============================================================================================
//工場出荷時の状態に戻す
//==============================================================================================
public class DlgInitialize extends InpDlgAction {

	private static final long serialVersionUID = 1L;

	//==============================================================================================
	// 変数
	//==============================================================================================
	//GnTimerec
	GnTimeRec gtr = null;

	//Comクラス
	ComProc procCom = null;

	//システム初期設定を行ったか否か
	public boolean isActRet() {
		return actRet;
	}

	boolean actRet = false;

	//==============================================================================================
	//
	// 初期化
	//
	//
	//==============================================================================================
	public DlgInitialize(GnTimeRec gtr, String trgDlg) {
		// The button labels are Cancel, OK and an empty third; the last string, CHECK, matches the
		// mode that both button checks test first.
		super(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), "工場出荷時の状態に戻す",
				"<HTML>工場出荷時の状態に戻します<br>よろしいですか？</HTML>", "キャンセル", "ＯＫ", "", gtr.getAudio(),
				gtr.getScreenCtrl(), "CHECK", gtr.getLogger());

		this.gtr = gtr;

		//警告メッセージを設定
		setResultParam("<HTML>【警告】<br>・打刻データが破棄されます<br>・社員マスタデータが破棄されます<br>・ログデータが破棄されます<br>・デフォルト設定にリセットされます</HTML>",
				DISP_MODE.Label);

		dispActDialog(true);
	}

	//アクションモード定義
	final String ACT_MODE_EXEC = "EXEC";
	/**
	 * RET is set after a successful reset and makes the first button reboot; ERRRET is set after a
	 * failure and lets the first button finish with PROC_OK.
	 */
	final String ACT_MODE_RET = "RET";
	final String ACT_MODE_ERRRET = "ERRRET";

	//アクション実行
	@Override
	protected List<String> actCmd(String actMode) {
		try {
			//メインスレッド
			if (actMode.equals("DEFAULT") == false) {
				return null;
			}

			//アップデートスクリプトのパスとログファイルのパスを退避させておく
			String oldExtProcTop = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ExtProcTop).value;
			String oldPassTermInfo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PassTermInfo).value;

			//処理インタフェースを生成し、実行する
			ProcIfCmd pic = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
			// On false the whole success block is skipped, and the failure page below shows the
			// message from pic.getResult().
			if (pic.cmdSysInitialize() == true) {
				//XXX ここの待ち時間は処理に応じて考える
				Thread.sleep(5000);
				//例外がなければ、システム情報初期化
				UpdateSystemInfo usi = new UpdateSystemInfo(gtr);

				// Each call writes one system item by its numeric id, with false as the third
				// argument; most items are set to an empty string, and the rest take the ON or OFF
				// number from DivUsages.
				usi.updSysInfo(302, "", false);

				usi.updSysInfo(303, "", false);

				usi.updSysInfo(304, "", false);

				usi.updSysInfo(305, "", false);

				usi.updSysInfo(301, SettingDlgBaseDefine.DivUsages.ON.toNo(), false);

				usi.updSysInfo(300, SettingDlgBaseDefine.DivUsages.OFF.toNo(), false);

				usi.updSysInfo(306, "", false);

				usi.updSysInfo(312, "", false);

				usi.updSysInfo(308, "", false);

				usi.updSysInfo(309, "", false);

				usi.updSysInfo(310, "", false);

				usi.updSysInfo(311, "", false);

				usi.updSysInfo(307, SettingDlgBaseDefine.DivUsages.ON.toNo(), false);

				//アップデートスクリプトのパスとログファイルのパスを復帰させておく
				usi.forcedUpdSysInfo(ConfigXmlSys.SysInfoItem.ExtProcTop, oldExtProcTop);
				usi.forcedUpdSysInfo(ConfigXmlSys.SysInfoItem.PassTermInfo, oldPassTermInfo);

				//SDカードが読み取り専用か
				boolean sdRO = false;
				// The read-only test is made on the temp directory given by GnBase.
				sdRO = GnUtil.CheckSdRo(gtr.getGnBase().getGnTempPath());

				//SDカードが読み取り専用でROM化されていない場合、
				//ROM化しておく
				if (sdRO == true) {
					// The write-protect command is sent only when the card is read-only and
					// CheckSdRoProtect returns false.
					if (CheckSdRoProtect() == false) {
						pic.cmdSetReadOnlyNoReboot();
					}
				}

				//XXX ここの待ち時間は処理に応じて考える
				Thread.sleep(5000);

				//ボタンはＯＫのみ
				repaintBtn("ＯＫ", "", "");

				//正常完了
				updateComment("「出荷設定に戻す」に成功しました");
				setResultParam("<HTML>工場出荷時の状態に戻しました<br>再起動します</HTML>", DISP_MODE.Label);
				// Mode RET makes the next press of the first button, now the only one labelled OK,
				// run the reboot in checkActBtn1.
				setPaneMainResult(ACT_MODE_RET, true);

				return null;
			}

			//異常完了
			logger.error("「出荷設定に戻す」失敗");

			//ボタンはＯＫのみ
			repaintBtn("ＯＫ", "", "");

			//異常完了
			updateComment("「出荷設定に戻す」に失敗しました");

			//エラーコード表示
			setResultParam("エラー詳細：" + pic.getResult().getMsg(), InpDlgAction.DISP_MODE.TextArea);

			// With ERRRET the first button returns PROC_OK and no reboot command is issued.
			setPaneMainResult(ACT_MODE_ERRRET, true);

			return null;
		} catch (Exception e) {
			// Any exception, including an interrupted sleep, is logged together with the mode, and
			// null is returned; the panes keep whatever they showed when it was thrown.
			logger.error("処理実行で例外発生：" + actMode, e);
			return null;
		}

	}

	//ROM化済みチェック（出荷設定）
	private boolean CheckSdRoProtect() {

		// On Windows the method returns true without probing, so actCmd never sends the read-only
		// command there.
		if (gtr.getGnBase().envMode == GnBase.enumEnv.Windows) {
			return true;
		} else {
			//ROM化済みチェック（出荷設定）
			logger.debug("ROM化済みチェック（出荷設定）");

			if (GnUtil.CheckSdRoProtect() == true) {
				logger.debug("/mnt/boot-ro/config.txt あり");
				return true;
			} else {
				logger.debug("/mnt/boot-ro/config.txt なし");
				return false;
			}
		}
	}

	//ActionCheckBack1
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String actMode) {
		//アクションモード
		if (actMode.equals("CHECK") == true) {
			// Cancel on the confirmation page returns PROC_OK rather than PROC_OK_NOCLS, so the
			// frame is not asked to stay.
			return InpDlgBase.RetInpCheck.PROC_OK;

			//ボタンリセット(アクションモードリターン)
		} else if (actMode.equals(ACT_MODE_RET) == true) {
			//再起動中
			repaintBtn("", "", "");
			// All three button labels are blanked before the reboot request is made.
			updateComment("シャットダウン中・・・");
			setResultParam("しばらくお待ちください", DISP_MODE.Label);
			setPaneMainResult(ACT_MODE_RET, true);

			//再起動
			ProcIfCmd pic = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
			// If the reboot command reports failure, an error dialog is shown through gtr; the
			// frame is kept in either case.
			if (pic.cmdExeReboot() == false) {
				gtr.dispDlg("エラー",
						"<HTML>リブート要求コマンドの実行に失敗しました。</HTML>", 0,
						false, 1);
			}

			//ダイアログフレームは残す
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;

			//異常終了-ダイアログあり
		} else if (actMode.equals(ACT_MODE_ERRRET) == true) {
			return InpDlgBase.RetInpCheck.PROC_OK;

			//上記以外
		} else {
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
	}

	//ActionCheckBack2
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn2(String actMode) {

		//アクションモード
		if (actMode.equals("CHECK") == true) {
			//コメント
			repaintBtn("", "", "");
			// Pressing OK on the confirmation page blanks the buttons and passes DEFAULT to the
			// action pane, the only mode actCmd acts on.
			updateComment("「出荷設定に戻す」実行中・・・");

			//処理パラメータ（Default）
			setActionParam(PARAM_MODE.Default, "", "");
			setPaneMainAction("DEFAULT", true);

			//ダイアログフレームは残す
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;

		} else {
			// In any mode other than CHECK the second button just returns PROC_OK.
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
	}
}
