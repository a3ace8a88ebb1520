/*
 * Backs a screen that lists images for selection, keeping them in a RepositorySelectImages and
 * publishing choices through SelectImagesState. handleIntent seeds the repository from a
 * SelectImageList intent extra, fixing each path first, and asks for a refresh when the list comes
 * back empty. A per-item bottom-sheet option announces one chosen image, while unprefixPaths
 * strips file prefixes from every listed path and announces the whole list. State changes go
 * through updateState with a lambda applied to SelectImagesState, and list reads go through
 * subscribeTo, so results arrive in callbacks rather than as return values.
 */
package com.fenvolia.common.browseforstuff;

import android.app.Application;
import android.content.Intent;

import app.ui.BottomSheetOption;
import app.ui.BottomSheetOptionList;
import kotlin.Unit;

import com.fenvolia.common.FilePathUtil;
import com.fenvolia.common.IconIds;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.Util;
import com.fenvolia.common.viewmodel.BaseViewModelImplAdapterMemory;
import com.fenvolia.common.viewmodel.RepositoryBaseList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import o2.SelectImage;
import o2.SelectImageList;
import o2.SelectImagesState;

public final class ModelSelectImages extends BaseViewModelImplAdapterMemory<RepositorySelectImages, SelectImageList, SelectImage, SelectImagesState> {
    @Override
    protected RepositorySelectImages createRepository() {
        return new RepositorySelectImages();
    }

    @Override
    protected SelectImagesState createState() {
        return new SelectImagesState();
    }

    @Override
    public String getItemTitle(SelectImage item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item.getName();
    }

    /**
     * Each zoom change also calls refresh on the repository, after the base class has handled it.
     */
    @Override
    protected void onZoomChanged(float newZoom) {
        super.onZoomChanged(newZoom);
        getRepository().refresh();
    }
    @Override
    public void handleIntent(final Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.handleIntent(intent);
        // Paths are fixed in place before the list replaces the repository contents, so the
        // repository never receives unfixed paths from the extra; with no extra, the repository is
        // left as it was.
        SelectImageList readExtra = Util.readExtra(intent, SelectImageList.class);
        if (readExtra != null) {
            for (SelectImage selectImage : readExtra) {
                String fixFilePathNonNull = FilePathUtil.fixFilePathNonNull(selectImage.getPath());
                Intrinsics.checkNotNullExpressionValue(fixFilePathNonNull, "fixFilePathNonNull(it.path)");
                selectImage.setPath(fixFilePathNonNull);
            }
            RepositoryBaseList.replaceWithDefaults(getRepository(), readExtra, false, 2, null);
        }
        // Runs on each list the subscription below delivers; an empty list, as the repository
        // holds at start when no extra was given, triggers a refresh.
        final class RefreshIfEmptyCallback extends Lambda implements Function1 {
            RefreshIfEmptyCallback() {
                super(1);
            }

            public final void invoke(SelectImageList selectImageList) {
                Intrinsics.checkNotNullParameter(selectImageList, "it");
                if (selectImageList.size() == 0) {
                    triggerRefresh();
                }
            }

            /**
             * This Function1 entry point casts its argument, forwards it to the typed invoke and
             * returns Unit.
             */
            @Override
            public Object invoke(Object o) {
                invoke((SelectImageList) o);
                return Unit.INSTANCE;
            }
        }

        subscribeTo(RepositoryBaseList.getWithDefaults(getRepository(), false, 1, null), new RefreshIfEmptyCallback());
    }

    /**
     * Mutates the given item, pushes it to the repository and returns the same instance, not a
     * copy.
     */
    public final SelectImage updatePath(SelectImage item, String newPath) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(newPath, "newPath");
        item.setPath(newPath);
        RepositoryBaseList.updateWithDefaults(getRepository(), item, false, 2, null);
        return item;
    }

    @Override
    public void populateItemOptions(BottomSheetOptionList<SelectImage> options) {
        Intrinsics.checkNotNullParameter(options, "options");
        super.populateItemOptions(options);
        // The added option's action receives a SelectImage and records it as selectedImage on the
        // state.
        final class AddItemCallback extends Lambda implements Function1 {
            AddItemCallback() {
                super(1);
            }

            public final void invoke(final SelectImage it) {
                Intrinsics.checkNotNullParameter(it, "it");
                final class AddItemAnnouncement extends Lambda implements Function1 {
                    AddItemAnnouncement() {
                        super(1);
                    }

                    public final void invoke(SelectImagesState selectImagesState) {
                        Intrinsics.checkNotNullParameter(selectImagesState, "$this$announceState");
                        selectImagesState.setSelectedImage(it);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((SelectImagesState) o);
                        return Unit.INSTANCE;
                    }
                }
                updateState(new AddItemAnnouncement());
            }

            @Override
            public Object invoke(Object o) {
                invoke((SelectImage) o);
                return Unit.INSTANCE;
            }
        }

        // The option shows the image icon and label taken from IconIds and PreferenceKeys.
        options.add(new BottomSheetOption<SelectImage>(IconIds.imageOptionIcon, PreferenceKeys.imageOptionLabel, new AddItemCallback(), null, 8, null));
    }

    /**
     * The prefixes are stripped inside the state lambda, so the work happens when updateState
     * applies it, and selectedImages then holds the same list object that was delivered.
     */
    public final void unprefixPaths() {
        final class UnprefixPathsCallback extends Lambda implements Function1 {
            UnprefixPathsCallback() {
                super(1);
            }

            public final void invoke(final SelectImageList selectImageList) {
                Intrinsics.checkNotNullParameter(selectImageList, "it");
                final class ReplaceItemsAnnouncement extends Lambda implements Function1 {
                    ReplaceItemsAnnouncement() {
                        super(1);
                    }

                    public final void invoke(SelectImagesState selectImagesState) {
                        Intrinsics.checkNotNullParameter(selectImagesState, "$this$announceState");
                        for (SelectImage selectImage : selectImageList) {
                            String removeFilePrefixNotNull = FilePathUtil.removeFilePrefixNotNull(selectImage.getPath());
                            Intrinsics.checkNotNullExpressionValue(removeFilePrefixNotNull, "removeFilePrefixNotNull(it.path)");
                            selectImage.setPath(removeFilePrefixNotNull);
                        }
                        selectImagesState.setSelectedImages(selectImageList);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((SelectImagesState) o);
                        return Unit.INSTANCE;
                    }
                }
                updateState(new ReplaceItemsAnnouncement());
            }

            @Override
            public Object invoke(Object o) {
                invoke((SelectImageList) o);
                return Unit.INSTANCE;
            }
        }
        subscribeTo(RepositoryBaseList.getWithDefaults(getRepository(), false, 1, null), new UnprefixPathsCallback());
    }

    /**
     * The app argument is checked for null only after the base constructor has already received
     * it.
     */
    public ModelSelectImages(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
    }
}
