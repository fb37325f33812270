/*
 * Shows a borderless list dialog of sound entries taken from a key-to-value map passed through the
 * frame's IfData. It has one row per key sorted ascending, framed by a header and a footer comment
 * line. Callers fill IfData with setIfDataParam before creating the dialog; the constructor reads
 * the map, the current key and the comments, builds the rows with createLineObject, lays them out,
 * and adds the header and scroll buttons. Clicking a row plays that key's sound and commits it
 * through execSelect, which writes the key to IfData.retStr[0] for getIfDataValue to read; the
 * play button only previews the sound. Subclasses add rows through addLineEx and row text through
 * getRetLabel.
 */
package Talmebex.Timerec;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class SettingSelListAudioListen extends SettingDlgBase {

	private static final long serialVersionUID = 1L;

	//メインパネル
	protected final JLayeredPane contentPanel = new JLayeredPane();
	
	//----------------------------------------------------------------------------------
	//フィールド定義
	//----------------------------------------------------------------------------------
	String procName = "";
	String parentName = "";
	/**
	 * Number of data rows built so far; createLineObject resets it to 0 and uses it as the index
	 * into the four per-row arrays, so after building it equals the map size.
	 */
	int dataCount = 0;
	String selKey = "";
	
	/**
	 * Per-row controls in parallel arrays sized to the map and indexed in sorted-key order;
	 * setRetLabel writes into lblRet by that same index.
	 */
	JButton btnLine[] = null;
	JLabel lblRet[] = null;
	JLabel lblItem[] = null;
	
	Icon icon = null;
	Icon iconListen = null;
	JButton btnAct[] = null;
	/**
	 * Key of the row that matched the initial key when the rows were built; execSelect compares
	 * against it to skip the save when the choice is unchanged, and it stays empty if no key
	 * matched.
	 */
	String savCmd = "";
	
	//----------------------------------------------------------------------------------
	//ヘルパー関数
	//----------------------------------------------------------------------------------
	public static void setIfDataParam(
			  IfData ifdt
			, String InitKey
			, String indexString
			, String comment
			, HashMap<String, String> SelectList
			, int updateSystemInfoNo
			) {
		
		// Clears IfData first so no values from an earlier dialog remain, then fills the slots the
		// constructor reads: str[0] is the current key, str[1] and str[2] are the header and
		// footer comments, obj[0] is the map, and typ[0] is the system-info number for the save,
		// or -1 to only return the choice.
		ifdt.clear();
		ifdt.str[0] = InitKey;
		ifdt.str[1] = indexString;
		ifdt.str[2] = comment;
		ifdt.obj[0] = SelectList;
		ifdt.typ[0] = updateSystemInfoNo;
	}
	public static String getIfDataValue(IfData ifdt){
		
		// Returns the key that execSelect stored once a selection was committed.
		return ifdt.retStr[0];
	}
	
	IfData ifdt = null;
	
	//----------------------------------------------------------------------------------
	//コンポーネント
	//----------------------------------------------------------------------------------
	protected boolean fUpdate = false;
	public boolean getUpdateFlg(){
		return fUpdate;
	}
	
	protected HashMap<String, String> paraMap = null;
	
	public HashMap<String, String> getMap() {
		return paraMap;
	}
	
	/**
	 * Currently chosen key and its value; they start from the initial key in IfData and are
	 * replaced by execSelect on every successful choice.
	 */
	protected String paraKey = "";
	protected String paraValue = "";
	
	
	//----------------------------------------------------------------------------------
	//コンストラクタ
	//----------------------------------------------------------------------------------
	public SettingSelListAudioListen(
			GnTimeRec frame
			,String parentName
			,String procName){
		super(
				frame
				,procName
				,parentName);
		
		//呼び出し元Dlg・親Dlgの保持
		this.gtr = frame;
		this.procName = procName;
		this.parentName = parentName;
		
		//親画面ローダーから設定値を取得
		ifdt = gtr.getIfData();
		//Map取り出し
		paraMap = (HashMap<String, String>) ifdt.obj[0];
		//パラメータKey取り出し	
		paraKey = ifdt.str[0];
		//Key値をキーにしてパラメータMapから値を取り出し		
		paraValue = paraMap.get(paraKey);
		logger.debug("SettingSelList:" + procName + "(start)");
		try {
			setBounds(300, 0, 800, 480);

			//タイトルバー無し
			setUndecorated(true);

			//背景色
			setBackground(Color.WHITE);
			
			getContentPane().setLayout(new BorderLayout());
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(contentPanel, BorderLayout.CENTER);
			
			//管理リストにクリアを実施
			ctrlList.clear();
				
			//メインリスト作成
			ctrlList = createLineObject();
			// Rows are placed starting from index topCnt, which the scroll buttons move; starting
			// at 0 shows the header line first.
			topCnt = 0;
			
			//メインリストのコントロールを配置
			setControlPosPlus(contentPanel, topCnt, ctrlList);
				
			//コンテンツエリアコンテナ設定
			Container contentPane = getContentPane();
				
		    //親ダイアログ上部ヘッダーの作成
	        setMainHeader(contentPane);
	        
			//スクロールボタンの作成
			setScroll(contentPane);
			
			//親ダイアログの再表示
			startRePos();
			
			
		} catch (Exception e) {
			logger.error("Exception:" + procName , e);
			// A failure while building the screen logs the error and closes the dialog.
			this.dispose();
		}
	}
	
	/**
	 * cnt follows the sorted-key order of the data rows, so index 0 is the first data row, not the
	 * header.
	 */
	protected void setRetLabel(String text ,int cnt) {
		lblRet[cnt].setText(text);
}

	
	/**
	 * メインで表示するコントロール群を作成する。
	 * @return List<CtrlLine>
	 */
	protected List<CtrlLine> createLineObject() {
		
		//Form作成
		List<CtrlLine> tempCtrlList = new ArrayList<CtrlLine>();
		tempCtrlList.clear();
		
		CtrlLine ctrl;
		
		dataCount = 0;
		
		//上段コメント行作成
		JLabel text0 = new JLabel();
		text0.setOpaque(false);
		text0.setBorder(new GnBorder());
		// Header text comes from IfData str[1]; this line has no third control.
		JLabel lblNewLabe0 = new JLabel(setItemString(LineType.INDEX, ifdt.str[1]));
		lblNewLabe0.setVerticalAlignment(SwingConstants.CENTER);
		lblNewLabe0.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
		lblNewLabe0.setForeground(Color.GRAY);
		lblNewLabe0.setOpaque(false);
		lblNewLabe0.setHorizontalAlignment(SwingConstants.LEFT);
		ctrl = new CtrlLine(
				text0
				, lblNewLabe0
				, null
				, true
				);
		tempCtrlList.add(ctrl);

		

		//各種イメージ設定
		icon = new ImageIcon(gtr.getGnBase().getGnImgPath() + "sozai_010.png");
		iconListen = new ImageIcon(gtr.getGnBase().getGnImgPath() + "play.png");

		//コントロールの配列準備
		btnLine = new JButton[paraMap.size()];
		lblRet = new JLabel[paraMap.size()];
		lblItem = new JLabel[paraMap.size()];
		btnAct = new JButton[paraMap.size()];
		
		//サウンドファイルのキーを昇順に並べて表示する
		Object[] mapWavkey = paraMap.keySet().toArray();
		// Keys are sorted in natural order so rows appear ascending; e.g. keys b, a, c become rows
		// a, b, c at dataCount 0, 1, 2.
		Arrays.sort(mapWavkey);
		for(Object keyTemp : mapWavkey) {
			String key = keyTemp.toString();
			String value = paraMap.get(key);
			
			System.out.println(key + " : " + value);
			
			//有効設定
			btnLine[dataCount] = new JButton(setItemString(LineType.VALID, value));
			btnLine[dataCount].setFocusable(false);
			btnLine[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			btnLine[dataCount].setHorizontalAlignment(SwingConstants.LEFT);
			btnLine[dataCount].setBackground(Color.WHITE);
			btnLine[dataCount].setOpaque(false);
			btnLine[dataCount].setBorder(new GnBorder());
			// The key travels as the action command so the listener knows which row was pressed.
			btnLine[dataCount].setActionCommand(key);
			btnLine[dataCount].addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					//選択に成功した場合は、即画面を閉じる
					String cmd = e.getActionCommand();
					System.out.println(cmd);
					
					//サウンド出力
					gtr.getAudio().outSound(cmd);
					
					// The dialog closes through endRePos only when execSelect reports success.
					if (!execSelect(cmd)) {
						return;
					}
					endRePos();
				}
				
			});
			
			//選択内容
			lblRet[dataCount] = new JLabel();
			lblRet[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			lblRet[dataCount].setForeground(Color.GRAY);
			lblRet[dataCount].setBackground(Color.WHITE);
			lblRet[dataCount].setOpaque(true);
			lblRet[dataCount].setHorizontalAlignment(SwingConstants.RIGHT);
			lblRet[dataCount].setText(getRetLabel(dataCount));
			
			// Marks the row whose key equals the initial key with the icon and remembers that key
			// in savCmd.
			if (key.equals(paraKey)) {
				lblItem[dataCount] = new JLabel(icon);
				savCmd = key;
				
			}else {
				lblItem[dataCount] = new JLabel();
			}
			
			lblItem[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			lblItem[dataCount].setForeground(Color.GRAY);
			lblItem[dataCount].setBackground(Color.WHITE);
			lblItem[dataCount].setOpaque(true);
			lblItem[dataCount].setHorizontalAlignment(SwingConstants.CENTER);
			
			//イメージボタン
			btnAct[dataCount] = new JButton(iconListen);
			btnAct[dataCount].setFocusable(false);
			btnAct[dataCount].setBackground(Color.WHITE);
			btnAct[dataCount].setOpaque(false);
			btnAct[dataCount].setBorder(new GnBorder());
			// This button only previews the key's sound through execSelectAct and changes no
			// selection.
			btnAct[dataCount].setActionCommand(key);
			btnAct[dataCount].addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String cmd = e.getActionCommand();
					System.out.println("Act_" + cmd);
					
					//サウンド出力
					execSelectAct(cmd);
				}
			});
			
			//コントロールの設定
			ctrl = new CtrlLine(
					btnLine[dataCount]
				, lblRet[dataCount]
				, lblItem[dataCount]
				, btnAct[dataCount]
				);
			
			tempCtrlList.add(ctrl);
			dataCount++;
		}
		
		//下段コメント行追加
		JLabel text10 = new JLabel();
		text10.setOpaque(false);
		text10.setBorder(new GnBorder());
		// Footer text comes from IfData str[2].
		JLabel lblNewLabe10 = new JLabel(setItemString(LineType.INDEX, ifdt.str[2]));
		lblNewLabe10.setVerticalAlignment(SwingConstants.CENTER);
		lblNewLabe10.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
		lblNewLabe10.setForeground(Color.GRAY);
		lblNewLabe10.setOpaque(false);
		lblNewLabe10.setHorizontalAlignment(SwingConstants.LEFT);
		ctrl = new CtrlLine(
				text10
				, lblNewLabe10
				, null
				, true
				);
		tempCtrlList.add(ctrl);
		
		//派生クラス対応
		tempCtrlList = addLineEx(tempCtrlList);
		
		return tempCtrlList;
	}
	
	public void execSelectAct(String cmd) {
		gtr.getAudio().outSound(cmd);
	}
	
	/**
	 * Commits a chosen key in one of three ways. If it equals savCmd, it is stored in
	 * IfData.retStr[0] without saving. If typ[0] is -1, it is stored without saving. Otherwise
	 * UpdateSystemInfo saves it under typ[0]; on success the key is stored and the frame's update
	 * flag is set. It returns false only when that save fails.
	 */
	public boolean execSelect(String cmd) {
		
		if (savCmd.equals(cmd)) {
			logger.debug("設定内容に変更なし");
			//結果データへ格納
			gtr.getIfData().retStr[0] = cmd;
			
			paraKey = cmd;
			paraValue = paraMap.get(cmd);
			
			return true;
		}else {
			logger.debug("設定内容に変更あり");
		}
		
		if (gtr.getIfData().typ[0] == -1) {
			//結果データへ格納
			gtr.getIfData().retStr[0] = cmd;
			
			paraKey = cmd;
			paraValue = paraMap.get(cmd);
			
			return true;
		}
		
		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
		
		//データ更新
		if (usi.updSysInfo(gtr.getIfData().typ[0], cmd)){
			//結果データへ格納
			gtr.getIfData().retStr[0] = cmd;
			
			paraKey = cmd;
			paraValue = paraMap.get(cmd);
			
			//更新フラグ設定
			gtr.setUpdate(true);
			
		} else {
			return false;
		}
		
		return true;
	}

	/**
	 * 派生クラス定義用
	 * ユーザーが追加したいコントロールを追加する
	 * @param List<CtrlLine>
	 * @return List<CtrlLine>
	 */
	protected List<CtrlLine> addLineEx(List<CtrlLine> cl) {
		return cl;
	}

	/**
	 * 派生クラス定義用
	 * 選択内容を返す
	 * @param int インデックス
	 * @return String
	 */
	protected String getRetLabel(int cnt) {
			// The default gives empty text for every row; subclasses override it per index.
			return "";
	}

	/**
	 * 右側のスクロールボタンを表示する
	 * @param Container
	 */
	private void setScroll(Container contentPane) {

		//スクロールボタンパネル作成
		JPanel ScrollPane = new JPanel();
		// Two grid cells, so the up and down buttons split the right edge evenly.
		ScrollPane.setLayout(new GridLayout(2, 1));
		ScrollPane.setBackground(Color.GRAY);
		contentPane.add(ScrollPane, BorderLayout.EAST);

		//上スクロールボタン作成
		Icon iconUp = new ImageIcon(gtr.getGnBase().getGnImgPath() + "setting_up.png");
		JButton btnNewButton = new JButton(iconUp);
		btnNewButton.setFont(new Font(gtr.getFontName(), Font.BOLD, 25));
		btnNewButton.setFocusable(false);
		btnNewButton.setOpaque(true);
		btnNewButton.setForeground(Color.WHITE);
		btnNewButton.setBackground(Color.GRAY);
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				gtr.getAudio().outClick();
				
				// Moves the first shown line up by one, clamped at 0.
				topCnt--;
				if (topCnt <= 0) {
					topCnt = 0;
				}
				setControlPosPlus(contentPanel ,topCnt , ctrlList);
				contentPanel.repaint();
			}
		});
		ScrollPane.add(btnNewButton);

		//下スクロールボタン作成
		Icon iconDown = new ImageIcon(gtr.getGnBase().getGnImgPath() + "setting_down.png");
		JButton btnNewButton2 = new JButton(iconDown);
		btnNewButton2.setFont(new Font(gtr.getFontName(), Font.BOLD, 25));
		btnNewButton2.setFocusable(false);
		btnNewButton2.setOpaque(true);
		btnNewButton2.setForeground(Color.WHITE);
		btnNewButton2.setBackground(Color.GRAY);
		btnNewButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				gtr.getAudio().outClick();
				

				topCnt++;
				// Clamped to the last line index, so the last line can still be scrolled to the
				// top; e.g. with the default hook, 3 keys give 5 lines and topCnt stops at 4.
				if (topCnt >= ctrlList.size() - 1) {
					topCnt = ctrlList.size() - 1;
				}
				setControlPosPlus(contentPanel ,topCnt , ctrlList);
				contentPanel.repaint();
			}
		});
		ScrollPane.add(btnNewButton2);
	}

}
