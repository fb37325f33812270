/*
 * Provides a screen for setting the system clock by hand. Rows 0 to 3 come from the
 * LndSetAdjTimeManual menu entries, and rows 1 and 2 start with gtr's stored date and time.
 * Choosing row 1 or 2 opens a modal SettingInput and writes an accepted value back into that row's
 * label, so the labels alone hold the edited values. Choosing row 3 runs the date command through
 * execAdjustTime and waitLabelProc, which pass data through shared WaitLabelPara slots, and then
 * reloads gtr and the labels from the clock.
 */
package Talmebex.Timerec;

import Talmebex.GnResult;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ProcIfCmd;

import java.awt.Container;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JLabel;

/***
 * 時刻合わせ（手動）
 *
 */
public class LndSetAdjTimeManual extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	//明細データ格納オブジェクトリスト用

	int objItem = 0;	/* オブジェクト項目番号 */

	/**
	 * Menu entry for the screen itself; when it is found, its disp text replaces procNameStr,
	 * which also becomes the header passed to each SettingInput.
	 */
	ConfigXmlMenu.MenuInfo miMain = null;

	/**
	 * 画面生成　
	 * @param frame			  - 親フレーム
	 * @param _parentName     - 親画面名
	 * @param _procName      - 処理名称
	 */
	public LndSetAdjTimeManual( GnTimeRec frame , String _parentName, String _procName ){
		super( frame , _procName, _parentName);
		logger.debug(  	_procName + "(start)" );
		//ヘッダーオブジェクトリスト
		ctrlList.clear();
		//一覧ページタイプ
		this.pageType = PageType.Normal;

		//■メニュー表の取得
		this.miMain = gtr.getConfigXmlMenu().getMenuInfo( "LndSetAdjTimeManual", "MAIN");
		//表題はメニュー表記と合わせる
		if( this.miMain != null) this.procNameStr = this.miMain.disp;
		//メイン画面設定
	    Container contentPane = getContentPane();
		setMainScreen(contentPane, false );
	}

	@Override
	public void setMainObject(){
		ConfigXmlMenu.MenuInfo mi  = null;

		//■初期表示データ取得
		Date nd = gtr.getNowDate();
		// The single-letter fields print without leading zeros, so nine o'clock, five minutes and
		// seven seconds shows as 9:05:07; row 3 passes the label text through the zero-padded
		// patterns before use.
		String dispDateStr = new SimpleDateFormat("yyyy/M/d").format(nd);
		String dispTimeStr = new SimpleDateFormat("H:mm:ss").format(nd);

		//■リストへ値を設定する
		//  [0]設定名称 [1]項目名 [2]値

		//no0:現在日時タイトル　後は空白
		objItem = 0;
		// A row is added only when its menu entry exists, so ctrlList can hold fewer than four
		// rows while objLst keeps fixed indexes 0 to 3, which execActionEvent relies on.
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetAdjTimeManual", getItemString(objItem));
		if ( mi != null ) {
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType( mi.action ),objItem ));
		}

		//no1:現在日付
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetAdjTimeManual", getItemString(objItem));
		if ( mi != null ) {
			//現在日付を設定する
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,dispDateStr,getLineRType( mi.action ),objItem ));
		}

		//no2:現在時刻
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetAdjTimeManual", getItemString(objItem));
		if ( mi != null ) {
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,dispTimeStr,getLineRType( mi.action ),objItem ));
		}

		//no3:アクションタイトル
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetAdjTimeManual", getItemString(objItem));
		if ( mi != null ) {
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType( mi.action ),objItem ));
		}

	}

	/* 選択開始位置設定後処理 */
	@Override
	public void startRePosAfter(){
	}

	/* メイン画面戻り時処理 */
	@Override
	protected void setReturn() {
	}

	/**
	 * 押下イベント個別処理　mainPageのactionPerformedから呼び出しをする
	 * @param cmd  - 発動イベントコマンド
	 * @param no   - 選択位置No
	 */
	@Override
	protected void execActionEvent( String cmd , int no ) {
		//共有データ設定
		IfData id = this.gtr.getIfData();

		//テンポラリー
		SettingInput si = null;

		switch(  no ){
		case 1: /* no1:現在日付 */
			//クリック音出力
			gtr.getAudio().outClick();
			//基本情報クラスで画面制御をする【ifData】
			id.clear();
			// The label's current text is the initial value, and id is cleared first so no
			// parameter left by an earlier dialog is mixed in.
			SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(),
					"日付（年月日）を入力してください（yyyy/MM/dd）",
					"",
					SettingInput.InputMode.CALC_NUMBER_SLASH.ordinal(),0,10,0,101);

			//入力画面
			si = new SettingInput(gtr , procNameStr, "日付入力");
			si.setModal(true);
			si.setVisible(true);
			//入力不正にならない限り変更
			if ( si.retValue.isEmpty() == false ) {
				// Runs only for a non-empty retValue, otherwise the label keeps its text; the
				// input is redisplayed in the same short yyyy/M/d form that setMainObject uses.
				String dispStr = getDispDateStr("yyyy/M/d",si.inputValue);
				((JLabel)objLst[no][1]).setText(dispStr);
			}
			break;

		case 2: /* no2:現在時刻 */
			//クリック音出力
			gtr.getAudio().outClick();
			//基本情報クラスで画面制御をする【ifData】
			id.clear();
			SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(),
					"時刻（時分秒）を入力してください（HH:mm:ss）",
					"",
					//時刻
					SettingInput.InputMode.CALC_NUMBER_COLON.ordinal(),0,8,0,103);

			//入力画面
			si = new SettingInput(gtr , procNameStr, "時刻入力");
			si.setModal(true);
			si.setVisible(true);
			//入力不正にならない限り変更
			if ( si.retValue.isEmpty() == false ) {
				String dispStr = getDispTimeSecStr("H:mm:ss",si.inputValue);
				((JLabel)objLst[no][1]).setText(dispStr);
			}
			break;


		// The command takes the two label texts, not gtr's stored time, so a row that was never
		// edited sends the value shown when the screen was built.
		case 3: /* no3:時刻合わせ実行 */
			//■時刻合わせ
			execAdjustTime( getDispDateStr("yyyy/MM/dd",((JLabel)objLst[1][1]).getText()), //日付
							getDispTimeSecStr("HH:mm:ss",((JLabel)objLst[2][1]).getText()) //時刻
					);

			//時刻合わせ後にグローバルの現在日時を合わせる
	        //変更後の時間を取得
	         Calendar cal= Calendar.getInstance( Locale.JAPAN );
	         // The clock is read again after the command, and this runs even when execAdjustTime
	         // reported a failure, so gtr and both labels always end up showing the current system
	         // time.
	         Date now = cal.getTime();
	         gtr.setNowDate(now);

	         //現在日付を更新する
	 		String dispDateStr = new SimpleDateFormat("yyyy/M/d").format(now);
	 		String dispTimeStr = new SimpleDateFormat("H:mm:ss").format(now);
	 		//リスト見直し
	 		((JLabel)objLst[1][1]).setText(dispDateStr);
	 		((JLabel)objLst[2][1]).setText(dispTimeStr);
			break;

		default:
			//デバッグ
			logger.error( "Invalid Event Code :" + procNameStr+"("+no+")") ;
		}
	}

	//時刻調整結果
	final String RESULT_OK = "0";
	final String RESULT_NG = "1";

	/**
	 * 時刻調整
	 */
	private void execAdjustTime( String date, String time ) {
		//WAIT専用パラメータ
		WaitLabelPara para = new WaitLabelPara(5);
		// Slots 0 to 2 carry the request name and arguments; waitLabelProc writes the result code
		// to slot 3 and the GnResult to slot 4, which is why the array has five slots.
		para.param[0] = "AdjustTime";
		para.param[1] = date;
		para.param[2] = time;


		//Wait画面
		WaitLabelPara wlpRet = waitLabelCall( contentMainPanel, para , 60000);

		// Only RESULT_NG brings up the error dialog, which appends the GnResult's getMsgEx text;
		// any other code returns without a message.
		if ( ((String)wlpRet.param[3]).equals(RESULT_NG)) {
			//結果待避
			GnResult result = (GnResult)wlpRet.param[4];
			logger.error( "時刻合わせ登録に失敗");		//エラー出力
			gtr.dispDlg("エラーメッセージ", "時刻合わせ登録に失敗しました。：" + result.getMsgEx(), 0, true);
			return;
		}
	}

	@Override
	public void waitLabelProc( WaitLabelPara para ) {
		String ret = RESULT_OK;

		//コマンド実行用クラス
		ProcIfCmd pic = new ProcIfCmd(  gtr.getConfigXmlProc() , logger );

		//パラメータ判定
		if( ((String)para.param[0]).equals("AdjustTime") == true ) {
			// Only the AdjustTime request is handled; for any other param[0], slots 3 and 4 are
			// left as they were.
			logger.info( "時刻合わせ（手動）" );

			//時刻合わせ実行
			if( pic.cmdSetSysDate(((String)para.param[1]),((String)para.param[2])) == false ) {
				logger.error( "時刻合わせ失敗" );
				ret = RESULT_NG;
			}
			para.param[3] = ret;
			para.param[4] = pic.getResult();
			return;
		}

	}





}
