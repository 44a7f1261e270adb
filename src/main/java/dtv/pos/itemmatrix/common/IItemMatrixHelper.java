package dtv.pos.itemmatrix.common;

/**
 * Describes functionality for the retrieval of matrix pages built using the item matrix configuration.
 *
 */
public interface IItemMatrixHelper {

    /**
     * Returns the main page of the matrix.
     *
     * @return The main page of the item matrix
     */
    public IItemMatrixPage getMainPage();

    /**
     * Returns the page for the given hierarchy level.
     *
     * @param argPageName - The page to look up
     * @return The matching page, or null if none exists
     */
    public IItemMatrixPage getPage(String argPageName);

    /**
     * Reloads the item matrix configuration.
     */
    public void reloadMatrix();
}
