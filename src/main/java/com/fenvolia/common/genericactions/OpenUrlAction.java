/*
 * A Kotlin Function1 callback for the blank activity's emission. It ignores the activity and opens
 * the stored action's URL with the captured context. It returns Unit to meet the Kotlin function
 * contract.
 */
package com.fenvolia.common.genericactions;

import android.content.Context;

import com.fenvolia.common.Util;
import com.fenvolia.reactive.ActivityBlankRx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Opens the action's URL once the blank activity is available
final class OpenUrlAction extends Lambda implements Function1 {
	final Context context;
	final GenericActionOpenUrl action;

	/**
	 * Casts the argument, so a value of any other type throws ClassCastException.
	 */
	@Override
	public Object invoke(Object activity) {
		this.invoke((ActivityBlankRx) activity);
		return Unit.INSTANCE;
	}

	public final void invoke(final ActivityBlankRx it) {
		Util.openUrl(context, action.getUrl());
	}

	OpenUrlAction(Context context, GenericActionOpenUrl action) {
		// Arity 1 matches Function1.
		super(1);
		this.context = context;
		this.action = action;
	}
}
