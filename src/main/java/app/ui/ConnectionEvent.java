package app.ui;

/**
 * Posted by SocketClient about its link: code -1 error (with exception), 0 closed, 10 first data received,
 * 15 watchdog timeout; 16 and 17 come from the link-stability model (see CommunicationStabilityModelImpl).
 */
public final class ConnectionEvent {
	public final int port;
	public final int code;
	public Exception exception;

	public ConnectionEvent(int port, int code) {
		this.port = port;
		this.code = code;
	}
}
