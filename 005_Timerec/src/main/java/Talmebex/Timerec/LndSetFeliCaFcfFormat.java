/*
 * Shows and edits where an employee number and a section code sit in FCF-format FeliCa card data,
 * and how employee details are shown at time stamping. The constructor takes the title from menu
 * configuration and hands the content pane to setMainScreen. setMainObject builds rows 0 to 7 from
 * system configuration values. execActionEvent answers a tap on a row by opening a modal input or
 * selection dialog and writing the result into that row's label. Rows 4 to 6 follow the
 * section-check choice, and divFcfSectionCheck and divFcfDispMember keep the chosen codes between
 * the two methods.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

/****************************************
　FeliCaフォーマット変更設定画面
****************************************/
public class LndSetFeliCaFcfFormat extends SettingDlgBase{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Index of the row being built; it is passed as the last argument to setLineData, and the same
	 * numbers are the objLst indexes and the case values in execActionEvent.
	 */
	int objItem = 0;
	/**
	 * Menu entry MAIN for this screen; when present, its disp text replaces procNameStr, which is
	 * passed to every dialog opened from here.
	 */
	ConfigXmlMenu.MenuInfo miMain = null;
	/**
	 * Section-check usage code (a DivUsages number), loaded in setMainObject and replaced by the
	 * choice made in row 3; the selection list opens on it next time.
	 */
	String divFcfSectionCheck = "";
	/**
	 * Display-method code (a DivDispMemberFcf number), loaded in setMainObject and replaced by the
	 * row 7 choice, where it is also the preselected value.
	 */
	String divFcfDispMember = "";
	
	public LndSetFeliCaFcfFormat( GnTimeRec tr , String prevProc , String procName ){
		super( tr , procName , prevProc );
		logger.debug( procName + "(start)" );
		ctrlList.clear();
		pageType = PageType.Normal;
		
		miMain = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaFcfFormat" , "MAIN" );
		if( miMain != null ){
			procNameStr = miMain.disp;
		}
		Container cp = getContentPane();
		setMainScreen( cp , false );
	}
	
