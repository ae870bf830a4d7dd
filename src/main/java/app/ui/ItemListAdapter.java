/*
 * Shows a list of AxleState entries as AxleStatusView rows, numbered from 1 by position, so
 * position 0 is row 1. Each entry's index is used as its item id. A recycled row gets its number
 * and label refreshed, while a new row is built with them. Both then take their on/off state and
 * icon from the entry.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {
    private final Context context;
    private final List<AxleState> items;

    public ItemListAdapter(Context context, List<AxleState> items) {
        this.context = context;
        this.items = items;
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
        return items.get(position).getIndex();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AxleState entry = items.get(position);
        AxleStatusView view;

        // A reused view keeps the type it was built with; only its number, name, state and icon
        // are updated here.
        if (convertView != null) {
            view = (AxleStatusView) convertView;
            view.setAxleId(position + 1);
            view.setName(context.getString(entry.getLabelRes()));
        } else {
            view = new AxleStatusView(
                    context,
                    position + 1,
                    context.getString(entry.getLabelRes()),
                    entry.getSelected(),
                    entry.getType()
            );
        }

        view.setOnOffState(entry.getSelected(), entry.getConnected());
        view.setIcon(context, entry.getType(), entry.getSelected());

        return view;
    }

}
