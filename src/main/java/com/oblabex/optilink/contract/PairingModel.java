package com.oblabex.optilink.contract;

import app.ui.CounterHolder;
import app.ui.ResourceIds;

/**
 * Declares pairing state: byte array key, nonce, data and token, int status, mode, count, code and
 * priority, a double timeout, a String id and name, and ready, active, confirmed and done flags.
 */
public interface PairingModel {
  byte[] getPairingKey();

  int getPairingStatus();

  byte[] getPairingNonce();

  /**
   * The timeout is a double, unlike the int settings around it.
   */
  double getPairingTimeout();

  void setPairingStatus(int pairingStatus);

  void setPairingActive(boolean pairingActive);

  void setPairingKey(byte[] pairingKey);

  String getPairingId();

  void setPairingMode(int pairingMode);

  void setPairingNonce(byte[] pairingNonce);

  void cancelPairing();

  void setPairingTimeout(double pairingTimeout);

  void setPairingCount(int pairingCount);

  void setPairingConfirmed(boolean pairingConfirmed);

  void setPairingData(byte[] pairingData);

  byte[] getPairingData();

  int getPairingCount();

  void setPairingIndex(int pairingIndex);

  /**
   * Takes a CounterHolder as the record and, in setPairingResult, a ResourceIds as the result.
   */
  void setPairingRecord(CounterHolder counterHolder);

  void setPairingCode(int pairingCode);

  void setPairingName(String pairingName);

  void setPairingResult(ResourceIds resourceIds);

  void setPairingDone(boolean pairingDone);

  void setPairingToken(byte[] pairingToken);

  boolean isPairingReady();

  int getPairingMode();

  void setPairingLevel(int pairingLevel);

  int getPairingPriority();

  /**
   * Returns exactly what getPairingPriority returns, so both names report the same int.
   */
  default int getPairingState() {
    return getPairingPriority();
  }
}
