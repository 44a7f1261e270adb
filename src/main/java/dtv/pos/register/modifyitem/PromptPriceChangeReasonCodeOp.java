package dtv.pos.register.modifyitem;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractPromptReasonCodeOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * An operation that prompts for a Price Change reason code. If only one
 * reason code exists in the set of reason codes, the prompt is skipped and the
 * one reason code is set in context.
 * 
 * @see AbstractPromptReasonCodeOp
 */
public class PromptPriceChangeReasonCodeOp extends AbstractPromptReasonCodeOp {

    /**
     * Instantiates a PromptPriceChangeReasonCodeOp. Sets up the reason code
     * type to be used.
     */
    public PromptPriceChangeReasonCodeOp() {
        // Reason code type used to pick the set of codes to list.
        super("PRICE_CHANGE");
    }

    /**
     * {@inheritDoc}
     */
    @Override protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IFormattable itemDesc;
        //Entered Description or Item Description
        if(StringUtils.isEmpty(lineItem.getEnteredDescription())) {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getItemDescription());
        } else  {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getEnteredDescription());
        }
        return new IFormattable[] {itemDesc };
    }

    /**
     * Whether to show the list when only one reason code exists.
     * 
     * @return boolean
     */
    @Override
    protected boolean showListIfOne() {
        // Returning true would show the list even when it holds a single reason code.
        return false;
    }
}
