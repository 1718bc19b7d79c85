/*
 * Holds a top-game position fixed at bind time and forwards each click on that row to
 * GamesFragmentAdapter.openTopGame with that position.
 */
package peltetec.webrowser.Adapter;

import android.view.View;

class TopGamesClickListener implements View.OnClickListener {
    final GamesFragmentAdapter adapter;
    final int position;

    TopGamesClickListener(GamesFragmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.openTopGame(this.position, view);
    }
}
