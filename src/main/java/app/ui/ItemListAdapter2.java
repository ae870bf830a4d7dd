/*
 * Each row shows an icon, a title and a button whose image and click action depend on whether the
 * item is pending, hidden or neither. Disabled items are then overridden so that their button only
 * opens a dialog. getCount and getView each rebuild the combined list, so a position points to the
 * same item only while the repository stays unchanged between those calls.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows list the shortcuts followed by the actions not among them; each row's button adds or removes a
 * shortcut depending on the item's state.
 */
public class ItemListAdapter2 extends ShortcutListAdapter
{
    public ItemListAdapter2(Context ctx)
    {
        super(ctx);
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater;
        View view;
        ImageButton button;
        ImageView icon;
        TextView name;
        ListItem item;
        ImageView plus;
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with the parent but without attaching applies the parent's layout params and
        // leaves attaching the row to the list.
        view = inflater.inflate(2132803695, parent, false);
        item = getShortcuts().get(position);
        
        icon = (ImageView) view.findViewById(2131230954);
        icon.setImageResource(item.getIconRes());
        
        name = (TextView) view.findViewById(2131230955);
        name.setText(item.getTitleRes());
        
        button = (ImageButton) view.findViewById(2131230952);
		plus = (ImageView) view.findViewById(2131230953);
		plus.setAlpha(0.5f);

        icon.setOnClickListener(new View.OnClickListener()
		{		
			@Override public void onClick(View v)
			{
			}
		});
        
		name.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
			}
		});
		
        // Pending items get only a button image; their button has no click listener.
        if (item.isPending())
            button.setImageDrawable(context.getResources().getDrawable(2132738182));
        else if (item.isHidden())
        {
            button.setImageDrawable(context.getResources().getDrawable(2132738184));
            
            button.setOnClickListener(new View.OnClickListener()
            {                
                @Override public void onClick(View v)
                {
                    ListItem item = (ListItem) getItem(position);
                    repository.installFunction(item, context);
                }
            });
        }
        else
        {                
            button.setImageDrawable(context.getResources().getDrawable(2132738120));
            
            button.setOnClickListener(new View.OnClickListener()
            {  
                @Override public void onClick(View v)
                {
                    // The item is looked up again through getItem when the button is clicked,
                    // rather than captured from this call.
                    ListItem item = (ListItem) getItem(position);
                    repository.uninstallFunction(item, context);
                }
            });
            
			// Items that are neither pending nor hidden are dimmed and shown in monospace italic,
			// and they lose the plus image. The row also consumes touches that reach it directly.
			icon.setAlpha(0.5f);
			name.setAlpha(0.5f);
			name.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
			plus.setVisibility(View.GONE);
			
			view.setOnTouchListener(new View.OnTouchListener()
			{				
				@Override public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});
        }
        
		// This block runs after the branches above, so its button image replaces theirs.
		if (!item.isEnabled())
		{			
			name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);			
			plus.setVisibility(View.GONE);
			
			view.setOnTouchListener(new View.OnTouchListener()
			{				
				@Override public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});
			
			button.setImageDrawable(context.getResources().getDrawable(2132738132));
			
			// Returning true consumes every touch, so a click listener set above never runs; the
			// dialog opens once per press, on ACTION_DOWN.
			button.setOnTouchListener(new View.OnTouchListener()
			{				
				@Override public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
			            
			            builder.setTitle(context.getString(2133065953))
			                   .setMessage(context.getString(2133065952))
			                   .setNeutralButton(context.getString(2133065971), null);
			            
			            builder.create().show();
					}
					
					return true;
				}
			});
			
			view.setOnClickListener(new View.OnClickListener()
			{				
				@Override public void onClick(View v)
				{
				}
			});
		}
        
        return view;
    }
    
    @Override
	protected List<ListItem> getShortcuts()
    {
		// Copies the shortcuts so that appending hidden functions leaves the base list unchanged.
		List<ListItem> result = new ArrayList<ListItem>(shortcuts);
		
		for (ListItem item : repository.getAllFunctions())
			if (item.isHidden() && item.getId() != 20L)
				result.add(item);
		
		return result;
	}

	@Override public int getCount()
    {
        return getShortcuts().size();
    }
}
