/*
 * Builds a network settings menu whose rows cover wired LAN, wireless on/off, SSID, proxy and HTTP
 * authentication, each row shown only when this screen's menu configuration has an entry for it.
 * The constructor clears the gtr update flag and renders the screen, and setMainObject fills
 * ctrlList with rows whose objLst index doubles as the event number that execActionEvent switches
 * on. Each row opens a modal dialog, exchanging values through the shared IfData object, then
 * refreshes its value label. On return, setReturn offers a network reset only if the update flag
 * was set since the constructor cleared it.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;

import java.awt.Container;
import java.util.HashMap;

import javax.swing.JLabel;

/**
 * <PRE>
 * ネットワーク設定の画面実装クラス
 * </PRE>
 */
public class LndSetNetworkInfo extends SettingDlgBase {
	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** ボタンのイベント管理用INDEX(保持) */
	int objItem = 0;
	/** メニュー情報 */
	ConfigXmlMenu.MenuInfo miMain = null;
	/** 利用有無(無線LAN) */
	String divLan = "";
	/** 利用有無(Proxy) */
	String divProxy = "";
	/** SSID */
	String sysSSID = "";
	/** 元々のPassword */
	String sysWifiPassword = "";
	/** 元々のWifiSecurity */
	String sysWifiSecurity = "";
	/** 複数SSIDリスト */
	HashMap<String,String> mapDivSsid = null;

	/**
	 * コンストラクタ
	 *
	 * @param frame GnTimeRecオブジェクト
	 * @param parentName 親プロセス名
	 * @param procName プロセス名
	 *
	 */
	public LndSetNetworkInfo(GnTimeRec frame ,String parentName ,String procName) {
		super(frame, procName, parentName);

		logger.debug(procName + "(start)");

		//自動更新停止
		gtr.setUpdate(false);

		// Emptied here so the rows added by setMainObject are the only entries in ctrlList.
		ctrlList.clear();

		//次画面への遷移のため、画面タイプを変える。
		pageType = PageType.Normal;

		// If the MAIN entry is missing, procNameStr keeps whatever value it already had.
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetworkInfo" ,"MAIN");
		if(miMain != null) {
			procNameStr = miMain.disp;
		}
		Container contentPane = getContentPane();
		setMainScreen(contentPane ,false);

	}

