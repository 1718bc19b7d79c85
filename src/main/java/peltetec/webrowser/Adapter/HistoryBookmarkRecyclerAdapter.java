/*
 * Shows either history entries or bookmarks, as fixed by the constructor used. Each row has a
 * title, a URL and a delete button. A tap on the row goes to the optional ItemClickListener with
 * the adapter position. History rows are deleted from the "HISTORY" table by URL, while bookmark
 * rows are deleted through RecordsDatabase.deleteItem by id. The database helper is created in the
 * first onCreateViewHolder from the parent's context, so it exists before any delete click can
 * happen.
 */
package peltetec.webrowser.Adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import peltetec.webrowser.Database.RecordsDatabase;
import peltetec.webrowser.Interface.ItemClickListener;
import peltetec.webrowser.Model.BookMarkModel;
import peltetec.webrowser.Model.HistoryModel;
import peltetec.webrowser.R;

import java.util.ArrayList;

public class HistoryBookmarkRecyclerAdapter extends RecyclerView.Adapter<HistoryBookmarkRecyclerAdapter.BookmarkViewHolder> {

    private ArrayList<BookMarkModel> bookMarkLists;
    private ArrayList<HistoryModel> historyLists;
    private final boolean isHistory;
    private ItemClickListener mItemClickListener;
    private RecordsDatabase recordsDatabase;

    /**
     * The bookmark constructor always sets isHistory to false.
     */
    public HistoryBookmarkRecyclerAdapter(ArrayList<BookMarkModel> bookMarkLists) {
        this.bookMarkLists = bookMarkLists;
        isHistory = false;
    }

    /**
     * Passing false here selects bookmark mode with a null bookmark list, so callers pass true.
     */
    public HistoryBookmarkRecyclerAdapter(ArrayList<HistoryModel> historyLists, boolean isHistory) {
        this.historyLists = historyLists;
        this.isHistory = isHistory;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The helper is created lazily, once per adapter, using the RecyclerView's context.
        if (recordsDatabase == null) recordsDatabase = new RecordsDatabase(parent.getContext());
        return new BookmarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_bookmarks_adapter, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull BookmarkViewHolder holder, final int position) {
        if (isHistory) {
            holder.adapterTitle.setText(historyLists.get(position).getTitle());
            holder.adapterUrl.setText(historyLists.get(position).getUrl());

            // Deletes every "HISTORY" row of the entry's address through the adapter's own
            // database, as the list shows one row per address. The entry leaves the list only
            // when res > 0, so list and table stay in step.
            // notifyDataSetChanged rebinds every row, so the position each handler holds is
            // refreshed.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long res = recordsDatabase.getWritableDatabase().delete("HISTORY", "URL = ?", new String[]{historyLists.get(position).getUrl()});
                    if (res > 0) {
                       historyLists.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });

        } else {
            holder.adapterTitle.setText(bookMarkLists.get(position).getTitle());
            holder.adapterUrl.setText(bookMarkLists.get(position).getUrl());

            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bookmark is deleted by its id through deleteItem, and it leaves the list
                    // only when a row was actually removed.
                    long res = recordsDatabase.deleteItem(bookMarkLists.get(position).getId(), "BOOKMARK");
                    if (res > 0) {
                      bookMarkLists.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The mode flag set at construction chooses which list supplies the count.
        if (isHistory) {
            return historyLists.size();
        } else {
            return bookMarkLists.size();
        }
    }

    public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView adapterTitle, adapterUrl;
        ImageView btnDelete;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            adapterTitle = itemView.findViewById(R.id.adapterTitle);
            adapterUrl = itemView.findViewById(R.id.adapterUrl);
            btnDelete = itemView.findViewById(R.id.btnDelete);

            //click event
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is optional. getAdapterPosition can return RecyclerView.NO_POSITION
            // (-1) while a layout update is pending.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

}
