/*
 * Picks a locale from DialogRx.chooseLocale and stores it as a language tag.
 */
package com.fenvolia.common.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.preference.EditTextPreference;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.common8.SdkVersion;
import com.fenvolia.reactive.rx.util.DialogRx;

import io.reactivex.Single;

import java.util.Locale;

public class BrowseForLanguage extends BrowseForRx<Locale> {

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public String toLabel(Locale locale) {
		// Locale.toLanguageTag needs API 21, so older devices join the language and country by
		// hand. For example, language "pt" with country "BR" gives "pt-BR", and "en" with no
		// country gives "en", which matches the tag on newer devices for such simple locales.
		if (SdkVersion.isBefore(Build.VERSION_CODES.LOLLIPOP))
		{
			return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
		}
		else{
			 return locale.toLanguageTag();
		}
	}

	@Override
	public Single<java.util.Locale> createDialogObservable() {
		return DialogRx.chooseLocale(context);
	}

	@Override
	public String getHelpQuestion() {
		return context.getString(PreferenceKeys.doYouWantHelpLanguage);
	}

	@Override
	public String getTitle() {
		return context.getString(PreferenceKeys.language);
	}

	public BrowseForLanguage(PreferenceActivitySingle<?> context, int requestCode, EditTextPreference preference) {
		super(context, requestCode, preference);
	}
}
