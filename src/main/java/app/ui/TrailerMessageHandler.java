package app.ui;

import com.oblabex.optilink.contract.TrailerInfoModel;
import com.oblabex.optilink.service.LVNProvider;

import org.apache.http.util.EncodingUtils;
import org.slf4j.Logger;

/**
 * Concrete ResponseHandler
 */
public final class TrailerMessageHandler extends
		ResponseHandler {

	private final TrailerInfoModel trailerInfo;
	// mileage bytes collected from the high and low word responses
	private final byte[] shortValue = new byte[4];

	public TrailerMessageHandler(Logger context, TrailerInfoModel trailerInfo) {
		super(context);
		this.trailerInfo = trailerInfo;
	}

	/**
	 * interpret the bytes of the given response and store their values in the trailer model
	 * 
	 * @param messageType
	 *            the message type
	 * @param trace
	 *            the bytes to interpret
	 * @return true if the response was handled
	 */
	@Override
	public final boolean log(int messageType, byte[] trace) {
		
		if (trace == null || trace.length < 4) {
			return false;
		}
		int subType = trace[0];
		if (trace[1] != LVNProvider.SESSION_HEADER[0]) {
			return false;
		}

		if (subType == EncodedFrame.MARKER_BYTES[0]) {
			if ((byte) (DiagnosticCommand.OBLABEX_PRODUCTION_DATA.payload[0] + 64) == trace[2]
					&& DiagnosticCommand.OBLABEX_PRODUCTION_DATA.payload[1] == trace[3]) {
				if (trace.length < 22) {
					return false;
				}
				byte[] buf = new byte[5];
				System.arraycopy(trace, 6, buf, 0, buf.length);
				byte[] oblabexAsmDate = new byte[6];
				System.arraycopy(trace, 12, oblabexAsmDate, 0, oblabexAsmDate.length);
				byte[] oblabexPctNum = new byte[4];
				System.arraycopy(trace, 18, oblabexPctNum, 0, oblabexPctNum.length);
				ByteUtils.toHexString(trace);
				trailerInfo.setTrailerOwner(ByteUtils.toHexString(oblabexAsmDate));
				trailerInfo.setTrailerVin(ByteUtils.toSerialNumber(buf));
				trailerInfo.setTrailerModel(ByteUtils.toProductNumber(oblabexPctNum));
				return true;
			} else if ((byte) (DiagnosticCommand.VEHICLE_DATA.payload[0] + 64) == trace[2]
					&& DiagnosticCommand.VEHICLE_DATA.payload[1] == trace[3]) {
				byte[] buf = new byte[trace.length - 4];
				System.arraycopy(trace, 4, buf, 0, buf.length);
				ByteUtils.toHexString(trace);
				
				byte[] customer_asset_no = new byte[20];
				if (buf.length >= 41){
					System.arraycopy(buf, 21, customer_asset_no, 0, customer_asset_no.length);
					trailerInfo.setTrailerDescription(EncodingUtils.getAsciiString(customer_asset_no).replace("\u0000", ""));
				}
				else
				{
					trailerInfo.setTrailerDescription("");
				}
				
				
				byte[] vehicle_unit_no = new byte[20];
				if (buf.length >= 61){
					System.arraycopy(buf, 41, vehicle_unit_no, 0, vehicle_unit_no.length);
					trailerInfo.setTrailerId(EncodingUtils.getAsciiString(vehicle_unit_no).replace("\u0000", ""));
				}
				else
				{
					trailerInfo.setTrailerId("");
				}
				
				
				byte[] vehicle_id_no = new byte[18];
				if (buf.length >= 21){
					System.arraycopy(buf, 3, vehicle_id_no, 0, vehicle_id_no.length);
					trailerInfo.setTrailerName(EncodingUtils.getAsciiString(vehicle_id_no).replace("\u0000", ""));
				}
				else
				{
					trailerInfo.setTrailerName("");
				}
				return true;
			} else if ((byte) (DiagnosticCommand.OBLABEX_TRAILER_DIAGNOSTIC_ID.payload[0] + 64) == trace[2]
					&& DiagnosticCommand.OBLABEX_TRAILER_DIAGNOSTIC_ID.payload[1] == trace[3]) {
				if (trace.length < 8) {
					return false;
				}
				byte[] buf = new byte[4];
				System.arraycopy(trace, 4, buf, 0, buf.length);

				trailerInfo.setTrailerLabel(ByteUtils.toHexString(buf));
				return true;
			} else if ((byte) (DiagnosticCommand.OBLABEX_SOFTWARE_VERSION_ECU.payload[0] + 64) == trace[2]
					&& DiagnosticCommand.OBLABEX_SOFTWARE_VERSION_ECU.payload[1] == trace[3]) {
				byte[] buf = new byte[10];
				System.arraycopy(trace, 4, buf, 0, Math.min(trace.length - 4, buf.length));
				trailerInfo.setTrailerPlate(EncodingUtils.getAsciiString(buf).replace("\u0000", ""));
				return true;
			} else if (DiagnosticCommand.VEHICLE_DATA_NEGATIVE.matches(trace)) {
				return true;
			} else if (DiagnosticCommand.OBLABEX_PRODUCTION_DATA_NEGATIVE.matches(trace)) {
				return true;
			} else if (DiagnosticCommand.OBLABEX_TRAILER_DIAGNOSTIC_ID_NEGATIVE.matches(trace)) {
				return true;
			} else if (DiagnosticCommand.OBLABEX_SOFTWARE_VERSION_ECU_NEGATIVE.matches(trace)) {
			
				return true;
			}
		}

		byte[] buf = new byte[trace.length - 2];
		System.arraycopy(trace, 2, buf, 0, buf.length);
		if (buf.length < 5) {
			return false;
		}
		if (buf[0] == SteeringCommandCodes.OpCodes.OP_5) {
			if (DiagnosticCommand.VEHICLE_MILEAGE_HIGH_WORD.payload[1] == buf[1]
					&& DiagnosticCommand.VEHICLE_MILEAGE_HIGH_WORD.payload[2] == buf[2]) {
				logger.debug("Oblabex vehicle Data VEHICLE_MILEAGE_HIGH_WORD: " + ByteUtils.toHexString(buf));
				shortValue[0] = buf[4];
				shortValue[1] = buf[3];
				return true;
			} else if (DiagnosticCommand.VEHICLE_MILEAGE_LOW_WORD.payload[1] == buf[1]
					&& DiagnosticCommand.VEHICLE_MILEAGE_LOW_WORD.payload[2] == buf[2]) {
				logger.debug("Oblabex vehicle Data VEHICLE_MILEAGE_LOW_WORD: " + ByteUtils.toHexString(buf));
				shortValue[2] = buf[4];
				shortValue[3] = buf[3];
				trailerInfo.setTrailerTimestamp(ByteUtils
						.combineBytes(shortValue[3], shortValue[2], shortValue[1], shortValue[0]));
				return true;
			} else if (DiagnosticCommand.VEHICLE_RESERVOIR_PRESSURE.payload[1] == buf[1]
					&& DiagnosticCommand.VEHICLE_RESERVOIR_PRESSURE.payload[2] == buf[2]) {
				logger.debug("Oblabex vehicle Data VEHICLE_RESERVOIR_PRESSURE: " + ByteUtils.toHexString(buf));
				Integer reservoir_pressure = ByteUtils.readValue(buf);
				if((reservoir_pressure <= 0xFAFF) && (reservoir_pressure != 0xFE00) && (reservoir_pressure != 0xFF00) )
					trailerInfo.setTrailerYear(reservoir_pressure);
				else
					trailerInfo.setTrailerYear(null);
				return true;
			}

		}

		return false;
	}

	@Override
	public final boolean isInfoEnabled() {
		return true;
	}

	@Override
	public final boolean isTraceEnabled() {
		return true;
	}

	@Override
	public final boolean isDebugEnabled() {
		return false;
	}

	

}
