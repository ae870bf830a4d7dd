/*
 * Parses response frames into a TiltAlertModel. A frame is rejected if it is null, shorter than 5
 * bytes, or its second byte differs from SESSION_HEADER[0]. The two header bytes are then
 * stripped, and OP_5 payloads are matched on bytes 1–2 against ReadCommand MAX_VALUE or
 * ACTUAL_VALUE. The last payload byte is a validity flag. Valid raw values are scaled by 0.1 and
 * stored as the threshold or the current angle.
 */
package app.ui;

import com.oblabex.optilink.contract.TiltAlertModel;
import com.oblabex.optilink.service.LVNProvider;
import org.slf4j.Logger;

/** Concrete ResponseHandler */
public final class TiltAlertHandler extends
    ResponseHandler {

  private int messageType;
  private int subType;
  private byte[] payload;
  private TiltAlertModel tiltAlertModel;

  public TiltAlertHandler(Logger context, TiltAlertModel tiltAlertModel) {
    super(context);
    this.tiltAlertModel = tiltAlertModel;
  }

  /**
   * interpret the bytes of the given response and store the inclination values in the model
   *
   * @param type the message type
   * @param trace the bytes to interpret
   * @return true if the response was handled
   */
  @Override
  public final boolean log(int type, byte[] trace) {
    // Five bytes guarantee the payload has at least three, so payload[0..2] can be read.
    if (trace == null || trace.length < 5) {
      return false;
    }
	this.messageType = trace[0];
    this.subType = trace[1];
    if (subType != LVNProvider.SESSION_HEADER[0]) {
      return false;
    }
    // The payload is the trace minus its first two bytes; a 7-byte trace gives 5 payload bytes.
    payload = new byte[trace.length - 2];
    System.arraycopy(trace, 2, payload, 0, payload.length);
  
    if (payload[0] == SteeringCommandCodes.OpCodes.OP_5) {
      if (ReadCommand.MAX_VALUE.commandBytes[1] == payload[1]
          && ReadCommand.MAX_VALUE.commandBytes[2] == payload[2]) {
        logger.debug("Processed VehicleInclination.MAX_VALUE: " + ByteUtils.toHexString(payload));
        //confira status de validade
        if (payload[payload.length - 1] != 1) {
        	// An invalid flag leaves the stored threshold unchanged, unlike ACTUAL_VALUE, which
        	// clears the angle.
        	logger.debug("Processed VehicleInclination.MAX_VALUE: Is not valid");
        } else {
        	int value = ByteUtils.readValue(payload);
        	Double tiltAngle = null;
    		// The raw value 0x8000 means no reading and stores null. Otherwise 250 becomes 25.0.
    		if (value == 0x8000) { 
    			tiltAngle = null;
    		}
    		else
        	{
        		tiltAngle = Double.valueOf(value * 0.1);
        	}
        	tiltAlertModel.setTiltThreshold(tiltAngle);
        }
        // True is returned even for an invalid flag, so the frame counts as handled.
        return true;
      }
      
      if (ReadCommand.ACTUAL_VALUE.commandBytes[1] == payload[1]
              && ReadCommand.ACTUAL_VALUE.commandBytes[2] == payload[2]) {
        logger.debug("Processed VehicleInclination.ACTUAL_VALUE: " + ByteUtils.toHexString(payload));
        
        if (payload[payload.length - 1] != 1) {
        	logger.debug("Processed VehicleInclination.ACTUAL_VALUE: Is not valid");
        	// An invalid flag clears the angle, so stale readings are not shown.
        	tiltAlertModel.setTiltAngle(null);
        } else {
        	if (payload[payload.length - 1] == -1) {
        		tiltAlertModel.setTiltAngle(null);
        	}
        	else
        	{
	        	// The short cast makes the value signed: raw 0xFFF6 becomes -10, which scales to
	        	// -1.0. Short.MIN_VALUE marks no reading.
	        	short value = (short) ByteUtils.readValue(payload);
	        	Double tiltAngle = null;
	    		if (value == Short.MIN_VALUE) { 
	    			tiltAngle = null;
	    		}
	    		else
	        	{
	    			tiltAngle = Double.valueOf(value * 0.1);
	        	}
	        	tiltAlertModel.setTiltAngle(tiltAngle);
        	}
        }
        return true;
      }
      
      
     }

    // Other opcodes or command bytes leave the model untouched and report the frame unhandled.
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
