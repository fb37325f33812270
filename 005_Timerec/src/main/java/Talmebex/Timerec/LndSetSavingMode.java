/*
 * Builds the power-saving settings dialog with five rows: a header, the saving mode, the
 * screensaver start time, the backlight-off time, and a row that opens the inactive-time settings.
 * setMainObject works out the current mode from the person sensor, screensaver and backlight
 * system values through ConvSavingMode, and reads the two timer values. The mode decides which
 * dependent rows start enabled. execActionEvent handles presses by row number. Choosing a new mode
 * applies the same enable rules to the chosen code. The two timer rows open a numeric input dialog
 * and write the result back to their label with the " 秒" unit, and row 4 opens LndSetScreenSaver.
 * Edited values live only in divSavingMode and the row labels.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

/*
 * 節電モード選択画面
 * 
 */
public class LndSetSavingMode extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	/**
	 * Row number used as the objLst index, the menu item key and the event id that execActionEvent
	 * switches on.
	 */
	int objItem = 0;
	ConfigXmlMenu.MenuInfo miMain = null;
	// 保存用
	String divSavingMode ="";

	//------------------------------------------------------------------------
	public LndSetSavingMode(GnTimeRec r, String frameName, String title) {
		super(r, title, frameName);
		logger.debug(title + "(start)");

		// Emptied so that ctrlList holds only the lines added in setMainObject.
		ctrlList.clear();

		pageType = PageType.Normal;

		// メニュー情報取得(gtr.getConfigXmlMenuを参照)
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetSavingMode", "MAIN");
		// If the MAIN entry is absent, procNameStr keeps the base-class value used in dialog
		// titles and error logs.
		if (miMain != null) {
			procNameStr = miMain.disp;
		}
		
		Container container = getContentPane();
		// メイン画面作成
		setMainScreen(container, false);
	}

	//------------------------------------------------------------------------
	@Override
	public void setMainObject() {
		// 設定ファイル読み込んだ時の情報表示用オブジェクト
		ConfigXmlMenu.MenuInfo mi = null;
		
		// システム設定の人感センサ・スクリーンセーバ・バックライトの値から現在の節電モードを判定する
		ConvSavingMode csm = new ConvSavingMode(gtr);
		// All three system values must be set on csm before cnvSysItem2DivSavingMode runs, because
		// that call fills csm.dsm from them.
		csm.itemPersonSensor = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PersonSensor).value;
		csm.itemScreenSaver = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ScreenSaver).value;
		csm.itemBacklight = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.Backlight).value;
		
		// 節電モード のコードを取得
		csm.cnvSysItem2DivSavingMode();
		// 節電モード のコードから文字列(定数で変換済み)に変換
		SettingDlgBaseDefine.DivSavingMode dsm = csm.dsm;
		// The code form from toNo is kept for comparing against selection results in
		// execActionEvent, while the display name from toName goes on row 1.
		divSavingMode = dsm.toNo();
		String sysSavingMode = dsm.toName();

		// バックライトOFF時間
		String sysBlOffTimer = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BlOffTimer).value;
		boolean useBacklight = false;
		// The backlight-off row applies to BLOFF and SAVER_BLOFF. For example, mode SAVER leaves
		// row 3 disabled but enables rows 2 and 4.
		if(dsm == SettingDlgBaseDefine.DivSavingMode.BLOFF || dsm  == SettingDlgBaseDefine.DivSavingMode.SAVER_BLOFF) {
			useBacklight = true;
		}
		
		// スクリーンセーバ起動時間
		String sysSsOnTimer = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SsOnTimer).value;
		boolean useScreenSaver = false;
		if(dsm == SettingDlgBaseDefine.DivSavingMode.SAVER || dsm  == SettingDlgBaseDefine.DivSavingMode.SAVER_BLOFF) {
			useScreenSaver = true;
		}

		// 節電モードが「なし」以外なら省エネ設定を有効にする
		boolean useNonTime = false;
		// Every mode except NON enables the inactive-time settings row.
		if(dsm != SettingDlgBaseDefine.DivSavingMode.NON) {
			useNonTime = true;
		}
		
		//=====================================================================
		// 0:値表示なし
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetSavingMode", getItemString(objItem));
		if (mi != null) {
			// A row whose menu entry is missing is not added, and the later setLineAttEnable calls
			// for it are skipped too.
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem) );
		}
		
		// 1:節電モード
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetSavingMode", getItemString(objItem));
		if (mi != null) {
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, sysSavingMode, getLineRType(mi.action), objItem) );
		}
		
		// 2:スクリーンセーバ起動時間(節電モードに依存)
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetSavingMode", getItemString(objItem));
		if (mi != null) {
			// addUnitStr adds the " 秒" unit for display, and cases 2 and 3 remove it again with
			// delUnitStr before passing the value to the input dialog, so "30" shows as "30 秒" and
			// is edited as "30".
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, addUnitStr(sysSsOnTimer," 秒"), getLineRType(mi.action), objItem) );
			// A row that does not apply to the current mode is still added, but then it is
			// disabled.
			if(useScreenSaver == false) {
				setLineAttEnable( objLst[objItem], false);
			}
		}
		
		// 3:バックライトOFF時間(節電モードに依存)
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetSavingMode", getItemString(objItem));
		if (mi != null) {
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, addUnitStr(sysBlOffTimer," 秒"), getLineRType(mi.action), objItem) );
			if(useBacklight == false) {
				setLineAttEnable( objLst[objItem], false);
			}
		}
		
		// 4:省エネ設定(無効時間帯設定)(節電モードに依存)
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetSavingMode", getItemString(objItem));
		if (mi != null) {
			ctrlList.add( setLineData( getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem) );
			if(useNonTime == false) {
				setLineAttEnable( objLst[objItem], false);
			}
		}

	}

	//------------------------------------------------------------------------
	@Override
	public void startRePosAfter(){
	}
	
	//------------------------------------------------------------------------
	@Override
	protected void setReturn(){
	}
	
	//------------------------------------------------------------------------
	/*
	 * ユーザオペレーションに伴う実行処理
	 * (リスト押下時に実行される処理)
	 */
	@Override
	protected void execActionEvent(String evtCmd, int evtId){
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;
		SettingInput si = null;
		
		switch (evtId) {
			// 1:節電モード選択押下
			case 1:
				gtr.getAudio().outClick();
				id.clear();
				// 選択項目変更
				SettingSelList.setIfDataParam(id
						, divSavingMode
						, "節電モード"
						, "※節電モードを選択してください"
						, sdbd.mapDivSavingMode
						, 2001
				);
				ssl = new SettingSelListSavingMode(gtr, procNameStr, "節電モード選択");
				ssl.setModal(true);
				ssl.setVisible(true);
				// An empty result from the selection list leaves the mode code, its label and the
				// enable state of rows 2–4 as they were.
				if (SettingSelList.getIfDataValue(id).isEmpty() != true) {
					((JLabel) objLst[evtId][1]).setText( sdbd.mapDivSavingMode.get(SettingSelList.getIfDataValue(id)) );
					divSavingMode = SettingSelList.getIfDataValue(id);
					
					// 表示制御2(節電モードによりスクリーンセーバーの起動時間表示の可否)
					if (divSavingMode.equals(SettingDlgBaseDefine.DivSavingMode.SAVER.toNo())
							|| divSavingMode.equals(SettingDlgBaseDefine.DivSavingMode.SAVER_BLOFF.toNo()) ) {
						setLineAttEnable( objLst[2], true);
					} else {
						setLineAttEnable( objLst[2], false);
					}
					
					// 表示制御3(節電モードによりバックライトOFF時間の表示可否)
					if (divSavingMode.equals(SettingDlgBaseDefine.DivSavingMode.BLOFF.toNo())
							|| divSavingMode.equals(SettingDlgBaseDefine.DivSavingMode.SAVER_BLOFF.toNo()) ) {
						setLineAttEnable( objLst[3], true);
					} else {
						setLineAttEnable( objLst[3], false);
					}
					
					// 表示制御4(節電モードにより省エネ設定実行可否)
					if (divSavingMode.equals(SettingDlgBaseDefine.DivSavingMode.NON.toNo())) {
						setLineAttEnable( objLst[4], false);
					} else {
						setLineAttEnable( objLst[4], true);
					}
				}
				break;
				
			// 2:スクリーンセーバ起動時間押下
			case 2:
				gtr.getAudio().outClick();
				// IfData is shared with the dialog, so it is cleared before new parameters are
				// written for the input screen.
				id.clear();
				// 入力項目設定
				SettingInput.setIfDataParam(id
						, delUnitStr(((JLabel) objLst[evtId][1]).getText(), " 秒")
						, "ｽｸﾘｰﾝｾｰﾊﾞｰ起動時間（秒）を入力してください"
						, ""
						, SettingInput.InputMode.CALC_NUMBER.ordinal()
						, 0
						, 4
						, 134
						, 0
				);
				// 数値のみ入力を許可する画面起動(他は共通)
				si = new SettingInput(gtr, procNameStr, "ｽｸﾘｰﾝｾｰﾊﾞｰ起動時間（秒）入力");
				si.setModal(true);
				si.setVisible(true);

				// A non-empty retValue means a value was returned, and the label is then set from
				// si.inputValue, not from retValue.
				if(si.retValue.isEmpty() != true) {
					((JLabel) objLst[evtId][1]).setText(addUnitStr(si.inputValue, " 秒"));
				}
				break;
				
			// 3:バックライトOFF時間押下
			case 3:
				gtr.getAudio().outClick();
				id.clear();
				// 入力項目設定
				SettingInput.setIfDataParam(id
						, delUnitStr(((JLabel) objLst[evtId][1]).getText(), " 秒")
						, "バックライトOFF時間（秒）を入力してください"
						, ""
						, SettingInput.InputMode.CALC_NUMBER.ordinal()
						, 0
						, 4
						, 128
						, 100
				);
				// 数値のみ入力を許可する画面起動(他は共通)
				si = new SettingInput(gtr, procNameStr, "バックライトOFF時間（秒）入力");
				si.setModal(true);
				si.setVisible(true);
				
				if(si.retValue.isEmpty() != true) {
					((JLabel) objLst[evtId][1]).setText(addUnitStr(si.inputValue, " 秒"));
				}
				break;

			// 4:省エネ設定(無効時間帯設定)押下
			case 4:
				gtr.getAudio().outClick();
				id.clear();
				// The inactive-time dialog runs modally, and nothing is read back from it once it
				// closes.
				LndSetScreenSaver lsss = new LndSetScreenSaver(gtr, "SetSavingMode", "無効時間帯設定");
				lsss.setModal(true);
				lsss.setVisible(true);
				break;
				
			// Rows 0 and any unknown id reach this branch and are only logged.
			default:
				// 想定外のイベント番号
				logger.error("Invalid Event Code :" + procNameStr + "(" + evtId + ")" );
				break;
		}
	}
}
