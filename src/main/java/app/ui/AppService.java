/*
 * Declares every operation a screen, task or model can ask of the trailer connector. The first
 * group has no bodies, so each provider must supply them. The rest have default bodies that do
 * nothing, return a fixed false, or forward to one of the required methods, so a provider
 * overrides only what it supports. Because of the forwarding, overriding a required method such as
 * isReady or refreshOptiLevel also changes every default that calls it.
 */
package app.ui;

/**
 * The connector to the trailer (OblabexApp.getScreen()): BaseProvider implements it, LVNProvider talks to the
 * device, DemoNetworkProvider simulates it. Calls a provider does not support are no-ops here.
 */
public interface AppService {

    // implemented by every provider
    boolean isEnabled();
    /**
     * isResponding and the editing, writing and pairing checks below all default to this value. A
     * provider that reports not ready therefore also blocks those checks unless it overrides them.
     */
    boolean isReady();
    boolean isAvailable();
    boolean isIdle();
    void requestStart();
    void requestStop();
    void requestReset();
    void disconnect();
    void reconnect();
    void shutdown();
    void setPowerState(boolean on);
    void refreshSafetyCheck();
    /**
     * upload also reaches this method, forwarding its report here unchanged.
     */
    void applySafetyCheckBytes(byte[] bytes);
    void increaseFinisherBrake();
    void decreaseFinisherBrake();
    void balanceAxleLoads();
    void rebalanceAxleLoads();
    void setLiftAxleMode(boolean on);
    void setLiftAxleFlag(boolean on);
    void setAxleLoadMode(boolean on);
    void setLiftAxleOption(boolean on);
    void setLiftAxleLocked(boolean on);
    void setLiftAxleAuto(boolean on);
    void swapAxleLoads(boolean on);
    void setSteeringAxle(boolean on);
    void setSteeringAxleFlag(boolean on);
    void requestBrakeRelease();
    void startBrakeReleasePoller();
    /**
     * sendCommand forwards to this, so both calls reach the same provider code.
     */
    void toggleImmobilizer(byte[] data);
    void requestFunctions();
    void setPairingMode();
    void setPairingStage();
    void randomizePairingCode();
    void setPairingTimeout();
    void stepPairingValue();
    void setPairingLevel();
    void resetPairingOffset();
    void setPairingActive();
    void setPairingLocked();
    void runPairingSequence();
    void startOdrSampling();
    void rampOdrValue();
    void stepOptiUp();
    void stepOptiDown();
    void commitOptiLevel();
    void flushOptiLevel();
    void cancelRampTask();
    void selectOptiEntry(String item);
    void onOptiLevelChanged(String eventName);
    void initializeDiagnosis();
    /**
     * SafetyTask calls this only while the activity reports a vehicle connection.
     */
    void setGenericMode(boolean on);
    void setBounceControl(boolean on);
    /**
     * ActionTask uses this for action 0; its other actions go through sendData instead.
     */
    void saveFcfTwoMode(boolean on);
    void saveFcfOneSettings(boolean on);
    void setNotificationsEnabled(boolean on);
    void handleAxleLoadResponse(byte[] data);
    void handleLiftAxleResponse(byte[] data);
    void handleDiagnosisResponse(byte[] data);
    void refreshTrailerInfo();
    void refreshTailGuard();
    void refreshTiltAlert();
    void refreshImmobilizer();
    void refreshOdrData();
    void refreshOptiTire();
    void refreshGenericio();
    void refreshBounceControl();
    /**
     * ActivityLoaderTask calls this once the activity is connected.
     */
    void refreshSteeringAxle();
    void refreshDiagnosis();
    void refreshFunctions();
    void refreshLiftAxle();
    void refreshAxleLoad();
    void refreshFinisherBrake();
    void refreshOptiLevel();
    void refreshBrakeRelease();
    void requestPairingInfo();
    void requestPairingResult();
    void requestPairingStatus();
    void requestSafetyResult();
    void requestModuleInfo();
    void requestErrorLog();
    void clearErrorLog();
    void requestTrailerData();
    void requestTpmsData();
    void requestOdrData();
    void requestTailGuardData();
    void requestTiltData();
    void requestImmobilizerData();
    void requestBounceData();
    void requestSteeringData();
    void requestGenericioData();
    void requestBrakeData();
    void requestLevelData();
    void requestCharacteristics();
    void stopTailGuard();
    void stopTiltAlert();
    void stopImmobilizer();
    void stopOdrData();
    void stopOptiTire();
    void stopPairing();
    void stopDiagnosis();
    void stopSafetyCheck();
    void stopBrakeRelease();
    void stopLiftAxle();
    void stopAxleLoad();
    void stopOptiLevel();
    void stopFinisherBrake();
    void stopGenericio();
    void stopBounceControl();
    void stopSteeringAxle();
    void stopTrailerInfo();

