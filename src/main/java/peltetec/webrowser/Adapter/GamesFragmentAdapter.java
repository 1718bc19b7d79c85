/*
 * Shows games in one of two modes fixed by view_type at construction. "top_games" takes its
 * images, URLs and count from StaticArrays, and "normal_games" binds a list of
 * GamesResponseModel.Games with thumbnail and name. A tap in either mode opens
 * NewsInDetailsActivity with "content_url" and "content_image" extras, but only when Utility
 * reports an internet connection; otherwise a toast is shown. Any other view_type creates
 * GamesView holders that onBindViewHolder leaves unbound, since its switch covers only the two
 * named values.
 */
package peltetec.webrowser.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import peltetec.webrowser.Model.GamesResponseModel;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.StaticArrays;
import peltetec.webrowser.Utils.Utility;
import peltetec.webrowser.activity.NewsInDetailsActivity;

import java.util.ArrayList;

public class GamesFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null when the two-argument constructor is used, so that constructor suits only "top_games"
     * mode.
     */
    private ArrayList<GamesResponseModel.Games> gamesArrayList ;
    private final Context context;
    private final String view_type;

    /**
     * Leaves gamesArrayList unset; getItemCount and binding read it in every mode except
     * "top_games".
     */
    public GamesFragmentAdapter(Context context,String view_type){
        this.context = context;
        this.view_type = view_type;
    }
    public GamesFragmentAdapter(Context context,ArrayList<GamesResponseModel.Games> gamesArrayList,String view_type){
        this.gamesArrayList=gamesArrayList;
        this.context = context;
        this.view_type = view_type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The holder type follows view_type, not the viewType argument, so every row of one
        // adapter shares a layout.
        if(view_type.equals("top_games")){
            return new TopGamesView(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_top_games_frag, parent, false));
        }else{
            return new GamesView(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_games_frag, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (view_type){
            case "top_games":
                TopGamesView topGamesView = (TopGamesView) holder;
                // Rows are counted from top_game_name but imaged from top_game_image_url, so the
                // image array must be at least as long as the name array.
                Glide.with(context).load(StaticArrays.top_game_image_url[position]).into(topGamesView.adapter_top_games_image);
                // The click is routed through TopGamesClickListener, which calls openTopGame with
                // this bound position.
                topGamesView.itemView.setOnClickListener(new TopGamesClickListener(this, position));
                break;
            case "normal_games":
                GamesView view = ((GamesView) holder);
                // The thumbnail is decoded as a bitmap, centre-cropped and sized to 100 by 100
                // pixels before it is shown.
                Glide.with(context).asBitmap()
                        .apply(new RequestOptions().centerCrop().override(100,100)).load(gamesArrayList.get(position).getGameAssets().getThumb())
                        .into(view.adapter_games_image);
                view.adapter_games_name.setText(gamesArrayList.get(position).getGameNames().getName());

                view.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The connection is checked at tap time; the position captured at bind
                        // time indexes the unchanged games list.
                        if (Utility.checkInternetConnection(context)) {
                            Intent newsInfoIntent = new Intent(context, NewsInDetailsActivity.class);
                            newsInfoIntent.putExtra("content_url", gamesArrayList.get(position).getUrl());
                            newsInfoIntent.putExtra("content_image", gamesArrayList.get(position).getGameAssets().getThumb());
                            context.startActivity(newsInfoIntent);
                        } else {
                            Toast.makeText(context, "check internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the static name array in top mode and from the fetched list
        // otherwise.
        if(view_type.equals("top_games")){
            return StaticArrays.top_game_name.length;
        }else{
            return gamesArrayList.size();
        }
    }

    /////////////////////////// top Games View ///////////////////////////////////
    public class TopGamesView extends RecyclerView.ViewHolder {
        ImageView adapter_top_games_image;
        public TopGamesView(@NonNull View itemView) {
            super(itemView);
            adapter_top_games_image = itemView.findViewById(R.id.adapter_top_games_image);
        }
    }

    /////////////////////////// Games View ///////////////////////////////////
    public class GamesView extends RecyclerView.ViewHolder {
        ImageView adapter_games_image;
        TextView adapter_games_name;
        public GamesView(@NonNull View itemView) {
            super(itemView);
            adapter_games_image = itemView.findViewById(R.id.adapter_games_image);
            adapter_games_name = itemView.findViewById(R.id.adapter_games_name);

        }
    }

    /**
     * position indexes StaticArrays.top_game_url and top_game_image_url, so it must be within
     * them. The game opens with its picture as content_image.
     */
    public void openTopGame(int position,View view){
        if (Utility.checkInternetConnection(context)) {
            Intent newsInfoIntent = new Intent(context, NewsInDetailsActivity.class);
            newsInfoIntent.putExtra("content_url", StaticArrays.top_game_url[position]);
            newsInfoIntent.putExtra("content_image", StaticArrays.top_game_image_url[position]);
            context.startActivity(newsInfoIntent);
        } else {
            Toast.makeText(context, "check internet connection", Toast.LENGTH_SHORT).show();
        }
    }


}
