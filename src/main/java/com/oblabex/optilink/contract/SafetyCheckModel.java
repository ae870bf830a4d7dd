package com.oblabex.optilink.contract;

/**
 * Declares a safety check that is armed and disarmed and is run by runSafetyCheck. It has ok,
 * armed and triggered queries, an int code and timer, override, lock, acknowledge and enable
 * flags, a byte array payload and a byte array report.
 */
public interface SafetyCheckModel {
  boolean isSafetyOk();

  void armSafety();

  boolean isSafetyArmed();

  int getSafetyCode();

  void setSafetyOverride(boolean safetyOverride);

  void setSafetyLevel(int safetyLevel);

  void setSafetyEnabled(boolean safetyEnabled);

  boolean isSafetyTriggered();

  void clearSafety();

  void setSafetyLocked(boolean safetyLocked);

  int getSafetyTimer();

  void setSafetyTimer(int safetyTimer);

  void setSafetyAck(boolean safetyAck);

  void setSafetyPayload(byte[] safetyPayload);

  void disarmSafety();

  void runSafetyCheck();

  void resetSafety();

  /**
   * The report is returned as raw bytes, while the payload is set as raw bytes through
   * setSafetyPayload.
   */
  byte[] getSafetyReport();
}
