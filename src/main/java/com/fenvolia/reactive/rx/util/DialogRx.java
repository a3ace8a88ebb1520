/*
 * Turns callback-based dialogs and pickers into RxJava Singles. Each public prompt wraps its
 * dialog in Single.create and subscribes on the main-thread scheduler. The dialog's buttons call
 * small helpers that emit a value through the emitter, while dismiss and cancel paths call
 * errorIfActive, which fails the Single with a CancelException. Collection choosers map each item
 * to a TagItem, show a list or grid picker, then map the picked TagItem back to the original item
 * by comparing keys. App, icon-pack and locale flows load their data first and then feed a
 * chooser; handleError reports failures but stays silent on cancellation.
 */
package com.fenvolia.reactive.rx.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.fenvolia.common.AppEntry;
import com.fenvolia.common.AppEntryList;
import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.ListPredicates;
import com.fenvolia.common.TextToSpeechHelper;
import com.fenvolia.common.Util;
import com.fenvolia.common.dialogs.Dialog3Choices;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.common8.SdkVersion;

import app.notification.ActionConfirmDialog;
import app.notification.ConfirmDialog;
import app.notification.DialogHelper;
import app.notification.InputDialog;
import app.notification.MessageDialog;
import app.notification.ProgressHelper;
import app.notification.SimpleDialogs;

import errors.CancelException;


import iconpacks.IconPack;
import iconpacks.IconPackLoader;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.rx.RxSchedulers;

import app.picker.AppIconHandler;
import app.picker.AppItem;
import app.picker.GridPickerDialog;
import app.picker.IconPackHandler;
import app.picker.ListPickerDialog;
import app.picker.TagItem;
import app.picker.ItemList;

