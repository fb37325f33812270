/*
 * Shows a scrollable wireless LAN list that merges the SSIDs the network interface currently
 * receives with the connection history stored in the database, and lets the user connect, change
 * the encryption key, edit settings or delete a history entry. The constructor copies the current
 * connection from the shared IfData, which setIfDataParam fills beforehand, then builds the
 * header, the scroll buttons and the rows. getSSID runs waitLabelProc through waitLabelCall to
 * rebuild dispSsidList, after which createLineObject recreates every row and setControlPosIconAdd
 * lays them out from topCnt. A row click goes to execSelect, which chooses a menu by the row's
 * attr and calls execConnect, execChgPassword, execChgParam or execDelParam. These share
 * connectSSID, connectPass and connectSecXml and write through updateInfo.
 */
package Talmebex.Timerec;

import Talmebex.GnResult;
import Talmebex.GnUtil;
import Talmebex.Util.DbWifiSSID;
import Talmebex.Util.InpDlgKeyboard;
import Talmebex.Util.InpDlgSelProc;
import Talmebex.Util.InpPaneStr;
import Talmebex.Util.ProcIfCmdNet;
import Talmebex.Util.RoundedCornerButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * 無線LAN設定リスト画面.
 */
public class SettingSelListWlan extends SettingDlgBase {
	private static final long serialVersionUID = 1L;
	/** コンテンツパネル. */
	protected final JLayeredPane contentPanel = new JLayeredPane();

	/**
	 * Function and parent screen names kept from the constructor arguments.
	 */
	String procName = "";
	String parentName = "";
	/**
	 * Number of item rows built so far by createLineObject, also used there as the index into the
	 * per-row arrays; after a build it equals dispSsidList.size().
	 */
	int dataCount = 0;
	String selKey = "";
	/**
	 * Set true by execSelect only when the user chose to connect; the row listener writes
	 * retStr[0] only when this is true.
	 */
	boolean fPosEnd = false;
	
	/**
	 * Per-row components, reallocated by every createLineObject call with one slot per
	 * dispSsidList entry and indexed by row position.
	 */
	JButton[] btnLine = null;
	JLabel[] lblRet = null;
	JLabel[] lblItem = null;
	Icon icon = null;
	
	JLabel[] lblItemHistory = null;
	JLabel[] lblItemKey = null;
	JLabel[] lblItemStatus = null;
	JLabel[] lblItemWifiStsLst = null;
	
	Icon iconHistory = null;
	Icon iconKey = null;
	Icon iconStatus = null;
	/**
	 * Five signal icons indexed by DispInfo.level, so a level outside 0 to 4 would throw when a
	 * received row is drawn.
	 */
	Icon[] iconWifiStsLst = null;
	
	IfData ifdt = null;
	
	protected boolean fUpdate = false;
	
	/**
	 * Row attribute keys; rows built by waitLabelProc carry ATT01, ATT11, ATT21 or ATT30, and
	 * execSelect and execConnect choose their branch by string equality on these.
	 */
	final String ATT00 = "CONNECT_OK/履歴ON/見出し";
	final String ATT01 = "CONNECT_OK/履歴ON/SSID";
	final String ATT10 = "CONNECT_OK/履歴OF/見出し";
	final String ATT11 = "CONNECT_OK/履歴OF/SSID";
	final String ATT20 = "CONNECT_NG/履歴ON/見出し";
	final String ATT21 = "CONNECT_NG/履歴ON/SSID";
	final String ATT30 = "CONNECT_NG/履歴OF/SSID";
	/**
	 * Rebuilt by waitLabelProc in a fixed order: history rows that are being received, received
	 * rows without history, history rows not received, then the "その他..." entry; each entry's index
	 * equals its position.
	 */
	List<DispInfo> dispSsidList = new ArrayList<DispInfo>();
	HashMap<String, String> mapDivSsid = new HashMap<String, String>();
	/**
	 * Current connection, first read from IfData, replaced by execConnect and by execChgPassword
	 * on a connected row, cleared by execDelParam on a connected row, and returned by the getNow
	 * getters.
	 */
	String connectSSID = "";
	String connectPass = "";
	String connectSecXml = "";
	
	String indexString = "";
	String comment = "";

	/**
	 * Result codes written into WaitLabelPara.param[3] by waitLabelProc; getSSID treats "1" as
	 * failure.
	 */
	final String RESULT_OK = "0";
	final String RESULT_NG = "1";
	
	/**
	 * Fills the IfData slots that the constructor reads back: str[0] SSID, str[1] heading text,
	 * str[2] comment row text, str[3] password, str[4] security, typ[0] number. It clears IfData
	 * first, so it must run before the dialog is constructed.
	 */
	public static void setIfDataParam(IfData ifdt, String InitSSID, String InitPass, String indexString,
							String comment, int updateSystemInfoNo, String InitSec) {
		ifdt.clear();
		ifdt.str[0] = InitSSID;
		ifdt.str[1] = indexString;
		ifdt.str[2] = comment;
		ifdt.str[3] = InitPass;
		ifdt.typ[0] = updateSystemInfoNo;
		ifdt.str[4] = InitSec;
	}
	
	public boolean getUpdateFlg() {
		return fUpdate;
	}
	public String getNowSSID() {
		return connectSSID;
	}
	public String getNowPASS() {
		return connectPass;
	}
	public String getNowSEC() {
		return connectSecXml;
	}
	
	/**
	 * One list row. connect is true for SSIDs found in the current scan and decides whether a
	 * signal icon is drawn. secType comes from the scan and secTypeHist from the stored history;
	 * each is null for rows lacking that source.
	 */
	private class DispInfo {
		String ssid = "";
		String attr = "";
		int index = -1;
		boolean connect = false;
		int level = 0;
		boolean key = false;
		boolean hist = false;
		boolean sts = false;
		ProcIfCmdNet.SecurityType secType = ProcIfCmdNet.SecurityType.NON;
		ProcIfCmdNet.SecurityType secTypeHist = ProcIfCmdNet.SecurityType.NON;
		/**
		 * Comma-joined dump of every field, used only in debug logging and console output.
		 */
		@Override
		public String toString() {
			String retStr = ssid + "," + attr + "," + String.valueOf(index);
			retStr += "," + (connect ? "CON-OK" : "CON-NG");
			retStr += "," + String.valueOf(level);
			retStr += "," + (key ? "Key-ON": "Key-OFF");
			retStr += "," + (hist ? "HIST-ON" : "HIST-OFF"); 
			retStr += "," + (sts ? "STS-OK" : "STS-NG");
			retStr += "," + (secType == null ? "NULL" : secType.toString());
			retStr += "," + (secTypeHist == null ? "NULL" : secTypeHist.toString());
			return retStr;
		}
	}

