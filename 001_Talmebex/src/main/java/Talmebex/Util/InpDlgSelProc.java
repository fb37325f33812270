/*
 * Shows a selection dialog built on InpDlgBase: a bold guide label on top, up to four process
 * buttons in a two-by-two grid, and the three base control buttons. Pressing any button records
 * which one it was in selectBtn, which callers read through getSelectBtn. A process button also
 * closes the dialog with dispose, after an optional confirmation from InpDlgOption. The
 * constructor only stores the labels, enable flags and mode. The setPaneSub and setPaneMain
 * overrides build the panes, and setPaneMainSelProc can rebuild the button area later for another
 * mode.
 */
package Talmebex.Util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * [InpDlgSelProc]処理選択機能
 * ボタン押下により、処理を選択可能とする
 *
 */
public class InpDlgSelProc extends InpDlgBase {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Identifies the pressed button: CTRL_BTN1 to CTRL_BTN3 are set by checkActBtn1 to
	 * checkActBtn3 for the base control buttons, and PROC_BTN1 to PROC_BTN4 are set by the
	 * listeners of the four process buttons.
	 */
	public enum SELBTN{
		CTRL_BTN1,
		CTRL_BTN2,
		CTRL_BTN3,
		PROC_BTN1,
		PROC_BTN2,
		PROC_BTN3,
		PROC_BTN4
	}
	
	String comment = "";
	/**
	 * Holds the process button labels by slot, indexes 0 to 3, and an empty string leaves that
	 * slot blank. setPaneMainSelProc reads all four, so the array needs at least four non-null
	 * entries.
	 */
	String[] procBtn = null;
	/**
	 * Holds the enable flag for each slot; a flag is read only for a slot whose label is
	 * non-empty.
	 */
	boolean[] procBtnAtt = null;
	/**
	 * Holds the current mode passed to checkActBtn1 to checkActBtn3; only a non-empty argument to
	 * setPaneMainSelProc changes it.
	 */
	String actMode = "";
	public String getActMode() {
		return actMode;
	}
	
	/**
	 * Stays null until a button is pressed, so getSelectBtn returns null if the dialog ends
	 * without any button press.
	 */
	SELBTN selectBtn = null;
	public SELBTN getSelectBtn() {
		return selectBtn;
	}
	
	//処理ボタン押下時のメニュー Msgが無い場合は、オプションメッセージを表示させない
	String procBtn1Msg = ""; //オプションメッセージ
	String procBtn2Msg = ""; //オプションメッセージ
	String procBtn3Msg = ""; //オプションメッセージ
	String procBtn4Msg = ""; //オプションメッセージ
	/**
	 * Each listener reads these messages when its button is clicked, not when it is laid out, so a
	 * message set after the panes are built still takes effect.
	 */
	public void setProcBtn1Msg(String procBtn1Msg) {
		this.procBtn1Msg = procBtn1Msg;
	}

	public void setProcBtn2Msg(String procBtn2Msg) {
		this.procBtn2Msg = procBtn2Msg;
	}

	public void setProcBtn3Msg(String procBtn3Msg) {
		this.procBtn3Msg = procBtn3Msg;
	}

	public void setProcBtn4Msg(String procBtn4Msg) {
		this.procBtn4Msg = procBtn4Msg;
	}

	/**
	 * Set in setPaneMain; setPaneMainSelProc clears and refills it, so a direct call to that
	 * method needs setPaneMain to have run first.
	 */
	JPanel mainPane = null;
	
	/**
	 * setPaneSub replaces this label with a new one, so getLabel, setComment and updateComment act
	 * on whichever label is current at the time of the call.
	 */
	JLabel lblGuide = new JLabel();
	protected JLabel getLabel() {
		return lblGuide;
	}
	
	//アクションモード=起動初回
	public static final String ACT_MODE_DEFAULT = "DEFAULT";

