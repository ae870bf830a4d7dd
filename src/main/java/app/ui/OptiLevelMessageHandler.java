/*
 * Decodes incoming frames for a vehicle level control and writes the decoded state into an
 * OptiLevelModel, reading an AxleLoadModel only to decide which side a lift or lower event applies
 * to. The log method is the single entry point: it checks the session byte, strips two leading
 * bytes, then dispatches on the payload's op code and on its two command bytes, matched against
 * CanRequest frames by hasCommand. Status events select, publish or clear named level steps
 * through the private helpers, while height events store a number or null in the model. A true
 * return means the frame was recognised here, even when its value was rejected as invalid.
 */
package app.ui;

import com.oblabex.optilink.contract.AxleLoadModel;
import com.oblabex.optilink.contract.OptiLevelModel;
import com.oblabex.optilink.service.LVNProvider;

import app.ui.SteeringCommandCodes.OpCodes;
import org.slf4j.Logger;

/**
 * Holds no state of its own beyond the two models passed in, so every decoded event goes straight
 * into them; the logger field used in log is inherited from ResponseHandler.
 */
public final class OptiLevelMessageHandler extends ResponseHandler {

	private final OptiLevelModel optiLevelModel;
	private final AxleLoadModel axleLoadModel;

	public OptiLevelMessageHandler(
			final Logger sessionContext, 
			final OptiLevelModel optiLevelModel, 
			final AxleLoadModel axleLoadModel) {
		
		super(sessionContext);
		this.optiLevelModel = optiLevelModel;
		this.axleLoadModel = axleLoadModel;
	}
	
	/**
	 * The three flags are constants: info and debug always report false and trace always reports
	 * true, independent of either model or of any frame seen.
	 */
	@Override
	public final boolean isInfoEnabled() {
		return false;
	}

	@Override
	public final boolean isDebugEnabled() {
		return false;
	}

	@Override
	public final boolean isTraceEnabled() {
		return true;
	}

