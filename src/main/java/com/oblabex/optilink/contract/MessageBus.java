package com.oblabex.optilink.contract;

/**
 * Declares a publish/subscribe bus. Subscribers are registered and unregistered, and events are
 * posted, all typed as Object.
 */
public interface MessageBus {
	void register(Object subscriber);

	void unregister(Object subscriber);

	void post(Object event);
}
