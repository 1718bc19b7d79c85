/*
 * Looks up the row's views once in the constructor, routes all seven buttons through one click
 * listener that dispatches on the clicked view's id, and redraws the row from a
 * DownloadUpdateEntity in setDownloadentity. The listener reads mHandlers, mViewmodel and
 * mDownloadentity only at click time. setHandlers must be called and an entity bound before clicks
 * do anything; until then clicks are ignored. Rebinding a recycled row swaps the entity, so the
 * same buttons then act on the new id.
 */
package peltetec.webrowser.downloads.databinding;

import android.view.View;

import peltetec.webrowser.R;
import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;
import peltetec.webrowser.downloads.handlers.ButtonHandlers;
import peltetec.webrowser.downloads.repository.DownloadRepository;

/**
 * Binding of download_list_item, as the data-binding compiler would write it: the row shows the
 * download's update row, and its buttons call ButtonHandlers with the repository and the row id.
 * Pause, retry and cancel show while a download runs, resume and cancel once it is paused, open and
 * delete once it has finished; remove shows whenever it is not running.
 */
public class DownloadListItemBindingImpl extends DownloadListItemBinding {

    public DownloadListItemBindingImpl(Object bindingComponent, View root) {
        // The views are passed in the order the base class constructor takes them. The field names
        // used below come from that class.
        super(bindingComponent, root, 0, root.findViewById(R.id.cancel), root.findViewById(R.id.deleteItem),
                root.findViewById(R.id.downProgress), root.findViewById(R.id.downloadProgressBar),
                root.findViewById(R.id.downloadSize), root.findViewById(R.id.name),
                root.findViewById(R.id.open), root.findViewById(R.id.pause), root.findViewById(R.id.remove),
                root.findViewById(R.id.resume), root.findViewById(R.id.retry),
                root.findViewById(R.id.speed), root.findViewById(R.id.status));
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive before handlers and an entity are bound do nothing.
                if (mHandlers == null || mDownloadentity == null) {
                    return;
                }
                // Read at click time, so a recycled row acts on the entity it currently shows
                // rather than the one it first had.
                int id = mDownloadentity.getId();
                switch (view.getId()) {
                    case R.id.pause:
                        mHandlers.pauseDownload(mViewmodel, id);
                        break;
                    case R.id.resume:
                        mHandlers.resumeDownload(mViewmodel, id);
                        break;
                    case R.id.retry:
                        mHandlers.retryDownload(mViewmodel, id);
                        break;
                    case R.id.remove:
                        mHandlers.removeDownload(mViewmodel, id);
                        break;
                    case R.id.open:
                        mHandlers.openDownloadFolder(view, mViewmodel, id);
                        break;
                    default:
                        // cancel and deleteItem: the file goes with the row.
                        mHandlers.cancelDownload(mViewmodel, id);
                }
            }
        };
        // One shared listener for the seven buttons; the text and progress views take no clicks.
        for (View button : new View[]{cancel, deleteItem, open, pause, remove, resume, retry}) {
            button.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setDownloadentity(DownloadUpdateEntity downloadentity) {
        mDownloadentity = downloadentity;
        // Finished takes priority over the pause flag, so a finished row is never drawn as paused
        // even if the flag is still set.
        boolean finished = downloadentity.isDownloadFinished();
        boolean paused = !finished && downloadentity.isPauseResumeStatus();
        boolean running = !finished && !paused;
        name.setText(downloadentity.getDownloadname());
        // A paused row shows PAUSED in place of the stored status text.
        status.setText(paused ? "PAUSED" : downloadentity.getDownloadStatus());
        speed.setText(downloadentity.getDownloadAvgSpeed());
        downProgress.setText(downloadentity.getDownloadingSize());
        downloadSize.setText(downloadentity.getTotalSize());
        // The maximum is set before the progress, so the new progress is not clamped to the
        // previous row's maximum.
        downloadProgressBar.setMax(downloadentity.getProgressBarTototalsize());
        downloadProgressBar.setProgress(downloadentity.getProgressBarProgress());
        // Every state sets all seven buttons, so a recycled row never keeps a button from the
        // entity it showed before.
        pause.setVisibility(running ? View.VISIBLE : View.GONE);
        retry.setVisibility(running ? View.VISIBLE : View.GONE);
        resume.setVisibility(paused ? View.VISIBLE : View.GONE);
        cancel.setVisibility(finished ? View.GONE : View.VISIBLE);
        open.setVisibility(finished ? View.VISIBLE : View.GONE);
        deleteItem.setVisibility(finished ? View.VISIBLE : View.GONE);
        // remove is the only button visible in both the paused and the finished states.
        remove.setVisibility(running ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setHandlers(ButtonHandlers handlers) {
        mHandlers = handlers;
    }

    @Override
    public void setViewmodel(DownloadRepository viewmodel) {
        mViewmodel = viewmodel;
    }
}
