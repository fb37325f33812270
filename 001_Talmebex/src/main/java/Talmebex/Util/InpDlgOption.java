/*
 * Modal, undecorated, always-on-top message box with either Yes and No buttons or a single OK
 * button, placed relative to the main screen's position. Both public methods build the content and
 * then block in `setVisible(true)` until a button disposes the window. The button's listener
 * stores its code in `result`, and the caller reads it with `getResult` afterwards.
 */
package Talmebex.Util;

import Talmebex.GnBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

/**
 * 確認ダイアログ（はい／いいえ）と通知ダイアログ（ＯＫ）
 * 開いている入力ダイアログの上にモーダルで表示する
 */
public class InpDlgOption extends JDialog {
	private static final long serialVersionUID = 1L;

	/** 結果：はい */
	public static final int RET_YES = 0;
	/** 結果：いいえ／閉じた */
	public static final int RET_NO = 1;

	GnBase gnBase = null;
	Audio audio = null;
	ScreenCtrl sc = null;
	LogOut logger = null;

	/**
	 * Read by the caller after the modal call returns. Each button press overwrites it.
	 */
	int result = RET_NO;

	public InpDlgOption(GnBase gnBase, Audio audio, ScreenCtrl sc, LogOut logger) {
		this.gnBase = gnBase;
		this.audio = audio;
		this.sc = sc;
		this.logger = logger;
	}

	/**
	 * @return 0:はい 1:いいえ
	 */
	public int getResult() {
		return result;
	}

	/**
	 * 確認ダイアログ（はい／いいえ）
	 * @param msg メッセージ
	 */
	public void optionDlg(String msg) {
		// Blocks until a button is pressed. Yes gives `RET_YES`, and No gives `RET_NO`.
		disp(msg, "はい", "いいえ");
	}

	/**
	 * エラー通知ダイアログ（ＯＫ）
	 * @param msg メッセージ
	 */
	public void optionErrDlg(String msg) {
		// Plays the error sound, when audio is available, before the dialog opens. Its single OK
		// button sets `RET_YES`.
		if (audio != null) {
			audio.outError();
		}
		disp(msg, "ＯＫ", null);
	}

	private void disp(String msg, String yes, String no) {
		logger.debug("InpDlgOption:" + msg);
		// Reset before showing, so a value from an earlier call on the same object never carries
		// over.
		result = RET_NO;
		// Placed 100 and 120 pixels in from the main screen's origin, which is read from `gnBase`.
		setBounds(gnBase.posX + 100, gnBase.posY + 120, 600, 240);
		setUndecorated(true);
		// Being modal, `setVisible(true)` below does not return until a button disposes the
		// dialog.
		setModal(true);
		setAlwaysOnTop(true);
		getContentPane().setLayout(new BorderLayout());

		JTextArea taMsg = new JTextArea(msg);
		taMsg.setFont(new Font(Font.DIALOG, Font.BOLD, 30));
		taMsg.setLineWrap(true);
		taMsg.setEditable(false);
		// Message and buttons are not focusable, so the dialog is driven by pointer or touch
		// rather than by keys.
		taMsg.setFocusable(false);
		taMsg.setBorder(new LineBorder(Color.WHITE, 20, false));
		getContentPane().add(taMsg, BorderLayout.CENTER);

		JPanel btnPane = new JPanel(new FlowLayout(FlowLayout.CENTER, 40, 5));
		btnPane.setBorder(new LineBorder(Color.GRAY, 1, false));
		btnPane.add(makeBtn(yes, RET_YES));
		if (no != null) {
			btnPane.add(makeBtn(no, RET_NO));
		}
		getContentPane().add(btnPane, BorderLayout.SOUTH);

		setVisible(true);
	}

	private RoundedCornerButton makeBtn(String caption, final int ret) {
		RoundedCornerButton btn = new RoundedCornerButton(caption);
		btn.setFont(new Font(Font.DIALOG, Font.BOLD, 30));
		btn.setPreferredSize(new Dimension(220, 60));
		btn.setFocusable(false);
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (audio != null) {
					audio.outClick();
				}
				if (sc != null) {
					sc.resetLcdMonitor();
				}
				// The code is set before `dispose()`, so the caller's blocked `setVisible` call
				// returns with it already stored.
				result = ret;
				dispose();
			}
		});
		return btn;
	}
}
