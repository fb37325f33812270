/*
 * Three-step keypad dialog for changing the maintenance password. checkInpOk first verifies the
 * current password, then takes a new four-digit value, then requires the same value again. Status
 * moves from init to first to second, and each failed check shows an error and returns PROC_CLR
 * without moving on. The caller reads getEndValue and getPassword after the dialog ends.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.DailyPassword;
import Talmebex.Util.InpDlgCalcLarge;
import Talmebex.Util.InpDlgOption;
import Talmebex.Util.InpPaneCalc;

public class DlgSetPassword extends InpDlgCalcLarge {
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;
	String[] comment = null;

	enum PassStatus { init, first, second };
	PassStatus Status = PassStatus.init;

	String endValue = "";
	public String getEndValue() { return endValue; }

	String password = "";
	public String getPassword() { return password; }

	/**
	 * コンストラクタ
	 *
	 * @param gtr
	 * @param trgDlg
	 * @param comment
	 */
	public DlgSetPassword(GnTimeRec gtr, String trgDlg, String[] comment) {
		// Takes up to 4 digits with no default. comment needs three prompts, one for each step.
		super(gtr.getConfigXmlSys(),
				gtr.getConfigXmlProc(),
				trgDlg,
				"",
				comment[0],
				4,
				InpPaneCalc.InputType.NUMBER,
				"",
				gtr.getAudio(),
				gtr.getScreenCtrl(),
				gtr.getLogger());
		this.gtr = gtr;
		this.comment = comment;
		Status = PassStatus.init;
		this.dispDialog(true);
	}

	@Override
	protected int checkInpOk(String inputValue) {
		if (Status == PassStatus.init) {
			// パスワードチェック
			boolean fPassChk = false;
			ConfigXmlSys.SystemInfo si = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MaintePass);
			String pass = si.value;
			// When no password is stored, an empty entry passes, which is the move from no
			// password to one.
			if (pass.isEmpty() && inputValue.isEmpty()) {
				// 「無し」から移行する場合
				fPassChk = true;
			} else if (pass.equals(inputValue)) {
				fPassChk = true;
			}
			if (!fPassChk) {
				// If the stored password does not match, a value accepted by DailyPassword also
				// passes.
				DailyPassword dp = new DailyPassword(logger);
				if (dp.checkDailyPassword(inputValue)) {
					fPassChk = true;
				}
			}
			if (!fPassChk) {
				InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(), audio, sc, logger);
				dlgOpt.optionErrDlg("パスワードが一致しません");
				return PROC_CLR;
			}
			// 次よみこみ・・・
			resetComment(comment[1]);
			Status = PassStatus.first;
			return PROC_CLR;
		}
		else if (Status == PassStatus.first) {
			// Lengths 1 to 3 are rejected. An empty entry passes both checks and becomes the new
			// value.
			if (inputValue.length() >= 1 && inputValue.length() <= 3) {
				InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(), audio, sc, logger);
				dlgOpt.optionErrDlg("４桁入力してください");
				return PROC_CLR;
			} else if (inputValue.equals("0000")) {
				InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(), audio, sc, logger);
				dlgOpt.optionErrDlg("設定できません");
				return PROC_CLR;
			}
			password = inputValue;
			resetComment(comment[2]);
			Status = PassStatus.second;
			return PROC_CLR;
		}
		else if (Status == PassStatus.second) {
			// 入力値チェック
			if (!inputValue.equals(password)) {
				// エラー
				InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(), audio, sc, logger);
				dlgOpt.optionErrDlg("入力値が一致しません");
				return PROC_CLR;
			}
			// Reached only when the second entry equals the first.
			endValue = RET_OK;
		}

		return PROC_OK;
	}

	@Override
	protected int checkInpCancel(String inputValue) {
		// Cancel clears the password, so the caller gets an empty value together with RET_CANCEL.
		endValue = RET_CANCEL;
		password = "";
		return PROC_OK;
	}
}
