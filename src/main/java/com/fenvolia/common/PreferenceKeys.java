/*
 * Names the library's R.string ids as int constants for preference keys, bundle keys, labels and
 * messages; callers still resolve each one with getString. Many resources have two constants, an
 * upper-case one and a camel-case one, that hold the same id, so renaming a resource means
 * updating both, and either name reaches the same key.
 */
package com.fenvolia.common;

/** The library's string resources: preference and bundle keys, labels and messages. */
public final class PreferenceKeys {
    /**
     * App-specific strings: the app's name, two class names and the lite license package names. As
     * library resources, they are replaced by the app's own resources of the same name.
     */
    public static final int appName = R.string.app_name;
    public static final int launchActivityClass = R.string.launch_activity_class;
    public static final int liteLicensePackageName = R.string.lite_license_package_name;
    public static final int liteLicenseValidityPackageName = R.string.lite_license_validity_package_name;
    public static final int liteLicenseIncrementPackageName = R.string.lite_license_increment_package_name;
    public static final int unavailabilityCheckClass = R.string.unavailability_check_class;

    /**
     * Keys whose names mark them as instance, type, field and intent-extra keys, plus
     * variable-name prefixes.
     */
    public static final int INSTANCE_ID_KEY = R.string.key_instance_id;
    public static final int TYPE_ID_KEY = R.string.key_type_id;
    public static final int fieldsToGet = R.string.key_fields_to_get;
    public static final int intentExtraKeyRes = R.string.key_intent_extra;
    /**
     * VAR_NAME_PREFIX and varNamePrefix are the same id; varNamePrefixCommand is a different
     * string.
     */
    public static final int VAR_NAME_PREFIX = R.string.var_name_prefix;
    public static final int varNamePrefix = R.string.var_name_prefix;
    public static final int varNamePrefixCommand = R.string.var_name_prefix_command;

    /**
     * Preference keys of the command settings, each upper-case constant followed by its camel-case
     * twin.
     */
    public static final int COMMAND = R.string.key_command;
    public static final int keyCommand = R.string.key_command;
    public static final int COMMAND_CASE_INSENSITIVE = R.string.key_command_case_insensitive;
    public static final int keyCommandCaseInsensitive = R.string.key_command_case_insensitive;
    public static final int COMMAND_EXACT = R.string.key_command_exact;
    public static final int keyCommandExact = R.string.key_command_exact;
    public static final int COMMAND_REGEX = R.string.key_command_regex;
    public static final int keyCommandRegex = R.string.key_command_regex;
    public static final int VARIABLE_NAMES = R.string.key_variable_names;
    public static final int keyVariableNames = R.string.key_variable_names;
    public static final int VARIABLE_ARRAY = R.string.key_variable_array;
    public static final int keyVariableArray = R.string.key_variable_array;
    /**
     * Labels for the case-insensitive, exact, regex, variable-names and variable-array options
     * above, one per key.
     */
    public static final int labelCaseInsensitive = R.string.label_case_insensitive;
    public static final int labelExact = R.string.label_exact;
    public static final int labelRegex = R.string.label_regex;
    public static final int labelVariableNames = R.string.label_variable_names;
    public static final int labelVariableArray = R.string.label_variable_array;

    /**
     * SERVICE_START and keyStarting read key_starting; the constant name and the resource name
     * differ, so search by resource name when tracing it.
     */
    public static final int SERVICE_START = R.string.key_starting;
    public static final int keyStarting = R.string.key_starting;
    public static final int PERSISTENT_NOTIFICATION = R.string.key_persistent_notification;
    public static final int keyPersistentNotification = R.string.key_persistent_notification;
    public static final int NOTIFICATION_TITLE = R.string.key_notification_title;
    public static final int keyNotificationTitle = R.string.key_notification_title;
    public static final int NOTIFICATION_TEXT = R.string.key_notification_text;
    public static final int keyNotificationText = R.string.key_notification_text;
    public static final int NOTIFICATION_ICON = R.string.key_notification_icon;
    public static final int keyNotificationIcon = R.string.key_notification_icon;
    /**
     * LED color plus on and off keys, as three separate strings.
     */
    public static final int LED_COLOR = R.string.key_led_color;
    public static final int keyLedColor = R.string.key_led_color;
    public static final int LED_ON = R.string.key_led_on;
    public static final int keyLedOn = R.string.key_led_on;
    public static final int LED_OFF = R.string.key_led_off;
    public static final int keyLedOff = R.string.key_led_off;
    /**
     * keyUseWakelock and INPUT_FIELDS_CATEGORY have no twin constant.
     */
    public static final int keyUseWakelock = R.string.key_use_wakelock;
    public static final int INPUT_FIELDS_CATEGORY = R.string.key_input_fields_category;

    /**
     * config_* keys of the logging and error-notification settings.
     */
    public static final int notifyActionErrors = R.string.config_notify_action_errors;
    /**
     * Despite its generic name this reads config_log_licensing; logTabCommand below reads
     * config_log_command_matches.
     */
    public static final int LOG_PREFERENCE_KEY = R.string.config_log_licensing;
    public static final int LOG_COMMANDS = R.string.config_log_commands;
    public static final int logTabCommand = R.string.config_log_command_matches;
    public static final int autoAppsLog = R.string.config_log_autoapps;

    public static final int default_message = R.string.default_message;
    /**
     * progress_title and progressTitle are one id; progressMessage has no twin.
     */
    public static final int progress_title = R.string.progress_title;
    public static final int progressTitle = R.string.progress_title;
    public static final int progressMessage = R.string.progress_message;
    /**
     * Update title and message, OK button text and a see-changelog label.
     */
    public static final int update_title = R.string.update_title;
    public static final int update_message = R.string.update_message;
    public static final int button_ok = R.string.button_ok;
    public static final int see_changelog = R.string.see_changelog;
    public static final int minimumApiRequired = R.string.minimum_api_required;
    public static final int deleteOption = R.string.delete_option;
    public static final int imageOptionLabel = R.string.image_option_label;
    /**
     * The title and the two choices, add and replace, of one question.
     */
    public static final int addOrReplaceTitle = R.string.add_or_replace_title;
    public static final int addLabel = R.string.add;
    public static final int replaceLabel = R.string.replace;
    /**
     * Seven labels, app through sound, each paired with a help prompt below in the same order.
     */
    public static final int app = R.string.app;
    public static final int bluetoothDevice = R.string.bluetooth_device;
    public static final int dateTime = R.string.date_time;
    public static final int iconPack = R.string.icon_pack;
    public static final int language = R.string.language;
    public static final int notificationChannel = R.string.notification_channel;
    public static final int sound = R.string.sound;
    /**
     * One prompt per label above: app, Bluetooth device, date and time, icon pack, language,
     * notification channel, sound.
     */
    public static final int doYouWantHelpApp = R.string.do_you_want_help_app;
    public static final int doYouWantHelpBluetoothDevice = R.string.do_you_want_help_bluetooth_device;
    public static final int doYouWantHelpDateTime = R.string.do_you_want_help_date_time;
    public static final int doYouWantHelpIconPack = R.string.do_you_want_help_icon_pack;
    public static final int doYouWantHelpLanguage = R.string.do_you_want_help_language;
    public static final int doYouWantHelpNotificationChannel = R.string.do_you_want_help_notification_channel;
    public static final int doYouWantHelpSound = R.string.do_you_want_help_sound;
}
