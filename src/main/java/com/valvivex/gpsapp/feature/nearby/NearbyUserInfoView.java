/*
 * Child view for one nearby user, inflated from a layout and sized and placed by the rect that its
 * container fills in. It measures itself exactly to that rect and switches its distance text size
 * depending on whether it sits in an inner or outer slot. It also stores click and flow-done
 * callbacks shaped like Kotlin suspend lambdas, which its owner sets through the setters.
 */
package com.valvivex.gpsapp.feature.nearby;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.config.R;
import com.blankj.utilcode.util.ConvertUtils;

import g.a.a.b.d.NearbyUser;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class NearbyUserInfoView extends FrameLayout {

    /**
     * Filled by NearbyContainer during measure and layout; this view's measuring and layout both
     * read it.
     */
    public final RectF rect = new RectF();

    /**
     * A Function2 whose last parameter is a Continuation is the shape of a Kotlin suspend lambda.
     */
    public Function2<? super NearbyUserInfoView, ? super Continuation<? super Unit>, ? extends Object> onFlowDone;
    public Function2<? super NearbyUser, ? super Continuation<? super Unit>, ? extends Object> onClick;

    public NearbyUserInfoView(Context context, AttributeSet set) {
        super(context, set);
        LayoutInflater from = LayoutInflater.from(context);
        // Inflated without attaching, so it can be added with explicit wrap-content params.
        View viewRoot = from.inflate(R.layout.view_nearby_user_info, this, false);
        this.addView(viewRoot, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public final Function2<NearbyUser, Continuation<? super Unit>, Object> getOnClick() {
        return (Function2<NearbyUser, Continuation<? super Unit>, Object>) (Function2) onClick;
    }

    public final Function2<NearbyUserInfoView, Continuation<? super Unit>, Object> getOnFlowDone() {
        return (Function2<NearbyUserInfoView, Continuation<? super Unit>, Object>) (Function2) onFlowDone;
    }

    public final RectF getRect() {
        return rect;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        android.util.Log.i("NEARBY", "onlayout2 " + ((int)rect.left) + " " + ((int)rect.top) + " " + ((int)rect.right) + " " + ((int)rect.bottom));
        // Passes the rect's edges instead of the given bounds; FrameLayout uses right - left and
        // bottom - top as the space for its children, so they are laid out within the rect's size.
        super.onLayout(changed, (int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        android.util.Log.i("NEARBY", "mode=" + MeasureSpec.getMode(widthMeasureSpec) + " size=" + MeasureSpec.getSize(widthMeasureSpec));
        float width = rect.right - rect.left;
        float height = rect.bottom - rect.top;
        // Re-measures with EXACTLY specs taken from the rect, so the parent's spec does not change
        // the final size; a rect 168.75 wide gives 168 px.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY));
    }

    public final void setInner(boolean inner) {
        float textSize;
        if (inner) {
            ConvertUtils.dp2px(6);
        } else {
            ConvertUtils.dp2px(12);
        }

        // Inner slots use 10 and outer slots 12, in scaled pixels as TextView.setTextSize takes
        // them.
        if (inner) {
            textSize = 10.0f;
        } else {
            textSize = 12.0f;
        }
        // Before the first layout, or while a layout is pending, the size is applied from a
        // one-shot listener that removes itself on the next layout change; otherwise it is set at
        // once.
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested()) {
            addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    TextView distance = (TextView) findCachedView(R.id.distance);
                    distance.setTextSize(textSize);
                }
            });
        } else {
            TextView distance = (TextView) findCachedView(R.id.distance);
            distance.setTextSize(textSize);
        }
    }

    public final void setOnClick(Function2<? super NearbyUser, ? super Continuation<? super Unit>, ? extends Object> onClick) {
        this.onClick = onClick;
    }

    public final void setOnFlowDone(Function2<? super NearbyUserInfoView, ? super Continuation<? super Unit>, ? extends Object> onFlowDone) {
        this.onFlowDone = onFlowDone;
    }

    public HashMap viewCache;

    /**
     * Lazily creates the map and caches findViewById results by id; a lookup that returns null is
     * stored as null and so is repeated on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
