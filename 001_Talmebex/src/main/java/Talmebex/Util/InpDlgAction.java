package Talmebex.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * 入力ダイアログ（独自）　アクション型ダイアログ
 */
public class InpDlgAction extends InpDlgBase {
	
	//	シリアルID
	private static final long serialVersionUID = 1L;
	
	/**
	 * Selects the widget setPaneMainResult builds. It has exactly two values, so one of its
	 * branches always runs.
	 */
	protected static enum DISP_MODE {
		TextArea,
		Label				
	};

	/**
	 * Default makes setActionParam ignore the image and comment arguments it is given.
	 */
	protected static enum PARAM_MODE {
		Default,				
		Other				
	};
	
	
/**
* comment メインエリアコメント
*/
	String comment = "";

	

/**
* actMode アクション種別
*/
	String actMode = "";

	public String getActMode() {
		return actMode;
	}

	

/**
* アクション処理結果格納
*/
	List<String> actResult = null;

	public List<String> getActResult() {
		return actResult;
	}


	

/**
* mainPane メインパネル
*/
	JPanel mainPane = null;

	
/**
* lblGuide 設定画面説明用部品
*/
	JLabel lblGuide = new JLabel();
	protected JLabel getLabel() {
		return lblGuide;
	}


/**
* idap 進捗バー部品
*/
	protected InpDlgActionProgress idap = null;
	
/**
* lstData 結果リスト
*/
	JList<String> lstData = null;
	
	
	
/**
* ACT_MODE_DEFAULTアクション種別　標準操作
*/
	public static final String ACT_MODE_DEFAULT = "DEFAULT";
	
/**
* ACT_MODE_PROGRESSアクション種別　進捗バー表示
*/
	public static final String ACT_MODE_PROGRESS = "PROGRESS";
	
/**
* ACT_MODE_CHECKアクション種別　チェック
*/
	public static final String ACT_MODE_CHECK = "CHECK";
	
/**
* DSP_MODE_OTHER表示種別　その他
*/
	public static final String DSP_MODE_OTHER = "OTHERT";

/**
* イメージサイズ普通
*/
	public static final boolean IMAGE_SIZE_NORMAL = true;
	
	
/**
* イメージサイズ大
*/
	public static final boolean IMAGE_SIZE_LARGE = false;
	

/**
* getLstSelectIndexリスト選択行番号取得
*/
	public int getLstSelectIndex() {
		// lstData stays null until setPaneMainResultList runs with a non-null retList. JList
		// returns -1 when no row is selected.
		return lstData.getSelectedIndex();
	}


/**
* コンストラクタ
*@param {ConfigXmlSys} cxs		システム設定パラメータ
*@param {ConfigXmlProc} cxp		処理設定パラメータ
*@param {String} title			ダイアログタイトル
*@param {String} comment メインエリアコメント
*@param {String} btn1 ボタン１名称
*@param {String} btn2 ボタン２名称
*@param {String} btn3 ボタン３名称
*@param {String} actMode アクション種別
*/
	public InpDlgAction(ConfigXmlSys cxs, 
						ConfigXmlProc cxp, 
						String title, 
						String comment,
						String btn1,
						String btn2,
						String btn3,
						Audio audio,
						ScreenCtrl sc,
						String actMode,
						LogOut logger) {


		//	パラメータを保管
		super(cxs, cxp, title, btn1, btn2, btn3, audio, sc, logger);
		
		this.comment = comment;
		this.actMode = actMode;
	}


/**
* dispActDialog　入力ダイアログ表示メインコマンド
*@param {boolean} modal モーダルフラグ true：モーダル　false：モードレス
*/
	public void dispActDialog(boolean modal) {
		super.dispDialog(modal, InpDlgBase.MainType.TwoGroup);
	}
	


/**
* setCommentコメント設定（動的にコメントを変えたい場合用）
*@param {String} comment コメント文字列
*/
	public void setComment(String comment) {
		this.comment = comment;
		// This does the same as updateComment. The text is also stored in comment so that
		// setPaneSub can reuse it.
		lblGuide.setText(comment);
	}


/**
* setPaneSubサブペインの編集（ボタン以外のエリア）
*@param {JPanel} pane サブペインエリア（ボタン以外の領域）
*@param {int} layer　レイヤー種別
*/
	@Override
    protected void setPaneSub(JPanel pane, int layer) {

    	//	説明部品を設定		
		lblGuide = new JLabel();
    	// This replaces the label made by the field initializer. Text set before this point
    	// survives only because it was stored in comment.
    	lblGuide.setText(comment);
    	lblGuide.setPreferredSize(new Dimension(720, 80));
    	lblGuide.setHorizontalAlignment(JLabel.CENTER);
    	lblGuide.setVerticalAlignment(JLabel.CENTER);
    	lblGuide.setFont(new Font(font, Font.BOLD, 30));
    	pane.add(lblGuide);
	}

	
/**
* setPaneMain:メインペインの編集
*@param {JPanel} pane メインペインエリア
*@param {int} layer レイヤー種別
*/
	@Override
    protected void setPaneMain(JPanel pane, int layer) {
		
		//	メインパネルに設定
		mainPane = pane;
  		// Every setPaneMain* method dereferences mainPane, so none of them may run before this
  		// assignment.
  		setInitMainPane();
    }

	
/**
* Actionメインアクション処理スレッド（結果をactResultに格納）
*/
    class Action extends Thread  {
    	
