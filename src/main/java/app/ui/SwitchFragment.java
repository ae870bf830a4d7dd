/*
 * Fragment for a single on/off switch whose text and toggle show a three-valued state: null is
 * unknown, true is on and false is off. A touch only asks the host activity, an OnToggleListener,
 * for the opposite state. The fragment never changes state itself, so the owner must set state and
 * then call refreshState.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.oblabex.optilink.R;

public class SwitchFragment extends Fragment
{
	public ToggleItemView toggle;
	private OnToggleListener listener = null;
	private String onText;
	private String offText;
	private String unknownText;
	private Handler handler = new Handler();
	private View rootView;
	
	/**
	 * Stays null until a state is known; while it is null, touches are ignored.
	 */
	public Boolean state = null;

	public interface OnToggleListener 
	{
		public void onStateChanged(final boolean selectedState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{		
		rootView = inflater.inflate(R.layout.fragment_toggle_item, container, false);

		onText = this.getString(R.string.txtDgnSwitchModeOn);
		offText = this.getString(R.string.txtDgnSwitchModeOff);
		unknownText = this.getString(R.string.txtDgnSwitchModeUnknown);
		toggle = (ToggleItemView)rootView.findViewById(R.id.toggleItem);
		
		refreshState();
		toggle.toggle.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public final boolean onTouch(View v, MotionEvent event) 
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN) 
				{
					if (listener != null) 
					{
						if (state != null)
						{
							listener.onStateChanged(!state);
						}
					}
				}
				// Returning true consumes every touch event, so the view's own touch handling
				// never runs; only ACTION_DOWN sends a request.
				return true;
			}
		});
		
		return rootView;
	}
	

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			listener = (OnToggleListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException("Handler isn't implemented in " + activity.toString());
		}
	}
	
	/**
	 * Needs the views from onCreateView, because toggle is only assigned there. An unknown state
	 * shows the unknown text with the switch drawn off.
	 */
	public final void refreshState()
	{
		String texts;
		if (state == null)
		{
			texts = unknownText;
			toggle.setValue(texts);
			toggle.setOnOffState(false);
		}
		else
		{
			if (state)
			{
				texts = onText;
			}
			else
			{
				texts = offText;
			}
			toggle.setValue(texts);
			toggle.setOnOffState(state);
		}
	}

	/**
	 * Variants 0 and 1 select the two steering descriptions; any other value shows the
	 * not-available text.
	 */
	public final void showDescription(int variant)
	{
		int resourceId;
		switch(variant)
		{
			case 0:
			{
				resourceId = R.string.txtDgnSwitchDescSteerSettings;
				toggle.setDescription(this.getString(resourceId));
				break;
			}
			case 1:
			{
				resourceId = R.string.txtDgnSwitchDescSteerSettings2;
				toggle.setDescription(this.getString(resourceId));
				break;
			}
			default:
			{
				resourceId = R.string.txtNA;
				toggle.setDescription(this.getString(resourceId));
				break;
			}
		}
	}
}
