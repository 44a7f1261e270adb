package dtv.docbuilding;

/**
 * A line of text that lays itself out for a given number of characters.
 */
public interface IWidthAwareString {

    /**
     * @param argWidth the number of characters in the line
     * @return the plain text of the line laid out to the width
     */
    String toString(int argWidth);
}
