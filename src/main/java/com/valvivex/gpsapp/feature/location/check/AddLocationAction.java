/*
 * Zero-argument click action held by a contact row: when invoked it hands its contact to the
 * controller's addLocationClick callback, read at click time so a callback set after building
 * still applies, and does nothing when none is set.
 */
package com.valvivex.gpsapp.feature.location.check;

import app.location.check2.ContactItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AddLocationAction extends Lambda<Unit> implements Function0<Unit> {
    public final ContactItem item;
    public final ContactController controller;

    public AddLocationAction(int index, ContactItem item, ContactController controller) {
        super(0);
        this.item = item;
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        Function1<ContactItem, Unit> addLocationClick = controller.getAddLocationClick();
        if (addLocationClick != null) {
            addLocationClick.invoke(item);
        }
        return Unit.INSTANCE;
    }
}
