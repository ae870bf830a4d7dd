/*
 * Adapts a list of driving levels to recycled status rows, showing either a formatted value or an
 * image for each level and highlighting rows whose name matches either stored selection. Setting a
 * selection stores it and calls notifyDataSetChanged so the list redraws.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.oblabex.optilink.contract.OptiLevelModel;

import java.util.List;
import com.oblabex.optilink.R;

/**
 * Shows driving levels as status rows and highlights the selected ones.
 */

public class LevelListAdapter extends BaseAdapter {

    Context context;
    OptiLevelModel model;
    List<DrivingLevel> items;
    LabeledValue primarySelection;
    LabeledValue secondarySelection;

    public LevelListAdapter(Context context, List<DrivingLevel> list, OptiLevelModel model) {
        this.context = context;
        this.items = list;
        this.model = model;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatusRowView levelRow;
        // Recycled views are cast straight to StatusRowView, so the list using this adapter must
        // only hold rows it created.
        if (convertView == null) {
            levelRow = new StatusRowView(context);
        } else {
            levelRow = (StatusRowView) convertView;
        }
        DrivingLevel currentLevel = items.get(position);

        // A level with non-empty text shows its value clamped by the model and formatted with the
        // lock state; null or empty text shows the level's image instead.
        if (currentLevel.getText() != null && currentLevel.getText().length() > 0) {
            levelRow.setValue(ByteUtils.formatValue(model.clampLevel(currentLevel.getValue()),
                    this.context.getResources(), model.isLevelLocked()));
        } else {
            levelRow.setImage(this.context.getResources().getDrawable(currentLevel.getImage()));
        }

        // The primary check always sets the highlight, true or false, which clears a stale
        // highlight on a recycled row; the secondary check can only turn it on, so a row matching
        // either selection ends up highlighted.
        if (primarySelection != null) {
            if (primarySelection.label.equals(currentLevel.getName())) {
                levelRow.setSelectedHighlight(true);
            } else {
                levelRow.setSelectedHighlight(false);
            }
        } else {
            levelRow.setSelectedHighlight(false);
        }

        if (secondarySelection != null) {
            if (secondarySelection.label.equals(currentLevel.getName())) {
                levelRow.setSelectedHighlight(true);
            }
        }

        levelRow.setStateControlActive(currentLevel.isStateControlActive());
        // Sets the displayed label
        levelRow.setText(this.getLabel(currentLevel.getPosition()));
        // Tags the row with the level name, the same value the selections are matched against.
        levelRow.setTag(currentLevel.getName());

        return levelRow;
    }

    public void setPrimarySelectionListener(LabeledValue level) {
        this.primarySelection = level;
        this.notifyDataSetChanged();
    }

    public void setSecondarySelectionListener(LabeledValue level) {
        this.secondarySelection = level;
        this.notifyDataSetChanged();
    }

    /**
     * Maps positions 0 to 7 to label strings, so 4 gives the normal label; any other code yields
     * an empty string.
     */
    String getLabel(int code) {
        switch (code) {
            case 0:
                return this.context.getString(R.string.alex_superlift);
            case 1:
                return this.context.getString(R.string.alex_superdown);
            case 2:
                return this.context.getString(R.string.alex_higher);
            case 3:
                return this.context.getString(R.string.alex_high);
            case 4:
                return this.context.getString(R.string.alex_normal);
            case 5:
                return this.context.getString(R.string.alex_low);
            case 6:
                return this.context.getString(R.string.alex_transport);
            case 7:
                return this.context.getString(R.string.alex_lower);
            default:
                return "";
        }
    }
}
