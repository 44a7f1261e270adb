/*
 * Starts a cross-channel return for the current retail sale transaction, taken from the
 * transaction scope. It runs only when the system configuration enables cross-channel returns. A
 * training-mode refusal is logged and swallowed, so the worker finishes normally in that case,
 * while any other exception is passed on to the caller.
 */
package dtv.pos.register.returns;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.order.OrderHelper;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.xom.exceptions.NotSupportedInTrainingModeException;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PerformCrossChannelReturnWorker extends AbstractWorker {
    private static final Logger _logger = LogManager.getLogger(PerformCrossChannelReturnWorker.class);
    
    @Inject private OrderHelper _orderHelper;
    @Inject private TransactionScope _tscope;
    @Inject private SysConfigAccessor _sysConfig;
    
    @Override
    public boolean isApplicable() {
        // applicable only when cross channel returns are enabled
        return _sysConfig.isCrossChannelReturnsEnabled();
    }
    
    @Override
    protected void performWorkImpl() throws Exception {
        try{
            // The transaction in scope under the retail sale type is cast to a retail transaction
            // before being handed to the order helper.
            _orderHelper.doCrossChannelReturn((IRetailTransaction)_tscope.getTransaction(TransactionType.RETAIL_SALE));
            
        }catch (NotSupportedInTrainingModeException e){
            _logger.info(e.getMessage());
        }catch (Exception e){
            throw e;
        }
        
    } 
}
