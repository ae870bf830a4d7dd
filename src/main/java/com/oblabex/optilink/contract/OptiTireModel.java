package com.oblabex.optilink.contract;

import android.util.SparseArray;

import java.util.List;

import app.ui.AxleState;
import app.ui.ChannelState;

/**
 * Declares tire monitoring with a count, index, state, alarm and temperature. It keeps readings as
 * a List of ChannelState and pressures and sensors as SparseArray maps, plus calibrate and reset
 * actions.
 */
public interface OptiTireModel {
  int getTireCount();

  /**
   * SparseArray is the Android map from int keys to objects, so entries are looked up by int key
   * rather than by position.
   */
  SparseArray<AxleState> getTirePressures();

  int getTireState();

  List<ChannelState> getTireReadings();

  SparseArray<AxleState> getTireSensors();

  /**
   * Takes two int ids, a ChannelState reading and an int timestamp, in that order.
   */
  void updateTireReading(int sensorId, int slotId, ChannelState reading, int timestamp);

  void calibrateTires();

  void setTireIndex(int tireIndex);

  void resetTires();

  int getTireIndex();

  void setTireEnabled(boolean tireEnabled);

  int getTireAlarm();

  int getTireTemperature();
}
