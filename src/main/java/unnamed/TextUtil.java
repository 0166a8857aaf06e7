/*
 * Replaces every occurrence of a placeholder in a text.
 */
package unnamed;

public final class TextUtil {
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }
}
