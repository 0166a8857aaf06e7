/*
 * Stand-in for the installation id store kept in one file (c.f0()).
 */
package unnamed;

import java.io.File;

public final class a00 implements b00 {
    public interface Store {
        File f0();
    }

    public final Store c;

    public a00(File file) {
        this.c = () -> file;
    }
}
