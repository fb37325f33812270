package Talmebex.Util;

/**
 * Host side: reads requests, writes results, and alone changes status.
 */
public class ProcIfExecHost extends ProcIfExec {
	public ProcIfExecHost(LogOut logger) {
		super(PROCIFDIV.HOST,logger);
	}
}
