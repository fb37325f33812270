/*
 * Four-digit password dialog on the numeric keypad that checks the entry against the given
 * password and then against a daily password. The constructor shows the dialog modally and returns
 * only after it has closed, so callers read `getPassOk` and `getInputUser` right after
 * construction. A match records the matching user slot and closes the dialog. A mismatch shows an
 * error box and clears the entry for another try.
 */
package Talmebex.Util;

/** 
 * 
 * 概要  ：パスワード入力ダイアログクラス<br>
 * 4桁のテンキーで入力し、保守パスワードまたは日替わりパスワードと照合する。<br>
 * コンストラクタ内でモーダル表示する。<br>
 *
 **/
public class InpDlgPassword extends InpDlgCalc {

	private static final long serialVersionUID = 1L;

	/** パスワード種別 */
	public enum PassType {
		NORMAL		/** 通常 */
	};

	/** パスワード桁数 */
	static final int PASS_LEN = 4;

	/** 照合するパスワード */
	String pass = "";
	/** 利用ユーザ（通常、スーパー、アドミン） */
	int[] userRet = null;
	/**
	 * Stored but not read by the checks in this class.
	 */
	PassType passType = PassType.NORMAL;

	/** 照合結果 */
	boolean passOk = false;
	public boolean getPassOk() {
		return passOk;
	}

	/** 照合したユーザ */
	int inputUser = 0;
	public int getInputUser() {
		return inputUser;
	}

	/**
	 * コンストラクタ（モーダル表示し、閉じるまで戻らない）
	 * @param cxs システム設定オブジェクト
	 * @param pass 照合するパスワード
	 * @param audio 音声出力オブジェクト
	 * @param sc 画面制御オブジェクト
	 * @param passType パスワード種別
	 * @param userRet 利用ユーザ{通常, スーパー, アドミン}（null：ユーザ判定なし）
	 * @param logger ログ出力オブジェクト
	 */
	public InpDlgPassword(ConfigXmlSys cxs, String pass, Audio audio, ScreenCtrl sc, PassType passType,
			int[] userRet, LogOut logger) {
		super(cxs, PASS_LEN, DispType.PASSWORD, "パスワード入力", "パスワード", "", "", "", audio, sc, logger);
		this.pass = pass;
		this.passType = passType;
		this.userRet = userRet;
		// The fields are assigned before the modal display starts, because `checkInput` runs while
		// the dialog is showing and needs them.
		dispDialog(true);
	}

	/**
	 * OKキー押下時の照合<br>
	 * 保守パスワードは通常ユーザ、日替わりパスワードはスーパーユーザとする。<br>
	 */
	@Override
	protected int checkInput(String inputValue) {
		// The given password is checked first and maps to user slot 0. The daily password maps to
		// slot 1.
		if (inputValue.equals(pass)) {
			return passMatch(0);
		}
		if (new DailyPassword(logger).checkDailyPassword(inputValue)) {
			return passMatch(1);
		}
		logger.warn("パスワード不一致");
		// The error box is modal, so the keypad is cleared only after the user presses OK.
		new InpDlgOption(gnBase, audio, sc, logger).optionErrDlg("パスワードが一致しません");
		return PROC_CLR;
	}

	private int passMatch(int user) {
		passOk = true;
		if (userRet != null) {
			// When `userRet` is not null it needs at least two entries, because a daily-password
			// match reads index 1. A null `userRet` leaves `inputUser` at 0.
			inputUser = userRet[user];
		}
		return PROC_OK;
	}
}
