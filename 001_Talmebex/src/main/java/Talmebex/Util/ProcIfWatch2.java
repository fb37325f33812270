/*
 * Polls the target file's last-modified time once a second on its own thread and stops as soon as
 * that time changes. The baseline is read when run starts, so changes made before then are not
 * detected. The loop also stops when the file disappears, when setEnd is called, when the thread
 * is interrupted or on any exception. The path is watchPath followed directly by the target name,
 * so watchPath must end with a separator, and setWatchTarget must be called before run.
 */
package Talmebex.Util;

import java.io.File;

/**
 * IFファイル監視（更新時刻のポーリング）
 *
 *
 */
public class ProcIfWatch2 extends ProcIf implements Runnable {

    public enum enumWatchMode {
        endOrder,
        reStartReq,
        powerOff;
    };

    /**
     *コンストラクタ
     */
    public ProcIfWatch2(LogOut logger) {
        super(logger);
    } // ProcIfWatch2

    //監視対象のファイル名
    private String targetName = "";

    //監視対象：ディレクトリのみとする
    private String watchPath;

    //監視対象（タイプ）
    private enumWatchMode watchTarget;

    //監視ファイル時刻
    long startLastModify = 0;

    //終了
    boolean fEnd = false;

    // 終了指定
    public void setEnd() {
        // The flag is checked at the top of each polling pass, so the loop stops at its next pass
        // rather than at once.
        this.fEnd = true;
    }

    //プロパティ
    public String getWatchPath() {
        return watchPath;
    }

    public void setWatchPath(String watchPath) {
        this.watchPath = watchPath;
    }

    public enumWatchMode getWatchTarget() {
        return watchTarget;
    }

    public void setWatchTarget(enumWatchMode watchTarget) {

        this.watchTarget = watchTarget;

        if ( this.watchTarget == enumWatchMode.endOrder) {
            targetName = "if_order.txt";
        }

        if ( this.watchTarget == enumWatchMode.reStartReq) {
            targetName = "if_request.txt";
        }

        if ( this.watchTarget == enumWatchMode.powerOff) {
            targetName = "if_poweroff.txt";
        }

    }

    /**
     *IF監視スレッド実処理
     */
    @Override
    public void run() {

        logger.info("ファイル監視(2)(" + targetName + ")開始");

        //監視対象のファイル
        File file = new File(watchPath + targetName );
        startLastModify = file.lastModified();
        // File.lastModified returns 0 when the file does not exist, so in that case run logs the
        // error and exits without polling.
        if (  startLastModify == 0 ) {
            logger.error("ファイル監視(2)(" + targetName + ")終了:対象のファイルなし");
        } else {
            while (!Thread.interrupted()) {

                if( fEnd == true ) {
                    logger.error("ファイル監視(2)(" + targetName + ")終了:監視中止");
                    break;
                } // if

                try {
                    long nowLastModify = file.lastModified();
                    // A value of 0 during polling means the file was removed, and watching ends.
                    if (  nowLastModify == 0 ) {
                        logger.error("ファイル監視(2)(" + targetName + ")終了:監視中：対象のファイルなし");
                        break;
                    } // if
                    if ( nowLastModify != startLastModify ) {
                        logger.error("ファイル監視(2)(" + targetName + ")終了:ファイル更新検知");
                        break;
                    } // if
                    // An interrupt during the sleep throws InterruptedException, which the catch
                    // below logs as an error before leaving the loop.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    logger.error("ファイル監視(2)(" + targetName + ")終了:例外発生", e);
                    break;
                } // try

            } // while
        } // if

        logger.info("ファイル監視(2)(" + targetName + ")終了");

    } // run

} // ProcIfWatch2
