/*
 * Shows a fixed 800x480 borderless start-up window with a background image, an animated GIF, a
 * message line, and the terminal's model name and version. main reads the message and an
 * always-on-top flag from the arguments into static fields, prints a UTF-8 start marker to stdout,
 * and then builds the frame on the Swing event thread. The constructor reads those static fields,
 * so they must be set before invokeLater runs. The window uses a JLayeredPane with absolute
 * positioning: the image sits on the bottom layer and the animation and text labels sit above it.
 */
package Talmebex.CommonFrame;

import Talmebex.GnBase;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.LogOut;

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

public class GnProcessing extends JFrame {
	private static final long serialVersionUID = 1L;
	final JLayeredPane contentMainPanel = new JLayeredPane();		// レイヤー用コンテナ

	static GnBase gnBase = new GnBase();
	public static LogOut logger = new LogOut(LogOut.LOG_LEVEL.ALL, "GnProcessing");
	@SuppressWarnings("unused")
	public LogOut getLogger() {
		return logger;
	}

	static String msgString = "";
	/**
	 * Any value other than "0" makes the frame always-on-top; for example, the arguments "Loading"
	 * "1" show "Loading" above other windows.
	 */
	static String msgTop = "0";
	/**
	 * メインエントリー
	 * @param args    起動引数
	 */
	public static void main(String[] args) {
		if( args.length >= 1) {
			msgString = args[0];
		}
		if( args.length >= 2) {
			msgTop = args[1];
		}
		try {
			// If UTF-8 is unsupported, "gn-error" is printed instead and the process exits with
			// status 1 before any window is created.
			PrintStream out = new PrintStream(System.out, true, "UTF-8");
			out.println("gn-start");
		} catch (UnsupportedEncodingException e1) {
			System.out.println("gn-error");
			e1.printStackTrace();
			System.exit(1);
		}

		//
		// 画面を起動する
		//
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					GnProcessing frame = new GnProcessing();
					if(!msgTop.equals("0")) {
						frame.setAlwaysOnTop(true);
					}

					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * メインフレームの設定
	 */
	public GnProcessing() {
		// メインフレームの設定
		setResizable(false);
		setUndecorated(true);
		setSize(new Dimension(800, 480));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// These bounds replace the earlier setSize call and position the window at the coordinates
		// held by gnBase.
		setBounds(gnBase.posX, gnBase.posY, 800, 480);
		getContentPane().setLayout(new BorderLayout());

		// 背景色を真っ黒
		setBackground(Color.BLACK);

		// レイアウトを無効化する
		contentMainPanel.setLayout(null);
		contentMainPanel.setBounds(0, 0, 800, 480);			// メインフレームサイズ
		setContentPane(contentMainPanel);

		//=======================================================
		// パネル１（画像用パネル）
		//=======================================================
		JPanel basePane = new JPanel();
		basePane.setBounds(0, 0, 800, 480);
		basePane.setLayout(null);
		basePane.setOpaque(false);
		contentMainPanel.add(basePane);
		// レイヤーの深さ
		contentMainPanel.setLayer(basePane, JLayeredPane.DEFAULT_LAYER);

		// 背景イメージ
		ImageIcon iconBase = new ImageIcon(gnBase.getGnImgPath() + "TalmeBexPlus-Start.png");
		JLabel lblImgBase = new JLabel(iconBase);
		lblImgBase.setBounds(0, 0, 800, 480);
		basePane.add(lblImgBase);


		//=======================================================
		// パネル２（アニメーション用パネル）
		//=======================================================
        JPanel uppPane = new JPanel();
        uppPane.setBounds(0, 0, 800, 480);
        uppPane.setLayout(null);
        uppPane.setOpaque(false);
		contentMainPanel.add(uppPane);
		// レイヤーの深さ
		contentMainPanel.setLayer(uppPane, JLayeredPane.MODAL_LAYER);

		// GIFイメージ
		ImageIcon iconUpper = new ImageIcon(gnBase.getGnImgPath()+"000-08.gif");
		JLabel lblImgUpper = new JLabel(iconUpper);
		lblImgUpper.setBounds(279, 370, 266, 19);
		lblImgUpper.setOpaque(false);
		uppPane.add(lblImgUpper);

		JLabel lblTextLabel = new JLabel(msgString);
		lblTextLabel.setFont(new Font("Dialog", Font.PLAIN, 30));
		// The opaque black band covers the bottom 60 pixels of the image so the white message
		// stays readable.
		lblTextLabel.setOpaque(true);
		lblTextLabel.setForeground(Color.WHITE);
		lblTextLabel.setBackground(Color.BLACK);
		lblTextLabel.setBounds(12, 420, 778, 60);
		lblTextLabel.setHorizontalAlignment(JLabel.CENTER);
		lblTextLabel.setVerticalAlignment(JLabel.TOP);
		uppPane.add(lblTextLabel);

		ConfigXmlTerm cxt = new ConfigXmlTerm(logger);
		cxt.getTermInfo();
		String modelName = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.ModelName).value;
		// The name is cut to 9 characters, so "ABCDEFGHIJK" becomes "ABCDEFGHI".
		if(modelName.length() > 9) {
			modelName = modelName.substring(0, 9);
		}
		String version = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.Version).value;
		// The version value must have at least 6 characters or substring throws; for example,
		// "012345" becomes "V012.R345".
		version = "V" + version.substring(0, 3) + ".R" + version.substring(3, 6);

		JLabel lblModelName = new JLabel(modelName);
		lblModelName.setFont(new Font("Dialog", Font.PLAIN, 20));
		lblModelName.setOpaque(true);
		lblModelName.setForeground(Color.WHITE);
		lblModelName.setBackground(Color.BLACK);
		// With a width of 790 and right alignment, the text ends 10 pixels before the window's
		// right edge.
		lblModelName.setBounds(0, 10, 790, 30);
		lblModelName.setHorizontalAlignment(JLabel.RIGHT);
		uppPane.add(lblModelName);

		JLabel lblVersion = new JLabel(version);
		lblVersion.setFont(new Font("Dialog", Font.PLAIN, 30));
		lblVersion.setOpaque(true);
		lblVersion.setForeground(Color.WHITE);
		lblVersion.setBackground(Color.BLACK);
		lblVersion.setBounds(0, 40, 790, 50);
		lblVersion.setHorizontalAlignment(JLabel.RIGHT);
		uppPane.add(lblVersion);
	}
}
