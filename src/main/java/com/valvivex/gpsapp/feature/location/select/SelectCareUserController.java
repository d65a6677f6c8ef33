/*
 * Builds one selectable Epoxy row per care item, showing a display name and the user's avatar;
 * selecting a row passes its item to the setAlertLocation callback through a
 * SetAlertLocationAction. The callback is read at selection time, so it may be set before or after
 * the data arrives.
 */
package com.valvivex.gpsapp.feature.location.select;

import com.airbnb.epoxy.TypedEpoxyController;

import e.b.a.a.b.i0.CareUserModel;
import app.care.flow.CareItem;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SelectCareUserController extends TypedEpoxyController {

    public Function1<? super CareItem, Unit> setAlertLocation;

    public void buildModels(List<CareItem> list) {
        if (list != null) {
            int index = 0;
            Iterator<CareItem> it = list.iterator();
            while (it.hasNext()) {
                CareItem careItem = it.next();
                int nextIndex = index + 1;
                // The index can only go negative by wrapping past Integer.MAX_VALUE; the helper
                // throws, so throw null never runs.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                CareUserModel careUserModel = new CareUserModel();
                // Stays true unless the nickname is non-null and contains a non-whitespace
                // character, so a null or whitespace-only nickname keeps the user's name.
                boolean useUserName = true;
                careUserModel.id(index);
                String nickname = careItem.nickname;
                if (nickname != null && !StringsKt.isBlank(nickname)) {
                    useUserName = false;
                }
                // Fall back to the user's own name when no nickname is set
                careUserModel.name(useUserName ? careItem.user.name : careItem.nickname);
                // careItem.user is read here for every row, so each item needs a non-null user.
                careUserModel.avatar(careItem.user.avatar);
                careUserModel.onSelect(new SetAlertLocationAction(index, careItem, this));
                careUserModel.addTo(this);
                index = nextIndex;
            }
        }
    }

    @Override
    public void buildModels(Object obj) {
        buildModels((List<CareItem>) obj);
    }

    public final Function1<CareItem, Unit> getSetAlertLocation() {
        return (Function1<CareItem, Unit>) setAlertLocation;
    }

    public final void setSetAlertLocation(Function1<? super CareItem, Unit> setAlertLocation) {
        this.setAlertLocation = setAlertLocation;
    }
}
