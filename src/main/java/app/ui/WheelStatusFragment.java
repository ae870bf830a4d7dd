/*
 * Fragment for one wheel tile: labels, two indicator grids, active and inactive icons, a value
 * title and four arrows (up, down, front-right and rear-left). onCreateView finds every view,
 * builds one shared arrow LayoutParams and hides the arrows, then tells the host's TrailerListener
 * that the fragment is ready. After that, updateIcon swaps icons and visibility by id, showArrows
 * and showFrontRightArrow place arrows by SeatPosition, and setContentVisible switches between the
 * detailed view and the value-only view. Every method uses views, so each works only after
 * onCreateView.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblabex.optilink.controller.OptiLevelActivity;
import com.oblabex.optilink.R;
import common.BaseFragment;

public class WheelStatusFragment extends BaseFragment
{
	/**
	 * Stays null when the activity doesn't implement TrailerListener, because onAttach swallows
	 * that cast failure.
	 */
	private TrailerListener listener;
	public TextView primaryLabel;
	public TextView tertiaryLabel;
	public TextView secondaryLabel;
	private View rootView;
	private ImageView frontRightArrow;
	private ImageView rearLeftArrow;
	private ImageView activeIcon;
	private ImageView inactiveIcon;
	private ImageView upArrow;
	private ImageView downArrow;
	/**
	 * Public so the host can change them directly once onFragmentAttached has been called.
	 */
	public IndicatorGrid leftIndicator;
	public IndicatorGrid rightIndicator;
	public TitleView valueView;

	/**
	 * One params object is reused by every arrow placement, and each placement copies it into a
	 * new FrameLayout.LayoutParams, so later changes don't move arrows already placed. Margins are
	 * never reset, so a top margin set for an up arrow stays when a later down placement adds a
	 * bottom margin.
	 */
	private FrameLayout.LayoutParams arrowLayoutParams;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.fragment_tire_grid, null);
		activeIcon = (ImageView) rootView.findViewById(R.id.activeIcon);
		primaryLabel = (TextView) rootView.findViewById(R.id.primaryLabel);
		tertiaryLabel = (TextView) rootView.findViewById(R.id.tertiaryLabel);
		secondaryLabel = (TextView) rootView.findViewById(R.id.secondaryLabel);
		leftIndicator = (IndicatorGrid) rootView.findViewById(R.id.leftIndicator);
		rightIndicator = (IndicatorGrid) rootView.findViewById(R.id.rightIndicator);

		frontRightArrow = (ImageView) rootView.findViewById(R.id.front_right_arrow);
		rearLeftArrow = (ImageView) rootView.findViewById(R.id.rear_left_arrow);
		
		upArrow = (ImageView) rootView.findViewById(R.id.up_arrow);
		downArrow = (ImageView) rootView.findViewById(R.id.down_arrow);
		
		// Runs before arrowLayoutParams exists, which works because hiding never touches it;
		// placing an arrow needs the params built just below.
		hideArrows();

		int arrowWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.trailer_control_up_down_arrow_width);
		int arrowHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.trailer_control_up_down_arrow_height);
		// Width and height come from dimension resources, and the right margin from the horizontal
		// padding carries into every arrow placed later.
		arrowLayoutParams = new FrameLayout.LayoutParams(arrowWidth, arrowHeight);
		int horizontalPadding = getActivity().getResources().getDimensionPixelSize(R.dimen.steering_control_layout_horizontal_padding); 
		arrowLayoutParams.rightMargin = horizontalPadding;
		
		// NONE only hides the arrows again, so all four start gone.
		showArrows(SeatPosition.NONE);
		
		inactiveIcon = (ImageView) rootView.findViewById(R.id.inactiveIcon);
		valueView = (TitleView) rootView.findViewById(R.id.valueView);
		// Starts with the not-available text until the host supplies a value.
		valueView.setValue(getString(R.string.txtNA));
		showFrontRightArrow(SeatPosition.NONE);
		
		// Runs after every view has been found, so the listener can use the public fields at once.
		// With no listener, the fragment stays in its initial state.
		if (listener != null)
		{
			listener.onFragmentAttached(this);
		}
		
		final WheelStatusFragment fragment = this;
		// A tap reports a selection through the callbacks inherited from BaseFragment; with no
		// callbacks it does nothing.
		rootView.setOnClickListener(new View.OnClickListener() 
		{				
			@Override
			public final void onClick(View v) {
				// Notify the active callbacks interface (the activity, if the
				// fragment is attached to one) that an item has been selected.
			    if (null == callbacks)
			    {
			      return;
			    }

			    // An OptiLevelActivity host gets -1; any other host gets the object_uid long from
			    // the fragment arguments.
			    if (!(callbacks instanceof OptiLevelActivity))
			    {
			      long uid = fragment.getArguments().getLong("object_uid");
			      callbacks.onObjectSelected(uid);
			    }
			    else
			    {
			      callbacks.onObjectSelected(-1L);
			    }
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
			listener = (TrailerListener) activity;
		}
		catch (ClassCastException e)
		{
			activity.getLocalClassName();
		}
	}
	
	/**
	 * Acts only for ids 2, 4, 12 and 16; any other id changes nothing. When buttonState is true it
	 * sets the active icon and hides the left indicator. When false it sets the inactive icon from
	 * styleFor instead.
	 */
	public final void updateIcon(int trailerSelectId, boolean buttonState)
	{
		switch (trailerSelectId)
		{
			// Id 2 uses styleFor for both icons. When active, it also switches to the right
			// indicator and the tertiary label.
			case 2: 
			{
				if (buttonState)
				{
					activeIcon.setImageDrawable(getResources().getDrawable(styleFor(trailerSelectId)));
					leftIndicator.setVisibility(View.GONE);
					rightIndicator.setVisibility(View.VISIBLE);
					primaryLabel.setVisibility(View.GONE);
					tertiaryLabel.setVisibility(View.VISIBLE);
				}
				else
				{
					inactiveIcon.setImageDrawable(getResources().getDrawable(styleFor(trailerSelectId)));
				}
				break;
			}
			case 4:
			{
				if (buttonState)
				{
					// Ids 4, 12 and 16 show the fixed air icon when active.
					activeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_air));
					leftIndicator.setVisibility(View.GONE);					
				}
				else
				{
					inactiveIcon.setImageDrawable(getResources().getDrawable(styleFor(trailerSelectId)));
				}
				break;
			}
			case 12:
			{
				if (buttonState)
				{
					activeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_air));
					leftIndicator.setVisibility(View.GONE);					
				}
				else
				{
					inactiveIcon.setImageDrawable(getResources().getDrawable(styleFor(trailerSelectId)));
				}
				break;
			}
			case 16: 
			{
				if (buttonState)
				{
					activeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_air));
					leftIndicator.setVisibility(View.GONE);					
				}
				else
				{
					// Only id 16 also restyles valueView when inactive.
					applyTitleStyle(valueView, trailerSelectId);
					inactiveIcon.setImageDrawable(getResources().getDrawable(styleFor(trailerSelectId)));
				}
				break;
			}
		}
	}
	
	/**
	 * UP and DOWN show the matching arrow and hide the opposite one. They also place the rear-left
	 * arrow in the top-right or bottom-right corner, while the up and down arrows keep their own
	 * layout. NONE, REAR_LEFT_NONE, FRONT_RIGHT_NONE and any other value hide all four arrows. The
	 * REAR_LEFT and FRONT_RIGHT directions move only that one arrow.
	 */
	public final void showArrows(SeatPosition seatSide)
	{
		switch (seatSide)
		{
			case UP:
			{
				upArrow.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.ic_arrow_up));
				arrowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
				arrowLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.steering_arrow_bottom_margin);
				upArrow.setVisibility(View.VISIBLE);
				downArrow.setVisibility(View.GONE);
				rearLeftArrow.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.ic_arrow_up));
				// Replaces the left gravity set above before the copy is taken, so the rear-left
				// arrow lands top-right.
				arrowLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
				arrowLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.steering_arrow_bottom_margin);
				rearLeftArrow.setLayoutParams(new FrameLayout.LayoutParams(arrowLayoutParams));
				rearLeftArrow.setVisibility(View.VISIBLE);				
				
				break;
			}
			case DOWN:
			{
				downArrow.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.ic_arrow_down));
				arrowLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
				arrowLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.steering_arrow_bottom_margin);
				downArrow.setVisibility(View.VISIBLE);
				upArrow.setVisibility(View.GONE);
				rearLeftArrow.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.ic_arrow_down));
				arrowLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				arrowLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.steering_arrow_bottom_margin);
				rearLeftArrow.setLayoutParams(new FrameLayout.LayoutParams(arrowLayoutParams));
				rearLeftArrow.setVisibility(View.VISIBLE);				
				break;
			}
			case NONE:
			{
				hideArrows();
				break;
			}
			case REAR_LEFT_UP:
			{
				// Here the rear-left arrow sits top-left, whereas UP places it top-right.
				rearLeftArrow.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.ic_arrow_up));
				arrowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
				arrowLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.steering_arrow_bottom_margin);
				rearLeftArrow.setLayoutParams(new FrameLayout.LayoutParams(arrowLayoutParams));
				rearLeftArrow.setVisibility(View.VISIBLE);
				break;
			}
			case REAR_LEFT_DOWN:
			{
				rearLeftArrow.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.ic_arrow_down));
				arrowLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
				arrowLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.steering_arrow_bottom_margin);
				rearLeftArrow.setLayoutParams(new FrameLayout.LayoutParams(arrowLayoutParams));
				rearLeftArrow.setVisibility(View.VISIBLE);
				break;
			}
			case REAR_LEFT_NONE:
			{
				hideArrows();
				break;
			}
			case FRONT_RIGHT_UP:
			{
				frontRightArrow.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.ic_arrow_up));
				arrowLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
				arrowLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.steering_arrow_bottom_margin);
				frontRightArrow.setLayoutParams(new FrameLayout.LayoutParams(arrowLayoutParams));
				frontRightArrow.setVisibility(View.VISIBLE);				
				break;
			}
			case FRONT_RIGHT_DOWN:
			{
				frontRightArrow.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.ic_arrow_down));
				arrowLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				arrowLayoutParams.bottomMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.steering_arrow_bottom_margin);
				frontRightArrow.setLayoutParams(new FrameLayout.LayoutParams(arrowLayoutParams));
				frontRightArrow.setVisibility(View.VISIBLE);				
				break;
			}
			case FRONT_RIGHT_NONE:
			{
				hideArrows();
				break;
			}
			default:
			{
				hideArrows();
				break;
			}
		}
	}
	
	private void hideArrows()
	{
		rearLeftArrow.setVisibility(View.GONE);
		frontRightArrow.setVisibility(View.GONE);
		upArrow.setVisibility(View.GONE);
		downArrow.setVisibility(View.GONE);
	}
	
	/**
	 * Moves only the front-right arrow: UP puts it top-right with the up icon and DOWN
	 * bottom-right with the down icon. Any other position hides it, and unlike in showArrows, the
	 * other arrows are left alone.
	 */
	public final void showFrontRightArrow(SeatPosition seatSide)
	{
		switch (seatSide)
		{
			case UP:
			{
				frontRightArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
				arrowLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
				arrowLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.steering_arrow_bottom_margin);
				frontRightArrow.setLayoutParams(new FrameLayout.LayoutParams(arrowLayoutParams));
				frontRightArrow.setVisibility(View.VISIBLE);
				break;
			}
			case DOWN:
			{
				frontRightArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
				arrowLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				arrowLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.steering_arrow_bottom_margin);
				frontRightArrow.setLayoutParams(new FrameLayout.LayoutParams(arrowLayoutParams));
				frontRightArrow.setVisibility(View.VISIBLE);
				break;
			}
			default:
			{
				frontRightArrow.setVisibility(View.GONE);
				break;
			}
		}
	}
	
	/**
	 * true shows the labels, the active icon and all four arrows, and hides the value title and
	 * inactive icon. false hides the labels, the active icon and the rear-left, up and down
	 * arrows, and shows the value title, inactive icon and front-right arrow. Both branches
	 * override whatever visibility showArrows set earlier.
	 */
	public final void setContentVisible(boolean visible)
	{
		if (visible)
		{
			valueView.setVisibility(View.GONE);
			inactiveIcon.setVisibility(View.GONE);
			frontRightArrow.setVisibility(View.VISIBLE);
			rearLeftArrow.setVisibility(View.VISIBLE);
			upArrow.setVisibility(View.VISIBLE);
			downArrow.setVisibility(View.VISIBLE);
			secondaryLabel.setVisibility(View.VISIBLE);
			primaryLabel.setVisibility(View.VISIBLE);
			activeIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			frontRightArrow.setVisibility(View.GONE);
			rearLeftArrow.setVisibility(View.GONE);
			upArrow.setVisibility(View.GONE);
			downArrow.setVisibility(View.GONE);
			secondaryLabel.setVisibility(View.GONE);
			primaryLabel.setVisibility(View.GONE);
			activeIcon.setVisibility(View.GONE);
			valueView.setVisibility(View.VISIBLE);
			frontRightArrow.setVisibility(View.VISIBLE);
			inactiveIcon.setVisibility(View.VISIBLE);
		}
	}
}
