/*
 * Runs the top screen of a card-based time-recording terminal. The screen has a header with
 * connection, Wi-Fi and unsent-count labels, a date line, a clock pane, an optional extension
 * button and up to four mode buttons; the selected button decides which stamp kind the next card
 * read stores. The constructor lays out components by absolute bounds, reads the settings, picks
 * the opening mode and starts background threads: a card-reader loop that turns each card into a
 * stored stamp and a send request, a one-second clock refresher, a one-second scheduler for
 * periodic jobs, and an optional voice listener. The selected mode lives in curBtn and is written
 * through the synchronized setCurrentBtn, which also repaints the buttons. panelChange sets end
 * requests on the threads and pauses the reader before the frame swaps panels; the card, clock and
 * scheduler threads poll their own status field and the global start status to know when to exit.
 */
package Talmebex.Timerec;

import Talmebex.GnBase;
import Talmebex.GnUtil;
import Talmebex.Util.ComCtrl;
import Talmebex.Util.ConfigXmlList;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.DbMember;
import Talmebex.Util.DbTimeData;
import Talmebex.Util.IcCardRead;
import Talmebex.Util.InpDlgPassword;
import Talmebex.Util.LogOut;
import Talmebex.Util.ProcIf;
import Talmebex.Util.ProcIfCmd;
import Talmebex.Util.ProcIfCmdNet;
import Talmebex.Util.ProcIfExecPgUpd;
import Talmebex.Util.TimePane;
import Talmebex.Util.VoiceRecognition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/* ************************************************************************************************* */
/* */
/* 勤怠レコーダー
/* TOPパネル
/* 
/* ************************************************************************************************* */
public class Top extends JPanel implements MouseListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stamp mode picked by the main buttons, by voice or by the time-of-day rules. Its ordinal is
	 * passed to outMainBtnClick, so the order of the constants matters: non is 0, no1Btn is 1, and
	 * so on up to no4Btn at 4.
	 */
	enum currentBtn{
		non,		//何もボタンがない
		no1Btn,		//出勤
		no2Btn,		//外出
		no3Btn,		//戻り
		no4Btn		//退勤
	}
	/**
	 * Status of one background thread. The setStatus* setters refuse to overwrite endreq, so once
	 * a stop is requested, a thread marking itself processing or non cannot cancel that request.
	 */
	enum enumPStatus{
		non,
		start,
		processing,
		endreq
	}

	LogOut logger = null;
	
	/**
	 * Owning frame; nearly every setting, status object, audio call and panel switch goes through
	 * it.
	 */
	private GnTimeRec gtr;
	JLabel connectLbl = null;
	JLabel wifiLbl = null;
	JLabel dbgLbl = null;
	JButton settingBtn = null;
	JLabel nonTransLbl = null;
	JLabel lblDispMsg = null;
	JLabel dayLbl = null;
	TimePane tp = null;
	
//TOPパネル各種画像
	Icon iconSetting = null;			//設定ボタン
	Icon iconSettingClick = null;
	Icon iconSettingSub = null;
	Icon iconConnect = null;			//コネクト(PingNG:白文字、PingOK:緑文字+枠線)
	Icon iconConnectErr = null;			//コネクト(エラー:赤文字+枠線)
	Icon iconConnectAni = null;			//コネクト(コネクト中：赤、青、緑、灰色)
	Icon iconWifi = null;				//WiFi(圏外)
	Icon[] iconWifiStsLst = null;		//WiFi(0:1ミリ、1:2ミリ、2:3ミリ、3:4ミリ)
	
	/**
	 * Indexes into each three-image button array below, in load order: for example
	 * iconST[MAIN_BTN_CLICK] is the third image loaded for button 1.
	 */
	final int MAIN_BTN_ON = 0;			//メインボタンＯＮ状態
	final int MAIN_BTN_OFF = 1;		//メインボタンＯＦＦ状態
	final int MAIN_BTN_CLICK = 2;		//メインボタンクリック状態(かぶせる)
	
	Icon[] iconST = null;				//出勤
	Icon[] iconED = null;				//退勤
	Icon[] iconIN = null;				//戻り
	Icon[] iconOUT = null;				//外出

	Icon[] iconST2 = null;				//出勤
	Icon[] iconED2 = null;				//退勤
	
	/**
	 * Select the icon family in getMainBtnIcon and index mainBtnPosLst. In the two-button layout
	 * the list has only indexes 0 and 1, so button 4 is placed with MAIN_BTN_OUT (1).
	 */
	final int MAIN_BTN_ST = 0;			//出勤
	final int MAIN_BTN_OUT = 1;		//　　外出
	final int MAIN_BTN_IN = 2;			//　　戻り
	final int MAIN_BTN_ED = 3;			//退勤
	
	/**
	 * Action commands that mousePressed and mouseReleased use to tell which button fired. The
	 * header settings button and the small date-line settings button share BTN_SETTING.
	 */
	final String BTN_SETTING = "TopSetting";
	final String BTN_MAIN1 = "TopMainBtn1";
	final String BTN_MAIN2 = "TopMainBtn2";
	final String BTN_MAIN3 = "TopMainBtn3";
	final String BTN_MAIN4 = "TopMainBtn4";
	
	private JPanel mainBtnPanel = new JPanel();
	private JButton btnMainButton1 = new JButton("");
	private JButton btnMainButton2 = new JButton("");
	private JButton btnMainButton3 = new JButton("");
	private JButton btnMainButton4 = new JButton("");
	
	boolean[] dispBtn = {true,true,true,true};
	
	currentBtn curBtn = currentBtn.non;
	/**
	 * Called from the event thread, the clock thread, the scheduler thread and the voice thread.
	 * Holding this panel's lock keeps the write of curBtn and the repaint together. The setStatus*
	 * methods take the same lock.
	 */
	synchronized void setCurrentBtn(currentBtn curBtn){
		this.curBtn = curBtn;
		chgMainBtnAttDisp(curBtn);
	}
	
	Icon iconExt = null;			//拡張処理ボタン
	Icon iconExtClick = null;
	private JButton btnExtProc = null;
	final String BTN_EXTPROC = "TopExtProc";
		
	DateFormat format;
	IcRead icRead = null;
	/**
	 * Time of the last manual mode choice. While it is non-null, the per-second auto-revert in
	 * timeChgMainBtnAtt(currentBtn) is counting down and the per-minute time-zone update is held
	 * off. It is set back to null when the mode reverts.
	 */
	Date buttonChgDate = null;

	String dispTime = "";
	
	/**
	 * The size of mainBtnPosLst (4 or 2) chooses both the layout and the icon family. lii.type
	 * "ICN" switches the buttons to images; any other type draws text and colours the background.
	 * liiVal maps "1" to "4" to the button labels.
	 */
	List<int[]> mainBtnPosLst = null;
	String divDispPatternMainBtn = "";
	ConfigXmlList.ListItemInfo lii = null;
	HashMap<String,String> liiVal = null;
	

	/**
	 * fTopInit makes the first scheduler pass read the Wi-Fi level at once and store it without
	 * the recovery logic in wifiCheck. topRestart counts consecutive card reads that came back
	 * with status 3.
	 */
	boolean fTopInit = true;
	int topRestart = 0;
		
//クリック時間制御パラメータ
	long startTime = System.currentTimeMillis();
	/**
	 * startTime is stamped in mousePressed. INT_TIME is the minimum number of milliseconds from
	 * press to action that chkClickTime accepts; the constructor replaces this default with the
	 * ClickTime setting.
	 */
	long INT_TIME = 50;

	/**
	 * Returns "TOP" whatever srcPnl holds.
	 */
	protected String setReturn(String srcPnl){
		return "TOP";
	}

/* ------------------------------------------------------------------------------------ */
/*
/* コンストラクタ
/* 
/* ------------------------------------------------------------------------------------ */
	public Top(GnTimeRec frame,String srcPnl,String trgPnl) {
		
		// The build order matters: images and settings first, then the panels top to bottom, then
		// the communication-status handling, then the threads, and the opening mode last. The
		// threads write to labels such as dayLbl, wifiLbl and dbgLbl, so those labels must exist
		// before the threads start.
		this.gtr = frame;
		logger = gtr.getLogger();

//TOPパネル各種画像
		iconSetting = new ImageIcon(gtr.getGnBase().getGnImgPath()+"setting/settei-1L.png");			//設定ボタン
		iconSettingClick = new ImageIcon(gtr.getGnBase().getGnImgPath()+"setting/settei-4L.png");
		iconSettingSub = new ImageIcon(gtr.getGnBase().getGnImgPath()+"setting/settei-sub.png");
		iconConnect = new ImageIcon(gtr.getGnBase().getGnImgPath()+"connect/setuzoku-50x50.gif");			//コネクト(PingNG:白文字、PingOK:緑文字+枠線)
		iconConnectErr = new ImageIcon(gtr.getGnBase().getGnImgPath()+"connect/setuzoku-50x50-err.gif");	//コネクト(エラー:赤文字+枠線)
		iconConnectAni = new ImageIcon(gtr.getGnBase().getGnImgPath()+"connect/setuzoku-animation-50x50.gif");	//コネクト(コネクト中：赤、青、緑、灰色)
		iconWifi = new ImageIcon(gtr.getGnBase().getGnImgPath()+"wifi/Wi-Fi-0.gif");					//圏外
		
		iconWifiStsLst = new Icon[4];
		iconWifiStsLst[0] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"wifi/Wi-Fi-1.gif");		//1ミリ
		iconWifiStsLst[1] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"wifi/Wi-Fi-2.gif");		//2ミリ
		iconWifiStsLst[2] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"wifi/Wi-Fi-3.gif");		//3ミリ
		iconWifiStsLst[3] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"wifi/Wi-Fi-4.gif");		//4ミリ

		iconST = new Icon[3];
		iconST[0] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/syukkin-4-1.gif");		//出勤	
		iconST[1] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/syukkin-4-2.gif");		//出勤	
		iconST[2] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/syukkin-4-3.gif");		//出勤	

		iconED = new Icon[3];
		iconED[0] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/taikin-4-1.gif");		//退勤	
		iconED[1] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/taikin-4-2.gif");		//退勤	
		iconED[2] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/taikin-4-3.gif");		//退勤	

		iconOUT = new Icon[3];
		iconOUT[0] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/gaisyutsu-4-1.gif");	//外出	
		iconOUT[1] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/gaisyutsu-4-2.gif");	//外出	
		iconOUT[2] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/gaisyutsu-4-3.gif");	//外出	

		iconIN = new Icon[3];
		iconIN[0] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/modori-4-1.gif");		//戻り	
		iconIN[1] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/modori-4-2.gif");		//戻り	
		iconIN[2] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/modori-4-3.gif");		//戻り	

		iconST2 = new Icon[3];
		iconST2[0] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/syukkin-2-1.gif");	//出勤	
		iconST2[1] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/syukkin-2-2.gif");	//出勤	
		iconST2[2] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/syukkin-2-3.gif");	//出勤	

		iconED2 = new Icon[3];
		iconED2[0] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/taikin-2-1.gif");	//退勤	
		iconED2[1] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/taikin-2-2.gif");	//退勤	
		iconED2[2] = new ImageIcon(gtr.getGnBase().getGnImgPath()+"button/taikin-2-3.gif");	//退勤	

		
		// The extension images, like btnExtProc further down, exist only when ExtProcTop is "1".
		// The ClickTime value read next goes through Integer.parseInt, so a non-numeric setting
		// throws NumberFormatException out of the constructor.
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ExtProcTop).value.equals("1")){
			iconExt = new ImageIcon(gtr.getGnBase().getGnImgPath()+"ExtProcTop/top/top-a.gif");			//拡張処理ボタン
			iconExtClick = new ImageIcon(gtr.getGnBase().getGnImgPath()+"ExtProcTop/top/top-b.gif");		//拡張処理ボタンクリック時
		}
		
//クリック時間制御パラメータ
		INT_TIME = Integer.parseInt(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ClickTime).value);

		setName(trgPnl);
	    setPreferredSize(new Dimension(800, 480));
	    setBorder(new EmptyBorder(5, 5, 5, 5));
	    setLayout(null);

	    //時刻表示とモードボタンの配置位置（ClickPos=1で入れ替え）
	    int timePanePos = 105;
	    int mbtnPanePos = 296;
	    // The clock pane is 191 pixels high and the button panel 134. By default the clock starts
	    // at 105 and the buttons at 105+191=296. With ClickPos "1" the two swap: buttons at 105
	    // and clock at 105+134=239.
	    if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ClickPos).value.equals("1")){
	    	timePanePos = 239;
	    	mbtnPanePos = 105;
	    }
	    
/****** アッパーパネル *******************************************************/
	    int AreaX = 0;
	    int AreaW = 800;
	    int AreaH = 55;
	    JPanel headPanel = new JPanel();
	    headPanel.setLayout(null);
	    headPanel.setBounds(AreaX, 0, AreaW, AreaH);
	    headPanel.setBackground(new Color(81,84,87));
	    add(headPanel);
		
		settingBtn = new JButton(iconSetting);
		// Swing drops action events for presses that come less than 500 ms after the previous
		// press on this button. The same threshold is set on every button in this panel.
		settingBtn.setMultiClickThreshhold(500);
		settingBtn.setFocusable(false);
		settingBtn.setBounds(690, 5, 100, 50);
		settingBtn.setBorderPainted(false);
		settingBtn.addMouseListener(this);
		settingBtn.setActionCommand(BTN_SETTING);
		settingBtn.addActionListener(new ActionListener()
		{
			@Override
		    public void actionPerformed(ActionEvent e)
		    {
				logger.info("func01.addActionListener in");
				setteiClick();
				logger.info("func01.addActionListener out");
		    }
		});
		headPanel.add(settingBtn);
		

