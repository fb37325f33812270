/*
 * Checks one full round trip of the exec exchange inside a test runtime that is started once for
 * the class and stopped after it. A client sends a command, and the host sees it, reads it and
 * answers with a success code, which the client then reads. Once the client ends, its next send
 * returns STOP instead of SUCCESS.
 */
package Talmebex.Util;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Talmebex.TestRuntime;

/** The remote-execution exchange: a client's request reaches the host and the host's result the client. */
public class ProcIfExecTest {
	@BeforeClass
	public static void setUp() throws Exception {
		TestRuntime.start();
	}

	@AfterClass
	public static void tearDown() {
		TestRuntime.stop();
	}

	@Test
	public void aStartedClientAndHostExchangeARequestAndItsResult() {
		LogOut logger = new LogOut(LogOut.LOG_LEVEL.ALL, "ProcIfExecTest");
		ProcIfExecClient client = new ProcIfExecClient(logger);
		ProcIfExecHost host = new ProcIfExecHost(logger);
		client.start();
		host.start();
		assertEquals(ProcIfExec.RETCODE.SUCCESS, client.setRequest(ProcIfExec.EXEC_CMD, false));
		// The host must report a pending request before its getRequest is expected to succeed.
		assertTrue(host.isProcIf());
		assertEquals(ProcIfExec.RETCODE.SUCCESS, host.getRequest());
		assertEquals(ProcIfExec.EXEC_CMD, host.getExecRequest());
		assertEquals(ProcIfExec.RETCODE.SUCCESS, host.setRequest(ProcIfExec.EXEC_SUCCESS, false));
		assertEquals(ProcIfExec.RETCODE.SUCCESS, client.getRequest());
		assertEquals(ProcIfExec.EXEC_SUCCESS, client.getExecRequest());
		// After end, the client refuses further sends, so the same call that succeeded above now
		// yields STOP.
		client.end();
		assertEquals(ProcIfExec.RETCODE.STOP, client.setRequest(ProcIfExec.EXEC_CMD, false));
	}
}
