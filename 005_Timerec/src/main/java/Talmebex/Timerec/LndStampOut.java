/*
 * Shows a stamp-data output screen with the number of unsent stamps and two actions, send and USB
 * output. The StampCollection system value decides which action is enabled. When that value is
 * "2", the constructor retitles the screen and setMainObject renames the count line. setMainObject
 * caches the unsent count in cnt. execActionEvent checks cnt: at zero it shows an info dialog,
 * otherwise it opens DlgSendStamp or, after an optional maintenance password, DlgUsbOutStamp. When
 * a dialog reports isActRet, cnt and the count label are refreshed.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.InpDlgPassword;

import java.awt.Container;

import javax.swing.JLabel;

/*
 * 【機能概要】
 *    打刻データ出力　画面
 */
public class LndStampOut extends SettingDlgBase {
    private static final long     serialVersionUID = 1L;
	int objItem = 0;
	/**
	 * Cached unsent count. It is set in setMainObject and after a send or output reports success,
	 * and both actions check it before opening their dialogs.
	 */
	int cnt = 0;
	ConfigXmlMenu.MenuInfo miMain = null;

	/**
	 * コンストラクタ
	 * @param base GnTimerecクラス
	 */
	public LndStampOut(GnTimeRec base, String pName, String title) {
		super(base, title, pName);
		logger.debug(title + "(start)");

		ctrlList.clear();
        pageType = PageType.Normal;

        miMain = gtr.getConfigXmlMenu().getMenuInfo("LndStampOut", "MAIN");
        if (miMain != null){
        	procNameStr = miMain.disp;
        }
		//システム情報で画面のタイトルを設定
		String sysStampCollection = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.StampCollection).value;
	    // This title is applied after the menu title, so it overrides it.
	    if (sysStampCollection.equals("2")){
        	procNameStr = "USB出力";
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

        cnt = gtr.getCountNoSend();
		String sysStampCollection = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.StampCollection).value;


		objItem = 0;    mi = gtr.getConfigXmlMenu().getMenuInfo("LndStampOut", getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
		}

		objItem = 1;	    // タイトル：送信件数
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndStampOut", getItemString(objItem));
		if (mi != null){
			String title = mi.disp;
		    if (sysStampCollection.equals("2")){
		    	title = "未出力件数";
		    }
			// The count line uses LineRType.NON instead of the menu action and shows the count
			// with " 件", for example "12 件".
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],title,String.valueOf(cnt) + " 件",LineRType.NON,objItem));
		}

		objItem = 2;	    // 送信
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndStampOut", getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
			// Send is enabled only for "0" or "1", and output only for "2". Any other value leaves
			// both lines disabled.
			if (!(sysStampCollection.equals("0") || sysStampCollection.equals("1"))){
				setLineAttEnable(objLst[objItem],false);
			}
		}
		objItem = 3;	    // 出力(USBへの出力)
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndStampOut", getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
			if (!sysStampCollection.equals("2")){
				setLineAttEnable(objLst[objItem],false);
			}
		}

	}

	@Override
	protected void execActionEvent(String cmd, int no){
		IfData id = gtr.getIfData();

		switch(no){
		case 2: // 送信
			gtr.getAudio().outClick();
			id.clear();

		    // The check uses the cached cnt, not a new count.
		    if (cnt == 0){
				gtr.dispDlg("情報","<HTML>未送信の打刻データがありません。</HTML>",0,false,2);
		    }
		    else{
		    	DlgSendStamp dss = new DlgSendStamp(gtr,"Setting");
		    	if (dss.isActRet()){
		    		cnt = gtr.getCountNoSend();
		    		((JLabel)objLst[1][1]).setText(String.valueOf(cnt)+" 件");
		    	}
		    }
			break;
		case 3: // 出力
			gtr.getAudio().outClick();
			id.clear();
		    if (cnt == 0){
				gtr.dispDlg("情報","<HTML>未送信の打刻データがありません。</HTML>",0,false,2);
		    }
		    else{
		    	// This starts as true, so if MaintePass is empty no password prompt appears and
		    	// output goes ahead.
		    	boolean fPassOk = true;
				//　システム情報からデータ取得
				String pass  = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MaintePass).value;
		      	if (!pass.isEmpty()) {
			      	InpDlgPassword inp = new InpDlgPassword(gtr.getConfigXmlSys(),pass,gtr.getAudio(),gtr.getScreenCtrl(),InpDlgPassword.PassType.NORMAL,null,logger);
			      	if (!inp.getPassOk()){
			      		fPassOk = false;
			      	}
		      	}
		      	if (fPassOk){
			      	DlgUsbOutStamp duos = new DlgUsbOutStamp(gtr,"Setting");
			      	if (duos.isActRet()){
			    		// After the output dialog reports success, the count is read again so the
			    		// label shows what is still unsent.
			    		cnt = gtr.getCountNoSend();
			    		((JLabel)objLst[1][1]).setText(String.valueOf(cnt)+" 件");
			    	}
		      	}
			}
			break;
		default:
			// Every other line number, including 0 and 1, is logged as an error.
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

}
