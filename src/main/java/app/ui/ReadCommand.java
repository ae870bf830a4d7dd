package app.ui;

/**
 * Command bytes for reading the maximum and the actual value
 */
public enum ReadCommand {

    /**
     * Both commands are three bytes and differ only in the second byte.
     */
    MAX_VALUE(new byte[] { SteeringCommandCodes.OpCodes.OP_4_ALT, 0x12, 0x0 }),
    ACTUAL_VALUE(new byte[] { SteeringCommandCodes.OpCodes.OP_4_ALT, 0x02, 0x0 });

    /**
     * The array is shared by every user of the constant, so callers must not change it.
     */
    public final byte[] commandBytes;

    ReadCommand(byte[] b) {
        commandBytes = b;
    }

}
