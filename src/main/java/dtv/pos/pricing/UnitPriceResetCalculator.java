package dtv.pos.pricing;

import dtv.data2.access.DataFactory;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.PriceTypes;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.tax.ITaxStrategy;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.pos.register.tax.TaxType;
import dtv.pricing2.PriceContext;
import dtv.util.IDateTimeProvider;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Calculates the {@code SaleReturnLineItem.unitPrice} to the base unit price.
 */
public class UnitPriceResetCalculator extends AbstractCalculator {

    private static final Logger logger_ = LogManager.getLogger(UnitPriceResetCalculator.class);
	@Inject private IPricingHelper _pricingHelper;
	@Inject private ITaxHelper _taxHelper;
	@Inject private CommonHelper _commonHelper;
	@Inject private TaxStrategyFactory _taxStrategyFactory;
	@Inject private PosPricingItemAdapter _pricingItemAdapter;
	
    /**
     * Resets the unit price of all the {@link ISaleReturnLineItem} objects are calculated by the resolved
     * variations of the following:
     * <ul>
     * <li>{@link ISaleReturnLineItem#getQuantity()}</li>
     * <li>{@link ISaleReturnLineItem#getOriginalBaseUnitPrice()}</li>
     * <li>{@link ISaleReturnLineItem#getUnitPrice()}</li>
     * <li>{@link IRetailPriceModifier#getAmount()}</li>
     * </ul>
     */
	@Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRetailLineItems) {
        logger_.trace("UnitPriceResetCalculator running now.");
        
        // Null or empty input is returned as is.
        if (argRetailLineItems == null || argRetailLineItems.length == 0) {
            logger_.debug("No line items, bailing out.");
            return argRetailLineItems;
        }
        
        // Will contain the current quantities of the items.
        Map<ItemLocator.ItemKey, BigDecimal> itemQuantities = ItemLocator.getCurrentItemQuntities(argRetailLineItems);
        
        // Update the pricing for each item
        for (IRetailTransactionLineItem line : argRetailLineItems) {
	        if (!(line instanceof ISaleReturnLineItem)) {
	            continue;
	        }
	        
	        ISaleReturnLineItem item = (ISaleReturnLineItem) line;

	        // Voided items should be left at their current pricing, no matter what.
	        if (!item.getVoid()) {
	        	// Non-priceable lines get no lookup; their price is rebuilt from the original base
	        	// unit price minus deal and entitlement modifiers.
	        	if (!_pricingItemAdapter.isPriceable(item)) {
	        		handleKnownPriceLine(item);
	        	} else {
	        		ItemLocator.ItemKey key = new ItemLocator.ItemKey(item);
	        		// This is the map's quantity for this item's key, passed to the regular price
	        		// lookup.
	        		BigDecimal count = itemQuantities.get(key);

	        		PriceContext baseUnitPriceCtx = getBaseUnitPrice(item, itemQuantities);
	        		PriceContext regularPriceCtx = _pricingHelper.getRegularItemPrice(item, item.getReturn(), count);
	        		BigDecimal baseUnitPrice = baseUnitPriceCtx.getPrice();

	        		// Apply Airport Tax Exempt properties, if needed/eligible
	        		baseUnitPrice = calculateUnitPriceAirportTaxExempt(item, baseUnitPrice);

	        		// Update all the prices
	        		item.setBaseUnitPrice(baseUnitPrice);
	        		// Unit price and pre-deal amount both start equal to the base unit price, so
	        		// no deal is reflected at this point.
	        		item.setUnitPrice(baseUnitPrice);
	        		item.setPreDealAmount(baseUnitPrice);
	        		item.setRegularBasePrice(regularPriceCtx.getPrice());
	        		item.setPricePropertyCode(baseUnitPriceCtx.getPropertyCode());
	        	}
	        } else {
	        	// If the line is voided, it should be set back to the base unit price.
	        	item.setUnitPrice(item.getBaseUnitPrice());
	        }
        }
        return argRetailLineItems;
    }

    /**
     * Resolves the base unit price value.
     * @param argItem target line item
     * @param argQuantities quantity map
     * @return the price
     */
    protected PriceContext getBaseUnitPrice(ISaleReturnLineItem argItem, Map<ItemLocator.ItemKey, BigDecimal> argQuantities) {

    	PriceContext priceCtx;

    	// Overridden or voided lines keep their stored base unit price, with null becoming zero.
    	// No lookup is done and no property code is set.
    	if (PricingHelper.containsPriceOverride(argItem) || argItem.getVoid()) {
    		priceCtx = new PriceContext();
    	    priceCtx.setPrice(NumberUtils.nonNull(argItem.getBaseUnitPrice()));
    	} else {
    		ItemLocator.ItemKey key = new ItemLocator.ItemKey(argItem);
            BigDecimal quantity = argQuantities.get(key);
    		
    		priceCtx = _pricingHelper.getCurrentItemPrice(argItem, argItem.getReturn(), quantity);
    	}

    	return priceCtx;
    }
    
    /**
     * Based on the argument, this will adjust the tax amounts to reflect the base price without sales tax embedded.
     * @param argLineItem targeted <tt>ISaleReturnLineItem</tt>
     * @param argPrice <tt>BigDecimal</tt> unit price
     * @param skipExemptionAlreadyApplied boolean indicating whether tax modifiers that have any {@code exemptionTaxAmount} values should be skipped or not
     * @return a <tt>BigDecimal</tt> representing the price
     */
    protected BigDecimal getVatAdjustedPrice(ISaleReturnLineItem argLineItem, BigDecimal argPrice,
    		boolean skipExemptionAlreadyApplied) {
    	BigDecimal price = argPrice;
    	
    	if (_taxHelper.isLineItemTaxExempt(argLineItem)) {
    		for (ISaleTaxModifier mod : argLineItem.getTaxModifiers()) {
    			// When the skip flag is set, modifiers that already carry an exempt tax amount are
    			// left alone.
    			if (!mod.getVoid() && (!skipExemptionAlreadyApplied || NumberUtils.isZeroOrNull(mod.getExemptTaxAmount()))) {
    				TaxGroupRule tgr = _taxHelper.getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(),
    						mod.getTaxRuleSequence());
    				ITaxStrategy taxStrategy = _taxStrategyFactory.createTaxStrategy(tgr.getTaxTypeCode());
    				
    				if (taxStrategy.isPriceTaxInclusive()) {
    					// The taxable amount is filled in only when it is absent.
    					if (mod.getTranTaxableAmt() == null) {
    						mod.setTranTaxableAmt(price);
    					}
    					boolean taxedAtTransLevelFlag = tgr.getTaxedAtTransLevel();
    					// The transaction-level flag is cleared only for this calculation and
    					// restored right after it.
    					tgr.setTaxedAtTransLevel(false);
    					BigDecimal tax = taxStrategy.calculateRawAmount(price,
    							argLineItem.getQuantity(), mod, () -> argLineItem.getTransactionDate(), price);
    					// Verified returns keep the tax-inclusive price; for others, 11.00 with
    					// 1.00 of VAT becomes 10.00.
    					if (!(argLineItem.getReturn() && ReturnType.VERIFIED.matches(argLineItem.getReturnTypeCode()))) {
    						price = price.subtract(tax);
    					}
    					tgr.setTaxedAtTransLevel(taxedAtTransLevelFlag);
    					// The reduced price carries over to the next modifier, so several
    					// inclusive taxes compound.
    					mod.setExemptTaxAmount(tax);
    					mod.setRawTaxAmount(tax);
    					mod.setTaxExemptAmount(price);
    				}
    			}
    		}
    	}
    	return price;
    }


    /**
     * Sets the unit price based on the original base unit price and the deal and entitlement price
     * modifiers on the given <tt>SaleReturnLineItem</tt>
     * @param argLineItem <tt>SaleReturnLineItem</tt> data object
     */
    protected void handleKnownPriceLine(ISaleReturnLineItem argLineItem) {
        BigDecimal qty = argLineItem.getQuantity();
        BigDecimal unitPrice = argLineItem.getOriginalBaseUnitPrice();

        // On the first pass the original base unit price is taken from the base price after the
        // airport adjustment and then stored. Later passes reuse it, so the adjustment is applied
        // only once.
        if (unitPrice == null) {
            unitPrice = argLineItem.getBaseUnitPrice();
            unitPrice = calculateUnitPriceAirportTaxExempt(argLineItem, unitPrice);
            argLineItem.setOriginalBaseUnitPrice(unitPrice);
        } else {
            argLineItem.setBaseUnitPrice(unitPrice);
        }

        // Returns are forced negative whatever the stored sign.
        if (argLineItem.getReturn()) {
            // Make sure the amount is negative for use in the transaction.
            // It may get flipped back to positive when relayed to the UI.
            unitPrice = unitPrice.abs().negate();
        }
        
        for (IRetailPriceModifier mod : argLineItem.getRetailPriceModifiers()) {
            String modReasonCode = mod.getRetailPriceModifierReasonCode();
            // We only care about applied deals and entitlements here.
            if (!mod.getVoid() && (RetailPriceModifierReasonCode.DEAL.matches(modReasonCode)
					|| RetailPriceModifierReasonCode.ENTITLEMENT.matches(modReasonCode))) {
                // The deal is spread per unit at 6 decimals: 3.00 over a quantity of 2 takes 1.50
                // off each unit, so 10.00 becomes 8.50. A zero quantity makes BigDecimal.divide
                // throw ArithmeticException.
                BigDecimal amount = mod.getAmount();
                if (amount != null) {
                    if (argLineItem.getReturn()) {
                        // Make sure the amount is negative for use in the transaction.
                        // It may get flipped back to positive when relayed to the UI.
                        amount = amount.abs().negate();
                    }
                    // Subtract the deal amount per unit.
                    unitPrice = unitPrice.subtract(amount.divide(qty, 6, _commonHelper.getRoundingMethod()));
                }
            } 
        }

		argLineItem.setUnitPrice(unitPrice);
		// The pre-deal amount is set only when it is still absent.
		if (argLineItem.getPreDealAmount() == null) {
			argLineItem.setPreDealAmount(argLineItem.getBaseUnitPrice());
		}
    }

    /**
     * Calculates the Unit Price when tax is embedded in the price; this won't do anything unless the
     * line item price property code is AIRPORT_TAX_EXEMPT.
     * 
     * @param argLineItem line item instance
     * @param argUnitPrice base item price
     * @return the current unit price
     */
    private BigDecimal calculateUnitPriceAirportTaxExempt(ISaleReturnLineItem argLineItem, BigDecimal argUnitPrice) {
        // This applies only to the AIRPORT_TAX_EXEMPT price property on lines that are not
        // verified returns. Each non-void price-inclusive tax adds the sales tax computed on the
        // running price.
        BigDecimal qty = argLineItem.getQuantity();
        BigDecimal newUnitPrice = argUnitPrice;
    	
    	if ( argLineItem.getPricePropertyCode() != null &&
    		 argLineItem.getPricePropertyCode().equals(PriceTypes.AIRPORT_TAX_EXEMPT.name())  &&
    		!ReturnType.VERIFIED.matches(argLineItem.getReturnTypeCode())) {
    		
            for (ISaleTaxModifier mod : argLineItem.getTaxModifiers()) {
    			if (mod.getVoid()) {
    				continue;
    			}
    			TaxGroupRule tgr = _taxHelper.getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(), mod.getTaxRuleSequence());
    			ITaxStrategy lineTaxStrategy = _taxStrategyFactory.createTaxStrategy(tgr.getTaxTypeCode());
    			if (lineTaxStrategy.isPriceTaxInclusive()) {    				
    				ITaxStrategy salesTaxStrategy = _taxStrategyFactory.createTaxStrategy(TaxType.SALES.getName());
    				
    		    	// Creating a dummy tax modifier from the current line item's.  This alt
    		    	//		object will be used to calculate Sales Tax given the tax exclusive price (the new newUnitPrice).
    				IDateTimeProvider timeProvider = () -> argLineItem.getTransactionDate();
    				// The scratch modifier copies the rule's group, location and sequence so the
    				// sales strategy resolves the same rule; it is not added to the line here.
    				ISaleTaxModifier workMod = DataFactory.createObject(ISaleTaxModifier.class);
    				workMod.setTranTaxableAmt(newUnitPrice);
    				workMod.setTaxGroupId(tgr.getTaxGroupId());
    				workMod.setTaxLocationId(tgr.getTaxLocationId());
    				workMod.setTaxRuleSequence(tgr.getTaxRuleSequence());
    				workMod.setParentLine(mod.getParentLine());
    				BigDecimal tax = salesTaxStrategy.calculateRawAmount(newUnitPrice, qty, workMod, timeProvider, newUnitPrice);
    				// With several inclusive taxes, each addition builds on the previous result.
    				newUnitPrice = newUnitPrice.add(tax);
    			} 
    		}
       	}

    	return newUnitPrice;
    }
}
