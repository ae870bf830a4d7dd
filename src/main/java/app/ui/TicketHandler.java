package app.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Static debug log of the FCF handlers. */
public final class TicketHandler {
	private static final Logger LOG = LoggerFactory.getLogger(TicketHandler.class);

	private TicketHandler() {
	}

	public static void debug(String message) {
		LOG.debug(message);
	}
}
