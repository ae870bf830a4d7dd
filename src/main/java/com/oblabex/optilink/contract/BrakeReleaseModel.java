/*
 * Declares brake released and applied flags as boxed Booleans, so null is representable, plus a
 * releaseBrake action.
 */
package com.oblabex.optilink.contract;

public interface BrakeReleaseModel {
  Boolean isBrakeReleased();

  Boolean isBrakeApplied();

  void setBrakeReleased(Boolean brakeReleased);

  void releaseBrake();

  void setBrakeApplied(Boolean brakeApplied);
}
