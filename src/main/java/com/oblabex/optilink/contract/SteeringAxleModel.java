package com.oblabex.optilink.contract;

/**
 * Declares a steering angle setter, a trim getter and a reset.
 */
public interface SteeringAxleModel {
  void resetSteering();

  void setSteeringAngle(int angle);

  int getSteeringTrim();
}
