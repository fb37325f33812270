/*
 * Stores four stamps through the stamp helper and reads them back as unsent. It then marks them
 * all sent with update and lists them by card and by member for one month. One DbTimeData instance
 * does the insert, select, update and selectForMID calls. A second instance reads the month list,
 * so that list comes from the stored rows alone.
 */
package Talmebex.Util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

public class DbTimeDataTest {
	static LogOut logger;

	@BeforeClass
	public static void setUp() throws Exception {
		TestRuntime.start();
		logger = new LogOut(LogOut.LOG_LEVEL.ALL, "DbTimeDataTest");
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	/**
	 * Builds one TimeData row with sendSts "0" (unsent) and fails the test unless insert returns
	 * 0; an empty mid leaves idMember at whatever TimeData starts with.
	 */
	private static void stamp(DbTimeData dtd, String card, String mid, String date, String time, String kind) {
		DbTimeData.TimeData td = dtd.new TimeData();
		td.idCard = card;
		if (!mid.isEmpty()) td.idMember = mid;
		td.stampDate = date;
		td.stampTime = time;
		td.kind = kind;
		td.sendSts = "0";
		assertEquals(0, dtd.insert(td));
	}

	@Test
	public void stampsAreSentOnceAndListedByMonthInOrder() {
		DbTimeData dtd = new DbTimeData(logger);
		assertEquals(0, dtd.init());
		// The rows go in out of time order and one of them is dated November, so the month query
		// below has to both filter and sort.
		stamp(dtd, "0123456789ABCDEF", "", "20261215", "180501", "02");
		stamp(dtd, "0123456789ABCDEF", "", "20261215", "085959", "01");
		stamp(dtd, "FEDCBA9876543210", "M001", "20261201", "090000", "01");
		stamp(dtd, "0123456789ABCDEF", "", "20261130", "170000", "02");

		List<DbTimeData.TimeData> unsent = dtd.select();
		assertEquals(4, unsent.size());
		assertEquals(4, dtd.selectCount());
		// The row returned first was stored without a member id, and its idMember must read as an
		// empty string, not null.
		assertEquals("", unsent.get(0).idMember);

		List<Integer> recNos = new ArrayList<Integer>();
		for (DbTimeData.TimeData td : unsent) recNos.add(td.recNo);
		// update gets every recNo together with a send date and time. The test expects all four to
		// become sent: selectCount drops from 4 to 0 and selectNoOut returns nothing.
		assertEquals(0, dtd.update(recNos, "20261215", "190000"));
		assertEquals(0, dtd.selectCount());
		assertTrue(dtd.selectNoOut().isEmpty());

		List<DbTimeData.TimeData> month = new DbTimeData(logger).select("0123456789ABCDEF", "202612");
		// For card 0123456789ABCDEF and month 202612, the November row is left out. 085959 sorts
		// before 180501, so kind 01 comes before 02. getStampDate and getStampTime format to
		// "2026/12/15" and "08:59".
		assertEquals(2, month.size());
		assertEquals("01", month.get(0).kind);
		assertEquals("2026/12/15", month.get(0).getStampDate());
		assertEquals("08:59", month.get(0).getStampTime());
		assertEquals("02", month.get(1).kind);
		assertEquals("1", month.get(1).sendSts);

		List<DbTimeData.TimeData> byMid = dtd.selectForMID("M001", "202612");
		assertEquals(1, byMid.size());
		assertEquals("FEDCBA9876543210", byMid.get(0).idCard);
	}
}
