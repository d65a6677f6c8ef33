/*
 * Chainable setters for a family member model: an id built from numbers, the UserInfo to show and
 * the refresh callback.
 */
package app.family;

import app.me.ui.UserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface FamilyMemberModelBuilder {
    FamilyMemberModelBuilder id(Number... ids);

    FamilyMemberModelBuilder setUserInfo(UserInfo userInfo);

    FamilyMemberModelBuilder setRefreshListener(Function1<? super UserInfo, Unit> refreshListener);
}
