/*
 * Applies network settings on the device and reads Wi-Fi state back, mostly by calling command
 * steps inherited from ProcIfCmd and then reading the text files those steps leave in the temp
 * path. setIpAddress runs a fixed sequence: copy the base file, optionally append static address
 * blocks to /etc/dhcpcd.conf, write the Wi-Fi passphrase through setWlan, then restart the
 * network, stopping at the first failure. getSsidList parses a wireless scan dump into ParamSSID
 * records and classifies each one's security. isConnectSSID and isStartWifi poll an ESSID dump
 * until the wanted name appears. setPip and setPw build the parameter objects from terminal
 * configuration values.
 */
package Talmebex.Util;

import Talmebex.GnBase;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * ProcIfCmdNet : ネットワーク関連OS操作インターフェースクラス
 ******************************************************************************/
public class ProcIfCmdNet extends ProcIfCmd {

	// **************************************************************************
	public enum IpType {
		/**
		 * Only STATIC causes updateIpSysFile to write an address block; DHCP interfaces are left
		 * out of the appended section.
		 */
		DHCP, STATIC
	};

	// **************************************************************************
	public enum SecurityType {
		/**
		 * getSecurityType produces these from scan text, and setWlan turns NON and WEP into
		 * command types "3" and "2" when Wi-Fi is enabled.
		 */
		NON, WEP, WPA, OTH
	};

	// **************************************************************************
	ConfigXmlTerm cxt = null;
	/**
	 * Set once by the constructor; setPip and setPw take their own ConfigXmlTerm argument instead
	 * of reading cxt.
	 */
	ConfigXmlSys cxs = null;

	// **************************************************************************
	/**
	 * コンストラクタ
	 * 
	 * @param cxp
	 * @param cxt
	 * @param cxs
	 * @param logger
	 */
	public ProcIfCmdNet(ConfigXmlProc cxp, ConfigXmlTerm cxt, ConfigXmlSys cxs, LogOut logger) {

		super(cxp, logger);

		this.cxt = cxt;
		this.cxs = cxs;
	}

	// **************************************************************************
	// Subnet Mask表
	// **************************************************************************
	public String[][] lstSubnetMask = new String[][] { { "000.000.000.000", "0" }, { "128.000.000.000", "1" }, { "192.000.000.000", "2" }, { "224.000.000.000", "3" },
			{ "240.000.000.000", "4" }, { "248.000.000.000", "5" }, { "252.000.000.000", "6" }, { "254.000.000.000", "7" }, { "255.000.000.000", "8" },
			{ "255.128.000.000", "9" }, { "255.192.000.000", "10" }, { "255.224.000.000", "11" }, { "255.240.000.000", "12" }, { "255.248.000.000", "13" },
			{ "255.252.000.000", "14" }, { "255.254.000.000", "15" }, { "255.255.000.000", "16" }, { "255.255.128.000", "17" }, { "255.255.192.000", "18" },
			{ "255.255.224.000", "19" }, { "255.255.240.000", "20" }, { "255.255.248.000", "21" }, { "255.255.252.000", "22" }, { "255.255.254.000", "23" },
			{ "255.255.255.000", "24" }, { "255.255.255.128", "25" }, { "255.255.255.192", "26" }, { "255.255.255.224", "27" }, { "255.255.255.240", "28" },
			{ "255.255.255.248", "29" }, { "255.255.255.252", "30" }, { "255.255.255.254", "31" }, { "255.255.255.255", "32" }, };

	// **************************************************************************
	public enum TypeConvSubnetMask {
		/**
		 * ToBit maps a dotted mask to its prefix length and To10 maps a prefix length back to a
		 * dotted mask, both through lstSubnetMask, whose masks are stored with each octet
		 * zero-padded to three digits.
		 */
		To10, ToBit
	}; // サブネットマスク変換タイプ

	// **************************************************************************
	// IP設定情報
	public class ParamIP {
		/**
		 * Defaults describe two DHCP interfaces with empty addresses; while wlan0_stat is false no
		 * wlan0 block is written, whatever wlan0_type holds.
		 */
		IpType eth0_type = IpType.DHCP;
		String eth0_IP = "";
		String eth0_GW = "";
		String eth0_DNS = "";
		String eth0_MASK = "";

