/*
 * Builds data actions and op chain actions, labelling each one from an underscore plus its key.
 * getAction turns a name into a chain action of the DEFAULT type.
 */
package dtv.pos.framework.action;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;

/**
 * Makes the actions; the text of an action is the translation of "_" + its key, e.g. "_YES".
 */
public class XstActionFactory implements IXstActionFactory {

    @Override
    public IXstDataAction getDataAction(IXstDataActionKey argKey) {
        XstDataAction action = new XstDataAction(XstDataActionType.STANDARD, argKey);
        action.setActionNameKey("_" + argKey);
        return action;
    }

    @Override
    public IXstAction getAction(String argName) {
        // The name becomes a chain key through OpChainKey.valueOf, so the name is the chain's key.
        return getChainAction(OpChainKey.valueOf(argName), XstChainActionType.DEFAULT);
    }

    @Override
    public IXstAction getChainAction(OpChainKey argChainKey, XstChainActionType argType) {
        XstChainAction action = new XstChainAction(argType, argChainKey);
        // The label comes from the key's string form, so a null key gives the label key "_null".
        action.setActionNameKey("_" + argChainKey);
        return action;
    }
}
