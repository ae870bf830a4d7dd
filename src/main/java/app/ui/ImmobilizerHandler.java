/*
 * Decodes immobilizer response frames and writes the results into an ImmobilizerModel. log accepts
 * a frame whose second byte matches LVNProvider.SESSION_HEADER[0] and strips its first two bytes.
 * It then tries a state reply, then a restricted timer reply, and finally, if the frame's first
 * byte matches EncodedFrame.MARKER_BYTES[0], lock, unlock, set-PIN and negative responses. The
 * first match updates the model and makes log return true, while frames matching nothing return
 * false.
 */
package app.ui;

import com.oblabex.optilink.contract.ImmobilizerModel;
import com.oblabex.optilink.service.LVNProvider;
import org.slf4j.Logger;

public final class ImmobilizerHandler extends ResponseHandler {

	private final ImmobilizerModel model;

	public ImmobilizerHandler(Logger sectionContext_, ImmobilizerModel model_) {
		super(sectionContext_);
		model = model_;
	}

	/**
	 * Payload indices 0 to 2 are read without a length check, so a frame that passes the header
	 * test but is shorter than five bytes can throw ArrayIndexOutOfBoundsException.
	 */
	@Override
	public final boolean log(int value_, byte[] data_) {
		
				// Set to true when a lock, unlock, set-PIN or negative response updates the model.
				boolean processed = false;
				
				// checkByte and temp refer to the same array as data_. checkByte keeps the
				// unstripped frame so the marker test further down reads byte 0 before the
				// two-byte strip.
				final byte[] checkByte = data_;
			
				final byte[] temp = data_;
				if (temp[1]==LVNProvider.SESSION_HEADER[0]) {
					// The payload is the frame minus its first two bytes, so a 9-byte frame gives
					// a 7-byte payload whose index 0 was frame index 2.
					final byte[] responseDataPayload = new byte[data_.length - 2];
					System.arraycopy(data_, 2, responseDataPayload, 0, data_.length - 2);
										
					if (responseDataPayload[0] == SteeringCommandCodes.OpCodes.OP_2) {
						if (ImmobilizerCommand.IMMOBILIZER_STATE.code[1] == responseDataPayload[1] && ImmobilizerCommand.IMMOBILIZER_STATE.code[2] == responseDataPayload[2]) {
							// The last payload byte selects the state and is stored as-is through
							// setPinCode, so a state byte of 3 stores 3.
							if (responseDataPayload[responseDataPayload.length - 1] == 0) {
								
								logger.debug("Processed Immobilizer state " + "IMMOBILIZER_STATE_UNLOCKED: " + ByteUtils.toHex(responseDataPayload));
								model.setPinCode(0);
								
							} else if (responseDataPayload[responseDataPayload.length - 1] == 1) {
								
								logger.debug("Processed Immobilizer state " + "IMMOBILIZER_STATE_LOCKED_UNLOCK_POSSIBLE: " + ByteUtils.toHex(responseDataPayload));
								model.setPinCode(1);
								
							} else if (responseDataPayload[responseDataPayload.length - 1] == 2) {
								
								logger.debug("Processed Immobilizer state " + "IMMOBILIZER_STATE_UNLOCKED_RESTRICTED_BY_TIME: " + ByteUtils.toHex(responseDataPayload));
								model.setPinCode(2);
								
							} else if (responseDataPayload[responseDataPayload.length - 1] == 3) {
								
								logger.debug("Processed Immobilizer state " + "IMMOBILIZER_STATE_LOCKED_RESTRICTED_BY_TIME: " + ByteUtils.toHex(responseDataPayload));
								model.setPinCode(3);
								
							} else if (responseDataPayload[responseDataPayload.length - 1] == 4) {
								
								logger.debug("Processed Immobilizer state " + "IMMOBILIZER_STATE_UNLOCKED_RESTRICTED_PERMANENTLY: " + ByteUtils.toHex(responseDataPayload));
								model.setPinCode(4);
								
							} else if (responseDataPayload[responseDataPayload.length - 1] == 5) {
								
								logger.debug("Processed Immobilizer state " + "IMMOBILIZER_STATE_LOCKED_RESTRICTED_PERMANENTLY: " + ByteUtils.toHex(responseDataPayload));
								model.setPinCode(5);
								
							} else if (responseDataPayload[responseDataPayload.length - 1] == 6) {
								
								logger.debug("Processed Immobilizer state " + "IMMOBILIZER_STATE_LOCKED_UNLOCKED_NOT_POSSIBLE: " + ByteUtils.toHex(responseDataPayload));
								model.setPinCode(6);
								
							} else if (responseDataPayload[responseDataPayload.length - 1] == 7) {
								
								logger.debug("Processed Immobilizer state " + "IMMOBILIZER_STATE_LOCKED_UNLOCKED_VIA_SB_POSSIBLE: " + ByteUtils.toHex(responseDataPayload));
								model.setPinCode(7);
								
							} else if (responseDataPayload[responseDataPayload.length - 1] == -1) {
								
								logger.debug("Processed Immobilizer state " + "IMMOBILIZER_STATE_NOT_AVAILABLE: " + ByteUtils.toHex(responseDataPayload));
								// A byte of -1 is 0xFF when read as unsigned, which is why 255 is
								// stored rather than -1.
								model.setPinCode(255);
								
							}
							
							// Returns true for any matched state reply, even when the last byte is
							// none of the listed values and the model is left unchanged.
							return true;
							
						}
					}
					if (responseDataPayload[0] == SteeringCommandCodes.OpCodes.OP_5) {
						
						if (ImmobilizerCommand.IMMOBILIZER_RESTRICTED_TIMER.code[1] == responseDataPayload[1] && ImmobilizerCommand.IMMOBILIZER_RESTRICTED_TIMER.code[2] == responseDataPayload[2]) {
							
							logger.debug("Processed Immobilizer restricted timer value: " + ByteUtils.toHex(responseDataPayload));
							// The whole payload, including the op code and identifier bytes, is
							// passed to ByteUtils.decodeValue, and the result goes to
							// setImmobilizerState.
							model.setImmobilizerState(ByteUtils.decodeValue(responseDataPayload));
							
							return true;
						}
					}

					// This test uses the original frame's first byte, not the payload's. It is
					// reached only when neither the state reply nor the timer reply matched.
					if(checkByte[0] == EncodedFrame.MARKER_BYTES[0]) {
						if(ImmobilizerCommand.IMMOBILIZER_LOCK_POSITIVE_RESPONSE.matches(responseDataPayload)) {
							logger.debug("Processed Immobilizer IMMOBILIZER_LOCK_POSITIVE_RESPONSE: " + ByteUtils.toHex(responseDataPayload));
							// Positive responses store the payload's last byte as the key code.
							model.setKeyCode(responseDataPayload[responseDataPayload.length - 1]);
							processed = true;
								
						} else if(ImmobilizerCommand.IMMOBILIZER_UNLOCK_POSITIVE_RESPONSE.matches(responseDataPayload)) {
							logger.debug("Processed Immobilizer IMMOBILIZER_UNLOCK_POSITIVE_RESPONSE: " + ByteUtils.toHex(responseDataPayload));
							model.setKeyCode(responseDataPayload[responseDataPayload.length - 1]);
							processed = true;
								
						} else if(ImmobilizerCommand.IMMOBILIZER_SET_PIN_BY_OLD_PIN_POSITIVE_RESPONSE.matches(responseDataPayload)) {
							logger.debug("Processed Immobilizer IMMOBILIZER_SET_PIN_BY_OLD_PIN_POSITIVE_RESPONSE: " + ByteUtils.toHex(responseDataPayload));
							model.setKeyCode(responseDataPayload[responseDataPayload.length - 1]);
							processed = true;
								
						} else if(ImmobilizerCommand.IMMOBILIZER_SET_PIN_BY_PUK_POSITIVE_RESPONSE.matches(responseDataPayload)) {
							logger.debug("Processed Immobilizer IMMOBILIZER_SET_PIN_BY_PUK_POSITIVE_RESPONSE: " + ByteUtils.toHex(responseDataPayload));
							model.setKeyCode(responseDataPayload[responseDataPayload.length - 1]);
							processed = true;
						
						} else if(ImmobilizerCommand.IMMOBILIZER_FUNCTION_NEGATIVE_RESPONSE.code[0] == responseDataPayload[0]
								&& ImmobilizerCommand.IMMOBILIZER_FUNCTION_NEGATIVE_RESPONSE.code[1] == responseDataPayload[1]
								&& ImmobilizerCommand.IMMOBILIZER_FUNCTION_NEGATIVE_RESPONSE.code[2] == responseDataPayload[2]) {
							// The negative response is recognised by its first three code bytes
							// alone, unlike the branches above that use matches(). It always
							// stores key code 5 instead of a byte from the payload.
							logger.debug("Processed Immobilizer IMMOBILIZER_FUNCTION_NEGATIVE_RESPONSE: " + ByteUtils.toHex(responseDataPayload));
							model.setKeyCode(5);
							processed = true;
						
						}
					}
				}	
		
		// Returns false for frames without the session header or that match no branch.
		return processed;			
	}

	/**
	 * Each of the three level queries returns true without consulting the logger.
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
		return true;
	}
}
