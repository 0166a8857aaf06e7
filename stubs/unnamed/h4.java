/*
 * Stand-in for the upload scheduler: records each context it is asked to schedule.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class h4 {
    public final List<y8> scheduled = new ArrayList<>();

    public void M(y8 context, int attempt, boolean force) {
        scheduled.add(context);
    }
}
