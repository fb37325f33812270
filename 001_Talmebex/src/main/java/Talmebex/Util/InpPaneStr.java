/*
 * Builds an on-screen keyboard panel. The constructor lays out a text display with a clear button
 * and a guide label, then fills the button area from one of four string tables through getDispPage
 * and dispPageBtn. Every key press goes to actionPerformed, which plays the click sound and
 * refreshes the screen. It then either runs the OK or cancel hook, or filters the key with
 * checkEvent, applies it with editString and redraws the text with setDispString. The typed text
 * lives in inputValue and the outcome in retValue, which callers read through getInputString and
 * getRetValue.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Acts as the ActionListener for every keyboard button it creates, while the clear button uses its
 * own anonymous listener. Subclasses can override checkOk and checkCancel to accept, reject or
 * clear the input when OK or cancel is pressed.
 */
public class InpPaneStr extends JPanel implements ActionListener{

	private static final long serialVersionUID = 1L;

	//表示画面指定
	public enum DispPage{
		//英字大文字
		UpperStr,
		//英字小文字
		LowerStr,
		//記号
		Symbol,
		//記号２
		Symbol2
	}

	//表示制限
	public enum InputType{
		//数値
		NUMBER,
		//数値＋記号
		NUMBER_SYMBOL,
		//英数字のみ
		NO_SYMBOL,
		//全て
		ALL
	}

	/**
	 * Used here only to find the image directory for the clear and backspace icons.
	 */
	GnBase gnBase = new GnBase();

	//ロガー
	protected LogOut logger = null;

	//トラン用共通データ
	GnResult result = new GnResult();
	public GnResult getResult() {
		return result;
	}

	ConfigXmlSys cxs = null;
	//Sch.Audio
	Audio audio = null;
	//Sch.ScreenCtrl
	ScreenCtrl sc = null;

	//ソフトボタン定義（ボタン文字列）
	final String HNB = "HalfNonBtn";
	/**
	 * HNB and FNB mark slots that only move the layout position (half and full width) without
	 * showing a button, while FIB marks a disabled, blank full-width key.
	 */
	final String FNB = "FullNonBtn";
	final String FIB = "FullInvBtn";
	final String LWB = "小文字";
	/**
	 * The labels ending in 無 are the disabled indicators for the page already shown; dispPageBtn
	 * shows their first three characters, which equal the enabled switch label they pair with.
	 */
	final String LBD = "小文字無";
	final String UPB = "大文字";
	final String UBD = "大文字無";
	final String SYB = "記　号";
	final String SBD = "記　号無"; 
	final String SY2 = "記号②";
	final String SD2 = "記号②無";
	/**
	 * Backspace is drawn with an icon instead of this text, but this text is still its action
	 * command.
	 */
	final String BSB = "<BS";
	final String SPB = "sp";
	final String OKB = "ＯＫ";
	final String CNB = "キャンセル";

	//ソフトボタン定義（小文字）
	String[][] page1 = {{"1","2","3","4","5","6","7","8","9","0"},
						{"q","w","e","r","t","y","u","i","o","p"},
						{HNB,"a","s","d","f","g","h","j","k","l"},
						{SYB,"z","x","c","v","b","n","m",BSB},
						{UPB,LBD,".","/",CNB,OKB,"","","",""}};

	//ソフトボタン定義（大文字）
	String[][] page2 = {{"1","2","3","4","5","6","7","8","9","0"},
						{"Q","W","E","R","T","Y","U","I","O","P"},
						{HNB,"A","S","D","F","G","H","J","K","L"},
						{SYB,"Z","X","C","V","B","N","M",BSB},
						{UBD,LWB,".","/",CNB,OKB,"","","",""}};

	//ソフトボタン定義（記号）
	String[][] page3 = {{"1","2","3","4","5","6","7","8","9","0"},
						{"-","/",":",";","(",")","&","@",".",","},
						{HNB,"?","!","'","[","]","{","}","#","%"},
						{SY2,"^","*","+","=","_","|","~",BSB},
						{UPB,LWB,SPB,CNB,OKB,"","","",""}};

	//ソフトボタン定義（記号２）
	String[][] page4= {{"1","2","3","4","5","6","7","8","9","0"},
					   {"<",">","$","\\","\"",FIB,FIB,FIB,FIB,FIB},
					   {HNB,FIB,FIB,FIB,FIB,FIB,FIB,FIB,FIB,FIB},
					   {SYB,FIB,FIB,FIB,FIB,FIB,FIB,FIB,BSB},
					   {UPB,LWB,SPB,CNB,OKB,"","","",""}};

