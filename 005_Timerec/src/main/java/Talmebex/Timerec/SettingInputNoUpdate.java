package Talmebex.Timerec;

/**
* 設定項目変更用フォーム（データ更新なし）
*/
public class SettingInputNoUpdate extends SettingInput {
	private static final long serialVersionUID = 1L;
	String RET_OK = "OK";
	String RET_CANCEL = "CANCEL";
	
	// ----------------------------------------
	// メイン処理
	// ----------------------------------------
	/**
	* コンストラクタ
	* @param frame フォーム情報
	* @param procName プロセス名
	*/
	public SettingInputNoUpdate(GnTimeRec frame,String parentName,String procName){
		super(frame,parentName,procName);
	}

	/**
	* 入力計算値の受け取り（データ更新なし）
	* @param inputCalcValue 入力値
	* @return 処理結果（true:可　false:否）
	*/
	@Override
	protected boolean updateCalcInput(int updateType,String inputCalcValue){
		// Marks the entry as accepted and returns it through retStr[0]. No setting is written, and
		// false is always returned.
		this.retValue = RET_OK;
		inputValue = inputCalcValue;
		gtr.getIfData().retStr[0] = this.inputValue;
		return false;
	}

	/**
	* 入力文字値の受け取り（データ更新なし）
	* @param inputCalcValue 入力値
	* @return 処理結果（true:可　false:否）
	*/
	@Override
	protected boolean updateStrInput(int updateType,String inputCalcValue){
		// Same handling as numeric entry: the value goes back through retStr[0] only.
		this.retValue = RET_OK;
		inputValue = inputCalcValue;
		gtr.getIfData().retStr[0] = this.inputValue;
		return false;
	}
}
