package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.oblabex.optilink.R;
import common.BaseFragment;

/**
 * Fragment showing a tile with a background image and a title. A click on the
 * tile selects the object given in the fragment arguments.
 */
public class ObjectFragment3 extends BaseFragment
{
	/**
	 * Layout holding the action tiles.
	 */
	public TileGridLayout actionView;
	/**
	 * Interface to containing activity.
	 */
	private TrailerListener listener;
	/**
	 * View showing the title.
	 */
	public TitleView titleView;
	/**
	 * Background image.
	 */
	public ImageView icon;
	/**
	 * Root view.
	 */
	public View rootView;

	/**
	 * Map tile size to matching style.
	 * @param size Tile size indicator.
	 * @return Resource identifier for style.
	 */
	@Override
	public final int styleFor(int size) {
        // Sizes 2, 4, 12 and 16 each map to their own style. Any other size gets the same style as
        // size 4.
        switch (size)
        {
            case 2:
                return 2132410461;
            case 4:
                return 2132410462;
            case 12:
                return 2132410459;
            case 16:
                return 2132410460;
            default:
                return 2132410462;
        }
	}

	/**
	 * Manage layout parameters for title view.
	 * 
	 * @param size Tile size.
	 */
	public final void applyTitleLayout(int size) {
		switch (size)
		{
			    // Only size 16 moves and recolours the title. Every other size leaves the title's
			    // layout and colour unchanged.
			    case 16:
				{
					Resources resources = getResources();
					// Margins are truncated to whole pixels by the int cast.
					int marginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 
							getResources().getDimension(R.dimen.title_margin_left),
							resources.getDisplayMetrics());
					int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(R.dimen.title_margin_top),
							resources.getDisplayMetrics());
					// These parameters assume the title's parent is a FrameLayout.
					ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(marginLeft, marginTop, 0, 0);
					getResources();
					// Alpha byte 0xFF makes the colour fully opaque.
					titleView.setTitleColor(0xFF6E6E6E);
					titleView.setLayoutParams(params);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Create and initialize fragment view.
	 */
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState)
    {
    	// Get the root view and associated components for this fragment...
        rootView = inflater.inflate(R.layout.object_fragment2, null);
        // Each cast expects the matching view type in the layout. A different type throws
        // ClassCastException.
        icon = (ImageView) rootView.findViewById(R.id.background);
        titleView = (TitleView) rootView.findViewById(R.id.background_title);
        actionView = (TileGridLayout) rootView.findViewById(R.id.action_layout);
        titleView.setTitle(getResources().getString(R.string.title_trailer));
        // Let the containing activity know about this fragment.
        if (listener != null) {
            listener.onFragmentAttached(this);
        }
        // Select the object when the view is clicked.
        rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clicks are ignored until callbacks is set.
                if (null == callbacks) {
                    return;
                }

                // Pass the object's uid to the callbacks.
                long uid = getArguments().getLong("object_uid");
                callbacks.onObjectSelected(uid);
            }
        });

        return rootView;
    }

	/**
	 * Attach listener to activity (or abort if activity doesn't support listener).
	 * @param activity Activity implementing trailer listener interface.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (TrailerListener) activity;
		} catch (ClassCastException e) {
			// The cast failure is swallowed and listener stays null, so the fragment runs without
			// notifying the activity.
			@SuppressWarnings("unused")
			String className = activity.getLocalClassName();
		}
	}
}
