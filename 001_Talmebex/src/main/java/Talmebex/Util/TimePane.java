/*
 * Shows a time of day as a row of image labels on a transparent panel with no layout manager,
 * using a white or a black image set chosen once at construction. The constructor sets the
 * preferred size and loads the AM/PM, colon and two ten-entry digit icon arrays for that colour.
 * Each refresh call formats the given Date as six digits and picks a pattern row from the
 * 12/24-hour mode, the seconds setting and whether the leading hour digit is zero. It rebuilds the
 * labels only when that row differs from the previous call, using posX (white) or posX_BK (black),
 * where -1 leaves a slot out. setLavelItem then sets the icon on each present slot, so labels
 * exist only after the first refresh.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;
import Talmebex.GnUtil;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * この namespace は動的生成される日時を処理管轄します。<br>
 * <br>
 * 日時の部分コントロール、及び動的表示制御処理<br>
 *
 */
public class TimePane extends JPanel {
	/**
	 * シリアライズのバージョン
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * イメージの色を定義する Enum
	 */
	public enum TimePaneColor{
		/**
		 * 白
		 */
		White,
		/**
		 * 黒
		 */
		Black}
	/**
	 * Talmebex・ベースオブジェクト
	 */
	GnBase gnBase = new GnBase();
	/**
	 * ロガー
	 */
	protected LogOut logger = null;
	/**
	 * 日時の処理結果
	 */
	GnResult result = new GnResult();

	/**
	 * 日時の処理結果のゲット関数
	 * @return GnResult 日時の処理結果
	 */
	public GnResult getResult(){
		// Returns the same GnResult instance held since construction; nothing in this class writes
		// to it.
		return result;
	}
	/**
	 * システム設定情報・コンフィグ類管理
	 */
	ConfigXmlSys cxs = null;
	/**
	 * 画像の色を設定
	 */
	TimePaneColor tpc = TimePaneColor.White;

	/**
	 * 〇AM イメージフィルブル定義
	 */
	Icon iconAm = null;
	/**
	 * 〇PM イメージフィルブル定義
	 */
	Icon iconPm = null;
	/**
	 * ”:”（コロン） イメージフィルブル定義
	 */
	Icon iconColon = null;
	/**
	 * 〇h,〇h,〇m,〇m イメージフィルブル定義
	 */
	Icon[] iconHhmmn = null;
	/**
	 * 〇s イメージフィルブル定義
	 */
	Icon[] iconSs = null;
	/**
	 * メインメニューのボタン イメージフィルブル定義
	 */
	Icon[] iconMainBtn = null;
	/**
	 * AM/PM スロット
	 */
	JLabel ampmLbl = null;
	/**
	 * 〇h（１桁目）スロット 
	 */
	JLabel h1Lbl = null;
	/**
	 * 〇h（２桁目）スロット 
	 */
	JLabel h2Lbl = null;
	/**
	 * :（コロン） スロット
	 */
	JLabel colonLbl = null;
	/**
	 * 〇m（１桁目）スロット 
	 */
	JLabel m1Lbl = null;
	/**
	 * 〇m（２桁目）スロット
	 */
	JLabel m2Lbl = null;
	/**
	 * 〇s（１桁目）スロット
	 */
	JLabel s1Lbl = null;
	/**
	 * 〇s（２桁目）スロット
	 */
	JLabel s2Lbl = null;

