/*
 * Shows one step of a chained, multi-step selection as an undecorated modal-style list dialog. It
 * reads the step's key, title, comment and key-to-text map from the shared IfData by its step
 * index, then builds a title row, one button row per map entry sorted by key, and a comment row.
 * Up and down buttons page through the rows. Clicking a row calls execSelect. While further steps
 * remain, execSelect opens a new instance for the next index and waits for it. Each step's chosen
 * key is returned in IfData.retStr at that step's index.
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

public class SettingSelListInpTime extends SettingDlgBase{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds every row. setControlPosPlus and setControlPos lay the rows out starting from row
	 * topCnt.
	 */
	final protected JLayeredPane contentPanel = new JLayeredPane();
	String procName = "";
	String parentName = "";
	/**
	 * Running row number while rows are built; it is also the index into btnLine, lblRet and
	 * lblItem.
	 */
	int dataCount = 0;

	String selKey=""; 
	
	JButton btnLine[] = null;
	JLabel lblRet[] = null;
	JLabel lblItem[] = null;
	Icon icon = null;
	
	JButton[] btnAct= null;
	
	/**
	 * Key of the row marked as the current selection, set while rows are built.
	 */
	String savCmd = "";
	
	// -----------------------------------------
	// Wrapper API
	// -----------------------------------------
	public static void setIfDataParam( IfData ifdt, String paramKey[], String paramIdxStr[], String paramComment[], List<HashMap<String,String>> paraSelectMap, int count){

		// Stores the step arrays and list in obj slots 0 to 3, in the same order the constructor
		// casts them back, and the number of steps in typ[0]. The constructor indexes each array
		// and the list by step number.
		ifdt.clear();
		ifdt.obj[0] = paramKey;
		ifdt.obj[1] = paramIdxStr;
		ifdt.obj[2] = paramComment;
		ifdt.obj[3] = paraSelectMap;

		ifdt.typ[0] = count;
	}
	
	public static String getIfDataValue(IfData ifdt, int no){
		// retStr[no] holds the key chosen at step no, written by execSelect, or "--" or "" when
		// the chain ended that way.
		return ifdt.retStr[no];
	}
	// -----------------------------------------
	// Object
	// -----------------------------------------
	IfData ifdt = null;
	/**
	 * Selection map for this step: each key becomes a row's action command and its value becomes
	 * the row's button text.
	 */
	protected HashMap<String,String> paraMap = null;
	public HashMap<String,String> getMap() { return paraMap;}
	
	/**
	 * Key currently chosen for this step. It decides which row gets the marker icon, and
	 * execSelect replaces it with the clicked key.
	 */
	protected String paraKey= "";
	protected String paraComment= "";
	protected String paraIdxStr= "";
	protected String paraValue= "";
	/**
	 * Zero-based step number of this dialog. paraCnt is the total number of steps, taken from
	 * typ[0].
	 */
	protected int idx = 0;
	protected int paraCnt = 0;
	
	/**
	 *  Create the dialog.
	 */
	@SuppressWarnings({ "unchecked" })
	public SettingSelListInpTime( GnTimeRec parent, String parentNameStr, String prcName, int index) {
		super(parent, prcName, parentNameStr);
		
		{
			// ダイアログの親を設定
			gtr = parent;

			// 呼び出しメソッド名を格納
			procName = prcName;
			parentName = parentNameStr;
			
			// インデックス
			idx = index;
			
			// インターフェースデータを取得
			ifdt = gtr.getIfData();
			// These unchecked casts assume the layout written by setIfDataParam. They run before
			// the try block, so a mismatch or a short array throws out of the constructor instead
			// of being logged.
			String paraKeyLst[] = (String[]) ifdt.obj[0];
			String paraIdxStrLst[] = (String[]) ifdt.obj[1];
			String paraCommentLst[] = (String[]) ifdt.obj[2];
			List<HashMap<String,String>> paraSelectListLst = ( List<HashMap<String,String>> ) ifdt.obj[3];
			paraMap = paraSelectListLst.get(idx);
			// 表示項目、表示コメントを設定
			paraKey = paraKeyLst[idx];
			paraComment = paraCommentLst[idx];
			paraIdxStr = paraIdxStrLst[idx];
			
			// 表示項目数を格納
			paraCnt = ifdt.typ[0];
			
			// Becomes null when the current key is not in this step's map.
			paraValue = paraMap.get(paraKey);
		}
		
		logger.debug("SettingSelList:"+prcName + "(start)");
		try {
			

			// Dialog各項目を設定
			setBounds(300, 0, 800, 480);
			setUndecorated(true);
			setBackground(Color.WHITE);
			getContentPane().setLayout(new BorderLayout());
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(contentPanel, BorderLayout.CENTER);
			
			// Rebuilds the rows and resets topCnt to 0 so the list starts at the title row.
			ctrlList.clear();
			ctrlList = createLineObject();
			topCnt = 0;
			// 画面に表示
			setControlPosPlus(contentPanel,topCnt,ctrlList);
			Container contentPane = getContentPane();
			
			// メインパネル  ツールバー、設定項目を表示するメインエリア
			
			setMainHeader(contentPane);
			setScroll(contentPane);
			startRePos();
			
		}
		catch (Exception e)
		{
			// Any failure while laying out the dialog is logged, and the half-built dialog is
			// disposed.
			logger.error("Exception:"+prcName,e);
			dispose();
		}
	}
	
	/*--------------------------------------------------------------*/
	/* 行の右側ラベルに文字列をセットする								*/
	/* @param String val, int cnt|									*/
	/*--------------------------------------------------------------*/
	protected void setRetLabel( String val, int cnt){
		// cnt counts selection rows only, starting at 0 and excluding the title row, in the same
		// sorted order as the rows were created.
		lblRet[cnt].setText(val);
	}

	protected List<SettingDlgBase.CtrlLine> createLineObject(){
		
		List<SettingDlgBase.CtrlLine> tempCtrlList = new ArrayList<SettingDlgBase.CtrlLine>();
		JLabel text0;
		JLabel text1;
		
		// リストを処理
		tempCtrlList.clear();
		
		// Reset so the row arrays fill from index 0.
		dataCount = 0;
		
		
		// タイトル行表示ラベルを作成
		text0 = new JLabel();
		text0.setOpaque(false);
		text0.setBorder(new SettingDlgBase.GnBorder());
		JLabel lblNewLabe0 = new JLabel(setItemString(SettingDlgBase.LineType.INDEX, paraIdxStr));
		lblNewLabe0.setVerticalAlignment(SwingConstants.CENTER);
		lblNewLabe0.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
		lblNewLabe0.setForeground(Color.GRAY);
		lblNewLabe0.setOpaque(false);
		lblNewLabe0.setHorizontalAlignment(SwingConstants.LEFT);
		
		SettingDlgBase.CtrlLine  ctrl = new SettingDlgBase.CtrlLine( text0, lblNewLabe0 ,null ,true );
		tempCtrlList.add(ctrl);		

		// 選択用アイコンを作成
		icon = new ImageIcon(gtr.getGnBase().getGnImgPath() + "sozai_010.png");
		
		// 選択用配列を各項目分作成
		btnLine = new JButton[paraMap.size()];
		lblRet = new JLabel[paraMap.size()];
		lblItem = new JLabel[paraMap.size()];
		
        Object[] mapkey = paraMap.keySet().toArray();

        // Keys sort in natural String order, so numeric-looking keys sort lexically: "10" comes
        // before "2".
        Arrays.sort(mapkey);

        for( Object keyTemp : mapkey) {
            String key = keyTemp.toString();
            String value = paraMap.get(key);

            System.out.println(key + " : " + value);
			
			// 選択項目ボタンを作成
			btnLine[dataCount] = new JButton(setItemString(SettingDlgBase.LineType.VALID, value));
			btnLine[dataCount].setFocusable(false);
			btnLine[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			btnLine[dataCount].setHorizontalAlignment(SwingConstants.LEFT);
			btnLine[dataCount].setBackground(Color.WHITE);
			btnLine[dataCount].setOpaque(false);
			btnLine[dataCount].setBorder(new SettingDlgBase.GnBorder());
			// The key is carried as the action command, so the listener can hand it to execSelect
			// without looking it up again.
			btnLine[dataCount].setActionCommand(key);
			btnLine[dataCount].addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String cmd = e.getActionCommand();
					System.out.println(cmd);
					gtr.getAudio().outClick();

					// A false result leaves this dialog open. When execSelect opens a later step,
					// this listener waits there until that modal dialog closes.
					if ( !execSelect(cmd) )
					{
						return;
					}

					dispose();
				}
			});
			
			// 選択項目の右側ラベル
			lblRet[dataCount] = new JLabel();
			lblRet[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			lblRet[dataCount].setForeground(Color.GRAY);
			lblRet[dataCount].setBackground(Color.WHITE);
			lblRet[dataCount].setOpaque(true);
			lblRet[dataCount].setHorizontalAlignment(SwingConstants.RIGHT);
			// getRetLabel returns "" here; subclasses override it to show extra text on the right
			// of a row.
			lblRet[dataCount].setText(getRetLabel(dataCount));
			
			// 選択された場合は選択項目を表示
			if( key.equals(paraKey)){
				// 選択された場合は選択項目を表示
				lblItem[dataCount] = new JLabel(icon);
				savCmd = key ;

			}else{
				// 選択されていない場合は空
				lblItem[dataCount] = new JLabel();
			}
			lblItem[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			lblItem[dataCount].setForeground(Color.GRAY);
			lblItem[dataCount].setBackground(Color.WHITE);
			lblItem[dataCount].setOpaque(true);
			lblItem[dataCount].setHorizontalAlignment(SwingConstants.CENTER);
					
			// 項目を設定
			SettingDlgBase.CtrlLine  ctrl1 = new SettingDlgBase.CtrlLine( btnLine[dataCount],lblRet[dataCount],lblItem[dataCount] );
			tempCtrlList.add(ctrl1);		
			
			// データカウントを上げて次のデータ取得のため準備 
			dataCount += 1;

		}
		
		// コメント行表示ラベルを作成
		text1 = new JLabel();
		text1.setOpaque(false);
		text1.setBorder(new SettingDlgBase.GnBorder());
		JLabel lblNewLabe10 = new JLabel(setItemString(SettingDlgBase.LineType.INDEX, paraComment));
		lblNewLabe10.setVerticalAlignment(SwingConstants.CENTER);
		lblNewLabe10.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
		lblNewLabe10.setForeground(Color.GRAY);
		lblNewLabe10.setOpaque(false);
		lblNewLabe10.setHorizontalAlignment(SwingConstants.LEFT);
		
		SettingDlgBase.CtrlLine  ctrl1 = new SettingDlgBase.CtrlLine( text1, lblNewLabe10 ,null ,true );
		tempCtrlList.add(ctrl1);
	
		// 行を追加する場合はこの行を変更
		tempCtrlList = addLineEx(tempCtrlList);
		
		// 作成したオブジェクトを返す
		return tempCtrlList;
	}

	/**
	 * Records the key clicked at this step. If more steps follow, it first runs them in order, and
	 * it aborts the whole chain when a later step returns "" or "--". This class always returns
	 * true, so the dialog always closes.
	 */
	public boolean execSelect( String cmd){

		// "--" fills retStr slots 0 to 3 with "--" and skips any remaining steps.
		if( cmd.equals("--")){
			gtr.getIfData().retStr[0] = "--";
			gtr.getIfData().retStr[1] = "--";
			gtr.getIfData().retStr[2] = "--";
			gtr.getIfData().retStr[3] = "--";
			return true;
		}
		// Example: with paraCnt 3, clicking at step 0 opens step 1, step 1 opens step 2, and each
		// dialog waits on the next before storing its own key.
		if ( paraCnt > ( idx + 1  ) ){

			// 次の項目の選択画面を表示
			SettingSelListInpTime ssl = new SettingSelListInpTime( gtr, parentName,procNameStr, idx +1 );
			ssl.setModal(true);
			ssl.setVisible(true);
			// After the next step closes, its result slot decides the outcome: "" clears slots 0
			// to 3, and "--" fills them with "--". In both cases this step's key is not stored.
			if ( SettingSelList.getIfDataValue(ifdt, idx+1 ).isEmpty() ){
				gtr.getIfData().retStr[0] = "";
				gtr.getIfData().retStr[1] = "";
				gtr.getIfData().retStr[2] = "";
				gtr.getIfData().retStr[3] = "";
				return true;
			}

			if ( SettingSelList.getIfDataValue(ifdt, idx+1 ).equals("--") ){
				gtr.getIfData().retStr[0] = "--";
				gtr.getIfData().retStr[1] = "--";
				gtr.getIfData().retStr[2] = "--";
				gtr.getIfData().retStr[3] = "--";
				return true;
			}
			
		}

		// The key is written only after all deeper steps finish, so retStr slots are filled from
		// the last step back to the first.
		gtr.getIfData().retStr[idx] = cmd;
		paraKey = cmd;
		paraValue = paraMap.get(paraKey);
		return true;

	}

	/*--------------------------------------------------------------*/
	/* 選択項目行表示ラベルをセットする									*/
	/* @param List<SettingDlgBase.CtrlLine> cl|					*/
	/* @return List<SettingDlgBase.CtrlLine> |					*/
	/*--------------------------------------------------------------*/
	protected List<SettingDlgBase.CtrlLine> addLineEx(List<SettingDlgBase.CtrlLine> cl){
		return cl;
	}

	/*--------------------------------------------------------------*/
	/* 選択項目の右側ラベルの文字列									*/
	/* @param int cnt|												*/
	/* @return String |												*/
	/*--------------------------------------------------------------*/
	protected String getRetLabel( int cnt ){
		return "";
	}
	
	/*--------------------------------------------------------------*/
	/* スクロールボタンを設置する										*/
	/* @param Container contentPane|								*/
	/*--------------------------------------------------------------*/
	private void setScroll(Container contentPane){

		JPanel ScrollPane = new JPanel();
		ScrollPane.setLayout(new GridLayout(2, 1));
		ScrollPane.setBackground(Color.GRAY);
		contentPane.add(ScrollPane,"East");
				
		// スクロールボタン（UP）を設置する
		Icon iconUp  = new ImageIcon(gtr.getGnBase().getGnImgPath() + "setting_up.png");
		JButton btnNewButton = new JButton(iconUp);
		btnNewButton.setFont(new Font(gtr.getFontName(), Font.BOLD, 25));
		btnNewButton.setFocusable(false);
		btnNewButton.setOpaque(true);
		btnNewButton.setForeground(Color.WHITE);
		btnNewButton.setBackground(Color.GRAY);
		btnNewButton.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				
				gtr.getAudio().outClick();
				// 現在地指定　表示項番を減らし画面再描画
				topCnt = topCnt - 1;
				// Clamped at 0 so scrolling up never goes before the title row.
				if( topCnt <=0 ) topCnt =0;
				setControlPos(contentPanel,topCnt,ctrlList);

				contentPanel.repaint();

				return;
			}
		});
		
		ScrollPane.add(btnNewButton);
		
		// スクロールボタン（DOWN）を設置する
		Icon iconDown  = new ImageIcon(gtr.getGnBase().getGnImgPath() + "setting_down.png");
		JButton btnNewButton2 = new JButton(iconDown);
		btnNewButton2.setFont(new Font(gtr.getFontName(), Font.BOLD, 25));
		btnNewButton2.setFocusable(false);
		btnNewButton2.setOpaque(true);
		btnNewButton2.setForeground(Color.WHITE);
		btnNewButton2.setBackground(Color.GRAY);
		btnNewButton2.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				gtr.getAudio().outClick();
				// 現在地指定　表示項番を増やし画面再描画
				topCnt = topCnt + 1;
				// Clamped to the last row. With 5 rows in ctrlList, topCnt stops at 4, so at least
				// one row stays in view.
				if( topCnt >= ctrlList.size()-1 ) topCnt = ctrlList.size()-1;
				setControlPos(contentPanel,topCnt,ctrlList);
				contentPanel.repaint();
				
				return;
			}
		});
		
		ScrollPane.add(btnNewButton2);

	}
	

}
