package se.elnolia.cello.sctp.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * Holds the confirm for an attribute read: the response code and the attribute value packed into
 * 32-bit words.
 */
public class IpacSctpMIGetFroAttributeCfm  extends UnlinkedSignal {
	
	private final static int SIGNO = 0x8150D;
	
	/**
	 * Stays 1 if decoding fails before the response code is read.
	 */
	private int result = 1;
	
	private int lengthOfAttribute;
	private int[] attributeValue;
	
	
	/**
	 * Get signal number of the signal
	 * @return type of signal
	 */
	
	@Override
	public int getSignalNumber() {
		
		return SIGNO;
	}
	
	
	public int getResult() {
		return result;
	}
	
	
	public int[] getAttrArray() {
		return attributeValue;
	}
	
	 /**
     * Creates an empty signal to be filled on receive
     */
	
	public IpacSctpMIGetFroAttributeCfm(){
		super(SIGNO);
	}

	/**
     * This method is called when this signal is to be serialized
     */ 
	@Override
	public void initSend() { 		
	}
	
	/**
     * This method is called when this signal is to be de-serialized.
     */
	@Override
	public void initReceive() {
		// Decode only once; later calls keep the already decoded array and do not touch the stream
		// again.
		if (attributeValue !=null) {
			return;
		}
		
		SignalInputStream is = this.getSignalInputStream();
		try {
			
			//Globals-FSM::messageType
			is.readU32();
			//Globals-FSM:: transactionId
			is.readU32();
			//Globals-FSM::responseCode
			result = (int) is.readU32();
			
			//Attribute-FSM::primitiveType
			is.readU32();
			//Attribute-FSM::attrArrayLength
			lengthOfAttribute = (int) is.readU32();
			
			// round the byte length up to whole 32-bit words
			int numberOfWords = lengthOfAttribute / 4;
			if (lengthOfAttribute % 4 > 0) {
				numberOfWords ++;
			}
			// The array counts words, not bytes. For example, a length of 6 gives 6 / 4 = 1 with
			// remainder 2, so 2 words.
			attributeValue = new int[numberOfWords];
			
			for (int index = 0; index < numberOfWords; index++) {
				//Attribute-FSM::attrArray
				attributeValue[index] = (int)is.readU32();
			}
		} catch (IOException e) {
			// If reading fails before the array is created, getAttrArray returns null and the next
			// initReceive tries to decode again.
			MessageLog.traceError(getClass(),
					"Get attribute Read response failed", e);
		}	 
		
		
	}

}
