/*
 * A PersistentItemList of bottom-sheet options whose Object-typed lookups answer "not found" for
 * anything that is not a BottomSheetOption, and otherwise defer to the ArrayList behaviour.
 */
package app.ui;

import java.util.Collection;

public final class BottomSheetOptionList<TItem> extends PersistentItemList<BottomSheetOption<TItem>> {
  public BottomSheetOptionList() {
    // Mask 3 asks for both defaults: an empty id and a new empty backing list.
    super((String)null, (Collection)null, 3, (kotlin.jvm.internal.DefaultConstructorMarker)null);
  }

  public BottomSheetOptionList(Collection<BottomSheetOption<TItem>> c) {
    // Mask 1 defaults only the id and keeps c. A null c fails while the superclass copies it,
    // before this check is reached.
    super((String)null, c, 1, (kotlin.jvm.internal.DefaultConstructorMarker)null);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "c");
  }

  // The list lookups only accept BottomSheetOption elements
  @Override
  public final boolean contains(Object o) {
    // For example, contains("x") returns false without scanning the list.
    if (!(o instanceof BottomSheetOption)) {
      return false;
    }
    return this.containsOption((BottomSheetOption) o);
  }

  public boolean containsOption(BottomSheetOption<Object> option) {
    return super.contains(option);
  }

  @Override
  public final int indexOf(Object o) {
    if (!(o instanceof BottomSheetOption)) {
      // Non-option arguments give -1, the same value ArrayList uses for an absent element.
      return -1;
    }
    return this.indexOfOption((BottomSheetOption) o);
  }

  public int indexOfOption(BottomSheetOption<Object> option) {
    return super.indexOf(option);
  }

  public int lastIndexOfOption(BottomSheetOption<Object> option) {
    return super.lastIndexOf(option);
  }

  public boolean removeOption(BottomSheetOption<Object> option) {
    return super.remove(option);
  }

  @Override
  public final int lastIndexOf(Object o) {
    if (!(o instanceof BottomSheetOption)) {
      // Same rule as indexOf: anything other than an option gives -1.
      return -1;
    }
    return this.lastIndexOfOption((BottomSheetOption) o);
  }

  @Override
  public final boolean remove(Object o) {
    if (!(o instanceof BottomSheetOption)) {
      // Only options can be removed by value; any other object leaves the list unchanged and
      // returns false.
      return false;
    }
    return this.removeOption((BottomSheetOption) o);
  }
}
