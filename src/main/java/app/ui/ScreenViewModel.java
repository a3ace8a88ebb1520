/*
 * Contract for a screen's view model: it handles the launching Intent, exposes the current state
 * and a PublishSubject of state updates, and supplies menu options. ScreenHelpers builds the menu
 * list by letting the screen fill a fresh ArrayList, and emits true on a Boolean subject.
 * SubjectFactory, reachable as Companion, creates new Boolean PublishSubjects.
 */
package app.ui;

import android.content.Intent;

import app.menu.MenuOption;

import java.util.ArrayList;

public interface ScreenViewModel<TViewState extends BaseViewModel> {
  SubjectFactory Companion = SubjectFactory.INSTANCE;

  void handleIntent(Intent intent);

  TViewState getState();

  io.reactivex.subjects.PublishSubject<TViewState> getStateObservable();

  void populateMenuOptions(ArrayList<MenuOption> items);

  int getMenuResId();

  ArrayList<MenuOption> getMenuOptions();

  public static final class ScreenHelpers {
    public static <TViewState extends BaseViewModel> void emitTrue(ScreenViewModel<TViewState> screen, io.reactivex.subjects.PublishSubject<Boolean> $receiver) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$receiver");
      // A PublishSubject hands this true only to observers subscribed at this moment; later
      // subscribers do not receive it.
      $receiver.onNext(true);
    }

    public static <TViewState extends BaseViewModel> ArrayList<MenuOption> collectMenuOptions(ScreenViewModel<TViewState> screen) {
      // A fresh list on each call, so the returned menu is never shared between calls.
      ArrayList<MenuOption> items = new ArrayList<>();
      screen.populateMenuOptions(items);
      return items;
    }
  }

  public static final class SubjectFactory {
    public static final SubjectFactory INSTANCE = new SubjectFactory();

    private SubjectFactory() {
    }

    public final io.reactivex.subjects.PublishSubject<Boolean> createBooleanSubject() {
      // Each call returns a new subject, so every caller gets its own stream.
      io.reactivex.subjects.PublishSubject<Boolean> subject = io.reactivex.subjects.PublishSubject.create();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subject, "create<Boolean>()");
      return subject;
    }
  }
}
