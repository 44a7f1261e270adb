package dtv.pos.itemmatrix.common;

import java.util.List;

/**
 * Models a given level in a {@link IItemMatrixHelper}.
 * This level consists of a set of 0 or more {@link IItemMatrix}
 * sections that specify how to display the items contained in the level.
 *
 */
public interface IItemMatrixPage {

    /**
     * will add a new matrix to the matrices for this View
     * @param argMatrix the new matrix to add
     * @return true if setting the matrix succeded.
     */
    boolean addMatrix(IItemMatrix argMatrix);

    /**
     * Returns the matrix currently shown for this page.
     */
    IItemMatrix getCurrentMatrix();

    /**
     * Hierarchy ID of the level this page models. ItemMatrixModel passes a button's hierarchy ID
     * to IItemMatrixHelper.getPage when drilling down.
     */
    String getHierarchyId();

    List<IItemMatrix> getMatrices();

    /**
     * Used as this page's bread crumb label.
     */
    String getName();

    /**
     * PromptItemMatrixOp checks these before paging, so a page only moves when another matrix
     * exists in that direction.
     */
    boolean hasNextMatrix();

    boolean hasPreviousMatrix();

    /**
     * Indicates whether this is the main page of the item matrix.
     */
    Boolean isMain();

    /**
     * Switches to the next matrix in the configured order of matrices
     *
     * @return The next matrix in list if it exists, or the latest page otherwise
     */
    public IItemMatrix goToNextMatrix();

    /**
     * Switches back to the first matrix of this page.
     */
    IItemMatrix goToMainMatrix();

    /**
     * Switches to the previous matrix in the configured order of matrices
     *
     * @return The previous matrix in list if it exists, or the first page otherwise
     */
    IItemMatrix goToPreviousMatrix();

    void setHierarchyId(String argHierarchyId);

    /**
     * will set the matrices to be used for this instance of a view
     * @param argMatrices
     */
    void setMatrices(List<IItemMatrix> argMatrices);

    void setName(String argName);
}
