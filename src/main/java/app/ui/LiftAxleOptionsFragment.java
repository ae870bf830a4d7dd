/*
 * Drives a screen of three lift-axle option rows and two collapsible panels, and passes user input
 * up to the host Activity through OptionListener. onCreateView wires each row's switch and action
 * button to report its index 0, 1 or 2. It also wires the two header rows so each opens its own
 * panel like an accordion, closing the other panel first. onAttach must run before any input
 * arrives for callbacks to fire; without a listener every handler does nothing. Callers set the
 * public selection fields and selectedCount, then call updateButtons to enable or disable the
 * headers; those same fields also gate the header clicks.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.oblabex.optilink.view.ListOptionLiftAxleView;
import com.oblabex.optilink.R;

public class LiftAxleOptionsFragment extends Fragment
{
    /**
     * Implemented by the host Activity; the int argument is the option row index, 0 to 2, matching
     * the order of the three option views.
     */
    public static abstract interface OptionListener
    {
        public void onOptionTouched(int option);

        public void onOptionClicked(int option);

        public void onAxleLoadSaved();

        public void onButtonTwo();
    }

    public ListOptionLiftAxleView firstOptionView;
    /**
     * The Boolean selection fields are only checked for null here: null counts as unset, and a
     * header stays disabled until its relevant fields are set.
     */
    public Boolean firstSelection;
    public ListOptionLiftAxleView secondOptionView;
    public Boolean secondSelection;
    public ListOptionLiftAxleView thirdOptionView;
    public Boolean thirdSelection;
    public Boolean fourthSelection;
    public Boolean fifthSelection;
    /**
     * Starts at -1, so both the headerB click check (<= 0) and updateButtons treat the second
     * panel as unavailable until a caller sets a positive count.
     */
    public int selectedCount = -1;

    public ImageButton nextButton;
    public ImageButton previousButton;
    /**
     * Stays null when the Activity does not implement OptionListener; every handler checks it
     * before calling.
     */
    OptionListener listener;
    public StatusRowView headerA;
    public ImageView indicatorA;
    public StatusRowView headerB;
    public ImageView indicatorB;
    View collapsiblePanelA;
    View collapsiblePanelB;
    private FragmentNavigation statusFragment;
    /**
     * Height the next expanding panel animates to; -1 means unknown, in which case a dimension
     * resource supplies it. Each collapse overwrites it with the collapsing panel's measured
     * height, so both panels open to the last size seen.
     */
    private int panelHeight;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Alias the anonymous listeners below use to reach the fragment's fields.
        final LiftAxleOptionsFragment fragment = this;
        final View view = inflater.inflate(2131361795, container, false);

        this.firstOptionView = ((ListOptionLiftAxleView) view.findViewById(R.id.LiftAxleOption1));
        this.secondOptionView = ((ListOptionLiftAxleView) view.findViewById(R.id.LiftAxleOption2));
        this.thirdOptionView = ((ListOptionLiftAxleView) view.findViewById(R.id.LiftAxleOption3));
        this.statusFragment = ((FragmentNavigation) getFragmentManager().findFragmentById(R.id.fragment_status));

        this.firstOptionView.stateSwitch.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public final boolean onTouch(View v,
                                         MotionEvent event)
            {
                // Only the press reports the touch, but returning true for every event consumes
                // it. The switch's own touch handling therefore never runs, and its state changes
                // only through whatever handles onOptionTouched.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if (fragment.listener != null)
                    {
                        listener.onOptionTouched(0);
                    }
                }
                return true;
            }
        });
        this.secondOptionView.stateSwitch.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public final boolean onTouch(View v,
                                         MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if (fragment.listener != null)
                    {
                        listener.onOptionTouched(1);
                    }
                }
                return true;
            }
        });
        this.thirdOptionView.stateSwitch.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public final boolean onTouch(View v,
                                         MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if (fragment.listener != null)
                    {
                        listener.onOptionTouched(2);
                    }
                }
                return true;
            }
        });

        // Action buttons report the same row indices through onOptionClicked, separately from the
        // switch touches.
        this.firstOptionView.actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                if (fragment.listener != null)
                {
                    listener.onOptionClicked(0);
                }
            }
        });
        this.secondOptionView.actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                if (fragment.listener != null)
                {
                    listener.onOptionClicked(1);
                }
            }
        });
        this.thirdOptionView.actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                if (fragment.listener != null)
                {
                    listener.onOptionClicked(2);
                }
            }
        });

        this.collapsiblePanelA = view.findViewById(R.id.collapsiblePanelA);
        this.collapsiblePanelB = view.findViewById(R.id.collapsiblePanelB);

        this.headerA = ((StatusRowView) view.findViewById(R.id.StatusRowViewHeaderA));
        this.headerB = ((StatusRowView) view.findViewById(R.id.StatusRowViewHeaderB));
        this.previousButton = ((ImageButton) view.findViewById(R.id.btnPrevious));
        this.nextButton = ((ImageButton) view.findViewById(R.id.btnNext));

        this.indicatorA = ((ImageView) view.findViewById(R.id.viewIndicatorA));
        this.indicatorB = ((ImageView) view.findViewById(R.id.viewIndicatorB));

        // Reset on every view creation, so the first expansion after a rebuild uses the dimension
        // resource again.
        this.panelHeight = -1;

        // Accordion toggle for panel B: it first collapses panel A if A is visible, then expands B
        // when B is GONE or collapses it otherwise.
        this.headerB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                // Checks selectedCount alone; with the initial -1 or with 0, a toast is shown and
                // nothing animates.
                if (fragment.selectedCount <= 0)
                {
                    Toast.makeText(fragment.getActivity(), fragment.getString(2133065953), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (fragment.collapsiblePanelA.getVisibility() == View.VISIBLE)
                    {
                        // The collapse height is saved into panelHeight before animating, so a
                        // later expansion of either panel reuses it; for example, collapsing A at
                        // 300 px makes B open to 300 px.
                        int height = fragment.collapsiblePanelA.getMeasuredHeight();
                        fragment.panelHeight = fragment.collapsiblePanelA.getMeasuredHeight();
                        // HeightAnimation is given 0 on every collapse path and 1 on every expand
                        // path, with a 250 ms duration throughout.
                        Animation a = new HeightAnimation(fragment.collapsiblePanelA, 0, height);
                        a.setDuration(250);
                        fragment.collapsiblePanelA.startAnimation(a);
                        fragment.headerA.setSelected(false);
                        fragment.indicatorA.setImageDrawable(fragment.getResources().getDrawable(2132738148));
                    }
                    if (fragment.collapsiblePanelB.getVisibility() == View.GONE)
                    {
                        fragment.collapsiblePanelB.measure(-1, -1);
                        if (fragment.panelHeight < 0)
                        {
                            fragment.panelHeight = (int) fragment.getResources().getDimension(
                                    2131099712);
                        }
                        final int targetHeight = fragment.panelHeight;

                        // Height is forced to 0 and the panel made visible before the animation
                        // starts, so it grows from nothing to targetHeight instead of appearing at
                        // full size first.
                        fragment.collapsiblePanelB.getLayoutParams().height = 0;
                        fragment.collapsiblePanelB.setVisibility(View.VISIBLE);
                        Animation a = new HeightAnimation(fragment.collapsiblePanelB, 1, targetHeight);
                        a.setDuration(250);
                        fragment.collapsiblePanelB.startAnimation(a);
                        // Paging is disabled while a panel is expanding and re-enabled only in the
                        // collapse branch of a header's own handler.
                        fragment.previousButton.setEnabled(false);
                        fragment.nextButton.setEnabled(false);
                        fragment.headerB.setSelected(true);
                        fragment.indicatorB.setImageDrawable(fragment.getResources().getDrawable(2132738147));
                    }
                    else
                    {
                        // Reached when B is VISIBLE or INVISIBLE, i.e. anything but GONE, so a
                        // second click on the header closes the panel.
                        int height = fragment.collapsiblePanelB.getMeasuredHeight();
                        fragment.panelHeight = fragment.collapsiblePanelB.getMeasuredHeight();
                        Animation a = new HeightAnimation(fragment.collapsiblePanelB, 0, height);
                        a.setDuration(250);
                        fragment.collapsiblePanelB.startAnimation(a);
                        fragment.previousButton.setEnabled(true);
                        fragment.nextButton.setEnabled(true);
                        fragment.headerB.setSelected(false);
                        fragment.indicatorB.setImageDrawable(fragment.getResources().getDrawable(2132738148));
                    }
                }
            }
        });
        // Mirrors headerB's handler with the panels swapped, but is gated on whether any of the
        // first three selections is set.
        this.headerA.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                // All three null means nothing has been chosen yet, which shows the same toast as
                // the other header.
                if ((fragment.firstSelection == null) && (fragment.secondSelection == null) && (fragment.thirdSelection == null))
                {
                    Toast.makeText(fragment.getActivity(), fragment.getString(2133065953), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Closing panel B before touching A keeps the two panels from being expanded
                    // together by this click.
                    if (fragment.collapsiblePanelB.getVisibility() == View.VISIBLE)
                    {
                        int height = fragment.collapsiblePanelB.getMeasuredHeight();
                        fragment.panelHeight = fragment.collapsiblePanelB.getMeasuredHeight();
                        Animation a = new HeightAnimation(fragment.collapsiblePanelB, 0, height);
                        a.setDuration(250);
                        fragment.collapsiblePanelB.startAnimation(a);
                        fragment.headerB.setSelected(false);
                        fragment.indicatorB.setImageDrawable(fragment.getResources().getDrawable(2132738148));
                    }
                    if (fragment.collapsiblePanelA.getVisibility() == View.GONE)
                    {
                        fragment.collapsiblePanelA.measure(-1, -1);
                        if (fragment.panelHeight < 0)
                        {
                            fragment.panelHeight = (int) fragment.getResources().getDimension(
                                    2131099712);
                        }
                        final int targetHeight = fragment.panelHeight;

                        fragment.collapsiblePanelA.getLayoutParams().height = 0;
                        fragment.collapsiblePanelA.setVisibility(View.VISIBLE);
                        Animation a = new HeightAnimation(fragment.collapsiblePanelA, 1, targetHeight);
                        a.setDuration(250);
                        fragment.collapsiblePanelA.startAnimation(a);
                        fragment.previousButton.setEnabled(false);
                        fragment.nextButton.setEnabled(false);
                        fragment.headerA.setSelected(true);
                        fragment.indicatorA.setImageDrawable(fragment.getResources().getDrawable(2132738147));
                    }
                    else
                    {
                        int height = fragment.collapsiblePanelA.getMeasuredHeight();
                        fragment.panelHeight = fragment.collapsiblePanelA.getMeasuredHeight();
                        Animation a = new HeightAnimation(fragment.collapsiblePanelA, 0, height);
                        a.setDuration(250);
                        fragment.collapsiblePanelA.startAnimation(a);
                        fragment.previousButton.setEnabled(true);
                        fragment.nextButton.setEnabled(true);
                        fragment.headerA.setSelected(false);
                        fragment.indicatorA.setImageDrawable(fragment.getResources().getDrawable(2132738148));
                    }
                }
            }
        });
        // The previous button maps to onAxleLoadSaved and the next button to onButtonTwo; both do
        // nothing without a listener.
        this.previousButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                if (null == fragment.listener)
                {
                    return;
                }
                listener.onAxleLoadSaved();
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                if (null == fragment.listener)
                {
                    return;
                }
                listener.onButtonTwo();
            }
        });
        return view;
    }

    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);
        // The cast throws when the Activity does not implement OptionListener; the exception is
        // swallowed, leaving listener null so the fragment still works but reports nothing.
        try
        {
            this.listener = ((OptionListener) activity);
        }
        catch (final ClassCastException e)
        {
            // nothing to do
        }
    }


    /**
     * The setters forward a possibly null Boolean straight to the row view and must run after
     * onCreateView, since the option views are assigned there.
     */
    public final void setFirstOptionValue(final Boolean value)
    {
        this.firstOptionView.setHighlighted(value);
    }

    public final void setSecondOptionValue(final Boolean value)
    {
        this.secondOptionView.setHighlighted(value);
    }

    public final void setThirdOptionValue(final Boolean value)
    {
        this.thirdOptionView.setHighlighted(value);
    }

    /**
     * Recomputes how both headers look from the current fields; callers run it after changing
     * selectedCount or any selection field.
     */
    public final void updateButtons()
    {
        // headerB needs a positive selectedCount and at least one non-null value among the fourth
        // and fifth selections. Otherwise it is disabled, its texts and icon switch to the
        // alternate color and image, and its indicator is hidden but keeps its space.
        if ((this.selectedCount <= 0) || ((this.fourthSelection == null) && (this.fifthSelection == null)))
        {
            this.headerB.setEnabled(false);
            this.getResources();
            this.headerB.label.setTextColor(-3355444);
            this.getResources();
            this.headerB.value.setTextColor(-3355444);
            this.headerB.image.setImageResource(2132738129);
            this.indicatorB.setVisibility(View.INVISIBLE);
        }
        else
        {
            this.headerB.setEnabled(true);
            this.getResources();
            this.headerB.label.setTextColor(-11842741);
            this.getResources();
            this.headerB.value.setTextColor(-11842741);
            this.headerB.image.setImageResource(2132738130);
            this.indicatorB.setVisibility(View.VISIBLE);
        }
        // headerA is enabled when any of the first three selections is non-null, using the same
        // enabled and disabled color and icon pairs.
        if ((this.firstSelection == null) && (this.secondSelection == null) && (this.thirdSelection == null))
        {
            this.headerA.setEnabled(false);
            this.getResources();
            this.headerA.label.setTextColor(-3355444);
            this.getResources();
            this.headerA.value.setTextColor(-3355444);
            this.headerA.image.setImageResource(2132738156);
            this.indicatorA.setVisibility(View.INVISIBLE);
        }
        else
        {
            this.headerA.setEnabled(true);
            this.getResources();
            this.headerA.label.setTextColor(-11842741);
            this.getResources();
            this.headerA.value.setTextColor(-11842741);
            this.headerA.image.setImageResource(2132738157);
            this.indicatorA.setVisibility(View.VISIBLE);
        }
    }
}
