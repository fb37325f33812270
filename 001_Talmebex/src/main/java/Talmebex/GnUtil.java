package Talmebex;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * GneSystemユーティリティークラス
 */
public class GnUtil
{
	/**
	 * 日時の文字列化
	 * @param format フォーマット文字列
	 * @param date 日時データ
	 */
	public static String parseDateToString(String format, Date date)
	{
		// A null date gives null rather than an empty string.
		return date == null ? null : new SimpleDateFormat(format).format(date);
	}

	/**
	 * ＢＭＰデータ→ボタンアイコン処理
	 * @param imgFileName 対象ファイル
	 * @param trgBtn 対象ボタンエリア
	 */
	public static void cnvImage(String imgFileName, JButton trgBtn)
	{
		// 対象: ImageIconの作成
		ImageIcon icon = new ImageIcon(imgFileName);
		// 対象: Imageを取得
		Image image = icon.getImage();
		// 対象: Imageを透明色付きのImageに変換
		Image alphaImage = getAlphaImage(image, Color.WHITE);
		// 対象: alphaImageをImageIconに変換してボタンのアイコンに設定
		trgBtn.setIcon(new ImageIcon(alphaImage));
	}

	private static Image getAlphaImage(Image img, Color alpha)
	{
		if(img == null)
		{
			return null;
		}

		//サイズを取得
		int width = img.getWidth(null);
		int height = img.getHeight(null);
		//RGB配列の初期化
		int[] pixel = new int[width * height];

		//Imageから一括してRGB値配列を取得
		PixelGrabber pg = new PixelGrabber(img, 0, 0, width, height, pixel, 0, width);

		//RGB配列を取り込む
		try
		{
			pg.grabPixels();
		}
		catch (InterruptedException ie)
		{
			return null;
		}
		int color = alpha.getRGB();
		//指定色の部分のアルファ値を0にして透過させる
		for(int i = 0; i < width * height; i++)
		{
			// Only pixels exactly equal to the color, opaque alpha included, are matched.
			if(pixel[i]==color)
			{
				// Clears the alpha byte and keeps the RGB, so white pixels become fully
				// transparent.
				pixel[i] &= 0xFFFFFF;
			}
		}
		// MemoryImageSourceとToolkitを使ってImageを作成
		Image alphaImage = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, height, pixel, 0, width));
		return alphaImage;
	}

	/** データ形式チェック */
	private static final Pattern V4_FORMAT = Pattern.compile("((([01]?\\d{1,2})|(2[0-4]\\d)|(25[0-5]))\\.){3}(([01]?\\d{1,2})|(2[0-4]\\d)|(25[0-5]))");

	/**
	 * IPアドレスの確認
	 * @param str チェックデータ
	 * @return 確認結果
	 */
	public static boolean isIpv4Address(String str)
	{
		return isIpv4Address(str, true);
	}

	/**
	 * IPアドレスの確認
	 * @param str チェックデータ
	 * @param strict 厳密
	 * @return 確認結果
	 */
	public static boolean isIpv4Address(String str, boolean strict)
	{
		if (strict)
		{
			return V4_FORMAT.matcher(str).matches();
		}
		// The loose check allows leading zeros of any length and a leading plus sign, since
		// Integer.parseInt accepts both.
		String[] addrs = str.split("\\.");
		if (addrs.length != 4)
		{
			return false; // 4区切りじゃない
		}
		for (String addr : addrs)
		{
			try
			{
				int b = Integer.parseInt(addr);
				if (b < 0 || 255 < b)
				{
					return false; // 1バイト0-255の範囲チェックをしている
				}
			}
			catch (NumberFormatException e)
			{
				return false; // 数値でない
			}
		}
		return true;
	}

	/**
	 * 時間文字列整形
	 * @param time 時間文字列
	 * @return 時間文字列
	 */
	public static String cnvTimeFormat(String time)
	{
		DateFormat df = new SimpleDateFormat("HH:mm");
		 Date date;
		try
		{
			// The parser is lenient, so "9:05" gives "0905" and "25:00" rolls over to "0100". Any
			// failure gives "0000".
			date = df.parse(time);
			SimpleDateFormat outputFormat = new SimpleDateFormat("HHmm");
			return outputFormat.format(date);
		}
		catch (Exception e)
		{
			return "0000";
		}
	}

	/**
	 * 時間文字列確認
	 * @param value 時間文字列
	 * @return true : 正常、false : エラー
	 */
	public static boolean isTimeType(String value, boolean topOmitted)
	{
		if ((value == null) || ("".equals(value)))
		{
			return false;
		}

		Pattern p = Pattern.compile("^([0-1][0-9]|[2][0-3]):[0-5][0-9]$");
		Matcher m = null;
		if (topOmitted == true)
		{
			// With topOmitted, a one-digit hour is padded: "9:30" becomes "09:30", and "12:30"
			// becomes "012:30", which is then cut back to "12:30".
			m = p.matcher(rightstring("0" + value, 5));
		}
		else
		{
			m = p.matcher(value);
		}
		if (!m.find())
		{
			return false;
		}

		return true;
	}

	/**
	 * 時間文字列（秒）確認
	 * @param value 時間文字列
	 * @return true : 正常、false : エラー
	 */
	public static boolean isTimeSecType(String value, boolean topOmitted)
	{
		if ((value == null) || ("".equals(value)))
		{
			return false;
		}

		Pattern p = Pattern.compile("^([0-1][0-9]|[2][0-3]):[0-5][0-9]:[0-5][0-9]$");
		Matcher m = null;
		if (topOmitted == true)
		{
			m = p.matcher(rightstring("0" + value, 8));
		}
		else
		{
			m = p.matcher(value);
		}

		if (!m.find())
		{
			return false;
		}

		return true;
	}

	/**
	 * 文字列の切り出し
	 * @param value 文字列
	 * @param length 切り出し長さ
	 * @return 文字列
	 */
	public static String rightstring(String value,int length)
	{
		try
		{
			// When the value is shorter than length, only the first character is dropped, so
			// "0930" with length 5 gives "930".
			if(value.length() >= length)
			{
				return value.substring(value.length() - length);
			}

			return value.substring(1);

		}
		catch (Exception ex)
		{
			return value;
		}
	}

	/**
	 * 時間文字列(10時未満)の左間引き
	 * @param trgStr 時間文字列
	 * @return 時間文字列
	 */
	public static String cnvLeftSpace(String trgStr)
	{
		try
		{
		if (trgStr.length() != "HH:mm".length())
		{
			return trgStr;
		}
		if (trgStr.substring(0, 1).equals("0") != true)
		{
			return trgStr;
		}
			// Keeps the width at five: "09:30" becomes " 9:30".
			return " " + trgStr.substring(1, 5);
		}
		catch (Exception ex)
		{
			return trgStr;
		}
	}

	/**
	 * 時間文字列(10時未満)の左ゼロ除去
	 * @param trgStr 時間文字列
	 * @return 時間文字列
	 */
	public static String cnvLeftZeroDel(String trgStr)
	{
		try
		{
		if (trgStr.length() != "HH:mm".length())
		{
			return trgStr;
		}
		if (trgStr.substring(0, 1).equals("0") != true)
		{
			return trgStr;
		}
		// "09:30" becomes "9:30"; values of any other length come back unchanged.
		return trgStr.substring(1, 5);
		}
		catch (Exception ex)

		{
			return trgStr;
		}
	}

	/**
	 * 時間文字列(10時未満)のゼロ設定
	 * @param trgStr 時間文字列
	 * @return 時間文字列
	 */
	public static String cnvLeftZeroAdd(String trgStr)
	{
		try
		{
			if (trgStr.length() != "H:mm".length())
			{
				return trgStr;
			}
			if (trgStr.substring(1, 2).equals(":") != true)
			{
				return trgStr;
			}
		}
		catch (Exception ex)

		{
			return trgStr;
		}
		// "9:30" becomes "09:30". A null input comes back as null from the catch.
		return "0" + trgStr;
	}

	/**
     * 日付文字列チェック
     * @param date 日付文字列
     * @return true : 正常、false : エラー
     */
	public static boolean chkDateFormat(String date)
	{
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        try
        {
            // Strict parsing rejects out-of-range parts, such as day 30 in month 02.
            df.setLenient(false);
            df.parse(date);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
	}

	/**
     * 時間(秒)文字列チェック
     * @param time 時間(秒)文字列
     * @return true : 正常、false : エラー
     */
	public static boolean chkTimeSecFormat(String time)
	{
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        try
        {
            df.setLenient(false);
            df.parse(time);
            // The strict parse accepts a one-digit hour, and the regex check then applies the same
            // zero padding as isTimeSecType.
            if (isTimeSecType(time, true) != true)
            {
            	return false;
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
	}

	/**
     * 時間文字列チェック
     * @param time 時間文字列
     * @return true : 正常、false : エラー
     */
	public static boolean chkTimeFormat(String time)
	{
        DateFormat df = new SimpleDateFormat("HH:mm");
        try
        {
            df.setLenient(false);
            df.parse(time);
            if (isTimeType(time, true) != true)
            {
            	return false;
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
	}

	/**
	 * 日時文字列の取得
	 * @param now 日時データ
	 * @return 日時文字列
	 */
	public static String getDateTimeStr(Date now)
	{
		String nowStr = "";

		// Month and day are not zero-padded, and the weekday name follows the default locale.
		nowStr = (new SimpleDateFormat("yyyy/M/d(E)")).format(now);
		nowStr += " ";
		nowStr += (new SimpleDateFormat("H:mm:ss")).format(now);
		return nowStr;
	}

	/**
	 * 日付文字列の取得
	 * @param now 日時データ
	 * @return 日付文字列
	 */
	public static String getDateStr(Date now)
	{
		String nowStr = "";
		nowStr = (new SimpleDateFormat("yyyy/MM/dd")).format(now);
		return nowStr;
	}

	/**
	 * 時刻文字列の取得
	 * @param now 日時データ
	 * @return 時間文字列
	 */
	public static String getTimeStr(Date now)
	{
		String nowStr = "";
		nowStr = (new SimpleDateFormat("HH:mm:ss")).format(now);
		return nowStr;
	}

	/**
	 * フルフォーマット日時文字列の取得
	 * @param now 日時データ
	 * @return 日時文字列
	 */
	public static String getFullDateTimeStr(Date now)
	{
		String nowStr = "";
		nowStr = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).format(now);
		return nowStr;
	}

	/**
	 * 処理状態の出力
	 * @param filePath 出力先パス
	 * @param procName 処理名
	 * @param outStr 出力内容
	 * @return true : 正常、false : エラー
	 */
	public static boolean procTrace(String filePath, String procName, String outStr)
	{
		// One file per month, appended to. filePath must end with a separator.
		File newfile = new File(filePath + "procTarce_" + getDateTime("yyyyMM", 0) + ".txt");
		if (!newfile.exists())
		{
			try
			{
				if(newfile.createNewFile())
				{
					newfile.getPath();
				}
				else
				{
					return false;
				}
			}
			catch (Exception ex)
			{
				return false;
			}
		}
		 // 時間用のフォーマットを設定
		Calendar calendar = Calendar.getInstance(Locale.JAPAN);
		Date ntime = calendar.getTime();
		String nTimeStr = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).format(ntime);
		nTimeStr += "[" + procName + "]" + (outStr + "\n");

		try
		{
			FileWriter filewriter = new FileWriter(newfile, true);
			filewriter.write(nTimeStr);
			filewriter.close();
		}
		catch (Exception ex)
		{
			return false;
		}

		return true;
	}

	/**
	 * 指定計算日付文字列
	 * @param format 時間フォーマット
	 * @param add 変換日
	 * @return 時間データ
	 */
	public static String getDateTime(String format, int add)
	{
		 Calendar cal = Calendar.getInstance();
		 if (add != 0)
		 {
			 // add is in days; negative values go back.
			 cal.add(Calendar.DATE, add);
		 }
		 SimpleDateFormat sdf = new SimpleDateFormat(format);
		 return sdf.format(cal.getTime());
	}

	/**
	 * 画面サイズの取得(横幅)
	 * @return 画面サイズ
	 */
	public static int getScrW()
	{
		return 800;
	}

	/**
	 * 画面サイズの取得(縦幅)
	 * @return 画面サイズ
	 */
	public static int getScrH()
	{
		return 480;
	}

	/**
	 * タイムアウト値の取得
	 * @return タイムアウト値
	 */
	public static int getTimeout(int mode)
	{
		// Mode 1 gives 300, every other mode gives 20.
		if (mode == 1)
		{
			return 300;
		}
		return 20;
	}

	/**
	 * 未処理取得日数の取得
	 * @return 未処理取得日数
	 */
	public static int getTerminfoDay(int mode)
	{
		if (mode == 0)
		{
			return 15;
		}
		else if (mode == 1)
		{
			return 1;
		}
		else if (mode == 2)
		{
			return 30;
		}
		else
		{
			return 7;
		}
	}

	/**
	 * データのBASE64変換
	 * @param trgStr 対象データ
	 * @return 変換データ
	 */
	public static String strEncode(String trgStr)
	{
		String retStr = "";
		try
		{
			// Uses the platform default charset, so strDecode must run with the same default to
			// get the same text back. Null or invalid input gives "".
			retStr = Base64.getEncoder().encodeToString(trgStr.getBytes());
		}
		catch (Exception ex)
		{
			// nop
		}

		return retStr;
	}

	/**
	 * データのBASE64復帰
	 * @param trgStr 対象データ
	 * @return 変換データ
	 */
	public static String strDecode(String trgStr)
	{
		String retStr = "";
		byte[] retByte = null;
		try
		{
		    retByte = Base64.getDecoder().decode(trgStr);
		    retStr = new String(retByte);
		}
		catch (Exception ex)
		{
			// nop
		}

		return retStr;
	}

	/**
	 * バイナリをHEX文字列に変換する
	 *
	 * @param data バイナリ
	 * @return HEX文字列
	 */
	public static String bin2hex(byte[] data)
	{
		StringBuffer sb = new StringBuffer();
		String s;

		for (byte b : data)
		{
			// The mask stops sign extension, so (byte)-1 gives "ff" instead of "ffffffff". Output
			// is lowercase and two digits per byte, for example 10 gives "0a".
			s = Integer.toHexString(0xFF & b);
			if (s.length() == 1)
			{
				sb.append("0");
			}
			sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * HEX文字列をbyte[]に変換する
	 *
	 * @param hex 対象データ
	 * @return バイナリ
	 */
	public static byte[] hex2bin(String hex)
	{
		// An odd trailing character is ignored, so "abc" gives one byte. Non-hex pairs throw.
		byte[] bytes = new byte[hex.length() / 2];
		for (int index = 0; index < bytes.length; index++)
		{
			bytes[index] = (byte) Integer.parseInt(hex.substring(index * 2, (index + 1) * 2), 16);
		}

		return bytes;
	}

	/**
	 * Int変換の実装<br>
	 * 数値以外の場合は「0」を返す
	 * @param intStr　対象データ
	 * @return 対象データ（int）
	 */
	public static int parseInt(String intStr)
	{
		try
		{
			// Null and non-numeric input both give 0, so they cannot be told apart from a real
			// "0".
			return Integer.parseInt(intStr);
		}
		catch (Exception ex)
		{
			return 0;
		}
	}

	/**
	 * Int変換の実装<br>
	 * 数値以外の場合は「0」を返す
	 * @param intStr　対象データ
	 * @param radix 基数
	 * @return 対象データ（int）
	 */
	public static int parseInt(String intStr, int radix)
	{
		try
		{
			return Integer.parseInt(intStr, radix);
		}
		catch (Exception ex)
		{
			return 0;
		}
	}

	/**
	 * サーバサイトのアドレス変換・処理<br>
	 * ・末尾が／以外：「/」を追加
	 * ・末尾が$：「$」を削除
	 * ・末尾が／：変化なし
	 * @param serverSite 変換対象アドレス
	 * @return 変換結果
	 */
	public static String cnvServerSiteUrl(String serverSite)
	{
		String cnvString = serverSite;

		try
		{
			String temp = serverSite.substring(serverSite.length() - 1, serverSite.length());
			// A trailing "$" is removed and no slash is added, so "host/api$" gives "host/api". An
			// empty string throws inside the try and is returned unchanged.
			if (temp.equals("$"))
			{
				cnvString = serverSite.substring(0, serverSite.length() - 1);
			}
			else if (temp.equals("/") != true)
			{
				cnvString = serverSite + "/";
			}
		}
		catch (Exception ex)
		{
			cnvString = serverSite;
		}

		return cnvString;
	}

	/**
	 * 文字列の分割
	 * @param baseStr　対象データ
	 * @param sepChar　分割文字列
	 * @param cnt　分割数
	 * @return String[]　対象データ
	 */
	public static String[] cnvStringSplit(String baseStr, String sepChar, int cnt)
	{
		String[] retStr = null;

		String[] retDef = new String[cnt];
		Arrays.fill(retDef, "");
		try
		{
			// sepChar is a regular expression. More than cnt pieces are returned as they are.
			retStr = baseStr.split(sepChar);
			if (retStr.length >= cnt)
			{
				return retStr;
			}
		}
		catch (Exception ex)
		{
			// nop
		}

		// 分割失敗
		retDef[0] = baseStr;
		return retDef;
	}

	/**
	 * 文字列の結合
	 * @param baseStr　対象データ
	 * @param sepChar　区切り文字列
	 * @return String　対象データ
	 */
	public static String cnvStringJoin(String[] baseStr, String sepChar)
	{
		String retStr = "";

		for(String defStr : baseStr)
		{
			// Empty elements are skipped, so {"a", "", "b"} joined with "," gives "a,b" with no
			// doubled separator.
			if (defStr.isEmpty() == false)
			{
				if (retStr.isEmpty() == false)
				{
					retStr += sepChar;
				}
				retStr += defStr;
			}
		}

		return retStr;
	}

	/**
	 * 文字列の結合(スペース区切り)
	 * @param first 対象文字列１
	 * @param second 対象文字列２
	 * @return String　対象データ
	 */
	public static String cnv2StringJoin(String first, String second)
	{
		String[] paramList = {first, second};

		return cnvStringJoin(paramList, " ");
	}

	/**
	 * SDカードの書き込み禁止状態の取得
	 * @param filePath 参照パス
	 * @return 書き込み状態（true:書き込み禁止、false:書き込み可）
	 */
	public static boolean CheckSdRo(String filePath)
	{
		// The presence of the marker file alone signals read-only. filePath must end with a
		// separator.
		if (Files.exists(Paths.get(filePath + "SD_RO.txt")) == true)
		{
			return true;
		}

		return false;
	}

	/**
	 * SDカードROM化済みチェック（出荷設定）
	 * @return ROM化状態（true:ROM化済み、false:未ROM化）
	 */
	public static boolean CheckSdRoProtect()
	{
		return Files.exists(Paths.get("/mnt/boot-ro/config.txt"));
	}

	/**
	 * 文字列の切り出し(スペース単位)＜1分割＞
	 * @param srcStr 元文字列
	 * @return String 分割文字列
	 */
	public static String cutStringSepSpace(String srcStr)
	{
		try
		{
			// A leading space gives an empty first token, so " a" returns "". Null input returns
			// "".
			String[] workStr = srcStr.split(" ");
			return workStr[0];
		}
		catch (Exception ex)
		{
			// nop
		}

		return "";
	}
}
