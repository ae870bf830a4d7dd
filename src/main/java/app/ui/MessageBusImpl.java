package app.ui;

import com.oblabex.optilink.contract.MessageBus;
import com.squareup.otto.Bus;

/**
 * The app's MessageBus: hands every call on to an Otto bus (subscribers use Otto's @Subscribe).
 */
public class MessageBusImpl implements MessageBus {

    private final Bus bus = new Bus();

    @Override
    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    @Override
    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    @Override
    public void post(Object event) {
        bus.post(event);
    }
}
