package Talmebex.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JLayeredPane;
import javax.swing.border.LineBorder;

/** 
 * 
 * 概要  ：電卓入力ダイアログクラス<br>
 *
 **/
public class InpDlgCalcLarge extends InpDlg {

	private static final long serialVersionUID = 1L;

	/** 最大入力文字数 */
	int inputLen = 10;

	/** 初期値 */
	String initValue = "";

	/** コメント */
	String comment = "";
	
	/** デフォルト値 */
	String defaultValue = "";

	/** 入力種別 */
	InpPaneCalc.InputType it = InpPaneCalc.InputType.NUMBER;

	/** リセット設定値 */
	String resetValue = "";
	
	/** リセットコメント */
	String resetComment = "";
	
	/** リセット入力最大値 */
	int resetLen = 0;
	
	/** リセット入力種別 */
	InpPaneCalc.InputType resetIt = null;
	
	/** 返却値 */
	String retValue = "";
	
	/**
	 * 返却値参照<br> 　					
	 * 戻り値の返却値を参照する。<br> 　					
	 * 
	 * @return 戻り値
	 */
	public String getRetValue() {

		// This is "" until an OK or Cancel is accepted, then RET_OK or RET_CANCEL.
		return retValue;
	}

	/** 返却値定義 */
	public String RET_OK = "OK";
	public String RET_CANCEL = "CANCEL";

	/** 入力値返却用 */
	String inputValue = "";
	
	/**
	 * 入力値参照<br> 　					
	 * 戻り値の入力値を参照する。<br> 　					
	 * 
	 * @return 入力値
	 */
	public String getInputString() {

		// ip exists only after setPanel has run, so calling this earlier fails with a
		// NullPointerException. After a Cancel the stored initial value is returned; otherwise the
		// value comes from the pane at the time of the call.
		if(!RET_CANCEL.equals(retValue)) {
			inputValue = ip.getInputString();
		}
		return inputValue;
	}

	/** 入力パネル */
	InpPanel ip = null;

	/** コンテンツパネル */
	protected JLayeredPane contentPanel = new JLayeredPane();

	/**
	 * コンストラクタ<br>
	 * インスタンス化し、クラス内のコンポーネントを準備する<br>
	 * @param cxs システム設定オブジェクト
	 * @param cxp 業務設定オブジェクト
	 * @param title ダイアログタイトル
	 * @param initValue 初期値
	 * @param comment ガイド表示
	 * @param inputLen 入力最大長
	 * @param it 入力種別
	 * @param defaultValue デフォルト値
	 * @param audio 音声出力オブジェクト
	 * @param sc 画面制御オブジェクト
	 * @param logger ログ出力オブジェクト
	 */
	public InpDlgCalcLarge(ConfigXmlSys cxs, ConfigXmlProc cxp, String title, String initValue, String comment,
			int inputLen, InpPaneCalc.InputType it, String defaultValue, Audio audio, ScreenCtrl sc, LogOut logger) {

		super(cxs, cxp, title, audio, sc, logger);
		this.inputLen = inputLen;
		this.initValue = initValue;
		this.it = it;
		this.defaultValue = defaultValue;
		this.comment = comment;
	}
	
    /** 
	* 電卓入力ダイアログの表示
	* 
	* ここでは電卓入力ダイアログを表示する。
	* <br>
	* @param modeModal モーダル指定
	*  
	*/
	public void dispCalcLDialog(boolean modeModal) {
		
		super.dispDialog(modeModal);
		
		return;
	}
	
	/**
	 * リセットコメントの設定。<br>
	 * リセットコメントを指定する。 <br>
	 * 
	 * @param comment コメント表示
	 */
	public void resetComment(String comment) {
		
		resetComment = comment;
		return;
	}

	/**
	 * リセット初期値指定<br>
	 * リセット初期値を指定する。 <br>
	 * 
	 * @param value 初期値
	 */
	public void resetValue(String value) {

		resetValue = value;
		return;
	}

	/**
	 * リセット入力最大値指定。<br>
	 * リセット入力最大値を指定する。 <br>
	 * 
	 * @param inputLen 入力最大値
	 */
	public void resetInpLen(int inputLen) {
		
		resetLen = inputLen;
		return;
	}

	/**
	 * リセット入力種別指定。<br>
	 * リセット入力種別を指定する。 <br>
	 * 
	 * @param it 入力種別
	 */
	public void resetInputType(InpPaneCalc.InputType it) {
		
		resetIt = it;
		return;
	}

