/*
 * Orders drill-down items by description using String natural order, which is case-sensitive; a
 * null description on either side throws NullPointerException.
 */
package dtv.pos.reporting.drilldown.model;

import java.util.Comparator;

/**
 * Comparator used for sorting DrillDownItems by description.
 */
public class ItemDrillDownDescriptionsComparator implements Comparator<IDrillDownItem> {

    /**
     * Constructor
     */
    public ItemDrillDownDescriptionsComparator() {
        super();
    }

    @Override
    public int compare(IDrillDownItem argO1, IDrillDownItem argO2) {
        return argO1.getDescription().compareTo(argO2.getDescription());
    }

}
