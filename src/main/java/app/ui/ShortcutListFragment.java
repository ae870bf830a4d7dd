package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * The list of EditShortcutActivity. A shortcut row held for a long press and released over another
 * shortcut row is moved there; the rows' own buttons add and remove shortcuts.
 */
public class ShortcutListFragment extends AdapterFragment {

    public interface ItemReorderListener {
        void onItemReordered(int fromPosition, int toPosition);
    }

    private ItemReorderListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ItemReorderListener) {
            listener = (ItemReorderListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity()) {
            private int from = INVALID_POSITION;

            // Rows consume their own touches, so the gesture is read here before it reaches them.
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    from = position;
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null
                        && from != INVALID_POSITION && position != INVALID_POSITION && from != position
                        && from < adapter.shortcuts.size() && position < adapter.shortcuts.size()
                        && event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                    listener.onItemReordered(from, position);
                }
                return super.dispatchTouchEvent(event);
            }
        };
        list.setAdapter(adapter);
        return list;
    }
}
