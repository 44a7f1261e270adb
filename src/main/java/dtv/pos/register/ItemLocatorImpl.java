/*
 * Builds, copies and looks up the line items, items and modifiers that register flows put into
 * retail transactions. Sale lines are made by the getSaleLineItem overloads, which all end in the
 * six-argument version: it picks a line subtype from the item's non-physical type, then fills
 * price, quantity and item options. The copy methods clone a line and its modifiers field by field
 * onto a new line, and can negate and prorate discounts for returns. Item lookups try the item
 * table and the cross-reference table in an order set by configuration, after optionally stripping
 * leading zeros. Return eligibility joins line flags, item type and, for delivery orders,
 * fulfilled quantities read from the order.
 */
package dtv.pos.register;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IDataProperty;
import dtv.data2.access.IHasDataProperty;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResult;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.LocationFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.inventory.lookup.style.DimensionInfo;
import dtv.pos.order.OrderHelper;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.register.returns.ReturnItemType;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.shippingfee.ShippingFeeApplicabilityHelper;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.warranty.WarrantyFactory;
import dtv.pos.warranty.WarrantyHelper;
import dtv.pricing2.PriceContext;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;
import dtv.util.config.ConfigException;
import dtv.xst.dao.cwo.IWorkOrderLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemCrossReference;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.itm.ItemCrossReferenceId;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.IAccountReceivableSaleLineItem;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ICorrectionModifier;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailPriceModifierProperty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItemProperty;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.IWarrantyModifier;
import dtv.xst.dao.trl.LineItemAssociationTypeCodeId;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.RetailTransactionLineItemId;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.ILineItemGenericStorage;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.LineItemGenericStorageId;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.dao.xom.OrderDetailType;
import dtv.xst.dao.xom.OrderId;
import dtv.xst.daocommon.IInventoryLocationModifier;
import dtv.xst.query.results.BasicItemQueryResult;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderType;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Has no mutable state beyond the injected helpers and the zero-stripping flag, so the methods
 * depend only on their arguments, configuration and the data layer.
 */
public class ItemLocatorImpl implements IItemLocator {

	private static final Logger LOG = LogManager.getLogger(ItemLocatorImpl.class);

	/**
	 * Written as the entry method code when a caller passes a null or empty entry method, so every
	 * created sale line still carries a code.
	 */
	private static final String UNKNOWN_ENTRY_METHOD = "UNKNOWN";

	/** The prefix for unit deal discount pieces */
	private static final String PROPERTY_PREFIX = "UNIT_DEAL_DISCOUNTS_";

	/** The delimiter after the deal id */
	private static final String ID_DELIMITER = "|||";

	/** The delimiter between values in a discount value string */
	private static final String VALUE_DELIMITER = ":";

	/**
	 * Only getName matters here: the getSaleLineItem overloads that take a hardware type keep just
	 * its name as the line's entry method code, so this object stands for lines the system adds
	 * without operator input, such as restocking fees.
	 */
	private static final IHardwareType AUTOMATIVE_ENTRY_METHOD = new IHardwareType() {
		@Override
		public String getFamily() {
			return null;
		}

		@Override
		public String getName() {
			return "AUTOMATIC";
		}

		public String getUse() {
			return null;
		}
	};

	/**
	 * Same pattern as the automatic entry method, giving the code for items picked from a list
	 * rather than scanned or keyed.
	 */
	private static final IHardwareType LIST_SELECTION_ENTRY_METHOD = new IHardwareType() {
		@Override
		public String getFamily() {
			return null;
		}

		@Override
		public String getName() {
			return "LIST_SELECTION";
		}

		public String getUse() {
			return null;
		}
	};

	private static final IQueryKey<IItem> ITEMS_BY_DIMENSION = new QueryKey<>("ITEMS_BY_DIMENSION", IItem.class);
	private static final IQueryKey<INonPhysicalItem> NON_PHYSICAL_ITEMS_FROM_LIST = new QueryKey<>(
			"NON_PHYSICAL_ITEMS_FROM_LIST", INonPhysicalItem.class);
	private static final IQueryKey<IQueryResult> NP_ITEM_RESULTS_FOR_TYPE = new QueryKey<>(
			"NP_ITEM_RESULTS_FOR_TYPE", IQueryResult.class);
	private static final IQueryKey<INonPhysicalItem> NP_ITEMS_FOR_TYPE = new QueryKey<>(
			"NP_ITEMS_FOR_TYPE", INonPhysicalItem.class);
	private static final IQueryKey<INonPhysicalItem> NP_ITEMS_FOR_TYPE_NO_EXCLUDE = new QueryKey<>(
			"NP_ITEMS_FOR_TYPE_NO_EXCLUDE", INonPhysicalItem.class);

	/**
	 * Read from a JVM system property when the instance is built, so it is false unless the JVM
	 * was started with that property set to true, and changing the property later has no effect on
	 * an existing instance.
	 */
	protected boolean stripZeros_ = Boolean.getBoolean("dtv.item.StripZeros");

	@Inject
	private StationState _stationState;
	@Inject
	private CustomerAccountHelper _accountHelper;
	@Inject
	private WarrantyFactory _warrantyFactory;
	@Inject
	private WarrantyHelper _warrantyHelper;
	@Inject
	private TenderHelper _tenderHelper;
	@Inject
	private ITaxHelper _taxHelper;
	@Inject
	private CommonHelper _commonHelper;
	/**
	 * Optional because order support may not be bound; when it is empty, isOrderLineFulfilled
	 * never reads the order and returns false.
	 */
	@Inject
	private Optional<OrderHelper> _orderHelper;

	/**
	 * Links a new restocking fee charge line to a return line through an association modifier
	 * whose type code cascades quantity, then adds that charge line to the transaction.
	 */
	@Override
	public ISaleReturnLineItem addRestockingFee(ISaleReturnLineItem returnLineItem,
			IRetailTransaction trans) {
		ILineItemAssociationModifier itemAsscMod = DataFactory.createObject(ILineItemAssociationModifier.class);
		ILineItemAssociationTypeCode lineItemAsscType =
				getLineItemAsscTypeCode(LineItemAssociationType.RESTOCKING_FEE);
		// Cascade quantity is set on the association type code object fetched from the data layer,
		// not on this modifier alone.
		lineItemAsscType.setCascadeQuantity(true);
		itemAsscMod.setLineItemAssociationTypeCode(lineItemAsscType);
		returnLineItem.addLineItemAssociationModifier(itemAsscMod);
		// Only the first restocking fee item the query returns is used; getNonPhysicalItemsForType
		// returns an empty array rather than null when none exist, which is why the length test is
		// enough.
		INonPhysicalItem[] items = getNonPhysicalItemsForType(NonPhysicalItemType.RESTOCKING_FEE);
		if (items.length == 0) {
			throw new ConfigException("There is no restocking fee non physical item in the database.");
		}
		// Created as a SALE line, not a return, so the fee is a charge even though its parent is a
		// return line.
		ISaleReturnLineItem newLineItem = getSaleLineItem(items[0], SaleItemType.SALE,
				getAutomaticEntryMethod());
		if (newLineItem != null) {
			// The fee line takes the return line's quantity, so returning 3 units creates a fee
			// line of quantity 3; the child link is set only after the line is in the transaction.
			newLineItem.setQuantity(returnLineItem.getQuantity());
			trans.addRetailTransactionLineItem(newLineItem);
			itemAsscMod.setChildLineItem(newLineItem);
		}
		return newLineItem;
	}

