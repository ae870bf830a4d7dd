/*
 * Runs one vehicle connector call once its activity is ready, chosen by mode: the constructor
 * without data requests data, and the constructor with bytes sends them as a command.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class CommandTask extends ActivityTask {

    /**
     * 0 selects requestData, 1 sendCommand and 2 sendData; nothing is sent when no vehicle is
     * connected.
     */
    private int mode = 0;
    private byte[] data;

    public CommandTask(BaseActivity activity) {
        super(activity);
    }

    public CommandTask(BaseActivity activity, byte[] data) {
        super(activity);
        this.mode = 1;
        this.data = data;
    }

    @Override
    protected final void onActivityReady() {
        if(activity.isConnectedToVehicle()) {

            if(0 == mode) {
                activity.getConnector().requestData();
            }

            if(1 == mode) {
                activity.getConnector().sendCommand(data);
            }

            if(2 == mode) {
                activity.getConnector().sendData(data);
            }
        }
    }
}