		boolean wlan0_stat = false;
		IpType wlan0_type = IpType.DHCP;
		String wlan0_IP = "";
		String wlan0_GW = "";
		String wlan0_DNS = "";
		String wlan0_MASK = "";

		public void setEth0_type(IpType eth0_type) {
			this.eth0_type = eth0_type;
		}

		public void setEth0_IP(String eth0_IP) {
			this.eth0_IP = eth0_IP;
		}

		public void setEth0_GW(String eth0_GW) {
			this.eth0_GW = eth0_GW;
		}

		public void setEth0_DNS(String eth0_DNS) {
			this.eth0_DNS = eth0_DNS;
		}

		public void setEth0_MASK(String eth0_MASK) {
			this.eth0_MASK = eth0_MASK;
		}

		public void setWlan0_stat(boolean wlan0_stat) {
			this.wlan0_stat = wlan0_stat;
		}

		public void setWlan0_type(IpType wlan0_type) {
			this.wlan0_type = wlan0_type;
		}

		public void setWlan0_IP(String wlan0_IP) {
			this.wlan0_IP = wlan0_IP;
		}

		public void setWlan0_GW(String wlan0_GW) {
			this.wlan0_GW = wlan0_GW;
		}

		public void setWlan0_DNS(String wlan0_DNS) {
			this.wlan0_DNS = wlan0_DNS;
		}

		public void setWlan0_MASK(String wlan0_MASK) {
			this.wlan0_MASK = wlan0_MASK;
		}

	}

	// **************************************************************************
	/**
	 * IPアドレスの設定
	 * 
	 * @param pip
	 * @param pw
	 * @return
	 */
	public boolean setIpAddress(ParamIP pip, ParamWlan pw) {

		// Cleared when neither interface is static, which skips all dhcpcd.conf edits; the Wi-Fi
		// and restart steps still run.
		boolean reset = true;
		logger.debug("IPアドレス設定の開始");

		// Baseファイルをコピーする
		logger.debug("Baseファイルのコピー開始");
		// The copy runs before the static check, so it happens even when nothing will be appended;
		// every failure path stores a message in result and returns false.
		if (!cmdCopyIpBase()) {
			logger.error("IPアドレス設定エラー(cmdCopyIpBase)");
			result.setMsg("IPアドレス設定エラー(cmdCopyIpBase)");
			return false;
		}

		// Baseファイルを更新する
		boolean eth0Set = false;
		boolean wlan0Set = false;
		if (pip.eth0_type == IpType.STATIC)
			eth0Set = true;
		if (pip.wlan0_stat && pip.wlan0_type == IpType.STATIC)
			wlan0Set = true;
		if (!eth0Set && !wlan0Set) {
			logger.info("dhcpcd.conf設定不要");
			reset = false;
		}
		if (reset) {
			logger.debug("Baseファイルのアクセス権変更");
			// Called with true before updateIpSysFile and with false after it; if the update
			// fails, the method returns before the false call is made.
			if (!cmdModIpBase(true)) {
				logger.error("IPアドレス設定エラー(cmdModIpBase[Get])");
				result.setMsg("IPアドレス設定エラー(cmdModIpBase[Get])");
				return false;
			}
			logger.debug("Baseファイルの更新開始");
			if (!updateIpSysFile(pip)) {
				logger.error("IPアドレス設定エラー(updateIpSysFile)");
				result.setMsg("IPアドレス設定エラー(updateIpSysFile)");
				return false;
			}
			logger.debug("Baseファイルのアクセス権復元");
			if (!cmdModIpBase(false)) {
				logger.error("IPアドレス設定エラー(cmdModIpBase[Clr])");
				result.setMsg("IPアドレス設定エラー(cmdModIpBase[Clr])");
				return false;
			}
		}

		// Wifi設定
		String type = "0";
		if (pip.wlan0_stat)
			type = "1";
		logger.debug("Wifi設定開始");
		// A null SSID or passphrase is replaced by one dummy pair and an empty SSID by another;
		// the caller's ParamWlan object is modified in place, and an empty passphrase with a
		// non-empty SSID is kept.
		if (pw.ssid == null || pw.passphrase == null) {
			logger.info("WIFI設定(DUMMY1)");
			pw.ssid = "mcdummy1";
			pw.passphrase = "mcdummy1";
		} else if (pw.ssid.isEmpty()) {
			logger.info("WIFI設定(DUMMY2)");
			pw.ssid = "mcdummy2";
			pw.passphrase = "mcdummy2";
		}

		if (!setWlan(type, pw)) {
			logger.error("WIFI設定エラー(setWlan)");
			result.setMsg("WIFI設定エラー(setWlan)");
			return false;
		}

		// 再起動を実行する
		logger.debug("ネットワークの再起動開始");
		// Restart comes last so that the file and passphrase changes above are both in place
		// before it runs.
		if (!cmdRestartNetwork()) {
			logger.error("ネットワークの再起動エラー(cmdRestartNetwork)");
			result.setMsg("ネットワークの再起動エラー(cmdRestartNetwork)");
			return false;
		}

		return true;
	}

