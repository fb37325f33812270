/*
 * Drives a screen saver dialog and a backlight switch from a background thread that wakes about
 * every 100 ms. The constructor loads two countdown counters from the settings and starts the
 * thread. Each tick decrements whichever counter is idle; when one reaches zero, the person sensor
 * and the configured no-action time windows decide whether to restart the countdown or to show the
 * dialog or switch the backlight. Touching the dialog, returnLcdMonitor and a detected person undo
 * this through stopScreenCtrl. New settings passed to refreshInfo are swapped in by the thread
 * between ticks, so every later read of the settings sees the new object.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;
import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.ConfigXmlSys.SystemInfo;
import Talmebex.Util.MoveLabel.MoveInfo;
import Talmebex.Util.MoveLabel.MoveType;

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

/**
 * スクリーンセーバータイマ<br>
 * スクリーンセーバーとバックライトを制御する。<br>
 */
public class ScreenCtrlZig {
    
    /**
     * Its posX and posY set the top-left corner of the screen saver dialog built in dispDialog.
     */
    GnBase gnBase = new GnBase();
    protected LogOut logger = null;
    
    /**
     * Exposed through getResult; nothing in this class assigns it after construction.
     */
    GnResult result = new GnResult();
    public GnResult getResult(){
        return result;
    }
    /**
     * Receives the sensor status query in isSensor and the backlight command in chengeBacklight.
     */
    ProcIfCmd pic = null;
    /**
     * Holds the settings read on every tick; refreshInfoChg replaces it with the object queued by
     * refreshInfo.
     */
    ConfigXmlSys cxs = null;

    /** LCDキャラクタ表示モニターのタイマ処理 */
    LcdMonitorTimer mt = null;
    /** キャラクタ表示モニターの一時停止 */
    private boolean pauseRequest = false;
    // キャラクタ表示モニターの停止
    private boolean stopRequest = false;
    // キャラクタ表示モニターの待ち時間[ms]
    final int WAIT_TIME = 100;

    // スクリーンセーバー表示
    JDialog msgDlg = null;

    // スクリーンセーバー
    // false:OFF true:ON
    private boolean stsSs = false;
    /** スクリーンセーバーOFFカウンタ */
    int screenSaverCounter = 0;
    /**
     * Layered root of the dialog, rebuilt each time dispDialog runs.
     */
    JLayeredPane contentPanel = null;
    /**
     * Panel that holds the time display and is moved around the screen while the saver runs.
     */
    JPanel dispTime = null;
    /**
     * Rebuilt with each dialog and refreshed by setSaverString with the settings and the time
     * passed in.
     */
    TimePane tp = null;
    /**
     * Label whose text setSaverString sets; its font depends on the saver type.
     */
    JLabel lblDispDiv = null;
    JLabel lblDispMsg = null;   // 画面移動文字列表示
    /**
     * True from the end of dispDialog until stopScreenSaver finishes.
     */
    public boolean isScreenSaverStatus(){
        return stsSs;
    }
    
    /** バックライトの制御 */
    private boolean stsBl = false;
    /**
     * Set and cleared in chengeBacklight and stopBacklight.
     */
    public boolean isBacklightStatus(){
        return stsBl;
    }
    
    /** バックライトOFFカウンタ */
    int backlightCounter = 0;
    /** システム情報の受け取りリクエスト */
    ConfigXmlSys reqCxs = null;
    /** 受け取りリクエストありの場合の戻り値 */
    final String REQ_EXT = "request";
    
    /** システム情報リフレッシュの種別 */
    private enum RefreshType {
        /**
         * Queues a new settings object in reqCxs.
         */
        request,
        /**
         * Drops the queued settings object once it has been taken over.
         */
        clear,
        /**
         * Asks whether a settings object is queued without changing anything.
         */
        check
    };
    
    /**
     * Created on the first dialog display and reused afterwards; moveLabelInit adds the moving
     * panels to it.
     */
    MoveLabel ml = null;
    /**
     * Created only when the first zigzag display happens; it receives the message label.
     */
    MoveLabel2 ml2 = null;
    // システム時刻の表示位置、サイズ
    int lblTimeXPos = 0;
    /**
     * Reset to 0 in dispDialog before every display, so each display starts from the top-left
     * corner.
     */
    int lblTimeYPos = 0;
    /**
     * The time panel size also fixes the random-mode movement range, as the screen size minus 500
     * by 130.
     */
    int lblTimeW = 500;
    int lblTimeH = 130;
    // スクリーンセーバー文字列表示位置、サイズ
    int lblDivXPos = 0;
    /**
     * Set to 290 in dispDialog, which places the label below the time panel.
     */
    int lblDivYPos = 0;
    int lblDivW = 200;
    int lblDivH = 130;
    // 操作メッセージの表示位置、サイズ
    int lblMsgXPos = 0;
    /**
     * Set to 420 in dispDialog, near the bottom of the 480-pixel dialog.
     */
    int lblMsgYPos = 0;
    /**
     * Measured from the message text's font in dispDialog and used as the label width and in the
     * random-mode X range.
     */
    int lblMsgW = 0;        // システム文字列によって、変動するので0からスタート
    int lblMsgH = 50;
    
    /**
     * Kept between displays: a SaverType value other than "0" or "1" leaves the previous type,
     * which starts as zigzag.
     */
    MoveLabel.MoveType moveType = MoveType.zigzag;        // スクリーンセーバーの移動タイプ
    
    /**
     * コンストラクタ
     */
     public ScreenCtrlZig(ProcIfCmd pic, ConfigXmlSys cxs, LogOut logger){
        // The fields are assigned before resetLcdMonitor, which reads the settings through cxs.
        this.pic = pic;
        this.cxs = cxs;
        this.logger = logger;
        // Loads both counters before the thread starts, so its first decrement works on the
        // configured values and not on 0.
        resetLcdMonitor();
        mt = new LcdMonitorTimer();
        // The thread runs until exitLcdMonitor sets stopRequest or an exception ends its loop.
        mt.start();
    }
    
