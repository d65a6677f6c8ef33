/*
 * Turns a list of saved places into Epoxy row models, one per place plus a trailing add-location
 * row, and wires each row's delete, edit and add clicks to callbacks stored on this controller.
 * The row actions read those callbacks through the getters only when clicked, so the setters may
 * be called before or after the models are built. Epoxy calls the Object overload with the
 * controller's data, which is cast and forwarded to the typed builder.
 */
package com.valvivex.gpsapp.feature.location;

import com.airbnb.epoxy.TypedEpoxyController;

import app.location.check.SavedPlace;
import app.location.check.SavedPlaceModel;
import e.b.a.a.b.i0.AddLocationModel;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LocationEpoxyController extends TypedEpoxyController {

    public Function1<? super SavedPlace, Unit> edit;
    public Function1<? super SavedPlace, Unit> delete;
    public Function0<Unit> onAddLocation;

    /**
     * A null list builds nothing, not even the add row, while an empty list builds only the add
     * row; for two places the ids are 0, 1 and then "add".
     */
    public void buildModels(List<SavedPlace> savedPlaces) {
        if (savedPlaces != null) {
            int index = 0;
            Iterator<SavedPlace> it = savedPlaces.iterator();
            while (it.hasNext()) {
                SavedPlace savedPlace = it.next();
                int nextIndex = index + 1;
                // index turns negative only after wrapping past Integer.MAX_VALUE items; the
                // Kotlin helper then throws, so throw null is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                SavedPlaceModel savedPlaceModel = new SavedPlaceModel();
                // Ids follow list position rather than the place itself.
                savedPlaceModel.id(Integer.valueOf(index));
                savedPlaceModel.name = savedPlace.name;
                savedPlaceModel.address = savedPlace.address;
                savedPlaceModel.placeId = savedPlace.placeId;
                savedPlaceModel.onDelete = new DeleteAction(index, savedPlace, this);
                savedPlaceModel.onEdit = new EditAction(index, savedPlace, this);
                savedPlaceModel.addTo(this);
                index = nextIndex;
            }
        }
        if (savedPlaces != null) {
            AddLocationModel addLocationModel = new AddLocationModel();
            addLocationModel.id("add");
            final class AddAction extends Lambda<Unit> implements Function0<Unit> {
                public AddAction() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    Function0<Unit> onAddLocation = LocationEpoxyController.this.getOnAddLocation();
                    if (onAddLocation != null) {
                        onAddLocation.invoke();
                    }
                    return Unit.INSTANCE;
                }
            }
            // The add action reaches the controller through the enclosing instance and reads
            // onAddLocation when tapped, skipping the call if it is null.
            addLocationModel.onAdd = new AddAction();
            addLocationModel.addTo(this);
        }
    }

    @Override
    public void buildModels(Object obj) {
        // Data that is not a List fails here with ClassCastException; element types are not
        // checked at this point.
        buildModels((List<SavedPlace>) obj);
    }

    public final Function1<SavedPlace, Unit> getDelete() {
        return (Function1<SavedPlace, Unit>) delete;
    }

    public final Function1<SavedPlace, Unit> getEdit() {
        return (Function1<SavedPlace, Unit>) edit;
    }

    public final Function0<Unit> getOnAddLocation() {
        return onAddLocation;
    }

    public final void setDelete(Function1<? super SavedPlace, Unit> delete) {
        this.delete = delete;
    }

    public final void setEdit(Function1<? super SavedPlace, Unit> edit) {
        this.edit = edit;
    }

    public final void setOnAddLocation(Function0<Unit> onAddLocation) {
        this.onAddLocation = onAddLocation;
    }
}
