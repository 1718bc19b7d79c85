/*
 * Shows download rows in a RecyclerView through data binding. setList takes a new list, reverses
 * it and redraws every row. Each bind gives the row layout its entity, a new ButtonHandlers and
 * the repository, so row buttons act on the repository directly.
 */
package peltetec.webrowser.downloads.okDownloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import peltetec.webrowser.downloads.databinding.DownloadListItemBinding;
import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;
import peltetec.webrowser.downloads.handlers.ButtonHandlers;
import peltetec.webrowser.downloads.repository.DownloadRepository;

import java.util.Collections;
import java.util.List;

public class DownloadAdapter extends
    RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

  private final LayoutInflater layoutInflater;
  /**
   * Null until setList first runs; until then getItemCount reports zero rows.
   */
  private List<DownloadUpdateEntity> downloadUpdateEntityList;
  private final DownloadRepository downloadRepository;

  public DownloadAdapter(LayoutInflater layoutInflater, DownloadRepository downloadRepository) {

    this.layoutInflater = layoutInflater;
    this.downloadRepository = downloadRepository;

  }

  // inflates the row layout from xml when needed
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // The root view carries the binding, and onBindViewHolder gets it back with
    // DataBindingUtil.getBinding, so the holder stores nothing.
    DownloadListItemBinding binding = DownloadListItemBinding.inflate(layoutInflater, parent, false);

    return new ViewHolder(binding.getRoot());
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {


    final DownloadListItemBinding binding = DataBindingUtil.getBinding(holder.itemView);

    binding.setDownloadentity(downloadUpdateEntityList.get(position));

    binding.setHandlers(new ButtonHandlers());

    // The repository is bound as the viewmodel variable; each ButtonHandlers method takes it as
    // its first argument.
    binding.setViewmodel(downloadRepository);

  }

  // total number of rows
  @Override
  public int getItemCount() {

    return downloadUpdateEntityList != null ? downloadUpdateEntityList.size() : 0;
  }

  // stores and recycles views as they are scrolled off screen
  public static class ViewHolder extends RecyclerView.ViewHolder {


    public ViewHolder(View itemView) {
      super(itemView);


    }


  }


  public void setList(List<DownloadUpdateEntity> downloadUpdateEntityList) {

    // newest downloads first
    this.downloadUpdateEntityList = downloadUpdateEntityList;

    // Reverses the caller's list in place, so the caller's own list is reordered too, e.g. ids
    // 1,2,3 become 3,2,1.
    Collections.reverse(downloadUpdateEntityList);

    this.notifyDataSetChanged();

  }


}
