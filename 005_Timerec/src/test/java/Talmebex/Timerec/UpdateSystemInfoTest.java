/*
 * Checks that UpdateSystemInfo.updSysInfo writes setting-screen values both into the time
 * recorder's loaded ConfigXmlSys and into the system settings file. Each check reads the file back
 * through a fresh ConfigXmlSys. setUp prepares a test runtime with the shipped settings before
 * GnTimeRec is built, so the recorder loads those settings.
 */
package Talmebex.Timerec;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;
import Talmebex.Util.Audio;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.LogOut;

/** Values the setting screens save, through UpdateSystemInfo as they call it; needs a display. */
public class UpdateSystemInfoTest {
	static GnTimeRec gtr;

	@BeforeClass
	public static void setUp() throws Exception {
		TestRuntime.start();
		TestRuntime.shipped();
		TestRuntime.set("System.xml", "PortNo", "1");
		gtr = new GnTimeRec(0);	// the time recorder's settings, as loaded at its start
		GnTimeRec.ad = new Audio(gtr.getConfigXmlSys(), gtr.getConfigXmlList(), gtr.getLogger());	// as its start-up makes it
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	/**
	 * A new ConfigXmlSys reads the file again, so the result shows what was saved, not what gtr
	 * holds in memory. The full getSystemInfo() load must run before the per-item lookup.
	 */
	private static String saved(SysInfoItem item) {
		ConfigXmlSys cxs = new ConfigXmlSys(new LogOut(LogOut.LOG_LEVEL.ALL, "UpdateSystemInfoTest"));
		cxs.getSystemInfo();
		return cxs.getSystemInfo(item).value;
	}

	@Test
	public void aValueIsWrittenAsGiven() {
		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
		assertTrue(usi.updSysInfo(106, "7"));			// クリック音量 (S7)
		assertTrue(usi.updSysInfo(100, "192.0.2.10"));	// 接続先サーバ (M2)
		assertEquals("7", saved(SysInfoItem.ClickVolume));
		assertEquals("192.0.2.10", saved(SysInfoItem.ConnectServer));
		// The same value is also in gtr's own ConfigXmlSys, so the running recorder sees it
		// without a reload.
		assertEquals("7", gtr.getConfigXmlSys().getSystemInfo(SysInfoItem.ClickVolume).value);
	}

	@Test
	public void screenChoicesAreStoredInTheirSettingsForm() {
		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
		// The screen's choice numbers from toNo are not stored as given: DISP12 is saved as "12"
		// and DivUsages.OFF as "0".
		assertTrue(usi.updSysInfo(120, SettingDlgBaseDefine.DivClock.DISP12.toNo()));	// 時刻表示
		assertEquals("12", saved(SysInfoItem.DispMode));
		assertTrue(usi.updSysInfo(119, SettingDlgBaseDefine.DivUsages.OFF.toNo()));	// 日付表示
		assertEquals("0", saved(SysInfoItem.DispFormatDay));
		// Code 1009 takes two values and writes two items, ModeChange ("1") and ModeAuto ("2").
		assertTrue(usi.updSysInfo(1009, SettingDlgBaseDefine.DivUsages.ON.toNo(), SettingDlgBaseDefine.DivModeAuto.END.toNo()));
		assertEquals("1", saved(SysInfoItem.ModeChange));
		assertEquals("2", saved(SysInfoItem.ModeAuto));
	}
}
