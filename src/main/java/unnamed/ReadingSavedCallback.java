/*
 * Told when ReadingReplyReceiver has queued a battery reading.
 */
package unnamed;

public interface ReadingSavedCallback {
    void invoke();
}
