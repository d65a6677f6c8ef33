/*
 * Square container that scatters twelve user-info child views over slots: eight larger ones around
 * the edge and four smaller ones around the centre. Each slot is jittered by a random offset,
 * clamped inside the padding and then shuffled. The slots are computed only on a measure pass that
 * finds rects empty, and on that pass each child is matched by position to a slot, told whether it
 * is inner, and measured. onLayout then places each child at its slot using the same rects list.
 */
package com.valvivex.gpsapp.feature.nearby;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewGroupKt;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import pub.fury.platform.ui.SquareLayout;

public final class NearbyContainer extends SquareLayout {

    /**
     * Slot rectangles in shuffled order; the child at position i takes rects[i].
     */
    public final List<RectF> rects = new ArrayList<>();
    /**
     * Holds the four inner slots; RectF equality compares coordinates, so membership checks still
     * work after the shuffle.
     */
    public final Set<RectF> innerRects = new LinkedHashSet<>();
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set to half the measured size when the slots are built.
     */
    public final PointF center = new PointF(this.getWidth() / 2.0F, this.getWidth() / 2.0F);
    /**
     * A quarter of the distance from the centre minus the gap; each outer slot is two cells
     * square.
     */
    public float cellSize;

    public NearbyContainer(Context context, AttributeSet set) {
        super(context, set);
        setClipChildren(false);
        setClipToPadding(false);
        setClipToOutline(false);

        // Twelve children match the twelve slots (eight outer, four inner); they start invisible.
        for (int i = 0; i <= 11; i++) {
            FrameLayout view = new NearbyUserInfoView(context, null);
            view.setVisibility(View.INVISIBLE);
            this.addView(view);
        }
    }

