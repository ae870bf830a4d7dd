/*
 * Declares trailer details. Text fields such as VIN, model, plate, name, label and description sit
 * next to boxed Integer dimensions, year, weight and capacity, and long serial, mileage and
 * timestamp values. It also holds image data as bytes and as a Bitmap, and it can export to a file
 * and load or save a timestamp through an Android Context.
 */
package com.oblabex.optilink.contract;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public interface TrailerInfoModel {
  String getTrailerVin();

  void setTrailerVin(String trailerVin);

  Integer getTrailerYear();

  String getTrailerModel();

  void setTrailerModel(String trailerModel);

  long getTrailerSerial();

  Boolean isTrailerRegistered();

  void setTrailerOwner(String trailerOwner);

  Integer getTrailerWeight();

  String getTrailerNotes();

  String getTrailerColor();

  /**
   * Image data is held as a byte array here, while setTrailerPhoto and getTrailerPhotoBitmap use
   * an Android Bitmap.
   */
  byte[] getTrailerImageData();

  String getTrailerName();

  void setTrailerName(String trailerName);

  void clearTrailerInfo();

  String getTrailerPlate();

  void setTrailerPhoto(Bitmap bitmap);

  void setTrailerRegistered(Boolean registered);

  void setTrailerPlate(String trailerPlate);

  long getTrailerTimestamp();

  String getTrailerLabel();

  /**
   * Takes a long event id and an Android Context, the same arguments as saveTrailerTimestamp.
   */
  void loadTrailerTimestamp(long eventId, Context context);

  void setTrailerLabel(String trailerLabel);

  String getTrailerDescription();

  /**
   * Takes the output directory as a File and returns a File.
   */
  File exportTrailerFile(File outputDir);

  void setTrailerYear(Integer trailerYear);

  void setTrailerDescription(String trailerDescription);

  void setTrailerImageData(byte[] imageData);

  void setTrailerTimestamp(long timestamp);

  Bitmap getTrailerPhotoBitmap();

  byte[] getTrailerData();

  String getTrailerId();

  void saveTrailerTimestamp(long eventId, Context context);

  void setTrailerId(String trailerId);

  void setTrailerData(byte[] trailerData);

  String getTrailerAddress();

  Integer getTrailerCapacity();

  Integer getTrailerAxles();

  String getTrailerCode();

  Integer getTrailerLength();

  long getTrailerMileage();

  Integer getTrailerWidth();

  String getDisplayLine7();

  void setDisplayLine7(String displayLine7);
}
