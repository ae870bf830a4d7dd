/*
 * Feeds an expandable list from a list of ItemGroup objects. Each group row shows the group's
 * label, and each child row shows a ListItem's title and icon, struck through when the item is
 * disabled. Counts and items are read from the shared list on every call rather than copied, so
 * the adapter reflects the list's current contents.
 */
package app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Every group item must be a ListItem, because child ids, child views and selectability
 * all cast to it.
 */
public class GroupedListAdapter extends BaseExpandableListAdapter
{
    private Context context;

    private ArrayList<ItemGroup> groups;

    private LayoutInflater inflater;

    public GroupedListAdapter(Context context, ArrayList<ItemGroup> groups)
    {
        this.context = context;
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() { return groups.size(); }

    /**
     * A group's child count is the size of its item list; an out-of-range position throws
     * IndexOutOfBoundsException from the ArrayList.
     */
    @Override
    public int getChildrenCount (int groupPosition) { return groups.get(groupPosition).getItems().size(); }

    @Override
    public Object getGroup (int groupPosition) { return groups.get(groupPosition); }

    @Override
    public Object getChild (int groupPosition, int childPosition)
    {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    /**
     * A group's id is its position, while child ids come from ListItem ids; hasStableIds reports
     * both as stable.
     */
    @Override
    public long getGroupId(int groupPosition) { return groupPosition; }

    @Override
    public long getChildId (int groupPosition, int childPosition)
    {
        // Child ids come from the items, so children in different groups that carry the same item
        // id share an id.
        return ((ListItem) groups.get(groupPosition).getItems().get(childPosition)).getId();
    }

    @Override
    public boolean hasStableIds() { return true; }

    @Override public View getGroupView (int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        ItemGroup group;
        LayoutInflater inflater;
        View view;
        TextView tv;

        group = groups.get(groupPosition);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh view is inflated on every call and convertView is not reused, so no text from an
        // earlier row can linger.
        view = inflater.inflate(2132803693, null);
        tv = ((TextView) view.findViewById(2131231007));
        tv.setText(group.getLabel());
        
        return view;
    }

    @Override public View getChildView (int groupPosition,
                                        int childPosition,
                                        boolean isLastChild,
                                        View convertView,
                                        ViewGroup parent)
    {
        ListItem item;
        LayoutInflater inflater;
        View view;
        TextView text;

        item = (ListItem) getChild(groupPosition, childPosition);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(2132803694, null);
        
        text = ((TextView) view.findViewById(2131231051));
        text.setText(item.getTitleRes());
        text.setTag(item.getId());
        
        // Strike-through is only ever added here, which is enough because each child view is newly
        // inflated.
        if (!item.isEnabled())
            text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ((ImageView) view.findViewById(2131231050)).setImageDrawable(context.getResources().getDrawable(item.getIconRes()));
        
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Disabled items cannot be selected, which matches the strike-through drawn in
        // getChildView.
        return ((ListItem) getChild(groupPosition, childPosition)).isEnabled ();
    }
}
