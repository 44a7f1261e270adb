/*
 * Lists the discounts a cashier can choose from and, once one is picked, stores it with its amount
 * and percent in scoped values for later ops. The list is built only when the retail sale has
 * effective customer groups. Discounts are then looked up by type code, those groups, an optional
 * application method and the transaction date. The type code and application method come from op
 * parameters, or else from an entered serial number or an already current discount. When a sale
 * line is current, the prompt names its item.
 */
package dtv.pos.pricing.discount;

import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.type.DiscountType;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Discount Selection listing op
 * 
 */
public class PromptDiscountOp extends AbstractListPromptOp {
    private static final Logger _logger = LogManager.getLogger(PromptDiscountOp.class);

    @Inject
    private DiscountHelper _discountHelper;

    /**
     * Set by the ApplicationMethodCode parameter; when null, getPromptList falls back to the
     * application method of the discount already in scope, or to no method at all.
     */
    private String _applicationMethod = null;
    /**
     * Set by the Typcode parameter; if still null when the list is first built, getPromptList
     * fills it in, and that value then stays for later calls on this instance.
     */
    private String _typcode = null;

    private final String DEFAULT_TYPCODE = "DISCOUNT";

    @Override
    public String getDefaultPromptKey() {
        return "SELECT_DISCOUNT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event data is the Discount picked from the list; its amount and percent are copied
        // so later ops can read them as entered values.
        Discount discount = (Discount) argEvent.getData();
        setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
        setScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT, discount.getAmount());
        setScopedValue(ValueKeys.ENTERED_DISCOUNT_PERCENT, discount.getPercent());
        _logger.debug("Discount Selected [" + discount.getDiscountCode() + "]");
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names match ignoring case; any other name goes to the superclass.
        if ("ApplicationMethodCode".equalsIgnoreCase(argName)) {
            _applicationMethod = argValue;
        } else if ("Typcode".equalsIgnoreCase(argName)) {
            _typcode = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Returns the customer for the current discount being applied or null if no customer has been
     * assigned to the transaction.
     * @return customer IParty
     */
    protected IParty getCustomerForCurrentDiscount() {
        IParty customer = null;
        // Returns null both when there is no retail sale in scope and when the sale has no
        // customer.
        IRetailTransaction trans =
                (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (trans != null) {
            customer = trans.getCustomerParty();
        }
        return customer;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_DISCOUNTS";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {

        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        IFormattable[] promptArgs = super.getPromptArgs(argEvent);
        if (lineItem != null) {

            IFormattable itemDesc;
            // A non-empty entered description is shown in place of the item's own description.
            if (StringUtils.isEmpty(lineItem.getEnteredDescription())) {
                itemDesc = _formattables.getSimpleFormattable(lineItem.getItemDescription());
            } else {
                itemDesc = _formattables.getSimpleFormattable(lineItem.getEnteredDescription());
            }
            promptArgs = new IFormattable[] {itemDesc};
        }
        return promptArgs;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Discount[] discounts = null;
        Collection<? extends String> customerGroups = CustomerUtil
                .getEffectiveCustomerGroups((IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE));
        // Without effective customer groups no lookup happens and the method returns null.
        if (customerGroups != null && !customerGroups.isEmpty()) {
            List<String> applicationMethods = null;
            if (_applicationMethod != null) {
                applicationMethods = Collections.singletonList(_applicationMethod);
            } else {
                Discount discount =
                        (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
                if (discount != null) {
                    applicationMethods = Collections.singletonList(discount.getApplicationMethodCode());
                }
            }
            // Example: with a serial number in scope the type code becomes the NOF_COUPON string,
            // and without one it becomes DISCOUNT.
            if (_typcode == null) {
                String serialNumber =
                        EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
                _typcode = (serialNumber == null ? DEFAULT_TYPCODE
                        : DiscountType.NOF_COUPON.toString());
            }
            List<Discount> discountList = _discountHelper.getDiscounts(Collections.singletonList(_typcode),
                    customerGroups, applicationMethods, _transDateProvider.getDate());
            // A null result from the helper leaves discounts null.
            if (discountList != null) {
                discounts = discountList.toArray(new Discount[discountList.size()]);
            }
        }
        return discounts;
    }

    @Override
    protected boolean showListIfOne() {
        return false;
    }

}