	// **************************************************************************
	/**
	 * サブネットマスクの変換
	 * 
	 * @param type
	 * @param mask
	 * @return
	 */
	public String convSubnetMask(ProcIfCmdNet.TypeConvSubnetMask type, String mask) {

		String inMask = (type == TypeConvSubnetMask.ToBit) ? checkSubnetMask(mask) : (mask == null ? "" : mask.trim());
		if (inMask.isEmpty())
			return "";

		try {
			for (String[] strList : lstSubnetMask) {
				if (type == TypeConvSubnetMask.ToBit) {
					if (strList[0].equals(inMask)) {
						return strList[1];
					}
				} else {
					if (strList[1].equals(inMask)) {
						return strList[0];
					}
				}
			}
			return "";
		} catch (Exception e) {
			logger.error("サブネットマスク変換(CONV)エラー:" + mask, e);
		}
		return "";
	}

	// **************************************************************************
	// サブネットマスクの確認 3桁化にする：nnn.nnn.nnn.nnn
	// **************************************************************************
	public String checkSubnetMask(String mask) {

		String convMask = "";
		try {
			if (mask.length() > 15) {
				return convMask;
			}
			String[] maskList = mask.split("\\.");
			if (maskList.length == 4) {
				for (String maskParts : maskList) {
					if (!convMask.isEmpty())
						convMask = convMask + ".";
					convMask = convMask + String.format("%03d", Integer.parseInt(maskParts));
				}
			} else {
				logger.error("サブネットマスク変換(CHECK)エラー:" + mask);
				return "";
			}
		} catch (Exception e) {
			logger.error("サブネットマスク変換(CHECK)エラー:" + mask, e);
			return "";
		}
		return convMask;
	}

	// **************************************************************************
	// 定数設定
	// **************************************************************************
	final String ST_STRING = "# Example add Setting start";
	final String ED_STRING = "# Example add Setting end";

	final String INTERFACE = "interface ";
	final String IPADDRESS = "static ip_address=";
	final String DEFAULTGW = "static routers=";
	final String DNS = "static domain_name_servers=";

	// **************************************************************************
	final String IP_SYSFILE = "/etc/dhcpcd.conf";

