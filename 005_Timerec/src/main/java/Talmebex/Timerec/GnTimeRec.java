/*
 * Runs a touchscreen time recorder as a Swing frame. main first loads five configuration sets and
 * runs startup maintenance, clock setting and device setup. It then builds the visible frame on
 * the event thread and finally runs the control loop on the main thread. Most state lives in
 * static fields, so the three GnTimeRec instances that main creates share configuration, status
 * objects, devices and the communication queue. Panels are swapped by reflection in PanelChange,
 * and any code can queue network jobs through comRequest; the AsyncCom thread takes those jobs
 * only while the top panel is shown. A watcher thread looks for an end order and wakes the main
 * thread, which stops the devices, waits up to about ten seconds for the status objects to report
 * stop and exits with 0 or 1.
 */
package Talmebex.Timerec;

import Talmebex.GnBase;
import Talmebex.GnBase.enumDg;
import Talmebex.GnBase.enumEnv;
import Talmebex.GnResult;
import Talmebex.GnUtil;
import Talmebex.Timerec.GnTimeRecComSts.enumCom;
import Talmebex.Timerec.GnTimeRecStatus.SyncType;
import Talmebex.Util.Audio;
import Talmebex.Util.ComCtrl;
import Talmebex.Util.ComCtrl.enumType;
import Talmebex.Util.ComProc;
import Talmebex.Util.ConfigXmlList;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.ConfigXmlSys.SystemInfo;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.DbTimeData;
import Talmebex.Util.DispSmallFrame;
import Talmebex.Util.IcCardRead;
import Talmebex.Util.LogOut;
import Talmebex.Util.LogOut.LOG_LEVEL;
import Talmebex.Util.ProcIf;
import Talmebex.Util.ProcIfCmd;
import Talmebex.Util.ProcIfCmdAdjustTime;
import Talmebex.Util.ProcIfCmdNet;
import Talmebex.Util.ProcIfCmdNet.ParamIP;
import Talmebex.Util.ProcIfCmdNet.ParamWlan;
import Talmebex.Util.ProcIfWatch2;
import Talmebex.Util.ProcIfWatch2.enumWatchMode;
import Talmebex.Util.ScreenCtrl;
import Talmebex.Util.SysBackup;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GnTimeRec extends JFrame {

	private static final long serialVersionUID = 1L;

	//logger
	public static LogOut logger = new LogOut(LOG_LEVEL.ALL,"GnTimeRec");
	public LogOut getLogger(){ return logger;}

	//GnTimeRec internal
	static GnBase gnBase = new GnBase();
	public GnBase getGnBase() { return gnBase;}

	/**
	 * Shared result slot. Constructors, panel switching and AsyncCom overwrite it with the details
	 * of the latest failure, so it only reflects the most recent error.
	 */
	static GnResult result = new GnResult();
	public GnResult getResult(){ return result;}
	public void setResult(GnResult gRes){ result = gRes;}


	//端末固有情報
	static ConfigXmlTerm cxt = new ConfigXmlTerm(logger);
	public ConfigXmlTerm getConfigXmlTerm() { return cxt;}
	//システム情報
	static ConfigXmlSys cxs = new ConfigXmlSys(logger);
	public ConfigXmlSys getConfigXmlSys() { return cxs;}
	//メニュー情報
	static ConfigXmlMenu cxm = new ConfigXmlMenu(logger);
	public ConfigXmlMenu getConfigXmlMenu() { return cxm;}
	//プログラム設定情報
	static ConfigXmlProc cxp = new ConfigXmlProc(logger);
	public ConfigXmlProc getConfigXmlProc() { return cxp;}
	//リストアイテム情報
	static ConfigXmlList cxl = new ConfigXmlList(logger);
	public ConfigXmlList getConfigXmlList() { return cxl;}

	//システム時刻
	static Date ntime = new Date();
	/**
	 * The ntime value returned here is refreshed about once a second by TimerLabelTask. AsyncCom
	 * stamps send errors with it, so those times can lag by up to a second.
	 */
	public Date getNowDate() { return ntime;}
	public void setNowDate(Date now) { ntime = now;}

	// dialog関連
	static IfData ifd = new IfData();
	/**
	 * Set by the GnTimeRec(GnBase) constructor and null until main reaches that step; it is bound
	 * to the instance that built it.
	 */
	static GnTimeRecProc gtrp;
	public IfData getIfData() { return ifd;}
	public GnTimeRecProc getGnTimeRecProc() { return gtrp;}

	// オーディオ関連
	static Audio ad = null;
	/**
	 * Null until the GnTimeRec(GnBase) constructor creates the Audio object; endWait checks for
	 * null before stopping it.
	 */
	public Audio getAudio() { return ad;}

	//スクリーン関連
	static ScreenCtrl sc = null;
	/**
	 * sc, icr and sb are first assigned in execInitCmd, so they are null until the configuration
	 * constructor has finished.
	 */
	public ScreenCtrl getScreenCtrl() { return sc;}

	//ICカード読み取り
	static IcCardRead icr = null;
	public IcCardRead getIcCardRead() { return icr;}

	//システムバックアップ
	static SysBackup sb = null;
	public SysBackup getSysBackup() { return sb;}

	//リソースのリフレッシュ
	public void resetInit(boolean fFull){
	    // Both ad and sc must already exist: sc is made in execInitCmd and ad in the
	    // GnTimeRec(GnBase) constructor. fFull is passed only to the audio refresh.
	    ad.refreshInfo(cxs, cxl, fFull);
	    sc.refreshInfo(cxs);
	}
	/* 打刻パネルの表示ボタン */
	static String[] DispBtnStr = {"","","",""};
	/**
	 * Slot order is the button order, not the stamp code order. gerStampDivString maps code 01 to
	 * slot 0, 03 to slot 1, 04 to slot 2 and 02 to slot 3.
	 */
	public void setDispBtnStr(String DispBtnStr1,String DispBtnStr2,String DispBtnStr3, String DispBtnStr4) {
		DispBtnStr[0] = DispBtnStr1;
		DispBtnStr[1] = DispBtnStr2;
		DispBtnStr[2] = DispBtnStr3;
		DispBtnStr[3] = DispBtnStr4;
	}
	public String[] getDispBtnStr() { return DispBtnStr;}

	//frame関連

	//起動座標
	public int dlgPosX = gnBase.posX;
	/**
	 * Copied from gnBase when each instance is built; the frame constructor uses dlgPosX and
	 * dlgPosY as the window origin.
	 */
	public int dlgPosY = gnBase.posY;


	static int ConfigInit = 0;	//初期起動要求
	/**
	 * Instance field, so each GnTimeRec has its own ProcIf. The configuration constructor uses its
	 * own pif to report a settings failure, and requestReStart uses the pif of the instance that
	 * created gtrp.
	 */
	ProcIf pif =new ProcIf(logger);	//再起動処理

	//TimeRec状態遷移情報（制御ステータス)
	public static GnTimeRecStatus gtrStatus = new GnTimeRecStatus(logger);
	/**
	 * The three status objects are static and shared by every thread. gtrStatus drives the start
	 * and end phases, gtrStatusCom holds the link state and the per-type pending counts, and
	 * endWait polls gtrStatusTime.
	 */
	public GnTimeRecStatus getGtrStatus() { return gtrStatus;}
	//TimeRec状態遷移情報（通信ステータス)
	public static GnTimeRecComSts gtrStatusCom = new GnTimeRecComSts();
	public GnTimeRecComSts getGtrStatusCom() { return gtrStatusCom;}
	//TimeRec状態遷移情報（時刻状態/打刻情報)
	public static GnTimeRecTimeSts gtrStatusTime = new GnTimeRecTimeSts();
	public GnTimeRecTimeSts getGtrStatusTime() { return gtrStatusTime;}

	//GUI設定情報
	static final int USER_SUPER = 1;		//スーパーユーザ
	static final int USER_NORMAL= 0;		//通常ユーザ
	static final int USER_ADMIN = 2;		//アドミンユーザ
	public int getUserNomal() {return USER_NORMAL;}
	public int getUserSuper() {return USER_SUPER;}
	public int getUserAdmin() {return USER_ADMIN;}
	/**
	 * Holds one of the USER_ constants as set by callers; it starts at 0, which equals
	 * USER_NORMAL.
	 */
	static int superUserMnt = 0;
	public int getSuperUserMnt() { return superUserMnt;}
	public void setSuperUserMnt(int user) { superUserMnt = user;}

	//ダイアログフレーム
	DispSmallFrame dsf = new DispSmallFrame();
	//通信状態
	static JLabel connectLbl = new JLabel();	//通信状態を示すラベル
	/**
	 * setImg falls back to this label when a request carries no label, and COM_TEST uses it when
	 * it chains a stamp send.
	 */
	public JLabel getConnectLbl() { return connectLbl;}
	//非同期送信残件数
	static JLabel nonTransLbl = new JLabel("");	//非同期送信を示すラベル
	public JLabel getNonTransLbl() { return nonTransLbl;}

	static DlgMsgIcResult dmirs=null;
	public DlgMsgIcResult getDlgMsgIcResult() { return dmirs;}

	static DlgMsgIcResultEx dmirsEx=null;
	public DlgMsgIcResultEx getDlgMsgIcResultEx() { return dmirsEx;}


	//画面に対するキーと画面クラス名の対比表
	public HashMap<String,String> mapPanel = new HashMap<String, String>(){
		// Maps panel keys to class names in Talmebex.Timerec that PanelChange loads by
		// reflection. A key missing here falls back to the Message panel.
		private static final long serialVersionUID = 1L;
		{
			put("TOP","Top");
    		put("MESSAGE","Message");
    		put("SETTING","Setting");
    		put("EXTPROC","ExtProc");
    		put("EXTPROCPGUPD","ExtProcPgUpd");
		}
	};

	public String DEFAULT_PANEL_CLS = "Top";	//デフォルトパネル Top

	public String DEFAULT_PANEL = "TOP";			//デフォルトパネル TOP
	public String MESSAGE_PANEL = "MESSAGE";		//メッセージパネル
	public String SETTING_PANEL = "SETTING";		//設定画面
	public String EXTPROC_PANEL = "EXTPROC";		//残り拡張項目
	public String EXTPROCPGUPD_PANEL = "EXTPROCPGUPD";		//残り拡張項目



	/**
	 * Set only at the end of the configuration constructor; the frame constructor polls it before
	 * building any panel.
	 */
	static boolean initGnTimeRec = false;
	public boolean isInitGnTimeRec() { return initGnTimeRec;}
	public void setInitGnTimeRec(boolean g) { initGnTimeRec = g;}

    static boolean fUpdate = false;
    public void setUpdate(boolean sts) { fUpdate = sts;}
    public boolean getUpdate() { return fUpdate;}

	/*　追加パッケージ情報*/
    static List<String[]> addPkgInfoList = null;
	/**
	 * Filled once in execInitCmd from pkgadd.txt. Each entry holds the first two comma fields of a
	 * line plus ON or OFF.
	 */
	public List<String[]> getAddPkgInfoList() { return addPkgInfoList;}


    /*******************************
     ** 起動メイン
     */
	public static void main(String[] args) {
		// Only the encoding lookup can fail here. An unsupported encoding ends the process with
		// exit code 1 before any configuration is read.
		try {
			PrintStream out = new PrintStream(System.out, true, "UTF-8");
			out.println("gn-start");

		} catch (UnsupportedEncodingException e) {
			System.out.println("error");
			logger.error("タイムレコーダの起動に失敗（プロセス異常終了）："+ e.getMessage(),e);
			System.exit(1);
		}

		// Runs all configuration loading and startup commands on the main thread. The constructor
		// exits the process itself on a configuration failure, so reaching the next step means
		// initGnTimeRec is already true.
		new GnTimeRec(ConfigInit);

		// The visible frame is built later on the event thread; its constructor still polls
		// initGnTimeRec and then runs PanelInit before the frame is shown.
		EventQueue.invokeLater(new Runnable() {

			public void run() {
				try {
					GnTimeRec frame = new GnTimeRec();
					if(gnBase.envMode == enumEnv.Raspbian){
					}else{
					}
					frame.setVisible(true);
				} catch (Exception e) {
					logger.error("タイムレコーダの画面表示に失敗（プロセス異常終了）："+e.getMessage(),e);
					System.exit(1);
				}
			}
		});

		// Runs the control loop on the main thread. GnTimeRecProcMain ends the process with
		// System.exit in both of its exit branches.
		new GnTimeRec(gnBase);
	}	//main

	//GnTimeRec constructor(初期化定数)
	//
	//int ConfigInit 初期化要求
	public GnTimeRec(int ConfigInit){

		//INFO //メソッドの開始をログ出力
		GnUtil.procTrace(gnBase.getGnLogPath(),"GnTimeRec","START");
		// ret collects the failures. Every loader runs even after an earlier one fails, so all
		// problems are logged, and result ends up holding the result of the last loader that
		// failed.
		int ret = 0;

		//メニュー取得
		if(cxm.getMenuInfo()!=gnBase.SUCCESS){
			result = cxm.getResult();
			logger.error("メニュー情報の取得に失敗（プロセス異常終了）");
			ret=-1;
		}

		//システム取得
		if(cxs.initSystemInfo()!=gnBase.SUCCESS){
			result = cxs.getResult();
			logger.error("システム情報の取得に失敗（プロセス異常終了）");
			ret=-1;
		}

		//プログラム取得
		if(cxp.getProgramInfo()!=gnBase.SUCCESS){
			result = cxp.getResult();
			logger.error("プログラム情報の取得に失敗（プロセス異常終了）");
			ret=-1;
		}

		//端末固有情報取得
		if(cxt.initTermInfo()!=gnBase.SUCCESS){
			result = cxt.getResult();
			logger.error("端末固有情報の取得に失敗（プロセス異常終了）");
			ret=-1;
		}

		//リストアイテム取得
		if(cxl.getListItemInfo()!=gnBase.SUCCESS){
			result = cxl.getResult();
			logger.error("リストアイテム情報情報の取得に失敗（プロセス異常終了）");
			ret=-1;
		}

		// A failure in any loader reports through pif and ends the process with exit code 1, so
		// execInitCmd only runs once all five sets have loaded.
		if (ret != 0){
			pif.execute(gnBase.getMessage("設定ファイル異常（GnTimeRec）",""));
			System.exit(1);
		}

		//明示的な初期化指示ＯＫ
		execInitCmd();

		setInitGnTimeRec(true);

	}

	/**
	 * Startup sequence, run once from the configuration constructor: OS health check, log and
	 * stamp maintenance, proxy, clock, then the device objects, backup, dialogs and package info.
	 * Code that uses sc, icr, sb, dmirs or dmirsEx depends on this having run.
	 */
	private void execInitCmd(){

		//OS健康状態管理
		execOsHealth();

		//ログメンテナンス(起動時)
		execCronLogMntEndWait();

		//打刻データメンテナンス(起動時)
		execCronStampMntEndWait();


		//proxy設定
		ProcIfCmd pic = new ProcIfCmd(cxp, logger);
		SystemInfo siProxy = cxs.getSystemInfo(SysInfoItem.Proxy);
		if(siProxy == null){
			logger.error("SystemInfoの取得失敗(siProxy)");
		}else{
			logger.info("Proxy使用有無："+siProxy.value);
			if (siProxy.value.equals("1")){
				//proxy 設定
				String ip = cxs.getSystemInfo(SysInfoItem.ProxyServer).value;
				String port = cxs.getSystemInfo(SysInfoItem.ProxySvrPort).value;
				String proxyServer = "http://"+ip+":"+port+"/";
				logger.info("Proxyサーバ情報："+proxyServer);
				pic.cmdSetProxy(proxyServer);
			}
		}

		//set date & time
		SystemInfo siMode = cxs.getSystemInfo(SysInfoItem.OffLine);
		// An OffLine value of "1" takes the clock from the hardware clock and skips both the
		// network sync and setBaseTime. Any other value runs initTimeAdjust first.
		if(siMode.value.equals("1")){
			logger.info("オフラインモードの為、時刻合わせを行わない。");
			pic.cmdSetSysDateFromHwclock();
		}else{
			initTimeAdjust(pic);
			gtrStatus.setBaseTime();
		}

		// A fresh ProcIfCmd is used for the screen control, the kernel setting and the package
		// checks.
		pic = new ProcIfCmd(cxp, logger);

		sc = new ScreenCtrl(pic, cxs, logger);
		icr = new IcCardRead(cxp, logger);
		//Backup
		sb = new SysBackup(cxp, logger);
		// The backup started here is stopped in endWait through requestEnd followed by
		// waitStatusEnd.
		sb.sysBackupStart();


		//カーネル設定
		pic.cmdKillProcessing();

		dmirs = new DlgMsgIcResult(this);
		// ExtProcTop may be switched on while the terminal runs, so the shift result dialog is always there.
		dmirsEx = new DlgMsgIcResultEx(this);


		// Stored in the static addPkgInfoList, which getAddPkgInfoList returns.
		addPkgInfoList = getAddPkgInfo(pic);

	}

	/**
	 * These are instance fields, not constants: initTimeAdjust lowers them on this instance when
	 * the network check fails.
	 */
	int RETRY_CNT = 3;	//リトライ回数（起動時）
	int RETRY_INT = 1000;	//リトライ間隔（起動時）
	/**
	 * Sets the clock at startup. A network check of up to 10 tries, 2000 ms apart, decides the
	 * retry budget: with the network up there are 3 tries with 1000 ms sleeps, without it 1 try
	 * and a 100 ms sleep. Success marks the link ready and records the sync source. Running out of
	 * tries marks the link as error and falls back to the hardware clock.
	 */
	private void initTimeAdjust(ProcIfCmd pic){

		//ネットワーク状態確認
		if (isNetworkStart(10, 2000)){
			//Wifiが接続中と判断、3回データ通信確認を行う
			logger.info("通信可能状態確認（起動時）・・・OK");
		}else{
			//Wifiが接続していない(接続されたが通信可能でないを含む）と判断。データ通信確認は1回のみに変更
			logger.info("通信可能状態確認（起動時）・・・NG");
			RETRY_CNT = 1;
			RETRY_INT = 100;
		}

		ProcIfCmdAdjustTime picat = new ProcIfCmdAdjustTime(cxt, cxs, cxp,true, logger);

		for(int cnt = 0;cnt<RETRY_CNT;cnt++){
			if(picat.execAdjustTime(true)){
				//通信ステータスを接続済み/ＯＫに設定
				gtrStatusCom.setStatusCom(enumCom.ready);
				//最終同期の設定
				setLastSync(picat);
				return;
			}else{
				logger.error("時刻合わせ失敗（起動時）");
			}
			// The sleep also follows the last failed try, so 3 failed tries spend about 3 s
			// sleeping before the fallback.
			try {Thread.sleep(RETRY_INT);} catch (Exception e) {}
		}
		//リトライ限界
		logger.error("時刻合わせ失敗（起動時）リトライアウト");
		//通信ステータスを失敗に設定
		gtrStatusCom.setStatusCom(enumCom.error);
		pic.cmdSetSysDateFromHwclock();
	}

	// Network Start
	public boolean isNetworkStart(int retryCnt,int retryInt){
		//ネットワーク関連**************************************/
		ComCtrl cc = new ComCtrl(cxt, cxs, logger);

		// A new ComCtrl is built on each call, and retryCnt and retryInt are handed to isStartNet
		// unchanged.
		return cc.isStartNet(retryCnt,retryInt);
	}


	/**
	 * Polls every 100 ms with no time limit. An exception such as an interrupt ends the wait
	 * silently, and the caller then carries on.
	 */
	private void waitGnTimeRecInit(){
		try{
			while(true){
				if (isInitGnTimeRec()){
					logger.info("GnTimeRec初期化完了");
					return;
				}
				logger.debug("GnTimeRec初期化完了待ち");
	 		    Thread.sleep(100);
			}
		}catch(Exception ex){
		}

	}


	/*******************************
	 ** 起動Proc
	 */
	 public GnTimeRec(GnBase gb){

		// gtrp is bound to this instance, so its methods use this instance's pif and dsf.
		gtrp = new GnTimeRecProc();
			// TimeRec
			logger.debug("GnTimeRec　Audio生成開始");
			try{
				ad = new Audio(cxs,cxl,logger);
			}catch(Exception ex){
				logger.error("GnTimeRec　Audio生成失敗（プロセス異常終了）",ex);
				System.exit(1);
			}
			logger.debug("GnTimeRec　Audio生成終了");
			// The WAV files are prepared before the control loop starts; endWait later stops the
			// audio.
			ad.readyWavFile();
			//Audio
			gtrp.GnTimeRecProcMain(this);
			ad.removeWavFile();
	}	//GnTimeRec

	/*******************************
	 ** Frameクラス生成メソッド
	 */
	 public GnTimeRec(){

		 // Blocks the event thread until the configuration constructor has finished.
		 waitGnTimeRecInit();

		  logger.debug("GnTimeRecフレームの生成開始");
		//タイトルフレーム除去
		  setResizable(false);	//リサイズ不可
		  setUndecorated(true); //タイトル除去

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		//初期座標設定対応
		logger.debug("start disp pos dlgPosX="+dlgPosX+" dlgPosY="+dlgPosY);
		// The window has a fixed size of 800x480 at the configured origin.
		setBounds(dlgPosX, dlgPosY, 800, 480);	//RasPi用

		PanelInit();

	 }


	 public void PanelInit(){

		// WatchStop and AsyncCom make the same call before their loops. GnTimeRecProcMain sets the
		// start status after it has started those threads.
		gtrStatus.waitStartStatus("初期Panel生成");	//開始待ち

		// Marks the top display as shown, which lets AsyncCom take jobs from its queue.
		gtrStatus.setDispTop();

		// The first panel is added directly rather than through PanelChange, so PanelChange's LCD
		// monitor restart does not run for it.
		getContentPane().add(new Top(this,DEFAULT_PANEL,DEFAULT_PANEL));	//INIT
		invalidate();
		validate();
	 }

	 /**
	  * Clears the content pane, then builds the target by reflection. The class is
	  * "Talmebex.Timerec." plus the mapped name, with a (GnTimeRec, String, String) constructor
	  * taking this frame, the previous panel's name and the key. jp must not be null.
	  */
	 public void PanelChange(JPanel jp,String trgPnl){//nextClassName はPanelの名称で、リフレクション内部で利用している。

		logger.info("Panelの切替:"+trgPnl);
		// The old panel is removed before the lookup, so even a failed switch leaves only the
		// Message panel in place.
		getContentPane().removeAll();

		String nextClassName = mapPanel.get(trgPnl);	//Panel名
		if(nextClassName == null){
	    	result.setResult(gnBase.FAIL, "切替パネルなし", "00501", "01");
	    	logger.error(result.getMsgEx());
			//メッセージ表示後パネル無しの対応をとる
			ifd.clear();
			ifd.str[0] = "警告メッセージ";
			ifd.str[1] = "機能が実装されていません。";
			ifd.str[3] = "戻る";
			ifd.typ[1] = 1;
			nextClassName = mapPanel.get(MESSAGE_PANEL);
			trgPnl = MESSAGE_PANEL;
	    }
		//画面クラスのモード変更
		if(trgPnl.equals(DEFAULT_PANEL)){
			sc.restartLcdMonitor();
			gtrStatus.setDispTop();
		}else{
			sc.pauseLcdMonitor();
			gtrStatus.resetDispTop();
		}

		// The loop ends only once a panel has been built and added. A reflection or constructor
		// failure rewrites ifd with an error text and retries with the Message panel.
		while ( true ) {
			Class<?>[] types = new Class<?>[] { GnTimeRec.class , String.class, String.class};
			// jp is the panel being left; its component name becomes the second constructor
			// argument.
			Object[] args = new Object[] { this, jp.getName(), trgPnl};
			Object o = null;

			try {
				Class<?> cls = Class.forName("Talmebex.Timerec." + nextClassName);
				Constructor<?> c = cls.getConstructor(types);
				o = c.newInstance(args);
				getContentPane().add((Component) o);
				break;
			} catch (Exception e) {
				result.setResult(-2, "パネル切替で例外発生："+e.getMessage(), "00501", "01");
				logger.error(result.getMsgEx(), e);
		    	//メッセージパネルで再試行
    			ifd.clear();
    			ifd.str[0] = "エラーメッセージ";
    			ifd.str[1] = "機能の実行ができません。";
    			ifd.str[3] = "";
    			ifd.typ[1] = 1;
    			nextClassName = mapPanel.get(MESSAGE_PANEL);
    			trgPnl = MESSAGE_PANEL;
			}

		}
		invalidate();
		validate();
	}

	/**
	 * システムフォント名を取得
	 * @return フォント名
	 */
	public String getFontName(){
		// A missing Font item gives an empty string rather than null.
		SystemInfo siFont = cxs.getSystemInfo(SysInfoItem.Font);
		if(siFont == null){
			logger.error("SystemInfoの取得失敗");
			return "";
		}else{
			return siFont.value;
		}
	}

	/**
	 * システムフォント2を取得
	 * @return フォント名
	 */
	public String getFont2Name(){
		// Same as getFontName, but reads the Font2 item.
		SystemInfo siFont = cxs.getSystemInfo(SysInfoItem.Font2);
		if(siFont == null){
			logger.error("SystemInfoの取得失敗");
			return "";
		}else{
			return siFont.value;
		}
	}

	/**
	 * 打刻区分をボタン表示文字に変換
	 * @param div 打刻区分
	 * @return ボタン表示文字
	 */
	public String gerStampDivString(String div){
		// Maps a stamp code to its button label: 01 to slot 0, 02 to slot 3, 03 to slot 1 and 04
		// to slot 2. A null slot or any other code gives an empty string.
		String[] outStr = getDispBtnStr();

		switch(div){
		case "01":
 			if (outStr[0] == null) {
				return "";
			} else {
				return outStr[0];
			}
 		case "02":
 			if (outStr[3] == null) {
				return "";
			} else {
				return outStr[3];
			}
 		case "03":
 			if (outStr[1] == null) {
				return "";
			} else {
				return outStr[1];
			}
 		case "04":
				if (outStr[2] == null) {
					return "";
				} else {
					return outStr[2];
				}
		}
		return "";
	}

	/**
	 * 打刻区分をボタン表示文字に変換
	 * @param div 打刻区分
	 * @return ボタン表示文字
	 */
	public String gerStampDivStringEx(String div){
		// Same mapping as gerStampDivString, but an unknown code returns the code followed by "
		// 出"; for example, "05" gives "05 出".
		String[] outStr = getDispBtnStr();

		switch(div){
		case "01":
 			if (outStr[0] == null) {
				return "";
			} else {
				return outStr[0];
			}
 		case "02":
 			if (outStr[3] == null) {
				return "";
			} else {
				return outStr[3];
			}
 		case "03":
 			if (outStr[1] == null) {
				return "";
			} else {
				return outStr[1];
			}
 		case "04":
				if (outStr[2] == null) {
					return "";
				} else {
					return outStr[2];
				}
		}
		return div + " 出";
	}

	/**
	 * ボタン表示文字を打刻区分に変換
	 * @param str ボタン表示文字
	 * @return 打刻区分
	 */
	public String gerStampDiv(String str){
		// Reverse of gerStampDivString. Slots are tested in the order 0, 1, 2, 3, so when two
		// buttons share a label the earlier slot wins: slots 0 and 3 both labelled A give 01. No
		// match gives an empty string.
		String[] outStr = getDispBtnStr();
		if(outStr[0] != null){
			if(outStr[0].equals(str)){
				return "01";
			}
		}
		if(outStr[1] != null){
			if(outStr[1].equals(str)){
				return "03";
			}
		}
		if(outStr[2] != null){
			if(outStr[2].equals(str)){
				return "04";
			}
		}
		if(outStr[3] != null){
			if(outStr[3].equals(str)){
				return "02";
			}
		}
		return "";
	}


	/**
	 * ＭｇｂｏｘＯｋのみの表示
	 * @param title
	 * @param msg
	 * @param timeout
	 * @param autoBr
	 */
	public void dispDlg(String title,String msg,int timeout,boolean autoBr){
		//1：閉じる
		DlgMsg dm = new DlgMsg(this,title,msg,timeout,autoBr,1,true,true);
		//非モーダルと、モーダルの選択
		if(timeout != 0){
			// A nonzero timeout makes the dialog non-modal, so setVisible returns at once. A
			// timeout of zero makes it modal, so setVisible blocks until the dialog is closed.
			dm.setModal(false);
		}else{
			dm.setModal(true);
		}
		dm.setVisible(true);
	}

	/**
	 * ＭｇｂｏｘＯｋのみの表示
	 * @param title
	 * @param msg
	 * @param timeout
	 * @param autoBr
	 */
	public void dispDlg(String title,String msg,int timeout,boolean autoBr,int IconType){
		// Same as the first dispDlg, but the caller supplies the icon type instead of 1.
		DlgMsg dm = new DlgMsg(this,title,msg,timeout,autoBr,IconType,true,true);
		//非モーダルと、モーダルの選択
		if(timeout != 0){
			dm.setModal(false);
		}else{
			dm.setModal(true);
		}
		dm.setVisible(true);
	}

	/**
	 * ＭｇｂｏｘＯｋCなし
	 * @param title
	 * @param msg
	 * @param timeout
	 * @param autoBr
	 */
	public void dispDlgSlt(String title,String msg,int timeout,boolean autoBr,int IconType){
		//CANCELなし
		DlgMsg dm = new DlgMsg(this,title,msg,timeout,autoBr,IconType,true,false);
		//非モーダルと、モーダルの選択
		if(timeout != 0){
			dm.setModal(false);
		}else{
			dm.setModal(true);
		}
		dm.setVisible(true);
	}

	/**
	 * ＭＢｏｘＯｋ・キャンセルの表示
	 * @param title
	 * @param msg
	 * @param timeout
	 * @param autoBr
	 * @param closeBtn
	 */
	public void dispDlg(String title,String msg,int timeout,boolean autoBr,int IconType,boolean closeBtn){
		//タイムアウトなしで閉じるボタンありの場合は表示しない
		if(timeout == 0 && closeBtn){
			return;
		}
		DlgMsg dm = new DlgMsg(this,title,msg,timeout,autoBr,IconType,closeBtn,true);
		//非モーダルと、モーダルの選択
		if(timeout != 0){
			dm.setModal(false);
		}else{
			dm.setModal(true);
		}
		dm.setVisible(true);
	}


	//通信依頼QueueCOM
	static Queue<ComReq> queueCom = new ArrayDeque<ComReq>();

	//Statusの変更

	final int COMREQ_STS_NON = 0;
	/**
	 * statusChg codes, read only when the request type is NON. READY and ERROR only set the link
	 * status and icon, RESTART restarts the network and then runs a COM_TEST, and WIFIRESTART
	 * restarts Wi-Fi. queueCom is static, so requests from any instance reach the single AsyncCom
	 * consumer.
	 */
	final int COMREQ_STS_READY = 1;
	final int COMREQ_STS_ERROR = 2;
	final int COMREQ_STS_RESTART = 3;
	final int COMREQ_STS_WIFIRESTART = 5;

	/**
	 * One queued job: its type, the label whose icon shows its progress (null means connectLbl),
	 * and a statusChg code that is used only for NON.
	 */
	private class ComReq {
		enumType type;
		JLabel img;
		int statusChg;
	    public ComReq(enumType type,JLabel img,int statusChg) {
	        this.type =type;
	        this.img =img;
	        this.statusChg =statusChg;
	    }
	}

	/**
	 * 通信依頼（送信/アップデート）
	 * @param type 依頼内容
	 * @param img ラベル
	 * @return ret 成否
	 */
	public boolean comRequest(enumType type,JLabel img){
		// Plain request with no status change.
		return comRequest(type,img,COMREQ_STS_NON);
	}

	/**
	 * Returns false only when the link status reports stop or an exception occurs. For the four
	 * counted types, a job that is already pending is not queued twice: the call returns true
	 * without adding anything, so repeated requests collapse into one. The count is raised here
	 * and lowered when AsyncCom takes the job, so a new request is accepted while the previous one
	 * is still running. NON requests are never counted or collapsed.
	 */
	public boolean comRequest(enumType type,JLabel img,int statusChg){
		try{
			//送信依頼不可の条件を確認
			if(!gtrStatusCom.isStop()){
				logger.info("通信依頼Queue："+type+":"+statusChg);
				if(type == enumType.COM_MEMBERDL){
					if(gtrStatusCom.getCntCOM_MEMBERDL() > 0){
						logger.info("未処理要求がある為、要求スルー(COM_MEMBERDL)");
						return true;
					}
				}else if(type == enumType.COM_TEST){
					if(gtrStatusCom.getCntCOM_TEST() > 0){
						logger.info("未処理要求がある為、要求スルー(COM_TEST)");
						return true;
					}
				}else if(type == enumType.COM_STAMP){
					if(gtrStatusCom.getCntCOM_STAMP() > 0){
						logger.info("未処理要求がある為、要求スルー(COM_STAMP)");
						return true;
					}
				}else if(type == enumType.COM_TIMESET){
					if(gtrStatusCom.getCntCOM_TIMESET() > 0){
						logger.info("未処理要求がある為、要求スルー(COM_TIMESET)");
						return true;
					}
				}

				//送信依頼件数の加算
				if(type == enumType.COM_MEMBERDL){
					gtrStatusCom.upCntCOM_MEMBERDL();
					logger.info("送信依頼件数ＵＰ(COM_MEMBERDL)"+gtrStatusCom.getCntCOM_MEMBERDL());
				}else if(type == enumType.COM_TEST){
					gtrStatusCom.upCntCOM_TEST();
					logger.info("送信依頼件数ＵＰ(COM_TEST)"+gtrStatusCom.getCntCOM_TEST());
				}else if(type == enumType.COM_STAMP){
					gtrStatusCom.upCntCOM_STAMP();
					logger.info("送信依頼件数ＵＰ(COM_STAMP)"+gtrStatusCom.getCntCOM_STAMP());
				}else if(type == enumType.COM_TIMESET){
					gtrStatusCom.upCntCOM_TIMESET();
					logger.info("送信依頼件数ＵＰ(COM_TIMESET)"+gtrStatusCom.getCntCOM_TIMESET());
				}

				queueCom.add(new ComReq(type,img,statusChg));
				return true;
			}else{
				logger.error("通信依頼Queue書込失敗(ステータスアンマッチ)");
			}

		}catch(Exception ex){
			logger.error("通信依頼Queue書込失敗(例外)",ex);
		}
		return false;
	}
	//組み込みクラスへ
	public class GnTimeRecProc{

		/**
		 * Control loop of the process. It starts the clock, end-watch and communication threads,
		 * sets the start status, then blocks in waitEvents until WatchStop calls notifyEvents.
		 * After that it shows dsf, resets the LCD monitor, waits 3 s, exits the monitor, runs
		 * endWait and ends the process.
		 */
		public void GnTimeRecProcMain(GnTimeRec gtr) {

			logger.info("タイムレコーダメイン処理 Start");

			//TimerLabelTask
			TimerLabelTask tlt = new TimerLabelTask();
			tlt.start();

			//WatchStop
			WatchStop ws = new WatchStop();
			ws.start();

			//AsyncCom
			AsyncCom ac = new AsyncCom();
			ac.start();

			// Set after the threads are started; WatchStop and AsyncCom loop while
			// gtrStatus.isStart() holds.
			gtrStatus.setStatus(GnTimeRecStatus.enumStat.start);

			waitEvents();


			logger.debug("DispSmallFrame Exec start");

			// dsf is shown only after the wait returns, that is, once shutdown has begun.
			dsf.setVisible(true);

			logger.debug("DispSmallFrame Exec end");

			sc.resetLcdMonitor();
			try { Thread.sleep(3000); } catch (Exception e) {}
			sc.exitLcdMonitor();


			//終了処理
			int endWait = endWait();

			//全体の正常時、異常時を判別し、プロセスのRetVal値を変える	0：正常終了　１：異常終了
	 		if(endWait == gnBase.SUCCESS){

				GnUtil.procTrace(gnBase.getGnLogPath(), "GnTimeRec", "END-0");
	 			System.exit(0);

	 		}else{
				GnUtil.procTrace(gnBase.getGnLogPath(), "GnTimeRec", "END-1");
	 			System.exit(1);
	 		}

		}	//GnTimeRecProcMain

		// 現在時刻の定期更新（終了待ち状態まで）
		class TimerLabelTask extends Thread {
			/**
			 * Refreshes the shared ntime once a second until gtrStatus reports end-wait. The check
			 * after the sleep skips one last update once shutdown has started. An exception ends
			 * the thread, and ntime then stays frozen.
			 */
			public void run() {
				logger.info("TimerLabelTask Start");
				try {
					while(!gtrStatus.isEndWait()){
						sleep(1000);
			    		// 終了状態チェック
			    		if(gtrStatus.isEndWait()){
			    			break;
			    		}

						Calendar calendar = Calendar.getInstance(Locale.JAPAN);
						ntime = calendar.getTime();
					}
				} catch (Exception e) {
					logger.warn("TimerLabelTask Exception", e);
				}
				logger.info("TimerLabelTask End");
			}
		}

		//イベント終了待ち
		//メインはここで終了通知まで待機する。
		public synchronized void waitEvents() {
			  // Waits on this GnTimeRecProc's monitor. notifyEvents, which WatchStop calls when
			  // its loop ends, wakes it. An interrupt is recorded in result and also returns.
			  try {
				//通知受信
				wait();
			  } catch (InterruptedException e) {
				result.setResult(-2,"監視スレッド完了待ちで例外発生："+e.getMessage(), "00501", "02");
				logger.error(result.getMsgEx(),e);
			  }
		}

		//イベント待合
		// 通知させる。
		public synchronized void notifyEvents() {
			  notify();
		}

		//**プログラム終了コントロール
		class WatchStop extends Thread {
			public void run() {
				logger.info("監視（終了指示）スレッド Start");
				// Watches the config directory for an end order. procifIsEndOrder returning 1
				// moves to shutdown_wait, and FAIL moves to error_end with the watcher's result;
				// any other value repeats inst.run(). The loop also ends if isStart turns false,
				// and in every case the main thread is woken after it.
				ProcIfWatch2 inst = new ProcIfWatch2(logger);
				inst.setWatchPath(gnBase.getGnConfPath());			//監視ファイル指定
				inst.setWatchTarget(enumWatchMode.endOrder);	//監視対象指定
				gtrStatus.waitStartStatus("監視（終了指示）スレッド");
				//----------------------------------------
				while (gtrStatus.isStart()) {
					inst.run();
					int ret = inst.procifIsEndOrder();		//終了があったかチェック
					if(ret == 1){
						gtrStatus.setStatus(GnTimeRecStatus.enumStat.shutdown_wait);
						logger.info("終了指示を検知");
						break;
					}else if(ret == gnBase.FAIL){
						result = inst.getResult();
						gtrStatus.setStatus(GnTimeRecStatus.enumStat.error_end);
						logger.error("終了指示 監視スレッド制御に失敗（プロセス異常終了）");
						break;
					}
				}
				//----------------------------------------
				//メインスレッドに処理を移す。
				notifyEvents();
			}
		}

		/*******************************
		 ** 終了処理
		 */

		private int endWait(){
			// Stops the IC reader, audio and backup first, each only if it was created. It then
			// polls once a second for both the link status and the time status to report stop.
			// endCnt counts only completed sleeps, so after 10 s of waiting, for example with
			// AsyncCom still busy, it gives up with FAIL.
			int endCnt = 0;
			if(icr != null) {icr.endIcCardRead();}
    		if(ad != null) {
    			ad.stopAudio();
    		}
    		if(sb != null) {
    	    	sb.requestEnd();
    	    	sb.waitStatusEnd();
    		}
    	    /** ＣＯＭ**/
    		while(true){
    			if(endCnt >= 10){
    				logger.info("プロセス異常終了（処理終了遅延）");
    				return gnBase.FAIL;
    			}else if(gtrStatusCom.isStop() && gtrStatusTime.isStop()){
    				logger.info("プロセス終了");
    				break;
    			}
    			try {
    				Thread.sleep(1000);	//　暫くの余裕をみる
    				endCnt++;
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}
    		return gnBase.SUCCESS;
		}

		//再起動の要求
		public int requestReStart(){
			// On FAIL, the ProcIf result is copied into result for the caller to read.
			if(pif.procifReStartReq() == gnBase.FAIL){
				result = pif.getResult();
				logger.error("再起動要求に失敗");
				return gnBase.FAIL;
			}
			return gnBase.SUCCESS;
		}

		//**送信コントロール
		/**
		 * 依頼Queueに基づく非同期通信処理を行う
		 */
		public class AsyncCom extends Thread {
			/**
			 * Single consumer of queueCom. A ready status left by the startup clock sync is turned
			 * into start before the loop begins, and the loop runs while gtrStatus.isStart()
			 * holds.
			 */
			public void run() {
				gtrStatus.waitStartStatus("非同期通信スレッド");	//開始待ち
				logger.info("通信スレッド Start");

				if (gtrStatusCom.getStatusCom()==enumCom.ready){
					gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.start);
				}

				while(gtrStatus.isStart()){
					//トップ画面以外は待機
					if(!gtrStatus.getDispTop()){
						try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
						continue;
					}


					if(queueCom.size() <= 0){
						try { Thread.sleep(500); } catch (InterruptedException e) {  e.printStackTrace(); }
						continue;
					}

					// OffLine is read before the poll and decides further down whether the job is
					// sent. NON jobs read it again to choose the icon.
					SystemInfo siMode = cxs.getSystemInfo(SysInfoItem.OffLine);

					//1.Queue Read
					ComReq comReq = queueCom.poll();
					enumType type = comReq.type;
					logger.info("Queue Read："+type+":"+comReq.statusChg);
					if(type != null){	//enum
						if(type == enumType.COM_MEMBERDL){
							// Counts drop when the job is taken, before it runs; see comRequest.
							gtrStatusCom.downCntCOM_MEMBERDL();
							logger.info("送信依頼件数ＤＯＷＮ(COM_MEMBERDL)"+gtrStatusCom.getCntCOM_MEMBERDL());
						}else if(type == enumType.COM_TEST){
							gtrStatusCom.downCntCOM_TEST();
							logger.info("送信依頼件数ＤＯＷＮ(COM_TEST)"+gtrStatusCom.getCntCOM_TEST());
						}else if(type == enumType.COM_STAMP){
							gtrStatusCom.downCntCOM_STAMP();
							logger.info("送信依頼件数ＤＯＷＮ(COM_STAMP)"+gtrStatusCom.getCntCOM_STAMP());
						}else if(type == enumType.COM_TIMESET){
							gtrStatusCom.downCntCOM_TIMESET();
							logger.info("送信依頼件数ＤＯＷＮ(COM_TIMESET)"+gtrStatusCom.getCntCOM_TIMESET());
						}else if(type == enumType.NON){

							// NON jobs carry a status change instead of a transfer; a NON job with
							// statusChg 0 is dropped.
							if(comReq.statusChg == COMREQ_STS_NON){
								logger.error("通信依頼Queue statusChg ERROR");
								continue;
							}

							String offLine = cxs.getSystemInfo(SysInfoItem.OffLine).value;
							// READY and ERROR send nothing. They only change the status and, when
							// online (OffLine "0"), the icon.
							if(comReq.statusChg == COMREQ_STS_READY){
								gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.start);
								if(offLine.equals("0")){
									setImg(GnTimeRecComSts.enumCom.ready,comReq.img);
								}
								continue;
							}else if(comReq.statusChg == COMREQ_STS_ERROR){
								gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.error);
								if(offLine.equals("0")){
									setImg(GnTimeRecComSts.enumCom.error,comReq.img);
								}
								continue;
							}else if(comReq.statusChg == COMREQ_STS_RESTART){
								// After the network restart the job continues as a COM_TEST, whose
								// outcome sets the final status.
								nwRestart(false);
								type = enumType.COM_TEST;	//通信テスト実行　最終判断はその結果による
							}else if(comReq.statusChg == COMREQ_STS_WIFIRESTART){
								wifiRestart();
								continue;
							}else{
								logger.error("通信テスト（ステータス変更）不正");
								continue;
							}
						}else{
							//ありえない
							logger.error("通信依頼Queue TYPE ERROR");
							continue;
						}

						//オフラインモード時は通信しない
						if(siMode.value.equals("1")){
							comReq.img.setIcon(null);
							logger.info("オフラインモードの為、非同期送信を行わない。");
							if(type == enumType.COM_STAMP){
								gtrStatusTime.dispOutLabel(getCountNoSend(),GnTimeRecTimeSts.enumDispMode.out);
							}
							continue;
						}
						logger.info("通信開始："+type.toString());
						//送信コントロールステータスの退避保存
						enumCom savComSts = gtrStatusCom.getStatusCom();
						gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.sending);
						setImg(GnTimeRecComSts.enumCom.sending,comReq.img);

						//2.通信処理
						ComProc procCom = new ComProc(cxt,cxs,cxp,logger);
						String retTstStr;
						switch(type){
						case COM_STAMP:
				    		// Stamps are sent only when StampCollection is "0". Other values just
				    		// redisplay the unsent count and restore the saved status.
				    		if(cxs.getSystemInfo(SysInfoItem.StampCollection).value.equals("0")) {
								logger.info("通信依頼：打刻データ送信");
								gtrStatusCom.setComStampSend();
								logger.debug("継続フラグクリア");
								gtrStatusTime.clrSendStampContinue();
								// sendTrData result: null is a call failure with details in
								// procCom's result, a non-empty string is an error text, and an
								// empty string is success.
								retTstStr = procCom.sendTrData("AsyncCom");

								if(retTstStr == null){
									result = procCom.getResult();
									logger.error("打刻データの送信に失敗");
									if(gnBase.dgMode == enumDg.debug){	//debugのみMsg表示
										dispDlg("エラーメッセージ","打刻データの送信に失敗しました。："+result.getMsgEx(),gnBase.mSEC(10),true);
									}
									// The error time comes from ntime, so it is accurate to about
									// one second.
									gtrStatusCom.setErrTimeStampSnd(ntime);
									setImg(GnTimeRecComSts.enumCom.error,comReq.img);
								}else if(!retTstStr.isEmpty()){
									logger.error("打刻データの送信に失敗");
									if(gnBase.dgMode == enumDg.debug){	//debugのみMsg表示
										dispDlg("エラーメッセージ","打刻データの送信に失敗しました。："+retTstStr,gnBase.mSEC(10),true);
									}
									gtrStatusCom.setErrTimeStampSnd(ntime);
									setImg(GnTimeRecComSts.enumCom.error,comReq.img);
								}else{
									gtrStatusCom.clearErrTimeStampSnd();
									setImg(GnTimeRecComSts.enumCom.ready,comReq.img);
									//未送信データが残っている場合は送信継続とする
									if(getCountNoSend()>0){
										logger.debug("継続フラグセット");
										gtrStatusTime.setSendStampContinue();
									}
								}
								//後処理
								gtrStatusCom.resetComStampSend();
								//残り件数計算と表示
								gtrStatusTime.dispOutLabel(getCountNoSend(),GnTimeRecTimeSts.enumDispMode.send);
				    		}else{
								logger.info("通信依頼：打刻データ送信：打刻収集方法＞リアル送信以外");
								gtrStatusCom.setStatusCom(savComSts);
								setImg(savComSts,comReq.img);
								//未送信件数表示（残り件数計算と表示）
								gtrStatusTime.dispOutLabel(getCountNoSend(),GnTimeRecTimeSts.enumDispMode.send);
				    		}
							break;
						case COM_TEST:
							logger.info("通信依頼：通信テスト");
							// sendTest result: null is a call failure, a reply without the @PLACE@
							// marker counts as a server error, and anything else is success.
							retTstStr = procCom.sendTest("AsyncCom");
							if(retTstStr == null){
								result = procCom.getResult();
								logger.error("通信テストに失敗");
								if(gnBase.dgMode == enumDg.debug){	//debugのみMsg表示
									dispDlg("エラーメッセージ","通信テストに失敗しました。："+result.getMsgEx(),gnBase.mSEC(10),true);
								}
								gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.error);
								setImg(GnTimeRecComSts.enumCom.error,comReq.img);
							}else if( retTstStr.indexOf("@PLACE@") < 0){
								logger.error("通信テストに失敗(サーバエラー)");
								if(gnBase.dgMode == enumDg.debug){	//debugのみMsg表示
									dispDlg("エラーメッセージ","通信テストに失敗しました。："+retTstStr,gnBase.mSEC(10),true);
								}
								gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.error);
								setImg(GnTimeRecComSts.enumCom.error,comReq.img);
							}else{
								//正常確認
								//接続済みに設定
								gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.start);
								setImg(GnTimeRecComSts.enumCom.ready,comReq.img);
								//送信継続
								if(getCountNoSend()>0){
									logger.debug("打刻送信要求");
									comRequest(enumType.COM_STAMP,connectLbl);
								}
							}
							break;
						case COM_MEMBERDL:
							logger.info("通信依頼：社員マスタDL");
							gtrStatusCom.setComMemberDL();

							//メンバマスタＤＬ
							String retMdlStr2 = null;
							//マスタ形式によりDL方法を分岐
							if(cxs.getSystemInfo(SysInfoItem.MasterFormat).value.equals("0")) {
								retMdlStr2 = procCom.sendMemberDL("AsyncCom");
							}else {
								retMdlStr2 = procCom.sendSimpleMemberDL("AsyncCom");
							}
							if(retMdlStr2 == null){
								result = procCom.getResult();
								logger.error("社員マスタDLに失敗");
								if(gnBase.dgMode == enumDg.debug){	//debugのみMsg表示
									dispDlg("エラーメッセージ","社員マスタDLに失敗しました。："+result.getMsgEx(),gnBase.mSEC(10),true);
								}
								gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.error);
								setImg(GnTimeRecComSts.enumCom.error,comReq.img);
							}else if(!retMdlStr2.isEmpty()){
								if(retMdlStr2.indexOf("サーバエラー") >= 0){
									logger.error("社員マスタDLに失敗(サーバエラー)");
									if(gnBase.dgMode == enumDg.debug){	//debugのみMsg表示
										dispDlg("エラーメッセージ","社員マスタDLに失敗しました。："+retMdlStr2,gnBase.mSEC(10),true);
									}
									gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.error);
									setImg(GnTimeRecComSts.enumCom.error,comReq.img);
								}else{
									logger.error("社員マスタDLに失敗(サーバエラー：正常扱い)");
									gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.start);
									setImg(GnTimeRecComSts.enumCom.ready,comReq.img);
								}
							}else{
								gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.start);
								setImg(GnTimeRecComSts.enumCom.ready,comReq.img);
							}

							gtrStatusCom.resetComMemberDL();
							break;
						case COM_TIMESET:
							logger.info("通信依頼：時刻合わせ");
							// false is passed here where startup passes true. On failure, the
							// debug dialog shows sendTimeRet when it is non-empty and otherwise
							// the result message.
							ProcIfCmdAdjustTime picat = new ProcIfCmdAdjustTime(cxt, cxs, cxp,false, logger);
							if(!picat.execAdjustTime(true)){
								result = picat.getResult();
								logger.error("時刻合わせの送信に失敗");
								if(gnBase.dgMode == enumDg.debug){	//debugのみMsg表示
									if(picat.sendTimeRet.isEmpty()){
										dispDlg("エラーメッセージ","時刻合わせの送信に失敗しました。："+result.getMsgEx(),gnBase.mSEC(10),true);
									}else{
										dispDlg("エラーメッセージ","時刻合わせの送信に失敗しました。："+picat.sendTimeRet,gnBase.mSEC(10),true);
									}
								}
								gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.error);
								setImg(GnTimeRecComSts.enumCom.error,comReq.img);
							}else{
								gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.start);
								setImg(GnTimeRecComSts.enumCom.ready,comReq.img);
								setLastSync(picat);
							}
							break;
						default:
							// Other types restore the saved status and icon.
							logger.warn("通信依頼：対象外："+type.ordinal());
							gtrStatusCom.setStatusCom(savComSts);
							setImg(savComSts,comReq.img);
						}
						//異常時、最後のステータスをSENDINGから変更する。
						if(gtrStatusCom.isSending()){
							// SENDINGはerrorに変更
							gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.error);
							setImg(GnTimeRecComSts.enumCom.error,comReq.img);
						}
					}else{
						// A null type ends the thread; the status is then set to stop, as after a
						// normal exit.
						result.setResult(gnBase.FAIL, "通信依頼の取得失敗（Queue）", "00501", "03");
						logger.error(result.getMsgEx());
						break;
					}
				}
				//---PROC END
				gtrStatusCom.setStatusCom(GnTimeRecComSts.enumCom.stop);
			}
		}

		/**
		 * status image setting
		 * @param sts
		 */
		void setImg(enumCom sts, JLabel stsImg){
			// A null label falls back to connectLbl. ready, sending and error each show their own
			// GIF from the connect folder under the image path; null clears the icon, and any
			// other status leaves it unchanged. Exceptions are only logged at debug level.
			try{
				JLabel lbl = stsImg;
				if(lbl == null){
					lbl = connectLbl;
				}
				if (sts == null){
					lbl.setIcon(null);
				}
				if (sts == enumCom.ready){
					lbl.setIcon(new ImageIcon(gnBase.getGnImgPath() + "connect/setuzoku-50x50.gif"));
				}
				if (sts == enumCom.sending){
					lbl.setIcon(new ImageIcon(gnBase.getGnImgPath() + "connect/setuzoku-animation-50x50.gif"));
				}
				if (sts == enumCom.error){
					lbl.setIcon(new ImageIcon(gnBase.getGnImgPath() + "connect/setuzoku-50x50-err.gif"));
				}
			}catch(Exception ex){
				logger.debug("setImg:Object Error",ex);
			}
		}

	    //通信断再立ち上げ
		private boolean nwRestart(boolean fBefCheck){
			// With fBefCheck true, a quick check (1 try, 100 ms) that passes skips the restart and
			// returns true. Otherwise the network is restarted and the result is a check of up to
			// 5 tries 1000 ms apart. AsyncCom passes false, so there the network is always
			// restarted.
			boolean fBefCheckRet = false;	//再接続前の通信確認(Default NG)
			boolean fAftCheckRet = false;	//再接続後の通信確認(Default NG)
			logger.info("ネットワーク再起動");

			if(fBefCheck){
				fBefCheckRet=isNetworkStart(1,100);
			}

			//再接続前のチェックが不要の場合、もしくはチェック結果がNGの場合再接続を行う
			if(!(fBefCheck && fBefCheckRet)){
				networkRestart();
				fAftCheckRet=isNetworkStart(5,1000);
				logger.info("ネットワーク再起動後チェック："+(fAftCheckRet?"OK":"NG"));
			}else{
				//再接続前のチェックに成功
				logger.info("ネットワーク再起動：通信テスト前チェックOK");
				fAftCheckRet = true;
			}
			return fAftCheckRet;
		}

	}	//GnTimeRecProc

	public int getCountNoSend(){
		// Opens a new DbTimeData on every call. If init fails the count is reported as 0, so
		// callers then see no unsent rows.
		int countNoSend = 0;

		DbTimeData dtd = new DbTimeData(logger);
		if(dtd.init() != gnBase.SUCCESS){
			logger.error("打刻データの取得失敗");
		}else{
			countNoSend = dtd.selectCount();
		}

		return countNoSend;
	}

	//ICカード読取オプションの設定
	public void setIcReadOption(){
		// Before execInitCmd has created icr, the call is logged and ignored.
		if(icr == null){
			logger.error("ICカード読取オプションの設定(生成以前の設定)");
			return;
		}
		icr.setOption(cxs);
	}

	/**
	 * Records the sync time by source: "SERVER" and "NTP" map to their SyncType, and any other
	 * adjustTimeType leaves the last sync unchanged.
	 */
	public void setLastSync(ProcIfCmdAdjustTime picat){
		//最終同期の設定
		if(picat.adjustTimeType.equals("SERVER")){
			//サーバ同期の設定（時刻）
			getGtrStatus().setlastSync(picat.adjustTime,SyncType.server);
		}else if(picat.adjustTimeType.equals("NTP")){
			//ＮＴＰ同期の設定（時刻）
			getGtrStatus().setlastSync(picat.adjustTime,SyncType.ntp);
		}
	}


	public boolean networkRestart(){
		// Rebuilds the IP and WLAN settings from the terminal configuration and applies them. On
		// success it pauses 1 s before returning true.
		ProcIfCmdNet picn = new ProcIfCmdNet(cxp,cxt,cxs,logger);
		ParamIP pip = picn.setPip(cxt);	//ＩＰパラメータ
		ParamWlan pw = picn.setPw(cxt);	//接続ＳＳＩＤの設定
		if(!picn.setIpAddress(pip, pw)){
			logger.error("ネットワークの再起動に失敗しました");
			return false;
		}else{
			try {Thread.sleep(1000);} catch (Exception e) {}	//通信障害に対する暫くの往生
			logger.error("ネットワークの再起動に成功しました");
		}
		return true;
	}

	public boolean wifiRestart(){
		ProcIfCmdNet picn = new ProcIfCmdNet(cxp,cxt,cxs,logger);
		// The return value follows cmdRestartWifi.
		if(!picn.cmdRestartWifi()){
			logger.error("Wifi再起動に失敗しました");
			return false;
		}else{
			logger.error("Wifi再起動に成功しました");
		}
		return true;
	}

	private void execOsHealth(){

		//winは走行しない
		if(getGnBase().envMode == enumEnv.Windows){
			return;
		}

		logger.info("HealthChk Start -->");

		ProcIf pi = new ProcIf(logger);
		Process process = pi.executeSH(false,"sudo", "sh", "/home/pi/Talmebex/bin/HealthChk.sh", "&");
		if(process == null) logger.warn("HealthChk FAIL");

		logger.info("HealthChk Start <--");
	}

	private void execCronLogMntEndWait(){

		//ログ格納期間
		String logMntTime = getConfigXmlSys().getSystemInfo(SysInfoItem.CronLogMnt).value;

		// Both the period item and its parameter must be non-empty; only the parameter is passed
		// to cmdLogDelEndWait.
		if(logMntTime.isEmpty()){
			return;
		}

		//ログ格納パラメータ
		String logMntParam = getConfigXmlSys().getSystemInfo(SysInfoItem.CronLogMntVal).value;

		if(logMntParam.isEmpty()){
			return;
		}

		logger.info("ログメンテナンス（起動時）Satrt");

		ProcIfCmd pic = new ProcIfCmd(getConfigXmlProc(),logger);
		pic.cmdLogDelEndWait(logMntParam);
		logger.info("ログメンテナンス（起動時）End");
	}

	private void execCronStampMntEndWait(){

		//打刻データ格納期間
		String stampMntTime = getConfigXmlSys().getSystemInfo(SysInfoItem.CronStampMnt).value;

		// As with log maintenance, both items must be set. The unsent count is logged before
		// cmdDbDelEndWait runs.
		if(stampMntTime.isEmpty()){
			return;
		}

		//打刻データ格納パラメータ
		String stampMntParam = getConfigXmlSys().getSystemInfo(SysInfoItem.CronStampMntVal).value;

		if(stampMntParam.isEmpty()){
			return;
		}

		logger.info("打刻データメンテナンス（起動時）Satrt");

		//未送信待ちの件数ログに記録（デバック用）
		int cnt = getCountNoSend();
		logger.info("未送信データ件数："+String.valueOf(cnt));


		ProcIfCmd pic = new ProcIfCmd(getConfigXmlProc(),logger);
		pic.cmdDbDelEndWait(stampMntParam);
		logger.info("打刻データメンテナンス（起動時）End");
	}
		private List<String[]> getAddPkgInfo(ProcIfCmd pic){

		// Reads pkgadd.txt from the class path, one comma-separated line per package. Each entry
		// keeps fields 0 and 1 and starts as OFF. It turns ON when cmdPkgChkEndWait on field 1
		// returns non-empty text, and always on Windows. A missing file, or a line with fewer than
		// two fields, stops reading with a warning and keeps the entries already read.
		List<String[]> infoList = new ArrayList<String[]>();
		//PkgInfoListの取得

		BufferedReader br = null;

	    try{
	      br = new BufferedReader(new FileReader(getGnBase().getGnClassPath()+"pkgadd.txt"));
	      String line;
	      while((line = br.readLine()) != null){
	    	String[] lineSplit = line.split(",");
	    	String[] info = {lineSplit[0],lineSplit[1],"OFF"};
	    	String outStr = pic.cmdPkgChkEndWait(info[1]);
			//winは常時ＯＮの為、強制設定する
			if(getGnBase().envMode == enumEnv.Windows){
				outStr = "dummy";
			}
			if(!outStr.isEmpty()){
				info[2] = "ON";
			}
			logger.info("追加パッケージ情報("+
					info[0] + "," +
					info[1] + "," +
					info[2] +
					")");
			infoList.add(info);
	      }
		}catch(Exception ex){
			logger.warn("追加パッケージ情報の取得", ex);
	    }finally{
	    	// The reader is closed in finally, even when reading stopped early.
	    	try{
	    		if(br != null){
	    			br.close();
	    		}
	    	}catch(Exception ex2){
				logger.warn("追加パッケージ情報のクローズ失敗", ex2);
			}
	    }

		return infoList;
	}
}
