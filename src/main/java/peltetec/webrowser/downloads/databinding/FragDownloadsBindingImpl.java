package peltetec.webrowser.downloads.databinding;

import android.view.View;

import peltetec.webrowser.R;

/**
 * Binding of frag_downloads, as the data-binding compiler would write it: the layout binds no
 * variables, so only its RecyclerView is looked up.
 */
public class FragDownloadsBindingImpl extends FragDownloadsBinding {

    public FragDownloadsBindingImpl(Object bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.recyclist));
    }
}