    /** システム情報リフレッシュ */
    private synchronized String setReqCxs(RefreshType rt, ConfigXmlSys cxs){
        // Synchronized, so refreshInfo, which can be called from any thread, and the monitor
        // thread's check and clear never interleave on reqCxs.
        switch( rt ){
            case request:
                logger.debug("システム情報リフレッシュ REQUEST");
                this.reqCxs = cxs;
                break;
            case clear:
                logger.debug("システム情報リフレッシュ CLEAR");
                this.reqCxs = null;
                break;
            case check:
                // Returns the non-empty marker only while a queued object exists; callers test the
                // result with isEmpty.
                if( this.reqCxs != null ){
                    logger.debug("システム情報リフレッシュ CHECK > REQ_EXT");
                    return REQ_EXT;
                }
                break;
        }
        // Empty string means nothing is pending, and it is also the return for request and clear.
        return "";
    }
    
    /** システム情報リフレッシュ要求 */
    public void refreshInfo(ConfigXmlSys cxs){
        // Only queues the object; the switch happens on the monitor thread in refreshInfoChg, so a
        // tick already in progress finishes with the old settings.
        logger.info("システム情報リフレッシュ REQUEST");
        setReqCxs(RefreshType.request, cxs);
    }
    /** システム情報リフレッシュ実行 */
    public void refreshInfoChg(){
        // Called once per loop pass; when the check returns "request", the queued object becomes
        // the active settings.
        if( !setReqCxs(RefreshType.check, null).isEmpty() ){
            logger.info("システム情報リフレッシュ(CHG) EXEC");
            // reqCxs is read outside the synchronized method, between the check and the clear.
            this.cxs = this.reqCxs;
            
            // Clearing makes the next check return empty, so the same object is not taken over
            // again.
            setReqCxs(RefreshType.clear, null);
        }
    }
    
    /**
     * LCDキャラクタ表示のリセット<br>
     * スクリーンセーバーカウンタ、バックライトカウンタを<br>
     * 初期値の位置に戻します。<br>
     */
    public void resetLcdMonitor(){
        // スクリーンセーバー
        if( stsSs == false )
            refreshScreenSaverTime();
        // バックライトカウンタ
        if( stsBl == false )
            refreshBacklightTime();
    }
    
    /**
     * LCDキャラクタ表示画面からの復帰タイミング<br>
     * スクリーンセーバー、バックライトを停止<br>
     * をおこなうロジック。<br>
     * 画面表示からの復帰の時に、2重にストップが走るのを排除。<br>
     */
    public void returnLcdMonitor(){
        // Stops whatever is running as if the user had touched the screen, then reloads the
        // counter of any feature that is still idle.
        stopScreenCtrl(false, true);
        resetLcdMonitor();
    }
    
    /**
     * キャラクタ画面モニター処理の一時停止<br>
     */
    public void pauseLcdMonitor(){
        // The thread skips all counter and state work while this is set and sleeps 1000 ms per
        // pass instead of 100 ms.
        pauseRequest = true;
    }
    
    /**
     * キャラクタ画面モニター処理の再開<br>
     */
    public void restartLcdMonitor(){
        // Counters resume from wherever they stood when the pause began.
        pauseRequest = false;
    }
    
    /**
     * Turns off an active saver and backlight first, so the screen is left in its idle state
     * before the thread ends.
     */
    public void exitLcdMonitor(){
        logger.info("LCD監視Exit");
        if( stsSs )
            stopScreenSaver();
        if( stsBl )
            stopBacklight();
        
        // The thread checks this once per pass after its state work, so it ends within one pass.
        stopRequest = true;
        
        try {
            // Waits at most one second; if the thread is still sleeping or working after that,
            // this method returns anyway.
            mt.join( 1000 );
        } catch (Exception e) {
            logger.warn("LCD監視タスクの停止で異常発生", e);
            // Reached only when join throws, for example when the calling thread is interrupted.
            mt.interrupt();
        }
    }
    
    /**
     * スクリーンセーバー・バックライトの開始<br>
     * ・スクリーンセーバー・バックライトが停止状態のとき<br>
     * @param startBacklight ：true=バックライト<br>
     * @param startScreenSaver true=スクリーンセーバー<br>
     */
    private void startScreenCtrl(boolean startBacklight, boolean startScreenSaver){
        // The backlight path also brings up the saver when it is not showing, with its counter
        // cleared.
        if( startBacklight ){
            logger.debug("startScreenCtrl:startBacklight");
            // バックライト-ON
            if( stsBl == false )
                chengeBacklight(true);
            // スクリーンセーバー-停止状態
            if( stsSs == false ){
                // スクリーンセーバーカウンターのクリアを行い、
                // スクリーンセーバーON条件
                screenSaverCounter = 0;
                // Forces the saver branch below to run even though the caller passed false.
                startScreenSaver = true;
            }
        }
        if( startScreenSaver ){
            logger.debug("startScreenCtrl:startScreenSaver");
            // スクリーンセーバー-OFF
            if( stsSs == false ){
                // dispDialog returns at once if the saver is already showing, so a second start
                // never builds another dialog.
                dispDialog();
            }
        }
    }
    