	/**
	 * コンストラクタ
	 * @param frame 親フレーム
	 * @param parentName 親画面名称
	 * @param procName 機能名称
	 */
	public SettingSelListWlan(GnTimeRec frame, String parentName, String procName) {
		// 親フレーム生成
		super(frame, procName, parentName);
		// Copies the IfData slots in the same layout setIfDataParam writes, so later IfData.clear
		// calls (for example in execChgParam) do not affect these fields.
		this.procName = procName;
		this.parentName = parentName;
		ifdt = gtr.getIfData();
		this.connectSSID = ifdt.str[0];
		this.connectPass = ifdt.str[3];
		this.connectSecXml = ifdt.str[4];
		this.indexString = ifdt.str[1];
		this.comment = ifdt.str[2];
		
		logger.debug("SettingSelList:" + procName + "(start)");

		// Icons for the history, key and signal columns are loaded once here and shared by all
		// rows of every rebuild.
		iconHistory = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ssid/" + "icon_ssid_info.png");
		iconKey = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ssid/" + "icon_ssid_key.png");
		iconWifiStsLst = new Icon[5];
		iconWifiStsLst[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ssid/" + "icon_ssid_wifi_0.png");
		iconWifiStsLst[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ssid/" + "icon_ssid_wifi_1.png");
		iconWifiStsLst[2] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ssid/" + "icon_ssid_wifi_2.png");
		iconWifiStsLst[3] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ssid/" + "icon_ssid_wifi_3.png");
		iconWifiStsLst[4] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ssid/" + "icon_ssid_wifi_4.png");
		
		try {
			// Fixed 800x480 undecorated window placed at x=300; header and scroll panels are added
			// around the layered content panel.
			setBounds(300, 0, 800, 480);
			setUndecorated(true);
			setBackground(Color.WHITE);
			getContentPane().setLayout(new BorderLayout());
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(contentPanel, BorderLayout.CENTER);

			//画面項目表示設定
			ctrlList.clear();
			// dispSsidList is still empty at this point, so only the heading row and the comment
			// row exist until getSSID fills the list.
			ctrlList = createLineObject();
		    topCnt = 0;
		    setControlPosIconAdd(contentPanel, topCnt, ctrlList);

			//ヘッダー、スクロールボタン作成
			Container contentPane = getContentPane();
			setHeader(contentPane);
			setScroll(contentPane);

			startRePos();
		} catch (Exception e) {
			// Any failure while building the layout is logged and the dialog is disposed instead
			// of being shown half-built.
			logger.error("Exception:" + procName, e);
			dispose();
		}
	}

	/**
	 * 結果メッセージ設定処理
	 *  ＜補足説明＞
	 *    設定リスト画面の結果メッセージを設定する。
	 *
	 * @param retStr 結果メッセージ
	 * @param cnt 行番号
	 */
	protected void setRetLabel(String retStr, int cnt) {
		// cnt is a row position into lblRet, so it must be below dispSsidList.size() as of the
		// last createLineObject call; an older label array is replaced on each rebuild.
		lblRet[cnt].setText(retStr);

	}

	/**
	 * 画面項目オブジェクト設定処理
	 *  ＜補足説明＞
	 *    設定リストの画面項目オブジェクトを設定する。
	 *    JLabel、JButtonの位置をSettingDlgBase.CtrlLineで設定する。
	 *
	 * @return コントロールライン一覧
	 */
	protected List<SettingDlgBase.CtrlLine> createLineObject() {
		// Builds the row list as the heading row, one row per dispSsidList entry, the comment row,
		// then whatever addLineEx appends. With three SSID entries and no extras the result holds
		// five lines, which is what the scroll limit in setScroll counts.
		List<SettingDlgBase.CtrlLine> tempCtrlList = new ArrayList<SettingDlgBase.CtrlLine>();
		tempCtrlList.clear();
		// Reset because dataCount serves as the write index into the freshly sized arrays below.
		dataCount = 0;

		// 各項目の生成とパネルへの登録
		if (btnLine != null) {
			btnLine = null;
		}
		if (lblRet != null) {
			lblRet = null;
		}
		if (lblItem != null) {
			lblItem = null;
		}
		if (lblItemHistory != null) {
			lblItemHistory = null;
		}
		if (lblItemKey != null) {
			lblItemKey = null;
		}
		if (lblItemStatus != null) {
			lblItemStatus = null;
		}
		if (lblItemWifiStsLst != null) {
			lblItemWifiStsLst = null;
		}

		JLabel text0 = new JLabel();
		text0.setOpaque(false);
		text0.setBorder(new GnBorder());
		JLabel lblNewLabe0 = new JLabel(setItemString(LineType.INDEX, indexString));
		lblNewLabe0.setVerticalAlignment(SwingConstants.CENTER);
		lblNewLabe0.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
		lblNewLabe0.setForeground(Color.GRAY);
		lblNewLabe0.setOpaque(false);
		lblNewLabe0.setHorizontalAlignment(SwingConstants.LEFT);
		CtrlLine ctrl = new CtrlLine(text0, lblNewLabe0, null, true);
		tempCtrlList.add(ctrl);
		
		// Marker icon for the row whose SSID equals connectSSID.
		icon = new ImageIcon(gtr.getGnBase().getGnImgPath() + "sozai_010.png");
		// All arrays are sized from dispSsidList, so the list must not change between here and the
		// end of the loop.
		btnLine = new JButton[dispSsidList.size()];
		lblRet = new JLabel[dispSsidList.size()];
		lblItem = new JLabel[dispSsidList.size()];
		lblItemHistory = new JLabel[dispSsidList.size()];
		lblItemKey = new JLabel[dispSsidList.size()];
		lblItemStatus = new JLabel[dispSsidList.size()];
		lblItemWifiStsLst = new JLabel[dispSsidList.size()];
		
		for (DispInfo dispSsid : dispSsidList) {
			System.out.println(dispSsid.toString());
			logger.debug("wlan setting item disp:" + dispSsid.toString());
			//アイテム(Button)
			btnLine[dataCount] = new JButton(setItemString(LineType.VALID, dispSsid.ssid));
			btnLine[dataCount].setFocusable(false);
			btnLine[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			btnLine[dataCount].setHorizontalAlignment(SwingConstants.LEFT);
			btnLine[dataCount].setBackground(Color.WHITE);
			btnLine[dataCount].setOpaque(false);
			btnLine[dataCount].setBorder(new GnBorder());
			// The action command is the entry's index, which equals its list position, so
			// execSelect can read the entry back with dispSsidList.get.
			btnLine[dataCount].setActionCommand(String.valueOf(dispSsid.index));
			btnLine[dataCount].addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String cmd = e.getActionCommand();
					System.out.println(cmd);
					gtr.getAudio().outClick();
					// execSelect returns false on cancel or an unexpected button; it returns true
					// after any action it ran, even one that failed, so retStr[0] is written after
					// every attempted connect.
					if (!execSelect(cmd)) {
						return;
					}
					if (!fPosEnd) {
						return;
					}
				    
					//IfDataに戻り値を設定
				    gtr.getIfData().retStr[0] = cmd;
				}
			});

			//戻り値表示
			lblRet[dataCount] = new JLabel();
			lblRet[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			lblRet[dataCount].setForeground(Color.GRAY);
			lblRet[dataCount].setBackground(Color.WHITE);
			lblRet[dataCount].setOpaque(true);
			lblRet[dataCount].setHorizontalAlignment(SwingConstants.RIGHT);
			
			//接続状態
			if (connectSSID != null && connectSSID.equals(dispSsid.ssid)) {
				lblItem[dataCount] = new JLabel(icon);
			} else {
				lblItem[dataCount] = new JLabel();
			}
			lblItem[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			lblItem[dataCount].setForeground(Color.GRAY);
			lblItem[dataCount].setBackground(Color.WHITE);
			lblItem[dataCount].setOpaque(true);
			lblItem[dataCount].setHorizontalAlignment(SwingConstants.CENTER);

			//wifi受信レベル
			setDispIconWifi(dispSsid, dataCount);
			
			//鍵
			setDispIconKey(dispSsid, dataCount);
			
			//履歴
			setDispIconHistory(dispSsid, dataCount);
			
			//ステータス
			setDispIconStatus(dispSsid, dataCount);
			
			// The two null arguments leave those column slots empty for every SSID row.
			CtrlLine ctrl1 = new CtrlLine(btnLine[dataCount], lblRet[dataCount], lblItem[dataCount],
											lblItemWifiStsLst[dataCount], null, null,
											lblItemStatus[dataCount], lblItemKey[dataCount], lblItemHistory[dataCount]);
			tempCtrlList.add(ctrl1);
			dataCount++;
		}

		JLabel text10 = new JLabel();
		text10.setOpaque(false);
		text10.setBorder(new GnBorder());
		JLabel lblNewLabe10 = new JLabel(setItemString(LineType.INDEX, comment));
		lblNewLabe10.setVerticalAlignment(SwingConstants.CENTER);
		lblNewLabe10.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
		lblNewLabe10.setForeground(Color.GRAY);
		lblNewLabe10.setOpaque(false);
		lblNewLabe10.setHorizontalAlignment(SwingConstants.LEFT);
		CtrlLine ctrl1 = new CtrlLine(text10, lblNewLabe10, null, true);
		tempCtrlList.add(ctrl1);

		// Subclass hook; rows it appends come after the comment row and extend the scroll range.
		tempCtrlList = addLineEx(tempCtrlList);
		
		return tempCtrlList;
	}
	
	/**
	 * Rows not found in the current scan (history-only and "その他...") get an empty label; received
	 * rows show iconWifiStsLst[level], so level must lie in 0 to 4.
	 */
	private void setDispIconWifi(DispInfo dispSsid, int dataCount) {
		if (!dispSsid.connect) {
			lblItemWifiStsLst[dataCount] = new JLabel();			
		} else {
			lblItemWifiStsLst[dataCount] = new JLabel(iconWifiStsLst[dispSsid.level]);
		}
		lblItemWifiStsLst[dataCount].setFocusable(false);
		lblItemWifiStsLst[dataCount].setBackground(Color.WHITE);
		lblItemWifiStsLst[dataCount].setOpaque(false);
		lblItemWifiStsLst[dataCount].setBorder(new GnBorder());
		
	}
	
	/**
	 * Key icon only when key is true; waitLabelProc sets it from the stored security type or from
	 * the scan's encryption flag.
	 */
	private void setDispIconKey(DispInfo dispSsid, int dataCount) {
		if (!dispSsid.key) {
			lblItemKey[dataCount] = new JLabel();
		} else {
			lblItemKey[dataCount] = new JLabel(iconKey);
		}
		lblItemKey[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
		lblItemKey[dataCount].setForeground(Color.GRAY);
		lblItemKey[dataCount].setBackground(Color.WHITE);
		lblItemKey[dataCount].setOpaque(true);
		lblItemKey[dataCount].setHorizontalAlignment(SwingConstants.CENTER);
		
	}
	
	/**
	 * History icon only for rows built from a database record (ATT01 and ATT21).
	 */
	private void setDispIconHistory(DispInfo dispSsid, int dataCount) {
		if (!dispSsid.hist) {
			lblItemHistory[dataCount] = new JLabel();
		} else {
			lblItemHistory[dataCount] = new JLabel(iconHistory);
		}
		lblItemHistory[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
		lblItemHistory[dataCount].setForeground(Color.GRAY);
		lblItemHistory[dataCount].setBackground(Color.WHITE);
		lblItemHistory[dataCount].setOpaque(true);
		lblItemHistory[dataCount].setHorizontalAlignment(SwingConstants.CENTER);
		
	}

	/**
	 * Creates the status column label for the row at dataCount; in the shown code it carries no
	 * icon.
	 */
	private void setDispIconStatus(DispInfo dispSsid, int dataCount) {
		if (!dispSsid.sts) {
			 lblItemStatus[dataCount] = new JLabel();
		} else {
			lblItemStatus[dataCount] = new JLabel();
		}
		lblItemStatus[dataCount].setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
		lblItemStatus[dataCount].setForeground(Color.GRAY);
		lblItemStatus[dataCount].setBackground(Color.WHITE);
		lblItemStatus[dataCount].setOpaque(true);
		lblItemStatus[dataCount].setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * 画面項目座標再設定後処理
	 *  ＜補足説明＞
	 *    SettingDlg基底クラスの同名メソッドのオーバーライド。
	 *    SSIDを取得し、画面項目を再表示する。
	 */
	@Override
	public void startRePosAfter() {
		// 画面項目表示設定
		getSSID();
		ctrlList.clear();
		ctrlList = createLineObject();
		topCnt = 0;
		setControlPosIconAdd(contentPanel, topCnt, ctrlList);

	}
	
	/**
	 * Handles a row click: the menu depends on attr and on whether the row is the current
	 * connection. Cancel or an unknown button returns false; otherwise true. After a connect or
	 * delete that succeeded, the list is rescanned and rebuilt. Example: on an ATT21 row the user
	 * picks 設定削除, execDelParam(entry, false) removes the history, and the rebuild drops the row.
	 */
	public boolean execSelect(String cmd) {
		fPosEnd = false;
		boolean fSetting = false;
		boolean fDelete = false;
		boolean fKeyUpdate = false;
		boolean fConnect = false;
		boolean fNowConnect = false;
		
		// cmd is the index string set as the button's action command, so idx is the entry's list
		// position.
		int idx = GnUtil.parseInt(cmd);
		boolean fExecRet = false;
		DispInfo dispSsid = dispSsidList.get(idx);
		
		logger.debug("wlan setting item select:" + dispSsid.toString());
		// Case for a history row that is being received and is the current connection; its actions
		// run with fNowConnect true, so system information is also changed.
		if (dispSsid.attr.equals(ATT01)
				&& dispSsid.ssid.equals(connectSSID)) {
			//SSID選択（表示）→これらのいずれか
			//（履歴あり/現在接続中）
			//接続
			//暗号キー変更
			//設定変更
			//設定削除
			//キャンセル
			String procBtn[] = new String[4];
			boolean procBtnAtt[] = new boolean[4];
			procBtn[0] = "接続";
			procBtn[1] = "暗号キー変更";
			procBtn[2] = "設定変更";
			procBtn[3] = "設定削除";
			procBtnAtt[0] = true;
			procBtnAtt[1] = true;
			procBtnAtt[2] = true;
			procBtnAtt[3] = true;
			// Changing the key is disabled when the stored security type is none, since there is
			// no key to change.
			if (dispSsid.secTypeHist == ProcIfCmdNet.SecurityType.NON) {
				procBtnAtt[1] = false;
			}
			InpDlgSelProc idsp = new InpDlgSelProc(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
					dispSsid.ssid, "<HTML>操作を選択してください。</HTML>",
					"キャンセル", "", "", procBtn, procBtnAtt, gtr.getAudio(),
					gtr.getScreenCtrl(), "DEFAULT", logger);
			// Text tied to the fourth process button, asking the user to confirm that the previous
			// connection information will be discarded.
			idsp.setProcBtn4Msg("<HTML><br>［設定削除］を行います。" +
					"<br>前回の接続情報が破棄されます。" +
					"<br>よろしいですか？</HTML>");
			idsp.dispSelProcDialog(true);
			// CTRL_BTN1 is the cancel button; PROC_BTN1 to PROC_BTN4 match procBtn[0] to
			// procBtn[3].
			switch (idsp.getSelectBtn()) {
			case CTRL_BTN1:
				//キャンセル
				return false;
			case PROC_BTN1:
				//接続
				fConnect = true;
				fPosEnd = true;
				fExecRet = execConnect(dispSsid);
				break;
			case PROC_BTN2:
				//暗号キー変更
				fKeyUpdate = true;
				fExecRet = execChgPassword(dispSsid, true);
				break;
			case PROC_BTN3:
				//設定変更
				fSetting = true;
				fExecRet = execChgParam(dispSsid, true);
				break;
			case PROC_BTN4:
				//設定削除
				fDelete = true;
				fExecRet = execDelParam(dispSsid, true);
				break;
			default:
				logger.error("想定外の機能選択：" +
						idsp.getSelectBtn().toString());
				return false;
			}
			
			
		} else if (dispSsid.attr.equals(ATT01)){
			//SSID選択（表示）→これらのいずれか
			//（履歴あり/現在未接続）
			//接続
			//暗号キー変更
			//設定変更
			//設定削除
			//キャンセル
			String procBtn[] = new String[4];
			boolean procBtnAtt[] = new boolean[4];
			procBtn[0] = "接続";
			procBtn[1] = "暗号キー変更";
			procBtn[2] = "設定変更";
			procBtn[3] = "設定削除";
			procBtnAtt[0] = true;
			procBtnAtt[1] = true;
			procBtnAtt[2] = true;
			procBtnAtt[3] = true;
			if (dispSsid.secTypeHist == ProcIfCmdNet.SecurityType.NON) {
				procBtnAtt[1] = false;
			}
			InpDlgSelProc idsp = new InpDlgSelProc(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
					dispSsid.ssid, "<HTML>操作を選択してください。</HTML>",
					"キャンセル", "", "", procBtn, procBtnAtt, gtr.getAudio(),
					gtr.getScreenCtrl(), "DEFAULT", logger);
			idsp.setProcBtn4Msg("<HTML><br>［設定削除］を行います。" +
					"<br>前回の接続情報が破棄されます。" +
					"<br>よろしいですか？</HTML>");
			idsp.dispSelProcDialog(true);
			switch (idsp.getSelectBtn()) {
			case CTRL_BTN1:
				//キャンセル
				return false;
			case PROC_BTN1:
				//接続
				fConnect = true;
				fPosEnd = true;
				fExecRet = execConnect(dispSsid);
				break;
			case PROC_BTN2:
				//暗号キー変更
				fKeyUpdate = true;
				fExecRet = execChgPassword(dispSsid, false);
				break;
			case PROC_BTN3:
				//設定変更
				fSetting = true;
				fExecRet = execChgParam(dispSsid, false);
				break;
			case PROC_BTN4:
				//設定削除
				fDelete = true;
				fExecRet = execDelParam(dispSsid, false);
				break;
			default:
				logger.error("想定外の機能選択：" +
						idsp.getSelectBtn().toString());
				return false;
			}

		} else if (dispSsid.attr.equals(ATT11)){
			//SSID選択（表示）→これらのいずれか
			//（履歴なし/現在未接続）
			//接続
			//キャンセル
			String procBtn[] = new String[4];
			boolean procBtnAtt[] = new boolean[4];
			procBtn[0] = "接続";
			procBtn[1] = "暗号キー変更";
			procBtn[2] = "設定変更";
			procBtn[3] = "設定削除";
			procBtnAtt[0] = true;
			procBtnAtt[1] = false;
			procBtnAtt[2] = false;
			procBtnAtt[3] = false;
			InpDlgSelProc idsp = new InpDlgSelProc(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
					dispSsid.ssid, "<HTML>操作を選択してください。</HTML>",
					"キャンセル", "", "", procBtn, procBtnAtt, gtr.getAudio(),
					gtr.getScreenCtrl(), "DEFAULT", logger);
			idsp.dispSelProcDialog(true);
			switch (idsp.getSelectBtn()) {
			case CTRL_BTN1:
				//キャンセル
				return false;
			case PROC_BTN1:
				//接続
				fConnect = true;
				fPosEnd = true;
				fExecRet = execConnect(dispSsid);
				break;
			default:
				logger.error("想定外の機能選択：" +
						idsp.getSelectBtn().toString());
				return false;
			}
		} else if (dispSsid.attr.equals(ATT21)){
			//SSID選択（表示）→これらのいずれか
			//（履歴あり/現在未接続）
			//接続
			//暗号キー変更
			//設定変更
			//設定削除
			//キャンセル
			String procBtn[] = new String[4];
			boolean procBtnAtt[] = new boolean[4];
			procBtn[0] = "接続";
			procBtn[1] = "暗号キー変更";
			procBtn[2] = "設定変更";
			procBtn[3] = "設定削除";
			procBtnAtt[0] = true;
			procBtnAtt[1] = true;
			procBtnAtt[2] = true;
			procBtnAtt[3] = true;
			if (dispSsid.secTypeHist == ProcIfCmdNet.SecurityType.NON) {
				procBtnAtt[1] = false;
			}
			InpDlgSelProc idsp = new InpDlgSelProc(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
					dispSsid.ssid, "<HTML>操作を選択してください。</HTML>",
					"キャンセル", "", "", procBtn, procBtnAtt, gtr.getAudio(),
					gtr.getScreenCtrl(), "DEFAULT", logger);
			idsp.setProcBtn4Msg("<HTML><br>［設定削除］を行います。" +
					"<br>前回の接続情報が破棄されます。" +
					"<br>よろしいですか？</HTML>");
			idsp.dispSelProcDialog(true);
			switch (idsp.getSelectBtn()) {
			case CTRL_BTN1:
				//キャンセル
				return false;
			case PROC_BTN1:
				//接続
				fConnect = true;
				fPosEnd = true;
				fExecRet = execConnect(dispSsid);
				break;
			case PROC_BTN2:
				//暗号キー変更
				fKeyUpdate = true;
				fExecRet = execChgPassword(dispSsid, false);
				break;
			case PROC_BTN3:
				//設定変更
				fSetting = true;
				fExecRet = execChgParam(dispSsid, false);
				break;
			case PROC_BTN4:
				//設定削除
				fDelete = true;
				fExecRet = execDelParam(dispSsid, false);
				break;
			default:
				logger.error("想定外の機能選択：" +
						idsp.getSelectBtn().toString());
				return false;
			}
		} else if (dispSsid.attr.equals(ATT30)){
			//その他
			//SSID入力→セキュリティ選択→接続
			InpDlgKeyboard idk = new InpDlgKeyboard(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), "SSID入力", "",
					"SSIDを入力してください" , InpPaneStr.DispPage.LowerStr, 256, InpPaneStr.InputType.ALL, "", gtr.getAudio(),
					gtr.getScreenCtrl(), gtr.getLogger());
			idk.dispDialog(true);
			
			if (idk.getRetValue().equals(idk.RET_CANCEL)) {
				//キャンセル
				return false;
			}
			String inpSsid = idk.getInputString();
			fConnect = true;
			fPosEnd = true;
			// The typed SSID overwrites this entry so execConnect works on it; the next getSSID
			// creates a fresh "その他..." entry.
			dispSsid.ssid = inpSsid;
			dispSsid.secType = ProcIfCmdNet.SecurityType.WPA;
			// Fourth security button is blank and disabled; WPA is preset and is also the first
			// choice.
			String procBtn[] = { "<HTML>　WPA/WPA2<br>(デフォルト)</HTML>", "WEP", "なし", "" };
			boolean procBtnAtt[] = { true, true, true, false };
			InpDlgSelProc idsp = new InpDlgSelProc(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
					inpSsid, "<HTML>セキュリティを選択してください。</HTML>",
					"キャンセル", "", "", procBtn, procBtnAtt, gtr.getAudio(),
					gtr.getScreenCtrl(), "DEFAULT", logger);
			idsp.dispSelProcDialog(true);
			switch (idsp.getSelectBtn()) {
			case CTRL_BTN1:
				//キャンセル
				return false;
			case PROC_BTN1:
				dispSsid.secType = ProcIfCmdNet.SecurityType.WPA;
				break;
			case PROC_BTN2:
				dispSsid.secType = ProcIfCmdNet.SecurityType.WEP;
				break;
			case PROC_BTN3:
				dispSsid.secType = ProcIfCmdNet.SecurityType.NON;
				break;
			default:
				logger.error("想定外のセキュリティ選択：" +
						idsp.getSelectBtn().toString());
				return false;
			}

			fExecRet = execConnect(dispSsid);
		}
		
		// Only a successful connect or delete changes what the list should show; key and settings
		// changes do not trigger a rescan here.
		if ((fExecRet) && (fConnect || fDelete)) {
			// 画面項目表示設定
			getSSID();
			ctrlList.clear();
			ctrlList = createLineObject();
			topCnt = 0;
			setControlPosIconAdd(contentPanel, topCnt, ctrlList);
		}
		
		// Reached after any completed menu path, whether or not the action itself succeeded.
		return true;
		
	}
	
	/**
	 * Connects to the row's SSID and on success stores it as the current connection. History rows
	 * are checked with their stored SSID, password, security and static IP. Other rows use the
	 * chosen security and a password dialog. Returns false on any failure or cancel. Returns true
	 * without writing anything when neither branch set updSsid.
	 */
	private boolean execConnect(DispInfo dispSsid) {
		logger.info("execConnect - start");
		//情報取得
		// 接続先SSID、接続先パスワード、接続先セキュリティタイプ
		String updSsid = "";
		String updPass = "";
		String updSecXml = "";
		ConvWlanInfo cwl = new ConvWlanInfo(gtr);
		// Even rows without history need a non-null record; an empty ssid in it marks "no
		// history", which updateInfo uses to insert instead of update.
		DbWifiSSID.SsidListData sld = cwl.getSsidInfo(dispSsid.ssid);
		if (sld == null) {
			logger.error("接続履歴の取得失敗");
			gtr.dispDlg("エラー" ,
					"設定情報の取得に失敗しました。", JOptionPane.ERROR_MESSAGE, false, 1);
			return false;
		}
		if (dispSsid.attr.equals(ATT01) || dispSsid.attr.equals(ATT21)) {
			if (sld.ssid.isEmpty()) {
				logger.error("接続履歴の取得失敗(2)");
				gtr.dispDlg("エラー" ,
						"設定情報の取得に失敗しました。(2)", JOptionPane.ERROR_MESSAGE, false, 1);
				return false;
			}
			
			DlgCheckSSID dcssid = new DlgCheckSSID(gtr, "ＳＳＩＤチェック", sld.ssid, sld.pass);
			// Static IP values are passed to the check only when the stored DHCP setting maps to
			// OFF; otherwise the check keeps its DHCP default.
			if (UpdateSystemInfo.cnvTermItem2UseDiv(sld.dhcp).equals(SettingDlgBaseDefine.DivUsages.OFF.toNo())) {
				dcssid.setFDhcp(false);
				dcssid.setSetIp(sld.ip);
				dcssid.setSetMask(sld.mask);
				dcssid.setSetDgw(sld.dgw);
				dcssid.setSetDns(sld.dns);
			}
			dcssid.setSetSecurityType(convSecurityType(sld.sec));
			dcssid.setDefaultSetting(true);
			dcssid.exec();

			// -1 is the failure result. Example: an ATT21 row has secType null, so the first test
			// fails, null is not NON, and the key-check warning is shown. A received ATT01 row
			// whose scanned type differs from the stored one gets the delete-then-reconnect
			// warning instead.
			if (dcssid.getCheckResult() == -1) {
				logger.warn("SSIDチェック失敗");
				if (dispSsid.secType != null
						&& convSecurityType(sld.sec) != dispSsid.secType) {
					logger.error("SSIDチェック失敗（履歴あり／セキュリティ不正）");
					gtr.dispDlg("警告" ,
							"<HTML>前回の接続情報に誤りがあります。" +
							"<br>設定削除後、接続を行ってください。",
							JOptionPane.ERROR_MESSAGE, false, 3);
					
				} else if (dispSsid.secType == ProcIfCmdNet.SecurityType.NON) {
					logger.error("SSIDチェック失敗（履歴あり／認証なし）");
				} else {
					logger.error("SSIDチェック失敗（履歴あり／認証あり）");
					gtr.dispDlg("警告" ,
							"<HTML>通信状態、暗号キーを確認してください。",
							JOptionPane.ERROR_MESSAGE, false, 3);
				}
				return false;
			}
			
			updSsid = sld.ssid;
			updPass = sld.pass;
			// Stored security is turned into its name ("NON", "WEP", "WPA", "OTH"); unknown stored
			// values become "WPA".
			updSecXml = convSecurityTypeDB2XML(sld.sec);
		}
		if (dispSsid.attr.equals(ATT11) || dispSsid.attr.equals(ATT30)) {
			// Open networks are checked directly with an empty password; no key dialog is shown.
			if (dispSsid.secType == ProcIfCmdNet.SecurityType.NON) {
				DlgCheckSSID dcssid = new DlgCheckSSID(gtr, "ＳＳＩＤチェック", dispSsid.ssid, "");
				dcssid.setSetSecurityType(dispSsid.secType);
				dcssid.exec();

				if (dcssid.getCheckResult() == -1) {
					//ＳＳＩＤチェック失敗
					logger.error("SSIDチェック失敗（履歴なし／認証なし）");
					return false;
				}
				
				updSsid = dispSsid.ssid;
				updPass = "";
				updSecXml = convSecurityType(dispSsid.secType);
			} else {
				// Prompt text follows the chosen security: WEP gets its own prompt, and every
				// other type gets the WPA/WPA2 one.
				String comment = "暗号キー(WPA/WPA2)を入力してください";
				if (dispSsid.secType == ProcIfCmdNet.SecurityType.WEP) {
					comment = "暗号キー(WEP)を入力してください";
				}
				DlgSetWlanPassword dswp = new DlgSetWlanPassword(gtr,
						"暗号キー入力", comment, dispSsid.ssid, true);
				dswp.setSecurityType(dispSsid.secType);
				dswp.exec();
				String retVal = dswp.getEndValue();
				String inpPass = dswp.getInputValue1();

				if (!retVal.equals(dswp.RET_OK)) {
					//ＳＳＩＤチェック失敗
					logger.error("SSIDチェック失敗（履歴なし／認証あり）");
					return false;
				}
				
				// An empty key is refused even when the dialog returned OK.
				if (inpPass.isEmpty()) {
					gtr.dispDlg("エラー",
							"<HTML>入力エラー<br><br>暗号キーを必ず指定してください。</HTML>",
							JOptionPane.ERROR_MESSAGE, false, 1);
					return false;
				}
				
				updSsid = dispSsid.ssid;
				updPass = inpPass;
				updSecXml = convSecurityType(dispSsid.secType);
			}
		}

		if (!updSsid.isEmpty()) {
			//無線LAN設定情報、接続履歴更新
			logger.info("execConnect - update - start");
			// Writes both system information and history; on failure the current connection fields
			// stay unchanged.
			if (!updateInfo(dispSsid, updSsid, updPass, updSecXml, true, true)) {
				return false;
			}

			//接続情報更新
			connectSSID = updSsid;
			connectPass = updPass;
			connectSecXml = updSecXml;
			//更新フラグOFF
			gtr.setUpdate(false);
			
		}
		return true;
	}

	/**
	 * Changes the stored key of a history row (ATT01 or ATT21); the menu disables this when the
	 * stored type is none. fNowConnect selects whether system information is also written and
	 * whether the current connection fields are replaced.
	 */
	private boolean execChgPassword(DispInfo dispSsid, boolean fNowConnect) {
		logger.info("execChgPassword - start");
		//パスワード変更
		String updSsid = "";
		String updPass = "";
		String updSecXml = "";
		ConvWlanInfo cwl = new ConvWlanInfo(gtr);
		DbWifiSSID.SsidListData sld = cwl.getSsidInfo(dispSsid.ssid);
		if (sld == null) {
			logger.error("接続履歴の取得失敗");
			gtr.dispDlg("エラー" ,
					"設定情報の取得に失敗しました。", JOptionPane.ERROR_MESSAGE, false, 1);
			return false;
		}
		
		if (dispSsid.attr.equals(ATT01) || dispSsid.attr.equals(ATT21)){
			//情報取得
			if (sld.ssid.isEmpty()) {
				logger.error("接続履歴の取得失敗(2)");
				gtr.dispDlg("エラー" ,
						"設定情報の取得に失敗しました。(2)", JOptionPane.ERROR_MESSAGE, false, 1);
				return false;
			}
			
			String comment = "暗号キー(WPA/WPA2)を入力してください";
			if (convSecurityType(sld.sec) == ProcIfCmdNet.SecurityType.WEP) {
				comment = "暗号キー(WEP)を入力してください";
			}
			DlgSetWlanPassword dswp = new DlgSetWlanPassword(gtr,
					"暗号キー入力", comment, sld.ssid, fNowConnect);
			
			// Same static IP hand-off as in execConnect: values are passed only when stored DHCP
			// usage is OFF.
			if (UpdateSystemInfo.cnvTermItem2UseDiv(sld.dhcp).equals(SettingDlgBaseDefine.DivUsages.OFF.toNo())) {
				dswp.setFDhcp(false);
				dswp.setSetIp(sld.ip);
				dswp.setSetMask(sld.mask);
				dswp.setSetDgw(sld.dgw);
				dswp.setSetDns(sld.dns);
			}
			dswp.setSecurityType(convSecurityType(sld.sec));
			dswp.exec();
			String retVal = dswp.getEndValue();
			String inpPass = dswp.getInputValue1();

			if (!retVal.equals(dswp.RET_OK)) {
				logger.error("SSIDチェック失敗（履歴あり／認証あり）");
				return false;
			}
			
			if (inpPass.isEmpty()) {
				gtr.dispDlg("エラー",
						"<HTML>入力エラー<br><br>暗号キーを必ず指定してください。</HTML>",
						JOptionPane.ERROR_MESSAGE, false, 1);
				return false;
			}
			
			updSsid = sld.ssid;
			updPass = inpPass;
			// DB string to enum to name: for example SEC_WEP becomes WEP and then "WEP", while an
			// unknown stored value becomes WPA and then "WPA".
			updSecXml = convSecurityType(convSecurityType(sld.sec));
		}
		
		if (!updSsid.isEmpty()) {
			logger.info("execChgPassword - update - start");
			//無線LAN設定情報、接続履歴更新
			if (!fNowConnect) {
				//接続中以外（未接続）
				return updateInfo(dispSsid, updSsid, updPass, updSecXml, false, true);
			} else {
				//接続中
				if (!updateInfo(dispSsid, updSsid, updPass, updSecXml, true, true)) {
					return false;
				}
			}
			//接続情報更新
			connectSSID = updSsid;
			connectPass = updPass;
			connectSecXml = updSecXml;
		}
		return true;

	}

	/**
	 * Opens a modal settings screen and always returns true; execSelect does not rescan
	 * afterwards. Connected rows open the live wireless settings screen, others the history-based
	 * one.
	 */
	private boolean execChgParam(DispInfo dispSsid, boolean fNowConnect) {
		logger.info("execChgParam - start");

		//画面遷移
		if (fNowConnect) {
			//接続中
			IfData id = gtr.getIfData();
			// Clearing IfData discards what setIfDataParam stored; this dialog already copied
			// those values into its fields.
			id.clear();
			// 無線LAN設定画面
			LndSetNetInfoWlan lsnie = new LndSetNetInfoWlan(gtr, "SetSelWlan", "無線LAN設定", dispSsid.ssid);
			lsnie.setModal(true);
			lsnie.setVisible(true);
		} else {
			//未接続
			IfData id = gtr.getIfData();
			id.clear();
			// 無線LAN設定画面（履歴）
			LndSetNetInfoWlanDb lsnie = new LndSetNetInfoWlanDb(gtr, "SetSelWlan", "無線LAN設定", dispSsid.ssid);
			lsnie.setModal(true);
			lsnie.setVisible(true);

		}
		return true;
	}

	/**
	 * Deletes the SSID's history record; for the current connection it also calls the no-argument
	 * updSysInfo, raises the update flag and clears the connection fields so the marker icon
	 * disappears on rebuild.
	 */
	private boolean execDelParam(DispInfo dispSsid, boolean fNowConnect) {
		logger.info("execDelParam - start");
		
		ConvWlanInfo cwl = new ConvWlanInfo(gtr);
		
		if (!cwl.delSsidInfo(dispSsid.ssid)) {
			logger.error("接続履歴の取得失敗");
			return false;
		}
		
		//接続情報削除
		if (fNowConnect) {
			if (!cwl.updSysInfo()) {
				logger.error("設定削除エラー(2)：" + dispSsid.ssid);
				return false;
			}
			//更新フラグON
			gtr.setUpdate(true);
			
			//接続情報クリア
			connectSSID = "";
			connectPass = "";
			connectSecXml = "";
		}
		return true;
		
	}


	/**
	 * Writes the new SSID, password and security name. With fUpdSysInfo it updates system
	 * information together with the re-read record and raises the update flag. With fUpdHistory it
	 * updates the history record when one exists and inserts one otherwise, stamping the current
	 * date as yyyyMMdd and the time as HHmmss. An empty updSsid writes nothing and returns true.
	 */
	private boolean updateInfo(DispInfo dispSsid, String updSsid, String updPass, String updSecXml,
										boolean fUpdSysInfo, boolean fUpdHistory) {
		if (!updSsid.isEmpty()) {
			logger.info("updateInfo - start:" + updSsid + ":" + updSecXml);
			ConvWlanInfo cwl = new ConvWlanInfo(gtr);
			DbWifiSSID.SsidListData sld = cwl.getSsidInfo(dispSsid.ssid);
			if (sld == null) {
				logger.error("接続履歴の取得失敗");
				gtr.dispDlg("エラー" ,
						"設定情報の取得に失敗しました。", JOptionPane.ERROR_MESSAGE, false, 1);
				return false;
			}
			
			if (fUpdSysInfo) {
				//システム情報更新
				if (!cwl.updSysInfo(updSsid, updPass, updSecXml, sld)) {
					logger.error("システム情報の更新失敗：" + dispSsid.ssid);
					return false;
				}
				gtr.setUpdate(true);
			}
			
			if (fUpdHistory){
				//接続履歴更新
				if (!sld.ssid.isEmpty()) {
					if (!cwl.updSsidPass(updSsid, updPass, updSecXml,
							GnUtil.parseDateToString("yyyyMMdd", gtr.getNowDate()),
							GnUtil.parseDateToString("HHmmss", gtr.getNowDate()))) {
						logger.error("接続履歴の更新失敗");
						return false;
					}
				} else {
					if (!cwl.insSsidPass(updSsid, updPass, updSecXml,
							GnUtil.parseDateToString("yyyyMMdd", gtr.getNowDate()),
							GnUtil.parseDateToString("HHmmss", gtr.getNowDate()))) {
						logger.error("接続履歴の作成失敗");
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
	/* (非 Javadoc)
	 *
	 * 項目追加用メソッド
	 *  ＜補足説明＞
	 *  	項目を追加する場合、本機能をオーバーライドして項目を追加する。
	 */
	protected List<CtrlLine> addLineEx(List<CtrlLine> cl) {
		// Returns the list unchanged; override to append rows after the comment row.
		return cl;
	}

	/**
	 * Builds the green header: a back button that ends the screen through endRePos, a centred
	 * title, and a refresh button. The header panel has a null layout, so every child needs
	 * explicit bounds.
	 */
	private void setHeader(Container contentPane) {
		// 画面上部の背景
		JPanel HeadPane = new JPanel();
		HeadPane.setLayout(null);
		HeadPane.setBackground(new Color(9, 179, 99));
		HeadPane.setPreferredSize(new Dimension(800, 65));
		contentPane.add(HeadPane, BorderLayout.NORTH);

		// 画面左上、戻るボタン
		JPanel leftHeadPane = new JPanel();
		leftHeadPane.setBackground(new Color(9 ,179 , 99));
		leftHeadPane.setBounds(0, 0, 150, 655);
		leftHeadPane.setLayout(new FlowLayout(FlowLayout.LEFT));
		leftHeadPane.setBorder(new EmptyBorder(5, 5, 3, 5));
		HeadPane.add(leftHeadPane);

		String retBtnName = "戻る";
		
		RoundedCornerButton rcb = new RoundedCornerButton("< " + retBtnName);
		rcb.setHorizontalAlignment(SwingConstants.LEFT);
		rcb.setPreferredSize(new Dimension(120, 50));
		rcb.setFocusable(false);
		rcb.setMargin(new Insets(8,5,8,5));
		
		rcb.setFont(new Font(gtr.getFontName(), Font.PLAIN, 30));
		rcb.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				gtr.getAudio().outClick();
				endRePos();
			}
		});
		leftHeadPane.add(rcb);

		// Falls back to a fixed title when procNameStr is empty.
		String titleName = procNameStr;
		if (titleName.isEmpty()) {
			titleName = "設定機能";
		}

		JLabel title = new JLabel(titleName);
		title.setFont(new Font(gtr.getFontName(), Font.BOLD, 30));
		title.setHorizontalAlignment(SwingConstants.CENTER);
		title.setVerticalAlignment(SwingConstants.CENTER);
		title.setForeground(Color.WHITE);
		title.setBackground(new Color(9, 179, 99));
		title.setBounds(0, 0, 800, 60);
		HeadPane.add(title);

		Icon iconSetting = new ImageIcon(gtr.getGnBase().getGnImgPath() + "reload.png");
		JButton refresh = new JButton(iconSetting);
		refresh.setFocusable(false);
		refresh.setOpaque(false);
		refresh.setBorderPainted(false);
		refresh.setBackground(new Color(9, 179, 99));
		refresh.setBounds(730, 3, 60, 60);
		// Refresh runs the full rescan and rebuild and returns the view to the top.
		refresh.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// 再表示
				gtr.getAudio().outClick();
				getSSID();
				ctrlList.clear();
				ctrlList = createLineObject();
			    topCnt = 0;
			    setControlPosIconAdd(contentPanel, topCnt, ctrlList);
			}
		});
		HeadPane.add(refresh);

	}

	/**
	 * Builds the up and down buttons that move topCnt one line at a time and redraw from it.
	 */
	private void setScroll(Container contentPane) {
		// 画面右下のスクロール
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
		btnNewButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// 上へスクロール
				gtr.getAudio().outClick();
				// Clamps at 0, so pressing up at the top leaves the view unchanged.
				topCnt--;
				if (topCnt <= 0) {
					topCnt = 0;
				}
				//画面項目表示設定
				setControlPosIconAdd(contentPanel, topCnt, ctrlList);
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
		btnNewButton2.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// 下へスクロール
				gtr.getAudio().outClick();
				topCnt++;
				// Upper bound is the last line index; ctrlList always holds at least the heading
				// and comment rows, so the bound is 1 or more. Example: five lines allow topCnt 0
				// to 4.
				if (topCnt >= (ctrlList.size() - 1)) {
					topCnt = ctrlList.size() - 1;
				}
				//画面項目表示設定
				setControlPosIconAdd(contentPanel, topCnt, ctrlList);
				contentPanel.repaint();
			}
		});
		ScrollPane.add(btnNewButton2);

	}

