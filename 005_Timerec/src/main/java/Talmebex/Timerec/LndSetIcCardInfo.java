/*
 * Shows and edits the IC card reader settings as a list of rows built from the menu configuration:
 * which card kind to read, four card-format setup entries, the delay against detecting the same
 * card twice in a row, and what to do with an unregistered card. setMainObject reads the current
 * system info, works out the card kind with getCardDiv, and marks each format as set through the
 * isSet checks. Only the format row that matches the card kind stays enabled. execActionEvent
 * opens a modal sub-dialog for the clicked row and refreshes that row's label when it closes. Of
 * these settings, only the card kind is written to system info here, through setCardDiv.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

/**
 * IC読み取りカード設定クラス
 *
 */
public class LndSetIcCardInfo extends SettingDlgBase {
	private static final long serialVersionUID = 1L;
	/**
	 * Index of the row being built in setMainObject, used both to look up the menu entry and as
	 * the row number given to setLineData; the case numbers in execActionEvent match these same
	 * indices, for example row 1 for card kind and row 7 for the delay.
	 */
	int objItem    = 0;

	/**
	 * Menu entry "MAIN" for this dialog; when it exists, its display text becomes procNameStr,
	 * which is then passed to every sub-dialog this class opens and used in the error log.
	 */
	ConfigXmlMenu.MenuInfo miMain = null;

	/**
	 * Current card kind, read from system info in setMainObject and replaced when a new kind is
	 * picked in row 1; it decides which of rows 2 to 5 are enabled.
	 */
	SettingDlgBaseDefine.DivCardDiv dcd;

	/**
	 * Number code of the unregistered-card action, loaded in setMainObject, passed as the
	 * preselected value to the selection list in row 8 and replaced by the user's choice there.
	 */
	String     divMemberUnRegist = "";

	/**
	 * コンストラクタ
	 */
	public LndSetIcCardInfo(GnTimeRec frame, String parentName, String procName) {
		super(frame, procName, parentName);
		logger.debug(procName + "(start)");

		// Empties ctrlList before the screen is built, so the rows added by setMainObject do not
		// follow leftover entries.
		ctrlList.clear();

		pageType = SettingDlgBase.PageType.Normal;
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardInfo", "MAIN");
		// Without a MAIN menu entry, procNameStr keeps the value it already had.
		if(miMain != null){
			procNameStr = miMain.disp;
		}
		Container contentPane = getContentPane();
        // Runs last so the screen is built with pageType and procNameStr already set.
        setMainScreen(contentPane, false);
	}

	/**
	 * Builds rows 0 to 8 in order. Each row is added only when its menu entry exists, but the
	 * enable step for rows 2 to 5 runs whether or not the row was added.
	 */
	@Override
	public void setMainObject() {
		ConfigXmlMenu.MenuInfo mi = null;

		// Read before any row is built, because the enabled state of rows 2 to 5 depends on it.
		dcd = getCardDiv();

		// FCFフォーマット設定済みかチェック
		String sysFCF = (isSetFCF()) ? "設定済" : "";

		// SSFCフォーマット設定済みかチェック
		String sysSSFC = (isSetSSFC()) ? "設定済" : "";

		// FeliCaフォーマット設定済みかチェック
		String sysOTH = (isSetOTH()) ? "設定済" : "";

		// MIFAREフォーマット設定済みかチェック
		String sysMIFARE = (isSetMIFARE()) ? "設定済" : "";

		// 同一カード連続検出防止時間
		String sysPreventTime = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PreventTime).value;

