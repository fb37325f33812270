package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
* 入力ダイアログ（独自）　基底クラス
*/
public class InpDlg extends JDialog {
	
	//	シリアルID
	private static final long serialVersionUID = 1L;
	
	//	環境情報
	GnBase gnBase = new GnBase();

/**
* ログ出力用
*/
	protected LogOut logger = null;
	
/**
* result　ダイアログの結果
*/
	GnResult result = new GnResult();

	/**
	 * Returns the same GnResult instance the dialog holds, so callers see any later changes made
	 * to it.
	 */
	public GnResult getResult() {
		return result;
	}

/**
* cxs　システム設定パラメータ保管用
*/
	protected ConfigXmlSys cxs = null;

/**
* cxp　処理設定パラメータ保管用
*/
	protected ConfigXmlProc cxp = null;
	
/**
* audio オーディオデータ制御クラス
*/
	protected Audio audio = null;
	
/**
* sc 画面制御クラス
*/
	protected ScreenCtrl sc = null;

/**
* title ダイアログタイトル保管用
*/
	protected String title = "";


/**
* font ダイアログフォント保管用
*/
	protected String font = "";
	
/**
* obj 汎用入出力データ（型なし）
*/
	Object obj = null;

	public Object getObj(){
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	


/**
* lblTitle タイトル表示部品
*/
	JLabel lblTitle = null;
	

/**
* コンストラクタ
*@param {ConfigXmlSys} cxs		システム設定パラメータ
*@param {ConfigXmlProc} cxp		処理設定パラメータ
*@param {String} title			ダイアログタイトル
*/
	public InpDlg(ConfigXmlSys cxs, 
				  ConfigXmlProc cxp, 
				  String title,
				  Audio audio,
				  ScreenCtrl sc,
				  LogOut logger) {

		//	パラメータを保管
		this.cxs = cxs;
		this.cxp = cxp;
		this.audio = audio;
		this.sc = sc;
		this.title	= title;
		this.logger = logger;
		
		//	ダイアログパラメータを設定
		this.font = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.Font).value;
	}


/**
* dispDialog　入力ダイアログ表示メインコマンド
*@param {boolean} modeModal モーダルフラグ true：モーダル　false：モードレス
*/
	public void dispDialog(boolean modeModal) {

		//	ダイアログの設定
		setBounds(40, 20, 720, 420);
		// setUndecorated has to run before the dialog becomes displayable, so it comes before
		// setVisible at the end of this method.
		setUndecorated(true);
	    getContentPane().setLayout(new BorderLayout());

	    //	タイトルフレームの設定
	    JPanel headPane = new JPanel();
	    headPane.setLayout(new FlowLayout(FlowLayout.CENTER));
	    headPane.setPreferredSize(new Dimension(720, 40));
	    headPane.setBackground(Color.WHITE);
	    headPane.setBorder(new LineBorder(Color.GRAY, 1, false));
	    getContentPane().add(headPane, BorderLayout.NORTH);

	    //	ダイアログタイトルを表示
	    lblTitle = new JLabel(title);
	    // The font name comes from the system config read in the constructor, so cxs must be
	    // non-null when the dialog is built.
	    lblTitle.setFont(new Font(font, Font.BOLD, 30));
	    headPane.add(lblTitle);

	    //	メインフレームを設定
	    try {    
	    	// This hook fills the content pane below the title bar. If it throws, the error is
	    	// only logged and the dialog is still shown with whatever was added.
	    	setPanel(getContentPane());
	    }
	    catch (Exception e) {
	        // logger is dereferenced here, so it must be non-null whenever setPanel can throw.
	        logger.error("Inputダイアログの生成で例外発生", e);
	    }

	    //	ダイアログモーダルを指定
	    setModal(modeModal);

	    //	ダイアログを表示
		setVisible(true);  
	}


/**
* playAudioクリック音を流す
*/
	protected void playAudio() {
		// audio and sc are optional, and a null value simply skips the call.
		if (audio != null) {
			audio.outClick();
		}
	}
	
/**
* ctrlScreen画面（LCDモニタ）をリセットする
*/
	protected void ctrlScreen() {
		if (sc != null) {
			sc.resetLcdMonitor();
		}
	}

/**
* chgTitleダイアログタイトル変更
*@param {String} title　変更後タイトル
*/
	protected void chgTitle(String title) {
		// lblTitle is created only in dispDialog, so calling this earlier throws
		// NullPointerException.
		lblTitle.setText(title);
	}
	

/**
* setPanelメインパネルの制御処理設定
*@param {container} container コンテナオブジェクト
*/
	protected void setPanel(Container container) {
	}
	

}
