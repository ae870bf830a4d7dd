package com.oblabex.optilink.contract;

import app.ui.AlertLevel;
import app.ui.Message2;

/**
 * Declares a message store with a count, int values by index, Message2 lookup by id, an AlertLevel
 * accessor, and load and clear actions.
 */
public interface MessageRepository {
	int getMessageCount();

	void clearMessages();

	int getMessageAt(int index);

	AlertLevel getMessageStore();

	Message2 findMessage(int id);

	void loadMessages();
}
