package dtv.pos.common;

import dtv.xst.daocommon.ISystemUser;

/**
 * Gives the user a new transaction is made for.
 */
public interface ITransactionOperatorRetriever {
    /** @return the operator */
    ISystemUser getOperator();
}