	/**
	 * 以前保存したフォーマットのパターン設定
	 */
	int posDivSav = -1;
    /**
	  * テーブル「posX」と「posX_BK」のパターン番号
	  * 12時間・秒表示あり・時が２桁
	 */
	final int SON_12_2 = 0;
    /**
	  * テーブル「posX」と「posX_BK」のパターン番号
	  * 12時間・秒表示あり・時が１桁
	 */
	final int SON_12_1 = 1;
    /**
	  * テーブル「posX」と「posX_BK」のパターン番号
	  * 12時間・秒表示なし・時が２桁
	 */
	final int SOFF_12_2 = 2;
    /**
	  * テーブル「posX」と「posX_BK」のパターン番号
	  * 12時間・秒表示なし・時が１桁
	 */
	final int SOFF_12_1 = 3;
    /**
	  * テーブル「posX」と「posX_BK」のパターン番号
	  * 24時間・秒表示あり・時が２桁
	 */
	final int SON_24_2 = 4;
    /**
	  * テーブル「posX」と「posX_BK」のパターン番号
	  * 24時間・秒表示あり・時が１桁
	 */
	final int SON_24_1 = 5;
    /**
	  * テーブル「posX」と「posX_BK」のパターン番号
	  * 24時間・秒表示なし・時が２桁
	 */
	final int SOFF_24_2 = 6;
    /**
	  * テーブル「posX」と「posX_BK」のパターン番号
	  * 24時間・秒表示なし・時が１桁
	 */
	final int SOFF_24_1 = 7;
	/**
	 * ExtProcTop 時にパターン番号へ加算するオフセット
	 */
	final int DIV_EX = 4;
    /**
	  * テーブル「posX」のパターン番号（ExtProcTop 時）
	  * 24時間・秒表示あり・時が２桁
	 */
	final int SON_24_2_Ex = 8;
    /**
	  * テーブル「posX」のパターン番号（ExtProcTop 時）
	  * 24時間・秒表示あり・時が１桁
	 */
	final int SON_24_1_Ex = 9;

   /**
	 * ここから下は、テーブル「posX」指数
	 */
   /**
	  * テーブル「posX」指数 
	  * AM/PMのオフセットロカレ
	 */
	final int AMPM = 0;
   /**
	  * テーブル「posX」指数 
	  * h硬ード１のオフセットロカレ
	 */
	final int H1 = 1;
   /**
	  * テーブル「posX」指数 
	  * h硬ード２のオフセットロカレ
	 */
	final int H2 = 2;
   /**
	  * テーブル「posX」指数 
	  * ：硬ードのオフセットロカレ
	 */
	final int COL = 3;
   /**
	  * テーブル「posX」指数 
	  * m硬ード１のオフセットロカレ
	 */
	final int M1 = 4;
   /**
	  * テーブル「posX」指数 
	  * m硬ード２のオフセットロカレ
	 */
	final int M2 = 5;
   /**
	  * テーブル「posX」指数 
	  * s硬ード１のオフセットロカレ
	 */
	final int S1 = 6;
   /**
	  * テーブル「posX」指数 
	  * s硬ード２のオフセットロカレ
	 */
	final int S2 = 7;

