/*
 * onViewCreated wires the fields, the template strip and the two save buttons, seeds content.tags
 * from the intent, and then asks the presenter for the publish state. The presenter, which gets
 * this fragment as its view, delivers the unfinished article to setSuccessContent, and that
 * article replaces content. Photos arrive in two steps through onActivityResult: picker uris
 * become ArticleImage items that are sent to the edit screen, and the edit screen's result
 * replaces images. save copies the trimmed text into content and hands content, the status and
 * images to the presenter. The loading callbacks disable both buttons until an error or success
 * callback, or a dismiss of the presenter's loading dialog, turns them back on.
 */
package com.syvero.hotel.find.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.content.FindPublishNewContent;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.p.presenter.PublishPresenter;
import com.syvero.hotel.find.v.activity.FindImageEditActivity;
import com.syvero.hotel.find.v.activity.FindPublishActivity;
import com.syvero.hotel.find.v.adapter.PublishContentTemplateAdapter;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.libs.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.find.contract.PublishNewContract;

/**
 * The page where the user writes an article of the discovery (FindPublishActivity, routes
 * discovery/articlePublish and discovery/publishArticleDispatcher): it picks up the article the
 * user left unfinished, and publishes it or keeps it as a draft through PublishPresenter, with the
 * photos the user picked and edited (FindImageEditActivity). A
 * published article closes the page, handing its id back to the caller.
 */
public class FindPublishFragment extends BaseFragment implements PublishNewContract.PublishSimpleView {

    /** The state a save asks for: keep the article as a draft, or publish it. */
    public static final int STATUS_DRAFT = 0;
    /**
     * The status is passed to the presenter and also picks which presenter call save makes.
     */
    public static final int STATUS_PUBLISH = 1;
    /** The photos come from the system picker, then go through FindImageEditActivity. */
    public static final int REQUEST_PICK_IMAGES = 11;
    /**
     * onActivityResult tells the two results apart by these codes.
     */
    public static final int REQUEST_EDIT_IMAGES = 12;

    private PublishPresenter presenter;
    /**
     * content starts empty so the intent's tags can be set before any server reply.
     * setSuccessContent later replaces it but carries these tags over when the reply has none.
     */
    private FindPublishNewContent content = new FindPublishNewContent();
    /**
     * This holds only what the edit screen returned; it stays empty until the first edit result.
     */
    private final List<ArticleImage> images = new ArrayList<>();
    private EditText titleView;
    private EditText contentView;
    private View progressView;
    private View submitView;
    private View draftView;
    private TextView imagesView;
    private final PublishContentTemplateAdapter templateAdapter = new PublishContentTemplateAdapter();

