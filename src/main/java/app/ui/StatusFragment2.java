/*
 * Inflates a status layout holding a label and an icon, and lets callers set the label from an
 * integer state.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.oblabex.optilink.R;

public class StatusFragment2 extends Fragment {
    private TextView labelText;
    private ImageView iconView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_status_2, parent, false);
        this.labelText = root.findViewById(R.id.statusLabel);
        this.iconView = root.findViewById(R.id.statusIcon);
        return root;
    }

    /**
     * 0 shows the active string, 1 the locked string and any other value a literal "--"; call only
     * after onCreateView has assigned labelText.
     */
    public final void setLabel(int state) {
        if (state == 0) {
            this.labelText.setText(R.string.active);
        } else if (state == 1) {
            this.labelText.setText(R.string.locked);
        } else {
            this.labelText.setText("--");
        }
    }
}
