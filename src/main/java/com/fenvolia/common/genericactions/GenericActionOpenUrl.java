/*
 * An action holding a URL. Executing it launches the blank reactive activity, and once that emits,
 * OpenUrlAction opens the URL.
 */
package com.fenvolia.common.genericactions;

import android.content.Context;

import actions.AppAction;
import com.fenvolia.reactive.ActivityBlankRx;

public final class GenericActionOpenUrl extends AppAction {
	private final String url;

	public GenericActionOpenUrl(String url) {
		this.url = url;
	}

	@Override
	public void execute(final Context context) {
		ActivityBlankRx.COMPANION.launch(null).subscribe(new OpenUrlAction(context, this)::invoke);
	}

	public final String getUrl() {
		return url;
	}

}
