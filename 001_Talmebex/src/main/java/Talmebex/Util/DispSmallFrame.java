/*
 * Standalone program that shows an undecorated, always-on-top 600x240 green window with an image
 * and a large white shutting-down message. main stores its arguments in static fields, prints a
 * start marker to stdout in UTF-8, and then builds the frame on the Swing event thread.
 */
package Talmebex.Util;

import Talmebex.GnBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class DispSmallFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	static GnBase gnBase = new GnBase();

	final JLayeredPane contentPanel = new JLayeredPane();

	final String DEF_IMAGE_FILE = "shutdown.gif";

	static String msgString = "";
	static String btnString = "";

	/**
	 * メイン処理
	 *
	 * @param args 1=メッセージ, 2=ボタン表示
	 */
	public static void main(String[] args) {
		// パラメータからメッセージ取得
		if (args.length >= 1) {
			msgString = args[0];
		}
		// パラメータからボタン情報取得
		if (args.length >= 2) {
			btnString = args[1];
		}
		// コンソール出力文字コードをUTF-8に変更
		try {
			// Autoflush is on, so the marker is written immediately.
			PrintStream out = new PrintStream(System.out, true, "UTF-8");
		    // 開始をコンソールに出力
		    out.println("gn-start");
		} catch (UnsupportedEncodingException e1) {
            // If UTF-8 is unavailable, an error marker is printed and the JVM exits with status 1
            // before any window is created.
            System.out.println("gn-error");
            e1.printStackTrace();
            // 終了(異常)
            System.exit(1);
		}
		// Swing components are created on the event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					DispSmallFrame frame = new DispSmallFrame();
					frame.setAlwaysOnTop(true);
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public DispSmallFrame() {
		setAlwaysOnTop(true);
		setResizable(false);
		setUndecorated(true);
		setSize(new Dimension(600, 240));
		// Closing the frame ends the whole JVM.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 600, 240);

		setLayout(new BorderLayout());
		// Null layout: every child is placed by absolute bounds.
		contentPanel.setLayout(null);
		contentPanel.setBorder(new LineBorder(Color.GRAY, 1, false));
		setContentPane(contentPanel);

		// 背景作成
		JPanel basePane = new JPanel();
		basePane.setBounds(0, 0, 600, 240);
		basePane.setLayout(null);
		basePane.setBackground(new Color(0, 128, 0));
		// The base panel sits on DEFAULT_LAYER, below the text panel on PALETTE_LAYER.
		contentPanel.add(basePane);
		contentPanel.setLayer(basePane, JLayeredPane.DEFAULT_LAYER);

		ImageIcon icon = new ImageIcon(gnBase.getGnImgPath() + DEF_IMAGE_FILE);
		JLabel lblBack = new JLabel(icon);
		// 250 + 100/2 = 300, half of the 600-pixel width, so the image is centred horizontally.
		lblBack.setBounds(250, 100, 100, 100);
		basePane.add(lblBack);

		// 文字列表示用パネル作成
		JPanel strPane = new JPanel();
		strPane.setBounds(0, 0, 600, 200);
		strPane.setLayout(null);
		// Transparent, so the background and image show through around the text.
		strPane.setOpaque(false); // 透過
		contentPanel.add(strPane);
		contentPanel.setLayer(strPane, JLayeredPane.PALETTE_LAYER);

		// 文字列表示
		String text = "";
		JLabel lblInfo = new JLabel();
		// テキスト
		text = "シャットダウン中";
		lblInfo = new JLabel(text);
		lblInfo.setBounds(0, 50, 600, 50);
		lblInfo.setForeground(Color.WHITE);
		lblInfo.setHorizontalAlignment(SwingConstants.CENTER); // 中央
		lblInfo.setFont(new Font("Dialog", Font.PLAIN, 50));
		strPane.add(lblInfo);
	}

}
