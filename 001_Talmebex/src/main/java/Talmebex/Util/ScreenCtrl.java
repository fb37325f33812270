/*
 * Runs the screen saver and backlight-off timing for an 800x480 LCD on a background thread that
 * ticks about every 100 ms. The constructor loads both countdowns from ConfigXmlSys and starts
 * LcdMonitorTimer. Each tick counts down screenSaverCounter and backlightCounter; when one reaches
 * zero without sensor activity, the thread shows the saver dialog or sends the backlight command
 * through ProcIfCmd. A touch on the saver, sensor input, a disabled time window or
 * returnLcdMonitor undoes this through stopScreenCtrl, stopScreenSaver and stopBacklight. The
 * stsSs and stsBl flags are shared between the timer thread and outside callers, and refreshInfo
 * queues a new configuration that the timer adopts between ticks.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;
import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.ConfigXmlSys.SystemInfo;
import Talmebex.Util.MoveLabel.MoveInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ScreenCtrl {

	/**
	 * Supplies posX/posY, the screen origin used when placing the saver dialog.
	 */
	GnBase gnBase = new GnBase();
	protected LogOut logger = null;
	GnResult result = new GnResult();
	ProcIfCmd pic = null;
	ConfigXmlSys cxs = null;

	/**
	 * The monitor thread; pauseRequest and stopRequest are plain flags that this thread polls once
	 * per loop.
	 */
	LcdMonitorTimer mt = null;
	private boolean pauseRequest = false;
	private boolean stopRequest = false;
	/**
	 * Milliseconds per tick. Counters hold the configured value times 10, so a setting of 30 gives
	 * 300 ticks, about 30 seconds plus processing time.
	 */
	final int WAIT_TIME = 100;

	// スクリーンセーバー用
	JDialog msgDlg = null;
	/**
	 * True from the moment dispDialog shows the saver until stopScreenSaver finishes.
	 */
	private boolean stsSs = false;
	/**
	 * Ticks left before the saver starts; reloaded by refreshScreenSaverTime.
	 */
	int screenSaverCounter = 0;

	JLayeredPane contentPanel = null;
	JPanel dispTime = null;
	TimePane tp = null;
	JLabel lblDispDiv = null;
	JLabel lblDispMsg = null;

	String saverString = "";
	/**
	 * Guard shared by stopScreenSaver and stopBacklight, so only one of them runs its body at a
	 * time.
	 */
	boolean fStopping = false;


	public GnResult getResult() {
		return result;
	}

	public boolean isScreenSaverStatus() {
		return stsSs;
	}

	/**
	 * 処理重複開始チェック関数
	 */
	synchronized private boolean chgStopping(boolean sts) {
		/*
		 * trueの場合はすでに処理中の場合はfalseを戻す falseは処理中をやめる
		 */
		if (sts == true) {
			// A true request succeeds only if no stop is running: the first caller sets the flag
			// and gets true, and a concurrent second caller gets false and skips its stop.
			if (fStopping == false) {
				fStopping = true;
				return true;
			}
			else {
				return false;
			}
		}
		else {
			// Releasing always clears the flag, so each successful acquire must be followed by
			// this call.
			fStopping = false;
			return true;
		}
	}

	// Back light
	private boolean stsBl = false;
	/**
	 * Ticks left before the backlight is switched off; true stsBl means it is switched off.
	 */
	int backlightCounter = 0;

	public boolean isBacklightStatus() {
		return stsBl;
	}

	// システム情報リフレッシュ
	private enum RefreshType {
		/**
		 * request stores a pending configuration, clear drops it, and check reports whether one is
		 * waiting.
		 */
		request, clear, check
	}

	/**
	 * Pending configuration handed in by refreshInfo, held until the timer thread swaps it into
	 * cxs.
	 */
	ConfigXmlSys reqCxs = null;
	final String REQ_EXT = "request";

	/**
	 * Synchronized so a request from another thread and the timer's check or clear do not
	 * interleave. Only check returns REQ_EXT, and only when a configuration is pending; every
	 * other path returns an empty string.
	 */
	private synchronized String setReqCxs(RefreshType rt, ConfigXmlSys cxs) {
		switch (rt) {
		case request:
			logger.debug("システム情報リフレッシュ REQUEST");
			reqCxs = cxs;
			break;
		case clear:
			logger.debug("システム情報リフレッシュ CLEAR");
			reqCxs = null;
			break;
		case check:
			if (reqCxs != null) {
				logger.debug("システム情報リフレッシュ CHECK > REQ_EXT");
				return REQ_EXT;
			}
			break;
		}
		return "";
	}

	/**
	 * Only queues the configuration. The timer thread applies it on its next loop through
	 * refreshInfoChg, so cxs never changes in the middle of a tick.
	 */
	public void refreshInfo(ConfigXmlSys cxs) {
		logger.info("システム情報リフレッシュ REQUEST");
		setReqCxs(RefreshType.request, cxs);
	}
	
	public void refreshInfoChg() {
		if (!setReqCxs(RefreshType.check, null).isEmpty()) {
			logger.info("システム情報リフレッシュ(CHG) EXEC");
			// A non-empty check result means reqCxs was set, so the swap always installs a
			// non-null configuration.
			this.cxs = reqCxs;
			setReqCxs(RefreshType.clear, null);
		}
	}

	// コンストラクタ
	public ScreenCtrl(ProcIfCmd pic, ConfigXmlSys cxs, LogOut logger) {

		this.pic = pic;
		this.cxs = cxs;
		this.logger = logger;

		// Counters are loaded before the thread starts, so the first tick does not act on zero
		// counters. logger must already be set, because the refresh may log a warning.
		resetLcdMonitor();

		// LCD監視タイマー開始
		mt = new LcdMonitorTimer();
		mt.start();

	}

	/**
	 * LCD監視カウンタリセット
	 */
	public void resetLcdMonitor() {
		// Only reloads a countdown whose feature is inactive, so a running saver or dark backlight
		// is not cut short.
		if (!stsSs) {
			// スクリーンセーバー以外はリセット
			refreshScreenSaverTime();
		}
		if (!stsBl) {
			// バックライト以外はリセット
			refreshBacklightTime();
		}
	}

	/**
	 * LCDモニタリターン用（戻るボタンなどから）
	 */
	public void returnLcdMonitor() {
		// Acts like a touch: it dismisses both features and reloads their counters. The call after
		// it then reloads any counter still inactive.
		stopScreenCtrl(false, true);
		resetLcdMonitor();
	}

	/**
	 * LCDモニタ一時停止
	 */
	public void pauseLcdMonitor() {
		// While set, the timer skips all counting and sensor checks and sleeps 1 s per loop.
		this.pauseRequest = true;
	}

	/**
	 * LCDモニタ再開要求
	 */
	public void restartLcdMonitor() {
		this.pauseRequest = false;
	}

	/**
	 * LCDモニタ終了
	 */
	public void exitLcdMonitor() {
		logger.info("LCD監視Exit");
		// Active features are released before stopRequest is set, so the display is restored
		// before the thread exits.
		if (stsSs == true) {
			stopScreenSaver();
		}
		if (stsBl == true) {
			stopBacklight();
		}

		this.stopRequest = true;
		try {
			// Waits at most 1 s. The thread checks stopRequest once per loop, and a loop sleeps at
			// most 1000 ms.
			mt.join(1000);
		}
		catch (Exception e) {
			logger.warn("LCD監視タスクの停止で異常発生", e);
			mt.interrupt();
		}
	}

	/**
	 * LCDモニタStart
	 */
	private void startScreenCtrl(boolean startBacklight, boolean startScreenSaver) {
		// Switching the backlight off also shows the black saver dialog if it is absent, and
		// zeroes the saver counter.
		if (startBacklight) {
			logger.debug("startScreenCtrl:startBacklight");
			if (stsSs == false) {
				screenSaverCounter = 0;
				dispDialog();
			}
			if (stsBl == false) {
				chengeBacklight(true);
			}
		}
		if (startScreenSaver) {
			logger.debug("startScreenCtrl:startScreenSaver");
			if (stsSs == false) {
				dispDialog();
			}
		}
	}

	/**
	 * LCDモニタStop
	 */
	private void stopScreenCtrl(boolean stopSensor, boolean stopOperation) {

		// Settings are read only for features that are enabled, that is, whose setting is not "0".
		// Any other setting leaves the SystemInfo null and the mode CTRL_NON.
		SystemInfo siScreenSaver = null;
		SystemInfo siBacklight = null;
		if (isScreenSaver())
			siScreenSaver = cxs.getSystemInfo(SysInfoItem.ScreenSaver);
		if (isBacklight())
			siBacklight = cxs.getSystemInfo(SysInfoItem.Backlight);

		final int CTRL_NON = 0;
		final int CTRL_SENS = 1;
		final int CTRL_OPE = 2;

		int ctrlSs = CTRL_NON;
		if (siScreenSaver != null) {
			// "2" means released only by operation and "1" means released by the sensor. Example:
			// ScreenSaver "1" with PersonSensor "0" falls back to CTRL_OPE. Any other non-zero
			// value stays CTRL_NON.
			if (siScreenSaver.value.equals("2"))
				ctrlSs = CTRL_OPE;
			if (siScreenSaver.value.equals("1")) {
				ctrlSs = CTRL_SENS;
				if (!isSensorSetting()) {
					ctrlSs = CTRL_OPE;
				}
			}
		}

		int ctrlBl = CTRL_NON;
		if (siBacklight != null) {
			if (siBacklight.value.equals("2"))
				ctrlBl = CTRL_OPE;
			if (siBacklight.value.equals("1")) {
				ctrlBl = CTRL_SENS;
				if (!isSensorSetting()) {
					ctrlBl = CTRL_OPE;
				}
			}
		}

		// A sensor trigger releases only sensor-mode features. If the saver is sensor-mode and the
		// backlight is off, the backlight is released too, whatever its own mode.
		if (stopSensor) {
			// 人感
			if (ctrlSs == CTRL_SENS) {
				// スクリーンセーバー停止
				if (stsSs) {
					logger.debug("stopScreenCtrl stopSensor stopScreenSaver");
					stopScreenSaver();
				}
				if (stsBl) {
					// バックライトをパワーセーブの時に点ける
					ctrlBl = CTRL_SENS;
				}
			}
			if ((ctrlBl == CTRL_SENS) && stsBl) {
				logger.debug("stopScreenCtrl stopSensor stopBacklight");
				stopBacklight();
			}
		}

		// An operation such as a touch releases both features whatever their mode, and reloads the
		// counter of any feature that is inactive.
		if (stopOperation) {
			// 操作由来
			// スクリーンセーバー停止
			if (stsSs) {
				logger.debug("stopScreenCtrl stopOperation stopScreenSaver");
				stopScreenSaver();
			}
			else {
				// カウンタリフレッシュ
				refreshScreenSaverTime();
			}

			if (stsBl) {
				logger.debug("stopScreenCtrl stopOperation stopBacklight");
				stopBacklight();
			}
			else {
				// カウンタリフレッシュ
				refreshBacklightTime();
			}
		}
	}

	/**
	 * 人感センサー使用設定チェック
	 */
	private boolean isSensorSetting() {
		// Any PersonSensor value other than "0" counts as enabled.
		SystemInfo siPersonSensor = cxs.getSystemInfo(SysInfoItem.PersonSensor);
		if (siPersonSensor.value.equals("0")) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * 人感センサー入力チェック
	 */
	private boolean isSensor() {
		if (isSensorSetting() == false)
			return false;

		String ret;

		// A person counts as detected only when the status is exactly "0"; an empty or any other
		// reply means none.
		ret = pic.cmdSensorSts();

		if (!ret.isEmpty()) {
			if (ret.equals("0")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 無効時間帯チェック
	 */
	private boolean isNonTime(String use, String[] time1, String[] time2, String[] time3) {
		// A use value of "0" disables all three windows. Times are compared as "HH:mm" strings,
		// which order correctly because they are zero-padded 24-hour values.
		if (use.equals("0")) {
			return false;
		}

		Calendar calendar = Calendar.getInstance(Locale.JAPAN);
		java.util.Date now = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String nowHHmm = sdf.format(now);
		try {
			// A window applies only if both ends are set, and both ends are inclusive. Example:
			// 09:00–17:00 at 12:00 is inside. 22:00–06:00 wraps past midnight, so 23:30 matches
			// the first test and 12:00 matches neither.
			if (!time1[0].isEmpty() && !time1[1].isEmpty()) {
				// 同じ日付
				if (time1[0].compareTo(time1[1]) <= 0) {
					if (!((time1[0].compareTo(nowHHmm) <= 0) && (time1[1].compareTo(nowHHmm) >= 0))) {
						// [0]<[1]で現在時間が範囲外
					}
					else {
						return true;
					}
				}
				else {
					if (!((time1[0].compareTo(nowHHmm) <= 0) || (time1[1].compareTo(nowHHmm) >= 0))) {
						// [0]>[1]で現在時間が範囲外
					}
					else {
						return true;
					}
				}
			}
			if (!time2[0].isEmpty() && !time2[1].isEmpty()) {
				// 同じ日付
				if (time2[0].compareTo(time2[1]) <= 0) {
					if (!((time2[0].compareTo(nowHHmm) <= 0) && (time2[1].compareTo(nowHHmm) >= 0))) {
					}
					else {
						return true;
					}
				}
				else {
					if (!((time2[0].compareTo(nowHHmm) <= 0) || (time2[1].compareTo(nowHHmm) >= 0))) {
					}
					else {
						return true;
					}
				}
			}
			if (!time3[0].isEmpty() && !time3[1].isEmpty()) {
				// 同じ日付
				if (time3[0].compareTo(time3[1]) <= 0) {
					if (!((time3[0].compareTo(nowHHmm) <= 0) && (time3[1].compareTo(nowHHmm) >= 0))) {
					}
					else {
						return true;
					}
				}
				else {
					if (!((time3[0].compareTo(nowHHmm) <= 0) || (time3[1].compareTo(nowHHmm) >= 0))) {
					}
					else {
						return true;
					}
				}
			}
		}
		catch (Exception e) {
			// Any failure, such as a missing end, is logged and treated as outside all windows.
			logger.error("無効時間帯チェックで例外", e);
			return false;
		}
		// すべて範囲外
		return false;
	}

	/**
	 * Any value other than "0" enables the saver.
	 */
	private boolean isScreenSaver() {
		// screen鯖使用判定
		SystemInfo siScreenSaver = cxs.getSystemInfo(SysInfoItem.ScreenSaver);
		if (siScreenSaver.value.equals("0")) {
			// スクリーンセーバー無しで何もしない
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * スクリーンセーバー停止
	 */
	private void stopScreenSaver() {
		// Returns early if another stop holds the guard, and the next tick tries again.
		logger.info("スクリーンセーバーOFF");

		// 処理が重複している場合は終了
		if (chgStopping(true) == false) {
			logger.info("Stopping TRUE return");
			return;
		}
		logger.info("スクリーンセーバーOFF - start");

		// カウンタリフレッシュ
		refreshScreenSaverTime();

		// スクリーンセーバー停止
		try {
			// The moving labels are stopped before the dialog is disposed.
			if (ml != null) {
				ml.moveStop();
				ml = null;
			}
			
			msgDlg.dispose();
			msgDlg = null;
		}
		catch (Exception e) {
			logger.error("スクリーンセーバー停止(例外):", e);
		}
		// Cleared even if disposing failed, for example when msgDlg is already null, so the timer
		// can start a fresh dialog later.
		stsSs = false;
		chgStopping(false);
		logger.info("スクリーンセーバーOFF - end");
	}

	/**
	 * スクリーンセーバーカウンタリフレッシュ
	 */
	private void refreshScreenSaverTime() {
		// Seconds times 10 ticks; an unparsable or missing value falls back to 100 ticks, about 10
		// s.
		SystemInfo siSsOnTimer = cxs.getSystemInfo(SysInfoItem.SsOnTimer);
		try {
			screenSaverCounter = Integer.parseInt(siSsOnTimer.value) * 10;
		}
		catch (Exception e) {
			// 未設定
			logger.warn("SsOnTimer 未設定(" + 10 + ")");
			screenSaverCounter = 100;
		}
	}

	/**
	 * Animates the clock panel and the message label while the saver is shown; it is created on
	 * first display and discarded on stop.
	 */
	MoveLabel ml = null;
	int lblTimeXPos = 0;
	int lblTimeYPos = 0;
	int lblTimeW = 500;
	int lblTimeH = 260;

	int lblDivXPos = 150;
	int lblDivYPos = 130;
	int lblDivW = 200;
	int lblDivH = 130;

	int lblMsgXPos = 0;
	int lblMsgYPos = 0;
	int lblMsgW = 0;
	int lblMsgH = 50;

	/**
	 * スクリーンセーバー表示
	 */
	private void dispDialog() {
		// Guards against stacking a second dialog.
		if (stsSs == true) {
			return;
		}

		// スクリーンセーバーオブジェクト作成処理
		msgDlg = new JDialog();
		msgDlg.setUndecorated(true);
		// A borderless dialog covering the 800x480 screen at the gnBase origin.
		msgDlg.setBounds(gnBase.posX, gnBase.posY, 800, 480);
		msgDlg.setUndecorated(true);
		msgDlg.setTitle("ScreenSaver");
		msgDlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		msgDlg.getContentPane().setLayout(null);

		// Layered pane with a full-screen black touch button on the default layer. The transparent
		// display panel sits above it on MODAL_LAYER.
		contentPanel = new JLayeredPane();
		contentPanel.setBounds(0, 0, 800, 480);
		contentPanel.setLayout(null);
		msgDlg.getContentPane().add(contentPanel);

		{
			JPanel buttonPane = new JPanel();
			buttonPane.setBounds(0, 0, 800, 480);
			buttonPane.setOpaque(true);
			buttonPane.setBackground(Color.BLACK);
			buttonPane.setLayout(null);
			contentPanel.add(buttonPane);
			contentPanel.setLayer(buttonPane, JLayeredPane.DEFAULT_LAYER.intValue());

			// LCD停止処理(画面タッチ用)バックグラウンディングのタッチボタン
			JButton cancelButton = new JButton();
			cancelButton.setBounds(0, 0, 800, 480);
			cancelButton.setOpaque(true);
			cancelButton.setBackground(Color.BLACK);
			cancelButton.setBorderPainted(false);
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					logger.debug("セーバー画面タッチ");
					// A touch anywhere is handled like operation input and releases both saver and
					// backlight.
					stopScreenCtrl(false, true);
				}
			});
			buttonPane.add(cancelButton);
		}

		{
			// 表示用パネル
			JPanel dispPane = new JPanel();
			dispPane.setBounds(0, 0, 800, 480);
			dispPane.setOpaque(false);
			dispPane.setLayout(null);
			contentPanel.add(dispPane);
			contentPanel.setLayer(dispPane, JLayeredPane.MODAL_LAYER.intValue());

			// 時計表示初期化
			dispTime = new JPanel();
			// The clock panel always starts at the top-left corner; moveLabelInit then drifts it.
			lblTimeXPos = 0;
			lblTimeYPos = 0;
			dispTime.setBounds(lblTimeXPos, lblTimeYPos, lblTimeW, lblTimeH);
			dispTime.setOpaque(false);
			dispPane.add(dispTime);
			tp = new TimePane(cxs, TimePane.TimePaneColor.Black, logger);
			dispTime.add(tp);

			// 分表示
			lblDispDiv = new JLabel("");
			lblDispDiv.setFont(new Font(cxs.getSystemInfo(SysInfoItem.Font2).value, Font.PLAIN, 80));
			lblDivXPos = 0;
			lblDivYPos = 290;
			lblDispDiv.setBounds(lblDivXPos, lblDivYPos, lblDivW, lblDivH);
			lblDispDiv.setOpaque(false);
			lblDispDiv.setForeground(Color.GREEN);
			lblDispDiv.setHorizontalAlignment(SwingConstants.CENTER);
			lblDispDiv.setVerticalAlignment(SwingConstants.TOP);
			dispTime.add(lblDispDiv);

			// スクリーンセーバー用メッセージ初期化
			lblDispMsg = new JLabel("　　　　　　　　　　　　　　　　　　　　　　　　　　　　　　");
			lblDispMsg.setFont(new Font(cxs.getSystemInfo(SysInfoItem.Font).value, Font.PLAIN, 24));
			lblDispMsg.setOpaque(false);
			lblDispMsg.setForeground(Color.ORANGE);
			FontMetrics fm = lblDispMsg.getFontMetrics(lblDispMsg.getFont());
			lblMsgW = fm.stringWidth(lblDispMsg.getText());
			System.out.println("文字列幅" + lblMsgW);
			lblMsgXPos = 0;
			lblMsgYPos = 420;
			lblDispMsg.setBounds(lblMsgXPos, lblMsgYPos, lblMsgW, lblMsgH);
			dispPane.add(lblDispMsg);

			// 移動ラベル初期化
			moveLabelInit();
		}
		logger.info("スクリーンセーバーON");

		// 描画処理
		stsSs = true;
		msgDlg.setModal(false);
		msgDlg.setVisible(true);

	}

	private void moveLabelInit() {
		if (ml == null) {
			// Created only once per display, since stopScreenSaver resets it to null.
			ml = new MoveLabel(10000, MoveLabel.MoveType.random, logger);
		}
		List<MoveInfo> objList = new ArrayList<MoveInfo>();
		MoveInfo miTime = ml.new MoveInfo();
		miTime.posNowX = lblTimeXPos;
		miTime.posNowY = lblTimeYPos;
		miTime.moveX = true;
		miTime.posFirstX = 0;
		// Movement ranges keep each object on screen. Example: with a screen width of 800, the
		// 500-wide clock moves between x 0 and 300.
		miTime.posLastX = GnUtil.getScrW() - lblTimeW;
		miTime.posDistX = 1;
		miTime.posWayX = 1;
		miTime.moveY = true;
		miTime.posFirstY = 0;
		miTime.posLastY = GnUtil.getScrH() - lblTimeH;
		miTime.posDistY = 1;
		miTime.posWayY = 1;
		miTime.moveObj = dispTime;
		miTime.objW = lblTimeW;
		miTime.objH = lblTimeH;
		objList.add(miTime);

		MoveInfo miMsg = ml.new MoveInfo();
		miMsg.posNowX = lblDivXPos;
		miMsg.posNowY = lblDivYPos;
		miMsg.moveX = true;
		miMsg.posFirstX = 0;
		// The message label's range uses its measured width and fixed height of 50.
		miMsg.posLastX = GnUtil.getScrW() - lblMsgW;
		miMsg.posDistX = 1;
		miMsg.posWayX = 1;
		miMsg.moveY = true;
		miMsg.posFirstY = 0;
		miMsg.posLastY = GnUtil.getScrH() - lblMsgH;
		miMsg.posDistY = 1;
		miMsg.posWayY = 1;
		miMsg.moveObj = lblDispMsg;
		miMsg.objW = lblMsgW;
		miMsg.objH = lblMsgH;
		objList.add(miMsg);

		ml.setMoveInfo(objList);

		// Animation starts only after both objects are registered.
		ml.moveStart();
	}

	/**
	 * 時間表示設定
	 */
	public void setSaverString(Date time, String div) {
		// Ignored unless the saver is shown, because tp and the labels exist only then.
		if (stsSs == false) {
			return;
		}

		try {
			tp.refresh(cxs, time);
			lblDispDiv.setText(div);
			// An empty div selects the prompt to pick a mode first; otherwise the label explains
			// how to change the mode.
			if (div.isEmpty()) {
				lblDispMsg.setText("一度画面をタッチしてモードを指定してから打刻してください。");
			}
			else {
				lblDispMsg.setText("モードを変更するときは、一度画面をタッチしてください。");
			}
		}
		catch (Exception e) {
			logger.warn("setSaverString(move) error", e);
		}
	}

	/**
	 * スクリーンセーバー無効時間帯チェック
	 */
	private boolean isScreenSaverOffTime() {
		String use, time1[], time2[], time3[];
		// Reads the three disabled-window pairs for the saver and delegates the time test.
		use = cxs.getSystemInfo(SysInfoItem.SsOnNon).value;
		time1 = new String[2];
		time1[0] = cxs.getSystemInfo(SysInfoItem.SsOnNon1From).value;
		time1[1] = cxs.getSystemInfo(SysInfoItem.SsOnNon1To).value;
		time2 = new String[2];
		time2[0] = cxs.getSystemInfo(SysInfoItem.SsOnNon2From).value;
		time2[1] = cxs.getSystemInfo(SysInfoItem.SsOnNon2To).value;
		time3 = new String[2];
		time3[0] = cxs.getSystemInfo(SysInfoItem.SsOnNon3From).value;
		time3[1] = cxs.getSystemInfo(SysInfoItem.SsOnNon3To).value;

		return isNonTime(use, time1, time2, time3);
	}

	/**
	 * Any value other than "0" enables backlight control.
	 */
	private boolean isBacklight() {
		// backlight使用判定
		SystemInfo siBacklight = cxs.getSystemInfo(SysInfoItem.Backlight);
		if (siBacklight.value.equals("0")) {
			// バックライト不可のため何もしない
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * バックライト消灯解除処理
	 */
	private void stopBacklight() {
		// Shares the guard with stopScreenSaver. If a saver stop is in progress, this call returns
		// without releasing, and a later tick or touch retries.
		logger.info("バックライトON");

		// 処理が重複している場合は終了
		if (chgStopping(true) == false) {
			logger.info("(BL)Stopping TRUE return");
			return;
		}
		logger.info("バックライトON - start");

		// カウンタリフレッシュ
		refreshBacklightTime();

		// Failures of the backlight command are ignored, and stsBl is cleared regardless.
		try {
			// バックライトチェンジ
			chengeBacklight(false);
		}
		catch (Exception e) {
		}

		// バックライト停止
		stsBl = false;
		chgStopping(false);
		logger.info("バックライトON - end");
	}

	/**
	 * バックライトカウンターリフレッシュ
	 */
	private void refreshBacklightTime() {
		SystemInfo siBlOffTimer = cxs.getSystemInfo(SysInfoItem.BlOffTimer);
		try {
			// Same scale as the saver counter: seconds times 10 ticks, defaulting to 100.
			backlightCounter = Integer.parseInt(siBlOffTimer.value) * 10;
		}
		catch (Exception e) {
			logger.warn("BlOffTimer 未設定(" + 10 + ")");
			// 未設定だったら10
			backlightCounter = 100;
		}

	}

	/**
	 * バックライトのON/OFF切替処理
	 */
	private void chengeBacklight(boolean status) {
		// Off ("1") marks stsBl and pauses the moving labels while the screen is dark. On ("0")
		// clears stsBl and resumes them.
		if (status) {
			pic.cmdBacklightCtrl("1");
			stsBl = true;
			if (ml != null)
			{
				ml.movePause();
			}
		}
		else {
			pic.cmdBacklightCtrl("0");
			stsBl = false;
			if (ml != null)
			{
				ml.moveRestart();
			}
		}
	}

	/**
	 * バックライト無効時間帯チェック
	 */
	private boolean isBacklightOffTime() {
		String use, time1[], time2[], time3[];
		use = cxs.getSystemInfo(SysInfoItem.BlOffNon).value;
		time1 = new String[2];
		time1[0] = cxs.getSystemInfo(SysInfoItem.BlOffNon1From).value;
		time1[1] = cxs.getSystemInfo(SysInfoItem.BlOffNon1To).value;
		time2 = new String[2];
		time2[0] = cxs.getSystemInfo(SysInfoItem.BlOffNon2From).value;
		time2[1] = cxs.getSystemInfo(SysInfoItem.BlOffNon2To).value;
		time3 = new String[2];
		time3[0] = cxs.getSystemInfo(SysInfoItem.BlOffNon3From).value;
		time3[1] = cxs.getSystemInfo(SysInfoItem.BlOffNon3To).value;

		return isNonTime(use, time1, time2, time3);
	}

	/**
	 * LCD監視タイマースレッド
	 */
	class LcdMonitorTimer extends Thread {
		/**
		 * Each loop: unless paused, handle the saver and then the backlight; check for exit; adopt
		 * any pending configuration; then sleep and check the sensor.
		 */
		public void run() {
			try {
				while (true) {
					if (pauseRequest == false) {

						// 処理抑止ではない場合
						// バックライトカウンタ・スクリーンセーバーカウンタチェック

						SystemInfo siScreenSaver = cxs.getSystemInfo(SysInfoItem.ScreenSaver);
						SystemInfo siBacklight = cxs.getSystemInfo(SysInfoItem.Backlight);

						if (isScreenSaver() == false) {
							// スクリーンセーバー無しで何もしない
							// 表示があれば停止してOFFとする
							if (stsSs) {
								stopScreenSaver();
							}
						}
						else {
							// スクリーンセーバーON
							if (stsSs == false) {
								// スクリーンセーバー未起動

								// 無効時間帯でカウンタリフレッシュ
								if (isScreenSaverOffTime()) {
									// Inside a disabled window the counter is reloaded every tick.
									// With SsOnTimer 30 it goes 300 to 299 each time and never
									// reaches zero while the window lasts.
									refreshScreenSaverTime();
								}

								// 有効時間帯でカウンタ条件チェック
								screenSaverCounter--;
								if (screenSaverCounter <= 0) {
									// In sensor mode a detected person restarts the countdown
									// instead of starting the saver. Mode "2" starts the saver
									// regardless of the sensor.
									if (siScreenSaver.value.equals("1") && isSensor()) {
										refreshScreenSaverTime();
									}
									else {
										// スクリーンセーバー起動
										startScreenCtrl(false, true);
									}

								}
							}
							else {
								// スクリーンセーバー起動済
								if (isScreenSaverOffTime()) {
									// 無効時間帯で停止
									stopScreenSaver();
									// Entering a disabled window while the saver is up releases
									// the backlight as well.
									stopBacklight();
								}
							}
						}
						if (isBacklight() == false) {
							// バックライト無しで何もしない
							// 表示があれば停止してOFFとする
							if (stsBl) {
								stopBacklight();
							}
						}
						else {
							// バックライトON
							if (stsBl == false) {
								// バックライト未起動

								// 無効時間帯でカウンタリフレッシュ
								if (isBacklightOffTime()) {
									refreshBacklightTime();
								}

								// 有効時間帯でカウンタ条件チェック
								backlightCounter--;
								if (backlightCounter <= 0) {
									// Same rule as the saver: sensor mode plus a detected person
									// restarts the countdown.
									if (siBacklight.value.equals("1") && isSensor()) {
										refreshBacklightTime();
									}
									else {
										// Switching the backlight off also brings up the saver
										// dialog.
										startScreenCtrl(true, false);
									}
								}
							}
							else {
								// バックライト起動済
								if (isBacklightOffTime()) {
									// 無効時間帯で停止
									stopBacklight();
								}
							}
						}
					}
					// Checked even while paused, so exit works in either state.
					if (stopRequest) {
						logger.info("LCD監視タスク終了");
						return;
					}

					// システム情報リフレッシュ
					refreshInfoChg();

					if (pauseRequest == false) {
						// 0.1秒に1度カウント
						Thread.sleep(WAIT_TIME);

						// The sensor is polled only while something is active. A detection
						// releases only the sensor-mode features.
						if (stsSs || stsBl) {
							// スクリーンセーバー・バックライト動作時＆消画可にてセンサーＯＮを検出した場合には解除
							if (isSensor()) {
								stopScreenCtrl(true, false);
							}
						}
					}
					else {
						Thread.sleep(1000);
					}
				}
			}
			catch (Exception e) {
				// Any exception ends the loop after logging, and from then on no counting or
				// releasing takes place.
				logger.error("LCD監視タスクタスク例外", e);
			}
		}
	};
}
