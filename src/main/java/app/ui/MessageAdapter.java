/*
 * Supplies list rows for messages held in a MessageRepository, which it asks for the count, item
 * and id at each position. Each row shows a title, payload, count and icon, with background and
 * text color chosen from the message's severity.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media.R;

import com.oblabex.optilink.contract.MessageRepository;

public class MessageAdapter extends BaseAdapter
{
    private final Context ctx;    
    private final MessageRepository repository;
    
    public MessageAdapter(Context ctx, MessageRepository repository)
    {
        this.ctx = ctx;
        this.repository = repository;
    }
    
    @Override
    public int getCount() { return repository.getMessageCount(); }

    @Override
    public Object getItem(int position) { return repository.findMessage(position); }

    @Override
    public long getItemId(int position) { return repository.getMessageAt(position); }
    
    @Override
    public View getView(int position, View row, ViewGroup parent)
    {
        Message2 msg;
        TextView title;
        TextView message;
        TextView date;
        LayoutInflater inflater;
        ImageView icon;
        int color;
        
        msg = (Message2) getItem(position);
        
        // Recycled rows are reused, so every visual property below is set on every call.
        if (row == null)
        {
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(2132869138, parent, false);
        }
        
        color = priorityColor(msg.getSeverity());
        row.setBackgroundColor(ctx.getResources().getColor(color));
        
        title   = (TextView) row.findViewById(2131231089);
        message = (TextView) row.findViewById(2131231091);
        date    = (TextView) row.findViewById(2131231087);
        
        // The message view's original text colors are saved in its tag once. A recycled row that
        // showed severity 1 or lower can then be restored: a row reused from severity 1 for
        // severity 3 gets its default colors back.
        if (message.getTag() == null)
            message.setTag(message.getTextColors());
        if (msg.getSeverity() <= 1)
            message.setTextColor(-2359250);
        else
            message.setTextColor((ColorStateList) message.getTag());
        
        title.setText(msg.getTitle());
        message.setText(msg.getPayload());
        // String.valueOf is needed because setText(int) would treat the count as a resource id.
        date.setText(String.valueOf(msg.getCount()));
        
        icon = (ImageView) row.findViewById(2131231090);
        icon.setImageDrawable(ctx.getResources().getDrawable(msg.getIconRes()));
        
        return row;
    }
    
    private int priorityColor(int priority)
    {
        // Only a severity of exactly 1 gets the first color, while the text-color branch covers 1
        // and below, so severity 0 shows the fixed text color on the default background.
        if (1 == priority)
            return 2131820581;
        
        return R.color.primary_text_default_material_dark;
    }
}
