/*
 * Writes a System.xml holding only the ConnectServer item, then checks three things:
 * initSystemInfo keeps that value, it supplies defaults for every other item, and a second start
 * leaves the file unchanged. The static file is resolved once against the runtime directory that
 * TestRuntime.start returns.
 */
package Talmebex.Util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;

public class ConfigXmlSysTest {
	static File xml;

	@BeforeClass
	public static void setUp() throws Exception {
		xml = new File(TestRuntime.start(), "xml/SystemInfo/System.xml");
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	@Test
	public void checkAppendsMissingItemsWithDefaults() throws Exception {
		// The file holds a single item, so every other SysInfoItem has to come from
		// initSystemInfo; the defaults checked below are RebootDayOfWeek "0" and RebootTime
		// "00:00".
		Files.writeString(xml.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<システム情報>\n"
				+ "\t<サーバ>\n\t\t<name>接続先サーバ</name>\n\t\t<id>ConnectServer</id>\n"
				+ "\t\t<value><![CDATA[127.0.0.1]]></value>\n\t</サーバ>\n</システム情報>\n");
		ConfigXmlSys cxs = new ConfigXmlSys(new LogOut(LogOut.LOG_LEVEL.ALL, "ConfigXmlSysTest"));
		assertEquals(0, cxs.initSystemInfo());
		assertEquals("127.0.0.1", cxs.getSystemInfo(SysInfoItem.ConnectServer).value);
		assertEquals("0", cxs.getSystemInfo(SysInfoItem.RebootDayOfWeek).value);
		assertEquals("00:00", cxs.getSystemInfo(SysInfoItem.RebootTime).value);

		// a second start finds every item and appends nothing
		String first = Files.readString(xml.toPath());
		// A fresh instance is built, so the second run reads the file from disk instead of reusing
		// what cxs already holds.
		assertEquals(0, new ConfigXmlSys(new LogOut(LogOut.LOG_LEVEL.ALL, "ConfigXmlSysTest")).initSystemInfo());
		assertEquals(first, Files.readString(xml.toPath()));
	}
}
