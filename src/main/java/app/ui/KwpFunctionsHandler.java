/*
 * Recognises KWP frames about vehicle functions and feeds their results into a FunctionRepository.
 * log inspects the first bytes of each payload and returns true only when it consumed one of four
 * message types. A functions response or a subsystem response carries a list of 16-bit codes that
 * FunctionIndex turns into function ids, an availability reply switches functions on or off, and a
 * negative response clears them. FunctionIndex holds a fixed table from each function id to the
 * codes that must all appear for that function to count as available.
 */
package app.ui;

import android.annotation.SuppressLint;

import com.oblabex.optilink.contract.FunctionRepository;
import com.oblabex.optilink.service.LVNProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;

public final class KwpFunctionsHandler extends ResponseHandler {

    private final KwpFunctionsHandler.FunctionIndex index;

    public KwpFunctionsHandler(Logger sessionContext, FunctionRepository repository) {
        super(sessionContext);
        this.index = new FunctionIndex(repository);
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public boolean isTraceEnabled() {
        return false;
    }

    @Override
    public boolean log(int responseCode, byte[] payload) {
        // The payload needs at least two bytes. The first branch routes on payload[1] matching the
        // session header and the second on it matching the checksum seed, and each also needs
        // payload[0] to equal the frame marker.
        if (payload[1] == LVNProvider.SESSION_HEADER[0]) {
            if (payload[0] == EncodedFrame.MARKER_BYTES[0]) {
                if (FunctionsMessageType.GET_FUNCTIONS_REQUEST.matches(payload)) {
                    logger.debug("Processed KWP message GET_FUNCTIONS_REQUEST");
                    // payload[7] counts the two-byte codes that follow from offset 8, capped by
                    // the bytes actually present: a count of 3 in a 20-byte payload gives min(6,
                    // 12) = 6 bytes. A count byte of 0x80 or more is negative as a Java byte, so
                    // it takes the fallback, as 0 does.
                    int functionsLength = Math.min(payload[7] << 1, payload.length - 8);
                    byte[] idsBytes;
                    if (functionsLength > 0) {
                        idsBytes = new byte[functionsLength];
                        System.arraycopy(payload, 8, idsBytes, 0, functionsLength);
                    } else {
                        // The fallback reads as code 0x00F0, which is not in the table, so only
                        // functions mapped to the single 0 code are reported.
                        idsBytes = new byte[]{(byte) 0xF0, 0x00};
                    }
                    index.updateFunctions(idsBytes);
                    return true;
                }
                if (FunctionsMessageType.GET_SUBSYSTEM_AVAILABILITY.matches(payload)) {
                    logger.debug("Processed KWP message GET_SUBSYSTEM_AVAILABILITY");
                    // Functions are enabled only when the last payload byte is exactly 0x01; any
                    // other value disables them.
                    index.repository.setFunctionsEnabled(payload[payload.length - 1] == (byte)0x01);
                    return true;
                }
            }
        }
        else if (payload[1] == LVNProvider.CHECKSUM_SEED[0] && payload[0] == EncodedFrame.MARKER_BYTES[0]) {
            FunctionsMessageType subsystemRequest = FunctionsMessageType.GET_SUBSYSTEM_FUNCTIONS_REQUEST;
            // the response's service byte is the request's plus 0x40
            if ((byte) (subsystemRequest.code[0] + 64) == payload[2] && subsystemRequest.code[1] == payload[3]
                    && (byte) 0xF0 == payload[4] && subsystemRequest.code[2] == payload[5]) {
                logger.debug("Processed KWP message GET_SUBSYSTEM_FUNCTIONS_REQUEST");
                // Everything from offset 6 onward is treated as the code list; a payload of
                // exactly six bytes gives an empty list, which reports only the functions mapped
                // to the single 0 code.
                byte[] arrayOfByte = new byte[payload.length - 6];
                System.arraycopy(payload, 6, arrayOfByte, 0, payload.length - 6);
                index.updateFunctions(arrayOfByte);
                index.repository.clearFunctions();
                return true;
            }
            FunctionsMessageType negativeResponse = FunctionsMessageType.GET_FUNCTIONS_NEGATIVE_RESPONSE;
            // Only the first two bytes of the negative-response code are compared, against
            // payload[2] and payload[3].
            if (negativeResponse.code[0] == payload[2] && negativeResponse.code[1] == payload[3]) {
                logger.debug("Processed KWP message GET_FUNCTIONS_NEGATIVE_RESPONSE");
                index.repository.clearFunctions();
                return true;
            }
        }
        return false;
    }

    /** Maps function ids to the addresses that must be reported for the function to be available. */
    final class FunctionIndex {

        /**
         * Package-visible so that log can call setFunctionsEnabled and clearFunctions on the same
         * repository the index updates.
         */
        final FunctionRepository repository;
        private final HashMap<Long, List<Integer>> addressMap;

        /**
         * Keys are function ids and values are little-endian codes built by readAddress; a list
         * holding only 0x0000 marks a function that is reported in every update.
         */
        @SuppressLint("UseSparseArrays")
        public FunctionIndex(FunctionRepository repository) {
            this.repository = repository;
            this.addressMap = new HashMap<>();
            this.addressMap.put(1L, new ArrayList<Integer>(){{add(0x0000);}});
            this.addressMap.put(12L, new ArrayList<Integer>(){{add(readAddress(new byte[]{0x50, 0x06}, 0x00));}});
            this.addressMap.put(10L, new ArrayList<Integer>(){{add(readAddress(new byte[]{0x40, 0x00}, 0x00));}});
            this.addressMap.put(3L, new ArrayList<Integer>(){{add(readAddress(new byte[]{0x10, 0x04}, 0x00)); add(readAddress(new byte[]{0x20, 0x04}, 0x00)); add(readAddress(new byte[]{0x40, 0x09}, 0x00));}});
            this.addressMap.put(4L, new ArrayList<Integer>(){{add(readAddress(new byte[]{(byte)0xB0,0x09}, 0x00)); add(readAddress(new byte[]{0x60, 0x01}, 0x00)); add(readAddress(new byte[]{(byte)0xA0, 0x09}, 0x00));}});
            this.addressMap.put(5L, new ArrayList<Integer>(){{add(0x0000);}});
            this.addressMap.put(9L, new ArrayList<Integer>(){{add(0x0000);}});
            this.addressMap.put(0L, new ArrayList<Integer>(){{add(0x0000);}});
            this.addressMap.put(7L, new ArrayList<Integer>(){{add(0x0000);}});
            this.addressMap.put(2L, new ArrayList<Integer>(){{add(readAddress(new byte[]{0x60, 0x02}, 0x00));}});
            this.addressMap.put(11L, new ArrayList<Integer>(){{add(readAddress(new byte[]{(byte)0x80,0x02}, 0x00));}});
            this.addressMap.put(16L, new ArrayList<Integer>(){{add(readAddress(new byte[]{(byte)0x80, 0x06}, 0x00));}});
            this.addressMap.put(13L, new ArrayList<Integer>(){{add(readAddress(new byte[]{0x20, 0x02}, 0x00));}});
            this.addressMap.put(17L, new ArrayList<Integer>(){{add(readAddress(new byte[]{0x70, 0x06}, 0x00));}});
            this.addressMap.put(6L, new ArrayList<Integer>(){{add(0x0000);}});
            this.addressMap.put(8L, new ArrayList<Integer>(){{add(readAddress(new byte[]{(byte)0x90,0x00}, 0x00));}});
            this.addressMap.put(14L, new ArrayList<Integer>(){{add(readAddress(new byte[]{(byte)0xC0,0x12}, 0x00));}});
            this.addressMap.put(15L, new ArrayList<Integer>(){{add(readAddress(new byte[]{(byte)0x00,0x13}, 0x00));}});
            this.addressMap.put(20L, new ArrayList<Integer>(){{add(0x0000);}});
            this.addressMap.put(18L, new ArrayList<Integer>(){{add(0x0000);}});
        }

        /** Passes the ids of the functions whose addresses are among the supplied codes to the repository. */
        public void updateFunctions(byte[] funcIds) {
            List<Integer> ids = new ArrayList<>();
            // Codes are read in pairs from offset 0, and a trailing odd byte is dropped, so five
            // bytes yield two codes.
            for (int i = 0; i + 1 < funcIds.length; i += 2) {
                ids.add(readAddress(funcIds, i));
            }
            List<Long> matchedIds = new ArrayList<>(); // available
            // The reported ids come in HashMap iteration order, not in id order.
            for (Map.Entry<Long, List<Integer>> row: addressMap.entrySet()) {
                if (anyAddressMatches(row.getValue(), ids)) {
                    matchedIds.add(row.getKey());
                }
            }
            Long[] matchedIdsArray = new Long[matchedIds.size()];
            matchedIds.toArray(matchedIdsArray);
            repository.setFunctionIds(matchedIdsArray);
        }

        /** A single 0 address always matches; otherwise every mapped address must be present. */
        private static boolean anyAddressMatches(List<Integer> mappedAddresses, List<Integer> originalAddresses) {
            // Function 3 needs 0x0410, 0x0420 and 0x0940 all in the list; the loop stops at the
            // first missing code and returns false. An empty mapping list would also return false.
            if (mappedAddresses.size() == 1 && mappedAddresses.get(0) == 0x0000) return true;
            boolean result = false;
            for (Integer expected: mappedAddresses) {
                if (!(result = originalAddresses.contains(expected))) {
                    break;
                }
            }
            return result;
        }

        /** Reads a little-endian 16-bit value. */
        static int readAddress(byte[] self, int offset) {
            if (offset+1 > self.length) {
                throw new IllegalArgumentException("Address out of array bounds");
            }
            // Low byte first: {0x50, 0x06} at offset 0 gives 0x50 | 0x06 << 8 = 0x0650, and the &
            // 0xFF stops sign extension of bytes above 0x7F.
            return ((self[offset] & 0xFF)) | ((self[offset+1] & 0xFF) << 0x08);
        }

    }


}
