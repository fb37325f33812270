/*
 * Shows the MIFARE card format settings as up to eight lines and lets each one be edited through a
 * modal dialog. setMainObject reads sector, block, access key, key value, employee-number position
 * and length, and display method from the system configuration. It adds a line for each menu entry
 * found under "LndSetMifareFormat". execActionEvent, keyed by line index, uses SettingInput for
 * the typed values and SettingSelList for key and display method, both fed through the shared
 * IfData from gtr. A confirmed result changes only the line's label text and, for the two
 * selection lines, the matching code field.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

/*********************************************************
 *【ｸﾗｽ概要】
 * (フォーム)
 *   「MIFAREフォーマット設定」画面
 *********************************************************/
public class LndSetMifareFormat  extends SettingDlgBase{
	private static final long serialVersionUID = 1L;

	/**
	 * Index of the line being built; it picks the menu entry key via getItemString and the row in
	 * objLst, and comes back as cmdNum in execActionEvent.
	 */
	int objItem = 0;
	ConfigXmlMenu.MenuInfo miMain = null;

	/**
	 * Codes for access key and display method: seeded in setMainObject, used as the preselection
	 * for their dialogs and replaced after a non-empty selection. The other settings have no field
	 * and live only in their label text.
	 */
	String divMiKey = "";
	String divMiDispMember = "";