//モジュールステータス表示
		
		String offLine = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OffLine).value;
		
		// Both labels belong to the frame and are reused by each new Top. Adding them to headPanel
		// moves them out of whatever container held them before.
		connectLbl = gtr.getConnectLbl();
		nonTransLbl = gtr.getNonTransLbl();
		// The first matching case wins. Offline shows no icon, then the error state, then sending,
		// then the normal icon; the comRequest calls elsewhere receive connectLbl so they can
		// update it later.
		if(offLine.equals("1")){
			logger.debug("初期コネクトICON：NON");
			connectLbl.setIcon(null);											//オフライン
		}else if (GnTimeRec.gtrStatusCom.isError()){
			logger.debug("初期コネクトICON：ERROR");
			connectLbl.setIcon(iconConnectErr);			//エラー表示（赤文字）
		}else if (GnTimeRec.gtrStatusCom.isSending()){
			logger.debug("初期コネクトICON：SENDING");
			connectLbl.setIcon(iconConnectAni);			//送信中
		}else{
			logger.debug("初期コネクトICON：NORMAL");
			connectLbl.setIcon(iconConnect);									//待機中
		}
		
		connectLbl.setFocusable(false);
		connectLbl.setBounds(10, 5, 50, 50);
		headPanel.add(connectLbl);
		
		wifiLbl = new JLabel();
		wifiLbl.setFocusable(false);
		wifiLbl.setBounds(70, 5, 50, 50);
		headPanel.add(wifiLbl);

		dbgLbl = new JLabel(); 
		dbgLbl.setFocusable(false);
		dbgLbl.setBounds(150, 5, 50, 50);
		headPanel.add(dbgLbl);
		
		nonTransLbl.setFocusable(false);
		nonTransLbl.setBounds(500, 5, 200, 50);
		nonTransLbl.setFont(new Font(gtr.getFontName(), Font.PLAIN, 20));
		nonTransLbl.setHorizontalAlignment(JLabel.CENTER); 
		// Any StampCollection value other than "0" gives white text on the unsent-count label; "0"
		// gives yellow.
		if(!gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.StampCollection).value.equals("0")){
			nonTransLbl.setForeground(Color.WHITE);
		}else{
			nonTransLbl.setForeground(Color.YELLOW);
		}
		headPanel.add(nonTransLbl);
		// Hands the unsent-count label to the shared time-status object.
		gtr.getGtrStatusTime().setOutLabel(nonTransLbl);
		
/****** オプションパネル *******************************************************/
	     AreaX = 0;
	     AreaW = 800;
	     AreaH = 50;
	    JPanel dayPanel = new JPanel();
	    dayPanel.setLayout(null);
	    dayPanel.setBounds(AreaX, 55, AreaW, AreaH);
	    dayPanel.setBackground(new Color(230,230,230));
	    add(dayPanel);
	    
		dayLbl = new JLabel();
		dayLbl.setFocusable(false);
		dayLbl.setBounds(0, 0, 800, 50);		
		dayLbl.setFont(new Font(gtr.getFontName(), Font.BOLD, 40));
		dayLbl.setForeground(new Color(81,84,87));
		dayLbl.setOpaque(false);
		dayLbl.setHorizontalAlignment(JLabel.CENTER); 
		dayPanel.add(dayLbl);
		
		JButton daySetBtn = new JButton(iconSettingSub);
		daySetBtn.setMultiClickThreshhold(500);
		daySetBtn.setFocusable(false);
		daySetBtn.setBounds(700, 0, 100, 30);
		daySetBtn.setOpaque(false);
		daySetBtn.setBorderPainted(false);
		daySetBtn.addMouseListener(this);
		daySetBtn.setActionCommand(BTN_SETTING);
		daySetBtn.addActionListener(new ActionListener()
		{
			@Override
		    public void actionPerformed(ActionEvent e)
		    {
				logger.info("settei-sub.addActionListener in");
				setteiClick();
				logger.info("settei-sub.addActionListener out");
		    }
		});
		dayPanel.add(daySetBtn);

/****** 時刻表示（絵）パネル ****************************************************/
	    JPanel timePanel = new JPanel(); 
	    timePanel.setLayout(new BorderLayout());
	    // With the extension column present the clock narrows to 690, leaving x 690 to 800 for the
	    // 110-wide extension panel built below.
	    if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ExtProcTop).value.equals("1")){
		    timePanel.setBounds(0, timePanePos, 690, 191);
	    }else{
	    	timePanel.setBounds(0, timePanePos, 800, 191);
	    }
		timePanel.setBackground(Color.WHITE);
		add(timePanel);
		
/* ---------------------------------------------------------------------------
 * 待受画面の作成
 * --------------------------------------------------------------------------- */
		tp = new TimePane(gtr.getConfigXmlSys(), TimePane.TimePaneColor.White,logger);
		timePanel.add(tp,BorderLayout.CENTER);
		
/****** 拡張処理ボタンパネル ****************************************************/
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ExtProcTop).value.equals("1")){
			
			// This block uses the same timePanePos as the clock, so the extension button moves
			// with the clock when ClickPos swaps the rows.
			JPanel extPanel = new JPanel(); 
			AreaX = 690;
			AreaW = 110;
			AreaH = 191;
			extPanel.setLayout(null);
			extPanel.setBounds(AreaX, timePanePos, AreaW, AreaH);
			extPanel.setBackground(Color.WHITE);
			add(extPanel);
			
			btnExtProc = new JButton(iconExt);
			btnExtProc.setMultiClickThreshhold(500);
			btnExtProc.setFocusable(false);
			btnExtProc.setBorderPainted(false);
			btnExtProc.setBounds(0, 20, 110, 154);
			btnExtProc.addMouseListener(this);
			btnExtProc.setActionCommand(BTN_EXTPROC);
			btnExtProc.addActionListener(new ActionListener()
			{
				@Override
			    public void actionPerformed(ActionEvent e)
			    {
			    	// Rejects an action whose press began less than INT_TIME ms earlier. The
			    	// settings buttons do not go through this check.
			    	if(!chkClickTime()){
			    		return;
			    	}
			    	logger.info("btnExtProc.addActionListener in");
			    	extProcClick();
					logger.info("btnExtProc.addActionListener out");
			    }
			});
			extPanel.add(btnExtProc);
		}
		
/****** モードボタンパネル *******************************************************/
		mainBtnPanel = new JPanel();
		mainBtnPanel.setLayout(null);
		mainBtnPanel.setBounds(0, mbtnPanePos, 800, 134);
		mainBtnPanel.setBackground(Color.WHITE);
		add(mainBtnPanel);

		
/* ---------------------------------------------------------------------------
 * ボタン１の作成
 * --------------------------------------------------------------------------- */
		btnMainButton1.setMultiClickThreshhold(500);
		btnMainButton1.setFont(new Font(gtr.getFont2Name(), Font.BOLD, 50));
		btnMainButton1.setBackground(Color.GREEN);
		btnMainButton1.setForeground(Color.WHITE);
		btnMainButton1.setFocusable(false);
		btnMainButton1.setBorderPainted(false);
		btnMainButton1.addMouseListener(this);
		btnMainButton1.setActionCommand(BTN_MAIN1);
		btnMainButton1.addActionListener(new ActionListener()
		{
			@Override
		    public void actionPerformed(ActionEvent e)
		    {
				// Each main-button handler follows the same order: time check, wake the display,
				// forget the icon saved at press time, then chgMainBtnAtt. Clearing the saved icon
				// first means a mouseReleased handled after this point restores nothing, so it
				// cannot put the pre-press icon back over the state that chgMainBtnAtt paints.
				if(!chkClickTime()){
					return;
				}
				logger.info("btnMainButton1.addActionListener in");
				gtr.getScreenCtrl().resetLcdMonitor();
				clrJustIcon();
				chgMainBtnAtt(currentBtn.no1Btn);
				logger.info("btnMainButton1.addActionListener out");
		    }
		});
		
	
/* ---------------------------------------------------------------------------
 * ボタン２の作成
 * --------------------------------------------------------------------------- */
		btnMainButton2.setMultiClickThreshhold(500);
		btnMainButton2.setFont(new Font(gtr.getFont2Name(), Font.BOLD, 50));
		btnMainButton2.setBackground(Color.GREEN);
		btnMainButton2.setForeground(Color.WHITE);
		btnMainButton2.setFocusable(false);
		btnMainButton2.setBorderPainted(false);
		btnMainButton2.addMouseListener(this);
		btnMainButton2.setActionCommand(BTN_MAIN2);
		btnMainButton2.addActionListener(new ActionListener()
		{
			@Override
		    public void actionPerformed(ActionEvent e)
		    {
		    	if(!chkClickTime()){
		    		return;
		    	}
				logger.info("btnMainButton2.addActionListener in");
				gtr.getScreenCtrl().resetLcdMonitor();
				clrJustIcon();
				chgMainBtnAtt(currentBtn.no2Btn);
				logger.info("btnMainButton2.addActionListener out");
		    }
		});
		
/* ---------------------------------------------------------------------------
 * ボタン3の作成
 * --------------------------------------------------------------------------- */
		btnMainButton3.setMultiClickThreshhold(500);
		btnMainButton3.setFont(new Font(gtr.getFont2Name(), Font.BOLD, 50));
		btnMainButton3.setBackground(Color.GREEN);
		btnMainButton3.setForeground(Color.WHITE);
		btnMainButton3.setFocusable(false);
		btnMainButton3.setBorderPainted(false);
		btnMainButton3.addMouseListener(this);
		btnMainButton3.setActionCommand(BTN_MAIN3);
		btnMainButton3.addActionListener(new ActionListener()
		{
			@Override
		    public void actionPerformed(ActionEvent e)
		    {
		    	if(!chkClickTime()){
		    		return;
		    	}
				logger.info("btnMainButton3.addActionListener in");
				gtr.getScreenCtrl().resetLcdMonitor();
				clrJustIcon();
				chgMainBtnAtt(currentBtn.no3Btn);
				logger.info("btnMainButton3.addActionListener out");
		    }
		});

/* ---------------------------------------------------------------------------
 * ボタン4の作成
 * --------------------------------------------------------------------------- */
		btnMainButton4.setMultiClickThreshhold(500);
		btnMainButton4.setFont(new Font(gtr.getFont2Name(), Font.BOLD, 50));
		btnMainButton4.setBackground(Color.GREEN);
		btnMainButton4.setForeground(Color.WHITE);
		btnMainButton4.setFocusable(false);
		btnMainButton4.setBorderPainted(false);
		btnMainButton4.addMouseListener(this);
		btnMainButton4.setActionCommand(BTN_MAIN4);
		btnMainButton4.addActionListener(new ActionListener()
		{
			@Override
		    public void actionPerformed(ActionEvent e)
		    {
		    	if(!chkClickTime()){
		    		return;
		    	}
				logger.info("btnMainButton4.addActionListener in");
				gtr.getScreenCtrl().resetLcdMonitor();
				clrJustIcon();
				chgMainBtnAtt(currentBtn.no4Btn);
				logger.info("btnMainButton4.addActionListener out");
		    }
		});
/* ---------------------------------------------------------------------------
 * ボタンの作成
 * --------------------------------------------------------------------------- */
		setMainBtnObject();
		
/* ---------------------------------------------------------------------------
 * メッセージ表示パネルの作成
 * --------------------------------------------------------------------------- */
	    JPanel commentPanel = new JPanel();
	    // The message strip fills the bottom 50 rows (y 430 to 480) of the 800x480 panel.
	    commentPanel.setLayout(null);
	    commentPanel.setBounds(0, 430, 800, 50);
	    commentPanel.setBackground(new Color(81,84,87));
	    add(commentPanel);
		
/* ---------------------------------------------------------------------------
 * メッセージパネルの作成
 * --------------------------------------------------------------------------- */
		lblDispMsg = getCommentLabal("");
		commentPanel.add(lblDispMsg);

/* ---------------------------------------------------------------------------
 * 通信ステータスクリア
 * --------------------------------------------------------------------------- */
	    if(!gtr.getGtrStatus().getInitTop()){
		    // This applies only on later visits, after the first visit has cleared the init flag.
		    // An error result from the last communication test sends a NON request with code 2,
		    // and a ready result sends one with code 1. Any result other than non also clears the
		    // stored Wi-Fi signal.
		    if(gtr.getGtrStatusCom().getMngComTestRet() == GnTimeRecComSts.enumMngComTest.error){
		    	gtr.comRequest(ComCtrl.enumType.NON, connectLbl,2);
		    }
		    if(gtr.getGtrStatusCom().getMngComTestRet() == GnTimeRecComSts.enumMngComTest.ready){
		    	gtr.comRequest(ComCtrl.enumType.NON, connectLbl,1);
		    }
		    if(gtr.getGtrStatusCom().getMngComTestRet() != GnTimeRecComSts.enumMngComTest.non){
		    	logger.debug("clrWifiSignal");
		    	gtr.getGtrStatusCom().clrWifiSignal();
		    }
	    }
/* ---------------------------------------------------------------------------
 * 初回表示時の処理
 * --------------------------------------------------------------------------- */
		if(gtr.getGtrStatus().getInitTop()){
			// The flag is cleared first, so later constructions of this panel skip this block. The
			// first visit plays fixed sound 0 and runs a full member select through DbMember.
			gtr.getGtrStatus().setInitTop(false);
			gtr.getAudio().outFixSound(0);
			//■社員情報　カウントチェック
			DbMember dm = new DbMember(logger);
			dm.init();
			dm.selectAll();
		}
		
/* ---------------------------------------------------------------------------
 * 未送信件数チェック
 * --------------------------------------------------------------------------- */
        int count = gtr.getCountNoSend();
        // Stamps still waiting to be sent trigger a stamp send request at once. Otherwise the
        // unsent-count label is cleared.
        if(count > 0){
        	logger.info("未送信データの送信依頼");
            gtr.comRequest(ComCtrl.enumType.COM_STAMP, connectLbl);
        }else{
            nonTransLbl.setText("");
        }
/* ---------------------------------------------------------------------------
 * スレッド開始
 * --------------------------------------------------------------------------- */
		createIcRead();					//ICカードリーダーの制御
		// The card reader starts first; each thread keeps running until procStop sets its stop
		// request or the global start status goes off.
		createTimerSec();				//ＧＵＩ時刻表示制御
		createTimerMin();				//ステータス表示制御（分）
		// initMainBtnAtt runs after these lines and must follow setMainBtnObject, because
		// chgMainBtnAttDisp reads lii, which setMainBtnObject fills.
		createVR();						//音声認識
/* ---------------------------------------------------------------------------
 * 初期モード反映
 * --------------------------------------------------------------------------- */
		initMainBtnAtt(currentBtn.non);
	}
	
