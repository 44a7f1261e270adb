package dtv.pos.inventory.count;

import java.util.List;

/**
 * The final results of an inventory count, and which of them differ from the books.
 */
public class FinalCountData {

    private List<VarianceItem> _finalCountResults;
    private List<Integer> _varianceItemIndices;

    /** @return the final result of every counted item */
    public List<VarianceItem> getFinalCountResults() {
        return _finalCountResults;
    }

    /** @param argFinalCountResults the final result of every counted item */
    public void setFinalCountResults(List<VarianceItem> argFinalCountResults) {
        _finalCountResults = argFinalCountResults;
    }

    /** @return the positions in the final results of the items whose count differs from the books */
    public List<Integer> getVarianceItemIndices() {
        return _varianceItemIndices;
    }

    /** @param argVarianceItemIndices the positions of the items whose count differs */
    public void setVarianceItemIndices(List<Integer> argVarianceItemIndices) {
        _varianceItemIndices = argVarianceItemIndices;
    }
}
