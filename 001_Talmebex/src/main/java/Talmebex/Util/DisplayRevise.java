/*
 * Full-window 800x480 dialog in which the user nudges a white-bordered panel one pixel at a time
 * with four arrow buttons to align the display. posX and posY track the panel position, starting
 * at 10,10 and staying within 0 to 20 on each axis. 決定 writes the offset from the default position
 * to the display properties file through setDispPos and closes. 破棄 closes without writing.
 */
package Talmebex.Util;

import Talmebex.GnBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * ディスプレイの設置位置を補正するダイアログ
 *
 */
public class DisplayRevise extends JDialog {

	private static final long serialVersionUID = 1L;

	protected GnBase gnBase = new GnBase();

	@SuppressWarnings("serial")
	private final JPanel contentPanel = new JPanel();

	/**
	 * Defaults equal the panel's initial bounds; the saved values are offsets from defPosX and
	 * defPosY.
	 */
	final int defPosX = 10;
	final int defPosY = 10;
	final int defPosW = 780;
	final int defPosH = 460;
	int posX = defPosX;
	int posY = defPosY;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					DisplayRevise dialog = new DisplayRevise();
					dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					dialog.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the dialog.
	 */
	public DisplayRevise() {
		setBounds(0, 0, 800, 480);
		setUndecorated(true);			//装飾解除(level-1)
		setLayout(new BorderLayout());
		contentPanel.setLayout(null);
		contentPanel.setBorder(new EmptyBorder(1, 1, 1, 1));
		contentPanel.setBackground(Color.BLACK);
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		final JPanel revisePanel = new JPanel();
		revisePanel.setBackground(Color.BLACK);
		revisePanel.setBorder(new LineBorder(Color.WHITE,5));
		revisePanel.setBounds(10, 10, 780, 460);
		revisePanel.setLayout(null);
		contentPanel.add(revisePanel);

		Icon iconArrowUp = new ImageIcon(gnBase.getGnImgPath() + "arrow_up.png");
		Icon iconArrowDown = new ImageIcon(gnBase.getGnImgPath() + "arrow_down.png");
		Icon iconArrowLeft = new ImageIcon(gnBase.getGnImgPath() + "arrow_left.png");
		Icon iconArrowRight = new ImageIcon(gnBase.getGnImgPath() + "arrow_right.png");

		// 上矢印ボタン
		JButton btnUP = new JButton(iconArrowUp);
		btnUP.setBorder(null);
		btnUP.setFocusable(false);
		btnUP.setBounds(350, 50, 120, 161);
		// 上へボタンにアクションリスナーを追加
		btnUP.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// At 0 the press is ignored; the down button stops at 20. Since 20 + 460 = 480,
				// the panel can move 10 pixels either way and its bottom edge then meets the
				// dialog edge.
				if(posY <= 0) {
					return;
				}
				posY--;
				revisePanel.setBounds(posX, posY, defPosW, defPosH);
				revisePanel.repaint();
			}
		});
		revisePanel.add(btnUP);

		// 下矢印ボタン
		JButton btnDOWN = new JButton(iconArrowDown);
		btnDOWN.setBorder(null);
		btnDOWN.setFocusable(false);
		btnDOWN.setBounds(350, 250, 120, 161);
		// 下へボタンにアクションリスナーを追加
		btnDOWN.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// At posY 20 the panel already fills to 480, so further presses are ignored.
				if(posY >= 20) {
					return;
				}
				posY++;
				revisePanel.setBounds(posX, posY, defPosW, defPosH);
				revisePanel.repaint();
			}
		});
		revisePanel.add(btnDOWN);

		// 左矢印ボタン
		JButton btnLEFT = new JButton(iconArrowLeft);
		btnLEFT.setBorder(null);
		btnLEFT.setFocusable(false);
		btnLEFT.setBounds(100, 200, 161, 120);
		// 左へボタンにアクションリスナーを追加
		btnLEFT.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// At 0 the press is ignored; the right button stops at 20.
				if(posX <= 0) {
					return;
				}
				posX--;
				revisePanel.setBounds(posX, posY, defPosW, defPosH);
				revisePanel.repaint();
			}
		});
		revisePanel.add(btnLEFT);

		// 右矢印ボタン
		JButton btnRIGHT = new JButton(iconArrowRight);
		btnRIGHT.setBorder(null);
		btnRIGHT.setFocusable(false);
		btnRIGHT.setBounds(550, 200, 161, 120);
		// 右へボタンにアクションリスナーを追加
		btnRIGHT.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// 20 + 780 = 800, the dialog width, so the panel stops flush with the right edge.
				if(posX >= 20) {
					return;
				}
				posX++;
				revisePanel.setBounds(posX, posY, defPosW, defPosH);
				revisePanel.repaint();
			}
		});
		revisePanel.add(btnRIGHT);

		// 決定ボタン
		JButton btnOK = new JButton("決定");
		btnOK.setFont(new Font("Dialog", Font.PLAIN, 30));
		btnOK.setFocusable(false);
		btnOK.setBounds(10, 10, 100, 100);
		// 決定ボタンにアクションリスナーを追加
		btnOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// 設定値を保存
				setDispPos();
				dispose();
			}
		});
		revisePanel.add(btnOK);

		// 破棄ボタン
		JButton btnCAN = new JButton("破棄");
		btnCAN.setFont(new Font("Dialog", Font.PLAIN, 30));
		btnCAN.setFocusable(false);
		btnCAN.setBounds(670, 10, 100, 100);
		// 破棄ボタンにアクションリスナーを追加
		btnCAN.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// 破棄
				dispose();
			}
		});
		revisePanel.add(btnCAN);
	}

	/**
	 * ディスプレイ補正値ファイルに情報格納
	 */
	String USEFILENAME = gnBase.getSyatemPath() + gnBase.getDispProperties();
	private void setDispPos() {

		// Fileクラスのインスタンスを作成する
		File newfile = new File(USEFILENAME);
		// If the file cannot be created, the method returns without saving.
		if (!(newfile.exists())) {
			try {
				newfile.createNewFile();
			} catch (IOException e) {
				return;
			}
		}

		// 位置の計算
		int savePosX = posX - defPosX;
		int savePosY = posY - defPosY;

		try{
			// ファイルに文字列を書き込むオブジェクトを生成する
			try(BufferedWriter bw = Files.newBufferedWriter(
						Paths.get(USEFILENAME),	StandardCharsets.UTF_8);
				    PrintWriter pw =
						new PrintWriter(bw,	true);){
				// ファイルに文字列を書き込む
				pw.println("X = " + savePosX);
				// With default options newBufferedWriter truncates the file, so it holds only
				// these two lines.
				pw.println("Y = " + savePosY);
			} catch (IOException e){
				return;
			}
		} catch (Exception e) {
			// Any other failure also returns silently.
			return;
		}
	}
}