	/*************************************
	　画面を構成するオブジェクトの設定
	*************************************/
	@Override
	public void setMainObject(){
		ConfigXmlMenu.MenuInfo mi = null;

		// Position, length and section values are shown as the raw stored strings, with no
		// conversion.
		String sysFcfMemberPos = gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.FcfMemberPos ).value;
		String sysFcfMemberLen = gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.FcfMemberLen ).value;
		
		// The stored value becomes a usage code whose name is the row text; rows 4 to 6 start
		// enabled only when the code equals ON's number, so any other code starts them disabled.
		divFcfSectionCheck = UpdateSystemInfo.cnvSysItem2UseDiv( gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.FcfSectionCheck ).value );
		String sysFcfSectionCheck = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo( divFcfSectionCheck ).toName();
		boolean useFcfSectionCheck = false;
		if( divFcfSectionCheck.equals( SettingDlgBaseDefine.DivUsages.ON.toNo() ) ){
			useFcfSectionCheck = true;
		}
		
		String sysFcfSectionPos = gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.FcfSectionPos ).value;
		String sysFcfSectionLen = gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.FcfSectionLen ).value;
		String sysFcfSection    = gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.FcfSection ).value;
		
		// Converted the same way: the code stays in the field and its name is shown in row 7.
		divFcfDispMember = UpdateSystemInfo.cnvSysItem2DispMemberFcf( gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.FcfDispMember ).value );
		String sysFcfDispMember = SettingDlgBaseDefine.DivDispMemberFcf.toDivDispMemberFcfFromNo( divFcfDispMember ).toName();

		objItem = 0;
		// A row is added only if the menu configuration has an entry for its item; a missing entry
		// leaves that row out of ctrlList.
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaFcfFormat" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , "" , getLineRType( mi.action ) , objItem ) );
		}
		
		objItem = 1;	//★★★社員番号開始位置入力★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaFcfFormat" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , sysFcfMemberPos , getLineRType( mi.action ) , objItem ) );
		}
		
		objItem = 2;	//★★★社員番号桁数入力★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaFcfFormat" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , sysFcfMemberLen , getLineRType( mi.action ) , objItem ) );
		}
		
		objItem = 3;	//★★★所属コードチェック/非チェック選択★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaFcfFormat" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , sysFcfSectionCheck , getLineRType( mi.action ) , objItem ) );
		}
		
		objItem = 4;	//★★★所属コード開始位置入力★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaFcfFormat" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , sysFcfSectionPos , getLineRType( mi.action ) , objItem ) );
			// Position, length and code rows for the section are greyed out while the check is not
			// ON; case 3 of execActionEvent toggles them later.
			if( !useFcfSectionCheck ){
				setLineAttEnable( objLst[objItem] , false );
			}
		}
		
		objItem = 5;	//★★★所属コード桁数入力★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaFcfFormat" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , sysFcfSectionLen , getLineRType( mi.action ) , objItem ) );
			if( !useFcfSectionCheck ){
				setLineAttEnable( objLst[objItem] , false );
			}
		}
		
		objItem = 6;	//★★★所属コード入力★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaFcfFormat" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , sysFcfSection , getLineRType( mi.action ) , objItem ) );
			if( !useFcfSectionCheck ){
				setLineAttEnable( objLst[objItem] , false );
			}
		}
		
		objItem = 7;	//★★★表示方法選択★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaFcfFormat" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , sysFcfDispMember , getLineRType( mi.action ) , objItem ) );
		}
	}
	
	@Override
	public void startRePosAfter(){}
	
	@Override
	protected void setReturn(){}
	
	/*************************************
	　イベント処理（詳細な処理内容）
	*************************************/
	@Override
	protected void execActionEvent( String cmd , int no ){
		// The shared IfData carries parameters into each dialog and the chosen code back out of
		// selection lists; it is cleared before each use so an earlier dialog's values do not
		// carry over.
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;
		SettingInput si = null;
		
		switch( no ){
			case 1:		//★★★社員番号開始位置入力★★★
				gtr.getAudio().outClick();
				id.clear();
				// The row's current label text is the initial value, and the last two arguments
				// give the 1 to 16 bounds also stated in the prompt.
				SettingInput.setIfDataParam( id
						, ((JLabel)objLst[no][1]).getText()
						, "社員番号開始位置を入力してください(1～16)"
						, ""
						, SettingInput.InputMode.CALC_NUMBER.ordinal()
						, 0
						, 2
						, 183
						, 100
						, 1
						, 16
				);
				si = new SettingInput( gtr , procNameStr , "社員番号開始位置入力" );
				// setModal(true) makes setVisible block until the dialog closes, so the result can
				// be read right after.
				si.setModal( true );
				si.setVisible( true );
				
				// An empty retValue leaves the label unchanged; otherwise the label takes
				// inputValue.
				if( !si.retValue.isEmpty() ){
					((JLabel)objLst[no][1]).setText( si.inputValue );
				}
				break;
			case 2:		//★★★社員番号桁数入力★★★
				gtr.getAudio().outClick();
				id.clear();
				// Same flow as case 1, with bounds of 1 to 10.
				SettingInput.setIfDataParam( id
						, ((JLabel)objLst[no][1]).getText()
						, "社員番号桁数を入力してください(1～10)"
						, ""
						, SettingInput.InputMode.CALC_NUMBER.ordinal()
						, 0
						, 2
						, 184
						, 100
						, 1
						, 10
				);
				si = new SettingInput( gtr , procNameStr , "社員番号桁数入力" );
				si.setModal( true );
				si.setVisible( true );
				
				if( !si.retValue.isEmpty() ){
					((JLabel)objLst[no][1]).setText( si.inputValue );
				}
				break;
			case 3:		//★★★所属チェック/非チェック選択★★★
				gtr.getAudio().outClick();
				id.clear();
				// The list opens on the current code and offers the entries of mapDivUsages, which
				// maps codes to display names.
				SettingSelList.setIfDataParam( id
							, divFcfSectionCheck
							, "所属チェック"
							, "※所属チェックを使用する／しないを選択してください"
							, sdbd.mapDivUsages
							, 185
							);
				ssl = new SettingSelList( gtr , procNameStr , "所属チェック" );
				ssl.setModal( true );
				ssl.setVisible( true );
				
				// The label shows the chosen code's mapped name, and the field keeps the code so
				// the next selection opens on it.
				if( !SettingSelList.getIfDataValue( id ).isEmpty() ){
					((JLabel)objLst[no][1]).setText( sdbd.mapDivUsages.get( SettingSelList.getIfDataValue( id ) ) );
					divFcfSectionCheck = SettingSelList.getIfDataValue( id );
					//----- 使用／非使用で、編集可能／不可を変更する-----
					if( divFcfSectionCheck.equals( SettingDlgBaseDefine.DivUsages.OFF.toNo() ) ){
						setLineAttEnable( objLst[4] , false );
						setLineAttEnable( objLst[5] , false );
						setLineAttEnable( objLst[6] , false );
					}else{
						setLineAttEnable( objLst[4] , true );
						setLineAttEnable( objLst[5] , true );
						setLineAttEnable( objLst[6] , true );
					}
				}
				break;
			case 4:		//★★★所属開始位置入力★★★
				gtr.getAudio().outClick();
				id.clear();
				SettingInput.setIfDataParam( id
						, ((JLabel)objLst[no][1]).getText()
						, "所属コード開始位置を入力してください(1～16)"
						, ""
						, SettingInput.InputMode.CALC_NUMBER.ordinal()
						, 0
						, 2
						, 186
						, 100
						, 1
						, 16
				);
				si = new SettingInput( gtr , procNameStr , "所属コード開始位置入力" );
				si.setModal( true );
				si.setVisible( true );
				
				if( !si.retValue.isEmpty() ){
					((JLabel)objLst[no][1]).setText( si.inputValue );
				}
				break;
			case 5:		//★★★所属桁数入力★★★
				gtr.getAudio().outClick();
				id.clear();
				SettingInput.setIfDataParam( id
						, ((JLabel)objLst[no][1]).getText()
						, "所属コード桁数を入力してください(1～16)"
						, ""
						, SettingInput.InputMode.CALC_NUMBER.ordinal()
						, 0
						, 2
						, 187
						, 100
						, 1
						, 16
				);
				si = new SettingInput( gtr , procNameStr , "所属コード桁数入力" );
				si.setModal( true );
				si.setVisible( true );
				
				if( !si.retValue.isEmpty() ){
					((JLabel)objLst[no][1]).setText( si.inputValue );
				}
				break;
			case 6:		//★★★所属コード入力★★★
				gtr.getAudio().outClick();
				id.clear();
				// Text mode instead of number mode, and no bound arguments follow.
				SettingInput.setIfDataParam( id
						, ((JLabel)objLst[no][1]).getText()
						, "所属コードを入力してください"
						, ""
						, SettingInput.InputMode.STR_NO_SYMBOL.ordinal()
						, SettingInput.StrDispPage.UpperStr.ordinal()
						, 16
						, 188
						, 100
				);
				si = new SettingInput( gtr , procNameStr , "所属コード入力" );
				si.setModal( true );
				si.setVisible( true );
				
				if( !si.retValue.isEmpty() ){
					((JLabel)objLst[no][1]).setText( si.inputValue );
				}
				break;
			case 7:		//★★★表示方法選択★★★
				gtr.getAudio().outClick();
				id.clear();
				// Works like case 3 with mapDivDispMemberFcf as the list; no other row depends on
				// this choice.
				SettingSelList.setIfDataParam( id
							, divFcfDispMember
							, "打刻時の社員情報表示方法"
							, "※打刻時の社員情報表示方法を選択してください"
							, sdbd.mapDivDispMemberFcf
							, 189
							);
				ssl = new SettingSelList( gtr , procNameStr , "社員情報表示方法" );
				ssl.setModal( true );
				ssl.setVisible( true );
				
				if( !SettingSelList.getIfDataValue( id ).isEmpty() ){
					((JLabel)objLst[no][1]).setText( sdbd.mapDivDispMemberFcf.get( SettingSelList.getIfDataValue( id ) ) );
					divFcfDispMember = SettingSelList.getIfDataValue( id );
				}
				break;
			default:
				// Row 0 or any other number only logs an error.
				logger.error( "Invalid Event Code :" + procNameStr + "(" + no + ")" );
				break;
		}
	}
}
