/*
 * Shows a scrollable dialog with one button per entry of a key-to-label map, with the current key
 * marked by an icon. The caller fills an IfData with setIfDataParam before building the dialog,
 * because the constructor reads the map and the initial key from it. Pressing an entry calls
 * execSelect, which may persist the key through UpdateSystemInfo and writes it to retStr[0].
 * getIfDataValue then reads that result back. Subclasses can add rows with addLineEx and fill the
 * right-hand labels with getRetLabel.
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

/**
* 選択リスト用フォーム
*/
public class SettingSelList extends SettingDlgBase {
	private static final long serialVersionUID = 1L;
	/**
	 * Rows are placed on this pane, and the scroll buttons move them by changing topCnt.
	 */
	protected final JLayeredPane contentPanel = new JLayeredPane();
	String procName = "";
	String parentName = "";
	int dataCount = 0;
	String selKey = "";
	/**
	 * These three arrays are indexed in sorted key order, one slot per map entry.
	 */
	JButton[] btnLine = null;
	JLabel[] lblRet = null;
	JLabel[] lblItem = null;
	Icon icon = null;
	JButton[] btnAct = null;
	/**
	 * Holds the key that was selected when the dialog opened, or stays "" if the initial key is
	 * not in the map.
	 */
	String savCmd = "";
	/**
	* 選択リスト情報設定
	* @param ifdt パラメータ情報（データ受け渡し用）
	* @param InitKey 初期選択
	* @param indexString インデックス名
	* @param comment コメント
	* @param SelectList 選択リスト
	* @param updateSystemInfoNo システム更新番号
	*/
	public static void setIfDataParam(IfData ifdt,String InitKey,String indexString,String comment,HashMap<String,String> SelectList,int updateSystemInfoNo){
		// Slots are cleared first, so nothing from a previous dialog carries over.
		ifdt.clear();
		ifdt.str[0] = InitKey;
		ifdt.str[1] = indexString;
		ifdt.str[2] = comment;
		// An empty str[3] makes createLineObject skip the second comment row.
		ifdt.str[3] = "";
		ifdt.obj[0] = SelectList;
		// typ[0] is the update number given to UpdateSystemInfo. A value of -1 makes execSelect
		// return the key without persisting it.
		ifdt.typ[0] = updateSystemInfoNo;
	}

	/**
	* 選択リスト情報設定（コメント複数）
	* @param ifdt パラメータ情報（データ受け渡し用）
	* @param InitKey 初期選択
	* @param indexString インデックス名
	* @param comment コメント
	* @param comment2 コメント2
	* @param SelectList 選択リスト
	* @param updateSystemInfoNo システム更新番号
	*/
	public static void setIfDataParam(IfData ifdt,String InitKey,String indexString,String comment,String comment2,HashMap<String,String> SelectList,int updateSystemInfoNo){
		ifdt.clear();
		ifdt.str[0] = InitKey;
		ifdt.str[1] = indexString;
		ifdt.str[2] = comment;
		ifdt.str[3] = comment2;
		ifdt.obj[0] = SelectList;
		ifdt.typ[0] = updateSystemInfoNo;
	}
	/**
	* 選択項目を取得
	* @param ifdt パラメータ情報（データ受け渡し用）
	* @return 選択項目
	*/
	public static String getIfDataValue(IfData ifdt){
		// Holds the chosen key after execSelect succeeds.
		return ifdt.retStr[0];
	}
	/**
	* 選択項目を取得
	* @param ifdt パラメータ情報（データ受け渡し用）
	* @param no 要求インデックス
	* @return 選択項目
	*/
	public static String getIfDataValue(IfData ifdt,int no){
		return ifdt.retStr[no];
	}
	IfData ifdt = null;
	protected HashMap<String, String> paraMap = null;
	public HashMap<String, String> getMap() {
		return paraMap;
	}
	protected String paraKey = "";
	protected String paraValue = "";
	
	// ----------------------------------------
	// メイン処理
	// ----------------------------------------
	/**
	* コンストラクタ
	* @param frame フォーム情報
	* @param procName プロセス名
	*/
	public SettingSelList(GnTimeRec frame,String parentName,String procName){
		super(frame,procName,parentName);
		this.procName = procName;
		this.parentName = parentName;
		this.ifdt = gtr.getIfData();
		
		// This cast needs obj[0] to hold the HashMap stored by setIfDataParam.
		paraMap = (HashMap<String, String>)this.ifdt.obj[0];
		
		paraKey = this.ifdt.str[0];
		// paraValue is null when the initial key is not in the map.
		paraValue = paraMap.get(paraKey);
		logger.debug("SettingSelList:" + procName + "(start)");
		try {
			setBounds(300, 0, 800, 480);
			setUndecorated(true);
			setBackground(Color.WHITE);
			getContentPane().setLayout(new BorderLayout());
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(contentPanel, BorderLayout.CENTER);
			ctrlList.clear();
			ctrlList = createLineObject();
			// Resetting topCnt to 0 shows the list from its first row.
			topCnt = 0;
			setControlPosPlus(contentPanel,topCnt,ctrlList);
			Container contentPane = getContentPane();
			setMainHeader(contentPane);
			setScroll(contentPane);
			
			startRePos();
			
		}catch(Exception e){
			logger.error("Exception:" + procName,e);
			dispose();
		}
	}

