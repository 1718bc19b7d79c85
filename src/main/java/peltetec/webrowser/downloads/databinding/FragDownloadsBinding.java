package peltetec.webrowser.downloads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import peltetec.webrowser.R;

/**
 * Binding for frag_downloads. recyclist is the RecyclerView with that id, and the layout declares
 * no bindable variables.
 */
public abstract class FragDownloadsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclist;

  protected FragDownloadsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclist = recyclist;
  }

  /**
   * Pass attachToRoot as false when a Fragment's onCreateView returns this root, because the
   * FragmentManager adds it to the container.
   */
  @NonNull
  public static FragDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.frag_downloads, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragDownloadsBinding>inflateInternal(inflater, R.layout.frag_downloads, root, attachToRoot, component);
  }

  /**
   * With no parent, the root tag's layout_ attributes have no container to resolve against.
   */
  @NonNull
  public static FragDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.frag_downloads, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragDownloadsBinding>inflateInternal(inflater, R.layout.frag_downloads, null, false, component);
  }

  /**
   * The view must be the root of an inflated frag_downloads layout.
   */
  public static FragDownloadsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragDownloadsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragDownloadsBinding)bind(component, view, R.layout.frag_downloads);
  }
}
