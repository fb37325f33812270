package Talmebex.Timerec;

import Talmebex.GnUtil;

/**
* DNS設定用フォーム
*/
public class SettingInputDns extends SettingInput {
	private static final long serialVersionUID = 1L;
	static final int DNS_PRIMARY = 0;
	static final int DNS_SECONDARY = 1;
	/**
	 * DNS_PRIMARY or DNS_SECONDARY. Any value other than 1 edits the primary entry.
	 */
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
	public SettingInputDns(GnTimeRec frame,String parentName,String procName){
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
		// The stored value is split on a space into two entries, so replacing one keeps the other
		// unchanged.
		String[] dnsLst = GnUtil.cnvStringSplit(this.dns," ",2);
		if(this.divDns == DNS_SECONDARY){
			dnsLst[1] = inputCalcValue;
		}else{
			dnsLst[0] = inputCalcValue;
		}
		// Rejoined and kept in this.dns, so getDns returns the combined value even if the save
		// below fails.
		this.dns = GnUtil.cnv2StringJoin(dnsLst[0],dnsLst[1]);
		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
		return usi.updSysInfo(updateType,this.dns);
	}
}
