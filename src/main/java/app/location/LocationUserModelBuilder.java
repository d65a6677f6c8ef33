package app.location;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chainable setters for a location user row. Each one returns the builder so calls can follow one
 * another.
 */
public interface LocationUserModelBuilder {
    LocationUserModelBuilder id(Number... numArr);

    LocationUserModelBuilder avatarUrl(String str);

    LocationUserModelBuilder nickname(String str);

    LocationUserModelBuilder onSetLocationClick(Function0<Unit> function0);

    LocationUserModelBuilder areMineItem(boolean z);
}
