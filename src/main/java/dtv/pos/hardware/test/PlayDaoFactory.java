package dtv.pos.hardware.test;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.ModelEventor;
import dtv.event.EventDescriptor;
import dtv.event.EventManager;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.TransactionType;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.itm.IItemOptions;
import dtv.xst.dao.itm.impl.ItemModel;
import dtv.xst.dao.itm.impl.ItemOptionsModel;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.impl.RetailPriceModifierModel;
import dtv.xst.dao.trl.impl.RetailTransactionModel;
import dtv.xst.dao.trl.impl.SaleReturnLineItemModel;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.impl.TenderLineItemModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * This factory holds several functions for easily creating the most common retail persistence class
 * instances needed for tests. It picks values randomly from the various supplied properties.
 */
public class PlayDaoFactory {
    /**
     * Both dependencies come only from injection. Every model built here is handed them through
     * setDependencies, so a factory created without injection passes nulls along.
     */
    @Inject
    private IPersistenceDefaults _persistenceDefaults;
    @Inject
    private EventManager _eventManager;

    /**
     * The pick lists are filled only through the setters and shared by reference with the caller.
     * The random pickers fail until each list they use is set and non-empty.
     */
    protected List<String> itemDescriptions_;

    protected List<String> itemIds_;
    protected List<BigDecimal> prices_;
    protected List<BigDecimal> quantities_;
    protected List<BigDecimal> fiscalPrices_;
    protected List<BigDecimal> fiscalQuantities_;

    protected Tender cashTender_;
    protected Discount halfOffDiscount_;

    public Tender getCashTender() {
        return cashTender_;
    }

    public Discount getHalfOffDiscount() {
        return halfOffDiscount_;
    }

    /**
     * 
     * This function will generate a Discount DTO using the supplied argPercent
     * 
     * @param argPercent the percentage discount to yield
     * @return a Discount with percentage argPercent
     */
    public Discount getPercentOffDiscount(BigDecimal argPercent) {
        // The discount code is never set here, so modifiers built from this discount carry
        // whatever code a new Discount starts with.
        Discount discount = new Discount();
        discount.setPercent(argPercent);
        discount.setDescription("Off");
        discount.setCalculationMethodCode(DiscountCalculationMethod.PERCENT.getName());
        return discount;
    }

    /**
     * 
     * This function will generate a TenderLineItemModel using this factory's configured cash
     * Tender.
     * 
     * @param argAmount the cash amount to add
     * @return a TenderLineItemModel for cash tender
     */
    public TenderLineItemModel makeCashTenderItem(BigDecimal argAmount) {
        TenderLineItemModel line = new TenderLineItemModel();
        line.setDependencies(_persistenceDefaults, _eventManager);
        // The cash tender must be set before this call; otherwise getCashTender() returns null and
        // this line throws NullPointerException.
        line.setTenderId(getCashTender().getTenderId());
        line.setAmount(argAmount);
        line.setTenderStatusCode(TenderStatus.TENDER.getName());
        return line;
    }

    /**
     * 
     * This function will create a change TenderLineItemModel for the amount supplied
     * 
     * @param argAmount the change amount
     * @return the TenderLineItemModel instance
     */
    public TenderLineItemModel makeChangeTenderItem(BigDecimal argAmount) {
        // This builds the full cash line first and then overwrites only the status. A change line
        // therefore keeps the cash tender id and the amount exactly as given.
        TenderLineItemModel line = makeCashTenderItem(argAmount);
        line.setTenderStatusCode(TenderStatus.CHANGE.getName());
        return line;
    }

    /**
     * 
     * This function will generate a fiscal sale/return line item suitable for putting on a
     * RetailTransactionModel
     * 
     * @return a fiscal sale/return line item suitable for putting directly in a RetailTransaction
     */
    public SaleReturnLineItemModel makeFiscalSaleItem() {
        SaleReturnLineItemModel line = new SaleReturnLineItemModel();
        line.setDependencies(_persistenceDefaults, _eventManager);
        line.setItem(makeItem());
        // Draws from the fiscal lists only. setFiscalQuantities and setFiscalPrices must have been
        // called, independently of the plain sale lists.
        BigDecimal qty = randomFiscalQuantity();
        BigDecimal price = randomFiscalPrice();
        // Both extended fields get the same product because no modifiers are applied yet. With a
        // quantity of 2 and a price of 3.50, each becomes 7.00.
        BigDecimal extendedAmt = price.multiply(qty);
        line.setQuantity(qty);
        line.setBaseExtendedPrice(extendedAmt);
        line.setExtendedAmount(extendedAmt);
        line.setBaseUnitPrice(price);
        return line;
    }

