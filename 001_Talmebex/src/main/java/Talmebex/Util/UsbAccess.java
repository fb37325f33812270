/*
 * Finds one attached USB memory stick and one SD-card device, then mounts the chosen device, runs
 * a data-copy step and unmounts it. getUsbProduct runs several device probes through ProcIfCmd and
 * turns each USB probe into a product name. It rejects the case where more than one probe reports
 * a device, then picks an SD device from the card probes and stores both results in productName
 * and usbDevice. OutUsbData needs those two fields to be set first, either by getUsbProduct or by
 * the setters. It maps the device to a mount command and calls the overridable OutData hook
 * between mount and unmount. Read-only mode is fixed when the object is built and changes which
 * card probes count.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UsbAccess {

    /**
     * Used here only to find the temp directory for the read-only marker file.
     */
    GnBase gnBase = new GnBase();
    protected LogOut logger = null;

    public GnResult getResult() {
        return result;
    }

    /**
     * Holds the last error recorded by getValidProduct or by a subclass step; getResult exposes it
     * to callers.
     */
    GnResult result = new GnResult();

    ConfigXmlProc cxp = null;

    //　ユーティリティのコマンド
    final String GET_USB1 = "1";         // USBメモリ確認１(自動検知)
    final String GET_USB2 = "2";         // USBメモリ確認２(自動検知)
    final String GET_SDA = "3";         // SDカード状態取得(A)
    final String GET_SDB = "4";         // SDカード状態取得(B)
        final String GET_USB1V2 = "5";         // USBメモリ確認１(自動検知)
        final String GET_USB2V2 = "6";         // USBメモリ確認２(自動検知)
        final String GET_USB1BP = "7";         // USBメモリ確認１(自動検知)
        final String GET_USB2BP = "8";         // USBメモリ確認２(自動検知)

    final String GET_SDC = "9";         // SDカード状態取得(C)
    /**
     * The OUT_ codes go to cmdOutUsb, while the GET_ codes go to cmdGetUsbInfo, so the two sets
     * may reuse the same values.
     */
    final String OUT_MOUNT1 = "1";       // USBメモリマウント１:共通ＵＳＢ

    final String OUT_MOUNT2 = "2";       // USBメモリマウント２:個別ＵＳＢ
    /**
     * Mount code used for DEV_SDC; its value is "8", so it does not follow the 1 and 2 of the
     * other mount codes.
     */
    final String OUT_MOUNT3 = "8";       // USBメモリマウント８:SDカード
    final String OUT_UMOUNT = "3";       // USBメモリマウント解除
    final String OUT_LOG = "4";       // 管理ログ出力
    final String OUT_LOGDEL = "5";       // 管理ログ削除
    final String OUT_STAMPCPY = "6";       // 打刻データコピー
    final String OUT_TERMINFO = "7";       // プラグイン情報ファイル
    public final String LOG_DATA = "LOG";
    public final String STAMP_DATA = "STAMP";
    // ＳＤカードデバイス
    final String DEV_SDA = "sda1";
    /**
     * Each of these device names maps to one mount code in OutUsbData.
     */
    final String DEV_SDB = "sdb1";
    final String DEV_SDC = "sdc1";

    /**
     * Set by getUsbProduct; an empty value means no USB product has been recognised.
     */
    String productName = "";                 // メモリ名

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Holds one of the DEV_ names or "", and decides which mount command OutUsbData sends.
     */
    String usbDevice = "";                   // 対象ＵＳＢメモリデバイス
    public String getUsbDevice() {
        return usbDevice;

    }
    public void setUsbDevice(String usbDevice) {

        this.usbDevice = usbDevice;
    }

    // 書込み禁止
    protected boolean modeReadOnly = false;   // ReadOnlyMode

    /**
     * The read-only check runs only here, so modeReadOnly stays fixed for the whole life of the
     * instance.
     */
    public UsbAccess(ConfigXmlProc cxp,LogOut logger){
        this.cxp=cxp;
        this.logger=logger;

        modeReadOnly = ChkReadOnly();
    }


    //********************************************************************
    //* メソッド名 ：　getUsbProduct
    //* 機能概要 ：　ＵＳＢメモリのProduct名を取得
    //********************************************************************
    public String getUsbProduct() {

        // Every probe command runs up front, even though the SD lists are only looked at once the
        // USB checks pass.
        ProcIfCmd pic = new ProcIfCmd(cxp,logger);

        List<String> usb1List = pic.cmdGetUsbInfo(GET_USB1);       // ＵＳＢメモリ確認１(自動検知)
        List<String> usb2List = pic.cmdGetUsbInfo(GET_USB2);       // ＵＳＢメモリ確認２個別用
        List<String> sdaList = pic.cmdGetUsbInfo(GET_SDA);       // SDカード確認A(自動検知)
        List<String> sdbList = pic.cmdGetUsbInfo(GET_SDB);       // SDカード確認B(自動検知)
            List<String> usb1ListV2 = pic.cmdGetUsbInfo(GET_USB1V2);       // ＵＳＢメモリ確認１(自動検知)
            List<String> usb2ListV2 = pic.cmdGetUsbInfo(GET_USB2V2);       // ＵＳＢメモリ確認２個別用

        List<String> usb1ListBP = pic.cmdGetUsbInfo(GET_USB1BP);       // ＵＳＢメモリ確認１(自動検知)
        List<String> usb2ListBP = pic.cmdGetUsbInfo(GET_USB2BP);       // ＵＳＢメモリ確認２個別用


        List<String> sdcList = pic.cmdGetUsbInfo(GET_SDC);       // SDカード確認C(自動検知)

        // Only the six USB lists are turned into product names; the SD lists are judged by their
        // size alone.
        String usb1 = getValidProduct(usb1List);
        String usb2 = getValidProduct(usb2List);
        String usb1V2 = getValidProduct(usb1ListV2);
        String usb2V2 = getValidProduct(usb2ListV2);

        String usb1BP = getValidProduct(usb1ListBP);
        String usb2BP = getValidProduct(usb2ListBP);
        //*==============================================================================
        // ＵＳＢメモリエラーチェック(1)
        //*==============================================================================
        logger.debug("結果：有効なUSBメモリデバイスなし（正常扱い）");
        // 該当なし
        if (usb1.isEmpty() && usb2.isEmpty() && usb1V2.isEmpty() && usb2V2.isEmpty()&&
                usb1BP.isEmpty() && usb2BP.isEmpty()) {
            // This return leaves productName and usbDevice holding whatever values they had
            // before.
            logger.info("有効なUSBメモリデバイスなし");
            return "";
        }

        //*==============================================================================
        // ＵＳＢメモリエラーチェック(2)
        //*==============================================================================
        logger.debug("結果：複数の有効USBメモリデバイスを検出（異常扱い）");
        // 複数のＵＳＢメモリを検出
        int cnt = 0;
        // Counts how many probes yielded a name; for example, names from usb1 and usb2V2 give cnt
        // 2, and the method returns the APu01 message instead of choosing one.
        if (usb1.isEmpty() == false) {
            cnt++;
        }
        if (usb2.isEmpty() == false) {
            cnt++;
        }
        if (usb1V2.isEmpty()==false){
            cnt++;
        }
        if (usb2V2.isEmpty()==false){
            cnt++;
        }
        if (usb1BP.isEmpty()==false){
            cnt++;
        }
        if (usb2BP.isEmpty()==false){
            cnt++;
        }
        if (cnt > 1) {
            logger.info("複数の有効USBメモリデバイスを検出");
            return "APu01：複数の有効USBメモリデバイスを検出";
        }

        //*==============================================================================
        // ＵＳＢメモリチェック
        //*==============================================================================
        logger.debug("結果：正常");
        // At this point exactly one name is non-empty, so the chain simply copies that name into
        // productName.
        if (usb1.isEmpty() == false) {
            productName = usb1;
        } else if (usb2.isEmpty() == false) {
            productName = usb2;
        } else if (usb1V2.isEmpty()==false){
            productName = usb1V2;
        } else if (usb2V2.isEmpty()==false){
            productName = usb2V2;
        }else if (usb1BP.isEmpty()==false){
            productName = usb1BP;
        } else if (usb2BP.isEmpty()==false){
            productName = usb2BP;
        }else {
            productName = "";
        }

        logger.debug("結果：有効なUSBメモリデバイスなし");

        // 該当なし
        if (sdaList.size() == 0 && sdbList.size() == 0 && (modeReadOnly == false || sdcList.size() == 0)) {
            // In normal mode only sda or sdb count, while in read-only mode sdc counts as well;
            // for example, read-only mode with only sdc present carries on to sdc1, but normal
            // mode returns here without setting usbDevice.
            logger.info("有効なUSBメモリデバイスなし(2)");
            return "";
        }
        // Normal mode prefers sda over sdb; read-only mode ignores sda and prefers sdb over sdc.
        if(modeReadOnly == false){
            if (sdaList.size() > 0) {
                usbDevice = DEV_SDA;
            } else if (sdbList.size() > 0) {
                usbDevice = DEV_SDB;
            } else {
                usbDevice = "";
            }
        } else {
            if (sdbList.size() > 0) {
                usbDevice = DEV_SDB;
            } else if (sdcList.size() > 0) {
                usbDevice = DEV_SDC;
            } else {
                usbDevice = "";
            }
        }

        logger.debug("usbDevice=" + usbDevice);

        // The method returns "" on success as well, so callers learn the outcome from
        // getProductName and getUsbDevice, and any other string is an error message.
        return "";
    }
    /**
     * Scans the lines in order: each "Product:" line replaces the saved name, and a later "USB
     * disconnect" line clears it. For example, ["...Product: ABC", "...USB disconnect"] yields "",
     * while the reverse order yields " ABC", keeping everything after the colon. A null list
     * throws inside the try block and ends in the catch, which returns "".
     */
    private String getValidProduct( List<String> usbList){
        String savProduct = "";
        try {
            // 基礎情報解析
            for (String usbInfo : usbList) {
                logger.debug(usbInfo);
                // Product名取得
                int pos = usbInfo.indexOf("Product:");
                if (pos >= 0) {
                    savProduct = usbInfo.substring(pos + "Product:".length());
                }
                // USB disconnect
                pos = usbInfo.indexOf("USB disconnect");
                if (pos >= 0) {
                    savProduct = "";
                }
            }
            logger.debug("getValidProduct:"+savProduct);

        } catch (Exception e) {
            // On an exception the method records -2 in result along with its codes and reports no
            // product.
            result.setResult(-2
                    , "Product名取得で例外発生:" + e.getMessage()
                    , "00990", "01");
            logger.error(result.getMsgEx(), e);
            logger.debug("getValidProduct:"+savProduct);
            return "";
        }
        return savProduct;
    }
    //********************************************************************
    //* メソッド名 ：　OutUsbData
    //* 機能概要 ：　ＵＳＢメモリデータ出力
    //********************************************************************
    public String OutUsbData() {
        // Precondition: getUsbProduct, or the setters, must already have set both fields.
        if ((productName.isEmpty()) || (usbDevice.isEmpty())) {
            // 該当なし
            logger.info("有効なUSBメモリデバイス未認識");
            return "有効なUSBメモリデバイス未認識";
        }
        ProcIfCmd pic = new ProcIfCmd(cxp,logger);

        //*==============================================================================
        // [3]デバイスマウント
        //*==============================================================================
        String mount = "";
        // A usbDevice value that was set through setUsbDevice to anything other than the three
        // DEV_ names is rejected here before any mount command runs.
        if (usbDevice.equals(DEV_SDA)) {
            mount = OUT_MOUNT1;
        } else if (usbDevice.equals(DEV_SDB)) {
            mount = OUT_MOUNT2;
        } else if (usbDevice.equals(DEV_SDC)) {
            mount = OUT_MOUNT3;
        }else {
            logger.info("有効なUSBメモリデバイス未認識(2)");
            return "有効なUSBメモリデバイス未認識(2)";
        }
        // A non-empty reply from the mount command means the mount failed, so only its first line
        // is returned and nothing is copied.
        List<String> mountList = pic.cmdOutUsb(mount);

        logger.debug("mountList size=" + mountList.size());
        // マウントエラーの場合はエラー表示
        if (mountList.size() > 0) {
            logger.error(mountList.get(0));
            return mountList.get(0);
        }

        //*==============================================================================
        // [4]データ部分のコピー
        //*==============================================================================
        List<String> dataOutList = OutData(pic);

        logger.debug("dataOutList size=" + dataOutList.size());

        //*==============================================================================
        // [5]マウント解除
        //*==============================================================================
        String umount = OUT_UMOUNT;
        // Unmount runs even when OutData reported errors, so a failed copy does not leave the
        // device mounted; the reply from the unmount command is not checked.
        pic.cmdOutUsb(umount);

        // Errors from the copy step are reported only after the unmount.
        if (dataOutList.size() > 0) {
            // データ出力エラーの場合は先頭のエラー情報を返す
            logger.error(dataOutList.get(0));
            return dataOutList.get(0);
        }

        return "";
    }

    //********************************************************************
    //* メソッド名 ：　OutData
    //* 機能概要 ： データ部分のコピー
    //********************************************************************
    protected List<String> OutData(ProcIfCmd pic){
        // Default hook: an empty list means success, so the base class only mounts and then
        // unmounts the device.
        return new ArrayList<String>();
    }

    //********************************************************************
    //* メソッド名 ：　ChkReadOnly
    //* 機能概要 ：　書込み禁止化チェック
    //********************************************************************
    private boolean ChkReadOnly(){
        // Only the existence of the marker file matters; its contents are never read.
        String filename = gnBase.getGnTempPath() + "SD_RO.txt";
        File file = new File(filename);
        if (file.exists()) {
            logger.debug("ReadOnlyMode=true");
            return true;
        }
        logger.debug("ReadOnlyMode=false");
        return false;
    }

}
