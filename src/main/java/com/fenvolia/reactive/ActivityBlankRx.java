/*
 * Starts instances of this activity on demand and delivers each one to the caller as an RxJava
 * Single. Companion.launch records a PendingActivity in a process-wide PendingList and starts the
 * activity with that entry's id as an intent extra. onCreate finds the entry by id, attaches
 * itself and completes the entry's first subject. awaitResult finishes the activity and returns
 * the entry's second subject, which onDestroy completes just before removing the entry.
 * onActivityResult passes results on to a fragment looked up by request code.
 */
package com.fenvolia.reactive;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.Util;
import com.fenvolia.common8.SdkVersion;

import app.activity.ActivityResultLauncher;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import java.util.ArrayList;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public class ActivityBlankRx extends AppCompatActivity {

    /**
     * Created by ListFactory on the first getValue call and held in a static, so every launch and
     * every instance in the process share one list; an entry stays in it from launch until
     * onDestroy.
     */
    private static final Lazy<PendingList> pendingLists = LazyKt.lazy(ListFactory.INSTANCE);
    private static final String EXTRA_PENDING_ID = "pending_id";

    /**
     * Ties one launch request to the activity instance it produces: subject succeeds when the
     * activity is created and resultSubject succeeds when it is destroyed.
     */
    private static final class PendingActivity {
        private final SingleSubject<ActivityBlankRx> subject;
        private SingleSubject<ActivityBlankRx> resultSubject;
        private ActivityBlankRx activity;
        /**
         * Random UUID carried in the launch intent so that onCreate can match the new activity
         * back to this entry.
         */
        private final String id = UUID.randomUUID().toString();

        public PendingActivity() {
            subject = SingleSubject.create();
            resultSubject = SingleSubject.create();
        }

        public final String getId() {
            return id;
        }

        public final ActivityBlankRx getActivity() {
            return activity;
        }

        public final void setActivity(ActivityBlankRx activity) {
            this.activity = activity;
        }

        public final SingleSubject<ActivityBlankRx> getSubject() {
            return subject;
        }

        public final SingleSubject<ActivityBlankRx> getResultSubject() {
            return resultSubject;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        private final PendingList getPendingList() {
            return pendingLists.getValue();
        }

        /**
         * Launches with a fixed extra flag value, which launch ORs onto the NEW_TASK and
         * MULTIPLE_TASK flags.
         */
        public final Single<ActivityBlankRx> launchNew() {
            return launch(0x40800000);
        }

        /**
         * When bit 0 of mask is set, flags is replaced with null, so launch adds no extra intent
         * flags; otherwise the passed value is used as given.
         */
        public static Single launch$default(Companion companion, Integer flags, int mask, Object marker) {
            if ((mask & 1) != 0) {
                flags = null;
            }
            return companion.launch(flags);
        }

        public final Single<ActivityBlankRx> launch(Integer flags) {
            PendingActivity pending = new PendingActivity();
            // The entry is added before startActivity so that it is already in the list when
            // onCreate looks it up by id.
            getPendingList().add(pending);
            Intent intent = new Intent(CommonApplication.getInstance(), ActivityBlankRx.class);
            // NEW_TASK is required because the intent is started from the application context
            // rather than from an activity; together with MULTIPLE_TASK each launch starts in a
            // new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.putExtra(EXTRA_PENDING_ID, pending.getId());
            if (flags != null) {
                intent.addFlags(flags);
            }
            CommonApplication.getInstance().startActivity(intent);
            // The returned Single stays pending until onCreate of the started instance completes
            // it.
            return pending.getSubject();
        }
    }

    // Finishes this activity; the returned Single completes once it has been destroyed.
    public final Single<ActivityBlankRx> awaitResult() {
        // Once destroyed, onDestroy has already completed and removed the entry, so the instance
        // is returned directly.
        if (isDestroyed()) return Single.just(this);
        super.finish();
        // The entry is only removed in onDestroy, so after finish() it can still be found here by
        // instance.
        PendingActivity pending = COMPANION.getPendingList().findByActivity(this);
        SingleSubject<ActivityBlankRx> resultSubject;
        Single<ActivityBlankRx> single;
        if (pending != null) {
            resultSubject = pending.getResultSubject();
            if (resultSubject != null) single = resultSubject;
            else {
                single = Single.just(this);
            }
        } else {
            // If no entry holds this instance, the caller gets this activity at once instead of
            // waiting for destruction.
            single = Single.just(this);
        }
        return single;
    }

    /**
     * The Object overloads below return false or -1 for arguments that are not PendingActivity,
     * and only then delegate to ArrayList.
     */
    static final class PendingList extends ArrayList<PendingActivity> {

        public PendingList() {
        }

        public boolean containsPending(PendingActivity pendingActivity) {
            return super.contains(pendingActivity);
        }

        public int getCount() {
            return super.size();
        }

        public int indexOfPending(PendingActivity pendingActivity) {
            return super.indexOf(pendingActivity);
        }

        public int lastIndexOfPending(PendingActivity pendingActivity) {
            return super.lastIndexOf(pendingActivity);
        }

        public boolean removePending(PendingActivity pendingActivity) {
            return super.remove(pendingActivity);
        }

        /**
         * Linear scan returning the first entry attached to the given instance, or null; entries
         * that onCreate has not yet attached are skipped.
         */
        public final PendingActivity findByActivity(ActivityBlankRx activity) {
            for (PendingActivity pendingActivity : this) {
                if (pendingActivity != null && pendingActivity.getActivity() != null
                        && Intrinsics.areEqual(activity, pendingActivity.getActivity())) {
                    return pendingActivity;
                }
            }
            return null;
        }

        /**
         * Linear scan by id; a null id, as when the intent lacks the extra, matches no entry
         * because String.equals(null) is false.
         */
        public final PendingActivity findById(String id) {
            for (PendingActivity pendingActivity : this) {
                if (pendingActivity != null && pendingActivity.getId().equals(id)) {
                    return pendingActivity;
                }
            }
            return null;
        }

        public final PendingActivity peekLast() {
            int size = size();
            if (size > 0) return get(size - 1);
            return null;
        }

        @Override
        public final boolean contains(Object obj) {
            return obj instanceof PendingActivity && containsPending((PendingActivity) obj);
        }

        @Override
        public final int indexOf(Object obj) {
            return obj instanceof PendingActivity ? indexOfPending((PendingActivity) obj) : -1;
        }

        @Override
        public final int lastIndexOf(Object obj) {
            return obj instanceof PendingActivity ? lastIndexOfPending((PendingActivity) obj) : -1;
        }

        @Override
        public final boolean remove(Object obj) {
            return obj instanceof PendingActivity && removePending((PendingActivity) obj);
        }

        @Override
        public final int size() {
            return getCount();
        }
    }

    public static final Companion COMPANION = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout-no-limits is applied on API 19 and above, and before super.onCreate.
        if (SdkVersion.isAtLeast(19)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        super.onCreate(savedInstanceState);
        Util.setupActivity(this);
        PendingActivity pending = COMPANION.getPendingList().findById(getIntent().getStringExtra(EXTRA_PENDING_ID));
        if (pending != null) {
            pending.setActivity(this);
            // Completes the launch Single with this instance; subscribers without their own
            // scheduler run synchronously here on the main thread.
            pending.getSubject().onSuccess(this);
        } else {
            // No matching entry, for example when the intent carries no id or the static list no
            // longer holds it, so nobody is waiting and the activity closes itself.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PendingList pendingList = COMPANION.getPendingList();
        PendingActivity pending = pendingList.findByActivity(this);
        if (pending != null) {
            // Completes the awaitResult Single first, then removes the entry so that the list
            // stops referencing the destroyed instance.
            pending.getResultSubject().onSuccess(this);
            pendingList.removePending(pending);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is routed to the fragment that ActivityResultLauncher finds for requestCode,
        // if there is one.
        Fragment fragment = ActivityResultLauncher.findFragment(this, requestCode);
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }

    public static final Lazy getPendingLists() {
        return pendingLists;
    }
}
