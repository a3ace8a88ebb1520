/*
 * Lists five touch-image-view states, from NONE to ANIMATE_ZOOM.
 */
package com.fenvolia.common.activity;

enum TouchImageViewState {
    NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