   /**
	* ここから（白）領域の設定値
	*/
   /**
    * AM/PM部分のイメージ幅
   */
	final int W_AP = 90;
   /**
    * h硬ード部分１のイメージ幅
   */
	final int W_H1 = 120;
   /**
    * h硬ード部分２のイメージ幅
   */
	final int W_H2 = 120;
	/**
	 * : 部分のイメージ幅
	 */
	final int W_CN = 50;
    /**
	 * m硬ード部分１のイメージ幅
	*/
	final int W_M1 = 120;
    /**
	 * m硬ード部分２のイメージ幅
	*/
	final int W_M2 = 120;
    /**
	 * s硬ード部分１のイメージ幅
	*/
	final int W_S1 = 65;
    /**
	 * s硬ード部分２のイメージ幅
	*/
	final int W_S2 = 65;
	/**
	 * 座標（ベースパレットの画像大きさ）決定
	 * 空欄-1
	 */
	int[][] posX = {
			/*SON_12_2*/       {20, 110, 230, 350, 400, 520, 640, 705},
			/*SON_12_1*/       {20,  -1, 230, 350, 400, 520, 640, 705},
			/*SOFF_12_2*/      {20, 110, 230, 350, 400, 520,  -1,  -1},
			/*SOFF_12_1*/      {20,  -1, 230, 350, 400, 520,  -1,  -1},
			/*SON_24_2*/       {-1,  20, 140, 260, 310, 430, 550, 615},
			/*SON_24_1*/       {-1,  -1, 140, 260, 310, 430, 550, 615},
			/*SOFF_24_2*/      {-1,  20, 140, 260, 310, 430,  -1,  -1},
			/*SOFF_24_1*/      {-1,  -1, 140, 260, 310, 430,  -1,  -1},
			/*SON_24_2_Ex*/    {-1,  10, 130, 250, 300, 420, 540, 605},
			/*SON_24_1_Ex*/    {-1,  -1, 130, 250, 300, 420, 540, 605}};
	/**
	 * パターンごとの X 方向オフセット（白）
	 */
	int[] posXFirst ={5, 5,70,70,50,50,115,115, 0, 0};
	/**
	 * ここから（黒）領域の設定値
	*/
    /**
  	 * AM/PM 部分のイメージ幅
  	*/
	final int WB_AP = 90;
    /**
	 * h硬ード部分１のイメージ幅
	*/
	final int WB_H1 = 65;
    /**
	 * h硬ード部分２のイメージ幅
	*/
	final int WB_H2 = 65;
	/**
	 * : 部分のイメージ幅
	 */
	final int WB_CN = 28;
    /**
	 * m硬ード部分１のイメージ幅
	*/
	final int WB_M1 = 65;
    /**
	 * m硬ード部分２のイメージ幅
	*/
	final int WB_M2 = 65;
    /**
	 * s硬ード部分１のイメージ幅
	*/
	final int WB_S1 = 32;
    /**
	 * s硬ード部分２のイメージ幅
	*/
	final int WB_S2 = 32;
	/**
	 * 座標（ベースパレットの画像大きさ）決定
	 *  -1 なし
	 */
	int[][] posX_BK = {
			/*SON_12_2*/       { 0,  90, 155, 220, 248, 313, 378, 410},
			/*SON_12_1*/       { 0,  -1, 155, 220, 248, 313, 378, 410},
			/*SOFF_12_2*/      { 0,  90, 155, 220, 248, 313,  -1,  -1},
			/*SOFF_12_1*/      { 0,  -1, 155, 220, 248, 313,  -1,  -1},
			/*SON_24_2*/       {-1,   0,  65, 130, 158, 223, 288, 320},
			/*SON_24_1*/       {-1,  -1,  65, 130, 158, 223, 288, 320},
			/*SOFF_24_2*/      {-1,   0,  65, 130, 158, 223,  -1,  -1},
			/*SOFF_24_1*/      {-1,  -1,  65, 130, 158, 223,  -1,  -1}};
	/**
	 * パターンごとの X 方向オフセット（黒）
	 */
	int[]posXFirst_BK = {0, 0, 32,32,45,45,77,77};
	
