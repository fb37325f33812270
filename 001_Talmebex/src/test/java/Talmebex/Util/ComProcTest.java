/*
 * Exercises the terminal's server exchanges against a Python server on the loopback address, run
 * from the repository's stubs folder. `setUp` builds the test runtime from the shipped files and
 * points both server ports at 18092. It fills the server's data folder with terminal, member and
 * program files, starts the server and loads the three configurations that every `ComProc` is
 * built from. Each test then checks a reply value and, where relevant, the files the server wrote
 * or the local databases.
 */
package Talmebex.Util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

/** The terminal's exchanges with the stamp and support servers, here the stand-in on loopback. */
public class ComProcTest {
	static File rt, data;
	static Process server;
	static LogOut logger;
	static ConfigXmlTerm cxt;
	static ConfigXmlSys cxs;
	static ConfigXmlProc cxp;

	@BeforeClass
	public static void setUp() throws Exception {
		rt = TestRuntime.start();
		TestRuntime.shipped();
		// Both settings must use the port the server below listens on.
		TestRuntime.set("System.xml", "PortNo", "18092");
		TestRuntime.set("System.xml", "DataSvrPort", "18092");
		data = new File(rt, "server");
		TestRuntime.write("server/terminals.csv", "T1802P001,本社1F受付\n");
		TestRuntime.write("server/members.csv", "0000000001,山田太郎,0123456789ABCDEF\n0000000002,鈴木花子,\n");
		TestRuntime.write("temp/zip/deploy/version.txt", "001100\n");
		new File(data, "programs").mkdirs();
		// Zipped from inside temp/zip, so the archive's entries start with deploy/ and carry the
		// version.txt that the download test compares.
		assertEquals(0, new ProcessBuilder("zip", "-qr", new File(data, "programs/MC-GNP001000_001100.zip").getPath(), "deploy")
				.directory(new File(rt, "temp/zip")).start().waitFor());
		server = new ProcessBuilder("python3", System.getProperty("repo.dir") + "/stubs/stampserver.py", "--port", "18092",
				"--data", data.getPath()).redirectErrorStream(true).redirectOutput(new File(rt, "log/server.out")).start();
		// Fixed delay to let the Python server start listening before the first request.
		Thread.sleep(1500);
		logger = new LogOut(LogOut.LOG_LEVEL.ALL, "ComProcTest");
		cxt = new ConfigXmlTerm(logger);
		cxs = new ConfigXmlSys(logger);
		cxp = new ConfigXmlProc(logger);
		// The three load results are summed, and the test expects the sum to be 0.
		assertEquals(0, cxt.getTermInfo() + cxs.getSystemInfo() + cxp.getProgramInfo());
	}

	@AfterClass
	public static void tearDown() {
		server.destroy();
		TestRuntime.stop();
	}

	private static ComProc com() {
		return new ComProc(cxt, cxs, cxp, logger);
	}

	@Test
	public void unsentStampsAreSentOnceAndMarkedSent() throws Exception {
		DbTimeData dtd = new DbTimeData(logger);
		assertEquals(0, dtd.init());
		// Two records for the same card with different kinds and times. `idMember` is left empty.
		for (String kind : new String[] {"01", "02"}) {
			DbTimeData.TimeData td = dtd.new TimeData();
			td.idCard = "0123456789ABCDEF";
			td.stampDate = "20261215";
			td.stampTime = kind.equals("01") ? "090000" : "180000";
			td.kind = kind;
			assertEquals(0, dtd.insert(td));
		}
		// An empty string means success. Afterwards no record may remain unsent.
		assertEquals("", com().sendTrData("AsyncCom"));
		assertEquals(0, dtd.selectCount());
		// A second send with nothing unsent must also succeed, and the check on stamps.csv below
		// shows it sent no duplicates.
		assertEquals("", com().sendTrData("AsyncCom"));	// nothing left to send
		List<String> got = Files.readAllLines(new File(data, "stamps.csv").toPath());
		assertEquals(2, got.size());
		// The empty field is the member code that the inserted records never set. It is followed
		// by the kind and the stamp date and time joined into one string.
		assertTrue(got.get(1), got.get(1).endsWith("0123456789ABCDEF,,02,20261215180000"));
	}

	@Test
	public void communicationTestShowsTheInstallPlaceOrTheRefusal() throws Exception {
		ComProc pc = com();
		assertEquals(pc.SEND_TEST_DIV + "本社1F受付", pc.sendTest("AsyncCom"));
		ConfigXmlTerm other = new ConfigXmlTerm(logger);
		other.getTermInfo();
		// A terminal number missing from terminals.csv must not get the install place back.
		other.getTermInfo(ConfigXmlTerm.TermInfoItem.TermNo).value = "T9999";
		assertNotEquals(pc.SEND_TEST_DIV + "本社1F受付", new ComProc(other, cxs, cxp, logger).sendTest("AsyncCom"));
	}