	/**
	 * Runs the scan through waitLabelCall with a 60000 ms limit. param[0] names the request,
	 * waitLabelProc writes the result code to param[3], and on failure it writes a GnResult to
	 * param[4]. A failure is reported in a dialog, and dispSsidList is left as waitLabelProc left
	 * it.
	 */
	private void getSSID() {
		SettingDlgBase.WaitLabelPara para = new SettingDlgBase.WaitLabelPara(5);
		para.param[0] = "SettingSelListWlanSSID";
		para.param[1] = "";
		para.param[2] = "";
		SettingDlgBase.WaitLabelPara wlpRet = waitLabelCall(contentPanel, para, 60000);
		
		if (((String)wlpRet.param[3]).equals("1")) {
			GnResult result = (GnResult)wlpRet.param[4];
			logger.error("SSIDの取得に失敗");
			gtr.dispDlg("エラーメッセージ" ,
					"SSIDの取得に失敗しました。：" + result.getMsgEx(),
					JOptionPane.ERROR_MESSAGE, true);
		}
	}

	@Override
	public void waitLabelProc(WaitLabelPara para) {
		// Merges the scan with the database history into dispSsidList. Example: history {A, C} and
		// scan {A, B} give A (ATT01, 0), B (ATT11, 1), C (ATT21, 2) and "その他..." (ATT30, 3). A
		// null history list returns RESULT_NG before the old list is cleared.
		String ret = RESULT_OK;
		ProcIfCmdNet picn = new ProcIfCmdNet(gtr.getConfigXmlProc(), gtr.getConfigXmlTerm(),
											gtr.getConfigXmlSys(), logger);

		//SSID情報の取得
		List<ProcIfCmdNet.ParamSSID> ssidListOrg = picn.getSsidList();
		List<ProcIfCmdNet.ParamSSID> ssidList = new ArrayList<ProcIfCmdNet.ParamSSID>();

		for (ProcIfCmdNet.ParamSSID ssid : ssidListOrg) {
			boolean fAddSsid = true;
			logger.debug(ssid.getEssid());
			logger.debug(ssid.getSecurityType().toString());
			// Drops scanned names that contain the literal four-character text \x00, and networks
			// whose security type is OTH.
			if (ssid.getEssid().indexOf("\\x00") >= 0) {
				fAddSsid = false;
			}
			if (ssid.getSecurityType() == ProcIfCmdNet.SecurityType.OTH) {
				fAddSsid = false;
			}
			if (fAddSsid) {
				ssidList.add(ssid);
			}
			
		}
		List<DbWifiSSID.SsidListData> sldList = null;

		ConvWlanInfo cwl = new ConvWlanInfo(gtr);
		sldList = cwl.getSsidInfo();
		if (sldList == null) {
			logger.error("SSIDの取得に失敗(DB)");
			para.param[3] = RESULT_NG;
			para.param[4] = gtr.getResult();
			return;
		}

		//ＤＢ情報から表示
		dispSsidList.clear();
		// key numbers entries in the order they are added, so each index matches the entry's list
		// position.
		int key = 0;
		int idx = 0;

		for (DbWifiSSID.SsidListData sld : sldList) {
			//ＤＢの履歴ごとに受信中のSSIDを検索し、見つかったものを受信一覧から除外
			idx = 0;
			boolean fFind = false;
			for (ProcIfCmdNet.ParamSSID ssid : ssidList) {
				String ssidVal = ssid.getEssid();
				// Only the first matching scan entry is taken; a duplicate scanned name stays in
				// ssidList and later becomes its own ATT11 row.
				if (sld.ssid.equals(ssidVal)) {
					DispInfo ssidInfA01 = new DispInfo();
					ssidInfA01.ssid = ssidVal;
					ssidInfA01.attr = ATT01;
					ssidInfA01.index = key;
					ssidInfA01.connect = true;
					ssidInfA01.hist = true;
					ssidInfA01.key = convEncryptionKey(sld.sec);
					ssidInfA01.sts = false;
					ssidInfA01.secType = ssid.getSecurityType();
					ssidInfA01.secTypeHist = convSecurityType(sld.sec);
					ssidInfA01.level = picn.getSignalLevelNum(ssid.getSignalLevelNum());
					dispSsidList.add(ssidInfA01);
					fFind = true;
					key++;
					break;
				}
				idx++;
			}
			if (fFind) {
				// Removing the matched scan entry keeps it from showing up again as a no-history
				// row; idx holds its position because the loop broke before idx++ ran.
				ssidList.remove(idx);
			}
		}
		
		//取得したSSIDで表示
		for (ProcIfCmdNet.ParamSSID ssid : ssidList) {
			String ssidVal = ssid.getEssid();
			DispInfo ssidInfA11 = new DispInfo();
			ssidInfA11.ssid = ssidVal;
			ssidInfA11.attr = ATT11;
			ssidInfA11.index = key;
			ssidInfA11.connect = true;
			ssidInfA11.hist = false;
			// Key icon for a received network without history comes from the scan's encryption
			// flag.
			ssidInfA11.key = ssid.getEncryptionkey().equals(picn.ENC_KEY_ON);
			ssidInfA11.sts = false;
			ssidInfA11.secType = ssid.getSecurityType();
			ssidInfA11.secTypeHist = null;
			ssidInfA11.level = picn.getSignalLevelNum(ssid.getSignalLevelNum());
			dispSsidList.add(ssidInfA11);
			
			key++;
		}

		//過去の接続情報のみを表示
		for (DbWifiSSID.SsidListData sld : sldList) {
			boolean find = false;
			for (DispInfo di : dispSsidList) {
				if (sld.ssid.equals(di.ssid)) {
					find = true;
					break;
				}
			}
			if (find == false) {
				DispInfo ssidInfA21 = new DispInfo();
				ssidInfA21.ssid = sld.ssid;
				ssidInfA21.attr = ATT21;
				ssidInfA21.index = key;
				ssidInfA21.connect = false;
				ssidInfA21.hist = true;
				ssidInfA21.key = convEncryptionKey(sld.sec);
				ssidInfA21.sts = false;
				ssidInfA21.secType = null;
				ssidInfA21.secTypeHist = convSecurityType(sld.sec);
				ssidInfA21.level = 0;
				dispSsidList.add(ssidInfA21);
				key++;
			}
		}
		
		//その他
		DispInfo ssidInfA30 = new DispInfo();
		ssidInfA30.ssid = "その他...";
		ssidInfA30.attr = ATT30;
		ssidInfA30.index = key;
		ssidInfA30.connect = false;
		ssidInfA30.hist = false;
		ssidInfA30.key = false;
		ssidInfA30.sts = false;
		ssidInfA30.secType = null;
		ssidInfA30.secTypeHist = null;
		ssidInfA30.level = 0;
		dispSsidList.add(ssidInfA30);

		
		para.param[3] = ret;
		para.param[4] = null;
	}

