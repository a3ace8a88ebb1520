/*
 * Keeps a text filter preference and its match-option checkboxes (exact, regex, case-insensitive,
 * matches-all, invert) consistent on a preference screen. Every constructor ends in init, which
 * stores the preferences, attaches listeners and applies the rules once for the current text.
 * Editing the text or clicking an option re-runs manageEnabledPrefs, which unchecks and disables
 * all options while the text is empty and otherwise disables options that conflict with checked
 * ones. The constructors differ only in how they locate the preferences: by group and key suffix,
 * by string resource ids, or passed in directly.
 */
package com.fenvolia.common.tasker;

import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.TwoStatePreference;

import com.fenvolia.common.billing.PreferenceActivitySingleInAppFullVersion;
import com.fenvolia.common.tasker.dynamic.ActivityConfigDynamic;

@SuppressWarnings("deprecation")
public class FilterManager {
    /**
     * Suffixes appended to the filter key to form each option's key; with suffix "filter" the
     * exact option's key is "filterExact".
     */
    public static final String EXACT = "Exact";
    public static final String REGEX = "Regex";
    public static final String CASE_INSENSITIVE = "CaseInsensitive"; 
    public static final String MATCHES_ALL = "MatchesAll";
    public static final String INVERT = "Invert";

    EditTextPreference filtertextPref;
    TwoStatePreference filtertextexactPref;
    TwoStatePreference filtertextregexPref;
    TwoStatePreference filtertextcaseinsensitivePref;
    TwoStatePreference filtertextcontainsallPref;
    TwoStatePreference filtertextinvertPref;

    private PreferenceActivitySingleInAppFullVersion activity;

    /**
     * Looks the settings group up by the fixed-up name followed by "Settings", then resolves the
     * preferences inside it as the group-based constructor does.
     */
    public FilterManager(ActivityConfigDynamic context, String name, String suffix) {
        this(context, (PreferenceGroup) context.findPreference(ActivityConfigDynamic.fixInputFieldName(name)+"Settings"), suffix);
    }
    public FilterManager(ActivityConfigDynamic context, PreferenceGroup parent, String suffix) {
       // The text preference uses the bare suffix as its key and each option uses suffix plus one
       // of the constants; options are requested as CheckBoxPreference and used as
       // TwoStatePreference.
       init(
                context,
                (EditTextPreference) context.getInputPreference(parent, suffix, EditTextPreference.class),
                (TwoStatePreference) context.getInputPreference(parent, suffix + EXACT, CheckBoxPreference.class),
                (TwoStatePreference) context.getInputPreference(parent, suffix + REGEX, CheckBoxPreference.class),
                (TwoStatePreference) context.getInputPreference(parent, suffix + CASE_INSENSITIVE, CheckBoxPreference.class),
                (TwoStatePreference) context.getInputPreference(parent, suffix + MATCHES_ALL, CheckBoxPreference.class),
                (TwoStatePreference) context.getInputPreference(parent, suffix + INVERT, CheckBoxPreference.class));
    }
    /**
     * Resolves the preferences against the whole preference screen instead of one group.
     */
    public FilterManager(ActivityConfigDynamic context, String suffix) {
        this(context, context.getPreferenceScreen(), suffix);
     }

    public FilterManager(PreferenceActivitySingleInAppFullVersion context,
                         EditTextPreference filtertextPref,
                         CheckBoxPreference filtertextexactPref,
                         CheckBoxPreference filtertextregexPref,
                         CheckBoxPreference filtertextcaseinsensitivePref,
                         CheckBoxPreference filtertextcontainsallPref,
                         CheckBoxPreference filtertextinvertPref) {
        init(context, filtertextPref, filtertextexactPref, filtertextregexPref, filtertextcaseinsensitivePref, filtertextcontainsallPref, filtertextinvertPref);
    }

