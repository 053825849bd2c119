/*
 * Loads an Image's bitmap off the UI thread and shows it in the ImageView given at construction.
 * doInBackground reuses the copy cached as JSON in application preferences under the image id when
 * that copy holds data and its last-change date matches the request. Otherwise callMetodoDownload
 * fetches the link, stores the Base64-encoded result back in the cache and returns it.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import br.com.evvedor.hub.service.GsonUtil;
import br.com.evvedor.hub.service.Util;
import br.com.evvedor.hub.service.UtilFiles;
import br.com.evvedor.hub.service.exception.CommonsException;
import br.com.evvedor.hub.service.persistence.Image;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsynckTaskDownloadImagemVo extends AsyncTask<Image, Void, Bitmap>{

	/**
	 * Same preferences name as AsynckTaskDownloadBitmap, so the two tasks share cached entries and
	 * either can serve an image the other saved.
	 */
	public static String CONSTANT_PREFS_APPPLICATION = "constantPrefsApplication";
	private AppCompatActivity mBaseAppCompatActivity;

	private ImageView imageViewFoto;

	public AsynckTaskDownloadImagemVo(AppCompatActivity baseAppCompatActivity, ImageView imageView) {
		mBaseAppCompatActivity = baseAppCompatActivity;
		imageViewFoto = imageView;
	}

	@Override
	protected Bitmap doInBackground(Image... params) {
		Bitmap bitmap = null;
		// Only params[0] is read; a null Image produces a null bitmap and the view is left as it
		// was.
		Image imageParams = params[0];
		if(imageParams != null){
			String imagemSalvaJson = Util.getStoreRegistrationJsonValue(mBaseAppCompatActivity, CONSTANT_PREFS_APPPLICATION, imageParams.getId().toString());
			Image imagemCamadaServico = new Image();
			if(imagemSalvaJson != null) {
				try {
					imagemCamadaServico = (Image) GsonUtil.parseJsonToObject(imagemSalvaJson, imagemCamadaServico);
					// A cached copy counts only if both it and the request carry a last-change date
					// and they match, ignoring case. Otherwise the image is downloaded again.
					if( (imagemCamadaServico != null) &&
							(imagemCamadaServico.getImage() != null) &&
							(imageParams.getDateLastChange() != null) &&
							(imagemCamadaServico.getDateLastChange() != null) &&
							(imageParams.getDateLastChange().toString().equalsIgnoreCase(imagemCamadaServico.getDateLastChange().toString()))
					){
						bitmap = UtilFiles.convertStringByteArrayToBitmap(imagemCamadaServico.getImage());
					}else{
						bitmap = callMetodoDownload(imageParams);
					}
				} catch (CommonsException e) {
					// An unparsable cache entry is logged and replaced by a download rather than
					// failing the task.
					Log.i("DOWNLOAD_IMAGEM", e.getMessageException());
					bitmap = callMetodoDownload(imageParams);
				}
			}else{
				//CHAMAR METODO QUE REALIZAR O DOWNLOAD DA IMAGEM
				bitmap = callMetodoDownload(imageParams);
			}
		}
		return bitmap;
	}

	private Bitmap callMetodoDownload(Image imageParams) {
		Bitmap bitmap = getBitmapFromURL(imageParams.getLink());
		if(bitmap != null) {
			// The caller's Image is updated with the Base64 data before being saved whole as JSON;
			// if saving fails, the exception is printed and the bitmap is still shown.
			imageParams.setImage(UtilFiles.convertBitMapToStringBase64ByteArray(bitmap));
			try {
				Util.storeRegistrationJsonValue(mBaseAppCompatActivity, CONSTANT_PREFS_APPPLICATION, imageParams.getId().toString(), GsonUtil.parseObjectToJson(imageParams));
			} catch (CommonsException e1) {
				e1.printStackTrace();
			}
		}
		return bitmap;
	}

	public Bitmap getBitmapFromURL(String link) {
		try {
			URL url = new URL(link);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			// Returning null on any IOException, a malformed link included, means no cache write
			// and no change to the view.
			return null;
		}
	}

	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		if(result != null){
			imageViewFoto.setImageBitmap(result);
		}
	}
}
