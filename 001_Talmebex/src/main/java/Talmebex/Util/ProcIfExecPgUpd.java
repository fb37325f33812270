/*
 * Keeps a file-based handshake for program update requests in the temp directory: one request file
 * and two result files. setPgUpdReq writes the request text, which defaults to "Request", and
 * leaves an existing request untouched; getPgUpdReq reads it back and getPgUpdType classifies that
 * text; resetPgUpdReq deletes it. For results, the type argument picks the file: FromUpload uses
 * the second result file and every other value uses the first. Failures are stored in the shared
 * result object and logged, and the methods return false or an empty string instead of throwing.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;
import Talmebex.GnUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;

/**
 * プログラムアップデート要求パス制御ユーティリティ
 *
 *
 */
public class ProcIfExecPgUpd {

    /**
     * Type codes returned by getPgUpdType and taken by the result-file methods to choose a file.
     */
    public final int FromError = 0;
    public final int FromServer = 1;
    public final int FromUpload = 2;

    protected LogOut logger = null;

    /**
     * Each name is appended directly to gnBase.getGnTempPath(), so that path is expected to end
     * with a separator.
     */
    final String REQUEST_FILE = "ProcIfExecPgUpdReq.txt";
    final String RESULT_FILE = "ProcIfExecPgUpdRet.txt";
    final String RESULT_FILE2 = "ProcIfExecPgUpdRet2.txt";

    GnBase gnBase = new GnBase();
    /**
     * Only failures write to this object, so after a later success it still holds the last
     * failure's code and message.
     */
    GnResult result = new GnResult();

    /**
     *
     *結果取得
     */
    public GnResult getProcIfResult() {
        return result;
    } // getProcIfResult

    /**
     *コンストラクタ
     */
    public ProcIfExecPgUpd(LogOut logger) {
        this.logger = logger;
    } // ProcIfExecPgUpd

    /**
     * プログラムアップデート要求ファイル作成
     *
     */
    public boolean setPgUpdReq() {
        // The default text contains "Request", so getPgUpdType classifies a request made this way
        // as FromServer.
        return setPgUpdReq("Request");
    } // setPgUpdReq

    /**
     * プログラムアップデート要求ファイル作成
     *
     */
    public boolean setPgUpdReq(String data) {

        logger.debug("プログラムアップデート要求(IN)(" + data + ")");

        //既にあったらそのまま（イレギュラーなので）
        if (existPgUpdReq()) {
            // An existing request file is kept as is: the new data is not written, and the call
            // still counts as success.
            return true;
        } // if

        logger.debug("プログラムアップデート要求(ACT)");

        //ファイル作成
        File newfile = new File(gnBase.getGnTempPath() + REQUEST_FILE);
        FileWriter filewriter = null;
        try {

            // createNewFile returns false if the file appeared after the existence check, which is
            // reported as code -1.
            if (!newfile.createNewFile()) {

                result.setResult(-1,
                        "プログラムアップデート要求ファイル作成失敗:",
                        "009C0", "03");
                logger.error(result.getMsgEx());
                return false;
            } // if

            filewriter = new FileWriter(newfile);

            filewriter.write(data);

        } catch (Exception e) {
            result.setResult(-2,
                    "プログラムアップデート要求ファイル作成失敗（例外発生）:" + e.getMessage(),
                    "009C0", "03");
            logger.error(result.getMsgEx(), e);
            return false;
        } finally {

            // The close runs after a successful write and after a failure; a close error is only
            // warned about, so the method can still return true.
            if (filewriter != null) {
                try {
                    filewriter.close();
                } catch (Exception e) { // 最後のクローズエラーはログのみ
                    logger.warn("プログラムアップデート要求ファイルのクローズ失敗", e);
                }
            } // if

        } // try

        return true;

    } // setPgUpdReq

