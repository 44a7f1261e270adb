package dtv.pos.register.tax;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.tax.ITaxExemption;

import javax.inject.Inject;

/**
 * Prompts the user for a tax exemption reason.
 *
 *
 */
public class PromptTaxExemptReasonOp extends AbstractPromptReasonCodeOp implements IReversibleOp {

    //
    // Accessors
    //

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Creates a new instance of the calling class.
     */
    public PromptTaxExemptReasonOp() {
        super("TAX_EXEMPT");
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IReversibleOp#handleOpReverse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Clearing the reason code makes isOperationApplicable true again if the op runs once
        // more.
        ITaxExemption exemption = (ITaxExemption) getScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION);
        if (exemption != null) {
            exemption.setReasonCode(null);
        }
        return HELPER.completeResponse();

    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.common.op.AbstractPromptReasonCodeOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        boolean isApplicable = _sysConfig.getPromptForTaxExemptReason();
        if (isApplicable) {
            ITaxExemption exemption =
                    (ITaxExemption) getScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION);
            // The op prompts only when an exemption is in scope and it has no reason code yet.
            isApplicable = (exemption != null) && (exemption.getReasonCode() == null);
        }
        return isApplicable;
    }

    /**
     * {@inheritDoc}
     * <p/>
     * The {@link ITaxExemption} in scope is updated with the {@link IReasonCode} chosen.
     */
    @Override
    protected void setSelectedCode(IReasonCode argReason) {
        super.setSelectedCode(argReason);
        ITaxExemption exemption = (ITaxExemption) getScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION);
        // There is no null check because isOperationApplicable returns true only with an exemption
        // in scope.
        exemption.setReasonCode(argReason.getReasonCode());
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