		// 未登録カード検出時の動作状況
		divMemberUnRegist = UpdateSystemInfo.cnvSysItem2MemberUnRegist(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MemberUnRegist).value);
		// The raw system value is first turned into a number code, which is kept in the field for
		// row 8, and then into the display name shown on the row.
		String sysMemberUnRegist = SettingDlgBaseDefine.DivMemberUnRegist.toDivMemberUnRegistFromNo(divMemberUnRegist).toName();

		// 項目（１）
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardInfo", getItemString(objItem));
		if(mi != null){
			// Row 0 has no value text on its right side.
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
		}

		// 項目（２）
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardInfo", getItemString(objItem));
		if(mi != null){
			// Row 1 shows the display name of the current card kind.
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,dcd.toName(),getLineRType(mi.action),objItem));
		}

		// 項目（３）
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardInfo", getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysFCF,getLineRType(mi.action),objItem));
		}
		// Each format row is disabled unless the card kind is its own. For example, with FCF only
		// row 2 stays enabled; with FeliCa_IDm, MIFARE_UID, FeliCa_MIFARE or NullStop, all four
		// are disabled.
		if(dcd != SettingDlgBaseDefine.DivCardDiv.FCF){
			setLineAttEnable(objLst[objItem], false);
		}

		// 項目（４）
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardInfo", getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysSSFC,getLineRType(mi.action),objItem));
		}
		if(dcd != SettingDlgBaseDefine.DivCardDiv.SSFC){
			setLineAttEnable(objLst[objItem], false);
		}

		// 項目（５）
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardInfo", getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysOTH,getLineRType(mi.action),objItem));
		}
		if(dcd != SettingDlgBaseDefine.DivCardDiv.FeliCa){
			setLineAttEnable(objLst[objItem], false);
		}

		// 項目（６）
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardInfo", getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysMIFARE,getLineRType(mi.action),objItem));
		}
		if(dcd != SettingDlgBaseDefine.DivCardDiv.MIFARE){
			setLineAttEnable(objLst[objItem], false);
		}

		// 項目（７）
		objItem = 6;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardInfo", getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
		}

		// 項目（８）
		objItem = 7;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardInfo", getItemString(objItem));
		if(mi != null){
			// The stored seconds value gets the unit suffix " 秒" for display; case 7 strips that
			// suffix again with delUnitStr before editing, so both calls must use the same suffix.
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,addUnitStr(sysPreventTime, " 秒"),getLineRType(mi.action),objItem));
		}

		// 項目（９）
		objItem = 8;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetIcCardInfo", getItemString(objItem));
		if(mi != null){
			// The display name is wrapped in HTML so the JLabel renders it in a larger font.
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"<html><font size=5>" + sysMemberUnRegist + "</font></html>",getLineRType(mi.action),objItem));
		}

	}

	@Override
	public void startRePosAfter() {
	}

	@Override
	protected void setReturn() {
	}

	/**
	 * Dispatches on the row number. Each case plays a click, clears the shared IfData and shows a
	 * modal dialog; setVisible(true) on a modal dialog blocks until it closes, so the code after
	 * it can read the result.
	 */
	@Override
	protected void execActionEvent(String cmd, int no) {
		// IfData carries parameters into the selection and input dialogs and their result back
		// out; clearing it before each dialog keeps an earlier value from being taken as a new
		// choice.
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;
		SettingInput   si  = null;

		switch(no){
			case 1: // 読み取り対象カード種別
					gtr.getAudio().outClick();
					id.clear();
					SettingSelList.setIfDataParam(id,dcd.toNo(),"読み取り対象カード種別","※読み取り対象カード種別を選択してください",sdbd.mapDivCardDiv,-1);
					ssl = new SettingSelList(gtr,procNameStr,"読み取り対象カード種別");
					ssl.setModal(true);
					ssl.setVisible(true);
					// An empty value means nothing was chosen, so the card kind, the stored
					// settings and the row states stay as they were.
					if(!SettingSelList.getIfDataValue(id).isEmpty()){
						dcd = SettingDlgBaseDefine.DivCardDiv.toDivCardDivFromNo(SettingSelList.getIfDataValue(id));
						// The new kind is written to system info at once, not when the dialog
						// closes.
						setCardDiv(dcd);

						((JLabel)objLst[no][1]).setText(dcd.toName());
						// Applies the same rule as setMainObject: first enable all four format
						// rows, then disable every one that does not match. Choosing SSFC, for
						// example, leaves only row 3 enabled.
						setLineAttEnable(objLst[2], true);
						setLineAttEnable(objLst[3], true);
						setLineAttEnable(objLst[4], true);
						setLineAttEnable(objLst[5], true);
						if(dcd != SettingDlgBaseDefine.DivCardDiv.FCF){
							setLineAttEnable(objLst[2], false);
						}
						if(dcd != SettingDlgBaseDefine.DivCardDiv.SSFC){
							setLineAttEnable(objLst[3], false);
						}
						if(dcd != SettingDlgBaseDefine.DivCardDiv.FeliCa){
							setLineAttEnable(objLst[4], false);
						}
						if(dcd != SettingDlgBaseDefine.DivCardDiv.MIFARE){
							setLineAttEnable(objLst[5], false);
						}
					}
					break;
			case 2: // FCFフォーマット設定
					gtr.getAudio().outClick();
					id.clear();

					LndSetFeliCaFcfFormat lsfff = new LndSetFeliCaFcfFormat(gtr, "FeliCaOpt", "FCFフォーマット設定");
	        		lsfff.setModal(true);
	        		lsfff.setVisible(true);

	        		// 設定済みかの判定（ＦＣＦ）
	    			String sysFCFD = (isSetFCF()) ? "設定済" : "";

	    			((JLabel)objLst[no][1]).setText(sysFCFD);
					break;
			case 3: // SSFCフォーマット設定
					gtr.getAudio().outClick();
					id.clear();
					LndSetFeliCaSSFCFormat lsfsf = new LndSetFeliCaSSFCFormat(gtr, "FeliCaOpt", "SSFCフォーマット設定");
	        		lsfsf.setModal(true);
	        		lsfsf.setVisible(true);

	        		// 設定済みかの判定（ＳＳＦＣ）
	    			String sysSSFCD = (isSetSSFC()) ? "設定済" : "";

	    			((JLabel)objLst[no][1]).setText(sysSSFCD);
					break;
			case 4: // FeliCaフォーマット設定
					gtr.getAudio().outClick();
	    			id.clear();
	    			LndSetFeliCaOthFormat lsfof = new LndSetFeliCaOthFormat(gtr, "FeliCaOpt", "FeliCaフォーマット設定");
	        		lsfof.setModal(true);
	        		lsfof.setVisible(true);

	        		// 設定済みかの判定（違うフォーマット）
	    			String sysOTHD = (isSetOTH()) ? "設定済" : "";

	    			((JLabel)objLst[no][1]).setText(sysOTHD);

					break;
			case 5: // MIFAREフォーマット設定
					gtr.getAudio().outClick();
	    			id.clear();
	    			LndSetMifareFormat lsmf = new LndSetMifareFormat(gtr, "MifareOpt", "MIFAREフォーマット設定");
	        		lsmf.setModal(true);
	        		lsmf.setVisible(true);

	        		// 設定済みかの判定（MIFARE）
	    			String sysMIFAREF = (isSetMIFARE()) ? "設定済" : "";

	    			((JLabel)objLst[no][1]).setText(sysMIFAREF);
					break;
			case 7: // 同一カード連続検出防止時間
					gtr.getAudio().outClick();
					id.clear();
					// The current label text without its unit is the starting value, and the input
					// runs in CALC_NUMBER mode.
					SettingInput.setIfDataParam(id,delUnitStr(((JLabel)objLst[no][1]).getText(), " 秒"),"同一ｶｰﾄﾞ連続検出防止ﾀｲﾏ(秒)を入力してください","",SettingInput.InputMode.CALC_NUMBER.ordinal(),0,4,149,100);
					si = new SettingInput(gtr,procNameStr,"同一ｶｰﾄﾞ連続検出防止ﾀｲﾏ入力");
					si.setModal(true);
					si.setVisible(true);

					// An empty retValue means no input was accepted. Otherwise the label shows
					// inputValue with the unit added back.
					if(!si.retValue.isEmpty()) {
						((JLabel)objLst[no][1]).setText(addUnitStr(si.inputValue, " 秒"));
					}
					break;
			case 8: // 未登録カード検出時の動作
					gtr.getAudio().outClick();
					id.clear();
					SettingSelList.setIfDataParam(id,divMemberUnRegist,"未登録カード検出時の動作状況","※未登録カード検出時の動作を選択してください",sdbd.mapDivMemberUnRegist,145);
					ssl = new SettingSelList(gtr,procNameStr,"未登録カード検出時の動作");
					ssl.setModal(true);
					ssl.setVisible(true);
					if(!SettingSelList.getIfDataValue(id).isEmpty()){
						((JLabel)objLst[no][1]).setText(sdbd.mapDivMemberUnRegist.get(SettingSelList.getIfDataValue(id)));
						// Keeping the chosen code means the next opening of the list preselects
						// it.
						divMemberUnRegist = SettingSelList.getIfDataValue(id);
					}
					break;
		default:
				// Any row without a case, including rows 0 and 6, ends here.
				logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")");
				break;
		}
	}

	/**
	 * 利用対象IC種別の設定値取得メソッド
	 */
	private SettingDlgBaseDefine.DivCardDiv getCardDiv(){
		// Derives the card kind from four system values: the FeliCa and MIFARE target flags, and
		// the two settings for how the member is read.
		String targetCardFelica = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.TargetCardFelica).value);
		String targetCardMifare = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.TargetCardMifare).value);

		String memGetMember     = UpdateSystemInfo.cnvSysItem2GetMember(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.GetMember).value);
		String memGetMemberMi   = UpdateSystemInfo.cnvSysItem2GetMemberMi(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.GetMemberMi).value);

		// When neither member setting reads a format, the target flags decide. Both ON gives
		// FeliCa_MIFARE, FeliCa alone gives FeliCa_IDm and MIFARE alone gives MIFARE_UID. With
		// neither flag ON, the code falls through to NullStop.
		if(		memGetMember.equals(SettingDlgBaseDefine.DivGetMember.GET_MEMBER_NON.toNo())
			 && memGetMemberMi.equals(SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_NON.toNo()) ){
			if(		targetCardFelica.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())
				 && targetCardMifare.equals(SettingDlgBaseDefine.DivUsages.ON.toNo()) ){
				return SettingDlgBaseDefine.DivCardDiv.FeliCa_MIFARE;
			}
			if( targetCardFelica.equals(SettingDlgBaseDefine.DivUsages.ON.toNo()) ){
				return SettingDlgBaseDefine.DivCardDiv.FeliCa_IDm;
			}
			if( targetCardMifare.equals(SettingDlgBaseDefine.DivUsages.ON.toNo()) ){
				return SettingDlgBaseDefine.DivCardDiv.MIFARE_UID;
			}
		}
		else{
			// GetMember is tested before GetMemberMi, so a FeliCa format (FCF, SSFC or OTH) wins
			// over the MIFARE format if both are set.
			if( memGetMember.equals(SettingDlgBaseDefine.DivGetMember.GET_MEMBER_FCF.toNo()) ){
				return SettingDlgBaseDefine.DivCardDiv.FCF;
			}
			if( memGetMember.equals(SettingDlgBaseDefine.DivGetMember.GET_MEMBER_SSFC.toNo()) ){
				return SettingDlgBaseDefine.DivCardDiv.SSFC;
			}
			if( memGetMember.equals(SettingDlgBaseDefine.DivGetMember.GET_MEMBER_OTH.toNo()) ){
				return SettingDlgBaseDefine.DivCardDiv.FeliCa;
			}
			if( memGetMemberMi.equals(SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_FMT.toNo()) ){
				return SettingDlgBaseDefine.DivCardDiv.MIFARE;
			}
		}
		// Any combination that no branch above matches gives NullStop.
		return SettingDlgBaseDefine.DivCardDiv.NullStop;
	}

	/**
	 * 利用対象IC種別の設定メソッド
	 */
	private void setCardDiv(SettingDlgBaseDefine.DivCardDiv dcd){
		// Each kind writes a fixed set of four values that follow the branches of getCardDiv. For
		// example, FCF sets both usage flags OFF, GetMember to FCF and GetMemberMi to NON, while
		// the card-ID kinds set both member settings to NON.
		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
		// Holds one success flag per update. The flags start false, so any slot that is not
		// written counts as a failure.
		boolean[] result = new boolean[4];

		// 項目番号 109, 110, 182, 200 のシステム情報を更新（最後の更新で保存）
		switch(dcd){
		case FeliCa_IDm:
				result[0] = usi.updSysInfo(109,  SettingDlgBaseDefine.DivUsages.ON.toNo()               ,false);
				result[1] = usi.updSysInfo(110,  SettingDlgBaseDefine.DivUsages.OFF.toNo()              ,false);
				result[2] = usi.updSysInfo(182,  SettingDlgBaseDefine.DivGetMember.GET_MEMBER_NON.toNo(),false);
				result[3] = usi.updSysInfo(200,  SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_NON.toNo(), true );
				break;
			case MIFARE_UID:
				result[0] = usi.updSysInfo(109,  SettingDlgBaseDefine.DivUsages.OFF.toNo()              ,false);
				result[1] = usi.updSysInfo(110,  SettingDlgBaseDefine.DivUsages.ON.toNo()               ,false);
				result[2] = usi.updSysInfo(182,  SettingDlgBaseDefine.DivGetMember.GET_MEMBER_NON.toNo(),false);
				result[3] = usi.updSysInfo(200,  SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_NON.toNo(), true );
				break;
			case FeliCa_MIFARE:
				result[0] = usi.updSysInfo(109,  SettingDlgBaseDefine.DivUsages.ON.toNo()               ,false);
				result[1] = usi.updSysInfo(110,  SettingDlgBaseDefine.DivUsages.ON.toNo()               ,false);
				result[2] = usi.updSysInfo(182,  SettingDlgBaseDefine.DivGetMember.GET_MEMBER_NON.toNo(),false);
				result[3] = usi.updSysInfo(200,  SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_NON.toNo(), true );
				break;
			case FCF:
				result[0] = usi.updSysInfo(109,  SettingDlgBaseDefine.DivUsages.OFF.toNo()              ,false);
				result[1] = usi.updSysInfo(110,  SettingDlgBaseDefine.DivUsages.OFF.toNo()              ,false);
				result[2] = usi.updSysInfo(182,  SettingDlgBaseDefine.DivGetMember.GET_MEMBER_FCF.toNo() ,false);
				result[3] = usi.updSysInfo(200,  SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_NON.toNo(), true );
				break;
			case SSFC:
				result[0] = usi.updSysInfo(109,  SettingDlgBaseDefine.DivUsages.OFF.toNo()              ,false);
				result[1] = usi.updSysInfo(110,  SettingDlgBaseDefine.DivUsages.OFF.toNo()              ,false);
				result[2] = usi.updSysInfo(182,  SettingDlgBaseDefine.DivGetMember.GET_MEMBER_SSFC.toNo(),false);
				result[3] = usi.updSysInfo(200,  SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_NON.toNo(), true );
				break;
			case FeliCa:
				result[0] = usi.updSysInfo(109,  SettingDlgBaseDefine.DivUsages.OFF.toNo()              ,false);
				result[1] = usi.updSysInfo(110,  SettingDlgBaseDefine.DivUsages.OFF.toNo()              ,false);
				result[2] = usi.updSysInfo(182,  SettingDlgBaseDefine.DivGetMember.GET_MEMBER_OTH.toNo() ,false);
				result[3] = usi.updSysInfo(200,  SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_NON.toNo(), true );
				break;
			case MIFARE:
				result[0] = usi.updSysInfo(109,  SettingDlgBaseDefine.DivUsages.OFF.toNo()              ,false);
				result[1] = usi.updSysInfo(110,  SettingDlgBaseDefine.DivUsages.OFF.toNo()              ,false);
				result[2] = usi.updSysInfo(182,  SettingDlgBaseDefine.DivGetMember.GET_MEMBER_NON.toNo(),false);
				result[3] = usi.updSysInfo(200,  SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_FMT.toNo(), true );
				break;
		// For NullStop or any other kind, nothing is updated; all four flags stay false, so the
		// check below also logs a failure.
		default:
				logger.error("システム情報の更新失敗（パラメータ不正）");
				break;
		}

		// 正常終了チェック
		if( !result[0] ||
			!result[1] ||
			!result[2] ||
			!result[3]){
			// A single failed update is enough to log this. Updates that already succeeded are not
			// undone here, and the caller is not told about the failure.
			logger.error("システム情報の更新失敗（更新失敗）");
		}
	}

	/**
	 * ＦＣＦフォーマット設定済みのチェック
	 * @return true:設定済み
	 */
	private boolean isSetFCF(){
		// フォーマット設定済みかチェック（ＦＣＦ）
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.FcfMemberLen).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.FcfMemberPos).value.isEmpty()){
			return false;
		}
		// The section check value decides whether the three section fields are needed. Empty means
		// not set, "0" skips them, and any other value requires all three. For example, "1" with
		// an empty FcfSection gives false.
		String check = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.FcfSectionCheck).value;
		if(check.isEmpty()){
			return false;
		}
		else if(!check.equals("0")){
			if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.FcfSectionPos).value.isEmpty()){
				return false;
			}
			if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.FcfSectionLen).value.isEmpty()){
				return false;
			}
			if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.FcfSection).value.isEmpty()){
				return false;
			}
		}
		// The member display setting is required whichever way the section check went.
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.FcfDispMember).value.isEmpty()){
			return false;
		}
		return true;
	}

	/**
	 * ＳＳＦＣフォーマット設定済みのチェック
	 * @return true:設定済み
	 */
	private boolean isSetSSFC(){
		// フォーマット設定済みかチェック（ＳＳＦＣ）
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSystemCode).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCArea).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCMemberPos).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCMemberLen).value.isEmpty()){
			return false;
		}
		// Empty means not set, "0" skips the section fields, and any other value requires the
		// section position, length and value.
		String check = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSectionCheck).value;
		if(check.isEmpty()){
			return false;
		}
		else if(!check.equals("0")){
			if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSectionPos).value.isEmpty()){
				return false;
			}
			if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSectionLen).value.isEmpty()){
				return false;
			}
			if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSection).value.isEmpty()){
				return false;
			}
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCDispMember).value.isEmpty()){
			return false;
		}
		return true;
	}

	/**
	 * ＯＴＨフォーマット設定済みのチェック
	 * @return true:設定済み
	 */
	private boolean isSetOTH(){
		// フォーマット設定済みかチェック（ＯＴＨ）
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthSystemCode).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthServiceCode).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthBlockNo).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthMemberPos).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthMemberLen).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthDispMember).value.isEmpty()){
			return false;
		}
		return true;
	}

	/**
	 * ＭＩＦＡＲＥフォーマット設定済みのチェック
	 * @return true:設定済み
	 */
	private boolean isSetMIFARE(){
		// フォーマット設定済みかチェック（ＭＩＦＡＲＥ）
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MiSecterNo).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MiBlockNo).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MiKey).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MiKeyVal).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MiMemberPos).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MiMemberLen).value.isEmpty()){
			return false;
		}
		if(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.MiDispMember).value.isEmpty()){
			return false;
		}
		return true;
	}
}
