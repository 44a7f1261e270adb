/*
 * Adds a sale line for the loyalty card purchase or renewal item to the current transaction and
 * passes control to the SALE_TAXING chain. isOperationApplicable gates the op on the sell-loyalty
 * setting, a scoped loyalty item type, and the absence of a non-void sale line of that type.
 * handleOpExec builds the line through getPurchaseLoyaltyLineItem, stamps the current card's
 * number and expiration date on it, and stores it as the current sale line. Both steps read the
 * scoped LOYALTY_ITEM_TYPE value.
 */
package dtv.pos.customer.loyalty;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Adds a Sale entry for the Loyalty card that is being purchased. Also adds the card number to the
 * purchase line. Continues op chain to Add Tax.
 */
public class AddLoyaltySaleToTransactionOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(AddLoyaltySaleToTransactionOp.class);

    @Inject
    private LoyaltyMgr _loyaltyMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Null here means the configured item id did not resolve to an item; the op then only logs
        // an error and completes without touching the transaction.
        ISaleReturnLineItem loyaltyPurchaseItem = getPurchaseLoyaltyLineItem();
        if (loyaltyPurchaseItem != null) {
            // This step requires the loyalty manager to already hold a current card, because its
            // number is read directly.
            ICustomerLoyaltyCard card = _loyaltyMgr.getCurrentCard();

            loyaltyPurchaseItem.setStringProperty("LOYALTY_CARD_NUMBER", card.getCardNumber());
            Date expDate = card.getExpirationDate();
            // The expiration date is optional; the LOYALTY_EXP_DATE property is only set when the
            // card has one.
            if (expDate != null) {
                loyaltyPurchaseItem.setDateProperty("LOYALTY_EXP_DATE", card.getExpirationDate());
            }

            setScopedValue(ValueKeys.CURRENT_SALE_LINE, loyaltyPurchaseItem);

            IPosTransaction trans = _transactionScope.getTransaction();
            trans.addRetailTransactionLineItem(loyaltyPurchaseItem);
            // Finishes this chain and continues into SALE_TAXING so that the newly added line gets
            // taxed.
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("SALE_TAXING"));
        }
        _logger.error("There are no loyalty purchase items set in the database.");
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        boolean isApplicable = true;
        // Starts as true and is cleared in three cases: selling is disabled, no item type is
        // scoped, or a blocking sale line already exists.
        NonPhysicalItemSubType itemSubType = (NonPhysicalItemSubType) getScopedValue(ValueKeys.LOYALTY_ITEM_TYPE);

        if (_sysConfig.isSellLoyaltyCardEnabled()) {

            if (itemSubType != null) {
                IPosTransaction transaction = _transactionScope.getTransaction();
                for (ISaleReturnLineItem line : transaction.getLineItems(ISaleReturnLineItem.class)) {
                    if (line.getItem() instanceof INonPhysicalItem) {
                        INonPhysicalItem item = (INonPhysicalItem) line.getItem();
                        // A line blocks the op only when its non-physical type matches the scoped
                        // subtype, it is a SALE line, and it is not voided; a voided line of the
                        // same type still allows another purchase.
                        if (itemSubType.matches(item.getNonPhysicalItemTypeCode())) {
                            if (SaleItemType.SALE.matches(line.getSaleReturnLineItemTypeCode()) && !line.getVoid()) {
                                // If a non-void sale line of this loyalty item type is already in the transaction, it should not be applicable
                                isApplicable = false;
                                break;
                            }
                        }
                    }
                }
            } else {
                // If itemSubType is null, it should not be applicable
                isApplicable = false;
            }
        } else {
            // If isSellLoyalty is false, should not be applicable
            isApplicable = false;
        }
        return isApplicable;
    }

    protected ISaleReturnLineItem getPurchaseLoyaltyLineItem() {
        NonPhysicalItemSubType itemSubType = (NonPhysicalItemSubType) getScopedValue(ValueKeys.LOYALTY_ITEM_TYPE);
        // LOYALTY_RENEWAL selects the renewal item id, and any other subtype uses the purchase
        // item id. The scoped type is dereferenced here; isOperationApplicable returns false when
        // it is null.
        String itemId =
                itemSubType.equals(NonPhysicalItemSubType.LOYALTY_RENEWAL) ?
                        _sysConfig.getLoyaltyCardRenewalItemId() :
                        _sysConfig.getLoyaltyCardPurchaseItemId();
        IItem purchaseLoyaltyItem = ItemLocator.getLocator().lookupItem(itemId);

        if (purchaseLoyaltyItem == null) {
            return null;
        }

        // Creates a SALE line with the automatic entry method for the looked-up item; the line is
        // not yet attached to any transaction.
        ISaleReturnLineItem loyaltyPurchaseLine =
                ItemLocator.getLocator()
                        .getSaleLineItem(purchaseLoyaltyItem, SaleItemType.SALE,
                                ItemLocator.getAutomaticEntryMethod());

        // Setting the tax group will help speed up the calculation later.
        loyaltyPurchaseLine.setTaxGroupId(purchaseLoyaltyItem.getOptions().getTaxGroupId());

        return loyaltyPurchaseLine;
    }
}
