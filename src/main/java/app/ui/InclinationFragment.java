/*
 * Drives one inclination cell: onCreateView inflates the layout, caches the icon, control grid,
 * gauge and text views, and reports the fragment to the hosting activity's TrailerListener.
 * onAttach stores that listener, and it runs before onCreateView, so the report can happen. A
 * click on the cell sends the "object_uid" argument to the inherited callbacks. setRotation and
 * applyLayout use the cached views, so they work only after onCreateView has run.
 */
package app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.oblabex.optilink.R;
import common.BaseFragment;

public final class InclinationFragment extends BaseFragment {

	private View rootView;
	public IndicatorGrid controlButton;
	public ImageView iconView;
	private TrailerListener activityCallback;
	private TextView rotationText;
	public RotationGaugeView rotationView;
	
	public InclinationFragment() {
		
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated without a parent, so the container argument is ignored and no parent layout
		// params are applied to the root.
		rootView = View.inflate(getActivity(), R.layout.cell_inclination_view, null);
		iconView = (ImageView)rootView.findViewById(R.id.inclinationicon);
		controlButton = (IndicatorGrid)rootView.findViewById(R.id.controlbutton);
		rotationView = (RotationGaugeView)rootView.findViewById(R.id.rotationview);
		rotationText = (TextView)rootView.findViewById(R.id.rotationtext);
		
		// activityCallback stays null when the activity does not implement TrailerListener, and
		// then no report is made.
		if (this.activityCallback != null) {
			this.activityCallback.onFragmentAttached(this);
		}
		
		final InclinationFragment fragment = this;
		
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are dropped until the inherited callbacks field is set. A missing
				// "object_uid" argument reads as 0.
				if (null == fragment.callbacks) {
					return;
				}
				long uid = fragment.getArguments().getLong("object_uid");
				fragment.callbacks.onObjectSelected(uid);
			}
		});
		
		
		return rootView;
	}

	@Override
	public final void onAttach(Activity activity) {
		
		super.onAttach(activity);
		
		try {
			// The cast throws for activities that do not implement TrailerListener. The exception
			// is caught, so activityCallback stays null.
			activityCallback = (TrailerListener) activity;
		} catch (ClassCastException e) {
			activity.getLocalClassName();
		}
	}

	/**
	 * A null rotation puts the gauge at 0.0 and shows the OnlyIndefer string. Otherwise the text
	 * has one decimal in the default locale, e.g. 3.14 gives "3.1°".
	 */
	public final void setRotation(Double rotation, boolean isBad) {
		
		if(rotation != null)
		{
			rotationView.setRotation(rotation, isBad);
			float rot = rotation.floatValue();
			rotationText.setText(String.format("%.1f",rot)+"\u00B0");
		}
		else
		{
			rotationView.setRotation(0.0, isBad);
			rotationText.setText(getString(R.string.OnlyIndefer));
		}
	}
	
	/**
	 * Only 16 changes anything: the rotation text gets a left margin and a gray color. Every other
	 * value is a no-op.
	 */
	public final void applyLayout(int currentDp){
		switch(currentDp){
		case 16:
			Resources r = getResources();
			// getDimension returns pixels, and the int cast drops the fraction.
			int px2 = (int) r.getDimension(R.dimen.inclinationviewtextmargindp_350);
			// Fresh params carry no RelativeLayout rules, so the text keeps only this left margin
			// as its position.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.setMargins(px2, 0, 0, 0);
			rotationText = (TextView)rootView.findViewById(R.id.rotationtext);
			getResources();
			rotationText.setTextColor(0xFF6E6E6E);
			rotationText.setLayoutParams(rlp);
			break;  
		default:
			break;
		}
	}
}
