/*
 * Shows a modal volume dialog for one of four sound categories chosen by AudioDiv: a guide label,
 * minus and plus buttons, a progress bar and a numeric label. getSystemInfo loads that category's
 * stored level and the font from ConfigXmlSys. The working value is kept ten times larger (0 to
 * 100) so it can feed the progress bar directly. Each press steps by 10, plays a sample at the new
 * level, and updates the bar and label. Cancel restores the stored level, and OK divides by ten,
 * so getInputValue then returns a value on the stored scale.
 */
package Talmebex.Util;

import Talmebex.GnUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * [InpDlgVolumeSetting]音量設定ライブラリ
 *
 */
public class InpDlgVolumeSetting extends InpDlgBase {
	private static final long serialVersionUID = 1L;

	/**
	 * Decides which stored volume item is read, which guide text is shown, and which Audio method
	 * plays the sample.
	 */
	public enum AudioDiv{
		click,
		melody,
		clickMain,
		other
	}
	
	/**
	 * Labels for the control buttons. Cancel is passed to the base as the first button and OK as
	 * the second, so checkBtn1 handles cancel and checkBtn2 handles OK.
	 */
	public enum CtrlBtn {
		
		ok ("ＯＫ"),
		cancel ("キャンセル"),
		NullStop ("");
		
		private final String id;
		
		private CtrlBtn (String id) {
			this.id = id;
		}

		@Override
		public String toString () {
			return id;
		}
		
		/**
		 * Reverse lookup by label: an unknown or null id gives NullStop, and so does an empty
		 * string, since that is NullStop's own label.
		 */
		public static CtrlBtn toCtrlBtn (String id) {
			CtrlBtn result = null;
			for (CtrlBtn cb : CtrlBtn.values()) {
				if (cb.toString().equals(id)) {
					result = cb;
					break;
				}
			}
			return result != null ? result : CtrlBtn.NullStop;
		}
	}
	
	/**
	 * This class's own font field, read by the pane builders and filled in getSystemInfo.
	 */
	String font = null;
	/**
	 * Stored level exactly as read from the settings, on the unscaled scale.
	 */
	int initValue = 0;
	/**
	 * Working level, ten times initValue while the dialog is open, so a stored 7 gives 70.
	 * checkBtn1 and checkBtn2 bring it back to the unscaled scale.
	 */
	int inputValue = 0; 
	/**
	 * If called before a control button has been pressed, this returns the scaled value.
	 */
	public String getInputValue() {
		return String.valueOf(inputValue);
	}
	
	String commentClick = "クリック音量を設定してください";
	String commentMelody = "メロディー音量を設定してください";
	String commentMainBtn = "メインボタンクリック音量を設定してください";
	String commentOther = "その他音量を設定してください";
	
	AudioDiv ad = AudioDiv.click;
	JProgressBar bar = null;
	JLabel parLbl = null;
	
	public InpDlgVolumeSetting(ConfigXmlSys cxs, //共通[システム]情報管理クラス
							   ConfigXmlProc cxp, //共通[業務]情報管理クラス
							   Audio audio, //共通[サウンド]ライブラリクラス
							   ScreenCtrl sc, //共通[スクリーン制御]ライブラリクラス
							   AudioDiv ad, //音量区分
							   LogOut logger) { //共通[ログ出力]ライブラリクラス
		// Cancel goes first and OK second, with an empty third button label.
		super(cxs, cxp, "音量設定", CtrlBtn.cancel.toString(), CtrlBtn.ok.toString(), "", audio, sc, logger);
		this.ad = ad;
		// Fills font and inputValue, which the pane builders read, before the dialog is shown.
		getSystemInfo();
		//同期処理
		dispDialog(true, MainType.TwoGroup);
	}
	
	public InpDlgVolumeSetting(ConfigXmlSys cxs, //共通[システム]情報管理クラス
							   ConfigXmlProc cxp, //共通[業務]情報管理クラス
							   Audio audio, //共通[サウンド]ライブラリクラス
							   ScreenCtrl sc, //共通[スクリーン制御]ライブラリクラス
							   AudioDiv ad, //音量区分
							   String comment, //コメント
							   LogOut logger) { //共通[ログ出力]ライブラリクラス
		super(cxs, cxp, "音量設定", CtrlBtn.cancel.toString(), CtrlBtn.ok.toString(), "", audio, sc, logger);
		this.ad = ad;
		getSystemInfo();
		// A custom comment replaces only the selected category's text, and only when non-empty; a
		// null comment throws here.
		if (ad == AudioDiv.click) {
			if (!comment.isEmpty()) {
				commentClick = comment;
			}
		}
		if (ad == AudioDiv.melody) {
			if (!comment.isEmpty()) {
				commentMelody = comment;
			}
		}
		if (ad == AudioDiv.clickMain) {
			if (!comment.isEmpty()) {
				commentMainBtn = comment;
			}
		}
		if (ad == AudioDiv.other) {
			if (!comment.isEmpty()) {
				commentOther = comment;
			}
		}
		//同期処理
		dispDialog(true, MainType.TwoGroup);
	}
	
