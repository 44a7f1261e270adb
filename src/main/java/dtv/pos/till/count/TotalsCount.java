package dtv.pos.till.count;

/**
 * The TotalsCount object is a simple totals only count.
 */
public class TotalsCount extends AbstractCountable {

    /**
     * Instantiates a new totals count object.
     * 
     * @param countSummaryObject the count summary item this totals count references.
     * @param currentCountObject the base object backing the count summary item.
     */
    public TotalsCount(CountSummaryItem countSummaryObject, Object currentCountObject) {
        super(countSummaryObject, currentCountObject);
        // The description is taken from the summary item once, when the object is built.
        setDescription(countSummaryObject.getDescription());
    }

}
