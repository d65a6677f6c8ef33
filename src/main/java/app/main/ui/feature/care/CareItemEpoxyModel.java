/*
 * Epoxy row for one person in the care list, filled through chained setters and bound through a
 * Holder that looks up its views once. bind derives the shown texts and buttons from the state
 * flags and wires each button to its callback through invoke, which skips a null handler. equals
 * and hashCode cover every displayed field and flag but none of the callbacks.
 */
package app.main.ui.feature.care;

import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.syrezo.findme.R;

import app.account.DateUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One cared person in the care list: while an invite waits, agree and decline (enabled when the
 * row may answer); while the user's own request waits, a note; once active, check location.
 */
public class CareItemEpoxyModel extends EpoxyModelWithHolder<CareItemEpoxyModel.Holder> {
    public String name;
    public String avatarUrl;
    public String location;
    public String phone;
    /**
     * In seconds: bind multiplies it by 1000 for DateUtils.formatMillis, so 1700000000 is passed
     * as 1700000000000.
     */
    public long addTime;
    public boolean isActive;
    public boolean isInvited;
    /**
     * Sets only whether agree and decline are enabled; whether they are shown comes from
     * isInvited.
     */
    public boolean isInviteButtonEnable;
    public boolean isRequest;
    public boolean isDeclined;
    public boolean locationShared;
    public Function0<Unit> onCheckLocation;
    public Function0<Unit> onInviteDecline;
    public Function0<Unit> onInviteAccept;
    public Function0<Unit> onMore;
    public Function0<Unit> onItemClick;

    @Override
    public CareItemEpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    public CareItemEpoxyModel name(String name) { this.name = name; return this; }

    public CareItemEpoxyModel avatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; return this; }

    public CareItemEpoxyModel location(String location) { this.location = location; return this; }

    public CareItemEpoxyModel phone(String phone) { this.phone = phone; return this; }

    public CareItemEpoxyModel addTime(long addTime) { this.addTime = addTime; return this; }

    public CareItemEpoxyModel isActive(boolean isActive) { this.isActive = isActive; return this; }

    public CareItemEpoxyModel isInvited(boolean isInvited) { this.isInvited = isInvited; return this; }

    public CareItemEpoxyModel isInviteButtonEnable(boolean enable) { this.isInviteButtonEnable = enable; return this; }

    public CareItemEpoxyModel isRequest(boolean isRequest) { this.isRequest = isRequest; return this; }

    public CareItemEpoxyModel isDeclined(boolean isDeclined) { this.isDeclined = isDeclined; return this; }

    public CareItemEpoxyModel locationShared(boolean shared) { this.locationShared = shared; return this; }

    public CareItemEpoxyModel onCheckLocation(Function0<Unit> f) { this.onCheckLocation = f; return this; }

    public CareItemEpoxyModel onInviteDecline(Function0<Unit> f) { this.onInviteDecline = f; return this; }

    public CareItemEpoxyModel onInviteAccept(Function0<Unit> f) { this.onInviteAccept = f; return this; }

    public CareItemEpoxyModel onMore(Function0<Unit> f) { this.onMore = f; return this; }

    public CareItemEpoxyModel onItemClick(Function0<Unit> f) { this.onItemClick = f; return this; }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_care_person;
    }

    @Override
    protected Holder createNewHolder(ViewParent parent) {
        return new Holder();
    }

    @Override
    public void bind(Holder holder) {
        Glide.with(holder.avatar).load(avatarUrl).circleCrop().into(holder.avatar);
        // A null or empty name falls back to the phone number.
        holder.name.setText(name == null || name.isEmpty() ? phone : name);
        // locationShared is checked first: without it the row says viewing the location is not
        // authorized, whatever location holds; with it, a null or empty location shows the
        // no-location text, else the location itself.
        holder.location.setText(!locationShared ? "未授权查看位置" : location == null || location.isEmpty() ? "暂无位置" : location);
        holder.addTime.setText(DateUtils.formatMillis(addTime * 1000));
        // Hidden for an active row; for an inactive one the text is the invite message when
        // isInvited, else the sent-request note when isRequest, else empty while the line still
        // takes its space.
        holder.status.setVisibility(isActive ? View.GONE : View.VISIBLE);
        holder.status.setText(isInvited ? "请求查看你的位置" : isRequest ? "你的请求已发送给TA" : "");
        // Agree and decline depend on isInvited alone, not on isActive.
        holder.agree.setVisibility(isInvited ? View.VISIBLE : View.GONE);
        holder.decline.setVisibility(isInvited ? View.VISIBLE : View.GONE);
        holder.agree.setEnabled(isInviteButtonEnable);
        holder.decline.setEnabled(isInviteButtonEnable);
        holder.checkLocation.setVisibility(isActive ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind because Epoxy reuses holders across rows; each one reads
        // this model's handler through invoke when tapped.
        holder.agree.setOnClickListener(v -> invoke(onInviteAccept));
        holder.decline.setOnClickListener(v -> invoke(onInviteDecline));
        holder.checkLocation.setOnClickListener(v -> invoke(onCheckLocation));
        holder.more.setOnClickListener(v -> invoke(onMore));
        holder.root.setOnClickListener(v -> invoke(onItemClick));
    }

    /** Equal when the row shows the same, so Epoxy rebinds a row whose person or state changed. */
    @Override
    public boolean equals(Object o) {
        // super.equals compares Epoxy's own model state such as the id and layout, so rows with
        // different ids are unequal.
        if (!(o instanceof CareItemEpoxyModel) || !super.equals(o)) return false;
        CareItemEpoxyModel that = (CareItemEpoxyModel) o;
        return Objects.equals(name, that.name) && Objects.equals(avatarUrl, that.avatarUrl)
                && Objects.equals(location, that.location) && Objects.equals(phone, that.phone) && addTime == that.addTime
                && isActive == that.isActive && isInvited == that.isInvited && isInviteButtonEnable == that.isInviteButtonEnable
                && isRequest == that.isRequest && isDeclined == that.isDeclined && locationShared == that.locationShared;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), name, avatarUrl, location, phone, addTime, isActive, isInvited,
                isInviteButtonEnable, isRequest, isDeclined, locationShared);
    }

    private static void invoke(Function0<Unit> handler) {
        if (handler != null) handler.invoke();
    }

    /**
     * Looks each view up once in bindView, so bind does not search the layout on every rebind.
     */
    public static final class Holder extends EpoxyHolder {
        View root;
        ImageView avatar;
        TextView name;
        TextView location;
        TextView addTime;
        TextView status;
        Button agree;
        Button decline;
        Button checkLocation;
        ImageView more;

        @Override
        protected void bindView(View itemView) {
            root = itemView;
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            location = itemView.findViewById(R.id.locationDesc);
            addTime = itemView.findViewById(R.id.addTime);
            status = itemView.findViewById(R.id.status);
            agree = itemView.findViewById(R.id.agree);
            // The decline button is the layout view with id cancel.
            decline = itemView.findViewById(R.id.cancel);
            checkLocation = itemView.findViewById(R.id.checkLocation);
            more = itemView.findViewById(R.id.more);
        }
    }
}
