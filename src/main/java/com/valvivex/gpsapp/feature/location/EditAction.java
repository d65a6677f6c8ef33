/*
 * Zero-argument click action held by a saved-place row: when invoked it passes its place to the
 * controller's edit callback, read at click time so a later setEdit still applies, and does
 * nothing when none is set.
 */
package com.valvivex.gpsapp.feature.location;

import app.location.check.SavedPlace;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EditAction extends Lambda<Unit> implements Function0<Unit> {
    public final SavedPlace place;
    public final LocationEpoxyController controller;

    public EditAction(int index, SavedPlace place, LocationEpoxyController controller) {
        super(0);
        this.place = place;
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        Function1<SavedPlace, Unit> edit = controller.getEdit();
        if (edit != null) {
            edit.invoke(place);
        }
        return Unit.INSTANCE;
    }
}
