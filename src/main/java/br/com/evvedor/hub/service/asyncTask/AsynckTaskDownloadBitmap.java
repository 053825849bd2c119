/*
 * Loads an Image's bitmap off the UI thread. It prefers a copy cached as JSON in application
 * preferences, keyed by the image id, and downloads from the image's link when that copy is
 * missing, unreadable or out of date. doInBackground picks the source, callMetodoDownload fetches
 * the image and refreshes the cache, and onPostExecute passes a non-null bitmap to the nested
 * AsyncResponse callback.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import br.com.evvedor.hub.service.GsonUtil;
import br.com.evvedor.hub.service.Util;
import br.com.evvedor.hub.service.UtilFiles;
import br.com.evvedor.hub.service.exception.CommonsException;
import br.com.evvedor.hub.service.persistence.Image;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsynckTaskDownloadBitmap extends AsyncTask<Image, Void, Bitmap>{

	/**
	 * Name of the preferences store that holds the cached image JSON; AsynckTaskDownloadImagemVo
	 * uses the same value, so both tasks read and write one cache.
	 */
	public static String CONSTANT_PREFS_APPPLICATION = "constantPrefsApplication";

	/**
	 * Each task's own callback.
	 */
	public AsyncResponse delegate = null;
	private Context mContext;


	public AsynckTaskDownloadBitmap(Context context, Object delegate) {
		mContext = context;
		this.delegate = (AsyncResponse) delegate;
	}

	@Override
	protected Bitmap doInBackground(Image... params) {
		Bitmap bitmap = null;
		// Only the first Image is used; a null one yields a null result, so no callback fires.
		Image imageParams = params[0];
		if(imageParams != null){
			String imagemSalvaJson = Util.getStoreRegistrationJsonValue(mContext, CONSTANT_PREFS_APPPLICATION, imageParams.getId().toString());
			Image imagemCamadaServico = new Image();
			if(imagemSalvaJson != null) {
				try {
					imagemCamadaServico = (Image) GsonUtil.parseJsonToObject(imagemSalvaJson, imagemCamadaServico);
					// The cache is used only when the request has a last-change date equal,
					// ignoring case, to the cached one. A missing date on either side forces a download.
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
					// A cached entry that fails to parse is treated like a stale one: it is logged
					// and replaced by a fresh download.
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
			// Stores the bitmap as a Base64 string on the caller's Image and saves the whole Image
			// as JSON under its id, so a later request with the same date uses the cache. A failed
			// save is only printed, and the downloaded bitmap is still returned.
			imageParams.setImage(UtilFiles.convertBitMapToStringBase64ByteArray(bitmap));
			try {
				Util.storeRegistrationJsonValue(mContext, CONSTANT_PREFS_APPPLICATION, imageParams.getId().toString(), GsonUtil.parseObjectToJson(imageParams));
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
			// Any IOException, including a malformed link, yields null, which the caller treats as
			// no image: nothing is cached and no callback fires.
			return null;
		}
	}

	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		if(result != null){
			delegate.processFinishBitmap(result);
		}
	}

	public interface AsyncResponse {
		void processFinishBitmap(Bitmap result);
	}
}
