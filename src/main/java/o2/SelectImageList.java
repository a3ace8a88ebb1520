package o2;

import app.ui.PersistentItemList;

import java.util.Collection;

/** The images managed in ActivitySelectImages; also the result the screen hands back. */
public final class SelectImageList extends PersistentItemList<SelectImage> {
    public SelectImageList() {
        super((String) null, (Collection) null, 3, (kotlin.jvm.internal.DefaultConstructorMarker) null);
    }

    public SelectImageList(Collection<? extends SelectImage> images) {
        super((String) null, images, 1, (kotlin.jvm.internal.DefaultConstructorMarker) null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(images, "images");
    }
}