    /**
     * The text, exact, regex and case-insensitive preferences are dereferenced here and must not
     * be null; only contains-all and invert may be absent.
     */
    private void init(PreferenceActivitySingleInAppFullVersion context,
                             EditTextPreference filtertextPref,
                             TwoStatePreference filtertextexactPref,
                             TwoStatePreference filtertextregexPref,
                             TwoStatePreference filtertextcaseinsensitivePref,
                             TwoStatePreference filtertextcontainsallPref,
                             TwoStatePreference filtertextinvertPref) {
        this.activity = context;
        this.filtertextPref = filtertextPref;
        this.filtertextexactPref = filtertextexactPref;
        this.filtertextregexPref = filtertextregexPref;
        this.filtertextcaseinsensitivePref = filtertextcaseinsensitivePref;
        this.filtertextcontainsallPref = filtertextcontainsallPref;
        this.filtertextinvertPref = filtertextinvertPref;

        // A change listener runs before the new text is stored, so the rules use the incoming
        // value o rather than getText(); returning true lets the change be saved.
        filtertextPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference p, Object o) {
                String filtertext = (String) o;
                manageMatchPrefs(filtertext);
                return true;
            }
        });

        // Each option gets its own listener instance, and each re-applies the rules from the
        // stored text and the current checked states.
        filtertextexactPref.setOnPreferenceClickListener(getChangeListener());

        filtertextregexPref.setOnPreferenceClickListener(getChangeListener());

        filtertextcaseinsensitivePref.setOnPreferenceClickListener(getChangeListener());

        if (filtertextcontainsallPref != null) {
            filtertextcontainsallPref.setOnPreferenceClickListener(getChangeListener());
        }

        if (filtertextinvertPref!=null)
            filtertextinvertPref.setOnPreferenceClickListener(getChangeListener());
        // Applies the rules once for the stored text, so a screen opened with an empty filter
        // starts with every option disabled.
        manageMatchPrefs();
    }

    private void manageMatchPrefs(String filtertext) {
        manageEnabledPrefs(filtertext,
                filtertextregexPref,
                filtertextexactPref,
                filtertextcaseinsensitivePref,
                filtertextcontainsallPref,
                filtertextinvertPref);
    }

    // An empty filter unchecks and disables every option; otherwise options that conflict with a checked one are disabled
    public void manageEnabledPrefs(String filtertext, TwoStatePreference filtertextregexPref, TwoStatePreference filtertextexactPref, TwoStatePreference filtertextcaseinsensitivePref, TwoStatePreference filtertextcontainsallPref, TwoStatePreference filtertextinvertPref) {
        // Works only on the preferences passed in, not on the fields; a null preference counts as
        // unchecked, so a missing option never disables another.
        boolean isRegex = filtertextregexPref != null ? filtertextregexPref.isChecked() : false;
        boolean isExact = filtertextexactPref != null ? filtertextexactPref.isChecked() : false;
        boolean isCaseInsensitive = filtertextcaseinsensitivePref != null ? filtertextcaseinsensitivePref.isChecked() : false;
        boolean ismatchesall = filtertextcontainsallPref != null ? filtertextcontainsallPref.isChecked() : false;
        boolean isInvert = filtertextinvertPref != null ? filtertextinvertPref.isChecked() : false;

        // Only null or the empty string counts as empty; a filter of spaces keeps the options
        // enabled.
        boolean emptyFilter = (filtertext == null || filtertext.equals(""));

        if (emptyFilter) {
            if (filtertextexactPref != null) {
                filtertextexactPref.setChecked(false);
                filtertextexactPref.setEnabled(false);
            }
            if (filtertextcaseinsensitivePref != null) {
                filtertextcaseinsensitivePref.setChecked(false);
                filtertextcaseinsensitivePref.setEnabled(false);
            }
            if (filtertextregexPref != null) {
                filtertextregexPref.setChecked(false);
                filtertextregexPref.setEnabled(false);
            }
            if (filtertextcontainsallPref != null) {
                filtertextcontainsallPref.setChecked(false);
                filtertextcontainsallPref.setEnabled(false);
            }
            if (filtertextinvertPref != null) {
                filtertextinvertPref.setChecked(false);
                filtertextinvertPref.setEnabled(false);
            }
        } else {
            // This branch changes only enabled states and never unchecks, so a disabled option
            // keeps its checked value. Example: with regex checked, exact, case-insensitive and
            // matches-all are disabled, while regex stays enabled as long as none of those three
            // is checked.
            if (filtertextexactPref != null) {
                filtertextexactPref.setEnabled(!isRegex && !ismatchesall);
            }
            if (filtertextcaseinsensitivePref != null) {
                filtertextcaseinsensitivePref.setEnabled(!isRegex);
            }
            if (filtertextregexPref != null) {
                // Checking case-insensitive alone disables only regex; exact and matches-all stay
                // enabled.
                filtertextregexPref.setEnabled(!isExact && !isCaseInsensitive && !ismatchesall);
            }
            if (filtertextcontainsallPref != null) {
                filtertextcontainsallPref.setEnabled(!isExact && !isRegex);
            }
            if (filtertextinvertPref != null) {
                // Invert conflicts with no other option and is enabled whenever the text is
                // non-empty.
                filtertextinvertPref.setEnabled(true);
            }
        }
    }

    private void manageMatchPrefs() {
        this.manageMatchPrefs(filtertextPref.getText());
    }

    private Preference.OnPreferenceClickListener getChangeListener() {
        return new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference p) {
                manageMatchPrefs();
                return true;
            }
        };
    }

    /**
     * A resource id of 0 yields null, which init accepts only for the contains-all and invert
     * checkboxes.
     */
    private static CheckBoxPreference getCheckbox(PreferenceActivitySingleInAppFullVersion context, int res) {
        if (res==0)
            return null;
        return (CheckBoxPreference) context.findPreference(context.getString(res));
    }

    /**
     * Every key string is read from its resource id; the text preference id goes through no zero
     * check and must be a real resource.
     */
    public FilterManager(PreferenceActivitySingleInAppFullVersion context, int
            resFilterText, int resFilterExact, int resFilterRegex, int
                                 resCaseInsensitive, int resFilterContainsAll, int resFilterInvert) {
        this(context, (EditTextPreference) context.findPreference(context.getString(resFilterText)),
                getCheckbox(context, resFilterExact),
                getCheckbox(context, resFilterRegex),
                getCheckbox(context, resCaseInsensitive),
                getCheckbox(context, resFilterContainsAll),
                getCheckbox(context, resFilterInvert));
    }
}
