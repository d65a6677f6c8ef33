/*
 * Zero-argument click action held by a saved-place row: when invoked it passes its place to the
 * controller's delete callback, looked up at click time, and does nothing while that callback is
 * null.
 */
package com.valvivex.gpsapp.feature.location;

import app.location.check.SavedPlace;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteAction extends Lambda implements Function0 {
    public final SavedPlace place;
    public final LocationEpoxyController controller;

    public DeleteAction(int index, SavedPlace place, LocationEpoxyController controller) {
        super(0);
        this.place = place;
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        Function1<SavedPlace, Unit> delete = controller.getDelete();
        if (delete != null) {
            delete.invoke(place);
        }
        return Unit.INSTANCE;
    }
}
