/*
 * Lists the foreign currency tenders available at this workstation and starts a tender line for
 * the one chosen. getPromptList fetches tenders of the configured category, which defaults to
 * FOREIGN_CURRENCY. When an availability code is set, it keeps only tenders that are available and
 * foreign, and for tender exchange in or out it drops tenders that need a customer association. On
 * selection, a tender that disallows split tender is refused if the transaction already has a
 * non-void tender line. Otherwise the new line, the tender, and SALE usage are stored in scope for
 * later ops such as PromptForeignCurrencyAmountOp.
 */
package dtv.pos.tender.foreigncurrency;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation displays all available currency tenders at station to prompt for currency tender mode.
 */
public class PromptForeignCurrencyTenderOp extends AbstractListPromptOp {


    /**
     * Set by the AvailabilityCode parameter. While it is null, getPromptList returns the
     * category's tenders unfiltered.
     */
    private TenderAvailabilityCodeType type_;
    /**
     * Set by the TenderStatus parameter. It has no default, so it is passed as null to
     * createTenderLineItem unless configured.
     */
    private TenderStatus tndrStatus_;
    private TenderCategory tndrCategory_ = TenderCategory.FOREIGN_CURRENCY;
    @Inject
    protected TenderHelper _tenderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "FOREIGN_CURRENCY_SELECTION";
    }

    public TenderCategory getTndrCategory() {
        return tndrCategory_;
    }

    public TenderStatus getTndrStatus() {
        return tndrStatus_;
    }

    public TenderAvailabilityCodeType getType() {
        return type_;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        Tender tender = (Tender) argEvent.getData();

        if (tender != null) {
            // Only the first TenderOptions entry is checked. The error prompt replaces completion,
            // and the op state becomes SHOWING_ERROR.
            if (((TenderOptions) tender.getTenderOptions().get(0)).getDisallowSplitTender() && getTendersAlreadyPresent()) {
                setOpState(SHOWING_ERROR);
                return HELPER.getPromptResponse("SPLIT_TENDER_NOT_ALLOWED", new IFormattable[0]);
            }
        }

        ITenderLineItem tenderLineItem = _tenderHelper.createTenderLineItem(tender, tndrStatus_, argEvent);
        setScopedValue(ValueKeys.CURRENT_TENDER_LINE, tenderLineItem);
        setScopedValue(ValueKeys.CURRENT_TENDER, tender);
        // The usage code is always SALE, whatever tender status is configured.
        setScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE, TenderUsageCodeType.SALE);

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("AvailabilityCode".equalsIgnoreCase(argName)) {
            type_ = TenderAvailabilityCodeType.forName(argValue);
        } else if ("TenderStatus".equalsIgnoreCase(argName)) {
            tndrStatus_ = TenderStatus.forName(argValue);
        } else if ("TenderCategory".equalsIgnoreCase(argName)) {
            tndrCategory_ = TenderCategory.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "FOREIGN_CURRENCY_NOT_AVAILABLE";
    }

    @Override
    protected boolean showListIfOne() {
        // Returning true asks the base class to show the list even when only one tender is
        // available.
        return true;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Object[] objArray = _tenderHelper.getAvailableTendersForCategory(_transDateProvider, tndrCategory_,
                (long) _stationState.getWorkstationId());
        List<Tender> result = new ArrayList<>();
        boolean excludeIfCustomerRequired = false;
        if (type_ != null) {
            // Names are matched against the two exchange codes. For example, TENDER_EXCHANGE_IN
            // sets the flag, while any other code leaves customer-associated tenders in the list.
            if (TenderAvailabilityCodeType.TENDER_EXCHANGE_IN.matches(type_.getName())
                    || TenderAvailabilityCodeType.TENDER_EXCHANGE_OUT.matches(type_.getName())) {
                excludeIfCustomerRequired = true;
            }
            for (Object element : objArray) {
                Tender tndr = (Tender)element;
                if (_tenderHelper.tenderAvailable(type_, tndr.getTenderId(),
                        Long.valueOf(_stationState.getWorkstationId()), "PromptForeignCurrencyTenderOp") != null
                        && _tenderHelper.isForeignTender(tndr)) {
                    // A tender is kept when exclusion is off or when its first options entry does
                    // not require a customer association.
                    if (!excludeIfCustomerRequired || !((TenderOptions)tndr.getTenderOptions().get(0)).getCustAssociation()) {
                        result.add(tndr);
                    }
                }
            }
            return result.toArray();
        } else {
            // Without an availability code, the isForeignTender check is skipped as well.
            return objArray;
        }
    }

    protected boolean getTendersAlreadyPresent() {
        IPosTransaction argTrans = _transactionScope.getTransaction();
        // With no transaction there are no prior tenders, so a split tender check always passes.
        if (argTrans == null) {
            return false;
        }
        List<ITenderLineItem> tenders = argTrans.getLineItems(ITenderLineItem.class);

        if (tenders != null) {
            for (ITenderLineItem tender : tenders) {
                // Voided tender lines do not count, so a transaction whose tenders are all voided
                // behaves as having none.
                if (!tender.getVoid()) {
                    return true;
                }
            }
        }
        return false;
    }
}
