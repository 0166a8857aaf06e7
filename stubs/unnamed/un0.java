/*
 * Stand-in for the messaging client: e() gives the installation id from its store (d), made
 * and saved on first use.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public final class un0 {
    public final b00 d;

    public un0(b00 store) {
        this.d = store;
    }

    public Task<String> e() {
        java.io.File file = ((a00) d).c.f0();
        try {
            if (!file.exists()) {
                Files.write(file.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            }
            return Tasks.forResult(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException exception) {
            return Tasks.forException(exception);
        }
    }
}
