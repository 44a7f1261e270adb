/*
 * Builds and saves a completed rain check transaction for the item currently in scope. The rain
 * check gets a new sequence id, the item's actual price, the station's location, an optional
 * expiration date and a quantity limit from system configuration. The transaction is then stored
 * in scope and also published as the only receipt source, so later operations can print it.
 */
package dtv.pos.raincheck;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.PriceProvider;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.IReceiptSource;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.IRainCheck;
import dtv.xst.dao.trn.IRainCheckTransaction;
import dtv.xst.dao.trn.RainCheckId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates a rain check transaction.
 */
public class CreateRainCheckTransactionOp extends Operation {

    /** logger */
    private static final Logger _logger = LogManager.getLogger(CreateRainCheckTransactionOp.class);

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // create the rain check transaction
        _logger.debug("RAIN_CHECK - creating rain check transaction");
        // The current item must already be in scope; a missing item fails at the first item call
        // below.
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        RainCheckId rcid = new RainCheckId();
        rcid.setOrganizationId(ConfigurationMgr.getOrganizationId());
        // The rain check id comes from the "RAINCHECK" sequence; the organization id completes the
        // key.
        rcid.setRainCheckId(SequenceFactory.getNextStringValue("RAINCHECK"));
        IRainCheck rainCheck = DataFactory.createObject(rcid, IRainCheck.class);

        rainCheck.setItemId(item.getItemId());
        // Records the actual price at creation time, so later redemption uses this price rather
        // than the price on that day.
        rainCheck.setSalePrice(PriceProvider.getActualPrice(item.getItemId()).getPrice());
        // A new rain check always starts unredeemed.
        rainCheck.setRedeemedFlag(false);
        rainCheck.setRetailLocationId(Long.valueOf(_stationState.getRetailLocationId()));

        // Compute the expiration date based on current business date plus number of days from system configuration
        Date expDate = null;
        int expDays = _sysConfig.getRainCheckExpirationDays();
        // A configured value of zero or less leaves the expiration null. For example, 30 days with
        // a business date of the 1st gives an expiration on the 31st.
        if (expDays > 0) {
            Date todaysBusinessDate = _transDateProvider.getDate();
            expDate = DateUtils.dateAdd(CalendarField.DAY, expDays, todaysBusinessDate);
        }
        rainCheck.setExpirationBusinessDate(expDate);

        rainCheck.setItemDescription(item.getDescription());
        rainCheck.setQuantityLimit(_sysConfig.getRainCheckQuantityLimit());

        // The rain check and its id are set on the transaction before it is completed and
        // persisted.
        IRainCheckTransaction rainCheckTrans = (IRainCheckTransaction) TransactionHelper.
                createTransaction(TransactionType.RAIN_CHECK, null, false);
        rainCheckTrans.setRainCheck(rainCheck);
        rainCheckTrans.setRainCheckId(rcid.getRainCheckId());
        // The transaction is marked COMPLETE before it is persisted, so the stored row already
        // carries the final status.
        TransactionHelper.completeTransaction(rainCheckTrans, TransactionStatus.COMPLETE);
        TransactionHelper.persistTransaction(rainCheckTrans);
        // Exposes the saved transaction to the operations that run later in this chain.
        setScopedValue(ValueKeys.CURRENT_RAIN_CHECK_TRANSACTION, rainCheckTrans);

        // build a receipt source
        List<IReceiptSource> rcptSrclist = new ArrayList<IReceiptSource>();
        rcptSrclist.add(rainCheckTrans);
        // A one-element list holding only this transaction becomes the receipt source for the
        // transaction scope.
        _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrclist);

        return HELPER.completeResponse();
    }
}
