/*
 * Settings screen for IC card registration: which registration function is used, whether a
 * password must be entered, and the password itself. setMainObject converts the stored system
 * values into selection codes, keeps them in fields and builds up to six rows. execActionEvent
 * lets rows 1 and 2 pick a new code from a modal list, updating the field and label, while row 3
 * sets a new password through a dialog and stores it at once.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

public class LndSetIcProc extends SettingDlgBase {

	private static final long serialVersionUID = 1L;

	int objItem = 0;
	ConfigXmlMenu.MenuInfo miMain = null;
	/**
	 * Selection codes after conversion from the system values; they are looked up as keys in
	 * sdbd.mapDivIcProc and sdbd.mapDivInput to get display text.
	 */
	String divIcProc = "";
	String divIcProcPassInput = "";

	public 	LndSetIcProc(GnTimeRec frame, String parentName, String procName) {
		super(frame, procName, parentName);

		logger.debug(procName + "(start)");

		ctrlList.clear();
		pageType = PageType.Normal;
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcProc", "MAIN");
		if (miMain != null) {
			procNameStr = miMain.disp;
		}
		Container contentPane = getContentPane();
		setMainScreen(contentPane, false);

	}

	public void setMainObject() {
		ConfigXmlMenu.MenuInfo mi = null;

		//ＩＣカード登録機能
		divIcProc = UpdateSystemInfo.cnvSysItem2IcProc(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.IcProc).value);
		// Only the first three characters of the function name are shown; execActionEvent trims a
		// new choice the same way, so the label keeps one form before and after a change.
		String sysIcProc = SettingDlgBaseDefine.DivIcProc.toDivIcProcFromNo(divIcProc).toName().substring(0,3);
		//ＩＣカード登録パスワード
		divIcProcPassInput = UpdateSystemInfo.cnvSysItem2Input(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.IcProcPassInput).value);

		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcProc", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));
		}

		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcProc", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysIcProc, getLineRType(mi.action), objItem));
		}

		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcProc", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sdbd.mapDivInput.get(divIcProcPassInput), getLineRType(mi.action), objItem));
		}

		// Rows 3 to 5 show only their menu caption, with no value.
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcProc", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));
		}

		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcProc", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));
		}

		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcProc", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));
		}

	}

	public void startRePosAfter() {}

	@Override
	protected void setReturn() {}

	@Override
	protected void execActionEvent(String cmd, int no) {

		IfData id = gtr.getIfData();
		SettingSelList ssl = null;

		// Only rows 1 to 3 are handled; row 0, 4, 5 or any other number reaches default and is
		// only logged.
		switch (no) {
		case 1:
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(id, divIcProc, "ICカード登録機能", "※ICカード登録機能を選択してください", sdbd.mapDivIcProc, 208);
			ssl = new SettingSelList(gtr, procNameStr, "ICカード登録機能選択");
			ssl.setModal(true);
			ssl.setVisible(true);
			// Empty means no selection; otherwise the chosen key gives both the shortened label
			// and the new code.
			if (SettingSelList.getIfDataValue(id).isEmpty() == false) {
				((JLabel)objLst[no][1]).setText(sdbd.mapDivIcProc.get(SettingSelList.getIfDataValue(id)).substring(0,3));
				divIcProc = SettingSelList.getIfDataValue(id);
			}
			break;
		case 2:
			gtr.getAudio().outClick();
			id.clear();
			// This prompt spans two lines, so one more text argument is passed than for row 1.
			SettingSelList.setIfDataParam(id,
										divIcProcPassInput,
										"ICカード登録パスワード",
										"※機能メニューからICカード登録を選択した時にパスワードの",
										"　入力を「する」「しない」を選択",
										sdbd.mapDivInput,
										209);
			ssl = new SettingSelList(gtr, procNameStr, "ICカード登録パスワード");
			ssl.setModal(true);
			ssl.setVisible(true);
			if (SettingSelList.getIfDataValue(id).isEmpty() == false) {
				((JLabel)objLst[no][1]).setText(sdbd.mapDivInput.get(SettingSelList.getIfDataValue(id)));
				divIcProcPassInput = SettingSelList.getIfDataValue(id);
			}
			break;
		case 3:
			gtr.getAudio().outClick();
			id.clear();
			String[] comment = {"ICカード登録パスワードを入力してください"
								,"ICカード登録パスワードを再入力してください"};
			DlgSetPasswordIc dsp = new DlgSetPasswordIc(gtr, "ICカード登録パスワード設定", comment);
			// Unlike rows 1 and 2, which only change the field and label, a confirmed password is
			// written to the system information right away; any other end value leaves it
			// unchanged.
			if (dsp.getEndValue() == dsp.RET_OK) {
				UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
				usi.updSysInfo(210, dsp.getPassword());
			}
			break;
		default:
			logger.error(new StringBuilder("Invalid Event Code :").append(procNameStr).append("(").append(no).append(")").toString());
			break;
		}
	}
}
