/*
 * Clears the station model's messages and completes at once, so earlier messages are not left on
 * screen when a pre-sale transaction starts.
 */
package dtv.pos.register;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

/**
 * This op clears the station messages before a Pre-Sale transaction
 *  
 */
public class PreSaleTransactionOp extends Operation {
	
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
    	IStationModel sm = ((IModeController)_modeProvider.get()).getStationModel();
    	sm.getMessageModel().clearMessages();
    	
    	return HELPER.completeResponse();
    }

}
