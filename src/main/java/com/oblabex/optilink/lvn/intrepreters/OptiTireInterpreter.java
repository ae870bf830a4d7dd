/*
 * Decodes raw tire-monitoring frames and writes the readings into a shared OptiTireModel. log
 * dispatches on the first byte. Signature frames carry a four-byte command and eight result bytes,
 * which update one channel's maximum temperature or its minimum pressure and states. Marker frames
 * carry reference pressures that are spread over the tire layout. Another header only logs a
 * matched command. Positions come from LayoutTable.getModeLayout, keyed by the model's tire alarm
 * value: nextIndex or mapIndex find the sensor and selectSlot finds its channel, while payload and
 * the frame type fields are overwritten by every call.
 */
package com.oblabex.optilink.lvn.intrepreters;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.contract.OptiTireModel;

import java.util.Arrays;

import javax.inject.Inject;

import app.ui.ByteFormatter;
import app.ui.ByteValueHolder;
import app.ui.ChannelState;
import app.ui.EncodedFrame;
import app.ui.LayoutTable;
import app.ui.ResponseHandler;
import org.slf4j.Logger;
import app.ui.SignedPayload;
import common.TireCommand;

public class OptiTireInterpreter extends ResponseHandler {

    /**
     * Filled by the inject adapter after construction, not by the constructor.
     */
    @Inject public MessageBus bus;

    private OptiTireModel model;
    /**
     * Replaced on each marker or signature frame: the bytes after a two-byte header, or after a
     * one-byte header.
     */
    private byte[] payload; //all payload of a frame
    /**
     * Hold data[0] and data[1] sign-extended, so bytes above 127 become negative; the comparisons
     * below promote byte constants the same way.
     */
    private int frameSubType, frameType;

    public OptiTireInterpreter(Logger logger,
                               OptiTireModel model) {
        super(logger);
        this.model = model;
    }

