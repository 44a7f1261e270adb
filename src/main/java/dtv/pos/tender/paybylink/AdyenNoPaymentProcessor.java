/*
 * Voids a customer item account after Adyen reports no payment. First it sets the account and
 * every detail to VOID, recording a MODIFY_STATUS activity for each detail. Next it builds a new
 * retail-sale transaction under the default system user that mirrors the original sale's item and
 * tax lines, with each tender line as a refund. Then it creates an in-store message and closes the
 * account's shipping document if one exists. Last it completes the new transaction and persists it
 * together with the account, the message and any shipping document in one call.
 */
package dtv.pos.tender.paybylink;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.security.DefaultSystemUser;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.pos.register.IItemLocator;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerItemAccountJournal;
import dtv.xst.dao.hrs.IEmployeeMessage;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentLineItem;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.tnd.IPayByLinkAdyenResult;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Processor which marks an account as VOID
 */
public class AdyenNoPaymentProcessor extends AbstractPayByLinkResultProcessor implements IPaybyLinkAdyenResultProcessor {
    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private IItemLocator _itemLocator;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private ITaxHelper _taxHelper;

    @Override
    public void processCustomerAccount(ICustomerItemAccount argAccount, IPayByLinkAdyenResult argPaymentResult) {
        // Mark account as VOID
        ICustomerItemAccountJournal journal = (ICustomerItemAccountJournal)_accountHelper.updateAccountState(argAccount,
            CustomerAccountStateType.VOID, null);
        // The state code on the journal returned by `updateAccountState` is set explicitly to the
        // VOID name.
        journal.setCustAccountStateCode(CustomerAccountStateType.VOID.getName());

        // Mark all details as VOID
        PosTransactionId origTransId = null;
        for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
            // Only the first ITEM detail supplies the key of the original sale (organization,
            // location, workstation, business date, sequence); later item details are assumed to
            // belong to the same transaction.
            if (CustomerItemAccountDetailType.ITEM.matches(detail.getTypeCode()) && (origTransId == null)) {
                origTransId = new PosTransactionId();
                origTransId.setOrganizationId(detail.getOrganizationId());
                origTransId.setRetailLocationId(detail.getRetailLocationId());
                origTransId.setWorkstationId(detail.getWorkstationId());
                origTransId.setBusinessDate(detail.getBusinessDate());
                origTransId.setTransactionSequence(detail.getTransactionSequence());
            }

            // Every detail is voided whatever its type, and each gets an activity carrying the
            // VOID line state.
            detail.setStateCode(CustomerItemAccountDetailStateType.VOID.getName());
            ICustomerItemAccountActivity activity = _accountHelper.addAccountItemActivity(detail,
                CustomerItemAccountActivityCodeType.MODIFY_STATUS, null);
            activity.setAccountLineItemStateCode(CustomerItemAccountDetailStateType.VOID.getName());
        }

        // Create a void-transaction by reversing the existing one
        IRetailTransaction origTrans = (IRetailTransaction)DataFactory.getObjectById(origTransId);

