/*
 * Reads the deployment settings on each construction and turns them into folder paths, file paths
 * and launch-command lists for the rest of the program. The constructor looks for env.properties
 * under the Raspberry default folder and then the Windows one. It takes the platform, debug flag,
 * both base folders and network device names from that file. It then checks for the OS marker file
 * and reads the window position from disp.properties. Every path getter builds on getSyatemPath
 * and getSyatemSep, so all of them follow envMode and the configured base folders.
 */
package Talmebex;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * システムベースクラス
 */
public class GnBase {

	/**
	 * 動作区分
	 */
	public enum enumDg
	{
		release,
		debug,
	}

	/**
	 * 動作環境判別
	 */
	public enum enumEnv
	{
		Raspbian,
		Windows,
	}

	/**
	 * OS判別
	 */
	public enum enumOS
	{
		jessie,
		stretch,
	}

	/**
	 * Static, so one value is shared by every instance, and each new GnBase overwrites it; it
	 * becomes true only when env.properties opens and all of its reads succeed.
	 */
	public static boolean init = false;
	/**
	 * Zero means success, negatives mean failures and positives mean warnings; GnResult.IsError
	 * treats any nonzero code, including retWarn, as an error.
	 */
	public final int retOk = 0;			// 処理結果(Ok)
	public final int retErr = -1;		// 処理結果(Err)
	public final int retEx = -2;		// 処理結果(Ex)
	public final int retNoTrg = -3;		// 処理対象なし
	public final int retBusy = -4;		// 処理結果(Busy)
	public final int retWarn = 1;		// 処理結果(Warning)
	// 同じ結果を別名で参照する呼び出し元向け
	public final int RES_OK = retOk;
	public final int SUCCESS = retOk;
	public final int ERR_NONE = retOk;
	public final int ret_Normal = retOk;
	public final int GNRETURN_OK = retOk;
	public final int TERM_STS_OK = retOk;
	public final int FAIL = retErr;
	public final int FAILED = retErr;
	public final int ERROR = retErr;
	public final int ret_Error = retErr;
	public final int GNRETURN_NG = retErr;
	/**
	 * The aliases copy the values of the codes they name, so TERM_STS_SVR_ERROR and FAIL both
	 * equal -1, and no comparison can tell them apart.
	 */
	public final int TERM_STS_WAR = retWarn;			// 通信失敗
	public final int TERM_STS_NGSC = 2;					// 通信失敗(HTTP 404)
	public final int TERM_STS_SVR_ERROR = retErr;		// 通信失敗(処理結果コード)
	public final int COMSEND_ERR_NOTFOUND = TERM_STS_NGSC;
	/**
	 * mSEC(5) returns 5000; int multiplication overflows for s of 2147484 or more.
	 */
	public final int mSEC(int s)
	{
		return s * 1000;
	}

	// 保持データ
	public enumDg dgMode = enumDg.debug;
	public enumEnv envMode = enumEnv.Windows;
	public String ethDev = "";
	public String wlanDev = "";
	public int posX = 0;
	public int posY = 0;
	/**
	 * This becomes stretch only when the os_stretch.txt marker exists in the active base folder.
	 */
	public enumOS osVersion = enumOS.jessie;

	// 定数
	String raspPath = "/home/pi/Talmebex/";
	String winPath = "C:/pleiades/workspace/";
	final String classPath = "bin";
	final String imgPath = "img";
	final String xmlPath = "xml";
	final String xmlSysPath = "SystemInfo";
	final String xmlActPath = "ActionInfo";
	final String confPath = "conf";
	final String logPath = "log";
	final String dbPath = "db";
	final String programPath = "program";
	final String memberPath = "member";
	final String wavPath = "wav";
	final String webPath = "web";
	final String tempPath = "temp";
	final String bkPath = "backup";
	/**
	 * Both separators are "/", so getSyatemSep returns the same string on either platform.
	 */
	final String raspSep = "/";
	final String winSep = "/";
	final String raspEncode = "UTF-8";
	final String winEncode = "Shift_JIS";
	final String Processing = "GnProcessing.jar";
	final String Message = "GnMessage.jar";
	final String programNameBin = "program.bin";
	final String programNameZip = "program.zip";
	final String memberName = "member.txt";
	final String envProperties = "env.properties";
	final String dispProperties = "disp.properties";
	public String getDispProperties()
	{
		return dispProperties;
	}
	final String osStretch = "os_stretch.txt";

