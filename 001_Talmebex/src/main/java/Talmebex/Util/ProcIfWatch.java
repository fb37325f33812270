/*
 * Watches a directory through a WatchService on its own thread and stops once the file chosen by
 * setWatchTarget is modified. setWatchPath and setWatchTarget must both be called before run.
 * Until the target is set, the name stays empty and no modification matches, so the loop then ends
 * only on a deletion, an interrupt or an I/O error. Any deletion in the watched directory also
 * ends the watch, whichever file it hits. An I/O error is stored in the inherited result object;
 * an interrupt only logs a warning.
 */
package Talmebex.Util;

import Talmebex.GnResult;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

/**
 * IFファイル監視
 *
 *
 */
public class ProcIfWatch extends ProcIf implements Runnable {

    /**
     * Each mode selects one file name in setWatchTarget.
     */
    public enum enumWatchMode {
        endOrder,
        reStartReq,
        powerOff;
    };

    /**
     *コンストラクタ
     */
    public ProcIfWatch(LogOut logger) {
        super(logger);
    } // ProcIfWatch

    //監視対象のファイル名
    private String targetName = "";

    //監視対象：ディレクトリのみとする
    private String watchPath;

    //監視対象（タイプ）
    private enumWatchMode watchTarget;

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

        // A null target matches none of these checks and leaves targetName unchanged.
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

        //ファイル監視対象のディレクトリ
        Path dir = Paths.get(watchPath);

        try {

            // WatchService生成
            WatchService watcher = FileSystems.getDefault().newWatchService();

            // 生成したWatchServiceをディレクトリにセット。
            // ファイルの更新、削除を感知するようにセット
            final WatchEvent.Kind<?>[] events = {
                StandardWatchEventKinds.ENTRY_MODIFY,
                StandardWatchEventKinds.ENTRY_DELETE
            };
            // Only modifications and deletions are registered, so creating a file raises no event
            // here unless the file is also modified.
            dir.register(watcher, events);

            boolean fWileEnd = false;
            // take() blocks until an event key is ready and throws InterruptedException if the
            // thread is interrupted, which ends the watch through the catch below.
            while (!Thread.interrupted()) {

                // WatchKeyを取得
                final WatchKey watchKey = watcher.take();

                Path name = null;

                // WatchKeyからイベントをポーリング
                for (final WatchEvent<?> event : watchKey.pollEvents()) {
                    // 発生したイベントの種類を取得
                    final WatchEvent.Kind<?> kind = event.kind();
                    // OVERFLOW carries no file name, so it is skipped before event.context() is
                    // read.
                    if (kind == StandardWatchEventKinds.OVERFLOW) {
                        watchKey.reset();
                        continue;
                    } // if

                    // Any entry deleted in the directory ends the watch, not only the target file.
                    if (kind == StandardWatchEventKinds.ENTRY_DELETE) {
                        System.out.println("ファイルが削除されたので、ループを抜ける");
                        logger.error("ファイル監視(" + targetName + ")終了:ファイル削除");
                        fWileEnd = true;
                        break;
                    } // if

                    // フォルダ、ファイル名を取得
                    name = (Path) event.context();

                    // フォルダ、ファイル名からPathオブジェクトを生成
                    final Path child = dir.resolve(name);

                    if (kind == StandardWatchEventKinds.ENTRY_MODIFY) {

                        System.out.println(child + "が更新されました！");

                        // Modifications to other files in the directory are printed but do not end
                        // the watch.
                        if (name.toString().equals(targetName)) {
                            System.out.println("ファイルが更新されたので、ループを抜ける");
                            logger.info("ファイル監視(" + targetName + ")終了:ファイル更新");
                            fWileEnd = true;
                            break;
                        } // if

                    } // if

                    // 繰り返しイベントを取得するため、WatchKeyをreset()する
                    watchKey.reset();

                } // for

                // The break inside the for loop leaves only the event loop, so the flag is needed
                // to leave the while loop as well.
                if( fWileEnd == true ) {
                    break;
                } // if

           } // while

        } catch (final IOException e) {
            result.setResult(-2,
                    "ファイル監視(" + targetName + ")終了:" + e.getMessage(),
                    "00941", "01" );
            logger.error(result.getMsgEx(), e);
        } catch (final InterruptedException e) {
                // An interrupt is an expected way to stop, so it is only warned about and the
                // result object is left unchanged.
                logger.warn("ファイル監視(" + targetName + ")強制終了:" + e.getMessage());
        } // try

    } // run

} // ProcIfWatch
