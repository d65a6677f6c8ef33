/*
 * Holds the views of one friend-request row for an Epoxy model. bindView looks each view up once
 * by id in the item view, and the model then reads them through the public fields or the getters.
 */
package app.care.flow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;
import com.syrezo.findme.R;

/** The views of a friend-request row (layout item_care_friend_request). */
public final class AddFriendHolder extends EpoxyHolder {
    public View rootView;
    public ImageView avatarImageView;
    public TextView addTimeTextView;
    public Button addFriendButton;
    public Button abortAddFriendButton;
    public View addOrNotContainerView;
    public View testTagView;
    /**
     * These five are private, unlike the fields above, so models reach them only through the
     * getters.
     */
    private TextView nameTextView;
    private TextView locationTextView;
    private View infoArea;
    private View avatarArea;
    private View locationArea;

    /**
     * Epoxy calls this once when the holder is created for an inflated row; findViewById returns
     * null for an id missing from the layout, and the matching field then stays null.
     */
    @Override
    protected void bindView(View itemView) {
        rootView = itemView;
        avatarImageView = itemView.findViewById(R.id.avatar);
        addTimeTextView = itemView.findViewById(R.id.addTime);
        addFriendButton = itemView.findViewById(R.id.addFriend);
        abortAddFriendButton = itemView.findViewById(R.id.abortAdd);
        addOrNotContainerView = itemView.findViewById(R.id.addOrNotContainer);
        testTagView = itemView.findViewById(R.id.testTagTextView);
        nameTextView = itemView.findViewById(R.id.name);
        locationTextView = itemView.findViewById(R.id.locationDesc);
        infoArea = itemView.findViewById(R.id.infoArea);
        avatarArea = itemView.findViewById(R.id.avatarArea);
        locationArea = itemView.findViewById(R.id.locationArea);
    }

    public TextView getNameTextView() {
        return nameTextView;
    }

    public TextView getLocationTextView() {
        return locationTextView;
    }

    public View getInfoArea() {
        return infoArea;
    }

    public View getAvatarArea() {
        return avatarArea;
    }

    public View getLocationArea() {
        return locationArea;
    }
}
