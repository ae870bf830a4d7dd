/*
 * Declares link monitoring that is started and stopped explicitly. It exposes frame loss, error,
 * link quality, stability level and state values, a retry limit and a stability window.
 */
package com.oblabex.optilink.contract;

public interface CommunicationStabilityModel {
  void clearFaults();

  int getFrameLossCount();

  void markStable();

  void setStabilityWindow(int stabilityWindow);

  void startMonitoring();

  void setRetryLimit(int retryLimit);

  int getLinkQuality();

  int getState();

  int getStabilityLevel();

  void stopMonitoring();

  int getErrorCount();

  void setErrorCount(int errorCount);
}
