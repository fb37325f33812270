/*
 * Lets the user pick a start and end time as four separate selections (start hour, start minute,
 * end hour, end minute) in a modal SettingSelListInpTime dialog, and returns the checked pair.
 * start splits the incoming "HH:MM" strings, loads the initial values, labels, comments and choice
 * maps into the shared IfData, opens the dialog and reads the four picks back from IfData. It
 * returns null when the dialog gives no value or nothing changed, and two empty strings when all
 * four picks are "--". It returns the original pair after a warning when a pick is missing or the
 * start is not earlier than the end. Otherwise it returns the new "HH:MM" pair.
 */
package Talmebex.Timerec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *	開始・終了時刻の時、分の各選択用
 *
 */
public class SelInputFromToHHMM extends SettingDlgBase {

	private static final long serialVersionUID = 1L;

	public SelInputFromToHHMM(GnTimeRec gtr, String parentName, String procName) {

    	super(gtr, procName, parentName);

    	// 選択リスト表示先スレッドより、起動を行う時はこの処理方式を取ります。

    	// 選択リストの編集情報をセットします
    	this.gtr 		= gtr;
    	this.procName = procName;
    	this.parentName = parentName;

	}

	GnTimeRec gtr = null;

	// 引数 保存
	String savFromStr 	= "";
	String savToStr 	= "";

	// 選択データワーク
	String fromHH 	= "";
	String fromMM 	= "";
	String toHH 	= "";
	String toMM 	= "";

	// 編集情報のコールバックのため保管します
	String procName 	= "";
	String parentName 	= "";


	/**
	 * 初期起動処理
	 *
	 * @param fromStr		開始時刻
	 * @param toStr			終了時刻
	 * @return				編集結果（変更なし・取消時は null）
	 *
	 */
	public String[] start(String fromStr, String toStr) {

		savFromStr 	= fromStr;
		savToStr 	= toStr;

		// retStr starts as the input pair, so every warning return hands back the caller's values
		// unchanged.
		String[] retStr = { fromStr, toStr };

		try {	// 例外発生対応

			// 開始・終了時刻の時で、時、分へ分解します
			if ( !fromStr.isEmpty() ) {
				// Expects "HH:MM", with characters 0 and 1 as the hour and 3 and 4 as the minute,
				// so "08:30" gives "08" and "30". An empty string maps to "--", the no-selection
				// value.
				fromHH 	= fromStr.substring(0, 2);
				fromMM 	= fromStr.substring(3, 5);
			} else {
				fromHH 	= "--";
				fromMM 	= "--";
			}

			if ( !toStr.isEmpty() ) {
				toHH 	= toStr.substring(0, 2);
				toMM 	= toStr.substring(3, 5);
			} else {
				toHH 	= "--";
				toMM 	= "--";
			}

		} catch (Exception e) {

			// An input shorter than five characters lands here, and all four parts fall back to
			// "--", even if only one of the two inputs was malformed.
			logger.error("SelInputFromToHHMM パラメータ不正",e);

			// 開始・終了時刻の時
			fromHH 	= "--";
			fromMM 	= "--";

			toHH 	= "--";
			toMM 	= "--";
		}

    	// IFデータを取得します
		IfData id = gtr.getIfData();

    	// 選択リストを開始します
        SettingSelListInpTime ssl = null;

    	String[] InitKey = { fromHH, fromMM, toHH, toMM };	// 各選択での初期値

    	// アイテム名称
		String[] indexString = { "開始（時）選択", "開始（分）選択", "終了（時）選択", "終了（分）選択" };

    	// コメント
		String[] comment = { "※開始（時）を選択してください", "※開始（分）を選択してください", "※終了（時）を選択してください", "※終了（分）を選択してください" };

		// マップリスト
		List<HashMap<String, String>> SelectList = new ArrayList<>();
		// The hour and minute maps alternate so that index i of SelectList matches InitKey[i],
		// indexString[i] and comment[i]. The 4 passed to setIfDataParam is the number of
		// selections.
		SelectList.add(sdbd.mapDivHH);		// 時選択
		SelectList.add(sdbd.mapDivMM);
		SelectList.add(sdbd.mapDivHH);
		SelectList.add(sdbd.mapDivMM);

    	// 登録データの設定を行います
    	id.clear();
    	SettingSelListInpTime.setIfDataParam(id, InitKey, indexString, comment, SelectList, 4);

    	// モーダルダイアログを表示し、編集結果を取得します

    	// 選択リストを開きます
    	ssl = new SettingSelListInpTime(gtr, procNameStr, procNameStr, 0);

    	// The modal dialog makes setVisible wait, so the picks are read from IfData only after the
    	// user closes the list.
    	ssl.setModal(true);
    	ssl.setVisible(true);

    	// 正常以外で戻った場合は、修正なしと判断します
    	if ( SettingSelList.getIfDataValue(id).isEmpty() ) return null;

    	// IF変数の取得を行います

    	// 開始・終了時刻の時
    	fromHH = SettingSelList.getIfDataValue(id,0);
    	fromMM = SettingSelList.getIfDataValue(id, 1);

    	toHH = SettingSelList.getIfDataValue(id, 2);
    	toMM = SettingSelList.getIfDataValue(id, 3);

    	// 終了時刻も指定なしの場合は、時刻情報なしとします。
    	if ( fromHH.equals("--") && fromMM.equals("--") && toHH.equals("--") && toMM.equals("--")  ) {

    		retStr[0] = "";
    		retStr[1] = "";

    		return retStr;
    	}

    	// どちらかが、未選択かを判定します
    	if ( fromHH.equals("--") || fromMM.equals("--")	|| toHH.equals("--") || toMM.equals("--") ) {

    		// 操作方法が誤っているので、エラーメッセージを出して終了します

    		gtr.dispDlg("警告", "<HTML>" + "選択内容が不正です（省略項目あり）。" + "<br>" + "再度、選択してください。" + "</HTML>",
					0, false, 3);

    		// 操作ミスで元に戻ります
			return retStr;

		}

    	// 両方とも選択された場合です

    	// 開始＜終了のチェックをします
    	String inpFrom = fromHH + ":" + fromMM;
    	String inpTo = toHH + ":" + toMM;

    	// The times are compared as strings, which orders them by time only when hours and minutes
    	// are two digits each, as the substring split expects ("09:00" < "10:00"). A start equal
    	// to or later than the end is rejected in this first branch.
    	if ( inpFrom.compareTo(inpTo) >= 0 ) {

    		// 操作方法が誤っているので、エラーメッセージを出して終了します

    		gtr.dispDlg("警告", "<HTML>" + "選択内容が不正です（開始＞終了）。" + "<br>" + "再度、選択してください。" + "</HTML>",
					0, false, 3);

    		// 操作ミスで元に戻ります
			return retStr;

		} else if ( inpFrom.compareTo(inpTo) == 0 ) {

    		// 操作方法が誤っているので、エラーメッセージを出して終了します

    		gtr.dispDlg("警告", "<HTML>" + "選択内容が不正です（開始＝終了）。" + "<br>" + "再度、選択してください。" + "</HTML>",
					0, false, 3);

    		// 操作ミスで元に戻ります
			return retStr;

		}

    	// 変更無しの場合は、このまま戻ります
    	if ( inpFrom.equals(savFromStr) && inpTo.equals(savToStr) ) {

    		// Unchanged picks return null, the same value as a cancel.
    		return null;

		}

    	// 変更ありの時のみ、編集結果を返します
        retStr[0] = inpFrom;
        retStr[1] = inpTo;

		return retStr;

	}

}