	/**
	 * Keeps references to the two arrays as passed, without copying them; only the title and the
	 * three control labels go to the base class.
	 */
	public InpDlgSelProc(
						 ConfigXmlSys cxs, //共通[システム]情報管理クラス
						 ConfigXmlProc cxp, //共通[業務]情報管理クラス
						 String title, //ダイアログタイトル
						 String comment, //誘導文メッセージ
						 String btn1, //戻るボタン文字列
						 String btn2, //進むボタン文字列
						 String btn3, //処理終了ボタン文字列
						 String[] procBtn, //処理ボタン文字列（配列）
						 boolean[] procBtnAtt, //処理ボタン属性（配列）
						 Audio audio, //共通[サウンド]ライブラリクラス
						 ScreenCtrl sc, //共通[スクリーン制御]ライブラリクラス
						 String actMode, //アクション切り分け（モード）
						 LogOut logger) { //共通[ログ出力]ライブラリクラス
		super(cxs, cxp, title, btn1, btn2, btn3, audio, sc, logger);
		this.comment = comment;
		this.actMode = actMode;
		this.procBtn = procBtn;
		this.procBtnAtt = procBtnAtt;
	}
	
	/**
	 * 処理選択ダイアログの起動メソッド
	 */
	public void dispSelProcDialog(boolean modal) {
		super.dispDialog(modal, MainType.TwoGroup);
	}
	
	/**
	 * コメントを再設定するメソッド
	 * @param comment 再設定を行うコメント：String
	 */
	public void setComment(String comment) {
		// Storing the text in comment as well means the label created later in setPaneSub picks it
		// up, so a call made before the panes exist is not lost.
		this.comment = comment;
		lblGuide.setText(comment);
	}
	
	@Override
	protected void setPaneSub(JPanel pane, int layer) {
		//入力誘導文
		lblGuide = new JLabel();
		// Takes its text from comment, so a value set earlier through setComment shows here.
		lblGuide.setText(comment);
		lblGuide.setPreferredSize(new Dimension(720, 80));
		lblGuide.setHorizontalAlignment(JLabel.CENTER);
		lblGuide.setVerticalAlignment(JLabel.CENTER);
		// Uses the font name inherited from InpDlgBase, bold at size 30.
		lblGuide.setFont(new Font(font, Font.BOLD, 30));
		pane.add(lblGuide);
	}

	@Override
	protected void setPaneMain(JPanel pane, int layer) {
		//入力エリア、ボタン等の設置
		mainPane = pane;
		// Passes the stored mode and asks for no repaint; later rebuilds can pass true to redraw
		// the panel.
		setPaneMainSelProc(actMode, false);
	}
	
	/**
	 * コメントの再設定を行うメソッド
	 * @param comment 設定するコメント：String
	 */
	protected void updateComment(String comment) {
		this.comment = comment;
		lblGuide.setText(comment);
	}
	
