/*
 * Dispatches clicks for a friend-request row: the index given at construction selects which of
 * five callback fields of the owning BaseFriendRequestModel is invoked.
 */
package app.care.flow;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ItemClickListener implements View.OnClickListener {

  public ItemClickListener(int index, Object owner) {
    this.index = index;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    // Indices 0 to 4 map to the root, add, abort, info and avatar callbacks, in the order bind
    // assigns them. The field is read on each click and skipped when null; any other index throws
    // a NullPointerException.
    switch (this.index) {
      case 0:
        // owner must be a BaseFriendRequestModel, or the cast throws on the click rather than at
        // construction.
        Function0 onRootClick = ((BaseFriendRequestModel) this.owner).onRootClick;
        if (onRootClick != null) {
          onRootClick.invoke();
        }
        return;
      case 1:
        Function0 onAddClick = ((BaseFriendRequestModel) this.owner).onAddClick;
        if (onAddClick != null) {
          onAddClick.invoke();
        }
        return;
      case 2:
        Function0 onAbortClick = ((BaseFriendRequestModel) this.owner).onAbortClick;
        if (onAbortClick != null) {
          onAbortClick.invoke();
        }
        return;
      case 3:
        Function0 onInfoClick = ((BaseFriendRequestModel) this.owner).onInfoClick;
        if (onInfoClick != null) {
          onInfoClick.invoke();
        }
        return;
      case 4:
        Function0 onAvatarClick = ((BaseFriendRequestModel) this.owner).onAvatarClick;
        if (onAvatarClick != null) {
          onAvatarClick.invoke();
        }
        return;
      default:
        throw null;
    }
  }

  public final int index;
  public final Object owner;
}