    /**
     * スクリーンセーバー・バックライトの停止<br>
     * ・スクリーンセーバー・バックライトが起動状態のとき<br>
     * @param stopSensor ：true=センサー判断による停止<br>
     * @param stopOperation true=操作続行による停止<br>
     */
    private void stopScreenCtrl(boolean stopSensor, boolean stopOperation){
        // 設定状態を取得
        SystemInfo siScreenSaver = null;
        // Each setting is read only when its feature is enabled (value not "0"); otherwise it
        // stays null and its mode stays CTRL_NON.
        SystemInfo siBacklight = null;
        if( isScreenSaver() )
            siScreenSaver = cxs.getSystemInfo(SysInfoItem.ScreenSaver);
        if( isBacklight() )
            siBacklight = cxs.getSystemInfo(SysInfoItem.Backlight);
        // Modes: CTRL_SENS lets a detected person stop the feature, CTRL_OPE leaves stopping to
        // user action only, CTRL_NON means the feature is disabled.
        final int CTRL_NON      = 0; // センサーOFF
        final int CTRL_SENS      = 1; // センサーON
        final int CTRL_OPE      = 2; // センサーはシステム、停止は操作
        
        int ctrlSs = CTRL_NON;        // スクリーンセーバー
        int ctrlBl = CTRL_NON;        // バックライト
        // Example: ScreenSaver "1" with PersonSensor "0" gives CTRL_SENS, then falls back to
        // CTRL_OPE because the sensor setting is off.
        if( siScreenSaver != null ){
            if( siScreenSaver.value.equals("2") ){
                ctrlSs = CTRL_OPE;
            }
            if( siScreenSaver.value.equals("1") ){
                ctrlSs = CTRL_SENS;
                // A sensor mode without a sensor setting is downgraded, so the sensor branch below
                // never acts on it.
                if( isSensorSetting() == false )
                    ctrlSs = CTRL_OPE;
            }
        }
        if( siBacklight != null ){
            if( siBacklight.value.equals("2") ){
                ctrlBl = CTRL_OPE;
            }
            if( siBacklight.value.equals("1") ){
                ctrlBl = CTRL_SENS;
                if( isSensorSetting() == false )
                    ctrlBl = CTRL_OPE;
            }
        }
        
        
        // センサーによる停止
        if( stopSensor ){
            // スクリーンセーバー
            if( ctrlSs == CTRL_SENS ){
                // Only an active saver is stopped; an idle one keeps its running countdown.
                if( stsSs ){
                    logger.debug("stopScreenCtrl stopSensor stopScreenSaver");
                    stopScreenSaver();
                }
                // When the saver is sensor-controlled and the backlight is on, the backlight is
                // stopped by the sensor as well, even if its own mode was CTRL_OPE.
                if( stsBl )
                    ctrlBl = CTRL_SENS;
            }
            // バックライト
            if( ctrlBl == CTRL_SENS ){
                // Uses the possibly upgraded ctrlBl from the saver branch just above.
                if( stsBl ){
                    logger.debug("stopScreenCtrl stopSensor stopBacklight");
                    stopBacklight();
                }
            }
        }
        // 操作続行による停止
        if( stopOperation ){
            // スクリーンセーバーが起動中の場合は、その停止
            if( stsSs ){
                // User action stops an active saver whatever its mode, and stopScreenSaver reloads
                // its counter.
                logger.debug("stopScreenCtrl stopOperation stopScreenSaver");
                stopScreenSaver();
            }
            // スクリーンセーバー停止中の場合は、ON時間のリフレッシュ
            else {
                // For an idle saver, reloading the counter restarts the full wait, so activity
                // postpones the next display.
                refreshScreenSaverTime();
            }
            // バックライトが起動中の場合は、その停止
            if( stsBl ){
                // The backlight follows the same rule: stop it if it is on, otherwise restart its
                // countdown.
                logger.debug("stopScreenCtrl stopOperation stopBacklight");
                stopBacklight();
            }
            // バックライト停止中の場合は、ON時間のリフレッシュ
            else {
                // Example: BlOffTimer "60" sets the counter to 600 ticks, about 60 seconds at one
                // tick per 100 ms.
                refreshBacklightTime();
            }
        }
    }
    
    /**
     * センサー状態のON/OFFをチェックして<br>
     * TRUEまたはFALSEを返す<br>
     * @return true:設定ON , false:設定OFF
     */
    private boolean isSensorSetting(){
        // Only the value "0" counts as off; any other value, including an empty one, counts as on.
        SystemInfo siPersonSensor = cxs.getSystemInfo(SysInfoItem.PersonSensor);
        // A missing PersonSensor entry would throw here, and that exception propagates to the
        // caller.
        if( siPersonSensor.value.equals("0") )
            return false;
        else
            return true;
    }
    
    /**
     * センサーのON/OFFをチェックして<br>
     * TRUEまたはFALSEを返す<br>
     * @return true:起動するべき , false:停止してOK
     */
    private boolean isSensor(){
        // 認識なしの場合は、何もせず終了
        if( isSensorSetting() == false )
            return false;
        
        // センサーの状態
        String ret = pic.cmdSensorSts();
        // Returns true only when the sensor setting is on and the status reply is exactly "0"; an
        // empty or any other reply gives false.
        if( ret.isEmpty() == false ){
            // 認識した場合
            if( ret.equals("0") )
                return true;
            else
                return false;
        }
        else
            return false;
    }
    
