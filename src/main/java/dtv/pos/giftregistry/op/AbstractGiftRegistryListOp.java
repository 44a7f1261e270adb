package dtv.pos.giftregistry.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The base operation for Gift Registry list actions; handles {@link IXstDataAction} events.
 *
 * @param <T> the type of the data carried by the handled action events
 */
public abstract class AbstractGiftRegistryListOp<T> extends AbstractListPromptOp {

    /**
     * Parameters named "ChainKey.<actionKey>" register a chain per action; e.g. "ChainKey.ADD"
     * with value "X" maps action key "ADD" to chain "X".
     */
    private static final String PARAM_PREFIX = "ChainKey.";

    private final Map<String, OpChainKey> chainKeys_ = new HashMap<String, OpChainKey>();

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction) {
            IXstDataAction action = (IXstDataAction) argEvent;
            // The lookup uses the action key's string form, so it must exactly match the text
            // after the prefix.
            OpChainKey chainKey = chainKeys_.get(action.getActionKey().toString());
            if (chainKey != null) {
                storeData((T) argEvent.getData());
                setOpState(null);
                return HELPER.getWaitStackChainResponse(chainKey);
            }
        }
        // Non-data events, and actions with no registered chain, fall through to normal list
        // prompt handling.
        return super.handleOpExec(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Every prompt response simply completes the op.
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (argName.startsWith(PARAM_PREFIX)) {
            String name = argName.substring(PARAM_PREFIX.length());
            // A repeated parameter name replaces the chain registered earlier.
            chainKeys_.put(name, OpChainKey.valueOf(argValue));
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Store the data object in event into an appropriate location.
     *
     * @param argData a data object
     */
    protected abstract void storeData(T argData);

    /** The list is shown even with one element: the user chooses what to do with it. */
    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
