/*
 * Holds a frame's byte data with ready and acknowledged flags, plus nested byte constants for
 * selector and activation values.
 */
package app.ui;

/**
 * Frame data with two status flags.
 */
public final class CanFrame {

    public byte[] data;
    public boolean ready;
    public boolean acknowledged;

    /**
     * The no-argument constructor leaves data null and both flags false.
     */
    public CanFrame() { }

    public CanFrame(byte[] data, boolean ready, boolean acknowledged) {
        this.data = data;
        this.ready = ready;
        this.acknowledged = acknowledged;
    }

    /**
     * Selector byte values.
     */
    public static final class FrameSelectorCodes {
        /**
         * These static bytes are not final, so any code can reassign them for every user.
         */
        public static byte LIFT = 3;
        public static byte LOWER = 4;
        public static byte MEMORY = 5;
        public static byte REQUEST = 6;
    }

    /**
     * Activation byte value.
     */
    public static final class FrameActivateCodes {
        public static byte ACTIVATE = 1;
    }
}
