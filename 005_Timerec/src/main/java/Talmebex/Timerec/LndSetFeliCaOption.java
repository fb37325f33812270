/*
 * Shows how the employee number is read from a FeliCa card and opens the detail screen for the
 * chosen card format. setMainObject loads the current reading code into divGetMember, shows its
 * name on row 1 and enables only the matching detail row: row 2 for FCF, row 3 for SSFC, row 4 for
 * other formats. execActionEvent lets row 1 be changed through a modal selection list and
 * re-enables the detail rows to match. For rows 2 to 4 it opens the FCF, SSFC or other format
 * screen as a modal dialog.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

/****************************************
　FeliCa設定画面
****************************************/
public class LndSetFeliCaOption extends SettingDlgBase{
	private static final long serialVersionUID = 1L;
	
	int objItem = 0;
	ConfigXmlMenu.MenuInfo miMain = null;
	
	/**
	 * Reading code (a DivGetMember number), loaded in setMainObject and replaced by the row 1
	 * choice; the next selection opens on it.
	 */
	String divGetMember = "";
	
	public LndSetFeliCaOption( GnTimeRec tr , String prevProc , String procName ){
		super( tr , procName , prevProc );
		logger.debug( procName + "(start)" );
		ctrlList.clear();
		pageType = PageType.Normal;
		
		miMain = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaOption" , "MAIN" );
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
		
		// Each flag compares the code with one DivGetMember number; a code matching none of them
		// leaves rows 2 to 4 disabled.
		divGetMember = UpdateSystemInfo.cnvSysItem2GetMember( gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.GetMember ).value );
		String sysGetMember = SettingDlgBaseDefine.DivGetMember.toDivGetMemberFromNo( divGetMember ).toName();
		boolean useGetMemberFcf = false;
		boolean useGetMemberOth = false;
		boolean useGetMemberSSFC = false;
		if( divGetMember.equals( SettingDlgBaseDefine.DivGetMember.GET_MEMBER_FCF.toNo() ) ){
			useGetMemberFcf = true;
		}
		if( divGetMember.equals( SettingDlgBaseDefine.DivGetMember.GET_MEMBER_OTH.toNo() ) ){
			useGetMemberOth = true;
		}
		if( divGetMember.equals( SettingDlgBaseDefine.DivGetMember.GET_MEMBER_SSFC.toNo() ) ){
			useGetMemberSSFC = true;
		}
		
