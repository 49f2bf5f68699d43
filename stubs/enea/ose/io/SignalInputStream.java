/*
 * Stand-in for the OSE Java signal API, which no package registry serves: reads the body of a
 * received signal as big-endian 32-bit words.
 */
package enea.ose.io;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class SignalInputStream {

	private final DataInputStream body;

	public SignalInputStream(byte[] body) {
		this.body = new DataInputStream(new ByteArrayInputStream(body));
	}

	/**
	 * Reads the next unsigned 32-bit word; throws an EOFException when the body ends before a
	 * whole word.
	 */
	public long readU32() throws IOException {
		return Integer.toUnsignedLong(body.readInt());
	}
}
