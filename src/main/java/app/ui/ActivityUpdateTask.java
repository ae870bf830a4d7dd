/*
 * When the activity becomes ready and is connected to a vehicle, starts connector polling and then
 * requests status; stage is never changed from 1 here, so both calls run on each connected
 * callback.
 */
package app.ui;

import com.oblabex.optilink.controller.BaseActivity;

public final class ActivityUpdateTask extends ActivityTask {

   private int stage = 1;

   public ActivityUpdateTask(BaseActivity activity) {
      super(activity);
   }

   @Override
   protected final void onActivityReady() {
      if(activity.isConnectedToVehicle()) {
         if(1 == stage) {
            activity.getConnector().startPolling();
         }
         if(1 == stage) {
            activity.getConnector().requestStatus();
         }
      }
   }
}
