/*
 * Holds one page's ordered list of button grids and a cursor over them for paging forward and
 * back. A null hierarchy ID marks the main page. The list is created lazily, so the getters never
 * return null, and every navigation method goes through `getCurrentMatrix`, which pulls an
 * out-of-range cursor back to 0.
 */
package dtv.pos.itemmatrix;

import dtv.pos.itemmatrix.common.IItemMatrix;
import dtv.pos.itemmatrix.common.IItemMatrixPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of {@linkplain IItemMatrixPage}.
 *
 */
public class ItemMatrixPage
        implements IItemMatrixPage {

    private String hierarchyId;
    private String name;

    /**
     * Index of the grid now shown; navigation keeps it between 0 and the grid count minus one.
     */
    private int currentMatrixIndex = 0;

    List<IItemMatrix> matrices;

    @Override
    public boolean addMatrix(IItemMatrix argMatrix) {
        if (matrices == null) {
            matrices = new ArrayList<>();
        }

        return matrices.add(argMatrix);
    }

    @Override
    public IItemMatrix getCurrentMatrix() {
        // Resets the cursor to the first grid when it is past the end, for example after
        // `setMatrices` swapped in a shorter list; returns null when the page has no grids.
        if ((currentMatrixIndex <= 0) || (currentMatrixIndex >= getMatrices().size())) {
            currentMatrixIndex = 0;
        }

        if (getMatrices().size() == 0) {
            return null;
        }

        return getMatrices().get(currentMatrixIndex);
    }

    @Override
    public String getHierarchyId() {
        return hierarchyId;
    }

    @Override
    public List<IItemMatrix> getMatrices() {
        if (matrices == null) {
            matrices = new ArrayList<>();
        }

        return matrices;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public IItemMatrix goToMainMatrix() {
        currentMatrixIndex = 0;
        // The cursor is already 0 here, so this returns the first grid, or null when there are
        // none.
        if (getCurrentMatrix() == null) {
            return null;
        }

        if (getMatrices().size() == 0) {
            return null;
        }

        return getMatrices().get(0);
    }

    @Override
    public IItemMatrix goToNextMatrix() {
        // Moves the cursor before reading. For example, with 3 grids and the cursor at 1,
        // `hasNextMatrix` is true (2 < 3) and grid 2 is returned.
        if (hasNextMatrix()) {
            return getMatrices().get(++currentMatrixIndex);
        } else {
            return null;
        }
    }

    @Override
    public IItemMatrix goToPreviousMatrix() {
        // Moves the cursor back by one before reading; it returns null at the first grid.
        if (hasPreviousMatrix()) {
            return getMatrices().get(--currentMatrixIndex);
        } else {
            return null;
        }
    }

    @Override
    public boolean hasNextMatrix() {
        if ((getCurrentMatrix() != null) && (currentMatrixIndex + 1 < getMatrices().size())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPreviousMatrix() {
        if ((getCurrentMatrix() != null) && (currentMatrixIndex - 1 >= 0)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Boolean isMain() {
        return (hierarchyId == null);
    }

    @Override
    public void setHierarchyId(String argHierarchyId) {
        hierarchyId = argHierarchyId;
    }

    @Override
    public void setMatrices(List<IItemMatrix> argMatrices) {
        // A null argument becomes an empty list; any other list is stored as given, not copied.
        matrices = (argMatrices == null ? new ArrayList<IItemMatrix>() : argMatrices);
    }

    @Override
    public void setName(String argName) {
        name = argName;
    }

}
