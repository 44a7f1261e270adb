package dtv.pos.till.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Prompts for the amounts for each tender to deposit after register close operation.
 */
public class PromptClosingDepositAmountsOp extends AbstractIteratingOp<Tender> {

    @Inject private TenderHelper _tenderHelper;
    @Inject private ILocationFactory _locationFactory;

    /**
     * Applies only to stores that do not use till accountability.
     */
    @Override
    public boolean isOperationApplicable() {
        return (!_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability());
    }

    @Override
    protected List<Tender> getObjects(IXstEvent argEvent) {
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);

        // The repository is reloaded by its id, and the session is given the freshly loaded
        // object.
        ITenderRepository tenderRepository = session.getTenderRepository();
        IObjectId id = tenderRepository.getObjectId();
        tenderRepository = DataFactory.getObjectById(id);
        session.setTenderRepository(tenderRepository);
        // The tenders we are going to deposit, here the map key is the tender
        // and the value is the quantity we want to deposit.
        Map<Tender, BigDecimal> cashDepositCounts = new HashMap<Tender, BigDecimal>();
        // Only non-tender-type items are considered. Their tender must be local currency or allow
        // change when foreign, read from the first options entry.
        List<CountSummaryItem> depositableItems = (List<CountSummaryItem>) getScopedValue(ValueKeys.CURRENT_TILL_COUNT_ITEMS);
        for (CountSummaryItem depositableItem : depositableItems) {
            if (!depositableItem.isTenderType()) {
                Tender tender = (Tender) depositableItem.getCountSummaryObject();
                if (_tenderHelper.isLocalCurrency(tender)
                        || ((TenderOptions) tender.getTenderOptions().get(0)).getChangeAllowedWhenForeign()) {
                    // We can deposit this tender so add it into the map along
                    // with the quantity we want to deposit.
                    cashDepositCounts.put(tender, depositableItem.getTotalDeclaredAmount());
                }
            }
        }
        // Deposit amounts start as an empty map, to be filled as each tender is handled.
        setScopedValue(ValueKeys.ENTERED_TENDER_COUNTS, cashDepositCounts);
        setScopedValue(ValueKeys.CURRENT_TENDER_DEPOSIT_AMOUNTS, new HashMap<Tender, BigDecimal>());

        // HashMap key order is not defined, so tenders may be prompted in any order. Equal tenders
        // collapse, and the last declared amount wins.
        return new ArrayList<>(cashDepositCounts.keySet());
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, Tender argTender) {
        // Set before delegating so that handling of this tender can read the current tender from
        // scope.
        setScopedValue(ValueKeys.CURRENT_TENDER, argTender);

        return super.handleObject(argEvent, argTender);
    }
}
