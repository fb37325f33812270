/*
 * A Swing keypad panel for entering a short digit string, optionally with one separator character,
 * through on-screen buttons. Every button routes to actionPerformed, which plays a click and
 * resets the screen monitor first, then either settles retValue through the overridable
 * checkOk/checkCancel hooks or edits inputValue and redraws the text field. Callers read
 * getRetValue and getInputString to learn the outcome. The same instance can be reused for another
 * prompt through resetPanel, which also clears retValue.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class InpPaneCalc extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Chooses which character the key left of 0 types; NUMBER leaves that key blank and disabled.
	 */
	public enum InputType { NUMBER, NUMBER_DOT, NUMBER_SLASH, NUMBER_COLON};
	GnBase gnBase = new GnBase();
	// インスタンス変数(このクラスの変数)の宣言
	protected LogOut logger = null;
	
	GnResult result = new GnResult();
	public GnResult getResult() { return result; }
	// 引数からコピー
	ConfigXmlSys cxs = null;
	Audio audio = null;
	ScreenCtrl sc = null;
	ConfigXmlSys.SystemInfo siFont = null;
	
	// その他
	String defaultValue = ""; 
	/**
	 * Maximum length of inputValue in characters, separators included; enforced by checkEvent
	 * before each append.
	 */
	int inputLen = 10;
	boolean useCancel = false;
	InputType dispType = InputType.NUMBER;
	
	/**
	 * Empty until an OK or CAN press is accepted. Only resetPanel sets it back to empty; clearText
	 * and resetText leave it as is.
	 */
	String retValue = "";
	public String getRetValue() { return retValue; }     // 結果の確認用(OK/CANCEL)
	
	public String RET_OK = "OK";
	public String RET_CANCEL = "CANCEL";
	/**
	 * Holds the raw entry without the leading space that setDispString adds to the field text.
	 */
	String inputValue = "";						// 編集中の入力文字列
	public String getInputString() { return inputValue; }
	
	JTextField lblDispText = null;
	JLabel lblDispTextExp = null;
	RoundedCornerButton btnOp = null;
	RoundedCornerButton btnCan = null;

	public InpPaneCalc(ConfigXmlSys cxs, String initValue, String comment, int inputLen, InputType dispType, 
			String defaultValue, Audio audio, ScreenCtrl sc, boolean useCancel, LogOut logger) {
		super();
		
		this.cxs = cxs;
		this.audio = audio;
		this.sc = sc;
		this.logger = logger;
		
		// siFont.value is the font family for every label and button below, so this lookup must
		// succeed before any component is built.
		siFont = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.Font);

		inputValue = initValue;
		this.inputLen = inputLen;
		this.dispType = dispType;
		this.defaultValue = defaultValue;
		this.useCancel = useCancel;
		
		// パネル全体の設定
		this.setPreferredSize(new Dimension(710, 380));
		this.setLayout(new BorderLayout());

		// main用のレイアウト・ペイン：設定
		JPanel dispPane = new JPanel();			// 座標指定で配置するため、nullを設定
		dispPane.setPreferredSize(new Dimension(710, 110));
		// A null layout makes the setBounds coordinates below decide placement instead of a layout
		// manager.
		dispPane.setLayout(null);
		this.add(dispPane, BorderLayout.NORTH);
		
		// 定型文言または入力された文言を表示
		lblDispText = new JTextField();
		lblDispText.setFont(new Font(siFont.value, Font.BOLD, 40));
		lblDispText.setPreferredSize(new Dimension(650, 45));
		lblDispText.setBounds( 5,  5, 650, 45);
		lblDispText.setBorder(new LineBorder(Color.BLACK, 1, false));
		// setDispString moves the caret on lblDispText itself in two of its branches, so the field
		// must exist before this call.
		setDispString(lblDispText, inputValue, defaultValue);
		
		lblDispText.setCaretColor(Color.RED);		// Caretの色を指定
		dispPane.add(lblDispText);
		
		// Clearボタンの設定
		Icon icon = new ImageIcon(gnBase.getGnImgPath() + "acL.png");
		JButton clrBtn = new JButton(icon);
		clrBtn.setOpaque(false);
		clrBtn.setBackground(Color.WHITE);
		clrBtn.setBorderPainted(false);
		clrBtn.setPreferredSize(new Dimension(50, 45));
		clrBtn.setBounds(655, 5, 50, 45);
		// Non-focusable buttons keep keyboard focus, and the red caret, in the text field.
		clrBtn.setFocusable(false);
		clrBtn.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					playAudio();
					ctrlScreen();
					clearText();
				}
			}
		);
		dispPane.add(clrBtn);
		
		// 入力に関する説明文
		lblDispTextExp = new JLabel(comment);
		lblDispTextExp.setFont(new Font(siFont.value, Font.PLAIN, 30));
		lblDispTextExp.setPreferredSize(new Dimension(700, 60));
		lblDispTextExp.setBounds( 5,  50, 700, 60);
		lblDispTextExp.setHorizontalAlignment(JLabel.LEFT);
		dispPane.add(lblDispTextExp);
		
		// サブ用のレイアウト・ペイン：設定
		JPanel btnPane = new JPanel();
		// The grid fills row by row in add order: 1 2 3 / 4 5 6 / 7 8 9 / separator 0 backspace.
		btnPane.setLayout(new GridLayout(4, 3));
		this.add(btnPane, BorderLayout.CENTER);
		
		RoundedCornerButton btn1 = new RoundedCornerButton("1");
		btn1.setBackground(Color.BLACK);
		btn1.setForeground(Color.WHITE);
		btn1.setFocusable(false);
		btn1.setFont(new Font(siFont.value, Font.BOLD, 45));
		btn1.addActionListener(this);
		btn1.setActionCommand("1");
		btnPane.add(btn1);

		RoundedCornerButton btn2 = new RoundedCornerButton("2");
		btn2.setBackground(Color.BLACK);
		btn2.setForeground(Color.WHITE);
		btn2.setFocusable(false);
		btn2.setFont(new Font(siFont.value, Font.BOLD, 45));
		btn2.addActionListener(this);
		btn2.setActionCommand("2");
		btnPane.add(btn2);

		RoundedCornerButton btn3 = new RoundedCornerButton("3");
		btn3.setBackground(Color.BLACK);
		btn3.setForeground(Color.WHITE);
		btn3.setFocusable(false);
		btn3.setFont(new Font(siFont.value, Font.BOLD, 45));
		btn3.addActionListener(this);
		btn3.setActionCommand("3");
		btnPane.add(btn3);
		
		RoundedCornerButton btn4 = new RoundedCornerButton("4");
		btn4.setBackground(Color.BLACK);
		btn4.setForeground(Color.WHITE);
		btn4.setFocusable(false);
		btn4.setFont(new Font(siFont.value, Font.BOLD, 45));
		btn4.addActionListener(this);
		btn4.setActionCommand("4");
		btnPane.add(btn4);

		RoundedCornerButton btn5 = new RoundedCornerButton("5");
		btn5.setBackground(Color.BLACK);
		btn5.setForeground(Color.WHITE);
		btn5.setFocusable(false);
		btn5.setFont(new Font(siFont.value, Font.BOLD, 45));
		btn5.addActionListener(this);
		btn5.setActionCommand("5");
		btnPane.add(btn5);

		RoundedCornerButton btn6 = new RoundedCornerButton("6");
		btn6.setBackground(Color.BLACK);
		btn6.setForeground(Color.WHITE);
		btn6.setFocusable(false);
		btn6.setFont(new Font(siFont.value, Font.BOLD, 45));
		btn6.addActionListener(this);
		btn6.setActionCommand("6");
		btnPane.add(btn6);

		RoundedCornerButton btn7 = new RoundedCornerButton("7");
		btn7.setBackground(Color.BLACK);
		btn7.setForeground(Color.WHITE);
		btn7.setFocusable(false);
		btn7.setFont(new Font(siFont.value, Font.BOLD, 45));
		btn7.addActionListener(this);
		btn7.setActionCommand("7");
		btnPane.add(btn7);

		RoundedCornerButton btn8 = new RoundedCornerButton("8");
		btn8.setBackground(Color.BLACK);
		btn8.setForeground(Color.WHITE);
		btn8.setFocusable(false);
		btn8.setFont(new Font(siFont.value, Font.BOLD, 45));
		btn8.addActionListener(this);
		btn8.setActionCommand("8");
		btnPane.add(btn8);

		RoundedCornerButton btn9 = new RoundedCornerButton("9");
		btn9.setBackground(Color.BLACK);
		btn9.setForeground(Color.WHITE);
		btn9.setFocusable(false);
		btn9.setFont(new Font(siFont.value, Font.BOLD, 45));
		btn9.addActionListener(this);
		btn9.setActionCommand("9");
		btnPane.add(btn9);
		
		btnOp = new RoundedCornerButton("");
		btnOp.setBackground(Color.BLACK);
		btnOp.setForeground(Color.WHITE);
		btnOp.setFocusable(false);
		btnOp.setFont(new Font(siFont.value, Font.BOLD, 45));
		btnOp.addActionListener(this);
		// In NUMBER mode the key is disabled, so its empty action command never reaches
		// actionPerformed.
		if (dispType == InputType.NUMBER) { btnOp.setText(""); btnOp.setActionCommand(""); btnOp.setEnabled(false); }
		if (dispType == InputType.NUMBER_DOT) { btnOp.setText("."); btnOp.setActionCommand("."); }
		if (dispType == InputType.NUMBER_SLASH) { btnOp.setText("/"); btnOp.setActionCommand("/"); }
		if (dispType == InputType.NUMBER_COLON) { btnOp.setText(":"); btnOp.setActionCommand(":"); }
		btnPane.add(btnOp);
		
		RoundedCornerButton btn0 = new RoundedCornerButton("0");
		btn0.setBackground(Color.BLACK);
		btn0.setForeground(Color.WHITE);
		btn0.setFocusable(false);
		btn0.setFont(new Font(siFont.value, Font.BOLD, 45));
		btn0.addActionListener(this);
		btn0.setActionCommand("0");
		btnPane.add(btn0);
		
		// Backspaceボタンの設定
		Icon bsBtn = new ImageIcon(gnBase.getGnImgPath() + "bsL.png");
		RoundedCornerButton btnOp2 = new RoundedCornerButton(bsBtn);
		btnOp2.setBackground(Color.BLACK);
		btnOp2.setFocusable(false);
		btnOp2.setFont(new Font(siFont.value, Font.BOLD, 45));
		btnOp2.addActionListener(this);
		btnOp2.setActionCommand("BS");
		btnPane.add(btnOp2);
		
		// 制御メッセージ用のレイアウト・ペイン：設定
		JPanel btnPaneCtl = new JPanel();
		btnPaneCtl.setLayout(new GridLayout(2, 1));
		this.add(btnPaneCtl, BorderLayout.EAST);

		// キャンセルボタン設定（上段）
		btnCan = new RoundedCornerButton();
		btnCan.setBackground(Color.BLACK);
		btnCan.setForeground(Color.WHITE);
		btnCan.setFocusable(false);
		btnCan.setFont(new Font(siFont.value, Font.BOLD, 30));
		btnCan.addActionListener(this);
		btnCan.setActionCommand("CAN");
		// With cancel off, the button gets a light grey background and no text, and it is disabled
		// so "CAN" cannot fire.
		if (useCancel == false) { 
			btnCan.setText(""); 
			btnCan.setBackground(new Color(240, 240, 240)); 
			btnCan.setEnabled(false); 
		} else { 
			btnCan.setText("キャンセル"); 
			btnCan.setBackground(Color.BLACK); 
			btnCan.setEnabled(true); 
		}
		btnPaneCtl.add(btnCan);

		// OKボタン設定（下段）
		RoundedCornerButton btnOk = new RoundedCornerButton("ＯＫ");
		btnOk.setBackground(Color.BLACK);
		btnOk.setForeground(Color.WHITE);
		btnOk.setFocusable(false);
		btnOk.setFont(new Font(siFont.value, Font.BOLD, 40));
		btnOk.addActionListener(this);
		btnOk.setActionCommand("OK");
		btnPaneCtl.add(btnOk);
		
		// 画面表示
		this.setVisible(true);
	}
	
	/**
	 * Call this after the panel is displayed; requestFocusInWindow returns false when focus cannot
	 * be moved, and that case is only printed.
	 */
	public void inputStart() {
		// キー入力のフォーカスを取得 ⇒ 入力欄
		if (lblDispText.requestFocusInWindow() == false) {
			System.out.println("Focus false");
		}
	}
	
	/**
	 * Empties the entry and shows the default text in grey if one is set; retValue is not touched.
	 */
	public void clearText() {
		inputValue = "";
		setDispString(lblDispText, inputValue, defaultValue);
	}
	public void resetText(String initValue) {
		inputValue = initValue;
		setDispString(lblDispText, inputValue, defaultValue);
	}
	/**
	 * Existing input is not shortened. If its length already meets the new limit, only backspace
	 * is accepted.
	 */
	public void resetInpLen(int inputLen) {
		this.inputLen = inputLen;	
	}
	public void resetGuide(String comment) {
		lblDispTextExp.setText(comment);
	}
	/**
	 * useCancel is not a parameter, so the cancel button is reapplied from the value given to the
	 * constructor or the last resetPanel call.
	 */
	public void resetInputType(InputType dispType) {
		this.dispType = dispType;
		// Enabling before the branches lets a switch from NUMBER back to a separator mode
		// re-enable the key; the NUMBER branch disables it again.
		btnOp.setEnabled(dispType != InputType.NUMBER);
		if (dispType == InputType.NUMBER) { btnOp.setText(""); btnOp.setActionCommand(""); btnOp.setEnabled(false); }
		if (dispType == InputType.NUMBER_DOT) { btnOp.setText("."); btnOp.setActionCommand("."); }
		if (dispType == InputType.NUMBER_SLASH) { btnOp.setText("/"); btnOp.setActionCommand("/"); }
		if (dispType == InputType.NUMBER_COLON) { btnOp.setText(":"); btnOp.setActionCommand(":"); }
		if (useCancel == false) { btnCan.setText(""); btnCan.setEnabled(false); } 
		else { btnCan.setText("キャンセル"); btnCan.setEnabled(true); }
		this.repaint();
	}
	public void resetPanel(String initValue, String comment, int inputLen, InputType dispType, 
			String defaultValue, boolean useCancel) {
		// Clearing retValue stops a caller that polls after reuse from seeing the previous
		// prompt's OK or CANCEL.
		retValue = "";
		inputValue = initValue;
		this.inputLen = inputLen;
		this.dispType = dispType;
		this.defaultValue = defaultValue;
		this.useCancel = useCancel;
		
		setDispString(lblDispText, inputValue, defaultValue);
		lblDispText.setCaretColor(Color.RED);		// Caretの色を指定
		lblDispTextExp.setText(comment);
		btnOp.setEnabled(dispType != InputType.NUMBER);
		
		if (dispType == InputType.NUMBER) { btnOp.setText(""); btnOp.setActionCommand(""); btnOp.setEnabled(false); }
		if (dispType == InputType.NUMBER_DOT) { btnOp.setText("."); btnOp.setActionCommand("."); }
		if (dispType == InputType.NUMBER_SLASH) { btnOp.setText("/"); btnOp.setActionCommand("/"); }
		if (dispType == InputType.NUMBER_COLON) { btnOp.setText(":"); btnOp.setActionCommand(":"); }
		
		if (useCancel == false) { btnCan.setText(""); btnCan.setEnabled(false); } 
		else { btnCan.setText("キャンセル"); btnCan.setEnabled(true); }

		this.repaint();
	}
	// ボタン入力の処理
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The command is the string set with setActionCommand: a digit, the separator, "BS", "OK"
		// or "CAN".
		String cmd = e.getActionCommand();
		playAudio();
		// Click sound and screen reset run for every press, including keys that checkEvent then
		// rejects.
		ctrlScreen();
		
		// OK/CANの判断
		if (cmd.equals("OK")) {
			// retValue becomes OK only when checkOk returns PROC_OK; otherwise it and the input
			// stay unchanged.
			if (checkOk(inputValue) == PROC_OK) retValue = RET_OK;
			return;
		}
		if (cmd.equals("CAN")) {
			if (checkCancel(inputValue) == PROC_OK) retValue = RET_CANCEL;
			return;
		}
		
		// 入力イベントチェック（入力桁数の上限）
		if (checkEvent(inputValue, cmd) == false) { return; }
		
		// 文字列編集（入文字の単純編集処理）
		inputValue = editString(inputValue, cmd);
		
		// 文字列表示
		setDispString(lblDispText, inputValue, defaultValue);
	}
	
	/**
	 * Backspace always passes so a full entry can still be shortened. Any other key is refused
	 * once the length reaches inputLen; with inputLen 4 and "12:3", pressing 5 is ignored.
	 */
	private boolean checkEvent(String srcStr, String clickStr) {
		
		if (clickStr.equals("BS")) { return true; }
		
		if (srcStr.length() >= inputLen) {
			return false;
		}
		return true;
	}
	
	/**
	 * Backspace drops the last character, e.g. "12." becomes "12", and on an empty string returns
	 * "". Any other command is appended as typed, with no limit on how many separators appear.
	 */
	private String editString(String srcStr, String clickStr) {

		if (clickStr.equals("BS")) {
			if (srcStr.length() == 0) {
				return "";
			} else {
				return srcStr.substring(0, srcStr.length() - 1);
			}
		}
		return srcStr + clickStr;
	}
	/**
	 * Three display cases. With empty input and default "0000", the field shows grey " 0000" with
	 * the caret at 1, just after the space. With input "12", it shows black " 12" with the caret
	 * at 3. With both empty, it shows a single black space.
	 */
	private void setDispString(JTextField lblInput, String inputValue, String defaultValue) {
		if (inputValue.isEmpty() && !defaultValue.isEmpty()) {
			lblInput.setForeground(Color.GRAY);
			lblInput.setText(" " + defaultValue);
			lblInput.setCaretPosition(1);
		} else if (!inputValue.isEmpty()) {
			lblInput.setForeground(Color.BLACK);
			lblInput.setText(" " + inputValue);
			// Sets the caret on lblDispText rather than lblInput; every call in this class passes
			// lblDispText, so both are the same field.
			lblDispText.setCaretPosition(lblDispText.getText().length());
		} else {
			lblInput.setForeground(Color.BLACK);
			lblInput.setText(" ");
			lblDispText.setCaretPosition(lblDispText.getText().length());
		}
	}
	// ◆◆◆◆◆ 共通機能 ◆◆◆◆◆
	private void playAudio() { if (audio != null) { audio.outClick(); } }
	/**
	 * Both helpers are null-guarded, so the panel works without audio or screen control.
	 */
	private void ctrlScreen() { if (sc != null) { sc.resetLcdMonitor(); } }
	
	/**
	 * Subclasses override these hooks to validate the entry; returning anything other than PROC_OK
	 * leaves retValue empty.
	 */
	protected int checkOk(String inputValue) {
		return PROC_OK;
	}
	protected int checkCancel(String inputValue) {
		return PROC_OK;
	}
	/**
	 * Instance fields, not constants. Only PROC_OK is compared in this class; PROC_NG and PROC_CLR
	 * are available to subclasses as return values.
	 */
	protected int PROC_OK = 0;
	protected int PROC_NG = -1;
	protected int PROC_CLR = 1;
}
