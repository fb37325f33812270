/*
 * Shows the result of a card read (time, category and a name wrapped to two lines) in a borderless
 * popup that grows through eleven images and sizes, holds, and then hides. Callers post
 * comma-joined REQ strings, or an END string, into a shared queue, and the DispProc worker thread
 * takes them from there. The worker builds the dialog once and then runs a three-state loop: idle,
 * growing and holding. stop() sets a flag that makes the loop hide the popup and drop queued
 * requests, and disp() clears that flag. The constructor loads the icons and then calls start(),
 * so the worker runs from construction.
 */
package Talmebex.Timerec;

import Talmebex.Util.LogOut;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class DlgMsgIcResult {
	LogOut logger = null;
	GnTimeRec gtr = null;

	/**
	 * Filled by the constructor with one image per iconList entry. Image i is shown at the size in
	 * dlgSizeList[i], so all three arrays must keep eleven entries.
	 */
	ImageIcon[] icon = new ImageIcon[11];
	String[] iconList = {
			"fuwa/fuwa50.png",
			"fuwa/fuwa55.png",
			"fuwa/fuwa60.png",
			"fuwa/fuwa65.png",
			"fuwa/fuwa70.png",
			"fuwa/fuwa75.png",
			"fuwa/fuwa80.png",
			"fuwa/fuwa85.png",
			"fuwa/fuwa90.png",
			"fuwa/fuwa95.png",
			"fuwa/fuwa100.png",
	};
	/**
	 * Each step widens the dialog by 32 and raises its height by 12, while X and Y move back so
	 * the centre stays near (420, 220).
	 */
	int[][] dlgSizeList = {
			 {260,160,320,120}			// X,Y,幅,高さ
			,{244,154,352,132}
			,{228,148,384,144}
			,{212,142,416,156}
			,{196,136,448,168}
			,{180,130,480,180}
			,{164,124,512,192}
			,{143,118,544,204}
			,{132,112,576,216}
			,{116,106,608,228}
			,{100,100,640,240}		// wide
	};

	/**
	 * The queue is unbounded and thread-safe, so add never refuses an entry because of size.
	 */
	Queue<String> queue = new ConcurrentLinkedQueue<String>();
	/**
	 * The worker created by start(). Each call to start() makes a new thread and stores it here.
	 */
	DispProc tp = null;
	
	// コンストラクタ
	public DlgMsgIcResult(GnTimeRec owner){
		// The owner must already supply a logger and an image path, because both are read here
		// before the worker starts.
		gtr = owner;
		logger = gtr.getLogger();
		
		// イメージの生成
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
		
		// キューの初期化
		start();
	}
	
	/**
	 * 書き出す文字を２行に分割する
	 * @param lblObj 書き出し先のJlabele
	 * @param orgStr 書き出す文字列(氏名)
	 * @param baseStr 幅基準文字列
	 * @return 結果文字列
	 */
	private String cnvString(JLabel lblObj, String orgStr, String baseStr){
		// Widths are measured in the label's own font, so they match how the name will be drawn.
		// Each character is tested against the first line plus that character; if the result would
		// be wider than baseStr, the character goes to the second line, and a later, narrower
		// character can still join the first line. With eight full-width digits as baseStr and a
		// ten-character name whose characters are each that wide, eight characters go on line one
		// and two on line two. The HTML wrapper lets the JLabel render the <br>.
		FontMetrics fm = lblObj.getFontMetrics(lblObj.getFont());
		int setWight = fm.stringWidth(baseStr);
		String getString1 = "";
		String getString2 = "";
		
		for(int i=0; i<orgStr.length();i++){
			String ts = orgStr.substring(i, i+1);
			String ss = getString1 + ts;
			int chkWight = fm.stringWidth(ss);
			if(chkWight > setWight){
				getString2 += ts;
			}
			else{
				getString1 += ts;
			}
		}
		if(getString2.isEmpty()){
			return "<HTML>" + getString1 + "</HTML>";
		}
		else{
			return "<HTML>" + getString1 + "<br>" + getString2 + "</HTML>";
		}
	}
	
	/**
	 * Set by stop(), cleared by disp(), and read by the worker on every loop.
	 */
	boolean fStop = false;
	
	
	public void start(){
		// Drops leftover requests before a new worker starts reading the queue.
		queue.clear();
		tp = new DispProc();
		tp.setPriority(Thread.MAX_PRIORITY);	// 最優先
		tp.start();		// 処理スレッド生成・開始
	}
	/**
	 * スレッド終了
	 */
	public void end(){
		String ifString = "END";
		try {
			// Clearing first makes END the next item the worker takes once it is not growing a
			// popup, so pending displays are discarded rather than shown.
			queue.clear();
			logger.debug("end - END");
			queue.add(ifString);
		} catch (Exception e) {
			logger.error("ICカード読取結果表示失敗",e);
		}
	}
	
	public void disp(String name, String time, String div){
		// The worker splits this string back into positions 1 to 3. Clearing fStop here lets a
		// stopped display resume with this request.
		String ifString = "REQ" + "," + name + "," + time + "," + div;
		try {
			fStop = false;
			logger.debug("disp - REQ");
			queue.add(ifString);
		} catch (Exception e) {
			logger.error("ICカード読取結果表示失敗",e);
		}
	}
	public void stop(){
		fStop = true;
	}
	
	/**
	 * Owns every Swing component of the popup. run() builds them once and then loops until it
	 * reads END.
	 */
	class DispProc extends Thread{
		final JLayeredPane contentPanel = new JLayeredPane();	//JLayeredPane対応
		private JDialog msgDlg = null;		// ダイアログ
		JLabel lblBack = null;				// 背景
		JLabel lblInfo = null;				// 勤務時間
		JLabel lblName = null;				// 氏名
		JPanel basePane = null;				// 基本Panel

		// 情報表示
		public void run(){
		    msgDlg = new JDialog();
		    msgDlg.setBounds(dlgSizeList[0][0], dlgSizeList[0][1], dlgSizeList[0][2], dlgSizeList[0][3]);
		    msgDlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		    msgDlg.setUndecorated(true);
			msgDlg.getContentPane().setLayout(new BorderLayout());
			contentPanel.setLayout(null);
			contentPanel.setBorder(new LineBorder(Color.GRAY, 1, false));
			msgDlg.getContentPane().add(contentPanel, BorderLayout.CENTER);
			basePane = new JPanel();
			basePane.setBounds(0,0,dlgSizeList[0][2],dlgSizeList[0][3]);
			basePane.setLayout(null);
			contentPanel.add(basePane);
			contentPanel.setLayer(basePane, JLayeredPane.DEFAULT_LAYER);
			lblBack = new JLabel();
			lblBack.setBounds(0,0,dlgSizeList[0][2],dlgSizeList[0][3]);
			basePane.add(lblBack);

			// Fixed at 600x200 on PALETTE_LAYER, above basePane, and non-opaque so the background
			// shows through. setImg resizes only the dialog and the background, so text outside
			// the current dialog size stays clipped until the popup grows.
			JPanel strPane = new JPanel();
			strPane.setBounds(0, 0, 600, 200);
			strPane.setLayout(null);
			strPane.setOpaque(false);
			contentPanel.add(strPane);
			contentPanel.setLayer(strPane, JLayeredPane.PALETTE_LAYER);
			
			// 勤務時間
			lblInfo = new JLabel();
			lblInfo.setBounds(0, 50, 600, 50);
			lblInfo.setForeground(Color.WHITE);
			lblInfo.setHorizontalAlignment(SwingConstants.CENTER);
			lblInfo.setFont(new Font(gtr.getFontName(),Font.PLAIN,50));
			strPane.add(lblInfo);
			// 従業員氏名
			lblName = new JLabel();
			lblName.setBounds(0, 100, 600, 90);
			lblName.setForeground(Color.WHITE);
			lblName.setHorizontalAlignment(SwingConstants.CENTER);
			lblName.setFont(new Font(gtr.getFontName(),Font.PLAIN,50));
			strPane.add(lblName);
			msgDlg.setModal(false);
		    msgDlg.setVisible(false);
		    // NON is idle, ING steps through the images every SLEEP_SHORT ms, and END holds the
		    // full-size popup for a count of SLEEP_NORMAL loops.
		    final int DISP_NON = 0;
		    final int DISP_ING = 1;
		    final int DISP_END = 2;
			final int SLEEP_NORMAL = 300;
			final int SLEEP_SHORT = 20;
			final int SLEEP_LONG = 1000;
			int status = DISP_NON;
			int dispImgIdx = 0;
			int dispTimeCnt = 0;
			int sleepTime = SLEEP_NORMAL;
			String[] reqString = null;

			while(true){
				
				try {
					String queueRet = "";
					boolean f = false;
					
					// REQが処理できる状態か？チェック
					if( (queue.size() > 0) && (status != DISP_ING)){
						// キューからのREQ取得
						queueRet = queue.poll();
						if( (queueRet != null) && (queueRet.length() >= 3) ){
							reqString = queueRet.split(",");
							// REQ文字(strReq)の判別
							if(reqString[0].equals("END")){
								logger.debug("DispProc - END");
								break;
							}
							else if(reqString[0].equals("REQ")){
								logger.debug("DispProc - REQ");
								msgDlg.setVisible(false);
								// Builds 【div】time from position 3 (div) and position 2 (time).
								lblInfo.setText("【" + reqString[3] + "】" + reqString[2]);
								lblName.setText(cnvString(lblName,reqString[1],"１２３４５６７８"));
								dispImgIdx = 0;
								dispTimeCnt = 0;
								setImg(dispImgIdx);
								// Image 0 is shown now, and the loop then advances one image every
								// 20 ms, so the eleven images take about 220 ms.
								sleepTime = SLEEP_SHORT;
								status = DISP_ING;
								msgDlg.setVisible(true);
							}
							else{
								// noop
							}
						}
						else{
							continue;	// 不正なREQは待たずに読み飛ばす
						}
					}
					else{
						if(status == DISP_ING){
							dispImgIdx++;
							f = setImg(dispImgIdx);
							// setImg returns false at index 11, past the last image; this ends the
							// growth and starts the hold in the same loop.
							if(!f){
								sleepTime = SLEEP_NORMAL;
								status = DISP_END;
							}
						}
						if(status == DISP_END){
							// dispTimeCnt starts at 0 and the popup hides once it passes 10. That
							// takes twelve 300 ms loops, about 3.6 s, counting the loop that ended
							// the growth.
							if(dispTimeCnt > 10){
								msgDlg.setVisible(false);
								sleepTime = SLEEP_NORMAL;
								status = DISP_NON;
							}
							else{
								dispTimeCnt++;
							}
						}
					}
					// Checked on every loop. While the flag is set, this hides any popup, empties
					// the queue and slows the loop to one pass per second.
					if(fStop){
						if(status != DISP_NON){
							msgDlg.setVisible(false);
							status = DISP_NON;
						}
						sleepTime = SLEEP_LONG;
						queue.clear();
					}
					sleep(sleepTime);
					
				} catch (Exception e) {
					logger.error("ICカード読取結果表示で例外発生",e);
				}
				
			}
		    logger.error("ICカード読取結果表示タスク終了");
		}
		
		/**
		 * 画像の切り替え
		 * @param inex イメージのIndex(0-10)
		 * @return true:表示OK
		 */
		private boolean setImg(int inex){
			// Moves and resizes the dialog, then sizes basePane and lblBack to match before
			// swapping the image, so the picture fills each new size.
			if(inex >= iconList.length){
				return false;		//終了
			}
			msgDlg.setBounds(dlgSizeList[inex][0], dlgSizeList[inex][1], dlgSizeList[inex][2], dlgSizeList[inex][3]);
			basePane.setBounds(0,0,dlgSizeList[inex][2],dlgSizeList[inex][3]);
			lblBack.setBounds(0,0,dlgSizeList[inex][2],dlgSizeList[inex][3]);
			lblBack.setIcon(icon[inex]);
			return true;	// 表示OK
		}
	}
}
