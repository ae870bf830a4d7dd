package com.oblabex.optilink.contract;

/**
 * Declares a guard model whose measurements are boxed Floats that can be null: distance,
 * threshold, warning, offset, angle, speed, height, tolerance, limit and position. Status, state,
 * count, mode, level and index are ints. There are active, triggered, ready and open flags.
 */
public interface TailGuardModel {
  Float getGuardDistance();

  void setGuardDistance(Float guardDistance);

  void setGuardThreshold(Float guardThreshold);

  boolean isGuardActive();

  int getGuardState();

  void setGuardWarning(Float guardWarning);

  Float getGuardOffset();

  void setGuardMode(int guardMode);

  void setGuardOffset(Float guardOffset);

  /**
   * Offset has its own reset and setter, apart from calibrateGuard and stopGuard.
   */
  void resetGuardOffset();

  Float getGuardAngle();

  void setGuardLevel(int guardLevel);

  void setGuardAngle(Float guardAngle);

  void calibrateGuard();

  Float getGuardSpeed();

  void setGuardIndex(int guardIndex);

  void setGuardSpeed(Float guardSpeed);

  void setGuardEnabled(boolean guardEnabled);

  Float getGuardHeight();

  void setGuardHeight(Float guardHeight);

  boolean isGuardTriggered();

  void stopGuard();

  int getGuardCount();

  void setGuardCount(int guardCount);

  void setGuardTolerance(Float guardTolerance);

  boolean isGuardReady();

  int getGuardStatus();

  void setGuardLimit(Float guardLimit);

  void setGuardPosition(Float guardPosition);

  boolean isGuardOpen();

  void setGuardActive(boolean guardActive);
}
