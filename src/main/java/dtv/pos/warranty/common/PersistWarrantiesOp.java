/*
 * Writes all warranties held by the warranty manager to storage in a single makePersistent call.
 * It runs only when the manager reports that it has warranties.
 */
package dtv.pos.warranty.common;

import dtv.data2.access.DataFactory;
import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.OpExecutionException;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarranty;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation that persists warranty information held by the warranty manager.
 */
public class PersistWarrantiesOp extends Operation {
    private final static Logger logger_ = LogManager.getLogger(PersistWarrantiesOp.class);
    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<IWarranty> warranties = _warrantyMgr.getWarranties();

        // A null or empty list skips persisting, and the op still completes normally.
        if (warranties != null && !warranties.isEmpty()) {
            try {
                DataFactory.makePersistent(warranties);
            } catch (PersistenceException ex) {
                logger_.error("Exception caught trying to persist warranty data.", ex);
                throw new OpExecutionException(ex);
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return _warrantyMgr.hasWarranties();
    }
}
