/*
 * Wraps ImageManager.getCacheImageBitmap as a CallbackFuture task that produces one Bitmap.
 * Callers fill an ImageGetterArguments, build an ImageGetter from it and pass that to this class's
 * constructor. When the task starts, doOnStart begins the cache-or-download lookup and returns at
 * once. The bitmap arrives later through the callback and is handed to ResultLatchTask.setResult.
 */
package com.fenvolia.common.web;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvolia.common.CallbackFuture;
import com.fenvolia.common.ResultLatchTask;
import com.fenvolia.common.TaskArgs;

import callbacks.Callback;

public class CacheImageBitmapGetterTask extends CallbackFuture<CacheImageBitmapGetterTask.ImageGetterArguments, Void, Bitmap, CacheImageBitmapGetterTask.ImageGetter> {

	public CacheImageBitmapGetterTask(ImageGetter task) {
		super(task);
	}

	public static class ImageGetterArguments extends TaskArgs{
		public String url;
		public String fileName;
		public Context context;
		public Integer width;
		public Integer height;
		/**
		 * Passed through to ImageManager along with width and height, which may be null.
		 */
		public boolean forceDownload;
	}
	public static class ImageGetter extends ResultLatchTask<ImageGetterArguments, Void, Bitmap> {

		public ImageGetter(ImageGetterArguments args) {
			super(args);
		}

		@Override
		protected boolean doOnStart(ImageGetterArguments args) {
			// The lookup is asynchronous, so the result comes only through this callback and never
			// through the return value.
			ImageManager.getCacheImageBitmap(args.context, args.url, args.fileName, new Callback<Bitmap>() {
				
				@Override
				public void run(Bitmap bitmap) {
					setResult(bitmap);
				}
			}, args.forceDownload, args.width, args.height);
			return true;
		}
		
	}
}
