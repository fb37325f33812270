/*
 * Shows a settings screen for three stamp-data items: the collection method, the resend wait time
 * and the send message spec. Each item can be changed through a modal selection list.
 * setMainObject reads the current values from system config and adds one line per menu entry. The
 * collection method and message spec are kept as codes in fields, and the labels show their names.
 * execActionEvent passes the current value and a map to SettingSelList through the shared IfData,
 * then reads the choice back from the same IfData once the dialog closes. The resend wait time
 * lives only in its label, and two private helpers convert it between the label text and the
 * selection form.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

/*
 * 【機能概要】
 *    打刻データ関連設定 画面
 *    ・打刻データ収集方法
 *    ・再送信待ち時間
 *    ・打刻データ送信電文仕様
 */
public class LndSetStampCollectInfo extends SettingDlgBase {
    private static final long     serialVersionUID = 1L;
	/**
	 * Index of the line being registered. It serves both as the objLst row and as the key passed
	 * to getItemString, so the two always refer to the same item.
	 */
	int objItem = 0;
	ConfigXmlMenu.MenuInfo miMain = null;

	/**
	 * Holds the code, not the display name. This code is passed to the selection list as the
	 * current value and is replaced when the user picks a new one.
	 */
	String divStampCollect = "";		// 打刻データ収集方法
	String divStampProcess = "";		// 打刻データ送信電文仕様

