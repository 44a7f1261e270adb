/*
 * Holds the shared POST_VOID string constant used by post-void code.
 */
package dtv.pos.ejournal.postvoid;

public class PostVoidConstants {
    public static final String POST_VOID = "POST_VOID";
}
