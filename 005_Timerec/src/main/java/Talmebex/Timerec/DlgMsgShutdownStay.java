/*
 * Builds the same shutdown notice as DlgMsgShutdown, but as a JDialog subclass whose layout is
 * created in the constructor on the caller's thread. The window is undecorated, non-modal and 600
 * by 240, with a green background panel, the shutdown image near the bottom centre and a white
 * caption on a transparent layer above. It starts hidden and nothing in this class shows it, so
 * the owner has to call setVisible(true).
 */
package Talmebex.Timerec;

import Talmebex.Util.LogOut;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class DlgMsgShutdownStay extends JDialog {

	private static final long	serialVersionUID	= 1L;
	
	LogOut			logger				= null;
	
	GnTimeRec		gtr					= null;

	final JLayeredPane contentPanel = new JLayeredPane();
	
	JLabel lblBack = null;

	JPanel basePane = null;
	
	final String DEF_IMAGE_FILE = "shutdown.gif";

	public DlgMsgShutdownStay(GnTimeRec owner){
		
		///////////////////////////////////////////////////////
		// 親の準備
		gtr = owner;

		// ログ取得用の準備
		logger = gtr.getLogger();
		
		///////////////////////////////////////////////////////
		// 基本項目設定
		
		// ダイアログサイズ設定（中心からの座標にする）
		setBounds(100, 100, 600, 240);
		
		// 画面「×」押下時処理指定
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		// タイトルバー非表示指定
		setUndecorated(true);
		
		// BorderLayout CENTER makes the layered pane fill the content area, while its children use
		// absolute bounds because its own layout is null.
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
		basePane.setBounds(0,0,600,240);
        basePane.setLayout(null);
        basePane.setBackground(new Color(0,128,0));
        contentPanel.add(basePane);
        contentPanel.setLayer(basePane, JLayeredPane.DEFAULT_LAYER);

        // 背景画像表示
        ImageIcon icon = new ImageIcon(gtr.getGnBase().getGnImgPath() + DEF_IMAGE_FILE);
		lblBack = new JLabel(icon);
		// Placing the 100-pixel image from 250 to 350 centres it horizontally in the 600-pixel
		// panel, and it sits below the caption, which covers 50 to 100 vertically.
		lblBack.setBounds(250,100,100,100);
        basePane.add(lblBack);

        //////////////////////////////////////////////////////////////////////////////////
        // 一番手前のパネル（文字列表示）の設定
        JPanel strPane = new JPanel();
        strPane.setBounds(0,0,600,200);
		strPane.setLayout(null);
		strPane.setOpaque(false);
		contentPanel.add(strPane);
		// PALETTE_LAYER is above DEFAULT_LAYER, so the non-opaque text panel draws over the
		// background.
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
		this.setModal(false);
		// Non-modal, so showing the dialog does not block the calling thread.
		this.setVisible(false);
		
	}


}