	/**
	 * Expects message[1] to hold the session byte and the remaining bytes to form the payload:
	 * payload[0] is the op code, payload[1] and payload[2] the command id, and the last byte a
	 * status or validity flag. A message under two bytes makes the allocation throw
	 * NegativeArraySizeException, a two-byte message throws at payload[0], and a matching op code
	 * with fewer than three payload bytes throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public final boolean log(final int arbitrationId, final byte[] message) {
		// A foreign session byte is rejected with false before anything is copied or any model is
		// touched.
		if(message[1] != LVNProvider.SESSION_HEADER[0]) return false;

		// Drops the first two bytes, so message {a, h, op, c1, c2, s} yields payload {op, c1, c2,
		// s}; every index below is relative to the payload, not the message.
		final byte[] payload = new byte[message.length-2];
		System.arraycopy(message, 2, payload, 0, message.length-2);

		// Each branch in this block ends with return true, so an OP_2 payload whose command bytes
		// match nothing falls through to the OP_5 test and, unless that also matches, to false.
		if(payload[0] == OpCodes.OP_2) {
			//OPTILEVEL STEER EVENTS
			if(hasCommand(CanRequest.LIFTING_STATE, payload[1], payload[2])) {
				// Only 0x01 means the lift is active; any other status byte, including 0xFF,
				// resets the configuration to NONE.
				if(payload[payload.length-1] == (byte)0x01) {
					logger.debug("Processed OptiLevel LIFT_REQUEST active: "+ByteUtils.toHexString(payload));
					this.optiLevelModel.setLevelConfig(SeatPosition.UP);
				} else {
					logger.debug("Processed OptiLevel LIFT_REQUEST not active: "+ByteUtils.toHexString(payload));
					this.optiLevelModel.setLevelConfig(SeatPosition.NONE);
				}
				return true;
			} else if(hasCommand(CanRequest.LOWERING_STATE, payload[1], payload[2])) {
				// Mirrors the lift branch: 0x01 selects DOWN and every other status byte selects
				// NONE.
				if(payload[payload.length-1] == (byte)0x01) {
					logger.debug("Processed OptiLevel LOWER_REQUEST active: "+ByteUtils.toHexString(payload));
					this.optiLevelModel.setLevelConfig(SeatPosition.DOWN);
				} else {
					logger.debug("Processed OptiLevel LOWER_REQUEST not active: "+ByteUtils.toHexString(payload));
					this.optiLevelModel.setLevelConfig(SeatPosition.NONE);
				}
				return true;
			} else if(hasCommand(CanRequest.LIFTING_LOWERING_FRONT_RIGHT_STATE, payload[1], payload[2])) {
				// Status 0x01 applies an up position, 0x02 a down position, 0xFF is only logged
				// and leaves the model unchanged, and any other value applies the none position;
				// every case except 0xFF also sets level index 2.
				if(payload[payload.length-1] == 0x01) {
					logger.debug("Processed OptiLevel LIFTING_LOWERING_FRONT_RIGHT_STATE active: "+ByteUtils.toHexString(payload));
					// With an axle load limit of 2 the front-right event is applied to the
					// rear-left position instead, so status 0x01 with limit 2 applies
					// REAR_LEFT_UP, while any other limit applies FRONT_RIGHT_UP.
					if(axleLoadModel.getLoadLimit() == 2)
						this.optiLevelModel.applyLevelConfig(SeatPosition.REAR_LEFT_UP);
					else
						this.optiLevelModel.applyLevelConfig(SeatPosition.FRONT_RIGHT_UP);
					this.optiLevelModel.setLevelIndex(2);
				} else if(payload[payload.length-1] == 0x02) {
					logger.debug("Processed OptiLevel LIFTING_LOWERING_FRONT_RIGHT_STATE active: "+ByteUtils.toHexString(payload));
					if(axleLoadModel.getLoadLimit() == 2)
						this.optiLevelModel.applyLevelConfig(SeatPosition.REAR_LEFT_DOWN);
					else
						this.optiLevelModel.applyLevelConfig(SeatPosition.FRONT_RIGHT_DOWN);
					this.optiLevelModel.setLevelIndex(2);
				} else if(payload[payload.length-1] == (byte)0xFF) {
					logger.debug("Processed OptiLevel LIFTING_LOWERING_FRONT_RIGHT_STATE not valid: "+ByteUtils.toHexString(payload));
				} else {
					logger.debug("Processed OptiLevel LIFTING_LOWERING_FRONT_RIGHT_STATE not active: "+ByteUtils.toHexString(payload));
					if(axleLoadModel.getLoadLimit() == 2)
						this.optiLevelModel.applyLevelConfig(SeatPosition.REAR_LEFT_NONE);
					else
						this.optiLevelModel.applyLevelConfig(SeatPosition.FRONT_RIGHT_NONE);
					this.optiLevelModel.setLevelIndex(2);
				}
				return true;
			} else if(hasCommand(CanRequest.LIFTING_LOWERING_REAR_LEFT_STATE, payload[1], payload[2])) {
				// Rear-left events use the same status decoding as the front-right branch with the
				// swap reversed: a load limit of 2 maps them onto the FRONT_RIGHT positions.
				if(payload[payload.length-1] == 0x01) {
					logger.debug("Processed OptiLevel LIFTING_LOWERING_REAR_LEFT_STATE active: "+ByteUtils.toHexString(payload));
					if(axleLoadModel.getLoadLimit() == 2)
						this.optiLevelModel.applyLevelConfig(SeatPosition.FRONT_RIGHT_UP);
					else
						this.optiLevelModel.applyLevelConfig(SeatPosition.REAR_LEFT_UP);
					this.optiLevelModel.setLevelIndex(2);
				} else if(payload[payload.length-1] == 0x02) {
					logger.debug("Processed OptiLevel LIFTING_LOWERING_REAR_LEFT_STATE active: "+ByteUtils.toHexString(payload));
					if(axleLoadModel.getLoadLimit() == 2)
						this.optiLevelModel.applyLevelConfig(SeatPosition.FRONT_RIGHT_DOWN);
					else
						this.optiLevelModel.applyLevelConfig(SeatPosition.REAR_LEFT_DOWN);
					this.optiLevelModel.setLevelIndex(2);
				} else if(payload[payload.length-1] == (byte)0xFF) {
					logger.debug("Processed OptiLevel LIFTING_LOWERING_REAR_LEFT_STATE not valid: "+ByteUtils.toHexString(payload));
				} else {
					logger.debug("Processed OptiLevel LIFTING_LOWERING_REAR_LEFT_STATE not active: "+ByteUtils.toHexString(payload));
					if(axleLoadModel.getLoadLimit() == 2)
						this.optiLevelModel.applyLevelConfig(SeatPosition.FRONT_RIGHT_NONE);
					else
						this.optiLevelModel.applyLevelConfig(SeatPosition.REAR_LEFT_NONE);
					this.optiLevelModel.setLevelIndex(2);
				}
				return true;
			} else if(hasCommand(CanRequest.STOP_REQUEST, payload[1], payload[2])) {
				// A stop acknowledgement is only logged; neither model is changed.
				logger.debug("Processed OptiLevelStop ACK: "+ByteUtils.toHexString(payload));				
				return true;
			} else if(hasCommand(CanRequest.DRIVING_LEVEL_STATE, payload[1], payload[2])) {
				//OPTILEVEL DRIVING LEVEL EVENTS
				if(payload[payload.length-1] == (byte)0x01) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_STATE on: "+ByteUtils.toHexString(payload));
					activateLevel("DRIVING LEVEL");
					optiLevelModel.setLevelState(findLevelInfo("DRIVING LEVEL"));
				} else if(payload[payload.length-1] == (byte)0xFF) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_STATE NOT Available: "+ByteUtils.toHexString(payload));					
					clearLevelSlot(optiLevelModel, "DRIVING LEVEL");
				} else if(payload[payload.length-1] == 0x00) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_STATE off: "+ByteUtils.toHexString(payload));
					clearLevelSlot(optiLevelModel, "DRIVING LEVEL");
				}
				return true;
			} else if(hasCommand(CanRequest.DRIVING_LEVEL_1_STATE, payload[1], payload[2])) {
				// Numbered driving levels also publish the step as the result state, and an off or
				// unavailable status clears both the state and the result slot, each only if that
				// slot currently holds this name. The two findLevelInfo calls build two separate
				// LabeledValue objects.
				if(payload[payload.length-1] == (byte)0x01) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_1_STATE on: "+ByteUtils.toHexString(payload));
					activateLevel("DRIVING LEVEL 1");
					optiLevelModel.setLevelState(findLevelInfo("DRIVING LEVEL 1"));
					optiLevelModel.setLevelResultState(findLevelInfo("DRIVING LEVEL 1"));
				} else if(payload[payload.length-1] == (byte)0xFF) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_1 NOT Available: "+ByteUtils.toHexString(payload));
					clearLevelSlot(optiLevelModel, "DRIVING LEVEL 1");
					clearSecondaryLevelSlot(optiLevelModel, "DRIVING LEVEL 1");
				} else if(payload[payload.length-1] == (byte)0x00) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_1_STATE off: "+ByteUtils.toHexString(payload));
					clearLevelSlot(optiLevelModel, "DRIVING LEVEL 1");
					clearSecondaryLevelSlot(optiLevelModel, "DRIVING LEVEL 1");
				}
				return true;
			} else if(hasCommand(CanRequest.UNLOADING_LEVEL_STATE, payload[1], payload[2])) {
				// The unload step is published as state but never selected through activateLevel
				// and never written to the result slot; setLevelStep(5) runs only when no step in
				// the list carries this name.
				if(payload[payload.length-1] == (byte)0x01) {
					logger.debug("Processed OptiLevel UNLOADING_LEVEL_STATE on: "+ByteUtils.toHexString(payload));
					if(!isLevelActive("UNLOAD LEVEL"))
						optiLevelModel.setLevelStep(5);
					optiLevelModel.setLevelState(findLevelInfo("UNLOAD LEVEL"));
				} else if(payload[payload.length-1] == (byte)0xFF) {
					// Unlike status 0x00, the unavailable status skips setLevelStep and only
					// clears a matching state slot.
					logger.debug("Processed OptiLevel UNLOADING_LEVEL NOT Available: "+ByteUtils.toHexString(payload));
					clearLevelSlot(optiLevelModel, "UNLOAD LEVEL");
				} else if(payload[payload.length-1] == (byte)0x00) {
					logger.debug("Processed OptiLevel UNLOADING_LEVEL_STATE off: "+ByteUtils.toHexString(payload));
					if(!isLevelActive("UNLOAD LEVEL"))
						optiLevelModel.setLevelStep(5);
					clearLevelSlot(optiLevelModel, "UNLOAD LEVEL");
				}
				return true;
			} else if(hasCommand(CanRequest.DRIVING_LEVEL_4_STATE, payload[1], payload[2])) {
				if(payload[payload.length-1] == (byte)0x01) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_4_STATE on: "+ByteUtils.toHexString(payload));
					// setLevelStep(4) runs before activateLevel and findLevelInfo, so both read
					// the step list as it stands after that call; if the name is still absent,
					// activateLevel deselects every step and the published state is an
					// EmptyResponse.
					if(!isLevelActive("DRIVING LEVEL 4"))
						optiLevelModel.setLevelStep(4);
					activateLevel("DRIVING LEVEL 4");
					optiLevelModel.setLevelState(findLevelInfo("DRIVING LEVEL 4"));
					optiLevelModel.setLevelResultState(findLevelInfo("DRIVING LEVEL 4"));
				} else if(payload[payload.length-1] == (byte)0xFF) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_4_STATE NOT Available: "+ByteUtils.toHexString(payload));
					clearLevelSlot(optiLevelModel, "DRIVING LEVEL 4");
					clearSecondaryLevelSlot(optiLevelModel, "DRIVING LEVEL 4");
				} else if(payload[payload.length-1] == (byte)0x00) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_4_STATE off: "+ByteUtils.toHexString(payload));
					if(!isLevelActive("DRIVING LEVEL 4"))
						optiLevelModel.setLevelStep(4);
					clearLevelSlot(optiLevelModel, "DRIVING LEVEL 4");
					clearSecondaryLevelSlot(optiLevelModel, "DRIVING LEVEL 4");
				}
				return true;
			} else if(hasCommand(CanRequest.DRIVING_LEVEL_3_STATE, payload[1], payload[2])) {
				// Level 3 and level 2 below follow the level 4 branch exactly, with step numbers 3
				// and 2.
				if(payload[payload.length-1] == (byte)0x01) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_3_STATE on: "+ByteUtils.toHexString(payload));
					if(!isLevelActive("DRIVING LEVEL 3"))
						optiLevelModel.setLevelStep(3);
					activateLevel("DRIVING LEVEL 3");
					optiLevelModel.setLevelState(findLevelInfo("DRIVING LEVEL 3"));
					optiLevelModel.setLevelResultState(findLevelInfo("DRIVING LEVEL 3"));
				} else if(payload[payload.length-1] == (byte)0xFF) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_3_STATE  NOT Available: "+ByteUtils.toHexString(payload));
					clearLevelSlot(optiLevelModel, "DRIVING LEVEL 3");
					clearSecondaryLevelSlot(optiLevelModel, "DRIVING LEVEL 3");
				} else if(payload[payload.length-1] == (byte)0x00) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_3_STATE off: "+ByteUtils.toHexString(payload));
					if(!isLevelActive("DRIVING LEVEL 3"))
						optiLevelModel.setLevelStep(3);
					clearLevelSlot(optiLevelModel, "DRIVING LEVEL 3");					
					clearSecondaryLevelSlot(optiLevelModel, "DRIVING LEVEL 3");
				}
				return true;
			} else if(hasCommand(CanRequest.DRIVING_LEVEL_2_STATE, payload[1], payload[2])) {
				if(payload[payload.length-1] == (byte)0x01) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_2_STATE on: "+ByteUtils.toHexString(payload));
					if(!isLevelActive("DRIVING LEVEL 2"))
						optiLevelModel.setLevelStep(2);
					activateLevel("DRIVING LEVEL 2");
					optiLevelModel.setLevelState(findLevelInfo("DRIVING LEVEL 2"));
					optiLevelModel.setLevelResultState(findLevelInfo("DRIVING LEVEL 2"));
				} else if(payload[payload.length-1] == (byte)0xFF) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_2_STATE  NOT Available: "+ByteUtils.toHexString(payload));
					clearLevelSlot(optiLevelModel, "DRIVING LEVEL 2");
					clearSecondaryLevelSlot(optiLevelModel, "DRIVING LEVEL 2");
				} else if(payload[payload.length-1] == (byte)0x00) {
					logger.debug("Processed OptiLevel DRIVING_LEVEL_2_STATE off: "+ByteUtils.toHexString(payload));
					if(!isLevelActive("DRIVING LEVEL 2"))
						optiLevelModel.setLevelStep(2);
					clearLevelSlot(optiLevelModel, "DRIVING LEVEL 2");
					clearSecondaryLevelSlot(optiLevelModel, "DRIVING LEVEL 2");	
				}
				return true;
			} else if(hasCommand(CanRequest.MEMORY_LEVEL_1_STATE, payload[1], payload[2])) {
				//OPTILEVEL MEMORY EVENTS
				if(payload[payload.length-1] == (byte)0x01) {
					// Memory slots use steps 6 and 7, are never selected through activateLevel and
					// only touch the state slot, not the result slot.
					logger.debug("Processed OptiLevel MEMORY_LEVEL_1_STATE on: "+ByteUtils.toHexString(payload));
					if(!isLevelActive("MEMORY 1")) 
						optiLevelModel.setLevelStep(6);
					optiLevelModel.setLevelState(findLevelInfo("MEMORY 1"));
				} else if(payload[payload.length-1] == (byte)0x00) {
					logger.debug("Processed OptiLevel MEMORY_LEVEL_1_STATE off: "+ByteUtils.toHexString(payload));
					if(!isLevelActive("MEMORY 1")) 
						optiLevelModel.setLevelStep(6);
					clearLevelSlot(optiLevelModel, "MEMORY 1");
				} else if(payload[payload.length-1] == (byte)0xFF) {
					logger.debug("Processed OptiLevel MEMORY_LEVEL_1_STATE NOT Available: "+ByteUtils.toHexString(payload));
					clearLevelSlot(optiLevelModel, "MEMORY 1");
				}
				return true;
			} else if(hasCommand(CanRequest.MEMORY_LEVEL_2_STATE, payload[1], payload[2])) {
				if(payload[payload.length-1] == (byte)0x01) {
					logger.debug("Processed OptiLevel MEMORY_LEVEL_2_STATE on: "+ByteUtils.toHexString(payload));
					if(!isLevelActive("MEMORY 2")) 
						optiLevelModel.setLevelStep(7);
					optiLevelModel.setLevelState(findLevelInfo("MEMORY 2"));					
				} else if(payload[payload.length-1] == (byte)0x00) {
					logger.debug("Processed OptiLevel MEMORY_LEVEL_2_STATE off: "+ByteUtils.toHexString(payload));
					if(!isLevelActive("MEMORY 2")) 
						optiLevelModel.setLevelStep(7);
					clearLevelSlot(optiLevelModel, "MEMORY 2");
				} else if(payload[payload.length-1] == (byte)0xFF) {
					logger.debug("Processed OptiLevel MEMORY_LEVEL_2_STATE NOT Available: "+ByteUtils.toHexString(payload));
					clearLevelSlot(optiLevelModel, "MEMORY 2");
				}
				return true;
			}
		}
		// Height events share one pattern: a status byte other than 0x01 is logged and consumed
		// without touching the model; otherwise the value that ByteUtils.bytesToInteger derives
		// from the payload is stored, with anything at or above 0xFAFF (64255) replaced by null,
		// so 0xFB00 stores null while 0x0200 stores 512.
		if(payload[0] == OpCodes.OP_5) {
			//OPTILEVEL STEER LEVEL HEIGHT EVENTS
			if(hasCommand(CanRequest.CALIBRATED_HEIGHT, payload[1], payload[2])) {
				if(payload[payload.length-1] != (byte)0x01) {
					logger.debug("OptiLevel CALIBRATED_HEIGHT value not valid");
					return true;
				}
				Integer height = ByteUtils.bytesToInteger(payload);
				if(height >= 0xFAFF) height = null;
				logger.debug("Processed OptiLevel calibrated height ("+height+"): "+ByteUtils.toHexString(payload));
				// Setters differ per command: calibrated height goes to the level limit,
				// front-axle calibration to the minimum, rear-left actual height to the maximum
				// and front-right actual height to the current level.
				this.optiLevelModel.setLevelLimit(height);
				return true;
			} else if(hasCommand(CanRequest.CALIBRATED_HEIGHT_FRONT_AXLE, payload[1], payload[2])) {
				if(payload[payload.length-1] != (byte)0x01) {
					logger.debug("OptiLevel CALIBRATED_HEIGHT_FRONT_AXLE value not valid");
					return true;
				}
				Integer height = ByteUtils.bytesToInteger(payload);
				if(height >= 0xFAFF) height = null;
				logger.debug("Processed OptiLevel calibrated height ("+height+"): "+ByteUtils.toHexString(payload));
				this.optiLevelModel.setLevelMin(height);
				return true;
			} else if(hasCommand(CanRequest.ACTUAL_HEIGHT_REAR_LEFT, payload[1], payload[2])) {
				if(payload[payload.length-1] != (byte)0x01) {
					logger.debug("OptiLevel ACTUAL_HEIGHT_REAR_LEFT value not valid");
					return true;
				}
				Integer height = ByteUtils.bytesToInteger(payload);
				if(height >= 0xFAFF) height = null;
				logger.debug("Processed OptiLevelHeight ACTUAL_HEIGHT_REAR_LEFT ("+height+"): "+ByteUtils.toHexString(payload));
				this.optiLevelModel.setLevelMax(height);
				return true;
			}  else if(hasCommand(CanRequest.ACTUAL_HEIGHT_FRONT_RIGHT, payload[1], payload[2])) {
				if(payload[payload.length-1] != (byte)0x01) {
					logger.debug("OptiLevel ACTUAL_HEIGHT_FRONT_RIGHT value not valid");
					return true;
				}
				Integer height = ByteUtils.bytesToInteger(payload);
				if(height >= 0xFAFF) height = null;
				logger.debug("Processed OptiLevelHeight ACTUAL_HEIGHT_FRONT_RIGHT ("+height+"): "+ByteUtils.toHexString(payload));
				this.optiLevelModel.setLevel(height);
				return true;
			} else if(hasCommand(CanRequest.UNLOADING_LEVEL_HEIGHT, payload[1], payload[2])) {
				if(payload[payload.length-1] != (byte)0x01) {
					logger.debug("OptiLevel UNLOADING_LEVEL_HEIGHT value not valid");
					return true;
				}
				Integer height = ByteUtils.bytesToInteger(payload);
				if(height >= 0xFAFF) height = null;
				logger.debug("Processed OptiLevel UNLOADING_LEVEL_HEIGHT ("+height+"): "+ByteUtils.toHexString(payload));
				// Uses the same name string as the unloading status branch, and the driving and
				// memory heights below likewise reuse their status branches' names.
				this.optiLevelModel.setLevelNamed("UNLOAD LEVEL", height);
				return true;
			}
			
			//OPTILEVEL DRIVING LEVEL HEIGHT EVENTS
			if(hasCommand(CanRequest.DRIVING_LEVEL_2_HEIGHT, payload[1], payload[2])) {
				if(payload[payload.length-1] != (byte)0x01) {
					logger.debug("OptiLevel DRIVING_LEVEL_2_HEIGHT value not valid");
					return true;
				}
				Integer height = ByteUtils.bytesToInteger(payload);
				if(height >= 0xFAFF) height = null;
				logger.debug("Processed OptiLevel DRIVING_LEVEL_2_HEIGHT ("+height+"): "+ByteUtils.toHexString(payload));
				this.optiLevelModel.setLevelNamed("DRIVING LEVEL 2", height);
				return true;
			} else if(hasCommand(CanRequest.DRIVING_LEVEL_3_HEIGHT, payload[1], payload[2])) {
				if(payload[payload.length-1] != (byte)0x01) {
					logger.debug("OptiLevel DRIVING_LEVEL_3_HEIGHT value not valid");
					return true;
				}
				Integer height = ByteUtils.bytesToInteger(payload);
				if(height >= 0xFAFF) height = null;
				logger.debug("Processed OptiLevel DRIVING_LEVEL_3_HEIGHT ("+height+"): "+ByteUtils.toHexString(payload));
				this.optiLevelModel.setLevelNamed("DRIVING LEVEL 3", height);
				return true;
			} else if(hasCommand(CanRequest.DRIVING_LEVEL_4_HEIGHT, payload[1], payload[2])) {
				if(payload[payload.length-1] != (byte)0x01) {
					logger.debug("OptiLevel DRIVING_LEVEL_4_HEIGHT value not valid");
					return true;
				}
				Integer height = ByteUtils.bytesToInteger(payload);
				if(height >= 0xFAFF) height = null;
				logger.debug("Processed OptiLevel DRIVING_LEVEL_4_HEIGHT ("+height+"): "+ByteUtils.toHexString(payload));
				this.optiLevelModel.setLevelNamed("DRIVING LEVEL 4", height);
				return true;
			}
			//OPTILEVEL MEMORY LEVEL HEIGHT EVENTS
			else if(hasCommand(CanRequest.MEMORY_LEVEL_1_HEIGHT, payload[1], payload[2])) {
				if(payload[payload.length-1] != (byte)0x01) {
					logger.debug("OptiLevel MEMORY_LEVEL_1_HEIGHT value not valid");
					return true;
				}
				Integer height = ByteUtils.bytesToInteger(payload);
				if(height >= 0xFAFF) height = null;
				logger.debug("Processed OptiLevel MEMORY_LEVEL_1_HEIGHT ("+height+"): "+ByteUtils.toHexString(payload));
				this.optiLevelModel.setLevelNamed("MEMORY 1", height);
				return true;
			} else if(hasCommand(CanRequest.MEMORY_LEVEL_2_HEIGHT, payload[1], payload[2])) {
				if(payload[payload.length-1] != (byte)0x01) {
					logger.debug("OptiLevel MEMORY_LEVEL_2_HEIGHT value not valid");
					return true;
				}
				Integer height = ByteUtils.bytesToInteger(payload);
				if(height >= 0xFAFF) height = null;
				logger.debug("Processed OptiLevel MEMORY_LEVEL_2_HEIGHT ("+height+"): "+ByteUtils.toHexString(payload));
				this.optiLevelModel.setLevelNamed("MEMORY 2", height);
				return true;
			}
		}
		// Reached for foreign op codes and for OP_2 or OP_5 payloads whose command bytes match no
		// branch.
		return false;
	}
	
	// Compares the two command id bytes of the request with the given payload bytes
	private static boolean hasCommand(final CanRequest request, final byte first, final byte second) {
		// Frame byte 0 is not compared, so requests differing only there match the same payloads;
		// a frame {x, 0x10, 0x20} matches any payload beginning {op, 0x10, 0x20}.
		return request.frame[1] == first && request.frame[2] == second;
	}
	
	/**
	 * Writes selected on every step, true only where the step's name is the given String by ==
	 * reference comparison, so all other steps are deselected; a name carried by no step leaves
	 * every step deselected.
	 */
	private void activateLevel(String levelName) {
		for(DrivingLevel v : optiLevelModel.getLevelSteps()) 
			v.setSelected(levelName == v.getName());		
	}
	
