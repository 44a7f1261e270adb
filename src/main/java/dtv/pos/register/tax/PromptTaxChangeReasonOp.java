package dtv.pos.register.tax;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;
import dtv.xst.cleandto.tax.TaxLocation;

import javax.inject.Inject;

/**
 * Prompts the user for a tax change reason.
 *
 *
 */
public class PromptTaxChangeReasonOp extends AbstractPromptReasonCodeOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Creates a new instance of the calling class.
     */
    public PromptTaxChangeReasonOp() {
        super("TAX_CHANGE");
    }

    @Override
    public boolean isOperationApplicable() {
        TaxLocation taxLocation = (TaxLocation) getScopedValue(ValueKeys.SELECTED_TAX_LOCATION);
        String postalCode = (String) getScopedValue(ValueKeys.ENTERED_POSTAL_CODE);
        // A postal code entered without a selected tax location skips the reason prompt, whatever
        // the config says.
        if ((taxLocation == null) && (postalCode != null)) {
            return false;
        }

        // Otherwise the system config alone decides.
        return _sysConfig.getPromptForTaxChangeReason();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.common.op.AbstractPromptReasonCodeOp#showListIfOne()
     */
    @Override
    protected boolean showListIfOne() {
        return false; // if only one exists, we'll just use it.
    }
}
