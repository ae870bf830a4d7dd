/*
 * Shows a trailer image with an IndicatorGrid and reports itself to a TrailerListener host once
 * its views exist. A click anywhere on the root forwards the object_uid argument to the inherited
 * callbacks.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.oblabex.optilink.R;
import common.BaseFragment;

public class TrailerImageFragment2 extends BaseFragment
{
	private TrailerListener listener;
	private View rootView;
	public IndicatorGrid pickerView;
	public ImageView imageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.trailerimagecontainer2, null);

		imageView = (ImageView) rootView.findViewById(R.id.trailer_image_display);
		pickerView = (IndicatorGrid) rootView.findViewById(R.id.trailer_picker_grid);

		// Runs after both views are bound, so the listener can use imageView and pickerView
		// straight away.
		if (listener != null)
			listener.onFragmentAttached(this);

		rootView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (null == callbacks)
					return;
				// Reached only when callbacks is set; arguments must then be present, and a
				// missing object_uid yields 0.
				long uid = getArguments().getLong("object_uid");
				callbacks.onObjectSelected(uid);
			}

		});

		return rootView;
	}

	// Lifecycle

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			listener = (TrailerListener) activity;
		}
		catch (ClassCastException e)
		{
			activity.getLocalClassName();
		}

	}

}