        // The reversing transaction is created under the default system operator.
        IRetailTransaction returnTrans = (IRetailTransaction)TransactionHelper.createTransaction(TransactionType.RETAIL_SALE,
            DefaultSystemUser.INSTANCE.getOperatorParty(), false);
        for (IRetailTransactionLineItem origLineItem : origTrans.getRetailTransactionLineItems()) {
            // Only ITEM, TAX and TENDER lines are carried over; any other line type from the
            // original sale is skipped.
            if (LineItemType.ITEM.matches(origLineItem.getLineItemTypeCode())) {
                ISaleReturnLineItem origSaleLine = (ISaleReturnLineItem)origLineItem;
                // A new SEND_SALE line is built for the same item with the automatic entry method
                // and added to the new transaction, then filled from the original line with
                // `CUSTOMER_ACCOUNT_CANCEL` as the correction reason.
                ISaleReturnLineItem newSaleLine = _itemLocator.getSaleLineItem(origSaleLine.getItem(), SaleItemType.SEND_SALE, true, false,
                    _itemLocator.getAutomaticEntryMethod());
                returnTrans.addRetailTransactionLineItem(newSaleLine);
                newSaleLine = _itemLocator.copySaleLineItem(newSaleLine, origSaleLine,
                    CorrectionModifierReasonCode.CUSTOMER_ACCOUNT_CANCEL, true);
            } else if (LineItemType.TAX.matches(origLineItem.getLineItemTypeCode())) {
                ITaxLineItem origTaxLine = (ITaxLineItem)origLineItem;
                // The tax rule is resolved from the original line's group, location and rule
                // sequence, so the new tax line is created under the same rule before its values
                // are copied across.
                TaxGroupRule taxGroupRule =
                    _taxHelper.getTaxGroupRule(origTaxLine.getTaxGroupId(), origTaxLine.getTaxLocationId(),
                        origTaxLine.getTaxRuleSequence());
                ITaxLineItem newTaxLine = _taxHelper.createTaxLineItem(returnTrans, taxGroupRule);
                _taxHelper.copyTaxLineItem(origTaxLine, newTaxLine);
                returnTrans.addRetailTransactionLineItem(newTaxLine);
            } else if (LineItemType.TENDER.matches(origLineItem.getLineItemTypeCode())) {
                ITenderLineItem origTenderLine = (ITenderLineItem)origLineItem;
                // The tender definition is resolved against the workstation of the new
                // transaction.
                Tender tender = _tenderHelper.getTenderByLine(origTenderLine, Long.valueOf(returnTrans.getWorkstationId()), "");
                // Each original tender becomes a REFUND line with the same amount, currency,
                // exchange rate and foreign amount; for example, an original 50.00 tender yields a
                // 50.00 refund line in the same currency.
                ITenderLineItem newTenderLine = _tenderHelper.createTenderLineItem(tender, TenderStatus.REFUND, null);
                newTenderLine.setAmount(origTenderLine.getAmount());
                newTenderLine.setCurrencyId(origTenderLine.getCurrencyId());
                newTenderLine.setExchangeRate(origTenderLine.getExchangeRate());
                newTenderLine.setForeignAmount(origTenderLine.getForeignAmount());
                returnTrans.addRetailTransactionLineItem(newTenderLine);
            }
        }

        // Create an in-store message for the salesperson
        IEmployeeMessage storeMsg = createStoreMessage("_payByLinkNoPaymentMessage", argAccount.getCustAccountId());

        // Finally mark shipping-document as VOID - also store the account itself and the message so they are persisted
        // when the transaction is completed
        List<IPersistable> persistables = new ArrayList<>();
        // The account and message are queued here instead of being saved on their own, so they are
        // stored in the same persist call as the transaction.
        persistables.add(argAccount);
        persistables.add(storeMsg);

        InventoryDocumentId shipDocId = new InventoryDocumentId();
        shipDocId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        shipDocId.setRetailLocationId(argAccount.getRetailLocationId());
        shipDocId.setDocumentTypeCode(InventoryDocumentType.SHIPPING.getCode());
        // The shipping document is keyed by the account id under this organization and the
        // account's retail location.
        shipDocId.setDocumentId(argAccount.getCustAccountId());

        // When no shipping document exists, `ObjectNotFoundException` is swallowed and the void
        // still completes, with nothing extra queued.
        try {
            IInventoryDocument shipDoc = DataFactory.getObjectById(shipDocId);
            // The document is CLOSED while its lines, shipments and shipment lines are all marked
            // VOID.
            shipDoc.setStatusCode(InventoryDocumentStatus.CLOSED.getCode());
            for (IInventoryDocumentLineItem docLine : shipDoc.getInventoryDocumentLineItems()) {
                docLine.setStatusCode("VOID");
            }

            for (IShipment shipment : shipDoc.getShipments()) {
                shipment.setShipmentStatusCode("VOID");
                for (IShipmentLineItem shipLine : shipment.getShipmentLineItems()) {
                    shipLine.setStatusCode("VOID");
                }
            }
            persistables.add(shipDoc);
        } catch (ObjectNotFoundException e) {
            // ignore
        }

        // Persist void-transaction and the things that were changed above
        TransactionHelper.completeTransaction(returnTrans, TransactionStatus.COMPLETE);
        // The transaction is completed before it is persisted, and the extra objects go to storage
        // with it.
        TransactionHelper.persistTransaction(returnTrans, persistables.toArray());
    }
}
