/*
 * Text-entry dialog that puts a keyboard input panel inside a bordered layered pane and reports
 * how the user closed it. The constructor only stores its settings. `setPanel` then builds the
 * inner `InpPanel`, which copies those stored values into its `InpPaneStr` base, so the panel must
 * be built after construction. The panel's OK and Cancel hooks call the overridable `checkInpOk`
 * and `checkInpCancel`, and on acceptance they set `retValue` and `inputValue` before disposing
 * the dialog. The caller reads `getRetValue` and `getInputString` once the dialog has closed.
 */
package Talmebex.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JLayeredPane;
import javax.swing.border.LineBorder;

/** 
 * 
 * 概要  ：キーボード（文字列）入力ダイアログクラス<br>
 * 呼び出し元が dispDialog(true) で表示する。<br>
 *
 **/
public class InpDlgKeyboard extends InpDlg {

	private static final long serialVersionUID = 1L;

	/** 最大入力文字数 */
	int inputLen = 10;

	/** 初期値 */
	String initValue = "";

	/** コメント */
	String comment = "";

	/** デフォルト値 */
	String defaultValue = "";

	/** 表示画面 */
	InpPaneStr.DispPage dispPage = InpPaneStr.DispPage.LowerStr;

	/** 入力種別 */
	InpPaneStr.InputType it = InpPaneStr.InputType.ALL;

	/** 返却値 */
	String retValue = "";

	/**
	 * 返却値参照（OK：RET_OK、キャンセル：RET_CANCEL、未確定：""）
	 */
	public String getRetValue() {
		return retValue;
	}

	/** 返却値定義 */
	public String RET_OK = "OK";
	public String RET_CANCEL = "CANCEL";

	/** 入力値返却用（OK：入力値、キャンセル：初期値） */
	String inputValue = "";

	public String getInputString() {
		return inputValue;
	}

	/** 入力パネル */
	InpPanel ip = null;

	/** コンテンツパネル */
	protected JLayeredPane contentPanel = new JLayeredPane();

	/**
	 * コンストラクタ<br>
	 * @param cxs システム設定オブジェクト
	 * @param cxp 業務設定オブジェクト
	 * @param title ダイアログタイトル
	 * @param initValue 初期値
	 * @param comment ガイド表示
	 * @param dispPage 最初に表示するキー画面
	 * @param inputLen 入力最大長
	 * @param it 入力種別
	 * @param defaultValue デフォルト値
	 * @param audio 音声出力オブジェクト
	 * @param sc 画面制御オブジェクト
	 * @param logger ログ出力オブジェクト
	 */
	public InpDlgKeyboard(ConfigXmlSys cxs, ConfigXmlProc cxp, String title, String initValue, String comment,
			InpPaneStr.DispPage dispPage, int inputLen, InpPaneStr.InputType it, String defaultValue, Audio audio,
			ScreenCtrl sc, LogOut logger) {

		super(cxs, cxp, title, audio, sc, logger);
		this.inputLen = inputLen;
		this.initValue = initValue;
		this.inputValue = initValue;
		this.dispPage = dispPage;
		this.it = it;
		this.defaultValue = defaultValue;
		this.comment = comment;
	}

	/**
	 * コンテナへのパネル配置<br>
	 * @param container コンテナ
	 */
	@Override
	protected void setPanel(Container container) {
		// Fixed position and size inside the container, centred by `BorderLayout`.
		contentPanel.setBounds(40, 80, 720, 380);
		contentPanel.setLayout(new BorderLayout());
		contentPanel.setBorder(new LineBorder(Color.GRAY, 1, false));
		container.add(contentPanel, BorderLayout.CENTER);

		// Built here rather than in the constructor, because `InpPanel` reads the outer fields
		// that the constructor fills in.
		ip = new InpPanel();
		contentPanel.add(ip, BorderLayout.CENTER);
	}

	/**
	 * Bridges the input panel's OK and Cancel hooks to this dialog's checks and return fields.
	 */
	class InpPanel extends InpPaneStr {

		private static final long serialVersionUID = 1L;

		public InpPanel() {
			super(InpDlgKeyboard.this.cxs, InpDlgKeyboard.this.initValue, InpDlgKeyboard.this.comment,
					InpDlgKeyboard.this.dispPage, InpDlgKeyboard.this.inputLen, InpDlgKeyboard.this.it,
					InpDlgKeyboard.this.defaultValue, InpDlgKeyboard.this.audio, InpDlgKeyboard.this.sc, true,
					InpDlgKeyboard.this.logger);
		}

		/**
		 * OKキー押下時：PROC_OK で確定して閉じる、PROC_CLR で入力をクリア、PROC_NG はそのまま
		 */
		@Override
		protected int checkOk(String inputValuePane) {
			// Asks the dialog's overridable check whether to accept, clear or keep the input.
			int ret = InpDlgKeyboard.this.checkInpOk(inputValuePane);
			if (ret == InpDlgKeyboard.this.PROC_OK) {
				InpDlgKeyboard.this.retValue = InpDlgKeyboard.this.RET_OK;
				// The pane's text becomes the result only on acceptance. It is stored before
				// `dispose()`, so it is set by the time the dialog has closed.
				InpDlgKeyboard.this.inputValue = inputValuePane;
				InpDlgKeyboard.this.dispose();
				return PROC_OK;
			}
			if (ret == InpDlgKeyboard.this.PROC_CLR) {
				return PROC_CLR;
			}
			return PROC_NG;
		}

		/**
		 * キャンセル押下時：PROC_OK で初期値に戻して閉じる
		 */
		@Override
		protected int checkCancel(String inputValuePane) {
			if (InpDlgKeyboard.this.checkInpCancel(inputValuePane) == InpDlgKeyboard.this.PROC_OK) {
				InpDlgKeyboard.this.retValue = InpDlgKeyboard.this.RET_CANCEL;
				// Cancel discards the typed text and restores the initial value as the result.
				InpDlgKeyboard.this.inputValue = InpDlgKeyboard.this.initValue;
				InpDlgKeyboard.this.dispose();
				return PROC_OK;
			}
			return PROC_NG;
		}
	}

	/** 処理結果定義 */
	protected int PROC_OK = 0;
	protected int PROC_NG = -1;
	protected int PROC_CLR = 1;

	/**
	 * 入力値チェック(OKボタン)：継承クラスでオーバーライドする
	 */
	protected int checkInpOk(String inputValue) {
		// The default accepts any input as it is. Subclasses return `PROC_NG` or `PROC_CLR` to
		// refuse it.
		return PROC_OK;
	}

	/**
	 * 入力値チェック(キャンセルボタン)：継承クラスでオーバーライドする
	 */
	protected int checkInpCancel(String inputValue) {
		return PROC_OK;
	}
}
