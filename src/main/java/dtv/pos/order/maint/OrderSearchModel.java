/*
 * Edit model for the order search criteria: an order ID, first and last name, telephone, order
 * date, order status and a customer no-show choice. The constructor registers each criterion as a
 * form field, then sets up the field state. Order status and no-show are drop-downs with fixed
 * choices. The other five are free entry. Each field key matches a property pair below, for
 * example "firstName" with getFirstName and setFirstName.
 */
package dtv.pos.order.maint;

import dtv.i18n.config.IFormattableConfig;
import dtv.i18n.config.TranslatableConfig;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.CodeMapValueWrapperFactory;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.xst.xom.impl.order.OrderStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OrderSearchModel extends BasicEditModel {

    /** Field order ID entry */
    public static final String ORDER_ID_FIELD = "orderId";

    /** Field for order's date */
    public static final String ORDER_DATE_FIELD = "orderDate";

    /** Field for order's status */
    public static final String ORDER_STATUS_FIELD = "orderStatus";

    /** Field for Customer no-show selection filter */
    public static final String CUSTOMER_NO_SHOW_SELECTION_FIELD = "customerNoShowSelection";

    /** Customer no-show selection: Yes */
    public static final String CUSTOMER_NO_SHOW_YES_SELECTION = "Y";

    /** Customer no-show selection: No */
    public static final String CUSTOMER_NO_SHOW_NO_SELECTION = "N";

    /**
     * Static and shared by all instances. It displays OrderStatus choices through their codes and
     * is used only by the status field.
     */
    private static final IValueWrapperFactory _codeWrapperFactory =
            ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);

    /**
     * Wrapper factory for the Customer no-show selection field which will show translations for Yes
     * and No.
     */
    private IValueWrapperFactory _customerNoShowWrapper;

    /**
     * These hold the entered criteria, one per registered field key.
     */
    private String _orderId;
    private String _firstName;
    private String _lastName;
    private String _telephone;
    private Date _orderDate;
    private OrderStatus _orderStatus;
    private String _customerNoShowSelection;

    /**
     * Constructs a new search model to modify search criteria for orders.
     */
    public OrderSearchModel() {
        super(FF.getTranslatable("_orderSearchTitle"), FF.getTranslatable("_orderSearchInstructions"));

        addField(ORDER_ID_FIELD, String.class);
        addField("firstName", String.class);
        addField("lastName", String.class);
        addField("telephone", String.class);
        addField(ORDER_DATE_FIELD, Date.class);
        // Order status is optional, and its choices are limited to
        // OrderStatus.getSearchableInstances().
        addField(EditModelField.makeFieldDef(
                this, ORDER_STATUS_FIELD, OrderStatus.class, 2, null, ICardinality.OPTIONAL,
                OrderStatus.getSearchableInstances(), null, _codeWrapperFactory, null));

        // Set up options for customer no-show selection drop down.
        Map<String, IFormattableConfig> optionsMap = new HashMap<String, IFormattableConfig>();
        // The keys "Y" and "N" are what the field stores, and the translatable "_yes" and "_no"
        // are only the labels shown.
        optionsMap.put(CUSTOMER_NO_SHOW_YES_SELECTION,
                new TranslatableConfig("_yes"));
        optionsMap.put(CUSTOMER_NO_SHOW_NO_SELECTION,
                new TranslatableConfig("_no"));

        // The choices come from a HashMap key set, so the drop-down order of Y and N is not tied
        // to the order of the put calls.
        ArrayList<Object> customerNoShowSelections =
                new ArrayList<Object>(optionsMap.keySet());
        // Each stored key is mapped back to its translated label through the same options map.
        _customerNoShowWrapper = new CodeMapValueWrapperFactory(optionsMap);

        // The field holds the chosen key as a String and is optional, so the user may leave the
        // no-show filter unset.
        IEditModelField<?> fieldDef = EditModelField.makeFieldDefUnsafe(
                this, CUSTOMER_NO_SHOW_SELECTION_FIELD, String.class,
                2, null, ICardinality.OPTIONAL,
                customerNoShowSelections, null, _customerNoShowWrapper, null);

        addField(fieldDef);

        // Called last, once all seven fields are registered.
        initializeFieldState();
    }

    /**
     * @return the Customer no-show selection
     */
    public String getCustomerNoShowSelection() {
        // Returns the raw key. OrderSearchOp compares it with the Y and N constants to choose
        // which availability-date parameter to add to the search.
        return _customerNoShowSelection;
    }

    public String getFirstName() {
        return _firstName;
    }

    public String getLastName() {
        return _lastName;
    }

    /**
     * OrderSearchOp pairs this date with its end of day, so a search covers the whole entered day.
     */
    public Date getOrderDate() {
        return _orderDate;
    }

    public String getOrderId() {
        return _orderId;
    }

    public OrderStatus getOrderStatus() {
        return _orderStatus;
    }

    public String getTelephone() {
        return _telephone;
    }

    /**
     * Sets the Customer no-show selection.
     * 
     * @param argCustomerNoShowSelection Customer no-show selection.
     */
    public void setCustomerNoShowSelection(String argCustomerNoShowSelection) {
        _customerNoShowSelection = argCustomerNoShowSelection;
    }

    public void setFirstName(String argFirstName) {
        _firstName = argFirstName;
    }

    public void setLastName(String argLastName) {
        _lastName = argLastName;
    }

    public void setOrderDate(Date argOrderDate) {
        _orderDate = argOrderDate;
    }

    public void setOrderId(String argOrderId) {
        _orderId = argOrderId;
    }

    public void setOrderStatus(OrderStatus argOrderStatus) {
        _orderStatus = argOrderStatus;
    }

    public void setTelephone(String argPhone) {
        _telephone = argPhone;
    }

}
