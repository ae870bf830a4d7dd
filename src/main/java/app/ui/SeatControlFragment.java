/*
 * Android fragment that turns press-and-hold on four arrow buttons into repeated commands sent to
 * the host activity, which must implement ControlListener. On ACTION_DOWN a button posts its
 * Runnable to the shared handler. The Runnable picks a listener call from the muted state and
 * mode, and reposts itself every 200 ms. ACTION_UP or ACTION_CANCEL removes it and sends the
 * matching stop call. The buttons form two pairs, rear/left and front/right; holding both arrows
 * of a pair cancels both repeaters and clears that pair's highlight through applyPosition. A
 * collapsible panel with a grid of levels opens and closes with height animations, and
 * resetControls greys out the controls.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.oblabex.optilink.R;

public class SeatControlFragment extends Fragment
{
    /**
     * Bound to the Looper of the thread that constructs the fragment; every repeater is posted to
     * and removed from this one Handler, so a removeCallbacks in any handler method stops it.
     */
    private final Handler handler = new Handler();
    private View panel;
    private StatusRowView toggleButton;
    public StatusRowView modeButton;
    private ImageButton centerButton;
    private ImageButton rearLeftUpButton;
    private ImageButton rearLeftDownButton;
    private ImageButton frontRightUpButton;
    private ImageButton frontRightDownButton;
    private ImageButton muteButton;
    public TextView headerLabel;
    public TextView footerLabel;
    private ImageView arrowIcon;
    /**
     * Set in onAttach, which the framework calls before onCreateView, so the adapter lookup in
     * onCreateView can rely on it.
     */
    private ControlListener listener;
    /**
     * Read at each repeat and each release: 2 swaps which listener call each arrow sends, and any
     * other value uses the default mapping. It is public and is not assigned anywhere in this
     * class.
     */
    public int mode;

    private int selectedIndex;
    /**
     * Height the panel expands to; -1 means not yet known, and the value is replaced by the
     * measured height each time the panel collapses.
     */
    private int panelHeight;

    /**
     * Posted on ACTION_DOWN and reposts itself every 200 ms until ACTION_UP, ACTION_CANCEL or onPause removes it.
     * Muted takes precedence over mode. Mode 2 steps up here, while the front/right button steps
     * down in the same mode.
     */
    private final Runnable rearLeftUpRepeater = new Runnable() {
        public final void run() {
            if (listener.isMuted()) {
                listener.startMove();
            } else if (mode == 2) {
                listener.stepUp();
            } else {
                listener.stepDown();
            }
            handler.postDelayed(rearLeftUpRepeater, 200);
        }
    };

    /**
     * Same pattern as rearLeftUpRepeater for the down arrow: muted sends stepDownAuto, mode 2
     * stepDownFast, otherwise stepDownSlow.
     */
    private final Runnable rearLeftDownRepeater = new Runnable() {
        public final void run() {
            if (listener.isMuted()) {
                listener.stepDownAuto();
            } else if (mode == 2) {
                listener.stepDownFast();
            } else {
                listener.stepDownSlow();
            }
            handler.postDelayed(rearLeftDownRepeater, 200);
        }
    };

    /**
     * Mirrors rearLeftUpRepeater with the mode mapping swapped, so mode 2 sends stepDown and other
     * modes send stepUp; the two up arrows therefore send opposite steps in any unmuted mode.
     */
    private final Runnable frontRightUpRepeater = new Runnable() {
        public final void run() {
            if (listener.isMuted()) {
                listener.startMove();
            } else if (mode == 2) {
                listener.stepDown();
            } else {
                listener.stepUp();
            }
            handler.postDelayed(frontRightUpRepeater, 200);
        }
    };

    /**
     * Mirrors rearLeftDownRepeater with fast and slow swapped: mode 2 sends stepDownSlow and other
     * modes send stepDownFast.
     */
    private final Runnable frontRightDownRepeater = new Runnable() {
        public final void run() {
            if (listener.isMuted()) {
                listener.stepDownAuto();
            } else if (mode == 2) {
                listener.stepDownSlow();
            } else {
                listener.stepDownFast();
            }
            handler.postDelayed(frontRightDownRepeater, 200);
        }
    };

    /**
     * Callbacks the host activity must provide. Every user action is routed through these methods,
     * and isMuted is queried on each repeat and release rather than cached here.
     */
    public interface ControlListener {
        void stopAll();
        void startMove();
        void stepUp();
        void stepDown();

        void stepDownSlow();
        void stepDownFast();
        void stepDownAuto();

        void stopStep();
        void stopUpStep();

        void stopDownStep();
        void stopUpAuto();
        void stopDownStepAuto();
        void stopAuto();

        void selectItem(int index);
        boolean deleteEntry(int index);
        LevelListAdapter getAdapter();

        boolean isMuted();
        void setMuted(boolean muted);

        void collapsePanel();
        void togglePlayback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.seat_position, container, false);
        // Views are looked up once here, and the fields stay null until onCreateView runs, so
        // applyPosition, resetControls and updateMuteIcon need the view created first.
        panel = rootView.findViewById(R.id.panel);
        toggleButton = (StatusRowView)rootView.findViewById(R.id.select_button_container);
        modeButton = (StatusRowView)rootView.findViewById(R.id.mode_button_container);
        GridView list = (GridView)rootView.findViewById(R.id.levels);
        centerButton = (ImageButton)rootView.findViewById(R.id.center_position_button);
        rearLeftUpButton = (ImageButton)rootView.findViewById(R.id.up_rear_left_button);
        rearLeftDownButton = (ImageButton)rootView.findViewById(R.id.down_rear_left_button);
        frontRightUpButton = (ImageButton)rootView.findViewById(R.id.up_front_right_button);
        frontRightDownButton = (ImageButton)rootView.findViewById(R.id.down_front_right_button);
        muteButton = (ImageButton)rootView.findViewById(R.id.mute_volume_button);
        headerLabel = (TextView)rootView.findViewById(R.id.top_text);
        footerLabel = (TextView)rootView.findViewById(R.id.bottom_text);
        arrowIcon = (ImageView)rootView.findViewById(R.id.arrow_indicator);
        panelHeight = -1;
        selectedIndex = 2;
        // The grid's adapter comes from the listener, so the host owns the level list data.
        list.setAdapter(listener.getAdapter());
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Animation a;
                int targetHeight;
                int initialHeight;
                // 8 is View.GONE: a hidden panel is expanded, and any other visibility collapses
                // it.
                if (panel.getVisibility() == 8) {
                    listener.collapsePanel();
                    panel.measure(-1, -1);
                    if (panelHeight < 0) {
                        // The first expansion uses the dimension resource; later ones reuse the
                        // height measured at the last collapse. Example: a collapse measured at
                        // 300 px stores 300, and the next expansion animates from 0 to 300.
                        panelHeight = (int)getResources().getDimension(R.dimen.level_picker_list_height);
                    }
                    targetHeight = panelHeight;
                    // Height is set to 0 before the panel is made visible, so it starts closed and
                    // the animation grows it rather than showing it at full size first.
                    panel.getLayoutParams().height = 0;
                    panel.setVisibility(View.VISIBLE);
                    // mode 1 grows the panel up to the given height
                    a = new HeightAnimation(panel, 1, targetHeight);
                    a.setDuration(250);
                    panel.startAnimation(a);
                    toggleButton.setSelected(true);
                    arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                } else {
                    initialHeight = panel.getMeasuredHeight();
                    // Storing the current measured height lets the next expansion reopen to the
                    // same size.
                    panelHeight = panel.getMeasuredHeight();
                    // mode 0 shrinks the panel from the given height
                    a = new HeightAnimation(panel, 0, initialHeight);
                    a.setDuration(250);
                    panel.startAnimation(a);
                    toggleButton.setSelected(false);
                    arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a level collapses the panel the same way the toggle button does,
                // including storing its height.
                listener.selectItem(position);
                toggleButton.setSelected(false);
                arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));

                int targetHeight = panel.getMeasuredHeight();
                panelHeight = panel.getMeasuredHeight();

                Animation a = new HeightAnimation(panel, 0, targetHeight);
                a.setDuration(250);
                panel.startAnimation(a);
            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener's result tells the grid whether the long press was consumed.
                return listener.deleteEntry(position);
            }
        });

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The icon is set from a fresh isMuted read after toggling, so it shows whatever
                // state the listener kept.
                listener.setMuted(!listener.isMuted());
                updateMuteIcon(listener.isMuted());
            }
        });
        rearLeftUpButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // The touch listener runs before the button's own touch handling, so on
                // ACTION_DOWN isPressed tells only whether the partner arrow is already held.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (rearLeftDownButton.isPressed()) {
                        handler.removeCallbacks(rearLeftDownRepeater);
                        handler.removeCallbacks(rearLeftUpRepeater);
                        // Holding both arrows of a pair cancels both its repeaters and clears its
                        // highlight instead of letting conflicting commands repeat.
                        applyPosition(SeatPosition.REAR_LEFT_NONE);
                        Toast.makeText(getActivity(), getString(R.string.both_buttons_pressed), Toast.LENGTH_SHORT).show();
                    } else {
                        handler.post(rearLeftUpRepeater);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // The repeater is removed before the stop call, so no further step is queued
                    // after it.
                    handler.removeCallbacks(rearLeftUpRepeater);
                    // Each stop call pairs with the command the repeater was sending: startMove
                    // ends with stopAuto, stepUp with stopUpStep, stepDown with stopDownStep.
                    if (listener.isMuted()) {
                        listener.stopAuto();
                    } else if (mode == 2) {
                        listener.stopUpStep();
                    } else {
                        listener.stopDownStep();
                    }
                }
                // Returning false leaves the event unconsumed, so the ImageButton's own handling
                // still runs and sets the pressed state that the partner arrow checks.
                return false;
            }
        });
        rearLeftDownButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Same both-pressed guard as the up arrow, checked from the other side.
                    if (rearLeftUpButton.isPressed()) {
                        handler.removeCallbacks(rearLeftDownRepeater);
                        handler.removeCallbacks(rearLeftUpRepeater);
                        applyPosition(SeatPosition.REAR_LEFT_NONE);
                        Toast.makeText(getActivity(), getString(R.string.both_buttons_pressed), Toast.LENGTH_SHORT).show();
                    } else {
                        handler.post(rearLeftDownRepeater);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(rearLeftDownRepeater);
                    // Pairs stepDownAuto with stopUpAuto, stepDownFast with stopStep and
                    // stepDownSlow with stopDownStepAuto.
                    if (listener.isMuted()) {
                        listener.stopUpAuto();
                    } else if (mode == 2) {
                        listener.stopStep();
                    } else {
                        listener.stopDownStepAuto();
                    }
                }
                return false;
            }
        });
        frontRightUpButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Front/right counterpart of the both-pressed guard; it clears only the
                    // front/right arrows through FRONT_RIGHT_NONE.
                    if (frontRightDownButton.isPressed()) {
                        handler.removeCallbacks(frontRightDownRepeater);
                        handler.removeCallbacks(frontRightUpRepeater);
                        applyPosition(SeatPosition.FRONT_RIGHT_NONE);
                        Toast.makeText(getActivity(), getString(R.string.both_buttons_pressed), Toast.LENGTH_SHORT).show();
                    } else {
                        handler.post(frontRightUpRepeater);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(frontRightUpRepeater);
                    // Mode mapping swapped relative to the rear/left up arrow: in mode 2 stepDown
                    // ends with stopDownStep, otherwise stepUp ends with stopUpStep.
                    if (listener.isMuted()) {
                        listener.stopAuto();
                    } else if (mode == 2) {
                        listener.stopDownStep();
                    } else {
                        listener.stopUpStep();
                    }
                }
                return false;
            }
        });
        frontRightDownButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (frontRightUpButton.isPressed()) {
                        handler.removeCallbacks(frontRightDownRepeater);
                        handler.removeCallbacks(frontRightUpRepeater);
                        applyPosition(SeatPosition.FRONT_RIGHT_NONE);
                        Toast.makeText(getActivity(), getString(R.string.both_buttons_pressed), Toast.LENGTH_SHORT).show();
                    } else {
                        handler.post(frontRightDownRepeater);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeCallbacks(frontRightDownRepeater);
                    // Mirrors the rear/left down release with mode swapped: mode 2 ends
                    // stepDownSlow with stopDownStepAuto, and other modes end stepDownFast with
                    // stopStep.
                    if (listener.isMuted()) {
                        listener.stopUpAuto();
                    } else if (mode == 2) {
                        listener.stopDownStepAuto();
                    } else {
                        listener.stopStep();
                    }
                }
                return false;
            }
        });
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // stopAll is sent first. Then any pair with an arrow still held has its repeaters
                // cancelled and its highlight cleared, with the same toast as the both-pressed
                // case.
                listener.stopAll();
                if (rearLeftDownButton.isPressed() || rearLeftUpButton.isPressed()) {
                    handler.removeCallbacks(rearLeftDownRepeater);
                    handler.removeCallbacks(rearLeftUpRepeater);
                    applyPosition(SeatPosition.REAR_LEFT_NONE);
                    Toast.makeText(getActivity(), getString(R.string.both_buttons_pressed), Toast.LENGTH_SHORT).show();
                }
                if (frontRightDownButton.isPressed() || frontRightUpButton.isPressed()) {
                    handler.removeCallbacks(frontRightDownRepeater);
                    handler.removeCallbacks(frontRightUpRepeater);
                    applyPosition(SeatPosition.FRONT_RIGHT_NONE);
                    Toast.makeText(getActivity(), getString(R.string.both_buttons_pressed), Toast.LENGTH_SHORT).show();
                }
            }
        });
        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.togglePlayback();
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement ControlListener makes attaching fail with a
            // ClassCastException naming the activity.
            this.listener = (ControlListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Handler isn't implemented in " + activity.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A held button may never deliver ACTION_UP once the fragment pauses, so every repeater is
        // removed here and both pairs are cleared, which keeps commands from repeating in the
        // background.
        handler.removeCallbacks(frontRightDownRepeater);
        handler.removeCallbacks(frontRightUpRepeater);
        applyPosition(SeatPosition.FRONT_RIGHT_NONE);
        handler.removeCallbacks(rearLeftDownRepeater);
        handler.removeCallbacks(rearLeftUpRepeater);
        applyPosition(SeatPosition.REAR_LEFT_NONE);
    }

    /**
     * Updates only button selection and the center icon, and sends nothing to the listener. The
     * center icon shows the divider when a direction is selected and the vertical image when a
     * pair is cleared, following the last case applied.
     */
    public final void applyPosition(SeatPosition position) {
        switch (position) {
            // UP and DOWN set both pairs at once; the single-side cases further down leave the
            // other pair as it is.
            case UP:
                rearLeftUpButton.setSelected(true);
                rearLeftDownButton.setSelected(false);
                frontRightUpButton.setSelected(true);
                frontRightDownButton.setSelected(false);
                centerButton.setImageDrawable(getResources().getDrawable(R.drawable.divider));
                return;
            case DOWN:
                rearLeftUpButton.setSelected(false);
                rearLeftDownButton.setSelected(true);
                frontRightUpButton.setSelected(false);
                frontRightDownButton.setSelected(true);
                centerButton.setImageDrawable(getResources().getDrawable(R.drawable.divider));
                return;
            // NONE has no return and falls through into FRONT_RIGHT_NONE, so it clears all four
            // arrows and sets the vertical icon.
            case NONE:
                rearLeftUpButton.setSelected(false);
                rearLeftDownButton.setSelected(false);
            case FRONT_RIGHT_NONE:
                frontRightUpButton.setSelected(false);
                frontRightDownButton.setSelected(false);
                centerButton.setImageDrawable(getResources().getDrawable(R.drawable.vertical));
                return;
            case REAR_LEFT_UP:
                rearLeftUpButton.setSelected(true);
                rearLeftDownButton.setSelected(false);
                centerButton.setImageDrawable(getResources().getDrawable(R.drawable.divider));
                return;
            case REAR_LEFT_DOWN:
                rearLeftUpButton.setSelected(false);
                rearLeftDownButton.setSelected(true);
                centerButton.setImageDrawable(getResources().getDrawable(R.drawable.divider));
                return;
            case REAR_LEFT_NONE:
                rearLeftUpButton.setSelected(false);
                rearLeftDownButton.setSelected(false);
                centerButton.setImageDrawable(getResources().getDrawable(R.drawable.vertical));
                return;
            case FRONT_RIGHT_UP:
                frontRightUpButton.setSelected(true);
                frontRightDownButton.setSelected(false);
                centerButton.setImageDrawable(getResources().getDrawable(R.drawable.divider));
                return;
            case FRONT_RIGHT_DOWN:
                frontRightUpButton.setSelected(false);
                frontRightDownButton.setSelected(true);
                centerButton.setImageDrawable(getResources().getDrawable(R.drawable.divider));
                break;
        }
    }

    /**
     * Disables every control, swaps in disabled images and grey text, and hides the arrow; this
     * class has no matching call that enables them again.
     */
    public final void resetControls() {
        toggleButton.setEnabled(false);
        getResources();
        toggleButton.label.setTextColor(Color.LTGRAY);
        getResources();
        toggleButton.value.setTextColor(Color.LTGRAY);
        toggleButton.image.setImageResource(R.drawable.level_5_results);

        centerButton.setEnabled(false);
        muteButton.setEnabled(false);
        muteButton.setImageResource(R.drawable.volume_unmuted_disabled);

        rearLeftUpButton.setEnabled(false);
        rearLeftDownButton.setEnabled(false);
        rearLeftUpButton.setImageResource(R.drawable.seat_position_arrow_disabled);
        rearLeftDownButton.setImageResource(R.drawable.seat_position_arrow_down_disabled);

        // The mode button's placeholder image comes from ByteFormatter as a drawable rather than
        // through setImageResource.
        modeButton.setImage(ByteFormatter.getDrawable(getActivity(), R.drawable.default_album_art));
        getResources();
        modeButton.value.setTextColor(Color.LTGRAY);
        modeButton.setEnabled(false);

        frontRightUpButton.setEnabled(false);
        frontRightDownButton.setEnabled(false);
        frontRightUpButton.setImageResource(R.drawable.seat_position_arrow_disabled);
        frontRightDownButton.setImageResource(R.drawable.seat_position_arrow_down_disabled);
        centerButton.setImageResource(R.drawable.divider_disabled);

        arrowIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Called by the mute button after each toggle with the listener's current state; true shows
     * the muted icon, false the unmuted one.
     */
    public final void updateMuteIcon(boolean state) {
        if (state) {
            muteButton.setImageDrawable(getResources().getDrawable(R.drawable.volume_muted));
            return;
        }
        muteButton.setImageDrawable(getResources().getDrawable(R.drawable.volume_unmuted));
    }
}
