package app.ui;

import com.oblabex.optilink.contract.SteeringAxleModel;
import com.oblabex.optilink.service.LVNProvider;
import org.slf4j.Logger;

/** Concrete ResponseHandler */
public final class SteeringAxleHandler extends
    ResponseHandler {

  private int messageType;
  private int subType;
  private byte[] payload;
  private SteeringAxleModel steeringAxleModel;

  public SteeringAxleHandler(Logger context, SteeringAxleModel steeringAxleModel) {
    super(context);
    this.steeringAxleModel = steeringAxleModel;
  }

  /**
   * interpret the bytes of the given response and store the lock state in the model
   *
   * @param type the message type
   * @param trace the bytes to interpret
   * @return true if the response was handled
   */
  @Override
  public final boolean log(int type, byte[] trace) {
    // Five bytes are the minimum: two header bytes plus the opcode and two id bytes, so
    // payload[0..2] is always in range.
    if (trace == null || trace.length < 5) {
      return false;
    }
	this.messageType = trace[0];
    this.subType = trace[1];
    if (subType != LVNProvider.SESSION_HEADER[0]) {
      return false;
    }
    // The payload drops the two header bytes, e.g. a 6-byte trace gives a 4-byte payload.
    payload = new byte[trace.length - 2];
    System.arraycopy(trace, 2, payload, 0, payload.length);
  
    if (payload[0] == SteeringCommandCodes.OpCodes.OP_2) {
      if(SteeringAxleCommand.STEERING_AXLE_LOCK_STATE.commandBytes[1] == payload[1]
      	&& SteeringAxleCommand.STEERING_AXLE_LOCK_STATE.commandBytes[2] == payload[2]){
      	
      	logger.debug("Processed Steering Axle STEERING_AXLE_LOCK_STATE : " + ByteUtils.toHexString(payload));
      	
      	// map the reported state byte to the model's state code
      	byte steerStatus = payload[payload.length - 1];
      	// 0 and 1 swap places in the model's codes; every other value becomes 2.
      	if (steerStatus == 0) { 
			steeringAxleModel.setSteeringAngle(1);
		} else if (steerStatus == 1) {
			steeringAxleModel.setSteeringAngle(0);
		} else {
			steeringAxleModel.setSteeringAngle(2);
		}  
      	return true;
      }
     }

    // Other opcodes or ids return false and leave the model untouched.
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
