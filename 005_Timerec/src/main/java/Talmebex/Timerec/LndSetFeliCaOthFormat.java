/*
 * Builds a settings dialog for the format used to read "other" FeliCa cards, and lets the user
 * edit each field in a modal sub-dialog. The constructor takes the dialog title from the menu
 * config, then hands the content pane to the base class. setMainObject reads the current values
 * from the system config and adds one row per configured menu item to ctrlList. execActionEvent
 * receives a clicked row's index, opens an input or selection dialog, and writes the confirmed
 * value into that row's label. divOthDispMember carries the display-method code from setMainObject
 * into the selection case.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

//********************************************************************************
//	ＦｅｌｉＣａ（その他）のフォーマット設定
//********************************************************************************

public class LndSetFeliCaOthFormat extends SettingDlgBase
{

	//********************************************************************************
	//	定数・変数定義
	//********************************************************************************

	private static final long serialVersionUID = 1L;

	/**
	 * Slot index of the row being built in setMainObject; it is used both as the menu item key and
	 * as the objLst index, and stays at 6 after building.
	 */
	int objItem=0;

	/**
	 * Menu entry under the "MAIN" key; when present, its disp text replaces procNameStr as the
	 * dialog title.
	 */
	ConfigXmlMenu.MenuInfo miMain=null;

	/**
	 * Code form of the member display setting, not its visible name; case 6 passes it as the
	 * current selection and replaces it with the chosen code.
	 */
	String divOthDispMember="";


	//********************************************************************************
	//	コンストラクタ
	//********************************************************************************
	public LndSetFeliCaOthFormat( GnTimeRec parent , String UpperName , String ProcName){
		super(parent, ProcName , UpperName);

		logger.debug( ProcName + "(start)" );

		//	画面のクリア

		ctrlList.clear();

		pageType=PageType.Normal;

		// When no MAIN entry exists, procNameStr keeps the value the base constructor gave it.
		miMain=gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaOthFormat", "MAIN");
		if ( miMain!=null ){
			this.procNameStr=miMain.disp;
		}

		Container contentPane=getContentPane();


		setMainScreen( contentPane, false );

	}


	//********************************************************************************
	//	画面コントロールの設定
	//********************************************************************************
	public void setMainObject(){

		ConfigXmlMenu.MenuInfo	mi=null;

		// Each value is shown as stored, as the right-hand text of its row.
		String sysOthSystemCode = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthSystemCode).value;
		String sysOthServiceCode = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthServiceCode).value;
		String sysOthBlockNo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthBlockNo).value;
		String sysOthMemberPos = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthMemberPos).value;
		String sysOthMemberLen = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthMemberLen).value;
		divOthDispMember = UpdateSystemInfo.cnvSysItem2DispMemberOth(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.OthDispMember).value);
		String sysOthDispMember;
		sysOthDispMember = SettingDlgBaseDefine.DivDispMemberOth.toDivDispMemberOthFromNo(divOthDispMember).toName();

		// Row 0 is given an empty value, so it shows only its caption.
		objItem=0;
		mi=gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaOthFormat", getItemString(objItem));
		// A row is added only when the menu config has an entry for its key; a skipped row leaves
		// a gap, but the other rows keep their slot numbers.
		if ( mi!=null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp,"",  getLineRType(mi.action) , objItem  ) );
		}

		objItem=1;
		mi=gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaOthFormat", getItemString(objItem));
		if ( mi!=null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp,  sysOthSystemCode,  getLineRType(mi.action) , objItem  ) );
		}

		objItem=2;
		mi=gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaOthFormat", getItemString(objItem));
		if ( mi!=null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp,  sysOthServiceCode,  getLineRType(mi.action) , objItem  ) );
		}

		objItem=3;
		mi=gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaOthFormat", getItemString(objItem));
		if ( mi!=null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp,  sysOthBlockNo,  getLineRType(mi.action) , objItem  ) );
		}

		objItem=4;
		mi=gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaOthFormat", getItemString(objItem));
		if ( mi!=null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp,  sysOthMemberPos,  getLineRType(mi.action) , objItem  ) );
		}

		objItem=5;
		mi=gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaOthFormat", getItemString(objItem));
		if ( mi!=null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp,  sysOthMemberLen,  getLineRType(mi.action) , objItem  ) );
		}

		objItem=6;
		mi=gtr.getConfigXmlMenu().getMenuInfo("LndSetFeliCaOthFormat", getItemString(objItem));
		if ( mi!=null ){
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp,  sysOthDispMember,  getLineRType(mi.action) , objItem  ) );
		}
	}

	//********************************************************************************
	//	復帰時の画面復元処理
	//********************************************************************************
	public void startRePosAfter(){
	}


	//********************************************************************************
	//	復帰時の内部データ復元処理
	//********************************************************************************
	protected void setReturn(){
	}

	//********************************************************************************
	//	ＦｅｌｉＣａ（その他）フォーマットメンテナンス
	//********************************************************************************
	protected void execActionEvent( String obj , int no ){

		IfData id=gtr.getIfData();
		SettingInput	si=null;
		SettingSelList	ssl=null;

		// no is the slot index given in setMainObject, so cases 1 to 6 match rows 1 to 6; row 0
		// and any other index reach default.
		switch (no){

		//	システムコード登録
		case	1:
			gtr.getAudio().outClick();
			// The shared IfData is cleared before new parameters are set, so values from an
			// earlier dialog cannot carry over.
			id.clear();
			// Upper-case string input without symbols, limited to 4 characters, which fits the
			// 0000 to FFFF range named in the prompt; the current label text is the starting
			// value.
			SettingInput.setIfDataParam( id , ((JLabel)objLst[no][1]).getText() , "システムコードを入力してください(0000～FFFF)" , "" , SettingInput.InputMode.STR_NO_SYMBOL.ordinal() , SettingInput.StrDispPage.UpperStr.ordinal() , 4 , 190 , 105 );
			si=new SettingInput( this.gtr , this.procNameStr , "システムコード入力" );
			si.setModal( true );
			// setVisible blocks here because the dialog is modal, so retValue is read only after
			// the user closes it.
			si.setVisible( true );
			// An empty retValue leaves the label unchanged, and inputValue is copied only when it
			// is not empty.
			if ( !si.retValue.isEmpty() ){
				((JLabel)objLst[no][1]).setText( si.inputValue  );
			}
			break;
		//	サービスコード登録
		case	2:
			gtr.getAudio().outClick();
			id.clear();
			// Same 4-character upper-case input as the system code, with the current service code
			// as the starting value.
			SettingInput.setIfDataParam( id , ((JLabel)objLst[no][1]).getText() , "サービスコードを入力してください(0000～FFFF)" , "" , SettingInput.InputMode.STR_NO_SYMBOL.ordinal() , SettingInput.StrDispPage.UpperStr.ordinal() , 4 , 191 , 105 );
			si=new SettingInput( this.gtr , this.procNameStr , "サービスコード入力" );
			si.setModal( true );
			si.setVisible( true );
			if ( !si.retValue.isEmpty() ){
				((JLabel)objLst[no][1]).setText( si.inputValue );
			}
			break;
		//	ブロック番号入力
		case	3:
			gtr.getAudio().outClick();
			id.clear();
			// Numeric input of up to 2 digits, with the range 0 to 64 passed as the last two
			// arguments.
			SettingInput.setIfDataParam( id , ((JLabel)objLst[no][1]).getText() , "ブロック番号を入力してください(0～64)" , "" , SettingInput.InputMode.CALC_NUMBER.ordinal() , 0 , 2 , 192 , 100, 0, 64 );
			si=new SettingInput( this.gtr , this.procNameStr , "ブロック番号入力" );
			si.setModal( true );
			si.setVisible( true );
			if ( !si.retValue.isEmpty() ){
				((JLabel)objLst[no][1]).setText( si.inputValue );
			}
			break;
		//	社員番号開始位置入力
		case	4:
			gtr.getAudio().outClick();
			id.clear();
			// The range is 1 to 16; for example, an entry of 16 is accepted and 17 is outside it.
			SettingInput.setIfDataParam( id , ((JLabel)objLst[no][1]).getText() , "社員番号開始位置を入力してください(1～16)" , "" , SettingInput.InputMode.CALC_NUMBER.ordinal() , 0 , 2 , 193 , 100, 1, 16 );
			si=new SettingInput( this.gtr , this.procNameStr , "社員番号開始位置入力" );
			si.setModal( true );
			si.setVisible( true );
			if ( !si.retValue.isEmpty() ){
				((JLabel)objLst[no][1]).setText( si.inputValue );
			}
			break;
		//	社員番号桁数入力
		case	5:
			gtr.getAudio().outClick();
			id.clear();
			// The range is 1 to 10, and the value is entered with the same 2-digit numeric input.
			SettingInput.setIfDataParam( id , ((JLabel)objLst[no][1]).getText() , "社員番号桁数を入力してください(1～10)" , "" , SettingInput.InputMode.CALC_NUMBER.ordinal() , 0 , 2 , 194 , 100, 1, 10 );
			si=new SettingInput( this.gtr , this.procNameStr , "社員番号桁数入力" );
			si.setModal( true );
			si.setVisible( true );
			if ( !si.retValue.isEmpty() ){
				((JLabel)objLst[no][1]).setText( si.inputValue );
			}
			break;
		//	社員情報表示方法
		case	6:
			gtr.getAudio().outClick();
			id.clear();
			// The list is built from mapDivDispMemberOth, which maps codes to names, and
			// divOthDispMember is passed as the current selection.
			SettingSelList.setIfDataParam( id , divOthDispMember , "打刻時の社員情報表示方法" , "※打刻時の社員情報表示方法を選択してください" , sdbd.mapDivDispMemberOth , 195 );
			ssl=new SettingSelList( this.gtr , this.procNameStr , "社員情報表示方法" );
			ssl.setModal( true );
			ssl.setVisible( true );
			// The chosen code is read back from IfData; if it is empty, the label and
			// divOthDispMember keep their values.
			if ( !SettingSelList.getIfDataValue(id).isEmpty() ){
				((JLabel)objLst[no][1]).setText( sdbd.mapDivDispMemberOth.get( SettingSelList.getIfDataValue(id) ) );
				// The code is stored as well as the shown name, so the next time the list opens it
				// starts on this choice.
				divOthDispMember = SettingSelList.getIfDataValue(id);
			}
			break;
		//	ERROR
		default:
			// An unknown index changes nothing and is only logged, together with the dialog name.
			logger.error( "Invalid Event Code :" + this.procNameStr + "(" + no + ")" );
			break;
		}
	}

}
