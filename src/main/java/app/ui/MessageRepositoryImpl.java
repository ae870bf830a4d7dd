/*
 * Keeps a list of messages fed by bus events and derives one alert level from them, posting it on
 * the bus after each change. Each event goes through update, which removes, updates or appends by
 * id, recomputes the level and posts it; the list is then sorted newest first. The level stays
 * UNDEFINED after loadMessages until clearMessages sets it back to INFORMATION.
 */
package app.ui;

import com.squareup.otto.Subscribe;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.MessageRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the current messages and posts the resulting alert level on the bus.
 */
public class MessageRepositoryImpl implements MessageRepository {
    // Holds the current messages
    private List<Message2> messages = new ArrayList<>();
    // Holds the current alert level
    private AlertLevel status = AlertLevel.INFORMATION;
    public long defaultLimit = 100;

    private final MessageBus bus;

    public MessageRepositoryImpl(MessageBus bus){
        this.bus = bus;
        // Registering makes the bus deliver TargetHolder events to onMessageEvent from
        // construction onward.
        this.bus.register(this);

    }


    public void update(Message2 message) {
        // Whether a listed message was updated in place
        boolean updated = false;
        // A null removed flag and a true one both drop every listed message with the same id and
        // add nothing; false replaces the payload of each match, or appends the message when none
        // match. For example, with ids [1, 2], id 2 with false is updated in place and id 3 with
        // false is appended.
        if(message.getRemoved()==null) {
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the list.
            Iterator<Message2> it = messages.iterator();
            while (it.hasNext()) {
                Message2 bucket = it.next();
                if (bucket.getId() == message.getId()) {
                    it.remove();
                }
            }

        } else {
            if (message.getRemoved()) {
                //remove the current message by comparing current message id, with bucket id
                Iterator<Message2> it = messages.iterator();
                while (it.hasNext()) {
                    Message2 bucket = it.next();
                    if (bucket.getId() == message.getId()) {
                        it.remove();
                    }
                }
            } else if (!message.getRemoved()) {
                //Update message
                for (Message2 m : messages) {
                    if (m.getId() == message.getId()) {
                        updated = true;
                        m.setPayload(message.getPayload());
                    }
                }

                // updated is still false when no listed message matched this id.
                if (!updated) {
                    //Add value
                    messages.add(message);
                }
            }
        }
        status = computeStatus();
       this.postStatus();
    }

    public void sortMessages(){
        // Newest messages first
        Collections.sort(messages, new NewestFirstComparator());
    }

    @Override
    public void loadMessages() {
        // Setting UNDEFINED makes later updates keep that level, because computeStatus returns it
        // unchanged.
        messages.clear();
        messages = new ArrayList<>();
        // Change state to unknown
        this.status = AlertLevel.UNDEFINED;
        // Post the new status
       this.postStatus();
    }

    @Override
    public void clearMessages() {
        // Only the level is reset and posted; the message list is left as it is.
        this.status = AlertLevel.INFORMATION;
        computeStatus();
        postStatus();
    }

    @Override
    public int getMessageCount() {
        return messages.size();
    }

    @Override
    public Message2 findMessage(int position) {
        return messages.get(position);
    }


    @Override
    public int getMessageAt(int position) {
        //Get the position in the underlying datasource
        return position;
    }

    @Override
    public AlertLevel getMessageStore() {
        return status;
    }

    protected void postStatus(){
        bus.post(new ResultHolder(status));
    }

    /**
     * Gives WARNING when any message has severity 1 and INFORMATION otherwise; severities other
     * than 1 and 10 do not change the result.
     */
    private AlertLevel computeStatus() {
        if (this.status == AlertLevel.UNDEFINED) return AlertLevel.UNDEFINED;

        AlertLevel computedStatus = AlertLevel.INFORMATION;
        for (Message2 message : messages) {
            if (message.getSeverity() == 10) {
                computedStatus = AlertLevel.INFORMATION;
            } else if (message.getSeverity() == 1) {
                computedStatus = AlertLevel.WARNING;
                break;
            }
        }
        return computedStatus;
    }

    @Subscribe
    public void onMessageEvent(TargetHolder event) {
        // The status is posted inside update, before the list is re-sorted here.
        update(event.target);
        sortMessages();
    }

    /**
     * Orders messages by their timestamp, newest first.
     */
    public class NewestFirstComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareTime((Message2) o1, (Message2) o2);
        }
        public int compareTime(Message2 l1, Message2 l2)
        {
            long bigger;
            // Compares by the sign of the millisecond difference rather than casting it to int, so
            // large gaps cannot overflow; for example, 5000 against 3000 gives 2000, so l1 sorts
            // first.
            if((bigger = l1.getTimestamp().getTime()-l2.getTimestamp().getTime())>0)
                return -1;
            else if (bigger<0)
                return 1;
            return 0;
        }
    }

}
