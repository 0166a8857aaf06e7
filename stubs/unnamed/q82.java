/*
 * Stand-in for the auth plug-in's failure reply.
 */
package unnamed;

public final class q82 {
    public static void q(iz reply, g20 error) {
        reply.invoke(new l81(new k81(error)));
    }
}
