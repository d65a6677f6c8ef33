/*
 * Chainable setters for a location user row. LocationUserEpoxyModel implements each one and
 * returns itself, so calls can follow one another.
 */
package app.location;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface LocationUserModelBuilder {
    LocationUserModelBuilder id(Number... ids);

    LocationUserModelBuilder avatarUrl(String avatarUrl);

    LocationUserModelBuilder nickname(String nickname);

    LocationUserModelBuilder onSetLocationClick(Function0<Unit> onSetLocationClick);

    LocationUserModelBuilder areMineItem(boolean areMineItem);
}
