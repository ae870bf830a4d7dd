package com.oblabex.optilink.contract;

import java.util.List;

import app.ui.DrivingLevel;
import app.ui.LabeledValue;
import app.ui.SeatPosition;

/**
 * Declares a level model that works mostly with boxed Integers. It has min, max, base, offset and
 * limit values, an index and step, and a list of DrivingLevel steps. It exposes LabeledValue state
 * and result, SeatPosition config and details, and locked and ready flags.
 */
public interface OptiLevelModel {
  Integer getLevelMin();

  Integer getLevelMax();

  /**
   * Takes a delta and returns the resulting level, both as boxed Integer, so unboxing a null would
   * throw.
   */
  Integer adjustLevel(Integer delta);

  SeatPosition getLevelConfig();

  Integer getLevel();

  void setLevel(Integer level);

  List<DrivingLevel> getLevelSteps();

  LabeledValue getLevelState();

  void setLevelIndex(int levelIndex);

  void setLevelLimit(Integer limit);

  void setLevelConfig(SeatPosition seatPosition);

  void setLevelState(LabeledValue labeledValue);

  LabeledValue getLevelResult();

  void setLevelCode(int levelCode);

  void setLevelOffset(Integer levelOffset);

  /**
   * Sets a value by String name, separate from the unnamed setLevelValue.
   */
  void setLevelNamed(String levelName, Integer value);

  void applyLevelConfig(SeatPosition seatPosition);

  int getLevelIndex();

  void setLevelStep(int levelStep);

  void setLevelValue(Integer levelValue);

  void setLevelResultState(LabeledValue levelResultState);

  void advanceLevel();

  boolean isLevelLocked();

  Integer getLevelBase();

  void setLevelBase(int levelBase);

  void setLevelMax(Integer maxLevel);

  void setLevelLocked(boolean levelLocked);

  void resetLevel();

  boolean isLevelReady();

  void setLevelMin(Integer minLevel);

  /**
   * Takes and returns a boxed Integer level.
   */
  Integer clampLevel(Integer levelValue);

  SeatPosition getLevelDetails();
}
