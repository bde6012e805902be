/*
 * Stand-in for the ctrip album picker (outside code): it hands the pick to the system's picker
 * (ACTION_GET_CONTENT: pictures, videos or both by the view mode; several when the most is not 1)
 * through a headless fragment on the calling screen. Picked files are copied into the cache
 * (file: URIs are used where they are) and handed to the callback: the first video to
 * videoSelected, else the pictures (at most maxCount) to imageSelected; in upload mode the
 * pictures are first uploaded with CtripFileUploader under the config's channel. Backing out
 * reports imageSelectedCancel (videoSelectedCancel in video mode).
 */
package ctrip.business.pic.album;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumSelectedCallback;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.picupload.CtripFileUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AlbumCore {
    static final String FRAGMENT_TAG = "ctrip_album_pick";
    private final AlbumConfig config;

    private AlbumCore(AlbumConfig config) {
        this.config = config == null ? new AlbumConfig() : config;
    }

    public static AlbumCore create(AlbumConfig config) {
        return new AlbumCore(config);
    }

    public void start(Activity activity, AlbumSelectedCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.config = config;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.pick();
    }

    /** Holds the pick on the screen and receives the system picker's answer. */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x41b;
        AlbumConfig config;
        AlbumSelectedCallback callback;

        void pick() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (config.getViewMode() == AlbumConfig.ViewMode.VIDEO) {
                intent.setType("video/*");
            } else if (config.getViewMode() == AlbumConfig.ViewMode.MULTI) {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            } else {
                intent.setType("image/*");
            }
            if (config.getMaxCount() != 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            Activity activity = getActivity();
            if (activity != null) {
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback == null || activity == null) {
                return;
            }
            List<Uri> uris = resultUris(resultCode, data);
            boolean videoMode = config.getViewMode() == AlbumConfig.ViewMode.VIDEO;
            if (uris.isEmpty()) {
                if (videoMode) {
                    callback.videoSelectedCancel();
                } else {
                    callback.imageSelectedCancel();
                }
                return;
            }
            ArrayList<ImagePickerImageInfo> images = new ArrayList<>();
            for (Uri uri : uris) {
                String type = activity.getContentResolver().getType(uri);
                String path = localPath(activity, uri);
                if (path == null) {
                    continue;
                }
                if (videoMode || (type != null && type.startsWith("video/"))) {
                    VideoInfo video = new VideoInfo();
                    video.videoPath = path;
                    callback.videoSelected(video);
                    return;
                }
                if (config.getMaxCount() <= 0 || images.size() < config.getMaxCount()) {
                    ImagePickerImageInfo info = new ImagePickerImageInfo();
                    info.imagePath = path;
                    info.nativePath = path;
                    info.originImagePath = path;
                    info.beforeEditImagePath = path;
                    info.beforeEditImageCompressedPath = path;
                    images.add(info);
                }
            }
            if (config.isForceUpload() && !images.isEmpty()) {
                upload(images, callback);
            } else {
                callback.imageSelected(images);
            }
        }

        private void upload(final ArrayList<ImagePickerImageInfo> images, final AlbumSelectedCallback callback) {
            List<CtripFileUploader.ImageUploadOption> options = new ArrayList<>();
            for (ImagePickerImageInfo info : images) {
                CtripFileUploader.ImageUploadOption option = new CtripFileUploader.ImageUploadOption();
                option.channel = config.getBUChannel();
                option.filePath = info.imagePath;
                options.add(option);
            }
            new CtripFileUploader().uploadImageFileList(options, new CtripFileUploader.ExtraConfig(), new CtripFileUploader.UploadFileListCallBack() {
                @Override
                public void process(CtripFileUploader.UploadResultInfo info) {
                }

                @Override
                public void complete(ArrayList<CtripFileUploader.UploadResultInfo> resultList) {
                    if (resultList != null) {
                        for (CtripFileUploader.UploadResultInfo result : resultList) {
                            for (ImagePickerImageInfo info : images) {
                                if (result != null && result.uploadResult && info.imagePath.equals(result.localFilePath)) {
                                    info.servicePath = result.remoteFilePath;
                                    info.uploadedFileName = result.remoteFileName;
                                }
                            }
                        }
                    }
                    callback.imageSelected(images);
                }
            });
        }

        private static List<Uri> resultUris(int resultCode, Intent data) {
            List<Uri> uris = new ArrayList<>();
            if (resultCode != Activity.RESULT_OK || data == null) {
                return uris;
            }
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            return uris;
        }

        /** The file of a picked item: a file: URI's own path, else a copy in the cache. */
        private static String localPath(Context context, Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            File dir = new File(context.getCacheDir(), "album_pick");
            dir.mkdirs();
            String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
            File target = new File(dir, System.currentTimeMillis() + "_" + name);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(target)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return target.getAbsolutePath();
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
