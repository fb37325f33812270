/*
 * Shows a borderless, non-modal popup with the division and time on one line and a name below, and
 * animates it by growing the dialog and swapping in a larger background image every 20 ms.
 * startImgTimer fills the labels and starts a java.util.Timer. Its ImgTimerProc task steps
 * imageCnt through the parallel iconList, icon and dlgSizeList tables, then holds the largest
 * frame until the count reaches 150 and calls stopImgTimer. stopImgTimer cancels the task and the
 * timer and hides the dialog, and a new start while one is showing stops the old timer first.
 */
package Talmebex.Timerec;

import Talmebex.Util.LogOut;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class DlgMsgIcResultStay extends JDialog {

	private static final long	serialVersionUID	= 1L;
	
	LogOut			logger				= null;
	
	GnTimeRec		gtr					= null;

	final JLayeredPane contentPanel = new JLayeredPane();
	
	ImgTimerProc imgTimer = null;

	Timer t = null;

	JLabel lblBack = null;
	JLabel lblInfo = null;
	JLabel lblName = null;

	JPanel basePane = null;

	int imageCnt = 0;
	
	String name = "";
	String div = "";
	String time = "";
	
	/**
	 * Holds one loaded image per iconList entry at the same index; its length of 11 matches
	 * iconList and dlgSizeList, since the timer indexes all three with imageCnt.
	 */
	ImageIcon icon[] = new ImageIcon[11];
	String[] iconList = new String[]{
			"fuwa/fuwa50.png"
			, "fuwa/fuwa55.png"
			, "fuwa/fuwa60.png"
			, "fuwa/fuwa65.png"
			, "fuwa/fuwa70.png"
			, "fuwa/fuwa75.png"
			, "fuwa/fuwa80.png"
			, "fuwa/fuwa85.png"
			, "fuwa/fuwa90.png"
			, "fuwa/fuwa95.png"
			, "fuwa/fuwa100.png"
	};
	/**
	 * Each row gives the left, top, width and height for the frame with the same index; row 0 is
	 * used only for the initial layout built in the constructor.
	 */
	int[][] dlgSizeList = new int[][]{
			// [左, 上, 幅, 高さ]のリスト
			{260,160,320,120},
			{244,154,352,132},
			{228,148,384,144},
			{212,142,416,156},
			{196,136,448,168},
			{180,130,480,180},
			{164,124,512,192},
			{143,118,544,204},
			{132,112,576,216},
			{116,106,608,228},
			{100,100,640,240}
	};
	
	/**
	 * True while a display is running, so a second startImgTimer call knows to cancel the earlier
	 * timer before creating a new one.
	 */
	boolean fDisp = false;

	public DlgMsgIcResultStay(GnTimeRec owner){
		
		///////////////////////////////////////////////////////
		// 親の準備
		gtr = owner;

		// ログ取得用の準備
		logger = gtr.getLogger();

		// Each path is the owner's image directory joined with the relative file name from
		// iconList.
		icon[0] = new ImageIcon(gtr.getGnBase().getGnImgPath() + iconList[0]);
		icon[1] = new ImageIcon(gtr.getGnBase().getGnImgPath() + iconList[1]);
		icon[2] = new ImageIcon(gtr.getGnBase().getGnImgPath() + iconList[2]);
		icon[3] = new ImageIcon(gtr.getGnBase().getGnImgPath() + iconList[3]);
		icon[4] = new ImageIcon(gtr.getGnBase().getGnImgPath() + iconList[4]);
		icon[5] = new ImageIcon(gtr.getGnBase().getGnImgPath() + iconList[5]);
		icon[6] = new ImageIcon(gtr.getGnBase().getGnImgPath() + iconList[6]);
		icon[7] = new ImageIcon(gtr.getGnBase().getGnImgPath() + iconList[7]);
		icon[8] = new ImageIcon(gtr.getGnBase().getGnImgPath() + iconList[8]);
		icon[9] = new ImageIcon(gtr.getGnBase().getGnImgPath() + iconList[9]);
		icon[10] = new ImageIcon(gtr.getGnBase().getGnImgPath() + iconList[10]);
		
		///////////////////////////////////////////////////////
		// 基本項目設定
		
		// ダイアログサイズ設定（中心からの座標にする）
		setBounds(dlgSizeList[0][0], dlgSizeList[0][1],dlgSizeList[0][2], dlgSizeList[0][3]);
		
		// 画面「×」押下時処理指定
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// タイトルバー非表示
		setUndecorated(true);
		
		getContentPane().setLayout(new BorderLayout());
		
		///////////////////////////////////////////////////////
		// 機能パネル設定

        // レイヤーコンテナ初期化
		contentPanel.setLayout(null);
		contentPanel.setBorder(new LineBorder(Color.GRAY, 1, false));
		
		// レイヤーコンテナ表示
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		
		//////////////////////////////////////////////////////////////////////////////////
		// 一番奥のパネル（背景画像表示）の設定
		basePane = new JPanel();
		basePane.setBounds(0,0,dlgSizeList[0][2],dlgSizeList[0][3]);
        basePane.setLayout(null);
        contentPanel.add(basePane);
        contentPanel.setLayer(basePane, JLayeredPane.DEFAULT_LAYER);

        // 背景画像表示
        lblBack = new JLabel();
        lblBack.setBounds(0,0,dlgSizeList[0][2],dlgSizeList[0][3]);
        basePane.add(lblBack);

        //////////////////////////////////////////////////////////////////////////////////
        // 一番手前のパネル（文字列表示）の設定
        JPanel strPane = new JPanel();
        // The text layer keeps a fixed 600 by 200 area, and both labels centre their text within
        // 600 pixels whatever the current frame size.
        strPane.setBounds(0,0,600,200);
		strPane.setLayout(null);
		strPane.setOpaque(false);
		contentPanel.add(strPane);
		// PALETTE_LAYER sits above DEFAULT_LAYER, so the text labels paint over the background
		// image panel.
		contentPanel.setLayer(strPane, JLayeredPane.PALETTE_LAYER);

		// 背景画像上の文字設定
		{
			lblInfo = new JLabel();
			lblInfo.setBounds(0,50,600,50);
			lblInfo.setForeground(Color.WHITE);
			lblInfo.setHorizontalAlignment(SwingConstants.CENTER);
			lblInfo.setFont(new Font(gtr.getFontName(), Font.PLAIN, 50));
			strPane.add(lblInfo);
		}
		{
			lblName = new JLabel();
			lblName.setBounds(0,100,600,90);
			lblName.setForeground(Color.WHITE);
			lblName.setHorizontalAlignment(SwingConstants.CENTER);
			lblName.setFont(new Font(gtr.getFontName(), Font.PLAIN, 50));
			strPane.add(lblName);
		}

		///////////////////////////////////////////////////////
		// 表示準備
		this.setModal(false);
		// The dialog is built hidden and appears only when startImgTimer runs.
		this.setVisible(false);
		
	}

	// 名称が基準文字列の幅を超える場合、超えた分を2行目に回す
	private String cnvString(JLabel lblObj ,String orgStr, String baseStr){
		String str;

		///////////////////////////////////////////////////////////////////
		// フォントに合わせた基準文字列の幅を取得、幅を超えた文字は改行する。
		FontMetrics fm = lblObj.getFontMetrics(lblObj.getFont());	
		// The reference width is the pixel width of the base string in the label's own font, so
		// the split point follows the font face and size.
		int setWight = fm.stringWidth(baseStr);
		int chkWight;
		String getString1 = "";
		String getString2 = "";
		// Each character goes to line one if line one plus that character still fits the reference
		// width, and otherwise to line two; with the base of eight full-width digits at size 50,
		// any part of a name wider than those digits moves to the second line.
		for(int i = 0; i < orgStr.length(); i++){
			String ts = orgStr.substring(i, i + 1);
			chkWight = fm.stringWidth(getString1 + ts);
			if(chkWight > setWight){
				getString2 = getString2 + ts;
			}else{
				getString1 = getString1 + ts;
			}
		}

		// An empty name yields "<HTML></HTML>"; the HTML wrapper is what lets the JLabel render
		// the <br> as a line break.
		if(getString2.isEmpty()){
			str = "<HTML>" + getString1 + "</HTML>";
		}else{
			str = "<HTML>" + getString1 + "<br>" + getString2 + "</HTML>";
		}

		return str;
	}
	
	///////////////////////////////////////////////////////////////////
	// メッセージ表示関係関数

	// 表示開始関数
	public void startImgTimer(String name,String div,String time){

		// Cancels the running timer before imageCnt and the labels are reused, so two tasks never
		// advance the same counter.
		if(fDisp){
			stopImgTimer();
		}

		this.name = name;
		this.div = div;
		this.time = time;
		
		fDisp = true;
		imageCnt = 0;	// イメージのカウント数を０にする
		
		lblInfo.setText("【" + div + "】" + time);
	    lblName.setText(cnvString(lblName, name, "１２３４５６７８"));

		// A new Timer is created on each start because a cancelled java.util.Timer cannot schedule
		// tasks again.
		t = new Timer();
		imgTimer = new ImgTimerProc();
		// Delay 0 and period 20 ms, so the first tick runs at once and moves straight to frame 1;
		// frame 0 is only the constructor's initial size.
		t.schedule(imgTimer, 0, 20);
		setVisible(true);
	}
	// 表示停止関数
	public void stopImgTimer(){
		// Can be called when nothing is running, because the null checks skip the cancels.
		fDisp = false;
		if(imgTimer != null){
			imgTimer.cancel();
			imgTimer = null;
		}
		if(t != null){
			t.cancel();
			t = null;
		}
		setVisible(false);
	}
	// タイマー設定クラス
	class ImgTimerProc extends TimerTask {
        public void run() {
        	logger.debug("ImgTimerProc start");
        	// カウントアップして、イメージが残っている間表示を行う（背景画像処理）
        	imageCnt++;
        	// Counts 1 to 10 show the growing frames, and counts 11 to 149 leave the 640 by 240
        	// frame in place. At count 150, about 150 × 20 ms = 3 seconds after the start, the
        	// popup hides itself.
        	if(imageCnt < iconList.length){
            	// The dialog, the background panel and the label are resized together so the image
            	// fills the whole frame.
            	setBounds(dlgSizeList[imageCnt][0], dlgSizeList[imageCnt][1],dlgSizeList[imageCnt][2], dlgSizeList[imageCnt][3]);
            	basePane.setBounds(0,0,dlgSizeList[imageCnt][2],dlgSizeList[imageCnt][3]);
                lblBack.setBounds(0,0,dlgSizeList[imageCnt][2],dlgSizeList[imageCnt][3]);
            	lblBack.setIcon(icon[imageCnt]);
        	}else{
        		// 最大数まで来ても指定回数残っている場合、メッセージを消す
        		if(imageCnt >= 150){
        			stopImgTimer();
        		}
        	}
        	logger.debug("ImgTimerProc end");
        }
	}

}