    @Override
    public final boolean log(final int size, final byte[] data) {
        // Rejects null data, frames shorter than the two header bytes, and a size beyond the
        // buffer, because every copy below reads up to size.
        if (data == null || size < 2 || size > data.length) {
            return false;
        }
        frameType = data[0];
        frameSubType = data[1];

        if (frameType != SignedPayload.SIGNATURE[0]) {
            if (frameType == ByteValueHolder.DEFAULT_BYTES[0]) {
                // Needs the two header bytes plus a four-byte command.
                if (size < 6) {
                    return false;
                }
                byte[] command = new byte[4];
                System.arraycopy(data, 2, command, 0, 4);

                if (Arrays.equals(TireCommand.TCE22.code, command)) {
                    logger.debug(decryptString(45, (char) 0xf3e2, 55).intern() + ByteFormatter.format(data));
                    ByteFormatter.format(TireCommand.TCE22.code);
                    return true;
                }
            } else if (frameType == EncodedFrame.MARKER_BYTES[0]) {
                if (size < 4) {
                    return false;
                }

                // Size 4 is the minimum that leaves a two-byte command after the header.
                payload = new byte[size - 2];
                System.arraycopy(data, 2, payload, 0, size - 2);

                byte[] command = new byte[2];
                System.arraycopy(payload, 0, command, 0, 2);

                if (Arrays.equals(TireCommand.REFERENCE_PRESSURE_SUCCESS.code, command)) {

                    logger.debug(decryptString(51, (char) 0x5726, 126).intern() + ByteFormatter.format(payload));
                    // Parameter bytes follow the command, so size 14 yields ten bytes at indices 0
                    // to 9.
                    byte[] paramValues = new byte[size - 4];
                    System.arraycopy(payload, 2, paramValues, 0, size - 4);

                    ByteFormatter.format(paramValues);
                    // With more than eight bytes, bytes 8 and 9 are forced to 250; storeValue maps
                    // 250 to 250*4.7+200=1375, above 1200, so those slots get a null scale.
                    switch (paramValues.length > 8 ? 0 : 1) {
                        case 0:
                            paramValues[8] = (byte) 250;
                            if (paramValues.length > 9) {
                                paramValues[9] = (byte) 250;
                            }
                            break;
                        default:
                            break;
                    }
                    // The model's tire alarm value selects the layout used to place the bytes.
                    writeEncoded(paramValues, model.getTireAlarm());
                    return true;
                }
                // An error reply is only logged, yet still reported as handled.
                if (Arrays.equals(TireCommand.REFERENCE_PRESSURE_ERROR.code, command)) {
                    logger.debug(decryptString(49, (char) 0, 204).intern());
                    return true;
                }
            }
            // An unmatched command under either non-signature header reports false.
            return false;

        } else {
            // Needs one header byte, four command bytes and eight result bytes.
            if (size < 13) {
                return false;
            }
            payload = new byte[size - 1];
            byte[] command = new byte[4];
            System.arraycopy(data, 1, payload, 0, size - 1);
            System.arraycopy(payload, 0, command, 0, 4);

            byte[] scanResults = new byte[8];
            System.arraycopy(payload, 4, scanResults, 0, 8);

            if (Arrays.equals(TireCommand.TIRE.code, command)) {
                logger.debug(decryptString(27, (char) 0x6dce, 0).intern() + ByteFormatter.format(payload));
                // The low five bits of result byte 7 become the tire index.
                model.setTireIndex(scanResults[7] & 0x1f);
                model.setTireEnabled(true);

                // The high nibble of result byte 0 picks the layout position and the low nibble
                // the channel slot; selectSlot takes the zero-based position index-1.
                int index = nextIndex((scanResults[0] & 0xff) >>> 4, model.getTireAlarm());
                int cIndex = selectSlot(index - 1, (scanResults[0] & 0xff) & 0xf, model.getTireAlarm());
                if (model.getTireSensors().get(index) != null) {
                    final ChannelState channel = model.getTireSensors().get(index).getSensorData().get(cIndex);
                    if (channel != null) {
                        // A little-endian 16-bit value in 1/32 steps minus 273: raw 9472 gives 23,
                        // raw 0 gives -273, and 65535 gives about 1775, which the check below
                        // nulls.
                        Float maxValue = ((scanResults[2] & 0xff) | (scanResults[3] & 0xff) << 8) * 0.03125f + -273.0f;

                        // readings outside the valid range are dropped
                        if (maxValue < -273.0f || maxValue > 1735.0f) {
                            maxValue = null;
                        }
                        channel.setMaxValue(maxValue);
                        // The last argument is 2 for this maximum reading and 1 for the pressure
                        // update further down.
                        model.updateTireReading(index, channel.getIndex(), channel, 2);
                    }
                }
            }

            // A TIRE frame also reaches this test, so it returns false after updating the model
            // unless its command equals TCE22.
            if (!Arrays.equals(TireCommand.TCE22.code, command)) {
                return false;
            }
            logger.debug(decryptString(28, (char) 0, 27).intern() + ByteFormatter.format(payload));
            model.setTireEnabled(true);
            // Here the sensor comes from mapIndex on the high nibble of result byte 1, and that
            // byte's low nibble picks the slot.
            int index = mapIndex((scanResults[1] & 0xff) >>> 4, model.getTireAlarm());
            int cIndex = selectSlot(index - 1, (scanResults[1] & 0xff) & 0xf, model.getTireAlarm());
            // A missing sensor or channel still counts as handled.
            if (model.getTireSensors().get(index) == null) {
                return true;
            }
            final ChannelState channel = model.getTireSensors().get(index).getSensorData().get(cIndex);
            if (channel == null) {
                return true;
            }

            // raw values above 250 mean no reading is available
            channel.setMinValue(
                (scanResults[7] & 0xff) == 255 ? null : ((scanResults[7] & 0xff) > 250 ? null : (scanResults[7] & 0xff) * 0.099999994f));
            // Same value as the minimum: the raw byte in 0.1 steps, so 200 gives about 20.0.
            final Float reading =
                (scanResults[7] & 0xff) == 255 ? null : ((scanResults[7] & 0xff) > 250 ? null : (scanResults[7] & 0xff) * 0.099999994f);
            // State 22 when there is no reading. Otherwise bits 4-5 of result byte 0 decide: 0
            // gives 21, 1 gives 20, and 2 or 3 give 22. Sign extension of the byte never reaches
            // these bits.
            channel.setChannel(
                reading == null ? 22 :
                    ((scanResults[0] >>> 4) & 3 & 0xff) == 0 ? 21 :
                        ((scanResults[0] >>> 4) & 3 & 0xff) == 1 ? 20 : 22);
            // The same mapping on bits 3-4 of result byte 6, whether or not a reading exists.
            channel.setModeA(
                ((scanResults[6] >>> 3) & 0xff & 3) == 0 ? 21 :
                    ((scanResults[6] >>> 3) & 0xff & 3) == 1 ? 20 : 22);

            model.updateTireReading(index, channel.getIndex(), channel, 1);
            return true;
        }
    }

    /**
     * Returns the channel slot for layout position idx in the layout chosen by segment. Entry 2
     * maps codes 0-3 to slots 10-13, and codes 6, 7, 9 and 10 to 10-13 again. Entry 1 folds codes
     * 0, 1, 6 and 7 into slot 10 and codes 2, 3, 9 and 10 into slot 13. Other codes, other entries
     * or an out-of-range idx give -1.
     */
    private static int selectSlot(int idx, int modeIndex, int segment) {
        final int[] positionMap = LayoutTable.getModeLayout(segment);

        if (idx < 0 || idx >= positionMap.length) {
            return -1;
        }
        if (positionMap[idx] == 2) {
            switch (modeIndex) {
                case 0:
                    return 10;
                case 1:
                    return 11;
                case 2:
                    return 12;
                case 3:
                    return 13;
                case 6:
                    return 10;
                case 7:
                    return 11;
                case 9:
                    return 12;
                case 10:
                    return 13;
                default:
                    return -1;
            }
        } else if (positionMap[idx] == 1) {
            switch (modeIndex) {
                case 0:
                    return 10;
                case 1:
                    return 10;
                case 2:
                    return 13;
                case 3:
                    return 13;
                case 6:
                    return 10;
                case 7:
                    return 10;
                case 9:
                    return 13;
                case 10:
                    return 13;
                default:
                    return -1;
            }
        }
        return -1;
    }