    @Override
    public void onSquareMeasure(int measureSpec) {
        int size = MeasureSpec.getSize(measureSpec);
        // Rects are built and shuffled only once; later passes leave the children as they are
        boolean skipChildren = true;
        if (rects.isEmpty()) {
            // Worked example, size 1080 px with a gap of 90 px: cellSize = (540 - 90) / 4 = 112.5,
            // so each outer slot is 225 px square and the first starts at (225, 0) before jitter;
            // size / 2 is integer division.
            int gap = ConvertUtils.dp2px(30);
            cellSize = ((size / 2) - gap) / 4.0F;
            center.x = size / 2.0F;
            center.y = size / 2.0F;
            float rectSize = 2 * cellSize;
            float top = 0 * cellSize;
            float bottom = top + rectSize;
            // Outer slots step by two cells with a doubled gap between columns; each is shifted by
            // up to 10dp on both axes and then clamped.
            rects.add(clampRect(this, new RectF(rectSize, top, rectSize + rectSize, bottom), 0, 1));
            float doubleGap = gap * 2;
            // With the example numbers, secondLeft = 225 + 180 + 225 = 630.
            float secondLeft = cellSize * 2 + doubleGap + rectSize;
            rects.add(clampRect(this, new RectF(secondLeft, top, secondLeft + rectSize, bottom), 0, 1));
            float secondRowTop = cellSize * 2;
            float secondRowBottom = secondRowTop + rectSize;
            rects.add(clampRect(this, new RectF(0.0F, secondRowTop, rectSize + 0.0F, secondRowBottom), 0, 1));
            float rightLeft = cellSize * 6 + doubleGap;
            rects.add(clampRect(this, new RectF(rightLeft, secondRowTop, rightLeft + rectSize, secondRowBottom), 0, 1));
            float thirdRowTop = cellSize * 2 + doubleGap + secondRowTop;
            float thirdRowBottom = thirdRowTop + rectSize;
            rects.add(clampRect(this, new RectF(0.0F, thirdRowTop, rectSize + 0.0F, thirdRowBottom), 0, 1));
            float thirdRowRightLeft = 6 * cellSize + doubleGap;
            rects.add(clampRect(this, new RectF(thirdRowRightLeft, thirdRowTop, thirdRowRightLeft + rectSize, thirdRowBottom), 0, 1));
            float bottomLeft = cellSize * 2;
            float bottomRowTop = thirdRowTop + bottomLeft;
            float bottomRowBottom = bottomRowTop + rectSize;
            rects.add(clampRect(this, new RectF(bottomLeft, bottomRowTop, bottomLeft + rectSize, bottomRowBottom), 0, 1));
            float bottomSecondLeft = cellSize * 2 + doubleGap + bottomLeft;
            rects.add(clampRect(this, new RectF(bottomSecondLeft, bottomRowTop, rectSize + bottomSecondLeft, bottomRowBottom), 0, 1));

            // Inner slots are 1.5 cells square (168.75 px in the example) and sit one gap plus 5dp
            // above, left of, below and right of the centre, each jittered by up to 5dp.
            float innerSize = cellSize / 2 + cellSize;
            float halfInner = innerSize / 2;
            float gapF = gap;

            float topInnerLeft = center.x - halfInner;
            float topInnerTop = center.y - gapF - innerSize - ConvertUtils.dp2px(5.0F);
            RectF topInner = new RectF(topInnerLeft, topInnerTop, topInnerLeft + innerSize, topInnerTop + innerSize);
            clampToBounds(topInner, ConvertUtils.dp2px(5.0F));
            rects.add(topInner);
            innerRects.add(topInner);

            float leftInnerLeft = center.x - gapF - innerSize - ConvertUtils.dp2px(5.0F);
            float leftInnerTop = center.y - gapF;
            RectF leftInner = new RectF(leftInnerLeft, leftInnerTop, leftInnerLeft + innerSize, leftInnerTop + innerSize);
            clampToBounds(leftInner, ConvertUtils.dp2px(5.0F));
            rects.add(leftInner);
            innerRects.add(leftInner);

            float bottomInnerLeft = center.x - halfInner;
            float bottomInnerTop = center.y + gapF + ConvertUtils.dp2px(5.0F);
            RectF bottomInner = new RectF(bottomInnerLeft, bottomInnerTop, bottomInnerLeft + innerSize, bottomInnerTop + innerSize);
            clampToBounds(bottomInner, ConvertUtils.dp2px(5.0F));
            rects.add(bottomInner);
            innerRects.add(bottomInner);

            float rightInnerLeft = center.x + gapF + ConvertUtils.dp2px(5.0F);
            float rightInnerTop = center.y - gapF;
            RectF rightInner = new RectF(rightInnerLeft, rightInnerTop, rightInnerLeft + innerSize, innerSize + rightInnerTop);
            clampToBounds(rightInner, ConvertUtils.dp2px(5.0F));
            rects.add(rightInner);
            innerRects.add(rightInner);

            // Fisher–Yates shuffle: i runs from size - 1 down to 1 and swaps with a random index
            // in 0..i, giving each child a random slot.
            for (int i = rects.size(); --i > 0; ) {
                int swapIndex = Random.Default.nextInt(i + 1);
                RectF rectF = rects.get(i);
                rects.set(i, rects.get(swapIndex));
                rects.set(swapIndex, rectF);
            }
            skipChildren = false;
        }
        if (skipChildren) {
            return;
        }

        // index counts every child, so a child of another type still uses up a slot position.
        int index = 0;
        Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (view instanceof NearbyUserInfoView) {
                RectF rectF = CollectionsKt.getOrNull(rects, index);
                // With fewer slots than children, measuring stops at the first child past the end.
                if (rectF == null) {
                    return;
                }
                boolean contains = innerRects.contains(rectF);
                ((NearbyUserInfoView) view).getRect().set(rectF);
                ((NearbyUserInfoView) view).setInner(contains);
                // The container's spec is passed for both axes; NearbyUserInfoView then measures
                // itself exactly to its rect.
                measureChild(view, measureSpec, measureSpec);
            }
            index++;
        }
    }

    /**
     * Shifts rectF in place by a random amount in [0, offset) on each axis, then pulls left and
     * top back within the padding and measured size while keeping width and height; offset must be
     * positive for Random.nextInt. For example, a 225-wide rect at left 900 in a 1080 view with no
     * padding ends at left 855.
     */
    public final RectF clampToBounds(RectF rectF, int offset) {
        float height = rectF.height();
        float width = rectF.width();
        rectF.offset(Random.Default.nextInt(offset), Random.Default.nextInt(offset));
        if (rectF.left < getPaddingLeft()) {
            rectF.left = getPaddingLeft();
        } else if (rectF.left > getMeasuredWidth() - width - getPaddingRight()) {
            rectF.left = getMeasuredWidth() - width - getPaddingRight();
        }
        rectF.right = rectF.left + width;

        if (rectF.top < getPaddingTop()) {
            rectF.top = getPaddingTop();
        } else if (rectF.top > getMeasuredHeight() - height - getPaddingBottom()) {
            rectF.top = getMeasuredHeight() - height - getPaddingBottom();
        }

        rectF.bottom = rectF.top + height;
        return rectF;
    }

    public static RectF clampRect(NearbyContainer container, RectF rectF, int offset, int mask) {
        // With bit 0 of mask set, the jitter bound is 10dp and offset is ignored; otherwise offset
        // is the bound.
        container.clampToBounds(rectF, (mask & 1) != 0 ? ConvertUtils.dp2px(10) : offset);
        return rectF;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int index = 0;
        Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (view instanceof NearbyUserInfoView) {
                // Uses the same position-to-slot matching as measuring; a missing slot stops the
                // layout of the remaining children.
                RectF rectF = CollectionsKt.getOrNull(rects, index);
                if (rectF == null) {
                    return;
                }
                ((NearbyUserInfoView) view).getRect().set(rectF);
                // Float edges are truncated to int, so a slot edge at 112.5 becomes 112.
                view.layout((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            }
            index++;
        }
    }
}
