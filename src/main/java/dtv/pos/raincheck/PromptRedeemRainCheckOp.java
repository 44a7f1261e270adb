/*
 * Asks whether to redeem the rain check in scope, showing its item id, item description and sale
 * price as money. On yes it copies the rain check's item, item id and sale price into the
 * item-entry scope keys. The sale price is copied as the entered price, so a later item add uses
 * the rain check price.
 */
package dtv.pos.raincheck;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IRainCheck;

/**
 * Prompt whether to redeem a rain check.
 */
public class PromptRedeemRainCheckOp extends PromptYesNoOp {

    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_REDEEM_RAIN_CHECK";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Requires a rain check in scope whose item can be read; a null rain check or item fails
        // while the arguments are built.
        IRainCheck rc = (IRainCheck) getScopedValue(ValueKeys.CURRENT_RAIN_CHECK);
        IFormattable itemId = _formattables.getLiteral(rc.getItemId());
        IFormattable itemDescription = _formattables.getLiteral(rc.getItem().getDescription());
        IFormattable itemPrice = _formattables.getSimpleFormattable(rc.getSalePrice(), FormatterType.MONEY);

        return new IFormattable[] { itemId, itemDescription, itemPrice };
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // add existing rain check item to sales transaction
        if (XstDataActionKey.YES.equals(argAction.getActionKey())) {
            IRainCheck rc = (IRainCheck) getScopedValue(ValueKeys.CURRENT_RAIN_CHECK);
            setScopedValue(ValueKeys.CURRENT_ITEM, rc.getItem());
            setScopedValue(ValueKeys.ENTERED_ITEM_ID, rc.getItemId());
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, rc.getSalePrice());
        }
        // Both answers then go through the standard yes/no handling.
        return super.handleDataAction(argAction);
    }

}
