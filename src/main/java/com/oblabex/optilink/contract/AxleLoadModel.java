/*
 * Declares the contract for an axle load model: int load limit, measured load, tare, payload and
 * total load values, a min/max load range, a list of AxleState entries, and axle index, mode,
 * state and timeout settings. It holds no state itself, so implementations own all of it.
 */
package com.oblabex.optilink.contract;

import java.util.List;

import app.ui.AxleState;

public interface AxleLoadModel {
  int getLoadLimit();

  void setLoadLimit(int loadLimit);

  void setMeasuredLoad(int measuredLoad);

  void setTareWeight(int tareWeight);

  Integer getPayload();

  void setPayload(int payload);

  int getAxleIndex();

  void setLiftEnabled(boolean liftEnabled);

  void setAxleIndex(int axleIndex);

  List<AxleState> getAxleEntries();

  void setAxleMode(int axleMode);

  int getAxleState();

  void setAxleState(int axleState);

  int getTotalLoad();

  void setTotalLoad(int totalLoad);

  void setLoadRange(int min, int max);

  void setAxleEntries(List<AxleState> axleEntries);

  void setAxleEnabled(boolean axleEnabled);

  void setAxleTimeout(int axleTimeout);

  void reset();

  /**
   * Alias that returns exactly what getAxleEntries returns. Implementations override only
   * getAxleEntries, and both names then stay in step.
   */
  default List<AxleState> getAxles() {
    return getAxleEntries();
  }
}
