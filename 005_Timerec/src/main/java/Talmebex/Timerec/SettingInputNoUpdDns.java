package Talmebex.Timerec;

import Talmebex.GnUtil;

/**
* DNS設定用フォーム（データ更新なし）
*/
public class SettingInputNoUpdDns extends SettingInput {
	private static final long serialVersionUID = 1L;
	String RET_OK = "OK";
	String RET_CANCEL = "CANCEL";

	static final int DNS_PRIMARY = 0;
	static final int DNS_SECONDARY = 1;
	private int divDns = 0;
	private String dns = "";
	// ----------------------------------------
	// メイン処理
	// ----------------------------------------
	/**
	* コンストラクタ
	* @param frame フォーム情報
	* @param procName プロセス名
	*/
	public SettingInputNoUpdDns(GnTimeRec frame,String parentName,String procName){
		super(frame,parentName,procName);
	}

	/**
	* DNS情報設定
	* @param div 設定区分
	* @param dns DNSアドレス
	*/
	public void setDnsDiv(int div,String dns){
		this.divDns = div;
		this.dns = dns;
	}

	/**
	* DNS情報を元に表示済みのDNSアドレスを取得する
	* @return DNSアドレス
	*/
	public String getDns(){
		return dns;
	}

	/**
	* 設定情報更新処理
	* @param updateType 更新種別
	* @param inputCalcValue 入力値
	* @return 処理結果（true:可　false:否）
	*/
	@Override
	protected boolean updateCalcInput(int updateType,String inputCalcValue){
		// Nothing is saved here. The entry goes back through retValue and retStr[0].
		this.retValue = RET_OK;
		inputValue = inputCalcValue;
		gtr.getIfData().retStr[0] = this.inputValue;
		// Rebuilds the space-separated pair with only the selected entry replaced, so getDns
		// returns the combined value.
		String[] dnsLst = GnUtil.cnvStringSplit(this.dns," ",2);
		if(this.divDns == DNS_SECONDARY){
			dnsLst[1] = inputCalcValue;
		}else{
			dnsLst[0] = inputCalcValue;
		}
		this.dns = GnUtil.cnv2StringJoin(dnsLst[0],dnsLst[1]);
		// Always returns false. The result is carried by retValue, retStr[0] and getDns, not by
		// this flag.
		return false;
	}

	/**
	* 設定情報更新処理
	* @param updateType 更新種別
	* @param inputCalcValue 入力値
	* @return 処理結果（true:可　false:否）
	*/
	@Override
	protected boolean updateStrInput(int updateType,String inputCalcValue){
		// Text entry only hands the value back. Unlike the numeric path, the stored DNS pair is
		// not rebuilt.
		this.retValue = RET_OK;
		inputValue = inputCalcValue;
		gtr.getIfData().retStr[0] = this.inputValue;
		return false;
	}
}
