package o2;

import java.io.File;

/** One image picked in ActivitySelectImages: the path or URL of the image file. */
public class SelectImage {
    private String path;

    public SelectImage(String path) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
    }

    /** The file name, that is the last segment of the path. */
    public final String getName() {
        return new File(this.path).getName();
    }
}
