/*
 * Builds a MIFARE option settings screen whose lines come from the menu configuration, and handles
 * taps on two of those lines. The constructor takes the title from the MAIN menu entry and lays
 * out the screen. setMainObject reads the stored member-number-read setting into divGetMemberMi
 * and adds up to five lines. execActionEvent later changes divGetMemberMi through a selection
 * dialog and keeps the format line's enabled flag in step with it. The change is refused while
 * FeliCa member-number reading is set.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

public class LndSetMifareOption extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	int objItem = 0;									// オブジェクト要素番号
	ConfigXmlMenu.MenuInfo miMain = null;				// メニュー情報
	/**
	 * Number code of the current MIFARE member-number-read choice. It is loaded from system info
	 * in setMainObject and replaced when the user picks a value; whether it equals the FMT code
	 * decides the format line's enabled flag.
	 */
	String divGetMemberMi = "";							// 社員番号読取り(MIFARE)設定

	/** コンストラクタ
	 * 
	 * @param frame	親フレーム
	 * @param fmname	親画面名
	 * @param proc		処理名
	 */
	public LndSetMifareOption(GnTimeRec frame, String fmname, String proc) {
		super(frame, proc, fmname);

		logger.debug(proc + "(start)");
		// Emptied here so the line list starts empty before setMainScreen runs.
		ctrlList.clear();

		/* 初期化 */
		pageType = PageType.Normal;

		// メニュー情報取得
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareOption" , "MAIN");
		// Without a MAIN menu entry, procNameStr keeps whatever value it already had.
		if (miMain != null){
			procNameStr = miMain.disp;	
		}

		Container contentPane = getContentPane();
		// 画面設定
		setMainScreen(contentPane, false);
	}

	/* (非 Javadoc)
	 * @see Talmebex.Timerec.SettingDlgBase#setMainObject()
	 */
	@Override
	public void setMainObject(){

		ConfigXmlMenu.MenuInfo mi = null;
		String sysGetMember="";

		// 社員番号設定情報読込み
		divGetMemberMi = UpdateSystemInfo.cnvSysItem2GetMemberMi(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.GetMemberMi).value);
		sysGetMember = SettingDlgBaseDefine.DivGetMemberMi.toDivGetMemberMiFromNo(divGetMemberMi).toName();

		// 社員番号設定
		boolean useGetMember = false;
		if (divGetMemberMi.equals(SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_FMT.toNo())){
			useGetMember = true;
		}

		// 設定
		objItem = 0;
		// Each of the five lines follows the same pattern: objItem picks both the menu key and the
		// objLst row, and a line is added only when its menu entry exists, so a missing entry
		// leaves that line out.
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareOption" , getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
					mi.disp	, "",getLineRType(mi.action), objItem));
		}
		// 社員番号読み取り
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareOption" , getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
					mi.disp	, sysGetMember,getLineRType(mi.action), objItem));
		}
		// フォーマット設定
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareOption" , getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
					mi.disp	, "",getLineRType(mi.action), objItem));
			// Applied only when the format line was actually added.
			if (useGetMember == false){
				setLineAttEnable(objLst[objItem], false);
			}
		}
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareOption" , getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
					mi.disp	, "",getLineRType(mi.action), objItem));
		}
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareOption" , getItemString(objItem));
		if (mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],
					mi.disp	, "",getLineRType(mi.action), objItem));
		}
	}

	/* (非 Javadoc)
	 * @see Talmebex.Timerec.SettingDlgBase#startRePosAfter()
	 */
	@Override
	public void startRePosAfter(){
		// 何もしない
	}

	/* (非 Javadoc)
	 * @see Talmebex.Timerec.SettingDlgBase#setReturn()
	 */
	@Override
	protected void setReturn(){
		// 何もしない
	}

	/*　**************************************************************************
	 * action event 制御
	 *
	 * @param cmd
	 * @param no
	****************************************************************************/
	@Override
	protected void execActionEvent(String cmd, int no) {

		IfData id = gtr.getIfData();		// IfData取得
		SettingSelList ssl = null;

		/** ライン制御イベント ******************************/
		switch (no) {
		case 1:
			// 社員番号読みとり
			gtr.getAudio().outClick();
			id.clear();

			// FeliCa での社員番号読み取り設定を確認
			String select = UpdateSystemInfo.cnvSysItem2GetMember(
					gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.GetMember).value);
			// Any FeliCa setting other than GET_MEMBER_NON blocks the change: a warning dialog
			// appears and the method returns before the selection dialog opens, leaving
			// divGetMemberMi and the label untouched.
			if (!select.equals(SettingDlgBaseDefine.DivGetMember.GET_MEMBER_NON.toNo())) {
				gtr.dispDlg("警告", "<HTML>FeliCa での社員番号読み取りが設定<br>されている為、変更出来ません</HTML>",
						0, false, 3);
				return;
			}
			// ｲﾍﾞﾝﾄコード
			SettingSelList.setIfDataParam(id, divGetMemberMi, "社員番号読み取り",
					"※社員番号読み取りを使用する／しないを選択してください",
					sdbd.mapDivGetMemberMi, 200);

			ssl = new SettingSelList(gtr, procNameStr, "社員番号の読み取り有無");
			// Modal, so setVisible blocks until the dialog closes and the value read below is the
			// user's finished choice.
			ssl.setModal(true);
			ssl.setVisible(true);

			// An empty value means nothing was picked. Otherwise the label, divGetMemberMi and the
			// format line's enabled flag are updated together so they stay consistent.
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel) objLst[no][1]).setText(sdbd.mapDivGetMemberMi.get(SettingSelList.getIfDataValue(id)));
				divGetMemberMi = SettingSelList.getIfDataValue(id);
				if (divGetMemberMi.equals(SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_FMT.toNo())){
					// フォーマットを入力可能へ
					setLineAttEnable(objLst[2], true);
				}
				else{
					// フォーマットを不可能へ
					setLineAttEnable(objLst[2] , false);
				}
			}
			break;

		case 2:
			// フォーマット設定
			gtr.getAudio().outClick();
			id.clear();

			// 機能選択(FMT)へ
			LndSetMifareFormat lsfff = new LndSetMifareFormat(gtr, "MifareOpt", "フォーマット設定");
			lsfff.setModal(true);
			lsfff.setVisible(true);
			break;

		/*** もし無処理ならば *******************************/
		default:
			// Any line number other than 1 and 2 only logs an error.
			logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")");
			break;
		}
	}
}
