/*
 * Keeps the fixed catalogue of trailer functions as FunctionItem objects and tracks per item the
 * selected, installed, pending, changed and enabled flags that feed the dashboard lists. Three
 * views come from that one list: getVisibleShortcuts (selected, pending or installed),
 * getFunctionList (pending or changed, and enabled, cached until setFunctionIds) and
 * getAllFunctions. Installing, removing and reordering shortcuts each write the shortcuts table in
 * one transaction, with rows scoped by uid_trailer equal to OblabexApp.getTimestamp(), and only on
 * success update the item or post an event on the message bus. The item list is static, so the
 * latest constructor call defines it for all instances.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.oblabex.optilink.R;
import com.oblabex.optilink.OblabexApp;
import com.oblabex.optilink.contract.FunctionRepository;
import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.controller.AxleLiftActivity;
import com.oblabex.optilink.controller.AxleLoadActivity;
import com.oblabex.optilink.controller.BaseActivity;
import com.oblabex.optilink.controller.BounceControlActivity;
import com.oblabex.optilink.controller.BrakeReleaseActivity;
import com.oblabex.optilink.controller.BrakeLinearWearActivity;
import com.oblabex.optilink.controller.DiagnosisActivity;
import com.oblabex.optilink.controller.FinisherBrakeActivity;
import com.oblabex.optilink.controller.GenericIOFCFOneActivity;
import com.oblabex.optilink.controller.GenericIOFCFTwoActivity;
import com.oblabex.optilink.controller.GenericioActivity;
import com.oblabex.optilink.controller.ImmobilizerActivity;
import com.oblabex.optilink.controller.ODRDataActivity;
import com.oblabex.optilink.controller.OptiLevelActivity;
import com.oblabex.optilink.controller.OptiTireActivity;
import com.oblabex.optilink.controller.SteeringAxleActivity;
import com.oblabex.optilink.controller.TailGuardActivity;
import com.oblabex.optilink.controller.TiltAlertActivity;
import com.oblabex.optilink.controller.TrailerInfoActivity;
import com.oblabex.optilink.controller.VersionInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShortcutRepository implements FunctionRepository {

   /**
    * These ids are stored as uid_shortcut in the shortcuts table, so renumbering them detaches
    * existing rows. Ids 19 and 100 have no item in the list.
    */
   public static final long TRAILER_INFO_ID = 0;
   public static final long AXLE_LOAD_ID = 1;
   public static final long TAIL_GUARD_ID = 2;
   public static final long OPTI_LEVEL_ID = 3;
   public static final long AXLE_LIFT_ID = 4;
   public static final long OPTI_TIRE_ID = 5;
   public static final long ODR_DATA_ID = 6;
   public static final long ID_DIAGNOSIS_PLACEHOLDER = 7;
   public static final long IMMOBILIZER_ID = 8;
   public static final long TILT_ALERT_ID = 9;
   public static final long STEERING_AXLE_ID = 10;
   public static final long BRAKE_LINEAR_WEAR_ID = 11;
   public static final long FINISHER_BRAKE_ID = 12;
   public static final long GENERIC_IO_ID = 13;
   public static final long GENERIC_IO_FCF_ONE_ID = 14;
   public static final long GENERIC_IO_FCF_TWO_ID = 15;
   /**
    * This is the id of the brake release entry, so rows with uid_shortcut 16 belong to that entry
    * despite the name.
    */
   public static final long SPARE_ID_16 = 16;
   public static final long BOUNCE_CONTROL_ID = 17;
   public static final long VERSION_INFO_ID = 18;
   public static final long SPARE_ID_19 = 19;
   public static final long ABOUT_ID = 20;
   public static final long SPARE_ID_100 = 100;

   private MessageBus messageBus;
   /**
    * Set only by setFunctionsEnabled and read only through isEditMode.
    */
   private boolean editMode;
   /**
    * Holds the last getFunctionList result, and null means it must be rebuilt; installFunction and
    * uninstallFunction leave it as is.
    */
   private List<FunctionItem> visibleCache;
   /**
    * Static and fixed-size through Arrays.asList: each constructor call replaces it, dropping
    * flags set through an earlier instance, and no item can be added or removed.
    */
   private static List<FunctionItem> shortcuts = null;

   @Override
   public ListItem[] getInstalledFunctions() {
       // Returns selected and pending items as well as installed ones, not only those stored in
       // the table.
       return getVisibleShortcuts();
   }

   public ShortcutRepository(MessageBus messageBus) {
      this.messageBus = messageBus;
      this.editMode = false;
      // Built apart from the list so it can be disabled, which keeps it out of getFunctionList
      // whatever its marks.
      FunctionItem operationalBrakingItem = new FunctionItem(BRAKE_LINEAR_WEAR_ID, R.string.ect_operational_braking,
         R.drawable.icon_braking_coast, MenuSection.VEHICLE_ANALYSIS, BrakeLinearWearActivity.class);
      operationalBrakingItem.setEnabled(false);
      // List order is the display order and the index used by indexOfFunction and getFunctionAt;
      // it does not follow the ids (16 sits before 13, 17 before 14). The axle load entry starts
      // selected, so it is the current function until another is chosen, and the about entry opens
      // the same activity as version info.
      shortcuts = Arrays.asList(new FunctionItem(TRAILER_INFO_ID, R.string.txt_trailer_information,
            R.drawable.icon_system_data_trailer_information, MenuSection.SYSTEM_DATA,
            TrailerInfoActivity.class),
         new FunctionItem(AXLE_LOAD_ID, R.string.txt_axle_load, R.drawable.icon_axle_load_green,
            MenuSection.VEHICLE_ANALYSIS, AxleLoadActivity.class, true),
         new FunctionItem(TAIL_GUARD_ID, R.string.txt_tail_guard, R.drawable.icon_tetronik_default,
            MenuSection.BRAKING_FUNCTION, TailGuardActivity.class),
         new FunctionItem(OPTI_LEVEL_ID, R.string.txt_optilevel, R.drawable.icon_opti_level_default,
            MenuSection.SUSPENSION_FUNCTION, OptiLevelActivity.class),
         new FunctionItem(AXLE_LIFT_ID, R.string.txt_axle_lift, R.drawable.icon_axle_lift_default,
            MenuSection.SUSPENSION_FUNCTION, AxleLiftActivity.class),
         new FunctionItem(OPTI_TIRE_ID, R.string.txt_optitire, R.drawable.icon_opti_tire_green,
            MenuSection.VEHICLE_ANALYSIS, OptiTireActivity.class),
         new FunctionItem(ODR_DATA_ID, R.string.txt_odr_data, R.drawable.icon_system_data_odr,
            MenuSection.SYSTEM_DATA, ODRDataActivity.class),
         new FunctionItem(ID_DIAGNOSIS_PLACEHOLDER, R.string.txt_diagnosis,
            R.drawable.icon_system_data_diagnosis, MenuSection.SYSTEM_DATA, DiagnosisActivity.class),
         new FunctionItem(IMMOBILIZER_ID, R.string.txt_immobilizer, R.drawable.icon_braking_immobilizer_default,
            MenuSection.BRAKING_FUNCTION, ImmobilizerActivity.class),
         new FunctionItem(TILT_ALERT_ID, R.string.txt_tilt_alert, R.drawable.icon_tilt_default,
            MenuSection.VEHICLE_ANALYSIS, TiltAlertActivity.class),
         new FunctionItem(STEERING_AXLE_ID, R.string.txt_steering_axle, R.drawable.icon_steering_axle_default,
            MenuSection.BRAKING_FUNCTION, SteeringAxleActivity.class),
         operationalBrakingItem,
         new FunctionItem(FINISHER_BRAKE_ID, R.string.txt_finisher_brake, R.drawable.icon_braking_finisher,
            MenuSection.BRAKING_FUNCTION, FinisherBrakeActivity.class),
         new FunctionItem(SPARE_ID_16, R.string.txt_brake_release, R.drawable.icon_braking_brake_release,
            MenuSection.BRAKING_FUNCTION, BrakeReleaseActivity.class),
         new FunctionItem(GENERIC_IO_ID, R.string.txt_generic_io, R.drawable.icon_generic_IO_default,
            MenuSection.BRAKING_FUNCTION, GenericioActivity.class),
         new FunctionItem(BOUNCE_CONTROL_ID, R.string.txt_bounce_control, R.drawable.icon_bounce_control_default,
            MenuSection.BRAKING_FUNCTION, BounceControlActivity.class),
         new FunctionItem(GENERIC_IO_FCF_ONE_ID, R.string.txt_generic_io_fcf_one, R.drawable.icon_generic_IO_default,
            MenuSection.BRAKING_FUNCTION, GenericIOFCFOneActivity.class),
         new FunctionItem(GENERIC_IO_FCF_TWO_ID, R.string.txt_generic_io_fcf_two, R.drawable.icon_generic_IO_default,
            MenuSection.BRAKING_FUNCTION, GenericIOFCFTwoActivity.class),
         new FunctionItem(VERSION_INFO_ID, R.string.txt_version_info, R.drawable.icon_version_info,
            MenuSection.VEHICLE_ANALYSIS, VersionInfoActivity.class),
         new FunctionItem(ABOUT_ID, R.string.help_about_optilink, R.drawable.icon_system_data_trailer_information,
            MenuSection.ABOUT, VersionInfoActivity.class)
         );
   }

   /**
    * Keeps list order and shows an item when it is the current function, pending or installed; a
    * fresh repository therefore shows only the axle load entry, since it alone is selected and no
    * other flag is set yet.
    */
   public FunctionItem[] getVisibleShortcuts() {
      List<FunctionItem> visibleList = new ArrayList<FunctionItem>();
      ListItem currentFunction = getCurrentFunction();
      for (FunctionItem f : shortcuts) {
         boolean highlighted = currentFunction != null && f.uid == currentFunction.getId();
         if (highlighted || f.isPending() || f.completed) {
            visibleList.add(f);
         }
      }
      return visibleList.toArray(new FunctionItem[visibleList.size()]);
   }
   
   @Override
   public ListItem findFunctionById(long functionId) {
      FunctionItem key = FunctionItem.forId(functionId);
      // indexOf relies on equals comparing ids only; an unknown id gives index -1, and get then
      // throws an index exception.
      return shortcuts.get(shortcuts.indexOf(key));
   }
   
   @Override
   public int indexOfFunction(ListItem function) {
      // Gives the position in the full list, not the id, and -1 when the item is absent.
      return shortcuts.indexOf(function);
   }
   
   @Override
   public void setActiveFunctionId(long functionId) {
      setCurrentFunction(findFunctionById(functionId));
   }
   
   @Override
   public void setCurrentFunction(ListItem function) {
      // A null function keeps the current selection; a function whose id is not in the list clears
      // every selection.
      if (function == null) { return; }
      for (FunctionItem f : shortcuts) {
         // Assigns every item, so afterwards at most one id is selected.
         f.selected = f.equals(function);
      }
   }
   
   @Override
   public ListItem getCurrentFunction() {
      // Returns the first selected item in list order, or null when none is selected.
      for (FunctionItem f : shortcuts) {
         if (f.selected) { return f; }
      }
      return null;
      
   }

   @Override
   public ListItem[] getAllFunctions() {
      return shortcuts.toArray(new ListItem[shortcuts.size()]);
   }
   
   @Override
   public ListItem[] getFunctionList() {
      // Built once and reused until setFunctionIds changes the marks. The about and version info
      // entries are always left out.
      if (visibleCache == null) {
         visibleCache = new ArrayList<>();
         for (FunctionItem f : shortcuts) {
            // Both tests need the item enabled, so the disabled operational braking entry never
            // appears here.
            boolean installed = f.isPending() && f.isEnabled();
            boolean highlighted = f.isChanged() && f.isEnabled();
            if ((installed || highlighted) && f.uid != ABOUT_ID &&
                   f.getId() != VERSION_INFO_ID) {
               visibleCache.add(f);
            }
         }
      }
      return visibleCache.toArray(new ListItem[visibleCache.size()]);
   }

   @Override
   public ListItem getFunctionAt(int index) {
      // With no cache or an empty one the index refers to the full list, otherwise to the filtered
      // list, so callers must use the list they displayed.
      if (visibleCache == null || visibleCache.isEmpty()) { return shortcuts.get(index); }
      return visibleCache.get(index);
   }
   
   @Override
   public void installFunction(ListItem function, Context context) {
      // An installed item or a null context leaves the table and the flags untouched and posts
      // nothing.
      if (function.isInstalled()) { return; }
      if (context == null) { return; }
      Integer position = null;
      SQLiteDatabase db = new ImageDatabase(context).getWritableDatabase();
      db.beginTransactionNonExclusive();
      try {
         // The new row goes after the highest position among this uid_trailer's rows; with
         // positions 0 to 2 it gets 3.
         SQLiteStatement stmtMax = db.compileStatement("SELECT MAX(position) FROM shortcuts WHERE uid_trailer = " + OblabexApp.getTimestamp());
         try {
            position = (int) stmtMax.simpleQueryForLong() + 1;// get max position
         } finally {
            stmtMax.close();
         }
         // insert new shortcut to the last position
         ContentValues shortcutRecord = new ContentValues();
         shortcutRecord.put("uid_shortcut", function.getId());
         shortcutRecord.put("position", String.valueOf(position));
         shortcutRecord.put("preselect", "0");
         shortcutRecord.put("uid_trailer", OblabexApp.getTimestamp());
         db.insert("shortcuts", null, shortcutRecord);
         db.setTransactionSuccessful();
      } catch (SQLiteException e) {
         // A cleared position keeps the item uninstalled and suppresses the event below, while
         // endTransaction rolls the insert back.
         position = null;
      } finally {
         db.endTransaction();// this also rolls back the transaction if it failed
         db.close();
      }
      // The flag change and event come only after the transaction has ended and the database is
      // closed.
      if (position != null) {
         function.setInstalled(true);
         messageBus.post(new ShortcutAddedEvent(function.getId()));
      }
   }
   
   @Override
   public void uninstallFunction(ListItem function, Context context) {
      if (!function.isInstalled()) { return; }// not in db
      if (function.isPending()) { return; }// cannot be uninstalled
      if (context == null) { return; }
      boolean deleted = false;
      SQLiteDatabase db = new ImageDatabase(context).getWritableDatabase();
      db.beginTransactionNonExclusive();
      try {
         StringBuilder clause = new StringBuilder();
         clause.append("uid_shortcut").append(" = ").append(function.getId());
         clause.append(" AND ").append("uid_trailer").append(" = ").append(OblabexApp.getTimestamp());
         // The row's position is read first because the shift below needs it; if no row matches,
         // reading the cursor throws, the catch swallows it and the transaction rolls back.
         Cursor positionCursor = db.query("shortcuts", new String[] { "position" }, clause.toString(), null, null, null, null);
         int position;
         try {
            positionCursor.moveToFirst();
            position = positionCursor.getInt(0);
         } finally {
            positionCursor.close();
         }
         // update positions 
         StringBuilder sql = new StringBuilder();
         // Closes the gap left by the removal: with positions 0 to 3 and the item at 1, rows 2 and
         // 3 become 1 and 2.
         sql.append("UPDATE shortcuts SET position = (position - 1)");
         sql.append(" WHERE position > ").append(position);
         sql.append(" AND ").append("uid_trailer").append(" = ").append(OblabexApp.getTimestamp());
         db.execSQL(sql.toString());
         // delete shortcut entry
         StringBuilder condition = new StringBuilder();
         // Rows with preselect = 1 are kept. In that case rowsAffected is 0, the position shift
         // rolls back and the item stays installed with no event.
         condition.append("uid_shortcut").append(" = ? AND ").append("preselect").append(" != 1").append(" AND ")
            .append("uid_trailer").append(" = ").append(OblabexApp.getTimestamp());
         int rowsAffected = db.delete("shortcuts",
            condition.toString(),
            new String[] { String.valueOf(function.getId()) });
         if (rowsAffected > 0) {
            db.setTransactionSuccessful();
         }
         deleted = rowsAffected > 0;
      } catch (Exception e) {
      } finally {
         db.endTransaction();
         db.close();
      }
      if (deleted) {
         function.setInstalled(false);
         messageBus.post(new ShortcutRemovedEvent(function.getId()));
      }
   }

   /**
    * Moves the row currently at endIndex to startIndex and shifts the rows between by one. With
    * start 3 and end 1, item X at 1 is read, rows 2 and 3 become 1 and 2, and X is set to 3; with
    * start 1 and end 3, rows 1 and 2 become 2 and 3 and X goes to 1.
    */
   @Override
   public void loadFunctionRange(int startIndex, int endIndex, Context context) {
      // Equal indices would move nothing, so no query runs and no event is posted.
      if (endIndex == startIndex) { return; }
      if (context == null) { return; }
      boolean success = false;
      SQLiteDatabase db = new ImageDatabase(context).getWritableDatabase();
      db.beginTransactionNonExclusive();
      try {
         SQLiteStatement stmtMax = db.compileStatement("SELECT MAX(position) FROM shortcuts WHERE uid_trailer = " + OblabexApp.getTimestamp());
         int maxValue;
         try {
            // One past the highest position; a startIndex at or beyond it leaves the table
            // untouched and posts no event.
            maxValue = (int) stmtMax.simpleQueryForLong() + 1;
         } finally {
            stmtMax.close();
         }
         if (startIndex < maxValue) {
            StringBuilder selection = new StringBuilder();
            selection.append("position = ").append(endIndex).append(" AND ").append("uid_trailer").append(" = ")
               .append(OblabexApp.getTimestamp());
            // The moving row's id is read before the shift, because afterwards another row can
            // hold position endIndex.
            Cursor cursor = db.query("shortcuts", new String[] { "uid_shortcut" }, selection.toString(), null, null, null,
               null);
            int affectedShortcutId;
            try {
               cursor.moveToFirst();
               affectedShortcutId = cursor.getInt(0);
            } finally {
               cursor.close();
            }
            // update position accordingly
            StringBuilder updatePositions = new StringBuilder();
            if (startIndex > endIndex) {
               updatePositions.append("UPDATE shortcuts SET position = (position - 1)");
               updatePositions.append(" WHERE position > ").append(endIndex);
               updatePositions.append(" AND position <= ").append(startIndex);
               updatePositions.append(" AND ").append("uid_trailer").append(" = ").append(OblabexApp.getTimestamp());
            } else {
               updatePositions.append("UPDATE shortcuts SET position = (position + 1)");
               updatePositions.append(" WHERE position < ").append(endIndex);
               updatePositions.append(" AND position >= ").append(startIndex);
               updatePositions.append(" AND ").append("uid_trailer").append(" = ").append(OblabexApp.getTimestamp());
            }
            db.execSQL(updatePositions.toString());
            // set the position of the selected item
            StringBuilder setNewPositions = new StringBuilder();
            setNewPositions.append("UPDATE shortcuts SET position = ").append(startIndex);
            setNewPositions.append(" WHERE uid_shortcut = ").append(affectedShortcutId);
            setNewPositions.append(" AND ").append("uid_trailer").append(" = ").append(OblabexApp.getTimestamp());
            // Runs after the shift so the moved row is not shifted as well; any exception in these
            // steps is swallowed, the transaction rolls back and no event is posted.
            db.execSQL(setNewPositions.toString());
            // commit transaction
            db.setTransactionSuccessful();
            success = true;
         }
      } catch (Exception e) {
      } finally {
         db.endTransaction();
         db.close();
      }
      if (success) {
         messageBus.post(new ShortcutsReorderedEvent());
      }
   }

   @Override
   public void setFunctionIds(Long[] memberIds) {
       // getFunctionList filters on the marks set here, so it builds its list again.
       visibleCache = null;
       // When BaseActivity.isPaused2 is set, all old marks are dropped and the flag is cleared;
       // otherwise marks only accumulate across calls.
       if(BaseActivity.isPaused2) {
          for (FunctionItem f : shortcuts) {
             f.setChanged(false);
          }
          BaseActivity.isPaused2 = false;
       }
      for (FunctionItem f : shortcuts) {
         // Already marked items are skipped and null ids ignored; ids {3, null, 9} mark the opti
         // level and tilt alert entries.
         if (f.isChanged()) { continue; }
         for (Long mid : memberIds) {
            if (mid != null && mid.longValue() == f.uid) { // id present?
               f.setChanged(true);
               break;
            }
         }
      }
   }

   @Override
   public void setFunctionsEnabled(boolean enabled) {
      // Enabling posts a mode event with value 1; disabling goes through clearFunctions, which
      // posts a stop event.
      editMode = enabled;
      if (enabled) {
         messageBus.post(new RepositoryModeEvent(1));
      } else {
         clearFunctions();
      }
   }

   public boolean isEditMode() {
      return editMode;
   }

   @Override
   public void clearFunctions() {
      // A failure while posting is swallowed, so clearing never throws to the caller.
      try {
         messageBus.post(new RepositoryStoppedEvent());
      } catch (Exception e) {
      }
   }
}
