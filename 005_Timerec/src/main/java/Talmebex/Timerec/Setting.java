/*
 * Builds the time recorder's function-menu screen. It is an 800x480 panel with absolute
 * positioning: a header holding return and maintenance buttons, a prompt line, six function
 * buttons in a three-by-two grid, and two footer bars. Each function handler plays a click sound,
 * may ask for a password through InpDlgPassword, and opens a modal dialog. It then calls
 * checkInfo, which applies configuration changes by reinitialising the recorder and, when needed,
 * resetting the network. Pressing and releasing the mouse swaps each button's image between the
 * pressed and normal icon, keyed by the button's action command. Config, audio, the shared IfData
 * buffer and comm status are all reached through the GnTimeRec frame.
 */
package Talmebex.Timerec;

import Talmebex.Timerec.SettingDlgBaseDefine.DivIcProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.InpDlgPassword;
import Talmebex.Util.LogOut;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Registered as the MouseListener of all eight buttons, so one pair of press/release handlers
 * serves every button and tells them apart by action command.
 */
public class Setting extends JPanel implements MouseListener  {
	private static final long serialVersionUID = 1L;
	 // ログクラス
	protected LogOut logger = null;													// logger

	/**
	 * Owning frame; every config, audio, logger and screen-control lookup goes through it, so the
	 * constructor dereferences it before anything else.
	 */
	private GnTimeRec gtr = null;						// GnTimeRec
	
	//    押下ボタンタイプ
	final  String  BTN_RETURN = "SettingReturn";		// 戻る
	/**
	 * These command strings are matched in mousePressed and mouseReleased to pick which button's
	 * icon to swap, so each must stay distinct from the others.
	 */
	final  String  BTN_MAINTE = "SettingMainte";		// 保守メニュー
	final  String  BTN_COMTEST = "SettingComTest";		// 通信テスト
	final  String  BTN_TERMINF = "SettingTermInf";		// 端末情報
	final  String  BTN_ICADD = "SettingIcAdd";			// ＩＣ追加
	final  String  BTN_STAMPLST = "SettingStampLst";	// 打刻一覧
	final  String  BTN_SNDSTAMP = "SettingSndStamp";	// 打刻出力
	final  String  BTN_SETVOL = "SettingSetVol";		// 音量設定
	
	/**
	 * Each icon array below holds the normal image at index 0 and the pressed image at index 1,
	 * matching these two values.
	 */
	final int BTN_NORMAL=0;														// ボタン：通常
	final int BTN_CLICK=1;														// ボタン：押下時


	// 画像（リソース）
	Icon[] iconMainte = null;													// 「保守」アイコン
	Icon[] iconReturn = null;													// 「戻る」アイコン	
	Icon[] iconComTest = null;													// 「通信テスト」アイコン	
	Icon[] iconTermInfo = null;													// 「端末情報」アイコン	
	Icon[] iconIcAdd = null;													// 「ＩＣ追加」アイコン	
	Icon[] iconStampList = null;												// 「打刻一覧」アイコン	
	Icon[] iconSendStamp = null;												// 「打刻出力」アイコン	
	/**
	 * Used instead of iconSendStamp whenever the StampCollection system setting is "2".
	 */
	Icon[] iconSendStampUsb = null;												// 「打刻出力」アイコン(USBモデル用)	
	Icon[] iconSetVolume = null;												// 「音量設定」アイコン	

	/**
	 * Buttons have empty text so only their icon is drawn.
	 */
	JButton btnRet 	= new JButton("");											// 「戻る」ボタン
	JButton btnMainte = new JButton("");										// 「保守」ボタン
	JButton btnComTest = new JButton("");										// 「通信テスト」ボタン
	JButton btnTermInfo = new JButton("");										// 「端末情報」ボタン
	JButton btnIcAdd = new JButton("");											// 「ＩＣ追加」ボタン
	JButton btnStampList = new JButton("");										// 「打刻一覧」ボタン
	JButton btnSendStamp = new JButton("");										// 「打刻出力」ボタン
	JButton btnSetVolume = new JButton("");										// 「音量設定」ボタン
	
