package dtv.util;

/**
 * A code with its description.
 */
public interface ICode {
    /** @return the code */
    String getCode();

    /** @return the description */
    String getDescription();
}
