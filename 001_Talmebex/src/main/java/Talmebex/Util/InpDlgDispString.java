package Talmebex.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** 
 * 
 * 概要：文字列表示ダイアログクラス<br>
 *
 **/
public class InpDlgDispString extends InpDlgBase {

	private static final long serialVersionUID = 1L;
	
	public enum DispType {
		Normal,			/** ノーマル */
		Extension		/** 項目あり */
	}
	
	String str1 = "";
	String str2 = "";
	String str3 = "";
	DispType dispType = DispType.Normal;
	
	/**
	 * コンストラクタ
	 * インスタンス化し、クラス内のコンポーネントを準備する
	 * 
	 * param cxs システム情報
	 * param cxp 業務情報
	 * param title タイトル
	 * param str1 ガイド文字列
	 * param str2 文字列
	 * param str3 文字列
	 * param btn1 ボタン1表示
	 * param btn2 ボタン2表示
	 * param btn3 ボタン3表示
	 * param audio Audio
	 * param sc  画面コントロール
	 * param modal モーダル指定
	 * param dispType 表示種別
	 * param logger　ログ管理クラス
	 */
	public InpDlgDispString(ConfigXmlSys cxs, ConfigXmlProc cxp, String title,
			String str1, String str2, String str3, String btn1,
			String btn2, String btn3, Audio audio, ScreenCtrl sc,
			boolean modal, DispType dispType, LogOut logger) {
		
		super(cxs, cxp, title, btn1, btn2, btn3, audio, sc, logger);
		this.str1 = str1;
		this.str2 = str2;
		this.str3 = str3;
		this.dispType = dispType;
		// The strings and the display type are stored before dispDialog because setPaneSub and
		// setPaneMain read them while the dialog is being built.
		dispDialog(modal, InpDlgBase.MainType.TwoGroup);
	}
    
	/**
	 * サブ表示部への表示
	 * 
	 * param pane JPanel
	 * param layer レイヤー番号
	 */
	@Override
	protected void setPaneSub(JPanel pane, int layer) {
		// 表示ラベルの設定
		JLabel lblGuide = new JLabel(str1);
		lblGuide.setPreferredSize(new Dimension(720, 80));
        lblGuide.setHorizontalAlignment(JLabel.CENTER);
        lblGuide.setVerticalAlignment(JLabel.CENTER);
		lblGuide.setFont(new Font(font, Font.BOLD, 30));
		pane.add(lblGuide);
	}

	/**
	 * メイン表示部への表示
	 * 
	 * param pane JPanel
	 * param layer レイヤー番号
	 */
	@Override
	protected void setPaneMain(JPanel pane, int layer) {
		
		// 表示種別が通常の場合
		if(dispType == DispType.Normal) {
			// コメントラベルの設定
			JTextArea taStr = new JTextArea(str2);
			// Fixed bounds only take effect when pane has no layout manager.
			taStr.setBounds(10, 10, 690, 200);
			taStr.setFont(new Font(font, Font.PLAIN, 30));
			taStr.setLineWrap(true);
			taStr.setForeground(Color.BLACK);
			taStr.setEditable(false);
			pane.add(taStr);
		}
		// 項目付きの場合
		else {
			// 項目の設定
			JLabel lblStr = new JLabel(str2);
			// In the item form, str2 becomes a 50-pixel label, and str3 starts at y 60, just below
			// it.
			lblStr.setBounds(10, 10, 690, 50);
			lblStr.setFont(new Font(font, Font.PLAIN, 30));
			lblStr.setVerticalAlignment(JLabel.TOP);
			lblStr.setForeground(Color.BLACK);
			pane.add(lblStr);

			// コメントラベルの設定
			JTextArea taStr = new JTextArea(str3);
			taStr.setBounds(10, 60, 690, 150);
			taStr.setFont(new Font(font, Font.PLAIN, 30));
			taStr.setLineWrap(true);
			taStr.setForeground(Color.BLACK);
			taStr.setEditable(false);
			pane.add(taStr);
		}
	}
}
