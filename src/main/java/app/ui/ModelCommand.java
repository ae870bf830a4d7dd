/*
 * Task that sends one vehicle command once its activity is ready. The constructor picks the
 * command by id, and the optional flag is passed on by ids 2 to 9.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ModelCommand extends ActivityTask {
    private int commandId;
    private boolean flag;

    public ModelCommand(BaseActivity activity, int commandId) {
        super(activity);
        this.commandId = commandId;
    }

    public ModelCommand(BaseActivity activity, int commandId, boolean flag) {
        super(activity);
        this.commandId = commandId;
        this.flag = flag;
    }

    /**
     * Nothing is sent while the activity is not connected to the vehicle, and unknown ids send
     * nothing. The ids are distinct, so at most one request goes out. The two-argument constructor
     * leaves flag false, and ids 0 and 1 ignore it.
     */
    @Override
    protected final void onActivityReady() {
        if (activity.isConnectedToVehicle()) {
            if (commandId == 0) {
                activity.getConnector().sendLiftRequest2();
            }
            if (1 == commandId) {
                activity.getConnector().sendLowerRequest();
            }
            if (3 == commandId) {
                activity.getConnector().sendLoadRequest(this.flag);
            }
            if (2 == commandId) {
                activity.getConnector().sendTurnRequest(this.flag);
            }
            if (4 == commandId) {
                activity.getConnector().sendTractionHelpRequest(this.flag);
            }
            if (5 == commandId) {
                activity.getConnector().sendTurnAutomatic(this.flag);
            }
            if (6 == commandId) {
                activity.getConnector().sendLoadAutomatic(this.flag);
            }
            if (7 == commandId) {
                activity.getConnector().sendTractionHelpAutomatic(this.flag);
            }
            if (8 == commandId) {
                activity.getConnector().sendLiftAxle1(this.flag);
            }
            if (9 == commandId) {
                activity.getConnector().sendLiftAxle2(this.flag);
            }
        }
    }
}
