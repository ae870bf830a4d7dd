package com.oblabex.optilink.contract;

public interface TiltAlertModel {
  /**
   * Declares a tilt alert with a boxed Double angle and threshold, a primitive double value, an
   * alarm flag and a clear action.
   */
  void clearTiltAlert();

  void setTiltThreshold(Double tiltThreshold);

  Double getTiltAngle();

  void setTiltAngle(Double tiltAngle);

  boolean isTiltAlarm();

  /**
   * Returns a primitive double, unlike getTiltAngle, which returns a boxed Double that may be
   * null.
   */
  double getTiltValue();
}