	//フォント情報（使い回し）
	ConfigXmlSys.SystemInfo siFont = null;
	//デフォルト値
	String defaultValue = "";

	//入力制限：長さ
	int inputLen = 10;
	//キャンセルキー有効無効
	boolean useCancel = false;
	//リターン
	String retValue = "";
	public String getRetValue() {
		return retValue;
	}
	/**
	 * actionPerformed writes one of these into retValue when the OK or cancel hook returns
	 * PROC_OK, and callers compare getRetValue against them.
	 */
	public String RET_OK = "OK";
	public String RET_CANCEL = "CANCEL";

	/**
	 * Typed text without the leading space the display adds; it starts as the constructor's
	 * initValue.
	 */
	String inputValue = "";
	public String getInputString() {
		return inputValue;
	}

	//表示文字列
	JTextField lblDispText = null;
	JLabel lblDispTextExp = null;

	//ボタン
	RoundedCornerButton[][] btnString = new RoundedCornerButton[5][10];
	/**
	 * dispPageBtn empties this panel and places buttons in it with absolute bounds, because its
	 * layout is null.
	 */
	JPanel btnPane = null;

	//バックスペースアイコン
	Icon icon = null;
	
	/**
	 * Page currently shown; editString updates it before rebuilding the buttons.
	 */
	DispPage dispPage = DispPage.LowerStr;
	//制限範囲
	InputType dispType = InputType.ALL;


	/**
	 * cxs must not be null, and its Font entry is reused for every label and key. initValue and
	 * defaultValue must not be null, because setDispString calls isEmpty on both.
	 */
	public InpPaneStr(ConfigXmlSys cxs, String initValue, String comment, DispPage dispPage, int inputLen, InputType dispType, 
			String defaultValue, Audio audio, ScreenCtrl sc, boolean useCancel, LogOut logger) {

		//共通設定取得
		//	ConfigXmlSys
		this.cxs = cxs;
		//Audio
		this.audio = audio;
		//ScreenCtrl
		this.sc = sc;

		//Logger
		this.logger = logger;

		//フォントの取得
		siFont = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.Font);

		//取得した値をクラス変数に設定
		//入力値
		inputValue = initValue;
		//表示種別
		this.dispPage = dispPage;
		//最大長
		this.inputLen = inputLen;
		//入力制限種別
		this.dispType = dispType;
		//デフォルト文字列
		this.defaultValue = defaultValue;
		//キャンセルキー有効無効
		this.useCancel = useCancel;
		
		//画面の大きさを指定
		setPreferredSize(new Dimension(710, 380));
		//レイアウト指定
		setLayout(new BorderLayout());

		//表示領域作成
		JPanel dispPane = new JPanel();
		dispPane.setPreferredSize(new Dimension(710, 110));
		// A null layout means each child is positioned only by its setBounds call.
		dispPane.setLayout(null);
		//default:flowLayout
		add(dispPane, BorderLayout.NORTH);

		//表示Text作成
		lblDispText = new JTextField();
		lblDispText.setFont(new Font(siFont.value, Font.BOLD, 40));
		lblDispText.setPreferredSize(new Dimension(650,45));
		lblDispText.setBounds(5, 5, 650, 45);

		lblDispText.setBorder(new LineBorder(Color.BLACK, 1, false));
		// Fills the field before the panel is shown, so an empty initValue with a non-empty
		// defaultValue shows the grey placeholder.
		this.setDispString(lblDispText, inputValue, defaultValue);
		//カーソルの色
		lblDispText.setCaretColor(Color.RED);
		dispPane.add(lblDispText);

		//クリアボタン作成
		Icon icon = new ImageIcon(gnBase.getGnImgPath() + "acL.png");
		// This local icon is the clear-button image and shadows the icon field, which is set
		// further down to the backspace image.
		JButton clrBtn = new JButton(icon);
		clrBtn.setOpaque(false);
		clrBtn.setBackground(Color.WHITE);
		clrBtn.setBorderPainted(false);
		clrBtn.setPreferredSize(new Dimension(50, 45));
		clrBtn.setBounds(655, 5, 50, 45);
		// The button is not focusable, so clicking clear leaves the caret in the text field.
		clrBtn.setFocusable(false);
		//クリックアクション作成
		clrBtn.addActionListener(new ActionListener() {
		    // Clears only inputValue and the display; retValue and the current page stay as they
		    // are.
		    public void actionPerformed(ActionEvent e) {
				//クリック音
				playAudio();
				//画面更新
				ctrlScreen();

				//文字列初期化
				inputValue = "";
				//画面表示
				setDispString(lblDispText, inputValue, defaultValue);
		    }
		});
		dispPane.add(clrBtn);

