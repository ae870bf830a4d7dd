package com.oblabex.optilink.contract;

/**
 * Declares the observed trailer's int id, name and signal strength, with observing and connected
 * flags.
 */
public interface ObserveTrailerDataModel {
  int getTrailerId();

  void setTrailerId(int trailerId);

  String getTrailerName();

  void setTrailerName(String trailerName);

  void setObserving(boolean observing);

  boolean isObserving();

  void setConnected(boolean connected);

  boolean isConnected();

  int getSignalStrength();

  void setSignalStrength(int signalStrength);
}