    /**
     * 
     * This function creates a RetailPriceModifier for subtracting the configured half off
     * discount's percent of argAmount using the supplied argReason.
     * 
     * @param argAmount the HALF OFF amount
     * @param argReason the discount reason to apply to this HALF OFF discount
     * @return RetailPriceModifierModel for taking the half off discount off argAmount
     */
    public RetailPriceModifierModel makeHalfOffDiscountModifier(BigDecimal argAmount,
            RetailPriceModifierReasonCode argReason) {
        RetailPriceModifierModel mod = new RetailPriceModifierModel();
        mod.setDependencies(_persistenceDefaults, _eventManager);

        // The half off discount must be set before this call; each of its getters here is reached
        // through getHalfOffDiscount().
        mod.setDiscountCode(getHalfOffDiscount().getDiscountCode());
        mod.setDiscountReasonCode(argReason.getName());
        mod.setRetailPriceModifierReasonCode(argReason.getName());
        mod.setDescription(getHalfOffDiscount().getDescription());

        // The percent is used directly as a multiplier, so the half off discount must hold a
        // fraction. For example 20.00 × 0.50 gives 10.0000, because BigDecimal.multiply adds the
        // two scales.
        BigDecimal amount = argAmount.multiply(getHalfOffDiscount().getPercent());
        mod.setAmount(amount);
        mod.setPercent(getHalfOffDiscount().getPercent());
        mod.setExtendedAmount(amount);

        return mod;
    }

    /**
     * 
     * This function will create a tradable item
     * 
     * @return a new tradable item
     */
    public ItemModel makeItem() {
        ItemModel item = new ItemModel();
        item.setDependencies(_persistenceDefaults, _eventManager);
        item.setDescription(randomDescription());
        item.setItemId(randomId());
        item.setItemOptions(makeItemOptions());
        return item;
    }

    /**
     * 
     * This function will make a list of item options for an itemModel, holding a single option
     * with level code and level value "*".
     * 
     * @return an List of ItemOptionsModel object.
     */
    public List<IItemOptions> makeItemOptions() {
        // A new list and option are built on every call, so items never share option instances.
        ArrayList<IItemOptions> list = new ArrayList<IItemOptions>();
        ItemOptionsModel itemoptions = new ItemOptionsModel();
        itemoptions.setDependencies(_persistenceDefaults, _eventManager);
        itemoptions.setLevelValue("*");
        itemoptions.setLevelCode("*");
        list.add(itemoptions);
        return list;
    }

    /**
     * 
     * This function creates a RetailPriceModifier for subtracting percent % of argAmount using the
     * supplied argReason.
     * 
     * @param argAmount the amount to subtract off the supplied item
     * @param argPercent the percentage to subtract from argAmount
     * @param argReason the discount reason to apply to this discount
     * @return RetailPriceModifierModel for taking argPercent % off argAmount
     */
    public RetailPriceModifierModel makePercentOffDiscountModifier(BigDecimal argPercent,
            BigDecimal argAmount, RetailPriceModifierReasonCode argReason) {
        RetailPriceModifierModel mod = new RetailPriceModifierModel();
        mod.setDependencies(_persistenceDefaults, _eventManager);

        Discount disc = getPercentOffDiscount(argPercent);
        mod.setDiscountCode(disc.getDiscountCode());
        mod.setDiscountReasonCode(argReason.getName());
        mod.setRetailPriceModifierReasonCode(argReason.getName());
        mod.setDescription(disc.getDescription());

        // 25.00 × 0.10 gives 2.5000. As with the half off modifier, argPercent must be a fraction,
        // not a whole number of percent.
        BigDecimal amount = argAmount.multiply(argPercent);
        mod.setAmount(amount);
        mod.setPercent(argPercent);
        mod.setExtendedAmount(amount);

        return mod;
    }

    /**
     * 
     * This function will make a retail transaction with a simple trans id {@link TransactionType}
     * retail sale
     * <p>
     * The returned Retail Transaction is stubbed up with minimum data. The poster should add
     * items/tenders/etc.
     * 
     * @return the dto suitable for adding payments/items to and posting through data2
     */
    public RetailTransactionModel makeRetailTransaction() {
        // A close event is posted on the ModelEventor descriptor before the new transaction model
        // is built.
        new DefaultEventor(new EventDescriptor(ModelEventor.class))
                .post(ModelEventor.CLOSE_EVENT);
        PosTransactionId tranId = new PosTransactionId();
        // Only the business date varies, taken from the current clock time. Organization,
        // location, workstation and sequence are the same on every call, so every transaction from
        // this factory shares those key parts.
        tranId.setBusinessDate(new Date());
        tranId.setOrganizationId(1L);
        tranId.setRetailLocationId(102L);
        tranId.setWorkstationId(203L);
        tranId.setTransactionSequence(15L);
        RetailTransactionModel tran = new RetailTransactionModel();
        tran.setDependencies(_persistenceDefaults, _eventManager);
        tran.setTransactionTypeCode(TransactionType.RETAIL_SALE.getName());
        tran.setObjectId(tranId);
        return tran;
    }