	/**
	 * コンテナへのパネル配置<br>
	 * コンテナにパネルを配置する<br>
	 * @param container コンテナ
	 */
	@Override
	protected void setPanel(Container container) {
		
		// メイン部表示部
		contentPanel.setBounds(40, 80, 720, 380);
		contentPanel.setLayout(new BorderLayout());
		contentPanel.setBorder(new LineBorder(Color.GRAY, 1, false));
		// A Swing component has one parent, so the second add below decides where contentPanel
		// finally sits.
		container.add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(contentPanel,  BorderLayout.CENTER);

		// 入力行の配置
		ip = new InpPanel(cxs, initValue, comment, inputLen, it, defaultValue, audio, sc, logger);
		contentPanel.add(ip, BorderLayout.CENTER);
	}
			
	class InpPanel extends InpPaneCalc {

		private static final long serialVersionUID = 1L;

		public InpPanel(ConfigXmlSys cxs, String initValue, String comment, int inputLen, InpPaneCalc.InputType dispType,
				String defaultValue, Audio audio, ScreenCtrl sc, LogOut logger) {
			super(cxs, initValue, comment, inputLen, dispType, defaultValue, audio, sc, true, logger);
		}
		/**
		 * OKキー押下時の処理<br>
		 * OKキー押下時の処理を行う。<br>
		 * 
		 * @param inputValuePane 入力文字列
		 * @return 処理結果
		 */
		@Override
		protected int checkOk(String inputValuePane) {
			
	    	// PROC_OK records RET_OK and closes. PROC_CLR clears the pane and applies only the
	    	// reset settings that were given. Any other result keeps the dialog open.
	    	int ret = InpDlgCalcLarge.this.checkInpOk(inputValuePane);
	    	if(ret == PROC_OK) {
	    		retValue = RET_OK;
	    		inputValue = inputValuePane;
	    		InpDlgCalcLarge.this.dispose();
	    	}
	    	if(ret == PROC_CLR) {
				// 画面クリア
				clearText();
				if(!InpDlgCalcLarge.this.resetComment.isEmpty()) { // ガイドコメント再設定
					resetGuide(InpDlgCalcLarge.this.resetComment);
				}
				if(!InpDlgCalcLarge.this.resetValue.isEmpty()) { // 初期値再設定
					resetText(InpDlgCalcLarge.this.resetValue);
				}
				// A resetLen of 0 means no new limit was set, and the input length stays
				// unchanged.
				if(InpDlgCalcLarge.this.resetLen != 0) { // 入力最大値
					resetInpLen(InpDlgCalcLarge.this.resetLen);
				}
				if(InpDlgCalcLarge.this.resetIt != null) { // 入力種別
					resetInputType(InpDlgCalcLarge.this.resetIt);
				}
	    	}
			// The pane always gets PROC_OK back, whatever the check returned.
			return PROC_OK;
		}

		/**
		 * キャンセル押下時の処理<br>
		 * キャンセルキー押下時の処理を行う。<br>
		 * @param inputValuePane 入力文字列
		 * @return 処理結果
		 */
		@Override
		protected int checkCancel(String inputValuePane) {
			
	    	// Cancel closes only when checkInpCancel returns PROC_OK; otherwise the dialog stays
	    	// open.
	    	if(InpDlgCalcLarge.this.checkInpCancel(inputValuePane) == PROC_OK) {
	    		retValue = RET_CANCEL;
	    		inputValue = InpDlgCalcLarge.this.initValue;
	    		InpDlgCalcLarge.this.dispose();
	    	}
	        return PROC_OK;
		}
	}

	/** 処理結果定義 */
	protected int PROC_OK = 0;
	protected int PROC_NG = -1;
	protected int PROC_CLR = 1;
	
	/**
	 * 入力値チェック(OKボタン)<br>
	 * 入力値チェック時の処理を行う。<br>
	 * このメソッドにオーバーライドしてください。
	 * 
	 * @param inputValue 入力文字列
	 * @return 処理結果
	 */
	protected int checkInpOk(String inputValue) {
		
		// By default OK is always accepted.
		return PROC_OK;
	}
	/**
	 * 入力値チェック(キャンセルボタン)<br>
	 * 入力値チェック時の処理を行う。<br>
	 * このメソッドにオーバーライドしてください。
	 *
	 * @param inputValue 入力文字列
	 * @return 処理結果
	 */
	protected int checkInpCancel(String inputValue) {
		
		// By default Cancel is always accepted.
		return PROC_OK;
	}
}
