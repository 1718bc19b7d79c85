/*
 * Data-binding class for the download_list_item row layout. It exposes each view with an id as a
 * final field and holds three bindable variables: the row's DownloadUpdateEntity, its
 * ButtonHandlers and a DownloadRepository. The abstract setters are left to a subclass, and the
 * getters return whatever was stored. Callers first inflate or bind to get an instance, then set
 * the variables. Every inflate overload ends in inflateInternal with R.layout.download_list_item,
 * and every bind overload casts the result of ViewDataBinding.bind.
 */
package peltetec.webrowser.downloads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import peltetec.webrowser.R;
import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;
import peltetec.webrowser.downloads.handlers.ButtonHandlers;
import peltetec.webrowser.downloads.repository.DownloadRepository;

public abstract class DownloadListItemBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final ImageView deleteItem;

  @NonNull
  public final TextView downProgress;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView downloadSize;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button open;

  @NonNull
  public final Button pause;

  @NonNull
  public final Button remove;

  @NonNull
  public final Button resume;

  @NonNull
  public final Button retry;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView status;

  /**
   * Read by the layout's expressions; null until a setter stores a value.
   */
  @Bindable
  protected DownloadUpdateEntity mDownloadentity;

  @Bindable
  protected ButtonHandlers mHandlers;

  /**
   * Holds whatever DownloadRepository the setter received; getViewmodel returns it unchanged and
   * may return null.
   */
  @Bindable
  protected DownloadRepository mViewmodel;

  /**
   * Receives the root view and the child views already found, in the order of the parameter list;
   * _localFieldCount is passed on to ViewDataBinding for the observable fields it tracks.
   */
  protected DownloadListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, ImageView deleteItem, TextView downProgress, ProgressBar downloadProgressBar,
      TextView downloadSize, TextView name, Button open, Button pause, Button remove,
      Button resume, Button retry, TextView speed, TextView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.deleteItem = deleteItem;
    this.downProgress = downProgress;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadSize = downloadSize;
    this.name = name;
    this.open = open;
    this.pause = pause;
    this.remove = remove;
    this.resume = resume;
    this.retry = retry;
    this.speed = speed;
    this.status = status;
  }

  public abstract void setDownloadentity(@Nullable DownloadUpdateEntity downloadentity);

  @Nullable
  public DownloadUpdateEntity getDownloadentity() {
    return mDownloadentity;
  }

  public abstract void setHandlers(@Nullable ButtonHandlers handlers);

  @Nullable
  public ButtonHandlers getHandlers() {
    return mHandlers;
  }

  public abstract void setViewmodel(@Nullable DownloadRepository viewmodel);

  @Nullable
  public DownloadRepository getViewmodel() {
    return mViewmodel;
  }

  /**
   * Fills in DataBindingUtil's default component and goes through the deprecated overload; with
   * attachToRoot true the row is added to root.
   */
  @NonNull
  public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.download_list_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DownloadListItemBinding>inflateInternal(inflater, R.layout.download_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root's XML layout params are not
   * resolved against any parent here.
   */
  @NonNull
  public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.download_list_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DownloadListItemBinding>inflateInternal(inflater, R.layout.download_list_item, null, false, component);
  }

  /**
   * The view must be the root of a download_list_item layout, since bind looks up the binding for
   * that layout id.
   */
  public static DownloadListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DownloadListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DownloadListItemBinding)bind(component, view, R.layout.download_list_item);
  }
}
