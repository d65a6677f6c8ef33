package app.care.flow;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemClickListener implements View.OnClickListener {

  public ItemClickListener(int i, Object obj) {
    this.index = i;
    this.owner = obj;
  }

  @Override
  public final void onClick(View view) {
    switch (this.index) {
      case (byte) 0:
        Function0 function0 = ((BaseFriendRequestModel) this.owner).onRootClick;
        if (function0 != null) {
          Unit unit = (Unit) function0.invoke();
        }
        return;
      case (char) 1:
        Function0 function02 = ((BaseFriendRequestModel) this.owner).onAddClick;
        if (function02 != null) {
          Unit unit2 = (Unit) function02.invoke();
        }
        return;
      case 2:
        Function0 function03 = ((BaseFriendRequestModel) this.owner).onAbortClick;
        if (function03 != null) {
          Unit unit3 = (Unit) function03.invoke();
        }
        return;
      case 3:
        Function0 function04 = ((BaseFriendRequestModel) this.owner).onInfoClick;
        if (function04 != null) {
          Unit unit4 = (Unit) function04.invoke();
        }
        return;
      case 4:
        Function0 function05 = ((BaseFriendRequestModel) this.owner).onAvatarClick;
        if (function05 != null) {
          Unit unit5 = (Unit) function05.invoke();
        }
        return;
      default:
        throw null;
    }
  }

  public final int index;
  public final Object owner;
}
