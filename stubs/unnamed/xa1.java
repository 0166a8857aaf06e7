/*
 * Plain stand-in for the sign-in service, which is not rebuilt: a request finishes at once with
 * the request itself as its result.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class xa1 {
    public Task<Object> p(y32 request) {
        return Tasks.forResult(request);
    }
}
