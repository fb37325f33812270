/*
 * Settings dialog for the maintenance password: row 1 changes the password and row 2 picks where
 * it is entered. setMainObject reads the PassLocation system setting, keeps its converted code in
 * divPassLocation and shows its name on row 2. execActionEvent saves an accepted password through
 * UpdateSystemInfo, or opens a modal selection list seeded with divPassLocation.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;

import javax.swing.JLabel;

public class LndSetPasswordInfo extends SettingDlgBase {

	private static final long serialVersionUID = 1L;

	int objItem = 0;
	ConfigXmlMenu.MenuInfo miMain = null;

	/**
	 * Holds the pass location in code form, a key of sdbd.mapDivPassLocation, not its display
	 * name; replaced by each non-empty choice in row 2.
	 */
	String divPassLocation = "";

	/**
	 * コンストラクタ<br>
	 * @param frame
	 * @param parent
	 * @param title
	 */
	public LndSetPasswordInfo(GnTimeRec frame,String parent,String title) {

        super(frame, title, parent);
    	logger.debug(title + "(start)");

		this.ctrlList.clear();

		this.pageType = PageType.Normal;

		// 本体メニュー情報の取得
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetPasswordInfo","MAIN");

		// 本体
		if (miMain != null) procNameStr = miMain.disp;

		Container cp = getContentPane();
    	setMainScreen(cp,false);

	}

	/* (非 Javadoc)
	 * @see Talmebex.Timerec.SettingDlgBase#setMainObject()
	 */
	@Override
	public void setMainObject() {
		// 画面ラベル設定
		// menuInfoチェック
		ConfigXmlMenu.MenuInfo		mi = null;

		// システム設定取得
		this.divPassLocation = UpdateSystemInfo.cnvSysItem2PassLocation(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PassLocation).value);
		// The code is turned into a display name for row 2 through toDivPassLocationFromNo and
		// toName; rows 0 and 1 show no value.
		String					sysPassLocation = SettingDlgBaseDefine.DivPassLocation.toDivPassLocationFromNo(this.divPassLocation).toName();

		// n行
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPasswordInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPasswordInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetPasswordInfo",getItemString(objItem));
		if(mi != null)  ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysPassLocation,getLineRType(mi.action),objItem));

	}

	/* (非 Javadoc)
	 * @see Talmebex.Timerec.SettingDlgBase#startRePosAfter()
	 */
	@Override
	public void startRePosAfter() {
	}

	/* (非 Javadoc)
	 * @see Talmebex.Timerec.SettingDlgBase#setReturn()
	 */
	@Override
	protected void setReturn() {

	}

	/* (非 Javadoc)
	 * @see Talmebex.Timerec.SettingDlgBase#execActionEvent(java.lang.String, int)
	 */
	@Override
	protected void execActionEvent(String key,int itemNo) {
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;

		switch (itemNo){
		case 1:	// 保守パスワード設定
			gtr.getAudio().outClick();
			id.clear();

			String[] comment = {	"現在のパスワードを入力してください" ,
			  					    "新しいパスワードを入力してください",
			 						"新しいパスワードを再入力してください"
							   };

			DlgSetPassword dsp = new DlgSetPassword(gtr,"保守パスワード設定",comment);

			// The password is saved only when the dialog ends with RET_OK; any other end value
			// leaves the setting untouched.
			if ( dsp.getEndValue() == dsp.RET_OK ) {
				UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
				usi.updSysInfo(105, dsp.getPassword());
			}

			break;
		case 2:	// 保守パスワード入力位置
			gtr.getAudio().outClick();
			id.clear();

			// The current code and the code-to-name map are passed together, so the list works in
			// codes.
			SettingSelList.setIfDataParam(id,this.divPassLocation,"保守パスワード入力位置","※保守パスワードの入力位置を選択してください",sdbd.mapDivPassLocation,228);
			ssl = new SettingSelList(gtr,procNameStr,"保守パスワード入力位置選択");
			ssl.setModal(true);
	        ssl.setVisible(true);
	        // The choice comes back through id, not the dialog object. An empty value leaves label
	        // and field as they were; otherwise the label shows the mapped name and the field
	        // keeps the code.
	        if(!SettingSelList.getIfDataValue(id).isEmpty()) {
	        	((JLabel)objLst[itemNo][1]).setText(this.sdbd.mapDivPassLocation.get(SettingSelList.getIfDataValue(id)));
	        	this.divPassLocation = SettingSelList.getIfDataValue(id);
	        }

	        break;
		default:
			// Row 0 and any other index only log an error.
			logger.error("Invalid Event Code :"  + procNameStr + "(" +itemNo + ")");
			break;
		}

		return;

	}

}
