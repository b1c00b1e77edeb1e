/*
 * Holds one player row's name view and two buttons, plus the id and position of its current item.
 */
package ralrolio.view.friend;

import android.widget.ImageButton;
import android.widget.TextView;

final class PlayerViewHolder {

    PlayerViewHolder(PlayerListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;

    ImageButton leftButton;

    ImageButton rightButton;

    String id;

    int position;

    final PlayerListAdapter adapter;
}