/* ------------------------------------------------------------------------------------ */
/*
/* コメントラベルクリエート
/* 
/* ------------------------------------------------------------------------------------ */
	private JLabel getCommentLabal(String str){

		// Sizes the label to the text measured in the 40-point font. The constructor passes "", so
		// the label starts with width 0.
		String comment = "";
		if(!str.isEmpty()){
			comment = str;
		}
		
		JLabel lblDispMsg = new JLabel();
		lblDispMsg.setFont(new Font(gtr.getFontName(),Font.PLAIN, 40));
		FontMetrics fm = lblDispMsg.getFontMetrics(lblDispMsg.getFont());
		int str_w = fm.stringWidth(comment);
	    lblDispMsg.setForeground(Color.WHITE);
	    lblDispMsg.setVerticalAlignment(JLabel.TOP);
	    lblDispMsg.setBounds(0, 0, str_w, 50);
	    lblDispMsg.setOpaque(false);
	    lblDispMsg.setText(comment);
		return lblDispMsg;
	}
	
	
/* ------------------------------------------------------------------------------------ */
/*
/* 設定ボタンの押下処理
/* 
/* ------------------------------------------------------------------------------------ */
	private void setteiClick(){
		
		// Every press resets the logged-in maintenance user to the normal level before the
		// optional password prompt sets a higher one.
		gtr.getScreenCtrl().resetLcdMonitor();
		gtr.getAudio().outClick();
		gtr.setSuperUserMnt(gtr.getUserNomal());
		
		boolean passCheck = true;
		String passLocation = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PassLocation).value;
		
		InpDlgPassword inp = null;
			
		String pass = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MaintePass).value;
		// The password dialog appears only when MaintePass is non-empty and PassLocation is "1";
		// in every other case passCheck stays true and the normal user remains.
		if((!pass.isEmpty()) && (passLocation.equals("1")) ){
			int[] userRet = {gtr.getUserNomal(),gtr.getUserSuper(),gtr.getUserAdmin()};
			inp = new InpDlgPassword(gtr.getConfigXmlSys(), pass,gtr.getAudio(),gtr.getScreenCtrl(),InpDlgPassword.PassType.NORMAL,userRet,logger);
			passCheck =inp.getPassOk();
			gtr.setSuperUserMnt(inp.getInputUser());
		}
		if(!passCheck){
			return;
		}
		// The maintenance marker in ConfigXmlSys is checked first and then created under the name
		// GNTIMEREC. If either step fails, a warning is shown and the panel stays as it is.
		if(gtr.getConfigXmlSys().isSysFileUpd()){
			gtr.dispDlg("警告メッセージ","<HTML>他機能で保守作業を実施中の為、<br>実行できません。</HTML>",7000,false,3);
	    	logger.warn("他機能で保守作業を実施中の為、実行できません。");
			return;
		}
		if(!gtr.getConfigXmlSys().makeSysFileUpd("GNTIMEREC")){
			gtr.dispDlg("警告メッセージ","<HTML>他機能で保守作業を実施中の為、<br>実行できません。。)</HTML>",7000,false,3);
	    	logger.warn("他機能で保守作業を実施中の為、実行できません。。");
			return;
		}
		
		clrJustIcon();
		panelChange(gtr.SETTING_PANEL);
	}
	
/* ------------------------------------------------------------------------------------ */
/*
/* 拡張処理ボタンの押下処理
/* 
/* ------------------------------------------------------------------------------------ */
	private void extProcClick(){
		
		// Unlike the settings path, this switch has no password or marker check.
		gtr.getScreenCtrl().resetLcdMonitor();
		gtr.getAudio().outClick();
		clrJustIcon();
		panelChange(gtr.EXTPROC_PANEL);
	}
	
/* ------------------------------------------------------------------------------------ */
/*
/* システム情報読込時ボタン表示
/* 
/* ------------------------------------------------------------------------------------ */
	public void setMainBtnObject(){
		
		// Rebuilds the main buttons from the DispPatternMainBtn list item. The labels are also
		// pushed to the frame, where the voice thread reads them through getDispBtnStr. All four
		// buttons are removed first, so a pattern change cannot leave a stale button in the panel.
		divDispPatternMainBtn = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.DispPatternMainBtn).value;
		
		lii = gtr.getConfigXmlList().getListItem(ConfigXmlList.ListItemInfoParent.MAINKEYPATTERN, divDispPatternMainBtn);
		liiVal = gtr.getConfigXmlList().makeListItem(lii);
		gtr.setDispBtnStr(liiVal.get("1"),liiVal.get("2"),liiVal.get("3"),liiVal.get("4"));
		mainBtnPanel.remove(btnMainButton1);
		mainBtnPanel.remove(btnMainButton2);
		mainBtnPanel.remove(btnMainButton3);
		mainBtnPanel.remove(btnMainButton4);
		
		// getMainBtnPos gives four slots only when the pattern has exactly four entries; any other
		// count gives two. Example: a pattern with two entries shows buttons 1 and 4 in 80-point
		// type, while buttons 2 and 3 stay out of the panel with no text or icon.
		mainBtnPosLst = getMainBtnPos(liiVal.size());
/* ----------------------
 * ボタン１
 * ---------------------- */
		btnMainButton1.setIcon(null);
		btnMainButton1.setText("");
		// Image patterns start every button in its OFF image; text patterns show the label from
		// liiVal, and chgMainBtnAttDisp later colours the background.
		if( mainBtnPosLst.size() == 4){
			if(lii.type.equals("ICN")){
				btnMainButton1.setIcon(iconST[MAIN_BTN_OFF]);
			}else{
				btnMainButton1.setText(liiVal.get("1"));
			}
			int[] pos = mainBtnPosLst.get(MAIN_BTN_ST);
			btnMainButton1.setBounds(pos[0], pos[1], pos[2],pos[3]);
			mainBtnPanel.add(btnMainButton1);
		}
		if( mainBtnPosLst.size() == 2){
			btnMainButton1.setFont(new Font(gtr.getFont2Name(), Font.BOLD, 80));
	    	if(lii.type.equals("ICN")){
	    		btnMainButton1.setIcon(iconST2[MAIN_BTN_OFF]);
			}else{
				btnMainButton1.setText(liiVal.get("1"));
			}
			int[] pos = mainBtnPosLst.get(MAIN_BTN_ST);
			btnMainButton1.setBounds(pos[0], pos[1], pos[2],pos[3]);
			mainBtnPanel.add(btnMainButton1);
		}
/* ----------------------
 * ボタン２
 * ---------------------- */
		btnMainButton2.setIcon(null);
		btnMainButton2.setText("");
		if( mainBtnPosLst.size() == 4){
		    if(lii.type.equals("ICN")){
		    	btnMainButton2.setIcon(iconOUT[MAIN_BTN_OFF]);
			}else{
				btnMainButton2.setText(liiVal.get("2"));
			}
			int[] pos = mainBtnPosLst.get(MAIN_BTN_OUT);
			btnMainButton2.setBounds(pos[0], pos[1], pos[2],pos[3]);
			mainBtnPanel.add(btnMainButton2);
		}
		
/* ----------------------
 * ボタン３
 * ---------------------- */
		btnMainButton3.setIcon(null);
		btnMainButton3.setText("");
		if( mainBtnPosLst.size() == 4){
		    if(lii.type.equals("ICN")){
		    	btnMainButton3.setIcon(iconIN[MAIN_BTN_OFF]);
			}else{
				btnMainButton3.setText(liiVal.get("3"));
			}
			int[] pos = mainBtnPosLst.get(MAIN_BTN_IN);
			btnMainButton3.setBounds(pos[0], pos[1], pos[2],pos[3]);
			mainBtnPanel.add(btnMainButton3);
		}
		
/* ----------------------
 * ボタン４
 * ---------------------- */
		 btnMainButton4.setIcon(null);
		 btnMainButton4.setText("");
		 if( mainBtnPosLst.size() == 4){
			 if(lii.type.equals("ICN")){
				 btnMainButton4.setIcon(iconED[MAIN_BTN_OFF]);
			}else{
				btnMainButton4.setText(liiVal.get("4"));
			}
			int[] pos = mainBtnPosLst.get(MAIN_BTN_ED);
			btnMainButton4.setBounds(pos[0], pos[1], pos[2],pos[3]);
			mainBtnPanel.add(btnMainButton4);
		 }
		 if( mainBtnPosLst.size() == 2){
			 btnMainButton4.setFont(new Font(gtr.getFont2Name(), Font.BOLD, 80));
			 if(lii.type.equals("ICN")){
				 btnMainButton4.setIcon(iconED2[MAIN_BTN_OFF]);
			}else{
				btnMainButton4.setText(liiVal.get("4"));
			}
			// The two-slot list has only indexes 0 and 1, so button 4 takes slot 1 at x 404.
			int[] pos = mainBtnPosLst.get(MAIN_BTN_OUT);
			btnMainButton4.setBounds(pos[0], pos[1], pos[2],pos[3]);
			mainBtnPanel.add(btnMainButton4);
		 }

		
	}
	
/* ------------------------------------------------------------------------------------ */
/*
/* ボタン座標リスト
/* 
/* ------------------------------------------------------------------------------------ */
	private List<int[]> getMainBtnPos(int size){
		
		// The four slots are 194 wide with 8-pixel gaps at x 0, 202, 404 and 606, so 606+194 ends
		// at 800. The two slots are 396 wide at x 0 and 404, so 404+396 ends at 800.
		List<int[]> posLst = new ArrayList<int[]>();
		if(size == 4){
			int[] pos1 = { 0,0,194,128};
			posLst.add(pos1);
			int[] pos2 = { 202,0,194,128};
			posLst.add(pos2);
			int[] pos3 = { 404,0,194,128};
			posLst.add(pos3);
			int[] pos4 = { 606,0,194,128};
			posLst.add(pos4);
		}else{
			int[] pos1 = { 0,0,396,128};
			posLst.add(pos1);
			int[] pos2 = { 404,0,396,128};
			posLst.add(pos2);
		}
		return posLst;
	}

/* ------------------------------------------------------------------------------------ */
/* MAINボタン状態変更
/* 
/* ------------------------------------------------------------------------------------ */
	public void chgMainBtnAtt(currentBtn curBtn){
		
		// A manual choice plays the sound picked by the mode ordinal (no1Btn gives 1) and stamps
		// buttonChgDate, which starts the auto-revert countdown checked each second.
		setCurrentBtn( curBtn);
		gtr.getAudio().outMainBtnClick(curBtn.ordinal());
		
		buttonChgDate = gtr.getNowDate();
	}
	
/* ------------------------------------------------------------------------------------ */
/* MAINボタン状態設定（初期）
/* 
/* ------------------------------------------------------------------------------------ */
	public void initMainBtnAtt(currentBtn curBtn){
		
		// The opening mode comes from the time or fixed-mode rules. The argument is kept only when
		// ModeChange is "0".
		curBtn = chkMainBtnAttNow(curBtn);
		setCurrentBtn(curBtn);
	}
	
	
/* ------------------------------------------------------------------------------------ */
/* MAINボタン状態変更（毎秒）
/* 
/* ------------------------------------------------------------------------------------ */
	public void timeChgMainBtnAtt(currentBtn curBtn){
		
		// Called every second by the clock thread. It acts only after a manual choice and only
		// when ModeChange is "1".
		if(buttonChgDate == null){
			return;
		}
		
//モード切替え指定情報を取得
		ConfigXmlSys.SystemInfo siModeChange = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeChange);
		ConfigXmlSys.SystemInfo siModeChgTime = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeChgTime);
		
		if (!siModeChange.value.equals("1")){
    		return;
    	}
		
		long nowTime = gtr.getNowDate().getTime();
		long befTime = buttonChgDate.getTime();
	
		long diffTime = nowTime - befTime;
		
		// ModeChgTime is in seconds. Example: "30" gives 30000 ms, so a choice made at 09:00:00
		// reverts on the first tick at or after 09:00:30.
		int autoTime = GnUtil.parseInt(siModeChgTime.value) * 1000;
		
		if(diffTime < autoTime){
			return;
		}
		// Clearing the date ends the countdown and hands mode control back to the per-minute
		// time-zone update.
		buttonChgDate = null;
		
		curBtn = chkMainBtnAttNow(curBtn);
		setCurrentBtn(curBtn);
	}
	
/* ------------------------------------------------------------------------------------ */
/* MAINボタン状態変更（ICカード取得）
/* 
/* ------------------------------------------------------------------------------------ */
	public void timeChgMainBtnAttReset(){
		
		// Called after each stored stamp. When both ModeChange and ModeIcRet are "1", a pending
		// manual choice reverts at once instead of waiting for ModeChgTime.
		if(buttonChgDate == null){
			return;
		}
		
//モード切替え指定情報を取得
		ConfigXmlSys.SystemInfo siModeChange = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeChange);
		ConfigXmlSys.SystemInfo siModeIcRet = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeIcRet);
		
		if (!siModeChange.value.equals("1")){
    		return;
    	}
		if (!siModeIcRet.value.equals("1")){
    		return;
    	}
		logger.debug("自動切換え強制モード");
		buttonChgDate = null;
		curBtn = chkMainBtnAttNow(curBtn);
		setCurrentBtn(curBtn);

	}
	
/* ------------------------------------------------------------------------------------ */
/* MAINボタン状態変更(毎分)
/* 
/* ------------------------------------------------------------------------------------ */
	public void timeChgMainBtnAtt(){
		
		// Called once a minute by the scheduler. It recomputes the mode from a non start only
		// while no manual choice is pending, and repaints only if the result differs from curBtn.
		if(buttonChgDate == null){
			currentBtn tempCurBtn = chkMainBtnAttNow(currentBtn.non);
			if(curBtn != tempCurBtn){
				setCurrentBtn(tempCurBtn);
			}
			return;
		}
	}
	