	/**
	 * コンストラクタ
	 */
	public GnBase()
	{
		// 環境設定の読み込み
		Properties properties = new Properties();
		InputStream inputStream = null;
		boolean getFile = false;
		String file = envProperties;

		// The Raspberry folder is tried first, then the Windows folder; the first file that opens
		// is used, whatever platform it names.
		try
		{
			inputStream = new FileInputStream(raspPath + file);
			getFile = true;
		}
		catch (Exception ex1)
		{
			try
			{
				inputStream = new FileInputStream(winPath + file);
				getFile = true;
			}
			catch (Exception ex2)
			{
			}
		}

		// Returning here skips the OS marker check and the display-position load, so osVersion
		// stays jessie and posX and posY stay 0.
		if (getFile == false)
		{
			// 環境設定の読み込みに失敗
			// 動作環境：Win、動作モード：デバッグ
			init = false;
			System.out.println("Defualt Start");
			System.out.println(getCurrentPath());
			return;
		}

		try
		{
			// If the platform or debug key is missing, getProperty returns null and equals throws,
			// which lands in the catch with init false; fields assigned before that point keep
			// their new values.
			properties.load(inputStream);
			inputStream.close();

			String env = properties.getProperty("platform");
			String dbg = properties.getProperty("debug");
			String rPath = properties.getProperty("raspPath");
			String wPath = properties.getProperty("winPath");

			// Only the exact string "Raspbian" selects Raspbian; any other value, such as
			// "raspbian", selects Windows.
			if (env.equals("Raspbian") == true)
			{
				envMode = enumEnv.Raspbian;
			}
			else
			{
				envMode = enumEnv.Windows;
			}

			if (dbg.equals("true") == true)
			{
				dgMode = enumDg.debug;
			}
			else
			{
				dgMode = enumDg.release;
			}
			// From here on, every path getter and every later file lookup in this constructor uses
			// the configured folders instead of the defaults.
			raspPath = rPath;
			winPath = wPath;

			ethDev = properties.getProperty("eth");
			wlanDev = properties.getProperty("wlan");
			init = true;
		}
		catch (Exception ex)
		{
			// 環境設定の読み込みに失敗
			init = false;
			System.out.println("Defualt Start:" + ex.getMessage());
			System.out.println(getCurrentPath());
		}

		// This step runs even after a parse failure, using whatever envMode and paths were set by
		// then.
		try
		{
			File osFile;
			if (envMode == enumEnv.Raspbian)
			{
				osFile = new File(raspPath + osStretch);
			}
			else
			{
				osFile = new File(winPath + osStretch);
			}
			if (osFile.exists())
			{
				osVersion = enumOS.stretch;
			}
		}
		catch (Exception ex)
		{
			// 環境設定の読み込みに失敗
			System.out.println("Defualt Pos(0,0) Start:" + ex.getMessage());
		}

		// 表示位置の読み込み
		Properties dispProps = new Properties();
		InputStream dispStream = null;
		boolean dispFileFound = false;
		String dispFile = dispProperties;

		try
		{
			// Unlike env.properties, this file is looked for only in the folder that matches the
			// current envMode.
			if (envMode == enumEnv.Raspbian)
			{
				dispStream = new FileInputStream(raspPath + dispFile);
			}
			else
			{
				dispStream = new FileInputStream(winPath + dispFile);
			}
			dispFileFound = true;
		}
		catch (Exception ex)
		{
			// 表示位置の読み込みに失敗
			// 初期位置で表示
			// nop
		}

		if (dispFileFound == false)
		{
			// 表示位置の読み込みに失敗
			// 初期位置で表示
			System.out.println("Defualt Pos(0,0) Start");
			return;
		}

		try
		{
			dispProps.load(dispStream);
			dispStream.close();

			String posXstr = dispProps.getProperty("X");
			String posYstr = dispProps.getProperty("Y");

			// X is parsed before Y, so a valid X with a missing or non-numeric Y leaves posX set
			// and posY at 0.
			posX = Integer.parseInt(posXstr);
			posY = Integer.parseInt(posYstr);
		}
		catch (Exception ex)
		{
			// 表示位置の読み込みに失敗
			// 初期位置で表示
			System.out.println("Defualt Pos(0,0) Start:" + ex.getMessage());
		}
	}

	/**
	 * 現在の起動フォルダ
	 * @return パス
	 */
	public String getCurrentPath()
	{
		// For a working directory of /home/pi, the absolute file is "/home/pi/.", and its parent
		// "/home/pi" is returned.
		return new File(".").getAbsoluteFile().getParent();
	}

	/**
	 * 各システムのフォルダ
	 * @return 動作環境（Rasp,Win）
	 */
	public String getSyatemPath()
	{
		// Every path getter below appends directly to this value, so a configured path must end
		// with a separator. For example "/home/pi/Talmebex/" + "log" + "/" gives
		// "/home/pi/Talmebex/log/".
		if (envMode == enumEnv.Raspbian)
		{
			return raspPath;
		}
		else
		{
			return winPath;
		}
	}

	/**
	 * 各システムのOSセパレータ
	 * @return 動作環境（Rasp,Win）
	 */
	public String getSyatemSep()
	{
		if (envMode == enumEnv.Raspbian)
		{
			return raspSep;
		}
		else
		{
			return winSep;
		}
	}

	/**
	 * 各システムのOS文字コード
	 * @return 動作環境（Rasp,Win）
	 */
	public String getSyatemEncode()
	{
		// Returns UTF-8 for Raspbian and Shift_JIS for any other envMode.
		if (envMode == enumEnv.Raspbian)
		{
			return raspEncode;
		}
		else
		{
			return winEncode;
		}
	}

