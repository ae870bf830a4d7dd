/*
 * Declares a finisher brake with boxed Integer pressure and Float ratio, enabled and active flags,
 * a readiness check and a release action.
 */
package com.oblabex.optilink.contract;

public interface FinisherBrakeModel {
  Integer getFinisherPressure();

  void setFinisherEnabled(boolean finisherEnabled);

  void releaseFinisher();

  void setFinisherPressure(Integer finisherPressure);

  Float getFinisherRatio();

  boolean isFinisherActive();

  void setFinisherActive(boolean finisherActive);

  boolean isFinisherReady();
}
