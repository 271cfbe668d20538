/*
 * Click listener that binds a fixed position to a callback, so a single handler can tell which
 * item's view was clicked.
 */
package neso.appstore.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final int position;
    final ClickCallback callback;
    public PositionClickListener(ClickCallback callback, int pos) {
        this.callback = callback;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        // Forwards the position captured at construction, not one looked up from the clicked view.
        callback.onPositionClick(position, view);
    }

    public interface ClickCallback {
        void onPositionClick(int pos, View view);
    }
}
