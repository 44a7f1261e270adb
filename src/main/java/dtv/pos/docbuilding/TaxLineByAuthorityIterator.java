package dtv.pos.docbuilding;

import dtv.xst.dao.trl.ITaxLineItem;

/**
 * This call implementation is responsible for grouping the line items by a common tax authority.
 * 
 */
public class TaxLineByAuthorityIterator extends AbstractTaxLineIterator {

    /**
     * Void lines are not grouped.
     * 
     * @see dtv.pos.docbuilding.AbstractTaxLineIterator#getGrouping(dtv.xst.dao.trl.ITaxLineItem)
     */
    @Override
    protected GroupingTaxLine getGrouping(ITaxLineItem argLine) {
        // Void lines get no grouping, so they are left out of the authority groups.
        return (argLine.getVoid()) ? null : new AuthorityGroupingTaxLine(argLine);
    }

    /**
     * @see dtv.pos.docbuilding.AbstractTaxLineIterator#getKey(dtv.xst.dao.trl.ITaxLineItem)
     */
    @Override
    protected String getKey(ITaxLineItem argLine) {
        // Lines with equal authority IDs share one key and so one group.
        return argLine.getAuthorityId();
    }

    /**
     * Grouping of tax lines keyed by the authority ID that also keeps the authority name.
     * 
     */
    public static class AuthorityGroupingTaxLine extends GroupingTaxLine {
        private final String _authorityName;

        /**
         * Constructor
         * 
         * @param argLine
         */
        public AuthorityGroupingTaxLine(ITaxLineItem argLine) {
            // The authority ID serves as the grouping name, and getAuthorityId returns it.
            super(argLine.getAuthorityId());
            // The authority name is taken from the line this grouping is built from.
            _authorityName = argLine.getAuthorityName();
        }

        /**
         * Gets the value of the authorityId property.
         * 
         * @return the property value
         */
        public String getAuthorityId() {
            return getName();
        }

        /**
         * Gets the value of the authorityName property.
         * 
         * @return the property value
         */
        public String getAuthorityName() {
            return _authorityName;
        }

    }

}
