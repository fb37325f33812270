/*
 * Runs the shift clock-in screen: four tab buttons pick a row of eight shift buttons, and pressing
 * a shift button opens a 10-second window in which a background IcThread polls the IC card reader.
 * When a card is read, the thread looks up the member, plays a sound and shows a dialog according
 * to the unregistered-card setting, stores a time record whose kind code comes from divList, and
 * then returns to the default panel. A one-second Swing timer refreshes the clock and presses the
 * return button after 30 idle seconds. The event thread and the reader thread share nowSelectTab,
 * nowSelectBtn, icTimeout (guarded by sem), stopReq, icThread, errorCode and startStampAdd.
 * Opening a window always runs startIcTimer and then createIcThread, and closing one runs
 * stopIcTimer and then stopIcThread.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.DbMember;
import Talmebex.Util.DbTimeData;
import Talmebex.Util.IcCardRead;
import Talmebex.Util.LogOut;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

/**
 * 【シフト出勤】出勤多数・打刻メイン（入力フレーム部分）
 */
 public class ExtProc extends JPanel implements MouseListener {
	private static final long serialVersionUID = 1L;
	//----- ログ出力用
	protected LogOut	logger = null;	// ロガー
	//----- 上位フレーム
	private GnTimeRec	gtr = null;

	//----- 内部変数
	private enum SelectTab {
		/**
		 * Declaration order matters: ordinal() of TAB1..TAB4 (0..3) is the row index into msgList,
		 * divList and every iconN array, so reordering these constants changes which shift code is
		 * stamped.
		 */
		TAB1,	// SELECT TAB1
		TAB2,	// SELECT TAB2
		TAB3,	// SELECT TAB3
		TAB4	// SELECT TAB4
	}
	/**
	 * BUTTON1..BUTTON8 have ordinals 0..7 and give the column index into msgList and divList. NON
	 * has ordinal 8, which would be past the end of those eight-wide rows, so procIcRead rejects
	 * NON before it indexes them.
	 */
	private enum SelectBtn {
		BUTTON1,	// SELECT BUTTON1
		BUTTON2,	// SELECT BUTTON2
		BUTTON3,	// SELECT BUTTON3
		BUTTON4,	// SELECT BUTTON4
		BUTTON5,	// SELECT BUTTON5
		BUTTON6,	// SELECT BUTTON6
		BUTTON7,	// SELECT BUTTON7
		BUTTON8,	// SELECT BUTTON8
		NON			// NON SELECT
	};
	/**
	 * Starts on the first tab, so the first chgTab in the constructor draws tab 1 as selected.
	 */
	private SelectTab nowSelectTab = SelectTab.TAB1;	// 選択しているタブ
	/**
	 * NON means no shift is chosen. Tab handlers, stopIcTimer and the forced-stop path of
	 * startIcTimer all reset it to NON.
	 */
	private SelectBtn nowSelectBtn = SelectBtn.NON;		// 選択しているボタン
	/**
	 * Set once by panelChange so that the return button, the idle timeout and the reader thread
	 * together can request at most one panel change.
	 */
	private boolean fDispose = false;					// true:パネル変更要求済み　false:未実施
	/**
	 * Each button is given one of these strings through setActionCommand, and mousePressed and
	 * mouseReleased compare against them to know which icon to swap.
	 */
	final String BTN_RETURN = "Return";
	final String BTN_1 = "Btn1";
	final String BTN_2 = "Btn2";
	final String BTN_3 = "Btn3";
	final String BTN_4 = "Btn4";
	final String BTN_5 = "Btn5";
	final String BTN_6 = "Btn6";
	final String BTN_7 = "Btn7";
	final String BTN_8 = "Btn8";
	final String BTN_DIV1 = "BtnDiv1";	// Tab１
	final String BTN_DIV2 = "BtnDiv2";	// Tab２
	final String BTN_DIV3 = "BtnDiv3";	// Tab３
	final String BTN_DIV4 = "BtnDiv4";	// Tab４
	//----- 出勤区分選択時のメッセージリスト
	String [][] msgList = {
		{"日勤( 8:30～17:00)",	// A1
		 "日勤( 8:30～12:30)",	// A2
		 "日勤(13:00～17:00)",	// A3
		 "日勤(その他)",		// A4
		 "医局",				// A5
		 "早出( 7:00～)",		// A6
		 "早出( 7:30～)",		// A7
		 "遅出"},				// A8
		{"日勤(8:30～12:00)",	// B1
		 "日勤(8:30～13:00)",	// B2
		 "日勤(8:30～13:30)",	// B3
		 "日勤(8:30～15:00)",	// B4
		 "日勤(8:30～15:30)",	// B5
		 "日勤(8:30～16:00)",	// B6
		 "日勤(8:30～16:30)",	// B7
		 "日勤(7:00～12:00)"},	// B8
		{"日勤(9:00～12:30)",	// C1
		 "日勤(9:00～13:00)",	// C2
		 "日勤(9:00～13:30)",	// C3
		 "日勤(9:00～15:00)",	// C4
		 "日勤(9:00～16:00)",	// C5
		 "日勤(9:00～17:00)",	// C6
		 "日勤(8:00～12:30)",	// C7
		 "日勤(8:00～15:00)"},	// C8
		{"準夜",	// D1
		 "深夜",	// D2
		 "準夜・深夜",	// D3
		 "日勤・当直",	// D4
		 "日勤・当直・午前",	// D5
		 "事務当直(16:45～)",	// D6
		 "事務当直(19:45～)",	// D7
		 "夜診(17:00～20:00)"},	// D8
	};
	//----- 打刻時の出退別
	String [][] divList = {
		{"A1","A2","A3","A4","A5","A6","A7","A8"},
		{"B1","B2","B3","B4","B5","B6","B7","B8"},
		{"C1","C2","C3","C4","C5","C6","C7","C8"},
		{"D1","D2","D3","D4","D5","D6","D7","D8"}
	};
	/**
	 * Second index into the icon arrays: 0 normal, 1 pressed, 2 selected. iconReturn has only two
	 * entries, so only BTN_NORMAL and BTN_CLICK apply to it.
	 */
	final int BTN_NORMAL = 0;
	final int BTN_CLICK = 1;
	final int BTN_SELECT = 2;
	final int BTN_TAB1 = 0;
	final int BTN_TAB2 = 1;
	final int BTN_TAB3 = 2;
	final int BTN_TAB4 = 3;
	/**
	 * Return button icons, [normal, pressed].
	 */
	Icon [] iconReturn = null;
	/**
	 * Filled in the constructor from the shiftN folders. For example, icon1[1][2] is
	 * shift2/shift2-1-c.gif, the selected image for button 1 on tab 2.
	 */
	Icon [][] icon1 = null;	// [Tab][nml/clk/sel]
	Icon [][] icon2 = null;	// [Tab][nml/clk/sel]
	Icon [][] icon3 = null;	// [Tab][nml/clk/sel]
	Icon [][] icon4 = null;	// [Tab][nml/clk/sel]
	Icon [][] icon5 = null;	// [Tab][nml/clk/sel]
	Icon [][] icon6 = null;	// [Tab][nml/clk/sel]
	Icon [][] icon7 = null;	// [Tab][nml/clk/sel]
	Icon [][] icon8 = null;	// [Tab][nml/clk/sel]
	/**
	 * Tab button images, one per state, indexed with BTN_NORMAL, BTN_CLICK or BTN_SELECT.
	 */
	Icon [] iconTab1 = null;// [nml/clk/sel]
	Icon [] iconTab2 = null;// [nml/clk/sel]
	Icon [] iconTab3 = null;// [nml/clk/sel]
	Icon [] iconTab4 = null;// [nml/clk/sel]
	
	//----- 画面部品
	JButton		btnRet = new JButton("");
	/**
	 * The eight shift buttons sit in two rows of four. They are created as fields so that chgTab,
	 * selectBtn and the mouse handlers can change their icons.
	 */
	JButton		btn1   = new JButton("");
	JButton		btn2   = new JButton("");
	JButton		btn3   = new JButton("");
	JButton		btn4   = new JButton("");
	JButton		btn5   = new JButton("");
	JButton		btn6   = new JButton("");
	JButton		btn7   = new JButton("");
	JButton		btn8   = new JButton("");
	/**
	 * Tab buttons drawn across the top of the button panel.
	 */
	JButton		btnTab1 = new JButton("");
	JButton		btnTab2 = new JButton("");
	JButton		btnTab3 = new JButton("");
	JButton		btnTab4 = new JButton("");
	/**
	 * Rewritten every second by the timeDisp callback.
	 */
	JLabel		timeLbl = new JLabel();
	/**
	 * Shows the card prompt while icTimeout runs, and is cleared whenever the wait window is
	 * stopped.
	 */
	JLabel		msgLbl = new JLabel();
	JLabel		msgLblBtm = new JLabel();
	
	/**
	 * One-second clock and idle check. It is stopped only in panelChange.
	 */
	private Timer timeDisp = null;
	/**
	 * The current 10-second card wait window, or null when none is open. startIcTimer and
	 * stopIcTimer create, stop and clear it only while holding sem.
	 */
	private Timer icTimeout = null;
	/**
	 * Set by IcThread after a card is read and cleared after stamping. Every button action handler
	 * returns at once while it is true.
	 */
	boolean startStampAdd = false;		// 出勤時の画面出力が終了するまで他の操作は抑止　true:出力中  false:待ち受け
	/**
	 * Time of the last user action. The timeDisp callback compares it with the current time every
	 * second.
	 */
	Date opeTime = null;				// 操作時間　操作後に初期画面遷移カウントアップ用
	/**
	 * A single permit, so stopIcTimer and startIcTimer run one at a time, whether they are called
	 * from the event thread or from IcThread.
	 */
	Semaphore sem = new Semaphore(1);
	/**
	 * The newest reader thread. An older IcThread that sees it no longer matches this field stops
	 * polling without touching the timer.
	 */
	Thread icThread = null;
	/**
	 * Obtained by IcThread from gtr.getIcCardRead(). It stays null until the first thread runs,
	 * which is why stopIcThread checks it.
	 */
	IcCardRead icr = null;				// IcCardRead
	/**
	 * Set by stopIcThread and cleared by createIcThread. IcThread checks it before and after each
	 * card read.
	 */
	boolean stopReq = false;			// true:IcCard読み取りタスク停止要求
	/**
	 * Lifecycle of the reader thread. IcThread moves it from ready to run, then to stop after
	 * stamping or to error on a failure.
	 */
	enum IcThreadSts{					// IcCard読み取りタスクステータス
		ready,			// 起動可能状態(初期状態)
		run,			// 起動済み
		stop,			// 停止済み(読み取り正常終了時)
		error};			// 異常停止状態(エラーにより中断時)
	/**
	 * Assigned only inside IcThread.run.
	 */
	IcThreadSts its = IcThreadSts.ready;
	/**
	 * A non-empty value makes IcThread show an error dialog and end. It is reset to empty before
	 * each new thread starts.
	 */
	String errorCode = "";				// エラーメッセージコード


	/**
	 * コンストラクタ
	 * @param frame
	 * @param srcPnl
	 * @param trgPnl
	 */
	public ExtProc(GnTimeRec frame, String srcPnl, String trgPnl){
		//----- ログ出力用
		gtr = frame;
		// The logger comes from the frame, so gtr must be set before any logging in this
		// constructor.
		logger = gtr.getLogger();
		logger.debug("ExtProc init start");

		//----- アイコン設定
		icon1 = new Icon [4][3];    // [タブ][通常/クリック/選択]
		// Every image path is the base image path plus a relative name. For each buttonN the files
		// are shiftT/shiftT-N-a, -b and -c for the normal, pressed and selected states on tab T.
		icon1[0][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-1-a.gif");
		icon1[0][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-1-b.gif");
		icon1[0][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-1-c.gif");
		icon1[1][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-1-a.gif");
		icon1[1][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-1-b.gif");
		icon1[1][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-1-c.gif");
		icon1[2][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-1-a.gif");
		icon1[2][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-1-b.gif");
		icon1[2][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-1-c.gif");
		icon1[3][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-1-a.gif");
		icon1[3][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-1-b.gif");
		icon1[3][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-1-c.gif");

		// Same layout as icon1, for button 2. The blocks for icon3 through icon8 follow the same
		// pattern with the button number changed.
		icon2 = new Icon [4][3];    // [タブ][通常/クリック/選択]
		icon2[0][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-2-a.gif");
		icon2[0][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-2-b.gif");
		icon2[0][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-2-c.gif");
		icon2[1][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-2-a.gif");
		icon2[1][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-2-b.gif");
		icon2[1][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-2-c.gif");
		icon2[2][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-2-a.gif");
		icon2[2][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-2-b.gif");
		icon2[2][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-2-c.gif");
		icon2[3][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-2-a.gif");
		icon2[3][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-2-b.gif");
		icon2[3][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-2-c.gif");

		icon3 = new Icon [4][3];    // [タブ][通常/クリック/選択]
		icon3[0][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-3-a.gif");
		icon3[0][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-3-b.gif");
		icon3[0][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-3-c.gif");
		icon3[1][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-3-a.gif");
		icon3[1][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-3-b.gif");
		icon3[1][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-3-c.gif");
		icon3[2][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-3-a.gif");
		icon3[2][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-3-b.gif");
		icon3[2][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-3-c.gif");
		icon3[3][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-3-a.gif");
		icon3[3][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-3-b.gif");
		icon3[3][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-3-c.gif");

		icon4 = new Icon [4][3];    // [タブ][通常/クリック/選択]
		icon4[0][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-4-a.gif");
		icon4[0][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-4-b.gif");
		icon4[0][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-4-c.gif");
		icon4[1][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-4-a.gif");
		icon4[1][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-4-b.gif");
		icon4[1][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-4-c.gif");
		icon4[2][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-4-a.gif");
		icon4[2][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-4-b.gif");
		icon4[2][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-4-c.gif");
		icon4[3][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-4-a.gif");
		icon4[3][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-4-b.gif");
		icon4[3][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-4-c.gif");

		icon5 = new Icon [4][3];    // [タブ][通常/クリック/選択]
		icon5[0][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-5-a.gif");
		icon5[0][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-5-b.gif");
		icon5[0][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-5-c.gif");
		icon5[1][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-5-a.gif");
		icon5[1][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-5-b.gif");
		icon5[1][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-5-c.gif");
		icon5[2][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-5-a.gif");
		icon5[2][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-5-b.gif");
		icon5[2][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-5-c.gif");
		icon5[3][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-5-a.gif");
		icon5[3][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-5-b.gif");
		icon5[3][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-5-c.gif");

		icon6 = new Icon [4][3];    // [タブ][通常/クリック/選択]
		icon6[0][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-6-a.gif");
		icon6[0][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-6-b.gif");
		icon6[0][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-6-c.gif");
		icon6[1][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-6-a.gif");
		icon6[1][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-6-b.gif");
		icon6[1][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-6-c.gif");
		icon6[2][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-6-a.gif");
		icon6[2][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-6-b.gif");
		icon6[2][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-6-c.gif");
		icon6[3][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-6-a.gif");
		icon6[3][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-6-b.gif");
		icon6[3][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-6-c.gif");

		icon7 = new Icon [4][3];    // [タブ][通常/クリック/選択]
		icon7[0][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-7-a.gif");
		icon7[0][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-7-b.gif");
		icon7[0][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-7-c.gif");
		icon7[1][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-7-a.gif");
		icon7[1][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-7-b.gif");
		icon7[1][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-7-c.gif");
		icon7[2][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-7-a.gif");
		icon7[2][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-7-b.gif");
		icon7[2][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-7-c.gif");
		icon7[3][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-7-a.gif");
		icon7[3][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-7-b.gif");
		icon7[3][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-7-c.gif");

		icon8 = new Icon [4][3];    // [タブ][通常/クリック/選択]
		icon8[0][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-8-a.gif");
		icon8[0][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-8-b.gif");
		icon8[0][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/shift1-8-c.gif");
		icon8[1][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-8-a.gif");
		icon8[1][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-8-b.gif");
		icon8[1][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/shift2-8-c.gif");
		icon8[2][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-8-a.gif");
		icon8[2][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-8-b.gif");
		icon8[2][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/shift3-8-c.gif");
		icon8[3][0] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-8-a.gif");
		icon8[3][1] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-8-b.gif");
		icon8[3][2] = new ImageIcon (gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/shift4-8-c.gif");

		// The return button has no selected state, so this array holds only two images.
		iconReturn = new Icon[2];	// [通常/クリック]
		iconReturn[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/modoru-1.gif");
		iconReturn[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/modoru-2.gif");

		// Tab icons are stored in the folder of their own tab, for example shift1/tab1-a.gif for
		// tab 1 in the normal state.
		iconTab1 = new Icon[3];	// [通常/クリック/選択]
		iconTab1[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/tab1-a.gif");
		iconTab1[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/tab1-b.gif");
		iconTab1[2] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift1/tab1-c.gif");

		iconTab2 = new Icon[3];	// [通常/クリック/選択]
		iconTab2[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/tab2-a.gif");
		iconTab2[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/tab2-b.gif");
		iconTab2[2] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift2/tab2-c.gif");

		iconTab3 = new Icon[3];	// [通常/クリック/選択]
		iconTab3[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/tab3-a.gif");
		iconTab3[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/tab3-b.gif");
		iconTab3[2] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift3/tab3-c.gif");

		iconTab4 = new Icon[3];	// [通常/クリック/選択]
		iconTab4[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/tab4-a.gif");
		iconTab4[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/tab4-b.gif");
		iconTab4[2] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift4/tab4-c.gif");

		// Separator image, used only for the line label built below.
		Icon iconLine = new ImageIcon(gtr.getGnBase().getGnImgPath() + "ExtProcTop/shift-header/shift-bar.gif");

		//----- コンフィグ内容チェック
		checkInfo();

		//----- パネル生成
		try{
			// The panel takes the target panel name as its component name.
			setName(trgPnl);
			// The panel has a fixed 800×480 size. With the null layout below, every child is
			// placed by explicit setBounds, so moving a part means editing its coordinates.
			setPreferredSize(new Dimension(800, 480));
			setBackground(Color.WHITE);
			setBorder(new EmptyBorder(5, 5, 5, 5));
			setLayout(null);

			{//----- ヘッダーパネル
				JPanel headPanel = new JPanel();
				headPanel.setLayout(null);
				headPanel.setBounds(0, 0, 800, 90);
				// The header takes the top 90 pixels. The button panel starts at y=100 and the two
				// footers fill y=420 to 480.
				headPanel.setBackground(new Color(9,179,99));	// 若竹色:RGB(9,179,99)
				add(headPanel);

				{//----- 戻るボタン(左上)
					// Buttons are not focusable, so they cannot take keyboard focus; only pointer
					// presses drive this screen.
					btnRet.setFocusable(false);
					btnRet.setIcon(iconReturn[0]);
					btnRet.setBounds(0, 0, 90, 90);
					btnRet.setBorderPainted(false);
					// The mouse listener only swaps icons on press and release. The real work
					// happens in the action listener.
					btnRet.addMouseListener(this);
					btnRet.setActionCommand(BTN_RETURN);
					btnRet.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						// Ignored while a card read is being stamped, so the screen cannot be left
						// part-way through saving.
						if (startStampAdd == true) {
							return;
						}
						logger.debug("return addActionListener in");
						// Resets the 30-second idle count.
						opeTime = gtr.getNowDate();
						gtr.getAudio().outClick();
						// Cancels any open card wait and asks the reader to stop before the panel
						// is replaced.
						stopIcTimer();
						panelChange(gtr.DEFAULT_PANEL);
						logger.debug("return addActionListener out");
					}});
					headPanel.add(btnRet);
				}
				{//----- 現在時刻表示用ラベル（右側）
					timeLbl.setFocusable(false);
					timeLbl.setOpaque(false);
					// The clock sits in the right 200 pixels of the header's upper 50-pixel band,
					// and msgLbl sits in the lower 40-pixel band.
					timeLbl.setBounds(600, 0, 200, 50);
					timeLbl.setHorizontalAlignment(SwingConstants.CENTER);
					timeLbl.setFont(new Font(gtr.getFontName(), Font.BOLD, 30));
					timeLbl.setForeground(Color.WHITE);
					headPanel.add(timeLbl);
				}
				{//----- メッセージ表示用ラベル
					msgLbl.setFocusable(false);
					msgLbl.setOpaque(false);
					msgLbl.setBounds(600, 50, 200, 40);
					msgLbl.setHorizontalAlignment(SwingConstants.CENTER);
					msgLbl.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
					msgLbl.setForeground(Color.WHITE);
					headPanel.add(msgLbl);
				}
				{//----- タイトルラベル（中央）
					// The title is centred in the 500 pixels between the return button and the
					// clock.
					JLabel titleLbl = new JLabel("シフト出勤");
					titleLbl.setFocusable(false);
					titleLbl.setOpaque(false);
					titleLbl.setBounds(150, 0, 500, 90);
					titleLbl.setHorizontalAlignment(SwingConstants.CENTER);
					titleLbl.setFont(new Font(gtr.getFontName(), Font.BOLD, 40));
					titleLbl.setForeground(Color.WHITE);
					headPanel.add(titleLbl);
				}
			}//----- ヘッダーパネル

			{//----- ボタンパネル
				JPanel btnPanel = new JPanel();
				btnPanel.setLayout(null);
				// The button panel holds the tab row at y=0, the separator at y=52 and two shift
				// rows at y=72 and y=192.
				btnPanel.setBounds(0, 100, 800, 320);	// ヘッダーパネル＋余白(10)の下
				btnPanel.setBackground(Color.WHITE);
				add(btnPanel);
				{//----- タブボタン
					btnTab1.setFocusable(false);
					// Tab x positions are 31, 220, 409 and 598: each button is 171 pixels wide
					// with an 18-pixel gap, matching the shift buttons below.
					btnTab1.setBounds(31, 0, 171, 52);
					btnTab1.setBorderPainted(false);
					btnTab1.addMouseListener(this);
					btnTab1.setActionCommand(BTN_DIV1);
					btnTab1.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						if (startStampAdd == true) {
							return;
						}
						logger.debug("btnTab1 addActionListener in");
						opeTime = gtr.getNowDate();
						gtr.getAudio().outClick();
						// Changing tab clears the shift choice, so a button picked on one tab
						// never carries its column over to another tab's code.
						nowSelectTab = SelectTab.TAB1;
						nowSelectBtn = SelectBtn.NON;
						// chgTab redraws the tabs and the shift buttons for the new row, then
						// stopIcTimer closes any card wait opened under the old tab.
						chgTab();
						stopIcTimer();
						logger.debug("btnTab1 addActionListener out");
					}});
					btnPanel.add(btnTab1);
				}
				{//----- タブボタン
					btnTab2.setFocusable(false);
					btnTab2.setBounds(220, 0, 171, 52);
					btnTab2.setBorderPainted(false);
					btnTab2.addMouseListener(this);
					btnTab2.setActionCommand(BTN_DIV2);
					btnTab2.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						if (startStampAdd == true) {
							return;
						}
						logger.debug("btnTab2 addActionListener in");
						opeTime = gtr.getNowDate();
						gtr.getAudio().outClick();
						nowSelectTab = SelectTab.TAB2;
						nowSelectBtn = SelectBtn.NON;
						chgTab();
						stopIcTimer();
						logger.debug("btnTab2 addActionListener out");
					}});
					btnPanel.add(btnTab2);
				}
				{//----- タブボタン
					btnTab3.setFocusable(false);
					btnTab3.setBounds(409, 0, 171, 52);
					btnTab3.setBorderPainted(false);
					btnTab3.addMouseListener(this);
					btnTab3.setActionCommand(BTN_DIV3);
					btnTab3.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						if (startStampAdd == true) {
							return;
						}
						logger.debug("btnTab3 addActionListener in");
						opeTime = gtr.getNowDate();
						gtr.getAudio().outClick();
						nowSelectTab = SelectTab.TAB3;
						nowSelectBtn = SelectBtn.NON;
						chgTab();
						stopIcTimer();
						logger.debug("btnTab3 addActionListener out");
					}});
					btnPanel.add(btnTab3);
				}
				{//----- タブボタン
					btnTab4.setFocusable(false);
					btnTab4.setBounds(598, 0, 171, 52);
					btnTab4.setBorderPainted(false);
					btnTab4.addMouseListener(this);
					btnTab4.setActionCommand(BTN_DIV4);
					btnTab4.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						if (startStampAdd == true) {
							return;
						}
						logger.debug("btnTab4 addActionListener in");
						opeTime = gtr.getNowDate();
						gtr.getAudio().outClick();
						nowSelectTab = SelectTab.TAB4;
						nowSelectBtn = SelectBtn.NON;
						chgTab();
						stopIcTimer();
						logger.debug("btnTab4 addActionListener out");
					}});
					btnPanel.add(btnTab4);
				}
				{//-----　区切り線
					JLabel lineLbl = new JLabel(iconLine);
					lineLbl.setOpaque(false);
					// The separator spans x=31 to 769, the full width of the four columns.
					lineLbl.setBounds(31, 52, 738, 10);
					btnPanel.add(lineLbl);
				}
				{//----- 出退ボタン(2段-4列)
					btn1.setFocusable(false);
					// The first shift row is at y=72 and the second at y=192. Each button is 107
					// pixels tall, leaving a 13-pixel gap between rows.
					btn1.setBounds(31, 72, 171, 107);
					btn1.setBorderPainted(false);
					btn1.addMouseListener(this);
					btn1.setActionCommand(BTN_1);
					btn1.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						if (startStampAdd == true) {
							return;
						}
						logger.debug("btn1 addActionListener in");
						opeTime = gtr.getNowDate();
						gtr.getAudio().outClick();
						// The choice is stored before selectBtn so the pressed button is drawn as
						// selected. execIcRead then opens or restarts the card wait window for it.
						nowSelectBtn = SelectBtn.BUTTON1;
						selectBtn();
						execIcRead(SelectBtn.BUTTON1);
						logger.debug("btn1 addActionListener out");
					}});
					btnPanel.add(btn1);

					btn2.setFocusable(false);
					btn2.setBounds(220, 72, 171, 107);
					btn2.setBorderPainted(false);
					btn2.addMouseListener(this);
					btn2.setActionCommand(BTN_2);
					btn2.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						if (startStampAdd == true) {
							return;
						}
						logger.debug("btn2 addActionListener in");
						opeTime = gtr.getNowDate();
						gtr.getAudio().outClick();
						nowSelectBtn = SelectBtn.BUTTON2;
						selectBtn();
						execIcRead(SelectBtn.BUTTON2);
						logger.debug("btn2 addActionListener out");
					}});
					btnPanel.add(btn2);

					btn3.setFocusable(false);
					btn3.setBounds(409, 72, 171, 107);
					btn3.setBorderPainted(false);
					btn3.addMouseListener(this);
					btn3.setActionCommand(BTN_3);
					btn3.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						if (startStampAdd == true) {
							return;
						}
						logger.debug("btn3 addActionListener in");
						opeTime = gtr.getNowDate();
						gtr.getAudio().outClick();
						nowSelectBtn = SelectBtn.BUTTON3;
						selectBtn();
						execIcRead(SelectBtn.BUTTON3);
						logger.debug("btn3 addActionListener out");
					}});
					btnPanel.add(btn3);

					btn4.setFocusable(false);
					btn4.setBounds(598, 72, 171, 107);
					btn4.setBorderPainted(false);
					btn4.addMouseListener(this);
					btn4.setActionCommand(BTN_4);
					btn4.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						if (startStampAdd == true) {
							return;
						}
						logger.debug("btn4 addActionListener in");
						opeTime = gtr.getNowDate();
						gtr.getAudio().outClick();
						nowSelectBtn = SelectBtn.BUTTON4;
						selectBtn();
						execIcRead(SelectBtn.BUTTON4);
						logger.debug("btn4 addActionListener out");
					}});
					btnPanel.add(btn4);
				}
				{//----- 出退ボタン(3段-4列)
					btn5.setFocusable(false);
					btn5.setBounds(31, 192, 171, 107);
					btn5.setBorderPainted(false);
					btn5.addMouseListener(this);
					btn5.setActionCommand(BTN_5);
					btn5.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						if (startStampAdd == true) {
							return;
						}
						logger.debug("btn5 addActionListener in");
						opeTime = gtr.getNowDate();
						gtr.getAudio().outClick();
						nowSelectBtn = SelectBtn.BUTTON5;
						selectBtn();
						execIcRead(SelectBtn.BUTTON5);
						logger.debug("btn5 addActionListener out");
					}});
					btnPanel.add(btn5);

					btn6.setFocusable(false);
					btn6.setBounds(220, 192, 171, 107);
					btn6.setBorderPainted(false);
					btn6.addMouseListener(this);
					btn6.setActionCommand(BTN_6);
					btn6.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						if (startStampAdd == true) {
							return;
						}
						logger.debug("btn6 addActionListener in");
						opeTime = gtr.getNowDate();
						gtr.getAudio().outClick();
						nowSelectBtn = SelectBtn.BUTTON6;
						selectBtn();
						execIcRead(SelectBtn.BUTTON6);
						logger.debug("btn6 addActionListener out");
					}});
					btnPanel.add(btn6);

					btn7.setFocusable(false);
					btn7.setBounds(409, 192, 171, 107);
					btn7.setBorderPainted(false);
					btn7.addMouseListener(this);
					btn7.setActionCommand(BTN_7);
					btn7.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						if (startStampAdd == true) {
							return;
						}
						logger.debug("btn7 addActionListener in");
						opeTime = gtr.getNowDate();
						gtr.getAudio().outClick();
						nowSelectBtn = SelectBtn.BUTTON7;
						selectBtn();
						execIcRead(SelectBtn.BUTTON7);
						logger.debug("btn7 addActionListener out");
					}});
					btnPanel.add(btn7);

					btn8.setFocusable(false);
					btn8.setBounds(598, 192, 171, 107);
					btn8.setBorderPainted(false);
					btn8.addMouseListener(this);
					btn8.setActionCommand(BTN_8);
					btn8.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						if (startStampAdd == true) {
							return;
						}
						logger.debug("btn8 addActionListener in");
						gtr.getAudio().outClick();
						opeTime = gtr.getNowDate();
						nowSelectBtn = SelectBtn.BUTTON8;
						selectBtn();
						execIcRead(SelectBtn.BUTTON8);
						logger.debug("btn8 addActionListener out");
					}});
					btnPanel.add(btn8);
				}
			}//----- ボタンパネル

			{//----- フッターパネル(１)
				JPanel footerPanel = new JPanel();
				footerPanel.setLayout(null);
				// The green strip between y=420 and y=430 separates the buttons from the grey
				// footer below.
				footerPanel.setBounds(0, 420, 800, 10);
				footerPanel.setBackground(new Color(9,179,99));	// 若竹色:RGB(9,179,99)
				add(footerPanel);
			}//----- フッターパネル(１)
			{//----- フッターパネル(２)
				JPanel footerPanel2 = new JPanel();
				footerPanel2.setLayout(null);
				// The grey footer fills the last 50 pixels of the 480-pixel panel and carries
				// msgLblBtm.
				footerPanel2.setBounds(0, 430, 800, 50);
				footerPanel2.setBackground(new Color(81,84,87));	// 灰色:RGB(81,84,87)
				add(footerPanel2);

				//----- メッセージ表示用ラベル
				msgLblBtm.setFocusable(false);
				msgLblBtm.setOpaque(false);
				msgLblBtm.setBounds(0, 0, 800, 50);
				msgLblBtm.setHorizontalAlignment(SwingConstants.CENTER);
				msgLblBtm.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
				msgLblBtm.setForeground(Color.WHITE);
				footerPanel2.add(msgLblBtm);
			}//----- フッターパネル(２)
			
		}catch(Exception e){
			logger.error("ExtProc Exception", e);
		}

		//----- アクティブタブ描画
		chgTab();

		//----- 起動時刻設定
		opeTime = gtr.getNowDate();	// 操作時刻

		//----- 時間表示用Timer起動
		// タイマー: 1秒間隔
		timeDisp = new Timer(1000, new ActionListener() {
		  // Swing runs this callback on the event dispatch thread, so it can update labels and
		  // press the return button directly.
		  public void actionPerformed(ActionEvent e) {
			  Date now = gtr.getNowDate();
			  // The "H" pattern has no leading zero on the hour, so 9:05:03 shows as "9:05:03"
			  // rather than "09:05:03".
			  timeLbl.setText(new SimpleDateFormat("H:mm:ss").format(now));
			  //--- 30秒を超えてボタン操作が無い場合の初期画面遷移
			  long dateTimeTo = now.getTime();
			  long dateTimeFrom = opeTime.getTime();
			  // Elapsed whole seconds since the last action, rounded down. For example, opeTime
			  // 10:00:00.000 and now 10:00:30.900 give 30, which is not yet over the limit; the
			  // next tick gives 31 and fires.
			  long dayDiff = ( dateTimeTo - dateTimeFrom ) / 1000;
			  if ( dayDiff > 30 ) {
				  // doClick runs the return button's action listener. That listener returns at
				  // once while startStampAdd is true, so the idle timeout never cuts short a stamp
				  // in progress.
				  btnRet.doClick();
			  }
		  }
		});
			
		// Started last, after opeTime is set, so the first idle comparison has a start time.
		timeDisp.start();
	}

	/**
	 * コンフィグ内容チェック
	 */
	private void checkInfo() {
		// This stays null unless either config file reports a last-modified change, and only then
		// are its network items examined below.
		boolean [] updParent = null;
		//----- syscfg
		if (gtr.getConfigXmlSys().isUpdLastModify() ||	// 最終更新チェック時に差異があればリロードする。
			gtr.getConfigXmlTerm().isUpdLastModify()) {	// 最終更新チェック時に差異があればリロードする。
			// termcfg
			updParent = gtr.getConfigXmlTerm().updItemCheck();
		}
		// Both update checks run on every call, independent of the last-modified result above. A
		// change in either one triggers resetInit and a backup request.
		boolean fSys = gtr.getConfigXmlSys().updCheck() ;
		boolean fTerm = gtr.getConfigXmlTerm().updCheck();
		if (fSys || fTerm) {
			logger.debug("checkInfo:resetInit");
			// 画面要素(パラメータ)の再構成
			gtr.resetInit(true);
			// システムコンフィグバックアップ要求
			gtr.getSysBackup().requestBackup();
		}
		
		// Per the code, items 1 and 2 of the termcfg check result signal network changes, and
		// either one opens the network reset dialog.
		if (updParent != null) {
			// ネットワーク設定に変更有り
			if (updParent[1] == true ||
				updParent[2] == true) {
				DlgResetNetwork drn = new DlgResetNetwork(gtr, "ネットワーク設定");
				drn.exec();
			}
		}
		return;
	}

	/** 
	 * タブ部分の選択処理
	 */
	private void chgTab() {
		// All four tabs are reset to normal first, so exactly one tab ends up highlighted after
		// the switch.
		btnTab1.setIcon(iconTab1[BTN_NORMAL]);
		btnTab2.setIcon(iconTab2[BTN_NORMAL]);
		btnTab3.setIcon(iconTab3[BTN_NORMAL]);
		btnTab4.setIcon(iconTab4[BTN_NORMAL]);
		switch(nowSelectTab){
			case TAB1: btnTab1.setIcon(iconTab1[BTN_SELECT]); break;
			case TAB2: btnTab2.setIcon(iconTab2[BTN_SELECT]); break;
			case TAB3: btnTab3.setIcon(iconTab3[BTN_SELECT]); break;
			case TAB4: btnTab4.setIcon(iconTab4[BTN_SELECT]); break;
			default:
		}
		// The shift button images depend on the tab, so they are redrawn every time the tab is.
		selectBtn();
	}
	/**
	 * ボタン選択処理
	 */
	private void selectBtn() {
		//----- すべてノーマル表示
		btn1.setIcon(icon1[nowSelectTab.ordinal()][BTN_NORMAL]);
		// Every button is first drawn in the current tab's normal image. The switch then
		// highlights the chosen one, and NON leaves all eight normal.
		btn2.setIcon(icon2[nowSelectTab.ordinal()][BTN_NORMAL]);
		btn3.setIcon(icon3[nowSelectTab.ordinal()][BTN_NORMAL]);
		btn4.setIcon(icon4[nowSelectTab.ordinal()][BTN_NORMAL]);
		btn5.setIcon(icon5[nowSelectTab.ordinal()][BTN_NORMAL]);
		btn6.setIcon(icon6[nowSelectTab.ordinal()][BTN_NORMAL]);
		btn7.setIcon(icon7[nowSelectTab.ordinal()][BTN_NORMAL]);
		btn8.setIcon(icon8[nowSelectTab.ordinal()][BTN_NORMAL]);
		switch(nowSelectBtn){
		case BUTTON1: btn1.setIcon(icon1[nowSelectTab.ordinal()][BTN_SELECT]); break;
		case BUTTON2: btn2.setIcon(icon2[nowSelectTab.ordinal()][BTN_SELECT]); break;
		case BUTTON3: btn3.setIcon(icon3[nowSelectTab.ordinal()][BTN_SELECT]); break;
		case BUTTON4: btn4.setIcon(icon4[nowSelectTab.ordinal()][BTN_SELECT]); break;
		case BUTTON5: btn5.setIcon(icon5[nowSelectTab.ordinal()][BTN_SELECT]); break;
		case BUTTON6: btn6.setIcon(icon6[nowSelectTab.ordinal()][BTN_SELECT]); break;
		case BUTTON7: btn7.setIcon(icon7[nowSelectTab.ordinal()][BTN_SELECT]); break;
		case BUTTON8: btn8.setIcon(icon8[nowSelectTab.ordinal()][BTN_SELECT]); break;
		default:
		}
	}

	/**
	 * [タイマー処理停止]タイムアウト
	 */
	private void stopIcTimer() {
				// Every early return below releases sem itself, because the release after the try
				// block is skipped on those paths.
				logger.debug("stopIcTimer-S");
		//----- タイマーカウント停止
		try {
			sem.acquire();
			// With no timer there is no open window, and this call returns without setting
			// stopReq, so no running reader is asked to stop.
			if (icTimeout == null) {
				logger.debug("未作成");
				sem.release();
				return;
			}
			// A timer that was created but is not running is treated like no timer and left as it
			// is.
			if (icTimeout.isRunning() == false) {
				logger.debug("未開始");
				sem.release();
				return;
			}
			logger.debug("タイマー停止");
			// ボタンの選択指定を解除する。
			nowSelectBtn = SelectBtn.NON;
			selectBtn();
			msgLbl.setText("");
			// The timer is set to null so that execIcRead and later calls see no open window.
			icTimeout.stop();
			icTimeout = null;
		} catch (Exception e) {
			logger.error("stopIcTimerで例外発生", e);
		}
		// Releases the permit taken at the top of the try block.
		sem.release();
		logger.debug("stopIcTimer-E");
		//----- IcCard読み取り停止要求
		stopIcThread();
	}

	/**
	 * ボタン押下を受けてのIcカード読み取り処理
	 * ＜引数＞
	 * SelectBtn selBtn：選択ボタンID
	 */
	private void execIcRead(SelectBtn selBtn) {
		// With no open window, the press simply opens one. Otherwise the current window is closed
		// and reopened for the newly pressed button.
		if (icTimeout == null) {
			//----- 選択ボタン押下された場合の処理（表示＋IC起動＋タイマー開始）
			startIcTimer();
		} else {
			//----- タイマー稼働中に選択ボタン押下された場合の処理（ボタン選択切替＋タイマー再開始）
			stopIcTimer();
			// stopIcTimer has just reset the choice to NON, so the pressed button must be restored
			// before the new window opens.
			nowSelectBtn = selBtn;
			// Blocks the event thread for 300 ms. The previous reader is not joined here; it exits
			// on its own once icThread refers to the new thread.
			try {Thread.sleep(300);} catch (InterruptedException e) { }
			startIcTimer();
		}

	}
	
	/**
	 * [タイマー処理開始]
	 */
	private void startIcTimer() {
		// Runs on the event thread when a shift button is pressed. The reader thread is started
		// only after the timer exists and sem has been released.
		logger.debug("startIcTimer-S");
		//----- タイマーカウント開始
		try {
			sem.acquire();
			// A window that is still running is closed here with the same steps as stopIcTimer,
			// but without signalling the reader thread.
			if (icTimeout != null) {
				if (icTimeout.isRunning()) {
					// タイマー作動中だったら強制的に停止
					logger.debug("タイマー強制停止");
					nowSelectBtn = SelectBtn.NON;
					selectBtn();
					msgLbl.setText("");
					icTimeout.stop();
					icTimeout = null;
				}
			}
			// タイマー開始
			msgLbl.setText("ICカードをどうぞ");
			// Each press allows 10 seconds for a card. On expiry the callback calls stopIcTimer,
			// which stops this timer after its first firing and asks the reader to stop.
			icTimeout = new Timer(10000, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					logger.debug("タイムアウト");
					stopIcTimer();
			}});
			icTimeout.start();
		} catch (Exception e) {
			// システムエラー時も停止処理を実施
			logger.error("startIcTimerで例外発生", e);
			// If anything fails while opening the window, the choice and prompt are cleared, so
			// nothing stays selected without a running timer.
			nowSelectBtn = SelectBtn.NON;
			selectBtn();
			msgLbl.setText("");
		} 
		// Released before createIcThread, because the new thread may itself call stopIcTimer and
		// need the permit.
		sem.release();	
		logger.debug("startIcTimer-E");
		//----- Icカード読み取り開始(スレッド)
		createIcThread();
	}
	/**
	 * Starts a fresh IcThread for the window just opened. It returns true once start() succeeds;
	 * on failure it records the error in gtr's result, sets errorCode and returns false.
	 */
	private boolean createIcThread() {
		//----- Icカード読み取り
		try {
			// stopReq is one flag shared by every IcThread, so an earlier reader thread that is
			// still polling also ends once icThread no longer refers to it. errorCode is cleared
			// before start so the new thread sees only its own errors.
			stopReq = false;	// 停止要求解除
			// Assigned before start(), so the new thread already matches icThread when it first
			// compares itself.
			icThread = new IcThread();
			errorCode = "";
			icThread.start();
			return true;
		} catch (Exception e) {
			// スレッド起動失敗
			gtr.getResult().setResult(-2, "ICカード読取タスク起動失敗：" + e.getMessage(), "ExtProc1", "01");
			logger.error(gtr.getResult().getMsgEx(), e);
			errorCode = "ICカード読取の開始失敗(0001)";
		}
		return false;
	}

	/**
	 * Icカード読み取りスレッド停止
	 */
	private void stopIcThread() {
		//----- Icカード読み取り
		stopReq = true;
		// The reader is asked to pause only if a thread has already obtained it. Before that
		// point, stopReq alone ends the loop.
		if (icr != null) {
			icr.pauseIcCardRead();
		}
	}
	/**
	 * Icカード(FeliCa)読み取り時の処理
	 * ＜引数＞
	 * SelectTab nowSelectTab:選択タブID
	 * SelectBtn nowSelectBtn:選択ボタンID
	 * IcCardRead.IcCardInfo ici：カード情報
	 * ＜戻り値＞
	 * true：正常終了
	 * false：異常終了
	 */
	private boolean procIcRead(SelectTab nowSelectTab, SelectBtn nowSelectBtn, IcCardRead.IcCardInfo ici) {
		// Stays false only for the unregistered-card modes that do not send to the server. In that
		// case no time record is written.
		boolean fServerOk = false;
		
		Date nowDate = gtr.getNowDate();
		// The unregistered-card setting is read from the system config on each card. "1", "2" and
		// "3" select the special modes; any other value behaves like mode 0.
		String sysMemberUnRegist = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MemberUnRegist).value;	// 未登録時動作
		logger.debug("MemberUnRegist >" + sysMemberUnRegist);
		
		//----- 次の処理向けに社員情報を取得。
		String[] memInfo = null;
		// With an empty member number the lookup is by card id. Otherwise it is by member number,
		// and the card id is kept only for logging.
		if (ici.mid.isEmpty()) {
			memInfo = searchMember(ici.id, "");
		} else {
			memInfo = searchMember(ici.id, ici.mid);
		}
		// Null means the database could not be opened or the lookup threw, not that the member was
		// missing.
		if (memInfo == null) {
			// 処理失敗の場合はエラー表示
			gtr.dispDlg("エラーメッセージ", "社員情報の取得で異常が発生しました。：" + gtr.getResult().getMsgEx(), 0, true);
			return false;
		}
		//----- 登録状態を判定
		int outNormal;
		boolean dispOutMsg;
		// An empty name means no match. searchMember also returns this all-empty array when the
		// query itself returned null, so that case takes this branch too.
		if (memInfo[0].isEmpty()) {
			// 未登録
			if (sysMemberUnRegist.equals("1")) {
				// 種別1:サーバー送信する｜異常音｜メッセージ表示なし
				fServerOk = true;
				// outNormal selects the sound: 0 plays the normal melody, 1 plays the error sound
				// and 2 plays nothing.
				outNormal = 1;
				dispOutMsg = false;
			} else if (sysMemberUnRegist.equals("2")) {
				// 種別2:サーバー送信しない｜異常音｜メッセージ表示なし
				fServerOk = false;
				outNormal = 1;
				dispOutMsg = false;
			} else if (sysMemberUnRegist.equals("3")) {
				// 種別3:サーバー送信しない｜音なし｜メッセージ表示なし
				fServerOk = false;
				outNormal = 2;
				dispOutMsg = false;
			} else {
				// 種別0:サーバー送信する｜正常音｜メッセージ表示あり
				fServerOk = true;
				outNormal = 0;
				dispOutMsg = true;
			}
		} else {
			// 登録済み
			// サーバー送信する｜正常音｜メッセージ表示あり
			fServerOk = true;
			outNormal = 0;
			dispOutMsg = true;
		}
		//----- ピピッと音出力
		if (outNormal == 0) {
			logger.debug("ic-read:wav start");
			gtr.getAudio().outMelody(1);
			logger.debug("ic-read:wav end");
		} else if (outNormal == 1) {
			// エラー音出力
			gtr.getAudio().outError();
		}
		// Ends before any record is stored. The dialog here appears for every mode that does not
		// send to the server.
		if (fServerOk == false) {
			// サーバー送信なし（エラーメッセージを表示）
			logger.warn("未登録カード検出時の動作:異常扱い（サーバ送信なし）");
			gtr.dispDlg("エラーメッセージ", "未登録カードを検出しました。", 0, true);
			return false;
		}
		//----- ボタンが選択状態かチェック
		if (nowSelectBtn == SelectBtn.NON) {
			// Checked after the sound is played but before the arrays are indexed, so NON's
			// ordinal 8 never reaches the eight-wide rows.
			gtr.dispDlg("エラーメッセージ", "シフトが選択されていません。", 0, true);
			logger.error("選択ボタン不正");
			return false;
		}

		//----- dialog表示
		if (dispOutMsg == true) {
			// ユーザーの設定に応じて、表示対象の氏名を変更する。
			int nameDispDiv = getNameDispDiv();
			// Stays empty if getNameDispDiv returned anything other than 0 or 1. As written, it
			// returns only those two values.
			String name = "";
			if (nameDispDiv == 0) {
				// 社員名を表示
				name = memInfo[0];
			} else if (nameDispDiv == 1) {
				// 社員番号を表示
				name = ici.mid;
			}
			// Worked example: tab TAB2 with BUTTON3 gives msgList[1][2], "日勤(8:30～13:30)", and the
			// record below is stored with divList[1][2], "B3". The dialog is shown before the
			// insert, so it can appear even if the insert then fails.
			gtr.getDlgMsgIcResultEx().disp(name, GnUtil.parseDateToString("HH:mm", nowDate), "出勤", msgList[nowSelectTab.ordinal()][nowSelectBtn.ordinal()]);
		}
		//----- 打刻情報ローカルDB展開
		logger.info("STAMP-ADD:" + GnUtil.parseDateToString("yyyy/MM/dd HH:mm:ss ", nowDate) + ici.id + ":" + divList[nowSelectTab.ordinal()][nowSelectBtn.ordinal()]);
		// 打刻日時、出退区分、ICカードID、社員番号
		if (addTimeData(nowDate, divList[nowSelectTab.ordinal()][nowSelectBtn.ordinal()], ici.id, ici.mid) == false) {
			// 処理失敗の場合はエラー表示
			gtr.dispDlg("エラーメッセージ", "打刻データの登録に失敗しました。", 0, true);
			// The result dialog may already be showing, and this error dialog is shown on top of
			// it.
			return false;
		}
		return true;
	}
	
	/**
	 * [名前表示区分]取得処理
	 * ＜戻値＞
	 * 0:社員名を表示する。
	 * 1:社員番号を表示する。
	 */
	private int getNameDispDiv() {
		// ----- ICカード(FeliCa)の社員取得設定
		String sysFeliCa = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.GetMember).value;
		// ----- ICカード(MIFARE)の社員取得設定
		String sysMIFARE = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.GetMemberMi).value;

		// FeliCa is checked before MIFARE. A FeliCa mode of 1 looks at FcfDispMember, 2 (SSFC) at
		// SSFCDispMember and 3 at OthDispMember. A display value of "0" chooses the member number. Any other
		// FeliCa value, or a display value other than "0", falls through to the MIFARE check, and
		// if that also fails the result is 0, the name.
		if (!sysFeliCa.equals("0")) {
			// Each FeliCa mode reads its own display setting. A FeliCa mode of "0" skips straight
			// to the MIFARE check.
			if (sysFeliCa.equals("1")) {
				String sysFeliCaFcf = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.FcfDispMember).value;
				if (sysFeliCaFcf.equals("0")) {
					return 1;
				}
			} else if (sysFeliCa.equals("2")) {
				String sysFeliCaOth = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCDispMember).value;
				if (sysFeliCaOth.equals("0")) {
					return 1;
				}
			} else if (sysFeliCa.equals("3")) {
				String sysFeliCaOth = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthDispMember).value;
				if (sysFeliCaOth.equals("0")) {
					return 1;
				}
			}
		}
		if (!sysMIFARE.equals("0")) {// MIFARE
			String sysMIFAREOpt= gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MiDispMember).value;
			if (sysMIFAREOpt.equals("0")) {
				return 1;
			}
		}
		// Reached when neither card type selects the member number. The name is then shown.
		return 0;
	}

	/**
	 * [打刻時データ登録]処理
	 */
	private boolean addTimeData(Date nowDate, String div, String id, String mid) {
		// A new DbTimeData is opened on each stamp. Any failure leaves a result in gtr and returns
		// false, so the caller can show its error dialog.
		try {
			DbTimeData dtd = new DbTimeData(logger);
			// A non-zero init return is treated as a database access failure, and the DbTimeData
			// result is copied to the frame.
			if (dtd.init() != 0) {
				// Dbアクセスエラー
				gtr.setResult(dtd.getResult());
				logger.error("打刻データの登録初期化で異常発生");
				return false;
			}
			// TimeData is an inner class, so it is created through the dtd instance it belongs to.
			DbTimeData.TimeData td = dtd.new TimeData();
			td.idCard = id;
			// With no member number, idMember keeps whatever default TimeData gives it.
			if (!mid.isEmpty()) {
				td.idMember = mid;
			}
			// The date and time are stored as separate digit strings: stampDate as eight digits
			// (yyyyMMdd), and a time of 9:05:07 becomes "090507".
			td.stampDate = GnUtil.parseDateToString("yyyyMMdd", nowDate);
			td.stampTime = GnUtil.parseDateToString("HHmmss", nowDate);
			td.kind = div;	// A1～D8
			// Every new record starts as "0", unsent.
			td.sendSts = "0";	// 0：未送信
			// A non-zero insert return counts as failure. The record's toString is logged to help
			// trace it.
			if (dtd.insert(td) != 0) {
				// Dbアクセスエラー
				gtr.setResult(dtd.getResult());
				logger.error("打刻データの登録で異常発生(" + td.toString() + ")");
				return false;
			}
		} catch (Exception e) {
			gtr.getResult().setResult(-2, "打刻データのDB登録失敗：" + e.getMessage(), "ExtProc3", "01");
			logger.error(gtr.getResult().getMsgEx(), e);
			return false;
		}
		return true;
	}

	/**
	 * [社員検索]処理
	 * ＜戻値＞
	 * null：異常終了
	 * String[]{xxx(社員名),xxx(ICカードID),xxx（社員ID)}：正常終了
	 */
	private String[] searchMember(String id ,String mid) {
		logger.debug("社員マスタ検索Start");
		// Three empty slots are returned unchanged when nothing matches. procIcRead reads only
		// slot 0, the name, to decide whether the card is registered.
		String[] memberName = {"","",""};	// 検索結果を返す（社員名、カードＩＤ、社員ＩＤ）
		try {
			DbMember dm = new DbMember(logger);
			if (dm.init() != 0) {
				// Dbアクセスエラー
				gtr.setResult(dm.getResult());
				logger.error("社員情報の取得で異常発生");
				return null;
			}
			List<DbMember.MemberData> mdList = null;
			// Looks up by member number when one is given; otherwise by card id.
			if (mid.isEmpty()){
				mdList = dm.select(id);
			}else{
				mdList = dm.selectForMID(mid);
			}

			// A null list still returns the empty array, not null. The caller therefore sees an
			// unregistered card rather than a lookup error, while gtr holds the database result.
			if (mdList == null) {
				// Dbアクセスエラー
				gtr.setResult(dm.getResult());
				logger.error("社員情報の取得で異常発生(" + id +")");
				return memberName;
			}
			// 検索結果が０件の場合は未登録となる
			if (mdList.size() > 0) {
				memberName[0] = mdList.get(0).getName();
				memberName[1] = id;
				if (mid.isEmpty()){
					memberName[2] = "";
				}else{
					memberName[2] = mid;
				}
			}
		} catch (Exception e) {
			gtr.getResult().setResult(-2, "社員マスタ検索失敗：" + e.getMessage(), "ExtProc4", "01");
			logger.error(gtr.getResult().getMsgEx(), e);
			// Null is reserved for init failures and exceptions. procIcRead shows the lookup error
			// dialog for it.
			return null;
		}
		logger.debug("社員マスタ検索End");
		return memberName;
	}

	/**
	 * パネル遷移
	 */
	private synchronized void panelChange(String nextPnl){
		// Synchronized because both the event thread (return button, idle timeout) and IcThread
		// call it. The flag lets only the first caller reach gtr.PanelChange.
		if (fDispose) {
			return;
		}
		fDispose = true;
		// 時間表示Timer stop
		timeDisp.stop();
		logger.debug("ExtProc Panel Change Request");
		gtr.PanelChange(this, nextPnl);
	}

	//----- 以下、イベント処理
	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
// Writes the press point, both relative to the button and on screen, to standard output.
System.out.println("X:"+ e.getPoint().getX() + " Y:"+ e.getPoint().getY());
System.out.println("X:"+ e.getLocationOnScreen().getX() + " Y:"+ e.getLocationOnScreen().getY());

		// The cast holds because this listener is added only to JButtons in this class.
		JButton src = (JButton)e.getSource();
		String cmd = src.getActionCommand();
		// The pressed image is shown only until mouseReleased restores the normal or selected
		// image.
		if(cmd.equals(BTN_RETURN)){
			btnRet.setIcon(iconReturn[BTN_CLICK]);
		}
		if(cmd.equals(BTN_DIV1)){
			btnTab1.setIcon(iconTab1[BTN_CLICK]);
		}
		if(cmd.equals(BTN_DIV2)){
			btnTab2.setIcon(iconTab2[BTN_CLICK]);
		}
		if(cmd.equals(BTN_DIV3)){
			btnTab3.setIcon(iconTab3[BTN_CLICK]);
		}
		if(cmd.equals(BTN_DIV4)){
			btnTab4.setIcon(iconTab4[BTN_CLICK]);
		}
		if(cmd.equals(BTN_1)){
			// Shift buttons use the pressed image from the current tab's row, so the image matches
			// the visible tab.
			btn1.setIcon(icon1[nowSelectTab.ordinal()][BTN_CLICK]);
		}
		if(cmd.equals(BTN_2)){
			btn2.setIcon(icon2[nowSelectTab.ordinal()][BTN_CLICK]);
		}
		if(cmd.equals(BTN_3)){
			btn3.setIcon(icon3[nowSelectTab.ordinal()][BTN_CLICK]);
		}
		if(cmd.equals(BTN_4)){
			btn4.setIcon(icon4[nowSelectTab.ordinal()][BTN_CLICK]);
		}
		if(cmd.equals(BTN_5)){
			btn5.setIcon(icon5[nowSelectTab.ordinal()][BTN_CLICK]);
		}
		if(cmd.equals(BTN_6)){
			btn6.setIcon(icon6[nowSelectTab.ordinal()][BTN_CLICK]);
		}
		if(cmd.equals(BTN_7)){
			btn7.setIcon(icon7[nowSelectTab.ordinal()][BTN_CLICK]);
		}
		if(cmd.equals(BTN_8)){
			btn8.setIcon(icon8[nowSelectTab.ordinal()][BTN_CLICK]);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		JButton src = (JButton)e.getSource();
		String cmd = src.getActionCommand();
		// The return button has no selected state, so release always goes back to the normal
		// image.
		if(cmd.equals(BTN_RETURN)){
			btnRet.setIcon(iconReturn[BTN_NORMAL]);
		}
		if((cmd.equals(BTN_DIV1))||
		   (cmd.equals(BTN_DIV2))||
		   (cmd.equals(BTN_DIV3))||
		   (cmd.equals(BTN_DIV4))) {
			// chgTab redraws both the tabs and the shift buttons, undoing the pressed image
			// whether or not the tab actually changed.
			chgTab();
		}
		if((cmd.equals(BTN_1))||
		   (cmd.equals(BTN_2))||
		   (cmd.equals(BTN_3))||
		   (cmd.equals(BTN_4))||
		   (cmd.equals(BTN_5))||
		   (cmd.equals(BTN_6))||
		   (cmd.equals(BTN_7))||
		   (cmd.equals(BTN_8))) {
			// selectBtn restores the selected image on the chosen button and the normal image on
			// the others.
			selectBtn();
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * IcCard読み取りスレッド
	 */
	class IcThread extends Thread {
		/**
		 * Runs off the event thread. It polls the reader once a second until a card id arrives, a
		 * stop is requested, a newer thread replaces it, or an error is recorded.
		 */
		public void run() {
			logger.info("IcThread-start");
			//----- Ic読み取り開始
			IcCardRead.IcCardInfo ici = null;
			try {
				// If the reader cannot be obtained, the thread marks an error, closes the window
				// and shows a dialog before it has read anything.
				icr = gtr.getIcCardRead();
			} catch (Exception e) {
				its = IcThreadSts.error;
				gtr.getResult().setResult(-2, "ICカード読取準備失敗：" + e.getMessage(), "ExtProc2", "01");
				logger.error(gtr.getResult().getMsgEx(), e);
				errorCode = "ICカード読取の開始失敗(0002)";
				// タイマー停止
				stopIcTimer();
				// エラーダイアログ表示
				gtr.dispDlg("エラーメッセージ", gtr.getResult().getMsgEx(), 0, true);
				// No stopIcThread follows this path, because icr was never assigned.
				return;
			}

			try {
				// 読取処理ループ
				its = IcThreadSts.run;
				// The reader is configured from the system config before reading starts.
				icr.setOption(gtr.getConfigXmlSys());
				icr.startIcCardRead();
				// Each pass checks for a stop, reads once, checks for a stop again, handles
				// errors, and then either leaves with a card id or sleeps one second.
				while(true) {
					// A superseded thread returns without calling stopIcTimer, so it cannot close
					// the window that belongs to its replacement.
					if (stopReq == true || icThread != this) {
						if (icThread == this) {
							stopIcTimer();
						}
						return;
					}
					// A null result or an empty id with a reader error sets errorCode below. An
					// empty id without an error simply means no card yet.
					ici = icr.getIcCardInfo();
					// This path sets errorCode, so the error check below returns before the ici.id
					// access at the break test.
					if (ici == null) {
						// 読取結果が取得できない
						its = IcThreadSts.error;
						gtr.getResult().setResult(-1, "ICカード読取失敗", "ExtProc2", "02");
						logger.error(gtr.getResult().getMsgEx());
						errorCode = "ICカード読取の読取失敗(1001)";
					} else if (ici.id.equals("") == true) {
						//----- カードIDが未設定
						if (icr.getResult().IsError()){
							its = IcThreadSts.error;
							gtr.getResult().setResult(-1, "ICカード読取失敗", "ExtProc2", "03");
							logger.error(gtr.getResult().getMsgEx());
							errorCode = "ICカード読取の読取失敗(1002)";
						}	
					}

					//----- 読み取り中に停止要求が発行された場合は、戻り値を無視して終了。
					if (stopReq == true || icThread != this) {
						if (icThread == this) {
							stopIcTimer();
						}
						return;
					}
					//----- エラーメッセージが設定された場合
					if (errorCode.isEmpty() == false) {
						gtr.getResult().setResult(-1, "ICカード読取失敗", "ExtProc2", "04");
						logger.error(gtr.getResult().getMsgEx());
						// タイマー停止
						stopIcTimer();
						// エラーダイアログ表示
						gtr.dispDlg("エラーメッセージ", gtr.getResult().getMsgEx(), 0, true);
						return;
					}
					
					// Leaves the loop only once a non-empty card id has been read.
					if (ici.id.equals("") == false) break;

					//----- カード未読み込み時はスレッドを待機させる
					logger.debug("ic-read:debug loop");
					// A one-second pause between polls. This is also the longest delay before a
					// stop request is noticed.
					try {Thread.sleep(1000);} catch (InterruptedException e) {logger.error("（DEBUG）スリープ失敗：",e);}
				}
				//----- 選択中のタブ・ボタンを退避
				SelectBtn savSelectBtn = nowSelectBtn;
				SelectTab savSelectTab = nowSelectTab;
				//----- 他の操作を抑止
				startStampAdd = true;
				//----- タイマー停止
				stopIcTimer();

				// The card id and member number are logged for each accepted read.
				logger.info("ic-read:id:" + ici.id);
				logger.info("ic-read:mid:" + ici.mid);

				//----- IC取り込み処理
				if (procIcRead(savSelectTab, savSelectBtn, ici)) {
					//----- 表示が終了するまで待機
					logger.debug("dmirsの終了待ち：開始");
					// Waits until the result dialog's request count drops to zero. The stopper
					// test comes before the increment, so the wait gives up on the 52nd 100 ms
					// sleep, about 5.2 seconds.
					int stopper = 0;
					while (true) {
						Thread.sleep(100);
						if (gtr.getDlgMsgIcResultEx().reqCnt <= 0) {
							logger.debug("dmirsの終了待ち：終了");
							break;
						} else if (stopper > 50) {	// 5秒は待機
							logger.debug("dmirsの終了待ち：リトライアウト");
							break;
						}
						stopper++;
					}
				}
				// Reached whether or not procIcRead succeeded, so every read card leads back to
				// the default panel.
				its = IcThreadSts.stop;
				gtr.getScreenCtrl().resetLcdMonitor();
				// Cleared before panelChange so the return path is no longer blocked.
				startStampAdd = false;
				//----- 打刻完了時に初期画面に遷移させる。
				panelChange(gtr.DEFAULT_PANEL);
				return;
			} catch (Exception e) {
				its = IcThreadSts.error;
				logger.error("IcThread:ERROR", e);
				errorCode = "ICカード読取の読取失敗(1003)";
				// タイマー停止
				stopIcTimer();
				// エラーダイアログ表示
				gtr.dispDlg("エラーメッセージ", gtr.getResult().getMsgEx(), 0, true);
				return;
			}
		}
	}

}
