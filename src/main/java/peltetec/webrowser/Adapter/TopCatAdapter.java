/*
 * Lists top categories as colored cards and opens MultiGroupActivity for the one tapped. Binding
 * sets the category name and picks a random background color from a resource array. A click
 * computes a record count first. For even positions with interstitials switched on, it may show an
 * AdMob or Facebook interstitial before launching; otherwise it launches directly. Each launch
 * passes the record count and the category code as extras.
 */
package peltetec.webrowser.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.AdInit.ApiCalling.icFullAd;
import peltetec.webrowser.AdInit.ApiCalling.icFullAdFacebook;
import peltetec.webrowser.Model.GetTopCatName;
import peltetec.webrowser.R;
import peltetec.webrowser.activity.MultiGroupActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TopCatAdapter extends RecyclerView.Adapter<TopCatAdapter.MyViewHolder> {
    private final ArrayList<GetTopCatName.TopCategoryName> topCategories;
    /**
     * Shared by all rows and written on each click; the ad callbacks read it when they fire, not
     * at click time.
     */
    int recordCount;
    private final Activity context;

    public TopCatAdapter(Activity context, ArrayList<GetTopCatName.TopCategoryName> topCategories) {
        this.context = context;
        this.topCategories = topCategories;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.topcat_data_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(topCategories.get(position).getCat_name());
        final List<String> color_code = new ArrayList<>();
        color_code.add("#ff6232");
        color_code.add("#ffbf2c");
        color_code.add("#0054a6");
        color_code.add("#b22cff");
        color_code.add("#6fc7ff");
        color_code.add("#90A4AE");
        color_code.add("#AED581");
        color_code.add("#F6BF26");
        color_code.add("#FFA726");
        color_code.add("#4DD0E1");
        color_code.add("#BA68C8");
        color_code.add("#A1887F");

        // A new random color is drawn on every bind, so a card can change color when it scrolls
        // back into view.
        int[] android_colors = context.getResources().getIntArray(R.array.androidcolors);
        int randomAndroidColor = android_colors[new Random().nextInt(android_colors.length)];
        holder.linear_topcat.setBackgroundColor(randomAndroidColor);
        // Sets the corner radius of 15 on every bind.
        holder.linear_topcat.setRadius(15f);

        // position is the index at bind time; on click, the listener reads the list at that index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position plus the number of rows sharing the clicked row's code. With codes
                // [A, A, B] and a click on 0, the count becomes 2. The field is shared by all rows,
                // so the last click sets it.
                recordCount = position;
                for(int i=0;i<topCategories.size();i++) {
                    if(topCategories.get(i).getCat_code().equals(topCategories.get(position).getCat_code())){
                        recordCount+=1;
                    }
                }
                // Only even positions can get an interstitial; odd positions go straight to the
                // launch.
                if (position % 2 == 0) {
                    // TopCat_is_Inter decides whether an ad is tried at all, and ad_mode_TopCat
                    // picks the network.
                    if (FilesVariableData.TopCat_is_Inter) {
                        // The mode "admob" matches in any letter case, such as "AdMob". "qureka"
                        // launches without an ad, and any other value falls through to Facebook.
                        if (FilesVariableData.ad_mode_TopCat.equalsIgnoreCase("admob")) {
                            // When offline, the ad step is skipped and the category opens at once.
                            if (icFullAd.isInternetOn(context)) {
                                // The launch waits for callbackCall, so the screen opens only
                                // after the ad loader calls back.
                                icFullAd.getInstance().loadintertialads(context, FilesVariableData.TopCat_admob_inter_id, new icFullAd.MyCallback() {

                                    @Override
                                    public void callbackCall() {
                                        Intent intent = new Intent(context, MultiGroupActivity.class);
                                        intent.putExtra("recordCount", recordCount);
                                        intent.putExtra("codename", topCategories.get(position).getCat_code());
                                        context.startActivity(intent);
                                    }
                                });

                            } else {
                                Intent intent = new Intent(context, MultiGroupActivity.class);
                                intent.putExtra("recordCount", recordCount);
                                intent.putExtra("codename", topCategories.get(position).getCat_code());
                                context.startActivity(intent);
                            }
                        } else if (FilesVariableData.ad_mode_TopCat.equalsIgnoreCase("qureka")) {
                            Intent intent = new Intent(context, MultiGroupActivity.class);
                            intent.putExtra("recordCount", recordCount);
                            intent.putExtra("codename", topCategories.get(position).getCat_code());
                            context.startActivity(intent);
                        } else {
                            // Follows the same flow as the AdMob branch, using the Facebook loader
                            // and its interstitial id.
                            if (icFullAdFacebook.isInternetOn(context)) {
                                icFullAdFacebook.getInstance().loadintertialads(context, FilesVariableData.TopCat_facebook_inter_id, new icFullAdFacebook.MyCallback() {

                                    @Override
                                    public void callbackCall() {
                                        Intent intent = new Intent(context, MultiGroupActivity.class);
                                        intent.putExtra("recordCount", recordCount);
                                        intent.putExtra("codename", topCategories.get(position).getCat_code());
                                        context.startActivity(intent);
                                    }
                                });

                            } else {
                                Intent intent = new Intent(context, MultiGroupActivity.class);
                                intent.putExtra("recordCount", recordCount);
                                intent.putExtra("codename", topCategories.get(position).getCat_code());
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        // With interstitials off, the category opens immediately.
                        Intent intent = new Intent(context, MultiGroupActivity.class);
                        intent.putExtra("recordCount", recordCount);
                        intent.putExtra("codename", topCategories.get(position).getCat_code());
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, MultiGroupActivity.class);
                    intent.putExtra("recordCount", recordCount);
                    intent.putExtra("codename", topCategories.get(position).getCat_code());
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return topCategories.size();
    }

    /**
     * Holds the name text and the card whose color and radius are set on bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        CardView linear_topcat;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.catName);
            linear_topcat = itemView.findViewById(R.id.linear_topcat);

        }
    }
}
