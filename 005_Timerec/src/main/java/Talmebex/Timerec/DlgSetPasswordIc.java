/*
 * Two-step keypad dialog that takes a four-digit password and then asks for it again, with no
 * check of a current password. Status moves from first to second, and a short entry or a mismatch
 * shows an error and returns PROC_CLR without moving on. The caller reads getEndValue and
 * getPassword.
 */
package Talmebex.Timerec;

import Talmebex.Util.InpDlgCalcLarge;
import Talmebex.Util.InpDlgOption;
import Talmebex.Util.InpPaneCalc;

public class DlgSetPasswordIc extends InpDlgCalcLarge {
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr = null;
	String[] comment = null;

	enum PassStatus { first, second };
	PassStatus Status = PassStatus.first;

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
	public DlgSetPasswordIc(GnTimeRec gtr, String trgDlg, String[] comment) {
		// Takes up to 4 digits with no default. comment needs two prompts.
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
		Status = PassStatus.first;
		this.dispDialog(true);
	}

	@Override
	protected int checkInpOk(String inputValue) {
		if (Status == PassStatus.first) {
			// Lengths 1 to 3 are rejected. An empty entry passes, and unlike in DlgSetPassword so
			// does 0000.
			if (inputValue.length() >= 1 && inputValue.length() <= 3) {
				InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(), audio, sc, logger);
				dlgOpt.optionErrDlg("４桁入力してください");
				return PROC_CLR;
			}
			password = inputValue;
			resetComment(comment[1]);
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
			endValue = RET_OK;
		}

		return PROC_OK;
	}

	@Override
	protected int checkInpCancel(String inputValue) {
		// Cancel clears the password together with setting RET_CANCEL.
		endValue = RET_CANCEL;
		password = "";
		return PROC_OK;
	}
}
