/*
 * Runs a result fragment for a request code inside the host activity and returns that fragment's
 * Single. observeResult flatMaps the value emitted by RxSchedulers.singleOnMain() into
 * createPublisher. That in turn uses getOrCreateFragment, which looks the fragment up by tag or
 * creates it through the subclass's createFragment, and then calls its start.
 */
package app.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.app.FragmentActivity;

import app.rx.RxSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * This class is used to start an Activity for a result and listen for when it finishes.
 *
 */
public abstract class ActivityResultLauncher<TArgs extends RequestArgs, TPublish, TFragment extends ActivityResultFragment<TArgs, TPublish>> {
    private FragmentActivity activity;

    public ActivityResultLauncher(FragmentActivity activity) {
        this.activity = activity;
    }

    protected TFragment getOrCreateFragment(TArgs args) {
        // A fragment already registered under this tag is reused as is, via an unchecked cast to
        // TFragment.
        TFragment fragment = findExistingFragment(activity, args.getRequestCode());
        if (fragment == null) {
            fragment = createFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            // commitAllowingStateLoss lets the add go ahead even after state was saved.
            // executePendingTransactions attaches the fragment at once, because
            // startActivityForResult fails on a fragment not yet attached to its host.
            fragmentManager.beginTransaction().add(fragment, fragmentTag(args.getRequestCode())).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    protected abstract TFragment createFragment();

    private TFragment findExistingFragment(android.app.Activity activity, int requestCode) {
        return (TFragment) findFragment(activity, requestCode);
    }

    public static Fragment findFragment(android.app.Activity activity, int requestCode) {
        return activity.getFragmentManager().findFragmentByTag(fragmentTag(requestCode));
    }

    private static String fragmentTag(int requestCode) {
        // Example: request code 42 gives the tag "RxStartActivityForResultFragment:42", so each
        // code maps to its own fragment.
        return "RxStartActivityForResultFragment" + ':' + requestCode;
    }

    /**
     * Start specified activity
     *
     * @param args settings intent to start
     */
    protected Single<TPublish> observeResult(final TArgs args) {
        return RxSchedulers.singleOnMain().flatMap(it -> createPublisher(args, it));
    }

    private SingleSource createPublisher(TArgs args, Object it) throws Exception {
        return getOrCreateFragment(args).start(args);
    }
}
