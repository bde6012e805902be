/*
 * Reads the picked media from the host activity's intent. When isVideo is set and the data is a
 * LocalVideo, only the video's path or uri is shown. Otherwise the ImageAdapter items of an
 * ArrayList fill the images list, which backs a ViewPager. The current page drives the "n/total"
 * text and the cover badge through showIndex, which runs after every page change, cover change and
 * delete. The menu dialog's callbacks change images in place, and handBack packs either the video
 * or the images into a RESULT_OK intent and finishes the activity.
 */
package com.syvero.hotel.find.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.v.DialogImageDelFragment;
import com.syvero.hotel.find.v.activity.FindImageEditActivity;
import com.syvero.hotel.find.v.adapter.FindImageEditPagerAdapter;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.base.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.LocalVideo;

/**
 * The photos (or the video) picked for a post, one page each (FindImageEditActivity). The menu
 * acts on the page shown: make it the cover or delete it. Done hands the edited selection back to
 * the caller under the keys it came with (base_in_data, the tags, article_type, fromType); deleting
 * the last photo hands back an empty list.
 */
public class FindImageEditFragment extends BaseFragment {

    /**
     * Delete removes from this list and then notifies the pager adapter that was built with it, so
     * the pages follow the list.
     */
    private final ArrayList<ImageAdapter> images = new ArrayList<>();
    /**
     * This is non-null only in video mode, in which the pager adapter and the menu listener are
     * never set up.
     */
    private LocalVideo video;
    private FindImageEditPagerAdapter<ImageAdapter> adapter;
    private ViewPager pager;
    private TextView indexView;
    private TextView coverView;

    public static FindImageEditFragment newInstance() {
        return new FindImageEditFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_image_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = getActivity().getIntent();
        Serializable data = intent.getSerializableExtra("base_in_data");
        // The isVideo flag alone is not enough; if the data is not a LocalVideo, it is tried as a
        // photo list.
        if (intent.getBooleanExtra("isVideo", false) && data instanceof LocalVideo) {
            video = (LocalVideo) data;
        } else if (data instanceof ArrayList) {
            for (Object item : (ArrayList<?>) data) {
                // Entries that are not ImageAdapter are dropped without notice.
                if (item instanceof ImageAdapter) {
                    images.add((ImageAdapter) item);
                }
            }
        }
        pager = (ViewPager) view.findViewById(R.id.find_image_edit_pager);
        indexView = (TextView) view.findViewById(R.id.find_image_edit_index);
        coverView = (TextView) view.findViewById(R.id.find_image_edit_cover);
        View menuView = view.findViewById(R.id.find_image_edit_menu);
        view.findViewById(R.id.find_image_edit_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handBack();
            }
        });
        // Video mode returns early, so adapter stays null and showIndex never runs for this
        // screen.
        if (video != null) {
            menuView.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            TextView videoView = (TextView) view.findViewById(R.id.find_image_edit_video);
            videoView.setVisibility(View.VISIBLE);
            // The path is shown when present, and the uri when the path is null.
            videoView.setText(video.getPath() != null ? video.getPath() : video.getUri());
            return;
        }
        adapter = new FindImageEditPagerAdapter<>(this, images);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        showIndex();
    }

    private void showMenu() {
        // With no photos there is nothing to act on, so no dialog opens.
        if (images.isEmpty()) {
            return;
        }
        // The dialog gets the listener together with pager.getCurrentItem(), the page showing when
        // the menu opens.
        final DialogImageDelFragment menu = new DialogImageDelFragment();
        menu.setOnMenuItemClickListener(new DialogImageDelFragment.OnMenuItemClickListener() {
            @Override
            public void onClickCoverSet(int position) {
                setCover(position);
                menu.dismiss();
            }

            @Override
            public void onClickDelete(int position) {
                delete(position);
                menu.dismiss();
            }
        }, pager.getCurrentItem());
        menu.show(getChildFragmentManager(), "image_menu");
    }

    /** The cover is the one picture marked first; marking another clears the mark of the rest. */
    private void setCover(int position) {
        // Only ArticleImage items carry the mark. For example, with position 2 of 4, items 0, 1
        // and 3 get false and item 2 gets true.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i) instanceof ArticleImage) {
                ((ArticleImage) images.get(i)).setFirstPicture(i == position);
            }
        }
        // This refreshes the cover badge of the page now shown.
        showIndex();
    }

    private void delete(int position) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= images.size()) {
            return;
        }
        images.remove(position);
        // Deleting the last photo ends the screen at once and hands back the now empty list.
        if (images.isEmpty()) {
            handBack();
            return;
        }
        adapter.notifyDataSetChanged();
        // The pager stays on the same index, which now shows the next photo, or steps back one if
        // the last page was removed. For example, deleting index 3 of 4 leaves 3 photos and shows
        // index 2.
        pager.setCurrentItem(Math.min(position, images.size() - 1), false);
        showIndex();
    }

    private void showIndex() {
        int current = pager.getCurrentItem();
        // The index shown is one-based: page 0 of 3 reads "1/3".
        indexView.setText(images.isEmpty() ? "" : (current + 1) + "/" + images.size());
        // The size check keeps a stale pager index from reading past the list.
        boolean cover = current < images.size() && images.get(current) instanceof ArticleImage
                && ((ArticleImage) images.get(current)).isFirstPicture();
        coverView.setVisibility(cover ? View.VISIBLE : View.GONE);
    }

    private void handBack() {
        Activity activity = getActivity();
        Intent from = activity.getIntent();
        // This is a fresh intent: only the keys set below come from the incoming intent.
        Intent result = new Intent();
        if (video != null) {
            result.putExtra("base_in_data", video);
            result.putExtra("isVideo", true);
        } else {
            result.putExtra("base_in_data", images);
        }
        // Tags and article_type come back as null when the caller sent none; fromType defaults to
        // 0.
        result.putExtra(FindImageEditActivity.IN_TAGS, from.getSerializableExtra(FindImageEditActivity.IN_TAGS));
        result.putExtra("article_type", from.getStringExtra("article_type"));
        result.putExtra("fromType", from.getIntExtra("fromType", 0));
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
