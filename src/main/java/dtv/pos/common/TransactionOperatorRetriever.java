package dtv.pos.common;

import dtv.pos.iframework.security.StationState;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Supplies the system user currently associated with the station as the transaction operator.
 */
public class TransactionOperatorRetriever implements ITransactionOperatorRetriever {
    @Inject
    private StationState _stationState;

    /**
     * The station state is read on every call, so a user change shows at once.
     */
    @Override
    public ISystemUser getOperator() {
        return _stationState.getSystemUser();
    }
}
