/*
 * Builds a borderless message popup in three rows: a white header holding an optional type icon
 * and the title, the message in the centre, and a footer. The message is either a wrapping
 * read-only text area or a single label. The footer holds an auto-close notice and an optional
 * close button. When timeout is not zero, a Swing timer closes the dialog; both the timer and the
 * close button go through exit. The constructor does not make the dialog visible.
 */
package Talmebex.Timerec;

import Talmebex.Util.LogOut;
import Talmebex.Util.RoundedCornerButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

//==============================================================================================
//メッセージダイアログ
//==============================================================================================
public class DlgMsg extends JDialog {
	private static final long serialVersionUID = 1L;

	LogOut logger = null;

	//GnTimerec
	private GnTimeRec gtr = null;

	private final JPanel contentPanel = new JPanel();

	//タイマー
	private Timer timer = null;

	//ダイアログタイプ
	public static final int TYPE_ERROR = 1;
	public static final int TYPE_INFORMATION = 2;
	public static final int TYPE_WARNING = 3;
	/**
	 * TYPE_NON, like any value not listed here, gives a header with no icon.
	 */
	public static final int TYPE_NON = 0;

	//==============================================================================================
	//
	// 初期化
	//
	// owner ... 親
	// title ... ダイアログのタイトル
	// msg   ... ダイアログのメッセージ
	// timeout ... タイムアウト（0 ⇒ 自動で閉じない）
	// autoBr ... 自動改行有無　ＴＲＵＥ: 自動改行する
	//               ＦＡＬＳＥ　自動改行しない
	//
	// type ... 左上に表示するアイコン タイトル部分（DlgMsg.TYPE_XXX)
	// closeBtn true　⇒　「閉じるボタン」付き　　false　⇒「閉じるボタン」無し
	// onSound ... 表示時に音を鳴らすか
	//
	//==============================================================================================
	public DlgMsg(GnTimeRec owner, String title, String msg, int timeout, boolean autoBr, int type,
			boolean closeBtn, boolean onSound) {
		// No owner window is passed to JDialog; the GnTimeRec argument is kept only as gtr, for
		// fonts, paths, audio and the logger.
		super();

		this.gtr = owner;
		this.logger = gtr.getLogger();

		try {
			//フォント設定
			setFont(new Font(gtr.getFontName(), Font.BOLD, 30));

			//枠削除
			setUndecorated(true);

			//タイトル設定
			setTitle(title);

			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			// The size is fixed at 557 by 320 pixels, and the text area inside it asks for 550 by
			// 250.
			setBounds(100, 100, 557, 320);
			getContentPane().setLayout(new BorderLayout());
			contentPanel.setLayout(new FlowLayout());
			contentPanel.setBorder(new LineBorder(Color.GRAY, 1, false));
			getContentPane().add(contentPanel, BorderLayout.CENTER);

			if (autoBr == true) {
				//テキストエリア部品
				JTextArea taStr = new JTextArea(msg);
				taStr.setPreferredSize(new Dimension(550, 250));
				taStr.setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				taStr.setForeground(Color.BLACK);
				taStr.setLineWrap(true);//行の途中でも改行する
				taStr.setEditable(false);

				//パネル
				contentPanel.add(taStr);
			} else {
				JLabel lblLabel = new JLabel(msg);
				lblLabel.setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));

				contentPanel.add(lblLabel);
			}

			JPanel headPane = new JPanel();
			headPane.setLayout(new FlowLayout(FlowLayout.LEFT));
			headPane.setBorder(new LineBorder(Color.GRAY, 1, false));
			headPane.setBackground(Color.WHITE);
			getContentPane().add(headPane, BorderLayout.NORTH);

			Icon icon = null;

			//アイコンの表示
			String iconFileName = "";

			switch (type) {
			case TYPE_ERROR:
				iconFileName = "dlg_icon_err.png";
				break;

			case TYPE_INFORMATION:
				iconFileName = "dlg_icon_info.png";
				break;

			case TYPE_WARNING:
				iconFileName = "dlg_icon_warn.png";
				break;

			default:
				break;
			}

			//アイコンファイルが指定されているか
			JLabel titleLbl = null;
			// With no icon file, the label starts with placeholder text, which setText(title)
			// below replaces.
			if (iconFileName.isEmpty() == true) {
				titleLbl = new JLabel("タイトル");
			} else {
				// The icon path is the image directory from GnBase with the file name appended.
				icon = new ImageIcon(gtr.getGnBase().getGnImgPath() + iconFileName);
				titleLbl = new JLabel(icon);
			}

			//タイトル文字列設定
			titleLbl.setText(title);
			titleLbl.setFont(new Font(gtr.getFontName(), Font.BOLD, 25));
			headPane.add(titleLbl);

			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
			buttonPane.setBorder(new LineBorder(Color.GRAY, 1, false));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);

			//ラベル
			JLabel lblMsg = new JLabel();
			// Any non-zero timeout, negative ones included, shows the auto-close notice and starts
			// the timer below.
			if (timeout != 0) {
				lblMsg.setText("このメッセージは、自動的に破棄されます。");
			}

			buttonPane.add(lblMsg);

			//閉じるボタンがある場合
			if (closeBtn == true) {

				RoundedCornerButton cancelButton = new RoundedCornerButton("　閉じる　");

				cancelButton.setFocusable(false);
				cancelButton.setFont(new Font(gtr.getFontName(), Font.BOLD, 30));

				cancelButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The click sound is played before the dialog closes.
						gtr.getAudio().outClick();
						exit();
					}
				});

				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}

			if (timeout != 0) {
				// timeout is the Swing Timer delay in milliseconds, counted from construction. The
				// timer repeats by default, but exit stops it on the first firing.
				timer = new Timer(timeout, new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// 時間がきたら消す
						exit();
					}
				});

				timer.start();
			}

			if (onSound == true) {
				gtr.getAudio().outFixSound();
			}
		} catch (Exception e) {
			// An exception is only logged, so the caller still receives the dialog, built up to
			// the failing step.
			logger.error("DlgMsg で例外発生", e);
		}
	}

	/**
	 * Stopping and nulling the timer before dispose keeps it from firing again, and makes a second
	 * call from the other path, button or timer, skip straight to dispose.
	 */
	void exit() {
		//タイマー切る
		if (timer != null) {
			timer.stop();
			timer = null;
		}

		dispose();
	}

}
