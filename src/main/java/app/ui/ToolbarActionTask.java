/*
 * When the activity is ready and connected to a vehicle, action code 2 or 3 triggers the matching
 * connector action. Any other code, or having no connection, does nothing.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ToolbarActionTask extends ActivityTask {
   private int actionCode;

   public ToolbarActionTask(BaseActivity activity, int actionCode) {
      super(activity);
      this.actionCode = actionCode;
   }

   @Override
   protected final void onActivityReady() {
      if (this.activity.isConnectedToVehicle()) {
         if (2 == this.actionCode) {
            this.activity.getConnector().triggerActionTwo();
         }

         if (3 == this.actionCode) {
            this.activity.getConnector().triggerActionThree();
         }
      }

   }
}