/* ------------------------------------------------------------------------------------ */
/* MAINボタン状態表示変更
/* 
/* ------------------------------------------------------------------------------------ */
	public void chgMainBtnAttDisp(currentBtn curBtn){
		
		// The selected button gets its ON image, or the green background in text patterns; the
		// others get OFF or grey. Mode non turns all four off. In the two-button layout,
		// getMainBtnIcon returns null for buttons 2 and 3, which are not in the panel.
		Color clrON  = new Color(9, 179, 99);
		Color clrOFF  = new Color(201, 202, 202);
		
		if (curBtn == currentBtn.no1Btn){
    		if(lii.type.equals("ICN")){
    			btnMainButton1.setIcon(getMainBtnIcon(MAIN_BTN_ST,MAIN_BTN_ON));
    			btnMainButton2.setIcon(getMainBtnIcon(MAIN_BTN_OUT,MAIN_BTN_OFF));
    			btnMainButton3.setIcon(getMainBtnIcon(MAIN_BTN_IN,MAIN_BTN_OFF));
    			btnMainButton4.setIcon(getMainBtnIcon(MAIN_BTN_ED,MAIN_BTN_OFF));
        	}else{
        		btnMainButton1.setBackground(clrON);
        		btnMainButton2.setBackground(clrOFF);
        		btnMainButton3.setBackground(clrOFF);
        		btnMainButton4.setBackground(clrOFF);
        	}
		}
		
    	if (curBtn == currentBtn.no2Btn){
    		if(lii.type.equals("ICN")){
    			btnMainButton1.setIcon(getMainBtnIcon(MAIN_BTN_ST,MAIN_BTN_OFF));
    			btnMainButton2.setIcon(getMainBtnIcon(MAIN_BTN_OUT,MAIN_BTN_ON));
    			btnMainButton3.setIcon(getMainBtnIcon(MAIN_BTN_IN,MAIN_BTN_OFF));
    			btnMainButton4.setIcon(getMainBtnIcon(MAIN_BTN_ED,MAIN_BTN_OFF));
        	}else{
        		btnMainButton1.setBackground(clrOFF);
        		btnMainButton2.setBackground(clrON);
        		btnMainButton3.setBackground(clrOFF);
        		btnMainButton4.setBackground(clrOFF);
        	}
    	}
    	if (curBtn == currentBtn.no3Btn){
    		if(lii.type.equals("ICN")){
    			btnMainButton1.setIcon(getMainBtnIcon(MAIN_BTN_ST,MAIN_BTN_OFF));
    			btnMainButton2.setIcon(getMainBtnIcon(MAIN_BTN_OUT,MAIN_BTN_OFF));
    			btnMainButton3.setIcon(getMainBtnIcon(MAIN_BTN_IN,MAIN_BTN_ON));
    			btnMainButton4.setIcon(getMainBtnIcon(MAIN_BTN_ED,MAIN_BTN_OFF));
        	}else{
        		btnMainButton1.setBackground(clrOFF);
        		btnMainButton2.setBackground(clrOFF);
        		btnMainButton3.setBackground(clrON);
        		btnMainButton4.setBackground(clrOFF);
        	}
    	}
    	if (curBtn == currentBtn.no4Btn){
    		if(lii.type.equals("ICN")){
    			btnMainButton1.setIcon(getMainBtnIcon(MAIN_BTN_ST,MAIN_BTN_OFF));
    			btnMainButton2.setIcon(getMainBtnIcon(MAIN_BTN_OUT,MAIN_BTN_OFF));
    			btnMainButton3.setIcon(getMainBtnIcon(MAIN_BTN_IN,MAIN_BTN_OFF));
    			btnMainButton4.setIcon(getMainBtnIcon(MAIN_BTN_ED,MAIN_BTN_ON));
        	}else{
        		btnMainButton1.setBackground(clrOFF);
        		btnMainButton2.setBackground(clrOFF);
        		btnMainButton3.setBackground(clrOFF);
        		btnMainButton4.setBackground(clrON);
        	}
    	}
    	if (curBtn == currentBtn.non){
    		if(lii.type.equals("ICN")){
    			btnMainButton1.setIcon(getMainBtnIcon(MAIN_BTN_ST,MAIN_BTN_OFF));
    			btnMainButton2.setIcon(getMainBtnIcon(MAIN_BTN_OUT,MAIN_BTN_OFF));
    			btnMainButton3.setIcon(getMainBtnIcon(MAIN_BTN_IN,MAIN_BTN_OFF));
    			btnMainButton4.setIcon(getMainBtnIcon(MAIN_BTN_ED,MAIN_BTN_OFF));
        	}else{
        		btnMainButton1.setBackground(clrOFF);
        		btnMainButton2.setBackground(clrOFF);
        		btnMainButton3.setBackground(clrOFF);
        		btnMainButton4.setBackground(clrOFF);
        	}
    	}
	}
	
	
/* ------------------------------------------------------------------------------------ */
/* MAINボタンアイコン取得
/* 
/* ------------------------------------------------------------------------------------ */
	private Icon getMainBtnIcon(int trgIcon,int btnSts){
		
		// btnSts indexes the three-image arrays, so it must be MAIN_BTN_ON, MAIN_BTN_OFF or
		// MAIN_BTN_CLICK. Any trgIcon other than the four constants returns null.
		Icon retIcon = null;
		if( mainBtnPosLst.size() == 4){
			if(trgIcon == MAIN_BTN_ST){
				retIcon = iconST[btnSts];
			}
			if(trgIcon == MAIN_BTN_OUT){
				retIcon = iconOUT[btnSts];
			}
			if(trgIcon == MAIN_BTN_IN){
				retIcon = iconIN[btnSts];
			}
			if(trgIcon == MAIN_BTN_ED){
				retIcon = iconED[btnSts];
			}
		}
		if( mainBtnPosLst.size() == 2){
			if(trgIcon == MAIN_BTN_ST){
				retIcon = iconST2[btnSts];
			}
			if(trgIcon == MAIN_BTN_OUT){
				retIcon = null;
			}
			if(trgIcon == MAIN_BTN_IN){
				retIcon = null;
			}
			if(trgIcon == MAIN_BTN_ED){
				retIcon = iconED2[btnSts];
			}
		}
		return retIcon;
	}
	
	
	
/* ------------------------------------------------------------------------------------ */
/* 固定ボタンチェック
/* 
/* ------------------------------------------------------------------------------------ */
	private currentBtn chkFixButton(currentBtn curBtn){
		
		// ModeAuto "1" forces no1Btn, "2" forces no4Btn and "3" forces non. Any other value, or
		// ModeChange "0", returns the argument unchanged.
		ConfigXmlSys.SystemInfo siModeChange = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeChange);
    	if (siModeChange.value.equals("0")){
    		return curBtn;
    	}
    	
    	
    	ConfigXmlSys.SystemInfo siModeFix = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeAuto);
    	if (siModeFix.value.equals("3")){
    		curBtn = currentBtn.non;
    	}
    	if (siModeFix.value.equals("2")){
    		curBtn = currentBtn.no4Btn;
    	}
    	if (siModeFix.value.equals("1")){
    		curBtn = currentBtn.no1Btn;
    	}
		return curBtn;
	}
	
/* ------------------------------------------------------------------------------------ */
/* MAINボタン状態変取得
/* 
/* ------------------------------------------------------------------------------------ */
	public currentBtn chkMainBtnAttNow(currentBtn curBtn){
		
		// Returns the argument unchanged when ModeChange is "0". A non-zero ModeAuto uses the
		// fixed mode; otherwise the mode follows the ModeChgFrom/ModeChgTo window.
		ConfigXmlSys.SystemInfo siModeChange = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeChange);
		ConfigXmlSys.SystemInfo siModeFix = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeAuto);
		ConfigXmlSys.SystemInfo siModeChgFrom = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeChgFrom);
		ConfigXmlSys.SystemInfo siModeChgTo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeChgTo);

		if (!siModeChange.value.equals("0")){
    		if(!siModeFix.value.equals("0")){
    			curBtn=chkFixButton(curBtn);
    		}else{
			    // The window is tested by string comparison against the four-digit HHmm clock, so
			    // the converted From and To values must have the same zero-padded form for the
			    // comparison to order times correctly.
			    String nowText = new SimpleDateFormat("HHmm").format(gtr.getNowDate());
			    String strModeChgFrom = GnUtil.cnvTimeFormat(siModeChgFrom.value);
			    String strModeChgTo = GnUtil.cnvTimeFormat(siModeChgTo.value);

		    
			    // Plain window, ends included. Example: From 0800 and To 1200 give no1Btn at 0930
			    // and at 1200, and no4Btn at 1201.
			    if(strModeChgFrom.compareTo(strModeChgTo)<=0){
			    	if (nowText.compareTo(strModeChgFrom)>=0 && nowText.compareTo(strModeChgTo)<=0){
			    		curBtn = currentBtn.no1Btn;
			    	}else{
			    		curBtn = currentBtn.no4Btn;
			    	}
			    }else{
			    	// the range runs over midnight, e.g. 22:00 to 06:00
			    	if (nowText.compareTo(strModeChgFrom)>=0 || nowText.compareTo(strModeChgTo)<=0){
			    		curBtn = currentBtn.no1Btn;
			    	}else{
			    		curBtn = currentBtn.no4Btn;
			    	}
			    }
		    		
    		    
    		}
    	}
		return curBtn;
	}
	
	
/* ------------------------------------------------------------------------------------ */
/*
/* パネルチェンジ
/* 
/* ------------------------------------------------------------------------------------ */
	public void panelChange(String nextPnl){
		
		// The threads are stopped before the frame swaps panels. This method is also called from
		// the scheduler thread (settings refresh and program update); there it sets the
		// scheduler's own end request, so that loop exits at its next check.
		procStop();
		gtr.PanelChange(this, nextPnl);
	}
		
/* ------------------------------------------------------------------------------------ */
/*
/* プロシージャー停止
/* 
/* ------------------------------------------------------------------------------------ */
	private void procStop(){

		// The continue-sending flag is cleared before the threads are told to stop. Only the card
		// thread is waited for, and for at most one second in deleteIcRead.
		logger.debug("procStop in");
		gtr.getGtrStatusTime().clrSendStampContinue();
		stopIcRead();								//ICカードリーダーの制御
		stopTimerSec();								//ＧＵＩ時刻表示制御
		stopTimerMin();								//ステータス表示制御（分）
		stopVR();									//音声認識
		deleteIcRead();								//ICカードリーダーの制御

		logger.debug("procStop out");
	}
	
/* ------------------------------------------------------------------------------------ */
/*
/* ICカードリーダーの開始
/* 
/* ------------------------------------------------------------------------------------ */
	private void createIcRead(){
		
		// The card thread runs at the highest thread priority so reads are handled ahead of the
		// clock and scheduler work.
		icRead = new IcRead();
		icRead.setPriority(Thread.MAX_PRIORITY);
		icRead.start();
	}
	
/* ------------------------------------------------------------------------------------ */
/*
/* ICカードリーダーの停止
/* 
/* ------------------------------------------------------------------------------------ */
	private void stopIcRead(){
		
		// Besides setting the flag, the reader is paused, because the card loop checks the flag
		// only between reads.
		setStatusIcRead(enumPStatus.endreq);

		gtr.getIcCardRead().pauseIcCardRead();
	}
	
/* ------------------------------------------------------------------------------------ */
/*
/* ICカードリーダーの削除
/* 
/* ------------------------------------------------------------------------------------ */
	private void deleteIcRead(){
		
		// join(1000) returns after at most one second even if the thread is still running.
		// interrupt is called only when join itself throws.
		try {
			icRead.join(1000);
		} catch (Exception e) {
	    	logger.warn("ICカード監視の停止で異常発生",e);
	    	icRead.interrupt();
		}
	}
	
/* ------------------------------------------------------------------------------------ */
/*
/* ICカードリーダーの停止要求
/* 
/* ------------------------------------------------------------------------------------ */
	synchronized void setStatusIcRead(enumPStatus psts){
		
		// Once icReadProc is endreq, this setter leaves it there. Each Top instance has its own
		// field, so a new panel starts again at non.
		if(icReadProc != enumPStatus.endreq){
			icReadProc = psts;
		}
	}
	enumPStatus icReadProc = enumPStatus.non;
	private boolean IsIcReadEndReq(){
		
		// The global start status going off also counts as an end request.
		if(!GnTimeRec.gtrStatus.isStart()){
			return true;
		}
		if(icReadProc == enumPStatus.endreq){
			return true;
		}
		return false;
	}
	