    /**
     * 
     * This function will generate a return line item suitable for putting on a RetailTransaction.
     * 
     * @return a return line item suitable for putting directly in a RetailTransaction
     */
    public SaleReturnLineItemModel makeReturnItem() {
        SaleReturnLineItemModel line = makeSaleItem();
        // Quantity, price and amounts stay exactly as picked by makeSaleItem; only the return flag
        // differs from a sale line.
        line.setReturn(true);

        line.setBaseExtendedPrice(line.getBaseExtendedPrice());

        return line;
    }

    /**
     * 
     * This function will generate a sale line item suitable for putting on a RetailTransaction
     * 
     * @return a sale line item suitable for putting directly in a RetailTransaction
     */
    public SaleReturnLineItemModel makeSaleItem() {
        SaleReturnLineItemModel line = new SaleReturnLineItemModel();
        line.setDependencies(_persistenceDefaults, _eventManager);
        line.setItem(makeItem());
        BigDecimal qty = randomQuantity();
        BigDecimal price = randomPrice();
        BigDecimal extendedAmt = price.multiply(qty);
        line.setQuantity(qty);
        line.setBaseExtendedPrice(extendedAmt);
        line.setExtendedAmount(extendedAmt);
        line.setBaseUnitPrice(price);
        return line;
    }

    /**
     * 
     * This function will select a random ItemModel description
     * 
     * @return the randomly selected string
     */
    public String randomDescription() {
        // Collections.shuffle reorders the caller's list in place, since the setters keep the
        // reference. The list must therefore allow set; a null list throws NullPointerException
        // and an empty one makes get(0) throw IndexOutOfBoundsException. Each pick is independent,
        // so repeats are possible.
        Collections.shuffle(itemDescriptions_);
        return itemDescriptions_.get(0);
    }

    /**
     * 
     * This function will select a random BigDecimal fiscal price
     * 
     * @return the randomly selected fiscal price
     */
    public BigDecimal randomFiscalPrice() {
        Collections.shuffle(fiscalPrices_);
        return fiscalPrices_.get(0);
    }

    /**
     * 
     * This function will select a random BigDecimal fiscal quantity
     * 
     * @return the randomly selected fiscal quantity
     */
    public BigDecimal randomFiscalQuantity() {
        Collections.shuffle(fiscalQuantities_);
        return fiscalQuantities_.get(0);
    }

    /**
     * 
     * This function will select a random item id
     * 
     * @return the randomly selected item id
     */
    public String randomId() {
        Collections.shuffle(itemIds_);
        return itemIds_.get(0);
    }

    /**
     * 
     * This function will select a random BigDecimal price
     * 
     * @return the randomly selected price
     */
    public BigDecimal randomPrice() {
        Collections.shuffle(prices_);
        return prices_.get(0);
    }

    /**
     * 
     * This function will select a random BigDecimal quantity
     * 
     * @return the randomly selected quantity
     */
    public BigDecimal randomQuantity() {
        Collections.shuffle(quantities_);
        return quantities_.get(0);
    }

    /**
     * Setter for cashTender_
     * 
     * @param argCashTender the cashTender_ to set
     */
    public void setCashTender(Tender argCashTender) {
        cashTender_ = argCashTender;
    }

    /**
     * Setter for fiscalPrices_
     * 
     * @param argFiscalPrices the fiscalPrices_ to set
     */
    public void setFiscalPrices(List<BigDecimal> argFiscalPrices) {
        fiscalPrices_ = argFiscalPrices;
    }

    /**
     * Setter for fiscalQuantities_
     * 
     * @param argFiscalQuantities the fiscalQuantities_ to set
     */
    public void setFiscalQuantities(List<BigDecimal> argFiscalQuantities) {
        fiscalQuantities_ = argFiscalQuantities;
    }

    /**
     * Setter for the halfOffDiscount_
     * 
     * @param argDiscount the halfOffDiscount_ to set
     */
    public void setHalfOffDiscount(Discount argDiscount) {
        halfOffDiscount_ = argDiscount;
    }

    /**
     * Setter for itemDescriptions_
     * 
     * @param argItemDescriptions the itemDescriptions_ to set
     */
    public void setItemDescriptions(List<String> argItemDescriptions) {
        itemDescriptions_ = argItemDescriptions;
    }

    /**
     * Setter for itemIds_
     * 
     * @param argItemIds the itemIds_ to set
     */
    public void setItemIds(List<String> argItemIds) {
        itemIds_ = argItemIds;
    }

    /**
     * Setter for prices_
     * 
     * @param argPrices the prices_ to set
     */
    public void setPrices(List<BigDecimal> argPrices) {
        prices_ = argPrices;
    }

    /**
     * Setter for quantities_
     * 
     * @param argQuantities the quantities_ to set
     */
    public void setQuantities(List<BigDecimal> argQuantities) {
        quantities_ = argQuantities;
    }
}
