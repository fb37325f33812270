/*
 * Settings dialog that shows and edits the Wi-Fi network settings (DHCP use, IP address, subnet
 * mask, default gateway, DNS) for one SSID record. setMainObject loads the record through
 * ConvWlanInfo, overwrites its network fields with the terminal's current Wi-Fi values from
 * ConfigXmlTerm, and adds one display line per configured item. execActionEvent opens a modal
 * picker or input dialog for the clicked item, writes the result to the line's label and to the
 * record, and sets the update flag when a value differs. setReturn saves the record only when that
 * flag is set. The record, the flags and the DNS string are shared across these methods, so
 * setMainObject has to run before the other two.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.DbWifiSSID;

import java.awt.Container;

import javax.swing.JLabel;

/**
 * ランドリーPC設定画面 - ネットワーク設定 - WLAN設定内容
 *
 */
public class LndSetNetInfoWlan extends SettingDlgBase {

	/** serialVersionUID*/
	private static final long serialVersionUID = 1L;

	// 設定項目一覧
	int objItem = 0;				//設定項目

	// 処理毎のxml定義
	ConfigXmlMenu.MenuInfo miMain = null;			//設定内容(xml)

	/**
	 * SSID passed in by the caller; it is the lookup key and, when no stored record exists, the
	 * SSID written into the placeholder record.
	 */
	String trgSSID = "";			//処理対象
	/**
	 * Record edited by this screen; it stays null until setMainObject has loaded it.
	 */
	DbWifiSSID.SsidListData sld = null;
	/**
	 * True when the loaded record already had an SSID; setReturn passes it to updSsidInfo as the
	 * flag.
	 */
	boolean dbExist = false;
	/**
	 * Set only when an edit changes a record field; setReturn writes nothing while it is false.
	 */
	boolean update = false;
	/**
	 * DHCP usage as a DivUsages number, compared with DivUsages.ON.toNo() to decide whether the
	 * address lines are enabled.
	 */
	String  divWifiDHCP = "";
	/**
	 * DNS text handed to the DNS dialogs: both addresses joined by a space when the secondary is
	 * in use, otherwise only the primary.
	 */
	String  divDns = "";
	boolean useDnsSecondary = false;

	/**
	 *  コンストラクタ
	 * @param frame			親Frameクラス
	 * @param parentName	親処理名称
	 * @param procName		処理名称
	 * @param trgSSID		対象SSID
	 */
	public LndSetNetInfoWlan(GnTimeRec frame, String parentName, String procName, String trgSSID) {
		// The base constructor has to run first because logger, gtr and ctrlList are read below.
		super(frame, procName, parentName);

		// 対象SSIDを控えておく
		this.trgSSID = trgSSID;

		logger.debug(procName + "(start)");

		// 画面定義
		{
			// 対象設定一覧をクリア
			ctrlList.clear();

			// 画面形式
			pageType = PageType.Normal;

			// タイトル
			miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", "MAIN");
			// If the menu XML has no MAIN entry, the title keeps the value procNameStr already
			// holds.
			if (miMain != null) {
				procNameStr = miMain.disp;
			}

			// 画面内容設定
			Container contentPane = getContentPane();
			setMainScreen(contentPane, false);
		}

	}

