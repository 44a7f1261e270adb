package dtv.pos.customer.custitem;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.IModeController;
import dtv.ui.context.Context;

import javax.inject.Inject;
import javax.inject.Provider;

/** If we are within the order context then run. */
public class OrderContextCondition extends AbstractRunCondition {

    /** Scoped mode controller. */
    @Inject private Provider<IModeController> _modeProvider;

    /** {@inheritDoc} */
    @Override
    protected boolean shouldRunImpl() {
        Context c = _modeProvider.get().getContextManager().getCurrentContext();
        // Exact, case-sensitive match on the context name; any other context does not run.
        if (c.getName().equals("ORDER")) {
             return true;
        }
        return false;
    }

}
