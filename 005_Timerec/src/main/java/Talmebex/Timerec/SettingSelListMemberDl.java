/*
 * Selection dialog whose execSelect saves the chosen mode to system info and returns it in
 * IfData.retStr. Choice "2" is stored directly. Choice "1" first asks for a start time and an
 * interval in a separate dialog, saves them, then stores the mode. The first row's right-hand
 * label shows the current start time and interval.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlSys;

public class SettingSelListMemberDl extends SettingSelList{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 *  Create the dialog.
	 */
	public SettingSelListMemberDl( GnTimeRec parent, String parentNameStr, String prcName) {
		super(parent, parentNameStr, prcName);
		
	}

	@Override
	public boolean execSelect(String cmd){

		// Picks the step by the clicked key: "2" saves only the mode, "1" also needs the start
		// time and interval, and any other key returns false.
		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
		
		// 画面表示からの戻り値により処理分岐
		if(cmd.equals("2")){
			if ( usi.updSysInfo(gtr.getIfData().typ[0],cmd) ){
				gtr.getIfData().retStr[0] = cmd;
				return true;
			}else{
				return false;
			}

		}
		if(cmd.equals("1")){
			{
				// The stored start time is passed through cnvLeftZeroDel before it is offered as
				// the default input.
				String base = GnUtil.cnvLeftZeroDel(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MasterDlBase).value);	
				String interval = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MastDlInterval).value;					
				String comment[] ={
						"起点時刻を入力してください(HH:mm)",
						"間隔（分）を入力してください"
				};

				String pValBase = base;
				String pValInterval = interval;

				String pVal[] ={
						pValBase,
						pValInterval	
				};

				DlgSetTimeBaseInterval idvs = new DlgSetTimeBaseInterval( gtr,"起点・間隔設定",
						comment,pVal);

				String retVal = idvs.getEndValue();	
				String inpBase = GnUtil.cnvLeftZeroAdd( idvs.getInputValue1());
				String inpInterval = idvs.getInputValue2();

				// The values are saved only when the input dialog ends with RET_OK and both fields
				// are filled. The start time and interval are saved first, then the mode. If
				// either update fails, execSelect returns false.
				if( retVal.equals( idvs.RET_OK)){
					// チェック
					if( !inpBase.isEmpty() && !inpInterval.isEmpty() ){
						if ( usi.updSysInfo(1008,inpBase,inpInterval)
								&&  usi.updSysInfo(gtr.getIfData().typ[0],cmd) ){
							gtr.getIfData().retStr[0] = cmd;
							gtr.getIfData().retStr[1] = inpBase;
							gtr.getIfData().retStr[2] = inpInterval;
							return true;
						}
					}else{
						// When either field is empty, an error dialog explains that both are
						// required and execSelect returns false.
						gtr.dispDlg("エラー","<HTML>入力エラー<br><br>起点時間、間隔を必ず指定してください。<br>１日１回の場合（間隔）１４４０分</HTML>",
								0, false, 1);
						return false;
					}

				}
			}
		}

		return false;
	
	}

	/*--------------------------------------------------------------*/
	/* 項目の右項目										*/
	/* @param int cnt|												*/
	/* @return String |												*/
	/*--------------------------------------------------------------*/
	protected String getRetLabel( int cnt ){

		// Only the first sorted row (cnt 0) gets the start-time and interval summary; all other
		// rows show nothing.
		if ( cnt == 0 ){
			String base = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MasterDlBase).value;					
			String baseStr = GnUtil.cnvLeftZeroDel(base);	
			String interval = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MastDlInterval).value;					

			return baseStr	+ " から " +interval + "分 間隔";
		}else{
			return "";
		}
	}

}
