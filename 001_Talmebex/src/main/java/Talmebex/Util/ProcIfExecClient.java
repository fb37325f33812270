/*
 * Client side, which writes request files and reads result files.
 */
package Talmebex.Util;

public class ProcIfExecClient extends ProcIfExec{
	public ProcIfExecClient(LogOut logger) {
		super(PROCIFDIV.CLIENT,logger);
	}
}
