/*
 * Exports unsent stamp records to the mounted device. OutData, called by OutUsbData between mount
 * and unmount, loads unsent records from DbTimeData, writes them to a CSV temp file, runs the
 * stamp-copy command and then marks the records as sent. Each failing step adds one message and
 * stops, so records are marked only after the copy returned no errors. The dtd field opened in
 * getStampDB is reused by updStamp, so both must run in that order within one OutData call.
 */
package Talmebex.Util;

import Talmebex.GnUtil;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UsbOutStamp extends UsbAccess{

    /**
     * Written into the GnBase temp directory and rebuilt on every export.
     */
    final String TEMPFILE = "stamptmp.csv";

    /**
     * Opened by getStampDB and reused by updStamp to mark the same records.
     */
    DbTimeData dtd = null;

    public   UsbOutStamp(ConfigXmlProc cxp,LogOut logger){
        super(cxp,logger);
    }

    //********************************************************************
    //* メソッド名 ：　OutData
    //* 機能概要 ： データ部分のコピー
    //********************************************************************
    @Override
    protected List<String> OutData(ProcIfCmd pic){
        List<String> retLst = new ArrayList<>();
        //*==============================================================================
        // [4-1] 打刻データ取得
        //*==============================================================================
        List<DbTimeData.TimeData> tdList = getStampDB();
        // A null list means the fetch failed, while an empty list means nothing is waiting; both
        // are returned as errors, so the copy command does not run.
        if (tdList == null) {
            logger.error("打刻データの取得失敗");
            retLst.add("打刻データの取得失敗");

            return retLst;
        }
        if (tdList.size() == 0) {
            logger.error("出力対象の打刻データなし");
            retLst.add("出力対象の打刻データなし");

            return retLst;
        }

        //*==============================================================================
        // [4-2] 打刻データファイル編集
        //*==============================================================================
        if(!makeTempStamp(tdList)) {
            logger.error("出力打刻データの編集失敗");
            retLst.add("出力打刻データの編集失敗");

            return retLst;
        }

        //*==============================================================================
        // [4-4] 打刻データコピー
        //*==============================================================================
        //（４－４）コピー
        retLst = pic.cmdOutUsb(OUT_STAMPCPY);
        // The copy reply replaces retLst; when it is non-empty, the records are not updated and
        // stay unsent for the next export.
        if(retLst.size() > 0){
            logger.error(retLst.get(0));

            return retLst;
        }

        //*==============================================================================
        // [4-X] 送信済み状態更新
        //*==============================================================================
        if(!updStamp(tdList)){
            // Reached only after the copy succeeded, so this message is the only error the caller
            // sees for this export.
            logger.error("打刻データの状態更新失敗");
            retLst.add("打刻データの状態更新失敗");

            return retLst;
        }

        // An empty list tells OutUsbData that the export succeeded.
        return retLst;
    }

    //****************************************************************************************
    // 打刻情報取得
    //****************************************************************************************
    private List<DbTimeData.TimeData> getStampDB() {
        // Returns null when init returns a non-zero value or when selectNoOut returns null.
        List<DbTimeData.TimeData> tdList = null;

        // DBオープン
        dtd = new DbTimeData(logger);

        if (dtd.init() != 0) {
            logger.error("打刻データの取得失敗(1)");
            return tdList;
        }
        // 未出力の打刻データ取得
        tdList = dtd.selectNoOut();
        if (tdList == null) {
            logger.error("打刻データの取得失敗(2)");
            return tdList;
        }
        return tdList;
    }


    //**************************************************************************************
    //*【処理概要】出力ファイル
    //**************************************************************************************
    private boolean makeTempStamp(List<DbTimeData.TimeData> tdList) {
        FileWriter filewriter = null;
        try {
            // Deleting the file first means the append-mode writer starts from an empty file, so
            // the file holds only the rows from this run.
            File tmpFile = new File(gnBase.getGnTempPath() + TEMPFILE);
            tmpFile.delete();
            filewriter = new FileWriter(tmpFile, true);

            // The header lists the same column order that each row below uses.
            String head = "CardID,MemberID,StampDate,StampTime,StampDiv";

            filewriter.write(head);
            filewriter.write("\n");

            // データ編集
            for (DbTimeData.TimeData td : tdList) {
                // Each row joins idCard, idMember, stampDate, stampTime and kind with commas and
                // no quoting; for example, the values A1, 7, D, T and 1 become "A1,7,D,T,1".
                String outLine = "";
                // カードID
                outLine = td.idCard;
                outLine += (",");
                // MEMBERID
                outLine += td.idMember;
                outLine += (",");
                // 打刻年月日
                outLine += td.stampDate;
                outLine += (",");
                // 打刻時刻
                outLine += td.stampTime;
                outLine += (",");
                // 打刻区分
                outLine = outLine + td.kind;
                // A write failure returns false straight away; the finally block still closes the
                // writer.
                try {
                    filewriter.write(outLine);
                    filewriter.write("\n");
                } catch (Exception e) {
                    result.setResult(-2, "Tempファイル出力失敗(1):" + e.getMessage()
                            , "00990", "20");
                    logger.error(result.getMsgEx(), e);
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            result.setResult(-2, "Tempファイル出力失敗(2):" + e.getMessage()
                    , "00990", "20");
            logger.error(result.getMsgEx(), e);
            return false;
        } finally {
            // Closing runs on every path, and a failure to close is only logged, so it never
            // changes the value already returned.
            try {
                if (filewriter != null) {
                    filewriter.close();
                }
            } catch (Exception e) {
                logger.error("Tempファイルクローズ失敗", e);
            }
        }
    }

    //****************************************************************************************
    // 状態更新
    //****************************************************************************************
    private boolean updStamp(List<DbTimeData.TimeData> tdList) {

        // 現在日の取得
        Date ntime = new Date();
        // The send date and time come from the current moment, formatted as yyyyMMdd and HHmmss.
        Calendar calendar = Calendar.getInstance(Locale.JAPAN);
        ntime = calendar.getTime();
        String sendDate = GnUtil.parseDateToString("yyyyMMdd", ntime);
        String sendTime = GnUtil.parseDateToString("HHmmss", ntime);

        // Collects the recNo of every exported record, so the update covers exactly the rows that
        // were written to the file.
        List<Integer> targetNoLst = new ArrayList<Integer>();
        for (DbTimeData.TimeData td : tdList) {
            targetNoLst.add(td.recNo);
        }
        // Any non-zero value means failure; result then takes the error from dtd, so getResult
        // reports the database error.
        int update = dtd.update(targetNoLst, sendDate, sendTime);
        if (update != 0) {
            result = dtd.getResult();
            logger.error("未送信データの状態更新失敗");
            return false;
        }

        return true;
    }
}
