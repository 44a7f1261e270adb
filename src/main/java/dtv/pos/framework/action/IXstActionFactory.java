package dtv.pos.framework.action;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;

/**
 * Makes actions.
 */
public interface IXstActionFactory {

    /**
     * @param argKey the key of the answer
     * @return a new data action with that key
     */
    IXstDataAction getDataAction(IXstDataActionKey argKey);

    /**
     * @param argName the name of an action: it runs the op chain of that name
     * @return a new action
     */
    IXstAction getAction(String argName);

    /**
     * @param argChainKey the chain
     * @param argType how the chain runs
     * @return a new chain action
     */
    IXstAction getChainAction(OpChainKey argChainKey, XstChainActionType argType);
}