    	public void run() {

    		try{
    			// Waits 100 ms so the dialog can appear before actCmd starts. actCmd runs on this
    			// thread, not the caller's, and getActResult keeps its previous value until actCmd
    			// returns. If actCmd throws, the exception is only logged.
    			sleep(100);	//	ダイアログを強制先表示
    			logger.info("Action Thread 開始");
    				
	    		//	ダイアログを処理
    			actResult = actCmd(actMode);
				logger.info("Action Thread 終了");
    		}
    		catch (Exception e) {
    			logger.error("Action Thread で例外発生", e);
    		}
    	}
    }

/**
* 	デフォルトイメージファイル
*/
	final String DEF_IMAGE_FILE = "sozai.gif";
	
/**
* 	デフォルトコメント
*/
	final String DEF_COMMENT = "しばらくお待ちください";

/**
* イメージファイル
*/
	String imageFile = "";
	
/**
* 画像コメント
*/
	String imageComment = "";
	
/**
* 画像サイズ（true:nomal（中）、false:wide（大））
*/
	boolean imageSize = IMAGE_SIZE_NORMAL;
	
/**
* 結果表示文字列
*/
	String retStr = "";
	
/**
* 結果表示区分（TextArea , Label）
*/
	DISP_MODE dm = DISP_MODE.Label;
	
/**
* 結果表示文字リスト
*/
	String[] retList = null;
	

/**
* setActionParamアクション表示パラメータ設定（イメージ・進捗メッセージ）
*@param {PARAM_MODE} pm パラメータ（デフォルト・設定値）
*@param {String} 	 imageFile　イメージファイル
*@param {String} 	 imageComment　イメージ進捗コメント
*/
	protected void setActionParam(PARAM_MODE pm, String imageFile, String imageComment) {
		
		// With Default, the imageFile and imageComment arguments are ignored.
		if (pm == PARAM_MODE.Default) {
			this.imageFile =  DEF_IMAGE_FILE;
			this.imageComment =  DEF_COMMENT;

		} else {
			this.imageFile =  imageFile;
			this.imageComment = imageComment;
		}
	}

/**
* setActionParamアクション表示パラメータ設定（進捗メッセージのみ）
*@param {PARAM_MODE} pm パラメータ（デフォルト・設定値）
*@param {String} 	 imageComment　イメージ進捗コメント
*/
	protected void setActionParam(PARAM_MODE pm,String imageComment) {
		
		if (pm == PARAM_MODE.Default) {
			imageFile =  DEF_IMAGE_FILE;
			this.imageComment =  DEF_COMMENT;
 
		} else {
			// This overload always uses the default image, whatever the mode.
			imageFile = DEF_IMAGE_FILE;
			this.imageComment =  imageComment;
		}
	}
	
/**
* setActionParamアクション表示パラメータ設定（イメージサイズ指定あり）
*@param {PARAM_MODE} pm パラメータ（デフォルト・設定値）
*@param {String} 	 imageFile　イメージファイル
*@param {String} 	 imageComment　イメージ進捗コメント
*@param {boolean}   imageSize　イメージサイズ（true：普通、false：大）
*/
	protected void setActionParam(PARAM_MODE pm, String imageFile, String imageComment, boolean imageSize) {
		
		if (pm == PARAM_MODE.Default) {
			this.imageFile =  DEF_IMAGE_FILE;
			this.imageComment =  DEF_COMMENT;

		} else {
			this.imageFile =  imageFile;
			this.imageComment = imageComment;
		}
		
		// The size is applied in both branches, even when pm is Default.
		this.imageSize = imageSize;
	}
	


/**
* setResultParam結果セットパラメータ設定（表示文字対応）
*@param {String} 	 retStrアクション実行結果
*@param {DISP_MODE} dm 表示モード（TextArea, Label）
*/
	protected void setResultParam(String retStr, DISP_MODE dm) {
		
		this.retStr = retStr;
		this.dm = dm;
	}

/**
* Ｅｒｒｏｒパラメータ設定（文字対応）
*@param {String} 	 retCodeエラーコード
*@param {String} 	 retStrエラー詳細
*@param {DISP_MODE} dm 表示モード
*/
	protected void setResultErrParam(String retCode, String retStr, DISP_MODE dm) {
		
		String outMsg = "";
		
		//	エラーコードを設定
		outMsg = "エラーコード：" + retCode;
		
		//	エラー区分がH・S以外の場合はエラー詳細を付加
		String errDiv = retCode.substring(0, 1);
		
		if (!errDiv.equals("H") && !errDiv.equals("S")) {
			outMsg += "\n";
			outMsg += "エラー詳細　：" + retStr;
		}
		
		//	パラメータを設定
		this.retStr = outMsg;
		this.dm = dm;
	}
	

/**
* Ｅｒｒｏｒパラメータ設定（文字対応：コードなし）
*@param {String} 	 retStrエラー詳細
*@param {DISP_MODE} dm 表示モード
*/
	protected void setResultErrParam(String retStr, DISP_MODE dm) {
		
		String outMsg = "";
		
		outMsg = "エラー詳細　：" + retStr;
		
		//	パラメータを設定
		this.retStr = outMsg;
		this.dm = dm;
	}	


/**
* setResultListParam結果セットパラメータ設定（表示リスト対応）
*@param {String[]}	retStrLstアクション実行リスト文字列
*/
	protected void setResultListParam(String[] retStrLst) {
		// Only setPaneMainResultList reads this. A null value there leaves the pane empty.
		this.retList = retStrLst;
	}

/**
* updateComment:メインエリアコメントの更新
*@param {String} comment メインエリアコメント
*/
	protected void updateComment(String comment) {
		this.comment = comment;
		lblGuide.setText(comment);
	}


/**
* setPaneMainAction:処理中イメージとメッセージを表示してアクションを開始
*@param {String}	actMode アクション種別
*@param {boolean}	repaint 再描画フラグ
*/
	protected void setPaneMainAction(String actMode, boolean repaint) {
		
		//	ペインを初期化
		mainPane.removeAll();
		
		//	パラメータを設定
		if (!actMode.isEmpty()) {
			// An empty argument keeps the current actMode. The checks below still test the
			// argument itself, though, so "" is treated as a non-DEFAULT mode.
			this.actMode = actMode;
		}
		
		//	イメージ表示部品を作成
		String image = DEF_IMAGE_FILE;
		
		if (!actMode.equals(ACT_MODE_DEFAULT)) {
			if (!imageFile.isEmpty()) {
				image = imageFile;
			}
		}
		// The file name is appended directly to the image directory path. ImageIcon does not throw
		// for a missing file.
		ImageIcon icon  = new ImageIcon((gnBase.getGnImgPath() + image));

		//	部品を生成
		JLabel lblImgLabel = new JLabel(icon);
		
		//	イメージサイズ調整
		if (imageSize) {
			// setBounds overrides the setSize above. Both sizes share the same horizontal centre:
			// 300+50 = 250+100 = 350.
			lblImgLabel.setSize(100,100);
			lblImgLabel.setBounds(300, 50, 100, 100);
		} else {
			lblImgLabel.setSize(200,200);
			lblImgLabel.setBounds(250, 10, 200, 200);
		}
			
		
        mainPane.add(lblImgLabel);
		
		//	進捗コメントを表示
        String comment = DEF_COMMENT;
        
        if (!actMode.equals(ACT_MODE_DEFAULT)) {
        	comment = imageComment;
        }
        
        JLabel lblMessage = new JLabel(comment);
        lblMessage.setBounds(450, 140, 300, 50);
        lblMessage.setFont(new Font(font, Font.BOLD, 20));
        lblMessage.setForeground(Color.BLACK);
        mainPane.add(lblMessage);

		//	メインペインを再描画
		if (repaint) {
			mainPane.repaint();
		}
		
		//	進捗開始スレッドを実行
		Action act = new Action();
		// Each call starts a new Action thread, so calling again while actCmd is still running
		// runs a second actCmd in parallel.
		act.start();
	}


/**
* setPaneMainAction:進捗バーを表示してアクションを開始
*@param {String}	actMode アクション種別
*@param {boolean}	repaint 再描画フラグ
*@param {int}	barVal プログレスバー初期表示値
*/
	protected void setPaneMainAction(String actMode, boolean repaint, int barVal) {
		
		//	ペインを初期化
		mainPane.removeAll();
		
		//	パラメータを設定
		if (!actMode.isEmpty()) {
			this.actMode = actMode;
		}

    	//	進捗バー部品を作成
    	idap = new InpDlgActionProgress(barVal);
    	// idap is replaced on every call, so progress updates must go through the current idap.
    	mainPane.add(idap.getDlgProgress());

    	//	メインペインを再描画
		if (repaint) {
			mainPane.repaint();
		}
		
		//	進捗開始スレッドを実行
		Action act = new Action();
		act.start();

	}
	
/**
* setPaneMainCheck:チェック結果の表示
*@param {String}	actMode アクション種別
*@param {boolean}	repaint 再描画フラグ
*/
	protected void setPaneMainCheck(String actMode, boolean repaint) {
		
		//	ペインを初期化
		mainPane.removeAll();
		
		//	パラメータを設定
		if (!actMode.isEmpty()) {
			this.actMode = actMode;
		}

		//	チェック結果表示部品を作成
		JLabel lblResult = new JLabel(retStr);
        lblResult.setBounds(10, 10, 690, 170);
		lblResult.setHorizontalAlignment(JLabel.LEFT);
		lblResult.setVerticalAlignment(JLabel.TOP);
        lblResult.setFont(new Font(font, Font.PLAIN, 30));
        lblResult.setForeground(Color.BLACK);
        mainPane.add(lblResult);

		//	メインペインを再描画
		if (repaint) {
			mainPane.repaint();
		}
	}



/**
* setPaneMainResult:結果の表示
*@param {String}	actMode アクション種別
*@param {boolean}	repaint 再描画フラグ
*/
	protected void setPaneMainResult(String actMode, boolean repaint) {
		
		//	ペインを初期化
		mainPane.removeAll();
		
		//	パラメータを設定
		if (!actMode.isEmpty()) {
			this.actMode = actMode;
		}

		//	結果表示部品を作成（TextArea）
		if (dm == DISP_MODE.TextArea) {
			JTextArea taStr = new JTextArea(retStr);
			taStr.setBounds(10, 10, 690, 170);
			taStr.setFont(new Font(font, Font.PLAIN, 30));
			taStr.setForeground(Color.BLACK);
		    taStr.setLineWrap(true);
		    taStr.setEditable(false);
		    // With line wrap on, this shows the newline that setResultErrParam inserts between the
		    // code and the detail.
		    mainPane.add(taStr);
		}

		//	結果表示部品を作成（Label）
		if (dm == DISP_MODE.Label) {
			JLabel lblResult = new JLabel(retStr);
			lblResult.setBounds(10, 10, 690, 170);
			lblResult.setHorizontalAlignment(JLabel.LEFT);
			lblResult.setVerticalAlignment(JLabel.TOP);
			lblResult.setFont(new Font(font, Font.PLAIN, 30));
			lblResult.setForeground(Color.BLACK);
			mainPane.add(lblResult);
		}

		//	メインペインを再描画
		if (repaint) {
			mainPane.repaint();
		}
	}

	
/**
* setPaneMainResultList:結果リストの表示
*@param {String}	actMode アクション種別
*@param {boolean}	repaint 再描画フラグ
*/
	protected void setPaneMainResultList(String actMode, boolean repaint) {
		
		//	ペインを初期化
		mainPane.removeAll();
		
		//	パラメータを設定
		if (!actMode.isEmpty()) {
			this.actMode = actMode;
		}

		//	リスト表示部品を作成
		if (retList == null) {
			// This leaves the pane empty without repainting, and lstData keeps its previous list.
			return;
		}

		lstData = new JList<String>(retList);
	    lstData.setFont(new Font(font, Font.PLAIN, 40));
		lstData.setBounds(20,10,670,170);
		mainPane.add(lstData);

		//	メインペインを再描画
		if (repaint) {
			mainPane.repaint();
		}
	}

	

/**
* checkBtn1:アクション用ボタン１入力処理設定
*@return RetInpCheck:ダイアログ処理戻り値
*/
	protected RetInpCheck checkBtn1() {

		// Passes the current actMode, which the setPaneMain* methods can change between clicks.
		return checkActBtn1(actMode);
	}
	
	
/**
* checkBtn2:アクション用ボタン２入力処理設定
*@return RetInpCheck:ダイアログ処理戻り値
*/
	protected RetInpCheck checkBtn2() {

		return checkActBtn2(actMode);
	}


/**
* checkBtn3:アクション用ボタン３入力処理設定
*@return RetInpCheck:ダイアログ処理戻り値
*/
	protected RetInpCheck checkBtn3() {
		return checkActBtn3(actMode);
	}


/**
* setInitMainPane:アクション種別に応じたアクションエリアの初期画面を表示
*/
	protected void setInitMainPane() {
		
		//	アクション種別に応じた初期画面を表示
		if (actMode.equals(ACT_MODE_CHECK)) {
			// CHECK only shows retStr and starts no thread. Every other mode starts Action, and
			// unknown modes get the image screen with the configured image and comment.
			setPaneMainCheck(actMode, false);
			
			//	アクション種別 = “DEFAULT”の場合は処理中のアイコンとメッセージを表示
		} else if (actMode.equals(ACT_MODE_DEFAULT)) {
			setPaneMainAction(actMode, false);
			
			//	アクション種別 = “PROGRESS”の場合は進捗バーに0を設定
		} else if (actMode.equals(ACT_MODE_PROGRESS)) {
			setPaneMainAction(actMode, false, 0);			
		}  else {
			setPaneMainAction(actMode, false);
		}
	}

	
/**
* actCmd アクション処理（継承クラスで実装）
*@param {String} actMode   アクション種別
*@return {List<String>}  : ダイアログ操作結果
*/
	protected List<String> actCmd(String actMode) {

		// The default returns null, so actResult ends up null unless a subclass overrides this.
		return null;
	}
	

/**
* checkActBtn1 :チェックボタン１未実装（継承クラスで実装）
*@param {String} actMode   アクション種別
*@return RetInpCheck 戻り値
*/
	protected RetInpCheck checkActBtn1(String actMode) {

		// By default every button check succeeds.
		return RetInpCheck.PROC_OK;
	}


/**
* checkActBtn2 :チェックボタン２未実装（継承クラスで実装）
*@param {String} actMode   アクション種別
*@return RetInpCheck 戻り値
*/
	protected RetInpCheck checkActBtn2(String actMode) {

		return RetInpCheck.PROC_OK;
	}
	

/**
* checkActBtn3 :チェックボタン３未実装（継承クラスで実装）
*@param {String} actMode   アクション種別
*@return RetInpCheck 戻り値
*/
	protected RetInpCheck checkActBtn3(String actMode) {

		return RetInpCheck.PROC_OK;
	}
}
