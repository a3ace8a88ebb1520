/*
 * Stand-in for com.android.databinding:viewbinding, which no package registry serves: the one
 * interface that the data-binding runtime's ViewDataBinding implements.
 */
package android.viewbinding;

public interface ViewBinding {
    android.view.View getRoot();
}
