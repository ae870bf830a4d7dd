/*
 * Shows a thumbnail view whose click reports the object_uid argument to the inherited callbacks.
 * The attaching activity is kept as host only if it implements TrailerListener, and the host is
 * told about the fragment when its view is created and on every resume. showBitmap replaces the
 * photo with a bitmap background and needs onCreateView to have found the views first.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.oblabex.optilink.R;
import common.BaseFragment;

public class ThumbnailFragment extends BaseFragment {

    public IndicatorGrid indicator;
    private TrailerListener host;
    private View rootView;
    private ImageView iconView;
    private ImageView backgroundView;
    public ImageView photoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.thumbnail_view, null);

        photoView = (ImageView) rootView.findViewById(R.id.photoView);
        backgroundView = (ImageView) rootView.findViewById(R.id.backgroundView);
        indicator = (IndicatorGrid) rootView.findViewById(R.id.indicatorView);
        iconView = (ImageView) rootView.findViewById(R.id.iconView);

        // onAttach runs before onCreateView, so a TrailerListener activity is already stored as
        // host here.
        if (host != null) {
            host.onFragmentAttached(ThumbnailFragment.this);
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (null == callbacks) return;
                // Bundle.getLong yields 0 when object_uid is absent.
                final long objectId = getArguments().getLong("object_uid");
                callbacks.onObjectSelected(objectId);
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement TrailerListener leaves host null, which skips both
        // notifications.
        try {
            host = (TrailerListener) activity;
        } catch (ClassCastException e) {
            activity.getLocalClassName();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (host != null) {
            host.onFragmentAttached(ThumbnailFragment.this);
        }
    }

    public final void showBitmap(Bitmap bitmap) {
        // A null bitmap leaves the views unchanged.
        if (null != bitmap) {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            // Clearing the image leaves only the bitmap background visible, at thumbnail_width.
            backgroundView.setImageBitmap(null);
            backgroundView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.thumbnail_width);
            backgroundView.setBackgroundDrawable(drawable);
            photoView.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        }
    }
}