	/**
	* TimePane クラスコンストラクタ
	* Panelを生成する(color, logger)
	* @param cxs システム設定情報とコンフィグ類管理
	* @param tpc イメージ色（Black、White）
	* @param logger ロガー処理管理
	*/
	public TimePane(ConfigXmlSys cxs, TimePaneColor tpc, LogOut logger){
		// cxs is read here only for ExtProcTop on the white set; refresh replaces it with the
		// instance passed on every call.
		this.cxs = cxs;
		this.tpc = tpc;
		this.logger = logger;
		// With a null layout every label is placed by absolute setBounds in setLavelWhite or
		// setLavelBlack, so the pixel tables must fit the preferred size set below; non-opaque
		// lets the parent's background show around the digit images.
		setLayout(null);
		setOpaque(false);

		// White set: with ExtProcTop "1" the width is 690 instead of 800, matching the Ex rows;
		// e.g. row SON_24_2_Ex puts the last seconds digit at 605 + 0 with width 65, ending at
		// 670, while row SON_12_2 ends at 705 + 5 + 65 = 775.
		if(tpc == TimePaneColor.White){
			if(cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ExtProcTop).value.equals("1")){
				this.setPreferredSize(new Dimension(690, 200));
			}else{
				this.setPreferredSize(new Dimension(800, 200));
			}
			
			iconAm = new ImageIcon(gnBase.getGnImgPath() + "time/ampm/AM-s.gif");
			iconPm = new ImageIcon(gnBase.getGnImgPath() + "time/ampm/PM-s.gif");
			iconColon = new ImageIcon(gnBase.getGnImgPath() + "time/colon/colon-s.gif");	
		
			// Each index equals the digit it shows, so setLavelItem uses a parsed digit 0–9
			// directly as the array index; all ten entries must be filled.
			iconHhmmn = new Icon[10];
			iconHhmmn[0] = new ImageIcon(gnBase.getGnImgPath() + "time/hhmm/0-s.gif");
			iconHhmmn[1] = new ImageIcon(gnBase.getGnImgPath() + "time/hhmm/1-s.gif");
			iconHhmmn[2] = new ImageIcon(gnBase.getGnImgPath() + "time/hhmm/2-s.gif");
			iconHhmmn[3] = new ImageIcon(gnBase.getGnImgPath() + "time/hhmm/3-s.gif");
			iconHhmmn[4] = new ImageIcon(gnBase.getGnImgPath() + "time/hhmm/4-s.gif");
			iconHhmmn[5] = new ImageIcon(gnBase.getGnImgPath() + "time/hhmm/5-s.gif");
			iconHhmmn[6] = new ImageIcon(gnBase.getGnImgPath() + "time/hhmm/6-s.gif");
			iconHhmmn[7] = new ImageIcon(gnBase.getGnImgPath() + "time/hhmm/7-s.gif");
			iconHhmmn[8] = new ImageIcon(gnBase.getGnImgPath() + "time/hhmm/8-s.gif");
			iconHhmmn[9] = new ImageIcon(gnBase.getGnImgPath() + "time/hhmm/9-s.gif");

			// Seconds use their own image series, drawn in the narrower W_S1/W_S2 slots rather
			// than the hour/minute widths.
			iconSs = new Icon[10];
			iconSs[0] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s0-s.gif");
			iconSs[1] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s1-s.gif");
			iconSs[2] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s2-s.gif");
			iconSs[3] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s3-s.gif");
			iconSs[4] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s4-s.gif");
			iconSs[5] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s5-s.gif");
			iconSs[6] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s6-s.gif");
			iconSs[7] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s7-s.gif");
			iconSs[8] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s8-s.gif");
			iconSs[9] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s9-s.gif");
		}

