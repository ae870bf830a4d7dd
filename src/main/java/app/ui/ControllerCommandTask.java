/*
 * Runs one numbered connector action, chosen by the actionId passed at construction, when the
 * activity is ready. Nothing happens while the activity is not connected to a vehicle. Ids 13 and
 * 14 are the only ones that forward the optional string argument.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ControllerCommandTask extends ActivityTask {
    private int actionId;
    /**
     * Read only for actions 13 and 14. The two-argument constructor leaves it null, so those
     * actions then receive null.
     */
    private String argument;

    public ControllerCommandTask(BaseActivity activity, int actionId) {
        super(activity);
        this.actionId = actionId;
    }

    public ControllerCommandTask(BaseActivity activity, int actionId, String argument) {
        super(activity);
        this.actionId = actionId;
        this.argument = argument;
    }

    @Override
    protected final void onActivityReady() {
        // Each if is independent, but actionId holds one value, so at most one branch runs. Ids 0
        // to 18 each map to the runAction method with the same number, and any other id runs
        // nothing. The checks for 13 and 14 come last, which changes nothing because no two
        // branches can both match.
        if(this.activity.isConnectedToVehicle()) {
            if(this.actionId == 0) {
                this.activity.getConnector().runAction0();
            }

            if(1 == this.actionId) {
                this.activity.getConnector().runAction1();
            }

            if(2 == this.actionId) {
                this.activity.getConnector().runAction2();
            }

            if(3 == this.actionId) {
                this.activity.getConnector().runAction3();
            }

            if(4 == this.actionId) {
                this.activity.getConnector().runAction4();
            }

            if(5 == this.actionId) {
                this.activity.getConnector().runAction5();
            }

            if(6 == this.actionId) {
                this.activity.getConnector().runAction6();
            }

            if(7 == this.actionId) {
                this.activity.getConnector().runAction7();
            }

            if(8 == this.actionId) {
                this.activity.getConnector().runAction8();
            }

            if(9 == this.actionId) {
                this.activity.getConnector().runAction9();
            }

            if(10 == this.actionId) {
                this.activity.getConnector().runAction10();
            }

            if(11 == this.actionId) {
                this.activity.getConnector().runAction11();
            }

            if(12 == this.actionId) {
                this.activity.getConnector().runAction12();
            }

            if(15 == this.actionId) {
                this.activity.getConnector().runAction15();
            }

            if(16 == this.actionId) {
                this.activity.getConnector().runAction16();
            }

            if(17 == this.actionId) {
                this.activity.getConnector().runAction17();
            }

            if(18 == this.actionId) {
                this.activity.getConnector().runAction18();
            }

            if(13 == this.actionId) {
                this.activity.getConnector().runAction13(this.argument);
            }

            if(14 == this.actionId) {
                this.activity.getConnector().runAction14(this.argument);
            }

        }

    }
}
