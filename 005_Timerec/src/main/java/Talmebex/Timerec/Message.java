/*
 * Builds a fixed 800×480 message panel with a title, a detail text and up to two buttons, all
 * driven by the shared IfData held by gtr. The caller fills IfData beforehand: str[0] and str[1]
 * give the texts, str[2] and str[3] the button captions, typ[0] and typ[1] turn on the left and
 * right buttons, and typ[2] sets an optional timeout in milliseconds. Whichever button or timer
 * fires first writes a result code into ret[0] (0 left, 1 right, 2 timeout). It then calls
 * panelChange, which stops the timer and asks gtr to switch back to the calling panel.
 */
package Talmebex.Timerec;

import Talmebex.Util.LogOut;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public class Message extends JPanel {

	private static final long serialVersionUID = 1L;

	LogOut logger = null;		// ログ親クラス

	private GnTimeRec gtr = null;

	/**
	 * Non-null only while a timeout is pending; panelChange sets it back to null.
	 */
	private Timer timer = null;

	JLabel lblTitle 	= new JLabel("メッセージのタイトル");		// タイトル

	JLabel lblDetail 	= new JLabel("メッセージの詳細");			// 詳細

	JButton btnLeft 	= new JButton("左側のボタン");				// 左側のボタン

	JButton btnRight 	= new JButton("右側のボタン");				// 右側のボタン

	/**
	 * 初期起動処理
	 * @param frame			親画面
	 * @param srcPnl		コール元パネル名
	 * @param trgPnl		遷移先パネル名
	 */
	public Message(GnTimeRec frame, String srcPnl, String trgPnl) {

		// 編集対象のデータの先渡しで、処理を行います。

		// 画面のグローバル情報の引継ぎをします。
		this.gtr = frame;

		// ログ出力設定を引き継ぎます
		logger = this.gtr.getLogger();

		// Any exception while building the panel, such as IfData arrays shorter than the indexes
		// read, is logged and leaves the panel partly built, with no result written.
		try {	// 例外発生対応

			// パネルの名称を設定します （直接の画面遷移処理は、その名称で行います）
			setName(trgPnl);

			// パネルの大きさを設定します
			setPreferredSize(new Dimension(800, 480));
			setBorder(new EmptyBorder(5, 5, 5, 5));

			// レイアウトを無しに設定します
			setLayout(null);

			// -------
			// タイトルの設定をします
			// -------
			// フォントの大きさ、属性を設定します
			lblTitle.setFont(new Font(gtr.getFontName(), Font.BOLD, 40));

			// 背景色設定有効化します
			lblTitle.setOpaque(true);  // 背景色設定有効化

			// レイアウトされた大きさを設定します
			lblTitle.setBounds(12, 33, 776, 62);

			// Replaces the placeholder text set when the field was created, so IfData must already
			// be filled before this panel is constructed.
			lblTitle.setText(gtr.getIfData().str[0]); // タイトルを設定します

			add(lblTitle);

			// -------
			// 詳細の設定をします
			// -------
			// フォントの大きさ、属性を設定します
			lblDetail.setFont(new Font(gtr.getFontName(), Font.PLAIN, 40));

			// 背景色設定有効化します
			lblDetail.setOpaque(true);  // 背景色設定有効化

			// レイアウトされた大きさを設定します
			lblDetail.setBounds(12, 114, 776, 258);

			lblDetail.setText(gtr.getIfData().str[1]); // 詳細メッセージを設定します

			add(lblDetail);

			// -------
			// 右側のボタンの設定をします
			// -------
			// フォントの大きさ、属性を設定します
			btnRight.setFont(new Font(gtr.getFontName(), Font.BOLD, 30));

			// 背景色設定有効化します
			btnRight.setOpaque(true);  // 背景色設定有効化

			// レイアウトされた大きさを設定します
			btnRight.setBounds(399, 369, 389, 89);

			// ボタンがクリックされた時の設定
			btnRight.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

	        		// The right button reports 1, and the left button reports 0.
	        		gtr.getIfData().ret[0] = 1;							// 結果０：はい、１：いいえ、２：タイムアウト
	        		panelChange(srcPnl);								// 前画面にもどります。

	            }
	        });

			// 設定アイテムがあれば、画面上のボタン情報設定を行います
			if ( gtr.getIfData().typ[1] == 1 ) {	// 右側のボタン情報が有効

				// 右側のボタン表示名を編集します
				btnRight.setText(gtr.getIfData().str[3]);

				// 右側のボタン押下を有効化します
				btnLeft.setEnabled(true);

				// The right button is added only when typ[1] is 1. Otherwise it never appears on
				// the panel, and ret[0] cannot become 1 from a click.
				add(btnRight);
			}

			// -------
			// 左側のボタンの設定をします
			// -------
			// フォントの大きさ、属性を設定します
			btnLeft.setFont(new Font(gtr.getFontName(), Font.BOLD, 30));

			// 背景色設定有効化します
			btnLeft.setOpaque(true);  // 背景色設定有効化

			// レイアウトされた大きさを設定します
			btnLeft.setBounds(12, 369, 389, 89);

			// ボタンがクリックされた時の設定
			btnLeft.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

	        		gtr.getIfData().ret[0] = 0;							// 結果０：はい、１：いいえ、２：タイムアウト
	        		panelChange(srcPnl);								// 前画面にもどります。

	            }
	        });

			// 設定アイテムがあれば、画面上のボタン情報設定を行います
			if ( gtr.getIfData().typ[0] == 1 ) {	// 左側のボタン情報が有効

				// 左側のボタン表示名を編集します
				btnLeft.setText(gtr.getIfData().str[2]);

				// 左側のボタン押下を有効化します
				btnLeft.setEnabled(true);

				// Likewise, the left button is added only when typ[0] is 1.
				add(btnLeft);
			}

			// タイムアウト対応
			if ( gtr.getIfData().typ[2] != 0 ) {	// 設定がある場合

				// -------
				// Timerの設定をします
				// -------
				timer = new Timer( gtr.getIfData().typ[2], new ActionListener() {
					// typ[2] is the Swing Timer delay in milliseconds. The timer repeats by
					// default, but panelChange stops it on its first firing.
					@Override
					public void actionPerformed(ActionEvent e) {

		        		gtr.getIfData().ret[0] = 2;							// 結果２：タイムアウト
		        		panelChange(srcPnl);								// 前画面にもどります。
		            }
				});

				// スタート
				timer.start();

			}


		} catch (Exception e) {	// 例外発生時

			logger.error("Message で例外発生",e);

		}

	}

	// 画面遷移の起動を行います
	public void panelChange(String nextPnl) {

		// 動作中のタイマーを停止します
		if ( timer != null ) {
			// Stopping and clearing the timer before the panel change keeps a later tick from
			// overwriting ret[0] with 2 and switching panels a second time after a button was
			// pressed.
			timer.stop();
			timer = null;

		}

		// 前画面に戻ります
		gtr.PanelChange(this, nextPnl);

	}

}
