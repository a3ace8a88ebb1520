/*
 * Keeps SelectImage items in memory for ModelSelectImages, starting from an empty SelectImageList,
 * so the model sees no images until some are supplied.
 */
package com.fenvolia.common.browseforstuff;

import com.fenvolia.common.viewmodel.RepositoryBaseListMemory;

import o2.SelectImage;
import o2.SelectImageList;

public final class RepositorySelectImages extends RepositoryBaseListMemory<SelectImage, SelectImageList> {
    @Override
    protected SelectImageList getInitialItems() {
        return new SelectImageList();
    }
}
