/*
 * Holds the fixed byte sequences for three steering-axle commands: lock and unlock are five bytes
 * that differ only in the final mode byte, and the lock-state query is three bytes.
 */
package app.ui;

public enum SteeringAxleCommand {

    STEERING_AXLE_LOCK(new byte[]{SteeringCommandCodes.OpCodes.OP_3, (byte) 0x40, (byte) 0,
            SteeringCommandCodes.CommandCodes.CMD_1, SteeringCommandCodes.ModeValues.MODE_1}),

    STEERING_AXLE_UNLOCK(new byte[]{SteeringCommandCodes.OpCodes.OP_3, (byte) 0x40, (byte) 0,
            SteeringCommandCodes.CommandCodes.CMD_1, SteeringCommandCodes.ModeValues.MODE_0}),

    STEERING_AXLE_LOCK_STATE(new byte[]{SteeringCommandCodes.OpCodes.OP_1, (byte) 0x40, (byte) 0});

    /**
     * A public array, so a caller that changes its bytes alters the constant for every later user.
     */
    public final byte[] commandBytes;

    SteeringAxleCommand(byte[] commandBytes) {
        this.commandBytes = commandBytes;
    }
}
