package Talmebex.Util;

/**
 * Host side: reads requests and writes results.
 */
public class ProcIfExecHost extends ProcIfExec {
	public ProcIfExecHost(LogOut logger) {
		super(PROCIFDIV.HOST,logger);
	}
}