	/**
	 * Returns true at the first step whose name is the given String by ==; the selected flag is
	 * not consulted, and an empty step list yields false.
	 */
	private boolean isLevelActive(String levelName) {
		for(DrivingLevel v : optiLevelModel.getLevelSteps()) 
			if(levelName == v.getName())
				return true;
		return false;
	}
	
	/**
	 * Builds a new LabeledValue from the first matching step's name, value and position; when no
	 * step matches an EmptyResponse is returned instead, so the result is never null.
	 */
	private LabeledValue findLevelInfo(String levelName) {
		LabeledValue activeLevel = null;
		for(DrivingLevel v : optiLevelModel.getLevelSteps()) 
			if(v.getName() == levelName) {
				activeLevel = new LabeledValue(v.getName(), v.getValue(), v.getPosition());
				break;
			}
		if(activeLevel == null) return new EmptyResponse();
		return activeLevel;
	}
	

	/**
	 * Clears the state slot only when its label equals this name, so an off event for one level
	 * never erases another level's state; a null slot is left as it is.
	 */
	private static void clearLevelSlot(OptiLevelModel levelModel, String levelName) {
		if(null == levelModel.getLevelState()) return;
		if (levelModel.getLevelState().label.equals(levelName))
			levelModel.setLevelState(new EmptyResponse());
	}
	
	/**
	 * Applies the same rule to the result slot written by setLevelResultState: null is left alone
	 * and only a matching label is replaced by an EmptyResponse.
	 */
	private static void clearSecondaryLevelSlot(OptiLevelModel levelModel, String levelName) {
		if(null == levelModel.getLevelResult()) return;
		if (levelModel.getLevelResult().label.equals(levelName))
			levelModel.setLevelResultState(new EmptyResponse());
	}

}
