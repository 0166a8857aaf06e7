/*
 * Stand-in for the sign-in plug-in's continuation: a finished resolver is dropped from the store.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class ra0 implements Continuation<Object, Task<Object>> {
    public final q52 a;
    public final int b;

    public ra0(q52 resolver, int kind) {
        this.a = resolver;
        this.b = kind;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        j30.e.values().remove(a);
        return task;
    }
}
