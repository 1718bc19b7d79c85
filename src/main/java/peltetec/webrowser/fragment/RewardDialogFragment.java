/*
 * Shows a dialog with a close button and a watch-now button. Watch-now plays MainActivity's
 * rewarded video and closes the dialog, but only if the ad is already loaded. Otherwise the tap
 * does nothing and the dialog stays open.
 */
package peltetec.webrowser.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import peltetec.webrowser.R;
import peltetec.webrowser.activity.MainActivity;

/**
 * Dialog offering the rewarded video held by the MainActivity it is shown over.
 */
public class RewardDialogFragment extends DialogFragment {
    private SharedPreferences pref;
    private MainActivity mainActivity;

    public RewardDialogFragment() {
    }

    public RewardDialogFragment(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reward_dialog_fragment, container, false);
        pref = getActivity().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        // The host activity replaces any reference passed to the constructor, so the dialog must
        // be shown over a MainActivity or this cast throws.
        mainActivity = (MainActivity) getActivity();
        view.findViewById(R.id.fragment_reward_cross_iv).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.fragment_reward_watch_now_tv).setOnClickListener(v -> {
            if (mainActivity.mRewardedVideoAd.isLoaded()) {
                mainActivity.mRewardedVideoAd.show();
                dismiss();
            }
        });
        return view;
    }
}
