/*
 * Lets several click listeners share one Preference. The constructor collects the preference's
 * existing click listener and the given one, then installs a single listener that calls each in
 * turn. dispatchClick always returns true, reporting the click as handled whatever the listeners
 * do.
 */
package com.fenvolia.common;

import android.preference.Preference;

import java.util.ArrayList;

public class EditTextPrefListener {
    private Preference preference;
    private ArrayList<Preference.OnPreferenceClickListener> listeners = new ArrayList<>();

    public EditTextPrefListener(Preference preference, final Preference.OnPreferenceClickListener listener) {
        // Must be read before bindPreference replaces it; in the other order the fan-out listener
        // would add itself and recurse on every click.
        addListener(preference.getOnPreferenceClickListener());
        addListener(listener);

        bindPreference(preference);
    }

    private boolean dispatchClick(Preference preference) {
        for (Preference.OnPreferenceClickListener onPreferenceClickListener : getListeners()) {
            if (onPreferenceClickListener != null) {
                // Each listener receives the stored preference rather than the argument, and its
                // return value is ignored.
                onPreferenceClickListener.onPreferenceClick(getPreference());
            }
        }
        return true;
    }

    public void bindPreference(final Preference preference) {
        this.preference = preference;

        preference.setOnPreferenceClickListener(
                clicked -> dispatchClick(clicked));
    }

    public static EditTextPrefListener create(final Preference preference, final Preference.OnPreferenceClickListener listener) {
        return new EditTextPrefListener(preference, listener);
    }

    /**
     * Nulls are skipped, so a preference with no prior listener ends up with only one. Adding the
     * same listener twice makes it run twice.
     */
    public void addListener(Preference.OnPreferenceClickListener onPreferenceClickListener) {
        if (onPreferenceClickListener != null) {
            this.listeners.add(onPreferenceClickListener);
        }
    }

    public ArrayList<Preference.OnPreferenceClickListener> getListeners() {
        return listeners;
    }

    public Preference getPreference() {
        return preference;
    }

    /**
     * Replaces the list the installed dispatcher iterates, so it takes effect on the next click.
     */
    public void setListeners(ArrayList<Preference.OnPreferenceClickListener> listeners) {
        this.listeners = listeners;
    }

}
