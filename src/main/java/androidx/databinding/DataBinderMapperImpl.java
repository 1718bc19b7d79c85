package androidx.databinding;

import android.view.View;

import peltetec.webrowser.R;
import peltetec.webrowser.downloads.databinding.DownloadListItemBindingImpl;
import peltetec.webrowser.downloads.databinding.FragDownloadsBindingImpl;

/**
 * The binding class for each layout that has one, which the data-binding compiler writes for an
 * app: ViewDataBinding asks it when a layout is inflated or bound.
 */
public class DataBinderMapperImpl {

    public static ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.download_list_item) {
            return new DownloadListItemBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.frag_downloads) {
            return new FragDownloadsBindingImpl(bindingComponent, view);
        }
        return null;
    }
}
