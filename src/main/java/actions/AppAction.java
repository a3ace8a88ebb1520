package actions;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

/**
 * An action that a notification or another app hands to ServiceGenericActions, which rebuilds it
 * from its JSON form and runs execute. The id ties the run to the caller's pending completion.
 */
public abstract class AppAction {
    private transient String id;
    private transient Bundle originalExtras;

    public abstract void execute(Context context);

    public String getId() {
        if (id == null) id = UUID.randomUUID().toString();
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Keeps the extras of the intent that started the action. */
    public void setOriginalExtras(Bundle originalExtras) {
        this.originalExtras = originalExtras;
    }
}
