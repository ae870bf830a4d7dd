/*
 * Keeps the link quality plus three counters for the stability contract. Quality changes go
 * through setLinkQuality, which posts a LINK_CHANGED ConnectionEvent on port 8000 only when the
 * value differs. markStable posts ECU_RESTARTED every time without touching quality. The counters
 * are plain fields, and clearFaults zeroes two of them, leaving stabilityWindow as it was.
 */
package app.ui;

import com.oblabex.optilink.contract.CommunicationStabilityModel;
import com.oblabex.optilink.contract.MessageBus;

/**
 * Link state from the device's service frames (CommunicationStabilityHandler). Link quality: 0 unknown,
 * 1 monitored (control connected), 2 interrupted (gateway ECU reset). Each change of quality posts
 * ConnectionEvent code 16; a brake ECU reset posts code 17 (start and sync again).
 */
public final class CommunicationStabilityModelImpl implements CommunicationStabilityModel {

	public static final int LINK_CHANGED = 16;
	public static final int ECU_RESTARTED = 17;

	private final MessageBus bus;
	private int linkQuality;
	private int errorCount;
	private int stabilityWindow;
	private int retryLimit;

	public CommunicationStabilityModelImpl(MessageBus bus) {
		this.bus = bus;
	}

	private void setLinkQuality(int quality) {
		// Quality starts at 0, so the first startMonitoring or stopMonitoring always posts;
		// calling startMonitoring twice in a row posts once.
		if (quality != linkQuality) {
			linkQuality = quality;
			bus.post(new ConnectionEvent(8000, LINK_CHANGED));
		}
	}

	@Override
	public void startMonitoring() {
		setLinkQuality(1);
	}

	@Override
	public void stopMonitoring() {
		setLinkQuality(2);
	}

	@Override
	public void markStable() {
		bus.post(new ConnectionEvent(8000, ECU_RESTARTED));
	}

	@Override
	public int getLinkQuality() {
		return linkQuality;
	}

	@Override
	public int getState() {
		// Same field as getLinkQuality.
		return linkQuality;
	}

	@Override
	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	@Override
	public int getErrorCount() {
		return errorCount;
	}

	@Override
	public void setStabilityWindow(int stabilityWindow) {
		this.stabilityWindow = stabilityWindow;
	}

	@Override
	public int getStabilityLevel() {
		return stabilityWindow;
	}

	@Override
	public void setRetryLimit(int retryLimit) {
		this.retryLimit = retryLimit;
	}

	@Override
	public int getFrameLossCount() {
		// Returns what setRetryLimit stored; clearFaults sets it back to 0.
		return retryLimit;
	}

	@Override
	public void clearFaults() {
		errorCount = 0;
		retryLimit = 0;
	}
}