    /**
     * プログラムアップデート要求ファイル削除
     *
     */
    public boolean resetPgUpdReq() {

        logger.debug("プログラムアップデート要求削除(IN)");

        //ファイル無かったらそのまま（イレギュラーなので）
        if (!existPgUpdReq()) {
            // A missing request file counts as a successful removal.
            return true;
        } // if

        logger.debug("プログラムアップデート要求削除(ACT)");

        //ファイル削除
        File newfile = new File(gnBase.getGnTempPath() + REQUEST_FILE);
        try {

            // File.delete reports failure by returning false rather than throwing, which maps to
            // code -1; exceptions map to -2.
            boolean ret = newfile.delete();

            if (ret) {
                return true;
            } // if

            result.setResult(-1,
                    "プログラムアップデート要求ファイル削除失敗:",
                    "009C0", "04");
            logger.error(result.getMsgEx());
            return false;

        } catch (Exception e) {
            result.setResult(-2,
                    "プログラムアップデート要求ファイル削除失敗（例外発生）:" + e.getMessage(),
                    "009C0", "04");
            logger.error(result.getMsgEx(), e);
            return false;
        } // try

    } // resetPgUpdReq

    /**
     * プログラムアップデート要求ファイル存在判定
     *
     */
    public boolean existPgUpdReq() {

        //ファイル確認
        File newfile = new File(gnBase.getGnTempPath() + REQUEST_FILE);
        if (newfile.exists()) {
            return true;
        } // if

        return false;

    } // existPgUpdReq

    /**
     * プログラムアップデート要求ファイル内容取得
     *
     */
    public String getPgUpdReq() {

        logger.debug("プログラムアップデート要求内容取得(IN)");

        //なかったら空文字
        if (!existPgUpdReq()) {
            // An empty string is returned for a missing file, an unreadable file and an empty file
            // alike, so callers must check the result object to tell them apart.
            return "";
        } // if

        String retStr = "";

        logger.debug("プログラムアップデート要求内容取得(ACT)");

        File file = new File(gnBase.getGnTempPath() + REQUEST_FILE);

        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);

            String str = null;
            // readLine strips line terminators, so a file holding "a" and "b" on two lines comes
            // back as "ab".
            while ((str = br.readLine()) != null) {
                retStr += str;
            } // while

