/*
 * Takes the declared total from the current tender count item and writes it into the tender
 * control transaction in scope. The transaction is routed inbound to the store safe session and
 * its tender repository, and it is tagged with the selected safe bag. A currency tender type count
 * and a tender count for the selected tender are created under the transaction and given the same
 * amount, along with a local currency equivalent. The safe bag is then marked COUNTED with the
 * amount, session, tender and currency, and persisted.
 */
package dtv.pos.till.count;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderTypeCount;
import dtv.xst.daocommon.ExchangeRateHelper;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Upon entry of blind count funds, updates the current tender control tran with the entered funds
 * and updates the associated safe bag with the declared amount.
 * 
 */
public class MoveFundsIntoSafeBagWorker extends AbstractWorker {

    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    @SuppressWarnings("null")
    protected void performWorkImpl() throws Exception {
        CountSummaryItem countItem =
                this.<CountSummaryItem>getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        Tender affectedTender = this.<Tender>getScopedValue(ValueKeys.SELECTED_TENDER);
        ISafeBag safeBag = this.<ISafeBag>getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
        ISession storeSafeSession = this.<ISession>getScopedValue(ValueKeys.CURRENT_SESSION);
        ITenderControlTransaction trans =
                (ITenderControlTransaction) _transactionScope
                    .getTransaction(TransactionType.TENDER_CONTROL);
        // This one declared amount feeds the transaction amount and total, the tender count, the
        // type count and the safe bag, so all of them agree.
        BigDecimal amount = countItem.getTotalDeclaredAmount();

        trans.setAmount(amount);
        trans.setInboundSession(storeSafeSession);
        trans.setInboundTenderRepository(storeSafeSession.getTenderRepository());
        trans.setTotal(amount);
        trans.setSafeBagId(safeBag.getSafeBagId());

        // The type count is always created in the CURRENCY category, whatever the selected
        // tender's category.
        ITenderTypeCount tenderTypeCount =
                _tillHelper.createTenderTypeCount(trans, TenderCategory.CURRENCY);
        ITenderCount tenderCount =
                _tillHelper.createTenderCount(tenderTypeCount, affectedTender.getTenderId());

        tenderCount.setAmount(amount);

        String originalCurrencyId = _tenderHelper.getCurrencyId(affectedTender);
        // Converts from the selected tender's currency to the configured local currency for the
        // tender count's retail location.
        BigDecimal localCurrencyAmount = ExchangeRateHelper.getLocalizedAmount(amount,
                originalCurrencyId, ConfigurationMgr.getLocalCurrencyId(),
                tenderCount.getRetailLocationId());

        tenderCount.setLocalCurrencyAmount(localCurrencyAmount);
        tenderTypeCount.setAmount(amount);

        safeBag.setAmount(amount);
        safeBag.setBagStatus(SafeBagStatus.COUNTED.getName());
        safeBag.setSession(storeSafeSession);
        safeBag.setTenderId(affectedTender.getTenderId());
        safeBag.setCurrencyId(_tenderHelper.getCurrencyId(affectedTender));

        DataFactory.makePersistent(safeBag);
    }
}
