/*
 * Parses diagnostic responses into the diagnosis model. A read-by-status reply lists fault
 * records; records with a high status are stored and their codes queued. Each later status reply
 * takes one queued entry and, when long enough, decodes the ECU identity and two time records into
 * the model. Error replies only log, except that busy keeps the queue active and not-supported
 * stops it.
 */
package app.ui;

import com.oblabex.optilink.contract.DiagnosisModel;
import com.oblabex.optilink.service.LVNProvider;

import java.text.DecimalFormat;
import java.util.Arrays;
import org.slf4j.Logger;

public final class DtcReadHandler extends ResponseHandler {

	private DiagnosisModel model;
	private int pendingCount = 0;
	
	public DtcReadHandler(Logger sessionContext, DiagnosisModel model) {
		super(sessionContext);
		this.model = model;
	}

	@Override
	public final boolean log(int length, byte[] message) {
		if (message.length < 2) return false;
		int serviceId = message[0];
		int subFunction = message[1];
		if (subFunction != LVNProvider.SESSION_HEADER[0]) return false;
		
		if (serviceId == EncodedFrame.MARKER_BYTES[0]) {
			// length counts the valid bytes in message; requiring at least 3 keeps the payload
			// non-empty.
			if (length < 3 || length > message.length) return false;
			byte[] reason = new byte[1];
			byte[] payload = new byte[length - 2];
			System.arraycopy(message, 2, payload, 0, length - 2);
			ByteUtils.toHexString(payload);
			// A payload starting with 0x7F is matched on its first three bytes, and any other
			// payload on its first byte. copyOf pads with zeros when the payload is shorter.
			reason = Arrays.copyOf(payload, payload[0] == 0x7F ? 3 : 1);
	
			if (Arrays.equals(DtcRequest.DTC_REQUEST_SUCCESS.payload, reason)) {
				logger.debug("Processed KWP message - Read DTC by status success " + ByteUtils.toHexString(payload));
				int dtcCount = payload[1];
				model.getDiagnosticMessages().clear();
				model.getFrameQueue().clear();
				// Records are three bytes each from index 2: two code bytes, then a status byte.
				// The loop stops after payload[1] records or when a record would run past the end.
				// A status of 0xE0 or above records a fault; for example 0xE5, whose high nibble
				// is 14, records fault number (i-2)/3+1 with low nibble 5 and queues the two code
				// bytes.
				for (int i = 2; i < dtcCount * 3 && i + 2 < payload.length; i += 3) {
					int statusByte = payload[i + 2] & 0xFF;
					if ((statusByte >> 4) >= 14) {
						model.recordFault((i - 2) / 3 + 1, payload[i + 1] & 0xFF, payload[i + 2] & 0x0F);
						byte[] dtc = new byte[2];
						System.arraycopy(payload, i, dtc, 0, 2);
						model.sendRawFrame(dtc);
					}
				}
				
				// Queued codes start the status-request queue; with none queued, diagnosis stops.
				if (!model.getFrameQueue().isEmpty()) {
					model.setDiagnosisFlag(true);
					model.setQueueActive(true);
				} else {
					model.setDiagnosisFlag(false);
					model.stopDiagnosis();
				}
				return true;
			} else if (Arrays.equals(DtcRequest.DTC_REQUEST_ERROR_ECU_BUSY.payload, reason)) {
				logger.debug("Read DTC by status error, ECU Busy" + ByteUtils.toHexString(payload));
				return true;
			} else if (Arrays.equals(DtcRequest.DTC_REQUEST_ERROR_NOT_SUPPORTED.payload, reason)) {
				logger.debug("Read DTC by status error, Not Supported" + ByteUtils.toHexString(payload));
				return true;
			} else if (Arrays.equals(DtcRequest.DTC_REQUEST_ERROR_RX_PENDING.payload, reason)) {
				logger.debug("Read DTC by status error, Response pending" + ByteUtils.toHexString(payload));
				return true;
			} else if (Arrays.equals(DtcRequest.DTC_STATUS_REQUEST_SUCCESS.payload, reason)) {
				logger.debug("Processed KWP message - Read status of DTC success " + ByteUtils.toHexString(payload));
				// take is reached only after the size check has seen an entry, so each status
				// reply removes one queued request.
				if (model.getFrameQueue().size() > 0) {
					try {
						model.getFrameQueue().take();
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
				// Indexes up to 32 are read below, so shorter replies stop here.
				if (payload.length < 33) {
					return true;
				}
				int odBitMask = payload[3] & 0xFF;
				int lvnNumber = payload[4] & 0x0F;
				int ecuFamily = payload[5] & 0xFF; 
				int ecuVariant = payload[6] & 0xFF;
				int softwareMajor = payload[7] & 0xFF;
				int softwareMinor = payload[8] & 0xFF;
				// The value is little-endian: byte 10 is the high byte, so 0x34 at byte 9 and 0x12
				// at byte 10 give 0x1234.
				int hardwarePart = ((payload[10] & 0xFF) << 8) + (payload[9] & 0xFF);
				
				String opTime = "0"; 
				String sw = "--";
				String hw = "--";

				// This is zero only when bytes 9 and 10 are both zero. In that case bytes 11 to 14
				// are an operating time; otherwise they become a dashed string and a
				// colon-separated string. For example, 38 at byte 11 gives 2023, and 9 at byte 13
				// gives 3.
				if (((payload[10] << 8) + payload[9]) == 0) {
					opTime = String.valueOf((int) ByteUtils.bytesToLong(payload[11], payload[12], payload[13], payload[14]));
				} else { 
					sw = String.valueOf(((payload[11] + 1985)) + "-" + payload[12] + "-" + ((payload[13] + 3) / 4));	
					hw = String.valueOf(payload[14] + ":" + payload[15] + ":" + (payload[16] >> 2));
				}
				String operatingTime = opTime + "@" + sw + "@" + hw;
				// Fixed times are scaled by 0.005 and formatted in the default locale, so 2000
				// becomes 10.
				long odFixedTime =  ByteUtils.bytesToLong(payload[25], payload[26], payload[27], payload[28]);
				
				opTime = "0"; 
				sw = "--";
				hw = "--";

				// The second record repeats the same layout at bytes 17 to 24, with its fixed time
				// at bytes 29 to 32.
				if (((payload[18] << 8) + payload[17]) == 0) {
		            opTime = String.valueOf((int) ByteUtils.bytesToLong(payload[19], payload[20], payload[21], payload[22]));
				} else { 
					sw = String.valueOf(((payload[19] + 1985)) + "-" + payload[20] + "-" + ((payload[21] + 3) / 4));	
					hw = String.valueOf(payload[22] + ":" + payload[23] + ":" + (payload[24] >> 2));
				}
		        String newDtc = opTime + "@" + sw + "@" + hw;
		        long newDtcFixTime = ByteUtils.bytesToLong(payload[29], payload[30], payload[31], payload[32]);
				model.setEcuIdentity(odBitMask, lvnNumber, ecuFamily, ecuVariant, softwareMajor, 
						softwareMinor, hardwarePart, operatingTime, 
						DecimalFormat.getInstance().format(odFixedTime * 0.005), 
						newDtc, DecimalFormat
						.getInstance()
						.format(newDtcFixTime * 0.005));
				return true;

			} else if (Arrays.equals(DtcRequest.DTC_STATUS_REQUEST_ERROR_ECU_BUSY.payload, reason)) {
				logger.debug("Read status of DTC error, ECU Busy" + ByteUtils.toHexString(payload));
				model.setQueueActive(true);
				return true;
			} else if (Arrays.equals(DtcRequest.DTC_STATUS_REQUEST_ERROR_NOT_SUPPORTED.payload, reason)) {
				logger.debug("Read status of DTC error, Not Supported" + ByteUtils.toHexString(payload));
				model.setQueueActive(false);
				return true;
			} else if (Arrays.equals(DtcRequest.DTC_STATUS_REQUEST_ERROR_RX_PENDING.payload, reason)) {
				logger.debug("Read status of DTC error, Response pending" + ByteUtils.toHexString(payload));
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean isDebugEnabled() {
		return false;
	}

	@Override
	public final boolean isTraceEnabled() {
		return false;
	}

	@Override
	public final boolean isInfoEnabled() {
		return true;
	}
}
