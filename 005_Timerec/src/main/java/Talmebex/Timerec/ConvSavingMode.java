/*
 * Converts a power-saving mode choice into three string items (person sensor, backlight, screen
 * saver), writes them to the system XML through the inherited updSystemInfo, and converts stored
 * items back into a mode. updSysInfo sets dsm, fills the item fields with
 * cnvDivSavingMode2SysItem, then writes the three items in order. The item fields and dsm are
 * shared by both conversion methods, so cnvSysItem2DivSavingMode reads whatever the fields hold
 * when it is called.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlSys;

public class ConvSavingMode extends UpdateSystemInfo {

	/*
	 * 省電力モードの選択内容(SettingDlgBaseDefine.DivSavingMode)と
	 * ConfigXmlSys の省電力関係の項目(PersonSensor, Backlight, ScreenSaver)との変換を行う
	 * 
	 * cnvDivSavingMode2SysItem() で DivSavingMode を省電力関係の項目へ変換し、
	 * updSysInfo() でその項目を ConfigXmlSys のXMLへ記録する
	 * cnvSysItem2DivSavingMode() は省電力関係の項目を DivSavingMode へ変換する
	 * なお、このクラスは、省電力関係の項目を変更して記録するのみで、
	 * OS設定・画面輝度の変更は行わない
	 */

	// 省電力設定関係にかんする項目

	String itemPersonSensor = "";// 人感センサ
	String itemBacklight = "";// 画面輝度
	String itemScreenSaver = "";// スクリーンセーバーの設定

	// 省電力モード区分
	SettingDlgBaseDefine.DivSavingMode dsm = null;

	// 親クラスによるコンストラクタの設定
	public ConvSavingMode(GnTimeRec gtr) {
		super(gtr);
	}

	// dsm の内容に応じて、SysPowerSave関係の項目に保存する
	// itemPersonSensor, itemBacklight, itemScreenSaver に保存する
	public void cnvDivSavingMode2SysItem() {

		// dsm must be set first, because a null dsm makes this switch throw NullPointerException;
		// any enum value not listed falls to default and gets the same "0","0","0" as NON.
		switch (dsm) {
		case NON:
			itemPersonSensor = "0";
			itemBacklight = "0";
			itemScreenSaver = "0";
			break;
		case SAVER_BLOFF:
			itemPersonSensor = "1";
			itemBacklight = "1";
			itemScreenSaver = "2";
			break;
		case SAVER:
			itemPersonSensor = "0";
			itemBacklight = "0";
			itemScreenSaver = "2";
			break;
		case BLOFF:
			itemPersonSensor = "1";
			itemBacklight = "1";
			itemScreenSaver = "0";
			break;
		default:
			itemPersonSensor = "0";
			itemBacklight = "0";
			itemScreenSaver = "0";
			break;
		}
	}

	// SysPowerSave関係の項目から、dsm を作成する
	public void cnvSysItem2DivSavingMode() {

		// Only the screen saver and backlight items decide the mode, and itemPersonSensor is not
		// read. For example "2" and "1" gives SAVER_BLOFF, which matches what
		// cnvDivSavingMode2SysItem writes for that mode, while a pair such as "1","1" falls back
		// to NON.
		if (itemScreenSaver.equals("0") && itemBacklight.equals("0")) {
			dsm = SettingDlgBaseDefine.DivSavingMode.NON;
		} else if (itemScreenSaver.equals("2") && itemBacklight.equals("1")) {
			dsm = SettingDlgBaseDefine.DivSavingMode.SAVER_BLOFF;
		} else if (itemScreenSaver.equals("2") && itemBacklight.equals("0")) {
			dsm = SettingDlgBaseDefine.DivSavingMode.SAVER;
		} else if (itemScreenSaver.equals("0") && itemBacklight.equals("1")) {
			dsm = SettingDlgBaseDefine.DivSavingMode.BLOFF;
		} else {// 不正な値の場合、初期値をセット
			dsm = SettingDlgBaseDefine.DivSavingMode.NON;
		}
	}

	/*
	 * dsm に基づき、sysItem を更新し、そのsysItem に基づきConfigXmlSys のXMLを更新する
	 */
	public boolean updSysInfo(SettingDlgBaseDefine.DivSavingMode dsm) {

		// 引数の dsm を設定する
		this.dsm = dsm;

		// この dsm の内容に基づき、sysItem に保存する
		cnvDivSavingMode2SysItem();

		// ConfigXmlSys のXMLを更新する
		if ( updSystemInfo(ConfigXmlSys.SysInfoItem.PersonSensor, itemPersonSensor, false, false) != gtr.getGnBase().ERR_NONE ) {
			return false;
		}
		if ( updSystemInfo(ConfigXmlSys.SysInfoItem.Backlight, itemBacklight, false, false) != gtr.getGnBase().ERR_NONE ) {
			return false;
		}
		// Only this last write passes true as the third argument.
		if ( updSystemInfo(ConfigXmlSys.SysInfoItem.ScreenSaver, itemScreenSaver, true, false) != gtr.getGnBase().ERR_NONE ) {
			return false;
		}

		return true;
	}
}
