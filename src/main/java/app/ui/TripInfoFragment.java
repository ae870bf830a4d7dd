/*
 * Shows six label-and-value rows inside the navbox layout: latitude, longitude, altitude and
 * trailer ID values through public TextViews that other code fills, and speed and distance through
 * showSpeed and showDistance. Both show methods append a unit label chosen by
 * ByteFormatter.pickUnitLabel from the "metricSelection" int in the "Position" shared preferences,
 * default 0. They must run after onCreateView, while the fragment is attached, since they use the
 * row views and getActivity().
 */
package app.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.oblabex.optilink.R;

public class TripInfoFragment extends Fragment {

	public TextView firstValue, secondValue, thirdValue, fourthValue;
	private TextView speedView, distanceView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Each row reuses the same child IDs, so labels and values are looked up inside each row
		// view rather than from the root.
		View rootView = inflater.inflate(R.layout.navbox, container, false);

		View firstRow = rootView.findViewById(R.id.firstNavigationInfoRow);
		TextView textView = (TextView) firstRow
				.findViewById(R.id.navigationInfosLabel);
		textView.setText(getString(R.string.latitude_title));
		firstValue = (TextView) firstRow
				.findViewById(R.id.navigationInfosValue);

		View secondRow = rootView.findViewById(R.id.secondNavInfoRow);
		textView = (TextView) secondRow.findViewById(R.id.navigationInfosLabel);
		textView.setText(getString(R.string.longitude_title));
		secondValue = (TextView) secondRow
				.findViewById(R.id.navigationInfosValue);

		View ThirdRow = rootView.findViewById(R.id.ThirdNavInfoRow);
		textView = (TextView) ThirdRow.findViewById(R.id.navigationInfosLabel);
		textView.setText(getString(R.string.altitude_title));
		thirdValue = (TextView) ThirdRow
				.findViewById(R.id.navigationInfosValue);

		View FourthRow = rootView.findViewById(R.id.FourthNavInfoRow);
		textView = (TextView) FourthRow.findViewById(R.id.navigationInfosLabel);
		textView.setText(getString(R.string.trailerId_title));
		fourthValue = (TextView) FourthRow
				.findViewById(R.id.navigationInfosValue);

		View speedRow = rootView.findViewById(R.id.speedRow);
		textView = (TextView) speedRow.findViewById(R.id.navigationInfosLabel);
		textView.setText(getString(R.string.speed_title));
		speedView = (TextView) speedRow.findViewById(R.id.navigationInfosValue);

		View distRow = rootView.findViewById(R.id.distRow);
		textView = (TextView) distRow.findViewById(R.id.navigationInfosLabel);
		textView.setText(getString(R.string.distance_title));
		distanceView = (TextView) distRow
				.findViewById(R.id.navigationInfosValue);

		return rootView;
	}

	/**
	 * A null distance shows the default-value text but still gets a unit label appended.
	 */
	public void showDistance(String distance) {
		if (distance == null)
			distance = getString(R.string.default_value);
		// Only unit mode 0 with unit system "en_gb" passes unit_mile before unit_mile_uk; every
		// other case, including any mode other than 0, passes them the other way round.
		if (UnitConverter.getMode() == 0) {

			if ("en_gb".equals(UnitConverter.getUnitSystem())) {
				SharedPreferences units = getActivity()
						.getSharedPreferences(
								"Position",
								Context.MODE_PRIVATE);

				distanceView
						.setText(distance
								+ " "
								+ ByteFormatter.pickUnitLabel(
										units.getInt(
												"metricSelection",
												0),
										getString(R.string.unit_mile),
										getString(R.string.unit_mile_uk)));

			} else {
				SharedPreferences units = getActivity()
						.getSharedPreferences(
								"Position",
								Context.MODE_PRIVATE);
				distanceView
						.setText(distance
								+ " "
								+ ByteFormatter.pickUnitLabel(
										units.getInt(
												"metricSelection",
												0),
										getString(R.string.unit_mile_uk),
										getString(R.string.unit_mile)));
			}
		} else {

			SharedPreferences units = getActivity().getSharedPreferences(
					"Position", Context.MODE_PRIVATE);
			distanceView.setText(distance
					+ " "
					+ ByteFormatter.pickUnitLabel(
							units.getInt("metricSelection", 0),
							getString(R.string.unit_mile_uk),
							getString(R.string.unit_mile)));
		}
	}

	/**
	 * A null speed shows only the no-speed text, with no unit appended.
	 */
	public void showSpeed(String speed) {
		if (speed == null) {
			final String distanceValue = getString(R.string.no_speed_value);
			speedView.setText(distanceValue);
		} else {
			final SharedPreferences units = getActivity().getSharedPreferences(
					"Position", Context.MODE_PRIVATE);
			// Speed passes unit_kmh before unit_speed_uk regardless of unit mode or unit system.
			speedView.setText(speed
					+ " "
					+ ByteFormatter.pickUnitLabel(
							units.getInt("metricSelection", 0),
							getString(R.string.unit_kmh),
							getString(R.string.unit_speed_uk)));
		}
	}

}
