/*
 * Provides a fixed dimension summary whose dimension, dimension system and dimension value are all
 * the constant DEFAULT and whose sort order is 0, with a translated description.
 */
package dtv.pos.inventory.lookup.style;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.xst.dao.itm.IDimensionSummary;

/**
 * This implementation of the IDimensionSummary interface is used to store the default Dimension.
 */
public class DefaultItemDimensionValue implements IDimensionSummary {
    private static final String DEFAULT_VALUE = "DEFAULT";
    private IFormattable _description = null;
    
    public DefaultItemDimensionValue() {
        // The translatable is built once here, and getDescription renders it for view output on
        // each call.
        _description = FormattableFactory.getInstance().getTranslatable("_itemDimensionDefault");
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription() {
        return _description.toString(OutputContextType.VIEW);
    }

    /** {@inheritDoc} */
    @Override
    public String getDimension() {
        return DEFAULT_VALUE;
    }
    
    
    public String getDimensionSystem() {
        return DEFAULT_VALUE;
    }

    /** {@inheritDoc} */
    @Override
    public String getDimensionValue() {
        return DEFAULT_VALUE;
    }

    /** {@inheritDoc} */
    @Override
    public int getSortOrder() {
        return 0;
    }

}
