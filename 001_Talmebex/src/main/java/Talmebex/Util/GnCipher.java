/*
 * Encrypts and decrypts bytes with DES in CBC mode without padding, using a fixed IV and a key
 * taken from the hex idm with two byte pairs swapped. Both directions rebuild the Cipher on every
 * call from the same KEY and IV. Because there is no padding, doFinal accepts only inputs whose
 * length is a multiple of the 8-byte DES block.
 */
package Talmebex.Util;

import Talmebex.GnUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 暗号化クラス（DES）
 *
 *
 */
public class GnCipher {

	// 暗号化キー
	private byte[] KEY = null;

	// 初期化ベクタ
	private byte[] IV = GnUtil.hex2bin("4e55236d0937281d");

	// アルゴリズム
	private final String ALGORITHM = "DES";

	// モード
	private final String MODE = "CBC";

	// パディング
	private final String PADDING = "NoPadding";

	/**
	 * コンストラクタ
	 *
	 * @param idm
	 */
	public GnCipher(String idm) {
		// idm must decode to at least 8 bytes; fewer makes the swaps below throw
		// ArrayIndexOutOfBoundsException.
		this.KEY = GnUtil.hex2bin(idm);

		// idmの3・4バイト目と7・8バイト目を入れ替え
		byte bak2 = KEY[2];
		// Bytes 2 and 3 trade places with bytes 6 and 7; the array is modified in place before
		// being used as the key.
		byte bak3 = KEY[3];
		KEY[2] = KEY[6];
		KEY[3] = KEY[7];
		KEY[6] = bak2;
		KEY[7] = bak3;
	}

	/**
	 * 暗号化
	 *
	 * @param bytes 文字列
	 * @return 暗号化済み文字列
	 * @throws Exception
	 */
	public byte[] encrypt(byte[] bytes) throws Exception {

		// 暗号化器の生成
		Cipher cipher = Cipher.getInstance(
				String.join("/", ALGORITHM, MODE, PADDING));

		// 暗号化器の初期化
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM),
				new IvParameterSpec(IV));

		// 暗号化
		return cipher.doFinal(bytes);
	}

	/**
	 * 復号化
	 *
	 * @param bytes 文字列
	 * @return 復号化済み文字列
	 * @throws Exception
	 */
	public byte[] decrypt(byte[] bytes) throws Exception {

		// 復号化器の生成
		Cipher cipher = Cipher.getInstance(
				String.join("/", ALGORITHM, MODE, PADDING));

		// 復号化器の初期化
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, ALGORITHM),
				new IvParameterSpec(IV));

		// 復号化
		return cipher.doFinal(bytes);
	}
}
