/*
 * Unit tests that pack words into a big-endian body, hand it to each confirm through
 * UnlinkedSignal.deliver and check the decoded getters. A handler on the package logger records
 * the logger name of every trace, so each test can assert which confirm class, if any, traced a
 * decode error. The handler is attached and parent handlers are switched off before each test, and
 * both are undone after it, so traces stay off the console and don't carry over between tests.
 */
package se.elnolia.cello.sctp.fropxy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

/**
 * Delivers bodies of 32-bit words to the confirms as the OSE host does, and reads their getters
 * and the traces that MessageLog writes.
 */
class ConfirmSignalsTest {

	/**
	 * Held in a static field because java.util.logging keeps loggers only weakly, and a collected
	 * logger would lose the handler. Traces from the confirm classes reach it because their
	 * loggers, named by class, are its children.
	 */
	private static final Logger PACKAGE_LOG = Logger.getLogger("se.elnolia.cello.sctp.fropxy");

	/**
	 * Getters in the wire order of the 24 counters, so index i checks body word 3 + i.
	 */
	private static final List<ToIntFunction<IpacSctpMIGetPmStatusCfm>> COUNTERS = List.of(
			IpacSctpMIGetPmStatusCfm::getPmSctpCurrEstab, IpacSctpMIGetPmStatusCfm::getPmSctpActiveEstab,
			IpacSctpMIGetPmStatusCfm::getPmSctpPassiveEstab, IpacSctpMIGetPmStatusCfm::getPmSctpAborted,
			IpacSctpMIGetPmStatusCfm::getPmSctpShutdowns, IpacSctpMIGetPmStatusCfm::getPmSctpStatAssocOutOfBlue,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatSentChunks, IpacSctpMIGetPmStatusCfm::getPmSctpStatRecChunks,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatOutOfOrderSendChunks,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatOutOfOrderRecChunks,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatChecksumErrorCounter,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatRetransChunks,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatSentControlChunks,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatReceivedControlChunks,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatFragmentedUserMsg,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatReassembledUserMsg,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatSentPackages,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatReceivedPackages, IpacSctpMIGetPmStatusCfm::getPmSctpStatCommStop,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatCommResume,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatSentChunksDropped,
			IpacSctpMIGetPmStatusCfm::getPmSctpStatRecChunksDropped, IpacSctpMIGetPmStatusCfm::getPmSctpInNoPorts,
			IpacSctpMIGetPmStatusCfm::getPmSctpInErrors);

	private final List<String> tracedBy = new ArrayList<>();