	/**
	* リストラベルの設定
	* @param text 表示項目
	* @param cnt リスト番号
	*/
	protected void setRetLabel(String text, int cnt){
		// cnt is the position in sorted key order and must be below the map size.
		lblRet[cnt].setText(text);
	}

	/**
	* 選択項目の作成
	* @return 作成済みの選択項目
	*/
	protected List<CtrlLine> createLineObject(){
		// Rows are built in order: a header with str[1], one row per map key, a comment row with
		// str[2], an optional row with str[3], then whatever addLineEx appends.
		List<CtrlLine> tempCtrlList = new ArrayList<CtrlLine>();
		tempCtrlList.clear();
		dataCount = 0;
		
		JLabel text0 = new JLabel();
		text0.setOpaque(false);
		text0.setBorder(new GnBorder());
		JLabel lblNewLabe0 = new JLabel(setItemString(LineType.INDEX,ifdt.str[1]));
		lblNewLabe0.setVerticalAlignment(SwingConstants.CENTER);
		lblNewLabe0.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
		lblNewLabe0.setForeground(Color.GRAY);
		lblNewLabe0.setOpaque(false);
		lblNewLabe0.setHorizontalAlignment(SwingConstants.LEFT);
		CtrlLine ctrl = new CtrlLine(text0,lblNewLabe0,null,true);
		tempCtrlList.add(ctrl);
		icon = new ImageIcon(gtr.getGnBase().getGnImgPath() + "sozai_010.png");
		btnLine = new JButton[paraMap.size()];
		lblRet = new JLabel[paraMap.size()];
		lblItem = new JLabel[paraMap.size()];
		Object[] mapkey = paraMap.keySet().toArray();
		// The keys are Strings, so they sort lexicographically. For example, keys "1", "2" and
		// "10" appear as "1", "10", "2".
		Arrays.sort(mapkey);
		for(Object keyTemp : mapkey) {
			String key =  keyTemp.toString();
			String value = paraMap.get(key);
			System.out.println(key + " : " + value);
			btnLine[dataCount] = new JButton(setItemString(LineType.VALID,value));
			btnLine[dataCount].setFocusable(false);
			btnLine[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			btnLine[dataCount].setHorizontalAlignment(SwingConstants.LEFT);
			btnLine[dataCount].setBackground(Color.WHITE);
			btnLine[dataCount].setOpaque(false);
			btnLine[dataCount].setBorder(new GnBorder());
			// The action command carries the key, so the listener hands the key, not the label, to
			// execSelect.
			btnLine[dataCount].setActionCommand(key);
			btnLine[dataCount].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String cmd = e.getActionCommand();
					System.out.println(cmd);
					gtr.getAudio().outClick();
					
					// On a false result the dialog stays open.
					if(!SettingSelList.this.execSelect(cmd)){
						return;
					}
					endRePos();
				}
			});
			lblRet[dataCount] = new JLabel();
			lblRet[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			lblRet[dataCount].setForeground(Color.GRAY);
			lblRet[dataCount].setBackground(Color.WHITE);
			lblRet[dataCount].setOpaque(true);
			lblRet[dataCount].setHorizontalAlignment(SwingConstants.RIGHT);
			lblRet[dataCount].setText(getRetLabel(dataCount));
			// Only the row whose key equals the initial key gets the icon and is recorded in
			// savCmd.
			if(key.equals(paraKey)) {
				lblItem[dataCount] = new JLabel(icon);
				this.savCmd = key;
			}else {
				lblItem[dataCount] = new JLabel();
			}
			lblItem[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			lblItem[dataCount].setForeground(Color.GRAY);
			lblItem[dataCount].setBackground(Color.WHITE);
			lblItem[dataCount].setOpaque(true);
			lblItem[dataCount].setHorizontalAlignment(SwingConstants.CENTER);
			CtrlLine ctrl1 = new CtrlLine(btnLine[dataCount],lblRet[dataCount],lblItem[dataCount]);
			tempCtrlList.add(ctrl1);
			dataCount++;
		}
		JLabel text10 = new JLabel();
		text10.setOpaque(false);
		text10.setBorder(new GnBorder());
		JLabel lblNewLabe10 = new JLabel(setItemString(LineType.INDEX,ifdt.str[2]));
		lblNewLabe10.setVerticalAlignment(SwingConstants.CENTER);
		lblNewLabe10.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
		lblNewLabe10.setForeground(Color.GRAY);
		lblNewLabe10.setOpaque(false);
		lblNewLabe10.setHorizontalAlignment(SwingConstants.LEFT);
		CtrlLine ctrl1 = new CtrlLine(text10,lblNewLabe10,null,true);
		tempCtrlList.add(ctrl1);
		// This row is added only when the caller used the overload with comment2 and passed a
		// non-empty value.
		if(!ifdt.str[3].isEmpty()) {
			JLabel text11 = new JLabel();
			text11.setOpaque(false);
			text11.setBorder(new GnBorder());
			JLabel lblNewLabe11 = new JLabel(setItemString(LineType.INDEX,ifdt.str[3]));
			lblNewLabe11.setVerticalAlignment(SwingConstants.CENTER);
			lblNewLabe11.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			lblNewLabe11.setForeground(Color.GRAY);
			lblNewLabe11.setOpaque(false);
			lblNewLabe11.setHorizontalAlignment(SwingConstants.LEFT);
			CtrlLine ctrl2 = new CtrlLine(text11,lblNewLabe11,null,true);
			tempCtrlList.add(ctrl2);
		}
		tempCtrlList = addLineEx(tempCtrlList);
		return tempCtrlList;
	}
	
