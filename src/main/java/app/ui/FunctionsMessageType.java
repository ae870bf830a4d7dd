package app.ui;

public enum FunctionsMessageType {
    GET_FUNCTIONS_REQUEST(new byte[]{}),
    GET_SUBSYSTEM_AVAILABILITY(new byte[]{}),
    GET_SUBSYSTEM_FUNCTIONS_REQUEST(new byte[]{}),
    GET_FUNCTIONS_NEGATIVE_RESPONSE(new byte[]{});

    public final byte bytes[];

    FunctionsMessageType(byte[] bytes) {
        this.bytes = bytes;
    }

    public final boolean matches(byte[] data) {
        // the response id is the request id plus 0x40
        return (byte)(this.bytes[0] + 0x40) == data[2] && bytes[1] == data[3] && bytes[2] == data[4];
    }
}