	private void getSystemInfo() {
		ConfigXmlSys.SystemInfo siVolume = null;
		if (ad == AudioDiv.click) {
			siVolume = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ClickVolume);
		} else if (ad == AudioDiv.melody) {
			siVolume = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MelodyVolume);
		} else if (ad == AudioDiv.clickMain) {
			siVolume = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MainBtnVolume);
		} else if (ad == AudioDiv.other) {
			siVolume = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.OtherVolume);
		}
		// siVolume stays null when ad matches none of the four values, which makes this line
		// throw.
		initValue = GnUtil.parseInt(siVolume.value);
		//互換性
		inputValue = initValue * 10;
		// The font name comes from the same system settings.
		font = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.Font).value;
	}
	
	@Override
	protected void setPaneSub(JPanel pane, int layer) {
		// Picks the guide text for the current category; any custom comment from the second
		// constructor is already in place.
		String guide = "";
		if (ad == AudioDiv.click) {
			guide = commentClick;
		} else if (ad == AudioDiv.melody) {
			guide = commentMelody;
		} else if (ad == AudioDiv.clickMain) {
			guide = commentMainBtn;
		} else if (ad == AudioDiv.other) {
			guide = commentOther;
		}
		JLabel lblGuide = new JLabel(guide);
		lblGuide.setPreferredSize(new Dimension(720, 80));
		lblGuide.setHorizontalAlignment(JLabel.CENTER);
		lblGuide.setVerticalAlignment(JLabel.CENTER);
		lblGuide.setFont(new Font(font, Font.BOLD, 30));
		pane.add(lblGuide);
	}

	@Override
	protected void setPaneMain(JPanel pane, int layer) {
		//入力エリア、ボタン等の設置

		//+/-ボタン
		Icon plusIcon = new ImageIcon(gnBase.getGnImgPath() + "icon_plus_128.png");
		// Both icons load from the image path supplied by gnBase.
		Icon minusIcon = new ImageIcon(gnBase.getGnImgPath() + "icon_minus_128.png");
		
		JButton plusBtn = new JButton(plusIcon);
		// Plus sits at the right (x 492) and minus at the left (x 92), with the bar between them
		// from x 232 to 482.
		plusBtn.setBounds(492, 30, 130, 130);
		plusBtn.setFocusable(false);
		plusBtn.setBackground(Color.WHITE);
		plusBtn.setOpaque(true);
		plusBtn.setBorderPainted(false);
		//押下時のアクションを登録
		plusBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ctrlScreen();
				// Steps up by 10 and clamps at 100; a press at 100 stays at 100, so the sample
				// plays at level 10.
				inputValue += 10;
				if (inputValue > 100) {
					inputValue = 100;
				}
				//音出し
				if (ad == AudioDiv.click) {
					audio.outClick(inputValue / 10);
				} else if (ad == AudioDiv.melody) {
					audio.outMelody(5, inputValue / 10);
				} else if (ad == AudioDiv.clickMain) {
					audio.outMainBtnClick(1, inputValue / 10);
				} else if (ad == AudioDiv.other) {
					audio.outChime(inputValue / 10);
				}
				//プログレスバー
				bar.setValue(inputValue);
				//パーセントの再設定
				String par = "( " + (inputValue / 10) + " )";
				parLbl.setText(par);
				//再表示
				pane.repaint();
			}
		});
		//ボタンを設置
		pane.add(plusBtn);
		
		JButton minusBtn = new JButton(minusIcon);
		minusBtn.setBounds(92, 30, 130, 130);
		minusBtn.setFocusable(false);
		minusBtn.setBackground(Color.WHITE);
		minusBtn.setOpaque(true);
		minusBtn.setBorderPainted(false);
		//押下時のアクションを登録
		minusBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ctrlScreen();
				// Steps down by 10 and clamps at 0; a press at 0 stays at 0 and plays the sample
				// at level 0.
				inputValue -= 10;
				if (inputValue < 0) {
					inputValue = 0;
				}
				//音出し
				if (ad == AudioDiv.click) {
					audio.outClick(inputValue / 10);
				} else if (ad == AudioDiv.melody) {
					audio.outMelody(5, inputValue / 10);
				} else if (ad == AudioDiv.clickMain) {
					audio.outMainBtnClick(1, inputValue / 10);
				} else if (ad == AudioDiv.other) {
					audio.outChime(inputValue / 10);
				}
				//プログレスバー
				bar.setValue(inputValue);
				//パーセントの再設定
				String par = "( " + (inputValue / 10) + " )";
				parLbl.setText(par);
				//再表示
				pane.repaint();
			}
		});
		//ボタンを設置
		pane.add(minusBtn);
		
		//プログレスバー
		bar = new JProgressBar();
		bar.setBounds(232, 65, 250, 60);
		// JProgressBar defaults to a range of 0 to 100, so the scaled value shows as a direct
		// percentage.
		bar.setValue(inputValue);
		pane.add(bar);
		
		//パーセンテージ値
		String par = "( " + (inputValue / 10) + " )";
		// Shows the unscaled level; for example, 70 appears as "( 7 )".
		parLbl = new JLabel(par);
		parLbl.setFont(new Font(font, Font.PLAIN, 20));
		parLbl.setBounds(332, 25, 100, 40);
		pane.add(parLbl);
	}

	@Override
	protected RetInpCheck checkBtn1() {
		//キャンセルなので値を戻す
		inputValue = initValue;
		// initValue is already on the stored scale, so cancel returns the original level without
		// dividing.
		return RetInpCheck.PROC_OK;
	}

	@Override
	protected RetInpCheck checkBtn2() {
		//互換性
		inputValue = inputValue / 10;
		// The division is exact because inputValue starts as initValue times 10 and moves only in
		// steps of 10 clamped to 0 and 100; for example, 70 becomes 7.
		return RetInpCheck.PROC_OK;
	}

}
