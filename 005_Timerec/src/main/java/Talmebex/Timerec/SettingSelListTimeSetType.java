/*
 * Selection dialog for the clock-setting method. Choice "3" saves the method directly. Choices "1"
 * and "2" first open an interval selection list, then save the method and run a server time-sync
 * dialog, recording whether the check succeeded in stsSync. The first two rows show the currently
 * configured interval's name.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlSys;

public class SettingSelListTimeSetType extends SettingSelList {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Create the dialog.
	 */

	public SettingSelListTimeSetType(GnTimeRec parent, String parentNameStr, String prcName) {
		super(parent, parentNameStr, prcName);
	}

	/**
	 * True only after the sync dialog run by execSelect reports a check result of 0.
	 */
	boolean stsSync = false;
	
	public boolean getStsSync(){
		return stsSync;
	}

	@Override
	public boolean execSelect(String cmd) {

		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);

		// 画面表示からの戻り値により処理分岐
		if (cmd.equals("3")) {
			// Key "3" saves only the method and needs no interval.
			if (usi.updSysInfo(gtr.getIfData().typ[0], cmd)) {
				gtr.getIfData().retStr[0] = cmd;
				return true;
			} else {
				return false;
			}

		}
		if (cmd.equals("1") || cmd.equals("2"))
		{
			IfData id = gtr.getIfData();
			SettingSelList ssl = null; 
			String interval = gtr.getConfigXmlSys().getSystemInfo(
					ConfigXmlSys.SysInfoItem.TimeSetInterval).value;
			// Refills the shared IfData to drive a nested interval selection, preselecting the
			// currently configured interval.
			SettingSelList.setIfDataParam(id, interval,
					"時刻合わせ間隔", 
					"※時刻合わせ間隔を選択してください", 
					sdbd.mapDivIntervalTime,
					211);
			ssl = new SettingSelList(gtr, procNameStr, "時刻合わせ間隔選択");
			ssl.setModal(true);
			ssl.setVisible(true);
			// An empty result from the interval list cancels the change, and nothing is saved.
			if ( SettingSelList.getIfDataValue(id).isEmpty() ){
				return false;
			}
				else{
					// execSelect returns true once the method is saved, even if the sync check
					// fails. It returns false only when saving fails.
					if (usi.updSysInfo(144, cmd)) {
						gtr.getIfData().retStr[0] = cmd;
						stsSync =false;
						DlgSetTimeSync dsts = new DlgSetTimeSync(gtr, "時刻合わせ（サーバ同期）");
						dsts.exec();
						if(dsts.getCheckResult() == 0){
							stsSync = true;
						}
						return true;
					}
				}
		}
		return false;

	}

	/*--------------------------------------------------------------*/
	/* 項目の右項目 */
	/*
	 * @param int cnt|
	 */
	/* @return String | */
	/*--------------------------------------------------------------*/
	protected String getRetLabel(int cnt) {

		// Rows 0 and 1 both show the name of the configured interval, looked up with
		// toDivIntervalTimeFromNo.
		if (cnt == 0) {
			String interval = gtr.getConfigXmlSys()
					.getSystemInfo(ConfigXmlSys.SysInfoItem.TimeSetInterval).value;
			return SettingDlgBaseDefine.DivIntervalTime.toDivIntervalTimeFromNo(interval).toName();
		}else if(cnt == 1){
			String interval = gtr.getConfigXmlSys()
					.getSystemInfo(ConfigXmlSys.SysInfoItem.TimeSetInterval).value;
			return SettingDlgBaseDefine.DivIntervalTime.toDivIntervalTimeFromNo(interval).toName();
		} else {
			return "";
		}
	}
}