/* *********************************************************************** */
/*
/*	IcReadクラス
/*
/*	概要
/*	・icカードを読み取る
/*	
/* *********************************************************************** */
	class IcRead extends Thread{
		

		/**
		 * The last accepted card, its time and its mode; checkData compares each new read against
		 * them to drop repeated stamps.
		 */
		Date beforeDate = null;
		String beforeCard = null;
		currentBtn beforeBtn = currentBtn.non;
		@Override
		public void run() {

/* ***********************************************************************
/*	スレッド利用準備
/* *********************************************************************** */
			logger.debug("IcRead Thread start");
	    	// Reports start to the shared time status. Every exit path sets stop again, including
	    	// the early return when the reader fails to open.
	    	GnTimeRec.gtrStatusTime.setStatusTime(GnTimeRecTimeSts.enumTime.start);

	    	/*============================================*/
			//0.事前準備
			setStatusIcRead(enumPStatus.start);

			gtr.setIcReadOption();
			
			// A reader that fails to open stores the reader's result, collects USB status, shows
			// an error dialog and marks dbgLbl with the error image before the thread ends.
			if(gtr.getIcCardRead().startIcCardRead(gtr.getScreenCtrl()) != 0){
				gtr.setResult(gtr.getIcCardRead().getResult());
		    	execGetUsbSts();
		    	gtr.dispDlg("エラーメッセージ","ICカードリーダーの異常を検知しました。："+gtr.getResult().getMsgEx(),0,true);
		    	logger.error("ICカードリーダーアクセスに失敗（異常終了）");
				logger.debug("ic-read:stop err end");
		    	setStatusIcRead(enumPStatus.non);			//処理ステータス：非稼動状態
		    	GnTimeRec.gtrStatusTime.setStatusTime(GnTimeRecTimeSts.enumTime.stop);
		    	dbgLbl.setIcon(new ImageIcon(gtr.getGnBase().getGnImgPath()+"comerr.gif"));
				return;
			}
			
/* ***********************************************************************
/*	MAIN処理
/* *********************************************************************** */
			while(true){
				
				/*============================================*/
				//1.「終了」指示の確認
				if(IsIcReadEndReq()){
					logger.debug("IsIcReadEndReq(1)");
					break;
				}
				/*============================================*/
				//1.2.状態を処理中へ
				setStatusIcRead(enumPStatus.processing);
				/*============================================*/
				//2.処理
				IcCardRead.IcCardInfo ici = null;
				logger.debug("ic-read:start");
				// A null result is treated as a reader failure: the reader is closed and the loop
				// ends with an instruction to restart.
				ici = gtr.getIcCardRead().getIcCardInfo();
				if(ici == null){
					gtr.setResult(gtr.getIcCardRead().getResult());
					gtr.getIcCardRead().endIcCardRead();
					execGetUsbSts();
			    	gtr.dispDlg("エラーメッセージ","ICカードの読取で異常が発生しました。(1)："+gtr.getResult().getMsgEx(),0,true);
					logger.error("ICカードの読取に失敗（異常終了）");
					logger.debug("ic-read:stop err end");
					//ICカードの処理異常を通知
					gtr.dispDlg("エラーメッセージ","再起動してください。(1)",0,true);
					break;
				}
				// Checked again after the read returns, since a stop may have been requested while
				// the read was in progress.
				if(IsIcReadEndReq()){
					logger.debug("IsIcReadEndReq(2)");
					break;
				}
				if(ici.status == 3){
					gtr.setResult(gtr.getIcCardRead().getResult());
					// topRestart is 0 or 1 on the first two failures, giving two retries with a
					// warning each. The third consecutive status-3 read closes the reader and ends
					// the loop. The counter resets to 0 after any status-0 read.
					if(topRestart < 2){
						gtr.dispDlg("警告メッセージ","ICカードの読取に失敗しました。",3000,true,3);
						topRestart ++;
						logger.error("ICカードの読取に失敗（再実行）"+topRestart);
						gtr.getIcCardRead().clrResult();
						continue;
					}
					gtr.getIcCardRead().endIcCardRead();
			    	execGetUsbSts();
			    	gtr.dispDlg("エラーメッセージ","ICカードの読取で異常が発生しました。(2)："+gtr.getResult().getMsgEx(),0,true);
					gtr.dispDlg("エラーメッセージ","再起動してください。(2)",0,true);
					logger.error("ICカードの読取に失敗（異常終了）");
					logger.debug("ic-read:stop err end");
					break;
				}else if(ici.status == 0){
					// A status-0 read with an empty ID ends the loop if the reader reports an
					// error. Otherwise the thread waits 10 seconds and reads again.
					if(ici.id.equals("")){
						if(gtr.getIcCardRead().getResult().IsError()){
							gtr.setResult(gtr.getIcCardRead().getResult());
					    	execGetUsbSts();
					    	gtr.dispDlg("エラーメッセージ","ICカードの読取に失敗しました。："+gtr.getResult().getMsgEx(),0,true);
							logger.error("ＩＣカード不正（IDなし）");
							logger.debug("ic-read:stop err end");
							break;
						}
						logger.debug("ic-read:debug loop");
						try{
							Thread.sleep(10000);
						}catch(InterruptedException e) {
							e.printStackTrace();
							logger.debug("ic-read:debug loop",e);
						}
					}else{
						gtr.getScreenCtrl().returnLcdMonitor();
						logger.debug("procIcInfo call");
						procIcInfo(ici);
					}
					setStatusIcRead(enumPStatus.start);
					// A status of neither 0 nor 3 ends the loop here.
					topRestart = 0;
				}else{
					logger.debug("IsIcReadEndReq(3)");
					break;
				}
			}
/* ***********************************************************************
/*	終了処理
/* *********************************************************************** */
			if(!IsIcReadEndReq()){
				dbgLbl.setIcon(new ImageIcon(gtr.getGnBase().getGnImgPath()+"comerr.gif"));
			}
			setStatusIcRead(enumPStatus.non);			//処理ステータス：非稼動状態
	    	GnTimeRec.gtrStatusTime.setStatusTime(GnTimeRecTimeSts.enumTime.stop);
			logger.debug("IcRead Thread end");
		}
		
/* *********************************************************************** */
/*
/*	プロシージャー  ： icカード読取処理
/*
/*	概要	　     ：icカードを読み取った結果に従って処理を実施する
/*	
/* *********************************************************************** */
private int procIcInfo(IcCardRead.IcCardInfo ici){
	
	// The stamp time comes from the card info, not from the clock at processing time.
	Date nowDate = ici.date;
	// The mode is copied once so the sound, display text and stored kind all agree, even if
	// another thread changes curBtn during this call.
	currentBtn nowCurBtn = curBtn;
	
	// With no mode selected the card is ignored and the duplicate-check memory is not updated.
	if(curBtn == currentBtn.non){
		return 0;
	}
	
/* ***********************************************************************
/*	データチェック
/* *********************************************************************** */
		logger.debug("IC-Card ID("+ici.id+")");
 		// A rejected read returns without a sound or display.
 		if(!checkData(nowDate,ici.id,nowCurBtn)){
			logger.warn("データチェックエラー("+ici.id+")");
			return 0;
		}
 		// The card is recorded as the last one before the MID check, so a card rejected for a
 		// missing MID still blocks an immediate repeat.
 		beforeDate = nowDate;
 		beforeCard = ici.id;
 		beforeBtn = nowCurBtn;
 		
/* ***********************************************************************
/*	読み取り可能カードチェック
/* *********************************************************************** */
 		if(!isMidValid(ici.mid)){
			logger.warn("データチェック(MID)エラー("+ici.mid+")");
			gtr.getAudio().outError();
			return 0;
		}
		
/* ***********************************************************************
/*	未登録カード処理
/* *********************************************************************** */
		int outNormal = 0;
		// Defaults for a registered member: play the mode melody, send and show the name. The
		// branches below change them only for a card with no member name. outNormal 0 plays the
		// melody, 1 plays the error sound, and 2 plays nothing.
		boolean sendNormal = true;
		boolean dispNormal = true;
		String sysMemberUnRegist = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MemberUnRegist).value;
		logger.debug("MemberUnRegist >"+sysMemberUnRegist);

/* ***********************************************************************
/*	社員マスタ読込
/* *********************************************************************** */
		String[] memberName = null;
		// An empty MID looks the member up by card ID; otherwise the lookup uses the MID.
		if(ici.mid.isEmpty()){
			memberName = searchMember(ici.id,"");
		}else{
			memberName = searchMember(ici.id,ici.mid);
		}
			
		// searchMember returns null only when DbMember fails to start or throws. A failed select
		// returns empty strings, and this code treats that as an unregistered card.
		if(memberName == null){
			gtr.dispDlg("エラーメッセージ","社員情報の取得で異常が発生しました。："+gtr.getResult().getMsgEx(),0,true);
			return -1;
		}
		
		if(memberName[0].isEmpty()){
			//未登録カード読込
			if(sysMemberUnRegist.equals("1")){
				//１：エラー音を出力（送信あり）
				sendNormal = true;
				outNormal = 1;
				dispNormal = false;
			}else if(sysMemberUnRegist.equals("2")){
				//２：エラー音を出力（送信なし）
				sendNormal = false;
				outNormal = 1;
				dispNormal = false;
			}else if(sysMemberUnRegist.equals("3")){
				//３：音を出力しない（送信なし）
				sendNormal = false;
				outNormal = 2;
				dispNormal = false;
			}else{
				//0:未登録を通常社員として取り扱う。
				sendNormal = true;
				outNormal = 0;
				dispNormal = true;
			}
		}

/* ***********************************************************************
/*	音声又は固有音出力
/* *********************************************************************** */
		if(outNormal == 0){
			logger.debug("ic-read:wav start");
			gtr.getAudio().outMelody(convMelody(nowCurBtn));
			logger.debug("ic-read:wav end");
	    }else if(outNormal == 1){
			gtr.getAudio().outError();
		}
		
/* ***********************************************************************
/*	サーバー送信有無チェック (false=送信しない)
/* *********************************************************************** */
		if(!sendNormal){
			logger.warn("未登録カード検出時の動作:異常扱い（サーバ送信なし）");
			return 0;
		}
		
/* ***********************************************************************
/*	画面表示（社員名）
/* *********************************************************************** */
		if(dispNormal){
			// nameDispDiv 0 shows the member name, which is empty for an unregistered card handled
			// as normal; 1 shows the MID.
			int nameDispDiv = getNameDispDiv();
			if(nameDispDiv == 0){
				gtr.getDlgMsgIcResult().disp(memberName[0], GnUtil.parseDateToString("HH:mm", nowDate),convDispKind(nowCurBtn));
			}else if(nameDispDiv == 1){
				gtr.getDlgMsgIcResult().disp(ici.mid, GnUtil.parseDateToString("HH:mm", nowDate),convDispKind(nowCurBtn));
			}
		}
		
		
/* ***********************************************************************
/*	打刻データ　DB追加
/* *********************************************************************** */
		logger.info("STAMP-ADD:"+GnUtil.parseDateToString("yyyy/MM/dd HH:mm:ss ", nowDate)+ici.id+":"+convKind(nowCurBtn));
		// A failed insert returns -1 before the send request, so a send is requested only for a
		// stamp that was stored. The auto-revert reset also runs only after the send request.
		if(!addTimeData(nowDate,nowCurBtn,ici.id,ici.mid)){
			
			gtr.dispDlg("エラーメッセージ","打刻データの登録に失敗しました。エラーメッセージを閉じ、再度、打刻してくだい。",0,true);
    		return -1;
		}
		
/* ***********************************************************************
/*	サーバー送信
/* *********************************************************************** */
		gtr.comRequest(ComCtrl.enumType.COM_STAMP, connectLbl);
		//タイマーリセット
		timeChgMainBtnAttReset();
		return 0;
	}
	
/* ************************************************************************************************ */
/*	 時刻データ処理
/* ************************************************************************************************ */
	private boolean addTimeData(Date nowDate,currentBtn nowCurBtn,String id,String memberId){
		
		// DbTimeData is opened fresh for each stamp; a non-zero init or insert result copies the
		// database result into the frame's result and returns false.
		try{
			DbTimeData dtd = new DbTimeData(logger);
			if(dtd.init() != 0){
				gtr.setResult(dtd.getResult());
				logger.error("打刻データの登録初期化で異常発生");
				return false;
			}
			
			DbTimeData.TimeData td = dtd.new TimeData();
			
			td.idCard = id;
			// The member ID column is filled only when the card has a MID.
			if(!memberId.isEmpty()){
				td.idMember = memberId;
			}
			// Example: a card read at 08:05:09 stores stampTime "080509", with the date in
			// yyyyMMdd form in stampDate. sendSts "0" marks the row as not yet sent.
			td.stampDate = GnUtil.parseDateToString("yyyyMMdd", nowDate);
			td.stampTime = GnUtil.parseDateToString("HHmmss", nowDate);
			td.kind = convKind(nowCurBtn);
			td.sendSts = "0";
			
			if(dtd.insert(td) != 0){
				gtr.setResult(dtd.getResult());
				logger.error("打刻データの登録で異常発生("+td.toString()+")");
				return false;
			}
		}catch(Exception e){
			gtr.getResult().setResult(-2, "打刻データのDB登録失敗："+e.getMessage(), "00502", "01");
			logger.error(gtr.getResult().getMsgEx(),e);
			return false;
		}
		return true;
	}
	
/* ************************************************************************************************ */
/*	 社員マスタ検索（判定も行う）
/* ************************************************************************************************ */
	private String[] searchMember(String id,String mid){ 
		
		logger.debug("社員マスタ検索Start");
		// Slot 0 holds the member name, slot 1 the card ID and slot 2 the MID. All stay empty when
		// no member matches, and only the first matching member is used.
		String[] memberName = { "","",""};
		try{
			// memberをdbから読込
			DbMember dm = new DbMember(logger);
			if(dm.init() != 0){
				gtr.setResult(dm.getResult());
				logger.error("社員情報の取得で異常発生");
	    		return null;
			}
			
			List<DbMember.MemberData> mdList = null;

			if(mid.isEmpty()){
				mdList = dm.select(id);
			}else{
				mdList = dm.selectForMID(mid);
			}
			if(mdList == null){
				//ERROR
				gtr.setResult(dm.getResult());
				logger.error("社員情報の取得で異常発生("+id+")");
				return memberName;
			}
			if(mdList.size() > 0 ){
				memberName[0] = mdList.get(0).getName();
				memberName[1] = id;
				if(mid.isEmpty()){
					memberName[2] = "";
				}else{
					memberName[2] = mid;
				}
			}
		}catch(Exception e){
			gtr.getResult().setResult(-2, "社員マスタ検索失敗："+e.getMessage(), "00502", "02");
			logger.error(gtr.getResult().getMsgEx(),e);
			return null;
		}
		logger.debug("社員マスタ検索End");
		return memberName;
	}
	
/* ************************************************************************************************ */
/*	 データチェック
/* ************************************************************************************************ */
	private boolean checkData(Date nowDate,String idCard,currentBtn nowCurBtn){

		// Accepts the read unless it repeats the last card, in the same mode (unless ModeIcRet is
		// "1"), within PreventTime seconds.
		try{
			logger.debug("checkData NOW:"+nowDate+" BEF:"+beforeDate);

	    	if(idCard == null){
	    		return true;
	    	}
	    	
		    // On the first read beforeCard is null, so this returns true before beforeDate is
		    // used.
		    if(!idCard.equals(beforeCard)){
		    	return true;
		    }
		    
		    // With ModeIcRet "1", switching mode does not bypass the time check, so only the time
		    // gap decides for the same card.
		    String sysModeIcRet = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ModeIcRet).value;
			if(!sysModeIcRet.equals("1")){
			    if(nowCurBtn != beforeBtn){
			    	return true;
			    }
			}
	    
		    long nowTime = nowDate.getTime();
		    long befTime = beforeDate.getTime();
					    
		    long diffTime = nowTime - befTime;
		    
		    ConfigXmlSys.SystemInfo siPreventTime = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PreventTime);
		    // The multiplication uses 1000L, so it is done in long. Example: PreventTime "60"
		    // gives 60000 ms; the same card 45 s later is dropped, and 61 s later it is accepted.
		    long cardTime = GnUtil.parseInt(siPreventTime.value) * 1000L;

		    logger.debug("データチェック:"+"diffTime>"+String.valueOf(diffTime)+":"+"cardTime>"+String.valueOf(cardTime)+":"+"nowTime>"+String.valueOf(nowTime)+":"+"befTime>"+String.valueOf(befTime));
			    
		    if(diffTime > cardTime){
		    	return true;
		    }else{
		    	logger.warn("２重打刻");
		    	return false;
		    }
		}catch(Exception e){
			gtr.getResult().setResult(-2, "データチェック失敗："+e.getMessage(), "00502", "03");
			logger.error(gtr.getResult().getMsgEx(),e);
			return false;
		}
	}
	
