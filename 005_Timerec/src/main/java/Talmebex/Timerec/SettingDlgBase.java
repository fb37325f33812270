/*
 * Base dialog for the settings screens: it builds an undecorated 800x480 dialog with a header
 * (return button and title), an up/down scroll column, and a page of CtrlLine rows placed at fixed
 * pixel positions on a JLayeredPane. setMainScreen runs the version check, calls the setMainObject
 * hook to fill ctrlList, lays out rows from topCnt, adds header and scroll column, then starts a
 * slide-in animation driven by a Swing Timer; the return button runs a blocking slide-out that
 * disposes the dialog. actionPerformed and both animations share the SettingDlgStatus gate, so an
 * event arriving while it is held is dropped. Subclasses supply setMainObject, setReturn,
 * execActionEvent, waitLabelProc and startRePosAfter. waitLabelCall runs waitLabelProc on a worker
 * thread while a wait image and a zero-size modal dialog hold the screen, with waitSts
 * coordinating the two threads.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.LogOut;
import Talmebex.Util.RoundedCornerButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/*
 * 設定ダイアログ共通Base
 */
public class SettingDlgBase extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	// log
	protected LogOut logger = null;
	// 設定ダイアログBase定数
	SettingDlgBaseDefine sdbd = new SettingDlgBaseDefine();
	// 共通予備ポジション
	int pos = 0;
	/**
	 * Animation counters, both lowered by 10 per step: pos starts at 300 for the opening slide and
	 * endPos at 450 for the closing slide; nothing in this class restores them, so each animation
	 * runs once per instance.
	 */
	int endPos = 0;
	// 共通GN Time Recorder
	protected GnTimeRec gtr = null;
	// 共通WAITイメージ
	protected JLabel lblImgLabel = null;
	protected JLabel lblMsg = null;
	// 共通WAITイメージ用ダミーダイアログ
	protected JDialog dlgDummy = null;
	// 共通WaitTimer
	private Timer timer = null;
	// 共通起動ポジションTimer
	private Timer openTimer = null;
	// 半面指定
	private boolean halfSize = false;
	// Wait Status
	protected WaitSts waitSts = WaitSts.NON;
	/**
	 * Rows are added at DEFAULT_LAYER and the wait panel at PALETTE_LAYER, which JLayeredPane
	 * paints above, so the wait image covers the rows.
	 */
	protected final int NormalLayer = JLayeredPane.DEFAULT_LAYER;
	protected final int WaitLayer = JLayeredPane.PALETTE_LAYER;
	// 共通エリア
	JPanel palPanel = new JPanel();
	// ウィンドウの内容部分に表示する GUI コンポーネント
	final JLayeredPane contentMainPanel = new JLayeredPane();
	// 画面名称
	protected String procNameStr = "";
	protected String parentNameStr = "";
	// スーパーユーザフラグ
	protected static boolean superUser = false;
	// 共通Status
	DispStatus SettingDlgStatus = DispStatus.WAIT;
	/**
	 * Set when endRePos starts so that a second return request returns at once instead of running
	 * the slide twice.
	 */
	boolean startEndPos = false;
	// 処理Content
	JLayeredPane waitContentPanel = null;
	// 処理Parameter
	WaitLabelPara waitPara = null;
	// ページ種別
	protected PageType pageType = PageType.Normal;
	// カーソル 0_ラベル/ボタン 1_説明ラベル 2_起動ラベル/ボタン
	protected Object[][] objLst = new Object[41][3];
	// カーソルグループ
	protected int topCnt = 0;
	// 画面共通
	protected final int LINE_COUNT = 9;
	// ラインリスト
	protected List<CtrlLine> ctrlList = new ArrayList<CtrlLine>();
	// コマンド区切り
	protected String cmdDivision = "";

	/*
	 * 照会設定ダイアログ
	 */
	public SettingDlgBase(GnTimeRec frame, String procName, String parentName) {
		// 共通スタートポジションを定義する
		gtr = frame;
		// gtr must be non-null here, because the logger comes from it and the first debug call
		// uses it.
		logger = gtr.getLogger();
		procNameStr = procName;
		parentNameStr = parentName;

		logger.debug("SettingDlgBase(start)");
		// 予備ポジション（開始）
		pos = 300;
		// 予備ポジション（終了）
		endPos = 450;
	}

	/*
	 * 設定ダイアログＳｔａｔｕｓ
	 */
	protected synchronized boolean setSettingDlgStatusStart() {
		// Check and set happen under the instance lock, so of two concurrent callers only one gets
		// true; the other sees START and its event is dropped by actionPerformed.
		if (SettingDlgStatus != DispStatus.WAIT) {
			// 処理中の為、イベント削除
			System.out.println("EVENT delete") ;
			logger.debug("EVENT delete");
			return false;
		}
		SettingDlgStatus = DispStatus.START;
		return true;
	}

	protected synchronized void setSettingDlgStatusEnd() {
		// Resets to WAIT without checking who set START, so any caller releases the gate.
		SettingDlgStatus = DispStatus.WAIT;
	}

	/*
	 * 共通WAITイメージ表示
	 */
	public void dispWaitLabel(final JLayeredPane contentPanel, int timeout) {
		// Reset first so that WaitLabelTask keeps polling until this method reaches START below.
		waitSts = WaitSts.NON;
		try {
			logger.debug("Start dispWaitLabel");

			// イメージを設定する
			// Panel背景の透過
			palPanel.setOpaque(false);
			// JLayeredPane has a null layout, so these bounds alone place the 100x100 wait panel
			// at (300,150) inside the content pane.
			palPanel.setBounds(300, 150, 100, 100);
			// Wait イメージ
			ImageIcon icon1 = new ImageIcon(gtr.getGnBase().getGnImgPath() + "sozai.gif");
			lblImgLabel = new JLabel(icon1);
			lblImgLabel.setSize(100, 100);
			palPanel.add(lblImgLabel);
			contentPanel.add(palPanel);
			// Puts the wait panel on the higher layer so it is painted over the rows placed by
			// setMainPane.
			contentPanel.setLayer(palPanel, WaitLayer);
			// ラベルを最前画面に設定
			setAlwaysOnTop(true);
			// 画面表示をより確実に
			setVisible(true);
			// ラベルを最前画面に設定を解除
			setAlwaysOnTop(false);

			// A timeout of 0 creates no timer and the image stays until the worker calls
			// exitWaitLabel; otherwise the first firing after timeout ms clears the image, and
			// exitWaitLabel stops the repeating timer.
			if (timeout != 0) {
				// WaitTimer（スケジュール）
				timer = new Timer(timeout, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Order matters: exitWaitLabel needs START to do its cleanup and sets NON;
						// ERROR is written afterwards, so the worker's later exitWaitLabel returns
						// ERROR without touching components and WaitLabelTask skips nothing
						// already started.
						exitWaitLabel(contentPanel);
						waitSts = WaitSts.ERROR;
					}
				});
				timer.start();
			}
			// Must be set before the modal dummy is shown, because setVisible below blocks and
			// WaitLabelTask starts waitLabelProc only when it sees START.
			waitSts = WaitSts.START;

			// WaitLabel→コンテンツ→メニュー画面が表示されてしまう為、
			// 処理中共通WAITイメージ用ダミーダイアログ
			dlgDummy = new JDialog(this, true);
			dlgDummy.setUndecorated(true);
			// Zero bounds keep the dummy dialog invisible; only its modality is wanted.
			dlgDummy.setBounds(0, 0, 0, 0);
			dlgDummy.setVisible(true);
			// Reached only after the dummy dialog has been disposed, that is after the wait has
			// ended.
			logger.debug("End dispWaitLabel");
		} catch (Exception e) {
			// Exception dispWaitLabel
			logger.error("Exception dispWaitLabel", e);
		}
	}

	/*
	 * 共通WAITイメージ消
	 * public方が必要です。
	 * アプリ側よりカスタマイズ
	 */
	public WaitSts exitWaitLabel(final JLayeredPane contentPanel) {
		// Only START triggers cleanup; NON, END and ERROR are returned unchanged, so when both the
		// timeout and the worker call this, only the first call clears anything.
		if (waitSts != WaitSts.START) {
			return waitSts;
		}
		try {
			logger.debug("Start exitWaitLabel");
			// WaitTimer off
			if (timer != null) {
				// Stopped before anything else so the timeout cannot fire after the wait has
				// ended.
				timer.stop();
				timer = null;
			}

			// WAITイメージ用ダミー画面のクリア
			if (dlgDummy != null) {
				// Disposing the modal dummy releases the blocked setVisible call in dispWaitLabel.
				dlgDummy.dispose();
				dlgDummy = null;
			}

			// WAITイメージの消去
			if (lblImgLabel != null) {
				// 表示画面のクリア
				palPanel.remove(lblImgLabel);
				contentPanel.remove(palPanel);
				lblImgLabel = null;				
			}
			// Panelを再表示
			contentPanel.repaint();

			// NON after a full cleanup; the catch below leaves ERROR instead.
			waitSts = WaitSts.NON;
			logger.debug("End exitWaitLabel");
		} catch (Exception e) {
			// Exception exitWaitLabel
			waitSts = WaitSts.ERROR;
			logger.error("Exception exitWaitLabel", e);
		}
		return waitSts;
	}

	/*
	 * 設定画面共通処理_起動ポジションTimer
	 */
	public void startRePos() {
		// Opening slide: every 10 ms the dialog moves 10 px left from x=300 at dlgPosY; tick 30
		// reaches x=0, tick 31 makes pos -10 and snaps to (dlgPosX, dlgPosY), so the slide lasts
		// about 310 ms.
		try {
			logger.debug("Start startRePos");
			// The return value is ignored; the gate stays START until the last tick, so button
			// events during the slide are dropped.
			setSettingDlgStatusStart();

			openTimer = new Timer(10, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					pos -= 10;
					if (pos < 0) {
						// The final position is gtr.dlgPosX, not the last computed x.
						setLocation(gtr.dlgPosX, gtr.dlgPosY);
						// The timer is stopped before releasing the gate and calling the hook, so
						// no further tick can move the dialog.
						startRePosFinished();
						setSettingDlgStatusEnd();
						// 画面拡張
						startRePosAfter();
						return;
					}
					setLocation(pos, gtr.dlgPosY);
				}
			});
			openTimer.start();
		} catch(Exception e) {
			// Exception startRePos
			logger.error("Exception startRePos", e);
		}
	}

	/*
	 * 設定画面共通処理_起動ポジションTimer終了
	 */
	private void startRePosFinished() {
		logger.debug("End startRePos");
		if (openTimer != null) {
			openTimer.stop();
			openTimer = null;
		}
	}

	/*
	 * 設定画面共通処理_起動ポジションTimer終了_拡張
	 */
	public void startRePosAfter() {

	}

	/**
	 * Closing slide runs as a loop on the calling thread: each 10 ms endPos drops by 10 and x =
	 * 450 - endPos, giving x = 10, 20, ... 450 over 45 steps; on step 46 endPos is -10 and the
	 * dialog is disposed.
	 */
	public void endRePos() {
		try {
			logger.debug("Start endRePos");
			if (startEndPos == true) {
				// startEndPosStart済み
				logger.error("startEndPos Start済み");
				return;
			}
			startEndPos = true;
			// Holds the gate for the whole slide; actionPerformed releases it again after this
			// returns.
			setSettingDlgStatusStart();
			while (true) {
				Thread.sleep(10);
				endPos -= 10;
				// This local pos shadows the field pos used by the opening slide.
				int pos = 450 - endPos;
				if (endPos < 0) {
					logger.debug("SettingDlgBase(dispose)");
					setSettingDlgStatusEnd();
					dispose();
					logger.debug("End endRePos");
					return;
				}
				setLocation(pos, gtr.dlgPosY);
			}
		} catch(Exception e) {
			// Exception endRePos
			logger.error("Exception endRePos", e);
		}
	}

	/*
	 * WAITイメージ処理
	 */
	class WaitLabelTask extends Thread {
		/**
		 * Polls every 100 ms until dispWaitLabel moves waitSts off NON, so waitLabelProc starts
		 * only after the wait image is up; an interrupt is printed and polling continues.
		 */
		@Override
		public void run() {
			// 処理開始待ち
			do {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				if (waitSts != WaitSts.NON) {
					break;
				}
			} while(true);

			// Processing runs only on START; if the timeout already set ERROR, waitLabelProc is
			// skipped.
			if (waitSts == WaitSts.START) {
				try {
					waitLabelProc(waitPara);
				} finally {
					// WaitLabel終了: on the event thread, where dispWaitLabel runs, so it comes only
					// once the modal dummy dialog is shown, even after a quick or failed waitLabelProc.
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							exitWaitLabel(waitContentPanel);
						}
					});
				}
			}
		}
	}

	/**
	 * START while an action or animation holds the dialog, WAIT when it is free to accept the next
	 * event.
	 */
	public enum DispStatus {
		START,
		WAIT
    }

	/*
	 * 共通WAITイメージ状態
	 */
	protected enum WaitSts {
		/**
		 * NON means no wait image, START means it is shown and processing may run, ERROR means the
		 * timeout fired or cleanup threw.
		 */
		NON,
		START,
		END,
		ERROR
    }

	/*
	 * WAITイメージ処理呼び出し共通処理
	 */
	protected WaitLabelPara waitLabelCall(final JLayeredPane contentPanel, WaitLabelPara para, int timeout) {
		// Stored before the worker starts so that WaitLabelTask reads them; dispWaitLabel then
		// blocks in the modal dummy until the wait ends, and join waits for waitLabelProc to
		// finish.
		waitContentPanel = contentPanel;
		waitPara = para;
		// Wait Label Task起動
		WaitLabelTask wlt = new WaitLabelTask();
		wlt.start();
		// Wait Label開始
		dispWaitLabel(contentPanel, timeout);
		// Wait Label完了待ち
		try {
			// Needed because the timeout can close the wait image while waitLabelProc is still
			// running; the returned para is the same object, whose param array an overriding
			// waitLabelProc can fill.
			wlt.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 処理結果を返す
		return waitPara;
	}

	/*
	 * WAITイメージ処理
	 */
	public void waitLabelProc(WaitLabelPara para) {
	}

	/*
	 * 共通検索条件文字列
	 */
	protected String getFromToStr(String from, String to) {
		// オプション時:指定はパラメータとして取得
		String tmpFrom = GnUtil.cnvLeftSpace(from);
		// Each end goes through GnUtil.cnvLeftSpace and the two results are joined with a hyphen.
		String tmpTo   = GnUtil.cnvLeftSpace(to);

		return tmpFrom + "-" + tmpTo;
	}

	/*
	 * 共通検索条件文字列(Time用)
	 */
	protected String getBaseIntervalStr(String base, String Interval, String unit) {
		// Only the base goes through cnvLeftSpace; interval and unit are used as given, so base
		// "10", interval "5", unit "min" gives cnvLeftSpace("10") + "(5 min)".
		String tmpBase     = GnUtil.cnvLeftSpace(base);
		String tmpInterval = Interval;

		return tmpBase + "(" + tmpInterval + " " + unit + ")";
	}

	/*
	 * 共通検索条件文字列(日時フォマット変換)
	 */
	protected String getDispDateStr(String trgFormat, String dateStr) {

		// 日付文字列をlocaleの書式によってDate型に変換する
		DateFormat df = DateFormat.getDateInstance();
		// Parsed with the default-locale medium date style; a string that fails to parse is
		// returned unchanged rather than reformatted.
		Date date = null;
        try {
        	date = df.parse(dateStr);
		} catch (Exception e) {
			return dateStr;
			
		}
		return new SimpleDateFormat(trgFormat).format(date);
	}

	/*
	 * 共通検索条件文字列(時刻フォマット変換)
	 */
	protected String getDispTimeSecStr(String trgFormat, String timeStr) {

		// 日時文字列をDate型に変換する
        Date formatDate;
        try {
        	// A fixed date prefix lets an "HH:mm:ss" time parse as a full date-time; with
        	// trgFormat "HH:mm", "08:30:15" becomes "08:30", and an unparseable string comes back
        	// unchanged.
        	String dateStr = "20170101 " + timeStr;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            formatDate = sdf.parse(dateStr);	
		} catch (Exception e) {
			return timeStr;
		}
		return new SimpleDateFormat(trgFormat).format(formatDate);
	}

	/*
	 * 共通検索条件文字列(時刻フォマット変換)
	 */
	protected String getDispTimeStr(String trgFormat, String timeStr) {

		// 日時文字列をDate型に変換する
        Date formatDate;
        try {
        	// Input is expected as "HH:mm"; ":00" supplies the seconds, so "08:30" with trgFormat
        	// "HH:mm:ss" becomes "08:30:00".
        	String dateStr = "20170101 " + timeStr + ":00";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            formatDate = sdf.parse(dateStr);	
		} catch (Exception e) {
			return timeStr;
		}
		return new SimpleDateFormat(trgFormat).format(formatDate);
	}

	/*
	 * 共通検索条件文字列（文字変更）
	 */
	protected String convNbsp2Str(String srcStr, String trgStr) {
		// Replaces every "&nbsp" without its trailing semicolon, so "a&nbsp;b" with " " gives "a
		// ;b".
		return srcStr.replace("&nbsp", trgStr);
	}

	/*
	 * 共通検索条件文字列（文字変更）
	 */
	protected String convItem2Str(String srcStr, String itemStr, String trgStr) {
		// Replaces every occurrence of itemStr, not only the first.
		return srcStr.replace(itemStr, trgStr);
	}

	/*
	 * 共通検索条件文字列（単位追加）
	 */
	protected String addUnitStr(String srcStr, String unitStr) {
		// Plain concatenation, no separator: "10" and "min" give "10min".
		return srcStr + unitStr;
	}

	/*
	 * 共通検索条件文字列（単位削除）
	 */
	protected String delUnitStr(String srcStr, String unitStr) {
		// Removes every occurrence of unitStr wherever it appears, so "10min" with "min" gives
		// "10".
		return srcStr.replace(unitStr, "");
	}

	/*
	 * 設定画面共通処理_画面表示
	 */
	protected void setMainScreen(Container contentPane, boolean halfSize) {
		// バージョンを確認し対応更新
		checkInfo();

		// setUndecorated is only allowed while the dialog is not displayable, so these steps stay
		// ahead of startRePos, which makes it visible by moving it.
		try {
			// 処理Frameの定義を設定する
			setBounds(gtr.dlgPosX + 300, gtr.dlgPosY, 800, 480);
			// ウィンドウの外枠を消去する
			setUndecorated(true);

			// 背景色を設定する
			setBackground(Color.WHITE);

			// 単一JPanelレイアウトを持つ JPanel に構造化するcontentPane
			getContentPane().setLayout(new BorderLayout());
			// 画面上下左右にボーダー指定
			contentMainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			// Rows go in the center; header and scroll column are added later to the contentPane
			// argument at NORTH and EAST.
			getContentPane().add(contentMainPanel, BorderLayout.CENTER);

			// 設定Pane定数
			setMainObject();

			// setMainObject must have filled ctrlList by now; topCnt 0 shows rows 0-8, or 0-14 in
			// half size. The halfSize field used when scrolling is stored later by setMainScroll.
			topCnt = 0;
			if (halfSize == false) {
				setControlPos(contentMainPanel, topCnt, ctrlList);
			} else {
				setHalfControlPos(contentMainPanel, topCnt, ctrlList);
			}

			setMainHeader(contentPane);
			setMainScroll(contentPane, halfSize);

			// 設定ダイアログ遷移アニメーション(起動処理)
			startRePos();
		} catch (Exception e) {
			// Any failure while building closes the dialog after logging.
			logger.error("Exception:" + procNameStr, e);
			dispose();
		}
	}

	/*
	 * 設定画面共通処理_ヘッダ表示
	 */
	protected void setMainHeader(Container contentPane) {
		// Null layout, so every header part is positioned by setBounds; the header is 65 px high
		// across 800 px.
		JPanel HeadPane = new JPanel();
		HeadPane.setLayout(null);
		HeadPane.setBackground(new Color(9, 179, 99));
		HeadPane.setPreferredSize(new Dimension(800, 65));
		contentPane.add(HeadPane, BorderLayout.NORTH);

		// 左部PANEL
		JPanel leftHeadPane = new JPanel();
		leftHeadPane.setBackground(new Color(9, 179, 99));
		leftHeadPane.setBounds(0, 0, 150, 65);
		leftHeadPane.setLayout(new FlowLayout(FlowLayout.LEFT));
		// 画面上下左右にボーダー指定
		leftHeadPane.setBorder(new EmptyBorder(5, 5, 3, 5));
		// Added before the title, so in this null-layout container the left pane with the return
		// button lies above the full-width title label.
		HeadPane.add(leftHeadPane);

		// 画面移動バー 1
		String retBtnName = "戻る";
		RoundedCornerButton rcb = new RoundedCornerButton("< " + retBtnName);
		rcb.setHorizontalAlignment(SwingConstants.LEFT);
		rcb.setPreferredSize(new Dimension(120, 50));
		rcb.setFocusable(false);
		rcb.setMargin(new Insets(8, 5, 8, 5));
		rcb.setFont(new Font(gtr.getFontName(), Font.PLAIN, 30));
		rcb.addActionListener(this);
		// Handled by the "DlgBaseReturn" case in actionPerformed.
		rcb.setActionCommand("DlgBaseReturn");
		leftHeadPane.add(rcb);

		// TITLEバー
		String titleName = procNameStr;
		// An empty screen name falls back to a fixed default title.
		if (titleName.isEmpty()) {
			titleName = "設定機能";
		}
		JLabel title = new JLabel(titleName);
		title.setFont(new Font(gtr.getFontName(), Font.BOLD, 30));
		title.setHorizontalAlignment(SwingConstants.CENTER);
		title.setVerticalAlignment(SwingConstants.CENTER);
		title.setForeground(Color.WHITE);
		title.setBackground(new Color(87, 181, 56));
		title.setBounds(0, 0, 800, 60);
		HeadPane.add(title);

	}

	/*
	 * 設定画面共通処理_スロール表示
	 */
	protected void setMainScroll(Container contentPane, boolean halfSize) {
		// Free pages get no scroll column, and the halfSize field is then left unchanged.
		if (pageType == PageType.Free) {
			return;
		}
		
		// Stored so that scrolling in actionPerformed relays out with the same row height as the
		// first layout.
		this.halfSize = halfSize;
		JPanel ScrollPane = new JPanel();
		// Two equal cells: up button above, down button below.
		ScrollPane.setLayout(new GridLayout(2, 1));
		ScrollPane.setBackground(Color.GRAY);
		contentPane.add(ScrollPane, BorderLayout.EAST);

		Icon iconUp = new ImageIcon(gtr.getGnBase().getGnImgPath() + "setting_up.png");
		JButton btnUp = new JButton(iconUp);
		btnUp.setFont(new Font(gtr.getFontName(), Font.BOLD, 25));
		btnUp.setFocusable(false);
		btnUp.setOpaque(true);
		btnUp.setForeground(Color.WHITE);
		btnUp.setBackground(Color.GRAY);
		btnUp.addActionListener(this);
		btnUp.setActionCommand("DlgBaseUp");
		// スクロールなしの場合、Button非有効
		if (pageType == PageType.NonScroll) {
			btnUp.setEnabled(false);
		}
		ScrollPane.add(btnUp);

		Icon iconDown = new ImageIcon(gtr.getGnBase().getGnImgPath() + "setting_down.png");
		JButton btnDown = new JButton(iconDown);
		btnDown.setFont(new Font(gtr.getFontName(), Font.BOLD, 25));
		btnDown.setFocusable(false);
		btnDown.setOpaque(true);
		btnDown.setForeground(Color.WHITE);
		btnDown.setBackground(Color.GRAY);
		btnDown.addActionListener(this);
		btnDown.setActionCommand("DlgBaseDown");
		// スクロールなしの場合、Button非有効
		if (pageType == PageType.NonScroll) {
			btnDown.setEnabled(false);
		}
		ScrollPane.add(btnDown);
	}

	/*
	* バージョンを確認し対応更新
	*/
	private void checkInfo() {
		// updParent stays null unless either config reports a changed last-modify; updItemCheck is
		// read only in that case.
		boolean[] updParent = null;
		// 設定ファイル更新時の更新項目確認
		if (gtr.getConfigXmlSys().isUpdLastModify() || gtr.getConfigXmlTerm().isUpdLastModify()) {
			updParent = gtr.getConfigXmlTerm().updItemCheck();
		}
		// バージョン更新があるか確認する
		boolean fSys  = gtr.getConfigXmlSys().updCheck();
		boolean fTerm = gtr.getConfigXmlTerm().updCheck();
		// システム用更新定数
		if (fSys == true || fTerm == true) {
			logger.debug("checkInfo:resetInit");
			gtr.resetInit(true);
			// バックアップ要求
			gtr.getSysBackup().requestBackup();
		}

		// ネットワーク設定更新
		if (updParent != null && (updParent[1] == true || updParent[2] == true)) {
			DlgResetNetwork drn = new DlgResetNetwork(gtr, "ネットワーク設定");
			drn.exec();
		}
	}

	/*
	 * 設定画面_共通処理_テーブル設定
	 */
	protected void setMainObject() {
	}

	/*
	 * 設定画面共通処理_ボタンリスト配置
	 */
	protected void setControlPos(JLayeredPane paraPane, int topNo, List<CtrlLine> ctrlList) {
		// Free pages place nothing here. Column 0 spans 720 px and column 1 670 px from x=0,
		// column 2 sits at x=670, 50 px wide; rows are 50 px apart, so topNo=3 with 12 rows shows
		// rows 3-11 at y=0..400.
		if (pageType == PageType.Free) {
			return;
		}
		// ＬＩＳＴ_Ｘ定義_文字列列,ボタン列,起動アイコン列
		int[] lineX = {0, 0, 670};
		// ＬＩＳＴ_Ｗｉｔｈ定義_文字列列,ボタン列,起動アイコン列
		int[] lineWidth= {720, 670, 50};
		// ＬＩＳＴ_Ｙ定義
		int[] lineY = {0, 50, 100, 150, 200, 250, 300, 350, 400};
		// ＬＩＳＴ_hight定義_文字列列,ボタン列,起動アイコン列
		int[] lineHight= {50, 50, 50};

		// 画面に配置されたコンポーネントを削除する
		paraPane.removeAll();
		// removeAll clears the previous page first so rows scrolled out are no longer shown; lineY
		// has exactly LINE_COUNT entries and the break below keeps hcnt inside it.
		int hcnt = 0;
		for (int i=topNo; i<ctrlList.size(); i++) {
			CtrlLine cl = (CtrlLine)ctrlList.get(i);
			if (cl.ctrl[0] != null) {
				setMainPane(paraPane, cl.ctrl[0], lineX[0], lineY[hcnt], lineWidth[0], lineHight[0]);
			}
			if (cl.ctrl[1] != null) {
				if (cl.upVertical != true) {
					setMainPane(paraPane, cl.ctrl[1], lineX[1], lineY[hcnt], lineWidth[1], lineHight[1]);
				} else {
					// upVertical lines, such as those built for INDEX, draw column 1 10 px lower.
					setMainPane(paraPane, cl.ctrl[1], lineX[1], lineY[hcnt]+10, lineWidth[1], lineHight[1]);
				}
			}
			if (cl.ctrl[2] != null) {
				setMainPane(paraPane, cl.ctrl[2], lineX[2], lineY[hcnt], lineWidth[2], lineHight[2]);
			}
			hcnt++;
			if (hcnt >= LINE_COUNT) {
				break;
			}
		}
	}

	/*
	 * 設定画面共通処理_ボタンリスト配置(半Size)
	 */
	protected void setHalfControlPos(JLayeredPane paraPane, int topNo, List<CtrlLine> ctrlList) {
		// Half size fits 15 rows of 30 px in the same 450 px; lineY has 15 entries, matching
		// LINE_COUNT_H, and no upVertical shift is applied.
		final int LINE_COUNT_H = 15;
		// ＬＩＳＴ_Ｘ定義_文字列列,ボタン列,起動アイコン列
		int[] lineX = {0, 0, 670};
		// ＬＩＳＴ_Ｗｉｔｈ定義_文字列列,ボタン列,起動アイコン列
		int[] lineWidth= {720, 670, 50};
		// ＬＩＳＴ_Ｙ定義
		int[] lineY = {0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330, 360, 390, 420};
		// ＬＩＳＴ_hight定義_文字列列,ボタン列,起動アイコン列
		int[] lineHight= {30, 30, 30};

		// 画面に配置されたコンポーネントを削除する
		paraPane.removeAll();
		int hcnt = 0;
		for (int i=topNo; i<ctrlList.size(); i++) {
			CtrlLine cl = (CtrlLine)ctrlList.get(i);
			if (cl.ctrl[0] != null) {
				setMainPane(paraPane, cl.ctrl[0], lineX[0], lineY[hcnt], lineWidth[0], lineHight[0]);
			}
			if (cl.ctrl[1] != null) {
				setMainPane(paraPane, cl.ctrl[1], lineX[1], lineY[hcnt], lineWidth[1], lineHight[1]);
			}
			if (cl.ctrl[2] != null) {
				setMainPane(paraPane, cl.ctrl[2], lineX[2], lineY[hcnt], lineWidth[2], lineHight[2]);
			}
			hcnt++;
			if (hcnt >= LINE_COUNT_H) {
				break;
			}
		}
	}

	/*
	 * 設定画面共通処理_ボタンリスト配置_設定拡張（一列編集＿コード列）
	 */
	protected void setControlPosPlus(JLayeredPane paraPane, int topNo, List<CtrlLine> ctrlList) {
		// Like setControlPos, but a line with an action object gets it in a 70 px slot at x=0 and
		// column 0 moves to x=70 with width 670.
		if (pageType == PageType.Free) {
			return;
		}
		// ＬＩＳＴ_Ｘ定義_文字列列,ボタン列,起動アイコン列
		int[] lineX = {0, 0, 670};
		// ＬＩＳＴ_Ｗｉｔｈ定義_文字列列,ボタン列,起動アイコン列
		int[] lineWidth= {720, 670, 50};
		// ＬＩＳＴ_Ｙ定義
		int[] lineY = {0, 50, 100, 150, 200, 250, 300, 350, 400};
		// ＬＩＳＴ_hight定義_文字列列,ボタン列,起動アイコン列
		int[] lineHight= {50, 50, 50};

		// 画面に配置されたコンポーネントを削除する
		paraPane.removeAll();
		int hcnt = 0;
		for (int i=topNo; i<ctrlList.size(); i++) {
			CtrlLine cl = (CtrlLine)ctrlList.get(i);
			if (cl.ctrl[0] != null) {
				if (cl.action != null) {
					setMainPane(paraPane, cl.action, 0, lineY[hcnt], 70, 50);
					setMainPane(paraPane, cl.ctrl[0], lineX[0]+70, lineY[hcnt], lineWidth[0]-50, lineHight[0]);
				} else {
					setMainPane(paraPane, cl.ctrl[0], lineX[0], lineY[hcnt], lineWidth[0], lineHight[0]);
				}
			}
			if (cl.ctrl[1] != null) {
				if (cl.upVertical != true) {
					setMainPane(paraPane, cl.ctrl[1], lineX[1], lineY[hcnt], lineWidth[1], lineHight[1]);
				} else {
					setMainPane(paraPane, cl.ctrl[1], lineX[1], lineY[hcnt]+10, lineWidth[1], lineHight[1]);
				}
			}
			if (cl.ctrl[2] != null) {
				setMainPane(paraPane, cl.ctrl[2], lineX[2], lineY[hcnt], lineWidth[2], lineHight[2]);
			}
			hcnt++;
			if (hcnt >= LINE_COUNT) {
				break;
			}
		}
	}

	/*
	 * 設定画面共通処理_ボタンリスト配置_設定拡張（一列編集＿参照列）
	 */
	protected void setControlPosIconAdd(JLayeredPane paraPane, int topNo, List<CtrlLine> ctrlList) {
		// Column 1 narrows to 520 px to leave room for up to five 50 px icons at x = 420 + 50 *
		// index; column 2 stays at x=670.
		if (pageType == PageType.Free) {
			return;
		}
		// ＬＩＳＴ_Ｘ定義_文字列列,ボタン列,起動アイコン列
		int[] lineX = {0, 0, 670};
		// ＬＩＳＴ_Ｗｉｔｈ定義_文字列列,ボタン列,起動アイコン列
		int[] lineWidth= {720, 520, 50};
		// ＬＩＳＴ_Ｙ定義
		int[] lineY = {0, 50, 100, 150, 200, 250, 300, 350, 400};
		// ＬＩＳＴ_hight定義_文字列列,ボタン列,起動アイコン列
		int[] lineHight= {50, 50, 50};

		int[] lineR_X = {420, 470, 520, 570, 620, 670};
		int[] lineR_Width= {50, 50, 50, 50, 50, 50};

		// 画面に配置されたコンポーネントを削除する
		paraPane.removeAll();
		int hcnt = 0;
		for (int i=topNo; i<ctrlList.size(); i++) {
			CtrlLine cl = (CtrlLine)ctrlList.get(i);
			if (cl.ctrl[0] != null) {
				if (cl.action != null) {
					// With an action object, it takes 50 px at x=0 and column 0 starts at x=40
					// with width 680.
					setMainPane(paraPane, cl.action, 0, lineY[hcnt], 50, 50);
					setMainPane(paraPane, cl.ctrl[0], lineX[0]+40, lineY[hcnt], lineWidth[0]-40, lineHight[0]);
				} else {
					setMainPane(paraPane, cl.ctrl[0], lineX[0], lineY[hcnt], lineWidth[0], lineHight[0]);
				}
			}
			if (cl.ctrl[1] != null) {
				if (cl.upVertical != true) {
					setMainPane(paraPane, cl.ctrl[1], lineX[1], lineY[hcnt], lineWidth[1], lineHight[1]);
				} else {
					setMainPane(paraPane, cl.ctrl[1], lineX[1], lineY[hcnt]+10, lineWidth[1], lineHight[1]);
				}
			}
			if (cl.ctrl[2] != null) {
				// Icons are laid out only when column 2 exists and at least one of the five slots
				// is non-null; null slots are skipped.
				if (cl.lblIon[0] != null || cl.lblIon[1] != null || cl.lblIon[2] != null || cl.lblIon[3] != null || cl.lblIon[4] != null) {
					setMainPane(paraPane, cl.ctrl[2], lineR_X[5], lineY[hcnt], lineR_Width[5], lineHight[2]);					
					for (int j=0; j<5; j++) {
						if (cl.lblIon[j] != null) {
							setMainPane(paraPane, cl.lblIon[j], lineR_X[j], lineY[hcnt], lineR_Width[j], lineHight[2]);							
						}
					}
					
				} else {
					setMainPane(paraPane, cl.ctrl[2], lineX[2], lineY[hcnt], lineWidth[2], lineHight[2]);					
				}
			}
			hcnt++;
			if (hcnt >= LINE_COUNT) {
				break;
			}
		}
	}

	/*
	 * 設定画面共通処理_設定
	 */
	protected void setMainPane(JLayeredPane paraPane, Object obj, int x, int y, int width, int hight) {
		// Type is chosen by class-name substring: only objects whose class name contains "JLabel"
		// or "JButton" are placed and put on NormalLayer; any other object is silently not added.
		Class cls = obj.getClass();
		String clsName = cls.getName();
		if (clsName.indexOf("JLabel") >= 0) {
			((JLabel)obj).setBounds(x, y, width, hight);
			paraPane.add(((JLabel)obj));
			paraPane.setLayer(((JLabel)obj), NormalLayer);
		}
		if (clsName.indexOf("JButton") >= 0) {
			((JButton)obj).setBounds(x, y, width, hight);
			paraPane.add(((JButton)obj));
			paraPane.setLayer(((JButton)obj), NormalLayer);
		}
	}

	/*
	 * 設定画面共通処理_明細文字列
	 */
	protected String setItemString(LineType lt, String itemStr) {
		// INDEX text gets a leading ideographic space, LABEL, VALID and INVALID three ASCII
		// spaces, PROC none; a null type throws in the switch.
		switch(lt) {
		case INDEX:
			return "\u3000" + itemStr;
		case LABEL:
			return "   " + itemStr;
		case VALID:
			return "   " + itemStr;
		case INVALID:
			return "   " + itemStr;
		case PROC:
			return itemStr;
		}
		return itemStr;
	}

	/*
	 * 設定画面共通処理_明細インデックス作成（処理）
	 */
	protected CtrlLine makeCtrlLine(LineType type, Object obj1, Object obj2, Object obj3, String cmd) {
		// obj1 must be a JButton or this cast throws; the button reports cmd to this dialog's
		// actionPerformed before being styled.
		JButton btnTemp = (JButton)obj1;
		btnTemp.addActionListener(this);
		btnTemp.setActionCommand(cmd);	
		return makeCtrlLine(type, btnTemp, obj2, obj3);
	}

	/*
	 * 設定画面共通処理_明細インデックス作成
	 */
	protected CtrlLine makeCtrlLine(LineType type, Object obj1, Object obj2, Object obj3) {
		// Each type casts its arguments: INDEX needs two JLabels, LABEL and INVALID three JLabels,
		// VALID a JButton and two JLabels, PROC a JButton; a wrong type throws ClassCastException.
		CtrlLine ctrl = null;
		switch(type) {
		case INDEX:
			// インデックス
			// 実装レベルのインデックスを設定するが使用はしないため
			((JLabel)obj1).setOpaque(false);
			((JLabel)obj1).setBorder(new GnBorder());
			((JLabel)obj2).setVerticalAlignment(SwingConstants.CENTER);
			((JLabel)obj2).setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			((JLabel)obj2).setForeground(Color.GRAY);
			((JLabel)obj2).setOpaque(false);
			// 文字列モード
			((JLabel)obj2).setHorizontalAlignment(SwingConstants.LEFT);
			// The fourth argument true makes layout draw the INDEX text 10 px lower; the third
			// column is empty.
			ctrl = new CtrlLine(obj1, obj2, null, true);
			break;
		case LABEL:
			// 項目ラベル
			((JLabel)obj1).setFocusable(false);
			((JLabel)obj1).setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			// 文字列モード
			((JLabel)obj1).setHorizontalAlignment(SwingConstants.LEFT);
			((JLabel)obj1).setBackground(Color.WHITE);
			((JLabel)obj1).setOpaque(false);
			((JLabel)obj1).setBorder(new GnBorder());

			// 実プログラムラベル
			((JLabel)obj2).setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			((JLabel)obj2).setForeground(Color.GRAY);
			((JLabel)obj2).setBackground(Color.WHITE);
			((JLabel)obj2).setOpaque(true);
			// 文字列モード
			((JLabel)obj2).setHorizontalAlignment(SwingConstants.RIGHT);

			// 起動ラベル
			((JLabel)obj3).setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			((JLabel)obj3).setForeground(Color.GRAY);
			((JLabel)obj3).setBackground(Color.WHITE);
			((JLabel)obj3).setOpaque(true);
			// 中央モード
			((JLabel)obj3).setHorizontalAlignment(SwingConstants.CENTER);
			ctrl = new CtrlLine(obj1, obj2, obj3);
			break;
		case VALID:
			// 子項目ボタン
			((JButton)obj1).setFocusable(false);
			((JButton)obj1).setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			// 文字列モード
			((JButton)obj1).setHorizontalAlignment(SwingConstants.LEFT);
			((JButton)obj1).setBackground(Color.WHITE);
			((JButton)obj1).setOpaque(false);
			((JButton)obj1).setBorder(new GnBorder());

			// 実プログラムラベル
			((JLabel)obj2).setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			((JLabel)obj2).setForeground(Color.GRAY);
			((JLabel)obj2).setBackground(Color.WHITE);
			((JLabel)obj2).setOpaque(true);
			// 文字列モード
			((JLabel)obj2).setHorizontalAlignment(SwingConstants.RIGHT);

			// 起動ラベル
			((JLabel)obj3).setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			((JLabel)obj3).setForeground(Color.GRAY);
			((JLabel)obj3).setBackground(Color.WHITE);
			((JLabel)obj3).setOpaque(true);
			// 中央モード
			((JLabel)obj3).setHorizontalAlignment(SwingConstants.CENTER);
			ctrl = new CtrlLine(obj1, obj2, obj3);
			break;
		case INVALID:
			// 子項目ラベル
			((JLabel)obj1).setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			// 文字列モード
			((JLabel)obj1).setHorizontalAlignment(SwingConstants.LEFT);
			((JLabel)obj1).setForeground(Color.GRAY);
			((JLabel)obj1).setBackground(Color.WHITE);
			((JLabel)obj1).setOpaque(false);
			((JLabel)obj1).setBorder(new GnBorder());

			// 実プログラムラベル
			((JLabel)obj2).setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			((JLabel)obj2).setForeground(Color.GRAY);
			((JLabel)obj2).setBackground(Color.WHITE);
			((JLabel)obj2).setOpaque(true);
			// 文字列モード
			((JLabel)obj2).setHorizontalAlignment(SwingConstants.RIGHT);

			// 起動ラベル
			((JLabel)obj3).setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			((JLabel)obj3).setForeground(Color.GRAY);
			((JLabel)obj3).setBackground(Color.WHITE);
			((JLabel)obj3).setOpaque(true);
			// 中央モード
			((JLabel)obj3).setHorizontalAlignment(SwingConstants.CENTER);
			ctrl = new CtrlLine(obj1, obj2, obj3);
			break;
		case PROC:
			// プログラムパー
			((JButton)obj1).setFocusable(false);
			((JButton)obj1).setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
			((JButton)obj1).setForeground(Color.BLUE);
			// 文字列モード
			((JButton)obj1).setHorizontalAlignment(SwingConstants.CENTER);
			((JButton)obj1).setBackground(Color.WHITE);
			((JButton)obj1).setOpaque(true);
			((JButton)obj1).setBorder(new GnBorder());
			// A PROC line has only column 0; layout skips the null columns.
			ctrl = new CtrlLine(obj1, null, null);
			break;
		}
		
		return ctrl;
	}

	/*
	 * 設定画面共通処理_明細属性設定
	 */
	protected void setLineAttEnable(Object[] lineObj, boolean enable) {
		// Column 0 may be a label or button, checked by class name; columns 1 and 2 are cast to
		// JLabel and throw if they are anything else.
		if (lineObj[0] != null) {
			Class cls = lineObj[0].getClass();
			String clsName = cls.getName();
			if (clsName.indexOf("JLabel") >= 0) {
				((JLabel)lineObj[0]).setEnabled(enable);
			}
			if (clsName.indexOf("JButton") >= 0) {
				((JButton)lineObj[0]).setEnabled(enable);
			}
		}
		if (lineObj[1] != null) {
			((JLabel)lineObj[1]).setEnabled(enable);
		}
		if (lineObj[2] != null) {
			((JLabel)lineObj[2]).setEnabled(enable);
		}
	}

	/*
	 * 設定画面共通処理_ボタン処理
	 */
	protected void setBottunEvent(JButton btn, int itemNo) {
		// Command is cmdDivision + "_" + itemNo, so "SYS" and 5 give "SYS_5"; cmdDivision must not
		// contain an underscore, because actionPerformed compares only the text before the first
		// one.
		btn.addActionListener(this);
		btn.setActionCommand(cmdDivision + "_" + itemNo);
	}

	/*
	 * 設定画面_共通処理_イベント処理
	 */
	public void actionPerformed(ActionEvent ev) {
		// ready command
		String cmd = ev.getActionCommand();
		System.out.println(cmd);

		// Setting Dialog Status start
		if (setSettingDlgStatusStart() == false) {
			return;
		}

		// LCDタスクを一段復旧する
		// LCDタスク自動非点灯機能有
		gtr.getScreenCtrl().resetLcdMonitor();

		try {
			String[] cmdList = null;
			switch(cmd) {
			// ヘッダ「戻る」処理
			case "DlgBaseReturn":
				// クリック音出力
				gtr.getAudio().outClick();
				// 戻る処理
				setReturn();
				// 返回菜单
				endRePos();
				// endRePos blocks until the dialog is disposed, and the gate is released after it.
				break;

			// スクロール「上」処理
			case "DlgBaseUp":
				// クリック音出力
				gtr.getAudio().outClick();
				// スクロール処理
				logger.debug("up:" + topCnt);
				// Never below 0: pressing up on the first row redraws the same page.
				topCnt--;
				if (topCnt <= 0) {
					topCnt = 0;
				}
				if (halfSize == false) {
					setControlPos(contentMainPanel, topCnt, ctrlList);
				} else {
					setHalfControlPos(contentMainPanel, topCnt, ctrlList);
				}
				contentMainPanel.repaint();
				break;

			// スクロール「下」処理
			case "DlgBaseDown":
				// クリック音出力
				gtr.getAudio().outClick();
				// スクロール処理
				logger.debug("down:" + topCnt);
				topCnt++;
				// Capped at the last row, so the last page can show only that row; with 12 rows
				// topCnt stops at 11, and with an empty list it becomes -1 and no rows are placed.
				if (topCnt >= ctrlList.size()-1) {
					topCnt = ctrlList.size()-1;
				}
				if (halfSize == false) {
					setControlPos(contentMainPanel, topCnt, ctrlList);
				} else {
					setHalfControlPos(contentMainPanel, topCnt, ctrlList);
				}
				contentMainPanel.repaint();
				break;

			// その他
			default:
				// Other commands must have at least two underscore-separated parts with
				// cmdDivision as the first; the second part becomes the item number passed to
				// execActionEvent.
				cmdList = cmd.split("_");
				if (cmdList.length >= 2) {
					if (cmdList[0].equals(cmdDivision)) {
						logger.debug("actionPerformed(" + cmd + ")");
						execActionEvent(cmd, GnUtil.parseInt(cmdList[1]));								
					}
				}
			}
		} catch (Exception e) {
			// The catch does not return, so the gate is still released below after a failure.
			logger.error("Exception actionPerformed", e);
		}
		// Setting Dialog Status end
		setSettingDlgStatusEnd();
	}

	/*
	 * 設定画面_共通処理_文字列処理
	 */
	protected String getItemString(int ItemNo) {
		try {
			// Zero-padded to at least two digits: 7 gives "ITEM_07", 123 gives "ITEM_123".
			return "ITEM_" + String.format("%02d", ItemNo);
		} catch (Exception e) {
			logger.error("ITEM文字列取得:" + ItemNo, e);
		}
		return "";
	}

	/*
	 * 設定画面_共通処理_ライン種別取得
	 */
	protected LineType getLineType(String str) {
		// The name must match a constant exactly; any other string throws
		// IllegalArgumentException.
		return LineType.valueOf(str);
	}

	/*
	 * 設定画面_共通処理_ライン右種別取得
	 */
	protected LineRType getLineRType(String str) {
		return LineRType.valueOf(str);
	}

	/*
	 * 設定画面_共通処理_ライン設定
	 */
	protected CtrlLine setLineData(LineType type, Object[] objLst, String lineA, String lineL, LineRType rType, int ItemNo) {
		// 起動ラベルの設定処理
		Icon icon = new ImageIcon(gtr.getGnBase().getGnImgPath() + "infoL.png");
		// Fills the caller's objLst, which needs at least three slots, in place and returns the
		// matching CtrlLine; both icons are loaded on every call.
		Icon chkIcon = new ImageIcon(gtr.getGnBase().getGnImgPath() + "sozai_010.png");

		CtrlLine ctrl = null;
		if (type == LineType.INDEX) {
			objLst[0] = new JLabel("");
			objLst[1] = new JLabel(setItemString(LineType.INDEX, lineA));
			objLst[2] = null;
			ctrl = makeCtrlLine(LineType.INDEX, objLst[0], objLst[1], null);
		}
		if (type == LineType.VALID) {
			objLst[0] = new JButton(setItemString(LineType.VALID, lineA));
			objLst[1] = new JLabel(lineL);
			// Right column of a VALID line: ">" text for LND, info icon for DLG, check icon for
			// CHK, empty label for NON and OTH.
			if (rType == LineRType.LND) {
				objLst[2] = new JLabel(">");					
			} else if (rType == LineRType.DLG) {
				objLst[2] = new JLabel(icon);
			} else if (rType == LineRType.CHK) {
				objLst[2] = new JLabel(chkIcon);
			} else {
				objLst[2] = new JLabel("");
			}
			// VALID and PROC buttons get the cmdDivision_ItemNo command, which actionPerformed
			// routes to execActionEvent.
			setBottunEvent(((JButton)objLst[0]), ItemNo);
			ctrl = makeCtrlLine(LineType.VALID, objLst[0], objLst[1], objLst[2]);
		}
		if (type == LineType.LABEL) {
			objLst[0] = new JLabel(setItemString(LineType.LABEL, lineA));
			objLst[1] = new JLabel(lineL);
			// CHECK枠のみ利用
			if (rType == LineRType.CHK) {
				objLst[2] = new JLabel(chkIcon);
			} else {
				objLst[2] = new JLabel("");
			}
			ctrl = makeCtrlLine(LineType.LABEL, objLst[0], objLst[1], objLst[2]);
		}
		if (type == LineType.PROC) {
			objLst[0] = new JButton(setItemString(LineType.PROC, lineA));
			objLst[1] = null;
			objLst[2] = null;
			setBottunEvent(((JButton)objLst[0]), ItemNo);
			ctrl = makeCtrlLine(LineType.PROC, objLst[0], null, null);
		}
		if (type == LineType.INVALID) {
			objLst[0] = new JLabel(setItemString(LineType.INVALID, lineA));
			objLst[1] = new JLabel(lineL);
			objLst[2] = new JLabel("");
			ctrl = makeCtrlLine(LineType.INVALID, objLst[0], objLst[1], objLst[2]);
		}
		return ctrl;
	}

	/*
	 * 設定画面共通処理_復帰処理
	 */
	protected void setReturn() {
	}

	/*
	 * 設定画面共通処理_共通処理
	 */
	protected void execActionEvent(String cmd, int no) {
	}

	/*
	 * 明細列クラス
	 */
	protected class CtrlLine {
		// コントロール定義
		Object[] ctrl = new Object[3];
		// 子項目アイコン／実プログラムアイコン位置決め設定
		boolean upVertical = false;
		// 起動ボタン
		Object action = null;
		// コントロール定義
		Object[] lblIon = new Object[5];

		// 標準コンストラクター処理
		CtrlLine(Object obj1, Object obj2, Object obj3) {
			// 定義
			ctrl[0] = obj1;
			ctrl[1] = obj2;
			ctrl[2] = obj3;
		}

		// コンストラクター処理(アイコンレベル位置設定)
		CtrlLine(Object obj1, Object obj2, Object obj3, boolean upVertical) {
			// 定義
			ctrl[0] = obj1;
			// Set only through this constructor; true makes layout draw column 1 10 px lower.
			ctrl[1] = obj2;
			ctrl[2] = obj3;
			// アイコンレベル位置設定
			this.upVertical = upVertical;
		}

		// コンストラクター処理(起動ボタン)
		CtrlLine(Object obj1, Object obj2, Object obj3, Object actIcon) {
			// 定義
			ctrl[0] = obj1;
			// action is read only by setControlPosPlus and setControlPosIconAdd, which place it
			// left of column 0.
			ctrl[1] = obj2;
			ctrl[2] = obj3;
			// 起動アイコン
			action = actIcon;
		}

		// コンストラクター処理(拡張列)
		CtrlLine(Object obj1, Object obj2, Object obj3, Object actIcon, Object lblIcon1, Object lblIcon2, Object lblIcon3, Object lblIcon4, Object lblIcon5) {
			// 定義
			ctrl[0] = obj1;
			ctrl[1] = obj2;
			ctrl[2] = obj3;
			// 起動アイコン
			action = actIcon;
			// 起動アイコン
			lblIon[0] = lblIcon1;
			// These slots are read only by setControlPosIconAdd.
			lblIon[1] = lblIcon2;
			lblIon[2] = lblIcon3;
			lblIon[3] = lblIcon4;
			lblIon[4] = lblIcon5;
		}

	}

	/*
	 * 共通枠Style設定
	 * CLASS名　GnBorder
	 * 設定画面の明細枠線(共通）
	 */
	class GnBorder implements Border {
		// 枠幅
		 public Insets getBorderInsets(Component c) {
			 // Only the bottom inset is 1, so paintBorder's left, top and right fills have zero
			 // size and just a 1 px gray line is drawn along the bottom.
			 return new Insets(0, 0, 1, 0);
		 }

		 public boolean isBorderOpaque() {
			 return false;
		 }

		 // 色設定
		 public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			 Insets insets = getBorderInsets(c);
			 g.setColor(Color.GRAY);
			 g.fillRect(x, y, insets.left, height);
			 g.fillRect(x, y, width, insets.top);
			 g.setColor(Color.GRAY);
			 g.fillRect(x + width - insets.right, y, insets.right, height);
			 g.fillRect(x, y + height - insets.bottom, width, insets.bottom);
		 }
	}


	/*
	 * 共通枠Style設定
	 * CLASS名　GnBorderCellHead
	 * 設定画面の明細枠線(共通）
	 */
	class GnBorderCellHead implements Border {
		// 枠幅
		 public Insets getBorderInsets(Component c) {
			 // Left inset is 0, so black lines are drawn on the top, right and bottom only.
			 return new Insets(1, 0, 1, 1);
		 }

		 public boolean isBorderOpaque() {
			 return false;
		 }

		 // Head枠線色設定
		 public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			 Insets insets = getBorderInsets(c);
			 g.setColor(Color.BLACK);
			 g.fillRect(x, y, insets.left, height);
			 g.fillRect(x, y, width, insets.top);
			 g.setColor(Color.BLACK);
			 g.fillRect(x + width - insets.right, y, insets.right, height);
			 g.fillRect(x, y + height - insets.bottom, width, insets.bottom);
		 }
	}


	/*
	 * 共通枠Style設定
	 * CLASS名　GnBorderCellRow
	 * 設定画面の明細枠線(共通）
	 */
	class GnBorderCellRow implements Border {
		int top = 1;
		int left = 1;
		int bottom = 1;
		int right = 1;

		 /**
		  * Each side's width comes from the arguments; (0, 0, 1, 1) draws just the bottom and
		  * right lines.
		  */
		 GnBorderCellRow(int top, int left, int bottom, int right) {
			 this.top = top;
			 this.left = left;
			 this.bottom = bottom;
			 this.right = right;
		 }

		 // 枠幅
		 public Insets getBorderInsets(Component c) {
			 return new Insets(top, left, bottom, right);
		 }

		 public boolean isBorderOpaque() {
			 return false;
		 }

		 // 内容枠線色設定
		 public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			 Insets insets = getBorderInsets(c);
			 g.setColor(Color.BLACK);
			 g.fillRect(x, y, insets.left, height);
			 g.fillRect(x, y, width, insets.top);
			 g.setColor(Color.BLACK);
			 g.fillRect(x + width - insets.right, y, insets.right, height);
			 g.fillRect(x, y + height - insets.bottom, width, insets.bottom);
		 }
	}

	/*
	 * 共通　Line種別
	 */
	protected enum LineType {
		// 空白
		INDEX,
		// 遷移
		VALID,
		// 制御
		INVALID,
		// 制御
		LABEL,
		// 処理
		PROC
    }

	/*
	 * 共通　Line項目種別
	 */
	protected enum LineRType {
		// 無し
		NON,
		// 列
		LND,
		// 伝達
		DLG,
		// その他
		OTH,
		// チェック
		CHK
    }

	/*
	 * ページ種別
	 */
	protected enum PageType {
		// 既定
		Normal,
		// スクロールなし
		NonScroll,
		// 自由
		Free
    }

	/*
	 * WaitLabel Task 共通Parameterクラス
	 */
	protected class WaitLabelPara {
		// 共通項目
		Object[] param = null;

		/**
		 * count sets the length of param; entries stay null until set.
		 */
		public WaitLabelPara(int count) {
			param = new Object[count];
		}
	}
}
