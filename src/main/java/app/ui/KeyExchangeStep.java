/*
 * Each step's payload is two bytes: SwitchState.OpCodes.OP_3, then the step number 1 to 4 in
 * declaration order.
 */
package app.ui;

public enum KeyExchangeStep {
    SEED_KEY_REQUEST(new byte[]{SwitchState.OpCodes.OP_3, 0x01}),
    SEED_KEY_RESPONSE(new byte[]{SwitchState.OpCodes.OP_3, 0x02}),
    VALIDATING_CONTROL_KEY(new byte[]{SwitchState.OpCodes.OP_3, 0x03}),
    CONTROL_KEY_RESPONSE(new byte[]{SwitchState.OpCodes.OP_3, 0x04});

    public final byte[] payload;

    KeyExchangeStep(byte[] payload) {
        this.payload = payload;
    }
}
