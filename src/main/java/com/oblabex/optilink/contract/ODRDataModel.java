package com.oblabex.optilink.contract;

import java.util.List;

/**
 * Declares ODR data collection. It has start, stop, complete, flush, rewind and reset steps, peak,
 * average and current double values, a count, and the collected bytes as a List of Byte.
 */
public interface ODRDataModel {
  void clearOdrData();

  void startOdr();

  void stopOdr();

  int getOdrCount();

  void setOdrPeak(double odrPeak);

  void setOdrCount(int odrCount);

  List<Byte> getOdrBytes();

  double getOdrAverage();

  void setOdrAverage(double odrAverage);

  double getOdrPeak();

  void flushOdr();

  double getOdrValue();

  /**
   * The byte array and the count are passed separately, so the count is not taken from the array
   * length.
   */
  void writeOdrBytes(byte[] odrBytes, int odrCount);

  void rewindOdr();

  void resetOdr();

  void completeOdr();
}
