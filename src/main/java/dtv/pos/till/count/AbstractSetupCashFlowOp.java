package dtv.pos.till.count;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.util.IReceiptSource;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The Setup Cash Flow Op base class.  Sets up the till count model and the tender control transaction for
 * declaring a single tender.
 *
 * @see AbstractTillCountModel
 */
public abstract class AbstractSetupCashFlowOp extends Operation {

    /**
     * The operation execution.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        //create TillCountModel
        TillCountModel model = createTillCountModel();

        //select first item
        model.selectCurrentCountItem();
        // This item is put in scope so that the next step can collect the count for this one
        // tender.
        CountSummaryItem summaryItem = model.getCurrentCountObject();
        setScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM, summaryItem);

        //put model on the current station model
        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
        // Each run builds a fresh model and replaces any earlier one under TILL_COUNT.
        stationModel.setListModel(ModelKeys.TILL_COUNT, model);
        setScopedValue(ValueKeys.CURRENT_TILL_COUNT_REF_DATA, model.getReferenceData());
        List<IReceiptSource> rcptSrcList = new ArrayList<IReceiptSource>();
        rcptSrcList.add(model.getReferenceData());
        _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrcList);

        // Create the tender control transaction
        ITenderControlTransaction transaction =
				(ITenderControlTransaction) TransactionHelper.createTransaction(TransactionType.TENDER_CONTROL);
        transaction.setTypeCode(getTenderControlTransactionType().getName());
        model.getReferenceData().setCurrentTransaction(transaction);

        // The op completes without showing any form.
        return HELPER.completeResponse();
    }

    /**
     * Creates an instance of TillCountModel that represents the reference model for this operation.
     *
     * @return a valid instance of TillCountModel.
     */
    protected abstract TillCountModel createTillCountModel();

    /**
     * Retrieves the type of the tender control transaction created by this operation. Each subclass must define which
     * transaction type it is meant to handle.
     *
     * @return An enumeration representing the transaction type code.
     */
    protected abstract TenderControlTransTypeCode getTenderControlTransactionType();
}
