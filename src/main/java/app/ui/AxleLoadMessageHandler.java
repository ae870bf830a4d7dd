/*
 * Decodes axle-load response frames and writes the results into the AxleLoadModel and
 * LiftAxleModel given to the constructor. log rejects frames whose second byte differs from the
 * session header, strips the two header bytes, and then, for payloads starting with OP_5, runs the
 * first branch whose bytes 1 and 2 match a DataRequest's request id. CONFIG_AXLE frames rebuild
 * the axle and lift-axle lists. STATUS_LIFT_AXLE frames then update the axles already held in the
 * model, so they rely on a configuration frame having been handled first. The load frames set the
 * total load or one axle's load.
 */
package app.ui;

import com.oblabex.optilink.R;
import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.LiftAxleModel;
import com.oblabex.optilink.service.LVNProvider;

import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;

/**
 * Receives messages from LVNProvider and initializes models.
 */
public final class AxleLoadMessageHandler extends ResponseHandler {

    /**
     * frameType, frameSubtype and payload are overwritten by every log call, so they only ever
     * hold the latest frame.
     */
    private int frameType;
    private int frameSubtype;
    private byte[] payload;

    /**
     * These models are the only place decoded values go, and each CONFIG_AXLE frame replaces their
     * entry lists.
     */
    private AxleLoadModel axleLoadModel;
    private List<AxleState> axles;
    private List<AxleState> liftAxles;
    private LiftAxleModel liftAxleModel;


    /**
     * With axleBitWidth 3, the CONFIG_AXLE loop visits offsets 0, 3, 6, 9 and 12. So at most five
     * axles are decoded, and bit 15 of the two-byte value is never read.
     */
    private static final int maxAxleBits = 12;

    private static final int axleBitWidth = 3;

    /**
     * Matches the two header bytes (type and subtype) that log strips before filling payload.
     */
    private static final int payloadOffset = 2;

    public AxleLoadMessageHandler(Logger context, AxleLoadModel axleLoadModel, LiftAxleModel liftAxleModel) {
        super(context);
        this.axleLoadModel = axleLoadModel;
        this.liftAxleModel = liftAxleModel;
    }

