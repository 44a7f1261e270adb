package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Set the current sale phase.
 */
public class SetSalePhaseOp
        extends Operation {
    /**
     * Stays null until a SalePhase parameter is configured. Until then, executing sets a null
     * phase.
     */
    private RegisterConstants.SalePhase _phase;

    /**
     * Sets the configured sale phase as a scoped value.
     *
     * @param argEvent The current event.
     * @return A completed response once the phase is set.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        setScopedValue(ValueKeys.CURRENT_SALE_PHASE, _phase);
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName,
            String argValue) {
        if ("SalePhase".equals(argName)) {
            // The name must match a phase constant exactly, including case, or valueOf throws
            // IllegalArgumentException.
            _phase = RegisterConstants.SalePhase.valueOf(argValue);
        }
        else {
            // Any other parameter name is passed to the parent.
            super.setParameter(argName, argValue);
        }
    }
}