	/**
	 * 各項目の明細を組み立てる(プロセス独自のテンプレート)
	 *
	 */
	@Override
	public void setMainObject() {
		ConfigXmlMenu.MenuInfo mi = null;

		//無線LAN利用有無の初期値設定
		divLan = UpdateSystemInfo.cnvTermItem2UseDiv(gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WIFI).value);
		// Turns the stored wireless usage code into the display name shown as row 2's value.
		String sysLan =SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divLan).toName();

		//SSIDの初期値設定
		sysSSID = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.SSID).value;
		//パスワードの初期値設定
		sysWifiPassword = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WifiPassword).value;

		sysWifiSecurity = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WifiSecurity).value;

		// Rebuilt on each call with the single key "1" mapped to the current SSID.
		mapDivSsid = new HashMap<String, String>();
		mapDivSsid.put("1", sysSSID);

		// objItem is both the objLst index and the event number given to setLineData. A row with
		// no menu entry is skipped, but the other rows keep their fixed indices, so the cases in
		// execActionEvent still match.
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetworkInfo" ,getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type) ,objLst[objItem] ,mi.disp ,"" ,getLineRType(mi.action) ,objItem));
		}

		//有線LAN設定
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetworkInfo" ,getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type) ,objLst[objItem],mi.disp ,"" ,getLineRType(mi.action) ,objItem));
		}

		//無線の有効、無効
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetworkInfo" ,getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type) ,objLst[objItem] ,mi.disp ,sysLan ,getLineRType(mi.action) ,objItem));
		}

		//SSIDの表示
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetworkInfo" ,getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type) ,objLst[objItem] ,mi.disp ,sysSSID ,getLineRType(mi.action) ,objItem));
			// When wireless use is OFF, the SSID row is shown but disabled, and case 2 of
			// execActionEvent toggles it later.
			if(divLan.equals(SettingDlgBaseDefine.DivUsages.OFF.toNo())){
				setLineAttEnable( objLst[objItem] ,false );
			}
		}

		//Proxyの表示
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetworkInfo" ,getItemString(objItem));
		if(mi != null) {
			// Proxy status is read fresh from the system configuration rather than cached.
			ctrlList.add(setLineData(getLineType(mi.type) ,objLst[objItem] ,mi.disp ,getProxyStat() ,getLineRType(mi.action) ,objItem));
		}

		//HTTP認証
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetworkInfo" ,getItemString(objItem));
		if(mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type) ,objLst[objItem] ,mi.disp ,"" ,getLineRType(mi.action) ,objItem));
		}

	}

	/**
	 * 詳細組み立て後に呼ぶ処理(プロセス独自のテンプレート)
	 *
	 *
	 */
	@Override
	public void startRePosAfter() {
	}

	/**
	 * 戻る前に削除などの処理が必要であれば、継承先で作成（共通部は基底クラスで処理するので通常は不要）
	 * 
	 * 
	 */
	@Override
	protected void setReturn() {

		//更新された場合のみネットワーク再設定画面を表示
		if (gtr.getUpdate() ) {
			// Reached only when the update flag, cleared in the constructor, was set while this
			// screen or its sub-dialogs were open.
			DlgResetNetwork drn = new DlgResetNetwork(gtr,"ネットワーク設定");
			drn.exec();
		}

	}

	/**
	 * 処理選択後のクリックイベント用
	 *
	 * @param cmd コマンド
	 * @param no シーケンス
	 */
	@Override
	protected void execActionEvent(String cmd ,int no) {

		// Each case clears this shared object before opening its dialog, so values left over from
		// an earlier dialog are not read back.
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;
		SettingSelListWlan sslw = null;
		switch (no) {

			case 1: //有線LAN設定
				gtr.getAudio().outClick();
				id.clear();
				LndSetNetInfoEth lsnie = new LndSetNetInfoEth(gtr,"SetNetwork","有線LAN設定");
				lsnie.setModal(true);
				lsnie.setVisible(true);
				break;
			case 2: //無線LANの利用有無
				gtr.getAudio().outClick();
				id.clear();
				SettingSelList.setIfDataParam(id ,divLan ,"無線LAN" ,"※無線LANを使用する／しないを選択してください" ,sdbd.mapDivUsages ,300);
				ssl = new SettingSelList(gtr ,procNameStr ,"無線LAN");

				ssl.setModal(true);
				ssl.setVisible(true);

				// An empty value means the dialog closed without a choice, so the label, divLan
				// and the SSID row state stay unchanged. objLst[no][1] is the row's value label.
				if (!SettingSelList.getIfDataValue(id).isEmpty()) {
					((JLabel)objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
					divLan = SettingSelList.getIfDataValue(id);

					// The SSID row's enabled state follows the new choice in both directions.
					if(divLan.equals(SettingDlgBaseDefine.DivUsages.OFF.toNo())) {
						//SSID無効
						setLineAttEnable( objLst[3] ,false );
					}else{
						//SSID有効
						setLineAttEnable( objLst[3] ,true );
					}
				}
				break;
			case 3:		//SSID
				gtr.getAudio().outClick();

				id.clear();
				// Passes the current SSID, password and security so the wireless dialog opens with
				// them.
				SettingSelListWlan.setIfDataParam( id, sysSSID, sysWifiPassword, "無線LAN設定", "※ＳＳＩＤを選択してください", 306 ,sysWifiSecurity);
				sslw = new SettingSelListWlan(gtr,procNameStr, "無線LAN設定");
				sslw.setModal(true);
				sslw.setVisible(true);

				// Only a non-empty result counts as a change, and the new SSID is taken from the
				// dialog object rather than from IfData.
				if (!SettingSelListNoUpdate.getIfDataValue(id).isEmpty()) {
					sysSSID = sslw.getNowSSID();
					((JLabel)objLst[no][1]).setText(sysSSID);
				}
				break;

			case 4:		//Proxy設定
				gtr.getAudio().outClick();
				id.clear();

				// After this dialog closes, the row text is always re-read from the system
				// configuration, whether or not anything changed.
				LndSetNetInfoProxy lsnip = new LndSetNetInfoProxy(gtr,"SetNetwork","Proxy設定");
				lsnip.setModal(true);
				lsnip.setVisible(true);
				((JLabel)objLst[no][1]).setText(getProxyStat());
				break;

			case 5:		//HTTP認証
				gtr.getAudio().outClick();
				id.clear();

				LndSetNetInfoHttp lsnih = new LndSetNetInfoHttp(gtr,"SetNetwork","HTTP認証");
				lsnih.setModal(true);
				lsnih.setVisible(true);
				break;

			default:
				// Event numbers without a case, including 0, are only logged.
				logger.error("Invalid Event Code :"
					+ procNameStr +"(" + no +")");
				break;
		}

	}

	/**
	 * Besides returning the display name, this overwrites divProxy with the usage code converted
	 * from the stored system value.
	 */
	private String getProxyStat() {

		//Proxyの初期値設定
		divProxy = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.Proxy).value);
		String sysProxy =SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divProxy).toName();

		return sysProxy;
	}

}