    /**
     * 無効時間帯
     * @param use : 有効実施
     * @param time1 : 時刻１（From,To）
     * @param time2 : 時刻２（From,To）
     * @param time3 : 時刻３（From,To）
     * @return true:現在時刻が内部にある。false:外部にある。
     */
    private boolean isNonTime( String use, String[] time1, String[] time2, String[] time3 ){
        // 有効か？
        if( use.equals("0") )
            return false;
        
        // 時刻を取得
        Calendar calendar = Calendar.getInstance(Locale.JAPAN);
        // The time is formatted as a zero-padded 24-hour "HH:mm", so plain string comparison
        // orders it like a clock time as long as the configured times use the same form.
        Date now = calendar.getTime();
        // Minutes only: seconds are dropped, so a window ending at "06:00" still matches at
        // 06:00:59.
        String nowHHmm = new SimpleDateFormat("HH:mm").format(now);

        // 時刻を設定
        try{
            // 時刻-1が有効か
            if( time1[0].isEmpty() == false && time1[1].isEmpty() == false ){
                // 00:00をまたがない場合
                if( time1[0].compareTo(time1[1]) <= 0 ){
                    // Both ends are inclusive. Example: window "09:00"–"17:00" and now "17:00"
                    // gives true, and now "17:01" gives false.
                    if( time1[0].compareTo(nowHHmm) <= 0 && 
                        time1[1].compareTo(nowHHmm) >= 0  ){
                            return true;	// 時間内
                    }
                }
                // 00:00をまたぐ場合 
                else {
                    // When From is later than To, the window wraps past midnight. Example:
                    // "22:00"–"06:00" matches "23:30" because it is at or after From, and "05:00"
                    // because it is at or before To, but not "12:00".
                    if( time1[0].compareTo(nowHHmm) <= 0 || 
                        time1[1].compareTo(nowHHmm) >= 0  ){
                            return true;    // 時間内
                    }
                }
            }
            
            // 時刻-2が有効か
            if( time2[0].isEmpty() == false && time2[1].isEmpty() == false ){
                // 00:00をまたがない場合
                if( time2[0].compareTo(time2[1]) <= 0 ){
                    if( time2[0].compareTo(nowHHmm) <= 0 && 
                        time2[1].compareTo(nowHHmm) >= 0  ){
                            return true;	// 時間内
                    }
                }
                // 00:00をまたぐ場合 
                else {
                    if( time2[0].compareTo(nowHHmm) <= 0 || 
                        time2[1].compareTo(nowHHmm) >= 0  ){
                            return true;    // 時間内
                    }
                }
            }
            
            // 時刻-3が有効か
            if( time3[0].isEmpty() == false && time3[1].isEmpty() == false ){
                // 00:00をまたがない場合
                if( time3[0].compareTo(time3[1]) <= 0 ){
                    if( time3[0].compareTo(nowHHmm) <= 0 && 
                        time3[1].compareTo(nowHHmm) >= 0  ){
                            return true;	// 時間内
                    }
                }
                // 00:00をまたぐ場合 
                else {
                    if( time3[0].compareTo(nowHHmm) <= 0 || 
                        time3[1].compareTo(nowHHmm) >= 0  ){
                            return true;    // 時間内
                    }
                }
            }
        }catch(Exception e){
            // Any failure, such as a null time string or an array shorter than two entries, is
            // logged and treated as outside every window.
            logger.error("無効時間帯チェックで例外",e);
            return false;
        }
        
        
        // Reached when no window is filled in on both ends or none contains the current time; a
        // window with an empty From or To is skipped.
        return false;
    }
    
    /**
     * スクリーンセーバーの有効/無効をチェックして<br>
     * TRUEまたはFALSEを返す<br>
     * @return true:有効 , false:無効
     */
    private boolean isScreenSaver(){
        // 無効の場合は、何もせず終了
        SystemInfo siScreenSaver = cxs.getSystemInfo(SysInfoItem.ScreenSaver);
        // Only the value "0" disables the saver; the monitor loop and stopScreenCtrl both rely on
        // this test.
        if( siScreenSaver.value.equals("0") )
            return false;
        else
            return true;
    }
    
    /**
     * The counter is reloaded first, so the next display waits the full configured time.
     */
    private void stopScreenSaver(){
        logger.info("スクリーンセーバーOFF");
        // OFFタイマー
        refreshScreenSaverTime();
        
        try{
            // The mover calls are guarded for null because ml2 exists only after a zigzag display.
            if( ml != null )
                ml.moveStop();
            if( ml2 != null )
                ml2.moveStop();
            // If no dialog has ever been built, msgDlg is null; the resulting exception is logged
            // and stsSs is still cleared.
            msgDlg.dispose();
        }catch(Exception e){
            logger.error("スクリーンセーバー停止(例外):", e);
        };
        // Cleared even when stopping failed, so the next countdown can open a fresh dialog.
        stsSs = false;
    }
    
    /**
     * Counts ticks, not seconds: SsOnTimer "30" gives 300, which is about 30 seconds at the 100 ms
     * sleep plus each pass's own work time.
     */
    private void refreshScreenSaverTime(){
        SystemInfo siSsOnTimer = cxs.getSystemInfo(SysInfoItem.SsOnTimer);
        try{
            // A missing or non-numeric value falls into the catch and gives 100 ticks.
            screenSaverCounter = Integer.parseInt(siSsOnTimer.value)*10;
        }catch( Exception e){
            logger.warn("SsOnTimer 未設定(10");
            // 100 ticks is about 10 seconds.
            screenSaverCounter = 10*10;
        }
    }
    
