package events;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

/**
 * Waits for one event on the default EventBus. Subclasses override onReceiveEvent with their event
 * type, mark it with @Subscribe and call super; waitFor registers the waiter and returns a Single
 * that emits the first event received.
 */
public class EventWaiter<T> {
    private final SingleSubject<T> subject = SingleSubject.create();

    public void onReceiveEvent(T event) {
        subject.onSuccess(event);
    }

    /**
     * Registers the waiter at once, so events posted before anyone subscribes are not missed. It is
     * unregistered when the Single ends or is disposed (for example by a timeout).
     */
    public static <T> Single<T> waitFor(final EventWaiter<T> waiter) {
        EventBus.getDefault().register(waiter);
        return waiter.subject.doFinally(() -> unregister(waiter));
    }

    private static void unregister(EventWaiter<?> waiter) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(waiter)) {
            bus.unregister(waiter);
        }
    }
}
