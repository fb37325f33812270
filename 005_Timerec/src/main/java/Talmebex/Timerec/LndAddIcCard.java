/*
 * Builds the IC card menu dialog from menu configuration entries keyed by LndAddIcCard and sends
 * button numbers to the add or matching dialogs. The constructor empties the control list, sets a
 * normal page type, takes the title from the MAIN entry when one exists, and then lays out the
 * screen. setMainObject adds one line for each configured item 0 to 2. execActionEvent plays a
 * click, clears the shared IfData and opens the chosen dialog.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;

import java.awt.Container;

/*
 *　概要：ＩＣカード追加メニュー演出クラス
 */
public class LndAddIcCard extends SettingDlgBase {
	
	private static final long serialVersionUID = 1L;
	
	int		objItem		= 0;	// オブジェクトアイテム
	ConfigXmlMenu.MenuInfo	miMain		= null;
	
	public LndAddIcCard(GnTimeRec frame, String parentName, String procName) {
		// 共通クラス(SettingDlgBase)継承先
		super(frame, procName, parentName);
		logger.debug(procName+"(start)");
		
		// 基本クラス作成
		ctrlList.clear();
		
		// 親画面(コンテンツペイン)を取得
		Container contentPane = this.getContentPane();
        pageType = PageType.Normal;

		// 画面種別からタイトルを設定
		miMain	=	gtr.getConfigXmlMenu().getMenuInfo("LndAddIcCard", "MAIN");
		// Without a MAIN entry, procNameStr keeps whatever the base constructor set.
		if( miMain != null ) {
			procNameStr = miMain.disp;
		}

		// メイン画面表示
		boolean	tmp = false;
		setMainScreen(contentPane, tmp);

	}

	/**
	 * メイン画面オブジェクトを設定
	 *
	 */
	public void setMainObject() {

		ConfigXmlMenu.MenuInfo	mi = null;
		
		// オブジェクトアイテム
		objItem	= 0;
		mi	=	gtr.getConfigXmlMenu().getMenuInfo("LndAddIcCard", getItemString(objItem));
		// Items missing from the configuration are skipped, so the list may hold fewer than three
		// lines.
		if( mi != null ) {
			ctrlList.add(this.setLineData(getLineType(mi.type), objLst[objItem], mi.disp,
					  "", getLineRType(mi.action), objItem));
		}

		// オブジェクトアイテム
		objItem	= 1;
		mi	=	gtr.getConfigXmlMenu().getMenuInfo("LndAddIcCard", getItemString(objItem));
		if( mi != null ) {
			ctrlList.add(this.setLineData(getLineType(mi.type), objLst[objItem], mi.disp,
					  "", getLineRType(mi.action), objItem));
		}

		// オブジェクトアイテム
		objItem	= 2;
		mi	=	gtr.getConfigXmlMenu().getMenuInfo("LndAddIcCard", getItemString(objItem));
		if( mi != null ) {
			ctrlList.add(this.setLineData(getLineType(mi.type), objLst[objItem], mi.disp,
					  "", getLineRType(mi.action), objItem));
		}

	}

	public void startRePosAfter() {
	}

	protected void setReturn() {
	}
	
	protected void execActionEvent(String cmd, int no) {
		IfData	id = gtr.getIfData();

		// Numbers other than 1 or 2 are only logged, together with the title.
		switch (no) {
			case 1: // 1.ＩＣカード追加
				    gtr.getAudio().outClick();
				    id.clear();						// 共通データクリア
				    new DlgIcAdd(gtr, "Setting");	// 移動
				    break;
			case 2: // 2.ＩＣカードマッチング
				    gtr.getAudio().outClick();
				    id.clear();							// 共通データクリア
				    new DlgIcMatching(gtr, "Setting");	// 移動
				    break;
			default :
					logger.error("Invalid Event Code :" + procNameStr + "("+no+")");
					break; 
		}
	}
}