    /**
     * Builds the whole dialog again on each display; the components are kept in fields so
     * setSaverString and moveLabelInit can reach them.
     */
    private void dispDialog(){
        // Guard against a second dialog when the saver is already showing.
        if( stsSs ) return;
        SystemInfo siSaverType = cxs.getSystemInfo(SysInfoItem.SaverType);
        // Only "0" and "1" change the type; the type chosen here selects both the fonts and the
        // movement setup below.
        if( siSaverType.value.equals("0") ) moveType = MoveType.zigzag;
        if( siSaverType.value.equals("1") ) moveType = MoveType.random;
        
        msgDlg = new JDialog();
        msgDlg.setUndecorated(true);
        // The dialog is a fixed 800 by 480 at the gnBase position, and every layer below uses the
        // same size.
        msgDlg.setBounds(gnBase.posX, gnBase.posY, 800, 480);
        msgDlg.setUndecorated(true);
        msgDlg.setTitle("ScreenSaver");
        msgDlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        msgDlg.getContentPane().setLayout(null);

        {
            //contentPanel　ダイアログ画面を作成
            contentPanel = new JLayeredPane();
            // The layered pane uses no layout manager, so every child needs the explicit bounds
            // set on it.
            contentPanel.setBounds(0, 0, 800, 480);
            contentPanel.setLayout(null);
            msgDlg.getContentPane().add(contentPanel);
            {
                // ダイアログ全体を黒にするパネル
                JPanel buttonPane = new JPanel();
                // The opaque black panel fills the dialog so the screen behind it is hidden.
                buttonPane.setBounds(0, 0, 800, 480);
                buttonPane.setOpaque(true);
                buttonPane.setBackground(Color.BLACK);
                buttonPane.setLayout(null);
                contentPanel.add(buttonPane);
                // The black panel goes on the default layer, below the moving content on the modal
                // layer.
                contentPanel.setLayer(buttonPane, JLayeredPane.DEFAULT_LAYER);
                {
                    // 画面サイズのボタンを作り、即時戻りが可能
                    final JButton cancelButton = new JButton();
                    // A button covering the whole dialog makes a touch anywhere act as a stop
                    // request.
                    cancelButton.setBounds(0, 0, 800, 480);
                    cancelButton.setOpaque(true);
                    cancelButton.setBackground(Color.BLACK);
                    cancelButton.setBorderPainted(false);
                    cancelButton.addActionListener(new ActionListener() {
                        public void actionPerformed(final ActionEvent e) {
                            logger.debug("セーバー画面タッチ");
                            // Called as a user operation, so the saver and an active backlight are
                            // stopped and idle counters are reloaded.
                            stopScreenCtrl(false, true);
                        }
                    });
                    buttonPane.add(cancelButton);
                }
            }
            
            // 表示文字列の位置を計算して表示
            // 最後に、画面表示移動のパネルを作る
            JPanel dispPane = new JPanel();
            // Transparent panel over the black layer that holds the three moving components.
            dispPane.setBounds(0, 0, 800, 480);
            dispPane.setOpaque(false);
            dispPane.setLayout(null);
            contentPanel.add(dispPane);
            // MODAL_LAYER is above DEFAULT_LAYER, so the moving content is painted over the black
            // panel and the button.
            contentPanel.setLayer(dispPane, JLayeredPane.MODAL_LAYER);
            {
                dispTime = new JPanel();
                // 表示位置、サイズの設定
                lblTimeXPos = 0;
                lblTimeYPos = 0;
                // Its size of 500 by 130 matches the TimePane placed inside it and the object size
                // given to the movement setup.
                dispTime.setBounds(lblTimeXPos, lblTimeYPos, lblTimeW, lblTimeH);
                dispTime.setOpaque(false);
                dispPane.add(dispTime);
                // サイズ[500,130]
                tp = new TimePane(cxs, TimePane.TimePaneColor.Black,logger);
                dispTime.add(tp);
            }
            {
                lblDispDiv = new JLabel("");
                // Zigzag mode uses a bold 96-point Font2; random mode uses plain 80-point in the
                // same font family.
                if( moveType == MoveType.zigzag )
                    lblDispDiv.setFont(new Font(
                        cxs.getSystemInfo(SysInfoItem.Font2).value ,
                        Font.BOLD,96));
                if( moveType == MoveType.random )
                    lblDispDiv.setFont(new Font(
                        cxs.getSystemInfo(SysInfoItem.Font2).value ,
                        Font.PLAIN,80));
                // 表示位置、サイズの設定
                lblDivXPos = 0;
                // Starts at x 0, y 290, below the time panel, whose height is 130.
                lblDivYPos = 290;
                lblDispDiv.setBounds(lblDivXPos, lblDivYPos, lblDivW, lblDivH);
                lblDispDiv.setOpaque(false);
                lblDispDiv.setForeground(Color.GREEN);
                lblDispDiv.setHorizontalAlignment(JLabel.CENTER);
                lblDispDiv.setVerticalAlignment(JLabel.TOP);
                dispPane.add(lblDispDiv);
            }
            {
                // 操作についてのお知らせ表示
                lblDispMsg = new JLabel("モードを変更するときは、一度画面をタッチしてください。");
                // Zigzag uses bold 48-point Font2, while random uses plain 24-point in the Font
                // setting, which makes the message much narrower.
                if( moveType == MoveType.zigzag )
                    lblDispMsg.setFont(new Font(
                        cxs.getSystemInfo(SysInfoItem.Font2).value ,
                        Font.BOLD,48));
                if( moveType == MoveType.random )
                    lblDispMsg.setFont(new Font(
                        cxs.getSystemInfo(SysInfoItem.Font).value ,
                        Font.PLAIN,24));
                lblDispMsg.setOpaque(false);
                lblDispMsg.setForeground(Color.ORANGE);
                // 画面に動く表示サイズは、表示文字列に依存
                FontMetrics fm = lblDispMsg.getFontMetrics(lblDispMsg.getFont());
                // For a SaverType other than "0" or "1", no font is set here, and the width comes
                // from the label's default font.
                lblMsgW = fm.stringWidth(lblDispMsg.getText());
                System.out.println("文字列幅" + lblMsgW);
                // 表示位置、サイズの設定
                lblMsgXPos = 0;
                // With a height of 50, y 420 places the label at the bottom edge of the 480-pixel
                // dialog.
                lblMsgYPos = 420;
                lblDispMsg.setBounds(lblMsgXPos, lblMsgYPos, lblMsgW, lblMsgH);
                dispPane.add(lblDispMsg);
            }
            
            // スクリーンセーバー内の画面移動
            moveLabelInit();
        }
        
        // ログ出力
        logger.info("スクリーンセーバーON");
        // The flag is set only after every component is built, so setSaverString never touches a
        // half-built dialog.
        stsSs = true;
        // A non-modal dialog lets setVisible return right away, so the calling thread keeps
        // running while the saver is shown.
        msgDlg.setModal(false);
        msgDlg.setVisible(true);
    }
    
