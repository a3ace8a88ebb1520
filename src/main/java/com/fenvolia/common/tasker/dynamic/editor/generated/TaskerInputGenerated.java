/*
 * Mutable description of an input field built in code through chained setters, each of which
 * returns this. It also answers the TaskerInput interface, so editors can handle it like other
 * inputs. Interface methods backed by stored fields forward to the getters. Int-valued ones such
 * as Name, Hint, Icon, Description and DefaultValue return 0, so the generated editor reads title,
 * hint, description, default value and icon from the getters instead. Options() substitutes a
 * sentinel array when no options are set.
 */
package com.fenvolia.common.tasker.dynamic.editor.generated;

import android.graphics.Bitmap;

import com.fenvolia.common.tasker.dynamic.TaskerInput;

import java.lang.annotation.Annotation;

public class TaskerInputGenerated implements TaskerInput {
    private String title;
    private String hint;
    private String description;
    private String defaultValue;

    /**
     * These flags reach callers only through the interface methods IsFile, IsAppName,
     * IsAppPackage, IsColor, IsFileMultiple and IsFileIpack.
     */
    private boolean isFile;
    private boolean isAppName;
    private boolean isAppPackage;
    private boolean isColor;
    private boolean isFileMultiple;
    private boolean isFileIPack;

    private String fileType;
    /**
     * Raw option strings in key:value form, as split by the options editors; null means none were
     * set.
     */
    private String[] options;
    /**
     * Returned both by getOrder and by the interface method Order.
     */
    private int order;
    /**
     * Shown as the preference icon by the generated editor when Util.isValid accepts it.
     */
    private Bitmap icon;

    public String getTitle() {
        return title;
    }

    /**
     * Returning this lets a whole definition be written as one chained expression.
     */
    public TaskerInputGenerated setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public TaskerInputGenerated setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public TaskerInputGenerated setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public TaskerInputGenerated setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public boolean isFile() {
        return isFile;
    }

    public TaskerInputGenerated setFile(boolean file) {
        isFile = file;
        return this;
    }

    public boolean getIsAppName() {
        return isAppName;
    }

    public TaskerInputGenerated setIsAppName(boolean appName) {
        isAppName = appName;
        return this;
    }

    public boolean getIsAppPackage() {
        return isAppPackage;
    }

    public TaskerInputGenerated setIsAppPackage(boolean appPackage) {
        isAppPackage = appPackage;
        return this;
    }

    public boolean isColor() {
        return isColor;
    }

    public TaskerInputGenerated setColor(boolean color) {
        isColor = color;
        return this;
    }

    public boolean isFileMultiple() {
        return isFileMultiple;
    }

    public TaskerInputGenerated setFileMultiple(boolean fileMultiple) {
        isFileMultiple = fileMultiple;
        return this;
    }

    public boolean isFileIPack() {
        return isFileIPack;
    }

    public TaskerInputGenerated setFileIPack(boolean fileIPack) {
        isFileIPack = fileIPack;
        return this;
    }

    public String getFileType() {
        return fileType;
    }

    public TaskerInputGenerated setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public String[] getOptions() {
        return options;
    }

    public TaskerInputGenerated setOptions(String[] options) {
        this.options = options;
        return this;
    }

    public int getOrder() {
        return order;
    }

    public TaskerInputGenerated setOrder(int order) {
        this.order = order;
        return this;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public TaskerInputGenerated setIcon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        // No annotation class backs this object, so null is returned.
        return null;
    }

    @Override
    public int Name() {
        // The generated editor reads titles and hints through the string getters, so these numeric
        // members stay 0.
        return 0;
    }

    @Override
    public String ObjectKey() {
        // No object key is supplied for generated inputs.
        return null;
    }

    @Override
    public String OnPrefChanged() {
        return null;
    }

    @Override
    public int Order() {
        return order;
    }

    @Override
    public int Hint() {
        return 0;
    }

    @Override
    public String[] Options() {
        String[] options = getOptions();
        // Options() never returns null: unset options give a one-element array holding
        // NULL_VALUE_TASKER_INPUT, while a set array such as {"a:Apple"} is returned as stored.
        if (options == null) return new String[]{NULL_VALUE_TASKER_INPUT};
        return options;
    }

    @Override
    public String OptionsDynamic() {
        // Always null, so the options editors rely only on the static option strings for generated
        // inputs.
        return null;
    }

    @Override
    public String OptionsBlurb() {
        return null;
    }

    @Override
    public int Icon() {
        return 0;
    }

    @Override
    public int Description() {
        return 0;
    }

    @Override
    public int DefaultValue() {
        return 0;
    }

    @Override
    public boolean HasColorTransparency() {
        return false;
    }

    @Override
    public boolean IsFile() {
        return isFile();
    }

    @Override
    public boolean IsFileMultiple() {
        return isFileMultiple();
    }

    @Override
    public boolean IsFileLocal() {
        // Both local files and URLs are always reported as allowed for file fields.
        return true;
    }

    @Override
    public boolean IsFileURL() {
        return true;
    }

    @Override
    public String FileType() {
        return getFileType();
    }

    @Override
    public boolean IsVibration() {
        // Generated inputs never act as vibration, screen or sound pickers.
        return false;
    }

    @Override
    public boolean IsScreen() {
        return false;
    }

    @Override
    public boolean IsSound() {
        return false;
    }

    @Override
    public boolean IsAppPackage() {
        return getIsAppPackage();
    }

    @Override
    public boolean IsAppName() {
        return getIsAppName();
    }

    @Override
    public boolean IsColor() {
        return isColor();
    }

    @Override
    public boolean IsSeparator() {
        // Separator, category, hidden and multi-select roles are always off; IsHidden agrees with
        // the editor's isHidden.
        return false;
    }

    @Override
    public boolean IsCategory() {
        return false;
    }

    @Override
    public boolean IsHidden() {
        return false;
    }

    @Override
    public boolean IsOptionsMultiple() {
        return false;
    }

    @Override
    public boolean IsFileIpack() {
        return isFileIPack();
    }
}
