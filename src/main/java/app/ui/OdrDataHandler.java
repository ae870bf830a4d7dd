/*
 * Decodes ODR hex-dump frames into an ODRDataModel. log accepts frames whose second byte matches
 * LVNProvider.SESSION_FOOTER[0] and drops their first two bytes. It then handles a status reply, a
 * header frame carrying a total length, data frames written only when they arrive at the expected
 * index, and a start-read reply that clears or resets the model.
 */
package app.ui;

import com.oblabex.optilink.contract.ODRDataModel;
import com.oblabex.optilink.service.LVNProvider;
import org.slf4j.Logger;

public final class OdrDataHandler extends ResponseHandler {
	
	private final ODRDataModel model;

	public OdrDataHandler(Logger sectionContext_, ODRDataModel model_) {
		super(sectionContext_);
		model = model_;
	}
	
	@Override
	public final boolean log(int value_, byte[] data_) {
		
			byte[] temp = data_;
			if (temp[1] == LVNProvider.SESSION_FOOTER[0]) {
			
			final byte[] responseDataPayload = new byte[data_.length - 2];
			System.arraycopy(data_, 2, responseDataPayload, 0, data_.length - 2);
						
			if (responseDataPayload[0] == CanFrame.FrameSelectorCodes.LOWER) {
				if (OdrDataId.ODR_DATA_HEX_DUMP_STATUS.pattern[1] == responseDataPayload[1] && OdrDataId.ODR_DATA_HEX_DUMP_STATUS.pattern[2] == responseDataPayload[2]) {
					
					logger.debug("Processed ODRData ODR_DATA_HEX_DUMP_STATUS: " + ByteUtils.toHex(responseDataPayload));
													
					// The count is payload byte 3 and is stored only when the last byte equals
					// FrameActivateCodes.ACTIVATE. The frame is reported as handled either way.
					if (responseDataPayload[responseDataPayload.length - 1] == CanFrame.FrameActivateCodes.ACTIVATE) {
						model.setOdrCount(responseDataPayload[3]);
					}
					
					return true;
					
				} else if (responseDataPayload[1] == 0) {
										
					logger.debug("Processed ODRData ODR_DATA_HEX_DUMP_HEADER_FRAME: " + ByteUtils.toHex(responseDataPayload));
										
					// Payload bytes 2 to 5 are combined by ByteUtils.toInt into the total length.
					// It is logged here and, when the frame ends with ACTIVATE, stored as the
					// peak.
					final int pozition = ByteUtils.toInt(responseDataPayload[2 ], responseDataPayload[3], responseDataPayload[4], responseDataPayload[5]);
					
					logger.debug("Processed ODRData ODR_DATA_HEX_DUMP_TotalLength: " + pozition);
					
					if (responseDataPayload[responseDataPayload.length - 1] == CanFrame.FrameActivateCodes.ACTIVATE) {
						model.setOdrPeak((double) ByteUtils.toInt(responseDataPayload[2], responseDataPayload[3], responseDataPayload[4], responseDataPayload[5]));
					}
					
					return true;
					
				} else if (responseDataPayload[1] == 1) {
									
					logger.debug("Processed ODRData ODR_DATA_HEX_DUMP_DATA_FRAME: " + ByteUtils.toHex(responseDataPayload));
										
					final int index = ByteUtils.toInt(responseDataPayload[2], responseDataPayload[3], responseDataPayload[4], responseDataPayload[5]);
					
					// The chunk length is a 16-bit little-endian value from bytes 6 and 7, each
					// masked to stay positive. For example, 0x10 then 0x02 give 0x0210, which is
					// 528.
					final int length = (responseDataPayload[6] & 0xFF) | (responseDataPayload[7] & 0xFF) << 8;
					
					logger.debug("Processed ODRData ODR_DATA_HEX_DUMP_Received_earlier in pecentage: " + model.getOdrPeak());
					
					// A chunk is written only when its index equals the model's current value; any
					// other index calls completeOdr instead.
					if (index == model.getOdrValue()) {
						if (responseDataPayload[responseDataPayload.length - 1] == CanFrame.FrameActivateCodes.ACTIVATE
								&& responseDataPayload.length >= 8 && length <= responseDataPayload.length - 8) {
							// Stores the end offset, index plus length; for example, index 512
							// with length 64 stores 576.
							final int receivedBytes = index + length;
							model.setOdrAverage(receivedBytes);
							byte[] recievedBytes = new byte[length];
							System.arraycopy(responseDataPayload, 8, recievedBytes, 0, length);
							model.writeOdrBytes(recievedBytes, length);
						}
						
						
					} else {
						model.completeOdr();
					}
					
					if( model.getOdrValue() == model.getOdrAverage())
					{
						model.startOdr();						
					}

					return true;
				}
			}

			if (responseDataPayload[0] == CanFrame.FrameSelectorCodes.REQUEST) {
				logger.debug("Processed ODRData ODR_DATA_START_HEX_DUMP_READ: " + ByteUtils.toHex(responseDataPayload));
				if (OdrDataId.ODR_DATA_START_HEX_DUMP_READ.pattern[1] == responseDataPayload[1] && OdrDataId.ODR_DATA_START_HEX_DUMP_READ.pattern[2] == responseDataPayload[2]) {
					// This point is reached only when payload byte 2 already equals the pattern's
					// byte 2, so that pattern byte decides the branch. A value of 1 clears and 0
					// resets, and both fall through to return false, while any other value returns
					// true.
					if(responseDataPayload[2] == 1)
					{
						model.clearOdrData();
					}else if (responseDataPayload[2] == 0) {
						model.resetOdr();
					} else {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public final boolean isInfoEnabled() {
		return false;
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