/* ************************************************************************************************ */
/*	 MID有効判定
/* ************************************************************************************************ */
	private boolean isMidValid(String mid){
		
		// Every card passes when GetMember and GetMemberMi are both "0"; otherwise the card must
		// carry a non-empty MID.
		String sysGetMember = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.GetMember).value;
		String sysGetMemberMi = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.GetMemberMi).value;
		if((sysGetMember.equals("0") && sysGetMemberMi.equals("0")) || !mid.isEmpty()){
			return true;
		}
		return false;
	}

	/**
	 * Maps the mode to the stored kind code: no1Btn "01", no2Btn "03", no3Btn "04", no4Btn "02".
	 * Mode non falls back to "01". convDispKind and convBtnKind use the same pairs.
	 */
	private String convKind(currentBtn curBtn){
		
		if (curBtn == currentBtn.no1Btn){
    		return "01";
		}
    	if (curBtn == currentBtn.no2Btn){
    		return "03";
    	}
    	if (curBtn == currentBtn.no3Btn){
    		return "04";
    	}
    	if (curBtn == currentBtn.no4Btn){
    		return "02";
    	}
		return "01";
	}
	
	
	/**
	 * Melody numbers follow the same order as the kind codes: 1, 3, 4, 2. Any other mode gets
	 * melody 1.
	 */
	private int convMelody(currentBtn curBtn){
		
		int melodyNo = 1;
		if (curBtn == currentBtn.no1Btn){
    		return 1;
    	}
    	if (curBtn == currentBtn.no2Btn){
    		return 3;
    	}
    	if (curBtn == currentBtn.no3Btn){
    		return 4;
    	}
    	if (curBtn == currentBtn.no4Btn){
    		return 2;
    	}
		return melodyNo;
	}
		
	
/* ************************************************************************************************ */
/*	社員表示判定（0:社員名表示、1:MID表示）
/* ************************************************************************************************ */
	private int getNameDispDiv(){
		
		// Returns 1 (show MID) when the active card option's own display setting is "0". The
		// GetMember value chooses which setting to read: "1" reads FcfDispMember, "2"
		// SSFCDispMember and "3" OthDispMember. MiDispMember is checked next when GetMemberMi is
		// non-zero. Example: GetMember "2" with SSFCDispMember "0" returns 1. When nothing
		// matches, the result is 0.
		String sysFeliCa = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.GetMember).value;
		String sysMIFARE = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.GetMemberMi).value;
		
	    if(!sysFeliCa.equals("0")){					//＜既存カード使用の場合＞
	    	if(sysFeliCa.equals("1")){
	    		String sysFeliCaFcf =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.FcfDispMember).value;
	    		if(sysFeliCaFcf.equals("0")){
	    			return 1;
	    		}
	    	}else if(sysFeliCa.equals("2")){
	    		String sysFeliCaOth =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCDispMember).value;
	    		if(sysFeliCaOth.equals("0")){
	    			return 1;
	    		}
	    	}else if(sysFeliCa.equals("3")){
	    		String sysFeliCaOth =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthDispMember).value;
	    		if(sysFeliCaOth.equals("0")){
	    			return 1;
	    		}
	    	}
	    }
	    if(!sysMIFARE.equals("0")){				//＜MIFARE使用の場合＞
	    	String sysMIFAREOpt =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MiDispMember).value;
	    	if(sysMIFAREOpt.equals("0")){
    			return 1;
	    	}
	    }
	    return 0;
	}
}
	
/* ************************************************************************************************ */
/*	打刻表示文字列-判定
/* ************************************************************************************************ */
	private String convDispKind(currentBtn curBtn){
	
		// Mode non returns an empty string, so the screen-saver text shows no stamp kind.
		if (curBtn == currentBtn.no1Btn){
			return gtr.gerStampDivString("01");
		}
    	if (curBtn == currentBtn.no2Btn){
    		return gtr.gerStampDivString("03");
    	}
    	if (curBtn == currentBtn.no3Btn){
    		return gtr.gerStampDivString("04");
    	}
    	if (curBtn == currentBtn.no4Btn){
    		return gtr.gerStampDivString("02");
    	}
		return "";
	}
	
	
/* *********************************************************************** */
/*
/*	時計
/*
/*	概要	　     ：　１秒周期に時計表示を変更する。
/*	
/* *********************************************************************** */
		String dispMode = "";
		/**
		 * Both fields are set in createTimerSec from DispMode: "24" gives HH:mm, and any other
		 * value gives the 12-hour hh:mm pattern.
		 */
		String patHHMM = "";
		private void createTimerSec(){
			
			try{
		    	ConfigXmlSys.SystemInfo siMode = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.DispMode);
		    	if(siMode.value.equals("24")){						//２４時間表示
		    		dispMode="24";
		    		patHHMM = "HH:mm";
		    	}else{
		    		dispMode="12";
		    		patHHMM = "hh:mm";
		    	}
			}catch(Exception e){
				gtr.getResult().setResult(-2, "タイマー監視情報取得失敗："+e.getMessage(), "00502", "04");
				logger.error(gtr.getResult().getMsgEx(),e);
			}
			
			format = new SimpleDateFormat("HH:mm:ss");	
			// The local tp hides the TimePane field of the same name; setTime uses the field.
			TimerProc tp = new TimerProc();
			tp.start();
		}
			
/* *********************************************************************** */
/*
/*	停止要求
/*	
/* *********************************************************************** */
		private void stopTimerSec(){
			
			// This only sets the flag; the clock thread sees it at one of its two checks, at most
			// about one second later.
			setStatusSecTime(enumPStatus.endreq);
		}
		synchronized void setStatusSecTime(enumPStatus psts){
			
			// As with the card thread, endreq cannot be overwritten.
			if(secTimeProc != enumPStatus.endreq){
				secTimeProc = psts;
			}
		}
		
		enumPStatus secTimeProc = enumPStatus.non;
		private boolean IsSecTimeEndReq(){

			if(!GnTimeRec.gtrStatus.isStart()){
				return true;
			}
			if(secTimeProc == enumPStatus.endreq){
				return true;
			}
			return false;
		}

/* *********************************************************************** */
/*
/*	TimerProcクラス
/*
/*	概要	　     ：　１秒周期に時計表示・ボタン状態を更新する
/*	
/* *********************************************************************** */
		class TimerProc extends Thread{
			
	        @Override
	        public void run() {
	        	
	        	// Each pass refreshes the clock and date, runs the manual-choice revert check, and
	        	// pushes the time and current stamp kind to the screen saver. Any exception is
	        	// logged and the loop continues. The period is one second plus the work time.
	        	logger.debug("TimerProc in");
	            while(true){											//処理を永遠と継続
	            	try {
						
		        		if(IsSecTimeEndReq()){
		        			break;
		        		}
		        		setStatusSecTime(enumPStatus.processing);
		            	setTime();
		            	setButton(); 
		            	String scStringDiv = convDispKind(curBtn);
		            	gtr.getScreenCtrl().setSaverString(gtr.getNowDate(), scStringDiv);
		            	setStatusSecTime(enumPStatus.non);
		        		if(IsSecTimeEndReq()){
		        			break;
		        		}
		        		sleep(1000);
		        		
	            	} catch (Exception e) {
	            		
	            		logger.error("TimerProc Exception",e);					//処理に失敗
	            	}
	        	} 
	            logger.debug("TimerProc out");
	        }
		}
	
/* ************************************************************************************************
/*	標準能力：　時刻表示
***************************************************************************************************/
	private void setTime() {
	 	
    	Date now = gtr.getNowDate();
        
    	ConfigXmlSys.SystemInfo si = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.DispFormatDay);
    	
    	// The date line shows text only when DispFormatDay is "1", in the pattern yyyy.M.d with
    	// the weekday name; any other value clears it.
    	if(si.value.equals("1")){
    		dayLbl.setText(new SimpleDateFormat("yyyy.M.d (E)").format(now));
    	}else{
    		dayLbl.setText("");
    	}
		
		
		tp.refresh(gtr.getConfigXmlSys(), now);
	}
	
/* ************************************************************************************************
/*	標準能力：　モードボタン同期
***************************************************************************************************/
	
	private void setButton() {
	 	
		timeChgMainBtnAtt(curBtn);
	    
	}
	/**
	 * HHmm times at which a member-master download is requested; null or empty means none.
	 */
	List<String> trgMemberDLTime = null;
	private List<String> setTime(final int baseHH,final int baseMM,final int interval){

		// Steps from the base time by interval minutes and stops as soon as a formatted time is
		// not after the base, so the list never wraps past midnight. Example: base 09:00 with
		// interval 360 gives 0900, 1500 and 2100, and the next step, 0300, ends the loop. An
		// interval of 0 or less gives only the base time.
		List<String> timeList = new ArrayList<String>();
		
		try{
			Calendar cal = Calendar.getInstance();
			// The calendar day is fixed because only the time of day is formatted.
			cal.set(2017, 1, 1,baseHH,baseMM,0);
			String baseTime = new SimpleDateFormat("HHmm").format(cal.getTime());
			timeList.add(baseTime);
			while(true){
				cal.add(Calendar.MINUTE, interval);
				String trgTime = new SimpleDateFormat("HHmm").format(cal.getTime());
				if(baseTime.compareTo(trgTime) >= 0){
					break;
				}
				timeList.add(trgTime);
			}

	    	
		}catch(Exception e){
			gtr.getResult().setResult(-2, "スケジュール監視情報変換失敗："+e.getMessage(), "00502", "05");
			logger.error(gtr.getResult().getMsgEx(),e);
			timeList = null;
		}
		return timeList;
	}

/* *********************************************************************** */
/*
/*	ステータス表示（分）
/*
/*	概要	　     ：　ステータス表示を毎分変更・・システム情報の再読込
/*	
/* *********************************************************************** */
		private void createTimerMin(){
			// The download schedule is built before the scheduler starts, since the scheduler
			// reads it every minute.
			createExecMemberDL();
			SchedulerProc sp = new SchedulerProc();
			sp.start();
		}
			
/* *********************************************************************** */
/*
/*	スレッド停止
/*	
/* *********************************************************************** */
		private void stopTimerMin(){
			
			setStatusMinTime(enumPStatus.endreq);
		}
		
		synchronized void setStatusMinTime(enumPStatus psts){
			
			// As with the other threads, endreq cannot be overwritten.
			if(minTimeProc != enumPStatus.endreq){
				minTimeProc = psts;
			}
		}
		
		enumPStatus minTimeProc = enumPStatus.non;
		private boolean IsMinTimeEndReq(){
			
			if(!GnTimeRec.gtrStatus.isStart()){
				return true;
			}
			if(minTimeProc == enumPStatus.endreq){
				return true;
			}
			return false;
		}

/* *********************************************************************** */
/*
/*	SchedulerProcクラス
/*
/*	概要	　     ：　ステータス表示を毎分変更・・システム情報の再読込
/*	
/* *********************************************************************** */
		class SchedulerProc extends Thread{
			
	        /**
	         * Network command helper, created once per scheduler and used for the Wi-Fi level and
	         * the clock sync.
	         */
	        ProcIfCmdNet picn;
	        
	        SchedulerProc(){

	    		picn = new ProcIfCmdNet(gtr.getConfigXmlProc(), gtr.getConfigXmlTerm(), gtr.getConfigXmlSys(),logger);
	        }
			
	        @Override
	        public void run() {
	        	
	        	logger.debug("SchedulerProc in");
	        	// Set by a settings refresh during the minute jobs; it triggers the switch to the
	        	// default panel after those jobs finish.
	        	boolean reDisp = false;
	            while(true){						//処理を永遠と継続
	            	try {
						
						if(IsMinTimeEndReq()){					//終了要求が来た場合は終了
		        			break;
		        		}
	            		//高速処理
	            		//■ＷＩＦＩステータスチェック
	            		Date now = gtr.getNowDate();
	            		String nowSs = new SimpleDateFormat("ss").format(now);
	            		
	            		// The first pass reads and stores the Wi-Fi level at once. After that the
	            		// level is read only when the second is 05, 20, 35 or 50, about every 15
	            		// seconds, and goes through wifiCheck.
	            		if(fTopInit){
	            			logger.debug("--初期--"+nowSs);
		            		fTopInit = false;
							int InitWifiSig = changeWifiSig(picn);
							logger.debug("setWifiSignal INIT:"+InitWifiSig);
							gtr.getGtrStatusCom().setWifiSignal(InitWifiSig);
	            		}else{
	            			if(nowSs.equals("05") || nowSs.equals("20") || nowSs.equals("35") || nowSs.equals("50")){
	            				logger.debug("--１５秒間隔--"+nowSs);
	            				int nowWifiSignal = changeWifiSig(picn);
	            				wifiCheck(nowWifiSignal);
	            			}
	            		}
	            		
						//■プログラムアップデートチェック
	            		execPgUpd();
	            		
	            		//低速処理
	            		String nowTime = new SimpleDateFormat("HHmm").format(now);
	            		// The last handled minute is kept in the shared status rather than in this
	            		// panel, so a Top rebuilt within the same minute does not run that
	            		// minute's jobs again. If a job throws, the minute is not recorded, so the
	            		// jobs run again on the next pass.
	            		if(!nowTime.equals(gtr.getGtrStatus().getBeforeTime())){
	            			logger.debug("--毎分--"+nowTime);
	            			setStatusMinTime(enumPStatus.processing);
	            			//■再起動スケジュール設定
	            			if(execReboot(now)){			//再起動される場合は戻らない（処理をしない）
	            				// A reboot command ends the loop without running the remaining
	            				// jobs for that minute.
	            				break;
	            			}
	            			setTimeZoneButton();
							//■社員マスターダウンロード依頼(追加可能)
	            			execMemberDL(nowTime);
	            			//■時刻合わせ
	            			execSetTime(now);
	            			//■再送信
	            			execReSend(nowTime);
	            			//■チャイム（スピーカー出力）
	            			execChime(nowTime);
	            			//■ログメンテナンス
	            			execCronLogMnt(nowTime);
	            			//■打刻データメンテナンス
	            			execCronStampMnt(nowTime);
	            			//■システム情報のリフレッシュ
	            			reDisp= execSysInfoCheck(nowTime);
							//■毎時３０分⇒サウンドファイル更新
	            			if(nowTime.substring(2,4).equals("30")){
	            				// Minute 30 reloads the sound files, minute 10 copies the hardware
	            				// clock to the system clock, and any minute ending in 5 (05, 15
	            				// and so on up to 55) collects system information.
	            				logger.debug("refreshWavFileの実行");
	            				gtr.getAudio().refreshWavFile();
	            			}
							//■毎時１０分⇒システムクロック合わせ
	            			if(nowTime.substring(2,4).equals("10")){
								logger.debug("TIME：RTC→SYS");
								picn.cmdSetSysDateFromHwclock();
	            			}
							//■分の下１桁が５⇒システム温度取得
	            			if(nowTime.substring(3,4).equals("5")){
								logger.info("SYSINFO GET");
								execGetSysInfo();
	            			}

	            			
	            			gtr.getGtrStatus().setBeforeTime(nowTime);
	            			setStatusMinTime(enumPStatus.non);
	            		}
	            		
	            		String nowTimeHH = new SimpleDateFormat("HH").format(now);
	            		// The hour is tracked in the shared status the same way as the minute;
	            		// each new hour requests a garbage collection.
	            		if(!nowTimeHH.equals(gtr.getGtrStatus().getBeforeTimeHH())){
	            			logger.debug("--毎時--"+nowTimeHH);
	            			System.gc();
	            			gtr.getGtrStatus().setBeforeTimeHH(nowTimeHH);
	            		}
	            		
	            		// panelChange sets this thread's own end request, so the loop exits at the
	            		// check that follows.
	            		if(reDisp){
	            			reDisp = false;
	            			panelChange(gtr.DEFAULT_PANEL);
	            		}
	            		
		        		if(IsMinTimeEndReq()){					//終了要求が来た場合は終了
		        			break;
		        		}
		        		
		        		sleep(1000);							//ここで１秒待機し、タイマーの近似値とする。
	            	} catch (Exception e) {
	            		logger.error("SchedulerProc Exception",e);					//処理に失敗
	            	}
	        	} 
	            logger.debug("SchedulerProc out");
	        }
		}
