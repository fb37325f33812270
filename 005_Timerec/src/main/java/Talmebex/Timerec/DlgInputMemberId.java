/*
 * Asks for a member number on an on-screen keyboard dialog and shows itself from the constructor.
 * The OK check rejects empty input with an error popup. Otherwise it stores the text and marks the
 * end state RET_OK. Cancel clears the stored value and marks RET_CANCEL. A caller reads
 * getEndValue first and then getInputValue1.
 */
package Talmebex.Timerec;

import Talmebex.Util.InpDlgKeyboard;
import Talmebex.Util.InpDlgOption;
import Talmebex.Util.InpPaneStr;

//==============================================================================================
//社員番号入力ダイアログ
//==============================================================================================
public class DlgInputMemberId extends InpDlgKeyboard {

	private static final long serialVersionUID = 1L;

	//==============================================================================================
	// 変数
	//==============================================================================================
	//GnTimerec
	GnTimeRec gtr = null;

	//コメント
	String comment = "";

	//終了状態（RET_CANCEL, RET_OK）
	String endValue = "";

	/**
	 * This stays empty until one of the two checks has run.
	 */
	public String getEndValue() {
		return endValue;
	}

	//入力値（社員番号）
	String memberId = "";

	public String getInputValue1() {
		return memberId;
	}

	//==============================================================================================
	//
	// 初期化
	//
	//
	//==============================================================================================
	public DlgInputMemberId(GnTimeRec gtr, String trgDlg, String comment) {
		super(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), trgDlg, "", comment, InpPaneStr.DispPage.LowerStr, 10,
				InpPaneStr.InputType.NO_SYMBOL, "", gtr.getAudio(), gtr.getScreenCtrl(), gtr.getLogger());

		this.gtr = gtr;
		this.comment = comment;
		//ダイアログ表示
		dispDialog(true);
	}

	//チェック関数　決定
	@Override
	protected int checkInpOk(String inputValue) {
		//オプションクラス
		InpDlgOption dlgOpt = new InpDlgOption(gtr.getGnBase(), audio, sc, logger);

		//入力値
		if (inputValue.isEmpty() == true) {
			// On empty input PROC_NG is returned, and memberId and endValue are left unchanged.
			dlgOpt.optionErrDlg("社員番号を入力してください");
			return PROC_NG;
		}

		//入力OKの場合は、memberIdに値を保持する
		memberId = inputValue;

		//入力OKの場合
		endValue = RET_OK;
		return PROC_OK;

	}

	//チェック関数  中止
	@Override
	protected int checkInpCancel(String inputValue) {
		endValue = RET_CANCEL;
		// Clearing memberId here means a value accepted earlier is not returned after a cancel.
		memberId = "";
		return PROC_OK;
	}
}
