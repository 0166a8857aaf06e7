/*
 * Stand-in for a cleanup task.
 */
package unnamed;

public final class o81 implements Runnable {
    private final Runnable body;

    public o81(Runnable body) {
        this.body = body;
    }

    @Override
    public void run() {
        body.run();
    }
}
