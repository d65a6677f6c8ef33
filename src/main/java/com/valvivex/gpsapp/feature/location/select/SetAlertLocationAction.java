/*
 * Zero-argument selection action held by a care-user row: when invoked it passes its item to the
 * controller's setAlertLocation callback, read at that moment, and does nothing when the callback
 * is null.
 */
package com.valvivex.gpsapp.feature.location.select;

import app.care.flow.CareItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetAlertLocationAction extends Lambda<Unit> implements Function0<Unit> {
    public final CareItem item;
    public final SelectCareUserController controller;

    public SetAlertLocationAction(int index, CareItem item, SelectCareUserController controller) {
        super(0);
        this.item = item;
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        Function1<CareItem, Unit> setAlertLocation = controller.getSetAlertLocation();
        if (setAlertLocation != null) {
            setAlertLocation.invoke(item);
        }
        return Unit.INSTANCE;
    }
}
