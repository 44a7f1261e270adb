/*
 * Lets an operation run only when the label-printing configuration reports ZPL output, checked
 * through the shared config helper each time.
 */
package dtv.pos.reporting.label;

import dtv.hardware.labelprinting.config.LabelConfigHelper;
import dtv.pos.framework.op.AbstractRunCondition;

/**
 * The run condition for ZPL printing
 */
public class IsUsingZPLPrinter extends AbstractRunCondition {


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldRunImpl() {
        return LabelConfigHelper.getInstance().isUsingZPL();
    }
}