    /**
     * Adds one to idx for each 0 entry passed. At position idx with a nonzero entry it returns
     * that count plus one, otherwise the full total plus one. For example, layout {0,2,0,1} with
     * idx 3 goes 4, then 5, and returns 6.
     */
    private static int nextIndex(int idx, int modeIndex) {
        final int[] positionMap = LayoutTable.getModeLayout(modeIndex);
        int sensor = idx;
        for (int i = 0; i < positionMap.length; i++) {
            if (positionMap[i] == 0) {
                sensor = sensor + 1;
            } else if (i == idx) {
                return sensor + (1 >> 0);
            } else {
                continue;
            }
        }
        return sensor + 1;
    }

    /**
     * Same walk, but it matches position idx-1 and adds nothing: layout {0,2,0,1} with idx 2
     * returns 3. idx 0 never matches, so it yields idx plus the number of 0 entries.
     */
    private static int mapIndex(int idx, int modeIndex) {
        final int[] positionMap = LayoutTable.getModeLayout(modeIndex);

        int sensor = idx;
        for (int i = 0; i < positionMap.length; i++) {
            if (positionMap[i] == 0) {
                sensor = sensor + 1;
            } else if (i + 1 == idx) {
                return sensor;
            } else {
                continue;
            }
        }
        return sensor;
    }

    // Distributes the reference pressure bytes over the tire positions of the layout
    private void writeEncoded(byte[] arr, int modeIndex) {
        // Each layout position owns two slots. Entry 1 writes one byte to the first slot and skips
        // the second, entry 2 fills both, and any other entry skips both without consuming a byte.
        // For example, layout {1,2,0} with three bytes writes slots 0, 2 and 3.
        int start = 0;
        int index = 0;
        final int[] positionMap = LayoutTable.getModeLayout(modeIndex);


        for (int i = 0; i < positionMap.length; i++) {

            final int needed = positionMap[i] == 1 ? 1 : (positionMap[i] == 2 ? 2 : 0);
            // Stops at the first position whose bytes are not all present, leaving later slots
            // unchanged.
            if (start + needed > arr.length) {
                break;
            }

            if (positionMap[i] == 1) {
                storeValue((int) arr[start], index);
                start++;
                index += 2;
            } else if (positionMap[i] == 2) {
                storeValue((int) arr[start], index);
                start++;
                index++;
                storeValue((int) arr[start], index);
                start++;
                index++;
            } else {
                index += 2;
            }
        }
    }

    /**
     * Treats index as an unsigned raw byte and type as the pressure slot. It computes tps =
     * raw*4.7+200, truncated, and stores tps/100 as the scale; a tps outside 400..1200 clears the
     * scale to null. Raw 43 gives 402 and a scale of 4.02, while raw 42 gives 397 and is cleared.
     * Slots absent from the model are left alone.
     */
    private void storeValue(int index, int type) {
        int tps = (int) ((index & 0xff) * 4.7 + 200.0);

        if (tps < 400) {
            if (this.model.getTirePressures().get(type) != null) {
                this.model.getTirePressures()
                    .get(type)
                    .setScale(null);
            }
            return;
        }
        if (tps > 1200) {
            if (this.model.getTirePressures().get(type) != null) {
                this.model.getTirePressures()
                    .get(type)
                    .setScale(null);
            }
            return;
        }

        final Float scale;
        scale = tps * 0.01f;
        if (this.model.getTirePressures().get(type) != null) {

            this.model.getTirePressures()
                    .get(type)
                    .setScale(scale);
        }
    }


    /**
     * Builds length chars from stringTable starting at offset, XOR-ing each with i*stringKey and
     * mask, so offset+length must stay within the table.
     */
    private static String decryptString(int length, char mask, int offset) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (stringTable[offset + i] ^ ((long) i * stringKey) ^ mask);
        }

        return new String(out);
    }

    private static char[] stringTable = {};
    private static long stringKey = -1734566841834813607L;


    /**
     * Fixed answers: debug and trace report enabled and info reports disabled.
     */
    @Override
    public final boolean isDebugEnabled() {
        return true;
    }

    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    @Override
    public final boolean isInfoEnabled() {
        return false;
    }
}
