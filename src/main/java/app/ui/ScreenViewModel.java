package app.ui;

import android.content.Intent;

import app.screen.ScreenItem;

import java.util.ArrayList;

public interface ScreenViewModel<TViewState extends BaseViewModel> {
  SubjectFactory Companion = SubjectFactory.INSTANCE;

  void handleIntent(Intent intent);

  TViewState getState();

  a4.b_2<TViewState> getStateObservable();

  void populateItems(ArrayList<ScreenItem> items);

  int getPosition();

  ArrayList<ScreenItem> getSelectedItems();

  public static final class ScreenHelpers {
    public static <TViewState extends BaseViewModel> void emitTrue(ScreenViewModel<TViewState> screen, a4.b_2<Boolean> $receiver) {
      l4.k_2.f($receiver, "$receiver");
      $receiver.onNext(true);
    }

    public static <TViewState extends BaseViewModel> ArrayList<ScreenItem> collectItems(ScreenViewModel<TViewState> screen) {
      ArrayList<ScreenItem> items = new ArrayList<>();
      screen.populateItems(items);
      return items;
    }
  }

  public static final class SubjectFactory {
    public static final SubjectFactory INSTANCE = new SubjectFactory();

    private SubjectFactory() {
    }

    public final a4.b_2<Boolean> createBooleanSubject() {
      a4.b_2<Boolean> subject = a4.b_2.B();
      l4.k_2.e(subject, "create<Boolean>()");
      return subject;
    }
  }
}
