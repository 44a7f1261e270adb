package dtv.pos.ejournal.postvoid;

/**
 * Helper for the post void functionality.
 *
 */
public interface IPostVoidHelper {

    /**
     * Returns the reason for post void operation based on the code.
     * 
     * @param reasoncode the reason code
     * @return the reason description from the code
     */
    public String getPostVoidReasonFromCode(String reasoncode);
}
