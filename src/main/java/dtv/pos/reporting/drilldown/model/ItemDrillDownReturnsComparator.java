package dtv.pos.reporting.drilldown.model;

import java.util.Comparator;

/**
 * Comparator used for sorting DrillDownItems by return amount.
 */
public class ItemDrillDownReturnsComparator implements Comparator<IDrillDownItem> {

    /**
     * Constructor
     */
    public ItemDrillDownReturnsComparator() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Comparator.compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(IDrillDownItem argO1, IDrillDownItem argO2) {
        return argO1.getReturnAmount().compareTo(argO2.getReturnAmount());
    }
}
