package dtv.pos.pricing;

import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.pos.register.tax.ITaxStrategy;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Calculates and applies the sales total.
 */
public class SalesTotalCalculator extends AbstractCalculator {
	
	@Inject
	private CustomerAccountHelper _accountHelperProvider;
	@Inject
	private SpecOrderHelper _specOrderHelperProvider;
	@Inject
	private CommonHelper _commonHelper;
	@Inject
	private TaxStrategyFactory _taxStrategyFactory;
	@Inject
	private SysConfigAccessor _sysConfig;
	@Inject
	private PricingHelper _pricingHelper;
	@Inject
	private ITaxHelper _taxHelper;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRetailLineItems) {
		// Only sale/return lines get totals; other line types pass through unchanged, and the same
		// array is returned with its lines updated in place.
		ISaleReturnLineItem lineItem = null;
		String type = "";
		for (IRetailTransactionLineItem retailLineItem : argRetailLineItems) {
			if (retailLineItem instanceof ISaleReturnLineItem) {
				lineItem = (ISaleReturnLineItem) retailLineItem;
				
				// Gross sales includes all extended sales and tax (if applicable), regardless of return.
				BigDecimal grossSales = NumberUtils.nonNull(lineItem.getBaseExtendedPrice());
				// Net sales excludes tax
				BigDecimal netSales = NumberUtils.nonNull(lineItem.getExtendedAmount());
				// Net quantity includes quantity
				BigDecimal netQuantity = NumberUtils.nonNull(lineItem.getQuantity());
				// Gross quantity includes quantity
				BigDecimal grossQuantity = NumberUtils.nonNull(lineItem.getQuantity());
				
				// When the extended amount is forced to zero, taxes are skipped, so gross and net
				// stay at the base extended price and extended amount.
				if (!lineItem.getForceZeroExtendedAmt()) {
					for (ISaleTaxModifier tax : lineItem.getTaxModifiers()) {
						if (!tax.getVoid()) {
							// Each tax is rounded to currency precision before it adjusts the
							// totals.
							BigDecimal taxAmount = _commonHelper.roundCurrency(NumberUtils.nonNull(tax.getTaxAmount()));
							TaxGroupRule tgr = _taxHelper.getTaxGroupRule(tax.getTaxGroupId(),
								tax.getTaxLocationId(), tax.getTaxRuleSequence());
							ITaxStrategy taxStrategy = _taxStrategyFactory.createTaxStrategy(tgr.getTaxTypeCode());
							
							// Is this tax included in the price, a la VAT.
							boolean vatTax = taxStrategy.isPriceTaxInclusive();
							
							// If its included in the price, then it gets deducted from net sales.
							if (vatTax) {
								// Example: an extended amount of 12.00 carrying 2.00 of VAT gives
								// net sales of 10.00.
								netSales = netSales.subtract(taxAmount);
							}
							
							// If we should include sales tax in gross sales...
							if (_sysConfig.getIncludeSalesTaxInGrossSales()) {
								// ...and this is NOT a VAT type tax, then add it in to gross sales.
								if (!vatTax) {
									// Example: a base extended price of 10.00 with 0.80 of sales
									// tax gives gross sales of 10.80.
									grossSales = grossSales.add(taxAmount);
								}
							} else if (vatTax) { // Don't include sales tax, but we do have a VAT related tax.
								// This is a VAT tax, so this should be deducted from gross sales.
								grossSales = grossSales.subtract(taxAmount);
							}
						}
					}
				} 

				type = lineItem.getSaleReturnLineItemTypeCode();
				
				// The detail may be null, and both account checks below guard against it.
				ICustomerItemAccountDetail detail = _accountHelperProvider.getCorrespondingAccountDetail(lineItem);

				// Layaway
				if (detail != null) {
					if (CustomerAccountType.LAYAWAY.matches(detail.getCustAccountCode())) {
						if (ConfigurationMgr.bookAsSaleOnLayawaySetup()) {
							// When layaways are booked as sales at setup, the pickup line adds
							// nothing to any total.
							if (CustomerItemAccountDetailStateType.PICKUP.matches(detail.getStateCode())) {
								// Undo stuff...
								netQuantity = BigDecimal.ZERO;
								grossQuantity = BigDecimal.ZERO;
								grossSales = BigDecimal.ZERO;
								netSales = BigDecimal.ZERO;
							}
						}
					}
				}
				
				// Special Orders.
				if (detail != null) {
					if (CustomerAccountType.SPECIAL_ORDER.matches(detail.getCustAccountCode())) {
						if (ConfigurationMgr.bookAsSaleOnSpecialOrderSetup()) {

							if (CustomerItemAccountDetailStateType.PICKUP.matches(detail.getStateCode())) {
								netQuantity = BigDecimal.ZERO;
								grossQuantity = BigDecimal.ZERO;
								grossSales = BigDecimal.ZERO;
								netSales = BigDecimal.ZERO;
							}
						}
					}
				}
				
				// The reason code stays empty without a correction modifier, but getReasonCode may
				// still return null, hence the null checks below.
				String reasonCode = "";
				if (lineItem.getCorrectionModifier() != null) {
					reasonCode = lineItem.getCorrectionModifier().getReasonCode();
				}
				
				// Layaway
				if (type.equals(SaleItemType.LAYAWAY.getName())) {
					// Layaway setup to be books as sales?
					if (ConfigurationMgr.bookAsSaleOnLayawaySetup()) {
						// Down Payment involved?
						ICustomerItemAccountModifier modifier = lineItem.getCustomerAccountModifier();
						if (modifier != null) {
							// Example: a base unit price of 25.00 times a quantity of 2 adds 50.00
							// to gross, while net adds the modifier's extended price.
							grossSales = grossSales.add(NumberUtils.nonNull(lineItem.getBaseUnitPrice())
								.multiply(NumberUtils.nonNull(lineItem.getQuantity())));
							
							netSales = netSales.add(NumberUtils.nonNull(modifier.getItemAccountExtendedPrice()));
							
							// Sales tax to be included?
							if (_sysConfig.getIncludeSalesTaxInGrossSales()) {
								// Unlike the first tax loop, this one adds every non-void tax, VAT
								// or not.
								List<ISaleTaxModifier> taxes = lineItem.getTaxModifiers();
								if (taxes != null) {
									for (ISaleTaxModifier tax : taxes) {
										if (!tax.getVoid()) {
											BigDecimal taxAmount = _commonHelper.roundCurrency(NumberUtils.nonNull(tax.getTaxAmount()));
											grossSales = grossSales.add(taxAmount);
										}
									}
								}
							}
						}
						
					} else { // Book as Account (which means the sale is stored as CCA)
						netQuantity = BigDecimal.ZERO;
						grossQuantity = BigDecimal.ZERO;
						grossSales = BigDecimal.ZERO;
						netSales = BigDecimal.ZERO;
					}
				}
				
				// This runs for any line type with a layaway-cancel reason, after the additions
				// above. It flips all four values, so a gross of 50.00 becomes -50.00.
				if (ConfigurationMgr.bookAsSaleOnLayawaySetup()) {
					if (reasonCode != null && reasonCode.equals(CorrectionModifierReasonCode.LAYAWAY_CANCEL.getName())) {
						// Undo stuff from above, since the layaway got cancelled.
						grossSales = grossSales.negate();
						netSales = netSales.negate();
						netQuantity = netQuantity.negate();
						grossQuantity = grossQuantity.negate();
					}
				}
				
				// Work Order
				if (type.equals(SaleItemType.WORK_ORDER.getName())) {
					// Work order lines never count toward sales or quantity.
					netQuantity = BigDecimal.ZERO;
					grossQuantity = BigDecimal.ZERO;
					grossSales = BigDecimal.ZERO;
					netSales = BigDecimal.ZERO;
				}
				
				// Special Order
				if (type.equals(SaleItemType.SPECIAL_ORDER.getName())) {
					
					// This applies only when the order is not delivered to the customer. A cancel
					// negates the amounts but leaves the quantities as they are.
					if (!_specOrderHelperProvider.isDeliveryToCustomer()) {
						if (ConfigurationMgr.bookAsSaleOnSpecialOrderSetup()) {
							if (reasonCode != null && reasonCode.equals(CorrectionModifierReasonCode.SPECIAL_ORDER_CANCEL.getName())) {
								grossSales = grossSales.negate();
								netSales = netSales.negate();
							} else {
								// Down Payment involved
								ICustomerItemAccountModifier modifier = lineItem.getCustomerAccountModifier();
								// The down payment is added only when the extended amount was
								// forced to zero.
								if (lineItem.getForceZeroExtendedAmt() && modifier != null) {
									grossSales = grossSales.add(modifier.getItemAccountExtendedPrice());
									netSales = netSales.add(modifier.getItemAccountExtendedPrice());
								}
							}
						} else { // Book as account
							// Only net quantity is cleared here; gross quantity and both amounts
							// are kept.
							netQuantity = BigDecimal.ZERO;
						}
					} 
				}

				// Generic Single Item Accounts
				if (ConfigurableCustomerAccountType.getNames().contains(type)) {

					// Only the PICKUP state keeps the values and adds the modifier's extended
					// price; any other state zeroes all four.
					String ccaStatus = "";
					if (detail != null) {
						ccaStatus = detail.getStateCode();
					}
					// Are we closing, reopening, or doing something else?
					if (CustomerItemAccountDetailStateType.PICKUP.matches(ccaStatus)) {
						ICustomerItemAccountModifier modifier = lineItem.getCustomerAccountModifier();
						if (modifier != null) {
							grossSales = grossSales.add(modifier.getItemAccountExtendedPrice());
							netSales = netSales.add(modifier.getItemAccountExtendedPrice());
						}
					} else {
						netQuantity = BigDecimal.ZERO;
						grossQuantity = BigDecimal.ZERO;
						grossSales = BigDecimal.ZERO;
						netSales = BigDecimal.ZERO;
					}
				}
				
				// Non-Physical compensation
				if (lineItem.getItem() instanceof INonPhysicalItem) {
					INonPhysicalItem npi = (INonPhysicalItem) lineItem.getItem();
					String npiSubType = npi.getNonPhysicalItemSubtype();

					// Deposit and payment items never count as sales.
					if (NonPhysicalItemSubType.DEPOSIT.matches(npiSubType) || NonPhysicalItemSubType.PAYMENT.matches(npiSubType)) {
						grossSales = BigDecimal.ZERO;
						netSales = BigDecimal.ZERO;
						netQuantity = BigDecimal.ZERO;
						grossQuantity = BigDecimal.ZERO;
					}

					// Should this NPI be excluded from net sales?
					if (npi.getOptions().getExcludeFromNetSales()) {
						// Exclusion clears net only; gross is cleared as well only when the
						// enforce flag is set.
						netSales = BigDecimal.ZERO;
						netQuantity = BigDecimal.ZERO;
						
						// Is the exclusion also enforced on gross sales?
						if (_sysConfig.getEnforceExcludeFromNetSalesFlag()) {
							grossQuantity = BigDecimal.ZERO;
							grossSales = BigDecimal.ZERO;
						}
					}
				}
				
				// Should returns affect gross sales in any way?
				if (lineItem.getReturn() && _pricingHelper.getExcludeReturnsFromGrossSales()) {
					// This runs last, so it overrides every earlier gross adjustment for returns.
					grossQuantity = BigDecimal.ZERO;
					grossSales = BigDecimal.ZERO;
				}
				
				// Apply the calculated values to the line item
				lineItem.setGrossAmount(grossSales);
				lineItem.setNetAmount(netSales);
				lineItem.setNetQuantity(netQuantity);
				lineItem.setGrossQuantity(grossQuantity);
			}
		}
		
		return argRetailLineItems;
	}
}
