/*
 * Decodes raw stability frames into updates on the stability and safety models. Each frame is
 * split into a one-byte marker, a one-byte id and the payload after them. The marker and id pick
 * the message family, and the leading payload bytes pick the command. Reset commands under the
 * first marker mark the link stable or stop monitoring. Under the second marker, an alive message
 * sets the error count, monitoring and safety override, and a buffer-state message sets the retry
 * limit. log returns true only when a frame matched one of these cases, so callers can tell
 * handled frames from the rest.
 */
package app.ui;

import com.oblabex.optilink.contract.CommunicationStabilityModel;
import com.oblabex.optilink.contract.SafetyCheckModel;
import com.oblabex.optilink.service.LVNProvider;
import org.slf4j.Logger;

import common.CommandMessage80;
import common.CommandMessage88;

/**
 * Handles communication stability messages
 */
public final class CommunicationStabilityHandler extends ResponseHandler {
    /**
     * Receives the reset, alive and buffer-state updates decoded in log.
     */
    private CommunicationStabilityModel stabilityModel;
    /**
     * Only the alive message touches this model, switching the override on or off by payload
     * length.
     */
    private SafetyCheckModel safetyModel;

    public CommunicationStabilityHandler(Logger logger,
                                         CommunicationStabilityModel stabilityModel,
                                         SafetyCheckModel safetyModel) {
        super(logger);

        this.stabilityModel = stabilityModel;
        this.safetyModel = safetyModel;
    }

    @Override
    public final boolean log(final int queueLength, byte[] value) {
        // ignore frames without marker, id and payload
        if (value == null || value.length < 3) {
            // A frame of exactly three bytes passes with a one-byte payload, so payload[0] can
            // always be read below.
            return false;
        }

        // read message
        byte marker = value[0];
        byte id = value[1];

        // read payload
        byte[] payload = new byte[value.length - 2];
        // Copies everything after the marker and id; for a five-byte frame the payload is bytes 2
        // to 4, three bytes long.
        System.arraycopy(value, 2, payload, 0, value.length - 2);

        // check message
        if (marker == CommandMessage80.MARKER[0]) {
            // Only the first byte of each constant is compared, so any constant sharing that first
            // byte matches as well.
            if (id == LVNProvider.SESSION_HEADER[0] && // reset TEBS
                    ServiceCommand.ECU_RESET.code[0] == payload[0]) {
                logger.debug("Processed CommunicationStability TEBS Reset: "
                        + ByteFormatter.format(payload));

                stabilityModel.markStable();
                // route
                return true;
            } else if (id == LVNProvider.CHECKSUM_SEED[0] && // reset ELEX
                    ServiceCommand.ECU_RESET.code[0] == payload[0]) {
                logger.debug("Processed CommunicationStability ELEX Reset: "
                        + ByteFormatter.format(payload));

                stabilityModel.stopMonitoring();
                // route
                return true;
            }
        } else if (marker == CommandMessage88.MARKER[0] &&
                id == LVNProvider.SESSION_FOOTER[0]) {
            // check message
            if (ServiceCommand.COMMUNICATION_ALIVE.code[0] == payload[0] &&
                    payload.length > 2) {
                // The second payload byte is read unsigned and scaled by 50, so 0x04 gives 200 and
                // 0xFF gives 12750.
                stabilityModel.setErrorCount((payload[1] & 0xFF) * 50);
                // control connected flag
                if ((payload[2] & 1) == 1) {
                    // Only bit 0 of the third payload byte is tested: 0x03 starts monitoring and
                    // 0x02 does not, and this branch never stops it.
                    stabilityModel.startMonitoring();

                    logger.debug("Processed CommunicationStability Ping message Received: control connected");
                } else {
                    logger.debug("Processed CommunicationStability Ping message Received Monitor connected: "
                            + ByteFormatter.format(payload));
                }
                // check payload length
                if (payload.length > 3) {
                    // store safety status & stability window size
                    safetyModel.setSafetyOverride(false);
                    // With a fourth payload byte the override is cleared and that byte becomes the
                    // window, passed without the 0xFF mask used on the other bytes; a three-byte
                    // alive payload turns the override on instead.
                    stabilityModel.setStabilityWindow(payload[3]);
                } else {
                    safetyModel.setSafetyOverride(true);
                }
                // route
                return true;
            } else if (id == LVNProvider.SESSION_FOOTER[0] &&
                    payload.length > 3 &&
                    ServiceCommand.RECEIVER_BUFFER_STATE.code[0] == payload[0] &&
                    ServiceCommand.RECEIVER_BUFFER_STATE.code[1] == payload[1] &&
                    ServiceCommand.RECEIVER_BUFFER_STATE.code[2] == payload[2]) {
                logger.debug("Processed CommunicationStability RxBuffer Full status "
                        + ByteFormatter.format(payload));

                // Needs at least four payload bytes; the first three must equal the command code,
                // and the fourth, read unsigned as 0 to 255, becomes the retry limit.
                stabilityModel.setRetryLimit(payload[3] & 0xFF);
                // route
                return true;
            }
        }

        // route
        return false;
    }

    /**
     * Is DEBUG events enabled on handler
     *
     * @return TRUE if it is enabled; otherwise FALSE
     */
    @Override
    public final boolean isDebugEnabled() {
        // Fixed answers that do not consult the logger: DEBUG and INFO report off, and TRACE
        // reports on.
        return false;
    }

    /**
     * Is TRACE events enabled on handler
     *
     * @return TRUE if it is enabled; otherwise FALSE
     */
    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    /**
     * Is INFO events enabled on handler
     *
     * @return TRUE if it is enabled; otherwise FALSE
     */
    @Override
    public final boolean isInfoEnabled() {
        return false;
    }
}
