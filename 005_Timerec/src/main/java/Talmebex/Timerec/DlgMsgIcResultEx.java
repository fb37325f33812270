/*
 * Shows the result of a card read in a borderless popup that grows through eleven images and
 * sizes, holds, and then hides, with an extra line of information added to the time, category and
 * name. Callers post comma-joined REQ strings, or an END string, into a shared queue that the
 * DispProc worker thread reads. Through its three-state loop (idle, growing, holding), the worker
 * owns every dialog change. disp() adds to the public reqCnt counter, and the worker lowers it
 * when a popup hides after its hold. stop() sets a flag that hides the popup and drops queued
 * requests.
 */
package Talmebex.Timerec;

import Talmebex.Util.LogOut;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.Queue;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class DlgMsgIcResultEx {
	LogOut logger = null;
	GnTimeRec gtr = null;

	/**
	 * Loaded in the constructor. Image i is paired with the size in row i of dlgSizeList, so both
	 * arrays must keep eleven entries.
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
	 * Rows grow by 32 in width and 12 in height, while X and Y move back so the centre stays near
	 * (420, 220).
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
	 * The queue is unbounded, so add never refuses an entry because of size.
	 */
	Queue<String> queue = new ConcurrentLinkedQueue<String>();
	/**
	 * The thread created by start(), replaced on each call.
	 */
	DispProc tp = null;
	
	// コンストラクタ
	public DlgMsgIcResultEx(GnTimeRec owner){
		// Reads the logger and the image path from the owner, so both must exist before
		// construction.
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
	 * Set by stop(), cleared by disp(), and checked by the worker on every pass.
	 */
	boolean fStop = false;
	/**
	 * Raised in disp() on the caller's thread and lowered by the worker when a popup hides after
	 * its hold.
	 */
	public int reqCnt = 0;		// 表示が終わっていない要求の件数
	
	
	public void start(){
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
			// Clearing before adding makes END the next item taken once growth is not in progress,
			// so requests still queued are never shown.
			queue.clear();
			logger.debug("end - END");
			queue.add(ifString);
		} catch (Exception e) {
			logger.error("ICカード読取結果表示失敗",e);
		}
	}
	
	public void disp(String name, String time, String div, String info){
		// Counted before queuing. The string carries four fields, so info arrives at position 4.
		reqCnt++;
		String ifString = "REQ" + "," + name + "," + time + "," + div + "," + info;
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
	
	class DispProc extends Thread{
		/**
		 * Builds the popup once in run(), then serves queue items until END breaks the loop.
		 */
		final JLayeredPane contentPanel = new JLayeredPane();	//JLayeredPane対応
		private JDialog msgDlg = null;		// ダイアログ
		JLabel lblBack = null;				// 背景
		JLabel lblInfo = null;				// 勤務時間
		JLabel lblName = null;				// 氏名
		JLabel lblInfo2 = null;				// 付加情報
		JPanel basePane = null;				// 基本Panel

		// 情報表示
		public void run(){
			logger.info("DispProc-start");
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

			// A transparent text layer on PALETTE_LAYER, above the background on basePane. It
			// stays 600x200 while setImg resizes only the dialog and the background, so text below
			// the current height stays clipped until the popup grows.
			JPanel strPane = new JPanel();
			strPane.setBounds(0, 0, 600, 200);
			strPane.setLayout(null);
			strPane.setOpaque(false);
			contentPanel.add(strPane);
			contentPanel.setLayer(strPane, JLayeredPane.PALETTE_LAYER);
			
			// 勤務時間
			lblInfo = new JLabel();
			// Three rows in the text layer: time at y 30, info at y 100 and name at y 150. The
			// name is set as plain text, without the two-line wrapping.
			lblInfo.setBounds(0, 30, 600, 50);
			lblInfo.setForeground(Color.WHITE);
			lblInfo.setHorizontalAlignment(SwingConstants.CENTER);
			lblInfo.setFont(new Font(gtr.getFontName(),Font.PLAIN,50));
			strPane.add(lblInfo);
			// 付加情報
			lblInfo2 = new JLabel();
			lblInfo2.setBounds(0, 100, 600, 50);
			lblInfo2.setForeground(Color.WHITE);
			lblInfo2.setHorizontalAlignment(SwingConstants.CENTER);
			lblInfo2.setFont(new Font(gtr.getFontName(),Font.PLAIN,40));
			strPane.add(lblInfo2);
			// 従業員氏名
			lblName = new JLabel();
			lblName.setBounds(0, 150, 600, 50);
			lblName.setForeground(Color.WHITE);
			lblName.setHorizontalAlignment(SwingConstants.CENTER);
			lblName.setFont(new Font(gtr.getFontName(),Font.PLAIN,40));
			strPane.add(lblName);
			msgDlg.setModal(false);
		    msgDlg.setVisible(false);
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
								// Position 3 is the category in the brackets and position 2 is the
								// time.
								lblInfo.setText("【" + reqString[3] + "】" + reqString[2]);
								lblName.setText(reqString[1]);
								lblInfo2.setText(reqString[4]);
								dispImgIdx = 0;
								dispTimeCnt = 0;
								setImg(dispImgIdx);
								// Image 0 is shown now; one image per 20 ms then gives about 220
								// ms for all eleven.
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
							// Index 11 is past the last image, so growth ends here and the hold
							// begins in the same pass.
							if(!f){
								sleepTime = SLEEP_NORMAL;
								status = DISP_END;
							}
						}
						if(status == DISP_END){
							// Starting from 0, the count passes 10 after twelve 300 ms passes,
							// about 3.6 s including the pass that ended growth.
							if(dispTimeCnt > 10){
								msgDlg.setVisible(false);
								sleepTime = SLEEP_NORMAL;
								status = DISP_NON;
								reqCnt--;
							}
							else{
								dispTimeCnt++;
							}
						}
					}
					// Hides any popup, empties the queue and waits a second per pass until disp()
					// clears the flag.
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
			// For step inex, places and sizes the dialog, then resizes basePane and lblBack to the
			// same width and height before swapping the image.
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
