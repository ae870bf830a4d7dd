/*
 * Stores the latest tilt angle and an optional threshold and derives an alarm flag from them. A
 * TiltAlertEvent is posted whenever the angle changes or is cleared, and setting a non-null
 * threshold posts a TiltDegreesEvent.
 */
package app.ui;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.TiltAlertModel;

public class TiltAlertStore implements TiltAlertModel {

    private final MessageBus bus;
    private Double tiltAngle;
    private boolean tiltAlarm;
    private Double tiltThreshold;

    public TiltAlertStore(MessageBus eventBus) {
        this.bus = eventBus;
        eventBus.register(this);
    }

    @Override
    public Double getTiltAngle() {
        return this.tiltAngle;
    }

    @Override
    public void setTiltAngle(Double angle) {
        // Compares Double references, so an equal angle in a different boxed object still counts
        // as a change; null always does.
        boolean changed = angle == null || this.tiltAngle != angle;
        if (changed) {
            this.tiltAngle = angle;
            // The alarm turns on at |angle| >= threshold and, once on, holds until |angle| falls
            // below threshold minus 0.2. Example: with threshold 5 and the alarm on, 4.9 keeps it
            // and 4.7 clears it.
            this.tiltAlarm = angle != null && Math.abs(angle) >= getTiltValue() || angle != null && Math.abs(angle) >= getTiltValue() - 0.2f && this.tiltAlarm;
            try {
                this.bus.post(new TiltAlertEvent(this.tiltAngle, this.tiltAlarm));
            } catch (RuntimeException e) {
            }
        }
    }

    @Override
    public void setTiltThreshold(Double value) {
        this.tiltThreshold = value;
        if (this.tiltThreshold != null) {
           bus.post(new TiltDegreesEvent(value.floatValue()));
        }
    }

    @Override
    public double getTiltValue() {
        // A null threshold falls back to 3276.8.
        return this.tiltThreshold != null ? this.tiltThreshold : 3276.8d;
    }

    @Override
    public boolean isTiltAlarm() {
        return this.tiltAlarm;
    }

    @Override
    public void clearTiltAlert() {
        this.tiltAngle = null;
        this.tiltAlarm = false;
        try {
            this.bus.post(new TiltAlertEvent(this.tiltAngle, this.tiltAlarm));
        } catch (RuntimeException e) {
        }
    }
}
