/*
 * Decodes a received confirmation that carries SCTP performance counters. initReceive reads three
 * header words (message type and transaction id are skipped, the response code is kept in result),
 * then 24 counters in a fixed order, each stored in its own field. The getters return those
 * fields, and setPmCountersUnavailable overwrites every counter with -1 while leaving result
 * alone. initSend is empty, so the class only decodes and never encodes.
 */
package se.elnolia.cello.sctp.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class IpacSctpMIGetPmStatusCfm extends UnlinkedSignal {

	/**
	 * Passed to the superclass constructor and returned by getSignalNumber, so both report the
	 * same signal type.
	 */
	private final static int SIGNO = 0x81513;

	/**
	 * Starts at 1 and stays 1 if the stream fails before the response-code word is read; otherwise
	 * it holds that word.
	 */
	private int result = 1;
	
	/**
	 * The 24 counters below are declared in the same order initReceive reads them from the stream.
	 * Adding or reordering one means changing initReceive at the same point.
	 */
	private int sctpCurrEstab;
	private int sctpActiveEstab;
	private int sctpPassiveEstab;
	private int sctpAborted;
	private int sctpShutdowns;
	private int sctpStatAssocOutOfBlue;
	private int sctpStatSentChunks;
	private int sctpStatRecChunks;
	private int sctpStatOutOfOrderSendChunks;
	private int sctpStatOutOfOrderRecChunks;
	private int sctpStatChecksumErrorCounter;
	private int sctpStatRetransChunks;
	private int sctpStatSentControlChunks;
	private int sctpStatReceivedControlChunks;
	private int sctpStatFragmentedUserMsg;
	private int sctpStatReassembledUserMsg;
	private int sctpStatSentPackages;
	private int sctpStatReceivedPackages;
	private int sctpStatCommStop;
	private int sctpStatCommResume;
	private int sctpStatSentChunksDropped;
	private int sctpStatRecChunksDropped;
	private int sctpStatInNoPorts;
	private int sctpStatInErrors;

	/**
	 * Get signal number of the signal
	 * 
	 * @return type of signal
	 */

	@Override
	public int getSignalNumber() {

		return SIGNO;
	}

	/**
	 * Returns the response code from the third header word, or 1 if it was never read.
	 */
	public int getResult() {
		return result;
	}

	public int getPmSctpCurrEstab() {
		return sctpCurrEstab;
	}

	public int getPmSctpActiveEstab() {
		return sctpActiveEstab;
	}

	public int getPmSctpPassiveEstab() {
		return sctpPassiveEstab;
	}

	public int getPmSctpAborted() {
		return sctpAborted;
	}

	public int getPmSctpShutdowns() {
		return sctpShutdowns;
	}

	public int getPmSctpStatAssocOutOfBlue() {
		return sctpStatAssocOutOfBlue;
	}

	public int getPmSctpStatSentChunks() {
		return sctpStatSentChunks;
	}

	public int getPmSctpStatRecChunks() {
		return sctpStatRecChunks;
	}

	public int getPmSctpStatOutOfOrderSendChunks() {
		return sctpStatOutOfOrderSendChunks;
	}

	public int getPmSctpStatOutOfOrderRecChunks() {
		return sctpStatOutOfOrderRecChunks;
	}

	public int getPmSctpStatChecksumErrorCounter() {
		return sctpStatChecksumErrorCounter;
	}

	public int getPmSctpStatRetransChunks() {
		return sctpStatRetransChunks;
	}

	public int getPmSctpStatSentControlChunks() {
		return sctpStatSentControlChunks;
	}

	public int getPmSctpStatReceivedControlChunks() {
		return sctpStatReceivedControlChunks;
	}

	public int getPmSctpStatFragmentedUserMsg() {
		return sctpStatFragmentedUserMsg;
	}

	public int getPmSctpStatReassembledUserMsg() {
		return sctpStatReassembledUserMsg;
	}

	public int getPmSctpStatSentPackages() {
		return sctpStatSentPackages;
	}

	public int getPmSctpStatReceivedPackages() {
		return sctpStatReceivedPackages;
	}

	public int getPmSctpStatCommStop() {
		return sctpStatCommStop;
	}

	public int getPmSctpStatCommResume() {
		return sctpStatCommResume;
	}

	public int getPmSctpStatSentChunksDropped() {
		return sctpStatSentChunksDropped;
	}

	public int getPmSctpStatRecChunksDropped() {
		return sctpStatRecChunksDropped;
	}

	public int getPmSctpInNoPorts() {
		return sctpStatInNoPorts;
	}

	public int getPmSctpInErrors() {
		return sctpStatInErrors;
	}
	

	/**
	 * Creates an empty signal to be filled on receive
	 */

	public IpacSctpMIGetPmStatusCfm() {
		super(SIGNO);
	}

	/**
	 * This method is called when this signal is to be de-serialized.
	 */
	@Override
	public void initReceive() {
		// Reads the payload words in order, so every read must match the sender's field layout.
		SignalInputStream is = this.getSignalInputStream();
		// An IOException stops decoding midway. Counters read before the failure keep their new
		// values, and later ones keep their previous values, which are 0 on a new instance.
		try {
			// Globals-FSM::messageType
			is.readU32();
			// Globals-FSM:: transactionId
			is.readU32();
			// Globals-FSM::responseCode
			result = (int) is.readU32();
			// Each unsigned 32-bit word is cast to int, so values above 2147483647 become
			// negative; for example, 0xFFFFFFFF reads as -1.
			sctpCurrEstab = (int) is.readU32();
			sctpActiveEstab = (int) is.readU32();
			sctpPassiveEstab = (int) is.readU32();
			sctpAborted = (int) is.readU32();
			sctpShutdowns = (int) is.readU32();
			sctpStatAssocOutOfBlue = (int) is.readU32();
			sctpStatSentChunks = (int) is.readU32();
			sctpStatRecChunks = (int) is.readU32();
			sctpStatOutOfOrderSendChunks = (int) is.readU32();
			sctpStatOutOfOrderRecChunks = (int) is.readU32();
			sctpStatChecksumErrorCounter = (int) is.readU32();
			sctpStatRetransChunks = (int) is.readU32();
			sctpStatSentControlChunks = (int) is.readU32();
			sctpStatReceivedControlChunks = (int) is.readU32();
			sctpStatFragmentedUserMsg = (int) is.readU32();
			sctpStatReassembledUserMsg = (int) is.readU32();
			sctpStatSentPackages = (int) is.readU32();
			sctpStatReceivedPackages = (int) is.readU32();
			sctpStatCommStop = (int) is.readU32();
			sctpStatCommResume = (int) is.readU32();
			sctpStatSentChunksDropped = (int) is.readU32();
			sctpStatRecChunksDropped = (int) is.readU32();
			sctpStatInNoPorts = (int) is.readU32();
			sctpStatInErrors = (int) is.readU32();

		} catch (IOException e) {
			// The failure is logged and not rethrown, so a caller gets a partly filled signal with
			// no error.
			MessageLog.traceError(getClass(), "Get attribute Read response failed", e);
		}

	}

	/**
	 * This method is called when this signal is to be serialized
	 */
	@Override
	public void initSend() {
	}
	
	/**
	 * Sets all counter values to -1
	 */
	public void setPmCountersUnavailable() {
		// Only the counters are set to -1, and result is not changed. After initReceive runs, the
		// fields hold whatever was read from the stream.
		sctpCurrEstab = -1;
		sctpActiveEstab = -1;
		sctpPassiveEstab = -1;
		sctpAborted = -1;
		sctpShutdowns = -1;
		sctpStatAssocOutOfBlue = -1;
		sctpStatSentChunks = -1;
		sctpStatRecChunks = -1;
		sctpStatOutOfOrderSendChunks = -1;
		sctpStatOutOfOrderRecChunks = -1;
		sctpStatChecksumErrorCounter = -1;
		sctpStatRetransChunks = -1;
		sctpStatSentControlChunks = -1;
		sctpStatReceivedControlChunks = -1;
		sctpStatFragmentedUserMsg = -1;
		sctpStatReassembledUserMsg = -1;
		sctpStatSentPackages = -1;
		sctpStatReceivedPackages = -1;
		sctpStatCommStop = -1;
		sctpStatCommResume = -1;
		sctpStatSentChunksDropped = -1;
		sctpStatRecChunksDropped = -1;
		sctpStatInNoPorts = -1;
		sctpStatInErrors = -1;
	}

}
