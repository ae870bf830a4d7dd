/*
 * Each constant wraps one fixed byte sequence in its public payload field: two request payloads,
 * each followed by one success reply pattern and three error reply patterns, named for the replies
 * they are meant to match.
 */
package app.ui;

public enum DtcRequest {

    DTC_REQUEST(new byte[] { (byte) 0x18, 0x00, (byte) 0xFF, 0x00 }),
    DTC_REQUEST_SUCCESS(new byte[] { (byte) 0x58 }),
    DTC_REQUEST_ERROR_ECU_BUSY(new byte[] { 0x7F, 0x18, 0x21 }),
    DTC_REQUEST_ERROR_RX_PENDING(new byte[] { 0x7F, 0x18, 0x78 }),
    DTC_REQUEST_ERROR_NOT_SUPPORTED(new byte[] { 0x7F, 0x18, 0x11 }),

    DTC_STATUS_REQUEST(new byte[] { (byte) 0x17}),
    DTC_STATUS_REQUEST_SUCCESS(new byte[] { (byte) 0x57 }),
    DTC_STATUS_REQUEST_ERROR_ECU_BUSY(new byte[] { 0x7F, 0x17, 0x21 }),
    DTC_STATUS_REQUEST_ERROR_RX_PENDING(new byte[] { 0x7F, 0x17, 0x78 }),
    DTC_STATUS_REQUEST_ERROR_NOT_SUPPORTED(new byte[] { 0x7F, 0x17, 0x11 });

    public final byte[] payload;

    private DtcRequest(byte[] payload) {
        this.payload = payload;
    }
}
