package app.ui;

public enum DtcRequest {

    DTC_REQUEST(new byte[] {}),
    DTC_REQUEST_SUCCESS(new byte[] { (byte) 0x58 }),
    DTC_REQUEST_ERROR_ECU_BUSY(new byte[] {}),
    DTC_REQUEST_ERROR_RX_PENDING(new byte[] {}),
    DTC_REQUEST_ERROR_NOT_SUPPORTED(new byte[] {}),

    DTC_STATUS_REQUEST(new byte[] { (byte) 0x17}),
    DTC_STATUS_REQUEST_SUCCESS(new byte[] { (byte) 0x57 }),
    DTC_STATUS_REQUEST_ERROR_ECU_BUSY(new byte[] {}),
    DTC_STATUS_REQUEST_ERROR_RX_PENDING(new byte[] {}),
    DTC_STATUS_REQUEST_ERROR_NOT_SUPPORTED(new byte[] {});

    public final byte[] payload;

    private DtcRequest(byte[] payload) {
        this.payload = payload;
    }
}
