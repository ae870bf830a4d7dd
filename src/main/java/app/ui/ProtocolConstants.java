package app.ui;

/** The generic-IO (FCF) name of the CAN-IO request codes: the same member classes as SteeringCommandCodes. */
public final class ProtocolConstants extends SteeringCommandCodes {
	private ProtocolConstants() {
	}
}
