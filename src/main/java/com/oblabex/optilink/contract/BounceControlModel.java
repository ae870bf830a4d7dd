/*
 * Declares a bounce counter with a settable threshold and a way to reset it.
 */
package com.oblabex.optilink.contract;

public interface BounceControlModel {
  int getBounceCount();

  void resetBounce();

  void setBounceThreshold(int bounceThreshold);
}