	@Test
	public void memberMastersFillTheMemberDbInBothFormats() throws Exception {
		// The full member master is loaded first, so the card written to members.csv in `setUp`
		// can be found.
		assertEquals("", com().sendMemberDL("AsyncCom"));	// full master, CRC checked
		List<DbMember.MemberData> md = new DbMember(logger).select("0123456789ABCDEF");
		assertEquals(1, md.size());
		assertEquals("山田太郎", md.get(0).name.trim());

		TestRuntime.write("server/members.csv", "0000000003,佐藤一郎,1111222233334444\n");
		// The simple format replaces the whole member table, so the card loaded above disappears.
		assertEquals("", com().sendSimpleMemberDL("AsyncCom"));
		assertEquals("佐藤一郎", new DbMember(logger).select("1111222233334444").get(0).name.trim());
		assertTrue(new DbMember(logger).select("0123456789ABCDEF").isEmpty());
	}

	@Test
	public void cardRegistrationAndLinking() throws Exception {
		ComProc pc = com();
		assertEquals(pc.SEND_IC_DIV + "000001", pc.sendIcAdd("AsyncCom", "AAAABBBBCCCCDDDD"));
		assertTrue(pc.sendIcMatchMem("AsyncCom", "0000000009").startsWith(pc.SEND_IC_MATCH_MRE_DIV));
		// Restores the member list that `setUp` wrote, because another test replaces it and test
		// order is not fixed.
		TestRuntime.write("server/members.csv", "0000000001,山田太郎,0123456789ABCDEF\n0000000002,鈴木花子,\n");
		assertEquals(pc.SEND_IC_MATCH_M_DIV + "鈴木花子", pc.sendIcMatchMem("AsyncCom", "0000000002"));
		// Linking a card that already belongs to another member is refused with the E prefix.
		assertTrue(pc.sendIcMatchIc("AsyncCom", "0123456789ABCDEF", "0000000002").startsWith(pc.SEND_IC_MATCH_E_DIV));
		// An unused card is linked and answered with the bare N prefix. The server then writes it
		// into members.csv.
		assertEquals(pc.SEND_IC_MATCH_N_DIV, pc.sendIcMatchIc("AsyncCom", "5555666677778888", "0000000002"));
		assertTrue(Files.readString(new File(data, "members.csv").toPath()).contains("0000000002,鈴木花子,5555666677778888"));
	}

	@Test
	public void timeSyncSetsTheServersTime() throws Exception {
		assertEquals("", com().sendTime("AsyncCom"));
		// The script linked in place of the system commands writes the command it received to this
		// log, so the check looks for a SetSysDate line with a full date and time.
		String rec = Files.readString(new File(rt, "log/stand-in.log").toPath());
		assertTrue(rec, rec.matches("(?s).*SetSysDate \\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
	}

	@Test
	public void programDownloadLeavesTheUpdateForTheNextBoot() throws Exception {
		ComProgramUpd cpu = new ComProgramUpd(cxt, cxs, cxp, logger);
		// The progress object is set before executing, and `ExecStep.ALL` runs every update step
		// in one call.
		cpu.setProgress(new InpDlgActionProgress(0));
		assertTrue(cpu.getStrErr(), cpu.execProgramUpdate(ComProgramUpd.ExecStep.ALL));
		assertTrue(new File(rt, "program/program.zip").exists());
		assertEquals("001100", Files.readString(new File(rt, "program/version.txt").toPath()).trim());
	}

	@Test
	public void terminalInfoIsUploaded() throws Exception {
		File info = TestRuntime.write("temp/terminfo_T1802P001.zip", "PK-test");
		// Six entries, with "0" at index 0 and index 3, so no proxy and no authentication are
		// used.
		MultipartUtility mu = new MultipartUtility("http://127.0.0.1:18092/SUPPORT/SpSrvs01",
				new String[] {"0", "", "", "0", "", ""}, logger);
		mu.addFilePart("userfile", info);
		List<String> reply = mu.finish();
		// The reply must contain this code line, and the uploaded bytes must arrive unchanged
		// under the server's terminfo folder.
		assertTrue(reply.toString(), reply.contains("0100"));
		assertEquals("PK-test", Files.readString(Paths.get(data.getPath(), "terminfo", info.getName())));
	}
}
