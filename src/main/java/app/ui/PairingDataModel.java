/*
 * Holds pairing state behind the PairingModel interface and announces changes on a MessageBus it
 * registers itself with when constructed. Setters store fields, and several post a CounterHolder
 * with a fixed number so listeners can refresh; getters only return fields. Setter and getter
 * names do not pair up by field: for example, setPairingKey fills what getPairingData returns, and
 * setPairingData fills what getPairingKey returns.
 */
package app.ui;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.PairingModel;

public class PairingDataModel implements PairingModel {
	
	private static final int BUFFER_SIZE = 5120;
	private int dataLength, progress, listIndex, sessionState, retryCount , requestId , responseId;
	private double value, rawValue;
	private byte[] requestData, txBuffer, rxBuffer, responseData;
	private boolean enabled, active, locked, ready;
	private MessageBus messageBus;
	private String label;

	public PairingDataModel(MessageBus bus_) {
		messageBus = bus_;
		value = 0;
		bus_.register(this);
	}

	private void dispatch(CounterHolder data_) {
		messageBus.post(data_);
	}

	@Override
	public double getPairingTimeout() {
		return value;
	}

	public double getRawValue() {
		return rawValue;
	}

	@Override
	public void setPairingTimeout(double value_) {
		// value and rawValue both take the new timeout. activate and cancelPairing later zero only
		// value, so rawValue keeps the last timeout set here.
		value = value_;
		rawValue = value_;
		dispatch(new CounterHolder(0));
	}

	public void activate() {
		value = 0;
		active = true;
	}

	@Override
	public boolean isPairingReady() {
		return active;
	}


	public void setActive(boolean value_) {
		active = value_;
	}

	@Override
	public byte[] getPairingData() {
		return requestData;
	}

	@Override
	public void setPairingKey(byte[] data_) {
		requestData = data_;
	}

	@Override
	public void setPairingName(String label_) {
		label = label_;
	}

	@Override
	public String getPairingId() {
		return label;
	}
	
	@Override
	public void setPairingDone(boolean value_) {
		locked = value_;
		dispatch(new CounterHolder(8));
	}
	
	public boolean isLocked() {
		return locked;
	}

	@Override
	public byte[] getPairingKey() {
		return txBuffer;
	}

	@Override
	public void setPairingData(byte[] data_) {
		txBuffer = data_;
	}

	public byte[] getRxBuffer() {
		return rxBuffer;
	}

	@Override
	public void setPairingNonce(byte[] data_) {
		rxBuffer = data_;
	}

	/**
	 * setPairingToken fills responseData, which getPairingNonce returns, while setPairingNonce
	 * fills rxBuffer, which is read through getRxBuffer.
	 */
	@Override
	public void setPairingToken(byte[] data_) {
		responseData = data_;
	}

	@Override
	public byte[] getPairingNonce() {
		return responseData;
	}
	
	public int getDataLength() {
		return dataLength;
	}

	@Override
	public void setPairingCode(int length_) {
		dataLength = length_;
	}

	@Override
	public int getPairingStatus() {
		return progress;
	}

	@Override
	public void setPairingCount(int value_) {
		progress = value_;
		dispatch(new CounterHolder(3));
	}
	
	/**
	 * Returns requestId, which setPairingMode sets; progress from setPairingCount is read through
	 * getPairingStatus.
	 */
	@Override
	public int getPairingCount() {
		return requestId;
	}

	@Override
	public void setPairingMode(int value_) {
		requestId = value_;
		dispatch(new CounterHolder(1));
	}

	@Override
	public int getPairingMode() {
		// Returns responseId, which setPairingStatus sets.
		return responseId;
	}

	@Override
	public void setPairingStatus(int value_) {
		responseId = value_;
		dispatch(new CounterHolder(1));
	}
	
	@Override
	public int getPairingPriority() {
		return sessionState;
	}

	@Override
	public void setPairingIndex(int value_) {
		// Stores the value returned by getPairingPriority, then posts 4 followed by 17, in that
		// order.
		sessionState = value_;
		dispatch(new CounterHolder(4));
		dispatch(new CounterHolder(17));
	}

	public int getRetryCount() {
		return retryCount;
	}
	
	@Override
	public void setPairingLevel(int value_) {
		retryCount = value_;
		dispatch(new CounterHolder(12));
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setPairingConfirmed(boolean value_) {
		enabled = value_;
		dispatch(new CounterHolder(10));
	}

	public boolean isReady() {
		return ready;
	}

	@Override
	public void setPairingActive(boolean value_) {
		ready = value_;
	}

	@Override
	public void setPairingRecord(CounterHolder data_) {
		// Exceptions thrown while posting are caught and dropped, so the caller never sees a bus
		// failure from this method.
		try {
			dispatch(data_);
		} catch (Exception e) {
			// posting failures are ignored
		}
	}

	@Override
	public void setPairingResult(ResourceIds message_) {
		messageBus.post(message_);
	}

	@Override
	public void cancelPairing() {
		// Resets sessionState, value and enabled without posting anything, so listeners are not
		// told of the reset.
		sessionState = 0;
		value = 0;
		enabled = false;
	}

}
