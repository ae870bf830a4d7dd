/*
 * Shows a range status panel. onCreateView fills the label, status and value with their
 * placeholder strings, and updateStatus later replaces the status text. updateStatus reads
 * statusText, so it must run after onCreateView.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.oblabex.optilink.R;

public class StatusFragment4 extends Fragment {
	
	private TextView labelText;
	private TextView statusText;
	public TextView valueText;
	public StatusFragment4() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false, so the framework adds the view to the container.
		View rootView = inflater.inflate(R.layout.status_layout_drv4, container, false);

		labelText = (TextView) rootView.findViewById(R.id.infolabel);
		statusText = (TextView) rootView.findViewById(R.id.infustatus);
		valueText = (TextView) rootView.findViewById(R.id.infovalue);

		labelText.setText(getString(R.string.InfoRangeOnly));
		statusText.setText(getString(R.string.OnlyIndefer));
		valueText.setText(getString(R.string.OnlyEmpty));
		return rootView;
	}
	
	/**
	 * Codes 0, 1 and 2 select the normal, economy and critical strings; any other code leaves the
	 * current text.
	 */
	public final void updateStatus(int status){
		if(status == 1){
			statusText.setText(getString(R.string.RangeStatusEcon));
		}
		else if(status == 0) {
			statusText.setText(getString(R.string.RangeStatusNormal));
		}
		else if (status == 2){
			statusText.setText(getString(R.string.RangeStatusCritical));
		}
	}
}
