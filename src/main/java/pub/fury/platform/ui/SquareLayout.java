package pub.fury.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout as tall as it is wide; subclasses get the square's exact spec after each measure. */
public class SquareLayout extends FrameLayout {

    public SquareLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
        onSquareMeasure(spec);
    }

    public void onSquareMeasure(int measureSpec) {
    }
}