    public static FindPublishFragment newInstance() {
        return new FindPublishFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_publish, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (EditText) view.findViewById(R.id.find_publish_title);
        contentView = (EditText) view.findViewById(R.id.find_publish_content);
        progressView = view.findViewById(R.id.find_publish_progress);
        submitView = view.findViewById(R.id.find_publish_submit);
        draftView = view.findViewById(R.id.find_publish_draft);
        imagesView = (TextView) view.findViewById(R.id.find_publish_images);
        imagesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no photos, a tap opens the picker. Afterwards a tap reopens the editor with
                // a copy of the current list, so edits take effect only through onActivityResult.
                if (images.isEmpty()) {
                    pickImages();
                } else {
                    editImages(new ArrayList<>(images));
                }
            }
        });
        RecyclerView templatesView = (RecyclerView) view.findViewById(R.id.find_publish_templates);
        templatesView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        templatesView.setAdapter(templateAdapter);
        // A template's guide shows in the empty text field, as what the text should tell.
        templateAdapter.setOnTemplateItemClickListener(new PublishContentTemplateAdapter.OnTemplateItemClickListener() {
            @Override
            public void onTemplateItemClick(String guideList) {
                contentView.setHint(guideList);
            }
        });
        // The tags the page was opened with (e.g. from a tag's article list) go with the article.
        String[] tags = getActivity().getIntent().getStringArrayExtra(FindPublishActivity.IN_TAGS);
        if (tags != null && tags.length > 0) {
            // The tags are copied into an ArrayList because Arrays.asList is fixed-size; an empty
            // array leaves content.tags unchanged.
            content.tags = new ArrayList<>(Arrays.asList(tags));
        }
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(STATUS_PUBLISH);
            }
        });
        draftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(STATUS_DRAFT);
            }
        });
        presenter = new PublishPresenter(getContext(), this, new FindService());
        // The request is sent last, after every view and listener exists.
        presenter.checkPublishState();
    }

    private void pickImages() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // With multiple selection the picker may return several uris in ClipData; a single pick
        // can come only through getData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_PICK_IMAGES);
    }

    private void editImages(ArrayList<ArticleImage> picked) {
        Intent from = getActivity().getIntent();
        // The editor gets its own copy of the tags, and article_type and fromType from this page's
        // intent; FindImageEditFragment returns these same keys.
        FindImageEditActivity.startMe(this, picked, from.getStringExtra("article_type"), REQUEST_EDIT_IMAGES,
                content.tags == null ? null : new ArrayList<>(content.tags), from.getIntExtra("fromType", 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGES) {
            ArrayList<ArticleImage> picked = new ArrayList<>();
            // ClipData is checked first because several picked images arrive there; otherwise the
            // single uri is read from getData.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    picked.add(imageOf(data.getClipData().getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                picked.add(imageOf(data.getData()));
            }
            if (!picked.isEmpty()) {
                // The first picked photo starts as the cover, and the editor can move the mark.
                picked.get(0).setFirstPicture(true);
                editImages(picked);
            }
        } else if (requestCode == REQUEST_EDIT_IMAGES && data.getSerializableExtra("base_in_data") instanceof List) {
            // The list is replaced, not added to, because the edit result is the whole selection.
            images.clear();
            for (Object image : (List<?>) data.getSerializableExtra("base_in_data")) {
                if (image instanceof ArticleImage) {
                    images.add((ArticleImage) image);
                }
            }
            // An empty result resets the label to the add prompt; otherwise the label shows the
            // count, for example 3 for three photos.
            imagesView.setText(images.isEmpty() ? getString(R.string.find_publish_add_images)
                    : getString(R.string.find_publish_images_count, images.size()));
        }
    }

    private static ArticleImage imageOf(android.net.Uri uri) {
        ArticleImage image = new ArticleImage();
        // Only the uri string is stored in the new image.
        image.setUri(uri.toString());
        return image;
    }

    private void save(int status) {
        // The text is trimmed, so whitespace-only content counts as empty and blocks the save; the
        // title may be empty.
        String text = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showPresenterToast(getString(R.string.find_publish_empty));
            return;
        }
        // The fields are written into the current content object, so whatever setSuccessContent
        // brought, such as tags and templates, goes out with the save.
        content.title = titleView.getText().toString().trim();
        content.content = text;
        if (status == STATUS_PUBLISH) {
            presenter.publishArticle(content, status, images);
        } else {
            presenter.saveArticleDraft(content, status, images, true);
        }
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status) {
        // Any status other than loading hides the progress view; the buttons are left as they are.
        progressView.setVisibility(status == NetEnumPageStatus.loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status, String message) {
        setPageStatus(status);
    }

    /** The article the user left unfinished: its text fills the fields the user has not typed in. */
    @Override
    public void setSuccessContent(FindPublishNewContent unfinished) {
        // The intent's tags are kept when the unfinished article has none.
        if (unfinished.tags == null) {
            unfinished.tags = content.tags;
        }
        content = unfinished;
        templateAdapter.setItems(unfinished.templates);
        // Text the user has already typed is never overwritten; only empty fields are filled.
        if (TextUtils.isEmpty(titleView.getText()) && !TextUtils.isEmpty(unfinished.title)) {
            titleView.setText(unfinished.title);
        }
        if (TextUtils.isEmpty(contentView.getText()) && !TextUtils.isEmpty(unfinished.content)) {
            contentView.setText(unfinished.content);
        }
    }

    @Override
    public void showPublishLoadingDialog() {
        progressView.setVisibility(View.VISIBLE);
        // Both buttons are disabled so a second save cannot start while one runs;
        // hidePublishLoading turns them back on.
        submitView.setEnabled(false);
        draftView.setEnabled(false);
    }

    private void hidePublishLoading() {
        progressView.setVisibility(View.GONE);
        submitView.setEnabled(true);
        draftView.setEnabled(true);
    }

    @Override
    public void onPublishError() {
        hidePublishLoading();
        showPresenterToast(getString(R.string.find_publish_failed));
    }

    @Override
    public void onPublishSuccess(boolean isDraft, FindPublishNewContent saved) {
        hidePublishLoading();
        // Saving a draft only shows a toast and keeps the page open.
        if (isDraft) {
            showPresenterToast(getString(R.string.find_publish_draft_saved));
            return;
        }
        Activity activity = getActivity();
        Intent result = new Intent();
        // The caller receives the saved article's id under "article_id".
        result.putExtra("article_id", saved.getArticleId());
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    @Override
    public void showPresenterLoadingDialog(IHttpRequest request) {
        // Loading started by the presenter uses the same progress view and button lock as
        // publishing.
        showPublishLoadingDialog();
    }

    @Override
    public void dismissPresenterLoadingDialog() {
        hidePublishLoading();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Any pending publish is cancelled before the presenter itself is destroyed.
            presenter.cancelPublish();
            presenter.onDestroy();
        }
        super.onDestroyView();
    }
}
