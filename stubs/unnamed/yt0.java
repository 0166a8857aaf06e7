/*
 * Stand-in for the multi-factor sign-in API of the sign-in plug-in.
 */
package unnamed;

public interface yt0 {
}
