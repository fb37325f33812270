/*
 * Saves one of ten chime times and recomputes the chime on/off flag from all ten. The update code
 * picks which slot gets the new value, and the other nine keep their stored values. The flag is
 * written together with the value in a single UpdateSystemInfo.updSysInfo call.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Timerec.SettingDlgBaseDefine.DivUsages;

/**
* 時報設定用フォーム
*/
public class SettingInputChimeTime extends SettingInput {
	private static final long serialVersionUID = 1L;

	// ----------------------------------------
	// メイン処理
	// ----------------------------------------
	/**
	* コンストラクタ
	* @param frame フォーム情報
	* @param procName プロセス名
	*/
	public SettingInputChimeTime(GnTimeRec frame,String parentName,String procName){
		super(frame,parentName,procName);
	}

	/**
	* 入力計算値の編集
	* @param inputCalcValue 入力値
	* @return 編集後の値
	*/
	@Override
	protected String convCalcInputValue(String inputCalcValue){
		// Input text is passed through GnUtil.cnvLeftZeroAdd before it is used.
		return GnUtil.cnvLeftZeroAdd(inputCalcValue);
	}

	/**
	* 設定情報更新処理
	* @param updateType 更新種別
	* @param inputCalcValue 入力値
	* @return 処理結果（true:可　false:否）
	*/
	@Override
	protected boolean updateCalcInput(int updateType,String inputCalcValue){
		// All ten stored values are read first, so the on/off decision below sees the whole set,
		// not just the edited slot.
		String sysChimeTime0 = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.ChimeTime0).value;
		String sysChimeTime1 = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.ChimeTime1).value;
		String sysChimeTime2 = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.ChimeTime2).value;
		String sysChimeTime3 = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.ChimeTime3).value;
		String sysChimeTime4 = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.ChimeTime4).value;
		String sysChimeTime5 = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.ChimeTime5).value;
		String sysChimeTime6 = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.ChimeTime6).value;
		String sysChimeTime7 = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.ChimeTime7).value;
		String sysChimeTime8 = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.ChimeTime8).value;
		String sysChimeTime9 = gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.ChimeTime9).value;
		
		// Codes 1010 to 1019 map to slots 0 to 9. Any other code changes no slot, so the flag is
		// computed from the stored values alone.
		switch(updateType){
		case 1010:
			sysChimeTime0 = inputCalcValue;
			break;
		case 1011:
			sysChimeTime1 = inputCalcValue;
			break;
		case 1012:
			sysChimeTime2 = inputCalcValue;
			break;
		case 1013:
			sysChimeTime3 = inputCalcValue;
			break;
		case 1014:
			sysChimeTime4 = inputCalcValue;
			break;
		case 1015:
			sysChimeTime5 = inputCalcValue;
			break;
		case 1016:
			sysChimeTime6 = inputCalcValue;
			break;
		case 1017:
			sysChimeTime7 = inputCalcValue;
			break;
		case 1018:
			sysChimeTime8 = inputCalcValue;
			break;
		case 1019:
			sysChimeTime9 = inputCalcValue;
			break;
		default:
			break;
		}
		
		// The chime stays ON if at least one slot is non-empty after the edit. For example, if
		// only slot 3 held a time and code 1013 arrives with "", all ten are empty and the flag
		// becomes OFF.
		String chime = DivUsages.ON.toNo();
		if(sysChimeTime0.isEmpty() 
				&& sysChimeTime1.isEmpty() 
				&& sysChimeTime2.isEmpty() 
				&& sysChimeTime3.isEmpty() 
				&& sysChimeTime4.isEmpty() 
				&& sysChimeTime5.isEmpty() 
				&& sysChimeTime6.isEmpty() 
				&& sysChimeTime7.isEmpty() 
				&& sysChimeTime8.isEmpty() 
				&& sysChimeTime9.isEmpty()) {
			chime = DivUsages.OFF.toNo();
		}
		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
		// The result of updSysInfo is this method's result.
		return usi.updSysInfo(updateType,inputCalcValue,chime);
	}
}