/* *********************************************************************** */
/*
/*	モードボタン時間帯反映
/*
/*	概要	　     ：　時間帯に応じたモードボタン状態の反映
/*	
/* *********************************************************************** */
		private void setTimeZoneButton(){
			
			// This is the per-minute time-zone update.
			timeChgMainBtnAtt();
		}
/* *********************************************************************** */
/*
/*	社員マスタDL依頼
/*
/*	概要	　     ：　社員マスターダウンロード依頼
/*	
/* *********************************************************************** */
		private void execMemberDL(String nowTime) {
			
			// A download is requested only when the current HHmm exactly matches an entry in the
			// list.
			if(trgMemberDLTime == null){
				return;
			}
			if(trgMemberDLTime.size() == 0){
				return;
			}
			if(trgMemberDLTime.indexOf(nowTime) >= 0){
				logger.info("社員マスタダウンロード要求："+nowTime);
				gtr.getGtrStatusCom().setLastRequestTime(nowTime);
				gtr.comRequest(ComCtrl.enumType.COM_MEMBERDL, connectLbl);
	    	}
		}
		private void createExecMemberDL() {

			// The old list is emptied first, so turning MasterDl off in a settings refresh leaves
			// an empty list and stops further downloads.
			if(trgMemberDLTime != null){
				trgMemberDLTime.clear();
			}
			try{
	    		
//基準日時指定
		    	ConfigXmlSys.SystemInfo siMasterDl = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MasterDl);
		    	if(siMasterDl.value.equals("1")){
			    	ConfigXmlSys.SystemInfo siMasterDlBase = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MasterDlBase);
			        String strMasterDlBase = GnUtil.cnvTimeFormat(siMasterDlBase.value);
			    	ConfigXmlSys.SystemInfo siMastDlInterval = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MastDlInterval);
			        String strMastDlInterval = siMastDlInterval.value;

			        // The converted base must have at least four characters, HH followed by mm. A
			        // short or non-numeric value throws, is logged here, and leaves the list empty
			        // or null.
			        int baseHH = Integer.parseInt(strMasterDlBase.substring(0,2));
			        int baseMM = Integer.parseInt(strMasterDlBase.substring(2,4));
			        int interval = Integer.parseInt(strMastDlInterval);
					trgMemberDLTime = setTime(baseHH,baseMM,interval);
					for(String trgTime:trgMemberDLTime){
						logger.info("trgMemberDLTime->"+trgTime);
					}
		    	}
			}catch(Exception e){
				gtr.getResult().setResult(-2, "スケジュール監視情報取得(社員マスタDL)失敗："+e.getMessage(), "00502", "06");
				logger.error(gtr.getResult().getMsgEx(),e);
			}
		}
	
		
/* ********************************************************************** */
/*	時刻同期処理
/* ********************************************************************** */
		private void execSetTime(Date now){ 
			
			// Time sync is off when TimeSetInterval is empty or is not one of W1, D1, 60 or 30;
			// those add seven days, one day, one hour or 30 minutes to the stored base time.
			String timeInterval =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.TimeSetInterval).value;
	    	if(timeInterval.isEmpty()){
	    		return;
	    	}
	    	try{
			    Date befTime = gtr.getGtrStatus().getBaseTime();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(befTime);
				if(timeInterval.equals("W1")){
			    	calendar.add(Calendar.DATE, 7);
				}else if(timeInterval.equals("D1")){
			    	calendar.add(Calendar.DATE, 1);
				}else if(timeInterval.equals("60")){
			    	calendar.add(Calendar.HOUR, 1);
				}else if(timeInterval.equals("30")){
			    	calendar.add(Calendar.MINUTE, 30);
				}else{
					return;
				}
			    Date d1 = calendar.getTime();			//基準日＋interval
			    // Example: base 09:00 with "30" is due at 09:30:00. Because the current time
			    // includes seconds, the run at 09:30 is already past due and requests a sync. The
			    // base is then reset, which starts the next interval.
			    int diff = d1.compareTo(now);
			
			    if(diff == 0){
			    	logger.info("時刻合わせ要求："+now);
			    	gtr.comRequest(ComCtrl.enumType.COM_TIMESET, connectLbl);
			    }else if(diff < 0){
			    	logger.info("時刻合わせ要求："+now);
			    	gtr.comRequest(ComCtrl.enumType.COM_TIMESET, connectLbl);
			    }else{
			    	return;
			    }
			    gtr.getGtrStatus().setBaseTime();
	    	}catch(Exception e){
	    		logger.error("時刻合わせ時間判定に失敗",e);
	    	}
		}
		
		
/* ********************************************************************** */
/*	再送処理
/* ********************************************************************** */
		private void execReSend(String nowTime){
			String srcTime;
			String trgTime;
			// With no failed send on record, the only action is to resume an interrupted batch
			// when the continue flag is set.
			Date errDt = GnTimeRec.gtrStatusCom.getErrTimeStampSnd();
			if(errDt == null){
				if (gtr.getGtrStatusTime().getSendStampContinue()){
					logger.info("打刻継続要求："+nowTime);
					gtr.comRequest(ComCtrl.enumType.COM_STAMP, connectLbl);
				}
				
				return;
			}
			String reSendWaitTime = "";
			int waitTime = 0;
			try{
				reSendWaitTime = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ReSendWaitTime).value;
				waitTime = Integer.parseInt(reSendWaitTime);
			}catch(Exception e){
				logger.error("システム情報不正（ReSendWaitTime）："+reSendWaitTime);
				return;
			}
			// A ReSendWaitTime of 0 or less turns off retries after a failed send, and a
			// non-numeric value logs and skips.
			if(waitTime<=0){
				logger.debug("再送不要！！");
				return;
			}
			Calendar cal = Calendar.getInstance(); 
			cal.setTime(errDt);
			// The failure time plus the wait is reduced to HHmm, so the retry target can roll past
			// midnight.
			srcTime = new SimpleDateFormat("HHmm").format(cal.getTime());
			cal.add(Calendar.MINUTE,waitTime);
			trgTime = new SimpleDateFormat("HHmm").format(cal.getTime());
			
			logger.info("再送確認："+"(now)"+nowTime+"(trg)"+trgTime+"(bef)"+srcTime);
			
			// Guards the midnight rollover. Example: a failure at 23:50 with a 20-minute wait
			// targets 0010; at 2355 the string comparison "2355" >= "0010" would fire early, so
			// from 2300 on targets before 0100 are skipped. The retry then fires at 0010.
			if(trgTime.compareTo("0100")<0){
				if(nowTime.compareTo("2300")>=0){
					logger.warn("再送しない［trg<0100］［now>=2300］");
					return;
				}
			}
			// The request repeats each minute until the failure record is cleared, which happens
			// outside this class.
			if(nowTime.compareTo(trgTime)>= 0){
				logger.info("再送（打刻）要求："+nowTime);
				if(!gtr.comRequest(ComCtrl.enumType.COM_STAMP, connectLbl)){
					logger.info("再送（打刻）要求失敗");
				}
			}
			return;
		}
		
/* ********************************************************************** */
/*	WIFI計算
/* ********************************************************************** */
		private int changeWifiSig(ProcIfCmdNet picn){
			
			// Returns -1 when offline or when the WIFI term setting is not "1", and in that case
			// clears the icon. Level 0 shows the out-of-range image, and levels 1 to 4 show
			// iconWifiStsLst[level-1]. Any other level leaves the icon as it was.
			int level = -1;
			String offLine = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OffLine).value;
			if(offLine.equals("1")){
				return level;
			}
			String termInfoWIFI = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WIFI).value;
			if(termInfoWIFI.equals("1")){
				level = picn.getSignalLevel(gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.SSID).value);
				if(level == 0){
					wifiLbl.setIcon(iconWifi);
				}
				if(level == 1){
					wifiLbl.setIcon(iconWifiStsLst[0]);
				}
				if(level == 2){
					wifiLbl.setIcon(iconWifiStsLst[1]);
				}
				if(level == 3){
					wifiLbl.setIcon(iconWifiStsLst[2]);
				}
				if(level == 4){
					wifiLbl.setIcon(iconWifiStsLst[3]);
				}
			}else{
				wifiLbl.setIcon(null);
			}
			return level;
		}



/* ********************************************************************** */
/*	チャイム処理
/* ********************************************************************** */
		private void execChime(String nowTime){
	
	    	//チャイム指定情報を取得
	    	String chime =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.Chime).value;
	    	if(chime.equals("1")){
	    		// Ten chime slots; empty slots are skipped, and the first slot that matches the
	    		// current minute plays one chime.
	    		String[] chimeTime = {"","","","","","","","","",""};
	    		chimeTime[0] = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime0).value;
	    		chimeTime[1] = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime1).value;
	    		chimeTime[2] = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime2).value;
	    		chimeTime[3] = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime3).value;
	    		chimeTime[4] = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime4).value;
	    		chimeTime[5] = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime5).value;
	    		chimeTime[6] = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime6).value;
	    		chimeTime[7] = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime7).value;
	    		chimeTime[8] = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime8).value;
	    		chimeTime[9] = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeTime9).value;
		        for(String ctime:chimeTime){
		       	 	if(!ctime.isEmpty()){
		        	    String strTrgHHMM = GnUtil.cnvTimeFormat(ctime);
						if(nowTime.equals(strTrgHHMM)){
							gtr.getAudio().outChime();
							return;
						}
		        	}
		        }
	    	}
		}
	    	
/* ********************************************************************** */
/*	情報取得処理
/* ********************************************************************** */
		private void execGetSysInfo(){
	    	
	    	// Skipped in the Windows environment. The script is started without waiting for it to
	    	// finish, and only a failure to start is logged.
	    	if(gtr.getGnBase().envMode == GnBase.enumEnv.Windows){
	    		return;
	    	}
    		ProcIf pi = new ProcIf(logger);
    		
    		Process process = pi.executeSH(false, "sudo","sh","/home/pi/Talmebex/bin/GetSysTemp.sh","50000");
    		if(process == null){
    			logger.warn("execSystem FAIL");
    			return;
    		}
	    	return;
		}
		
		
/* ********************************************************************** */
/*	スケジュール監視処理（ログメンテナンス)
/* ********************************************************************** */
		private void execCronLogMnt(String nowTime){
	    	
	    	//ログメンテナンス処理
	    	String logMntTime =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.CronLogMnt).value;
	    	// Runs only in the configured minute; an empty parameter logs and skips the delete
	    	// command.
	    	if(logMntTime.isEmpty()){
	    		return;
	    	}
	    
	    	if(nowTime.equals(GnUtil.cnvTimeFormat(logMntTime))){
	    		logger.info("ログメンテナンス Satrt");
	            
	            String logMntParam =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.CronLogMntVal).value;
	            if(logMntParam.isEmpty()){
	            	logger.info("ログメンテナンス no-step");
	            	return;
	            }
            	ProcIfCmd pic = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
        		pic.cmdLogDel(logMntParam);
        		logger.info("ログメンテナンス End");
	    	}
		}

/* ********************************************************************** */
/*	スケジュール監視処理（打刻データメンテナンス)
/* ********************************************************************** */
		private void execCronStampMnt(String nowTime){
	    	
	    	//打刻データメンテナンス処理
	    	String stampMntTime =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.CronStampMnt).value;
	    	// Works the same way as the log maintenance, with the stamp-data delete command.
	    	if(stampMntTime.isEmpty()){
	    		return;
	    	}
	    
	    	if(nowTime.equals(GnUtil.cnvTimeFormat(stampMntTime))){
	    		logger.info("打刻データメンテナンス Satrt");
	            
	            String stampMntParam =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.CronStampMntVal).value;
	            if(stampMntParam.isEmpty()){
	            	logger.info("打刻データメンテナンス no-step");
	            	return;
	            }
            	ProcIfCmd pic = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
        		pic.cmdDbDel(stampMntParam);
        		logger.info("打刻データメンテナンス End");
	    	}
		}

