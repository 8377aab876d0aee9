package androidx.profileinstaller;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The meaning of b: 0 starts a background install, 1 performs it, and any other value shows a
 * toast.
 */
public final class b implements Runnable {
    public final int b;
    public final Context c;

    public b(Context context, int taskType) {
        this.b = taskType;
        this.c = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.b) {
            case 0:
                // The pool has no core threads, at most one worker and zero keep-alive, so its
                // thread ends once the queue is empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new b(this.c, 1));
                break;
            case 1:
                androidx.arch.core.executor.a_2 executor = new androidx.arch.core.executor.a_2(1);
                ProfileInstaller.b(this.c, executor, ProfileInstaller.a, false);
                break;
            default:
                // Any other b needs an Activity here, or the cast throws ClassCastException.
                Context baseContext = (Activity) this.c;
                Toast.makeText(baseContext.getApplicationContext(), baseContext.getResources().getString(2131952326), 0).show();
                break;
        }
    }
}
