/*
 * Lists downloads once the fragment is bound to DownloadNotificationService. onCreate binds
 * through a CustomServiceConnection. When getBinderObject reports success, the adapter is built
 * with the service's repository, and the fragment starts observing the view model's list, passing
 * each change to the adapter. onStop unbinds if a binding is active. The bound flag and the view
 * model are static, so every instance of this fragment shares them.
 */
package peltetec.webrowser.downloads.okDownloader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import peltetec.webrowser.downloads.backgroundService.BinderObject;
import peltetec.webrowser.downloads.backgroundService.CustomServiceConnection;
import peltetec.webrowser.downloads.backgroundService.DownloadNotificationService;
import peltetec.webrowser.downloads.databinding.FragDownloadsBinding;
import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;
import peltetec.webrowser.downloads.model.DownloadViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class DownloadFragment extends Fragment implements BinderObject, Observer<List<DownloadUpdateEntity>> {


  private DownloadAdapter downloadAdapter;
  CustomServiceConnection customServiceConnection;
  String TAG = "DownloadFragment";
  /**
   * Static, so it holds the result of the last bind or unbind made by any instance.
   */
  static boolean bound;
  DownloadNotificationService downloadNotificationServices;
  WeakReference<Context> contextWeakReference;
  FragDownloadsBinding fragDownloadsBinding;
  static DownloadViewModel downloadViewModel;

  @Override
  public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
    super.onInflate(context, attrs, savedInstanceState);
    Log.d(TAG, "onInflate()");
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    Log.d(TAG, "onAttach(Context context)");
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The context is taken once here, and both bindService and unbindService go through this
    // reference.
    contextWeakReference = new WeakReference<>(getContext());
    customServiceConnection = new CustomServiceConnection(this);

    // BIND_AUTO_CREATE creates the service if it is not running. The connection is given this
    // fragment as its BinderObject, so its result comes back through getBinderObject.
    contextWeakReference.get().bindService(new Intent(getContext(),
        DownloadNotificationService.class), customServiceConnection,
        Context.BIND_AUTO_CREATE);

    Log.d(TAG, "onCreate(@Nullable Bundle savedInstanceState)");
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    fragDownloadsBinding = FragDownloadsBinding.inflate(inflater, container, false);

    Log.d(TAG, "onCreateView");

    return fragDownloadsBinding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Scoped to this fragment, so a view made again gets the same view model while the fragment
    // lives.
    downloadViewModel = ViewModelProviders.of(this).get(DownloadViewModel.class);
    // A view made again for a fragment that is already bound gets the adapter it had.
    if (downloadAdapter != null) {
      fragDownloadsBinding.recyclist.setAdapter(downloadAdapter);
    }

    Log.d(TAG, "onViewCreated");
  }


  @Override
  public void onStop() {
    super.onStop();

    // Checking bound keeps unbindService from running without an active binding, which Android
    // rejects with IllegalArgumentException.
    if (bound && contextWeakReference != null) {

      contextWeakReference.get().unbindService(customServiceConnection);
      bound = false;
    }
    Log.d(TAG, "onStop()");
  }

  @Override
  public void onChanged(final List<DownloadUpdateEntity> downloadEntities) {
    // Changes that arrive before the adapter exists are dropped, and so are null lists.
    if (downloadAdapter != null) {
      if (downloadEntities != null) {

        downloadAdapter.setList(downloadEntities);

      }
    }
    Log.d(TAG, "onChanged(");
  }


  public void settingAdapter() {

    // Needs the service reference set by getBinderObject and the binding made in onCreateView.
    downloadAdapter = new DownloadAdapter(getLayoutInflater(), downloadNotificationServices.getDownloadRepository());

    fragDownloadsBinding.recyclist.setAdapter(downloadAdapter);

    // Observed once the adapter exists, as a list the LiveData already holds is delivered at once.
    downloadViewModel.getListLiveData().observe(this, this);

    Log.d(TAG, "settingAdapter()");
  }


  @Override
  public void getBinderObject(boolean status,
                              DownloadNotificationService downloadNotificationService) {

    // A true status keeps the service and sets up the list. A false status clears both the service
    // reference and the flag.
    if (status) {
      bound = true;
      downloadNotificationServices = downloadNotificationService;
      settingAdapter();
      Log.d(TAG, "getBinderObject value true");
    } else {
      bound = false;
      downloadNotificationServices = null;
      Log.d(TAG, "getBinderObject value false");
    }



  }


}
