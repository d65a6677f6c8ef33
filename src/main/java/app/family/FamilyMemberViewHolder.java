/*
 * Holds the four views of a family member row, each looked up once by id in bindView. Each view is
 * cast to its expected widget type, so a layout with a different widget there fails with
 * ClassCastException. A missing id leaves the field null, and FamilyMemberModel.bind then reports
 * it.
 */
package app.family;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.locator.config.R;

import com.airbnb.epoxy.EpoxyHolder;

public final class FamilyMemberViewHolder extends EpoxyHolder {
    public ImageView avatarImageView;
    public TextView nameTextView;
    public TextView locationTextView;
    public Button refreshButton;

    @Override
    public void bindView(View itemView) {
        View view = itemView.findViewById(R.id.avatar);
        this.avatarImageView = (ImageView) view;
        view = itemView.findViewById(R.id.name);
        this.nameTextView = (TextView) view;
        view = itemView.findViewById(R.id.location);
        this.locationTextView = (TextView) view;
        view = itemView.findViewById(R.id.refreshLocation);
        this.refreshButton = (Button) view;
    }
}
