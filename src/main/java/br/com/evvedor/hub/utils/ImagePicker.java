package br.com.evvedor.hub.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo: from the gallery/files or, when there is a camera, taken on the spot.
 */
public class ImagePicker {

    private static final String TAG = "ImagePicker";
    /**
     * Longest side, in pixels, of the image read from the gallery.
     */
    private static final int MAX_SIDE = 1024;

    public static Intent getPickImageIntent(Context context) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(pickIntent, null);

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePhotoIntent.resolveActivity(context.getPackageManager()) != null) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takePhotoIntent});
        }
        return chooserIntent;
    }

    /**
     * The chosen photo, or null if nothing was chosen or the image could not be read. The camera
     * returns the thumbnail in "data"; the gallery returns the Uri.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent imageReturnedIntent) {
        if (resultCode != Activity.RESULT_OK || imageReturnedIntent == null) {
            return null;
        }
        if (imageReturnedIntent.getExtras() != null && imageReturnedIntent.getExtras().get("data") instanceof Bitmap) {
            return (Bitmap) imageReturnedIntent.getExtras().get("data");
        }
        Uri uri = imageReturnedIntent.getData();
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return decode(context, uri, options);
        } catch (IOException e) {
            Log.e(TAG, "Erro ao ler a imagem: " + e.getMessage());
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
