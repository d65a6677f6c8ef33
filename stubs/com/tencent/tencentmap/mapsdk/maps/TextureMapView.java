package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the Tencent map SDK's TextureMapView (a renderer): a plain View holding a
 * TencentMap. The map counts as loaded the first time the view is attached to a window: its
 * OnMapLoadedCallbacks fire from the main looper right after (a page adds the view before it registers
 * them). A tap (touch up, or performClick for the view's centre) fires the
 * map's OnMapClickListener with the coordinate under it.
 */
public class TextureMapView extends View {
    private final TencentMap map = new TencentMap(this);
    private boolean loaded;

    public TextureMapView(Context context) {
        super(context);
        setClickable(true);
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded) {
            loaded = true;
            post(map::loaded);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.tap(getWidth() / 2f, getHeight() / 2f);
        return true;
    }

    /* The lifecycle steps the fragments forward; a map without tiles or threads has nothing to do in them. */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