	/**
	 * Maps a stored security string to the enum; any value not matching the four constants becomes
	 * WPA. The argument must not be null, since equals is called on it.
	 */
	private ProcIfCmdNet.SecurityType convSecurityType(String dbSecurityType) {
		if (dbSecurityType.equals(DbWifiSSID.SEC_NON)) {
			return ProcIfCmdNet.SecurityType.NON;
		}
		if (dbSecurityType.equals(DbWifiSSID.SEC_WEP)) {
			return ProcIfCmdNet.SecurityType.WEP;
		}
		if (dbSecurityType.equals(DbWifiSSID.SEC_WPA)) {
			return ProcIfCmdNet.SecurityType.WPA;
		}
		if (dbSecurityType.equals(DbWifiSSID.SEC_OTH)) {
			return ProcIfCmdNet.SecurityType.OTH;
		}
		return ProcIfCmdNet.SecurityType.WPA;
	}

	/**
	 * Same matching as above, but yields the type name, with "WPA" for unknown values.
	 */
	private String convSecurityTypeDB2XML(String dbSecurityType) {
		if (dbSecurityType.equals(DbWifiSSID.SEC_NON)) {
			return "NON";
		}
		if (dbSecurityType.equals(DbWifiSSID.SEC_WEP)) {
			return "WEP";
		}
		if (dbSecurityType.equals(DbWifiSSID.SEC_WPA)) {
			return "WPA";
		}
		if (dbSecurityType.equals(DbWifiSSID.SEC_OTH)) {
			return "OTH";
		}
		return "WPA";
	}

