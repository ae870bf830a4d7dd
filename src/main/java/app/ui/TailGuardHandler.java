package app.ui;

import com.oblabex.optilink.contract.TailGuardModel;
import com.oblabex.optilink.service.LVNProvider;
import org.slf4j.Logger;

/**
 * Concrete ResponseHandler of the reversing aid's replies (VehicleStateRequest, on the second ECU's
 * channel): the guard state, the braking configuration, the current brake distance, the three
 * obstacle distances and the two brake distances, in metres (centimetre steps).
 */
public final class TailGuardHandler extends ResponseHandler {

  private final TailGuardModel tailGuardModel;

  public TailGuardHandler(Logger context, TailGuardModel tailGuardModel) {
    super(context);
    this.tailGuardModel = tailGuardModel;
  }

  @Override
  public final boolean log(int type, byte[] trace) {
    // two header bytes, the opcode and the two id bytes at least
    if (trace == null || trace.length < 6 || trace[1] != LVNProvider.CHECKSUM_SEED[0]) {
      return false;
    }
    byte[] payload = new byte[trace.length - 2];
    System.arraycopy(trace, 2, payload, 0, payload.length);
    int state = payload[payload.length - 1];
    if (payload[0] == SteeringCommandCodes.OpCodes.OP_2) {
      if (matches(VehicleStateRequest.TAILGUARD_STATE, payload)) {
        tailGuardModel.setGuardLevel(state);
      } else if (matches(VehicleStateRequest.BRAKING_CONFIGURATION_STATE, payload)) {
        tailGuardModel.setGuardCount(state);
      } else if (matches(VehicleStateRequest.CURRENT_BRAKE_DISTANCE, payload)) {
        tailGuardModel.setGuardMode(state);
      } else {
        return false;
      }
      logger.debug("Processed TailGuard state: " + ByteUtils.toHexString(payload));
      return true;
    }
    if (payload[0] == SteeringCommandCodes.OpCodes.OP_5 && payload.length >= 6) {
      // the last byte is the validity: anything but 1 is no reading
      Float metres = state == 1 ? Float.valueOf(ByteUtils.readValue(payload) / 100f) : null;
      if (matches(VehicleStateRequest.DISTANCE_LEFT, payload)) {
        tailGuardModel.setGuardAngle(metres);
      } else if (matches(VehicleStateRequest.DISTANCE_MIDDLE, payload)) {
        tailGuardModel.setGuardLimit(metres);
      } else if (matches(VehicleStateRequest.DISTANCE_RIGHT, payload)) {
        tailGuardModel.setGuardPosition(metres);
      } else if (matches(VehicleStateRequest.BRAKE_DISTANCE_1, payload)) {
        tailGuardModel.setGuardHeight(metres);
      } else if (matches(VehicleStateRequest.BRAKE_DISTANCE_2, payload)) {
        tailGuardModel.setGuardOffset(metres);
      } else {
        return false;
      }
      logger.debug("Processed TailGuard value: " + ByteUtils.toHexString(payload));
      return true;
    }
    return false;
  }

  private static boolean matches(VehicleStateRequest request, byte[] payload) {
    return request.requestBytes[1] == payload[1] && request.requestBytes[2] == payload[2];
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