		// Rows 0, 5 and 6 carry no value.
		objItem = 0;	//★★★ガイダンス★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaOption" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , "" , getLineRType( mi.action ) , objItem ) );
		}
		
		objItem = 1;	//★★★社員番号読み取り★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaOption" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , sysGetMember , getLineRType( mi.action ) , objItem ) );
		}
		
		// Rows 2 to 4 carry no value; a tap on one opens its format screen in execActionEvent.
		objItem = 2;	//★★★詳細設定（FCF）★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaOption" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , "" , getLineRType( mi.action ) , objItem ) );
			if( !useGetMemberFcf ){
				setLineAttEnable( objLst[objItem] , false );
			}
		}
		
		objItem = 3;	//★★★詳細設定（SSFC）★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaOption" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , "" , getLineRType( mi.action ) , objItem ) );
			if( !useGetMemberSSFC ){
				setLineAttEnable( objLst[objItem] , false );
			}
		}
		
		objItem = 4;	//★★★詳細設定（他）★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaOption" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , "" , getLineRType( mi.action ) , objItem ) );
			if( !useGetMemberOth ){
				setLineAttEnable( objLst[objItem] , false );
			}
		}
		
		objItem = 5;	//★★★ガイダンス★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaOption" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , "" , getLineRType( mi.action ) , objItem ) );
		}
		
		objItem = 6;	//★★★ガイダンス★★★
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetFeliCaOption" , getItemString( objItem ) );
		if( mi != null ){
			ctrlList.add( setLineData( getLineType( mi.type ) , objLst[objItem] , mi.disp , "" , getLineRType( mi.action ) , objItem ) );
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
		// The shared IfData carries parameters to the selection list and the chosen code back; it
		// is cleared before each use.
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;
		
		switch( no ){
			case 1:		//★★★社員番号読み取り★★★
				gtr.getAudio().outClick();
				id.clear();
				
				// Row 1 cannot be changed while the MIFARE reading setting is anything other than
				// the NON code; the warning is shown and the method returns before any list opens.
				String select = UpdateSystemInfo.cnvSysItem2GetMemberMi( gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.GetMemberMi ).value );
				if( select.equals( SettingDlgBaseDefine.DivGetMemberMi.GET_MEMBER_NON.toNo() ) == false ){
					gtr.dispDlg( "警告" , "<HTML>MIFARE での社員番号読み取りが設定<br>されている為、変更出来ません</HTML>" , 0 , false , 3 );
					return;
				}
				
				// The list opens on the current code with two lines of guidance and the entries of
				// mapDivGetMember.
				SettingSelList.setIfDataParam( id
						, divGetMember
						, "社員番号読み取り"
						, "※社員番号読み取りを使用する／しないを選択してください"
						, "　使用する場合、カードフォーマットを選択してください"
						, sdbd.mapDivGetMember
						, 182
						);
				ssl = new SettingSelList( gtr , procNameStr , "社員番号読み取り" );
				ssl.setModal( true );
				ssl.setVisible( true );
				
				// An empty result leaves the row as it was; otherwise the label shows the chosen
				// name and divGetMember keeps its code.
				if( !SettingSelList.getIfDataValue( id ).isEmpty() ){
					((JLabel)objLst[no][1]).setText( sdbd.mapDivGetMember.get( SettingSelList.getIfDataValue( id ) ) );
					divGetMember = SettingSelList.getIfDataValue( id );
					//----- 使用／非使用で、編集可能／不可を変更する-----
					if( divGetMember.equals( SettingDlgBaseDefine.DivGetMember.GET_MEMBER_FCF.toNo() ) ){
						setLineAttEnable( objLst[2] , true );
						setLineAttEnable( objLst[3] , false );
						setLineAttEnable( objLst[4] , false );
					}else if( divGetMember.equals( SettingDlgBaseDefine.DivGetMember.GET_MEMBER_SSFC.toNo() ) ){
						setLineAttEnable( objLst[2] , false );
						setLineAttEnable( objLst[3] , true );
						setLineAttEnable( objLst[4] , false );
					}else if( divGetMember.equals( SettingDlgBaseDefine.DivGetMember.GET_MEMBER_OTH.toNo() ) ){
						setLineAttEnable( objLst[2] , false );
						setLineAttEnable( objLst[3] , false );
						setLineAttEnable( objLst[4] , true );
					}else{
						setLineAttEnable( objLst[2] , false );
						setLineAttEnable( objLst[3] , false );
						setLineAttEnable( objLst[4] , false );
					}
				}
				
				break;
				
			case 2:		//★★★★★★詳細設定FCF★★★★★
				gtr.getAudio().outClick();
				id.clear();
				// Each format screen gets FeliCaOpt as its previous step and its title as the
				// process name; being modal, it blocks here until closed, and nothing on this
				// screen is refreshed afterwards.
				LndSetFeliCaFcfFormat lsfff = new LndSetFeliCaFcfFormat( gtr , "FeliCaOpt" , "FCFフォーマット設定" );
				lsfff.setModal( true );
				lsfff.setVisible( true );
				break;
			case 3:		//★★★★★★詳細設定SSFC★★★★★★
				gtr.getAudio().outClick();
				id.clear();
				LndSetFeliCaSSFCFormat lsfsf = new LndSetFeliCaSSFCFormat( gtr , "FeliCaOpt" , "SSFCフォーマット設定" );
				lsfsf.setModal( true );
				lsfsf.setVisible( true );
				break;
			case 4:		//★★★★★★詳細設定その他★★★★★★
				gtr.getAudio().outClick();
				id.clear();
				LndSetFeliCaOthFormat lsfof = new LndSetFeliCaOthFormat( gtr , "FeliCaOpt" , "その他フォーマット設定" );
				lsfof.setModal( true );
				lsfof.setVisible( true );
				break;
			default:
				// Rows 0, 5, 6 or any other number only log an error.
				logger.error( "Invalid Event Code :" + procNameStr + "(" + no + ")" );
				break;
		}
	}
}
