package dtv.pos.reporting.drilldown.model;

import java.util.Comparator;

/**
 * Comparator used for sorting DrillDownItems by sale amount.
 */
public class ItemDrillDownGrossComparator implements Comparator<IDrillDownItem> {

    /**
     * Constructor
     */
    public ItemDrillDownGrossComparator() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Comparator.compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(IDrillDownItem argO1, IDrillDownItem argO2) {
        return argO1.getSaleAmount().compareTo(argO2.getSaleAmount());
    }
}