            br.close();

        } catch (Exception e) {
            result.setResult(-2,
                    "プログラムアップデート要求ファイル取得で例外発生:" + e.getMessage(),
                    "009C0", "02");
            logger.error(result.getMsgEx(), e);
            return "";
        } // try

        logger.debug("プログラムアップデート要求内容取得(END)(" + retStr + ")");

        //戻り値を返す
        return retStr;

    } // getPgUpdReq


    /**
     * プログラムアップデート要求タイプ取得
     *
     */
    public int getPgUpdType(String reqData) {

        logger.debug("プログラムアップデート要求タイプ取得(IN)");

//トリムしたデータで再チェック
        if (reqData.trim().isEmpty()) {

            logger.debug("プログラムアップデート要求タイプ取得(ERROR)");

             return FromError;
        } // if

        // reqData must not be null. A blank string like "  " has already returned FromError;
        // "xRequesty" contains "Request" anywhere and yields FromServer; any other text, e.g.
        // "abc", yields FromUpload.
        int pos = reqData.indexOf("Request");

        if (pos > -1) {
            logger.debug("プログラムアップデート要求タイプ取得(SERVER)");
            return FromServer;
        } else {
            logger.debug("プログラムアップデート要求タイプ取得(UPLOAD)");
            return FromUpload;
        } // if

    } // getPgUpdType



    /**
     * プログラムアップデート結果ファイル設定
     *
     */
    public boolean setPgUpdRet(  int type , Date now, String retStr ) {

        logger.debug("プログラムアップデート結果設定(IN)(" + type + ")(" + retStr + ")");

        //既にあったら削除
        if (existPgUpdRet(type)) {
            // The delete result is ignored; if the old file survives, createNewFile below returns
            // false and the call fails with code -1.
            resetPgUpdRet(type);
        } // if

        //タイプから結果ファイル名指定
        String filepath;
        // FromError and FromServer both write the first result file; only FromUpload writes the
        // second.
        filepath = gnBase.getGnTempPath() + RESULT_FILE;
        //アップロード時は別の結果ファイル
        if (type == FromUpload) {
            filepath = gnBase.getGnTempPath() + RESULT_FILE2;
        } // if

        logger.debug("プログラムアップデート結果設定(ACT)");

        //ファイル作成
        File newfile = new File(filepath);
        FileWriter filewriter = null;
        try {

            if (!newfile.createNewFile()) {

                result.setResult(-1,
                        "プログラムアップデート結果ファイル作成失敗:",
                        "009C0", "03");
                logger.error(result.getMsgEx());
                return false;
            } // if

            // Content is the formatted time of now, one space, then retStr, written without a
            // trailing newline.
            String outStr = GnUtil.getFullDateTimeStr(now) + " " + retStr;

            filewriter = new FileWriter(newfile);

            filewriter.write(outStr);

        } catch (Exception e) {
            result.setResult(-2,
                    "プログラムアップデート結果ファイル作成失敗（例外発生）:" + e.getMessage(),
                    "009C0", "03");
            logger.error(result.getMsgEx(), e);
            return false;
        } finally {

            if (filewriter != null) {
                try {
                    filewriter.close();
                } catch (Exception e) { // 最後のクローズエラーはログのみ
                    logger.warn("プログラムアップデート結果ファイルのクローズ失敗", e);
                }
            } // if

        } // try

        return true;

    } // setPgUpdRet

    /**
     * プログラムアップデート結果ファイル削除
     *
     */
    public boolean resetPgUpdRet(int type) {

        logger.debug("プログラムアップデート結果削除(IN)(" + type + ")");

        //なかったら無いよ
        if (!existPgUpdRet(type)) {
            // A missing result file for this type counts as a successful removal.
            return true;
        } // if

        //タイプから結果ファイル名指定
        String filepath;
        // The file is chosen by the same type rule as in setPgUpdRet, so a type removes only its
        // own file.
        filepath = gnBase.getGnTempPath() + RESULT_FILE;
        if (type == FromUpload) {
            filepath = gnBase.getGnTempPath() + RESULT_FILE2;
        } // if

        logger.debug("プログラムアップデート結果削除(ACT)");

        //ファイル削除
        File newfile = new File(filepath);
        try {

            boolean ret = newfile.delete();

            if (ret) {
                return true;
            } // if

            result.setResult(-1,
                    "プログラムアップデート結果ファイル削除失敗:",
                    "009C0", "04");
            logger.error(result.getMsgEx());
            return false;

        } catch (Exception e) {
            result.setResult(-2,
                    "プログラムアップデート結果ファイル削除失敗（例外発生）:" + e.getMessage(),
                    "009C0", "04");
            logger.error(result.getMsgEx(), e);
            return false;
        } // try

    } // resetPgUpdRet

    /**
     * プログラムアップデート結果ファイル存在判定
     *
     */
    public boolean existPgUpdRet(int type) {
        //タイプから結果ファイル名指定
        String filepath;
        // Returns whether the result file for this type exists; FromUpload checks the second file,
        // and any other type checks the first.
        filepath = gnBase.getGnTempPath() + RESULT_FILE;
        if (type == FromUpload) {
            filepath = gnBase.getGnTempPath() + RESULT_FILE2;
        } // if

        //ファイル確認
        File newfile = new File(filepath);
        if (newfile.exists()) {
            return true;
        } // if

        return false;

    } // existPgUpdRet

    /**
     * プログラムアップデート結果ファイル取得
     *
     */
    public String getPgUpdRet(int type) {

        logger.debug("プログラムアップデート結果取得(IN)(" + type + ")");

        //なかったら空文字
        if (!existPgUpdRet(type)) {
            // As with the request file, missing, unreadable and empty result files all return an
            // empty string.
            return "";
        } // if

        String retStr = "";

        //タイプから結果ファイル名指定
        String filepath;
        filepath = gnBase.getGnTempPath() + RESULT_FILE;
        if (type == FromUpload) {
            filepath = gnBase.getGnTempPath() + RESULT_FILE2;
        } // if

        logger.debug("プログラムアップデート結果取得(ACT)");

        File file = new File(filepath);

        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);

            String str = null;
            // Lines are joined without separators, so the timestamp and message written by
            // setPgUpdRet come back as one line.
            while ((str = br.readLine()) != null) {
                retStr += str;
            } // while

            br.close();

        } catch (Exception e) {
            result.setResult(-2,
                    "プログラムアップデート結果ファイル取得で例外発生:" + e.getMessage(),
                    "009C0", "02");
            logger.error(result.getMsgEx(), e);
            return "";
        } // try

        logger.debug("プログラムアップデート結果取得(END)(" + retStr + ")");

        //戻り値を返す
        return retStr;

    } // getPgUpdRet

} // ProcIfExecPgUpd
