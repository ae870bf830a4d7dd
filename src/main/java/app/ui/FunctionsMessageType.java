/*
 * Byte codes for function and subsystem queries and a negative reply. matches compares bytes 2 to
 * 4 of a frame, so GET_FUNCTIONS_REQUEST matches 0x61 0xA0 0x00 there, and data needs at least
 * five bytes.
 */
package app.ui;

public enum FunctionsMessageType {
    GET_FUNCTIONS_REQUEST(new byte[]{0x21, (byte) 0xA0, 0x00}),
    GET_SUBSYSTEM_AVAILABILITY(new byte[]{0x21, (byte) 0xA1, 0x00}),
    GET_SUBSYSTEM_FUNCTIONS_REQUEST(new byte[]{0x21, (byte) 0xA2, 0x00}),
    GET_FUNCTIONS_NEGATIVE_RESPONSE(new byte[]{0x7F, 0x21, 0x11});

    public final byte code[];

    FunctionsMessageType(byte[] bytes) {
        this.code = bytes;
    }

    public final boolean matches(byte[] data) {
        // the response id is the request id plus 0x40
        return (byte)(this.code[0] + 0x40) == data[2] && code[1] == data[3] && code[2] == data[4];
    }
}
