/*
 * Turns clicks into coroutine channel messages: each click sends the fixed target view into the
 * SendChannel, so a receiver on the channel learns which view was tapped.
 */
package app.payment;

import android.view.View;

import kotlinx.coroutines.channels.SendChannel;

public final class ChannelClickListener implements View.OnClickListener {
    /**
     * When true, clicks on view are disabled before sending.
     */
    public final boolean clickable;
    public final SendChannel channel;
    public final View target;
    public final View view;

    @Override
    public final void onClick(View view) {
        // With the flag set, view stops taking clicks after this one until re-enabled.
        if (this.clickable) {
            this.view.setClickable(false);
        }
        // offer does not suspend; when the channel cannot take the element right away it returns
        // false and that click is not delivered.
        this.channel.offer(this.target);
    }

    public ChannelClickListener(View view, boolean clickable, SendChannel sendChannel, View target) {
        this.view = view;
        this.clickable = clickable;
        this.channel = sendChannel;
        this.target = target;
    }
}
