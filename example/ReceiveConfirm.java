/*
 * Command-line driver that picks one of four confirm signals by its signal number, packs the other
 * arguments as big-endian 32-bit words into a byte array, delivers that as the received body and
 * prints what the getters return. Any bad argument ends in the usage text and exit code 1.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;
import se.elnolia.cello.sctp.fropxy.IpacSctpMIGetFroAttributeCfm;
import se.elnolia.cello.sctp.fropxy.IpacSctpMIGetPmStatusCfm;
import se.elnolia.cello.sctp.fropxy.IpacSctpMISetFroAdminStateCfm;
import se.elnolia.cello.sctp.fropxy.IpacSctpMITerminateServiceCfm;

/**
 * Plays the OSE host's part: creates the confirm of the given signal number, delivers it a body
 * of 32-bit words and prints what its getters then give.
 * Usage: java -cp target/classes ReceiveConfirm SIGNO WORD...
 */
public class ReceiveConfirm {

	private static final String[] PM_COUNTERS = { "getPmSctpCurrEstab", "getPmSctpActiveEstab",
			"getPmSctpPassiveEstab", "getPmSctpAborted", "getPmSctpShutdowns",
			"getPmSctpStatAssocOutOfBlue", "getPmSctpStatSentChunks", "getPmSctpStatRecChunks",
			"getPmSctpStatOutOfOrderSendChunks", "getPmSctpStatOutOfOrderRecChunks",
			"getPmSctpStatChecksumErrorCounter", "getPmSctpStatRetransChunks",
			"getPmSctpStatSentControlChunks", "getPmSctpStatReceivedControlChunks",
			"getPmSctpStatFragmentedUserMsg", "getPmSctpStatReassembledUserMsg",
			"getPmSctpStatSentPackages", "getPmSctpStatReceivedPackages", "getPmSctpStatCommStop",
			"getPmSctpStatCommResume", "getPmSctpStatSentChunksDropped",
			"getPmSctpStatRecChunksDropped", "getPmSctpInNoPorts", "getPmSctpInErrors" };

	public static void main(String[] args) throws ReflectiveOperationException {
		List<UnlinkedSignal> confirms = List.of(new IpacSctpMIGetFroAttributeCfm(),
				new IpacSctpMIGetPmStatusCfm(), new IpacSctpMISetFroAdminStateCfm(),
				new IpacSctpMITerminateServiceCfm());
		UnlinkedSignal confirm = null;
		// Sized before any parsing; Math.max keeps the size at zero with no arguments, and the
		// missing args[0] then throws inside the try.
		ByteBuffer body = ByteBuffer.allocate(4 * Math.max(0, args.length - 1));
		try {
			int sigNo = word(args[0]);
			// There is no break, so if two candidates shared a number the last would win; no match
			// leaves confirm null and leads to the usage text.
			for (UnlinkedSignal candidate : confirms) {
				if (candidate.getSignalNumber() == sigNo) {
					confirm = candidate;
				}
			}
			for (int index = 1; index < args.length; index++) {
				body.putInt(word(args[index]));
			}
		} catch (RuntimeException e) {
			// A bad word clears a confirm already matched, so a partly parsed body never reaches
			// deliver.
			confirm = null;
		}
		if (confirm == null) {
			System.err.println("usage: ReceiveConfirm SIGNO WORD... (SIGNO one of 0x8150D 0x81513"
					+ " 0x81509 0x81503; each a decimal or 0x-hex 32-bit number)");
			System.exit(1);
		}

		// Marked before delivery so that any counters a short body never reaches print as -1.
		if (confirm instanceof IpacSctpMIGetPmStatusCfm) {
			((IpacSctpMIGetPmStatusCfm) confirm).setPmCountersUnavailable();
		}
		confirm.deliver(new SignalInputStream(body.array()));

		System.out.printf("getSignalNumber 0x%X%n", confirm.getSignalNumber());
		if (confirm instanceof IpacSctpMIGetFroAttributeCfm) {
			IpacSctpMIGetFroAttributeCfm attribute = (IpacSctpMIGetFroAttributeCfm) confirm;
			System.out.println("getResult " + attribute.getResult());
			System.out.println("getAttrArray " + Arrays.toString(attribute.getAttrArray()));
		} else if (confirm instanceof IpacSctpMIGetPmStatusCfm) {
			System.out.println("getResult " + ((IpacSctpMIGetPmStatusCfm) confirm).getResult());
			for (String getter : PM_COUNTERS) {
				// Looked up by name through reflection, so a name in PM_COUNTERS with no public
				// no-argument getter throws NoSuchMethodException out of main.
				System.out.println(getter + " " + confirm.getClass().getMethod(getter).invoke(confirm));
			}
		}
	}

	/** A decimal or 0x-hex 32-bit number. */
	private static int word(String text) {
		// The unsigned parse takes the full 32-bit range, so 0xFFFFFFFF and 4294967295 both give
		// -1, while a leading minus sign throws NumberFormatException; the prefix check ignores
		// case.
		return text.toLowerCase().startsWith("0x") ? Integer.parseUnsignedInt(text.substring(2), 16)
				: Integer.parseUnsignedInt(text);
	}
}
