package Talmebex.Timerec;

import Talmebex.GnUtil;

/**
* 	再起動設定用フォーム
*/
public class SettingInputRebootTime extends SettingInput {
	private static final long serialVersionUID = 1L;

	// ----------------------------------------
	// メイン処理
	// ----------------------------------------
	/**
	* コンストラクタ
	* @param frame フォーム情報
	* @param procName プロセス名
	*/
	public SettingInputRebootTime(GnTimeRec frame,String parentName,String procName){
		super(frame,parentName,procName);
	}

	/**
	* 入力計算値の編集
	* @param inputCalcValue 入力値
	* @return 編集後の値
	*/
	@Override
	protected String convCalcInputValue(String inputCalcValue){
		// Numeric entry goes through GnUtil.cnvLeftZeroAdd, the same editing that the chime time
		// form applies.
		return GnUtil.cnvLeftZeroAdd(inputCalcValue);
	}
}