	/**
	 * Create the panel.
	 */
	public Setting(GnTimeRec frame,String srcPnl, String trgPnl) {
		//====================
		// 初期設定
		//====================
		// 引数Setting
		gtr = frame;																// GnTimeRec
		// The logger must be taken from the frame before the first debug call on the next line.
		logger = gtr.getLogger();													// ログクラス
		logger.debug("Setting init start");
		// Image paths are relative to the directory returned by getGnImgPath; an ImageIcon built
		// from a missing file has no image rather than throwing, so a bad path shows an empty
		// button.
		iconMainte 	= new Icon[2]	;
		iconMainte[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/hosyu-1.gif");
		iconMainte[1]  = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/hosyu-2.gif");
		
		iconReturn 	= new Icon[2]	;
		iconReturn[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/modoru-1.gif");	
		iconReturn[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/modoru-2.gif");	
		
		iconComTest = new Icon[2]	;
		iconComTest[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/tsuushintest-1.gif");
		iconComTest[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/tsuushintest-2.gif");

		iconTermInfo = new Icon[2]	;
		iconTermInfo[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/tanmatsujyouhou-1.gif");
		iconTermInfo[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/tanmatsujyouhou-2.gif");

		iconIcAdd = new Icon[2]	;
		iconIcAdd[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/ic-card-1.gif");
		iconIcAdd[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/ic-card-2.gif");
		
		iconStampList = new Icon[2]	;
		iconStampList[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/dakokurireki-1.gif");
		iconStampList[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/dakokurireki-2.gif");
		
		iconSendStamp =new Icon[2]	;
		iconSendStamp[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/dakokusyudou-1.gif");
		iconSendStamp[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/dakokusyudou-2.gif");
		
		iconSendStampUsb =new Icon[2]	;
		iconSendStampUsb[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/usb-1.gif");
		iconSendStampUsb[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/usb-2.gif");
		
		iconSetVolume = new Icon[2]	;
		iconSetVolume[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/onryou-1.gif");
		iconSetVolume[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + "function/onryou-2.gif");
		
		// 設定変更反映
		checkInfo();
		
		// Resets the management comm-test result to non each time this panel is built; the
		// comm-test button later overwrites it with error or ready.
		gtr.getGtrStatusCom().setMngComTestRet(GnTimeRecComSts.enumMngComTest.non);
		
		// Any exception while building widgets is logged at error level and not rethrown, so the
		// constructor still returns, with whatever components were added so far.
		try {
			//======================================
			// ＧＵＩ設定
			//======================================
			
			//******************
			//パネル名称設定
			//******************
			setName(trgPnl);
			
			//********************
			// JPanel("Setting")設定
			//********************
			this.setPreferredSize(new Dimension(800,480));
			this.setBackground(Color.WHITE);
			this.setBorder(new EmptyBorder(5, 5, 5, 5));
			// With a null layout every child needs explicit bounds; the strips stack as header
			// 0-90, message 90-140, buttons 140-420, footer 420-430 and 430-480, filling the
			// 480-pixel height.
			this.setLayout(null);											// 絶対位置で部品を配置

			//ヘッダ作成
	        JPanel headPanel = new JPanel();
	        headPanel.setLayout( null );
	        headPanel.setBounds(0, 0, 800, 90);
	        headPanel.setBackground(new Color(9,179,99));
			add(headPanel);
			
			//戻るボタン
			btnRet.setFocusable(false);								// フォーカス受け取り防止
			// Buttons start with the normal image; mousePressed and mouseReleased switch it
			// afterwards.
			btnRet.setIcon(iconReturn[0]);
			btnRet.setBounds(0,0,90,90);									// 位置・サイズ設定
			btnRet.setBorderPainted(false);
			btnRet.addMouseListener(this);
			btnRet.setActionCommand(BTN_RETURN);								// 押下ボタンタイプ設定
	        btnRet.addActionListener(new ActionListener(){
	        	public void actionPerformed(ActionEvent e){
	        		logger.debug("return addActionListener in");	
	        		gtr.getAudio().outClick();										// クリック音再生

					// This ConfigXmlSys call runs before panelChange, while this panel is still
					// the current one.
					gtr.getConfigXmlSys().deleteSysFileUpd();
	        		panelChange(gtr.DEFAULT_PANEL);
	        		logger.debug("return addActionListener out");	
				}
			});
	        headPanel.add(btnRet);
	        
	        //保守ボタン
	        btnMainte.setFocusable(false);								// フォーカス受け取り防止
	        btnMainte.setIcon(iconMainte[0]);
	        // x = 710 plus width 90 places the button flush with the 800-pixel right edge.
	        btnMainte.setBounds(710,0,90,90);								// 位置・サイズ設定
	        btnMainte.setBorderPainted(false);
	        btnMainte.addMouseListener(this);
	        btnMainte.setActionCommand(BTN_MAINTE);							// 押下ボタンタイプ設定
	        btnMainte.addActionListener(new ActionListener(){
	        	@SuppressWarnings("static-access")
				public void actionPerformed(ActionEvent e){
	        		logger.debug("mainte addActionListener in");	
	        		gtr.getAudio().outClick();										// クリック音再生
	        		
	        		boolean passCheck = true;
		        	// PassLocation and MaintePass are read fresh on every press, so changes made
		        	// inside the maintenance menu apply to the next press.
		        	String passLocation = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PassLocation).value;										// パスワードパラメータ取得
		        	InpDlgPassword inp = null;
		        	String pass = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MaintePass).value;	// 保守メニューパスワード
		        	// A prompt appears only when a maintenance password is set and PassLocation is
		        	// "0"; otherwise passCheck stays true and the menu opens directly, e.g. an
		        	// empty password skips the prompt whatever PassLocation holds.
		        	if(!pass.isEmpty() && passLocation.equals("0")){
		        		// All three user levels may answer this prompt; the level that was entered
		        		// is passed to setSuperUserMnt.
		        		int[] userRet = {gtr.getUserNomal(), gtr.getUserSuper(), gtr.getUserAdmin()};			// パスワード利用可能ユーザ
		        		inp = new  InpDlgPassword(gtr.getConfigXmlSys(), pass, gtr.getAudio(), gtr.getScreenCtrl(), InpDlgPassword.PassType.NORMAL, userRet, logger);
		        		passCheck = inp.getPassOk();
		        		gtr.setSuperUserMnt(inp.getInputUser());
		        	}
		        	
		        	if(passCheck){
		        		// The dialog is modal, so setVisible(true) blocks until it closes, and
		        		// checkInfo below only runs after the user leaves the menu.
		        		LndMainteMenu sm = new LndMainteMenu(gtr,"Setting","保守メニュー");
		        		sm.setModal(true);
		        		sm.setVisible(true);
		        		}
					checkInfo();
	        		logger.debug("mainte addActionListener out");	
	        		
	        		// 打刻収集設定に応じたアイコンを設定
	        		String sysStampCollection = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.StampCollection).value;
	        		if (sysStampCollection.equals("2")) {
	        			btnSendStamp.setIcon(iconSendStampUsb[0]);
	        		} else {
	        			btnSendStamp.setIcon(iconSendStamp[0]);
	        		}

				}
			});
	        headPanel.add(btnMainte);
			
	        //「機能メニュー」設定
	        JLabel titleLbl = new JLabel("機能メニュー");
	        titleLbl.setFocusable(false);								// フォーカス受け取り防止
	        titleLbl.setOpaque(false);									// 透明化
	        // Spans x 150-650, the space between the two 90-pixel header buttons, with text
	        // centred in it.
	        titleLbl.setBounds(150,0,500,90);								// 位置・サイズ設定
	        titleLbl.setHorizontalAlignment(SwingConstants.CENTER);
	        titleLbl.setFont(new Font(gtr.getFontName(),Font.BOLD,40));
	        titleLbl.setForeground(Color.WHITE);
	        headPanel.add(titleLbl);
			
    		//メッセージパネル作成
	        JPanel msgPanel = new JPanel();
	        msgPanel.setLayout( null );
	        msgPanel.setBounds(0, 90, 800, 50);
	        msgPanel.setBackground(Color.WHITE);
			add(msgPanel);
			
			//「設定したい機能を選択してください。」のメッセージ設定
	        JLabel msgLbl = new JLabel("》》》設定したい機能を選択してください。");
	        msgLbl.setFocusable(false);									// フォーカス受け取り防止
	        msgLbl.setOpaque(false);									// 透明化
	        msgLbl.setBounds(30,0,700,50);								// 位置・サイズ設定
	        msgLbl.setHorizontalAlignment(SwingConstants.LEFT);
	        msgLbl.setFont(new Font(gtr.getFontName(),Font.BOLD,20));
	        msgLbl.setForeground(new Color(77,85,90));
	        msgPanel.add(msgLbl);


	        //********************
			// 各ボタン設定（通信テスト・端末情報・ＩＣ追加・打刻一覧・打刻出力・音量設定）
			//********************
	        JPanel btnPanel = new JPanel();
	        btnPanel.setLayout( null );
	        btnPanel.setBounds(0, 140, 800, 280);
	        btnPanel.setBackground(Color.WHITE);
			add(btnPanel);
	        
			//通信テストボタン
			btnComTest.setFocusable(false);								// フォーカス受け取り防止
			// Grid columns sit at x = 30, 283 and 536 (width 234, 19-pixel gaps); rows sit at y =
			// 7 and 145 (height 128), so the lower row ends at 273 inside the 280-high button
			// panel.
			btnComTest.setBounds(30,7, 234,128);							// 位置・サイズ設定
			btnComTest.setIcon(iconComTest[0]);
			btnComTest.setBorderPainted(false);
			btnComTest.addMouseListener(this);
			btnComTest.setActionCommand(BTN_COMTEST);						// 押下ボタンタイプ設定
			btnComTest.addActionListener(new ActionListener(){
	        	public void actionPerformed(ActionEvent e){
	        		logger.debug("comtest addActionListener in");	
	        		gtr.getAudio().outClick();										// クリック音再生
					
					// isSuccess is read straight after construction, and its result is stored in
					// the shared comm status as error or ready.
					DlgComTest dct = new DlgComTest(gtr,"Setting");
	        		if(!dct.isSuccess())
	        		{
	        			logger.debug("comRequest Error");
	        			gtr.getGtrStatusCom().setMngComTestRet(GnTimeRecComSts.enumMngComTest.error);
	        		}
	        		else
	        		{
	        			logger.debug("comRequest Ready");
	        			gtr.getGtrStatusCom().setMngComTestRet(GnTimeRecComSts.enumMngComTest.ready);
	        		}
	        		checkInfo();

	        		logger.debug("comtest addActionListener out");	
				}
			});
			btnPanel.add(btnComTest);
			
			//端末情報ボタン
			btnTermInfo.setFocusable(false);							// フォーカス受け取り防止
			btnTermInfo.setBounds(283,7, 234,128);							// 位置・サイズ設定
			btnTermInfo.setIcon(iconTermInfo[0]);
			btnTermInfo.setBorderPainted(false);
			btnTermInfo.addMouseListener(this);
			btnTermInfo.setActionCommand(BTN_TERMINF);						// 押下ボタンタイプ設定
			btnTermInfo.addActionListener(new ActionListener(){
	        	@SuppressWarnings("static-access")
				public void actionPerformed(ActionEvent e){
	        		logger.debug("terminf addActionListener in");	
	        		gtr.getAudio().outClick();										// クリック音再生

					boolean passCheck = true;
		        	String pass = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MaintePass).value;											//保守メニューパスワード取得
		        	String termPass = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PassTermInfo).value;									// 端末情報パスワード有無取得
		        	//端末情報へのパスワードをかける場合
		        	if(!pass.isEmpty() && termPass.equals("1")){
		        		InpDlgPassword inp = null;
		        		inp = new  InpDlgPassword(gtr.getConfigXmlSys(), pass, gtr.getAudio(),  gtr.getScreenCtrl(), InpDlgPassword.PassType.NORMAL, null, logger);
		        		passCheck = inp.getPassOk();
		        	}
		        	
		        	if(passCheck){
						// The shared IfData buffer is cleared before the dialog opens, so the
						// dialog does not see values left by an earlier screen.
						IfData id = gtr.getIfData();
						id.clear();
		        		LndTermInfo lti = new LndTermInfo(gtr,"Setting","端末情報表示");
		        		lti.setModal(true);
		        		lti.setVisible(true);
		        		}
					checkInfo();
	        		logger.debug("terminf addActionListener out");	
	        		
				}
			});
			btnPanel.add(btnTermInfo);
			
			//ＩＣ追加ボタン
			btnIcAdd.setFocusable(false);								// フォーカス受け取り防止
			btnIcAdd.setBounds(536,7, 234,128);								// 位置・サイズ設定
			btnIcAdd.setIcon(iconIcAdd[0]);
			btnIcAdd.setBorderPainted(false);
			btnIcAdd.addMouseListener(this);
			btnIcAdd.setActionCommand(BTN_ICADD);							// 押下ボタンタイプ設定
			btnIcAdd.addActionListener(new ActionListener(){
	        	public void actionPerformed(ActionEvent e){
	        		logger.debug("icadd addActionListener in");	
	        		gtr.getAudio().outClick();										// クリック音再生
					execIcAdd();
					checkInfo();
	        		logger.debug("icadd addActionListener out");	
				}
			});
			btnPanel.add(btnIcAdd);
			
			//打刻一覧ボタン
			btnStampList.setFocusable(false);							// フォーカス受け取り防止
			btnStampList.setBounds(30,145, 234,128);						// 位置・サイズ設定
			btnStampList.setIcon(iconStampList[0]);
			btnStampList.setBorderPainted(false);
			btnStampList.addMouseListener(this);
			btnStampList.setActionCommand(BTN_STAMPLST);						// 押下ボタンタイプ設定
			btnStampList.addActionListener(new ActionListener(){
	        	public void actionPerformed(ActionEvent e){
	        		logger.debug("stamplst addActionListener in");	
	        		gtr.getAudio().outClick();										// クリック音再生
					
					// ＩＣカード読取後、打刻履歴を表示
					DlgIcRead dir = new DlgIcRead(gtr);
					// An empty IC id means no card was read, and the history dialog is skipped;
					// otherwise the IC id goes in str[0] and the member id in str[1] of the shared
					// buffer for SettingStampList to use.
					if(!dir.getIcId().isEmpty()){
						IfData id = gtr.getIfData();
						id.clear();
						id.str[0] = dir.getIcId();
						id.str[1] = dir.getMemId();
        				SettingStampList ssl = new SettingStampList(gtr,"Setting","打刻履歴");
        				ssl.setModal(true);
        				ssl.setVisible(true);
					}

					checkInfo();
	        		logger.debug("stamplst addActionListener out");	
				}
			});
			btnPanel.add(btnStampList);
			
			//打刻出力ボタン
			btnSendStamp.setFocusable(false);							// フォーカス受け取り防止
			btnSendStamp.setBounds(283,145, 234,128);						// 位置・サイズ設定
			
			// 打刻収集設定に応じたアイコンを設定
			String sysStampCollection = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.StampCollection).value;
    		// Initial icon choice uses the same rule as after the maintenance menu: "2" gives the
    		// USB variant.
    		if (sysStampCollection.equals("2")) {
    			btnSendStamp.setIcon(iconSendStampUsb[0]);
    		} else {
    			btnSendStamp.setIcon(iconSendStamp[0]);
    		}
			btnSendStamp.setBorderPainted(false);
			btnSendStamp.addMouseListener(this);
			btnSendStamp.setActionCommand(BTN_SNDSTAMP);					// 押下ボタンタイプ設定
	        btnSendStamp.addActionListener(new ActionListener(){
	        	public void actionPerformed(ActionEvent e){
	        		logger.debug("sndstamp addActionListener in");	
	        		gtr.getAudio().outClick();										// クリック音再生
					
					// Cleared before opening the stamp-output dialog, as for the other dialogs
					// that use the shared buffer.
					IfData id = gtr.getIfData();
					id.clear();

					LndStampOut lso = new LndStampOut(gtr,"Setting","打刻出力");
	        		lso.setModal(true);
	        		lso.setVisible(true);
					checkInfo();
	        		logger.debug("sndstamp addActionListener out");	
				}
			});
			btnPanel.add(btnSendStamp);
			
			//音量設定ボタン
			btnSetVolume.setFocusable(false);							// フォーカス受け取り防止
			btnSetVolume.setBounds(536,145, 234,128);							// 位置・サイズ設定
			btnSetVolume.setIcon(iconSetVolume[0]);
			btnSetVolume.setBorderPainted(false);
			btnSetVolume.addMouseListener(this);
			btnSetVolume.setActionCommand(BTN_SETVOL);						// 押下ボタンタイプ設定
			btnSetVolume.addActionListener(new ActionListener(){
	        	public void actionPerformed(ActionEvent e){
	        		logger.debug("setvol addActionListener in");	
	        		gtr.getAudio().outClick();										// クリック音再生

					// Same clear-then-open-modal sequence as the other function buttons, followed
					// by checkInfo.
					IfData id = gtr.getIfData();
					id.clear();
					LndSetVolume lsv = new LndSetVolume(gtr, "Setting","音量設定");
	        		lsv.setModal(true);
	        		lsv.setVisible(true);
					checkInfo();
	        		logger.debug("setvol addActionListener out");	
				}
			});
			btnPanel.add(btnSetVolume);

			//****************
			//フッタ作成
			//****************
			JPanel footerPanel = new JPanel();
	        footerPanel.setLayout( null );
	        // Thin green strip at 420-430, the same colour as the header, above the dark 50-pixel
	        // bottom bar.
	        footerPanel.setBounds(0, 420 , 800, 10);
	        footerPanel.setBackground(new Color(9,179,99));
			add(footerPanel);

			JPanel footerPanel2 = new JPanel();
	        footerPanel2.setLayout( null );
	        footerPanel2.setBounds(0, 430 , 800, 50);
	        footerPanel2.setBackground(new Color(81,84,87));
			add(footerPanel2);
		}
		catch(Exception e){
			// ログレベル error でログを採取する
			logger.error( "Setting Exception" ,e);
		}
		
	}
	
	/**
	 * Applies pending configuration changes after any dialog. Item flags from the terminal config
	 * are captured only when either config reports a newer modification. updCheck is then called
	 * on both configs; holding the results in separate locals means both calls run even when the
	 * first returns true. If either reports a change, the recorder is reinitialised and a backup
	 * is requested.
	 */
	private void checkInfo() {
		// 設定変更を反映（ネットワーク変更時は再設定）
		boolean[] updParent = null;
		if(gtr.getConfigXmlSys().isUpdLastModify()
			|| gtr.getConfigXmlTerm().isUpdLastModify())
		{
			updParent = gtr.getConfigXmlTerm().updItemCheck();
		}
		
		boolean fSys = gtr.getConfigXmlSys().updCheck();
		boolean fTerm = gtr.getConfigXmlTerm().updCheck();
		if(fSys || fTerm) {
			logger.debug("checkInfo:resetInit");
			gtr.resetInit(true);
			gtr.getSysBackup().requestBackup();
		}
		// updParent stays null when neither config had a newer modification; the network dialog
		// runs only when element 1 or 2 of the captured flags is true.
		if(updParent != null && (updParent[1] || updParent[2])) {
			// ネットワークの再設定
			DlgResetNetwork drn = new DlgResetNetwork(gtr, "ネットワーク設定");
			drn.exec();
		}
	}
	
	/**
	 * IcProc is converted by cnvSysItem2IcProc and mapped to a DivIcProc. DISP_PROC1 opens
	 * DlgIcAdd, and every other value opens DlgIcMatching. The IcProcPassword prompt appears only
	 * when that password is non-empty.
	 */
	private void execIcAdd() {
		String divIcProc = UpdateSystemInfo.cnvSysItem2IcProc(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.IcProc).value);
		DivIcProc dip = DivIcProc.toDivIcProcFromNo(divIcProc);
		String sysPassword = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.IcProcPassword).value;
		boolean passCheck = true;
		
		InpDlgPassword inp = null;
		if(!sysPassword.isEmpty()){
			// ＩＣプロセスごとのパスワード
			inp = new  InpDlgPassword(gtr.getConfigXmlSys(), sysPassword, gtr.getAudio(),  gtr.getScreenCtrl(), InpDlgPassword.PassType.NORMAL, null, logger);
			passCheck = inp.getPassOk();
		}
		if (passCheck) {
			if(dip == DivIcProc.DISP_PROC1) {
				// The dialog object is not kept; only its construction happens here.
				new DlgIcAdd(gtr, "Setting");
			} else {
				new DlgIcMatching(gtr, "Setting");
			}
		}
	}
	
	/**
	 * Hands the switch to the frame, passing this panel as the one being left.
	 */
	public void panelChange(String nextPnl){
		logger.debug("Setting Panel Change Request");
		gtr.PanelChange(this, nextPnl);
	}
	
	/**
	 * Left empty; button clicks are handled by each button's ActionListener.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {

	}


	@Override
	public void mousePressed(MouseEvent e) {
		// Prints the press position to standard output, first relative to the button and then on
		// screen.
		System.out.println("X:" + e.getPoint().getX() + " Y:" + e.getPoint().getY());
		System.out.println("X:" + e.getLocationOnScreen().getX() + " Y:" + e.getLocationOnScreen().getY());
		// The cast holds because this listener is attached only to the eight JButtons built in the
		// constructor.
		JButton src = (JButton)e.getSource();										
		String cmd = src.getActionCommand();										
		if(cmd.equals(BTN_RETURN)){
			btnRet.setIcon(iconReturn[1]);
		}
		if(cmd.equals(BTN_MAINTE)){
			btnMainte.setIcon(iconMainte[1]);
		}
		if(cmd.equals(BTN_COMTEST)){
			btnComTest.setIcon(iconComTest[1]);
		}
		if(cmd.equals(BTN_TERMINF)){
			btnTermInfo.setIcon(iconTermInfo[1]);
		}
		if(cmd.equals(BTN_ICADD)){
			btnIcAdd.setIcon(iconIcAdd[1]);
		}
		if(cmd.equals(BTN_STAMPLST)){
			btnStampList.setIcon(iconStampList[1]);			
		}
		// StampCollection is read again at press time so the pressed image matches the variant
		// currently shown.
		if(cmd.equals(BTN_SNDSTAMP)){
			String sysStampCollection = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.StampCollection).value;
    		if (sysStampCollection.equals("2")) {
    			btnSendStamp.setIcon(iconSendStampUsb[1]);
    		} else {
    			btnSendStamp.setIcon(iconSendStamp[1]);
    		}
		}
		if(cmd.equals(BTN_SETVOL)){
			btnSetVolume.setIcon(iconSetVolume[1]);
		}
	}


	@Override
	public void mouseReleased(MouseEvent e) {
		// Restores the normal image (index 0) for whichever button the press changed, using the
		// same command matching as mousePressed.
		JButton src = (JButton)e.getSource();										
		String cmd = src.getActionCommand();										
		if(cmd.equals(BTN_RETURN)){
			btnRet.setIcon(iconReturn[0]);
		}
		if(cmd.equals(BTN_MAINTE)){
			btnMainte.setIcon(iconMainte[0]);
		}
		if(cmd.equals(BTN_COMTEST)){
			btnComTest.setIcon(iconComTest[0]);
		}
		if(cmd.equals(BTN_TERMINF)){
			btnTermInfo.setIcon(iconTermInfo[0]);
		}
		if(cmd.equals(BTN_ICADD)){
			btnIcAdd.setIcon(iconIcAdd[0]);
		}
		if(cmd.equals(BTN_STAMPLST)){
			btnStampList.setIcon(iconStampList[0]);
		}
		if(cmd.equals(BTN_SNDSTAMP)){
			// Same StampCollection rule as on press, so release returns the send-stamp button to
			// its matching normal image.
			String sysStampCollection = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.StampCollection).value;
    		if (sysStampCollection.equals("2")) {
    			btnSendStamp.setIcon(iconSendStampUsb[0]);
    		} else {
    			btnSendStamp.setIcon(iconSendStamp[0]);
    		}
		}
		if(cmd.equals(BTN_SETVOL)){
			btnSetVolume.setIcon(iconSetVolume[0]);
		}
	}


	/**
	 * Left empty; no hover effect is used.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {

	}


	/**
	 * Left empty; exiting while pressed leaves the pressed image until mouseReleased runs.
	 */
	@Override
	public void mouseExited(MouseEvent e) {

	}
	



}
