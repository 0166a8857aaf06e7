/*
 * Stand-in for the auth plug-in's error codes.
 */
package unnamed;

public enum y6 {
    AUTHORIZE_FAILURE
}
