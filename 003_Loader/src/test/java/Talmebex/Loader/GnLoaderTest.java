/*
 * Runs GnLoader three times as a child JVM against one runtime directory. Each boot depends on
 * files the one before it left behind: a backup request produces backup/sysinfo.gz, and that
 * backup later restores a deleted Term.xml. Finally program.zip is unpacked into bin/ and its
 * version is written into Term.xml. The exit code tells the outcomes apart: 0 when there is
 * nothing to apply, 2 after an update.
 */
package Talmebex.Loader;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

public class GnLoaderTest {
	static File rt;

	@BeforeClass
	public static void setUp() throws Exception {
		rt = TestRuntime.start();
		// No extra entry text is given; the listed ids are the programs the loader's backup,
		// restore and swap steps call.
		TestRuntime.program("", "SysBackup", "SysRestore", "SysRestoreCopy", "SwapFileCopy", "SwapFileCmd", "SwapFileDelete");
		TestRuntime.write("xml/SystemInfo/System.xml", "<システム情報>\n" + TestRuntime.item("サーバ", "ConnectServer", "127.0.0.1") + "</システム情報>\n");
		TestRuntime.write("xml/SystemInfo/Term.xml", "<端末固有情報>\n" + TestRuntime.item("機器", "Version", "001000")
				+ TestRuntime.item("機器", "TermNo", "T0001") + "</端末固有情報>\n");
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	/**
	 * Waits up to 60 seconds for the loader to exit, failing the test otherwise, and returns its
	 * exit code.
	 */
	private static int boot() throws Exception {
		Process p = TestRuntime.java(GnLoader.class);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return p.exitValue();
	}

	@Test
	public void backsUpRestoresAndAppliesAnUpdate() throws Exception {
		File term = new File(rt, "xml/SystemInfo/Term.xml");
		String termBefore = Files.readString(term.toPath());

		// a backup request is served and cleared; nothing to update gives exit 0
		TestRuntime.write("backup/bk_request.txt", "");
		assertEquals(0, boot());
		// The request file is deleted once the backup is made, so the next boot does not make
		// another backup.
		assertTrue(new File(rt, "backup/sysinfo.gz").exists());
		assertFalse(new File(rt, "backup/bk_request.txt").exists());

		// a missing Term.xml comes back from the backup
		term.delete();
		assertEquals(0, boot());
		assertEquals(termBefore, Files.readString(term.toPath()));

		// program/program.zip's deploy/ goes into bin/ and its version into Term.xml: exit 2
		File zipDir = new File(rt, "temp/zip");
		TestRuntime.write("temp/zip/deploy/version.txt", "001100\n");
		// The external zip command runs from temp/zip so the archive's entries start at deploy/;
		// the test needs zip on the PATH.
		Process zip = new ProcessBuilder("zip", "-qr", new File(rt, "program/program.zip").getPath(), "deploy").directory(zipDir).start();
		assertEquals(0, zip.waitFor());
		assertEquals(2, boot());
		assertEquals("001100\n", Files.readString(new File(rt, "bin/version.txt").toPath()));
		assertTrue(Files.readString(term.toPath()).contains("<value><![CDATA[001100]]></value>"));
		// The archive is removed after it is applied, so a later boot would find nothing to
		// update.
		assertFalse(new File(rt, "program/program.zip").exists());
	}
}
