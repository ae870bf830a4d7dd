/*
 * Supplies nine fixed progress tiles: three error, three warning and three ok, in that order.
 * setHighlight sets how many tiles from the end are visible and whether one tile may pulse, then
 * requests a redraw. getView inflates a tile for each position and colors it by its state.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import com.oblabex.optilink.R;

public class ProgressAdapter extends BaseAdapter {

    /**
     * Codes stored boxed in states and matched with equals in getView to pick each tile color.
     */
    private static int STATE_OK = 0;
    private static int STATE_WARNING = 1;
    private static int STATE_ERROR = 2;

    private Context context;
    private ArrayList<Integer> states;
    /**
     * Starts at 0, so before setHighlight only the last tile is visible.
     */
    private int highlightPosition;
    private boolean animateLast;

    public ProgressAdapter(Context context) {
        this.context = context;
        this.states = new ArrayList<>();
        // Order matters: visibility counts from the end, so ok tiles appear first as the highlight
        // grows and error tiles appear last.
        this.states.add(STATE_ERROR);
        this.states.add(STATE_ERROR);
        this.states.add(STATE_ERROR);
        this.states.add(STATE_WARNING);
        this.states.add(STATE_WARNING);
        this.states.add(STATE_WARNING);
        this.states.add(STATE_OK);
        this.states.add(STATE_OK);
        this.states.add(STATE_OK);
    }

    @Override
    public int getCount() {
        return states.size();
    }

    @Override
    public Object getItem(int position) {
        return states.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new tile is inflated on every call, and convertView is not used.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tile_progress, parent, false);
        // hide non applicable elements
        if (getCount() - (int)position >= highlightPosition + 2) {
            view.setVisibility(View.INVISIBLE);
            return view;
        }
        // set view visible
        view.setVisibility(View.VISIBLE);

        // add new highlighted element
        if(this.states.get(position).equals(STATE_OK)) {
            view.findViewById(R.id.progressBar).setBackgroundColor(-7422401);
        } else if(this.states.get(position).equals(STATE_WARNING)) {
            view.findViewById(R.id.progressBar).setBackgroundColor(-2513664);
        } else if(this.states.get(position).equals(STATE_ERROR)) {
            view.findViewById((R.id.progressBar)).setBackgroundColor(-2359250);

            // check if this is the last element
            if (getCount() - (int)position == highlightPosition + 1 && this.animateLast) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse_long));
            }
        }

        return view;
    }

    public void setHighlight(int position, boolean animate) {
        this.highlightPosition = position;
        this.animateLast = animate;

        // notify that the dataset changed
        notifyDataSetChanged();
    }
}
