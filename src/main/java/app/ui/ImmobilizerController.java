/*
 * Keeps immobilizer state reported through the ImmobilizerModel setters and announces changes as
 * events on a MessageBus. Status codes passed to setPinCode are decoded by updateImmobilized and
 * updateFlags into boolean flags. Every post goes through a Handler on the main looper, so bus
 * subscribers run on the main thread whichever thread made the call. Exceptions thrown while
 * posting are caught inside the posted runnable and discarded.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.ImmobilizerModel;
import com.oblabex.optilink.contract.MessageBus;

public class ImmobilizerController implements ImmobilizerModel {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MessageBus bus;

    private boolean immobilized;

    private int mode;
    private boolean canDrive;
    private boolean canStart;
    private int state;
    private int alarmState;

    private boolean resetPending;

    /**
     * volatile so a read through getRequestedState on any thread sees the latest value written by
     * setKeyCode.
     */
    private volatile int requestedState;

    public ImmobilizerController(MessageBus bus) {
        super();
        this.bus = bus;
    }

    public int getAlarmState() {
        return alarmState;
    }

    @Override
    public void setRetryCount(int retryCount) {
        // The retry count is stored in alarmState and read back through getAlarmState.
        alarmState = retryCount;
    }

    @Override
    public int getKeyCode() {
        return state;
    }

    @Override
    public void setPinCode(int keyCode) {
        state = keyCode;
        updateImmobilized(keyCode);
        updateFlags(keyCode);

        // This runnable posts ResourceIds(19) and then LevelHolder(10); sendStatus queues
        // ImmobilizerEvent(10) after it, so subscribers receive the three in that order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    bus.post(new ResourceIds(19));
                    bus.post(new LevelHolder(10));
                } catch (Exception e) {
                }
            }
        });
        sendStatus();
    }

    /**
     * Codes 0, 2 and 4 clear the flag; 1, 3, 5, 6, 7 and 8 set it; any other code, such as 255,
     * leaves it unchanged.
     */
    void updateImmobilized(int st) {
        if (st == 0x00 || st == 0x04 || st == 0x02) {
            immobilized = false;
        } else if (st == 0x01 || st == 0x08 || st == 0x05 || st == 0x03 || st == 0x06 || st == 0x07) {
            immobilized = true;
        }
    }

    /**
     * Every matched code sets resetPending. Example: 6 leaves canStart true but canDrive false; 8,
     * although updateImmobilized sets its flag, matches no branch here and keeps the previous
     * values.
     */
    void updateFlags(int st) {
        if (st == 0x00 || st == 0x01 || st == 0x07) {
            canDrive = true;
            canStart = true;
            resetPending = true;
        } else if (st == 0x05 || st == 0x04) {
            canDrive = false;
            canStart = false;
            resetPending = true;
        } else if (st == 0x03 || st == 0x02) {
            canDrive = false;
            canStart = false;
            resetPending = true;
        } else if (st == 0x06) {
            canDrive = false;
            canStart = true;
            resetPending = true;
        }
    }

    @Override
    public int getImmobilizerState() {
        return mode;
    }

    @Override
    public void setImmobilizerState(int immobilizerState) {
        this.mode = immobilizerState;
        sendStatus();
    }

    public boolean isCanDrive() {
        return canDrive;
    }

    public void setCanDrive(boolean canDrive) {
        this.canDrive = canDrive;
    }

    /**
     * Reports the canStart flag decoded by updateFlags.
     */
    @Override
    public boolean isImmobilized() {
        return canStart;
    }

    public void setCanStart(boolean canStart) {
        this.canStart = canStart;
    }

    public boolean isResetPending() {
        return resetPending;
    }

    public void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }

    /**
     * Reports the flag decoded by updateImmobilized.
     */
    @Override
    public boolean isKeyLearned() {
        return immobilized;
    }

    @Override
    public void setKeyCode(final int requestedState) {
        this.requestedState = requestedState;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The value passed to this call is captured, so each setKeyCode posts its
                    // own value.
                    bus.post(new ImmobilizerEvent(requestedState));
                } catch (Exception e) {
                }
            }
        });
    }

    public int getRequestedState() {
        return requestedState;
    }

    @Override
    public void disarm() {
        // 255 is outside every code the decoders match, and they are not called here, so all flags
        // keep their previous values while getKeyCode returns 255.
        state = 255;
        sendStatus();
    }

    /**
     * Queues a status event on the main thread; the event carries none of this controller's
     * fields.
     */
    private void sendStatus() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every status change posts the same ImmobilizerEvent(10).
                    bus.post(new ImmobilizerEvent(10));
                } catch (Exception e) {
                }
            }
        });
    }

}