	/**
	 * コンストラクタ
	 * @param base GnTimerecクラス
	 */
	public LndSetStampCollectInfo(GnTimeRec base, String pName, String title) {
		super(base, title, pName);
		logger.debug(title + "(start)");

		ctrlList.clear();
        pageType = PageType.Normal;

        // If the menu config has no "MAIN" entry, procNameStr keeps whatever value the base class
        // gave it.
        miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetStampCollectInfo", "MAIN");
        if (miMain != null){
        	procNameStr = miMain.disp;
        }

		Container contentPane = getContentPane();

		setMainScreen(contentPane,false);
	}
	/*
	 * 【機能概要】
	 *   サブ画面用ライン情報の登録処理<br>
	 *
	 */
	@Override
	public void setMainObject(){
        ConfigXmlMenu.MenuInfo mi = null;

		//　システム情報からデータの取得
		divStampCollect = UpdateSystemInfo.cnvSysItem2StampCollectDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.StampCollection).value);
		// The raw system value is first turned into a code by UpdateSystemInfo, then mapped to a
		// name for display. The field keeps the code, and the line shows the name.
		String sysStampCollect = SettingDlgBaseDefine.DivStampCollect.toDivStampCollectFromNo(divStampCollect).toName();
		String sysReSendWaitTime = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ReSendWaitTime).value;
		divStampProcess = UpdateSystemInfo.cnvSysItem2StampProcess(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.StampProcess).value);
		String sysStampProcess = SettingDlgBaseDefine.DivStampProcess.toDivStampProcessFromNo(divStampProcess).toName();

		// A line is added only when the menu config has an entry for its item key. A missing entry
		// leaves that objLst row unregistered. Items 0 and 2 get empty value text, while items 1,
		// 3 and 4 show the current setting.
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetStampCollectInfo", getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
		}

		objItem = 1;	    // 打刻データ収集方法
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetStampCollectInfo", getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysStampCollect,getLineRType(mi.action),objItem));
		}

		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetStampCollectInfo", getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
		}
		objItem = 3;	    // 再送信待ち時間
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetStampCollectInfo", getItemString(objItem));
		if (mi != null){
			// The stored value is shown through convSelStr2ViewStr, so "05" is displayed as "5 分"
			// and "00" as "再送なし".
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,convSelStr2ViewStr(sysReSendWaitTime),getLineRType(mi.action),objItem));
		}
		objItem = 4;	    // 打刻データ送信電文仕様
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetStampCollectInfo", getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysStampProcess,getLineRType(mi.action),objItem));
		}
	}

	@Override
	protected void execActionEvent(String cmd, int no){
		// IfData is shared with the selection dialog. Each case clears it first so that a value
		// left from an earlier dialog is not read back as this choice.
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;

		switch(no){
		case 1:	//打刻データ収集方法
			gtr.getAudio().outClick();
			id.clear();
			// パラメータ設定
			SettingSelList.setIfDataParam(
					id
					,divStampCollect
					,"打刻データ収集方法"
					,"※打刻データを収集する方法を選択してください"
					,sdbd.mapDivStampCollect
					,108
					);

			ssl = new SettingSelList(gtr,procNameStr,"打刻データ収集方法");
			ssl.setModal(true);
			ssl.setVisible(true);
			// An empty value means nothing was chosen, so the label and field keep their old
			// contents.
			if (!SettingSelList.getIfDataValue(id).isEmpty()){
				((JLabel)objLst[no][1]).setText(sdbd.mapDivStampCollect.get(SettingSelList.getIfDataValue(id)));
				// The field is updated after the label so the next dialog opens with this choice
				// as its current value.
				divStampCollect = SettingSelList.getIfDataValue(id);
			}
			break;
	    case 3:	//再送信待ち時間
	    	gtr.getAudio().outClick();
	    	id.clear();
	    	// The current value is rebuilt from the label. Its " 分" unit is removed by delUnitStr,
	    	// then convViewStr2SelStr pads a single digit. For example, "5 分" becomes "5" and then
	    	// "05".
	    	String nowVal = delUnitStr(((JLabel)objLst[no][1]).getText()," 分");
	    	String inStr = convViewStr2SelStr(nowVal);
			// パラメータ設定
			SettingSelList.setIfDataParam(
					id
					,inStr
					,"再送信待ち時間"
					,"※再送信待ち時間を選択してください"
			,sdbd.mapDivIntervalReSend
			,148
			);

			ssl = new SettingSelList(gtr,procNameStr,"再送信待ち時間選択");
			ssl.setModal(true);
			ssl.setVisible(true);
			if (!SettingSelList.getIfDataValue(id).isEmpty()){
				// The new choice only changes the label text, and case 3 keeps no field for it.
				// The label is also where the next dialog's current value is read from.
				String outStr = convSelStr2ViewStr(SettingSelList.getIfDataValue(id));
				((JLabel)objLst[no][1]).setText(outStr);
			}
			break;
		case 4:	//打刻データ送信電文仕様
			gtr.getAudio().outClick();
			id.clear();
			// パラメータ設定
			SettingSelList.setIfDataParam(	id
					,divStampProcess
					,"打刻データ送信電文仕様"
					,"※打刻データ送信電文仕様を選択してください"
					,sdbd.mapDivStampProcess
					,146
					);

			ssl = new SettingSelList(gtr,procNameStr,"打刻データ送信電文仕様");
			ssl.setModal(true);
			ssl.setVisible(true);
			if (!SettingSelList.getIfDataValue(id).isEmpty()){
				((JLabel)objLst[no][1]).setText(sdbd.mapDivStampProcess.get(SettingSelList.getIfDataValue(id)));
				divStampProcess = SettingSelList.getIfDataValue(id);
			}
			break;
		default:
			// Any line number without a case lands here, including items 0 and 2, and is logged as
			// an error.
			logger.error("Invalid Event Code :"+ procNameStr + "("+ no + ")");
			break;
		}
	}

	@Override
	protected void setReturn(){
	}

	@Override
	public void startRePosAfter() {
	}

	/**
	 * Turns label text into selection form. "再送なし" becomes "00", a single character such as "7"
	 * becomes "07", and anything longer, such as "15", is returned unchanged.
	 */
	private String convViewStr2SelStr(String vol){
		String inStr = "";
		if (vol.equals("再送なし")){
			inStr = "00";
		}
		else if (vol.length() == 1){
			inStr = "0" + vol;
		}
		else {
			inStr = vol;
		}
		return inStr;
	}
	/**
	 * Turns selection form into label text. "00" becomes "再送なし". Any other value is parsed by
	 * GnUtil.parseInt and formatted with "%d 分", so "05" becomes "5 分".
	 */
	private String convSelStr2ViewStr(String vol){
		String inStr = "";

		if (vol.equals("00")){
			inStr = "再送なし";
		}
		else {
			int inInt = GnUtil.parseInt(vol);
			inStr = String.format("%d 分", inInt);
		}
		return inStr;
	}
}
