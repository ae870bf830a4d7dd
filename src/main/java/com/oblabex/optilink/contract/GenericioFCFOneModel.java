package com.oblabex.optilink.contract;

/**
 * Declares a labelled value with an int mode and an int value, plus a reset.
 */
public interface GenericioFCFOneModel {
  void setLabel(String label);

  String getLabel();

  void setFcfMode(int fcfMode);

  void resetFcf();

  int getFcfMode();

  void setFcfValue(int fcfValue);

  int getFcfValue();
}
