/*
 * Declares a diagnosis session that is started and stopped, records faults and exposes diagnostic
 * messages as DiagnosisEntry items. Raw byte frames go out through sendRawFrame and are exposed
 * through a BlockingQueue.
 */
package com.oblabex.optilink.contract;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import app.ui.DiagnosisEntry;

public interface DiagnosisModel {
  boolean isDiagnosisRunning();

  Boolean isFaultPresent();

  void recordFault(int faultCode, int severity, int occurrence);

  void setDiagnosisEnabled(boolean diagnosisEnabled);

  void clearDiagnosis();

  /**
   * Seven ints come first, then four Strings, all by position. Callers must keep this order,
   * because the compiler cannot catch swapped arguments of the same type.
   */
  void setEcuIdentity(int major, int minor, int patch, int build, int serial, int revision, int checksum, String name, String firmware, String vin, String model);

  void startDiagnosis();

  List<DiagnosisEntry> getDiagnosticMessages();

  /**
   * Eight ints come first, then four Strings, all by position. As with setEcuIdentity, swapped
   * same-typed arguments still compile.
   */
  void setSessionInfo(int sessionId, int baud, int timeout, int retries, int flags, int odrCount, int faultCount, int version, String bus, String host, String status, String channel);

  void setDiagnosisFlag(Boolean diagnosisFlag);

  void sendRawFrame(byte[] rawFrame);

  /**
   * The java.util.concurrent BlockingQueue type lets one thread put frames while another blocks
   * waiting to take them.
   */
  BlockingQueue<byte[]> getFrameQueue();

  void setQueueActive(boolean queueActive);

  void stopDiagnosis();
}