	/**
	 * Greennutsクラスファイル配置フォルダ
	 * @return パス
	 */
	public String getGnClassPath()
	{
		return getSyatemPath() + classPath + getSyatemSep();
	}

	/**
	 * Greennutsイメージファイル配置フォルダ
	 * @return パス
	 */
	public String getGnImgPath()
	{
		return getSyatemPath() + imgPath + getSyatemSep();
	}

	/**
	 * 共有情報(システムデータ）格納フォルダ
	 * @return パス
	 */
	public String getGnXmlSysPath()
	{
		// With the default Raspberry folder, this gives "/home/pi/Talmebex/xml/SystemInfo/".
		return getSyatemPath() + xmlPath + getSyatemSep() + xmlSysPath + getSyatemSep();
	}

	/**
	 * 共有情報(エラーデータ）格納フォルダ
	 * @return パス
	 */
	public String getGnXmlActPath()
	{
		return getSyatemPath() + xmlPath + getSyatemSep() + xmlActPath + getSyatemSep();
	}

	/**
	 * 各種コンフィグファイル格納フォルダ
	 * @return パス
	 */
	public String getGnConfPath()
	{
		return getSyatemPath() + confPath + getSyatemSep();
	}

	/**
	 * 各プログラムのログ格納フォルダ
	 * @return パス
	 */
	public String getGnLogPath()
	{
		return getSyatemPath() + logPath + getSyatemSep();
	}

	/**
	 * 共有データベースファイル格納フォルダ
	 * @return パス
	 */
	public String getGnDbPath()
	{
		return getSyatemPath() + dbPath + getSyatemSep();
	}

	/**
	 * GneSystem更新格納フォルダ
	 * @return パス
	 */
	public String getGnProgramPath()
	{
		return getSyatemPath() + programPath + getSyatemSep();
	}

	/**
	 * 学内者リスト格納フォルダ
	 * @return パス
	 */
	public String getGnMemberPath()
	{
		return getSyatemPath() + memberPath + getSyatemSep();
	}

	/**
	 * サウンド用の音声ファイルを格納フォルダ
	 * @return パス
	 */
	public String getGnWavPath()
	{
		return getSyatemPath() + wavPath + getSyatemSep();
	}

	/**
	 * 表示テンプレートファイルを格納フォルダ
	 * @return パス
	 */
	public String getGnWebPath()
	{
		return getSyatemPath() + webPath + getSyatemSep();
	}

	/**
	 * 一時ファイルを格納フォルダ
	 * @return パス
	 */
	public String getGnTempPath()
	{
		return getSyatemPath() + tempPath + getSyatemSep();
	}

	/**
	 * バックアップデータ格納
	 * @return パス
	 */
	public String getGnBkPath()
	{
		return getSyatemPath() + bkPath + getSyatemSep();
	}

	/**
	 * 更新プログラム格納ファイル（バイナリ）
	 * @return パス
	 */
	public String getGnProgramNameBin()
	{
		// The file sits inside the folder returned by getGnProgramPath, for example
		// "/home/pi/Talmebex/program/program.bin".
		return getSyatemPath() + programPath + getSyatemSep() + programNameBin;
	}

	/**
	 * 更新プログラム格納ファイル（ＺＩＰ）
	 * @return パス
	 */
	public String getGnProgramNameZip()
	{
		return getSyatemPath() + programPath + getSyatemSep() + programNameZip;
	}

	/**
	 * 学内者リスト格納ファイル
	 * @return パス
	 */
	public String getGnMemberName()
	{
		return getSyatemPath() + memberPath + getSyatemSep() + memberName;
	}

	/**
	 * GneSystem
	 * @param message 引数
	 * @return 起動パラメータ
	 */
	public List<String> getProcessing(String message)
	{
		// Builds the argument list for "java -jar <class folder>GnProcessing.jar"; an empty
		// message is left out, and a null message throws on isEmpty.
		List<String> paramList = new ArrayList<>();

		paramList.add("java");
		paramList.add("-jar");
		paramList.add(getGnClassPath() + Processing);
		if (message.isEmpty() == false)
		{
			paramList.add(message);
		}

		return paramList;
	}

	public List<String> getProcessing(String message, String top)
	{
		List<String> paramList = new ArrayList<>();

		paramList.add("java");
		paramList.add("-jar");
		paramList.add(getGnClassPath() + Processing);
		// Each argument is added only when non-empty, so getProcessing("", "x") puts "x" first
		// after the jar path, where a message would normally go.
		if (message.isEmpty() == false)
		{
			paramList.add(message);
		}
		if (top.isEmpty() == false)
		{
			paramList.add(top);
		}

		return paramList;
	}

	public List<String> getMessage(String message, String detail)
	{
		List<String> paramList = new ArrayList<>();

		paramList.add("java");
		paramList.add("-jar");
		paramList.add(getGnClassPath() + Message);

		// Both arguments are always added, even when empty, so the launched jar always receives
		// exactly two arguments.
		paramList.add(message);
		paramList.add(detail);

		return paramList;
	}
}
