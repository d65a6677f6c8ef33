/*
 * Describes one history row and fills a HistoryHolder with a circle-cropped avatar, the title, a
 * time text from DateUtils.describeTime and a check button that runs the stored callback.
 */
package e.a.a.a.history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import app.account.DateUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class HistoryModel extends EpoxyModelWithHolder<HistoryHolder> {
    /**
     * These are set through HistoryEpoxyModel's setters, and any of them may stay null.
     */
    public String title;
    public Function0<Unit> onCheckClick;
    public Long addTime;

    @Override
    public int getDefaultLayout() {
        return app.core.main.R.layout.item_history;
    }

    @Override
    public void bind(HistoryHolder holder) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        Glide.with(holder.avatar).load((String) null).transform(new CircleCrop()).into(holder.avatar);
        holder.title.setText(this.title);
        TextView timeDescTextView = holder.timeDescTextView;
        Context context = holder.timeDescTextView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "timeDescTextView.context");
        Long time = this.addTime;
        // A null addTime uses the current time divided by 1000, in whole seconds. For example,
        // 1,700,000,123,456 ms becomes 1,700,000,123.
        timeDescTextView.setText(DateUtils.describeTime(context, time != null ? time.longValue() : System.currentTimeMillis() / 1000));
        // The listener reads onCheckClick at tap time and does nothing if it is null.
        holder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function0<Unit> onCheckClick = HistoryModel.this.onCheckClick;
                if (onCheckClick != null) {
                    onCheckClick.invoke();
                }
            }
        });
    }
}