	/**
	* 選択処理
	* @param cmd 選択リスト番号
	* @return 処理結果
	*/
	public boolean execSelect(String cmd) {
		// There are three success paths. Each sets retStr[0], paraKey and paraValue to the chosen
		// entry.
		boolean ret = false;
		// Choosing the key already selected at open skips any update.
		if(savCmd.equals(cmd)) {
			logger.debug("設定内容に変更なし");
			gtr.getIfData().retStr[0] = cmd;
			paraKey = cmd;
			paraValue = paraMap.get(cmd);
			return true;
		}
		logger.debug("設定内容に変更あり");
		if(gtr.getIfData().typ[0] == -1) {
			gtr.getIfData().retStr[0] = cmd;
			paraKey = cmd;
			paraValue = paraMap.get(cmd);
			return true;
		}
		logger.debug("更新フラグを更新");
		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
		// On success gtr is flagged as updated. On failure false is returned and the fields are
		// left as they were.
		if(usi.updSysInfo(gtr.getIfData().typ[0],cmd)){
			gtr.getIfData().retStr[0] = cmd;
			paraKey = cmd;
			paraValue = paraMap.get(cmd);
			gtr.setUpdate(true);
			return true;
		}
		return ret;
	}
	
	/**
	* 追加行の設定（派生クラスで拡張）
	* @param cl 作成済みの選択項目
	* @return 追加後の選択項目
	*/
	protected List<CtrlLine> addLineEx(List<CtrlLine> cl){
		// The base class adds no rows.
		return cl;
	}

	/**
	* リストラベルの初期表示（派生クラスで拡張）
	* @param cnt リスト番号
	* @return 表示項目
	*/
	protected String getRetLabel(int cnt) {
		// The base class leaves each right-hand label blank.
		return "";
	}

	/**
	* スクロールバーの設定
	* @param contentPane 選択リストエリア
	*/
	private void setScroll(Container contentPane){
		// Up and down buttons are stacked in a two-row grid on the east side.
		JPanel ScrollPane = new JPanel();
		ScrollPane.setLayout(new GridLayout(2, 1));
		ScrollPane.setBackground(Color.GRAY);
		contentPane.add(ScrollPane, BorderLayout.EAST);
		
		Icon iconUp = new ImageIcon(gtr.getGnBase().getGnImgPath() + "setting_up.png");
		JButton btnNewButton = new JButton(iconUp);
		btnNewButton.setFont(new Font(gtr.getFontName(), Font.BOLD, 25));
		btnNewButton.setFocusable(false);
		btnNewButton.setOpaque(true);
		btnNewButton.setForeground(Color.WHITE);
		btnNewButton.setBackground(Color.GRAY);
		btnNewButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				gtr.getAudio().outClick();
				// topCnt is clamped at 0, so pressing up on the first row does nothing visible.
				topCnt--;
				if(topCnt <= 0) topCnt = 0;
				setControlPos(contentPanel,topCnt ,ctrlList);
				contentPanel.repaint();
			}
		});

		ScrollPane.add(btnNewButton);
		
		Icon iconDown = new ImageIcon(gtr.getGnBase().getGnImgPath() + "setting_down.png");
		JButton btnNewButton2 = new JButton(iconDown);
		btnNewButton2.setFont(new Font(gtr.getFontName(), Font.BOLD, 25));
		btnNewButton2.setFocusable(false);
		btnNewButton2.setOpaque(true);
		btnNewButton2.setForeground(Color.WHITE);
		btnNewButton2.setBackground(Color.GRAY);
		btnNewButton2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				gtr.getAudio().outClick();
				topCnt++;
				// The upper bound is the last row index. With 5 rows, topCnt stops at 4, leaving
				// only the last row at the top.
				if(topCnt >= ctrlList.size()-1) topCnt = ctrlList.size()-1;
				setControlPos(contentPanel,topCnt ,ctrlList);
				contentPanel.repaint();
			}
		});

		ScrollPane.add(btnNewButton2);
	}

}