	//***************************************************************
	//【処理概要】
	// コンストラクタ
	//***************************************************************
	public LndSetMifareFormat(
			GnTimeRec		gtr,
			String          parentNo,
			String          dlgName
			)
	{
		super(gtr, dlgName, parentNo);
		logger.debug(dlgName +"(start)");

		ctrlList.clear();

		pageType = PageType.Normal;

		// Title taken from the "MAIN" entry; without that entry, procNameStr keeps the base class
		// value.
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareFormat", "MAIN");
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

		//---------------------------
		// システム情報取得
		//---------------------------
		String sysMiSecterNo = gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.MiSecterNo ).value;
		// Sector, block, key value, position and length are shown as stored, with no code
		// conversion; only key and display method go through UpdateSystemInfo and a name lookup.
		String sysMiBlockNo = gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.MiBlockNo ).value;
		divMiKey = UpdateSystemInfo.cnvSysItem2MiKey( 		// システム値をコード値に変換
				gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.MiKey ).value );
		//コード値を表示名に変換
		String sysMiKey = SettingDlgBaseDefine.DivMiKey.toDivMiKeyFromNo( divMiKey ).toName();
		String sysMiKeyVal = gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.MiKeyVal ).value;
		String sysMiMemberPos = gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.MiMemberPos ).value;
		String sysMiMemberLen = gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.MiMemberLen ).value;

		divMiDispMember = UpdateSystemInfo.cnvSysItem2DispMemberFcf( 		// システム値をコード値に変換
				gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.MiDispMember ).value );
		//コード値を表示名に変換
		String sysMiDispMember = SettingDlgBaseDefine.DivMiDispMember.toDivMiDispMemberFromNo( divMiDispMember ).toName();

		//------------------------------
		// セクタNo設定
		//------------------------------
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareFormat", 	getItemString(objItem));
		if( mi != null ){
			// Item 0 gets empty value text; a line whose menu entry is missing is skipped, and the
			// later lines keep their own index.
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem) );
		}
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareFormat", 	getItemString(objItem));
		if( mi != null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, sysMiSecterNo, getLineRType(mi.action), objItem) );
		}

		//------------------------------
		// ブロックNo設定
		//------------------------------
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareFormat", getItemString(objItem));
		if( mi != null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, sysMiBlockNo, getLineRType(mi.action), objItem) );
		}

		//------------------------------
		// アクセスキー設定
		//------------------------------
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareFormat", getItemString(objItem));
		if( mi != null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, sysMiKey, getLineRType(mi.action), objItem) );
		}

		//------------------------------
		// キー値設定
		//------------------------------
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareFormat",  getItemString(objItem));
		if( mi != null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, sysMiKeyVal, getLineRType(mi.action), objItem) );
		}

		//------------------------------
		// 社員番号開始位置設定
		//------------------------------
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareFormat",  getItemString(objItem));
		if( mi != null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, sysMiMemberPos, getLineRType(mi.action), objItem) );
		}
		//------------------------------
		// 社員番号桁数設定
		//------------------------------
		objItem = 6;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareFormat",  getItemString(objItem));
		if( mi != null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, sysMiMemberLen, getLineRType(mi.action), objItem) );
		}

		//------------------------------
		// 表示方式設定
		//------------------------------
		objItem = 7;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetMifareFormat",  getItemString(objItem));
		if( mi != null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, sysMiDispMember, getLineRType(mi.action), objItem) );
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
		// Cleared at the start of each case, so a previous dialog's values are not taken as this
		// one's result.
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;
		SettingInput si = null;
		switch(cmdNum){
		case 1:		//セクタNo設定   打刻MIFARE
			gtr.getAudio().outClick();
			id.clear();

			// The input dialog starts from the label's current text, so the user edits what is
			// shown; the prompt states the accepted range of 0 to 15.
			SettingInput.setIfDataParam( id,
					((JLabel)objLst[cmdNum][1]).getText(),
					"セクタ番号を入力してください(0～15)",
					"", SettingInput.InputMode.CALC_NUMBER.ordinal(), 0, 2, 201, 100, 0, 15);

			si = new SettingInput( gtr, procNameStr, "セクタ番号入力" );
			si.setModal(true);
			// Because the dialog is modal, setVisible blocks and retValue is read only after it
			// closes; an empty retValue leaves the label untouched, otherwise inputValue becomes
			// the new label text.
			si.setVisible(true);
			if( si.retValue.isEmpty() == false ){
				((JLabel)objLst[cmdNum][1]).setText( si.inputValue );
			}
			break;
		case 2:		//ブロックNo設定   打刻MIFARE
			gtr.getAudio().outClick();
			id.clear();

			// Same flow as the sector line, with the range 0 to 3 stated in the prompt.
			SettingInput.setIfDataParam( id,
					((JLabel)objLst[cmdNum][1]).getText(),
					"ブロック番号を入力してください(0～3)",
					"", SettingInput.InputMode.CALC_NUMBER.ordinal(), 0, 1, 202, 100, 0, 3);

			si = new SettingInput( gtr, procNameStr, "ブロック番号入力" );
			si.setModal(true);
			si.setVisible(true);
			if( si.retValue.isEmpty() == false ){
				((JLabel)objLst[cmdNum][1]).setText( si.inputValue );
			}
			break;
		case 3:		//キー設定  打刻MIFARE
			gtr.getAudio().outClick();
			id.clear();
			// Preselects divMiKey and offers the sdbd.mapDivMiKey entries; on a non-empty result
			// the label shows the mapped name and divMiKey takes the code, so reopening preselects
			// the new choice.
			SettingSelList.setIfDataParam( id, divMiKey,
					"キー選択", "※アクセスキーを選択してください", sdbd.mapDivMiKey, 203);
			ssl = new SettingSelList( gtr, procNameStr, "キー選択" );
			ssl.setModal(true);
			ssl.setVisible(true);
			//選択後の表示更新
			if( SettingSelList.getIfDataValue( id ).isEmpty() == false ){
				((JLabel)objLst[cmdNum][1]).setText( sdbd.mapDivMiKey.get( SettingSelList.getIfDataValue( id ) ) );
				divMiKey = SettingSelList.getIfDataValue( id );
			}
			break;
		case 4:		//キー値設定  打刻MIFARE
			gtr.getAudio().outClick();
			id.clear();
			//MAX12文字をテキスト入力
			SettingInput.setIfDataParam( id,
					((JLabel)objLst[cmdNum][1]).getText(),
					"キーを入力してください(例:F0F1F2F3F4F5)",
					"", SettingInput.InputMode.STR_NO_SYMBOL.ordinal(), SettingInput.StrDispPage.UpperStr.ordinal() , 12, 204, 105);

			si = new SettingInput( gtr, procNameStr, "キー入力" );
			si.setModal(true);
			si.setVisible(true);
			if( si.retValue.isEmpty() == false ){
				((JLabel)objLst[cmdNum][1]).setText( si.inputValue );
			}
			break;
		case 5:		//社員番号開始位置設定  打刻MIFARE
			gtr.getAudio().outClick();
			id.clear();
			// Same flow as the sector line, with the range 1 to 16 stated in the prompt; only the
			// label text changes.
			SettingInput.setIfDataParam( id,
					((JLabel)objLst[cmdNum][1]).getText(),
					"社員番号開始位置を入力してください(1～16)",
					"", SettingInput.InputMode.CALC_NUMBER.ordinal(), 0, 2, 205, 100, 1, 16);

			si = new SettingInput( gtr, procNameStr, "社員番号開始位置入力" );
			si.setModal(true);
			si.setVisible(true);
			if( si.retValue.isEmpty() == false ){
				((JLabel)objLst[cmdNum][1]).setText( si.inputValue );
			}
			break;

		case 6:		//社員番号桁数設定  打刻MIFARE
			gtr.getAudio().outClick();
			id.clear();
			// Employee-number length, with the range 1 to 10 stated in the prompt, handled like
			// the other input lines.
			SettingInput.setIfDataParam( id,
					((JLabel)objLst[cmdNum][1]).getText(),
					"社員番号桁数を入力してください(1～10)",
					"", SettingInput.InputMode.CALC_NUMBER.ordinal(), 0, 2, 206, 100, 1, 10);

			si = new SettingInput( gtr, procNameStr, "社員番号桁数入力" );
			si.setModal(true);
			si.setVisible(true);
			if( si.retValue.isEmpty() == false ){
				((JLabel)objLst[cmdNum][1]).setText( si.inputValue );
			}
			break;

		case 7:		//表示方式設定   打刻MIFARE
			gtr.getAudio().outClick();
			id.clear();
			// Same flow as the key selection, using sdbd.mapDivMiDispMember and divMiDispMember.
			SettingSelList.setIfDataParam( id, divMiDispMember,
					"打刻時の社員情報表示方法", "※打刻時の社員情報表示方法を選択してください", sdbd.mapDivMiDispMember, 207);
			ssl = new SettingSelList( gtr, procNameStr, "社員情報表示方法" );
			ssl.setModal(true);
			ssl.setVisible(true);
			//選択後の表示更新
			if( SettingSelList.getIfDataValue( id ).isEmpty() == false ){
				((JLabel)objLst[cmdNum][1]).setText( sdbd.mapDivMiDispMember.get( SettingSelList.getIfDataValue( id ) ) );
				divMiDispMember = SettingSelList.getIfDataValue( id );
			}
			break;
		default:
			// Any other cmdNum, such as 0, is only logged with the screen name and index.
			logger.error("Invalid Event Code :" + procNameStr + "(" + cmdNum + ")");
			break;
		}
	};
};
