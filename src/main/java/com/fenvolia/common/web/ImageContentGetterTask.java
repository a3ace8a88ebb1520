/*
 * Wraps ImageManager.getCacheImageContent as a CallbackFuture task that produces a content Uri for
 * a cached image. doOnStart starts the lookup with the url, fileName and context from the
 * arguments and returns at once. The Uri arrives later through the callback and is passed to
 * setResult.
 */
package com.fenvolia.common.web;

import android.content.Context;
import android.net.Uri;

import com.fenvolia.common.CallbackFuture;
import com.fenvolia.common.ResultLatchTask;
import com.fenvolia.common.TaskArgs;

import callbacks.Callback;

public class ImageContentGetterTask extends CallbackFuture<ImageContentGetterTask.ImageGetterArguments, Void, Uri, ImageContentGetterTask.ImageGetter> {

	public ImageContentGetterTask(ImageGetter task) {
		super(task);
	}

	public static class ImageGetterArguments extends TaskArgs{
		public String url;
		public String fileName;
		public Context context;
	}
	public static class ImageGetter extends ResultLatchTask<ImageGetterArguments, Void, Uri> {

		public ImageGetter(ImageGetterArguments args) {
			super(args);
		}

		@Override
		protected boolean doOnStart(ImageGetterArguments args) {
			// The return value carries no result. Callers get the Uri only when the callback calls
			// setResult.
			ImageManager.getCacheImageContent(args.context, args.url, args.fileName, new Callback<Uri>() {
				
				@Override
				public void run(Uri img) {
					setResult(img);
				}
			});
			return true;
		}
		
	}
}
