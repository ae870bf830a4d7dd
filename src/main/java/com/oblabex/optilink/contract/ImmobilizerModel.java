package com.oblabex.optilink.contract;

/**
 * Declares immobilizer state as an int. It takes key code, PIN and retry count settings, and
 * reports whether it is immobilized and whether a key is learned.
 */
public interface ImmobilizerModel {
  int getImmobilizerState();

  void setImmobilizerState(int state);

  void setKeyCode(int keyCode);

  boolean isImmobilized();

  void disarm();

  void setPinCode(int pinCode);

  void setRetryCount(int count);

  boolean isKeyLearned();

  int getKeyCode();
}
