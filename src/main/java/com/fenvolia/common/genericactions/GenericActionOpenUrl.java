package com.fenvolia.common.genericactions;

import android.content.Context;

import actions.AppAction;
import runner.BlankActivityRunner;

public final class GenericActionOpenUrl extends AppAction {
	private final String url;

	public GenericActionOpenUrl(String url) {
		this.url = url;
	}

	@Override
	public void execute(final Context context) {
		BlankActivityRunner.run(new OpenUrlAction(context, this));
	}

	public final String getUrl() {
		return url;
	}

}
