/*
 * Lets the user pick a starting hour, a starting minute and an interval in a modal
 * SettingSelListInpTime dialog, then can save the start time through UpdateSystemInfo. start
 * splits the incoming "HH:MM" start, loads the three initial values and choice maps into IfData,
 * opens the dialog and reads the three picks back. It returns null on cancel, when nothing
 * changed, or when the save fails. Otherwise it returns the new start time and interval.
 * setUpdCode must be called before start for the save to happen.
 */
package Talmebex.Timerec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *	開始値＋間隔の時
 *
 */
public class SelInputTimeDl extends SettingDlgBase {

	private static final long serialVersionUID = 1L;

	public SelInputTimeDl(GnTimeRec gtr, String parentName, String procName) {

    	super(gtr, procName, parentName);

    	// 選択リスト表示先スレッドより、起動を行う時はこの処理方式を取ります。

    	// 選択リストの編集情報をセットします
    	this.gtr 		= gtr;
    	this.procName = procName;
    	this.parentName = parentName;

	}

	GnTimeRec gtr = null;

	// 引数 保存
	String savFromStr = "";
	String savInterval = "";

	// 選択データワーク
	String fromHH 	= "";
	String fromMM 	= "";
	String inpInterval = "";

	// 保存時に有効な更新コード
	// -1 の場合は、更新処理は行わない。（呼び元でデータ設定）
	int updateCode = -1;

	/**
	 * Any value other than -1 makes start pass this code with the new start time to updSysInfo
	 * once a change is picked.
	 */
	public void setUpdCode(int updCode) {

		updateCode = updCode;
	}

	// 編集情報のコールバックのため保管します
	String procName 	= "";
	String parentName 	= "";


	/**
	 * 初期起動処理
	 *
	 * @param fromStr		開始時刻
	 * @param interval		間隔
	 *
	 * @return				編集結果（変更なし・取消・更新失敗時は null）
	 *
	 */
	public String[] start(String fromStr, String interval) {

		savFromStr 		= fromStr;
		savInterval 	= interval;

		String[] retStr = { fromStr, interval };

		try {	// 例外発生対応

			// 開始時刻を、時、分へ分解します
			if ( !fromStr.isEmpty() ) {
				fromHH 	= fromStr.substring(0, 2);
				fromMM 	= fromStr.substring(3, 5);
			} else {
				// An empty or malformed start maps to empty strings here, not to "--" as in
				// SelInputFromToHHMM.
				fromHH 	= "";
				fromMM 	= "";
			}

		} catch (Exception e) {

			logger.error("SelInputTimeDl パラメータ不正",e);

			// 開始時刻の時
			fromHH 	= "";
			fromMM 	= "";
		}

		inpInterval = interval;

    	// IFデータを取得します
		IfData id = gtr.getIfData();

    	// 選択リストを開始します
        SettingSelListInpTime ssl = null;

    	String[] InitKey = { fromHH, fromMM, inpInterval };	// 各選択での初期値

    	// アイテム名称
		String[] indexString = { "起点時間（時）選択", "起点時間（分）選択",  "間隔選択" };

    	// コメント
		String[] comment = { "※起点時間（時）を選択してください", "※起点時間（分）を選択してください",  "※社員マスタダウンロード間隔を選択してください" };

		// マップリスト
		List<HashMap<String, String>> SelectList = new ArrayList<>();
		// Index i of SelectList lines up with InitKey[i], indexString[i] and comment[i]. The 3
		// passed to setIfDataParam is the number of selections.
		SelectList.add(sdbd.mapDivHHNon);		// 時選択
		SelectList.add(sdbd.mapDivMMNon);
		SelectList.add(sdbd.mapDivIntervalDl);

    	// 登録データの設定を行います
    	id.clear();
    	SettingSelListInpTime.setIfDataParam(id, InitKey, indexString, comment, SelectList, 3);

    	// モーダルダイアログを表示し、編集結果を取得します

    	// 選択リストを開きます
    	ssl = new SettingSelListInpTime(gtr, procNameStr, procNameStr, 0);

    	ssl.setModal(true);
    	ssl.setVisible(true);

    	// 正常以外で戻った場合は、修正なしと判断します
    	if ( SettingSelList.getIfDataValue(id).isEmpty() ) return null;

    	// IF変数の取得を行います

    	fromHH = SettingSelList.getIfDataValue(id,0);
    	fromMM = SettingSelList.getIfDataValue(id, 1);

    	// The interval is taken as picked, with no splitting or checks.
    	inpInterval = SettingSelList.getIfDataValue(id, 2);

    	// 後で値を使うため、編集します
    	String inpFrom = fromHH + ":" + fromMM;

    	// 値に変更が無い場合は、このまま戻ります
    	if ( inpFrom.equals(savFromStr) && inpInterval.equals(savInterval))  {

    		return null;

		}

        // 更新コードが設定されている場合のみ、更新処理を行います
    	if ( updateCode != -1 ) {

    		// 各項目を確定させます
    		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);

    		// Only the start time goes to updSysInfo. The interval reaches the caller only through
    		// retStr[1].
    		if ( usi.updSysInfo(updateCode, inpFrom) == false ) {

    			// 更新失敗の場合は、更新前で正常終了を行います（操作としては、異常）
    			return null;

    		}

    	}

        // Reached after a change, either when no update code was set or when the save succeeded.
        retStr[0] = inpFrom;
        retStr[1] = inpInterval;

		return retStr;

	}

}
