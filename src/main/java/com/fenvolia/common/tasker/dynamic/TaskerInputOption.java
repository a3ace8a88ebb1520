/*
 * Mutable holder for one selectable option: an id, a display name, and whether the option starts
 * selected.
 */
package com.fenvolia.common.tasker.dynamic;

import com.fenvolia.common.MiscUtilsKt;

import org.jetbrains.annotations.NotNull;

public class TaskerInputOption {
	private String id;
	private String name;
	private boolean selectedByDefault;

    public TaskerInputOption(@NotNull String id, @NotNull String name, boolean selectedByDefault) {
        this.id = id;
        this.name = name;
        this.selectedByDefault = selectedByDefault;
    }

	/**
	 * Resolves the name from an int through MiscUtilsKt.getStringResource, then delegates to the
	 * string constructor.
	 */
	public TaskerInputOption(@NotNull String id, int nameString, boolean selectedByDefault) {
        this(id, MiscUtilsKt.getStringResource(nameString), selectedByDefault);
    }

    @NotNull
    public final String getId() {
        return id;
    }

    @NotNull
    public final String getName() {
        return name;
    }

    public final boolean getSelectedByDefault() {
        return selectedByDefault;
	}

    public final void setId(@NotNull String id) {
		this.id = id;
	}

    public final void setName(@NotNull String name) {
		this.name = name;
	}

	public final void setSelectedByDefault(boolean selectedByDefault) {
		this.selectedByDefault = selectedByDefault;
	}

	/**
	 * Returns the id when selectedByDefault is true and null otherwise; for example, an unselected
	 * option with id "a" gives null.
	 */
	public final String toDefaultValueString(){
		return selectedByDefault?id:null;
	}
}
