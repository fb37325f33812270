package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.DbWifiSSID;

import java.awt.Container;

import javax.swing.JLabel;

// DB内容表示

public class LndSetNetInfoWlanDb extends SettingDlgBase {

	private static final long serialVersionUID = 1L;


	// 画面独自定義
	int objItem = 0;							// イベントに対する業務項目

	/**
	 * Used only to take the dialog title into procNameStr; if the MAIN entry is missing,
	 * procNameStr keeps whatever value it already had.
	 */
	ConfigXmlMenu.MenuInfo miMain = null;		// Main用のMenuInfo
	String trgSSID = "";						// 対象SSID

	/**
	 * Set only by execActionEvent, when a confirmed value differs from the current one; choosing
	 * the same value again leaves it as it was.
	 */
	boolean update = false;						// 更新有無
	/**
	 * Passed to updSsidInfo in setReturn as its update flag, so an entry that was not found is
	 * saved with false.
	 */
	boolean dbExist = false;					// db存在有無（true:有り、false:無し）

	/**
	 * Holds the DivUsages number code, not the display name, so it can be compared with
	 * DivUsages.ON.toNo() and converted for storage.
	 */
	String divWifiDHCP = "";					// DHCP使用有無区分
	String dbWifiIpAddress = "";				// ipaddress
	String dbWifiSubnetMask = "";				// subnetmask
	String dbWifiDefaultGetway = "";			// default gateway
	/**
	 * Can hold primary and secondary DNS in one string, read as up to two parts split on a space;
	 * index 0 is the primary and index 1 the secondary.
	 */
	String dbWifiDnsAddress = "";				// dns address (Primary/Secondary)
	String dbWifiSSID = "";						// SSID
	String dbWifiPass = "";						// パスワード
	String dbWifiDate = "";						// 登録年月日(YYYYMMDD)
	String dbWifiTime = "";						// 登録時間(HHMMSS)
	String dbWifiSec = "";						// セキュリティ区分

	/**
	 * Working copy of the DNS string that is handed to the DNS input dialog; when no secondary is
	 * configured it is cut to its first part.
	 */
	String divDns = "";							// DNS
	/**
	 * Taken from the terminal setting ExtDnsSecondary in setMainObject, which only ever sets it to
	 * true; it decides whether row 6 exists.
	 */
	boolean useDnsSecondary = false;			// true：使用有り（DNSSecondary）、false：使用無し（DNSPrimary）


	/**
	 * コンストラクター
	 */
	public LndSetNetInfoWlanDb(GnTimeRec gtr, String wgid, String sname, String trgSSID) {
		super(gtr, sname, wgid);
		this.trgSSID = trgSSID;


		// sname names this screen in the log.
		logger.debug(sname + "(start)");


		// テーブルクリア
		ctrlList.clear();

		// 通常画面
		pageType = PageType.Normal;

		// Main情報
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", "MAIN");
		if (miMain != null) {
			procNameStr = miMain.disp;
		}

		// 画面構成
		Container cpane = this.getContentPane();
		setMainScreen(cpane, false);
	}