    /**
     * The level argument is not read. The result is true only when one of the branches below
     * handled the frame.
     */
    @Override
    public final boolean log(int level, byte[] data) {
        frameType    = data[0];
        frameSubtype = data[1];
        // A subtype other than the session header's first byte rejects the frame before anything
        // is copied.
        if (frameSubtype != LVNProvider.SESSION_HEADER[0]) {
            return false;
        }
        // Payload indexes are shifted by two: payload[0] is data[2], so the op code and the two
        // request bytes are data[2] to data[4], and value bytes start at payload[3].
        payload = new byte[data.length - 2];
        System.arraycopy(data, 2, payload, 0, data.length - 2);
        if (payload[0] == SteeringCommandCodes.OpCodes.OP_5) {
            // Each branch compares bytes 1 and 2 of a DataRequest's requestBytes with payload[1]
            // and payload[2], and the first match returns true. The sum branch only logs and
            // leaves the model untouched.
            if (DataRequest.SUM.requestBytes[1] == payload[1] && DataRequest.SUM.requestBytes[2] == payload[2]) {
                logger.debug("Processed AxleLoad sum load: " + ByteUtils.toHexString(payload));
                return true;
            }
            if (DataRequest.TOTAL.requestBytes[1] == payload[1] && DataRequest.TOTAL.requestBytes[2] == payload[2]) {
                logger.debug("Processed AxleLoad total load: " + ByteUtils.toHexString(payload));
                axleLoadModel.setTotalLoad(ByteUtils.parseLoad(payload));
                return true;
            }
            if (DataRequest.CONFIG_VEHICLE_TYPE.requestBytes[1] == payload[1] && DataRequest.CONFIG_VEHICLE_TYPE.requestBytes[2] == payload[2]) {
                logger.debug("Processed CONFIG_VEHICLE_TYPE: " + ByteUtils.toHexString(payload));
                // Masking with 0xFE clears the lowest bit and keeps bits 1 to 7, so 0x13 gives
                // 0x12 and a negative byte such as 0x83 gives 0x82.
                axleLoadModel.setPayload(payload[3] & 0xFE);
                return true;
            }
            if (DataRequest.CONFIG_AXLE.requestBytes[1] == payload[1] && DataRequest.CONFIG_AXLE.requestBytes[2] == payload[2]) {
                logger.debug("Processed CONFIG_AXLE: " + ByteUtils.toHexString(payload));


                // Fresh lists are built for each CONFIG_AXLE frame, so earlier entries and their
                // overload or status values are dropped.
                axles = new ArrayList<>();
                liftAxles = new ArrayList<>();

                // key numbers only the groups that hold an axle. A type-7 group is skipped without
                // advancing key, so keys stay consecutive from 1.
                int key = 1;

                // Each axle type takes 3 bits of the 16-bit value in bytes 3 and 4; type 7 means no axle,
                // types 2 to 5 are lift axles.
                for (int offset = 0; offset <= maxAxleBits; offset += axleBitWidth) {
                    // The sign that payload[4] picks up when widened is cut off by the cast to
                    // short, so bits 12 to 14 still read correctly. Example: bytes 0x11 and 0x7E
                    // give 0x7E11, whose groups are 1, 2, 0, 7 and 7. That yields axles 1 to 3,
                    // with axle 2 also in the lift list.
                    short axleRawTypeValue = (short) ((((int) payload[4] << 8) | (payload[3] & 0xFF)));


                    int axleType = (axleRawTypeValue >> offset) & 0x07;

                    if (axleType != 0x07) {
                        axles.add(new AxleState(key, getAxleNameRes(key), axleType, false));

                        boolean isLiftAxle = axleType == 0x02
                                || axleType == 0x03
                                || axleType == 0x04
                                || axleType == 0x05;

                        if (isLiftAxle) {
                            // The lift entry is a separate AxleState instance carrying the same
                            // key and type as its axle entry.
                            liftAxles.add(
                                    new AxleState(key, getAxleNameRes(key), axleType, false));

                        }
                        key++;
                    }
                }



                axleLoadModel.setAxleEntries(axles);
                liftAxleModel.setLiftEntries(liftAxles);


                return true;
            }
            if (DataRequest.STATUS_LIFT_AXLE.requestBytes[1] == payload[1] && DataRequest.STATUS_LIFT_AXLE.requestBytes[2] == payload[2]) {
                logger.debug("Processed CONFIG_STATUS_LIFT_AXLE: " + ByteUtils.toHexString(payload));

                // Status is decoded against the axle list from the last CONFIG_AXLE frame. With an
                // empty list, only the enabled flag changes.
                axleLoadModel.setAxleEnabled(true);
                int offset = 0;

                // The nth entry reads the nth 3-bit group of this frame's bytes 3 and 4, whichever
                // configuration groups were skipped as type 7.
                for (AxleState axle: axleLoadModel.getAxleEntries()) {
                    short axleRawTypeValue = (short) ((((int) payload[4] << 8) | (payload[3] & 0xFF)));



                    int axleType = (axleRawTypeValue >> offset) & 0x07;

                    boolean isOverloaded = false;
                    // The low two bits give the overload state. Only value 1 sets it, and nothing
                    // here clears a flag set by an earlier frame.
                    switch (axleType & 3) {
                        case 0:
                            isOverloaded = false;

                            break;
                        case 1:
                            isOverloaded = true;

                            break;
                        case 2:

                        case 3:
                            isOverloaded = false;
                        break;
                    }

                    if (isOverloaded) {
                        axle.setOverloaded(true);
                    }

                    // Bit 2 of the group becomes the status, 0 or 1. For example, group 0b101
                    // marks the axle overloaded with status 1, while group 0b010 leaves overload
                    // unchanged with status 0.
                    int axleState0 = axleRawTypeValue;
                    axleState0 = (axleState0 >> offset);
                    axleState0 = axleState0 & 0x07;
                    axleState0 = axleState0 >> 2;
                    axleState0 = axleState0 & 0x01;

                    axle.setStatus(axleState0);
                    offset += axleBitWidth;
                }

                axleLoadModel.getAxleState();

                return true;
            }
            if (DataRequest.AXLE_1_LOAD.requestBytes[1] == payload[1] && DataRequest.AXLE_1_LOAD.requestBytes[2] == payload[2]) {
                logger.debug("Processed AxleLoad axle 1 load: " + ByteUtils.toHexString(payload));
                // Axle loads go to zero-based slots, so AXLE_1_LOAD fills index 0 and AXLE_5_LOAD
                // fills index 4.
                axleLoadModel.setLoadRange(0, ByteUtils.parseLoad(payload));
                return true;
            }
            if (DataRequest.AXLE_2_LOAD.requestBytes[1] == payload[1] && DataRequest.AXLE_2_LOAD.requestBytes[2] == payload[2]) {
                logger.debug("Processed AxleLoad axle 2 load: " + ByteUtils.toHexString(payload));
                axleLoadModel.setLoadRange(1, ByteUtils.parseLoad(payload));
                return true;
            }
            if (DataRequest.AXLE_3_LOAD.requestBytes[1] == payload[1] && DataRequest.AXLE_3_LOAD.requestBytes[2] == payload[2]) {
                logger.debug("Processed AxleLoad axle 3 load: " + ByteUtils.toHexString(payload));
                axleLoadModel.setLoadRange(2, ByteUtils.parseLoad(payload));
                return true;
            }
            if (DataRequest.AXLE_4_LOAD.requestBytes[1] == payload[1] && DataRequest.AXLE_4_LOAD.requestBytes[2] == payload[2]) {
                logger.debug("Processed AxleLoad axle 4 load: " + ByteUtils.toHexString(payload));
                axleLoadModel.setLoadRange(3, ByteUtils.parseLoad(payload));
                return true;
            }
            if (DataRequest.AXLE_5_LOAD.requestBytes[1] == payload[1] && DataRequest.AXLE_5_LOAD.requestBytes[2] == payload[2]) {
                logger.debug("Processed AxleLoad axle 5 load: " + ByteUtils.toHexString(payload));
                axleLoadModel.setLoadRange(4, ByteUtils.parseLoad(payload));
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a one-based axle key to its name string. Keys 2 to 5 get their own string, and any
     * other key, including 1, gets axle1.
     */
    private static int getAxleNameRes(int key) {
        switch (key) {
            case 2:
                return R.string.axle2;
            case 3:
                return R.string.axle3;
            case 4:
                return R.string.axle4;
            case 5:
                return R.string.axle5;
        }
        return R.string.axle1;
    }

    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    @Override
    public final boolean isDebugEnabled() {
        return false;
    }

    @Override
    public final boolean isInfoEnabled() {
        return false;
    }

}