    // link state (the connector service, BaseActivity, the screens)
    default boolean tryConnect() { return false; }
    default void closeConnection() { }
    default void openConnection() { }
    default void connect() { }
    default void onWifiDisabled() { }
    default boolean isWifiMode() { return false; }
    /**
     * Four state queries map onto the required ones: connected and online both follow isAvailable,
     * active follows isEnabled, and paused follows isIdle.
     */
    default boolean isConnected() { return isAvailable(); }
    default boolean isActive() { return isEnabled(); }
    default boolean isOnline() { return isAvailable(); }
    default boolean isPaused() { return isIdle(); }
    default boolean isResponding() { return isReady(); }
    /**
     * Both tail guard queries answer false unless the provider overrides them.
     */
    default boolean isTailGuardSupported() { return false; }
    default boolean hasTailError() { return false; }
    default boolean isEditingAllowed() { return isReady(); }
    default boolean isWriteAllowed() { return isReady(); }
    default boolean isWriteEnabled() { return isReady(); }
    default boolean isPairingEnabled() { return isReady(); }
    default void setEnabled(boolean enabled) { }
    default void setAutoRestart(boolean on) { }
    default void setPaired(boolean paired) { }
    /**
     * Among the default start methods, only start has a body; the others do nothing.
     */
    default void start() { requestStart(); }
    default void startScan() { }
    default void startSession() { }
    default void startCommunication() { }
    default void startAll() { }
    default void stopAll() { }
    default void resetSession() { }

    // polling (the *Task classes)
    default void poll() { }
    default void pollFast() { }
    default void pollSlow() { }
    default void pollSlowA() { }
    default void pollSlowB() { }
    /**
     * AlarmLoader calls this on each tick while connected; without an override nothing is polled.
     */
    default void pollSecondAxleLoad() { }
    default void pollStatus() { }
    default void pollIncomingData() { }
    default void startPolling() { }
    default void requestFastPoll() { }
    default void requestSlowPoll() { }
    /**
     * By default, a fast poll refreshes the opti level.
     */
    default void sendFastPoll() { refreshOptiLevel(); }
    default void sendVehicleMileageAndPressure() { }
    default void sendActualValueRequest() { }
    default void requestStatus() { }
    default void requestStatusUpdate() { }
    /**
     * AppStateTask calls this; the default sends nothing.
     */
    default void requestState() { }
    default void requestSettings() { }
    /**
     * By default, requestData forwards to the immobilizer data request and refresh to the safety
     * check refresh.
     */
    default void requestData() { requestImmobilizerData(); }
    default void requestConfig() { }
    default void requestDiagnostics() { }
    default void requestImmobilizerState() { }
    default void requestLevels() { }
    default void requestSensors() { }
    default void requestTrailerProtectionStatus() { }
    default void requestVersion() { }
    default void refresh() { refreshSafetyCheck(); }
    default void upload(byte[] report) { applySafetyCheckBytes(report); }

    // commands (the *Command/*Task classes and the screens)
    default void send(byte[] data) { }
    default void sendCommand(byte[] data) { toggleImmobilizer(data); }
    /**
     * ActionTask sends its rocker and push button frames here. The default drops them, so a
     * provider must override it for those actions to reach the trailer.
     */
    default void sendData(byte[] data) { }
    default void sendWithHeader(byte[] payload) { }
    default void sendPinChange(byte[] pins) { }
    default void sendPukChange(byte[] puks) { }
    default void sendLiftRequest2() { }
    default void sendLowerRequest() { }
    default void sendLoadRequest(boolean on) { }
    /**
     * The three automatic settings forward to the lift axle setters: load to locked, turn to
     * option and traction help to auto.
     */
    default void sendLoadAutomatic(boolean on) { setLiftAxleLocked(on); }
    default void sendTurnRequest(boolean on) { }
    default void sendTurnAutomatic(boolean on) { setLiftAxleOption(on); }
    default void sendTractionHelpRequest(boolean on) { }
    default void sendTractionHelpAutomatic(boolean on) { setLiftAxleAuto(on); }
    default void sendLiftAxle1(boolean on) { }
    default void sendLiftAxle2(boolean on) { }
    /**
     * The numbered config defaults map 1 to the power state, and 2 and 3 to raising and lowering
     * the finisher brake.
     */
    default void applyConfig1(boolean on) { setPowerState(on); }
    default void applyConfig2() { increaseFinisherBrake(); }
    default void applyConfig3() { decreaseFinisherBrake(); }
    default void triggerActionTwo() { }
    default void triggerActionThree() { }
    default void runControllerAction() { }
    default void runDiagnostics() { }
    /**
     * Of the numbered actions, 0, 1, 6, 10, 12, 13 and 14 forward to opti level methods; the rest
     * do nothing unless overridden.
     */
    default void runAction0() { flushOptiLevel(); }
    default void runAction1() { stepOptiUp(); }
    default void runAction2() { }
    default void runAction3() { }
    default void runAction4() { }
    default void runAction5() { }
    default void runAction6() { stepOptiDown(); }
    default void runAction7() { }
    default void runAction8() { }
    default void runAction9() { }
    /**
     * Actions 10 and 12 both cancel the ramp task.
     */
    default void runAction10() { cancelRampTask(); }
    default void runAction11() { }
    default void runAction12() { cancelRampTask(); }
    /**
     * The string argument is passed through unchanged.
     */
    default void runAction13(String argument) { selectOptiEntry(argument); }
    default void runAction14(String argument) { onOptiLevelChanged(argument); }
    default void runAction15() { }
    default void runAction16() { }
    default void runAction17() { }
    default void runAction18() { }
    /**
     * Every setMode default is empty.
     */
    default void setMode0() { }
    default void setMode1() { }
    default void setMode2() { }
    default void setMode3() { }
    default void setMode4() { }
    default void setMode5() { }
    default void setMode6() { }
    default void setMode7() { }
    default void setMode8() { }
    default void setMode9() { }
    default void setMode10() { }
    default void setMode11() { }
    default void setMode12() { }
}
