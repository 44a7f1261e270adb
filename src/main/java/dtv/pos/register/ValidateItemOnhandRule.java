/*
 * When item-quantity checking is on and the configured unavailable action is not ALLOW, compares
 * the quantity the current sale line would need against available inventory at this store. The
 * quantity is the entered one, or the line's own quantity when none was entered, plus the
 * transaction total the helper reports for the line. Kits whose components are inventoried are
 * checked component by component; everything else is checked as the single current item.
 * Non-physical items, return lines and non-inventoried items pass unchecked. Inventory service
 * errors become an overridable offline result or a plain failure.
 */
package dtv.pos.register;

import dtv.data2.access.DataFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.pos.kits.KitComponentDetailResult;
import dtv.pos.kits.KitUtils;
import dtv.service.ServiceException;
import dtv.service.ServiceUnavailableException;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <P>
 * Query item inventory and check if available quantity is less than quantity that is entered.
 * 
 * 
 */
@SuppressWarnings("nls")
public class ValidateItemOnhandRule extends AbstractSecuredValidationRule {
    /**
     * Two-argument message for a single item; the kit key below is given four arguments: component
     * id and description, then kit id and description.
     */
    private static final String failedMessageKey_ = "_onhandQuantityVerificationLessDetailMsg";
    private static final String failedMessageKeyForKits_ = "_onhandQuantityVerificationLessDetailMsgForKits";
    /**
     * Compared case-sensitively with the configured quantity-unavailable action.
     */
    private static final String ALLOW_ACTION = "ALLOW";
    private static final String PROHIBIT_ACTION = "PROHIBIT";
    private static final String OVERRIDE_ACTION = "OVERRIDE";
    private static final Logger _logger = LogManager.getLogger(ValidateItemOnhandRule.class);

    @Inject
    private InventoryLookupHelper _invLookupHelper;
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private SysConfigAccessor _sysConfig;

    public IValidationResult validate() {
        // With checking turned off, control skips straight to SUCCESS at the end.
        if (_sysConfig.checkItemQuantity()) {

            String unavailableAction = _sysConfig.getQuantityUnavailableAction();
            boolean isKitComponentsInventoried = _sysConfig.getInventoryKitComponents();

            // ALLOW passes before any scoped value is read, so no inventory lookup happens.
            if (unavailableAction.equals(ALLOW_ACTION)) {
                return IValidationResult.SUCCESS;
            }

            IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

            // Use entered quantity if present (for new line item) else retrieve existing line
            // quantity value required to verify for existing line item.
            BigDecimal quantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);

            // The current sale line must be in scope here; the physical-item test uses the scoped
            // item, while the inventoried flag comes from the line's own item.
            if (! (item instanceof INonPhysicalItem) && ! saleLine.getReturn() &&
                    ! saleLine.getItem().getNotInventoried()) {
                // No entered quantity means an existing line is being checked, so its current
                // quantity is used.
                if (quantity == null) {
                    quantity = saleLine.getQuantity();
                }

                //@formatter:off
                /*
                 * List of items to check against, normally only saleLine.getItemId(), but may need
                 * to add kit component item ids in the case of kits.
                 */
                List<IItem> itemsToCheck = new ArrayList<>();
                boolean isKit = KitUtils.isKit(item);
                String failedMessageKeyInUse = null;
                // A kit whose components are not inventoried takes the else branch and is checked
                // by its own id.
                if (isKit && isKitComponentsInventoried) {
                    // Add kit component items.
                    for (KitComponentDetailResult kitComponent : KitUtils.getComponentItemDetails(
                            item, _transDateProvider)) {
                        // Transient item holding only the component's id and description, used as
                        // the lookup key and in the failure message.
                        IItem itemToCheck = (IItem) DataFactory
                                .createTransientObject(IItem.class);
                        itemToCheck.setItemId(kitComponent.getComponentItemId());
                        itemToCheck.setDescription(kitComponent.getComponentItemDesc());
                        itemsToCheck.add(itemToCheck);
                    }
                    failedMessageKeyInUse = failedMessageKeyForKits_;
                } else {
                    // Normal case.
                    itemsToCheck.add(item);
                    failedMessageKeyInUse = failedMessageKey_;
                }
                //@formatter:on

                try {
                    for (IItem itemToCheck : itemsToCheck) {
                        // Available quantity for this item at the station's retail location.
                        BigDecimal itemInventory = _invLookupHelper.getAvailableQuantity(itemToCheck,
                                _stationState.getRetailLocationId());

                        IPosTransaction trans = _transactionScope.getTransaction();
                        // Fetched inside the loop, once per item checked.
                        BigDecimal transTotal = TransactionHelper.getTransactionTotalSold(trans,
                                saleLine,
                                true);

                        // Example: entered 2 plus a transaction total of 3 gives 5; with 4
                        // available the check fails, and with 5 available it passes, because only
                        // a strictly greater total fails.
                        BigDecimal transPlusLineTotal = NumberUtils.add(quantity, transTotal);
                        if (NumberUtils.isGreaterThan(transPlusLineTotal, itemInventory)) {

                            IFormattable message = null;
                            // Kit messages name the component and its kit; other items are named
                            // from the sale line.
                            if (isKit) {
                                //@formatter:off
                                message = FF.getTranslatable(failedMessageKeyInUse, new IFormattable[] {
                                    // #1 child item id
                                    FF.getLiteral(itemToCheck.getItemId()),
                                    // #2 child item description
                                    FF.getSimpleFormattable(itemToCheck.getDescription()),
                                    // #3 kit item id
                                    FF.getLiteral(item.getItemId()),
                                    // #4 kit item description
                                    FF.getSimpleFormattable(item.getDescription())
                                });
                                //@formatter:on
                            } else {
                                //@formatter:off
                                message = FF.getTranslatable(failedMessageKeyInUse, new IFormattable[] {
                                    FF.getLiteral(saleLine.getItemId()),
                                    FF.getSimpleFormattable(saleLine.getItemDescription())
                                });
                                //@formatter:on
                            }

                            // An action other than PROHIBIT or OVERRIDE returns nothing here, so
                            // the loop moves on and the rule ends with SUCCESS.
                            if (unavailableAction.equals(PROHIBIT_ACTION)) {
                                return SimpleValidationResult.getFailed(message);
                            } else if (unavailableAction.equals(OVERRIDE_ACTION)) {
                                return ValidationResult.getOverridable(message, getPrivilege());
                            }
                        }
                    }
                }
                /*
                 * Special cases for ServiceUnavailableException and ServiceException.
                 */
                catch (ServiceUnavailableException ex) {
                    // An unavailable inventory service yields an overridable offline message
                    // instead of a hard failure.
                    _logger.error("Service unavailable exception caught retrieving item ["
                            + item.getItemId() + "].", ex);
                    return ValidationResult.getOverridable(FF.getTranslatable("_invServiceQtyVerifyOffline"),
                            getPrivilege());
                } catch (ServiceException ex) {
                    // Any other service error fails without an override option.
                    _logger.error("Service exception caught retrieving item ["
                            + item.getItemId() + "].", ex);
                    return SimpleValidationResult.getFailed(FF
                            .getTranslatable("_invServiceFailedMsg"));
                }
            }
        }
        return IValidationResult.SUCCESS;
    }
}