    /**
     * Gives ml the list of panels to move and starts it; in zigzag mode the message label goes to
     * ml2 instead.
     */
    private void moveLabelInit(){

        // クラス生成/スタート
        if( ml == null ){
            // ml is created only on the first display and reused afterwards; ml2 is created on
            // the first zigzag display.
            if( moveType == MoveType.zigzag ){
                // The first display's type fixes ml's constructor arguments: 100 with zigzag, or
                // 10000 with random.
                ml = new MoveLabel(100, MoveType.zigzag, logger);
            }
            if( moveType == MoveType.random ){
                ml = new MoveLabel(10000, MoveType.random, logger);
            }
        }
        // ml2 is made only once, and only in zigzag mode; later zigzag displays reuse it.
        if( moveType == MoveType.zigzag && ml2 == null ){
            ml2 = new MoveLabel2(5, logger);
        }
            
        // The ml.new calls below need ml to be non-null, which the creation above ensures on every
        // path.
        MoveInfo miTime;
        // 移動する各エレメントパラメータをセットする。
        List<MoveInfo> objList = new ArrayList<MoveInfo>();
        // 表示時間
        miTime = ml.new MoveInfo();
        // Each MoveInfo gives a start position, per-axis first and last positions, step and
        // direction, the component to move and its size.
        if( moveType == MoveType.zigzag ){
            miTime.posNowX = lblTimeXPos;
            miTime.posNowY = lblTimeYPos;
            miTime.moveX = true;
            miTime.posFirstX = 0;
            // The zigzag limits are fixed numbers: x 300 plus width 500 reaches the 800-pixel
            // edge, and y 150 plus height 130 reaches 280.
            miTime.posLastX = 300;
            miTime.posDistX = 1;
            miTime.posWayX = 1;
            miTime.moveY = true;
            miTime.posFirstY = 0;
            miTime.posLastY = 150;
            miTime.posDistY = 1;
            miTime.posWayY = 1;
            miTime.moveObj = dispTime;
            miTime.objW = lblTimeW;
            miTime.objH = lblTimeH;
            objList.add(miTime);
        }
        if( moveType == MoveType.random ){
            miTime.posNowX = lblTimeXPos;
            miTime.posNowY = lblTimeYPos;
            miTime.moveX = true;
            miTime.posFirstX = 0;
            // Random limits use the screen size minus the object size; for example, a screen width
            // of 800 gives a last X of 300.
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
        }
        
        // DIV文字列
        MoveInfo miDiv = ml.new MoveInfo();
        // In zigzag mode the label moves only along X, from 0 to 600, since moveY is left unset;
        // at its 200-pixel width it reaches the 800-pixel edge.
        if( moveType == MoveType.zigzag ){
            miDiv.posNowX = lblDivXPos;
            miDiv.posNowY = lblDivYPos;
            miDiv.moveX = true;
            miDiv.posFirstX = 0;
            miDiv.posLastX = 600;
            miDiv.posDistX = 1;
            miDiv.posWayX = 1;
            miDiv.moveObj = lblDispDiv;
            miDiv.objW = lblDivW;
            miDiv.objH = lblDivH;
            objList.add(miDiv);
        }
        // In random mode the label moves on both axes within the screen minus its 200 by 130 size.
        if( moveType == MoveType.random ){
            miDiv.posNowX = lblDivXPos;
            miDiv.posNowY = lblDivYPos;
            miDiv.moveX = true;
            miDiv.posFirstX = 0;
            miDiv.posLastX = GnUtil.getScrW() - lblDivW;
            miDiv.posDistX = 1;
            miDiv.posWayX = 1;
            miDiv.moveY = true;
            miDiv.posFirstY = 0;
            miDiv.posLastY = GnUtil.getScrH() - lblDivH;
            miDiv.posDistY = 1;
            miDiv.posWayY = 1;
            miDiv.moveObj = lblDispDiv;
            miDiv.objW = lblDivW;
            miDiv.objH = lblDivH;
            objList.add(miDiv);
        }

        // 操作メッセージ
        MoveInfo miMsg = ml.new MoveInfo();
        
        // Only random mode puts the message into ml's list; the MoveInfo made above goes unused in
        // zigzag mode.
        if( moveType == MoveType.random ){
            // The start position is the div label's (0, 290), not the message label's own (0,
            // 420).
            miMsg.posNowX = lblDivXPos;
            miMsg.posNowY = lblDivYPos;
            miMsg.moveX = true;
            miMsg.posFirstX = 0;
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
        }
        
        // In zigzag mode the message label goes to ml2 and is started separately from the list
        // given to ml.
        if( moveType == MoveType.zigzag ){
            ml2.setMoveInfo(lblDispMsg);
            ml2.moveStart();
        }
        
        // ml receives the full list only after it is built, then starts.
        ml.setMoveInfo(objList);
        ml.moveStart();
        
    }
    
    /**
     * Updates the time panel and the label text of a showing saver; the method returns without
     * effect while the saver is off.
     */
    public void setSaverString(Date time, String div){
        // Because dispDialog rebuilds tp and lblDispDiv on each display, text set before a display
        // is not carried into it.
        if( stsSs == false )
            return;
        try{
            // A failure in either update is logged as a warning and leaves the dialog showing.
            tp.refresh(cxs, time);
            lblDispDiv.setText(div);
        } catch(Exception e){
            logger.warn("setSaverString(move) error", e);
        }

    }
    