	// **************************************************************************
	// 論理名 : IP設定情報をファイルへ出力
	// **************************************************************************
	private boolean updateIpSysFile(ParamIP pip) {

		// On the Windows environment mode the file is not touched and success is reported, so the
		// later restart step still runs.
		if (gnBase.envMode == GnBase.enumEnv.Windows) {
			return true;
		}
		
		logger.info("dhcpcd.confの更新開始");

		// パス
		File file = new File(IP_SYSFILE);

		// ファイルチェック
		if (!file.canWrite()) {
			result.setResult(-1, "システムファイル更新不可：" + IP_SYSFILE, "00943", "01");
			logger.error("dhcpcd.confの更新不可");
			return false;
		}
		logger.info("dhcpcd.confの更新可能");

		String sep = System.getProperty("line.separator");
		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			// 追記モードで作成する場合は第２引数を[true]で宣言
			fw = new FileWriter(IP_SYSFILE, true);
			bw = new BufferedWriter(fw);
			bw.write(sep);
			bw.write(ST_STRING + sep);

			// eth0設定
			if (pip.eth0_type == IpType.STATIC) {
				logger.info("dhcpcd.confの更新（eth0）開始");
				bw.write("# eth0" + sep);
				bw.write(INTERFACE + "eth0" + sep);
				bw.write(IPADDRESS + pip.eth0_IP + "/" + convSubnetMask(TypeConvSubnetMask.ToBit, pip.eth0_MASK) + sep);
				bw.write(DEFAULTGW + pip.eth0_GW + sep);
				if (pip.eth0_DNS.trim().isEmpty())
					bw.write(DNS + "0.0.0.0" + sep);
				else
					bw.write(DNS + pip.eth0_DNS + sep);

				logger.info(pip.eth0_IP);
				logger.info(convSubnetMask(TypeConvSubnetMask.ToBit, pip.eth0_MASK));
				logger.info(pip.eth0_GW);
				logger.info(pip.eth0_DNS);
			}
			// wlan0設定
			if (pip.wlan0_stat && pip.wlan0_type == IpType.STATIC) {
				logger.info("dhcpcd.confの更新（wlan0）開始");
				bw.write("# wlan0" + sep);
				bw.write(INTERFACE + "wlan0" + sep);
				bw.write(IPADDRESS + pip.wlan0_IP + "/" + convSubnetMask(TypeConvSubnetMask.ToBit, pip.wlan0_MASK) + sep);
				bw.write(DEFAULTGW + pip.wlan0_GW + sep);
				if (pip.wlan0_DNS.trim().isEmpty())
					bw.write(DNS + "0.0.0.0" + sep);
				else
					bw.write(DNS + pip.wlan0_DNS + sep);

				logger.info(pip.wlan0_IP);
				logger.info(convSubnetMask(TypeConvSubnetMask.ToBit, pip.wlan0_MASK));
				logger.info(pip.wlan0_GW);
				logger.info(pip.wlan0_DNS);
			}

			bw.write(ED_STRING + sep);
			logger.info("dhcpcd.confの更新flush");

			bw.flush();
			fw.flush();

		} catch (Exception e) {
			result.setResult(-2, "システムファイル(IP)更新失敗：" + e.getMessage(), "00943", "01");
			logger.error(result.getMsgEx(), e);
			return false;
		} finally {
			// ファイルクローズ
			try {
				if (bw != null)
					bw.close();
				if (fw != null)
					fw.close();
			} catch (IOException e) {
				logger.warn("updateIpSysFile:FileWrite Close NG:", e);
			}
		}
		return true;
	}

	// **************************************************************************
	// 定数設定
	// **************************************************************************
	final int MAX_SECLST = 5; // ★変更禁止★

	// 無線情報
	public String ENC_KEY_ON = "on";
	public String ENC_KEY_OFF = "off";

	/**
	 * One cell of the scan dump. secCnt counts IE lines, and the cipher and authentication arrays
	 * are written at index secCnt-1, so each value lines up with the most recent IE entry.
	 */
	public class ParamSSID {
		String Essid = "";
		String Quality = "";
		String SignalLevel = "";
		String Encryptionkey = "";
		int secCnt = 0;
		String[] SecLst = new String[MAX_SECLST];
		String[] GroupCipherLst = new String[MAX_SECLST];
		String[] PairwiseCipherslst = new String[MAX_SECLST];
		String[] Authenticationlst = new String[MAX_SECLST];
		SecurityType secType = SecurityType.NON;

		public String getEssid() {
			return Essid;
		}

		public String getQuality() {
			return Quality;
		}

		public String getSignalLevel() {
			return SignalLevel;
		}

		// シグナルレベルの数値を取得
		public int getSignalLevelNum() {
			// -999 means SignalLevel did not parse as an integer, e.g. "-45" gives -45 but "45/70"
			// gives -999.
			int ret = -999;
			try {
				ret = Integer.valueOf(SignalLevel);
			} catch (Exception e) {
			}
			return ret;
		}

		public String getEncryptionkey() {
			return Encryptionkey;
		}

		public int getSecCnt() {
			return secCnt;
		}

		public String[] getSecLst() {
			return SecLst;
		}

		public String[] getGroupCipherLst() {
			return GroupCipherLst;
		}

		public String[] getPairwiseCipherslst() {
			return PairwiseCipherslst;
		}

		public String[] getAuthenticationlst() {
			return Authenticationlst;
		}

		public SecurityType getSecurityType() {
			return secType;
		}

		@Override
		public String toString() {
			return "[" + Essid + "," + Quality + "," + SignalLevel + "," + Encryptionkey + "," + secType.toString() + "]";
		}
	}

	// **************************************************************************
	// 受信可能SSIDの一覧取得
	// **************************************************************************
	public List<ParamSSID> getSsidList() {
		List<ParamSSID> psList = new ArrayList<ParamSSID>();
		ParamSSID ps = null;
		String s;
		String lineBuff = "";
		String cellBuff = "";

		// Its return value is ignored; the scan text is read from wf_iwlist.txt in the temp path
		// afterwards.
		cmdGetNetInfo();

		try {
			File file = new File(gnBase.getGnTempPath() + "wf_iwlist.txt");
			BufferedReader b_reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

			// データ内容をすべて読み込む
			boolean setFlg = false;
			while ((s = b_reader.readLine()) != null) {
				logger.info(s);
				System.out.println(s);

				// Cellごとのチェック
				// [Cell]
				if (s.indexOf("     Cell ") > 0) {
					if (setFlg && ps != null) {
						// セキュリティーの設定
						ps.secType = getSecurityType(cellBuff, ps);
						logger.info(ps.toString());
						System.out.println(ps.toString());
						// リストの設定
						psList.add(ps);
					}

					setFlg = false;
					ps = new ParamSSID();
					lineBuff = "";
					cellBuff = "";
				}

				// [Quality=]
				if (s.indexOf("Quality=") > 0) {
					setFlg = true;
					ps.Quality = getTrgString(s, "Quality=", " ");
				}
				// [Signal level=]
				if (s.indexOf("Signal level=") > 0) {
					setFlg = true;
					ps.SignalLevel = getTrgString(s, "Signal level=", " ");
				}
				// [Encryption key:on]
				if (s.indexOf("Encryption key:") > 0) {
					setFlg = true;
					ps.Encryptionkey = getTrgString(s, "Encryption key:", "");
				}
				// [ESSID:TEST]
				if (s.indexOf("ESSID:\"") > 0) {
					setFlg = true;
					ps.Essid = getTrgString(s, "ESSID:\"", "\"");
				} else {
					lineBuff = lineBuff + s;
				}
				// [SecLst]
				if (s.indexOf("IE: ") > 0 && s.indexOf("Unknown:") < 0) {
					setFlg = true;
					if (ps.secCnt + 1 >= MAX_SECLST) {
						logger.error("ネットワーク情報の読み込みエラー（想定外）：" + s);
						break;
					}
					ps.secCnt++;
					ps.SecLst[ps.secCnt - 1] = getTrgString(s, "IE: ", "");
				}
				// [GroupCipherLst]
				if (s.indexOf("Group Cipher : ") > 0) {
					setFlg = true;
					ps.GroupCipherLst[ps.secCnt - 1] = getTrgString(s, "Group Cipher : ", "");
				}
				// [PairwiseCipherslst]
				if (s.indexOf("Pairwise Ciphers ") > 0) {
					setFlg = true;
					// Keeps only the text after " : ", e.g. "Pairwise Ciphers (1) : CCMP" gives
					// "CCMP".
					ps.PairwiseCipherslst[ps.secCnt - 1] = getMltTrgString(s, "Pairwise Ciphers ", " : ");
				}
				// [Authenticationlst]
				if (s.indexOf("Authentication Suites ") > 0) {
					setFlg = true;
					ps.Authenticationlst[ps.secCnt - 1] = getMltTrgString(s, "Authentication Suites ", " : ");
				}

				// cellBuff collects every non-ESSID line of the current cell for the security
				// search.
				cellBuff = cellBuff + lineBuff;
				lineBuff = "";
			} // while ((s = b_reader.readLine()) != null) {

			// セキュリティーの設定
			if (setFlg && ps != null) {
				ps.secType = getSecurityType(cellBuff, ps);
				logger.info(ps.toString());
				System.out.println(ps.toString());
				// リストの設定
				psList.add(ps);
			}
			b_reader.close();

		} catch (Exception e) {
			logger.error("ネットワーク情報の読み込みエラー", e);
			// Any failure discards the partial list and returns null, so callers must handle null
			// as well as an empty list.
			return null;
		}

		return psList;
	}

	// セキュリティーの設定
	private SecurityType getSecurityType(String cellBuff, ParamSSID ps) {
		// セキュリティーの設定
		if (ps.Encryptionkey.equals(ENC_KEY_OFF)) {
			return SecurityType.NON;
		}
		// その他のものが設定されている場合
		boolean fWpa = false;
		boolean fEap = false;
		// WPA
		if (cellBuff.indexOf("WPA") >= 0 || cellBuff.indexOf("wpa") >= 0 || cellBuff.indexOf("Wpa") >= 0)
			fWpa = true;
		// EAP
		if (cellBuff.indexOf("EAP") >= 0 || cellBuff.indexOf("eap") >= 0 || cellBuff.indexOf("Eap") >= 0)
			fEap = true;
		// WPAもEAPも含まない
		if (!fWpa && !fEap) {
			return SecurityType.WEP;
		}
		// WPAのみ含む
		if (fWpa && !fEap) {
			return SecurityType.WPA;
		}
		// EAPを含む
		if (fEap) {
			return SecurityType.OTH;
		}
		return SecurityType.WPA;
	}

	// **************************************************************************
	// 論理名 : 文字列の取得
	// **************************************************************************
	private String getTrgString(String srcString, String findString, String endString) {

		try {
			// 指定文字位置の検索
			int idx = srcString.indexOf(findString);

			// 一致するものがあれば
			String tempString = "";
			// A match at position 0 counts as not found and returns "". Example: "
			// Quality=70/70  Signal level=-40 dBm" with "Quality=" and " " gives "70/70"; an empty
			// endString keeps the rest of the line.
			if (idx > 0) {
				// 抽出(左・文字列、右・index)
				tempString = srcString.substring(idx + findString.length(), srcString.length());
				if (!endString.isEmpty()) {
					idx = tempString.indexOf(endString);
					// Also requires an index above 0, so for ESSID:"" the remainder is a lone
					// quote at index 0 and is returned uncut.
					if (idx > 0) {
						// 抽出(左・index、右・文字列)[指定文字の手前まで]
						tempString = tempString.substring(0, idx);
					}
				}
			}
			return tempString;

		} catch (Exception e) {
			logger.error("該当文字列取得に失敗" + srcString, e);
			return "";
		}
	}

	// **************************************************************************
	// 論理名 : 複数文字列の取得
	// **************************************************************************
	private String getMltTrgString(String srcString, String findString, String find2String) {

		try {
			// 指定文字位置の検索
			int idx = srcString.indexOf(findString);

			// 一致するものがあれば
			String tempString = "";
			if (idx > 0) {
				// 抽出(左・文字列、右・index)
				tempString = srcString.substring(idx + findString.length(), srcString.length());
				// 指定文字位置の検索
				idx = tempString.indexOf(find2String);
				// When find2String is missing or sits at index 0, the whole remainder after
				// findString is returned.
				if (idx > 0) {
					// 抽出[指定文字の後ろから]
					tempString = tempString.substring(idx + find2String.length(), tempString.length());
				}
			}
			return tempString;

		} catch (Exception e) {
			logger.error("該当複数文字列取得に失敗" + srcString, e);
			return "";
		}
	}

	// **************************************************************************
	// WIFI設定情報
	// **************************************************************************
	public class ParamWlan {
		String ssid = "";
		String passphrase = "";
		/**
		 * Stays WPA unless setPw sees one of the four exact security strings.
		 */
		SecurityType secType = SecurityType.WPA;

		public String getSsid() {
			return ssid;
		}

		public void setSsid(String ssid) {
			this.ssid = ssid;
		}

		public String getPassphrase() {
			return passphrase;
		}

		public void setPassphrase(String passphrase) {
			this.passphrase = passphrase;
		}

		public SecurityType getSecurityType() {
			return secType;
		}

		public void setSecurityType(SecurityType secType) {
			this.secType = secType;
		}

	}

	// **************************************************************************
	// Wifiの設定
	// **************************************************************************
	public boolean setWlan(String type, ParamWlan pw) {

		// Wlanファイルの作成を実施
		logger.debug("SET WPA type:" + type);
		logger.debug("SET WPA ssid:" + pw.ssid);
		logger.debug("SET WPA passphrase:****");

		// ENCODE方式のチェック
		if (type.equals("1")) {
			if (pw.secType == SecurityType.NON) {
				type = "3";
			}
			if (pw.secType == SecurityType.WEP) {
				type = "2";
			}
		}

		// Receives the refined type together with the SSID and passphrase; the passphrase is
		// masked in the debug log above.
		if (!cmdCreatePassPhrase(type, pw.ssid, pw.passphrase)) {
			logger.error("パスフレーズ作成エラー(cmdCreatePassPhrase)");
			return false;
		}

		return true;
	}

	// **************************************************************************
	// 現在のWifiの受信レベルを取得する
	// **************************************************************************
	public int getSignalLevel(String targetSSID) {
		try {
			// Returns 0 to 4, where 0 covers not connected, another network, missing output and
			// any exception.
			String essid = cmdGetNowSSID();
			if (essid.isEmpty())
				return 0; // アンテナマーク非表示
			// SSIDが違うものを接続している場合はレベルは無し
			int ssidpos = essid.indexOf(targetSSID);
			if (ssidpos == -1) {
				return 0; // アンテナマーク非表示
			}
			// 受信レベルを表示する
			String quality = cmdGetSignalLevel();
			if (quality.isEmpty())
				return 0; // アンテナマーク非表示
			String searchStr = "Signal level=";
			int spos = quality.indexOf(searchStr);
			if (spos == -1)
				return 0; // アンテナマーク非表示
			// X/70 -XXdBm
			String temp = quality.substring(spos + searchStr.length());
			String[] templevel = temp.split(" ");
			int level = Integer.parseInt(templevel[0]);
			return getSignalLevelNum(level);

		} catch (Exception e) {
			logger.error("Wifi-受信信号強度取得で例外発生", e);
			return 0; // アンテナマーク非表示
		}
	}
	
	// **************************************************************************
	// シグナルレベルの番号取得
	// **************************************************************************
	public int getSignalLevelNum(int level) {
		try {
			// Bands in dBm: -61 and above gives 4, -62 to -73 gives 3, -74 to -85 gives 2, -86 to
			// -97 gives 1, lower gives 0; -80 gives 2.
			if (level >= -61) {
				return 4;
			} else if (level >= -73) {
				return 3;
			} else if (level >= -85) {
				return 2;
			} else if (level >= -97) {
				return 1;
			} else {
				return 0;
			}
		
		} catch (Exception e) {
			logger.error("シグナルレベル番号取得で例外発生", e);
			return 0; // アンテナマーク非表示
		}
	}

	// **************************************************************************
	// 指定のSSIDに接続しているかを確認する
	// **************************************************************************
	public boolean isConnectSSID(String ssid) {

		logger.debug("Wifi接続状態の確認 ssid:" + ssid);

		int lCnt = 0;
		boolean setFlg = false;
		BufferedReader b_reader;
		File file;
		String s;

		try {
			setFlg = false;

			// 接続完了まで少し時間がかかるため５秒待機
			Thread.sleep(5000);

			// 最大５回、１秒ごとに繰り返す
			for (lCnt = 0; lCnt < 5; lCnt++) {

				logger.debug("Wifi接続状態の確認:" + lCnt);
				// SSIDを取得する
				cmdGetNetInfo();

				// SSIDを確認する
				file = new File(gnBase.getGnTempPath() + "wf_iwconf_essid.txt");
				b_reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

				// データ内容をすべて読み込む
				while ((s = b_reader.readLine()) != null) {
					logger.debug("Wifi接続状態の確認:" + s);
					// The SSID must appear after column 0 of some line of wf_iwconf_essid.txt.
					if (s.indexOf(ssid) > 0) {
						logger.debug("Wifi接続状態の確認(1)OK:" + s);
						setFlg = true;
						break;
					}
				}
				b_reader.close();

				if (setFlg)
					break;

				// １秒待つ
				Thread.sleep(1000);
			}

		} catch (Exception e) {
			logger.error("ネットワーク情報の読み込みエラー(1)", e);
			result.setMsg("ネットワーク情報の取得失敗(1)");
			return false;
		}

		// The Windows override applies only when polling finished without an exception; an
		// exception returns false first.
		if (gnBase.envMode == GnBase.enumEnv.Windows) {
			setFlg = true;
		}

		if (setFlg) {
			return true;
		} else {
			logger.warn("Wifi接続状態の確認失敗(ＳＳＩＤ設定)");
			result.setMsg("Wifi接続状態の確認失敗(ＳＳＩＤ設定)");
			return false;
		}
	}

	// **************************************************************************
	// 指定のSSIDのパラメータでネットワークが接続されているかを確認する
	// **************************************************************************
	public boolean isStartWifi(String ssid, int retryCnt, int retryInt) {
		logger.info("Wifi接続状態の確認開始");

		int lCnt = 0;
		boolean setFlg = false;
		BufferedReader b_reader;
		File file;
		String s;

		try {
			// retryCnt回まで繰り返す
			for (lCnt = 0; lCnt < retryCnt; lCnt++) {

				logger.debug("Wifi接続状態の確認:" + lCnt);
				// SSIDを取得する
				cmdGetNetInfo();

				// SSIDを確認する
				file = new File(gnBase.getGnTempPath() + "wf_iwconf_essid.txt");
				b_reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

				// データ内容をすべて読み込む
				while ((s = b_reader.readLine()) != null) {
					if (s.indexOf(ssid) > 0) {
						logger.debug("Wifi接続状態の確認　OK:" + s);
						setFlg = true;
						break;
					}
				}
				b_reader.close();

				if (setFlg)
					break;

				// retryIntミリ秒待つ
				Thread.sleep(retryInt);
			}

		} catch (Exception e) {
			logger.error("ネットワーク情報の読み込みエラー", e);
			result.setMsg("ネットワーク情報の取得失敗");
		}

		if (setFlg) {
			logger.info("Wifi接続状態の確認　正常終了");
			return true;
		} else {
			logger.info("Wifi接続状態の確認　異常終了");
			return false;
		}
	}

	// **************************************************************************
	// 端末固定設定XMLファイルから機器設定情報を作成する
	// **************************************************************************
	public ParamIP setPip(ConfigXmlTerm cxt) {

		// Uses the argument cxt, not the field. For DHCP and WifiDHCP, "0" means STATIC and any
		// other value DHCP; for WIFI, "0" disables wlan0 and any other value, including empty,
		// enables it.
		ParamIP pip = new ParamIP();

		// BaseのIP情報の設定
		// WIFI有無設定
		String wifi = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.WIFI).value;
		if (wifi.equals("0"))
			pip.setWlan0_stat(false);
		else
			pip.setWlan0_stat(true);

		// ETH設定
		String dhcp = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.DHCP).value;
		if (dhcp.equals("0"))
			pip.setEth0_type(IpType.STATIC);
		else
			pip.setEth0_type(IpType.DHCP);
		String ipAddress = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.IpAddress).value;
		pip.setEth0_IP(ipAddress);
		String subnetMask = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.SubnetMask).value;
		pip.setEth0_MASK(subnetMask);
		String defaultGetway = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.DefaultGetway).value;
		pip.setEth0_GW(defaultGetway);
		String dnsAddress = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.DnsAddress).value;
		pip.setEth0_DNS(dnsAddress);

		// WIFI設定
		String wifiDhcp = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.WifiDHCP).value;
		if (wifiDhcp.equals("0"))
			pip.setWlan0_type(IpType.STATIC);
		else
			pip.setWlan0_type(IpType.DHCP);
		String wifiIpAddress = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.WifiIpAddress).value;
		pip.setWlan0_IP(wifiIpAddress);
		String wifiSubnetMask = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.WifiSubnetMask).value;
		pip.setWlan0_MASK(wifiSubnetMask);
		String wifiDefaultGetway = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.WifiDefaultGetway).value;
		pip.setWlan0_GW(wifiDefaultGetway);
		String wifiDnsAddress = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.WifiDnsAddress).value;
		pip.setWlan0_DNS(wifiDnsAddress);

		return pip;
	}

	// **************************************************************************
	// 端末固定設定XMLファイルからWIFI接続情報を作成する
	// **************************************************************************
	public ParamWlan setPw(ConfigXmlTerm cxt) {

		ParamWlan pw = new ParamWlan();

		// WIFI接続設定
		String wifiSSID = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.SSID).value;
		pw.setSsid(wifiSSID);
		String wifiPassword = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.WifiPassword).value;
		pw.setPassphrase(wifiPassword);
		String wifiSecurity = cxt.getTermInfo(ConfigXmlTerm.TermInfoItem.WifiSecurity).value;
		// Exact, case-sensitive matches only; any other value leaves the ParamWlan default of WPA.
		if (wifiSecurity.equals("NON"))
			pw.setSecurityType(SecurityType.NON);
		if (wifiSecurity.equals("WEP"))
			pw.setSecurityType(SecurityType.WEP);
		if (wifiSecurity.equals("WPA"))
			pw.setSecurityType(SecurityType.WPA);
		if (wifiSecurity.equals("OTH"))
			pw.setSecurityType(SecurityType.OTH);

		return pw;
	}

}
