/*
 * Wraps ImageManager.getImage as a CallbackFuture task that produces one Bitmap. The arguments
 * give the url, context, an optional width and height, and useCache, which defaults to true.
 * doOnStart starts the fetch and returns at once, and the callback later passes the bitmap to
 * setResult.
 */
package com.fenvolia.common.web;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvolia.common.CallbackFuture;
import com.fenvolia.common.ResultLatchTask;
import com.fenvolia.common.TaskArgs;

import callbacks.Callback;

public class ImageGetterTask extends CallbackFuture<ImageGetterTask.ImageGetterArguments, Void, Bitmap, ImageGetterTask.ImageGetter> {

	public ImageGetterTask(ImageGetter task) {
		super(task);
	}

	public static class ImageGetterArguments extends TaskArgs{
		public String url;
		public Context context;
		public boolean useCache = true;
		public Integer width;
		public Integer height;
	}
	public static class ImageGetter extends ResultLatchTask<ImageGetterArguments, Void, Bitmap> {

		public ImageGetter(ImageGetterArguments args) {
			super(args);
		}

		@Override
		protected boolean doOnStart(ImageGetterArguments args) {
			// width and height are boxed and may be null. They are passed to ImageManager
			// unchanged.
			ImageManager.getImage(args.context, args.url, new Callback<Bitmap>() {
				
				@Override
				public void run(Bitmap bitmap) {
					setResult(bitmap);
				}
			}, args.width, args.height, args.useCache);
			return true;
		}
		
	}
}