	/**
	 * メインオブジェクト設定
	 */
	public void setMainObject() {

		ConfigXmlMenu.MenuInfo mi = null;

		// If the lookup fails, the method returns before any row is added, so the screen stays
		// empty and every field keeps its earlier value.
		ConvWlanInfo cwl = new ConvWlanInfo(gtr);
		DbWifiSSID.SsidListData sld = cwl.getSsidInfo(trgSSID);
		if (sld == null) {
			// 接続履歴の取得失敗
			logger.error("接続履歴の取得失敗");
			return;
		}

		// db存在有無
		dbExist = false;

		// DB初期化
		String dbWifiDHCP = new String();
		boolean useWifiDHCP = false;
		dbWifiIpAddress = new String();
		dbWifiSubnetMask = new String();
		dbWifiDefaultGetway = new String();
		dbWifiDnsAddress = new String();
		dbWifiSSID = new String();
		dbWifiPass = new String();
		// Defaults for a new entry: the registration date and time are taken from the current time
		// and security is WPA; an existing entry overwrites all three.
		dbWifiDate = GnUtil.parseDateToString("yyyyMMdd", gtr.getNowDate());		// 登録年月日(YYYYMMDD)
		dbWifiTime = GnUtil.parseDateToString("HHmmss", gtr.getNowDate());		// 登録時間(HHMMSS)
		dbWifiSec = DbWifiSSID.SEC_WPA;		// セキュリティ区分

		// An empty ssid in the result means nothing is stored for this SSID yet.
		if (sld.ssid.isEmpty()) {
			// DB無し
			// DHCPは、「有効」を設定
			divWifiDHCP = SettingDlgBaseDefine.DivUsages.ON.toNo();			// ON（有効）

			// The display name is derived from the code, so a new entry shows DHCP as enabled.
			dbWifiDHCP = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divWifiDHCP).toName();
			if (divWifiDHCP.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
				// DHCP使用有り
				useWifiDHCP = true;
			}

			// A new entry is keyed by the SSID the dialog was opened for.
			dbWifiSSID = trgSSID;			// -----（SSID）
		}
		else {
			// DB有り
			dbExist = true;


			// Converts the stored terminal value into a usage code; setReturn does the reverse
			// with cnvUseDiv2TermItem.
			divWifiDHCP = UpdateSystemInfo.cnvTermItem2UseDiv(sld.dhcp);
			dbWifiDHCP = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divWifiDHCP).toName();
			if (divWifiDHCP.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
				// DHCP使用有り
				useWifiDHCP = true;
			}
			// A stored all-zero address means the address is unset, so it is shown as an empty
			// field.
			dbWifiIpAddress = sld.ip.equals("000.000.000.000") ? "" : sld.ip;
			dbWifiSubnetMask = sld.mask.equals("000.000.000.000") ? "" : sld.mask;
			dbWifiDefaultGetway = sld.dgw.equals("000.000.000.000") ? "" : sld.dgw;
			dbWifiDnsAddress = sld.dns.equals("000.000.000.000") ? "" : sld.dns;

