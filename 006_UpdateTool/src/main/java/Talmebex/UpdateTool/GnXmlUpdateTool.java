/*
 * Command-line tool that sets one value in System.xml or Term.xml by treating the file as plain
 * text lines rather than parsing XML. main reads the whole file into memory, builds a changed copy
 * with replace, writes the old lines to a .bak backup, then deletes the original and writes the
 * changed lines in its place. Progress goes to standard output as "gn-start" and "gn-end", or as
 * "gn-error" plus a reason, with exit code 0 on success and 1 on any failure.
 */
package Talmebex.UpdateTool;

import Talmebex.GnBase;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class GnXmlUpdateTool {

    static GnBase gnBase = new GnBase();
    static String argsDiv = "";
    static String argsPath = "";
    static String argsId = "";
    static String argsVal = "";

    public static void main(String[] args) {
        // Arguments are positional: mode, directory prefix, id, new value; any that are missing
        // stay empty strings.
        if( args.length >= 1 ) argsDiv  = args[0];
        if( args.length >= 2 ) argsPath = args[1];
        if( args.length >= 3 ) argsId   = args[2];
        if( args.length >= 4 ) argsVal  = args[3];
        try{
            // The path is not required, so an empty path resolves the file names against the
            // working directory.
            if( argsDiv.isEmpty() || argsId.isEmpty() || argsVal.isEmpty() ) {
                System.out.println("gn-error");
                System.out.println("invalid parameter-2");
                System.exit(1);
            }
        }catch(Exception e){
            System.out.println("gn-error");
            System.out.println("invalid parameter-1");
            System.exit(1);
        }
        try{
            System.out.println("gn-start");

            String filename = "";
            String backupFileName = "";
            // Only "0" selects System.xml; any other mode value selects Term.xml. The prefix is
            // joined without a separator, so "conf/" gives "conf/System.xml" but "conf" gives
            // "confSystem.xml".
            if( argsDiv.equals( "0" ) ){
                filename = argsPath + "System.xml";
                backupFileName = argsPath + "System.bak";
            }else{
                filename = argsPath + "Term.xml";
                backupFileName = argsPath + "Term.bak";
            }

            ArrayList<String> textLst = read(filename);
            // read returns an empty list for a missing file, a read error and an empty file alike,
            // so all three end here as "non data".
            if( textLst.size() > 0 ){
                ArrayList<String> newTextLst = replace( argsId, argsVal, textLst );
                // The backup gets the pre-change content before the original is touched.
                if ( delete(backupFileName) == false || write(backupFileName,textLst) == false ) {
                    System.out.println("gn-error");
                    System.out.println("error backup");
                    System.exit(1);
                }
                // The original is removed before the new content is written; if that write fails,
                // the unchanged lines still held in textLst are written back.
                if ( delete(filename) == true ) {
                    if( write(filename,newTextLst) == false ){
                        delete(filename);
                        write(filename,textLst);
                        System.out.println("gn-error");
                        System.out.println("error write");
                        System.exit(1);
                    }
                }
                else{
                    System.out.println("gn-error");
                    System.out.println("error delete");
                    System.exit(1);
                }
            }else{
                System.out.println("gn-error");
                System.out.println("non data");
                System.exit(1);
            }
        }catch(Exception e){
            System.out.println("gn-error");
            e.printStackTrace();
            System.exit(1);
        }

        System.out.println("gn-end");
        System.exit(0);
    }

    /**
     * Returns the lines without their terminators; on any read error the partly filled list is
     * cleared so callers see no data at all.
     */
    public static ArrayList<String> read( String fileName ){

        ArrayList<String> textLst = new ArrayList<>();
        File file;
        BufferedReader br;
        String line;
        try {
            file = new File(fileName);
            br = new BufferedReader(new FileReader(file));
            while ((line = br.readLine()) != null) {
                textLst.add(line);
            }
            br.close();

        } catch (FileNotFoundException e) {
            System.out.println(e);
            textLst.clear();
        } catch (IOException e) {
            System.out.println(e);
            textLst.clear();
        }
        return textLst;
    }

    /**
     * FileWriter creates or truncates the file, and newLine uses the platform separator, so line
     * endings are normalised and a trailing newline is always added.
     */
    public static boolean write( String fileName, ArrayList<String> textLst ){

        try {
            File file = new File(fileName);
            BufferedWriter bw = new BufferedWriter(new FileWriter(file));
            for (String text : textLst) {
                bw.write(text);
                bw.newLine();
            }
            bw.close();
        } catch (IOException e) {
            System.out.println(e);
            return false;
        }
        return true;
    }

    /**
     * A file that does not exist counts as already deleted and returns true.
     */
    public static boolean delete(String fileName){
        File file = new File( fileName );
        if( file.exists() ) {
            if ( file.delete() == true ) {
                return true;
            }else{
                System.out.println("error delete");
                return false;
            }
        }else{
            return true;
        }
    }

    /**
     * Every line containing "<id>" + id + "</id>" causes the next line to be replaced whole,
     * whatever it held. For id "A1", lines ["<id>A1</id>", "<value>old</value>"] become
     * ["<id>A1</id>", "\t\t<value>new</value>"]. Since the closing tag is part of the search text,
     * "A1" does not match "<id>A10</id>".
     */
    public static ArrayList<String> replace( String id, String val, ArrayList<String> textLst ) {

        String findString = "<id>" + id +"</id>";
        String setString = "\t\t<value>" + val + "</value>";
        ArrayList<String> newTextLst = new ArrayList<>();

        // the line following a matching <id> line is replaced by the new value line
        boolean fHit = false;
        for( String text : textLst ){
            // A replaced line is not checked for a match itself, and a match on the final line
            // changes nothing.
            if( fHit == true ){
                newTextLst.add(setString);
                fHit = false;
                continue;
            }
            if ( text.indexOf(findString) > -1 ) {
                fHit = true;
            }
            newTextLst.add(text);
        }

        return newTextLst;
    }

}
