package app.rx;

import j3.g_2;
import j3.j_2;
import j3.k_2;

import m3.b_2;

import o3.f_2;

public class RxSchedulers {
    public static Object lock = new Object();

    public static k_2<Object> ioScheduler() {
        return k_2.j(lock).l(ioScheduler2());
    }

    public static b_2 runInBackground(Runnable runnable) {
        return k_2.j(lock).l(ioScheduler2()).o(ignored -> runRunnable(runnable, ignored));
    }

    private static void runRunnable(Runnable runnable, Object ignored) throws Exception {
        runnable.run();
    }

    public static g_2<Object> backgroundScheduler() {
        return g_2.q(lock).s(ioScheduler2());
    }

    public static k_2<Object> mainScheduler() {
        return k_2.j(lock).l(mainScheduler2());
    }

    public static b_2 runOnMainThread(Runnable runnable) {
        return k_2.j(lock).l(mainScheduler2()).o(new f_2<Object>() {
            @Override
            public void accept(Object ignored) throws Exception {
                runnable.run();
            }
        });
    }


    public static j_2 ioScheduler2() {
        return z3.a_2.b();
    }

    public static j_2 mainScheduler2() {
        return l3.a_2.a();
    }
}
