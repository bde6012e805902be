/*
 * openCoverSelectFragment stores the cover config and a copy of the asset list as arguments, and
 * adds the fragment over the activity content on the back stack. onCreateView reads them back,
 * clamps the cover time to zero or more, and decodes the first asset's frame with readFrame.
 * confirm then writes that bitmap to disk, hands the path and time to the editor activity, and
 * pops the back stack. mFrame and mCoverTime carry the state from view creation to confirm.
 */
package ctrip.base.ui.videoeditorv2.acitons.cover;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.ui.videoeditorv2.CTMultipleVideoEditorActivity;
import ctrip.base.ui.videoeditorv2.configs.CTMultipleVideoEditorCoverConfig;
import ctrip.base.ui.videoeditorv2.model.CTMultipleVideoEditorAssetItem;
import ctrip.base.ui.videoeditorv2.util.MultipleVideoEditorFileUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the cover of the edited videos: shows the first video's frame at the cover time already
 * chosen (the start when none), and on confirm saves that frame as a picture and hands its path
 * and time to the editor screen, then closes.
 */
public class CTMultipleVideoEditorCoverSelectFragment extends Fragment {

    private static final String TAG = "CTMultipleVideoEditorCoverSelectFragment";
    private static final String KEY_COVER_CONFIG = "cover_config";
    private static final String KEY_ASSETS = "assets";

    private Bitmap mFrame;
    private long mCoverTime;

    public static void openCoverSelectFragment(FragmentManager fragmentManager,
                                               CTMultipleVideoEditorCoverConfig coverConfig,
                                               List<CTMultipleVideoEditorAssetItem> assets) {
        CTMultipleVideoEditorCoverSelectFragment fragment = new CTMultipleVideoEditorCoverSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_COVER_CONFIG, coverConfig);
        // Copied into an ArrayList because putSerializable needs a Serializable, which a List in
        // general is not.
        args.putSerializable(KEY_ASSETS, assets == null ? null : new ArrayList<>(assets));
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the transaction run even after the activity saved its
        // state, where commit would throw.
        fragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, TAG)
                .addToBackStack(TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        // Clickable so touches on this full-screen cover do not fall through to the editor views
        // beneath it.
        root.setClickable(true);
        ImageView frameView = new ImageView(inflater.getContext());
        root.addView(frameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView confirmView = new TextView(inflater.getContext());
        confirmView.setTextColor(Color.WHITE);
        confirmView.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getCompleteData()));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(confirmView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        Bundle args = getArguments();
        Serializable config = args == null ? null : args.getSerializable(KEY_COVER_CONFIG);
        Serializable assets = args == null ? null : args.getSerializable(KEY_ASSETS);
        if (config instanceof CTMultipleVideoEditorCoverConfig) {
            // Negative times are clamped to 0. With no config the time stays 0, the start of the
            // video.
            mCoverTime = Math.max(((CTMultipleVideoEditorCoverConfig) config).getCoverTime(), 0);
        }
        if (assets instanceof List && !((List<?>) assets).isEmpty()) {
            // Only the first asset is read. A missing or empty list leaves mFrame null and the
            // image empty.
            mFrame = readFrame(((CTMultipleVideoEditorAssetItem) ((List<?>) assets).get(0)).getAssetPath(), mCoverTime);
            frameView.setImageBitmap(mFrame);
        }
        return root;
    }

    private static Bitmap readFrame(String path, long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // getFrameAtTime takes microseconds, so a cover time of 2500 ms asks for 2,500,000.
            // OPTION_CLOSEST_SYNC returns the sync frame nearest that time, so the picture can sit
            // slightly off the exact time.
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Guarded so a failure while freeing the retriever cannot replace the frame or
                // null already being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void confirm() {
        String path = MultipleVideoEditorFileUtil.saveCoverBitmapToDisk(mFrame);
        // The result is handed over only when the host is the editor activity and saving produced
        // a path. Otherwise the fragment still closes, without a cover.
        if (getActivity() instanceof CTMultipleVideoEditorActivity && path != null) {
            ((CTMultipleVideoEditorActivity) getActivity()).saveCoverSelectedData(path, mCoverTime);
        }
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
