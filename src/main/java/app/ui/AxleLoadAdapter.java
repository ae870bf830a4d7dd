/*
 * Shows the axle entries of an AxleLoadModel as list rows, each inflated fresh with index,
 * position text, label, formatted weight and a state icon. The entry list is read from the model
 * at construction for count, item and id lookups, and read again on every getView call.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblabex.optilink.contract.AxleLoadModel;

import java.util.List;
import com.oblabex.optilink.R;

public class AxleLoadAdapter extends BaseAdapter {

    AxleLoadModel model;
    private List<AxleState> items;
    private Context context;

    public AxleLoadAdapter(AxleLoadModel model){
        this.model = model;
        this.items = model.getAxleEntries();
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
        // Row ids come from each entry's own index, not from its list position.
        return items.get(position).getIndex();
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are built from the model's current entries, and the field is replaced so later
        // getCount and getItem calls see that same list.
        items = model.getAxleEntries();
        AxleState axleState = items.get(position);
        context = parent.getContext();
        Resources resources = context.getResources();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call; parent is passed only for layout parameters, since
        // attachToRoot is false.
        View rowView = inflater.inflate(R.layout.axleload_row, parent, false);
        TextView uidView = (TextView) rowView.findViewById(R.id.column_uid);
        TextView labelView = (TextView) rowView.findViewById(R.id.column_label);
        TextView weightView = (TextView) rowView.findViewById(R.id.column_weight);
        StateImageView iconView = (StateImageView) rowView.findViewById(R.id.column_icon);
        TextView indexView = (TextView) rowView.findViewById(R.id.column_index);
        indexView.setText(""+axleState.getIndex());
        // getPosition supplies a string resource id, which is resolved through the context.
        uidView.setText(context.getString(axleState.getPosition()));
        labelView.setText(resources.getString(axleState.getLabelRes()));
        weightView.setText(ByteFormatter.format(axleState, context));
        iconView.setImageDrawable(resources.getDrawable(axleState.getIconRes()));
		iconView.setIsLifted(axleState.getOverloaded());
		iconView.setIsOverload(axleState.getActive());
        return rowView;
    }
}