    /**
     * スクリーンセーバーOFFしない時間に設定されているか<br>
     * 判断してTRUEまたはFALSEを返す<br>
     * @return true:無操作による消灯OFFにするべき , false:停止してOK
     */
    private boolean isScreenSaverOffTime(){
        // 有効か？
        String use = cxs.getSystemInfo(SysInfoItem.SsOnNon).value;
        // Reads the SsOnNon switch and three From/To pairs fresh on every call, so settings taken
        // over by refreshInfoChg apply on the next tick.
        String[] time1 = new String[2];
        time1[0] = cxs.getSystemInfo(SysInfoItem.SsOnNon1From).value;
        time1[1] = cxs.getSystemInfo(SysInfoItem.SsOnNon1To).value;
        String[] time2 = new String[2];
        time2[0] = cxs.getSystemInfo(SysInfoItem.SsOnNon2From).value;
        time2[1] = cxs.getSystemInfo(SysInfoItem.SsOnNon2To).value;
        String[] time3 = new String[2];
        time3[0] = cxs.getSystemInfo(SysInfoItem.SsOnNon3From).value;
        time3[1] = cxs.getSystemInfo(SysInfoItem.SsOnNon3To).value;
        // True means the current time is in a no-saver window; the monitor then restarts the
        // countdown instead of showing the saver, and stops a saver already showing.
        return isNonTime(use, time1, time2, time3);
    }
    
    /** 
     * バックライトの設定をチェックして、<br>
     * TRUEの場合は、機能を有効にして返す。<br>
     * @return true:有効、false:無効
     */
    private boolean isBacklight(){
        // バックライト制御無しの場合は、以降処理を行わない。
        SystemInfo siBacklight = cxs.getSystemInfo(SysInfoItem.Backlight);
        // 設定なしの場合
        if( siBacklight.value.equals("0") )
            return false;
        else
            return true;

    }
    
    /**
     * バックライトの停止処理<br>
     */
    private void stopBacklight(){
        // Reloads the countdown before switching, so the next switch waits the full BlOffTimer
        // time.
        logger.info("バックライトON");
        refreshBacklightTime();
        try{
            chengeBacklight(false);
        } catch( Exception e){
            // Exceptions from the switch are ignored without logging, and stsBl is cleared anyway.
            ;
        }
        // Also set inside chengeBacklight; it is repeated here so the flag is cleared even when
        // that call throws.
        stsBl = false;
    }
    
    /**
     * バックライトのタイマをリフレッシュ<br>
     */
    private void refreshBacklightTime(){
        // Ticks, like the saver counter: BlOffTimer "20" gives 200, about 20 seconds.
        SystemInfo siBlOffTimer = cxs.getSystemInfo(SysInfoItem.BlOffTimer);
        try{
            // A missing or non-numeric value falls into the catch and gives the 100-tick default.
            backlightCounter = Integer.parseInt(siBlOffTimer.value)*10;
        }catch( Exception e){
            logger.warn("BlOffTimer 未設定(10)");
            backlightCounter = 10*10;
        }
    }
    
    /**
     * バックライト制御状態を設定する。<br>
     * 非キャラクタ状態の時は、画面移動スレッドを停止するようにして、<br>
     * 負荷低減をかけます。<br>
     * @param status true=ON , false=OFF
     */
    private void chengeBacklight( boolean status ){
        // true sends "1" and sets stsBl; false sends "0" and clears it. In each case the calls to
        // ml and ml2 follow the command.
        if( status ){
            // 制御のみの処理
            pic.cmdBacklightCtrl("1");
            stsBl = true;
            
            // When status is true, movePause is called on each mover that exists.
            if( ml != null ) ml.movePause();
            if( ml2 != null ) ml2.movePause();
        } else {
            // 制御のみの処理
            pic.cmdBacklightCtrl("0");
            stsBl = false;
            
            // When status is false, moveRestart is called on each mover that exists.
            if( ml != null ) ml.moveRestart();
            if( ml2 != null ) ml2.moveRestart();
        }
    }
    
    /**
     * バックライトOFFしない時間に設定されているか<br>
     * 判断してTRUEまたはFALSEを返す<br>
     * @return true:無操作による消灯OFFにするべき , false:停止してOK
     */
    private boolean isBacklightOffTime(){
        // 有効か？
        String use = cxs.getSystemInfo(SysInfoItem.BlOffNon).value;
        // Uses the BlOffNon switch and windows, which are separate from the saver's SsOnNon
        // settings, with the same rules in isNonTime.
        String[] time1 = new String[2];
        time1[0] = cxs.getSystemInfo(SysInfoItem.BlOffNon1From).value;
        time1[1] = cxs.getSystemInfo(SysInfoItem.BlOffNon1To).value;
        String[] time2 = new String[2];
        time2[0] = cxs.getSystemInfo(SysInfoItem.BlOffNon2From).value;
        time2[1] = cxs.getSystemInfo(SysInfoItem.BlOffNon2To).value;
        String[] time3 = new String[2];
        time3[0] = cxs.getSystemInfo(SysInfoItem.BlOffNon3From).value;
        time3[1] = cxs.getSystemInfo(SysInfoItem.BlOffNon3To).value;
        // true means the current time lies inside a window; the monitor then restarts the
        // countdown instead of calling startScreenCtrl.
        return isNonTime(use, time1, time2, time3);
    }
    