	private final Handler traces = new Handler() {
		@Override
		public void publish(LogRecord record) {
			// Only the logger name is kept, and MessageLog sets that to the name of the tracing
			// class.
			tracedBy.add(record.getLoggerName());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	@BeforeEach
	void listen() {
		PACKAGE_LOG.addHandler(traces);
		PACKAGE_LOG.setUseParentHandlers(false);
	}

	@AfterEach
	void stopListening() {
		PACKAGE_LOG.removeHandler(traces);
		PACKAGE_LOG.setUseParentHandlers(true);
	}

	/**
	 * ByteBuffer writes big-endian by default; an empty words array gives an empty body.
	 */
	private static void deliver(UnlinkedSignal confirm, int... words) {
		ByteBuffer body = ByteBuffer.allocate(4 * words.length);
		for (int word : words) {
			body.putInt(word);
		}
		confirm.deliver(new SignalInputStream(body.array()));
	}

	/** Message type, transaction id, response code 4, then 24 distinct counters, the last 0x80000000. */
	private static int[] pmBody() {
		int[] body = new int[3 + 24];
		body[0] = 7;
		body[1] = 1;
		body[2] = 4;
		for (int index = 0; index < 24; index++) {
			body[3 + index] = 100 + index;
		}
		// Overwrites the last counter (123) with a word above Integer.MAX_VALUE, to check that it
		// comes back as the negative int -2147483648.
		body[26] = 0x80000000;
		return body;
	}

	// The jobs

	@Test
	void attributeConfirmDecodesResponseCodeAndValueRoundedUpToWords() {
		IpacSctpMIGetFroAttributeCfm confirm = new IpacSctpMIGetFroAttributeCfm();
		deliver(confirm, 7, 1, 3, 2, 6, 0x11223344, 0x55660000);
		assertEquals(0x8150D, confirm.getSignalNumber());
		// getResult gives the third word, after the two leading words, which no getter returns.
		assertEquals(3, confirm.getResult());
		assertArrayEquals(new int[] { 0x11223344, 0x55660000 }, confirm.getAttrArray());
		assertEquals(List.of(), tracedBy);
	}

	@Test
	void pmStatusConfirmDecodesCountersInWireOrder() {
		IpacSctpMIGetPmStatusCfm confirm = new IpacSctpMIGetPmStatusCfm();
		int[] body = pmBody();
		deliver(confirm, body);
		assertEquals(0x81513, confirm.getSignalNumber());
		assertEquals(4, confirm.getResult());
		for (int index = 0; index < 24; index++) {
			assertEquals(body[3 + index], COUNTERS.get(index).applyAsInt(confirm), "counter " + index);
		}
		// The word 0x80000000, read as unsigned, comes back as this negative int.
		assertEquals(-2147483648, confirm.getPmSctpInErrors());
	}

	@Test
	void setPmCountersUnavailableMarksEveryCounterAndKeepsResult() {
		IpacSctpMIGetPmStatusCfm confirm = new IpacSctpMIGetPmStatusCfm();
		deliver(confirm, pmBody());
		// Called after the decode, it overwrites every counter with -1 but leaves the result code.
		confirm.setPmCountersUnavailable();
		assertEquals(4, confirm.getResult());
		for (int index = 0; index < 24; index++) {
			assertEquals(-1, COUNTERS.get(index).applyAsInt(confirm), "counter " + index);
		}
	}

	@Test
	void setFroAdminStateConfirmTakesFourWords() {
		IpacSctpMISetFroAdminStateCfm confirm = new IpacSctpMISetFroAdminStateCfm();
		deliver(confirm, 7, 1, 0, 0);
		assertEquals(0x81509, confirm.getSignalNumber());
		assertEquals(List.of(), tracedBy);
	}

	@Test
	void terminateServiceConfirmTakesOneWord() {
		IpacSctpMITerminateServiceCfm confirm = new IpacSctpMITerminateServiceCfm();
		deliver(confirm, 7);
		assertEquals(0x81503, confirm.getSignalNumber());
		assertEquals(List.of(), tracedBy);
	}

	// The decode rules and error paths

	@Test
	void attributeConfirmLeftUndecodedByEarlyEndThenDecodesOnce() {
		IpacSctpMIGetFroAttributeCfm confirm = new IpacSctpMIGetFroAttributeCfm();
		// The body ends before the response code: the class traces once, getResult gives 1 and no
		// array is made.
		deliver(confirm, 7, 1);
		assertEquals(List.of(IpacSctpMIGetFroAttributeCfm.class.getName()), tracedBy);
		assertEquals(1, confirm.getResult());
		assertNull(confirm.getAttrArray());

		// Cleared so that the next assertion sees only the traces from the second delivery.
		tracedBy.clear();
		deliver(confirm, 7, 1, 0, 2, 8, 10, 20);
		assertArrayEquals(new int[] { 10, 20 }, confirm.getAttrArray());
		assertEquals(List.of(), tracedBy);

		// A third delivery with other words changes neither the array nor the result, so once a
		// full decode has run, later bodies are not taken in.
		deliver(confirm, 7, 1, 5, 2, 4, 30);
		assertArrayEquals(new int[] { 10, 20 }, confirm.getAttrArray());
		assertEquals(0, confirm.getResult());
	}

	@Test
	void pmStatusConfirmKeepsCountersReadBeforeEarlyEnd() {
		IpacSctpMIGetPmStatusCfm confirm = new IpacSctpMIGetPmStatusCfm();
		// Marked before delivery so that the counters the short body never reaches stay -1.
		confirm.setPmCountersUnavailable();
		deliver(confirm, 7, 1, 0, 11, 12);
		assertEquals(List.of(IpacSctpMIGetPmStatusCfm.class.getName()), tracedBy);
		assertEquals(11, confirm.getPmSctpCurrEstab());
		assertEquals(12, confirm.getPmSctpActiveEstab());
		for (int index = 2; index < 24; index++) {
			assertEquals(-1, COUNTERS.get(index).applyAsInt(confirm), "counter " + index);
		}
	}

	@Test
	void adminStateAndTerminateServiceConfirmsTraceShortBody() {
		deliver(new IpacSctpMISetFroAdminStateCfm(), 7, 1, 0);
		// A body with no words at all still traces.
		deliver(new IpacSctpMITerminateServiceCfm());
		assertEquals(List.of(IpacSctpMISetFroAdminStateCfm.class.getName(),
				IpacSctpMITerminateServiceCfm.class.getName()), tracedBy);
	}
}