	/**
	 * 実行可能な処理ボタンをレイアウトするメソッド
	 * @param actMode 処理ボタンに表示するアクションのグループ区分 ：String
	 * @param repaint 再描画の要否：boolean
	 */
	protected void setPaneMainSelProc(String actMode, boolean repaint)
	{
		//レイアウトをクリア
		mainPane.removeAll();
		//ActionModeを保持（同アクション内での画面初期化を行うため）
		if (!actMode.isEmpty()) {
			// An empty actMode keeps the previous mode, so a plain redraw called with "" reuses
			// the current one.
			this.actMode = actMode;
		}

		//処理ボタン１ 表示区画
		if (!procBtn[0].isEmpty()) {
			// Slot 1 is at top left. The four 340x100 slots sit at x 10 or 370 and y 5 or 115. A
			// blank label leaves its slot empty without shifting the other buttons.
			RoundedCornerButton btn1Button = new RoundedCornerButton(procBtn[0]);
			//ボタン用フォント設定
			btn1Button.setFont(new Font(font, Font.BOLD, 30));
			//ボタンの座標とサイズ書式を設定
			btn1Button.setBounds(10, 5, 340, 100);
			btn1Button.setMargin( new Insets( 5, 5, 5, 5 ) );

			//押下時のアクションを登録
			btn1Button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					//操作音、効果音
					playAudio();
					//画面クリア
					ctrlScreen();
					//オプションメッセージの確認
					if (!procBtn1Msg.isEmpty()) {
						InpDlgOption ido = new InpDlgOption(gnBase, audio, sc, logger);
						ido.optionDlg(procBtn1Msg);
						// A result of 1 from the option dialog returns before selectBtn is set and
						// before dispose is called, so the selection dialog stays open for another
						// choice.
						if (ido.getResult() == 1) {
							//結果が1の場合は選択を確定しない
							return;
						}
					}
					// Records the choice before dispose, so the value is already set when the
					// caller reads getSelectBtn.
					selectBtn = SELBTN.PROC_BTN1;
					dispose();
				}
			});
			//ボタンエリアにフォーカスを当てさせない設定
			btn1Button.setFocusable(false);
			//ボタンの押下可否
			if (!procBtnAtt[0]) {
				// A disabled button is still added and visible; it just cannot be pressed.
				btn1Button.setEnabled(false);
			} else {
				btn1Button.setEnabled(true);
			}
			mainPane.add(btn1Button);
		}
		
		//処理ボタン２ 表示区画
		if (!procBtn[1].isEmpty()) {
			// Repeats the slot 1 steps at top right, using procBtn2Msg and PROC_BTN2.
			RoundedCornerButton btn2Button = new RoundedCornerButton(procBtn[1]);
			//ボタン用フォント設定
			btn2Button.setFont(new Font(font, Font.BOLD, 30));
			//ボタンの座標とサイズ書式を設定
			btn2Button.setBounds(370, 5, 340, 100);
			btn2Button.setMargin( new Insets( 5, 5, 5, 5 ) );
	
			//押下時のアクションを登録
			btn2Button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					//操作音、効果音
					playAudio();
					//画面クリア
					ctrlScreen();
					//オプションメッセージの確認
					if (!procBtn2Msg.isEmpty()) {
						InpDlgOption ido = new InpDlgOption(gnBase, audio, sc, logger);
						ido.optionDlg(procBtn2Msg);
						if (ido.getResult() == 1) {
							//結果が1の場合は選択を確定しない
							return;
						}
					}
					selectBtn = SELBTN.PROC_BTN2;
					dispose();
				}
			});
			//ボタンエリアにフォーカスを当てさせない設定
			btn2Button.setFocusable(false);
			//ボタンの押下可否
			if (!procBtnAtt[1]) {
				btn2Button.setEnabled(false);
			} else {
				btn2Button.setEnabled(true);
			}
			mainPane.add(btn2Button);
		}
		
		//処理ボタン３ 表示区画
		if (!procBtn[2].isEmpty()) {
			// Repeats the same steps at bottom left, using procBtn3Msg and PROC_BTN3.
			RoundedCornerButton btn3Button = new RoundedCornerButton(procBtn[2]);
			//ボタン用フォント設定
			btn3Button.setFont(new Font(font, Font.BOLD, 30));
			//ボタンの座標とサイズ書式を設定
			btn3Button.setBounds(10, 115, 340, 100);
			btn3Button.setMargin( new Insets( 5, 5, 5, 5 ) );
	
			//押下時のアクションを登録
			btn3Button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					//操作音、効果音
					playAudio();
					//画面クリア
					ctrlScreen();
					//オプションメッセージの確認
					if (!procBtn3Msg.isEmpty()) {
						InpDlgOption ido = new InpDlgOption(gnBase, audio, sc, logger);
						ido.optionDlg(procBtn3Msg);
						if (ido.getResult() == 1) {
							//結果が1の場合は選択を確定しない
							return;
						}
					}
					selectBtn = SELBTN.PROC_BTN3;
					dispose();
				}
			});
			//ボタンエリアにフォーカスを当てさせない設定
			btn3Button.setFocusable(false);
			//ボタンの押下可否
			if (!procBtnAtt[2]) {
				btn3Button.setEnabled(false);
			} else {
				btn3Button.setEnabled(true);
			}
			mainPane.add(btn3Button);
		}
		
		//処理ボタン４ 表示区画
		if (!procBtn[3].isEmpty()) {
			// Repeats the same steps at bottom right, using procBtn4Msg and PROC_BTN4.
			RoundedCornerButton btn4Button = new RoundedCornerButton(procBtn[3]);
			//ボタン用フォント設定
			btn4Button.setFont(new Font(font, Font.BOLD, 30));
			//ボタンの座標とサイズ書式を設定
			btn4Button.setBounds(370, 115, 340, 100);
			btn4Button.setMargin( new Insets( 5, 5, 5, 5 ) );
	
			//押下時のアクションを登録
			btn4Button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					//操作音、効果音
					playAudio();
					//画面クリア
					ctrlScreen();
					//オプションメッセージの確認
					if (!procBtn4Msg.isEmpty()) {
						InpDlgOption ido = new InpDlgOption(gnBase, audio, sc, logger);
						ido.optionDlg(procBtn4Msg);
						if (ido.getResult() == 1) {
							//結果が1の場合は選択を確定しない
							return;
						}
					}
					selectBtn = SELBTN.PROC_BTN4;
					dispose();
				}
			});
			//ボタンエリアにフォーカスを当てさせない設定
			btn4Button.setFocusable(false);
			//ボタンの押下可否
			if (!procBtnAtt[3]) {
				btn4Button.setEnabled(false);
			} else {
				btn4Button.setEnabled(true);
			}
			mainPane.add(btn4Button);
		}
		
		// Needed when the panel is rebuilt while already on screen, because removeAll and add on
		// their own do not redraw it.
		if (repaint) {
			mainPane.repaint();
		}
	}

	@Override
	protected RetInpCheck checkBtn1() {
		// Each control button delegates with the current mode; checkActBtn1 to checkActBtn3 hold
		// the actual behaviour.
		return checkActBtn1(actMode);
	}

	@Override
	protected RetInpCheck checkBtn2() {
		return checkActBtn2(actMode);
	}

	@Override
	protected RetInpCheck checkBtn3() {
		return checkActBtn3(actMode);
	}
	
	/**
	 * 戻るボタンの動作定義メソッド（オーバライド前提）
	 * ボタンの動作を個別に定義する場合、オーバライドさせる
	 * @param actMode 入力アクション（業務処理モード）：String
	 * @return retInpCheck 例外チェック結果：RetInpCheck
	 */
	protected RetInpCheck checkActBtn1(String actMode) {
		// The default ignores actMode and always accepts; an override that leaves out this
		// assignment leaves selectBtn unchanged.
		selectBtn = SELBTN.CTRL_BTN1;
		return RetInpCheck.PROC_OK;
	}
	
	/**
	 * 進むボタンの動作定義メソッド（オーバライド前提）
	 * ボタンの動作を個別に定義する場合、オーバライドさせる
	 * @param actMode 入力アクション（業務処理モード）：String
	 * @return retInpCheck 例外チェック結果：RetInpCheck
	 */
	protected RetInpCheck checkActBtn2(String actMode) {
		// Same default for the second control button: record CTRL_BTN2 and accept.
		selectBtn = SELBTN.CTRL_BTN2;
		return RetInpCheck.PROC_OK;
	}
	
	/**
	 * 処理完了ボタンの動作定義メソッド（オーバライド前提）
	 * ボタンの動作を個別に定義する場合、オーバライドさせる
	 * @param actMode 入力アクション（業務処理モード）：String
	 * @return retInpCheck 例外チェック結果：RetInpCheck
	 */
	protected RetInpCheck checkActBtn3(String actMode) {
		// Same default for the third control button: record CTRL_BTN3 and accept.
		selectBtn = SELBTN.CTRL_BTN3;
		return RetInpCheck.PROC_OK;
	}
}
