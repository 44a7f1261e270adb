/*
 * Adds one till control detail per selected tender repository float to the till control
 * transaction in scope. Each detail points at the float's parent repository, its id and its
 * default workstation, and keeps the float's default cash float as the old amount. A missing
 * transaction is logged as an error and a missing float list as a warning; both cases still
 * complete normally.
 */
package dtv.pos.till;

import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;
import dtv.xst.dao.tsn.ITillControlTransaction;
import dtv.xst.dao.tsn.ITillControlTransactionDetail;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * CreateChangeFloatDetailsOp
 *
 * TODO Save off the new amount for each float changed in the transaction data
 */
public class CreateChangeFloatDetailsOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(CreateChangeFloatDetailsOp.class);

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ITillControlTransaction trans =
                (ITillControlTransaction) _transactionScope
                        .getTransaction(TransactionType.TILL_CONTROL);
        // Returns a complete response rather than an error, so the chain goes on without any
        // details.
        if (trans == null) {
            logger_.error("The current transaction is null;  Details cannot be created!");
            return HELPER.completeResponse();
        }
        // The cast to a typed list is unchecked, so an element of another type only fails when the
        // loop reads it.
        List<ITenderRepositoryFloat> tillFloats =
                (List<ITenderRepositoryFloat>) getScopedValue(ValueKeys.SELECTED_TENDER_REPOSITORIES);
        if (tillFloats != null) {
            // An empty list adds no details and logs nothing.
            for (ITenderRepositoryFloat tillFloat : tillFloats) {
                ITenderRepository repository = tillFloat.getParentTenderRepository();
                ITillControlTransactionDetail detail =
                        DataFactory.createObject(ITillControlTransactionDetail.class);
                detail.setAffectedTenderRepositoryId(repository.getTenderRepositoryId());
                detail.setAffectedTenderRepository(repository);
                detail.setAffectedWorkstationId(repository.getDefaultWorkstationId());
                // Only the old amount is recorded; no new amount is set on the detail here.
                detail.setOldAmount(tillFloat.getDefaultCashFloat());
                // TODO finish setting details? store group id?
                // also check for currency errors
                trans.addTillControlTransactionDetail(detail);
            }
        } else {
            logger_.warn("List of floats to change is null; There are no details to create!");
        }
        return HELPER.completeResponse();
    }

}
