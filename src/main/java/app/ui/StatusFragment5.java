/*
 * Shows a one-line status built from axle states. Overloaded entries of types 2, 3, 4 and 5 set
 * flags, and the flags pick a label that joins part 1, 2 or 1+2 with the again or parking brake
 * text. The label is rendered as HTML in the status view.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import com.oblabex.optilink.R;

public class StatusFragment5 extends Fragment {

	private TextView statusView;

	public StatusFragment5() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_status, container, false);
		statusView = ((TextView)rootView.findViewById(R.id.status));
		return rootView;
	}

	/**
	 * statusView is set in onCreateView, so this must be called only after the view exists.
	 */
	public final void updateStatus(List<AxleState> dtcList) {
		Object[] colorArgs = new Object[1];
		getResources();
		colorArgs[0] = 23466;
		// An empty pattern formats to an empty string, so the font tag's color is empty.
		String color = String.format("", colorArgs);
		Object[] secondColorArgs = new Object[1];
		getResources();
		secondColorArgs[0] = 7237230;
		StringBuilder builder = new StringBuilder("");
		
		String errorCatalogue = "";
		boolean isStatus20 = false, isStatus21 = false, isStatus11 = false, isStatus1 = false;
		for (AxleState dtcDetail : dtcList) {
			if (dtcDetail.getOverloaded()) {
				if (dtcDetail.getType() == 2)
					isStatus20 = true;
				else if (dtcDetail.getType() == 4)
					isStatus11 = true;
				else if (dtcDetail.getType() == 3)
					isStatus21 = true;
				else if (dtcDetail.getType() == 5)
					isStatus1 = true;
			}
		}

		// With no flag set the label stays empty, and once type 2 is set, type 4 no longer changes
		// it. For example, types 2 and 3 give 1+2 with the parking brake text, and type 5 alone
		// gives 2 with the again text.
		if (!isStatus20 && !isStatus11 && !isStatus21 && isStatus1) {
			errorCatalogue = "2-" + getString(R.string.again);
		} else if (!isStatus20 && !isStatus11 && isStatus21) {
			errorCatalogue = "2-" + getString(R.string.parking_brake);
		} else if (!isStatus20 && isStatus11 && !isStatus21 && !isStatus1) {
			errorCatalogue = "1-" + getString(R.string.again);
		} else if (!isStatus20 && isStatus11 && !isStatus21 && isStatus1) {
			errorCatalogue = "1+2-" + getString(R.string.again);
		} else if (!isStatus20 && isStatus11 && isStatus21) {
			errorCatalogue = "1-" + getString(R.string.again) + " | 2-" + getString(R.string.parking_brake);
		} else if (isStatus20 && !isStatus21 && !isStatus1) {
			errorCatalogue = "1-" + getString(R.string.parking_brake);
		} else if (isStatus20 && !isStatus21 && isStatus1) {
			errorCatalogue = "1-" + getString(R.string.parking_brake) + " | 2-" + getString(R.string.again);
		} else if (isStatus20 && isStatus21) {
			errorCatalogue = "1+2-" + getString(R.string.parking_brake);
		}

		String content = builder.append("<font color='" + color + "'>" + errorCatalogue + "</font>").append("").toString();
		statusView.setText(Html.fromHtml(content), TextView.BufferType.SPANNABLE);
	}
}
