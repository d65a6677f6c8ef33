package app.care.flow;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckClickListener implements View.OnClickListener {

  public CheckClickListener(int i, Object obj) {
    this.index = i;
    this.owner = obj;
  }

  @Override
  public final void onClick(View view) {
    switch (this.index) {
      case (byte) 0:
        Function0 function0 = ((BaseCareMeModel) this.owner).onCheckLocationClick;
        if (function0 != null) {
          Unit unit = (Unit) function0.invoke();
        }
        return;
      case (char) 1:
        Function0 function02 = ((BaseCareMeModel) this.owner).onRootClick;
        if (function02 != null) {
          Unit unit2 = (Unit) function02.invoke();
        }
        return;
      default:
        throw null;
    }
  }

  public final int index;
  public final Object owner;
}
