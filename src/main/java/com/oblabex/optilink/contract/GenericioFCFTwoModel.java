package com.oblabex.optilink.contract;

/**
 * Declares a secondary labelled slot with an int mode and an int value. clearSecondary resets it.
 */
public interface GenericioFCFTwoModel {
  void clearSecondary();

  void setSecondaryMode(int secondaryMode);

  int getSecondaryValue();

  void setSecondaryValue(int secondaryValue);

  int getSecondaryMode();

  void setSecondaryLabel(String secondaryLabel);

  String getSecondaryLabel();
}
