package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.TransactionSaleActivity;
import dtv.pos.iframework.form.config.IFormComponentConfig;

/**
 * Fills the transaction summary that a mobile device shows.
 */
public interface ITransactionSummaryBuilder {
    /**
     * Fills the summary of the current transaction.
     * @param argActivityToPopulate the summary to fill
     * @param argPanelConfig the configuration of the summary panel
     * @return the filled summary
     */
    TransactionSaleActivity populateSummaryInfo(TransactionSaleActivity argActivityToPopulate,
            IFormComponentConfig argPanelConfig);
}
