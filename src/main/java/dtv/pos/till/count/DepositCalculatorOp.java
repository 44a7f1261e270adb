package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.types.TenderCountTypeCode;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;

import java.util.ArrayList;
import java.util.List;

/**
 * This operation lets end-users enter their deposit amount by denomination for the current tender.
 */
public class DepositCalculatorOp
    extends TenderDenominationCountOp {

    private TillCountModel _countModel;

    /**
     * Returns the till count model.
     * @return Model with a single deposit for the current tender
     */
    @Override
    protected TillCountModel getTillCountModel() {
        // Built once per op instance for the tender in scope at first call. Later changes to
        // CURRENT_TENDER are not picked up.
        if (_countModel == null) {
            ISession currentSession = (ISession)getScopedValue(ValueKeys.CURRENT_SESSION);
            List<Tender> tenders = new ArrayList<>();
            tenders.add((Tender)getScopedValue(ValueKeys.CURRENT_TENDER));
            _countModel = new TillCountModel(null, currentSession, tenders, TenderCountTypeCode.DENOMINATION, false, false, null);
        }
        return _countModel;
    }


    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Goes through the getter so _countModel exists before the next line. Index 0 is the only
        // item, since the model holds one tender.
        CountSummaryItem depositItem = getTillCountModel().getCountSummaryItem(0);
        _countModel.setCurrentItemAndIndex(depositItem);
        setScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM, depositItem);

        return super.handleInitialState(argEvent);
    }

}
