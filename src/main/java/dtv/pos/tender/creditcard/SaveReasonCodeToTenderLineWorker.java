/*
 * Copies the selected reason code onto the current tender line's usage reason. It does so only
 * when the code's type is "CUSTOMER_NOT_PRESENT_PAYMENT" and the line is credit/debit; otherwise
 * it does nothing.
 */
package dtv.pos.tender.creditcard;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

public class SaveReasonCodeToTenderLineWorker extends AbstractWorker {

    @Override
    protected void performWorkImpl() throws Exception {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        IReasonCode reasonCode = getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        
        // A null reason code, another reason type, or a non-credit/debit line leaves the tender
        // line unchanged.
        if (reasonCode != null
            && "CUSTOMER_NOT_PRESENT_PAYMENT".equals(reasonCode.getReasonTypeCode())
            && tenderLine instanceof ICreditDebitTenderLineItem) {
            ((ICreditDebitTenderLineItem) tenderLine).setUsageReasonCode(reasonCode.getReasonCode());
        }
    }
}
