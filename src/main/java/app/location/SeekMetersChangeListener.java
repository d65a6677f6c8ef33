package app.location;

import android.widget.SeekBar;
import android.widget.TextView;
import app.config.ResourceIds;

/**
 * Shows the seek bar position as a distance in the label.
 */
public final class SeekMetersChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final PlaceSearchFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        TextView textView = (TextView) this.fragment.getCachedView(ResourceIds.seekMeters);
        if (textView != null) {
            // Each step is worth 10: progress 25 shows 250. The label updates on every change,
            // whether from a user drag or from code.
            textView.setText(this.fragment.getString(2131886468, new Object[]{Integer.valueOf(i * 10)}));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public SeekMetersChangeListener(PlaceSearchFragment placeSearchFragment) {
        this.fragment = placeSearchFragment;
    }
}
