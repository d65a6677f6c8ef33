/*
 * One listener class serves both clickable views of a contact row: the index given at construction
 * chooses which callback field of the owning BaseCareMeModel runs on a click.
 */
package app.care.flow;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CheckClickListener implements View.OnClickListener {

  public CheckClickListener(int index, Object owner) {
    this.index = index;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    // The callback is read at click time, not at construction, so a field set after bind still
    // takes effect. A null callback does nothing, and any index other than 0 or 1 throws.
    switch (this.index) {
      case 0:
        Function0 onCheckLocationClick = ((BaseCareMeModel) this.owner).onCheckLocationClick;
        if (onCheckLocationClick != null) {
          onCheckLocationClick.invoke();
        }
        return;
      case 1:
        Function0 onRootClick = ((BaseCareMeModel) this.owner).onRootClick;
        if (onRootClick != null) {
          onRootClick.invoke();
        }
        return;
      default:
        throw null;
    }
  }

  public final int index;
  public final Object owner;
}