public class DialogRx {
    /**
     * Runs the mapper again over every item and returns the first one whose key equals the picked
     * key; with no match the Single fails with a cancellation. Unlike findSameItem, no entry with
     * an empty key is skipped.
     */
    private static SingleSource findMatching(Collection list, callbacks.AppFilter mapper, TagItem item) throws Exception {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((TagItem) mapper.call(next)).getKey().equals(item.getKey()))
                return Single.just(next);
        }
        return cancelled();
    }

    /**
     * The list picker reports a null item when closed without a choice, which becomes a
     * cancellation error.
     */
    private static void completeOrCancel(SingleEmitter emitter, TagItem item) {
        if (item != null) {
            emitter.onSuccess(item);
            return;
        }
        errorIfActive(emitter);
    }

    /**
     * Before API 21, each JVM locale is probed with isLanguageAvailable and kept when the result
     * is at least LANG_AVAILABLE, which also admits the country and variant levels; from API 21
     * the engine's own language set is used.
     */
    private static SingleSource<Locale> availableLocales(Activity activity, TextToSpeech tts) throws Exception {
        List list = new ArrayList();
        if (SdkVersion.isBefore(21)) {
            for (Locale locale : Locale.getAvailableLocales()) {
                if (tts.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE) {
                    list.add(locale);
                }
            }
        } else {
            list.addAll(tts.getAvailableLanguages());
        }
        return chooseLanguage(activity, list);
    }

    /**
     * The progress dialog appears as soon as this method is called, before subscription. flatMap
     * calls buildAppChooser inside the upstream onSuccess, which runs before doFinally, so
     * buildAppChooser dismisses the progress itself before opening the chooser.
     */
    public static Single<AppEntry> loadInstalledApps(Activity activity, AppFilter filter) {
        ProgressHelper helper = ProgressHelper.createProgressFor(activity, "Getting installed apps...");
        return RxSchedulers.singleOnIo().doFinally(helper::dismissProgress).flatMap((o) -> buildAppChooser(filter, activity, helper, o));
    }

    /**
     * When the subscriber has already disposed, the error is dropped here instead of being passed
     * to onError, which for a disposed emitter would route it to the global RxJava error handler.
     */
    public static void errorIfActive(SingleEmitter emitter) {
        if (!emitter.isDisposed()) {
            emitter.onError(newCancellation());
        }
    }

    /**
     * Items whose mapped key is empty are left out of the grid, and findSameItem ignores them the
     * same way. A mapper exception fails the Single before any dialog is shown.
     */
    public static <T> Single<T> chooseItem(Activity activity, ChooserRequest<T> chooserRequest) {
        ItemList list = new ItemList();

        callbacks.AppFilter mapper = chooserRequest.getMapper();
        String title = chooserRequest.getTitle();
        Collection<T> items = chooserRequest.getItems();
        for (T item : items) {
            try {
                TagItem tagItem = (TagItem) mapper.call(item);
                if (Util.isNotEmpty(tagItem.getKey())) list.add(tagItem);
            } catch (Exception e) {
                return Single.error(e);
            }
        }
        // selectAll only switches the list to searchable; it does not preselect anything.
        list.setSearchable(chooserRequest.isSelectAll());
        return showChoices(activity, title, list, chooserRequest.getDefaultIndex()).flatMap(item -> findSameItem(items, mapper, item));
    }

    public static Single<Locale> chooseLanguage(Activity activity, List<Locale> locales) {
        // Sorts the caller's list in place by display name.
        Collections.sort(locales, (first, second) -> compareLocales(first, second));
        // Passes through chooseFromCollection, so a list with one locale returns it without a
        // dialog and an empty list fails with a cancellation.
        return chooseFromCollectionWith(activity, "Choose Language", false, locales, locale -> toLocaleItem(locale));
    }

    public static Single<TagItem> showChoices(Activity activity, String description, ItemList list, Integer defaultIndex) {
        // subscribeOn the main thread makes the dialog get built on the UI thread whatever thread
        // subscribes.
        return Single.create((SingleOnSubscribe<TagItem>) l -> showChoicesDialog(activity, description, list, defaultIndex, l)).subscribeOn(RxSchedulers.mainThread());
    }

    public static Single<NotificationChannel> chooseNotificationChannel(Activity activity) {
        List<NotificationChannel> notificationChannelList = NotificationInfo.getNotificationChannels();
        // With no channels, the caller gets a newly constructed channel with id and name "Default
        // Notifications" at low importance; this method does not register it with
        // NotificationManager.
        if (notificationChannelList == null || notificationChannelList.size() == 0) {
            Util.showToast(activity, "No notification channels exist yet. A new one will be created for you.");
            return Single.just(new NotificationChannel("Default Notifications", "Default Notifications", NotificationManager.IMPORTANCE_LOW));
        } else
            return chooseFromCollectionWith(activity, "Notification Channel", false, notificationChannelList, new callbacks.AppFilter<NotificationChannel, TagItem>() {
            @Override
            public TagItem call(NotificationChannel notificationChannel) throws Exception {
                // The channel id serves as the key that findMatching compares, and the channel
                // name serves as the label.
                return new TagItem(notificationChannel.getId(), notificationChannel.getName().toString(), null);
            }
        });
    }

    /**
     * Builder for chooseItem. defaultIndex is never assigned in this class, so it stays 0 and is
     * passed on as the grid's default index. withSelectAll returns this so that it can be chained
     * after the constructor.
     */
    public static class ChooserRequest<T> {
        private String title;
        private Collection<T> items;
        private callbacks.AppFilter<T, TagItem> mapper;
        private int defaultIndex;
        private boolean selectAll;

        public ChooserRequest(String title, Collection<T> items, callbacks.AppFilter<T, TagItem> mapper) {
            this.title = title;
            this.items = items;
            this.mapper = mapper;
        }

        public boolean isSelectAll() {
            return selectAll;
        }

        public callbacks.AppFilter<T, TagItem> getMapper() {
            return mapper;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public Collection<T> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }

        public ChooserRequest<T> withSelectAll(boolean selectAll) {
            this.selectAll = selectAll;
            return this;
        }
    }


    /**
     * Returns true when there is nothing to report, which covers null and CancelException, and
     * false otherwise. An empty message falls back to toString, so an IOException with a null
     * message shows "java.io.IOException". The stack trace is logged and the text is shown as a
     * toast on the application context.
     */
    public static boolean handleError(Throwable throwable) {
        if (throwable == null) return true;
        if (throwable instanceof CancelException) return true;
        String errorMessage = throwable.getMessage();
        if (!Util.isNotEmpty(errorMessage)) errorMessage = throwable.toString();
        if (Util.isNotEmpty(errorMessage)) {
            Log.e("RxError", Log.getStackTraceString(throwable));
            Util.showToast(CommonApplication.getInstance(), errorMessage);
        }
        return false;
    }

    private static Single<IconPack.IconEntry> loadIcons(Activity activity, IconPack pack) {
        ProgressHelper helper = ProgressHelper.createProgressFor(activity, "Loading icons in " + pack.name + "...");
        // doFinally sits before toList, so the progress is dismissed once the icon stream
        // terminates or is disposed.
        return pack.getIcons().doFinally(helper::dismissProgress).toList().flatMap((list) -> chooseIcon(pack, activity, list));
    }

    public static <T> Single<T> chooseFromCollectionImpl(Activity activity, String title, boolean useFilePicker, Collection<T> items, callbacks.AppFilter<T, TagItem> mapper, boolean selectAll, boolean returnImmediatelyIfOneItem) {
        // A null or empty collection fails at once with a cancellation, without a dialog.
        if (items != null && items.size() != 0) {
            // With returnImmediatelyIfOneItem, a single-item collection yields that item without
            // showing a dialog.
            if (returnImmediatelyIfOneItem && items.size() == 1) return Single.just(items.iterator().next());
            ItemList list = new ItemList();

            for (T item : items) {
                try {
                    // Every mapped item is added, including ones with empty keys, which is unlike
                    // chooseItem.
                    list.add(mapper.call(item));
                } catch (Exception e) {
                    return Single.error(e);
                }
            }
            list.setSearchable(selectAll);
            return showChooser(activity, title, useFilePicker, list).flatMap(item -> findMatching(items, mapper, item));
        } else {
            return cancelled();
        }
    }

    public static Single<IconPack.IconEntry> loadIconPacks(Activity activity) {
        ProgressHelper helper = ProgressHelper.createProgressFor(activity, "Loading available icon packs...");
        // Chain: load the pack list, pick a pack (skipped when there is only one), load that
        // pack's icons behind a second progress dialog, then pick an icon.
        return loadIconPackList(activity).doFinally(helper::dismissProgress).flatMap((pack) -> loadIconPackIcons(activity, pack));
    }

    public static Single<TagItem> showChooser(Activity activity, String description, boolean filePicker, ItemList list) {
        return Single.create((SingleEmitter<TagItem> emitter) -> showListPickerDialog(activity, description, list, filePicker, emitter)).subscribeOn(RxSchedulers.mainThread());
    }

    public static Single<DialogButton> showButtonDialog(DialogOptions options) {
        // When MessageDialog.shouldShow returns false for this activity and title, the dialog is
        // skipped and Ok is reported as if pressed.
        if (!MessageDialog.shouldShow(options.getActivity(), options.getTitle()))
            return Single.just(DialogButton.Ok);
        // allowBack decides whether the dialog gets a negative callback at all; it is true unless
        // changed.
        boolean isChooserDialog = options.isAllowBack();
        return Single.create((SingleEmitter<DialogButton> l) -> presentButtonDialog(options, isChooserDialog, l)).subscribeOn(RxSchedulers.mainThread());
    }

    public enum DialogButton {
        Ok,
        Close;
    }

    /**
     * Only the constructor sets values. The labels stay null, cancelable and cancelOnTouch stay
     * false, and allowBack stays true.
     */
    public static class DialogOptions {
        private Activity activity;
        private String title;
        private String message;
        private String positiveLabel;
        private String negativeLabel;
        private String neutralLabel;
        private boolean cancelable;
        private boolean allowBack = true;
        private boolean cancelOnTouch;

        public DialogOptions(Activity activity, String title, String message) {
            this.activity = activity;
            this.title = title;
            this.message = message;
        }

        public Activity getActivity() {
            return activity;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getPositiveLabel() {
            return positiveLabel;
        }

        public String getNegativeLabel() {
            return negativeLabel;
        }

        public String getNeutralLabel() {
            return neutralLabel;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public boolean isAllowBack() {
            return allowBack;
        }

        public boolean isCancelOnTouch() {
            return cancelOnTouch;
        }
    }

    /**
     * supplier and filter start as null; buildAppChooser then falls back to Util.getInstalledApps
     * and skips filtering.
     */
    public static class AppFilter {
        private boolean includeSystem;
        private boolean includeDisabled;
        private Callable<Single<AppEntryList>> supplier;
        private callbacks.AppFilter<AppEntry, Boolean> filter;

        public AppFilter(boolean includeSystem, boolean includeDisabled) {
            this.includeSystem = includeSystem;
            this.includeDisabled = includeDisabled;
        }

        public Callable<Single<AppEntryList>> getSupplier() {
            return supplier;
        }

        public callbacks.AppFilter<AppEntry, Boolean> getFilter() {
            return filter;
        }

        public boolean isIncludeDisabled() {
            return includeDisabled;
        }

        public boolean isIncludeSystem() {
            return includeSystem;
        }
    }

    public enum ThreeChoices {
        one,
        two,
        three
    }

    /**
     * Third callback of the button dialog: it emits Close when cancelOnTouch is set, and fails
     * with a cancellation otherwise.
     */
    private static void completeClose(DialogOptions options, SingleEmitter l) {
        if (options.isCancelOnTouch()) {
            l.onSuccess(DialogButton.Close);
        } else {
            errorIfActive(l);
        }
    }

    private static TagItem toIconPackItem(IconPack pack, IconPack.IconEntry icon) throws Exception {
        String name = icon.getName();
        // The icon name serves as both key and label, and the preview URI is built from the pack
        // id and that name.
        return new TagItem(name, name, IconPackHandler.iconPackUri(pack.id, name).toString());
    }

    private static void presentButtonDialog(DialogOptions options, boolean isChooserDialog, SingleEmitter l) throws Exception {
        // Positive maps to Ok, negative (present only when allowed) maps to Close, and the third
        // callback goes to completeClose.
        MessageDialog dialog = new MessageDialog(
                options.getActivity(),
                options.getTitle(),
                options.getPositiveLabel(),
                options.getMessage(),
                options.isCancelable(),
                () -> completeOk(l),
                isChooserDialog ? () -> completeCloseOnNegative(l) : null,
                () -> completeClose(options, l),
                options.getNegativeLabel(),
                options.getNeutralLabel()
        );
        dialog.show();
    }

    private static SingleSource chooseIcon(IconPack pack, Activity activity, List<IconPack.IconEntry> icons) throws Exception {
        return chooseItem(activity, new ChooserRequest<>("Icon", icons, entry -> toIconPackItem(pack, entry)).withSelectAll(true));
    }

    private static SingleSource<IconPack> chooseIconPack(Activity activity, List<IconPack> packs) throws Exception {
        // A single pack is returned without a dialog; an empty list reaches
        // chooseFromCollectionImpl and fails with a cancellation.
        if (packs.size() == 1) return Single.just(packs.get(0));
        return chooseFromCollectionWith(activity, "Choose Icon Pack", false, packs, DialogRx::toIconPackEntry);
    }

    private static void showConfirmDialogWithContext(Context context, String title, String message, SingleEmitter l) throws Exception {
        ConfirmDialog.showConfirm(context, title, message, () -> completeTrue(l), () -> propagateCancel(l));
    }

    private static void showListPickerDialog(Activity activity, String description, ItemList list, boolean filePicker, SingleEmitter emitter) throws Exception {
        ListPickerDialog.showWithFlag(activity, description, list, (item) -> completeOrCancel(emitter, item), filePicker);
    }

    private static void showThreeChoiceDialog(Context context, String title, String message, String first, String second, String third, SingleEmitter l) throws Exception {
        Dialog3Choices.showDialog3Choices(
                context,
                title,
                message,
                first,
                second,
                third,
                () -> completeOne(l),
                () -> completeTwo(l),
                () -> completeThree(l),
                () -> failIfActive(l)
        );
    }

    private static void showYesNoDialog(Activity activity, String title, String message, String yes, String no, SingleEmitter l) throws Exception {
        // Yes emits true and No emits false, while dismissing the dialog fails with a
        // cancellation.
        DialogHelper.showConfirmDialog(activity, title, message, yes, no, () -> completeYes(l), () -> completeNo(l), () -> failOnCancel(l));
    }

    private static TagItem toIconPackEntry(IconPack pack) throws Exception {
        return new TagItem(pack.id, pack.name, AppIconHandler.appIconUri(pack.id).toString());
    }

    private static SingleSource buildAppChooser(AppFilter filter, Activity activity, ProgressHelper progressHelper, Object progress) throws Exception {
        AppEntryList list;
        Callable<Single<AppEntryList>> supplier = filter.getSupplier();
        if (supplier != null) {
            // blockingGet waits for the supplied Single on the thread where the upstream emitted,
            // which is the one from RxSchedulers.singleOnIo().
            list = supplier.call().blockingGet();
        } else {
            list = Util.getInstalledApps(activity, filter.isIncludeDisabled(), filter.isIncludeSystem());
        }
        callbacks.AppFilter<AppEntry, Boolean> listFilter = filter.getFilter();
        // Keeps only entries for which the filter callback accepts them, wrapped in a new
        // AppEntryList.
        if (listFilter != null) list = new AppEntryList(ListPredicates.filterList(list, listFilter));
        // Dismissed here because doFinally upstream only runs after this flatMap callback returns.
        progressHelper.dismissProgress();
        return chooseItem(activity, new ChooserRequest<>("Select App", list, app -> toAppItem(app)).withSelectAll(true));
    }

    private static TagItem toAppItem(AppEntry app) throws Exception {
        return new AppItem(app.getLabel(), app.getValue());
    }

    private static void failIfActive(SingleEmitter l) {
        errorIfActive(l);
    }

    private static void completeTrue(SingleEmitter l) {
        l.onSuccess(true);
    }

    private static SingleSource findSameItem(Collection list, callbacks.AppFilter mapper, TagItem item) throws Exception {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            TagItem tagItem = (TagItem) mapper.call(next);
            // Entries with empty keys are skipped, matching the filtering done in chooseItem.
            if (Util.isNotEmpty(tagItem.getKey()) && tagItem.getKey().equals(item.getKey()))
                return Single.just(next);
        }
        return cancelled();
    }

    private static void propagateCancel(SingleEmitter l) {
        errorIfActive(l);
    }

    /**
     * The grid picker reports null when closed without a choice, which becomes a cancellation.
     */
    private static void completeWithItem(SingleEmitter l, TagItem item) {
        if (item != null) {
            l.onSuccess(item);
        } else {
            errorIfActive(l);
        }
    }

    private static void failOnTextInput(SingleEmitter l) {
        errorIfActive(l);
    }

    private static TagItem toLocaleItem(Locale locale) throws Exception {
        // The key is Locale.toString, such as "en_US", and the label is the display name in the
        // default locale, such as "English (United States)".
        return new TagItem(locale.toString(), locale.getDisplayName(), null);
    }

    public static Single<Boolean> showConfirm(Activity activity, String title, String message) {
        return Single.create((SingleEmitter<Boolean> l) -> showConfirmDialog(activity, title, message, l)).subscribeOn(RxSchedulers.mainThread());
    }

    public static Single<Boolean> showConfirmWithContext(Context context, String title, String message) {
        return Single.create((SingleEmitter<Boolean> l) -> showConfirmDialogWithContext(context, title, message, l)).subscribeOn(RxSchedulers.mainThread());
    }

    private static void completeOk(SingleEmitter l) {
        l.onSuccess(DialogButton.Ok);
    }

    private static void completeCloseOnNegative(SingleEmitter l) {
        l.onSuccess(DialogButton.Close);
    }

    private static void completeTwo(SingleEmitter l) {
        l.onSuccess(ThreeChoices.two);
    }

    private static void completeYes(SingleEmitter l) {
        l.onSuccess(true);
    }

    private static int compareLocales(Locale first, Locale second) {
        // String.compareTo orders by UTF-16 code units, so the sort is case-sensitive rather than
        // locale-aware.
        return first.getDisplayName().compareTo(second.getDisplayName());
    }

    private static void failOnConfirm(SingleEmitter l) {
        errorIfActive(l);
    }

    public static <T> BiConsumer<T, Throwable> getResultErrorHandler() {
        // For subscribe(BiConsumer): a success is ignored and an error goes to handleError.
        return (t, throwable) -> handleErrorOrIgnore(t, throwable);
    }

    public static <T> Single<T> chooseFromCollectionWith(Activity activity, String title, boolean useFilePicker, Collection<T> items, callbacks.AppFilter<T, TagItem> mapper) {
        // Same as chooseFromCollection with selectAll false.
        return chooseFromCollection(activity, title, useFilePicker, items, mapper, false);
    }

    public static <T> Single<T> chooseFromCollection(Activity activity, String title, boolean useFilePicker, Collection<T> items, callbacks.AppFilter<T, TagItem> mapper, boolean selectAll) {
        // Always returns immediately when there is exactly one item.
        return chooseFromCollectionImpl(activity, title, useFilePicker, items, mapper, selectAll, true);
    }

    public static Single<IconPack> loadIconPackList(Activity activity) {
        return IconPackLoader.getInstance().load(false).toList().flatMap(packs -> chooseIconPack(activity, packs));
    }

    public static Single<String> showTextInput(Activity activity, String title, String message, String prefill) {
        // The entered text is emitted as is; cancelling the input fails with a cancellation.
        return Single.create((SingleEmitter<String> emitter) -> showTextInputDialog(activity, title, message, prefill, emitter)).subscribeOn(RxSchedulers.mainThread());
    }

    public static Single<ThreeChoices> chooseThreeChoices(Context context, String title, String message, String first, String second, String third) {
        // The fourth callback, for dismissal, fails with a cancellation instead of emitting a
        // choice.
        return Single.create((SingleEmitter<ThreeChoices> emitter) -> showThreeChoiceDialog(context, title, message, first, second, third, emitter)).subscribeOn(RxSchedulers.mainThread());
    }

    private static void failOnCancel(SingleEmitter l) {
        errorIfActive(l);
    }

    private static void showChoicesDialog(Activity activity, String description, ItemList list, Integer defaultIndex, SingleEmitter l) throws Exception {
        GridPickerDialog.showGrid(activity, description, list, defaultIndex, item -> completeWithItem(l, item));
    }

    public static Single<Boolean> showAcceptPrompt(Activity activity, String title, String message) {
        // Accept emits true, decline emits false, and dismiss fails with a cancellation.
        return Single.create((SingleEmitter<Boolean> l) -> showAcceptDialog(activity, title, message, l)).subscribeOn(RxSchedulers.mainThread());
    }

    public static Single<Boolean> showYesNoPrompt(Activity activity, String title, String message, String yes, String no) {
        return Single.create((SingleEmitter<Boolean> l) -> showYesNoDialog(activity, title, message, yes, no, l)).subscribeOn(RxSchedulers.mainThread());
    }

    private static void completeAccepted(SingleEmitter l) {
        l.onSuccess(true);
    }

    public static <T> Single<T> cancelled() {
        // A fresh CancelException is built for each call; handleError treats this type as a silent
        // cancellation.
        return Single.error(newCancellation());
    }

    private static void completeDeclined(SingleEmitter l) {
        l.onSuccess(false);
    }

    private static void failOnDismiss(SingleEmitter l) {
        errorIfActive(l);
    }

    public static CancelException newCancellation() {
        return new CancelException();
    }

    private static void showTextInputDialog(Activity activity, String title, String message, String prefill, SingleEmitter l) throws Exception {
        // Text is passed straight to onSuccess, and the cancel path goes through errorIfActive.
        InputDialog.showInputSimple(activity, title, message, prefill, l::onSuccess, () -> failOnTextInput(l));
    }

    public static Consumer<Throwable> getErrorHandler() {
        return DialogRx::handleError;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Single<Locale> chooseLocale(Activity activity) {
        return TextToSpeechHelper.createTextToSpeech(activity).flatMap(tts -> availableLocales(activity, tts));
    }

    private static void handleErrorOrIgnore(Object t, Throwable throwable) throws Exception {
        // A null throwable marks the success case of the BiConsumer and is ignored.
        if (throwable == null) return;
        handleError(throwable);
    }

    private static void showConfirmDialog(Activity activity, String title, String message, SingleEmitter l) throws Exception {
        // Confirm emits true, and the other callback fails with a cancellation rather than
        // emitting false.
        SimpleDialogs.showDialog(activity, title, message, () -> completeTrueOk(l), () -> failOnConfirm(l));
    }

    private static SingleSource<IconPack.IconEntry> loadIconPackIcons(Activity activity, IconPack pack) throws Exception {
        return loadIcons(activity, pack);
    }

    private static void completeTrueOk(SingleEmitter l) {
        l.onSuccess(true);
    }

    private static void completeThree(SingleEmitter l) {
        l.onSuccess(ThreeChoices.three);
    }

    private static void completeOne(SingleEmitter emitter) {
        emitter.onSuccess(ThreeChoices.one);
    }

    private static void showAcceptDialog(Activity activity, String title, String message, SingleEmitter l) throws Exception {
        // Unlike showConfirm, this dialog has a separate decline result (false) besides dismissal,
        // which fails with a cancellation.
        ActionConfirmDialog.show(activity, title, message, () -> completeAccepted(l), () -> completeDeclined(l), () -> failOnDismiss(l));
    }

    private static void completeNo(SingleEmitter l) {
        l.onSuccess(false);
    }
}
