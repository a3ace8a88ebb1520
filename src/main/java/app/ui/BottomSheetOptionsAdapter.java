package app.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import b4.r_2;

import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.databinding.ControlBottomSheetOptionWithBindingBinding;
import com.fenvolia.common.viewmodel.ModelBottomSheetOptions;

public final class BottomSheetOptionsAdapter<TItem> extends ListAdapter<ControlBottomSheetOptionWithBindingBinding, ModelBottomSheetOptions, BottomSheetOptionList<TItem>, BottomSheetOption<TItem>> {
    private final k4.l_2<BottomSheetOption<TItem>, r_2> callback;
    private final int layoutResId;

    public BottomSheetOptionsAdapter(Activity context, BottomSheetOptionList<TItem> bottomSheetOptions, RecyclerView recyclerView, k4.l_2<? super BottomSheetOption<TItem>, r_2> callbackOptionSelected) {
        super(context, new ModelBottomSheetOptions(), bottomSheetOptions, recyclerView, callbackOptionSelected);
        l4.k_2.f(context, "context");
        l4.k_2.f(bottomSheetOptions, "bottomSheetOptions");
        l4.k_2.f(recyclerView, "recyclerView");
        l4.k_2.f(callbackOptionSelected, "callbackOptionSelected");
        this.callback = (k4.l_2<BottomSheetOption<TItem>, r_2>) (k4.l_2) callbackOptionSelected;
        this.layoutResId = LayoutIds.control_bottom_sheet_option_with_binding;
    }

    @Override
    protected void bindItem(ControlBottomSheetOptionWithBindingBinding binding, BottomSheetOption<TItem> item) {
        l4.k_2.f(binding, "binding");
        l4.k_2.f(item, "item");
        ImageView icon = binding.icon;
        Integer iconRes = item.getIcon();
        if (iconRes == null) {
            icon.setVisibility(8);
        } else {
            icon.setImageResource(iconRes.intValue());
        }

        binding.label.setText(this.getContext().getString(item.getTitle()));
    }

    @Override
    protected int getLayoutResId() {
        return this.layoutResId;
    }
}
