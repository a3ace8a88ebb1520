/*
 * Shows a BottomSheetOptionList in a RecyclerView with a data-bound row layout. Each row shows the
 * option's icon, or hides the icon view when there is none, and shows its title string resolved
 * from the adapter's context. The selection callback goes to the ListAdapter superclass together
 * with a new ModelBottomSheetOptions, and a reference is also kept in this class.
 */
package app.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import kotlin.Unit;

import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.databinding.ControlBottomSheetOptionWithBindingBinding;
import com.fenvolia.common.viewmodel.ModelBottomSheetOptions;

public final class BottomSheetOptionsAdapter<TItem> extends ListAdapter<ControlBottomSheetOptionWithBindingBinding, ModelBottomSheetOptions, BottomSheetOptionList<TItem>, BottomSheetOption<TItem>> {
    private final kotlin.jvm.functions.Function1<BottomSheetOption<TItem>, Unit> callback;
    private final int layoutResId;

    public BottomSheetOptionsAdapter(Activity context, BottomSheetOptionList<TItem> bottomSheetOptions, RecyclerView recyclerView, kotlin.jvm.functions.Function1<? super BottomSheetOption<TItem>, Unit> callbackOptionSelected) {
        super(context, new ModelBottomSheetOptions(), bottomSheetOptions, recyclerView, callbackOptionSelected);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomSheetOptions, "bottomSheetOptions");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callbackOptionSelected, "callbackOptionSelected");
        this.callback = (kotlin.jvm.functions.Function1<BottomSheetOption<TItem>, Unit>) (kotlin.jvm.functions.Function1) callbackOptionSelected;
        // The layout id is fixed at construction and returned unchanged by getLayoutResId.
        this.layoutResId = LayoutIds.control_bottom_sheet_option_with_binding;
    }

    @Override
    protected void bindItem(ControlBottomSheetOptionWithBindingBinding binding, BottomSheetOption<TItem> item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "binding");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        ImageView icon = binding.icon;
        Integer iconRes = item.getIcon();
        // Both branches set visibility because rows are recycled: a row that hid its icon for an
        // earlier option must be made visible again when it is rebound to an option that has an
        // icon.
        if (iconRes == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconRes.intValue());
        }

        // The title is a string resource id, so it is resolved to text through the adapter's
        // context on every bind.
        binding.label.setText(this.getContext().getString(item.getTitle()));
    }

    @Override
    protected int getLayoutResId() {
        return this.layoutResId;
    }
}
