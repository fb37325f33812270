/*
 * Specialises the USB export so that its data step sends the OUT_TERMINFO copy command and passes
 * any error lines from that command straight back to OutUsbData.
 */
package Talmebex.Util;

import java.util.List;

public class UsbOutLog extends UsbAccess{

    public   UsbOutLog(ConfigXmlProc cxp,LogOut logger){
        super(cxp,logger);
    }

    //********************************************************************
    //* メソッド名 ：　OutData
    //* 機能概要 ： データ部分のコピー
    //********************************************************************
    @Override
    protected List<String> OutData(ProcIfCmd pic){
        List<String> retLst = pic.cmdOutUsb(OUT_TERMINFO);
        logger.debug("OutLog retLst size=" + retLst.size());

        return retLst;
    }
}
