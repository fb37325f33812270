/*
 * Builds the program-update settings dialog with a header row, a download-server row that shows
 * the current server setting, and a row that opens the program download dialog. The constructor
 * takes its title from the MAIN menu entry and then calls setMainScreen. setMainObject fills
 * ctrlList with rows whose text comes from the "LndSetProgramUpdInfo" menu configuration.
 * execActionEvent handles row presses by the same item number. A server chosen in the selection
 * list is kept in divPgUpdServer and shown on the row label. setReturn and startRePosAfter do
 * nothing here.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

/*
 * プログラム更新情報画面
 * 
 */
public class LndSetProgramUpdInfo extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	/**
	 * Number of the row being built; it serves as the objLst index, as the menu item key via
	 * getItemString, and as the id that the switch in execActionEvent handles.
	 */
	int objItem = 0;
	ConfigXmlMenu.MenuInfo miMain = null;
	// 保存用
	String divPgUpdServer ="";
	
	//------------------------------------------------------------------------
	public LndSetProgramUpdInfo(GnTimeRec r, String frameName, String title) {
		super(r, title, frameName);
		logger.debug(title + "(start)");
		
		// Emptied before any rows are added, so ctrlList holds only the lines this dialog builds.
		ctrlList.clear();

		pageType = PageType.Normal;
		
		// メニュー情報取得(gtr.getConfigXmlMenuを参照)
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetProgramUpdInfo", "MAIN");
		// Without a MAIN entry, procNameStr keeps the value the base class gave it, and that value
		// is used for dialog titles and error logs.
		if (miMain != null) {
			procNameStr = miMain.disp;
		}
		
		Container container = getContentPane();
		// メイン画面作成
		setMainScreen(container, false);
	}
	
	//------------------------------------------------------------------------
	@Override
	public void setMainObject() {
		// 設定ファイル読み込んだ時の情報取得用
		ConfigXmlMenu.MenuInfo mi = null;
		
		// 現在値をシステム設定値から取得
		divPgUpdServer = UpdateSystemInfo.cnvSysItem2PgUpdServer(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PgUpdServer).value);
		// 表示用に文字列へ変換
		String sysPgUpdServer = SettingDlgBaseDefine.DivPgUpdServer.toDivPgUpdServerFromNo( divPgUpdServer ).toName();

		// 0:値表示なし
		objItem = 0;
		// A row whose menu entry is missing is skipped, so objLst[objItem] gets no line data for
		// it.
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetProgramUpdInfo", getItemString(objItem));
		if (mi != null) {
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem) );
		}
		
		//=====================================================================
		// 1:ダウンロードサーバ選択
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetProgramUpdInfo", getItemString(objItem));
		if (mi != null) {
			// The system setting is converted to a server code and then to its display name, and
			// only row 1 shows a value.
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, sysPgUpdServer, getLineRType(mi.action), objItem) );
		}
		
		// 2:ダウンロード実行
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetProgramUpdInfo", getItemString(objItem));
		if (mi != null) {
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem) );
		}
	}

	//------------------------------------------------------------------------
	@Override
	public void startRePosAfter(){
	}
	
	//------------------------------------------------------------------------
	@Override
	protected void setReturn(){
	}
	
	//------------------------------------------------------------------------
	/*
	 * ユーザオペレーションに伴う実行処理
	 * (リスト押下時に実行される処理)
	 */
	@Override
	protected void execActionEvent(String evtCmd, int evtId){
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;
		
		switch (evtId) {
			// 1:ダウンロードサーバ選択押下
			case 1:
				gtr.getAudio().outClick();
				id.clear();
				// 選択項目変更
				SettingSelList.setIfDataParam(id
						, divPgUpdServer
						, "ダウンロードサーバ"
						, "※プログラムをダウンロードするサーバを選択してください"
						, sdbd.mapDivPgUpdServer
						, 221
				);
				ssl = new SettingSelList(gtr, procNameStr, "ダウンロードサーバ選択");
				ssl.setModal(true);
				ssl.setVisible(true);
				// An empty returned value leaves both the label and divPgUpdServer unchanged.
				if (SettingSelList.getIfDataValue(id).isEmpty() != true) {
					((JLabel) objLst[evtId][1]).setText( sdbd.mapDivPgUpdServer.get(SettingSelList.getIfDataValue(id)) );
					// The label text comes from looking up the returned code in the map, and the
					// code itself is stored so the next press passes it in as the current value.
					divPgUpdServer = SettingSelList.getIfDataValue(id);
				}
				break;
				
			// 2:ダウンロード実行押下
			case 2:
				gtr.getAudio().outClick();
				id.clear();
				// The download dialog is created with no reference kept, and nothing is read back
				// from it here.
				new DlgDownloadProgram( gtr, "ProgramUpdate" );	// プログラムダウンロード画面
				break;
				
			// Any other id is only logged.
			default:
				// 想定外のイベント番号
				logger.error("Invalid Event Code :" + procNameStr + "(" + evtId + ")" );
				break;
		}
	}
}
