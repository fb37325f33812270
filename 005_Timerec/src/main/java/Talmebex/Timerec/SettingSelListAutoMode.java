/*
 * Selection dialog for the automatic mode setting. When a mode is chosen it saves it through
 * UpdateSystemInfo, and for the time-range mode it first asks for start and end times. It reuses
 * the SettingSelList list screen, overriding execSelect to decide per mode what is saved and
 * getRetLabel to show the saved time range next to one row.
 */
package Talmebex.Timerec;

import javax.swing.JOptionPane;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlSys;

public class SettingSelListAutoMode extends SettingSelList {

	private static final long serialVersionUID = 1L;
	
	//----------------------------------------------------------------------------------
	//コンストラクタ
	//----------------------------------------------------------------------------------
	public SettingSelListAutoMode(
			GnTimeRec frame
			,String parentName
			,String procName) {
		super(frame, parentName, procName);
	}
	
	
	//----------------------------------------------------------------------------------
	//データ更新時実処理（親クラス実装）
	//----------------------------------------------------------------------------------
	/**
	 * データ設定後のアクションを定義する
	 * @param cmd 選択されたキー
	 * @return 更新に成功した場合true
	 */
	@Override
	public boolean execSelect(String cmd) {
		
		// Each branch matches one DivModeAuto value and returns true only after its save succeeds
		// and the key is stored in IfData.retStr[0]; an unmatched key or a failed save falls
		// through to false.
		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
		
		// NON saves the usage as OFF along with the key under 1009; START, END and OFF below save
		// it as ON.
		if (cmd.equals(SettingDlgBaseDefine.DivModeAuto.NON.toNo())) {
			if (usi.updSysInfo(
					1009
					, SettingDlgBaseDefine.DivUsages.OFF.toNo()
					, cmd)) {
				//結果データへ格納
				gtr.getIfData().retStr[0] = cmd;
				return true;
			}
		}	
		
		if (cmd.equals(SettingDlgBaseDefine.DivModeAuto.TIME.toNo())) {
			
			// Current times are shown with leading zeros removed, and the inputs get them added
			// back before saving.
			String from = GnUtil.cnvLeftZeroDel(
					 gtr.getConfigXmlSys().getSystemInfo(
			         ConfigXmlSys.SysInfoItem.ModeChgFrom).value);
			
			String to = GnUtil.cnvLeftZeroDel(
					 gtr.getConfigXmlSys().getSystemInfo(
			         ConfigXmlSys.SysInfoItem.ModeChgTo).value);
			
			String[] comment = {
					"開始時刻を入力してください(HH:mm)"
					, "終了時刻を入力してください(HH:mm)"
			};
			String[] time = {from , to};
			
			DlgSetTimeFromTo idvs = new DlgSetTimeFromTo(
		        gtr
		        , "出勤ボタンをONにする時間帯設定"
		        , comment
		        , time);
			
			
			String retVal = idvs.getEndValue();
			String inpFrom = GnUtil.cnvLeftZeroAdd(idvs.getInputValue1());
			String inpTo = GnUtil.cnvLeftZeroAdd(idvs.getInputValue2());
			
			// Only an OK result goes on to validate and save; any other result falls through to
			// false.
			if (retVal.equals(idvs.RET_OK)) {
				
				// Both times are required; an empty one shows an error dialog and returns false.
				if (inpFrom.isEmpty() || inpTo.isEmpty()) {
					gtr.dispDlg(
							"エラー",
							"<HTML>入力エラー<br><br>時間帯を必ず指定してください。</HTML>",
							JOptionPane.ERROR_MESSAGE,
							false,
							1
					);
					return false;
				}
				
				// The time range is saved first, and && skips saving the mode under typ[0] when
				// that fails.
				if (usi.updSysInfo(
		        		1006
		        		, inpFrom
		        		, inpTo
		        		) 
					&& usi.updSysInfo(
							gtr.getIfData().typ[0]
			        		, SettingDlgBaseDefine.DivUsages.ON.toNo()
							, cmd)) {
					
					//結果データへ格納
					gtr.getIfData().retStr[0] = cmd;
					return true;
				}
	
			}
		}
		
		if (cmd.equals(SettingDlgBaseDefine.DivModeAuto.START.toNo())) {
			if (usi.updSysInfo(
					1009
					, SettingDlgBaseDefine.DivUsages.ON.toNo()
					, cmd)) {
				//結果データへ格納
				gtr.getIfData().retStr[0] = cmd;
				return true;
			}
		}
			
		if (cmd.equals(SettingDlgBaseDefine.DivModeAuto.END.toNo())) {
			if (usi.updSysInfo(
					1009
					, SettingDlgBaseDefine.DivUsages.ON.toNo()
					, cmd)) {
				//結果データへ格納
				gtr.getIfData().retStr[0] = cmd;
				return true;
			}
		}	
		
		if (cmd.equals(SettingDlgBaseDefine.DivModeAuto.OFF.toNo())) {
			if (usi.updSysInfo(
					1009
					, SettingDlgBaseDefine.DivUsages.ON.toNo()
					, cmd)) {
				//結果データへ格納
				gtr.getIfData().retStr[0] = cmd;
				return true;
			}
		}	
		
		return false;
	}	

	/**
	 * 選択内容を返す
	 * @param int インデックス
	 * @return String
	 */
	@Override
	protected String getRetLabel( int cnt ) {
		
		// Only row index 1 gets text: the saved ModeChgFrom and ModeChgTo values formatted by
		// getFromToStr.
		if (cnt == 1) {
			String from = gtr.getConfigXmlSys()
			.getSystemInfo(ConfigXmlSys.SysInfoItem.ModeChgFrom).value;
			
			String to = gtr.getConfigXmlSys()
			.getSystemInfo(ConfigXmlSys.SysInfoItem.ModeChgTo).value;
			
			return "出勤ボタンON " + getFromToStr(from, to);
		}else {
			return "";	
		}
		
	}

}