		// Black set: width 442 equals the right edge of the widest row, SON_12_2, whose last
		// seconds digit ends at 410 + 0 + 32; ExtProcTop does not change this size.
		if(tpc == TimePaneColor.Black){
			this.setPreferredSize(new Dimension(442, 110));
			
			iconAm = new ImageIcon(gnBase.getGnImgPath() + "time/ampm/AM-BK.gif");
			iconPm = new ImageIcon(gnBase.getGnImgPath() + "time/ampm/PM-BK.gif");
			iconColon = new ImageIcon(gnBase.getGnImgPath() + "time/colon/s-colon-BK.gif");	
			
			// In the black set, hour and minute digits load the "s<n>-BK" files while seconds load
			// the "s-s<n>-BK" files from the same folder.
			iconHhmmn = new Icon[10];
			iconHhmmn[0] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s0-BK.gif");
			iconHhmmn[1] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s1-BK.gif");
			iconHhmmn[2] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s2-BK.gif");
			iconHhmmn[3] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s3-BK.gif");
			iconHhmmn[4] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s4-BK.gif");
			iconHhmmn[5] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s5-BK.gif");
			iconHhmmn[6] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s6-BK.gif");
			iconHhmmn[7] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s7-BK.gif");
			iconHhmmn[8] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s8-BK.gif");
			iconHhmmn[9] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s9-BK.gif");
	
			iconSs = new Icon[10];
			iconSs[0] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s-s0-BK.gif");
			iconSs[1] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s-s1-BK.gif");
			iconSs[2] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s-s2-BK.gif");
			iconSs[3] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s-s3-BK.gif");
			iconSs[4] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s-s4-BK.gif");
			iconSs[5] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s-s5-BK.gif");
			iconSs[6] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s-s6-BK.gif");
			iconSs[7] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s-s7-BK.gif");
			iconSs[8] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s-s8-BK.gif");
			iconSs[9] = new ImageIcon(gnBase.getGnImgPath() + "time/ss/s-s9-BK.gif");
		}
	}
	/**
	 * 現在日時に合わせて各項目の表示を更新する
	 * @param cxs システム設定情報とコンフィグ類の管理
	 * @param now 日時のData 
	 */
	public void refresh(ConfigXmlSys cxs, Date now){
		this.cxs = cxs;
		// DispMode "12" selects 12-hour formatting and any other value is treated as 24-hour;
		// seconds are shown only when DispFormatSec equals "1".
		String sysInfoDispMode = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.DispMode).value;
		String sysInfoDispFormatSec = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.DispFormatSec).value;
		// ExtProcTop "1" overrides both settings to 24-hour with seconds, so getPosDiv can then
		// only return SON_24_2 or SON_24_1.
		if(cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ExtProcTop).value.equals("1")){
			sysInfoDispMode = "24";
			sysInfoDispFormatSec = "1";
		}

		Icon icon = null;
		Calendar cal = new GregorianCalendar();
		cal.setTime(now);
		// Calendar.AM_PM is 0 for AM and 1 for PM; the icon is picked even in 24-hour mode but is
		// only shown where the row has an AM/PM slot, and no 24-hour row has one.
		if(cal.get(Calendar.AM_PM) <= 0){
			icon = iconAm;
		}else{
			icon = iconPm;
		}

		// "hh" yields hours 01–12 and "HH" 00–23, both zero-padded, so dispTime is six digits;
		// e.g. 21:07:45 becomes "090745" in 12-hour mode and "210745" in 24-hour mode. The
		// formatters and the Calendar above use the default time zone.
		String dispTime ="000000";
		if (sysInfoDispMode.equals("12")){
			dispTime = new SimpleDateFormat("hhmmss").format(now);
		}
		else{
			dispTime = new SimpleDateFormat("HHmmss").format(now);
		}
		
		// Example: "090745" in 12-hour mode with seconds has a leading 0, giving row SON_12_1 (1)
		// with the first hour label omitted; "210745" in 24-hour mode with seconds gives SON_24_2
		// (4).
		int div = getPosDiv(dispTime, sysInfoDispMode, sysInfoDispFormatSec);
		// Only the white set shifts 4 → 8 and 5 → 9 for ExtProcTop; posX_BK has just eight rows,
		// so the black set stays on rows 4 and 5.
		if(tpc == TimePaneColor.White){
			if(cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ExtProcTop).value.equals("1")){
				div += DIV_EX;
			}
		}

		// posDivSav starts at -1, which is no row, so the first refresh always builds the labels;
		// later calls rebuild only when the row changes, e.g. 09:59:59 → 10:00:00 in 12-hour mode
		// with seconds moves from row 1 to row 0.
		if(div != posDivSav){
			if(tpc == TimePaneColor.White){
				setLavelWhite(div);
			}
			if(tpc == TimePaneColor.Black){
				setLavelBlack(div);
			}
			posDivSav = div;
			// Repainting after removeAll clears what the removed labels had drawn, since the panel
			// is not opaque.
			this.repaint();
		}
		// Runs on every call, after any rebuild, because the digit icons change each second while
		// label positions stay the same.
		setLavelItem(div, dispTime, icon);
	}
	/**
	 * 表示パターン（テーブル「posX」の行番号）を決定する
	 * @param dispTime 表示する時刻（6桁）
	 * @param sysInfoDispMode 表示モード（12 または 24）
	 * @param sysInfoDispFormatSec  秒表示ありのとき１　なしは０	
	 * @return 表示パターン番号
	*/
	private int getPosDiv(String dispTime, String sysInfoDispMode, String sysInfoDispFormatSec){
		// Only the first character matters: '0' selects the one-digit-hour row (odd number) and
		// any higher digit the two-digit row.
		int div = 0; 
		int h1 = GnUtil.parseInt(dispTime.substring(0, 1));
		// In 24-hour mode hours 00–09 also get the one-digit row, so 07:30 is shown as "7:30".
		if (sysInfoDispMode.equals("12")){
			if (sysInfoDispFormatSec.equals("1")){
				if(h1 > 0) 
					div = SON_12_2;
				else
					div = SON_12_1;				
			}
			else{
				if(h1 > 0) 
					div = SOFF_12_2;
				else
					div = SOFF_12_1;
			}
		}
		else{
			if (sysInfoDispFormatSec.equals("1")){
				if(h1 > 0) 
					div = SON_24_2;
				else
					div = SON_24_1;				
			}
			else{
				if(h1 > 0) 
					div = SOFF_24_2;
				else
					div = SOFF_24_1;
			}
		}
		return div;
	}
	/**
	 * （白）イメージ用のラベルを配置する
	 * @param div テーブル「posX」の指数設定
	 */
	private void setLavelWhite(int div){
		// Removing all children first drops the previous row's labels; fields of omitted slots
		// keep their old detached labels, which setLavelItem never touches because it checks the
		// same -1 entries.
		this.removeAll();
		if(posX[div][0] != -1 ){
			ampmLbl  = new JLabel();
			ampmLbl.setFocusable(false);
			// Each x is the table value plus the row's posXFirst offset; e.g. row SOFF_24_1 places
			// the second hour digit at 140 + 115 = 255. AM/PM sits at y 75 in a 100×50 box, hours,
			// colon and minutes use the full 200 height, and seconds start at y 90 with height
			// 110, ending at the panel's bottom edge.
			ampmLbl.setBounds(posX[div][0] + posXFirst[div], 75, 100, 50);
			this.add(ampmLbl);
		}
		if(posX[div][1] != -1 ){
			h1Lbl  = new JLabel();
			h1Lbl.setFocusable(false);
			h1Lbl.setBounds(posX[div][1] + posXFirst[div], 0, W_H1, 200);
			this.add(h1Lbl);
		}
		if(posX[div][2] != -1 ){
			h2Lbl  = new JLabel();
			h2Lbl.setFocusable(false);
			h2Lbl.setBounds(posX[div][2] + posXFirst[div], 0, W_H2, 200);
			this.add(h2Lbl);
		}
		if(posX[div][3] != -1 ){
			colonLbl  = new JLabel();
			colonLbl.setFocusable(false);
			colonLbl.setBounds(posX[div][3] + posXFirst[div], 0, W_CN, 200);
			this.add(colonLbl);
		}
		if(posX[div][4] != -1 ){
			m1Lbl  = new JLabel();
			m1Lbl.setFocusable(false);
			m1Lbl.setBounds(posX[div][4] + posXFirst[div], 0, W_M1, 200);
			this.add(m1Lbl);
		}
		if(posX[div][5] != -1 ){
			m2Lbl  = new JLabel();
			m2Lbl.setFocusable(false);
			m2Lbl.setBounds(posX[div][5] + posXFirst[div], 0, W_M2, 200);
			this.add(m2Lbl);
		}
		if(posX[div][6] != -1 ){
			s1Lbl  = new JLabel();
			s1Lbl.setFocusable(false);
			s1Lbl.setBounds(posX[div][6] + posXFirst[div], 90, W_S1, 110);
			this.add(s1Lbl);
		}
		if(posX[div][7] != -1 ){
			s2Lbl  = new JLabel();
			s2Lbl.setFocusable(false);
			s2Lbl.setBounds(posX[div][7] + posXFirst[div], 90, W_S2, 110);
			this.add(s2Lbl);
		}
	}
	/**
	 * （黒）イメージ用のラベルを配置する
	 * @param div テーブル「posX_BK」の指数設定
	 */
	private void setLavelBlack(int div){
		// Same structure as setLavelWhite but with posX_BK, posXFirst_BK, the WB_ widths and a
		// 110-pixel height; seconds start at y 50 with height 55, ending at 105.
		this.removeAll();
		if(posX_BK[div][0] != -1 ){
			ampmLbl  = new JLabel();
			ampmLbl.setFocusable(false);
			// Example: in row SON_24_2 the first hour digit lands at 0 + 45 = 45 and the colon at
			// 130 + 45 = 175.
			ampmLbl.setBounds(posX_BK[div][0] + posXFirst_BK[div], 30, 100, 50);
			this.add(ampmLbl);
		}
		if(posX_BK[div][1] != -1 ){
			h1Lbl  = new JLabel();
			h1Lbl.setFocusable(false);
			h1Lbl.setBounds(posX_BK[div][1] + posXFirst_BK[div], 0, WB_H1, 110);
			this.add(h1Lbl);
		}
		if(posX_BK[div][2] != -1 ){
			h2Lbl  = new JLabel();
			h2Lbl.setFocusable(false);
			h2Lbl.setBounds(posX_BK[div][2] + posXFirst_BK[div], 0, WB_H2, 110);
			this.add(h2Lbl);
		}
		if(posX_BK[div][3] != -1 ){
			colonLbl  = new JLabel();
			colonLbl.setFocusable(false);
			colonLbl.setBounds(posX_BK[div][3] + posXFirst_BK[div], 0, WB_CN, 110);
			this.add(colonLbl);
		}
		if(posX_BK[div][4] != -1 ){
			m1Lbl  = new JLabel();
			m1Lbl.setFocusable(false);
			m1Lbl.setBounds(posX_BK[div][4] + posXFirst_BK[div], 0, WB_M1, 110);
			this.add(m1Lbl);
		}
		if(posX_BK[div][5] != -1 ){
			m2Lbl  = new JLabel();
			m2Lbl.setFocusable(false);
			m2Lbl.setBounds(posX_BK[div][5] + posXFirst_BK[div], 0, WB_M2, 110);
			this.add(m2Lbl);
		}
		if(posX_BK[div][6] != -1 ){
			s1Lbl  = new JLabel();
			s1Lbl.setFocusable(false);
			s1Lbl.setBounds(posX_BK[div][6] + posXFirst_BK[div], 50, WB_S1, 55);
			this.add(s1Lbl);
		}
		if(posX_BK[div][7] != -1 ){
			s2Lbl  = new JLabel();
			s2Lbl.setFocusable(false);
			s2Lbl.setBounds(posX_BK[div][7] + posXFirst_BK[div], 50, WB_S2, 55);
			this.add(s2Lbl);
		}
	}
	/**
	 * 各ラベルにイメージを設定する
	 * @param div テーブル「posX」の指数設定
	 * @param dispTime 表示する時刻（6桁）
	 * @param icon AM/PM イメージ	
	*/
	private void setLavelItem(int div, String dispTime, Icon icon){
		// Presence checks read posX even for the black set; this works because rows 0–7 of posX
		// and posX_BK have -1 in the same places, and rows 8–9 match rows 4–5, so a change to one
		// table's -1 pattern must be made in the other too.
		if(posX[div][0] != -1 ){
			ampmLbl.setIcon(icon);
		}
		int h1 = 0;
		int h2 = 0;
		int m1 = 0;
		int m2 = 0;
		int s1 = 0;
		int s2 = 0;

		// Each character becomes one digit used as an index into the ten-entry icon arrays; h1 is
		// parsed even when its label is omitted.
		h1 = GnUtil.parseInt(dispTime.substring(0, 1));
		h2 = GnUtil.parseInt(dispTime.substring(1, 2));
		m1 = GnUtil.parseInt(dispTime.substring(2, 3));
		m2 = GnUtil.parseInt(dispTime.substring(3, 4));
		s1 = GnUtil.parseInt(dispTime.substring(4, 5));
		s2 = GnUtil.parseInt(dispTime.substring(5, 6));

		// H1 through S2 are the columns 1–7 that setLavelWhite and setLavelBlack use as literals,
		// so each slot label stays paired with its table column.
		if(posX[div][H1] != -1 ){
			h1Lbl.setIcon(iconHhmmn[h1]);
		}
		if(posX[div][H2] != -1 ){
			h2Lbl.setIcon(iconHhmmn[h2]);
		}
		if(posX[div][COL] != -1 ){
			colonLbl.setIcon(iconColon);
		}
		if(posX[div][M1] != -1 ){
			m1Lbl.setIcon(iconHhmmn[m1]);
		}
		if(posX[div][M2] != -1 ){
			m2Lbl.setIcon(iconHhmmn[m2]);
		}
		if(posX[div][S1] != -1 ){
			s1Lbl.setIcon(iconSs[s1]);
		}
		if(posX[div][S2] != -1 ){
			s2Lbl.setIcon(iconSs[s2]);
		}
	}
 }
