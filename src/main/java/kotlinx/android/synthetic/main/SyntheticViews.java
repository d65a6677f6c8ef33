package kotlinx.android.synthetic.main;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Looks a view of a fragment's layout up by id for the layout files in this package; null without a view,
 * typed like the platform call so callers may use the result either way.
 */
public final class SyntheticViews {
    private SyntheticViews() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.findViewById(id);
    }
}
