/*
 * Matches a tender control transaction whose type code equals the name of
 * TenderControlTransTypeCode.TENDER_EXCHANGE, ignoring case. It takes no parameters of its own.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.dao.tsn.ITenderControlTransaction;

public class IsTenderExchangeCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof ITenderControlTransaction) {
            ITenderControlTransaction trans = (ITenderControlTransaction) argSource;
            // The null check must come first because the type code is the receiver of
            // equalsIgnoreCase.
            if (trans.getTransactionTypeCode() != null  &&
                trans.getTransactionTypeCode().equalsIgnoreCase(TenderControlTransTypeCode.TENDER_EXCHANGE.getName())) {
                return true;
            }
        }
        return false;
    }
}
