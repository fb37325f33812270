/*
 * Updates the installed program in stages: a delete command clears earlier downloads,
 * sendProgramDL fetches the package, its ZIP is unpacked under the program path, a "deploy" folder
 * is checked for, and the text in getVersionStr is written to version.txt before the loader-copy
 * and pre-update commands run. Each stage returns false on failure after setting strErr and, for
 * most stages, the error code and result. Any failure after the download reruns the delete stage.
 * Progress in idap is reset to 0 and raised by 20 after each of five stages.
 * execProgramUpdateFromUpload skips deletion and download and sets getVersionStr first.
 */
package Talmebex.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ComProgramUpd extends ComProc {
    
    /**
     * Chooses the stages execProgramUpdate runs: ALL runs every stage, and a single step value
     * runs only the stages whose condition names it.
     */
    public enum ExecStep{
        ALL,
        STEP1,
        STEP2,
        STEP3,
        STEP4,
        STEP5,
    }

    ConfigXmlTerm cxt = null;
    ConfigXmlSys cxs = null;
    ConfigXmlProc cxp = null;
    
    String strErr = "";

    public String getStrErr() {
        return strErr;
    }
    
    /**
     * Appended directly to gnBase.getGnProgramPath(), so that path must already end with a
     * separator.
     */
    final String versionFile = "version.txt";
    
    public ComProgramUpd(ConfigXmlTerm cxt, ConfigXmlSys cxs, ConfigXmlProc cxp, LogOut logger){
        
        super(cxt, cxs, cxp, logger);
        
        this.cxt = cxt;
        this.cxs = cxs;
        this.cxp = cxp;
        
    }

    final String binDiv = "TalmeBexPlusBin";
    
    /**
     * プログラム更新を行います
     * 
     * @return 実行結果 true=成功 false=失敗
     */
    public boolean execProgramUpdate(ExecStep es){
        
        // Five raises of 20 bring the progress value from 0 to 100 on full success.
        idap.setValue(0);
        
        // 過去ファイル削除
        if( es == ExecStep.ALL || es == ExecStep.STEP1 ){
            if(! execProgramDl_S1() ){
                return false;
            }
            
        }
        // Raised even when the stage was not selected, so the value tracks the position in the
        // sequence rather than the work done.
        idap.upValue(20);
        
        // ダウンロードの実施
        if( es == ExecStep.ALL || es == ExecStep.STEP2 ){
            if(! execProgramDl_S2() ){
                return false;
            }
        }
        idap.upValue(20);

        // ZIP展開
        if( es == ExecStep.ALL || es == ExecStep.STEP5 ){
            // From this stage on, a failure calls execProgramDl_S1 so the downloaded files are
            // removed before returning false.
            if(! execProgramDl_S5() ){
                execProgramDl_S1();
                return false;
            }
        }
        idap.upValue(20);

        // ダウンロードファイルチェック
        if( es == ExecStep.ALL || es == ExecStep.STEP4 ){
            // STEP4 selects both the folder check and the version file write, so a call with STEP4
            // runs both, in that order.
            if(! execProgramDl_S6() ){
                execProgramDl_S1();
                return false;
            }
        }
        idap.upValue(20);
        
        // バージョンファイル作成
        if( es == ExecStep.ALL || es == ExecStep.STEP4 ){
            if(! execProgramDl_S4() ){
                execProgramDl_S1();
                return false;
            }
        }
        idap.upValue(20);
        
        return true;
        
    }
    
    /**
     * ダウンロードファイル削除
     */
    private boolean execProgramDl_S1(){
        
        ProcIfCmd pic = new ProcIfCmd( cxp, logger );
        
        // The command's outcome is not checked, so this stage always reports success.
        pic.cmdExecPgUpdDelete();
        
        return true;
        
    }

    /**
     * ダウンロード処理
     */
    private boolean execProgramDl_S2(){
        
        // A null result means a communication error, and an empty string means success; any other
        // text is a failure message and is copied into strErr unchanged.
        String retStr = sendProgramDL("AsyncCom");
        
        if( retStr == null ){
            // 通信エラーが発生しています
            logger.error("プログラムダウンロード失敗");
            strErr = "@ERR@" + getErrCode();
            return false;
        }else if( ! retStr.isEmpty() ){
            // 通信に失敗しました
            logger.error("プログラムダウンロード失敗：" + retStr);
            strErr = retStr;
            return false;
        }
        
        return true;
        
    }
    
    /**
     *  バージョンファイル作成
     */
    private boolean execProgramDl_S4(){
        
        FileWriter filewriter = null;
        
        // バージョンファイルをインストールディレクトリに作成
        String verStr = getVersionStr;
        
        // 取得できたバージョン情報をファイルに出力
        try {
            // The version file is written only after the unpack and the folder check, so
            // version.txt is not created for a package that failed either of them.
            File file = new File( gnBase.getGnProgramPath() + versionFile );
            
            // バージョンファイル作成
            filewriter = new FileWriter(file);

            filewriter.write(verStr);
            
        }catch(Exception e){
            logger.error("BIN→ZIPエラー(Verファイル作成)：" , e);
            result.setResult( -2, "バージョンファイル作成失敗" + ":" + e.getMessage() , "00961", "93");
            setErrorCode("AP011");
            strErr = "@ERR@" + "AP011";
            return false;
        }finally{
            // A close failure also returns false, even though the write itself completed.
            try{
                if( filewriter != null ){
                    filewriter.close();
                }
            }catch(Exception e){
                logger.error("BIN→ZIPエラー(Verファイル作成)(クローズ失敗)：" , e);
                result.setResult( -2, "バージョンファイル作成失敗(クローズ)" + ":" + e.getMessage() , "00961", "94");
                setErrorCode("AP011");
                strErr = "@ERR@" + "AP011";
                return false;
            }
        }
        
        ProcIfCmd pic;
        
        // 失敗してもプログラム更新は継続する
        try{
            pic = new ProcIfCmd( cxp, logger );
            
            pic.cmdSwapLoaderCopy();
            
        }catch(Exception e){
            logger.error("cmdSwapLoaderCopy 失敗", e);
        }

        try{
            pic = new ProcIfCmd( cxp, logger );
            
            pic.cmdExecPgUpdBefCmd();
            
        }catch(Exception e){
            logger.error("cmdExecPgUpdBefCmd 失敗", e);
        }

        
        return true;
        
    }
    
    /**
     * ZIP展開
     */
    private boolean execProgramDl_S5(){
        
        ZipFile zipFile = null;
        
        try{
            // ZIPファイルの展開
            zipFile = new ZipFile( gnBase.getGnProgramNameZip() );
            Enumeration<? extends ZipEntry> enumZip = zipFile.entries();
            // The base is made canonical so that checkInsideDir compares it against resolved
            // target paths.
            File baseDir = new File( gnBase.getGnProgramPath(), "" ).getCanonicalFile();
            
            while(enumZip.hasMoreElements()){
                
                ZipEntry zipEntry = enumZip.nextElement();

                File outFile = new File( gnBase.getGnProgramPath(), zipEntry.getName() );
                // Each entry is checked before anything is written. An entry that resolves outside
                // the base, such as "../x", throws IOException, which the catch below turns into
                // error AP010.
                checkInsideDir( baseDir, outFile, zipEntry.getName() );
                
                if (zipEntry.isDirectory()) {
                    // mkdir creates only the last directory level; file entries below create any
                    // missing parents with mkdirs.
                    outFile.mkdir();
                }else{
                    
                    BufferedInputStream in = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    int readSize = 0;
                    byte[] buffer = new byte[1024];
                    
                    if( ! outFile.getParentFile().exists() ){
                        outFile.getParentFile().mkdirs();
                    }
                    BufferedOutputStream out
                                        = new BufferedOutputStream(new FileOutputStream(outFile));
                    
                    
                    // Copies the entry in chunks of up to 1024 bytes until read returns -1.
                    while ((readSize = in.read(buffer)) != -1) {
                        out.write(buffer, 0, readSize);
                    }
                    out.close();
                    try{in.close();}catch(Exception e){}
                    
                }
            }

        }catch(Exception e){
            logger.error("ZIP展開エラー：" , e);
            result.setResult( -2, "ダウンロードファイル展開エラー:" + e.getMessage(), "00961", "95");
            setErrorCode("AP010");
            strErr = "@ERR@" + "AP010";
            return false;
        }finally{
            if(zipFile != null){
                try{zipFile.close();}catch(Exception e){}
            }
        }
        
        ProcIfCmd pic = new ProcIfCmd( cxp, logger );
        
        // The ownership command runs only after every entry has been unpacked without an
        // exception.
        pic.cmdExecPgUpdChown();
        
        return true;
        
    }
    
    /**
     * Accepts the target if its canonical path equals the base or starts with the base plus a
     * separator. The added separator stops a sibling such as "/opt/app2" from matching the base
     * "/opt/app".
     */
    private static void checkInsideDir(File baseDir, File target, String entryName) throws IOException {
        String basePath = baseDir.getPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        String targetPath = target.getCanonicalPath();
        if( ! targetPath.equals(basePath) && ! targetPath.startsWith(prefix) ){
            throw new IOException("ZIPエントリが展開先フォルダ外です: " + entryName);
        }
    }
    
    /**
     * Succeeds as long as "deploy" exists directly under the program path; its contents are not
     * inspected.
     */
    private boolean execProgramDl_S6(){
        
        
        // 対象フォルダ存在チェック
        File file = new File( gnBase.getGnProgramPath() + "deploy" );
        
        if( ! file.exists() ) {
            logger.error("ダウンロードファイル不正（対象フォルダなし）");
            result.setResult( -1, "ダウンロードファイル不正（対象フォルダなし）", "00961", "96");
            setErrorCode("AP012");
            strErr = "@ERR@" + "AP012";
            return false;
        }
        
        return true;
        
    }
    
    /**
     * アップロード済みのプログラムで更新を行います
     * 
     * @param versionNo バージョン番号
     * @return 実行結果 true=成功 false=失敗
     */
    public boolean execProgramUpdateFromUpload(String versionNo){
        
        // The two raises of 20 stand for the skipped delete and download stages, so progress is at
        // 40 before unpacking starts.
        idap.setValue(0);
        
        idap.upValue(20);
        
        idap.upValue(20);

        // ZIP展開
        getVersionStr = versionNo;
        // versionNo is stored first because execProgramDl_S4 writes getVersionStr into
        // version.txt.
        if(! execProgramDl_S5() ){
            execProgramDl_S1();
            return false;
        }
        idap.upValue(20);

        // ダウンロードファイルチェック
        if(! execProgramDl_S6() ){
            execProgramDl_S1();
            return false;
        }
        idap.upValue(20);
        
        // バージョンファイル作成
        if(! execProgramDl_S4() ){
            execProgramDl_S1();
            return false;
        }
        idap.upValue(20);
        
        return true;
        
    }
}
