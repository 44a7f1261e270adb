package dtv.pos.framework.op;

import dtv.data2.access.DataFactory;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Saves the value that the ops of a job handed each other under the key named by the parameter {@code ValueKey}
 * (a key of the default scope, by its name), with what it holds: e.g. the till's session whose attach a reversal
 * undid (ROLLBACK_ISSUE_TILL), before the session manager reads the tills again.
 */
public class PersistScopedValueOp extends Operation {

    private static final String PARAM_VALUE_KEY = "ValueKey";

    private ValueKey<Object> _key;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        DataFactory.makePersistent(getScopedValue(_key));
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} {@code ValueKey} names the key of the value to save. */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_VALUE_KEY.equalsIgnoreCase(argName)) {
            _key = new ValueKey<>(argValue.trim());
        }
        else {
            super.setParameter(argName, argValue);
        }
    }
}