	/**
	 * 設定画面 - 設定内容設定
	 */
	@Override
	public void setMainObject() {
		ConfigXmlMenu.MenuInfo	mi = null;

		// SSID情報
		ConvWlanInfo cwl = new ConvWlanInfo(gtr);
		// A null result returns at once, so no lines are added to ctrlList.
		sld = cwl.getSsidInfo(trgSSID);
		if (sld == null) {
			logger.error("接続履歴の取得失敗");
			return;
		}

		// SSID情報存在チェック
		dbExist = false;
		// An empty ssid means there is no stored record for trgSSID, so a placeholder is filled in
		// that can be saved later.
		if (!sld.ssid.isEmpty()) {
			// SSID情報があれば更新
			dbExist = true;
		} else {
			// SSID情報がない場合はダミーSSIDを作っておく
			sld.ssid = trgSSID;
			sld.pass = "dummy";	// 仮のデータを入れる
			sld.date = GnUtil.parseDateToString("yyyyMMdd", gtr.getNowDate());
			sld.time = GnUtil.parseDateToString("HHmmss", gtr.getNowDate());
			sld.sec  = DbWifiSSID.SEC_WPA;
			// The placeholder alone never marks the screen as changed; it is saved only if the
			// user edits a field.
			update   = false;
		}

		// 設定読み込み
		divWifiDHCP = UpdateSystemInfo.cnvTermItem2UseDiv(gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WifiDHCP).value);
		// Display name for the DHCP setting, shown as the value of item 2.
		String sysWifiDHCP = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divWifiDHCP).toName();

		boolean useWifiDHCP = false;
		if (divWifiDHCP.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
			useWifiDHCP = true;
		}

		String sysWifiIpAddress     = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WifiIpAddress).value;
		String sysWifiSubnetMask    = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WifiSubnetMask).value;
		String sysWifiDefaultGetway = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WifiDefaultGetway).value;
		String sysWifiDnsAddress    = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WifiDnsAddress).value;

		// 設定情報を設定
		sld.dhcp = UpdateSystemInfo.cnvUseDiv2TermItem(divWifiDHCP);
		sld.ip   = sysWifiIpAddress.isEmpty() ? "000.000.000.000" : sysWifiIpAddress;
		sld.mask = sysWifiSubnetMask.isEmpty() ? "000.000.000.000" : sysWifiSubnetMask;
		sld.dgw  = sysWifiDefaultGetway.isEmpty() ? "000.000.000.000" : sysWifiDefaultGetway;
		sld.dns  = sysWifiDnsAddress.isEmpty() ? "000.000.000.000" : sysWifiDnsAddress;

		// 共通設定 DNSは優先orセカンダリで処理を分ける
		divDns = sysWifiDnsAddress;
		String[] sysDnsLst = GnUtil.cnvStringSplit(divDns, " ", 2);	// 優先セカンダリをセット

		String divDnsSecondary = UpdateSystemInfo.cnvTermItem2UseDiv(gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtDnsSecondary).value);
		// When the secondary is off, divDns is cut down to the primary only, while sld.dns keeps
		// the full configured string.
		if (divDnsSecondary.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
			// セカンダリ使用
			useDnsSecondary = true;
		} else {
			// 優先だけを取得
			divDns = sysDnsLst[0];
		}

		// ----- 項目毎にコントロール設定
		// 項目１：DHCP使用有無
		objItem = 0;
		// Each item follows the same pattern: the menu key comes from getItemString(objItem), the
		// line is skipped if the menu XML has no entry for it, and objItem is also the event
		// number that execActionEvent receives.
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
		if (mi != null) {
			// Heading line for the DHCP setting; it has no value text.
			ctrlList.add(setLineData(
					getLineType(mi.type),
					objLst[objItem],
					mi.disp,
					"",								// 空
					getLineRType(mi.action),
					objItem)
			);
		}

		// 項目２：DHCP使用有無状況
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(
					getLineType(mi.type),
					objLst[objItem],
					mi.disp,
					sysWifiDHCP,					// 取得データを使用
					getLineRType(mi.action),
					objItem)
			);
		}

		// 項目３：IPアドレス
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(
					getLineType(mi.type),
					objLst[objItem],
					mi.disp,
					sysWifiIpAddress,				// 取得データを使用
					getLineRType(mi.action),
					objItem)
			);
			// With DHCP on, the address is assigned automatically, so the manual entry line is
			// disabled; case 1 of execActionEvent toggles this again.
			if (useWifiDHCP) {
				// DHCP使用時は選択不可
				setLineAttEnable(objLst[objItem], false);
			}
		}

		// 項目４：サブネットマスク
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(
					getLineType(mi.type),
					objLst[objItem],
					mi.disp,
					sysWifiSubnetMask,				// 取得データを使用
					getLineRType(mi.action),
					objItem)
			);
			if (useWifiDHCP) {
				// DHCP使用時は選択不可
				setLineAttEnable(objLst[objItem], false);
			}
		}

		// 項目５：デフォルトGW
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(
					getLineType(mi.type),
					objLst[objItem],
					mi.disp,
					sysWifiDefaultGetway,			// 取得データを使用
					getLineRType(mi.action),
					objItem)
			);
			if (useWifiDHCP) {
				// DHCP使用時は選択不可
				setLineAttEnable(objLst[objItem], false);
			}
		}

		// 項目６：DNS(優先)
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
		if (mi != null) {
			String dspStr = mi.disp;
			// "(優先)" is appended only when a secondary line is shown as well, to tell the two DNS
			// lines apart.
			if (useDnsSecondary) {
				dspStr = dspStr + "(優先)";
			}
			ctrlList.add(setLineData(
					getLineType(mi.type),
					objLst[objItem],
					dspStr,									// 優先セカンダリが有効の場合は優先モードを追加
					sysDnsLst[0],							// 優先を表示
					getLineRType(mi.action),
					objItem)
			);
			if (useWifiDHCP) {
				// DHCP使用時は選択不可
				setLineAttEnable(objLst[objItem], false);
			}
		}

		// 項目７：DNS(セカンダリ)
		objItem = 6;
		// The secondary DNS line exists only when the secondary is in use, so every access to
		// objLst[6] in execActionEvent is guarded by useDnsSecondary.
		if (useDnsSecondary) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
			if (mi != null) {
				ctrlList.add(setLineData(
						getLineType(mi.type),
						objLst[objItem],
						mi.disp,
						sysDnsLst[1],							// セカンダリを表示
						getLineRType(mi.action),
						objItem)
				);
				if (useWifiDHCP) {
					// DHCP使用時は選択不可
					setLineAttEnable(objLst[objItem], false);
				}
			}
		}


	}
	/**
	 * スクリーンの再表示処理 - 最終処理
	 *
	 */
	@Override
	public void startRePosAfter() {

	}

	/**
	 *  各処理呼び出し
	 *
	 */
	@Override
	protected void setReturn() {

		// Nothing is written unless at least one edit changed a record field.
		if (update) {
			// SSID情報を更新
			ConvWlanInfo cwl = new ConvWlanInfo(gtr);
			boolean fUpdate = false;
			if (dbExist) {
				// あり
				fUpdate = true;
			}
			// On failure the error is logged and the screen returns without retrying.
			if (!cwl.updSsidInfo(sld, fUpdate)) {
				logger.error("接続履歴の更新失敗");
				return;
			}
		}
	}

	/**
	 *  クリックイベント実行
	 * @param cmd
	 * @param no
	 */
	@Override
	protected void execActionEvent(String cmd, int no) {
		IfData	id = gtr.getIfData();			//親画面インターフェイス
		SettingSelList	ssl = null;				//選択画面(選択リスト)
		SettingInput	si = null;				//入力画面

		// no is the item index set in setMainObject; item 0, the heading, has no case and ends in
		// default.
		switch (no) {


			// ----- ３：DHCP使用
			case 1:
				// 画面からデータを取得 - 他の画面から設定を取得するには該当項目のみを初期化し、値をセットすると値を引き継ぐ
				gtr.getAudio().outClick();

				// インターフェイス初期化
				id.clear();
				// 登録値
				SettingSelList.setIfDataParam(id, divWifiDHCP, "DHCP状況", "※DHCPの使用有無を選択してください", sdbd.mapDivUsages, 307);

				// 選択画面起動
				ssl = new SettingSelList(gtr, procNameStr, "DHCP選択");
				// The modal dialog blocks until it closes, so its result in id can be read right
				// after setVisible.
				ssl.setModal(true);
				ssl.setVisible(true);

				// 入力終了
				if (!SettingSelList.getIfDataValue(id).isEmpty()) {
					((JLabel)objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
					// Kept so that later DHCP selections and the enable toggle below use the
					// latest choice.
					divWifiDHCP = SettingSelList.getIfDataValue(id);

					if (divWifiDHCP.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
						// DHCP使用するを選択した場合は、各コントロールの選択をfalse
						setLineAttEnable(objLst[2], false);
						setLineAttEnable(objLst[3], false);
						setLineAttEnable(objLst[4], false);
						setLineAttEnable(objLst[5], false);
						if (useDnsSecondary) {
							setLineAttEnable(objLst[6], false);
						}
					} else {
						// DHCP使用しないを選択した場合は、各コントロールの選択をtrue
						setLineAttEnable(objLst[2], true);
						setLineAttEnable(objLst[3], true);
						setLineAttEnable(objLst[4], true);
						setLineAttEnable(objLst[5], true);
						if (useDnsSecondary) {
							setLineAttEnable(objLst[6], true);
						}
					}

					// 変更があるか確認
					if (!sld.dhcp.equals(UpdateSystemInfo.cnvUseDiv2TermItem(divWifiDHCP))) {
						update = true;
						// 変更値を設定
						sld.dhcp = UpdateSystemInfo.cnvUseDiv2TermItem(divWifiDHCP);
					}
				}

				break;

			// ----- ４：IPアドレス
			case 2:

				// 画面からデータを取得 - 他の画面から設定を取得するには該当項目のみを初期化し、値をセットすると値を引き継ぐ
				gtr.getAudio().outClick();

				// インターフェイス初期化
				id.clear();
				// 登録値
				SettingInput.setIfDataParam(
						id,
						((JLabel)objLst[no][1]).getText(),
						"IPアドレスを入力してください",
						"",
						SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(),
						0,
						15,
						308,
						104);

				// 選択画面起動
				si = new SettingInput(gtr, procNameStr, "IPアドレス入力");
				si.setModal(true);
				si.setVisible(true);

				// 入力終了
				if (!si.retValue.isEmpty()) {
					((JLabel)objLst[no][1]).setText(si.inputValue);
					// 変更があるか確認
					String ip = si.inputValue.isEmpty() ? "000.000.000.000" : si.inputValue;
					if (!sld.ip.equals(ip)) {
						update = true;
						// 変更値を設定
						sld.ip = ip;
					}
				}

				break;

			// ----- ５：サブネットマスク
			case 3:

				// 画面からデータを取得 - 他の画面から設定を取得するには該当項目のみを初期化し、値をセットすると値を引き継ぐ
				gtr.getAudio().outClick();

				// インターフェイス初期化
				id.clear();
				// 登録値
				SettingInput.setIfDataParam(
						id,
						((JLabel)objLst[no][1]).getText(),
						"サブネットマスクを入力してください",
						"",
						SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(),
						0,
						15,
						309,
						104);

				// 選択画面起動
				si = new SettingInput(gtr, procNameStr, "サブネットマスク入力");
				si.setModal(true);
				si.setVisible(true);

				// 入力終了
				if (!si.retValue.isEmpty()) {
					((JLabel)objLst[no][1]).setText(si.inputValue);
					// 変更があるか確認
					String mask = si.inputValue.isEmpty() ? "000.000.000.000" : si.inputValue;
					if (!sld.mask.equals(mask)) {
						update = true;
						// 変更値を設定
						sld.mask = mask;
					}
				}

				break;

			// ----- ６：デフォルトGW
			case 4:

				// 画面からデータを取得 - 他の画面から設定を取得するには該当項目のみを初期化し、値をセットすると値を引き継ぐ
				gtr.getAudio().outClick();

				// インターフェイス初期化
				id.clear();
				// 登録値
				SettingInput.setIfDataParam(
						id,
						((JLabel)objLst[no][1]).getText(),
						"デフォルトGWを入力してください",
						"",
						SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(),
						0,
						15,
						310,
						4);

				// 選択画面起動
				si = new SettingInput(gtr, procNameStr, "デフォルトGW入力");
				si.setModal(true);
				si.setVisible(true);

				// 入力終了
				if (!si.retValue.isEmpty()) {
					((JLabel)objLst[no][1]).setText(si.inputValue);
					// 変更があるか確認
					String dgw = si.inputValue.isEmpty() ? "000.000.000.000" : si.inputValue;
					// Same change check as the IP address, applied to the default gateway.
					if (!sld.dgw.equals(dgw)) {
						update = true;
						// 変更値を設定
						sld.dgw = dgw;
					}
				}

				break;

			// ----- ７：DNS(プライマリ)
			case 5:

				// 画面からデータを取得 - 他の画面から設定を取得するには該当項目のみを初期化し、値をセットすると値を引き継ぐ
				gtr.getAudio().outClick();

				// インターフェイス初期化
				id.clear();
				// 登録値
				SettingInput.setIfDataParam(
						id,
						((JLabel)objLst[no][1]).getText(),
						"DNSを入力してください",
						"",
						SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(),
						0,
						15,
						311,
						4);

				// 選択画面起動
				SettingInputDns		sid = null;		//入力画面DNS
				sid = new SettingInputDns(gtr, procNameStr, "DNS入力");
				// Index 0 asks the DNS dialog to edit the primary part of divDns, keeping the
				// secondary part intact.
				sid.setDnsDiv(0, divDns);
				sid.setModal(true);
				sid.setVisible(true);

				// 入力終了
				if (!sid.retValue.isEmpty()) {
					// DNSを取得
					divDns = sid.getDns();
					// The dialog returns the combined DNS text, which is split again so each label
					// shows only its own address.
					String[] dnsLst = GnUtil.cnvStringSplit(divDns, " ", 2);

					((JLabel)objLst[no][1]).setText(dnsLst[0]);
					if (useDnsSecondary) {
						((JLabel)objLst[6][1]).setText(dnsLst[1]);	// セカンダリも表示
					}
					// 変更があるか確認
					String dns = divDns.isEmpty() ? "000.000.000.000" : divDns;
					// The whole combined string, not just the primary, is compared with and stored
					// in sld.dns.
					if (!sld.dns.equals(dns)) {
						update = true;
						// 変更値を設定
						sld.dns = dns;
					}
				}

				break;

			// ----- ８：DNS(セカンダリ)
			case 6:

				// 画面からデータを取得 - 他の画面から設定を取得するには該当項目のみを初期化し、値をセットすると値を引き継ぐ
				gtr.getAudio().outClick();

				// インターフェイス初期化
				id.clear();
				// 登録値
				SettingInput.setIfDataParam(
						id,
						((JLabel)objLst[no][1]).getText(),
						"DNS(セカンダリ)を入力してください",
						"",
						SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(),
						0,
						15,
						311,
						4);

				// 選択画面起動
				SettingInputDns		sid2 = null;		//入力画面DNS
				sid2 = new SettingInputDns(gtr, procNameStr, "DNS(セカンダリ)入力");
				// Index 1 makes the dialog edit the secondary part of divDns.
				sid2.setDnsDiv(1, divDns);
				sid2.setModal(true);
				sid2.setVisible(true);

				// 入力終了
				if (!sid2.retValue.isEmpty()) {
					// DNSを取得
					divDns = sid2.getDns();
					String[] dnsLst = GnUtil.cnvStringSplit(divDns, " ", 2);

					((JLabel)objLst[5][1]).setText(dnsLst[0]);	// プライマリも表示
					((JLabel)objLst[no][1]).setText(dnsLst[1]);
					// 変更があるか確認
					String dns = divDns.isEmpty() ? "000.000.000.000" : divDns;
					// Stored in the same combined form as in case 5, so either DNS line updates
					// the same record field.
					if (!sld.dns.equals(dns)) {
						update = true;
						// 変更値を設定
						sld.dns = dns;
					}
				}

				break;

			// Reached for the heading line (0) and for any index that has no case.
			default:
				// 他処理
				logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")");
		}
	}

}
