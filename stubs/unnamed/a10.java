/*
 * Stand-in for the wakeful receiver helper: intents still holding a wake lock, released by j.
 */
package unnamed;

import android.content.Intent;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class a10 {
    public static final Set<Intent> HELD = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public static void j(Intent intent) {
        HELD.remove(intent);
    }
}
