/*
 * Shows games in four rows: a horizontal top-games row and three four-column grids for strategy,
 * puzzle and sports games. When the static MainActivity.isNewsDataLoad flag is false and the
 * device is online, the list is fetched over the network, shown, and then stored with
 * Utility.storeGamesData. Otherwise the list stored earlier is read back with
 * Utility.readGamesData. Both paths pass the list to setData, which sorts it into the three grids.
 * Tapping the cash image opens NewsInDetailsActivity on a configured page, but only while a
 * connection exists.
 */
package peltetec.webrowser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.Adapter.GamesFragmentAdapter;
import peltetec.webrowser.CustomFile.ApiClient;
import peltetec.webrowser.Interface.ApiInterface;
import peltetec.webrowser.Model.GamesResponseModel;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.Utility;
import peltetec.webrowser.activity.MainActivity;
import peltetec.webrowser.activity.NewsInDetailsActivity;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GamesFragment extends Fragment {
    private RecyclerView fragment_games_strategy_rv, fragment_games_puzzle_rv, fragment_games_sports_rv, fragment_games_topgame_rv;
    private GamesFragmentAdapter gamesAdapter;
    private ProgressBar fragment_games_progressbar;
    private ImageView fragment_games_cash_iv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_game, container, false);
        fragment_games_strategy_rv = view.findViewById(R.id.fragment_games_strategy_rv);
        fragment_games_puzzle_rv = view.findViewById(R.id.fragment_games_puzzle_rv);
        fragment_games_sports_rv = view.findViewById(R.id.fragment_games_sports_rv);
        fragment_games_topgame_rv = view.findViewById(R.id.fragment_games_topgame_rv);
        fragment_games_progressbar = view.findViewById(R.id.fragment_gemes_progressbar);
        fragment_games_cash_iv = view.findViewById(R.id.fragment_games_cash_iv);

        // The call object is built on every view creation, but it is only enqueued in the network
        // branch below.
        Call<GamesResponseModel> gameResponse = ApiClient.getBaseUrl("https://pub.gamezop.com/v3/").create(ApiInterface.class).getGameResponse("YOUR_GAMEZOP_ID");
        if (getActivity() != null) {
            // A network fetch needs both the shared flag to be unset and a live connection.
            // Failing either condition sends the fragment to the stored copy instead.
            if (!MainActivity.isNewsDataLoad && Utility.checkInternetConnection(getActivity())) {
                // The flag is set before the request completes, and onFailure clears it. A view
                // created while the request is in flight therefore takes the cached branch, and
                // one created after it failed fetches again.
                MainActivity.isNewsDataLoad = true;
                fragment_games_progressbar.setVisibility(View.VISIBLE);
                gameResponse.enqueue(new Callback<GamesResponseModel>() {
                    @Override
                    public void onResponse(Call<GamesResponseModel> call, Response<GamesResponseModel> response) {
                        // The spinner is hidden whatever the outcome. An unsuccessful HTTP
                        // response does not clear the flag, so later views read the stored list
                        // instead of fetching again.
                        fragment_games_progressbar.setVisibility(View.GONE);
                        if (response.isSuccessful() && response.body() != null) {
                            ArrayList<GamesResponseModel.Games> gamesLiast = response.body().getGamesLiast();
                            // The response can arrive after the fragment has left its activity.
                            // getActivity() is then null, and the list is neither shown nor
                            // stored.
                            if (gamesLiast != null && getActivity() != null) {
                                setData(gamesLiast);
                                try {
                                    // The list is stored only after it has been displayed. If the
                                    // write throws, the error is only logged, and the screen still
                                    // shows the fresh list.
                                    Utility.storeGamesData(getActivity(), gamesLiast);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GamesResponseModel> call, Throwable t) {
                        fragment_games_progressbar.setVisibility(View.GONE);
                        MainActivity.isNewsDataLoad = false;
                    }
                });
                // The top row is set up at once, without waiting for the response, so it does not
                // depend on the fetched list.
                setTopGameView();
            } else {
                setTopGameView();
                try {
                    // A null or empty stored list reaches setData, which then leaves all three
                    // grids without adapters.
                    setData(Utility.readGamesData(getActivity()));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (ClassNotFoundException e) {
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }

        fragment_games_cash_iv.setOnClickListener(v -> {
            if (Utility.checkInternetConnection(getActivity())) {
                Intent i = new Intent(getActivity(), NewsInDetailsActivity.class);
                i.putExtra("content_url", FilesVariableData.game_zop);
                i.putExtra("cash_image", true);
                startActivity(i);
            } else
                Toast.makeText(getActivity(), "check internet connection", Toast.LENGTH_SHORT).show();
        });
        return view;
    }

    /**
     * The top-games adapter gets no list from this fragment, only the "top_games" mode string, and
     * it is laid out as a single horizontal row.
     */
    private void setTopGameView() {
        gamesAdapter = new GamesFragmentAdapter(getActivity(), "top_games");
        fragment_games_topgame_rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        fragment_games_topgame_rv.setAdapter(gamesAdapter);
    }

    /**
     * Only the first entry of each game's category list is tested, by substring, in the order
     * Strategy, Puzzle, Sports. For example, "Sports Puzzle" lands in the puzzle grid, because
     * Puzzle is checked before Sports. A game that matches none of the three is dropped. Each game
     * needs non-null categories with at least one entry, or get(0) throws.
     */
    private void setData(ArrayList<GamesResponseModel.Games> gamesArrayList) {
        ArrayList<GamesResponseModel.Games> strategyList = new ArrayList<>();
        ArrayList<GamesResponseModel.Games> puzzleList = new ArrayList<>();
        ArrayList<GamesResponseModel.Games> sportsList = new ArrayList<>();
        if (gamesArrayList != null && gamesArrayList.size() > 0) {
            for (int i = 0; i < gamesArrayList.size(); i++) {
                if (gamesArrayList.get(i).getGameCategories().getCategoriesList().get(0).contains("Strategy")) {
                    strategyList.add(gamesArrayList.get(i));
                } else if (gamesArrayList.get(i).getGameCategories().getCategoriesList().get(0).contains("Puzzle")) {
                    puzzleList.add(gamesArrayList.get(i));
                } else if (gamesArrayList.get(i).getGameCategories().getCategoriesList().get(0).contains("Sports")) {
                    sportsList.add(gamesArrayList.get(i));
                }
            }
            // All three grids get an adapter even when their own list is empty.
            setStrategyView(strategyList);
            setPuzzleView(puzzleList);
            setSportsView(sportsList);
        }
    }

    /**
     * The gamesAdapter field is overwritten by each setter, so it ends up holding only the adapter
     * created last.
     */
    private void setSportsView(ArrayList<GamesResponseModel.Games> gamesArrayList) {
        gamesAdapter = new GamesFragmentAdapter(getActivity(), gamesArrayList, "normal_games");
        fragment_games_sports_rv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        fragment_games_sports_rv.setAdapter(gamesAdapter);
    }

    private void setPuzzleView(ArrayList<GamesResponseModel.Games> gamesArrayList) {
        gamesAdapter = new GamesFragmentAdapter(getActivity(), gamesArrayList, "normal_games");
        fragment_games_puzzle_rv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        fragment_games_puzzle_rv.setAdapter(gamesAdapter);
    }

    private void setStrategyView(ArrayList<GamesResponseModel.Games> gamesArrayList) {
        gamesAdapter = new GamesFragmentAdapter(getActivity(), gamesArrayList, "normal_games");
        fragment_games_strategy_rv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        fragment_games_strategy_rv.setAdapter(gamesAdapter);
    }
}
