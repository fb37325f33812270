/*
 * Runs GnXmlUpdateTool as a separate JVM with the test's own class path. It checks the tool's exit
 * code, its gn-start, gn-end or gn-error output, and what it does to a Term.xml in a temporary
 * folder. The arguments are "1", a folder path ending in "/", an item id and the new value.
 */
package Talmebex.UpdateTool;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class GnXmlUpdateToolTest {

	/**
	 * The tool's class name and arguments follow java and -cp. Standard error is merged into
	 * standard output, so one stream holds every message. waitFor returns only after the process
	 * ends, so exitValue is ready for the caller.
	 */
	private static Process run(String... args) throws Exception {
		String[] cmd = new String[args.length + 4];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = GnXmlUpdateTool.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		p.waitFor();
		return p;
	}

	@Test
	public void setsOneValueAndKeepsBackup() throws Exception {
		File dir = Files.createTempDirectory("xmlupd").toFile();
		String before = "<端末固有情報>\n\t<端末>\n\t\t<id>TermNo</id>\n\t\t<value><![CDATA[0001]]></value>\n\t</端末>\n"
				+ "\t<端末>\n\t\t<id>Version</id>\n\t\t<value><![CDATA[010000]]></value>\n\t</端末>\n</端末固有情報>\n";
		Files.writeString(new File(dir, "Term.xml").toPath(), before);

		Process p = run("1", dir.getPath() + "/", "TermNo", "0042");
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.exitValue());
		assertTrue(out, out.contains("gn-start") && out.contains("gn-end"));
		String after = Files.readString(new File(dir, "Term.xml").toPath());
		// Only the TermNo value changes; the Version entry keeps 010000.
		assertTrue(after, after.contains("0042") && !after.contains("0001") && after.contains("010000"));
		// Term.bak holds the file exactly as it was before the change.
		assertEquals(before, Files.readString(new File(dir, "Term.bak").toPath()));
	}

	@Test
	public void refusesEmptyArgument() throws Exception {
		// An empty value makes the tool exit with 1 and print gn-error.
		Process p = run("1", "/tmp/", "TermNo", "");
		assertEquals(1, p.exitValue());
		assertTrue(new String(p.getInputStream().readAllBytes()).contains("gn-error"));
	}
}
