package dtv.pos.register.tax;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.SysConfigAccessor;

import javax.inject.Inject;

/**
 * Met when printing of the VAT tax summary is enabled in the system configuration.
 */
public class TaxCodeSummaryPrintEnableCondition extends AbstractInvertableCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * @see
     * dtv.docbuilding.conditions.AbstractInvertableCondition#conditionMetImpl(java.lang.Object)
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // argSource is ignored, so the answer is the same for every document element and depends
        // only on configuration.
        return _sysConfig.getEnableVatTaxSummaryPrint();
    }
}
