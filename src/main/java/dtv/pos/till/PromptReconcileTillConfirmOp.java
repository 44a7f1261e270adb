/*
 * Yes/no confirmation for reconciling the session in CURRENT_RECONCILABLE_SESSION, whose session
 * data is shown to the operator as a literal prompt argument.
 */
package dtv.pos.till;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.impl.SessionModel;

/**
 * Asks the operator to confirm reconciling the selected till session.
 */
@SuppressWarnings("serial")
public class PromptReconcileTillConfirmOp extends PromptYesNoOp {

    @Override
    public String getDefaultPromptKey() {
        return "RECONCILE_TILL_CONFIRM";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The session is cast to SessionModel; any other ISession implementation would throw
        // ClassCastException.
        ISession selectedSession =
                (ISession) getScopedValue(ValueKeys.CURRENT_RECONCILABLE_SESSION);
        return new IFormattable[] {
                _formattables.getLiteral(((SessionModel) selectedSession).getSessionData())};
    }
}
