package Talmebex.Timerec;

/**
* サーバサイト設定用フォーム
*/
public class SettingInputSrvSite extends SettingInput {
	private static final long serialVersionUID = 1L;

	// ----------------------------------------
	// メイン処理
	// ----------------------------------------
	/**
	* コンストラクタ
	* @param frame フォーム情報
	* @param procName プロセス名
	*/
	public SettingInputSrvSite(GnTimeRec frame,String parentName,String procName){
		super(frame,parentName,procName);
	}

	/**
	* 入力チェック処理
	* @param inputValue 入力値
	* @return コメント
	*/
	@Override
	protected String inputCheckEx(String inputValue){
		String retComment = "";
		// An empty entry is allowed and gets no message.
		if(inputValue.isEmpty()){
			return retComment;
		}
		try {
			// A slash at either end is rejected. The start is checked first, so an entry of just
			// "/" reports the leading slash.
			if( inputValue.substring(0, 1).equals("/")){
				retComment = "先頭の「／」は、無効です";
				return retComment;
			}
			if( inputValue.substring(inputValue.length() - 1).equals("/")){
				retComment = "最後の「／」は、無効です";
				return retComment;
			}
		}catch (Exception e){
			// 処理なし
		}
		return retComment;
	}

	/**
	* 入力文字値の編集
	* @param inputStrValue 入力値
	* @return 編集後の値
	*/
	@Override
	protected String convStrInputValue(String inputStrValue){
		// The text is kept exactly as typed.
		return inputStrValue;
	}
}
