/*
 * Keeps the download list for the UI in an AndroidViewModel. It builds its own DownloadRepository
 * from the application and stores the LiveData that repository returns. Every caller of
 * getListLiveData gets that one instance.
 */
package peltetec.webrowser.downloads.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;
import peltetec.webrowser.downloads.repository.DownloadRepository;

import java.util.List;

public class DownloadViewModel extends AndroidViewModel {

  DownloadRepository downloadRepository;

  LiveData<List<DownloadUpdateEntity>> listLiveData;

  public DownloadViewModel(Application application) {
    super(application);

    downloadRepository = new DownloadRepository(application);

    listLiveData = downloadRepository.getListLiveData();

  }


  public LiveData<List<DownloadUpdateEntity>> getListLiveData() {

    return listLiveData;
  }

}
