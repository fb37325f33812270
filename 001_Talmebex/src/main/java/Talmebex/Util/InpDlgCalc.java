/*
 * Shows an undecorated keypad dialog that builds a string in inputValue one key press at a time
 * and hands it back through getInputString. The constructor only stores settings, and dispDialog
 * builds every component and shows the dialog. Each key goes through addString or bsString, which
 * play a click, refresh the screen controller, update inputValue and redraw it with setText after
 * cnvDispString has masked it for password mode. OK runs the overridable checkInput and then
 * either stays open, clears the input or disposes the dialog, while Cancel restores the initial
 * value and disposes it. When the dialog is modal, the caller reads the result after dispDialog
 * returns.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/** 
* 
* 概要  ：電卓入力ダイアログクラス<br>
*
**/
public class InpDlgCalc extends JDialog {

	private static final long serialVersionUID = 1L;

	/** 表示分類定義 */
	public enum DispType {
		/**
		 * Each entered character is drawn as one full-width asterisk, and the default value is
		 * never shown in this mode.
		 */
		PASSWORD,			/** パスワード */
		/**
		 * Shows the entered text as it is, or the default value in gray while nothing has been
		 * entered.
		 */
		NORMAL				/** 通常 */
	};
	
	/** GnBaseオブジェクト */
	GnBase gnBase = new GnBase();

	/** ログ出力部オブジェクト */
	protected LogOut logger = null;
	
	/** 戻り値 */
	GnResult result = new GnResult();

	/**
	 *  戻り値取得<br>
	 *  戻り値を返却する。<br>
	 *  @return 戻り値
	 */
	public GnResult    getResult() {
		return result;
	}

	/** システム情報 */
	ConfigXmlSys cxs = null;
	/** Audioオブジェクト */
	Audio audio = null;

	/** 画面制御オブジェクト */
    ScreenCtrl sc = null;
	
	/** コンテンツパネル */
	private final JPanel contentPanel = new JPanel();

	/** 入力値表示用 */
	JTextField lblInputValue = null;
	
	/** 入力文字数最大値 */
	int inputLen = 10;
	
	/** テキストフィールド初期値 */
	String initValue = "";
	
	/** タイトル */
	String title = "";

	/** キャプション */
	String itemName = " > ";

	/** 追加項目名 */
	String addItem = "";

	/** デフォルト値 */
	String defaultValue = "";
	/** 入力値返却用 */
	String inputValue = "";
	
	/**
	 * 入力値参照<br> 　					
	 * 戻り値の入力値を参照する。<br> 　					
	 * 
	 * @return 入力値
	 */
	public String getInputString() {

		// Returns the stored input, not the text field's contents, so masked or default text never
		// becomes the result; after Cancel this holds initValue again.
		return inputValue;
	}

	/** 表示分類 */
	DispType dispType = DispType.NORMAL;
	
    /**
     * コンストラクタ<br>
     * インスタンス化し、クラス内のコンポーネントを準備する<br>
     * @param cxs システム情報
     * @param len 入力文字数最大値
     * @param dt 表示分類
     * @param title タイトル
     * @param item キャプション
     * @param defaultValue デフォルト値
     * @param initValue 初期値
     * @param addItem 追加フィールド名
     * @param audio Audioオブジェクト
     * @param sc 画面制御オブジェクト
     * @param logger ログ出力オブジェクト
     */
    public InpDlgCalc(ConfigXmlSys cxs, int len, DispType dt, String title, String item, String defaultValue, String initValue,
    		String addItem, Audio audio, ScreenCtrl sc, LogOut logger) {

		// Nothing is built here; dispDialog reads these fields each time it runs, so they take
		// effect on the next display.
		this.cxs = cxs;
		this.inputLen = len;
		this.initValue = initValue;
		this.title = title;
		// The caption always ends with " > ", e.g. item "Qty" becomes "Qty > ".
		this.itemName = item + " > ";
		this.addItem = addItem;
		this.dispType = dt;
		this.defaultValue = defaultValue;
		this.audio = audio;
		this.sc = sc;
		this.logger = logger;
	}
	
    /** 
	* 電卓入力ダイアログの表示
	* 
	* ここでは電卓入力ダイアログを表示する。
	* <br>
	*  
	*/
	public void dispDialog(boolean modeModal) {

		// The configured font name is read once per display and reused for every label and button
		// below.
		ConfigXmlSys.SystemInfo siFont = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.Font);

