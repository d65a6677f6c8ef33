package e.a.a.a.history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import e.c.a.t_2;

public abstract class HistoryModel extends t_2<HistoryHolder> {
    public String title;
    public z.t.b.a<z.o> onCheckClick;
    public Long addTime;

    @Override
    public int z() {
        return 2131558543;
    }

    @Override
    public void w(HistoryHolder historyHolder) {
        HistoryHolder holder = historyHolder;
        if (holder == null) {
            z.t.c.i.i("holder");
            throw null;
        }
        e.f.a.h_2 request = (e.f.a.h_2) e.f.a.b.f(holder.avatar).l(null).t(new e.f.a.n.x.c.k(), true);
        request.D(holder.avatar);
        holder.title.setText(this.title);
        TextView timeDescTextView = holder.timeDescTextView;
        Context context = holder.timeDescTextView.getContext();
        z.t.c.i.c(context, "timeDescTextView.context");
        Long l = this.addTime;
        // A missing addTime uses the current time divided by 1000, i.e. whole seconds, so addTime
        // is read as seconds too. For example, 1700000000500 ms gives 1700000000.
        timeDescTextView.setText(e.j.a.b.c.q.b.d1(context, l != null ? l.longValue() : System.currentTimeMillis() / 1000));
        // onCheckClick is read when the click happens, so a null callback at that moment makes the
        // click do nothing.
        holder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                z.t.b.a<z.o> function0 = HistoryModel.this.onCheckClick;
                if (function0 != null) {
                    function0.invoke();
                }
            }
        });
    }
}
