/*
 * Launcher whose fragment calls back into it. createFragment makes a SimpleResultFragment and sets
 * this launcher as its owner. The fragment then forwards createIntent, parseResult and the no-data
 * fallback to the owner. Subclasses implement those three methods, and newResultFragment can be
 * overridden to supply a fragment subclass.
 */
package app.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Helper for launching an activity and listening for its result
 *
 */
public abstract class SimpleActivityResult<TPublish> extends ActivityResultLauncher<RequestArgs, TPublish, SimpleActivityResult.SimpleResultFragment<TPublish>> {

    public SimpleActivityResult(FragmentActivity activity) {
        super(activity);
    }

    protected abstract TPublish parseResult(Intent data) throws Exception;

    protected abstract Intent createIntent(RequestArgs args);

    protected abstract TPublish getResultFallback();

    @Override
    protected SimpleResultFragment<TPublish> createFragment() {
        SimpleResultFragment<TPublish> fragment = newResultFragment();
        // The owner must be set before start, because the fragment's createIntent dereferences it.
        // A fragment found by tag keeps the owner it was given when it was created.
        fragment.setOwner(this);
        return fragment;
    }

    protected SimpleResultFragment<TPublish> newResultFragment() {
        return new SimpleResultFragment<>();
    }

    public static class SimpleResultFragment<TPublish> extends ActivityResultFragment<RequestArgs, TPublish> {
        private SimpleActivityResult<TPublish> owner;

        @Override
        protected String getCancelMessage() {
            return "Cancelled";
        }

        @Override
        protected void onNoResult() {
            TPublish fallbackResult = owner.getResultFallback();
            // A null fallback keeps the base behaviour of failing with "No result data". Otherwise
            // RESULT_OK with null data succeeds with the fallback value.
            if (fallbackResult == null) {
                super.onNoResult();
            } else {
                notifySuccess(fallbackResult);
            }
        }

        @Override
        protected TPublish parseResult(Intent data) throws Exception {
            return owner.parseResult(data);
        }

        @Override
        protected Intent createIntent(RequestArgs args) {
            return owner.createIntent(args);
        }

        public void setOwner(SimpleActivityResult<TPublish> owner) {
            this.owner = owner;
        }
    }
}
