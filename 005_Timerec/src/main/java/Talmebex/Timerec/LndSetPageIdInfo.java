/*
 * Shows and edits the terminal's external page IDs as a settings dialog built on SettingDlgBase.
 * The constructor takes the dialog name from the MAIN menu entry and then calls setMainScreen.
 * setMainObject fills ctrlList with one row per menu item found, and rows 1 to 11 show the
 * terminal's current page ID values. When a row's action fires, execActionEvent opens a modal
 * text-input dialog filled with that row's label text. A non-empty result is written back into the
 * label, and the row index links each objLst row to its event case.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlTerm;

import java.awt.Container;

import javax.swing.JLabel;

/**
 * 各種ページID設定ダイアログ
 *
 */
public class LndSetPageIdInfo extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	/**
	 * Row index used while building ctrlList; setMainObject leaves it at 11, the last row it
	 * tries.
	 */
	int objItem = 0;
	/**
	 * Menu entry keyed MAIN for this dialog; when the menu configuration has no such entry it
	 * stays null and procNameStr keeps its earlier value.
	 */
	ConfigXmlMenu.MenuInfo miMain = null;
	
	/**
	 * Order matters here: procNameStr is taken from the MAIN entry, ctrlList is emptied and
	 * pageType set before setMainScreen is called, so the later input dialogs and error logs use
	 * that name.
	 */
	public LndSetPageIdInfo(GnTimeRec frame,String parent,String title) {

        // super receives title before parent, the reverse of this constructor's parameter order.
        super(frame, title, parent);
    	logger.debug(title + "(start)");

		this.ctrlList.clear();

		this.pageType = PageType.Normal;

		// 本体メニュー情報の取得
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo","MAIN");
		
		// 本体
		if(miMain != null)  		procNameStr = miMain.disp;

		Container cp = getContentPane();
    	setMainScreen(cp,false);

	}

	/**
	 * A row is added only when getMenuInfo returns an entry for its item key. A row missing from
	 * the menu file is skipped, so ctrlList gets fewer entries while objItem still names the
	 * objLst slot. The row type, label and action come from the menu entry, and the shown value
	 * comes from the terminal setting.
	 */
	@Override
	public void setMainObject() {
		// 画面ラベル設定
		// menuInfoチェック
		ConfigXmlMenu.MenuInfo		mi = null;

		// 端末設定取得
		String sysExtPageID01 = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtPageID01).value;
		String sysExtPageID02 = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtPageID02).value;
		String sysExtPageID03 = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtPageID03).value;
		String sysExtPageID04 = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtPageID04).value;
		String sysExtPageID05 = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtPageID05).value;
		String sysExtPageID06 = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtPageID06).value;
		String sysExtPageID07 = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtPageID07).value;
		String sysExtPageID08 = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtPageID08).value;
		// No ExtPageID09 is read: rows 9, 10 and 11 take ExtPageID10, 11 and 12, so row n shows
		// ExtPageIDn only for n from 1 to 8.
		String sysExtPageID10 = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtPageID10).value;
		String sysExtPageID11 = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtPageID11).value;
		String sysExtPageID12 = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtPageID12).value;
		// 12行
		objItem = 0;
		// Row 0 is given an empty value, and execActionEvent has no case 0, so choosing it only
		// logs an error.
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo",getItemString(objItem));
		// Row 1 is the first to show a stored value, ExtPageID01; the same pattern runs through
		// row 8.
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysExtPageID01,getLineRType(mi.action),objItem));
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysExtPageID02,getLineRType(mi.action),objItem));
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysExtPageID03,getLineRType(mi.action),objItem));
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysExtPageID04,getLineRType(mi.action),objItem));
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysExtPageID05,getLineRType(mi.action),objItem));
		objItem = 6;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysExtPageID06,getLineRType(mi.action),objItem));
		objItem = 7;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysExtPageID07,getLineRType(mi.action),objItem));
		objItem = 8;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysExtPageID08,getLineRType(mi.action),objItem));
		objItem = 9;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysExtPageID10,getLineRType(mi.action),objItem));
		objItem = 10;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysExtPageID11,getLineRType(mi.action),objItem));
		objItem = 11;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPageIdInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysExtPageID12,getLineRType(mi.action),objItem));

	}

	@Override
	public void startRePosAfter() {
	}

	@Override
	protected void setReturn() {

	}

	/**
	 * itemNo is the row index of the row whose action fired. Each case from 1 to 11 runs the same
	 * steps: click sound, cleared IfData loaded with the label's current text, a prompt, string
	 * input mode, lower-case page and numeric arguments, then a modal SettingInput titled after
	 * the row.
	 */
	@Override
	protected void execActionEvent(String key,int itemNo) {
		// The input parameters go into id rather than the SettingInput constructor, which receives
		// only gtr, the dialog name and a title.
		IfData id = gtr.getIfData();
		SettingInput si = null;

		// The case number equals the row index used in setMainObject, so case n edits the value
		// column of objLst[n].
		switch (itemNo) {
		// 端末認証ページ
		case 1:
			gtr.getAudio().outClick();
			id.clear();
			// The second column of the row is cast to JLabel and its text becomes the value handed
			// to the input dialog.
			SettingInput.setIfDataParam(id,((JLabel)objLst[itemNo][1]).getText(),"端末認証ページを入力してください","",SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(),256,319,100);
			// A new SettingInput is created on every action, named with procNameStr from the MAIN
			// entry.
			si = new SettingInput(gtr,procNameStr,"端末認証ページ入力");
			si.setModal(true);
	        // Because the dialog is modal, setVisible blocks until it closes, so retValue and
	        // inputValue are read only after input ends.
	        si.setVisible(true);
			// An empty retValue leaves the label unchanged; otherwise the label takes inputValue,
			// not retValue.
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[itemNo][1]).setText(si.inputValue);
			}
			break;
		// 完了ページ
		case 2:
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id,((JLabel)objLst[itemNo][1]).getText(),"完了ページを入力してください","",SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(),256,320,100);
			si = new SettingInput(gtr,procNameStr,"完了ページ入力");
			si.setModal(true);
	        si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[itemNo][1]).setText(si.inputValue);
			}
			break;
		// 出退勤ページ
		case 3:
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id,((JLabel)objLst[itemNo][1]).getText(),"出退勤ページを入力してください","",SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(),256,321,100);
			si = new SettingInput(gtr,procNameStr,"出退勤ページ入力");
			si.setModal(true);
	        si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[itemNo][1]).setText(si.inputValue);
			}
			break;
		// 社員マスタページ
		case 4:
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id,((JLabel)objLst[itemNo][1]).getText(),"社員マスタページを入力してください","",SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(),256,322,100);
			si = new SettingInput(gtr,procNameStr,"社員マスタページ入力");
			si.setModal(true);
	        si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[itemNo][1]).setText(si.inputValue);
			}
			break;
		// 時刻合わせページ
		case 5:
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id,((JLabel)objLst[itemNo][1]).getText(),"時刻合わせページを入力してください","",SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(),256,323,100);
			si = new SettingInput(gtr,procNameStr,"時刻合わせページ入力");
			si.setModal(true);
	        si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[itemNo][1]).setText(si.inputValue);
			}
			break;
		// ICカード登録ページ
		case 6:
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id,((JLabel)objLst[itemNo][1]).getText(),"ICカード登録ページを入力してください","",SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(),256,324,100);
			si = new SettingInput(gtr,procNameStr,"ICカード登録ページ入力");
			si.setModal(true);
	        si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[itemNo][1]).setText(si.inputValue);
			}
			break;
		// PGダウンロードページ
		case 7:
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id,((JLabel)objLst[itemNo][1]).getText(),"PGダウンロードページを入力してください","",SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(),256,325,100);
			si = new SettingInput(gtr,procNameStr,"PGダウンロードページ入力");
			si.setModal(true);
	        si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[itemNo][1]).setText(si.inputValue);
			}
			break;
		// CRC要求ページ
		case 8:
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id,((JLabel)objLst[itemNo][1]).getText(),"CRC要求ページを入力してください","",SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(),256,326,100);
			si = new SettingInput(gtr,procNameStr,"CRC要求ページ入力");
			si.setModal(true);
	        si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[itemNo][1]).setText(si.inputValue);
			}
			break;
		// 氏名確認ページ
		case 9:
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id,((JLabel)objLst[itemNo][1]).getText(),"氏名確認ページを入力してください","",SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(),256,327,100);
			si = new SettingInput(gtr,procNameStr,"氏名確認ページ入力");
			si.setModal(true);
	        si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[itemNo][1]).setText(si.inputValue);
			}
			break;
		// ICカード紐づけページ
		case 10:
			gtr.getAudio().outClick();
			id.clear();
			SettingInput.setIfDataParam(id,((JLabel)objLst[itemNo][1]).getText(),"ICカード紐づけページを入力してください","",SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(),256,328,100);
			si = new SettingInput(gtr,procNameStr,"ICカード紐づけページ入力");
			si.setModal(true);
	        si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[itemNo][1]).setText(si.inputValue);
			}
			break;
		// 社員マスタ（簡易）ページ
		case 11:
			gtr.getAudio().outClick();
			id.clear();
			// Across the cases only the prompt, title and the number after 256 differ: rows 1 to
			// 10 use 319 to 328 in order, and row 11 uses 332.
			SettingInput.setIfDataParam(id,((JLabel)objLst[itemNo][1]).getText(),"社員マスタ（簡易）ページを入力してください","",SettingInput.InputMode.STR_ALL.ordinal(),SettingInput.StrDispPage.LowerStr.ordinal(),256,332,100);
			si = new SettingInput(gtr,procNameStr,"社員マスタ（簡易）ページ入力");
			si.setModal(true);
	        si.setVisible(true);
			if(!si.retValue.isEmpty()) {
				((JLabel)objLst[itemNo][1]).setText(si.inputValue);
			}
			break;
		// エラー
		default:
			// Reached for row 0 and any index above 11; only an error naming the dialog and index
			// is logged.
			logger.error("Invalid Event Code :"  + procNameStr + "(" +itemNo + ")");
			break;
		}
		return;
	}

	

}