	/**
	 * Returns true as soon as any sale line matches, scanning in the transaction's line order; a
	 * null transaction or null line list gives false.
	 */
	public boolean anySaleItemType(IRetailTransaction argTran, SaleItemType argType) {
		boolean result = false;
		List<ISaleReturnLineItem> saleLineItems;

		if (argTran == null) {
			return false;
		}
		saleLineItems = argTran.getLineItems(ISaleReturnLineItem.class);
		if (saleLineItems != null) {
			for (ISaleReturnLineItem lineItem : saleLineItems) {
				// RETURN is tested through the return flag rather than the type code because the
				// getSaleLineItem overloads turn a RETURN request into a SALE type code with the
				// return flag set.
				if (argType.equals(SaleItemType.RETURN)) {
					if (lineItem.getReturn()) {
						result = true;
						break;
					}
				} else if (argType.matches(lineItem.getSaleReturnLineItemTypeCode())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Returns true only when the total and the amount due are both negative and every non-void
	 * return line carries the verified return type code.
	 */
	@Override
	public boolean checkForAllVerifiedReturn(IRetailTransaction argTrans) {
		BigDecimal total = argTrans.getTotal();
		BigDecimal amountDue = argTrans.getAmountDue();
		if (NumberUtils.isNonNegative(total) || NumberUtils.isNonNegative(amountDue)) {
			// If we have a non-negative total or a non-negative Amount Due, there
			// is no way that this transaction can contain only verified
			// return line items.
			return false;
		}
		List<ISaleReturnLineItem> saleLineItems = argTrans.getLineItems(ISaleReturnLineItem.class);
		if (saleLineItems == null || saleLineItems.isEmpty()) {
			return false;
		}
		// Non-return and voided lines are skipped, so they neither pass nor fail the check; one
		// return line with a null or non-verified type code makes the result false.
		for (ISaleReturnLineItem lineItem : saleLineItems) {
			if (!lineItem.getVoid() && lineItem.getReturn()) {
				String returnTypeCode = lineItem.getReturnTypeCode();
				if (returnTypeCode == null || !ReturnType.VERIFIED.matches(returnTypeCode)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Copies six commission fields from the old modifier into the given new one and returns that
	 * same new object; the caller supplies the new modifier.
	 */
	public ICommissionModifier copyCommissionModifier(ICommissionModifier argOldMod,
			ICommissionModifier argNewMod) {
		argNewMod.setAmount(argOldMod.getAmount());
		argNewMod.setEmployeeParty(argOldMod.getEmployeeParty());
		argNewMod.setPercentage(argOldMod.getPercentage());
		argNewMod.setPercentageOfItem(argOldMod.getPercentageOfItem());
		argNewMod.setTypeCode(argOldMod.getTypeCode());
		argNewMod.setUnverifiableEmployeeId(argOldMod.getUnverifiableEmployeeId());
		return argNewMod;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void copyKitComponentModifiers(ISaleReturnLineItem newLine,
			ISaleReturnLineItem origSaleItem) {
		// Each old kit component modifier becomes a new one carrying the old keys, including the
		// old parent line and line sequence, so the copy still points at the original's identity
		// fields.
		List<IKitComponentModifier> kitComponentMods = origSaleItem.getKitComponentModifiers();
		if (kitComponentMods != null) {
			for (IKitComponentModifier oldMod : kitComponentMods) {
				IKitComponentModifier newMod =
						DataFactory.createObject(IKitComponentModifier.class);
				newMod.setBusinessDate(oldMod.getBusinessDate());
				newMod.setComponentItemDesc(oldMod.getComponentItemDesc());
				newMod.setComponentItemId(oldMod.getComponentItemId());
				newMod.setDisplayOrder(oldMod.getDisplayOrder());
				newMod.setKitComponent(oldMod.getKitComponent());
				newMod.setOrganizationId(oldMod.getOrganizationId());
				newMod.setParentLine(oldMod.getParentLine());
				newMod.setQuantity(oldMod.getQuantity());
				newMod.setRetailLocationId(oldMod.getRetailLocationId());
				newMod.setRetailTransactionLineItemSequence(oldMod.getRetailTransactionLineItemSequence());
				newMod.setTransactionSequence(oldMod.getTransactionSequence());
				newMod.setWorkstationId(oldMod.getWorkstationId());
				newMod.setSequenceNumber(oldMod.getSequenceNumber());
				newMod.setSerialNumber(oldMod.getSerialNumber());
				newLine.addKitComponentModifier(newMod);
			}
		}
	}

	/**
	 * Only the association type code is copied; the caller must set the child line, as the
	 * transaction-level overload does.
	 */
	public void copyLineItemAssociationModifier(ILineItemAssociationModifier oldMod,
			ILineItemAssociationModifier newMod) {
		newMod.setLineItemAssociationTypeCode(oldMod.getLineItemAssociationTypeCode());
	}

	/**
	 * Rebuilds parent-to-child associations on a new transaction whose lines mirror the old one's
	 * lines.
	 */
	public void copyLineItemAssociationModifier(IRetailTransaction oldTrans,
			IRetailTransaction newTrans) {
		List<IRetailTransactionLineItem> lineItemList = oldTrans.getRetailTransactionLineItems();
		if (lineItemList != null) {
			for (IRetailTransactionLineItem lineItem : lineItemList) {
				// Voided parents and non-sale lines are skipped, so their associations are not
				// carried over.
				if (lineItem.getVoid() == true) {
					continue;
				}

				if (!(lineItem instanceof ISaleReturnLineItem)) {
					continue;
				}

				ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem) lineItem;
				List<ILineItemAssociationModifier> lineItemAsscMods = saleLineItem
						.getLineItemAssociationModifiers();
				if (lineItemAsscMods != null) {
					for (ILineItemAssociationModifier mod : lineItemAsscMods) {
						ISaleReturnLineItem childLineItem = mod.getChildLineItem();
						// The old line sequence numbers are used as positions in the new
						// transaction's line list, so this relies on the new transaction holding
						// each copied line at the index equal to its original sequence.
						ISaleReturnLineItem newLine = (ISaleReturnLineItem) newTrans.getRetailTransactionLineItems()
								.get(saleLineItem.getRetailTransactionLineItemSequence());
						ISaleReturnLineItem newChildLine = (ISaleReturnLineItem) newTrans.getRetailTransactionLineItems()
								.get(childLineItem.getRetailTransactionLineItemSequence());
						if ((newLine != null) && !newLine.getVoid()) {

							ILineItemAssociationModifier newMod = DataFactory
									.createObject(ILineItemAssociationModifier.class);
							copyLineItemAssociationModifier(mod, newMod);
							newMod.setChildLineItem(newChildLine);
							newLine.addLineItemAssociationModifier(newMod);
						}
					}
				}
			}
		}
	}

	/**
	 * Copies properties of the four known types (string, decimal, boolean, date); a property of
	 * any other type is skipped, and a missing boolean value is written as false.
	 */
	public void copyLineItemProperties(IRetailTransactionLineItem newLine,
			IRetailTransactionLineItem origSaleItem) {
		List<IRetailTransactionLineItemProperty> props = origSaleItem.getProperties();
		if (props != null) {
			for (IRetailTransactionLineItemProperty oldProp : props) {
				// The type names are compared without case, so a stored type of bigdecimal still
				// matches BIGDECIMAL.
				if (IDataProperty.PropertyType.STRING.name().equalsIgnoreCase(oldProp.getType())) {
					newLine.setStringProperty(oldProp.getPropertyCode(), oldProp.getStringValue());
				}
				if (IDataProperty.PropertyType.BIGDECIMAL.name().equalsIgnoreCase(oldProp.getType())) {
					newLine.setDecimalProperty(oldProp.getPropertyCode(), oldProp.getDecimalValue());
				}
				if (IDataProperty.PropertyType.BOOLEAN.name().equalsIgnoreCase(oldProp.getType())) {
					newLine.setBooleanProperty(oldProp.getPropertyCode(), oldProp.getBooleanValue(false));
				}
				if (IDataProperty.PropertyType.DATE.name().equalsIgnoreCase(oldProp.getType())) {
					newLine.setDateProperty(oldProp.getPropertyCode(), oldProp.getDateValue());
				}

			}
		}
	}

	/**
	 * Same four-type property copy as copyLineItemProperties, but for any object that has data
	 * properties.
	 */
	public void copyProperties(IHasDataProperty<?> newLine, IHasDataProperty<?> origSaleItem) {
		List<IDataProperty> props = null;
		try {
			// getProperties is found and called by reflection on the runtime class; any failure
			// while finding or calling it is logged and the method returns without copying
			// anything.
			Method sumInstanceMethod = origSaleItem.getClass().getMethod("getProperties");
			Object result = sumInstanceMethod.invoke(origSaleItem);
			// A result that is not a List leaves props null, and nothing is copied.
			if (result instanceof List<?>) {
				@SuppressWarnings("unchecked")
				List<IDataProperty> listOfProperties = (List<IDataProperty>) result;
				props = listOfProperties;
			}
		} catch (Exception ex) {
			LOG.error("CAUGHT EXCEPTION", ex);
			return;
		}

		if (props != null) {
			for (IDataProperty oldProp : props) {
				if (IDataProperty.PropertyType.STRING.name().equalsIgnoreCase(oldProp.getType())) {
					newLine.setStringProperty(oldProp.getPropertyCode(), oldProp.getStringValue());
				}
				if (IDataProperty.PropertyType.BIGDECIMAL.name().equalsIgnoreCase(oldProp.getType())) {
					newLine.setDecimalProperty(oldProp.getPropertyCode(), oldProp.getDecimalValue());
				}
				if (IDataProperty.PropertyType.BOOLEAN.name().equalsIgnoreCase(oldProp.getType())) {
					newLine.setBooleanProperty(oldProp.getPropertyCode(), oldProp.getBooleanValue(false));
				}
				if (IDataProperty.PropertyType.DATE.name().equalsIgnoreCase(oldProp.getType())) {
					newLine.setDateProperty(oldProp.getPropertyCode(), oldProp.getDateValue());
				}

			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void copyRetailPriceModifiers(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem) {
		// Copies the modifiers with their amounts unchanged.
		copyRetailPriceModifiers(newLine, origSaleItem, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void copyRetailPriceModifiers(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem,
			boolean argNegateAmount) {
		// With argNegateAmount set, each copied modifier's amounts are negated and, unless the
		// whole original quantity is returned in one piece, scaled by the share of the original
		// quantity on the new line.
		List<IRetailPriceModifier> modList = origSaleItem.getRetailPriceModifiers();
		if (modList != null && !modList.isEmpty()) {
			for (IRetailPriceModifier oldMod : modList) {
				IRetailPriceModifier newMod = DataFactory.createObject(IRetailPriceModifier.class);
				if (argNegateAmount) {
					// Calculate multiplier for proportional percentage to be applied against discount amount
					BigDecimal originalQuantity = origSaleItem.getQuantity();
					// Proration is 1 only when the original, returnable and new quantities are all
					// equal; otherwise it is new over original at six decimals, so returning 1 of
					// 4 gives 0.250000.
					BigDecimal returnableQuantity = origSaleItem.getQuantityAvailableForReturn();
					BigDecimal proration;
					if (NumberUtils.equivalent(originalQuantity, returnableQuantity)
							&& NumberUtils.equivalent(originalQuantity, newLine.getQuantity())) {
						proration = BigDecimal.ONE;
					} else {
						proration = newLine.getQuantity().divide(originalQuantity, 6, RoundingMode.HALF_UP);
					}

					BigDecimal amt = BigDecimal.ZERO;
					// A modifier with no deal amount is negated in full without proration, so
					// returning 1 of 4 units with a 10.00 discount gives an amount of -10.00.
					if (oldMod.getDealAmount() == null) {
						amt = NumberUtils.nonNull(oldMod.getAmount()).negate();
					} else if (ConfigurationMgr.getDisplayProportionDealAmtOnReturn()
							&& !ConfigurationMgr.getProRatedDiscountReturnsDisabled()) {
						// With proportional deal display on and prorated return discounts enabled,
						// the deal amount is prorated: a deal amount of 8.00 with proration 0.25
						// gives -2.0000000.
						amt = NumberUtils.nonNull(oldMod.getDealAmount()).multiply(proration).negate();
					} else {
						// Use the per-unit discounts only when all quantities are known whole numbers
						int iOriginalQty = NumberUtils.safeIntExact(originalQuantity, -1);
						// A quantity that is not an exact whole number becomes -1 and so fails the
						// next test, sending the calculation to plain proration.
						int iReturnableQty = NumberUtils.safeIntExact(returnableQuantity, -1);
						int iNewQuantity = NumberUtils.safeIntExact(newLine.getQuantity(), -1);
						// The per-unit path needs more than one unit originally and a positive new
						// and returnable quantity.
						if (iOriginalQty > 1 && iNewQuantity > 0 && iReturnableQty > 0) {
							String discountsValue = extractDiscountValue(origSaleItem, oldMod.getDealId());
							if (discountsValue != null) {
								// Each value between delimiters is one unit's discount, as joined
								// by extractDiscountValue for this deal.
								String[] discounts = discountsValue.split(VALUE_DELIMITER);
								amt = BigDecimal.ZERO;
								// Takes the last iNewQuantity units of the returnable range: with
								// values 1.00:1.00:0.50, returnable 3 and new 2, indexes 1 and 2
								// are summed, giving -1.50.
								for (int i = iReturnableQty - iNewQuantity; i < iReturnableQty; i++) {
									amt = amt.subtract(new BigDecimal(discounts[i]));
								}
							} else {
								// No per-unit discounts stored for this deal, so prorate the amount
								amt = NumberUtils.nonNull(oldMod.getAmount()).multiply(proration).negate();
							}
						} else {
							// Fallback when the quantities do not qualify for per-unit discounts:
							// the plain amount times proration, negated.
							amt = NumberUtils.nonNull(oldMod.getAmount()).multiply(proration).negate();
						}
					}
					newMod.setAmount(amt);
					// The price change amount is negated but never prorated.
					newMod.setPriceChangeAmount(
							oldMod.getPriceChangeAmount() == null ? null : oldMod.getPriceChangeAmount().negate());
					BigDecimal extendedAmount;
					// For a deal modifier with proportional display on, the extended amount starts
					// from the deal amount instead of the stored extended amount.
					if (RetailPriceModifierReasonCode.DEAL.matches(oldMod.getRetailPriceModifierReasonCode())
							&& ConfigurationMgr.getDisplayProportionDealAmtOnReturn()) {
						extendedAmount = NumberUtils.nonNull(oldMod.getDealAmount());
					} else {
						extendedAmount = NumberUtils.nonNull(oldMod.getExtendedAmount());
					}
					// When prorated return discounts are disabled, the extended amount equals the
					// computed amount; otherwise the chosen base is prorated, negated and rounded
					// as currency.
					if (ConfigurationMgr.getProRatedDiscountReturnsDisabled()) {
						newMod.setExtendedAmount(amt);
					} else {
						newMod.setExtendedAmount(_commonHelper.roundCurrency(extendedAmount.multiply(proration).negate()));
					}
					// The deal amount is prorated, negated and rounded as currency, and stays null
					// when the original had none.
					newMod.setDealAmount(oldMod.getDealAmount() == null ? null :
							_commonHelper.roundCurrency(oldMod.getDealAmount().multiply(proration).negate()));
				} else {
					// Without negation the four amounts are copied as they are.
					newMod.setAmount(oldMod.getAmount());
					newMod.setPriceChangeAmount(oldMod.getPriceChangeAmount());
					newMod.setExtendedAmount(oldMod.getExtendedAmount());
					newMod.setDealAmount(oldMod.getDealAmount());
				}
				// These fields are copied in both branches; note that the original's discount line
				// item becomes the new modifier's reason line item.
				newMod.setDiscountCode(oldMod.getDiscountCode());
				newMod.setNotes(oldMod.getNotes());
				newMod.setPercent(oldMod.getPercent());
				newMod.setPriceChangeReasonCode(oldMod.getPriceChangeReasonCode());
				newMod.setPromotionId(oldMod.getPromotionId());
				newMod.setRetailPriceModifierReasonCode(oldMod.getRetailPriceModifierReasonCode());
				newMod.setReasonLineItem(oldMod.getDiscountLineItem());
				newMod.setVoid(oldMod.getVoid());
				newMod.setDealId(oldMod.getDealId());
				newMod.setSerialNumber(oldMod.getSerialNumber());
				newMod.setDescription(oldMod.getDescription());
				newMod.setDiscountReasonCode(oldMod.getDiscountReasonCode());
				newMod.setTaxabilityCode(oldMod.getTaxabilityCode());
				// Modifier properties are copied before the modifier is added to the new line.
				copyRetailPriceModifierProperties(newMod, oldMod);
				newLine.addRetailPriceModifier(newMod);
			}
		}
	}

	/**
	 * Clones prices, quantity, codes, original-transaction keys and every kind of modifier from
	 * the original line onto the new one, and adds a correction modifier when a reason code is
	 * given.
	 */
	@Override
	public ISaleReturnLineItem copySaleLineItem(ISaleReturnLineItem newLine,
			ISaleReturnLineItem origSaleItem, CorrectionModifierReasonCode reasonCode,
			boolean copyRetailPriceModifiers) {
		newLine.setBaseUnitPrice(origSaleItem.getBaseUnitPrice());
		newLine.setUnitPrice(origSaleItem.getUnitPrice());
		newLine.setQuantity(origSaleItem.getQuantity());
		newLine.setMerchLevel1Id(origSaleItem.getMerchLevel1Id());
		newLine.setGiftReceiptCount(origSaleItem.getGiftReceiptCount());
		newLine.setInventoryActionCode(origSaleItem.getInventoryActionCode());
		newLine.setInventoryDocumentLineItem(origSaleItem.getInventoryDocumentLineItem());
		newLine.setItemIdEntryMethodCode(origSaleItem.getItemIdEntryMethodCode());
		newLine.setPrediscountAmount(origSaleItem.getPrediscountAmount());
		// A null pre-deal amount on the original falls back to its base unit price, so the copy
		// always has one if the original had a base price.
		BigDecimal preDealAmount = origSaleItem.getPreDealAmount() != null ? origSaleItem.getPreDealAmount()
				: origSaleItem.getBaseUnitPrice();
		newLine.setPreDealAmount(preDealAmount);
		newLine.setPriceDerivationMethodCode(origSaleItem.getPriceDerivationMethodCode());
		newLine.setRemovedDealIds(origSaleItem.getRemovedDealIds());
		newLine.setSerialNumber(origSaleItem.getSerialNumber());
		newLine.setReturnComment(origSaleItem.getReturnComment());
		newLine.setReturnTypeCode(origSaleItem.getReturnTypeCode());
		newLine.setReturnReasonCode(origSaleItem.getReturnReasonCode());
		newLine.setVendorId(origSaleItem.getVendorId());
		newLine.setUnitCost(origSaleItem.getUnitCost());
		newLine.setEnteredDescription(origSaleItem.getEnteredDescription());
		newLine.setShippingWeight(origSaleItem.getShippingWeight());
		newLine.setTaxGroupId(origSaleItem.getTaxGroupId());
		newLine.setPricePropertyCode(origSaleItem.getPricePropertyCode());
		// copy original hierarchy
		try {
			newLine.setOriginalBusinessDate(origSaleItem.getOriginalBusinessDate());
			newLine.setOriginalLineItemSequence(origSaleItem.getOriginalLineItemSequence());
			newLine.setOriginalRetailLocationId(origSaleItem.getOriginalRetailLocationId());
			newLine.setOriginalTransactionSequence(origSaleItem.getOriginalTransactionSequence());
			newLine.setOriginalWorkstationId(origSaleItem.getOriginalWorkstationId());
		} catch (NullPointerException e) {
			// A null pointer exception could be thrown if the original values for the
			// hierarchy are null. If this occurs we can still
			// copy the sale line in its current state, it just won't contain a copy of
			// the original identity data.
		}
		// Commission, account, price and tax modifiers are copied first; the tax group rules are
		// then refreshed on the new line, which by then has its tax group id and tax modifiers.
		copyCommissionModifiers(newLine, origSaleItem);
		copyCustomerAccountModifier(newLine, origSaleItem);
		if (copyRetailPriceModifiers) {
			// The two-argument overload never negates amounts, so discounts are copied at face
			// value here.
			copyRetailPriceModifiers(newLine, origSaleItem);
		}
		copyTaxModifiers(newLine, origSaleItem);
		_taxHelper.updateGroupRulesForSaleLine(newLine);
		copyWarrantyModifiers(newLine, origSaleItem);
		copyLineItemProperties(newLine, origSaleItem);
		copyRetailInventoryLocationModifiers(newLine, origSaleItem);
		copyKitComponentModifiers(newLine, origSaleItem);

		// The correction modifier records the original line's keys, prices and summed tax, not
		// those of the new line.
		if (reasonCode != null) {
			ICorrectionModifier cm = createCorrectionModifier(origSaleItem, reasonCode);
			newLine.setCorrectionModifier(cm);
		}
		return newLine;
	}

	/**
	 * Copies item identity, cost, price and description from the original, negating the regular
	 * base price and pre-deal amount when present; no modifiers are copied here except line
	 * properties.
	 */
	@Override
	public void copySaleLineItemData(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem) {
		newLine.setItemId(origSaleItem.getItemId());
		newLine.setMerchLevel1Id(origSaleItem.getMerchLevel1Id());
		newLine.setVendorId(origSaleItem.getVendorId());
		newLine.setUnitCost(origSaleItem.getUnitCost());
		newLine.setUnitPrice(origSaleItem.getUnitPrice());
		newLine.setEnteredDescription(origSaleItem.getEnteredDescription());

		if (origSaleItem.getRegularBasePrice() != null) {
			newLine.setRegularBasePrice(origSaleItem.getRegularBasePrice().negate());
		}

		if (origSaleItem.getPreDealAmount() != null) {
			newLine.setPreDealAmount(origSaleItem.getPreDealAmount().negate());
		}
		newLine.setSerialNumber(origSaleItem.getSerialNumber());
		newLine.setReturnedWithGiftReceipt(origSaleItem.getReturnedWithGiftReceipt());
		// Voucher details are copied only when both lines are voucher lines.
		if (newLine instanceof IVoucherSaleLineItem && origSaleItem instanceof IVoucherSaleLineItem) {
			IVoucherSaleLineItem newVLine = (IVoucherSaleLineItem) newLine;
			IVoucherSaleLineItem vLine = (IVoucherSaleLineItem) origSaleItem;
			newVLine.setVoucher(vLine.getVoucher());
			newVLine.setSerialNumber(vLine.getSerialNumber());
			newVLine.setVoucherTypeCode(vLine.getVoucherTypeCode());
			newVLine.setEntryMethodCode(vLine.getEntryMethodCode());
			newVLine.setAuthorizationMethodCode(vLine.getAuthorizationMethodCode());
		}
		copyLineItemProperties(newLine, origSaleItem);

	}

	/**
	 * Each new tax modifier comes from the tax helper for the new line, then gets every tax field,
	 * override and authority value, and the void flag, from the old one.
	 */
	@Override
	public void copyTaxModifiers(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem) {
		List<ISaleTaxModifier> modList = origSaleItem.getTaxModifiers();
		if (modList != null && !modList.isEmpty()) {
			for (ISaleTaxModifier oldMod : modList) {
				ISaleTaxModifier newMod = _taxHelper.createEmptySaleTaxModifier(newLine);
				newMod.setTaxableAmount(oldMod.getTaxableAmount());
				newMod.setTaxAmount(oldMod.getTaxAmount());
				newMod.setTaxExemptAmount(oldMod.getTaxExemptAmount());
				newMod.setTaxExemptionId(oldMod.getTaxExemptionId());
				newMod.setTaxGroupId(oldMod.getTaxGroupId());
				newMod.setTaxLocationId(oldMod.getTaxLocationId());
				newMod.setTaxRuleSequence(oldMod.getTaxRuleSequence());
				newMod.setTaxOverrideAmount(oldMod.getTaxOverrideAmount());
				newMod.setTaxOverride(oldMod.getTaxOverride());
				newMod.setTaxOverridePercentage(oldMod.getTaxOverridePercentage());
				newMod.setTaxOverrideReasonCode(oldMod.getTaxOverrideReasonCode());
				newMod.setTaxOverrideComment(oldMod.getTaxOverrideComment());
				newMod.setAuthorityId(oldMod.getAuthorityId());
				newMod.setAuthorityName(oldMod.getAuthorityName());
				newMod.setAuthorityTypeCode(oldMod.getAuthorityTypeCode());
				newMod.setTaxOverrideBracket(oldMod.getTaxOverrideBracket());
				newMod.setOrigTaxableAmount(oldMod.getOrigTaxableAmount());
				newMod.setOrigTaxGroupId(oldMod.getOrigTaxGroupId());
				newMod.setVoid(oldMod.getVoid());
				newLine.addSaleTaxModifier(newMod);
			}
		}
	}

	/**
	 * Does nothing unless both lines are warranty lines; only the warranty number and type code
	 * move to each new modifier.
	 */
	@Override
	public void copyWarrantyModifiers(ISaleReturnLineItem argNewLine, ISaleReturnLineItem argOrigLine) {

		if (argNewLine instanceof IWarrantyLineItem && argOrigLine instanceof IWarrantyLineItem) {
			IWarrantyLineItem newWarrantyLine = (IWarrantyLineItem) argNewLine;
			IWarrantyLineItem origWarrantyLine = (IWarrantyLineItem) argOrigLine;
			List<IWarrantyModifier> mods = origWarrantyLine.getWarrantyModifiers();
			if (mods != null) {
				for (IWarrantyModifier origMod : mods) {
					IWarrantyModifier newMod = _warrantyFactory.createWarrantyModifier();
					newMod.setWarrantyNbr(origMod.getWarrantyNbr());
					newMod.setWarrantyTypeCode(origMod.getWarrantyTypeCode());
					newWarrantyLine.addWarrantyModifier(newMod);
				}
			}
		}
	}

	@Override
	public ICommissionModifier createCommissionModifier() {
		return DataFactory.createObject(ICommissionModifier.class);
	}

	/**
	 * Returns null for null input, otherwise a new list holding one fresh copy per modifier, in
	 * the same order.
	 */
	@Override
	public List<ICommissionModifier> createFromExistingCommissionMod(List<ICommissionModifier> argMods) {
		if (argMods == null) {
			return null;
		}
		List<ICommissionModifier> result = new ArrayList<>();
		for (ICommissionModifier oldMod : argMods) {
			ICommissionModifier newMod = createCommissionModifier();
			newMod = copyCommissionModifier(oldMod, newMod);
			result.add(newMod);
		}
		return result;
	}

	/**
	 * The storage key takes the organization id from configuration and every other key part from
	 * the line item.
	 */
	public ILineItemGenericStorage createGenericLineItemStorage(IRetailTransactionLineItem argLineItem,
			String argStorageLine) {
		LineItemGenericStorageId id = new LineItemGenericStorageId();
		id.setOrganizationId(ConfigurationMgr.getOrganizationId());
		id.setRetailLocationId(argLineItem.getRetailLocationId());
		id.setWorkstationId(argLineItem.getWorkstationId());
		id.setBusinessDate(argLineItem.getBusinessDate());
		id.setTransactionSequence(argLineItem.getTransactionSequence());
		id.setLineItemSequence(argLineItem.getRetailTransactionLineItemSequence());
		ILineItemGenericStorage storage = DataFactory.createObject(id, ILineItemGenericStorage.class);
		storage.setDataStorage(argStorageLine);
		return storage;
	}

	@Override
	public IHardwareType getAutomaticEntryMethod() {
		return AUTOMATIVE_ENTRY_METHOD;
	}

	/**
	 * Keeps sale lines that are neither returns nor voided, are of SALE, SEND_SALE or ORDER type,
	 * hold a non-monetary or donation item, and meet the order, gift receipt and back-order
	 * checks.
	 */
	@Override
	public List<? extends IDataModel> getAvailableForReturnList(List<? extends IDataModel> argLines) {
		List<IDataModel> result = new ArrayList<>();
		// Shared across the loop so each delivery order is refreshed and persisted at most once,
		// even when several of its lines are checked.
		Map<String, IOrder> updatedDeliveryOrders = new HashMap<>();
		for (IDataModel model : argLines) {
			if (model instanceof ISaleReturnLineItem) {
				ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem) model;
				if (!saleLineItem.getReturn() && !saleLineItem.getVoid()) {
					String itemType = saleLineItem.getSaleReturnLineItemTypeCode();
					// The gift receipt clause passes when the line was not returned with a gift
					// receipt, or when it was and its gift receipt count is above zero.
					if ((SaleItemType.SALE.matches(itemType) || SaleItemType.SEND_SALE.matches(itemType) || SaleItemType.ORDER.matches(itemType))
							&& (!isMonetary(saleLineItem.getItem()) || isDonation(saleLineItem.getItem()))
							// For orders the returnable quantity might be greater than fulfilled quantity so we check fulfillment also
							&& (!SaleItemType.ORDER.matches(itemType) || isOrderLineFulfilled(saleLineItem, updatedDeliveryOrders))
							&& (!saleLineItem.getReturnedWithGiftReceipt() ||
									(saleLineItem.getReturnedWithGiftReceipt() && saleLineItem.getGiftReceiptCount() > 0))
							&& !isBackOrdered(saleLineItem)) {
						result.add(saleLineItem);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns one child per association modifier in modifier order; the list is empty, never null,
	 * when the line is null or has no modifiers.
	 */
	public List<ISaleReturnLineItem> getChildLineItems(ISaleReturnLineItem argSaleLine) {
		List<ISaleReturnLineItem> children = new ArrayList<>();
		if (argSaleLine != null) {
			List<ILineItemAssociationModifier> asscMods = argSaleLine.getLineItemAssociationModifiers();
			if (asscMods != null) {
				for (ILineItemAssociationModifier liam : asscMods) {
					children.add(liam.getChildLineItem());
				}
			}
		}
		return children;
	}

	/**
	 * Creates an item object keyed by the configured organization id and the given id; nothing is
	 * read from the data layer.
	 */
	@Override
	public IItem getEmptyItem(String itemId) {
		ItemId id = new ItemId();
		id.setOrganizationId(ConfigurationMgr.getOrganizationId());
		id.setItemId(itemId);
		IItem item = DataFactory.createObject(id, IItem.class);
		return item;
	}

	/**
	 * Returns null, after logging an error, when no type code with that name exists.
	 */
	@Override
	public ILineItemAssociationTypeCode getLineItemAsscTypeCode(LineItemAssociationType argType) {
		try {
			LineItemAssociationTypeCodeId id = new LineItemAssociationTypeCodeId();
			id.setLineItemAssociationTypeCode(argType.getName());
			return (ILineItemAssociationTypeCode) DataFactory.getObjectById(id);
		} catch (ObjectNotFoundException ex) {
			LOG.error("Error occured when trying to retrieve line item association type code " + argType, ex);
			return null;
		}
	}

	@Override
	public IHardwareType getListSelectionEntryMethod() {
		return LIST_SELECTION_ENTRY_METHOD;
	}

	/**
	 * Passes no exclusions.
	 */
	@Override
	public IQueryResult[] getNonPhysicalItemSearchResultsForType(NonPhysicalItemType argType) {
		return getNonPhysicalItemSearchResultsForType(argType, null);
	}

	/**
	 * An include type wins; exclusions are used only when no type is given, and at most five are
	 * passed as argExcludeType1 to argExcludeType5.
	 */
	@Override
	public IQueryResult[] getNonPhysicalItemSearchResultsForType(NonPhysicalItemType argType,
			Set<NonPhysicalItemType> argExcludeTypes) {
		IQueryResult[] results = null;
		try {
			Map<String, Object> params = new HashMap<>();
			if (argType != null) {
				params.put("argIncludeType", argType.getName());
			} else if ((argExcludeTypes != null) && !argExcludeTypes.isEmpty()) {
				// The counter is incremented after each put, so the loop stops after the fifth
				// type has been added.
				int i = 1;
				for (NonPhysicalItemType type : argExcludeTypes) {
					params.put("argExcludeType" + i++, type.getName());
					if (i > 5) {
						break;
					}
				}
			}
			List<IQueryResult> c = DataFactory.getObjectByQuery(NP_ITEM_RESULTS_FOR_TYPE, params);
			results = c.toArray(new IQueryResult[c.size()]);
		} catch (ObjectNotFoundException ex) {
			// Not found gives an empty array; any other exception is logged and leaves the result
			// null.
			results = new IQueryResult[0];
		} catch (Exception ex) {
			LOG.error("Error caught while looking up non-physical items", ex);
		}
		return results;
	}

	/**
	 * A null type queries every non-physical item except vouchers; not found or any error yields
	 * an empty array, never null.
	 */
	@Override
	public INonPhysicalItem[] getNonPhysicalItemsForType(NonPhysicalItemType argType) {
		INonPhysicalItem[] results = null;
		try {
			Map<String, Object> params = new HashMap<>();
			if (argType != null) {
				params.put("argIncludeType", argType.getName());
			} else {
				params.put("argExcludeType1", NonPhysicalItemType.VOUCHER.getName());
			}
			List<INonPhysicalItem> c = DataFactory.getObjectByQuery(NP_ITEMS_FOR_TYPE, params);
			results = c.toArray(new INonPhysicalItem[c.size()]);

		} catch (ObjectNotFoundException ex) {
			LOG.debug(ex);
		} catch (Exception ex) {
			LOG.error("CAUGHT EXCEPTION", ex);
		}
		return (results == null ? new INonPhysicalItem[0] : results);
	}

	/**
	 * Unlike getNonPhysicalItemsForType, exceptions from the query are not caught here; the
	 * subtype is used only when a type is given.
	 */
	public INonPhysicalItem[] getNonPhysicalItemsForTypeAndSubtype(NonPhysicalItemType argType,
			NonPhysicalItemSubType argSubType) {
		Map<String, Object> params = new HashMap<>();
		if (argType != null) {
			params.put("argIncludeType", argType.getName());
			params.put("argIncludeSubType", argSubType.getName());
		} else {
			params.put("argExcludeType1", NonPhysicalItemType.VOUCHER.getName());
		}
		List<INonPhysicalItem> c = DataFactory.getObjectByQuery(NP_ITEMS_FOR_TYPE, params);
		INonPhysicalItem[] results = c.toArray(new INonPhysicalItem[c.size()]);
		return results;
	}

	/**
	 * Both arguments must be non-null; uses the query that applies no exclusions.
	 */
	public INonPhysicalItem[] getNonPhysicalItemsForTypeAndSubtypeNoExclude(
			NonPhysicalItemType argType, NonPhysicalItemSubType argSubType) {
		Map<String, Object> params = new HashMap<>();
		params.put("argIncludeType", argType.getName());
		params.put("argIncludeSubType", argSubType.getName());
		List<INonPhysicalItem> c = DataFactory.getObjectByQuery(NP_ITEMS_FOR_TYPE_NO_EXCLUDE, params);
		INonPhysicalItem[] results = c.toArray(new INonPhysicalItem[c.size()]);
		return results;
	}

	/**
	 * Looks up the original transaction in the given list by the line's original keys, then
	 * returns its first non-void line with the original line sequence, or null.
	 */
	@Override
	public ISaleReturnLineItem getOriginalSaleReturnLineItem(ISaleReturnLineItem currentLineItem,
			List<IRetailTransaction> origTrans) {
		IRetailTransaction transaction = null;
		int lineItemSequence = -1;
		lineItemSequence = currentLineItem.getOriginalLineItemSequence();
		transaction = TransactionHelper.searchExistingOriginalReturnTransaction(
				currentLineItem.getOriginalBusinessDate(),
				currentLineItem.getOriginalTransactionSequence(),
				currentLineItem.getOriginalRetailLocationId(),
				currentLineItem.getOriginalWorkstationId(),
				origTrans);
		// A sequence of -1 or below means no original line is recorded, so no search is done.
		if (transaction != null && lineItemSequence > -1) {
			List<ISaleReturnLineItem> lineItems = transaction.getLineItems(ISaleReturnLineItem.class);
			if (lineItems != null) {
				for (ISaleReturnLineItem lineItem : lineItems) {
					if ((lineItem.getRetailTransactionLineItemSequence() == lineItemSequence) && !lineItem.getVoid()) {
						return lineItem;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Defaults to a regular item; a non-physical item becomes a voucher, a warranty, or a plain
	 * non-physical item, tested in that order.
	 */
	@Override
	public ReturnItemType getReturnItemType(IItem item) {
		ReturnItemType returnItemType = ReturnItemType.REGULAR_ITEM;
		if (item instanceof INonPhysicalItem) {
			returnItemType = ReturnItemType.NON_PHYSICAL_ITEM;
			INonPhysicalItem npi = (INonPhysicalItem) item;
			String npiType = npi.getNonPhysicalItemTypeCode();
			if (NonPhysicalItemType.VOUCHER.matches(npiType)) {
				returnItemType = ReturnItemType.VOUCHER;
			} else if (npiType != null && _warrantyHelper.isWarrantyType(NonPhysicalItemType.forName(npiType))) {
				returnItemType = ReturnItemType.WARRANTY;
			}
		}
		return returnItemType;
	}

	/**
	 * Tries the item table first and the cross-reference table second, whatever the primary-table
	 * setting; if both miss, the null item yields REGULAR_ITEM.
	 */
	@Override
	public ReturnItemType getReturnItemType(String itemId) {
		IItem item = lookupInItemTable(itemId);
		if (item == null) {
			item = lookupInAlternateTableRaw(itemId);
		}
		return getReturnItemType(item);
	}

	/**
	 * Turns the hardware type into its name, or null, and passes on; a null name later becomes the
	 * unknown entry method.
	 */
	@Override
	public ISaleReturnLineItem getSaleLineItem(IItem item, SaleItemType itemType, boolean returnFlag,
			boolean forceZeroExtAmtFlag, IHardwareType argEntryMethod) {
		String entryMethod = (argEntryMethod == null) ? null : argEntryMethod.getName();
		return getSaleLineItem(item, itemType, returnFlag, forceZeroExtAmtFlag, entryMethod);
	}

	public ISaleReturnLineItem getSaleLineItem(IItem item, SaleItemType itemType,
											   boolean returnFlag, boolean forceZeroExtAmtFlag,
											   String argEntryMethod) {
		return getSaleLineItem(null, item, itemType, returnFlag, forceZeroExtAmtFlag, argEntryMethod);
	}

	@Override
	public ISaleReturnLineItem getSaleLineItem(IItem item, SaleItemType itemType,
			boolean forceZeroExtAmtFlag, IHardwareType argEntryMethod) {
		String entryMethod = (argEntryMethod == null) ? null : argEntryMethod.getName();
		return getSaleLineItem(item, itemType, forceZeroExtAmtFlag, entryMethod);
	}

	/**
	 * A RETURN request becomes a SALE type code with the return flag set, so return lines keep the
	 * SALE type code.
	 */
	@Override
	public ISaleReturnLineItem getSaleLineItem(IItem item, SaleItemType itemType,
											   boolean forceZeroExtAmtFlag, String argEntryMethod) {
		SaleItemType type = itemType;
		boolean returnFlag = false;
		if (type == SaleItemType.RETURN) {
			type = SaleItemType.SALE;
			returnFlag = true;
		}
		return getSaleLineItem(item, type, returnFlag, forceZeroExtAmtFlag, argEntryMethod);
	}

	@Override
	public ISaleReturnLineItem getSaleLineItem(IItem item, SaleItemType itemType, IHardwareType argEntryMethod) {
		return getSaleLineItem(item, itemType,
				argEntryMethod == null ? (String) null : argEntryMethod.getName());
	}

	/**
	 * Same RETURN folding as above, with the zero-extended-amount flag off.
	 */
	@Override
	public ISaleReturnLineItem getSaleLineItem(IItem item, SaleItemType itemType, String argEntryMethod) {
		SaleItemType type = itemType;
		boolean returnFlag = false;
		if (type == SaleItemType.RETURN) {
			type = SaleItemType.SALE;
			returnFlag = true;
		}
		return getSaleLineItem(item, type, returnFlag, false, argEntryMethod);
	}

	/**
	 * Picks the line subtype from the item's non-physical type, then sets item data, prices
	 * (negated for returns), quantities, type codes and the entry method.
	 */
	public ISaleReturnLineItem getSaleLineItem(IPosTransaction argTrans,
											   IItem item, SaleItemType itemType,
											   boolean returnFlag, boolean forceZeroExtAmtFlag,
											   String argEntryMethod) {
		String entryMethod;
		// An empty or null entry method is logged and replaced with the unknown code.
		if (StringUtils.isEmpty(argEntryMethod)) {
			LOG.warn("Item entry method was not passed!");
			entryMethod = UNKNOWN_ENTRY_METHOD;
		} else {
			entryMethod = argEntryMethod;
		}
		ISaleReturnLineItem result = null;
		// Check for non-physicals to determine correct extension
		if (item instanceof INonPhysicalItem) {
			INonPhysicalItem nonPhysicalItem = (INonPhysicalItem) item;
			NonPhysicalItemType nonPhysicalType =
					NonPhysicalItemType.forName(nonPhysicalItem.getNonPhysicalItemTypeCode());
			if (nonPhysicalType == NonPhysicalItemType.VOUCHER) {
				result = DataFactory.createObject(IVoucherSaleLineItem.class);
			} else if ((nonPhysicalType == NonPhysicalItemType.AR_PAYMENT) ||
					(nonPhysicalType == NonPhysicalItemType.AR_REVERSAL)) {
				result = DataFactory.createObject(IAccountReceivableSaleLineItem.class);
			} else if ((nonPhysicalType == NonPhysicalItemType.WORK_ORDER) ||
					itemType.equals(SaleItemType.WORK_ORDER)) {
				result = DataFactory.createObject(IWorkOrderLineItem.class);
			} else if (_warrantyHelper.isWarrantyType(nonPhysicalType)) {
				result = DataFactory.createObject(IWarrantyLineItem.class);
			}
		}
		if (result == null) {
			result = DataFactory.createObject(ISaleReturnLineItem.class);
		}
		result.setReturn(returnFlag);
		if (item != null) {
			result.setItem(item);
			result.setScannedItemId(item.getItemId());
			result.setMerchLevel1Id(item.getMerchLevel1Id());
			result.setVendorId(item.getOptions().getVendorId());
			result.setUnitCost(item.getOptions().getUnitCost());
			result.setNotReturnable(item.getOptions().getNotReturnable());
			result.setExcludeFromNetSales(item.getOptions().getExcludeFromNetSales());
			// The regular price is priced for one more unit than the transaction already holds,
			// and negated for returns.
			BigDecimal regularPrice = getRegularPrice(argTrans, item, returnFlag);
			if (regularPrice != null) {
				regularPrice = (returnFlag) ? regularPrice.negate() : regularPrice;
				result.setRegularBasePrice(regularPrice);
			}

			// getCurrentPrice assumes a non-null item, which this branch ensures; its property
			// code is stored so the line records how the price was found.
			PriceContext priceCtx = getCurrentPrice(argTrans, item, returnFlag);
			BigDecimal price = priceCtx.getPrice();
			if (returnFlag) {
				price = price.negate();
			}
			result.setBaseUnitPrice(price);
			result.setUnitPrice(price);
			result.setPricePropertyCode(priceCtx.getPropertyCode());
		}
		result.setBeginDateTimestamp(DateUtils.getNewDate());
		result.setForceZeroExtendedAmt(forceZeroExtAmtFlag);

		// Set line item value for default quantity, update if available and for allowed sale types
		BigDecimal initialQuantity = BigDecimal.ONE;
		// Without an initial sale quantity on the item the line starts at 1; for ORDER lines the
		// item's value is rounded up to a whole number, so 1.5 becomes 2.
		if (item != null && item.getOptions().getInitialSaleQuantity() != null) {
			if (itemType.equals(SaleItemType.ORDER)) {
				initialQuantity = item.getOptions().getInitialSaleQuantity().setScale(0, RoundingMode.UP);
			} else {
				initialQuantity = item.getOptions().getInitialSaleQuantity();
			}
		}
		// Quantity, initial quantity and quantity to allocate all start equal.
		result.setQuantity(initialQuantity);
		result.setInitialQuantity(initialQuantity);
		result.setQuantityToAllocate(initialQuantity);
		result.setSaleReturnLineItemTypeCode(itemType.getName());
		result.setLineItemTypeCode(LineItemType.ITEM.getName());
		result.setItemIdEntryMethodCode(entryMethod);
		return result;
	}

	/**
	 * Creates an empty IVoucherSaleLineItem and sets the attributes from the
	 * parameters
	 *
	 * @param itemType - sale item type
	 * @return a sale return line item with no item attached
	 */
	@Override
	public IVoucherSaleLineItem getVoucherSaleLineItemWithNoItem(SaleItemType itemType) {
		// Unlike getSaleLineItem, a RETURN type code is kept as RETURN here while the return flag
		// is also set.
		Object obj = DataFactory.createObject(IVoucherSaleLineItem.class);
		IVoucherSaleLineItem result = (IVoucherSaleLineItem) obj;
		result.setBeginDateTimestamp(DateUtils.getNewDate());
		result.setQuantity(BigDecimal.ONE);

		if (itemType == SaleItemType.RETURN) {
			result.setReturn(true);
		}

		result.setSaleReturnLineItemTypeCode(itemType.getName());
		result.setLineItemTypeCode(LineItemType.ITEM.getName());
		return result;
	}

	/**
	 * True only for a layaway, special order or work order line whose status code is CANCEL.
	 */
	public boolean isCanceledCustAcct(ISaleReturnLineItem lineItem) {
		boolean retval = false;

		if ((SaleItemType.LAYAWAY.matches(lineItem.getSaleReturnLineItemTypeCode())
				|| SaleItemType.SPECIAL_ORDER.matches(lineItem.getSaleReturnLineItemTypeCode())
				|| SaleItemType.WORK_ORDER.matches(lineItem.getSaleReturnLineItemTypeCode()))
				&& TransactionStatus.CANCEL.matches(lineItem.getLineItemStatusCode())) {
			retval = true;
		}
		return retval;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isCommissionable(IItem argItem) {
		// The result is the inverse of the item's disallow-commission option.
		return (!argItem.getOptions().getDisallowCommission());
	}

	/**
	 * <p>Checks item against system config to determine if item is allowed</p>
	 *
	 * @param argNpItem sale item
	 * @param argSaleItemType sale type
	 * @return true if item is available for type
	 */
	public boolean isCompatibleWith(IQueryResult argNpItem,
			SaleItemType argSaleItemType) {
		// The result is the inverse of the option that matches the sale type; a null or unlisted
		// type, or any exception while reading options, gives false.
		IItem mod = (IItem) argNpItem;
		if (argSaleItemType != null) {
			try {
				if (SaleItemType.SALE.equals(argSaleItemType)) {
					return (!mod.getOptions().isItemNotAvailable());
				} else if (SaleItemType.RETURN.equals(argSaleItemType)) {
					return (!mod.getOptions().getNotReturnable());
				} else if (SaleItemType.LAYAWAY.equals(argSaleItemType)) {
					return (!mod.getOptions().getDisallowLayaway());
				} else if (SaleItemType.SPECIAL_ORDER.equals(argSaleItemType)) {
					return (!mod.getOptions().getDisallowSpecialOrder());
				} else if (SaleItemType.SEND_SALE.equals(argSaleItemType)) {
					return (!mod.getOptions().getDisallowSendSale());
				} else {
					return false;
				}
			} catch (Exception ex) {
				LOG.warn(ex);
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * True for shipping fee items, monetary non-physical items and warranty items.
	 */
	public <T extends IItem> boolean isDynamicallyPriced(T argItem) {
		return ShippingFeeApplicabilityHelper.isShippingFee(argItem)
				|| isMonetary(argItem)
				|| argItem instanceof IWarrantyItem;
	}

	/**
	 * A null line or an unknown type code counts as final; otherwise the sale type decides.
	 */
	@Override
	public boolean isLineFinal(ISaleReturnLineItem argSaleLine) {
		boolean isFinal = true;
		if (argSaleLine != null) {
			SaleItemType saleItemType = SaleItemType.forName(argSaleLine.getSaleReturnLineItemTypeCode());
			if (saleItemType != null) {
				isFinal = saleItemType.isFinal();
			}
		}
		return isFinal;
	}

	/**
	 * False for physical items and for non-physical items whose type code does not match a known
	 * type.
	 */
	@Override
	public boolean isMonetary(IItem argItem) {
		boolean monetary = false;
		if (argItem instanceof INonPhysicalItem) {
			INonPhysicalItem npi = (INonPhysicalItem) argItem;
			NonPhysicalItemType npiType = NonPhysicalItemType.forName(npi.getNonPhysicalItemTypeCode());
			monetary = (npiType != null && npiType.isMonetary());
		}
		return monetary;
	}

	/**
	 * <p>Determines whether a voucher item is a RELOAD type</p>
	 *
	 * @param argItem voucher to evaluate
	 * @return true if item is a RELOAD type
	 */
	@Override
	public boolean isReloadItem(INonPhysicalItem argItem) {
		// The item's subtype is used as the voucher type key in the voucher configuration; the
		// item counts as a reload only when the RELOAD activity for that type lists its id.
		String voucherType = argItem.getNonPhysicalItemSubtype();
		String itemId = argItem.getItemId();
		VoucherConfig vc = _tenderHelper.getVoucherRootConfig().getVoucherConfig(voucherType);
		ActivityConfig vac = vc.getActivityConfig(VoucherActivityCodeType.RELOAD);
		return vac == null ? false : vac.containsItemId(itemId, false);
	}

	/**
	 * {@inheritDoc}
	 **/
	@Override
	public boolean isValidRetailLocationId(long argLocationId) {
		// A location is valid when the location factory returns a store for it.
		return (null != LocationFactory.getInstance().getStoreById(argLocationId));
	}

	@Override
	public IItem lookupInItemTable(String argItemId) {
		return lookupInItemTableRaw(argItemId);
	}

	@Override
	public IItem lookupItem(String argItemId) {
		IItem item = lookupItemRaw(argItemId);
		return item;
	}

	/**
	 * Queries not-on-file items for this station's store, the default inventory location and the
	 * on-hand bucket; returns null when none are found, not an empty array.
	 */
	@Override
	public BasicItemQueryResult[] lookupItemNotOnFileItems() {
		Map<String, Object> params = new HashMap<>();
		params.put("argItemTypeCode", ItemType.NOT_ON_FILE.getName());
		params.put("argRetailLocationId", _stationState.getRetailLocationId());
		params.put("argInventoryLocationId", ConfigurationMgr.getDefaultInventoryLocationId());
		params.put("argBucketId", ConfigurationMgr.getOnHandInventoryBucketId());
		try {
			List<BasicItemQueryResult> results = DataFactory.getObjectByQuery(IItemLocator.ITEM_LOOKUP, params);
			if (results == null) {
				return null;
			} else {
				return results.toArray(new BasicItemQueryResult[results.size()]);
			}
		} catch (ObjectNotFoundException e) {
			return null;
		}
	}

	/**
	 * Strips zeros first, then checks both tables in the order set by configuration, returning the
	 * first hit or null.
	 */
	@Override
	public IItem lookupItemRaw(String argItemId) {
		String itemId = stripZeros(argItemId);
		IItem item = null;
		if (ConfigurationMgr.getUseItemTableAsPrimary()) {
			item = lookupInItemTableRaw(itemId);
			if (item == null) {
				item = lookupInAlternateTableRaw(itemId);
			}
		} else {
			item = lookupInAlternateTableRaw(itemId);
			if (item == null) {
				item = lookupInItemTableRaw(itemId);
			}
		}
		return item;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<INonPhysicalItem> lookupNonPhysicalItems(String[] argItemIds) {
		// The item ids are passed as a list under the @-prefixed name, which the query takes as
		// its id list; no error handling is applied.
		Map<String, Object> params = new HashMap<>();
		params.put("@argItemIdList", Arrays.asList(argItemIds));
		List<INonPhysicalItem> listResults = DataFactory.getObjectByQuery(NON_PHYSICAL_ITEMS_FROM_LIST, params);
		return listResults;
	}

	/**
	 * Builds the full line key from the arguments; a missing line is logged as a warning and
	 * returns null.
	 */
	@Override
	public IRetailTransactionLineItem lookupRetailTransactionLineItem(Date businessDate,
			long tranSeq, long workstationId,
			long retailLocId, int lineItemSeq, long orgId) {
		try {
			RetailTransactionLineItemId id = new RetailTransactionLineItemId();
			id.setBusinessDate(businessDate);
			id.setRetailLocationId(retailLocId);
			id.setRetailTransactionLineItemSequence(lineItemSeq);
			id.setTransactionSequence(tranSeq);
			id.setOrganizationId(orgId);
			id.setWorkstationId(workstationId);

			return (IRetailTransactionLineItem) DataFactory.getObjectById(id);
		} catch (ObjectNotFoundException ex) {
			LOG.warn("CAUGHT EXCEPTION", ex);
			return null;
		}
	}

	/**
	 * Only dimensions with a value become parameters, numbered by their sequence, so sequence 2
	 * with value M adds argCode2 and argDim2; the query does not throw and returns its list
	 * directly.
	 */
	@Override
	public List<IItem> lookupWithDimensions(IItem item, List<DimensionInfo> argDimensionInfo) {
		Map<String, Object> params = new HashMap<>();
		params.put("argItemId", item.getItemId());
		for (DimensionInfo info : argDimensionInfo) {
			if (info.getValue() != null) {
				params.put("argCode" + info.getSequence(), info.getDimension());
				params.put("argDim" + info.getSequence(), info.getValue());
			}
		}
		List<IItem> c = DataFactory.getObjectByQueryNoThrow(ITEMS_BY_DIMENSION, params);
		return c;
	}

	/**
	 * <p>Copies commission associated with sale item</p>
	 *
	 * @param newLine new sale item
	 * @param origSaleItem original sale item
	 */
	protected void copyCommissionModifiers(ISaleReturnLineItem newLine,
			ISaleReturnLineItem origSaleItem) {
		// Copies the same six fields as copyCommissionModifier and adds each new modifier to the
		// new line in order.
		List<ICommissionModifier> commissionMods = origSaleItem
				.getCommissionModifiers();
		if (commissionMods != null) {
			for (ICommissionModifier oldMod : commissionMods) {
				ICommissionModifier newMod = createCommissionModifier();
				newMod.setAmount(oldMod.getAmount());
				newMod.setEmployeeParty(oldMod.getEmployeeParty());
				newMod.setPercentage(oldMod.getPercentage());
				newMod.setPercentageOfItem(oldMod.getPercentageOfItem());
				newMod.setTypeCode(oldMod.getTypeCode());
				newMod.setUnverifiableEmployeeId(oldMod.getUnverifiableEmployeeId());
				newLine.addCommissionModifier(newMod);
			}
		}

	}

	/**
	 * Copies an ICustomerItemAccountModifier from the original sale item to the
	 * new sale items
	 *
	 * @param newLine the new sale item
	 * @param origSaleItem the older sale item
	 */
	protected void copyCustomerAccountModifier(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem) {
		// The account helper creates the new modifier with the old account code and id; only the
		// item account extended price is then copied onto it.
		ICustomerItemAccountModifier oldMod = origSaleItem.getCustomerAccountModifier();
		if (oldMod != null) {
			ICustomerItemAccountModifier newMod = _accountHelper.addAccountModifier(newLine,
					oldMod.getCustAccountCode(), oldMod.getCustAccountId());
			newMod.setItemAccountExtendedPrice(oldMod.getItemAccountExtendedPrice());
		}
	}

	/**
	 * Copies relevant properties from modifier to clone
	 *
	 * @param argNewModifier modifier copy
	 * @param argOldModifier original modifier
	 */
	protected void copyRetailPriceModifierProperties(IRetailPriceModifier argNewModifier, IRetailPriceModifier argOldModifier) {
		// Same four-type property copy as copyLineItemProperties, applied to price modifier
		// properties.
		List<IRetailPriceModifierProperty> props = argOldModifier.getProperties();
		if (props != null) {
			for (IRetailPriceModifierProperty oldProp : props) {
				if (IDataProperty.PropertyType.STRING.name().equalsIgnoreCase(oldProp.getType())) {
					argNewModifier.setStringProperty(oldProp.getPropertyCode(), oldProp.getStringValue());
				}
				if (IDataProperty.PropertyType.BIGDECIMAL.name().equalsIgnoreCase(oldProp.getType())) {
					argNewModifier.setDecimalProperty(oldProp.getPropertyCode(), oldProp.getDecimalValue());
				}
				if (IDataProperty.PropertyType.BOOLEAN.name().equalsIgnoreCase(oldProp.getType())) {
					argNewModifier.setBooleanProperty(oldProp.getPropertyCode(), oldProp.getBooleanValue(false));
				}
				if (IDataProperty.PropertyType.DATE.name().equalsIgnoreCase(oldProp.getType())) {
					argNewModifier.setDateProperty(oldProp.getPropertyCode(), oldProp.getDateValue());
				}
			}
		}
	}

	/**
	 * Creates a correction modifier for the provided line item and reason code
	 *
	 * @param lineItem the line item to create the correction modifier for
	 * @param reasonCode the reason the item is being corrected
	 * @return ICorrectionModifier created modifier
	 */
	protected ICorrectionModifier createCorrectionModifier(IRetailTransactionLineItem lineItem,
			CorrectionModifierReasonCode reasonCode) {
		// Returns null for a null line; the reason code is set only when given.
		if (lineItem == null) {
			return null;
		}
		ICorrectionModifier result = DataFactory.createObject(ICorrectionModifier.class);
		result.setOrganizationId(lineItem.getOrganizationId());
		result.setOriginalRetailLocationId(lineItem.getRetailLocationId());
		result.setOriginalWorkstationId(lineItem.getWorkstationId());
		result.setOriginalBusinessDate(lineItem.getBusinessDate());
		result.setOriginalTransactionSequence(lineItem.getTransactionSequence());
		result.setOriginalRetailTransactionLineItemSequence(lineItem.getRetailTransactionLineItemSequence());
		if (reasonCode != null) {
			result.setReasonCode(reasonCode.getName());
		}
		if (lineItem instanceof ISaleReturnLineItem) {
			ISaleReturnLineItem saleLine = (ISaleReturnLineItem) lineItem;
			result.setOriginalBaseExtendedPrice(saleLine.getBaseExtendedPrice());
			result.setOriginalBaseUnitPrice(saleLine.getBaseUnitPrice());
			result.setOriginalExtendedPrice(saleLine.getExtendedAmount());
			result.setOriginalUnitPrice(saleLine.getUnitPrice());
			// Original tax is the sum of every tax modifier's non-null amount, voided ones
			// included; with no tax modifiers it is zero.
			BigDecimal tax = BigDecimal.ZERO;
			List<ISaleTaxModifier> taxLines = saleLine.getTaxModifiers();
			if (taxLines != null) {
				for (ISaleTaxModifier modifier : taxLines) {
					if (modifier.getTaxAmount() != null) {
						tax = tax.add(modifier.getTaxAmount());
					}
				}
			}
			result.setOriginalTaxAmt(tax);
		}
		return result;
	}

	/**
	 * Finds the property for the given deal in a sale line item and returns the
	 * discount values.
	 *
	 * @param origSaleItem the sale line item holding the discount properties
	 * @param argDealId the deal whose discounts are wanted
	 * @return the joined discount values, or null if none are found
	 */
	protected String extractDiscountValue(ISaleReturnLineItem origSaleItem, String argDealId) {
		// Collects this deal's per-unit discount text from line properties whose code starts with
		// the unit deal prefix and whose value starts with the deal id followed by the id
		// delimiter.
		String value = null;
		String prefix = argDealId + ID_DELIMITER;
		List<IRetailTransactionLineItemProperty> props = origSaleItem.getProperties();
		// Sorts the list returned by getProperties in place by property code, so split pieces are
		// joined in code order.
		Collections.sort(props, Comparator.comparing(IRetailTransactionLineItemProperty::getPropertyCode));
		for (IRetailTransactionLineItemProperty property : props) {
			if (!property.getPropertyCode().startsWith(PROPERTY_PREFIX)) {
				continue;
			}
			String propertyValue = property.getStringValue();
			if (!propertyValue.startsWith(prefix)) {
				continue;
			}
			// Pieces are joined with nothing between them, so each piece must end with its own
			// value delimiter: D1|||1.00:1.00: then D1|||0.50 give 1.00:1.00:0.50.
			value = ObjectUtils.coalesce(value, "") + propertyValue.substring(prefix.length());
		}
		return value;
	}

	/**
	 * <p>Returns actual price for item. If quantity matters in determining
	 * price, then it will be factored into the result</p>
	 *
	 * <p>The PriceContext contains the price and the property used to determine
	 * the price which is then saved on the line item.</p>
	 *
	 * @param argTrans the transaction
	 * @param argItem item to price
	 * @param argReturn whether item is a return
	 * @param <T> Item type
	 * @return PriceContext context
	 */
	protected <T extends IItem> PriceContext getCurrentPrice(IPosTransaction argTrans, T argItem, boolean argReturn) {
		// If the transaction already holds 2 of this item, pricing uses 3, so quantity-based
		// prices include the line being created.
		String itemId = argItem.getItemId();
		BigDecimal pricingQty = ItemLocator.getCurrentItemQuantity(argTrans, itemId, argReturn);

		// Count the line being created in the pricing quantity.
		pricingQty = pricingQty.add(BigDecimal.ONE);
		PriceContext priceCtx = PriceProvider.getActualPrice(itemId, pricingQty);
		return priceCtx;
	}

	/**
	 * Sums the quantities of the FULFILLED and PART_FULFILLED details of the first order line
	 * whose sequence matches the modifier; with no matching line the result is zero.
	 */
	protected BigDecimal getOrderLineFulfilledQuantity(IOrderModifier argModifier, IOrder argOrder) {
		BigDecimal fulFilledQuantity = BigDecimal.ZERO;
		for (IOrderLine orderLine : argOrder.getOrderLines()) {
			if (orderLine.getSequence() != argModifier.getSequence()) {
				continue;
			}
			for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
				if (OrderLineStatus.FULFILLED.equals(OrderLineStatus.forName(orderLineDetail.getStatusCode()))
						|| OrderLineStatus.PART_FULFILLED.equals(OrderLineStatus.forName(orderLineDetail.getStatusCode()))) {
					fulFilledQuantity = fulFilledQuantity.add(orderLineDetail.getQuantity());
				}
			}
			break;
		}
		return fulFilledQuantity;
	}

	/**
	 * Returns null for a null item, and otherwise the regular price for the current quantity plus
	 * one.
	 */
	protected BigDecimal getRegularPrice(IPosTransaction argTrans, IItem argItem, boolean argReturn) {
		BigDecimal price = null;
		if (argItem != null) {
			BigDecimal pricingQty = ItemLocator.getCurrentItemQuantity(argTrans, argItem.getItemId(), argReturn);
			// This doesn't actually get populated in the line until _after_ we call this
			// method. Therefore, we need to increment the quantity by one. 
			pricingQty = pricingQty.add(BigDecimal.ONE);
			price = PriceProvider.getRegularPrice(argItem.getItemId(), pricingQty).getPrice();
		}
		return price;
	}

	/**
	 * A line counts as back ordered when both its quantity and its returned quantity are zero or
	 * null.
	 */
	protected boolean isBackOrdered(ISaleReturnLineItem argLineItem) {
		boolean backordered = false;
		// Quantities are compared by value, so a zero of any scale matches here.
		if (NumberUtils.isZeroOrNull(argLineItem.getQuantity())
				&& NumberUtils.isZeroOrNull(argLineItem.getReturnedQuantity())) {
			backordered = true;
		}
		return backordered;
	}

	/**
	 * Decides whether an order line has fulfilled quantity left to return; only item-type order
	 * modifiers on delivery orders are checked, and everything else gives false.
	 */
	protected boolean isOrderLineFulfilled(ISaleReturnLineItem argSaleLineItem, Map<String, IOrder> argUpdatedDeliveryOrders) {
		boolean fulfilled = false;
		if (_orderHelper.isPresent() && OrderDetailType.ITEM.equals(
				(OrderDetailType.valueOf(argSaleLineItem.getOrderModifier().getDetailType())))) {
			String orderId = argSaleLineItem.getOrderModifier().getOrderId();
			OrderId id = new OrderId();
			id.setOrderId(orderId);
			// The order is read through a named lookup for returns; its type decides whether
			// fulfilment matters.
			IOrder order = (IOrder) DataFactory.getObjectById(id, "ORDER_RETURNLOOKUP");
			OrderType orderType = OrderType.forName(order.getOrderType());
			if (orderType.isForDelivery()) {
				BigDecimal fulFillQuantity = getOrderLineFulfilledQuantity(argSaleLineItem.getOrderModifier(), order);
				BigDecimal originalQty = NumberUtils.nonNull(argSaleLineItem.getQuantity());
				BigDecimal availableQty = NumberUtils.nonNull(argSaleLineItem.getQuantityAvailableForReturn());
				// When fewer units are fulfilled than were ordered, the order is refreshed through
				// the order helper, persisted once per order id, and cached in the shared map.
				if (originalQty.compareTo(fulFillQuantity) > 0) {
					if (!argUpdatedDeliveryOrders.containsKey(orderId)) {
						// If a single order has multiple return items, we don't want to add duplicates to the DB to be persisted
						IOrder updatedOrder = _orderHelper.get().lookupOrder(order,
								argSaleLineItem.getRetailLocationId());
						if (updatedOrder != null) {
							DataFactory.makePersistent(updatedOrder);
							argUpdatedDeliveryOrders.put(orderId, updatedOrder);
							order = updatedOrder;
						}
					} else {
						order = argUpdatedDeliveryOrders.get(orderId);
					}
					fulFillQuantity = getOrderLineFulfilledQuantity(argSaleLineItem.getOrderModifier(), order);
					// Already returned units are taken off: ordered 5, fulfilled 3 and available 4
					// gives 3 - 1 = 2 units still fulfilled and returnable.
					BigDecimal alreadyReturnedQuantity = originalQty.subtract(availableQty);
					fulFillQuantity = fulFillQuantity.subtract(alreadyReturnedQuantity);
				}
				// When no fulfilled quantity remains but nothing is available for return either,
				// the line still counts as fulfilled.
				fulfilled = NumberUtils.isGreaterThan(fulFillQuantity, BigDecimal.ZERO);
				if (!fulfilled && NumberUtils.isZero(availableQty)) {
					return true;
				}
				// If the order line has already been fully fulfilled, then it can only equal zero
				// if every qty has also been returned
			}
		}
		return fulfilled;
	}

	/**
	 * <p>Finds item based on cross-reference UPC</p>
	 *
	 * @param argItemId UPC to search for
	 * @return IItem found item
	 */
	protected IItem lookupInAlternateTableRaw(String argItemId) {
		// Zeros are stripped again; this gives the same id when the caller already stripped them.
		// A miss is logged at info level, any other error at warn level, and both return null.
		IItem result = null;
		String itemId = stripZeros(argItemId);
		try {
			ItemCrossReferenceId id = new ItemCrossReferenceId();
			id.setManufacturerUpc(itemId);
			IItemCrossReference item = (IItemCrossReference) DataFactory.getObjectById(id);
			if (item != null) {
				result = item.getItem();
			}
		} catch (ObjectNotFoundException ex) {
			LOG.info("Could not load item record for id " + itemId);
		} catch (Exception ex) {
			LOG.warn("Exception caught trying to load item for id " + itemId, ex);
		}

		return result;
	}

	/**
	 * <p>Finds item in item table with item identifier</p>
	 * @param argItemId item identifier
	 * @return IItem found item
	 */
	protected IItem lookupInItemTableRaw(String argItemId) {
		// Only the item id is set on the key; a miss is logged and returns null.
		String itemId = stripZeros(argItemId);
		ItemId id = new ItemId();
		id.setItemId(itemId);
		try {
			IItem item = (IItem) DataFactory.getObjectById(id);
			return item;
		} catch (ObjectNotFoundException ex) {
			LOG.info("Could not load item record for id " + itemId);
			return null;
		}
	}

	/**
	 * <p>Strip any leading zeros from item identifier</p>
	 *
	 * @param argId item identifier
	 * @return String new value
	 */
	protected String stripZeros(String argId) {
		// Blank ids and a false flag leave the id as it is; otherwise leading zeros are removed,
		// so 000123 becomes 123.
		String retVal = argId;
		if (!org.apache.commons.lang3.StringUtils.isBlank(argId) && stripZeros_) {
			retVal = org.apache.commons.lang3.StringUtils.stripStart(retVal, "0");
		}
		return retVal;
	}

	/**
	 * Copies the inventory location modifiers of the original sale line onto
	 * the new line.
	 *
	 * @param argNewLine the new line to associate things with
	 * @param argOrigLine the original sale line
	 */
	private void copyRetailInventoryLocationModifiers(ISaleReturnLineItem argNewLine, ISaleReturnLineItem argOrigLine) {
		// Each new inventory location modifier of the original yields a new retail inventory
		// location modifier with the same action, buckets, locations, item, quantity and serial
		// number.
		List<? extends IInventoryLocationModifier> origMods = argOrigLine.getNewInventoryLocationModifiers();
		for (IInventoryLocationModifier origMod : origMods) {
			IRetailInventoryLocationModifier newMod = DataFactory.createObject(IRetailInventoryLocationModifier.class);
			newMod.setActionCode(origMod.getActionCode());
			newMod.setDestinationBucketId(origMod.getDestinationBucketId());
			newMod.setDestinationLocationId(origMod.getDestinationLocationId());
			newMod.setItemId(origMod.getItemId());
			newMod.setQuantity(origMod.getQuantity());
			newMod.setSerialNumber(origMod.getSerialNumber());
			newMod.setSourceBucketId(origMod.getSourceBucketId());
			newMod.setSourceLocationId(origMod.getSourceLocationId());
			argNewLine.addRetailInventoryLocationModifier(newMod);
		}
	}

	/**
	 * <p>Determines whether the item is a donation non-physical item</p>
	 *
	 * @param argItem possible donation item
	 * @return true if the item is a donation
	 */
	private boolean isDonation(IItem argItem) {
		// True only for a non-physical item whose type code matches DONATION.
		boolean donation = false;
		if (argItem instanceof INonPhysicalItem) {
			INonPhysicalItem npi = (INonPhysicalItem) argItem;
			NonPhysicalItemType npiType = NonPhysicalItemType.forName(npi.getNonPhysicalItemTypeCode());
			donation = npiType != null && npiType == NonPhysicalItemType.DONATION;
		}
		return donation;
	}

}
