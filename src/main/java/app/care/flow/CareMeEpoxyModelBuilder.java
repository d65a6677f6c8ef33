/*
 * Declares the setters of the care-list row that shows the user; each returns the builder so calls
 * chain, and the two click handlers are Kotlin no-argument lambdas.
 */
package app.care.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The setters of the user's own row in the care list. */
public interface CareMeEpoxyModelBuilder {
  CareMeEpoxyModelBuilder id(CharSequence id);

  CareMeEpoxyModelBuilder name(String name);

  CareMeEpoxyModelBuilder phone(String phone);

  CareMeEpoxyModelBuilder location(String location);

  CareMeEpoxyModelBuilder addTime(Long addTime);

  CareMeEpoxyModelBuilder avatarUrl(String avatarUrl);

  CareMeEpoxyModelBuilder onCheckLocationClick(Function0<Unit> onCheckLocationClick);

  CareMeEpoxyModelBuilder onRootClick(Function0<Unit> onRootClick);
}