		// The dialog is 450 by 410 pixels at x 170, y 50; with no decoration there is no title
		// bar, so the title is drawn in the header panel instead.
		setBounds(170, 50, 450, 410);
		setUndecorated(true);
		// Emptying the content pane first lets dispDialog run again on the same instance without
		// adding a second copy of every component.
		getContentPane().removeAll();
		getContentPane().setLayout(new BorderLayout());
		
		// ヘッダ部
		JPanel headPane = new JPanel();
		headPane.setLayout(new FlowLayout(FlowLayout.CENTER));
        headPane.setBackground(java.awt.Color.WHITE);
        headPane.setBorder(new LineBorder(Color.GRAY, 1, false));
		getContentPane().add(headPane, BorderLayout.NORTH);
		// タイトルラベル
		JLabel lblTitle = new JLabel();
		lblTitle.setText(title);
		lblTitle.setFont(new Font(siFont.value, Font.BOLD, 20));
		headPane.add(lblTitle);

		// メイン部表示部
		contentPanel.removeAll();
		// contentPanel is a final field kept across calls, so it is emptied before its layout and
		// children are set again.
		contentPanel.setLayout(new BorderLayout());
		contentPanel.setBorder(new LineBorder(Color.GRAY, 1, false));
		getContentPane().add(contentPanel,  BorderLayout.CENTER);

		// メイン部表示部
		JPanel mainDispPane = new JPanel();
		mainDispPane.setLayout(new FlowLayout(FlowLayout.LEFT));
		mainDispPane.setBorder(new EmptyBorder(2, 5, 2, 5));
		contentPanel.add(mainDispPane,  BorderLayout.NORTH);
		// 項目名表示部
		JLabel lblName = new JLabel();
		lblName.setText(itemName);
		lblName.setFont(new Font(siFont.value, Font.BOLD, 20));
		mainDispPane.add(lblName);

        // 入力値表示部分
		lblInputValue = new JTextField();
		// Each display starts from initValue and discards whatever was entered in an earlier
		// showing.
		inputValue = initValue;
		lblInputValue.setFont(new Font(siFont.value, Font.PLAIN, 30));
		lblInputValue.setPreferredSize(new Dimension(220, 40));
		lblInputValue.setBackground(Color.WHITE);
		lblInputValue.setMargin(new Insets(1, 5, 1, 5));		// 上下左右の余白を設定
		// パスワードの場合は、「*」に変換して表示する
		setText(lblInputValue, cnvDispString(inputValue), defaultValue);
		lblInputValue.setCaretColor(Color.RED);
		mainDispPane.add(lblInputValue);
		
