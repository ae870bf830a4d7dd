package com.oblabex.optilink.contract;

/**
 * Declares a named item with an int status and an int count that can be reset.
 */
public interface GenericioModel {
  String getName();

  int getStatus();

  int getCount();

  void setCount(int count);

  void reset();

  void setStatus(int status);

  void setName(String name);
}
