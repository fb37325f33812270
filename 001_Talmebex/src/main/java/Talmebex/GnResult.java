/*
 * Holds the outcome of one operation: a numeric code, a message, a location name and a detail
 * string, with a formatted view from getMsgEx. Success is judged against the retOk code of a
 * GnBase instance.
 */
package Talmebex;

/**
 * 処理結果クラス
 */
public class GnResult {
	/**
	 * Each GnResult creates its own GnBase, so every new result reruns the settings-file reads and
	 * resets GnBase.init.
	 */
	private GnBase gnBase = new GnBase();

	private int code;
	private String message;
	private String name;
	private String detail;

	public final String GnBase_No = "00101";
	public final String GnResult_No = "00102";

	public final String GnLoader_No = "00201";

	public final String GnProcCtrl_No = "00401";

	public final String GnTimeRec_No = "00501";
	public final String Top_No = "00502";
	public final String DlgMsg_No = "00503";
	public final String Message_No = "00504";
	public final String Setting_No = "00505";
	public final String SettingBase_No = "00506";

	public final String GnWebServer_No = "00601";

	public final String Config_No = "00910";
	public final String Audio_No = "00920";
	public final String IcCard_No = "00930";
	public final String ProcIf_No = "00940";
	public final String ProcIfWatch_No = "00941";
	public final String ProcIfCmd_No = "00942";
	public final String ProcIfCmdNet_No = "00943";
	public final String Db_No = "00950";
	public final String DbTimeData_No = "00951";
	public final String DbMember_No = "00952";
	public final String DbErrLst_No = "00953";
	public final String DbSsidLst_No = "00954";
	public final String ComCtrl_No = "00960";
	public final String ComProc_No = "00961";
	public final String StringScroll_No = "00970";

	public final String SysBackup_No = "00980";
	public final String SysRestore_No = "00981";
	public final String UsbAccess_No = "00990";
	public final String VoiceRecognition_No = "009A0";

	public final String MultipartUtility_no = "009B0";
	public final String ProcIfExec_no = "009C0";

	/*
	 * コンストラクタ
	 */
	public GnResult()
	{
		// Only the no-argument constructor calls clear; the three-argument one sets the fields
		// directly.
		this.clear();
	}

	/**
	 * クリア処理
	 */
	public void clear()
	{
		// エラーコード：正常
		code = gnBase.retOk;
		// detail is not reset here; only setResult assigns it.
		message = "";
		name = "";
	}

	/*
	 * コンストラクタ
	 * @param code エラーコード
	 * @param msg エラーメッセージ
	 * @param name 箇所名
	 */
	public GnResult(int code, String msg, String name)
	{
		this.code = code;
		this.message = msg;
		this.name = name;
	}

	/**
	 * エラーチェック
	 * @return true:エラーあり、false:エラーなし
	 */
	public boolean IsError()
	{
		// Any code other than 0 counts as an error, so retWarn (1) and TERM_STS_NGSC (2) both
		// return true.
		if (code != gnBase.retOk)
		{
			// エラーあり
			return true;
		}
		else
		{
			// エラーなし
			return false;
		}
	}

	/**
	 * 結果コードの設定
	 * @param code 結果コード
	 */
	public void setCode(int code)
	{
		this.code = code;
	}

	/**
	 * 結果コードの取得
	 * @return 結果コード
	 */
	public int getCode()
	{
		return code;
	}

	/**
	 * 結果メッセージの設定
	 * @param msg 結果メッセージ
	 */
	public void setMsg(String msg)
	{
		this.message = msg;
	}

	/**
	 * 結果メッセージの取得
	 * @return 結果メッセージ
	 */
	public String getMsg()
	{
		return message;
	}

	/**
	 * 箇所名の設定
	 * @param name 箇所名
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * 箇所名の取得
	 * @return 箇所名
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * 結果全て設定
	 * @param c 結果コード
	 * @param msg 結果メッセージ
	 * @param name 箇所名
	 * @param detail 種別
	 */
	public void setResult(int c, String msg, String name, String detail)
	{
		code = c;
		message = msg;
		this.name = name;
		this.detail = detail;
	}

	/**
	 * 詳細文字列
	 * @return 詳細文字列
	 */
	public String getMsgEx()
	{
		// With name "Db", detail "open" and message "failed", this returns "(Db-open)failed"; a
		// detail that was never set appears as "null".
		return "(" + name + "-" + detail + ")" + message;
	}
}
