package dtv.tenderauth;

/**
 * Tells whether card data passes through this program (so that the card data rules apply to it).
 */
public interface IPciScopeInfo {
    /** @return true if an enabled authorization method takes card data through this program */
    boolean inScopeForPci();
}
