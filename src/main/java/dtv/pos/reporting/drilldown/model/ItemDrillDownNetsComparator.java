package dtv.pos.reporting.drilldown.model;

import java.util.Comparator;

/**
 * Comparator used for sorting DrillDownItems by net amount.
 */
public class ItemDrillDownNetsComparator implements Comparator<IDrillDownItem> {

    /**
     * Constructor
     */
    public ItemDrillDownNetsComparator() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Comparator.compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(IDrillDownItem argO1, IDrillDownItem argO2) {
        return argO1.getNetAmount().compareTo(argO2.getNetAmount());
    }
}
