/*
 * Converts bitmaps to and from Base64 PNG text, optionally downscaling them through a temporary
 * cache file and the Compressor library, and also formats file sizes and looks up file extensions
 * from URIs. compressBitMapToStringBase64ByteArray gets its input file from convertToTempFile and
 * deletes that file itself.
 */
package br.com.evvedor.hub.service;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class UtilFiles {

    /**
     * Prints at most two decimals, using the default locale's decimal separator.
     */
    private static final DecimalFormat format = new DecimalFormat("#.##");
    private static final long KiB = 1024;
    private static final long MiB = 1024 * KiB;
    static String TAG = "UtilFiles";

    public static String convertBitMapToStringBase64ByteArray(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The bitmap goes to a PNG temp file in the cache. Compressor then scales it to fit within
     * 640x480, and the result is sent as Base64 PNG; the temp file is deleted. Returns null if
     * the temp file cannot be written or compression throws IOException.
     */
    public static String compressBitMapToStringBase64ByteArray(Context context, Bitmap image) {
        String result = null;
        File file = null;
        file = convertToTempFile(context, image);
        if (file == null) {
            return null;
        }
        try {
            // The WEBP format and quality 75 apply only to Compressor's own intermediate output;
            // the returned bitmap is encoded again as PNG below.
            image = new Compressor(context)
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.WEBP)
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .compressToBitmap(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // As with any PNG, the quality value 70 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 70, byteArrayOutputStream);
            result = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This runs on success and on failure, so the temp file does not outlive this call; an
            // exception other than IOException still propagates after deletion.
            file.delete();
        }
        return result;
    }

    public static File convertToTempFile(Context context, Bitmap bitmap) {
        File filesDir = context.getCacheDir();
        File imageFile = null;
        try {
            // Creates a uniquely named file in the app cache with the suffix "img"; the caller
            // owns it and must delete it.
            imageFile = File.createTempFile("tmp", "img", filesDir);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 80 /* ignored for PNG */, bos);
            byte[] bitmapdata = bos.toByteArray();

            //write the bytes in file
            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(bitmapdata);
            fos.close();
        } catch (Exception e) {
            return null;
        }
        return imageFile;
    }

    public static Bitmap convertStringByteArrayToBitmap(final String encodedString) {
        Bitmap bitmap = null;
        if (encodedString != null) {
            try {
                // Invalid Base64 throws IllegalArgumentException, which is caught below; valid
                // Base64 that is not an image makes decodeByteArray return null.
                byte[] encodeByte = Base64.decode(encodedString.getBytes(), Base64.NO_WRAP);
                bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            } catch (Exception e) {
                Log.i(TAG," "+e.getMessage());
                return null;
            }
            return bitmap;
        }
        return null;
    }


    /**
     * Throws for directories and missing paths. For example, 1536 bytes is about 0.0015 MiB, so it
     * falls through to KiB and prints "1.5 KiB"; exactly 1024 bytes is not above 1 KiB, so it
     * prints "1024 B".
     */
    public static String getFileStringSize(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        } else {
            double size = (double) file.length();
            double scaled;
            if ((scaled = size / MiB) > 1.0D) {
                return format.format(scaled) + " MiB";
            } else {
                return (scaled = size / KiB) > 1.0D ? format.format(scaled) + " KiB" : format.format(size) + " B";
            }
        }
    }

    /**
     * Returns a file extension, not a MIME type. For a content URI the resolver's type is mapped
     * to its registered extension; any other scheme uses the path, so a URI ending in a.png gives
     * "png". The URI's scheme must be non-null, since it is dereferenced.
     */
    public static String getMimeType(Context context, Uri uri) {
        String mimeType;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            return mime.getExtensionFromMimeType(mimeType);
        } else {
            // Rebuilding the URI from its path drops any query and fragment before the extension
            // is read from the file URL.
            String file = Uri.fromFile(new File(uri.getPath())).toString();
            return MimeTypeMap.getFileExtensionFromUrl(file);
        }
    }
}