			dbWifiSSID = sld.ssid;
			dbWifiPass = sld.pass;
			dbWifiDate = sld.date;
			dbWifiTime = sld.time;
			dbWifiSec = sld.sec;

		}


		// DNS Primary/Secondary
		divDns = dbWifiDnsAddress;
		String[] sysDnsLst = GnUtil.cnvStringSplit(divDns, " ", 2);
		String divDnsSecondary = UpdateSystemInfo.cnvTermItem2UseDiv(gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtDnsSecondary).value);
		if (divDnsSecondary.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
			// Secondary有り
			useDnsSecondary = true;
		} else {
			divDns = sysDnsLst[0];
		}


		// 先頭項目
		objItem = 0;
		// objItem is both the index into objLst and the menu key, through getItemString, and
		// execActionEvent receives the same number as no.
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
		if (mi != null) {
			// Row 0 is a heading with an empty value.
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));
		}

		// DHCP使用
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, dbWifiDHCP, getLineRType(mi.action), objItem));
		}
		// IPアドレス
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, dbWifiIpAddress, getLineRType(mi.action), objItem));
			// With DHCP on, the address rows are still added but disabled, so their values are
			// shown and can't be pressed.
			if (useWifiDHCP) {
				setLineAttEnable(objLst[objItem], false);
			}
		}
		// サブネットマスク
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, dbWifiSubnetMask, getLineRType(mi.action), objItem));
			if (useWifiDHCP) {
				setLineAttEnable(objLst[objItem], false);
			}
		}
		// デフォルトGW
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, dbWifiDefaultGetway, getLineRType(mi.action), objItem));
			if (useWifiDHCP) {
				setLineAttEnable(objLst[objItem], false);
			}
		}
		// DNS
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
		if (mi != null) {
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysDnsLst[0], getLineRType(mi.action), objItem));
			if (useWifiDHCP) {
				setLineAttEnable(objLst[objItem], false);
			}
		}
		// DNS(セカンダリ)
		objItem = 6;
		// Row 6 is added only when a secondary DNS is configured; other code touches objLst[6]
		// only under the same flag or from row 6 itself.
		if (useDnsSecondary) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndSetNetInfoWlan", getItemString(objItem));
			if (mi != null) {
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem], mi.disp, sysDnsLst[1], getLineRType(mi.action), objItem));
				if (useWifiDHCP) {
					setLineAttEnable(objLst[objItem], false);
				}
			}
		}


	}


	/**
	 * 再配置後処理（本画面では処理なし）
	 */
	public void startRePosAfter() {

	}


	/**
	 * 戻り値設定
	 */
	protected void setReturn() {

		// Nothing is written unless some value changed in execActionEvent.
		if (update) {
			// 更新がある場合

			// 接続履歴の更新
			ConvWlanInfo cwl = new ConvWlanInfo(gtr);
			DbWifiSSID.SsidListData sld = new DbWifiSSID.SsidListData();


			sld.ssid = dbWifiSSID;
			sld.date = dbWifiDate;
			sld.time = dbWifiTime;
			sld.pass = dbWifiPass;
			sld.dhcp = UpdateSystemInfo.cnvUseDiv2TermItem(divWifiDHCP);
			sld.ip = dbWifiIpAddress.isEmpty() ? "000.000.000.000" : dbWifiIpAddress;
			sld.mask = dbWifiSubnetMask.isEmpty() ? "000.000.000.000" : dbWifiSubnetMask;
			sld.dgw = dbWifiDefaultGetway.isEmpty() ? "000.000.000.000" : dbWifiDefaultGetway;
			sld.dns = dbWifiDnsAddress.isEmpty() ? "000.000.000.000" : dbWifiDnsAddress;
			sld.sec = dbWifiSec;

			boolean fUpdate = false;
			if(dbExist) {
				fUpdate = true;		// 「真」の場合、UPDATEとなる
			}

			// On failure the error is logged and update is not cleared.
			if (!cwl.updSsidInfo(sld, fUpdate)) {
				// 接続履歴の更新失敗
				logger.error("接続履歴の更新失敗");
				return;
			}

		}
	}


	/**
	 * アクション・イベント実行
	 * 
	 * @param cmd
	 * @param no
	 */
	protected void execActionEvent(String cmd, int no) {

		// The IfData object carries parameters to the sub-dialog and its result back, so it is
		// cleared before each use.
		IfData id = gtr.getIfData();
		SettingSelList ssl = null;
		SettingInput si = null;

		switch (no) {
			case 1:		// DHCP
				{
					gtr.getAudio().outClick();
					id.clear(); ssl = null;
					// Passes the current DHCP code and the map from usage codes to names as the
					// choices.
					SettingSelList.setIfDataParam(id, divWifiDHCP, "DHCP状況", "※DHCPの使用有無を選択してください", sdbd.mapDivUsages, 0x133);
					ssl = new SettingSelListNoUpdate(gtr, procNameStr, "DHCP選択");
					ssl.setModal(true);
					ssl.setVisible(true);
					// An empty result means no choice was made, and then labels, fields and row
					// states stay unchanged.
					if (!SettingSelList.getIfDataValue(id).isEmpty()) {
						((JLabel)objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));

						if (!divWifiDHCP.equals(SettingSelList.getIfDataValue(id)))
							update = true;

						// After storing the choice, rows 2 to 5, and row 6 when present, are
						// disabled for DHCP on and enabled otherwise, matching the state set in
						// setMainObject.
						divWifiDHCP = SettingSelList.getIfDataValue(id);

						// 連動させる
						if (divWifiDHCP.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
							// 全て無効化
							setLineAttEnable(objLst[2], false);
							setLineAttEnable(objLst[3], false);
							setLineAttEnable(objLst[4], false);
							setLineAttEnable(objLst[5], false);
							if (useDnsSecondary) {
								setLineAttEnable(objLst[6], false);
							}
						} else {
							setLineAttEnable(objLst[2], true);
							setLineAttEnable(objLst[3], true);
							setLineAttEnable(objLst[4], true);
							setLineAttEnable(objLst[5], true);
							if (useDnsSecondary) {
								setLineAttEnable(objLst[6], true);
							}
						}
					}
				}
				break;

			case 2:		// IPアドレス
				{
					gtr.getAudio().outClick();
					id.clear(); si = null;
					// The current IP address is preset as the input value.
					SettingInput.setIfDataParam(id, dbWifiIpAddress, "IPアドレスを入力してください", "", SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(), 0, 15, 0x134, 0x68);
					si = new SettingInputNoUpdate(gtr, procNameStr, "IPアドレス入力");
					si.setModal(true);
					si.setVisible(true);
					// A non-empty retValue means the input was confirmed; inputValue is then
					// stored as typed.
					if (!si.retValue.isEmpty()) {
						((JLabel)objLst[no][1]).setText(si.inputValue);

						if(!dbWifiIpAddress.equals(si.inputValue))
							update = true;

						dbWifiIpAddress = si.inputValue;
					}
				}
				break;

			case 3:		// サブネットマスク
				{
					gtr.getAudio().outClick();
					id.clear(); si = null;
					// The same steps as for the IP address, applied to the subnet mask.
					SettingInput.setIfDataParam(id, dbWifiSubnetMask, "サブネットマスクを入力してください", "", SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(), 0, 15, 0x135, 0x68);
					si = new SettingInputNoUpdate(gtr, procNameStr, "サブネットマスク入力");
					si.setModal(true);
					si.setVisible(true);
					if (!si.retValue.isEmpty()) {
						((JLabel)objLst[no][1]).setText(si.inputValue);

						if(!dbWifiSubnetMask.equals(si.inputValue))
							update = true;

						dbWifiSubnetMask = si.inputValue;
					}
				}
				break;

			case 4:		// デフォルトGW
				{
					gtr.getAudio().outClick();
					id.clear(); si = null;
					// The same steps as for the IP address, applied to the default gateway.
					SettingInput.setIfDataParam(id, dbWifiDefaultGetway, "デフォルトGWを入力してください", "", SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(), 0, 15, 0x136, 0x04);
					si = new SettingInputNoUpdate(gtr, procNameStr, "デフォルトGW入力");
					si.setModal(true);
					si.setVisible(true);
					if (!si.retValue.isEmpty()) {
						((JLabel)objLst[no][1]).setText(si.inputValue);

						if(!dbWifiDefaultGetway.equals(si.inputValue))
							update = true;

						dbWifiDefaultGetway = si.inputValue;
					}
				}
				break;

			case 5:		// DNS
			{
				gtr.getAudio().outClick();
				id.clear(); si = null;
				// Preset from the row label, which shows only the primary part; setDnsDiv gets 0
				// here and 1 for the secondary row, with the full divDns in both cases.
				SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(), "DNSを入力してください", "", SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(), 0, 15, 0x137, 0x04);
				SettingInputNoUpdDns sid = new SettingInputNoUpdDns(gtr, procNameStr, "DNS入力");
				sid.setDnsDiv(0, divDns);
				sid.setModal(true);
				sid.setVisible(true);
				if (!sid.retValue.isEmpty()) {
					// The dialog returns the whole DNS string, which is split again so that each
					// label shows only its own part.
					divDns = sid.getDns();
					String[] dnsLst = GnUtil.cnvStringSplit(divDns, " ", 2);
					((JLabel)objLst[no][1]).setText(dnsLst[0]);

					if (useDnsSecondary) {
						((JLabel)objLst[6][1]).setText(dnsLst[1]);
					}

					// Compares the whole combined string, so a change to either part sets update.
					if(!dbWifiDnsAddress.equals(divDns))
						update = true;

					dbWifiDnsAddress = divDns;
				}
			}
			break;

		case 6:		// DNS(セカンダリ)
		{
			gtr.getAudio().outClick();
			id.clear(); si = null;
			SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(), "DNS(セカンダリ)を入力してください", "", SettingInput.InputMode.CALC_NUMBER_DOT.ordinal(), 0, 15, 0x137, 0x04);
			SettingInputNoUpdDns sid = new SettingInputNoUpdDns(gtr, procNameStr, "DNS(セカンダリ)入力");
			// Both labels are refreshed, because the dialog returns primary and secondary
			// together.
			sid.setDnsDiv(1, divDns);
			sid.setModal(true);
			sid.setVisible(true);
			if (!sid.retValue.isEmpty()) {
				divDns = sid.getDns();
				String[] dnsLst = GnUtil.cnvStringSplit(divDns, " ", 2);
				((JLabel)objLst[5][1]).setText(dnsLst[0]);
				((JLabel)objLst[no][1]).setText(dnsLst[1]);

				if(!dbWifiDnsAddress.equals(divDns))
					update = true;

				dbWifiDnsAddress = divDns;
			}
		}
		break;

			default:
				// Any other row number, including the heading row 0, is only logged.
				logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")");
				break;
		}
	}
}
