package com.fenvolia.common.activity;

enum TouchImageView$State {
    NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
