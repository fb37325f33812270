/*
 * Shows the employee-master auto-download settings as a list of lines and lets each line be
 * changed through a modal dialog. setMainObject reads the download, format and encoding settings
 * from the system configuration. It turns each into a code kept in a field and a display name, and
 * adds one line per menu entry found under "LndSetMemberDlInfo". execActionEvent picks a dialog by
 * line index and passes data through the shared IfData from gtr. After the dialog closes, a
 * non-empty result goes into the line's label and the matching code field.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

/*********************************************************
 *【ｸﾗｽ概要】
 * (フォーム)
 *   「社員-自動ﾀﾞｳﾝﾛｰﾄﾞ」画面
 *********************************************************/
public class LndSetMemberDlInfo extends SettingDlgBase{
	private static final long serialVersionUID = 1L;

	/**
	 * Index of the line being built; it picks the menu entry key via getItemString and the row in
	 * objLst, and the same index comes back as cmdNum in execActionEvent.
	 */
	int objItem = 0;
	ConfigXmlMenu.MenuInfo miMain = null;

	/**
	 * Current codes for download usage, master format and encoding: set from the system
	 * configuration in setMainObject, passed as the preselected value when a selection dialog
	 * opens, and replaced by the returned code after a non-empty selection.
	 */
	String divMasterDl = "";
	String divMasterFormat = "";
	String divMasterEncode = "";
	//***************************************************************
	//【処理概要】
	// コンストラクタ
	//***************************************************************
	public LndSetMemberDlInfo(
			GnTimeRec		gtr,
			String          parentNo,
			String          dlgName
			)
	{
		super(gtr, dlgName, parentNo);
		logger.debug(dlgName +"(start)");

		// Emptied first so the list holds only the lines added after this point.
		ctrlList.clear();

		pageType = PageType.Normal;

		// The "MAIN" menu entry supplies the title used as procNameStr for this screen and its
		// dialogs; when the entry is missing, procNameStr keeps whatever the base class set.
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetMemberDlInfo", "MAIN");
		if( miMain != null ){
			procNameStr = miMain.disp;
		}
		Container cp = this.getContentPane();
		setMainScreen(cp ,false);
	}
	//***************************************************************
	//【処理概要】
	// メインオブジェクト設定
	//***************************************************************
	public void setMainObject()
	{
		ConfigXmlMenu.MenuInfo mi = null;
		String sysMasterDl = "";

		//---------------------------
		// システム情報取得
		//---------------------------
		divMasterDl = UpdateSystemInfo.cnvSysItem2UseDiv(
				gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.MasterDl ).value );
		String masterDlBase = gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.MasterDlBase ).value;
		String masterDlInterval = gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.MastDlInterval ).value;
		//表示文字に変換
		sysMasterDl = getViewString( divMasterDl, masterDlBase, masterDlInterval );

		divMasterFormat = UpdateSystemInfo.cnvSysItem2MasterFormat(
				gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.MasterFormat ).value );
			//コード値を表示名に変換
		String sysMasterFormat = SettingDlgBaseDefine.DivMasterFormat.toDivMasterFormatFromNo( divMasterFormat ).toName();
		boolean useSimple = false;
		if( divMasterFormat.equals( SettingDlgBaseDefine.DivMasterFormat.FORMAT_SIMPLE.toNo()) == true ){
			useSimple = true;
		}

		divMasterEncode = UpdateSystemInfo.cnvSysItem2MasterEncode(
				gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.MasterEncode ).value );
		//コード値を表示名に変換
		String sysMasterEncode = SettingDlgBaseDefine.DivMasterEncode.toDivMasterEncodeFromNo( divMasterEncode ).toName();

		//------------------------------
		// 自動ダウンロード設定
		//------------------------------
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMemberDlInfo", getItemString(objItem));
		if( mi != null ){
			// Each line is added only if its menu entry exists, so a missing entry drops that line
			// while the others keep their indices; item 0 gets empty value text.
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem) );
		}
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMemberDlInfo",  getItemString(objItem));
		if( mi != null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, sysMasterDl, getLineRType(mi.action), objItem) );
		}

		//------------------------------
		// ダウンロード実行
		//------------------------------
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMemberDlInfo", getItemString(objItem));
		if( mi != null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem) );
		}

		//------------------------------
		// マスターフォーマット設定
		//------------------------------
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMemberDlInfo", getItemString(objItem));
		if( mi != null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, sysMasterFormat, getLineRType(mi.action), objItem) );
		}
		//------------------------------
		// マスター文字コード設定
		//------------------------------
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMemberDlInfo", getItemString(objItem));
		if( mi != null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, sysMasterEncode, getLineRType(mi.action), objItem) );
			// The encoding line starts disabled for any format other than the simple one; case 3
			// of execActionEvent sets it again after a format change.
			if( useSimple != true ){
				setLineAttEnable( objLst[objItem], false );
			}
		}
	};
	//***************************************************************
	//【処理概要】
	// 追加画面表示
	//***************************************************************
	public void startRePosAfter( ) {
	};
	//***************************************************************
	//【処理概要】
	// 処理完了後の設定
	//***************************************************************
	protected void setReturn()
	{
	};
    //***************************************************************
	//【処理概要】
	// ActionListener用(擬似設定からの押下イベント)
	//***************************************************************
	protected void execActionEvent( String cmdStr, int cmdNum)
	{
		// Every case clears this shared IfData before use, so values left by an earlier dialog are
		// not read as this dialog's result.
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;
		switch(cmdNum){
		case 1:		//自動ダウンロード設定
			gtr.getAudio().outClick();
			id.clear();

			SettingSelListMemberDl.setIfDataParam( id, divMasterDl,
					"自動ダウンロード設定", "※自動ダウンロードの使用有無を選択してください", sdbd.mapDivUsages, 147);
			ssl = new SettingSelListMemberDl( gtr, procNameStr, "自動ダウンロード設定" );
			ssl.setModal(true);
			// Because the dialog is modal, setVisible blocks until it closes, so the result check
			// below runs only after the user is done.
			ssl.setVisible(true);
			//選択後の表示更新
			if( SettingSelListMemberDl.getIfDataValue( id ).isEmpty() == false ){
				// retStr[0] to retStr[2] fill the usage, base and interval positions of
				// getViewString, so the label is formatted like the initial value; an empty value
				// leaves the label and divMasterDl unchanged.
				String outStr = getViewString( id.retStr[0], id.retStr[1], id.retStr[2] );
				((JLabel)objLst[cmdNum][1]).setText( outStr );
				divMasterDl = SettingSelListMemberDl.getIfDataValue( id );
			}
			break;
		case 2:		//ダウンロード実行
			gtr.getAudio().outClick();
			id.clear();

			// Only creates the download dialog; this case changes no label or field.
			new DlgDownloadMember( gtr, "MemberDL" );
			break;
		case 3:		//マスターフォーマット設定   社員ﾏｽﾀ
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam( id, divMasterFormat,
					"社員マスタフォーマット", "※社員マスタのフォーマットを選択してください", sdbd.mapDivMasterFormat, 226);
			ssl = new SettingSelList( gtr, procNameStr, "社員マスタフォーマット選択" );
			ssl.setModal(true);
			ssl.setVisible(true);
			//選択後の表示更新
			if( SettingSelList.getIfDataValue( id ).isEmpty() == false ){
				((JLabel)objLst[cmdNum][1]).setText( sdbd.mapDivMasterFormat.get( SettingSelList.getIfDataValue( id ) ) );
				divMasterFormat = SettingSelList.getIfDataValue( id );

				//　簡易フォーマットなら文字コード有効化
				if( divMasterFormat.equals( SettingDlgBaseDefine.DivMasterFormat.FORMAT_NORMAL.toNo() ) == true ){
					setLineAttEnable( objLst[4], false );
				}else{
					setLineAttEnable( objLst[4], true );
				}
			}
			break;
		case 4:		//マスター文字コード設定  社員ﾏｽﾀ
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam( id, divMasterEncode,
					"簡易フォーマット文字コード", "※簡易フォーマットの文字コードを選択してください", sdbd.mapDivMasterEncode, 227);
			ssl = new SettingSelList( gtr, procNameStr, "簡易フォーマット文字コード選択" );
			ssl.setModal(true);
			ssl.setVisible(true);
			//選択後の表示更新
			if( SettingSelList.getIfDataValue( id ).isEmpty() == false ){
				((JLabel)objLst[cmdNum][1]).setText( sdbd.mapDivMasterEncode.get( SettingSelList.getIfDataValue( id ) ) );
				divMasterEncode = SettingSelList.getIfDataValue( id );
			}
			break;
		default:
			// Any other cmdNum, such as 0, is only logged with the screen name and index.
			logger.error("Invalid Event Code :" + procNameStr + "(" + cmdNum + ")");
			break;
		}
	};
    //***************************************************************
	//【処理概要】
	// 表示文字の作成
	//***************************************************************
	private String getViewString(String divMasterDl, String base, String interval ){
		// The parameter divMasterDl hides the field of the same name, so in case 1 the text
		// reflects the code the dialog returned.
		String sysMasterDl = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divMasterDl).toName();
		//　先頭のゼロ落とし
		String sysBase = GnUtil.cnvLeftZeroDel( base );
		String sysInterval = interval;

		// For the OFF code only the usage name is returned and base and interval are ignored;
		// otherwise base "0900" with interval "30" gives the name, two spaces, "0900" after
		// GnUtil.cnvLeftZeroDel, " から ", "30" and "分 間隔".
		if( divMasterDl.equals(SettingDlgBaseDefine.DivUsages.OFF.toNo()) == true ){
			return sysMasterDl;
		}
		return sysMasterDl + "  " + sysBase + " から " + sysInterval + "分 間隔";
	}
};
