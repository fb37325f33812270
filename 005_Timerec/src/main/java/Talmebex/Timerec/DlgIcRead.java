/*
 * Reads one IC card and hands back the card ID and a second read value through getters once the
 * dialog has closed. The constructor starts in ICREAD mode with the card image, so actCmd reads at
 * once under a 30-second timer. Success, error, timeout and Cancel all end reading. Both values
 * stay "" unless a read succeeded.
 */
package Talmebex.Timerec;

import Talmebex.Util.ComProc;
import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;
import Talmebex.Util.InpDlgIcRead;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Timer;

/**
 * IC読取画面
 */
public class DlgIcRead extends InpDlgIcRead {
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;
	ComProc procCom = null;

	// アクション種別
	//  （コンストラクタのコール直後に自動的にIC読取）
	static final String ACT_MODE_INIT = "ICREAD";
	// 確認
	static final String ACT_MODE_CONF = "CONF";
	// 追加
	static final String ACT_MODE_ADD = "ADD";
	// 戻る
	static final String ACT_MODE_RET = "RET";

	private Timer timer = null;

	/**
	 * Stays "" when the read timed out, failed or was cancelled.
	 */
	String icId = "";
	public String getIcId() {
		return this.icId;
	}
	
	String memId = "";
	public String getMemId() {
		return this.memId;
	}

	/**
	 * コンストラクタ
	 */
	public DlgIcRead(GnTimeRec gtr) {
		// Starts directly in ICREAD, with Cancel as the only button.
		super(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
			"ＩＣカード読取", "ＩＣカードをどうぞ・・・", "キャンセル", "", "",
			gtr.getAudio(), gtr.getScreenCtrl(), gtr.getIcCardRead(),
			ACT_MODE_INIT, gtr.getLogger());
		this.gtr = gtr;

		// 【実装必須】アクション（画面コール）用パラメータ設定
		setActionParam(InpDlgAction.PARAM_MODE.Other, "IC_READ.gif", "", false);

		// 画面表示
		dispActDialog(true);
	}

	/**
	 * 処理実行部（実装必須メソッド）
	 *   （ICカードを読み取り、結果を保持して画面を閉じる）
	 * 
	 * @param actMode アクション種別
	 * @return 常にnull
	 */
	@Override
	protected List<String> actCmd(String actMode) {
		try{

			// IC情報読み取り（30秒で読取を中断）
				timer = new javax.swing.Timer(30000, new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						logger.info("ICカード読取を中断");
						timer.stop();
						icReadStop();
						dispose();
					}
				});
				timer.start();	
				icReadStart();

				// IC読取結果取得
				if (getIcCardResult().equals("ERROR")) {
					logger.error("ICカード読取で異常が発生（icReadStart）：" + actMode);
					timer.stop();
					icReadStop();
					dispose();
				}
				// Both values are stored before dispose so the caller can read them after the
				// dialog closes.
				if (getIcCardResult().equals("SUCCESS")) {
					this.icId = getIcCardValue();
					this.memId = getIcCardValue2();
					timer.stop();
					icReadStop();
					dispose();
				}
				// If the result is neither "ERROR" nor "SUCCESS", only the timer stops and the
				// dialog stays open until Cancel.
				timer.stop();

		}
		catch (Exception e) {
			logger.error("処理実行で例外発生：" + actMode, e);
		}
		return null;
	}

	/**
	 * 【実装必須】ボタン1押下時の処理
	 * @param actMode アクション種別
	 * @return 処理結果ステータス
	 */
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String actMode) {
		// 【キャンセル】
		icReadStop();
		// Cancel leaves icId and memId as they were, "" unless a read had succeeded.
		return InpDlgBase.RetInpCheck.PROC_OK;
	}

}
