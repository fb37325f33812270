/*
 * Checks files against a 16-bit CRC written as four uppercase hex digits. checkCrcProgram hashes a
 * whole file and compares the result with a value supplied by the caller. checkCrcMember takes the
 * expected value from the last four non-control bytes of the file itself and hashes only what
 * comes before them. Both read the file into memory and delegate to CalcCRC16, which leaves its
 * result in strCRCResault. They report failure as false, with a reason in strErr that getStrErr
 * exposes; each check clears strErr first, so it reflects only the latest call.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnUtil;

import java.io.File;
import java.io.FileInputStream;

public class CalcCRC
{
	GnBase gnBase = new GnBase();
	protected LogOut logger = null;

	final static String CRC_ERROR = "ＣＲＣエラー";
	final static String FILE_ERROR = "ファイルエラー";
	final static String CLAC_ERROR = "ＣＲＣ算出エラー";

	/**
	 * Holds the four-digit uppercase hex result of the latest CalcCRC16 run, which the two check
	 * methods compare against.
	 */
	String strCRCResault = "";
	/**
	 * Empty after a successful check. Otherwise it holds CRC_ERROR on a mismatch, FILE_ERROR on an
	 * exception or a file too short to carry a CRC, or CLAC_ERROR when CalcCRC16 throws.
	 */
	String strErr = "";

	/**
	 * A 256-entry lookup indexed by the high byte of the running CRC; the constructor fills it
	 * once.
	 */
	int[] CrcTab16;

	public String getStrErr() {
		return strErr;
	}

	//========================================================================
	//
	// CalcCRC()
	//   引数 : ログ処理クラスインスタンス
	//
	//========================================================================
	public CalcCRC(LogOut logger) 
	{
		// CalcCRC16 depends on the exact position of every entry, so the entries must not be
		// reordered or edited.
		int[] crcTable =
			{
					(0x0000), (0x1021), (0x2042), (0x3063), (0x4084), (0x50A5), (0x60C6), (0x70E7),
					(0x8108), (0x9129), (0xA14A), (0xB16B), (0xC18C), (0xD1AD), (0xE1CE), (0xF1EF),
					(0x1231), (0x0210), (0x3273), (0x2252), (0x52B5), (0x4294), (0x72F7), (0x62D6),
					(0x9339), (0x8318), (0xB37B), (0xA35A), (0xD3BD), (0xC39C), (0xF3FF), (0xE3DE),
					(0x2462), (0x3443), (0x0420), (0x1401), (0x64E6), (0x74C7), (0x44A4), (0x5485),
					(0xA56A), (0xB54B), (0x8528), (0x9509), (0xE5EE), (0xF5CF), (0xC5AC), (0xD58D),
					(0x3653), (0x2672), (0x1611), (0x0630), (0x76D7), (0x66F6), (0x5695), (0x46B4),
					(0xB75B), (0xA77A), (0x9719), (0x8738), (0xF7DF), (0xE7FE), (0xD79D), (0xC7BC),
					(0x48C4), (0x58E5), (0x6886), (0x78A7), (0x0840), (0x1861), (0x2802), (0x3823),
					(0xC9CC), (0xD9ED), (0xE98E), (0xF9AF), (0x8948), (0x9969), (0xA90A), (0xB92B),
					(0x5AF5), (0x4AD4), (0x7AB7), (0x6A96), (0x1A71), (0x0A50), (0x3A33), (0x2A12),
					(0xDBFD), (0xCBDC), (0xFBBF), (0xEB9E), (0x9B79), (0x8B58), (0xBB3B), (0xAB1A),
					(0x6CA6), (0x7C87), (0x4CE4), (0x5CC5), (0x2C22), (0x3C03), (0x0C60), (0x1C41),
					(0xEDAE), (0xFD8F), (0xCDEC), (0xDDCD), (0xAD2A), (0xBD0B), (0x8D68), (0x9D49),
					(0x7E97), (0x6EB6), (0x5ED5), (0x4EF4), (0x3E13), (0x2E32), (0x1E51), (0x0E70),
					(0xFF9F), (0xEFBE), (0xDFDD), (0xCFFC), (0xBF1B), (0xAF3A), (0x9F59), (0x8F78),
					(0x9188), (0x81A9), (0xB1CA), (0xA1EB), (0xD10C), (0xC12D), (0xF14E), (0xE16F),
					(0x1080), (0x00A1), (0x30C2), (0x20E3), (0x5004), (0x4025), (0x7046), (0x6067),
					(0x83B9), (0x9398), (0xA3FB), (0xB3DA), (0xC33D), (0xD31C), (0xE37F), (0xF35E),
					(0x02B1), (0x1290), (0x22F3), (0x32D2), (0x4235), (0x5214), (0x6277), (0x7256),
					(0xB5EA), (0xA5CB), (0x95A8), (0x8589), (0xF56E), (0xE54F), (0xD52C), (0xC50D),
					(0x34E2), (0x24C3), (0x14A0), (0x0481), (0x7466), (0x6447), (0x5424), (0x4405),
					(0xA7DB), (0xB7FA), (0x8799), (0x97B8), (0xE75F), (0xF77E), (0xC71D), (0xD73C),
					(0x26D3), (0x36F2), (0x0691), (0x16B0), (0x6657), (0x7676), (0x4615), (0x5634),
					(0xD94C), (0xC96D), (0xF90E), (0xE92F), (0x99C8), (0x89E9), (0xB98A), (0xA9AB),
					(0x5844), (0x4865), (0x7806), (0x6827), (0x18C0), (0x08E1), (0x3882), (0x28A3),
					(0xCB7D), (0xDB5C), (0xEB3F), (0xFB1E), (0x8BF9), (0x9BD8), (0xABBB), (0xBB9A),
					(0x4A75), (0x5A54), (0x6A37), (0x7A16), (0x0AF1), (0x1AD0), (0x2AB3), (0x3A92),
					(0xFD2E), (0xED0F), (0xDD6C), (0xCD4D), (0xBDAA), (0xAD8B), (0x9DE8), (0x8DC9),
					(0x7C26), (0x6C07), (0x5C64), (0x4C45), (0x3CA2), (0x2C83), (0x1CE0), (0x0CC1),
					(0xEF1F), (0xFF3E), (0xCF5D), (0xDF7C), (0xAF9B), (0xBFBA), (0x8FD9), (0x9FF8),
					(0x6E17), (0x7E36), (0x4E55), (0x5E74), (0x2E93), (0x3EB2), (0x0ED1), (0x1EF0)
			};

		this.CrcTab16 = crcTable;

		this.logger = logger;
	}

	////////////////////////////////////////////////////////////////////////////
	//
	//  Program CRCcheck
	//
	////////////////////////////////////////////////////////////////////////////
	public boolean checkCrcProgram(String binFileName, String serverCRC) {
		// serverCRC is uppercased before the comparison. A null serverCRC throws at toUpperCase,
		// and the catch below reports it as FILE_ERROR.
		int intFileSize = 0;
		byte bufBuff[] = null;
		strErr = "";

		try {
			// open target file
			File fileTarget = new File(binFileName);
			long lngFileSize = fileTarget.length();
			intFileSize = GnUtil.parseInt(String.valueOf(lngFileSize));
			fileTarget = null;

			// read file data
			bufBuff = new byte[intFileSize];
			FileInputStream fisBuff = new FileInputStream(binFileName);
			fisBuff.read(bufBuff);
			fisBuff.close();
			fisBuff = null;

			//--------------------------------------------------------------------
			// CRC
			//--------------------------------------------------------------------
			strCRCResault = "";
			// On false, strErr keeps the CLAC_ERROR that CalcCRC16 set.
			if (!CalcCRC16(intFileSize, bufBuff)) {
				return false;
			}
			serverCRC = serverCRC.toUpperCase();

			// The comparison is an exact string match against four zero-padded digits, so the
			// caller's value needs its leading zeros: "1a" becomes "1A" and does not match "001A".
			if (strCRCResault.equals(serverCRC)) {
				return true;
			} 
			else {
				logger.error("checkCrcMember check error ORG:" + serverCRC
						+" CALC:" + strCRCResault);
				System.out.println("checkCrcMember check error ORG:" + serverCRC
						+" CALC:" + strCRCResault);
				strErr = CRC_ERROR;
				return false;
			}

		} catch (Exception e) {
			logger.error("checkCrcProgram Exception", e);
			strErr = FILE_ERROR;
			return false;
		} finally {
			if (bufBuff != null) {
				bufBuff = null;
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////
	//
	//  Member CRCcheck
	//
	////////////////////////////////////////////////////////////////////////////
	public boolean checkCrcMember(String txtFileName) {
		// The file is expected to end with its own CRC as four hex characters, optionally followed
		// by CR, LF or Ctrl-Z bytes.
		int intFileSize = 0;
		byte bufBuff[] = null;
		byte crcBuff[] = null;
		String orgCrc = "";
		int targetFileSize = 0;
		strErr = "";

		try {
			// open target file
			File fileTarget = new File(txtFileName);
			long lngFileSize = fileTarget.length();
			intFileSize = GnUtil.parseInt(String.valueOf(lngFileSize));
			fileTarget = null;

			// read file data
			bufBuff = new byte[intFileSize];
			FileInputStream fisBuff = new FileInputStream(txtFileName);
			fisBuff.read(bufBuff);
			fisBuff.close();
			fisBuff = null;

			// 救出データ領域を確定
			crcBuff = new byte[4];
			crcBuff[0] = 0;
			crcBuff[1] = 0;
			crcBuff[2] = 0;
			crcBuff[3] = 0;

			// 逆読み開始
			int idx = 3;
			for (int cnt = intFileSize; cnt > 0; cnt--) {
				byte bytWork = bufBuff[cnt - 1];
				logger.debug("End[" + cnt + "]:" + String.format("%02x", bytWork));

				// A.仕様：末尾からキャリッジリターンコード
				if (bytWork == 0x0d) {
					continue;
				}

				// A.仕様：末尾からラインフィードコード
				if (bytWork == 0x0a) {
					continue;
				}

				// A.仕様：末尾からctrl-Z
				if (bytWork == 0x1a) {
					continue;
				}

				logger.debug("Set[" + idx + "]:" + String.format("%02x", bytWork));

				// 末尾の４バイトを格納
				crcBuff[idx] = bytWork;

				// ４バイト回収終了
				idx = idx - 1;
				if (idx < 0) {
					// cnt - 1 is the number of bytes before the first CRC character, which is the
					// length to hash.
					targetFileSize = cnt - 1;
					break;
				}
			}

			logger.debug("CRC[0]:" + String.format("%02x", crcBuff[0]));
			logger.debug("CRC[1]:" + String.format("%02x", crcBuff[1]));
			logger.debug("CRC[2]:" + String.format("%02x", crcBuff[2]));
			logger.debug("CRC[3]:" + String.format("%02x", crcBuff[3]));
			logger.debug("targetFileSize:" + targetFileSize);

			// Zero means fewer than four usable bytes were found, or no data precedes the CRC; in
			// either case the file is rejected without hashing.
			if (targetFileSize <= 0) {
				strErr = FILE_ERROR;
				return false;
			}

			// The bytes become text using the platform default charset. They are uppercased below,
			// so lowercase hex in the file also matches.
			orgCrc = new String(crcBuff);

			//--------------------------------------------------------------------
			// CRC
			//--------------------------------------------------------------------
			strCRCResault = "";
			// Hashes only the leading targetFileSize bytes of the full buffer, leaving out the
			// stored CRC and any trailing control bytes.
			if (!CalcCRC16(targetFileSize, bufBuff)) {
				return false;
			}
			orgCrc = orgCrc.toUpperCase();

			if (strCRCResault.equals(orgCrc)) {
				return true;
			} else {				
				logger.error("checkCrcMember check error ORG:" + orgCrc
						+" CALC:" + strCRCResault);
				System.out.println("checkCrcMember check error ORG:" + orgCrc
						+" CALC:" + strCRCResault);
				strErr = CRC_ERROR;
				return false;
			}

		} catch (Exception e) {
			logger.error("checkCrcMember Exception", e);
			strErr = FILE_ERROR;
			return false;
		} finally {
			if (bufBuff != null) {
				bufBuff = null;
			}
			if (crcBuff != null) {
				crcBuff = null;
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////
	//  CalcCRC16()
	// --- checkCrcProgram , checkCrcMember ---
	////////////////////////////////////////////////////////////////////////////
	private boolean CalcCRC16(int len, byte[] buf)
	{
		// Processes the first len bytes of buf in order, one table lookup per byte, starting from
		// zero, and on success leaves four uppercase hex digits in strCRCResault. If len exceeds
		// buf.length, the exception that follows becomes CLAC_ERROR.
		try {
			String strTmp;
			int intTmp = 0;
			int hCurrentCRC;

			strTmp = "";
			intTmp = 0;

			hCurrentCRC = 0x0;

			for (int intCount = 0; intCount < len; intCount++)
			{
				// Gets the unsigned value of a signed byte by keeping its last two hex digits.
				// Byte -13 gives "00fffffff3", trimmed to "f3" and parsed as 243; byte 5 gives
				// "005", trimmed to "05".
				strTmp = "00" + Integer.toHexString(buf[intCount]);
				strTmp = strTmp.substring(strTmp.length() - 2, strTmp.length());


				intTmp = Integer.parseInt(strTmp, 16);

				// Shift binds tighter than XOR here: the table entry for the CRC's high byte is
				// XORed with the CRC shifted left by 8 and with the data byte.
				hCurrentCRC = CrcTab16[(int)(hCurrentCRC >> 8) & 0xFF] ^ hCurrentCRC << 8 ^ intTmp;
				// The running value never goes negative, and Java's remainder takes the sign of
				// the dividend and ignores the divisor's sign. So this keeps the low 16 bits, just
				// as % 0x10000 would.
				hCurrentCRC = hCurrentCRC % -0x10000;
			}

			hCurrentCRC = hCurrentCRC % -0x10000;

			// Pads with zeros and then keeps the last four characters: 0x1A becomes "00001A" and
			// then "001A".
			strCRCResault = "0000" + Integer.toHexString(hCurrentCRC).toUpperCase();		

			strCRCResault = strCRCResault.substring(strCRCResault.length() - 4, strCRCResault.length());

			// Test Write -
			System.out.println("最終CRC16 = 0x" + strCRCResault);

			return true;

		} catch (Exception e) {
			// Both callers set strCRCResault to empty before the call, so it stays empty on this
			// path.
			strErr = CLAC_ERROR;
			return false;
		}
	}

}
