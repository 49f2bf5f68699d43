/*
 * Decodes a received confirmation by reading four 32-bit words and discarding them, so it stores
 * no data and only its arrival matters. A read failure is logged and not thrown, and initSend does
 * nothing.
 */
package se.elnolia.cello.sctp.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class IpacSctpMISetFroAdminStateCfm extends UnlinkedSignal{
	
	private final static int SIGNO = 0x81509;
	

	@Override
	public int getSignalNumber() {
		return SIGNO;
	}

	public IpacSctpMISetFroAdminStateCfm() {
		super(SIGNO);
	}

	@Override
	public void initReceive() {
		SignalInputStream is = this.getSignalInputStream();
		try {

			is.readU32();
			is.readU32();
			is.readU32();
			is.readU32();


		} catch (IOException e) {
			MessageLog.traceError(getClass(),
					"Get attribute Read response failed", e);
		}
	}

	@Override
	public void initSend() {

	}
}
