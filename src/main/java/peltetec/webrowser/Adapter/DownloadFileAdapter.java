/*
 * Lists download records in a RecyclerView. Each row rebuilds the file path from the record's name
 * under a fixed folder of external storage, guesses the MIME type from the file extension to
 * choose an icon, and opens the file through an app chooser when tapped. The record list is held
 * in a static field, so every instance reads the list of the most recently constructed adapter. A
 * missing file is reported by a toast only when the row is tapped, not when it is shown.
 */
package peltetec.webrowser.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import peltetec.webrowser.R;
import peltetec.webrowser.Utils.StaticArrays;
import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;

import java.io.File;
import java.util.List;

public class DownloadFileAdapter extends RecyclerView.Adapter<DownloadFileAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Static, so constructing a new adapter replaces the list that existing adapters count and
     * bind from.
     */
    private static List<DownloadUpdateEntity> downloadDataModelList;
    public static boolean isWebPage;

    public DownloadFileAdapter(Context context, List<DownloadUpdateEntity> downloadDataModelListData) {
        downloadDataModelList = downloadDataModelListData;
        mContext = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.downloadfileadapter, parent, false));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The path depends only on the record's name; two records with the same name point at the
        // same file.
        final String downloadedFilePath = Environment.getExternalStorageDirectory().toString() + "/IndianBrowserDownloads/" + downloadDataModelList.get(position).downloadname;
        final File file = new File(downloadedFilePath);
        // The extension is read from the file URI string. For "song.mp3" it yields "mp3", which
        // maps to "audio/mpeg" and selects icon 0.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        holder.fileName.setText(downloadDataModelList.get(position).downloadname);
        holder.downloadingfilesize.setText(downloadDataModelList.get(position).downloadingSize);
        // If the extension is unknown, mimeType is null and the row shows the icon for anything
        // else.
        if (mimeType != null) {
            if (mimeType.startsWith("audio")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[0]);
            } else if (mimeType.startsWith("image")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[1]);
            } else if (mimeType.startsWith("video")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[2]);
            } else if (mimeType.startsWith("text")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[3]);
            } else if (mimeType.startsWith("application/zip") || mimeType.startsWith("application/x-rar-compressed") || mimeType.startsWith("application/octet-stream")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[4]);
            } else {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[5]);
            }
        } else {
            holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[5]);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whether the file exists is checked at tap time, so a file deleted after binding
                // shows the toast.
                if (file.isFile()) {
                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                    newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(mContext, "peltetec.webrowser.provider", new File(downloadedFilePath));
                        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        newIntent.setDataAndType(contentUri, mimeType);
                    } else {
                        newIntent.setDataAndType(Uri.fromFile(file), mimeType);
                    }

                    // The chooser lets the user pick an app for the MIME type. A null type is
                    // passed through as is.
                    mContext.startActivity(Intent.createChooser(newIntent, "Open with:"));
                } else {
                    Toast.makeText(mContext, "this file is not exist in your directory", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return downloadDataModelList.size();
    }

    /**
     * Caches the row's name, icon and size views so that binding avoids repeated lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView fileName;
        private final ImageView fileTypeImg;
        private final TextView downloadingfilesize;

        public MyViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.downloadFileName);
            fileTypeImg = itemView.findViewById(R.id.fileTypeImage);
            downloadingfilesize = itemView.findViewById(R.id.downloadingfilesize);
        }
    }
}
