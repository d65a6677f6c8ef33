/*
 * Builds one Epoxy row per contact, showing its name and phone, and gives each row an action that
 * passes that contact to the addLocationClick callback when invoked. Epoxy calls the Object
 * overload with the controller's data, which is cast and forwarded to the typed builder.
 */
package com.valvivex.gpsapp.feature.location.check;

import com.airbnb.epoxy.TypedEpoxyController;

import app.location.check2.ContactItem;
import app.location.check2.ContactModel;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ContactController extends TypedEpoxyController {
    public Function1<? super ContactItem, Unit> addLocationClick;

    public void buildModels(List<ContactItem> list) {
        // A null list leaves the controller with no models; rows get ids 0, 1, 2 and so on by
        // position.
        if (list != null) {
            int index = 0;
            Iterator<ContactItem> it = list.iterator();
            while (it.hasNext()) {
                ContactItem contactItem = it.next();
                int nextIndex = index + 1;
                // Guards against the counter wrapping past Integer.MAX_VALUE; the helper throws,
                // so throw null never runs.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ContactModel contactModel = new ContactModel();
                contactModel.id(Integer.valueOf(index));
                contactModel.name(contactItem.name);
                contactModel.phone(contactItem.phone);
                contactModel.onAddLocation = new AddLocationAction(index, contactItem, this);
                contactModel.addTo(this);
                index = nextIndex;
            }
        }
    }

    @Override
    public void buildModels(Object obj) {
        buildModels((List<ContactItem>) obj);
    }

    public final Function1<ContactItem, Unit> getAddLocationClick() {
        return (Function1<ContactItem, Unit>) addLocationClick;
    }

    public final void setAddLocationClick(Function1<? super ContactItem, Unit> addLocationClick) {
        this.addLocationClick = addLocationClick;
    }
}
