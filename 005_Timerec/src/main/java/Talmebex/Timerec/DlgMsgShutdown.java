/*
 * Shows a shutting-down notice from a separate thread that the constructor starts at maximum
 * priority. That thread builds an undecorated 600 by 240 dialog with a green panel, a centred
 * image and white text layered above it, and then blocks on the queue. disp() only enqueues a
 * request. The thread shows the dialog on the first request it takes and then ends, so it handles
 * at most one display.
 */
package Talmebex.Timerec;

import Talmebex.Util.LogOut;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class DlgMsgShutdown {

	// //////////////////////////////////////////////////
	LogOut logger = null;
	GnTimeRec gtr = null;

	final String DEF_IMAGE_FILE = "shutdown.gif";
	final String DEF_DISP = "DISP";
	///////////////////////////////////////////////////
	// 表示スレッドへの表示要求キュー
	BlockingQueue<String> queue = new ArrayBlockingQueue<String>(10);

	DispProc tp = null;
	
	public DlgMsgShutdown(GnTimeRec owner) {
		///////////////////////////////////////////////////////
		// 親の準備
		gtr = owner;

		// ログ取得用の準備
		logger = gtr.getLogger();

		queue.clear();	// 強制クリア

		tp = new DispProc();
		tp.setPriority(Thread.MAX_PRIORITY);	// 優先度上げる
		tp.start();

	}
		
	/**
	 * Does not wait for the dialog: a request made before the thread has finished building it
	 * stays in the queue until take picks it up.
	 */
	public void disp() {
		try{

			logger.debug("disp - REQ");
			queue.add(DEF_DISP);

		}catch(Exception e){
			logger.error("シャットダウン画像表示失敗", e);
		}
		
	}
	
	class DispProc extends Thread {

		final JLayeredPane contentPanel = new JLayeredPane();
		private JDialog msgDlg = null;

		JLabel lblBack = null;

		JPanel basePane = null;

		
		public void run() {
			///////////////////////////////////////////////////////
			// 基本項目設定
			
			// ダイアログサイズ設定（中心からの座標にする）
			msgDlg = new JDialog();
			msgDlg.setBounds(100, 100, 600, 240);
			
			// 画面「×」押下時処理指定
			msgDlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	
			// タイトルバー非表示指定
			msgDlg.setUndecorated(true);
			
			msgDlg.getContentPane().setLayout(new BorderLayout());
			
			///////////////////////////////////////////////////////
			// 機能パネル設定
	
	        // レイヤーコンテナ初期化
	  		contentPanel.setLayout(null);
	  		contentPanel.setBorder(new LineBorder(Color.GRAY, 1, false));
	  		
	  		// レイヤーコンテナ表示
	  		msgDlg.getContentPane().add(contentPanel, BorderLayout.CENTER);
			
			//////////////////////////////////////////////////////////////////////////////////
			// 一番奥のパネル（背景画像表示）の設定
			basePane = new JPanel();
			basePane.setBounds(0,0,600,240);
	        basePane.setLayout(null);
	        basePane.setBackground(new Color(0,128,0));
	        contentPanel.add(basePane);
	        contentPanel.setLayer(basePane, JLayeredPane.DEFAULT_LAYER);

	        // 背景画像表示
	        ImageIcon icon = new ImageIcon(gtr.getGnBase().getGnImgPath() + DEF_IMAGE_FILE);
			lblBack = new JLabel(icon);
			// An x of 250 with a width of 100 centres the image horizontally in the 600-pixel
			// panel.
			lblBack.setBounds(250,100,100,100);
	        basePane.add(lblBack);

	        //////////////////////////////////////////////////////////////////////////////////
	        // 一番手前のパネル（文字列表示）の設定
	        JPanel strPane = new JPanel();
	        strPane.setBounds(0,0,600,200);
			strPane.setLayout(null);
			strPane.setOpaque(false);
			contentPanel.add(strPane);
			// The text panel on PALETTE_LAYER paints over the green background and the image on
			// DEFAULT_LAYER.
			contentPanel.setLayer(strPane, JLayeredPane.PALETTE_LAYER);

			// 背景画像上の文字設定
			String str = "シャットダウン中";
			JLabel lblInfo = new JLabel();
			lblInfo = new JLabel(str);
			lblInfo.setBounds(0,50,600,50);
			lblInfo.setForeground(Color.WHITE);
			lblInfo.setHorizontalAlignment(SwingConstants.CENTER);
			lblInfo.setFont(new Font(gtr.getFontName(), Font.PLAIN, 50));
			strPane.add(lblInfo);

			///////////////////////////////////////////////////////
			// 表示準備
			msgDlg.setModal(false);
			msgDlg.setVisible(false);
			
			// 表示要求を1件処理したら終了する（例外時は待ち直す）
			while(true){

				try{
					// take blocks until a request arrives; any value other than DISP still reaches
					// the break without showing the dialog.
					String queueRet = queue.take();
					if(queueRet.equals(DEF_DISP)){
						msgDlg.setVisible(true);
					}

				}catch(Exception e){
					logger.error("シャットダウン画像表示で例外発生", e);
					// Only an exception sends the loop back to wait again; a normal pass falls
					// through to the break.
					continue;
				}
				break;

			}
			logger.error("シャットダウン画像表示タスク終了");
			
		}
		
		
	}



}
