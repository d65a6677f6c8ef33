/*
 * Handles taps in the place suggestion list: it dismisses the fragment's popup, then passes the
 * tapped row's position to onSelected.
 */
package app.location;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** A tap on a suggestion closes the popup and hands the suggestion's position to onSelected. */
public final class SuggestionClickListener implements AdapterView.OnItemClickListener {
    public final PlaceSearchFragment fragment;
    public final Function1<Integer, ?> onSelected;

    public SuggestionClickListener(PlaceSearchFragment fragment, Context context, List list, Function1 onSelected) {
        this.fragment = fragment;
        this.onSelected = onSelected;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed before onSelected runs, so the callback acts with the list already
        // gone.
        fragment.popupSelectList.dismiss();
        onSelected.invoke(position);
    }
}
