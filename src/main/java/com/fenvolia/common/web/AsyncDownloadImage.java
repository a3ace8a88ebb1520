/*
 * Downloads one image off the UI thread and shows it in the ImageView passed to the constructor.
 * doInBackground takes the URL string from params[0], opens and prepares an HttpURLConnection, and
 * decodes the response body into a Bitmap. onPostExecute then runs on the UI thread and sets the
 * bitmap only when decoding produced one.
 */
package com.fenvolia.common.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.fenvolia.common.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncDownloadImage extends AsyncTask<Object, Object, Object> {
	ImageView iv;
	private Bitmap bitmap;
	private InputStream is;
	private HttpURLConnection connection;

	public AsyncDownloadImage(ImageView iv) {
        this.iv = iv;
	}

	@Override
	protected Object doInBackground(Object... params) {    
	    try {
	    	// Only params[0] is read, and it must be a String, or the cast throws into the catch
	    	// below.
	    	URL imageUrl = new URL((String) params[0]);
			connection = (HttpURLConnection) imageUrl.openConnection();
	        Util.prepareConnection(imageUrl, connection);
	        connection.setDoInput(true);
	        connection.connect();
	        is = connection.getInputStream();
	        bitmap = BitmapFactory.decodeStream(is);
	        is.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	    	try {
	        	if (is!= null) {
		            is.close();
	        	}
	        	if (connection!= null) {
		            connection.disconnect();
	        	}	        		
	    	} catch (IOException e) {
	    		e.printStackTrace();
			}
	    }
	    return bitmap;
	}

	@Override
	protected void onPostExecute(Object result) {
	    super.onPostExecute(result);
	    // A null result leaves the ImageView's current image unchanged.
	    if(result != null){
	        iv.setImageBitmap((Bitmap)result);
	    }
	}
}