        // クリアキー
		Icon icon = new ImageIcon(gnBase.getGnImgPath() + "acL.png");	// ACキーのアイコン画像を設置
		JButton btnAc = new JButton(icon);
		btnAc.setFocusable(false);
		btnAc.setOpaque(false);
		btnAc.setBackground(Color.WHITE);
		btnAc.setBorderPainted(false);
		btnAc.setPreferredSize(new Dimension(40, 40));
		// Clear resets only inputValue and the display; in normal mode with a default value,
		// setText then shows that default in gray.
		btnAc.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				playAudio();
				ctrlScreen();
				inputValue = "";
				setText(lblInputValue, cnvDispString(inputValue), defaultValue);
			}
		});
		mainDispPane.add(btnAc);

		//ボタン表示部
		JPanel mainBtnPane = new JPanel();
		// The twelve keys fill the 4 by 3 grid row by row in the order they are added: 1 2 3, 4 5
		// 6, 7 8 9, then the extra key, 0 and backspace, so reordering the add calls moves keys on
		// screen.
		mainBtnPane.setLayout(new GridLayout(4, 3));
		contentPanel.add(mainBtnPane,  BorderLayout.CENTER);
		
        // 1キー
        RoundedCornerButton btn1 = new RoundedCornerButton("1");
        btn1.setBackground(Color.BLACK);
        btn1.setForeground(Color.WHITE);
        btn1.setFont(new Font(siFont.value, Font.BOLD, 40));
		// Keys do not take focus, so pressing one leaves focus where it already was.
		btn1.setFocusable(false);
        btn1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		// The key's own label is the text appended, so the digit entered always matches
        		// what the key shows.
        		addString(btn1.getText(), lblInputValue);
            }
        });
 		mainBtnPane.add(btn1);

        // 2キー
        RoundedCornerButton btn2 = new RoundedCornerButton("2");
        btn2.setBackground(Color.BLACK);
        btn2.setForeground(Color.WHITE);
        btn2.setFont(new Font(siFont.value, Font.BOLD, 40));
		btn2.setFocusable(false);
        btn2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		addString(btn2.getText(), lblInputValue);
            }
        });
 		mainBtnPane.add(btn2);

        // 3キー
        RoundedCornerButton btn3 = new RoundedCornerButton("3");
        btn3.setBackground(Color.BLACK);
        btn3.setForeground(Color.WHITE);
        btn3.setFont(new Font(siFont.value, Font.BOLD, 40));
		btn3.setFocusable(false);
        btn3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		addString(btn3.getText(), lblInputValue);
            }
        });
 		mainBtnPane.add(btn3);

        // 4キー
        RoundedCornerButton btn4 = new RoundedCornerButton("4");
        btn4.setBackground(Color.BLACK);
        btn4.setForeground(Color.WHITE);
        btn4.setFont(new Font(siFont.value, Font.BOLD, 40));
		btn4.setFocusable(false);
        btn4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		addString(btn4.getText(), lblInputValue);
            }
        });
 		mainBtnPane.add(btn4);

        // 5キー
        RoundedCornerButton btn5 = new RoundedCornerButton("5");
        btn5.setBackground(Color.BLACK);
        btn5.setForeground(Color.WHITE);
        btn5.setFont(new Font(siFont.value, Font.BOLD, 40));
		btn5.setFocusable(false);
        btn5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		addString(btn5.getText(), lblInputValue);
            }
        });
 		mainBtnPane.add(btn5);

        // 6キー
        RoundedCornerButton btn6 = new RoundedCornerButton("6");
        btn6.setBackground(Color.BLACK);
        btn6.setForeground(Color.WHITE);
        btn6.setFont(new Font(siFont.value, Font.BOLD, 40));
		btn6.setFocusable(false);
        btn6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		addString(btn6.getText(), lblInputValue);
            }
        });
 		mainBtnPane.add(btn6);

        // 7キー
        RoundedCornerButton btn7 = new RoundedCornerButton("7");
        btn7.setBackground(Color.BLACK);
        btn7.setForeground(Color.WHITE);
        btn7.setFont(new Font(siFont.value, Font.BOLD, 40));
		btn7.setFocusable(false);
        btn7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		addString(btn7.getText(), lblInputValue);
            }
        });
 		mainBtnPane.add(btn7);

        // 8キー
        RoundedCornerButton btn8 = new RoundedCornerButton("8");
        btn8.setBackground(Color.BLACK);
        btn8.setForeground(Color.WHITE);
        btn8.setFont(new Font(siFont.value, Font.BOLD, 40));
		btn8.setFocusable(false);
        btn8.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		addString(btn8.getText(), lblInputValue);
            }
        });
 		mainBtnPane.add(btn8);

        // 9キー
        RoundedCornerButton btn9 = new RoundedCornerButton("9");
        btn9.setBackground(Color.BLACK);
        btn9.setForeground(Color.WHITE);
        btn9.setFont(new Font(siFont.value, Font.BOLD, 40));
		btn9.setFocusable(false);
        btn9.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		addString(btn9.getText(), lblInputValue);
            }
        });
 		mainBtnPane.add(btn9);

        // 追加キー
		String addBtn = addItem;
		RoundedCornerButton btn10 = new RoundedCornerButton(addBtn);
		btn10.setBackground(Color.BLACK);
		btn10.setForeground(Color.WHITE);
		// 追加項目名が空白の場合は、ボタン無効にする
        if(addBtn.isEmpty()) {
        	btn10.setEnabled(false);
        }
		btn10.setFont(new Font(siFont.value, Font.BOLD, 40));
		btn10.setFocusable(false);
		btn10.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addString(btn10.getText(), lblInputValue);
			}
		});
		mainBtnPane.add(btn10);

        // 0キー
        RoundedCornerButton btn11 = new RoundedCornerButton("0");
        btn11.setBackground(Color.BLACK);
        btn11.setForeground(Color.WHITE);
        btn11.setFont(new Font(siFont.value, Font.BOLD, 40));
		btn11.setFocusable(false);
        btn11.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
        		addString(btn11.getText(), lblInputValue);
            }
        });
 		mainBtnPane.add(btn11);

        // バックスペースキー
		Icon icon1 = new ImageIcon(gnBase.getGnImgPath() + "bsL.png");
		RoundedCornerButton btn12 = new RoundedCornerButton(icon1);
		btn12.setBackground(Color.BLACK);
		btn12.setForeground(Color.WHITE);
		btn12.setFont(new Font(siFont.value, Font.BOLD, 40));
		btn12.setFocusable(false);
		btn12.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Backspace shows only an icon, so it cannot pass its label the way the digit keys
				// do and calls bsString instead.
				bsString(lblInputValue);
			}
		});
		mainBtnPane.add(btn12);

        // ボタンペイン
		JPanel buttonPane = new JPanel();
		// With a null layout the two buttons are placed by setBounds, and the preferred size gives
		// BorderLayout the 60 pixel height of the south strip.
		buttonPane.setLayout(null);
		buttonPane.setPreferredSize(new Dimension(450, 60));
		buttonPane.setBorder(new LineBorder(Color.GRAY, 1, false));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		//キャンセルボタンの配置
		RoundedCornerButton cancelButton = new RoundedCornerButton("キャンセル");
		cancelButton.setFont(new Font(siFont.value, Font.BOLD, 30));
		// Cancel spans x 30 to 210 and OK spans x 240 to 420, both inside the 450 pixel width.
		cancelButton.setBounds(30, 5, 180, 50);
		cancelButton.setMargin(new Insets(8, 5, 8, 5));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				playAudio();
				ctrlScreen();
				// Putting back initValue makes getInputString return the starting value rather
				// than whatever was partly typed.
				inputValue = initValue;
				dispose();
			}
		});
		cancelButton.setFocusable(false);
		buttonPane.add(cancelButton);
		
		//OKボタンの配置
		RoundedCornerButton okButton = new RoundedCornerButton("ＯＫ");
		okButton.setFont(new Font(siFont.value, Font.BOLD, 30));
		okButton.setBounds(240, 5, 180, 50);
		okButton.setMargin(new Insets(8, 5, 8, 5));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				playAudio();
				ctrlScreen();
				// 入力文字列をチェックする
			    int ret = checkInput(inputValue);
				if(ret == PROC_NG) {	// NGの場合は何もしない
					return;
				}
				if(ret == PROC_CLR) {	// クリアキーと同様の挙動をする
					inputValue = "";
					// 値のクリアをする。
					setText(lblInputValue, cnvDispString(inputValue), defaultValue);
					return;
				}
				// Any result other than PROC_NG or PROC_CLR reaches this line and closes the
				// dialog.
				dispose();
			}
		});
		okButton.setFocusable(false);
		buttonPane.add(okButton);
		
		// Modality is set before the dialog is shown; when it is modal, setVisible(true) blocks
		// the caller until a button disposes the dialog.
		setModal(modeModal);
		setVisible(true);
	}

    /**
     * 文字追加処理<br>
     * 押下キーに対応する文字を追加する。<br>
     * @param btn 押下ボタン
     * @param lblInputValue ラベル
     */
	private void addString(String btn, JTextField lblInputValue) {
		
		// The click and screen refresh happen even when the key is then ignored because the limit
		// has been reached.
		playAudio();
		ctrlScreen();
		// 最大文字列長の場合は、これ以上追加できない
		if(inputValue.length() >= inputLen) {
			return;
		}
		// 文字列の追加をする
		String inputVal = inputValue;
		inputVal = inputVal + btn;
		inputValue = inputVal;
		// 値の表示を更新する
		setText(lblInputValue, cnvDispString(inputVal), defaultValue);
	}

    /**
     * 文字削除処理<br>
     * 末尾の文字を削除する。<br>
     * @param lblInputValue ラベル
     */
	private void bsString(JTextField lblInputValue) {

		playAudio();
		ctrlScreen();
		// 文字列の削除をする
		String inputVal = "";
		// An empty value stays empty instead of reaching substring; for example "123" becomes
		// "12".
		if(inputValue.length() > 0) {
			inputVal = inputValue.substring(0, inputValue.length() - 1);
		}
		inputValue = inputVal;
		// 値の表示を更新する
		setText(lblInputValue, cnvDispString(inputVal), defaultValue);
	}

    /**
     * 表示文字列変換<br>
     * 表示分類に応じた表示用文字列に変換する。<br>
     * @param val 変換元文字列
     * @return 変換後の文字列
     */
	private String cnvDispString(String val) {

		String cnvString = "";
		// Password mode builds one full-width asterisk per character, so "1234" becomes four
		// asterisks, while normal mode returns the value unchanged; any other dispType leaves the
		// result empty.
		if(dispType == DispType.PASSWORD) {
			int len = val.length();
			for(int i = 0; i < len; i++) {
				cnvString += "＊";
			}
		}
		if(dispType == DispType.NORMAL) {
			cnvString = val;
		}
		return cnvString;

	}
    /**
     * 文字列設定処理<br>
     * 文字列を設定する。<br>
     * @param lblInputValue ラベル
     * @param dispValue 設定値
     * @param defaultValue デフォルト値
     */
	private void setText(JTextField lblInputValue, String dispValue, String defaultValue) {
		// In password mode the masked text is written as it is, even when empty, and the text
		// color is not changed.
		if(dispType == DispType.PASSWORD) {		// パスワードの場合は、常に文字列設定
			lblInputValue.setText(dispValue);
			return;
		}
		// Example with default "0": empty input shows a gray "0" with the caret at the start, and
		// input "12" shows a black "12" with the caret after the 2.
		if(dispValue.isEmpty() && !defaultValue.isEmpty()) {	// デフォルト値を表示する場合
			lblInputValue.setForeground(Color.GRAY);
			lblInputValue.setText(defaultValue);		// デフォルト値を設定
			lblInputValue.setCaretPosition(0);			// カレットの位置を設定
			return;
		}
		if(!dispValue.isEmpty()) {	// 通常の処理
			lblInputValue.setForeground(Color.BLACK);
			lblInputValue.setText(dispValue);
			// カレットの位置を設定
			lblInputValue.setCaretPosition(lblInputValue.getText().length());
    		return;
		}
		// Reached only when both the input and the default value are empty.
		lblInputValue.setForeground(Color.BLACK);
		lblInputValue.setText("");
		lblInputValue.setCaretPosition(0);
	}
	
    /**
     * 音声出力処理<br>
     * 音声出力する。<br>
     */
	private void playAudio() {

		// The audio object may be null, in which case the click is skipped.
		if(audio != null) {		// Audioオブジェクトが設定されている場合
			audio.outClick();	// 音声出力する
		}
		return;
	}
	
    /**
     * 画面制御処理<br>
     * 画面制御を行う。<br>
     */
	private void ctrlScreen() {

		// The screen controller may be null, in which case the refresh is skipped; every key,
		// clear, OK and Cancel press comes through here.
		if(sc != null) {		// 画面制御オブジェクトが設定されている場合
			sc.resetLcdMonitor();	// LCDモニターリフレッシュ処理
		}
		return;
	}

	/** 処理結果定義 */
	protected int PROC_OK = 0;
	/**
	 * The OK handler reads these results from checkInput: PROC_NG leaves the dialog open and
	 * unchanged, PROC_CLR empties the input and keeps the dialog open, and PROC_OK closes it.
	 */
	protected int PROC_NG = -1;
	protected int PROC_CLR = 1;
	
	/**
	 * 文字列チェック<br>
	 * 入力文字列をチェックする。<br>
	 * 継承クラスでオーバーライドする。<br>
	 * 戻り値は、以下の通りとする。<br>
	 * 戻り値のOKはInpDlgCalcクラスのPROC_OK、 <br>
	 * NGはInpDlgCalcクラスのPROC_NG、 <br>
	 * クリアキーと同様の処理をするPROC_CLRを返却する。 <br>
	 * @param inputValue 入力文字列
	 * @return 処理結果
	 */
	protected int checkInput(String inputValue) {
		
		// Every input is accepted by default; a subclass overrides checkInput to reject or clear
		// the value when OK is pressed.
		return PROC_OK;
	}

}
