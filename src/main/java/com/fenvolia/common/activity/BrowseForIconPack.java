/*
 * Picks an icon pack from DialogRx.loadIconPackList and stores its name field as the preference
 * text.
 */
package com.fenvolia.common.activity;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.reactive.rx.util.DialogRx;

import iconpacks.IconPack;
import io.reactivex.Single;

public class BrowseForIconPack extends BrowseForRx<IconPack> {
    @Override
    public Single<IconPack> createDialogObservable() {
        return DialogRx.loadIconPackList(this.context);
    }

    @Override
    public String toLabel(IconPack iconPack) {
        return iconPack.name;
    }

    @Override
    public String getHelpQuestion() {
        return this.context.getString(PreferenceKeys.doYouWantHelpIconPack);
    }

    @Override
    public String getTitle() {
        return this.context.getString(PreferenceKeys.iconPack);
    }

    /**
     * Built with no context, request code 0 and no preference.
     */
    protected BrowseForIconPack() {
        super(null, 0, null);
    }
}