		//説明文表示ラベル作成
		lblDispTextExp = new JLabel(comment);
		lblDispTextExp.setFont(new Font(siFont.value, Font.PLAIN, 30));

		lblDispTextExp.setPreferredSize(new Dimension(700,60));
		lblDispTextExp.setBounds(5, 50, 700, 60);
		lblDispTextExp.setHorizontalAlignment(SwingConstants.LEFT);
		
		dispPane.add(lblDispTextExp);

		//ボタン表示領域作成
		btnPane = new JPanel();
		btnPane.setLayout(null);
		add(btnPane, BorderLayout.CENTER);

		//バックスペースアイコン作成
		this.icon = new ImageIcon(gnBase.getGnImgPath() + "bsL.png");

		// Draws the page chosen by the caller; later page switches reuse the same btnString array
		// and btnPane.
		String[][] nowPage = getDispPage(dispPage);
		dispPageBtn(btnPane, btnString, nowPage);

		this.setVisible(true);
	}
	
	/**
	 * フォーカス取得
	 */
	public void inputStart(){
		// requestFocusInWindow returns false when the focus change is sure to fail, and that case
		// is only reported on standard output.
		if(!lblDispText.requestFocusInWindow()){
			System.out.println("Focus false");

		};

	}
	
	/**
	 * テキスト初期化
	 */
	public void clearText(){
		//文字列初期化
		inputValue = "";
		//画面表示
		setDispString(lblDispText, inputValue, defaultValue);
	}
	/**
	 * コメント変更
	 */
	public void resetGuide(String comment){
		//コメント変更
		lblDispTextExp.setText(comment);
	}

	/**
	 * Sound and screen refresh run before any check, so even a rejected key or a full input still
	 * gives feedback.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e){
		String cmd = e.getActionCommand();

		//クリック音
		playAudio();
		//画面更新
		ctrlScreen();

		//OKボタン押下判定
		if(cmd.equals(OKB)){
			// With the default hook the result is PROC_OK; an override returning PROC_NG falls
			// through to the final return, leaving both the text and retValue unchanged.
			int ret = checkOk(inputValue);
			//OK
			if(ret == PROC_OK){
				//返却値設定
				retValue = RET_OK;
				return;
			}
			//CLEAR
			if(ret == PROC_CLR){
				//文字列初期化
				inputValue = "";
				//画面表示
				setDispString(lblDispText, inputValue, defaultValue);
				return;
			}
			return;
		}
		//キャンセルボタン押下判定
		if(cmd.equals(CNB)){
			//チェック
			if(checkCancel(inputValue) == PROC_OK){
				//返却値設定
				retValue = RET_CANCEL;
				return;
			}
			// When checkCancel returns anything but PROC_OK, the press has no effect.
			return;
		}

		//入力介入処理
		if(!checkEvent(inputValue, cmd)){
			// Rejected keys stop here, before editString, so neither the text nor the page
			// changes.
			return;
		}

		//ボタンクリック
		inputValue = editString(inputValue, cmd);

		//画面表示
		setDispString(lblDispText, inputValue, defaultValue);

	}


	//画面表示タイプ判定
	private String[][] getDispPage(DispPage page){
		// Any value other than the first three, null included, falls to the else branch and
		// selects page4.
		String[][] nowPage = null;
		if(page == DispPage.LowerStr){
			nowPage = page1;
		}else if(page == DispPage.UpperStr){
			nowPage = page2;
		}else if(page == DispPage.Symbol){
			nowPage = page3;
		}else{
			nowPage = page4;
		}
		return nowPage;
	}

	//ボタン表示
	private void dispPageBtn(JPanel pane, JButton[][] btnList, String[][] pageDataList){

		//ペインを初期化
		pane.removeAll();

		//全サイズ
		final int FULLSIZE = 70;
		//半サイズ
		final int HALFSIZE = 35;
		//上部サイズ
		final int UPSIZE   = 70+35;
		//特殊キー(sp等)
		final int SPSIZE   = 70+35+35;
		//制御キー(OK等)
		final int CTRLSIZE   = 70+70+35;

		//タイプ通常
		final int TYP_NORMAL = 0;
		//タイプ通常（表示無し）
		final int TYP_NONDISP = 1;
		//タイプ無効（表示有り）
		final int TYP_INVALID = 2;

		//縦サイズ
		final int HiGHTSIZE = 50;

		//ボタン作成
		try{
			// row and col index btnList in step with the table. Empty strings are skipped without
			// moving col or x, so rows with trailing blanks simply end earlier.
			int row = 0;
			int col = 0;

			//縦方向ループ
			for(String[] pageLine : pageDataList){
				int x = 0;
				// Rows are 50 pixels apart, so the fifth row (row 4) starts at y = 200.
				int y = row*HiGHTSIZE;
				int width = 0;
				int height = HiGHTSIZE;
				int btnType = TYP_NORMAL; 

				//横方向ループ
				for(String pageCol : pageLine){
					//タイプ通常
					btnType = TYP_NORMAL;
					//空文字ではないか
					if(!pageCol.isEmpty()){
						// Width is set by a chain of checks in which later matches override
						// earlier ones; OKB first gets UPSIZE 105 and then CTRLSIZE 175.
						width = FULLSIZE;
						//タイプ通常非表示か
						if(pageCol.equals(HNB)){
							// The half-width HNB slot is never added to the pane but still moves x
							// by 36, which indents the a or A row by half a key.
							width = HALFSIZE;
							btnType = TYP_NONDISP;
						}

						//タイプ通常非表示か
						if(pageCol.equals(FNB)){
							width = FULLSIZE;
							btnType = TYP_NONDISP;
						}

						//タイプ無効フル表示か
						if(pageCol.equals(FIB)){
							width = FULLSIZE;
							btnType = TYP_INVALID;
						}

						//ボタン大きさ拡大
						if(pageCol.equals(LWB) 
							|| pageCol.equals(UPB)
							|| pageCol.equals(SYB)
							|| pageCol.equals(SY2)
							|| pageCol.equals(BSB)
							|| pageCol.equals(OKB)){
							width = UPSIZE;
						}

						//サイズ特殊
						if(pageCol.equals(OKB)
							|| pageCol.equals(CNB)){
							width = CTRLSIZE;
						}

						//タイプ無効で表示
						if(pageCol.equals(LBD) 
							|| pageCol.equals(UBD)
							|| pageCol.equals(SBD)
							|| pageCol.equals(SD2)){
							// Disabled page indicators keep the 105 width of the switch keys they
							// stand for.
							width = UPSIZE;
							btnType = TYP_INVALID;
						}

						//空白指定
						if(pageCol.equals(SPB)){
							// The space key is 140 wide (70+35+35).
							width = SPSIZE;
						}

						//ボタン文字指定
						String dispString = pageCol;
						//非表示のボタンの場合　表示を空欄へ変更
						if(btnType == TYP_NONDISP || btnType == TYP_INVALID){
							// Hidden and disabled keys get a blank label; the next check gives the
							// page indicators a label again.
							dispString = "";
						}
	
						//指定文字列の場合は表示文字を変更
						if(pageCol.equals(LBD) 
								|| pageCol.equals(UBD)
								|| pageCol.equals(SBD)
								|| pageCol.equals(SD2)){
							// dispString is also used as the action command, so an indicator's
							// command equals the label of its enabled switch key.
							dispString = pageCol.substring(0, 3);
						}

						//特殊キー処理
						if(pageCol.equals(SPB)){
							//空白キー表示
							dispString = SPB;
						}

						//ボタン文字指定
						if(pageCol.equals(BSB)){
							//ボタン文字指定
							btnList[row][col] = new RoundedCornerButton(icon);
						}else{
							//ボタン文字指定
							btnList[row][col] = new RoundedCornerButton(dispString);
						}
						//色指定
						btnList[row][col].setBackground(Color.BLACK);
						//文字色指定
						btnList[row][col].setForeground(Color.WHITE);
						//ボタン位置指定
						btnList[row][col].setBounds(x, y, width, height);
						//フォーカス当てない
						btnList[row][col].setFocusable(false);

						//フォント設定
						if(pageCol.equals(LWB) 
								|| pageCol.equals(UPB)
								|| pageCol.equals(SYB)
								|| pageCol.equals(SY2)
								|| pageCol.equals(LBD) 
								|| pageCol.equals(UBD)
								|| pageCol.equals(SBD)
								|| pageCol.equals(SD2)){
							btnList[row][col].setFont(new Font(siFont.value, Font.BOLD, 20));
						}else if(pageCol.equals(OKB)){
							btnList[row][col].setFont(new Font(siFont.value, Font.BOLD, 30));
						}else if(pageCol.equals(CNB)){
							btnList[row][col].setFont(new Font(siFont.value, Font.BOLD, 25));
						}else{
							btnList[row][col].setFont(new Font(siFont.value, Font.BOLD, 40));
						}

					//イベント設定
					btnList[row][col].addActionListener(this);

						//アクションコマンド
					if(pageCol.equals(BSB)){
						// Backspace needs BSB set explicitly, because its button was built from
						// the icon and has no text.
						btnList[row][col].setActionCommand(BSB);
					}else{
						btnList[row][col].setActionCommand(dispString);
					}

						//無効時設定
						if(btnType == TYP_INVALID){
							btnList[row][col].setEnabled(false);
						}
						
						//キャンセルボタン設定
						if(pageCol.equals(CNB)){
							//キャンセルボタン有効の場合
							if(useCancel){
								//ボタン文字指定
								btnList[row][col].setText(dispString);
								//色指定
								btnList[row][col].setBackground(Color.BLACK);
								//無効時設定
								btnList[row][col].setEnabled(true);
							//キャンセルボタン無効の場合
							}else{
								//ボタン文字指定
								btnList[row][col].setText("");
								//色指定
								btnList[row][col].setBackground(new Color(240,240,240));
								//無効時設定
								btnList[row][col].setEnabled(false);
							}
						}

						//ペインにボタンを設定
						if(btnType != TYP_NONDISP){
							// TYP_NONDISP slots are created and wired but never added, so they are
							// neither visible nor clickable.
							pane.add(btnList[row][col]);
						}

						col++;
						// The extra 1 leaves a one-pixel gap between neighbouring keys. For
						// example, the ten top-row keys start at x = 0, 71, … 639.
						x += width+1;
					}
				}

				col = 0;
				row++;
			}

		}catch(Exception e){
			// On an exception the method returns before repaint, so the pane keeps whatever
			// buttons were added up to that point.
			logger.error("dispPage Exception", e);
			return;
		}

		//再描画
		pane.repaint();

	}

	/**
	 * checkEvent（入力介入処理）
	 * 
	 * @param srcStr (入力値)
	 * @param clickStr (クリック値)
	 * @return 入力可否
	 */
	private boolean checkEvent(String srcStr, String clickStr){

		//特殊ボタンはそのまま返す
		if(clickStr.equals(BSB)
		 ||clickStr.equals(OKB)
		 ||clickStr.equals(CNB)
		 ||clickStr.equals(LWB)
		 ||clickStr.equals(LBD)
		 ||clickStr.equals(UPB)
		 ||clickStr.equals(UBD)
		 ||clickStr.equals(SYB)
		 ||clickStr.equals(SBD)
		 ||clickStr.equals(SY2)
		 ||clickStr.equals(SD2)){
			// Control keys skip the type filter and the length limit, so backspace and page
			// switching still work when the input is full.
			return true;
		}

		//入力チェック
		if(dispType == InputType.NUMBER){
			// matches() must cover the whole command, so a key is rejected here only when it is
			// exactly one non-digit character; "a" is refused and "5" passes.
			Pattern pattern = Pattern.compile("[^0-9]");
			Matcher matcher = pattern.matcher(clickStr);
			if(matcher.matches()){
				return false;
			}
		}

		//入力チェック
		if(dispType == InputType.NUMBER_SYMBOL){
			// Only single letters are refused here; digits and symbols pass.
			Pattern pattern = Pattern.compile("[a-zA-Z]");
			Matcher matcher = pattern.matcher(clickStr);
			if(matcher.matches()){
				return false;
			}
		}

		//入力チェック
		if(dispType == InputType.NO_SYMBOL){
			// This test is inverted: anything that is not a single letter or digit is refused,
			// including the space key's command sp.
			Pattern pattern = Pattern.compile("[0-9a-zA-Z]");
			Matcher matcher = pattern.matcher(clickStr);
			if(!matcher.matches()){
				return false;
			}
		}

		//入力値最大長チェック
		if(srcStr.length() >= inputLen){
			// The length limit comes after the type filter; with inputLen 10 and ten characters
			// already typed, any further character key is refused.
			return false;
		}

		return true;
	}

	/**
	 * editString（入力文字列編集）
	 * 
	 * @param srcStr (入力値)
	 * @param clickStr (クリック値)
	 * @return 編集後の文字列
	 */
	private String editString(String srcStr, String clickStr){

		//バックスペースの場合
		if(clickStr.equals(BSB)){
			// Backspace on empty input returns an empty string instead of calling substring with
			// -1.
			if(srcStr.length() == 0){
				return "";
			}

			return srcStr.substring(0, srcStr.length()-1);
		}

		//小文字ボタン
		if(clickStr.equals(LWB) || clickStr.equals(LBD)){
			// Page switches return srcStr unchanged, so the caller's redraw only shows the same
			// text again.
			dispPage = DispPage.LowerStr;

			//ボタン表示再構成
			String[][] page = getDispPage(dispPage);
			dispPageBtn(btnPane, btnString, page);

			//編集なし
			return srcStr;
		}

		//大文字ボタン
		if(clickStr.equals(UPB) || clickStr.equals(UBD)){
			dispPage = DispPage.UpperStr;

			//ボタン表示再構成
			String[][] page = getDispPage(dispPage);
			dispPageBtn(btnPane, btnString, page);

			//編集なし
			return srcStr;
		}

		//記号ボタン
		if(clickStr.equals(SYB) || clickStr.equals(SBD)){
			dispPage = DispPage.Symbol;

			//ボタン表示再構成
			String[][] page = getDispPage(dispPage);
			dispPageBtn(btnPane, btnString, page);

			//編集なし
			return srcStr;
		}

		//記号ボタン②
		if(clickStr.equals(SY2) || clickStr.equals(SD2)){
			dispPage = DispPage.Symbol2;

			//ボタン表示再構成
			String[][] page = getDispPage(dispPage);
			dispPageBtn(btnPane, btnString, page);

			//編集なし
			return srcStr;
		}

		//空白ボタン
		if(clickStr.equals(SPB)){
			// The space key's command is sp, so it is turned into one blank here.
			return srcStr + " ";
		}


		// Every other command is the key's label and is appended as it stands.
		return srcStr + clickStr;
	}

	/**
	 * setDispString
	 * 
	 * @param lblInput 表示変数
	 * @param inputValue 入力値
	 * @param defaultValue デフォルト値
	 */
	private void setDispString(JTextField lblInput, String inputValue, String defaultValue){
		//入力値が未入力の場合、デフォルト値表示
		if(inputValue.isEmpty() && !defaultValue.isEmpty()){
			//文字色
			lblInput.setForeground(Color.GRAY);
			//デフォルト値
			lblInput.setText(" " + defaultValue);
			//先頭に移動
			lblInput.setCaretPosition(1);

		//入力値が未入力でない場合
		}else if(!inputValue.isEmpty()){
			//文字色初期化
			lblInput.setForeground(Color.BLACK);
			//表示文字列
			lblInput.setText(" " + inputValue);
			//末尾に移動
			lblDispText.setCaretPosition(lblDispText.getText().length());

		//入力値が未入力かつ　デフォルト値無し
		}else{
			//文字色初期化
			lblInput.setForeground(Color.BLACK);
			//表示初期化
			lblInput.setText(" ");
			//末尾に移動
			lblDispText.setCaretPosition(lblDispText.getText().length());
		}

	}
	
	/**
	 * playAudio
	 * 
	 */
	private void playAudio(){
		//クリック音
		if(audio != null){
			// audio is optional; with null, no sound is played.
			audio.outClick();
		}
	}

	/**
	 * ctrlScreen
	 * 
	 */
	private void ctrlScreen(){
		//画面更新
		if(sc != null){
			// Called on each key press and clear; skipped when no ScreenCtrl was supplied.
			sc.resetLcdMonitor();
		}
	}
	
	//戻り値種別定義
	protected int PROC_OK = 0;
	/**
	 * actionPerformed acts only on PROC_OK and PROC_CLR from checkOk, and only on PROC_OK from
	 * checkCancel; any other value leaves the input as it is.
	 */
	protected int PROC_NG = -1;
	protected int PROC_CLR = 1;

	/**
	 * checkOk（OKボタンチェック処理）
	 * 
	 * @param inputValue (入力値)
	 * @return ステータス(0:OK　-1:NG　1:クリア）
	 */
	protected int checkOk(String inputValue){
		//業務ロジック
		return PROC_OK;
	}


	/**
	 * checkCancel（キャンセルボタンチェック処理）
	 * 
	 * @param inputValue (入力値)
	 * @return ステータス(0:OK　-1:NG)
	 */
	protected int checkCancel(String inputValue){
		//業務ロジック
		return PROC_OK;
	}



}
