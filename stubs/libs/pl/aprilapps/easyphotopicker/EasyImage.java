// Stand-in for EasyImage (pl.aprilapps.easyphotopicker): starts the camera or gallery intent and turns its
// result into a MediaFile holding a local copy, optionally also copied to a public Pictures folder.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    private static final int REQ_CAMERA = 0x3471, REQ_GALLERY = 0x3472;
    private final String folderName;
    private final boolean copyToPublicGallery;

    private EasyImage(Builder b) {
        folderName = b.folderName;
        copyToPublicGallery = b.copyToPublicGallery;
    }

    /**
     * No output file is passed, so the camera returns only the small thumbnail Bitmap in the data
     * extra, which handleActivityResult saves as a JPEG; the library captures the full-size image
     * to a file.
     */
    public void openCameraForImage(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
    }

    public void openGallery(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_GALLERY);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                     DefaultCallback callbacks) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY) return;
        MediaSource source = requestCode == REQ_CAMERA ? MediaSource.CAMERA_IMAGE : MediaSource.GALLERY;
        if (resultCode != Activity.RESULT_OK || data == null) {
            callbacks.onCanceled(source);
            return;
        }
        try {
            File dir = new File(activity.getCacheDir(), folderName);
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            if (source == MediaSource.CAMERA_IMAGE) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    copy(in, file);
                }
            }
            if (copyToPublicGallery) {
                File pub = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
                if (pub.mkdirs() || pub.isDirectory())
                    try (InputStream in = new FileInputStream(file)) {
                        copy(in, new File(pub, file.getName()));
                    }
            }
            callbacks.onMediaFilesPicked(new MediaFile[]{new MediaFile(file)}, source);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source);
        }
    }

    private static void copy(InputStream in, File to) throws java.io.IOException {
        try (OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
    }

    public static class Builder {
        private String folderName = "EasyImage";
        private boolean copyToPublicGallery;

        /**
         * The context is ignored in this stub.
         */
        public Builder(Context context) {
        }

        // Only openCameraForImage and openGallery are offered, and each returns one file.
        public Builder setChooserType(ChooserType chooserType) {
            return this;
        }

        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            copyToPublicGallery = copy;
            return this;
        }

        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }
}
