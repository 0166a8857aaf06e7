/*
 * Stand-in for a holder of a task's completion source (b).
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class mx1 {
    public final TaskCompletionSource<Object> b = new TaskCompletionSource<>();
}
