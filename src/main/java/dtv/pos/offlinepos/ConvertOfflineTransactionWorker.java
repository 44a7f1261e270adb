/*
 * Rebuilds an offline-keyed sale as a retail sale transaction. performWorkImpl reads the selected
 * offline record and fetches its offline data. It then creates the header with createTransaction
 * and appends one sale/return line per offline item through createLineItem and one tender line per
 * offline tender through createTenderLineItem. Prices come straight from the offline amounts
 * rather than from item prices, and every item line gets the same commissioned associates taken
 * from scope.
 */
package dtv.pos.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ISaleReturnItem;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITender;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;

import dtv.cheetah.offlinepos.OfflinePOSTransHelper;
import dtv.data2.access.DataFactory;
import dtv.pos.commission.CommAssocsHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.tender.TenderHelper;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IAuthorizableLineItem;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ConvertOfflineTransactionWorker extends AbstractWorker {
    // POSDL components
    @Inject private OfflinePOSTransHelper _offlinePOSTransHelper;
    @Inject private TenderHelper _tenderHelper;
    /**
     * Maps an offline tender to a tender id; the special id LOCAL_CURRENCY is then swapped for the
     * local currency tender id.
     */
    @Inject private OfflineposTenderKeyLookup _tenderKeyLookup;
    @Inject private CommAssocsHelper _commAssocsHelper;
    /**
     * Supplies the item-not-on-file default item id used when an offline item is not found.
     */
    @Inject private SysConfigAccessor _sysConfig;
    
    /**
     * Creates a line item from the incoming DTO.
     * @param argOfflineItem the offline item
     * @param argCommAssociates the commissioned associates, may be null
     * @param argDateTimeBegin the timestamp for line item notes
     * @return the new sale/return line item
     */
    protected ISaleReturnLineItem createLineItem(ISaleReturnItem argOfflineItem, List<IEmployee> argCommAssociates,
            Date argDateTimeBegin) {
        IItem item = ItemLocator.getLocator().lookupItem(argOfflineItem.getItemId());
        // An unknown item falls back to the configured item-not-on-file item when that is allowed
        // and an id is configured. Otherwise it falls back to an empty item carrying the offline
        // item id. The first path adds the placeholder description only if the item has none; the
        // second always sets it.
        if (item == null) {
            if (ConfigurationMgr.getAllowItemNotOnFile() && !StringUtils.isEmpty(_sysConfig.getItemNotOnFileDefaultId())) {
                item = ItemLocator.getLocator().lookupInItemTable(_sysConfig.getItemNotOnFileDefaultId());
                if (StringUtils.isEmpty(item.getDescription())) {
                    item.setDescription("_offlineItemNotOnFile");
                }
            } else {
                item = ItemLocator.getLocator().getEmptyItem(argOfflineItem.getItemId());
                item.setDescription("_offlineItemNotOnFile");
            }
        }
        SaleItemType type =  argOfflineItem.isReturn() ? SaleItemType.RETURN : SaleItemType.SALE;
        // Lines are created as keyboard-entered, and the quantity the locator set is copied into
        // net and gross quantity so all three agree.
        ISaleReturnLineItem line = ItemLocator.getLocator().getSaleLineItem(item, type, "KEYBOARD.KEYBOARD");
        line.setTaxGroupId(item.getOptions().getTaxGroupId());
        line.setNetQuantity(line.getQuantity());
        line.setGrossQuantity(line.getQuantity());
        // Create a prorated discount
        if (argOfflineItem.isReturn()) {
            // Offline returns are always blind; the proration modifier records the offline amount
            // with a negated price change, so 12.50 gives amount and extended amount 12.50 and
            // price change -12.50.
            line.setReturnTypeCode(ReturnType.BLIND.name());
            if (!ConfigurationMgr.getProRatedDiscountReturnsDisabled()) {
                IRetailPriceModifier modifier = (IRetailPriceModifier)DataFactory.createObject(IRetailPriceModifier.class);
                modifier.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.REFUND_PRORATION.getName());
                modifier.setAmount(argOfflineItem.getAmount());
                modifier.setExtendedAmount(argOfflineItem.getAmount());
                modifier.setPriceChangeAmount(argOfflineItem.getAmount().negate());
                line.addRetailPriceModifier(modifier);
            }
        }
        line.setVoid(argOfflineItem.isVoid());
        // Use the offline amount as the item line's base price and all of its amounts
        BigDecimal amt = argOfflineItem.isReturn() ? argOfflineItem.getAmount().negate() : argOfflineItem.getAmount();
        line.setBaseUnitPrice(amt);
        line.setBaseExtendedPrice(amt);
        line.setUnitPrice(amt);
        line.setExtendedAmount(amt);
        line.setNetAmount(amt);
        line.setGrossAmount(amt);
        // Add any commission associates
        if (argCommAssociates != null && !argCommAssociates.isEmpty()) {
            List<ICommissionModifier> commMods = new ArrayList<ICommissionModifier>();
            for (IEmployee employee : argCommAssociates) {
                ICommissionModifier mod = ItemLocator.getLocator().createCommissionModifier();
                mod.setEmployeeParty(employee.getParty());
                commMods.add(mod);
            }
            _commAssocsHelper.addCommissionModifiers(line, commMods);
        }
        if (!StringUtils.isEmpty(argOfflineItem.getComments())) {
            // Item comments become a line note stamped with the begin time passed in, not the
            // current time.
            IRetailTransactionLineItemNotes note = (IRetailTransactionLineItemNotes)DataFactory.createObject(IRetailTransactionLineItemNotes.class);
            note.setNote(argOfflineItem.getComments());
            note.setNoteDatetimestamp(argDateTimeBegin);
            line.addRetailTransactionLineItemNotes(note);
        }
        // The end timestamp is the time of conversion, not a time from the offline data.
        line.setEndDateTimestamp(DateUtils.getNewDate());
        return line;
    }
    
    /**
     * Creates a tender line item from the incoming DTO.
     * @param argOfflineTender the offline tender
     * @return the new tender line item
     */
    protected ITenderLineItem createTenderLineItem(ITender argOfflineTender) {
        ITenderLineItem line = null;
        String realTenderId = _tenderKeyLookup.findTenderKey(argOfflineTender);
        // Special processing to handle the local currency tender
        if ("LOCAL_CURRENCY".equalsIgnoreCase(realTenderId)) {
            realTenderId = _tenderHelper.getLocalCurrencyTenderId();
        }
        // The tender is resolved for this workstation, and its currency sets the line's currency
        // id.
        Tender tender = _tenderHelper.getTender(realTenderId, (long)_stationState.getWorkstationId(), null);
        // Refund tenders get REFUND status, all others TENDER.
        TenderStatus status = argOfflineTender.isRefund() ? TenderStatus.REFUND : TenderStatus.TENDER;
        line = _tenderHelper.createTenderLineItem(tender, status, null);
        line.setCurrencyId(_tenderHelper.getCurrencyId(tender));
        line.setVoid(argOfflineTender.isVoid());
        // Set the amount the same as the offline tender amount
        line.setAmount(argOfflineTender.getAmount());
        // An authorization code is copied only onto lines that accept one, and only when the
        // offline tender has a non-empty code.
        if (line instanceof IAuthorizableLineItem && !StringUtils.isEmpty(argOfflineTender.getAuthCode())) {
            ((IAuthorizableLineItem)line).setAuthorizationCode(argOfflineTender.getAuthCode());
        }
        if (!StringUtils.isEmpty(argOfflineTender.getComments())) {
            line.setNotes(argOfflineTender.getComments());
        }
        line.setEndDateTimestamp(DateUtils.getNewDate());
        return line;
    }
    
    /**
     * Creates a transaction from the incoming temp transaction.
     * @param argTempTrans the offline transaction
     * @param argTransTotal the transaction total
     * @return the new retail transaction
     */
    protected IRetailTransaction createTransaction(ITransaction argTempTrans, BigDecimal argTransTotal) {
        // Business date is taken from the offline transaction's end timestamp
        IRetailTransaction trans = (IRetailTransaction)TransactionHelper.createTransaction(TransactionType.RETAIL_SALE, null, true, 
                DateUtils.clearTime(argTempTrans.getTimestampEnd()));
        // Begin time and workstation come from the offline data; subtotal and total both use the
        // passed-in total, which performWorkImpl takes from the offline record rather than summing
        // the lines.
        trans.setBeginDateTimestamp(argTempTrans.getTimestampBegin());
        trans.setWorkstationId(argTempTrans.getWorkstationId());
        trans.setSubtotal(argTransTotal);
        trans.setTotal(argTransTotal);
        trans.setKeyedOffline(true);
        // Storing the email under CUSTOMER_CONTACT is what lets BuildOfflineSaleRcptsOp enable
        // email receipts and lets EmailOfflineRcptsWorker find its recipient.
        if (!StringUtils.isEmpty(argTempTrans.getCustomerEmail())) {
            trans.setStringProperty("CUSTOMER_CONTACT", argTempTrans.getCustomerEmail());
        }
        // The offline UUID is always stored, even when empty, keeping a link from the new
        // transaction back to its offline source.
        trans.setStringProperty("OFFLINE_UUID", argTempTrans.getUuid());
        // Set the offline comments if there are any
        if (!StringUtils.isEmpty(argTempTrans.getComments())) {
            ITransactionNotes note = (ITransactionNotes)DataFactory.createObject(ITransactionNotes.class);
            note.setNote(argTempTrans.getComments());
            note.setNoteDatetimestamp(argTempTrans.getTimestampBegin());
            trans.addTransactionNotes(note);
        }
        // Set the reject comment if there is one
        String rejectComment = (String)getScopedValue(ValueKeys.ENTERED_COMMENT);
        if (!StringUtils.isEmpty(rejectComment)) {
            ITransactionNotes note = (ITransactionNotes)DataFactory.createObject(ITransactionNotes.class);
            note.setNote(rejectComment);
            note.setNoteDatetimestamp(DateUtils.getNewDate());
            trans.addTransactionNotes(note);
        }
        return trans;
    }
    
    /**
     * Performs the work of this class.
     */
    @Override
    protected void performWorkImpl() throws Exception {
        IOfflinePOSTransaction offlineTrans = (IOfflinePOSTransaction)getScopedValue(ValueKeys.SELECTED_OFFLINE_TRANSACTION);
        ITransaction tempTrans = _offlinePOSTransHelper.getOfflineTransaction(offlineTrans);
        // If the offline data cannot be read, no transaction is created and the worker does
        // nothing.
        if (tempTrans != null) {
            // The total comes from the offline record, not from the line amounts built below.
            IRetailTransaction trans = createTransaction(tempTrans, offlineTrans.getTransTotal());
            @SuppressWarnings("unchecked")
            List<IEmployee> commAssociates = (List<IEmployee>)getScopedValue(ValueKeys.SELECTED_COMMISSIONED_ASSOCS);
            // Item lines are added before tender lines, each in the order the offline data lists
            // them.
            for (ISaleReturnItem offlineItem : tempTrans.getSaleReturnItems()) {
                ISaleReturnLineItem line = createLineItem(offlineItem, commAssociates, tempTrans.getTimestampBegin());
                trans.addRetailTransactionLineItem(line);
            }
            for (ITender offlineTender : tempTrans.getTenders()) {
                ITenderLineItem line = createTenderLineItem(offlineTender);
                trans.addRetailTransactionLineItem(line);
            }
        }
    }
}
