package com.valvivex.gpsapp.feature.care;

import com.airbnb.epoxy.Typed3EpoxyController;

import app.me.ui.UserInfo;
import app.main.ui.feature.care.AddSomebodyEpoxyModel;
import app.care.flow.CareItem;
import app.main.ui.feature.care.CareItemEpoxyModel;
import app.care.flow.CareMeEpoxyModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the care list: an optional row for the user, one row per other person in list order, then
 * the add row, which is always last. Every handler may be null.
 */
public final class CareEpoxyController extends Typed3EpoxyController {
    public Function1<? super CareItem, Unit> checkLocation;
    public Function1<? super UserInfo, Unit> more;
    public Function0<Unit> addSomebody;
    public Function1<? super CareItem, Unit> item;
    public Function2<? super CareItem, ? super Boolean, Unit> setInviteAgree;

    /**
     * Epoxy passes data untyped; the casts throw ClassCastException if the three values are not a
     * CareItem, a List of CareItem and a Boolean.
     */
    @Override
    public void buildModels(Object me, Object items, Object verified) {
        buildModels((CareItem) me, (List<CareItem>) items, (Boolean) verified);
    }


    /**
     * Unchecked cast that only narrows the wildcard; the stored handler may accept any supertype
     * of CareItem.
     */
    public final Function1<CareItem, Unit> getCheckLocation() {
        return (Function1<CareItem, Unit>) checkLocation;
    }

    public final void setCheckLocation(Function1<? super CareItem, Unit> checkLocation) {
        this.checkLocation = checkLocation;
    }


    public final Function1<UserInfo, Unit> getMore() {
        return (Function1<UserInfo, Unit>) more;
    }

    public final void setMore(Function1<? super UserInfo, Unit> more) {
        this.more = more;
    }


    public final Function0<Unit> getAddSomebody() {
        return addSomebody;
    }

    public final void setAddSomebody(Function0<Unit> addSomebody) {
        this.addSomebody = addSomebody;
    }


    public final Function1<CareItem, Unit> getItem() {
        return (Function1<CareItem, Unit>) item;
    }

    public final void setItem(Function1<? super CareItem, Unit> item) {
        this.item = item;
    }


    public final Function2<CareItem, Boolean, Unit> getSetInviteAgree() {
        return (Function2<CareItem, Boolean, Unit>) setInviteAgree;
    }

    public final void setSetInviteAgree(Function2<? super CareItem, ? super Boolean, Unit> setInviteAgree) {
        this.setInviteAgree = setInviteAgree;
    }

    /**
     * A null item skips the user's row and a null list skips the others; neither stops the add
     * row.
     */
    public void buildModels(CareItem item, List<CareItem> list, Boolean inviteState) {
        if (item != null) {
            final CareItem myUserInfo = item;
            UserInfo user = myUserInfo.user;
            // Fixed id, so only one such row may exist. addTime is the current time in seconds,
            // e.g. 12345 ms gives 12, and it is recomputed on every build.
            new CareMeEpoxyModel().id("me")
                    .name("我自己")
                    .avatarUrl(user.avatarUrl)
                    .location(myUserInfo.location)
                    .phone(user.phone)
                    .addTime(System.currentTimeMillis() / 1000)
                    .onCheckLocationClick(new Function0<Unit>() {

                        @Override
                        public Unit invoke() {
                            // The handler is read when tapped, not when built, so setting it later
                            // takes effect without a rebuild; null means the tap does nothing.
                            Function1<CareItem, Unit> checkLocation = getCheckLocation();
                            if (checkLocation != null) {
                                Unit invoke = checkLocation.invoke(myUserInfo);
                            }
                            return Unit.INSTANCE;
                        }
                    })
                    .onRootClick(new Function0<Unit>() {

                        @Override
                        public Unit invoke() {
                            Function1<CareItem, Unit> item = getItem();
                            if (item != null) {
                                Unit invoke = item.invoke(myUserInfo);
                            }
                            return Unit.INSTANCE;
                        }
                    })
                    .addTo(this);
        }
        if (list != null) {
            // Starts at -1 so the first row gets id 0.
            int i = -1;
            for (final CareItem otherUserInfo : list) {
                i++;
                // index overflowed past Integer.MAX_VALUE
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                UserInfo user = otherUserInfo.user;
                // The id is the position, so ids are distinct but follow order: moving a person
                // gives its row another id. areEqual is null-safe: a null status is neither
                // invited nor request, and only a false inviteState marks every row declined.
                new CareItemEpoxyModel().id(new Number[]{i})
                        .name(otherUserInfo.name)
                        .avatarUrl(user.avatarUrl)
                        .location(otherUserInfo.location)
                        .phone(user.phone)
                        .addTime(otherUserInfo.addTime)
                        .isActive(otherUserInfo.stateCode == 1)
                        .isInvited(Intrinsics.areEqual(otherUserInfo.status, "invited"))
                        .isInviteButtonEnable(otherUserInfo.canRespond())
                        .isRequest(Intrinsics.areEqual(otherUserInfo.status, "request"))
                        .isDeclined(Intrinsics.areEqual(inviteState, false))
                        .locationShared(otherUserInfo.locationShared)
                        .onCheckLocation(new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                Function1<CareItem, Unit> checkLocation = getCheckLocation();
                                if (checkLocation != null) {
                                    Unit invoke = checkLocation.invoke(otherUserInfo);
                                }
                                return Unit.INSTANCE;
                            }
                        })
                        .onInviteDecline(new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                Function2<CareItem, Boolean, Unit> setInviteAgree = getSetInviteAgree();
                                if (setInviteAgree != null) {
                                    // Decline sends false; accept below sends true, for the same
                                    // person.
                                    Unit invoke = setInviteAgree.invoke(otherUserInfo, false);
                                }
                                return Unit.INSTANCE;
                            }
                        })
                        .onInviteAccept(new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                Function2<CareItem, Boolean, Unit> setInviteAgree = getSetInviteAgree();
                                if (setInviteAgree != null) {
                                    Unit invoke = setInviteAgree.invoke(otherUserInfo, true);
                                }
                                return Unit.INSTANCE;
                            }
                        })
                        .onMore(new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                Function1<UserInfo, Unit> more = getMore();
                                if (more != null) {
                                    // Unlike the other handlers, this passes the UserInfo, not the
                                    // CareItem.
                                    Unit invoke = more.invoke(user);
                                }
                                return Unit.INSTANCE;
                            }
                        })
                        .onItemClick(new Function0<Unit>() {

                            @Override
                            public Unit invoke() {
                                Function1<CareItem, Unit> item = getItem();
                                if (item != null) {
                                    Unit invoke = item.invoke(otherUserInfo);
                                }
                                return Unit.INSTANCE;
                            }
                        })
                        .addTo(this);

            }
        }
        // This handler is captured at build time, unlike the others, so changing addSomebody needs
        // a rebuild to reach this row.
        new AddSomebodyEpoxyModel().id("add_someone")
                .onClick(getAddSomebody())
                .addTo(this);

    }

}
