/*
 * Declares lift axle flags, most as boxed Booleans that allow null: raised, lowered, locked,
 * limit, target, speed and timeout. Pending and held are primitive booleans. It also holds a list
 * of AxleState entries.
 */
package com.oblabex.optilink.contract;

import java.util.List;

import app.ui.AxleState;

public interface LiftAxleModel {
  Boolean isLiftRaised();

  Boolean isLiftLowered();

  Boolean isLiftLocked();

  void setLiftLocked(Boolean liftLocked);

  Boolean getLiftState();

  /**
   * Sets the state at a given index, while getLiftState takes no index.
   */
  void setLiftStateAt(int index, Boolean state);

  void setLiftRaised(Boolean raised);

  void setLiftLowered(Boolean liftLowered);

  void setLiftPending(boolean pending);

  boolean isLiftPending();

  void setLiftHeld(Boolean liftHeld);

  boolean isLiftHeld();

  Boolean getLiftLimit();

  void setLiftLimit(Boolean limit);

  void setLiftEntries(List<AxleState> liftEntries);

  void setLiftActive(boolean liftEnabled);

  List<AxleState> getLiftEntries();

  Boolean getLiftTarget();

  void setLiftTarget(Boolean target);

  Boolean getLiftSpeed();

  void setLiftSpeed(Boolean speed);

  Boolean getLiftTimeout();

  void setLiftTimeout(Boolean timeout);
}
