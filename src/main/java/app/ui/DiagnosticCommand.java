/*
 * Lists diagnostic response patterns as two- or three-byte sequences and tests whether a raw frame
 * carries one of them, skipping the frame's first two bytes.
 */
package app.ui;

public enum DiagnosticCommand {  OBLABEX_PRODUCTION_DATA(new byte[]{0x1A, (byte) 0x8C}), OBLABEX_TRAILER_DIAGNOSTIC_ID(new byte[]{0x1A, (byte) 0x9B}), OBLABEX_SOFTWARE_VERSION_ECU(new byte[]{0x1A, (byte) 0x94}), OBLABEX_PRODUCTION_DATA_NEGATIVE(new byte[]{0x7F, 0x1A, 0x11}), OBLABEX_TRAILER_DIAGNOSTIC_ID_NEGATIVE(new byte[]{0x7F, 0x1A, 0x11}), OBLABEX_SOFTWARE_VERSION_ECU_NEGATIVE(new byte[]{0x7F, 0x1A, 0x11}), VEHICLE_DATA(new byte[]{0x21, (byte) 0x90}), VEHICLE_DATA_NEGATIVE(new byte[]{0x7F, 0x21, 0x11}), VEHICLE_MILEAGE_HIGH_WORD(new byte[]{SteeringCommandCodes.OpCodes.OP_4_ALT, 32, 0}), VEHICLE_MILEAGE_LOW_WORD(new byte[]{SteeringCommandCodes.OpCodes.OP_4_ALT, 33, 0}), VEHICLE_RESERVOIR_PRESSURE(new byte[]{SteeringCommandCodes.OpCodes.OP_4_ALT, 30, 0}), VEHICLE_CURRENT_VELOCITY(new byte[]{SteeringCommandCodes.OpCodes.OP_4_ALT, 16, 0});

    public final byte[] payload;

    private DiagnosticCommand(byte[] payload) {
        this.payload = payload;
    }

    public final boolean matches(byte[] payloadArray) {
        if(payloadArray == null || payloadArray.length < 5) {
            return false;
        }

        // Example: VEHICLE_DATA {0x21, 0x90} matches any frame with 0x21 at index 2 and 0x90 at
        // index 3, whatever index 4 holds. The three OBLABEX negative patterns share the same
        // bytes, so a frame that matches one matches all three.
        return this.payload[0] == payloadArray[2] && this.payload[1] == payloadArray[3] && (this.payload.length == 2 || this.payload[2] == payloadArray[4]);
    }
}
