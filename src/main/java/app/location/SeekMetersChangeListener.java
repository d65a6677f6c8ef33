/*
 * Keeps the radius label in step with the seek bar while it moves. Touch start and stop events are
 * ignored.
 */
package app.location;

import android.widget.SeekBar;
import android.widget.TextView;
import app.config.ResourceIds;

public final class SeekMetersChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final PlaceSearchFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView seekMeters = (TextView) this.fragment.getCachedView(ResourceIds.seekMeters);
        // Nothing is updated when the label view is absent.
        if (seekMeters != null) {
            // Progress is scaled by 10 for the label, so a progress of 35 shows 350 in the
            // radius_meters text.
            seekMeters.setText(this.fragment.getString(show.huanle.find.R.string.radius_meters, new Object[]{Integer.valueOf(progress * 10)}));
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
