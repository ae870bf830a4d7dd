/*
 * Builds the dashboard list rows: every active shortcut from the parent adapter gets a row with
 * its icon and title, and a functions-menu footer item is appended last. When a recycled view is
 * supplied and the context is a DashboardActivity, the row's value label is filled from
 * resolveDisplayValue. That method maps each item id to a ValueFormatters call on one or more of
 * the activity's models and returns a text and a flag. The flag chooses the label colour.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblabex.optilink.R;
import com.oblabex.optilink.controller.DashboardActivity;

import java.util.ArrayList;
import java.util.List;

public class DashboardItemAdapter extends ShortcutListAdapter {

    public DashboardItemAdapter(Context context) {
        super(context);
    }

    /**
     * Every call inflates a new row. convertView is never returned; it only decides, when
     * non-null, whether the value label is filled, so a row built without one shows no value.
     */
    @Override
    public View getView(int itemIndex, View convertView, ViewGroup parent) {
        View rowView;
        ListItem listItem;

        // fall back to the previous item if the requested one cannot be read
        try {
            // getShortcuts rebuilds the filtered list and the footer on every call, so itemIndex
            // counts only active items plus the trailing footer.
            listItem = getShortcuts().get(itemIndex);
        } catch (Exception e) {
            listItem = getShortcuts().get(itemIndex-1);
        }

        // Create a new view for each item referenced by the Adapter
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (listItem.isFooter()) {
            rowView = vi.inflate(R.layout.listitem_footer, parent, false);
        } else {
            rowView = vi.inflate(R.layout.listitem_dashboard, parent, false);
        }
        // The item's long id is narrowed to int for the view id.
        rowView.setId((int) listItem.getId());
        // Rows get the full width and the fixed height from listitem_dashboard_height.
        int height = (int) context.getResources().getDimension(R.dimen.listitem_dashboard_height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        rowView.setLayoutParams(new AbsListView.LayoutParams(layoutParams));

        ((ImageView)rowView.findViewById(R.id.dashboard_icon)).setImageResource(listItem.getIconRes());

        // Update the item
        if (null != convertView) {
            TextView itemFormer = (TextView) convertView.findViewById(R.id.dashboard_label);
            TextView itemNew = (TextView) rowView.findViewById(R.id.dashboard_label);
            // Both labels must exist and the context must be a DashboardActivity, because
            // resolveDisplayValue casts the context to read its models.
            if (null != itemNew && null != itemFormer && context instanceof DashboardActivity) {

                // resolve the display value for the shortcut
                DisplayValue shortcutValue = resolveDisplayValue(null, listItem.getId());
                // The flag is tri-state: null keeps light grey, true picks the first colour
                // constant and false picks the second.
                Boolean raised = shortcutValue.flag;

                // set the text color based on this value
                int textColor = android.graphics.Color.LTGRAY;
                if (null != raised) {
                    textColor = raised ? -13856180 : -2359250;
                }

                itemNew.setText(shortcutValue.label);
                itemNew.setTextColor(textColor);
            }
        }

        // The title comes from a string resource id and goes into a view separate from the value
        // label.
        TextView label = (TextView) rowView.findViewById(R.id.dashboard_list_label);
        label.setText(listItem.getTitleRes());
        return rowView;
    }

    /**
     * Resolves the value shown for the dashboard item with the given id, "--" if there is none.
     */
    private DisplayValue resolveDisplayValue(DisplayValue displayValue, long listItemId) {
        // Every id from 0 to 18 has a branch. Any other id keeps the passed-in value, which the
        // only caller gives as null, so it ends as "--".
        if (listItemId == 1L) {
            displayValue = ValueFormatters.ValueSource.axleLoadValue(((DashboardActivity) this.context).axleLoadModel, this.context.getResources());
        }
        else if (listItemId == 16L) {
            displayValue = ValueFormatters.ValueSource.brakeReleaseValue(((DashboardActivity) this.context).brakeReleaseModel, this.context.getResources());
        }
        else if (listItemId == 11L) {
            displayValue = ValueFormatters.ValueSource.trailerInfoValue(((DashboardActivity) this.context).trailerInfoModel, this.context.getResources());
        }
        else if (listItemId == 12L) {
            displayValue = ValueFormatters.ValueSource.finisherBrakeValue(((DashboardActivity) this.context).finisherBrakeModel, ((DashboardActivity) this.context).safetyCheckModel, this.context.getResources());
        }
        else if (listItemId == 8L) {
            displayValue = ValueFormatters.ValueSource.immobilizerValue(((DashboardActivity) this.context).immobilizerModel, this.context.getResources());
        }
        else if (listItemId == 4L) {
            displayValue = ValueFormatters.ValueSource.axleLiftValue(((DashboardActivity) this.context).axleLoadModel, ((DashboardActivity) this.context).liftAxleModel, ((DashboardActivity) this.context).safetyCheckModel, this.context.getResources());
        }
        else if (listItemId == 3L) {
            displayValue = ValueFormatters.ValueSource.optiLevelValue(((DashboardActivity) this.context).optiLevelModel, ((DashboardActivity) this.context).axleLoadModel, ((DashboardActivity) this.context).safetyCheckModel, this.context.getResources());
        }
        else if (listItemId == 5L) {
            displayValue = ValueFormatters.ValueSource.optiTireValue(((DashboardActivity) this.context).optiTireModel, this.context.getResources());
        }
        else if (listItemId == 2L) {

            // in demo mode, tail guard is always raised
            SharedPreferences prefs = this.context.getSharedPreferences("OblabexLVN_Preferences", Context.MODE_PRIVATE);
            // The demo flag defaults to true, so when no preference is stored, the raised
            // tail-lift text is shown.
            if (prefs.getBoolean("OblabexLVN_Preferences_Demo_Mode", true)) {
                displayValue = new DisplayValue(this.context.getString(R.string.tailLiftUp), Boolean.TRUE);
            }

            // otherwise we display the real value
            else {
                displayValue = ValueFormatters.ValueSource.tailGuardValue(((DashboardActivity) this.context).tailGuardModel, this.context.getResources());
                // A null service keeps the model's value. Only a service reporting no connection
                // replaces it with "--" and a null flag, which shows in light grey.
                AppService service = ((DashboardActivity) this.context).getAppService();
                if (service != null) {
                    if (!service.isConnected()) {
                        displayValue = new DisplayValue("--", null);
                    }
                }
            }
        }
        else if (listItemId == 9L) {
            displayValue = ValueFormatters.ValueSource.tiltAlertValue(((DashboardActivity) this.context).tiltAlertModel);
        }
        else if (listItemId == 0L) {
            displayValue = ValueFormatters.ValueSource.trailerInfoSummary(((DashboardActivity) this.context).trailerInfoModel, this.context.getResources());
        }
        else if (listItemId == 7L) {
            displayValue = ValueFormatters.ValueSource.diagnosisValue(((DashboardActivity) this.context).diagnosisModel, this.context.getResources());
        }
        else if (listItemId == 13L) {
            displayValue = ValueFormatters.ValueSource.genericioValue(((DashboardActivity) this.context).genericioModel, ((DashboardActivity) this.context).safetyCheckModel);
        }
        else if (listItemId == 6L) {
            // Only the peak value of the ODR model reaches the formatter.
            displayValue = ValueFormatters.ValueSource.odrDataValue(((DashboardActivity) this.context).odrDataModel.getOdrPeak(), this.context.getResources());
        }
        else if (listItemId == 10L) {
            displayValue = ValueFormatters.ValueSource.steeringAxleValue(((DashboardActivity) this.context).steeringAxleModel, ((DashboardActivity) this.context).safetyCheckModel, this.context.getResources());
        }
        else if (listItemId == 14L) {
            displayValue = ValueFormatters.ValueSource.genericioFcfOneValue(((DashboardActivity) this.context).genericioFCFOneModel, ((DashboardActivity) this.context).safetyCheckModel);
        }
        else if (listItemId == 15L) {
            displayValue = ValueFormatters.ValueSource.genericioFcfTwoValue(((DashboardActivity) this.context).genericioFCFTwoModel, ((DashboardActivity) this.context).safetyCheckModel);
        }
        else if (listItemId == 18L) {
            // This formatter receives the whole activity rather than a single model.
            displayValue = ValueFormatters.ValueSource.dashboardValue(((DashboardActivity) this.context));
        }
        else if (listItemId == 17L) {
            displayValue = ValueFormatters.ValueSource.bounceControlValue(((DashboardActivity) this.context).bounceControlModel, ((DashboardActivity) this.context).safetyCheckModel, this.context.getResources());
        }

        // Also covers a formatter that returned null.
        if (null == displayValue)
            displayValue = new DisplayValue("--", null);

        return displayValue;
    }

    @Override
    protected List<ListItem> getShortcuts() {
        // Inactive items are dropped and a new footer item is appended after them, so the footer
        // is always the final row.
        List<ListItem> shortcuts = new ArrayList<>();
        for (ListItem item : super.getShortcuts()) {
            if (item.isActive()) {
                shortcuts.add(item);
            }
        }
        shortcuts.add(createFooterItem());
        return shortcuts;
    }


    private ListItem createFooterItem() {
        ListItem item = FunctionItem.forResources(
                R.string.menu_functions,
                R.drawable.dashboard_navigation
        );
        // The footer is marked active and not special.
        item.setActive(true);
        item.setSpecial(false);
        return item;
    }
}