    /**
     * LCDモニターの処理
     */
    class LcdMonitorTimer extends Thread{
        /**
         * Each pass runs the saver step, then the backlight step, the stop check, the settings
         * swap, and the sleep with the sensor check, in that order.
         */
        public void run(){
            try{
                while(true){
                    // While paused, the counters and states are left alone, but the stop check and
                    // the settings swap still run.
                    if( pauseRequest == false ){
                        // 状態を変数にセット
                        SystemInfo siScreenSaver = cxs.getSystemInfo(SysInfoItem.ScreenSaver);
                        // Both settings are read at the start of the pass; a settings swap later
                        // in the pass takes effect on the next pass.
                        SystemInfo siBacklight = cxs.getSystemInfo(SysInfoItem.Backlight);
                        
                            
                        // ------------------------------------------------
                        // （１）スクリーンセーバーON状態
                        //      ・人センサーによって
                        //         スクリーンセーバー動作中は、isSensor()には掛からない
                        //       停止処理
                        //      ・無効時間帯
                        //       →停止処理
                        // （２）スクリーンセーバーOFF状態
                        //      ・設定が人センサーの場合は
                        //      １．センサーがあれば、スクリーンセーバーを再度動作するように
                        //      設定のリフレッシュ
                        //      ２．無効時間帯の場合は
                        //          設定のリフレッシュ
                        //       →起動処理（設定通り）
                        //-------------------------------------------------
                        // スクリーンセーバー有効？
                        if( isScreenSaver() == false ){
                            // スクリーンセーバーON状態の場合は、停止処理
                            if( stsSs ){
                                // Disabling the saver while it is showing closes it on the next
                                // tick.
                                stopScreenSaver();
                            }
                        } else {
                            // スクリーンセーバーOFF状態
                            if( stsSs == false ) {
                                // カウンタ以内の場合は、カウントするのみ
                                screenSaverCounter--;
                                
                                // カウンタオーバー
                                if( screenSaverCounter <= 0 ){
                                    // 設定がセンサー動作の場合は
                                    // 再度スクリーンセーバー動作待ちにする。
                                    if( siScreenSaver.value.equals("1") && isSensor() ){
                                        // Setting "1" with a person detected restarts the wait, so
                                        // the saver does not appear while someone is present.
                                        refreshScreenSaverTime();
                                    }
                                    // センサーなし
                                    else {
                                        // スクリーンセーバー-時間外
                                        // 常に表示するときは、チェックしない
                                        if( isScreenSaverOffTime() ){
                                            // Inside a no-saver window the counter is reloaded, so
                                            // the check repeats after one full countdown.
                                            refreshScreenSaverTime();
                                        }
                                        // スクリーンセーバー-起動状態
                                        else {
                                            // Starts only the saver; the backlight keeps its own
                                            // countdown.
                                            startScreenCtrl(false, true);
                                        }
                                    }
                                }
                            }
                            // スクリーンセーバーON状態
                            else {
                                // A no-saver window that begins while the saver is showing closes
                                // it on the next tick.
                                if( isScreenSaverOffTime() ){
                                      // 停止処理
                                      stopScreenSaver();
                                      // The backlight stop runs even when stsBl is false, which
                                      // reloads the backlight counter and sends "0".
                                      stopBacklight(); // スクリーンセーバーも停止かけるので
                                }
                            }
                        }
                        
                        // 上記の処理の後にバックライトの処理
                        // １．センサーがなし状況で無効時間帯は
                        // 　　→何もなし
                        // ２．センサーがあって
                        //     バックライトON状態で、無効時間帯は
                        //         停止する
                        
                        // バックライト有効？
                        if( isBacklight() == false ){
                            // バックライトON状態の場合は、停止処理
                            if( stsBl ){
                                // Disabling the backlight setting while it is on calls
                                // stopBacklight on the next tick.
                                stopBacklight();
                            }
                        } else {
                            // バックライトOFF状態
                            if( stsBl == false ) {
                                // カウンタ以内の場合は、カウントするのみ
                                backlightCounter--;
                                
                                // カウンタオーバー
                                if( backlightCounter <= 0 ){
                                    // 設定がセンサー動作の場合は
                                    // 再度バックライト動作待ちにする。
                                    if( siBacklight.value.equals("1") && isSensor() ){
                                        // With setting "1" and a person detected, the backlight
                                        // countdown restarts.
                                        refreshBacklightTime();
                                    }
                                    // センサーなし
                                    else {
                                        // バックライト-時間外
                                        // 常に表示するときは、チェックしない
                                        if( isBacklightOffTime() ){
                                            refreshBacklightTime();
                                        }
                                        // バックライト-起動状態
                                        else {
                                            // Passing true for the backlight also shows the saver
                                            // if it is not showing, with its counter cleared.
                                            startScreenCtrl(true, false);
                                        }
                                    }
                                }
                            }
                            // バックライトON状態
                            else {
                                // Entering a backlight no-action window while the backlight is on
                                // calls stopBacklight, which leaves the saver as it is.
                                if( isBacklightOffTime() ){
                                      // 停止処理
                                      stopBacklight();
                                }
                            }
                        }
                    }
                    
                    // Checked after the state work and before the sleep, so a stop request is seen
                    // within about one pass.
                    if( stopRequest ){
                        logger.info("LCD監視タスク終了");
                        return;
                    }
                    
                    // システム情報更新チェック
                    refreshInfoChg();
                    
                    // Only unpaused passes test the sensor, and only while the saver or the
                    // backlight is on, which limits sensor queries to those times.
                    if( pauseRequest == false ){
                        // The 100 ms sleep is the tick that makes the counters count in tenths of
                        // a second.
                        sleep(WAIT_TIME);
                        // スクリーンセーバー、バックライトが動作中の場合は、
                        // センサーの判定を行い現在の状態に反映させる。
                        if( stsSs || stsBl ){
                            // センサーが動作している場合
                            if( isSensor() ){
                                // スクリーンセーバー、バックライトの停止
                                stopScreenCtrl(true, false);
                            }
                        }
                    }
                    else {
                        // LCD画面が一時停止
                        sleep(1000);
                    }

                }
            }catch( Exception e){
                // Any exception, including an interrupt during sleep, ends the thread after
                // logging; nothing here restarts it.
                logger.error("LCD監視タスクタスク例外", e);
            }
        }
    }

}
