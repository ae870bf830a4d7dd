/*
 * Shows one reading panel with a value text, indicator icons and three marker grids whose adapters
 * come from the host activity. onAttach takes the host as AdapterProvider, onCreateView inflates
 * the layout and wires the adapters, and callers then drive the view through updateState and
 * positionMarker. updateState either shows a formatted distance, coloured for alarm, or hides the
 * panel and shows the main icon.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.oblabex.optilink.R;

public class ValueDisplayFragment extends Fragment {
    /**
     * Assigned in onAttach, which throws if the host does not implement AdapterProvider.
     */
    private AdapterProvider listener;

    private ImageView indicatorIcon;
    private ImageView alertIcon;
    private GridView gridView;

    public ImageView mainIcon;
    public RelativeLayout panel;
    public TextView valueText;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            this.listener = (ValueDisplayFragment.AdapterProvider) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Handler isn't implemented in " + context.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_value_display, parent, false);

        this.mainIcon = (ImageView) root.findViewById(R.id.main_icon);
        this.indicatorIcon = (ImageView) root.findViewById(R.id.indicatorIcon);
        this.alertIcon = (ImageView) root.findViewById(R.id.alertIcon);
        this.panel = (RelativeLayout) root.findViewById(R.id.panel);
        // The panel renders in software and starts hidden until showValue reveals it.
        this.panel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.panel.setVisibility(View.INVISIBLE);
        this.valueText = (TextView) root.findViewById(R.id.ValueDisplayPanel);

        GridView markerLeftPanel = (GridView) root.findViewById(R.id.markerLeftPanel);
        GridView markerRightPanel = (GridView) root.findViewById(R.id.markerRightPanel);

        this.gridView = (GridView) root.findViewById(R.id.markerCenterPanel);

        // Each grid consumes ACTION_MOVE so drags do not scroll it, while taps and other actions
        // pass through.
        this.gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        markerLeftPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        markerRightPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        // Without a listener the grids get no adapter and stay empty.
        if (this.listener != null) {
            gridView.setAdapter(this.listener.getCenterAdapter());
            markerLeftPanel.setAdapter(this.listener.getLeftAdapter());
            markerRightPanel.setAdapter(this.listener.getRightAdapter());
        }

        return root;
    }

    /**
     * -1 hides the marker. Otherwise the centre grid's height is split into nine steps, and the
     * marker's Y becomes height - step*(pos-1) + height/18. Example: height 900 gives step 100, so
     * pos 1 gives 950 and pos 10 gives 50. A zero height, as before layout, hides the marker and
     * returns false.
     */
    public final boolean positionMarker(int pos) {
        View marker = this.panel.findViewById(R.id.marker);
        if (pos == -1) {
            marker.setVisibility(View.INVISIBLE);
            return true;
        }
        marker.setVisibility(View.VISIBLE);
        float top = this.gridView.getTop();
        float bottom = this.gridView.getBottom();
        float height = bottom - top;
        if (height == 0.0f) {
            marker.setVisibility(View.INVISIBLE);
            return false;
        }
        float y = (height / 9.0f) * (pos - 1);
        marker.setY((height - y) + (height / 18.0f));
        return true;
    }

    /**
     * Nothing happens unless channel is within -1 to 8. State 1 shows the value and indicator
     * icon; states 2 and 3 hide the value and panel and show the main icon; any other state
     * changes nothing. Example: updateState(9, 1, ...) returns with no change.
     */
    public final void updateState(int channel, int state, boolean inAlarm, Float value, int iconResId) {
        if (state == 1) {
            if (channel < -1 || channel > 8) {
                return;
            }
            showValue(value, inAlarm);
            showIcon(iconResId);
            return;
        }
        if (state != 2) {
            if (state != 3 || channel < -1 || channel > 8) {
                return;
            }
        } else if (channel < -1 || channel > 8) {
            return;
        }
        this.valueText.setVisibility(View.INVISIBLE);
        this.mainIcon.setVisibility(View.VISIBLE);
        this.panel.setVisibility(View.INVISIBLE);
    }

    /**
     * Codes 0, 1 and 2 pick the indicator drawable; any other code leaves the current image.
     */
    private void showIcon(int icon) {
        switch (icon) {
            case 0:
                this.indicatorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_lvn));
                break;
            case 1:
                this.indicatorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon));
                break;
            case 2:
                this.indicatorIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_trend));
                break;
            default:
                break;
        }
    }

    private void showValue(Float value, boolean showAlarm) {
        this.mainIcon.setVisibility(View.INVISIBLE);
        this.panel.setVisibility(View.VISIBLE);
        this.valueText.setVisibility(View.VISIBLE);

        if (value == null) {
            this.valueText.setText(getString(R.string.unknown));
        } else if (value >= UnitConverter.metersToFeet(Float.valueOf(4.0f))) {
            // ByteUtils.pick chooses the unit label from the mode; in mode 0 with an en_gb unit
            // system, the miles and feet strings are passed in swapped order.
            if (UnitConverter.getMode() == 0) {
                if ("en_gb".equals(UnitConverter.getUnitSystem())) {
                    this.valueText.setText(String.format("> %.0f " + ByteUtils.pick(UnitConverter.getMode(), getString(R.string.miles), getString(R.string.feet)), UnitConverter.metersToFeet(Float.valueOf(4.0f))));
                } else {
                    this.valueText.setText(String.format("> %.0f " + ByteUtils.pick(UnitConverter.getMode(), getString(R.string.feet), getString(R.string.miles)), UnitConverter.metersToFeet(Float.valueOf(4.0f))));
                }
            } else {
                this.valueText.setText(String.format("> %.0f " + ByteUtils.pick(UnitConverter.getMode(), getString(R.string.feet), getString(R.string.miles)), UnitConverter.metersToFeet(Float.valueOf(4.0f))));
            }
        } else if (UnitConverter.getMode() == 0) {
            if ("en_gb".equals(UnitConverter.getUnitSystem())) {
                this.valueText.setText(String.format("%.2f " + ByteUtils.pick(UnitConverter.getMode(), getString(R.string.miles), getString(R.string.feet)), value));
            } else {
                this.valueText.setText(String.format("%.2f " + ByteUtils.pick(UnitConverter.getMode(), getString(R.string.feet), getString(R.string.miles)), value));
            }
        } else {
            this.valueText.setText(String.format("%.2f " + ByteUtils.pick(UnitConverter.getMode(), getString(R.string.feet), getString(R.string.miles)), value));
        }

        getResources();
        // ARGB colours with full alpha: the alarm colour when showAlarm is set, otherwise black.
        this.valueText.setTextColor(showAlarm ? 0xFFE33358 : 0xFF000000);
    }

    /**
     * Host contract for the three grid adapters; each getter is called once per onCreateView when
     * a host is attached.
     */
    public interface AdapterProvider {
        ProgressAdapter getCenterAdapter();

        ProgressAdapter getLeftAdapter();

        ProgressAdapter getRightAdapter();
    }
}