	/**
	 * Enum to type name; the argument must be non-null, which holds on the execConnect paths
	 * because they only reach here for ATT11 and ATT30 rows after a type was set.
	 */
	private String convSecurityType(ProcIfCmdNet.SecurityType utilSecurityType) {
		if (utilSecurityType.equals(ProcIfCmdNet.SecurityType.NON)) {
			return "NON";
		}
		if (utilSecurityType.equals(ProcIfCmdNet.SecurityType.WEP)) {
			return "WEP";
		}
		if (utilSecurityType.equals(ProcIfCmdNet.SecurityType.WPA)) {
			return "WPA";
		}
		if (utilSecurityType.equals(ProcIfCmdNet.SecurityType.OTH)) {
			return "OTH";
		}
		return "WPA";
	}
	
	/**
	 * Maps each of the four enum values to its matching DbWifiSSID constant.
	 */
	private String convSecurityTypeUTL2DB(ProcIfCmdNet.SecurityType utilSecurityType) {
		if (utilSecurityType.equals(ProcIfCmdNet.SecurityType.NON)) {
			return DbWifiSSID.SEC_NON;
		}
		if (utilSecurityType.equals(ProcIfCmdNet.SecurityType.WEP)) {
			return DbWifiSSID.SEC_WEP;
		}
		if (utilSecurityType.equals(ProcIfCmdNet.SecurityType.WPA)) {
			return DbWifiSSID.SEC_WPA;
		}
		if (utilSecurityType.equals(ProcIfCmdNet.SecurityType.OTH)) {
			return DbWifiSSID.SEC_OTH;
		}
		return "WPA";
	}
	

	/**
	 * Only SEC_NON gives false; every other stored value, including unknown ones, shows the key
	 * icon.
	 */
	private boolean convEncryptionKey(String dbSecurityType) {
		if (dbSecurityType.equals(DbWifiSSID.SEC_NON)) {
			return false;
		}
		if (dbSecurityType.equals(DbWifiSSID.SEC_WEP)) {
			return true;
		}
		if (dbSecurityType.equals(DbWifiSSID.SEC_WPA)) {
			return true;
		}
		if (dbSecurityType.equals(DbWifiSSID.SEC_OTH)) {
			return true;
		}
		return true;
	}

}
