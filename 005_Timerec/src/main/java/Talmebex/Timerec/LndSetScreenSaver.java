/*
 * Shows three screen saver no-operation time bands as From–To pairs and lets the user edit each
 * one. setMainObject reads the six values from the system configuration, caches them in the
 * sysBlOffNon fields, and adds a header row plus one row per band. Pressing a band row makes
 * execActionEvent open a From/To time dialog filled from the cache. On OK it passes the input to
 * update, which writes the band and an enable flag through UpdateSystemInfo. The label and the
 * cache change only when every write succeeds.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

/**
 * スクリーンセーバー設定クラス
 * 
 */
public class LndSetScreenSaver extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	/**
	 * Set to 0 to 3 before each row is built, so the menu key, the objLst slot and the row number
	 * given to setLineData stay the same.
	 */
	int objItem = 0;
	/**
	 * Menu entry keyed MAIN. When it is present, its disp text becomes procNameStr, which the
	 * error log in execActionEvent prints.
	 */
	ConfigXmlMenu.MenuInfo miMain = null;

	/**
	 * From/To strings of the three bands as stored in the configuration. They fill the edit dialog
	 * and are replaced only after update succeeds.
	 */
	String sysBlOffNon1From = "";
	String sysBlOffNon1To = "";
	String sysBlOffNon2From = "";
	String sysBlOffNon2To = "";
	String sysBlOffNon3From = "";
	String sysBlOffNon3To = "";

	/**
	 * コンストラクタ
	 * @param frame			呼び出し元のクラス
	 * @param parentName	呼び出し元画面関数名
	 * @param procName		呼び出し先画面関数名
	 */
	public LndSetScreenSaver(GnTimeRec frame, String parentName, String procName){
		super(frame, procName, parentName);
		
        logger.debug(procName + "(start)");

        // Empties the row list before the screen is laid out, so rows collected earlier are
        // dropped.
        ctrlList.clear();
		pageType = PageType.Normal;

		// 設定画面ボタンオブジェクト作成
	    miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetScreenSaver", "MAIN");
        if(miMain != null) {
        	procNameStr = miMain.disp;
    	}
        	
		Container contentPane = getContentPane();
		setMainScreen(contentPane, false);
	}

	/**
	 * メイン画面オブジェクトの設定
	 */
	@Override
	public void setMainObject() {
		ConfigXmlMenu.MenuInfo mi = null;

		// システム設定情報の取得
		sysBlOffNon1From = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BlOffNon1From).value;
		sysBlOffNon1To = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BlOffNon1To).value;
		String sysBlOffNon1FromTo = getFromToStr(sysBlOffNon1From, sysBlOffNon1To);
		sysBlOffNon2From = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BlOffNon2From).value;
		sysBlOffNon2To = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BlOffNon2To).value;
		String sysBlOffNon2FromTo = getFromToStr(sysBlOffNon2From, sysBlOffNon2To);
		sysBlOffNon3From = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BlOffNon3From).value;
		sysBlOffNon3To = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BlOffNon3To).value;
		String sysBlOffNon3FromTo = getFromToStr(sysBlOffNon3From, sysBlOffNon3To);

		// Row 0 carries no value text, and rows 1 to 3 show bands 1 to 3. A row whose menu entry
		// is missing is not added to ctrlList.
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetScreenSaver", getItemString(objItem));
		if(mi != null) { ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem)); }
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetScreenSaver", getItemString(objItem));
		if(mi != null) { ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysBlOffNon1FromTo, getLineRType(mi.action), objItem)); }
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetScreenSaver", getItemString(objItem));
		if(mi != null) { ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysBlOffNon2FromTo, getLineRType(mi.action), objItem)); }
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetScreenSaver", getItemString(objItem));
		if(mi != null) { ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysBlOffNon3FromTo, getLineRType(mi.action), objItem)); }
	}

	@Override
	public void startRePosAfter() {}

	/**
	 * リターン処理
	 */
	@Override
	protected void setReturn() {
	}

	/**
	 *	ボタン動作処理
	 */
    @Override
	protected void execActionEvent(String cmd, int no) {
    	IfData id = gtr.getIfData();
        String[] comment = {"",""};
        String[] time = {"",""};
    	String retVal = "";
    	String inpFrom = "";
    	String inpTo = "";
    	DlgSetTimeFromTo idvs = null;

		switch(no) {
		case 1:
			gtr.getAudio().outClick();
			id.clear();
			// 無効時間帯設定
	        comment[0] = "開始時刻を入力してください(HH:mm)";
	        comment[1] = "終了時刻を入力してください(HH:mm)";
			// Stored times lose their left zero padding for the dialog, and the entered times get
			// it added back before saving, so the configuration keeps the padded form.
			time[0] = GnUtil.cnvLeftZeroDel(sysBlOffNon1From);	// 左ゼロパディング削除
			time[1] = GnUtil.cnvLeftZeroDel(sysBlOffNon1To);	// 左ゼロパディング削除
	        idvs = new DlgSetTimeFromTo(gtr,"無効時間帯１",comment,time);
	        // 戻り値を受け取ります
	        retVal = idvs.getEndValue();
	        inpFrom = GnUtil.cnvLeftZeroAdd(idvs.getInputValue1()); // 左ゼロパディング追加
			inpTo = GnUtil.cnvLeftZeroAdd(idvs.getInputValue2());	// 左ゼロパディング追加
			// Because of the short-circuit, a dialog that does not end with RET_OK never reaches
			// update. A failed write leaves the label and the cached fields unchanged.
			if(retVal.equals(idvs.RET_OK) && update(1, inpFrom, inpTo)) {
				((JLabel)objLst[no][1]).setText(getFromToStr(inpFrom, inpTo));	// 設定情報の表示
				sysBlOffNon1From = inpFrom;	// 画面の項目を最新にする
				sysBlOffNon1To = inpTo;		// 画面の項目を最新にする
			}
			break;
		// Cases 2 and 3 repeat case 1 for the second and third band. They differ only in the
		// cached fields, the dialog title and the band number passed to update.
		case 2:
			gtr.getAudio().outClick();
			id.clear();
			// 無効時間帯設定
	        comment[0] = "開始時刻を入力してください(HH:mm)";
	        comment[1] = "終了時刻を入力してください(HH:mm)";
			time[0] = GnUtil.cnvLeftZeroDel(sysBlOffNon2From);	// 左ゼロパディング削除
			time[1] = GnUtil.cnvLeftZeroDel(sysBlOffNon2To);	// 左ゼロパディング削除
	        idvs = new DlgSetTimeFromTo(gtr,"無効時間帯２",comment,time);
	        // 戻り値を受け取ります
	        retVal = idvs.getEndValue();
	        inpFrom = GnUtil.cnvLeftZeroAdd(idvs.getInputValue1()); // 左ゼロパディング追加
			inpTo = GnUtil.cnvLeftZeroAdd(idvs.getInputValue2());	// 左ゼロパディング追加
			if(retVal.equals(idvs.RET_OK) && update(2, inpFrom, inpTo)) {
				((JLabel)objLst[no][1]).setText(getFromToStr(inpFrom, inpTo));	// 設定情報の表示
				sysBlOffNon2From = inpFrom;	// 画面の項目を最新にする
				sysBlOffNon2To = inpTo;		// 画面の項目を最新にする
			}
			break;
		case 3:
			gtr.getAudio().outClick();
			id.clear();
			// 無効時間帯設定
	        comment[0] = "開始時刻を入力してください(HH:mm)";
	        comment[1] = "終了時刻を入力してください(HH:mm)";
			time[0] = GnUtil.cnvLeftZeroDel(sysBlOffNon3From);	// 左ゼロパディング削除
			time[1] = GnUtil.cnvLeftZeroDel(sysBlOffNon3To);	// 左ゼロパディング削除
	        idvs = new DlgSetTimeFromTo(gtr,"無効時間帯３",comment,time);
	        // 戻り値を受け取ります
	        retVal = idvs.getEndValue();
	        inpFrom = GnUtil.cnvLeftZeroAdd(idvs.getInputValue1()); // 左ゼロパディング追加
			inpTo = GnUtil.cnvLeftZeroAdd(idvs.getInputValue2());	// 左ゼロパディング追加
			if(retVal.equals(idvs.RET_OK) && update(3, inpFrom, inpTo)) {
				((JLabel)objLst[no][1]).setText(getFromToStr(inpFrom, inpTo));	// 設定情報の表示
				sysBlOffNon3From = inpFrom;	// 画面の項目を最新にする
				sysBlOffNon3To = inpTo;		// 画面の項目を最新にする
			}
			break;
		default:
			logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")");
			break;
		}
	}
    /**
     * システム設定テーブル情報更新
     * @param	no		更新対象の無効時間帯項番
     * @param	inpFrom	無効時間帯FROM
     * @param	inpTo	無効時間帯TO
     * @return true - 成功、false - 失敗
     */
    private boolean update(int no, String inpFrom, String inpTo) {
		// These locals shadow the fields and are read fresh from the configuration. The edited
		// band's From is then replaced by the input, which gives the From values as they will be
		// after this save.
		String sysBlOffNon1From = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BlOffNon1From).value;
		String sysBlOffNon2From = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BlOffNon2From).value;
		String sysBlOffNon3From = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.BlOffNon3From).value;
		// 更新対象の無効時間帯は入力値で置き換える
		switch(no) {
		case 1:	sysBlOffNon1From = inpFrom;	break;
		case 2:	sysBlOffNon2From = inpFrom;	break;
		case 3:	sysBlOffNon3From = inpFrom;	break;
		default:	break;
		}
    	// ON unless all three From values are empty; To values are never checked. Example: saving
    	// band 2 with an empty From while bands 1 and 3 have empty From gives OFF. If band 3 From
    	// were 22:00, it would stay ON.
    	String enable = SettingDlgBaseDefine.DivUsages.ON.toNo();
		// FROM時刻の時点でチェックする
		if(sysBlOffNon1From.isEmpty() && sysBlOffNon2From.isEmpty() && sysBlOffNon3From.isEmpty()) {
			// ３つとも未設定
			enable = SettingDlgBaseDefine.DivUsages.OFF.toNo();
		}
		// システム更新クラス
        UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
        
		// The first write that returns false ends the method at once, so later items in this
		// method are not written.
		switch(no) {
		case 1:
	        // 無効時間帯１FROM
	        if (!usi.updSysInfo(1000, inpFrom, inpTo, false))	return false;
	        // 無効時間帯１TO
	        if (!usi.updSysInfo(1003, inpFrom, inpTo, false))	return false;
			break;
		case 2:
	        // 無効時間帯２FROM
	        if (!usi.updSysInfo(1001, inpFrom, inpTo, false))	return false;
	        // 無効時間帯２TO
	        if (!usi.updSysInfo(1004, inpFrom, inpTo, false))	return false;
			break;
		case 3:
	        // 無効時間帯３FROM
	        if (!usi.updSysInfo(1002, inpFrom, inpTo, false))	return false;
	        // 無効時間帯３TO
	        if (!usi.updSysInfo(1005, inpFrom, inpTo, false))	return false;
			break;
		default:
			break;
		}
	    // 有効区分の更新
	    if (!usi.updSysInfo(129, enable, false))	return false;
	    if (!usi.updSysInfo(135, enable, true))	return false;
	    return true;
    }
}
