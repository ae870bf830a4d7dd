/*
 * Shows the shortcut adapter from AdapterFragment in a grid and forwards item clicks to the host
 * activity when it implements ItemSelectionListener. onAttach sets both adapter and listener
 * before onCreateView binds the grid, and onDetach clears the listener. While scrolling, the first
 * child in the grid with view id 3 has all-caps turned off on its text field.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.oblabex.optilink.R;

public class GridFragment extends AdapterFragment {

    public GridView gridView;

    private ItemSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View viewRoot = inflater.inflate(R.layout.fragment_grid, container, false);
        // Lets the anonymous listeners reach gridView.
        final GridFragment fragment = this;

        gridView = (GridView) viewRoot.findViewById(R.id.shortcutGrid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // listener is null when the activity doesn't implement ItemSelectionListener, or
                // after onDetach; clicks are then ignored.
                if (null == listener)
                    return;
                listener.onItemSelected(adapter.getItem(position));
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Runs on every scroll callback and looks only at the children currently in the
                // grid.
                int childCount = fragment.gridView.getChildCount();

                // only the first child with id 3 is handled
                for (int k = 0; k < childCount; k++) {
                    final View v = fragment.gridView.getChildAt(k);
                    if (v.getId() == 3) {

                        TextView text1 = ((TextView) v.findViewById(R.id.shortcutTextField));
                        // The child may lack R.id.shortcutTextField.
                        if (text1 != null) {
                            text1.setAllCaps(false);
                        }
                        break;
                    }
                }
            }
        });

        return viewRoot;
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach runs first, so adapter is set (or its ClassCastException thrown) before
        // this cast; a failed cast here is caught and leaves listener null.
        super.onAttach(activity);
        try {
            this.listener = (ItemSelectionListener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public interface ItemSelectionListener {

        public void onItemSelected(Object gateway);
    }

}
