/*
 * Stand-in for the OSE Java signal API, which no package registry serves. It holds only what the
 * confirm signals call, and the one entry through which the OSE host delivers a received signal.
 */
package enea.ose.system;

import enea.ose.io.SignalInputStream;

public abstract class UnlinkedSignal {

	private final int sigNo;

	private SignalInputStream signalInputStream;

	protected UnlinkedSignal(int sigNo) {
		this.sigNo = sigNo;
	}

	public int getSignalNumber() {
		return sigNo;
	}

	/**
	 * The body of the received signal; null until the host delivers one.
	 */
	protected SignalInputStream getSignalInputStream() {
		return signalInputStream;
	}

	/**
	 * The host's part on receive: hands the signal its body and lets it de-serialize.
	 */
	public void deliver(SignalInputStream body) {
		signalInputStream = body;
		initReceive();
	}

	public abstract void initSend();

	public abstract void initReceive();
}