/* ********************************************************************** */
/*	システム情報再反映
/* ********************************************************************** */
		private boolean execSysInfoCheck(String nowTime){

			//情報更新チェック
			boolean[] updParent;
			
			// Nothing happens unless the last-modified state of the system or term settings has
			// changed. A true result makes the scheduler switch to the default panel after the
			// minute jobs.
			if((!gtr.getConfigXmlSys().isUpdLastModify()) && (!gtr.getConfigXmlTerm().isUpdLastModify())){
				return false;
			}
			logger.debug("システム情報のリフレッシュ(開始)："+nowTime);
			gtr.getConfigXmlSys().updCheck();
			//-- 端末情報
			updParent = gtr.getConfigXmlTerm().updItemCheck();
	
			logger.debug("端末情報更新："+updParent);
			if(gtr.getConfigXmlTerm().updCheck()){
				logger.debug("端末情報更新有");
				//--ネットワーク再起動
				if(updParent[1] || updParent[2]){ 
					// A restart request with code 3 is sent only when the second or third term
					// item flag changed.
					logger.debug("ネットワーク再起動依頼");
					gtr.comRequest(ComCtrl.enumType.NON, connectLbl,3);
				}

			}

			// After the reset, the member download schedule is rebuilt from the refreshed
			// settings.
			gtr.resetInit(true);
			//社員マスタリフレッシュ追加
			createExecMemberDL();

			logger.debug("システム情報のリフレッシュ(終了)："+nowTime);
			return true;
		}

/* ********************************************************************** */
/*	再起動処理
/* ********************************************************************** */
		private boolean execReboot(Date now) {
			
	    	// Reboot is off when either setting is empty or RebootDayOfWeek is "0".
	    	String strDayOfWeek =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.RebootDayOfWeek).value;
	    	String strDayTime =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.RebootTime).value;
	    	
	    	if (strDayOfWeek.isEmpty() || strDayTime.isEmpty()){
	    		return false;
	    	}
	    	
	    	if(strDayOfWeek.equals("0")){
	    		return false;
	    	}
	    	
	    	strDayTime = GnUtil.cnvTimeFormat(strDayTime);
			Calendar cl = Calendar.getInstance();
			cl.setTime(now);
			// Calendar numbers the days from Sunday as 1 to Saturday as 7. Example:
			// RebootDayOfWeek "2" with time 0300 reboots on Monday at 03:00.
			int day_of_week = cl.get(Calendar.DAY_OF_WEEK);
			String nowDayOfWeek = String.valueOf(day_of_week);
			String nowTime = new SimpleDateFormat("HHmm").format(now);
			
			if (strDayOfWeek.equals(nowDayOfWeek)){
				logger.debug("自動再起動指定:"+strDayOfWeek+":"+strDayTime+" 現在:"+nowDayOfWeek+":"+nowTime);
		        if(strDayTime.equals(nowTime)){
		            logger.info("再起動指定のより再起動");
	            	ProcIfCmd pic = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
	        		pic.cmdExeReboot();
	        		return true;
		        }
			}
			return false;
		}
		
		
/* ************************************************************************************************ */
/* 音声認識
/* ************************************************************************************************ */	
		Thread vrThread = null;
		/**
		 * The recognizer is kept in a field so stopVR can stop it from the panel-change path. The
		 * local String vr in createVR hides this field.
		 */
		VoiceRecognition vr = null;
		boolean vrStopReq = false;
		private void createVR(){
			try{
	    		//音声認識指定情報取得
		    	String vr =  gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.VoiceRecognition).value;
		    	// Only "0" turns voice off. If reading the setting throws, the error is logged and
		    	// the thread is still started.
		    	if(vr.equals("0")){
		    		return;
		    	}
			}catch(Exception e){
				gtr.getResult().setResult(-2, "音声認識情報取得失敗："+e.getMessage(), "00502", "06");
				logger.error(gtr.getResult().getMsgEx(),e);
			}
			vrThread = new vrThread();
			vrThread.start();
		}
		private void stopVR(){
			// The flag is read only once, before the listening loop starts; stopping the
			// recognizer is what ends a loop that is already running.
			vrStopReq = true;
			if(vr != null){
				vr.stop();
			}
		}
		class vrThread extends Thread{
			
	        @Override
	        public void run() {

	        	// Listens with the button labels that setMainBtnObject passed to the frame, so
	        	// those labels must be set before this thread starts.
	        	vr = new VoiceRecognition(gtr.getDispBtnStr(), logger);
	        	vr.start();
		        try{
		        	if(vrStopReq){
		        		logger.debug("終了指示：音声認識スレッド");
		        		return;
		        	}
		        	// Each phrase becomes a mode choice through chgMainBtnAtt, which plays the
		        	// button sound and starts the auto-revert countdown. An empty result or
		        	// GN_VR_END ends listening.
		        	while(true){
		        		String ret = vr.get();
		        		if(ret.isEmpty()){
		        			break;
		        		}
		        		if(ret.equals("GN_VR_END")){
		        			break;
		        		}
		        		logger.debug("音声認識結果："+ret);
		        		gtr.getScreenCtrl().returnLcdMonitor();
		        		currentBtn btn = convBtnKind(ret);
		        		chgMainBtnAtt(btn);
		        	}
		        	logger.debug("取得失敗：音声認識スレッド");
		        }catch(Exception e){

					gtr.getResult().setResult(-2, "音声認識スレッド失敗："+e.getMessage(), "00502", "07");
					logger.error(gtr.getResult().getMsgEx(),e);
		        }
	        }
		}
		
		
		private currentBtn convBtnKind(String vrStr){
			
			// The reverse of convKind. A phrase that maps to no known code selects no1Btn.
			String div = gtr.gerStampDiv(vrStr);
			if (div.equals("01")){
				return currentBtn.no1Btn;
			}
	    	if (div.equals("03")){
	    		return currentBtn.no2Btn;
	    	}
	    	if (div.equals("04")){
	    		return currentBtn.no3Btn;
	    	}
	    	if (div.equals("02")){
	    		return currentBtn.no4Btn;
	    	}
			return currentBtn.no1Btn;
		}
		

		
/* ************************************************************************************************ */
/* イベントリスナー
/* ************************************************************************************************ */	
		String justCmd = "";
		/**
		 * Which button was pressed and the icon it showed before the press; mouseReleased restores
		 * from these values and then clears them.
		 */
		Icon justIcon = null;
		private void setJustIcon(String cmd,Icon icon){
			justCmd = cmd;
			justIcon = icon;
		}
		private void clrJustIcon(){
			justCmd = "";
			justIcon = null;
		}
	
  	  	@Override
  	  	public void mouseClicked(MouseEvent e){
  	  	}
  	  	@Override
  	  	public void mousePressed(MouseEvent e){
  	  		
			// This listener is added only to JButtons, so the cast holds. The press time recorded
			// here is what chkClickTime measures against.
			startTime = System.currentTimeMillis();
  	  		JButton src = (JButton) e.getSource();
  	  		String cmd = src.getActionCommand();
  	  		// The date-line settings button shares this command, so pressing it changes and later
  	  		// restores the header settings button's icon, not its own.
  	  		if(cmd.equals(BTN_SETTING)){
  	  			setJustIcon(BTN_SETTING,settingBtn.getIcon());
  	  			settingBtn.setIcon(iconSettingClick);
  	  		}
  	  		if(cmd.equals(BTN_EXTPROC)){
  	  			setJustIcon(BTN_EXTPROC,btnExtProc.getIcon());
  	  			btnExtProc.setIcon(iconExtClick);
  	  		}
  	  		// In text patterns the main buttons have no images, so a press changes nothing on
  	  		// screen.
  	  		if(lii.type.equals("ICN")){
	  	  		if(cmd.equals(BTN_MAIN1)){
	  	  			setJustIcon(BTN_MAIN1,btnMainButton1.getIcon());
	  	  			btnMainButton1.setIcon(getMainBtnIcon(MAIN_BTN_ST,MAIN_BTN_CLICK));
	  	  		}
	  	  		if(cmd.equals(BTN_MAIN2)){
	  	  			setJustIcon(BTN_MAIN2,btnMainButton2.getIcon());
	  	  			btnMainButton2.setIcon(getMainBtnIcon(MAIN_BTN_OUT,MAIN_BTN_CLICK));
	  	  		}
	  	  		if(cmd.equals(BTN_MAIN3)){
	  	  			setJustIcon(BTN_MAIN3,btnMainButton3.getIcon());
	  	  			btnMainButton3.setIcon(getMainBtnIcon(MAIN_BTN_IN,MAIN_BTN_CLICK));
	  	  		}
	  	  		if(cmd.equals(BTN_MAIN4)){
	  	  			setJustIcon(BTN_MAIN4,btnMainButton4.getIcon());
	  	  			btnMainButton4.setIcon(getMainBtnIcon(MAIN_BTN_ED,MAIN_BTN_CLICK));
	  	  		}
  	  		}
  	  	}
  	  	@Override
  	  	public void mouseReleased(MouseEvent e){
  	  		// The settings and extension buttons return to their fixed normal images. Main buttons
  	  		// get back the image saved at press time, unless an action has cleared it in the
  	  		// meantime.
  	  		if(justCmd.equals(BTN_SETTING)){
  	  			settingBtn.setIcon(iconSetting);
  	  		}
  	  		if(justCmd.equals(BTN_EXTPROC)){
  	  			btnExtProc.setIcon(iconExt);
  	  		}
  	  		if(lii.type.equals("ICN")){
	  	  		if(justCmd.equals(BTN_MAIN1)){
	  	  			btnMainButton1.setIcon(justIcon);
	  	  		}
	  	  		if(justCmd.equals(BTN_MAIN2)){
	  	  			btnMainButton2.setIcon(justIcon);
	  	  		}
	  	  		if(justCmd.equals(BTN_MAIN3)){
	  	  			btnMainButton3.setIcon(justIcon);
	  	  		}
	  	  		if(justCmd.equals(BTN_MAIN4)){
	  	  			btnMainButton4.setIcon(justIcon);
	  	  		}
  	  		}
  	  		clrJustIcon();
  	  	}
  	  	
  	  @Override
  	  public void mouseEntered(MouseEvent e){
  	  }
  	  @Override
  	  public void mouseExited(MouseEvent e){
  	  }

  	  	boolean chkClickTime(){
  	  		
  			long endTime = System.currentTimeMillis();
  			long intTime = endTime - startTime;
  	  		// Example: with INT_TIME 50, an action 30 ms after the press is ignored and one 60 ms
  	  		// after the press goes through.
  	  		if(intTime < INT_TIME){
  	  			logger.debug("cltime:"+intTime);
  	  			return false;
  	  		}
  	  		return true;
  	  	}
  	  	
  	  	/**
  	  	 * Counts good readings after the signal comes back: 1 after the first, 2 after the second,
  	  	 * and the third requests a connection test.
  	  	 */
  	  	int fComTestReq = 0;
  	  	private void wifiCheck(int nowWifiSignal){
			if(nowWifiSignal > -1){
				// Each zero reading adds to the fail count and cancels any pending test. With
				// readings about 15 s apart, 21 zero readings in a row (about 5¼ minutes) request
				// a restart with code 5 and reset the count.
				if(nowWifiSignal == 0){
					fComTestReq = 0;
					gtr.getGtrStatusCom().incWifiSignalNgCnt();
					if(gtr.getGtrStatusCom().getWifiSignalNgCnt() > 20){
						logger.debug("WIFI再起動を依頼");
						gtr.comRequest(ComCtrl.enumType.NON, connectLbl,5);
						gtr.getGtrStatusCom().clrWifiSignalNgCnt();
					}
				}else{
					// Example: readings 0, 3, 3, 3 set the flag to 1, then 2, then request the
					// test on the third good reading. The stored signal is checked before it is
					// updated below, which is how the first good reading after a zero is detected.
					if(fComTestReq > 0){			//2回続ける
						if(fComTestReq == 1){
							logger.debug("通信テスト実施フラグを２へ");
							fComTestReq = 2;
						}else{
							fComTestReq = 0;
							logger.debug("通信テストを依頼");
							gtr.comRequest(ComCtrl.enumType.COM_TEST, connectLbl);
						}
					}else{
						if(gtr.getGtrStatusCom().getWifiSignal() == 0){			//圏外からの復帰時に通信テストを予約
							logger.debug("通信テスト実施フラグON");
							fComTestReq = 1;
						}
					}
					gtr.getGtrStatusCom().clrWifiSignalNgCnt();
				}
				gtr.getGtrStatusCom().setWifiSignal(nowWifiSignal);
			}else{
				// A level of -1 (offline or Wi-Fi off) clears the stored signal rather than
				// counting it as out of range.
				gtr.getGtrStatusCom().clrWifiSignal();
			}
  	  	}
  	  	
  	  	private void execPgUpd(){
  	  		ProcIfExecPgUpd piepu = new ProcIfExecPgUpd(logger);
  	  		// Checked every second. A pending update request switches to the update panel, which
  	  		// stops this panel's threads.
  	  		if(piepu.existPgUpdReq()){
  	  			logger.debug("プログラムアップデート要求を検知");
  	  			panelChange(gtr.EXTPROCPGUPD_PANEL);
  	  		}
  	  	}

  	  	private void execGetUsbSts(){
  	  		
  	    	// Called after reader errors to collect USB status. It is skipped in the Windows
  	    	// environment, and only a failure to start the script is logged.
  	    	if(gtr.getGnBase().envMode == GnBase.enumEnv.Windows){
	    		return;
  	    	}
    		ProcIf pi = new ProcIf(logger);
    		
    		Process process = pi.executeSH(false, "sudo","sh","/home/pi/Talmebex/bin/GetUsbSts.sh");
    		if(process == null){
    			logger.warn("execGetUsbSts FAIL");
    		}
  	  	}
}
