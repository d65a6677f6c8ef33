/*
 * One click listener type serves three views of a MapFragment, chosen by index. Index 0 closes the
 * fragment through its dialog host. Index 1 opens the date picker for the start field, and index 2
 * opens it for the end field. The picker is built on first use, stored on the fragment and shared
 * by both fields. selectionMode tells the fragment's dateSetListener which field a confirmed date
 * fills.
 */
package app.map;

import app.map.fragment.MapFragment;
import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import lib.base.framework.host.DialogHost;

public final class ClickHandler
implements View.OnClickListener {
    public final int index;
    public final Object fragment;

    public ClickHandler(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                // Without a dialog host the click does nothing.
                DialogHost dialogHost = ((MapFragment)this.fragment).getDialogHost();
                if (dialogHost != null) {
                    dialogHost.pop((MapFragment) this.fragment);
                }
                return;
            }
            case 1: {
                MapFragment mapFragment = (MapFragment)this.fragment;
                // The picker is created once per fragment and reused. Building it needs a context,
                // so a detached fragment throws here.
                if (mapFragment.datePicker == null) {
                    Context context = mapFragment.getContext();
                    if (context == null) {
                        Intrinsics.throwNpe();
                    }
                    Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                    mapFragment.datePicker = new DatePickerDialog(context, ((MapFragment)this.fragment).dateSetListener);
                }
                MapFragment target = (MapFragment)this.fragment;
                // This is set before the picker is shown because dateSetListener reads it on
                // confirm; 1 makes the confirmed date fill the start field.
                target.selectionMode = 1;
                DatePickerDialog datePicker = target.datePicker;
                if (datePicker != null) {
                    datePicker.showDatePicker();
                }
                return;
            }
            case 2: {
                MapFragment mapFragment = (MapFragment)this.fragment;
                if (mapFragment.datePicker == null) {
                    Context context = mapFragment.getContext();
                    if (context == null) {
                        Intrinsics.throwNpe();
                    }
                    Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                    mapFragment.datePicker = new DatePickerDialog(context, ((MapFragment)this.fragment).dateSetListener);
                }
                MapFragment target = (MapFragment)this.fragment;
                // A value of 2 makes the confirmed date fill the end field instead.
                target.selectionMode = 2;
                DatePickerDialog datePicker = target.datePicker;
                if (datePicker != null) {
                    datePicker.showDatePicker();
                }
                return;
            }
        }
        // Any index other than 0, 1 or 2 throws a NullPointerException.
        throw null;
    }
}
