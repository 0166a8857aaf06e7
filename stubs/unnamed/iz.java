/*
 * Stand-in for the sign-in plug-in's reply wrapper: turns a result into the list the channel
 * sends (a value, or code, message and details of an error).
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;

public final class iz {
    public final sw a;
    public final int b;

    public iz(sw reply, int kind) {
        this.a = reply;
        this.b = kind;
    }

    public void invoke(l81 outcome) {
        if (outcome.a instanceof k81) {
            Throwable error = ((k81) outcome.a).a;
            if (error instanceof g20) {
                g20 known = (g20) error;
                a.a(Arrays.asList(known.a, known.getMessage(), known.b));
            } else {
                a.a(Arrays.asList(error.getClass().getSimpleName(), error.toString(), null));
            }
            return;
        }
        a.a(Collections.singletonList(outcome.a));
    }
}
