/*
 * Shows the tender menu with the current transaction's amount due as its single money-formatted
 * prompt argument, read from the station model each time the arguments are built.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.PromptMenuOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.register.RetailTransactionListModel;

/**
 * Prompt tender menu with amount due calculated
 */
public class PromptTenderMenuOp extends PromptMenuOp
{
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent)
    {
        // The cast requires the CURRENT_TRANSACTION model to be a RetailTransactionListModel; any
        // other type throws ClassCastException.
        RetailTransactionListModel model = (RetailTransactionListModel)((IModeController)_modeProvider.get()).getStationModel().getModel(ModelKeys.CURRENT_TRANSACTION);
        IFormattable amountArg = _formattables.getSimpleFormattable(model.getAmountDue(), FormatterType.MONEY);
        return new IFormattable[] {amountArg};
    }
}
