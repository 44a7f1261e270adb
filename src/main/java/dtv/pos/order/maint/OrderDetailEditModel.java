/*
 * Backs an order maintenance form with one order: the field names registered at construction map
 * onto getters that read the wrapped order and its customer on each call, so values follow the
 * order rather than a snapshot. The customer no-show flag is the one cached value, recomputed by
 * the injected helper whenever the order is set. An inner list model holds the order's detail
 * lines that concern the current store, sorted, and translates between selected lines and list
 * indices. Callers set the order, call refreshOrderLines to fill the list, and only then apply
 * selections.
 */
package dtv.pos.order.maint;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.pos.order.OrderCustomerNoShowHelper;
import dtv.pos.order.OrderUtil;
import dtv.ui.model.ICombinedListModel;
import dtv.util.IName;
import dtv.util.address.IAddress;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.impl.order.OrderUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * The getters other than getModeledOrder, getCustomerNoShow, getCustomerNoShowYesNo, getOrderItems
 * and getOrderAge dereference the order without a null check, so they need an order to be set
 * first. The item list model exists only when the order-taking constructor is used.
 */
@SuppressWarnings("nls")
/**
 * Edit model for the Order maintenance form
 */
public class OrderDetailEditModel extends BasicEditModel implements IOrderEditModel {

    /**
     * Each of these names is registered in addSimpleFields and has a same-named bean getter here;
     * getOrderAmountDue also reads BALANCE_DUE_FIELD back through getValue.
     */
    private static final String ORDER_ID_FIELD = "orderId";
    private static final String ORDER_TYPE_DESC_FIELD = "orderTypeDesc";
    private static final String ORDER_STATUS_FIELD = "orderStatus";
    private static final String ORDER_DATE_FIELD = "orderDate";
    private static final String ORDER_LOCATION_FIELD = "orderLocation";
    private static final String SUBTOTAL_FIELD = "subtotal";
    private static final String TAX_AMOUNT_FIELD = "taxAmount";
    private static final String TOTAL_FIELD = "total";
    private static final String DEPOSIT_FIELD = "deposit";
    private static final String PAYMENTS_FIELD = "payments";
    private static final String SHIPPING_FEE_FIELD = "shippingFee";
    private static final String BALANCE_DUE_FIELD = "balanceDue";
    private static final String NOTES_FIELD = "notes";
    private static final String CUSTOMER_ID_FIELD = "customerId";
    private static final String SOLD_TO_NAME_FIELD = "soldToName";
    private static final String CUSTOMER_ADDRESS_FIELD = "customerAddress";
    private static final String REFERENCE_NUMBER_FIELD = "referenceNumber";
    private static final String ORDER_ITEMS_FIELD = "orderItems";
    private static final String UNDER_REVIEW_FIELD = "underReview";
    private static final String ORDER_AMOUNT_DUE_FIELD = "orderAmountDue";
    private static final String UNDER_REVIEW_YESNO_FIELD = "underReviewYesNo";
    private static final String COMPLETE_ORDER_TYPE_DESC_FIELD = "completeOrderTypeDesc";
    private static final String ORDER_AGE_FIELD = "orderAge";
    private static final String CUSTOMER_NO_SHOW_FIELD = "customerNoShow";
    private static final String CUSTOMER_NO_SHOW_YESNO_FIELD = "customerNoShowYesNo";

    /**
     * The matching getters read the customer's address on every call, so they need an order whose
     * customer has an address.
     */
    public static final String ADDRESS1_FIELD = "address1";
    public static final String ADDRESS2_FIELD = "address2";
    public static final String ADDRESS3_FIELD = "address3";
    public static final String ADDRESS4_FIELD = "address4";
    public static final String APARTMENT_FIELD = "apartment";
    public static final String CITY_FIELD = "city";
    public static final String STATE_FIELD = "state";
    public static final String POSTAL_CODE_FIELD = "postalCode";
    public static final String COUNTRY_FIELD = "country";

    /**
     * Set by the order constructor or by setModeledOrder; stays null after the no-argument
     * constructor.
     */
    private IOrder _order;
    /**
     * Created only by the order constructor; setModeledOrder does not create or rebuild it.
     */
    private OrderItemListModel _orderItemListModel;
    /**
     * Cached result of the no-show helper; false until an order has been evaluated.
     */
    private boolean _customerNoShow = false;

    @Inject private OrderUtil _orderUtil;
    @Inject private OrderCustomerNoShowHelper _customerNoShowHelper;

    /**
     * Creates an OrderDetailEditModel without an order
     */
    public OrderDetailEditModel() {
        // addSimpleFields runs first so the fields already exist when initializeFieldState is
        // called.
        super(FF.getTranslatable("_orderDetailModelTitle"), FF.getTranslatable("_orderDetailModelInstructions"));
        addSimpleFields();
        initializeFieldState();
    }

    /**
     * Creates an OrderDetailEditModel for a given order
     * 
     * @param argOrder
     *            The order to model
     */
    public OrderDetailEditModel(IOrder argOrder) {
        // this() registers the fields first, and _order must be assigned before
        // initializeCustomerOrderNoShow because the helper evaluates that order.
        this();
        _order = argOrder;
        _orderItemListModel = new OrderItemListModel();
        initializeCustomerOrderNoShow();
    }
    
    public String getAddress1() {
        return _order.getCustomer().getAddress().getAddress1();
    }

    public String getAddress2() {
        return _order.getCustomer().getAddress().getAddress2();
    }

    public String getAddress3() {
        return _order.getCustomer().getAddress().getAddress3();
    }

    public String getAddress4() {
        return _order.getCustomer().getAddress().getAddress4();
    }

    public String getApartment() {
        return _order.getCustomer().getAddress().getApartment();
    }

    public BigDecimal getBalanceDue() {
        return _order.getBalanceDue();
    }

    public String getCity() {
        return _order.getCustomer().getAddress().getCity();
    }

    public String getCompleteOrderTypeDesc() {
        // Joins getOrderTypeDesc and the translated order header text with a single space.
        return getOrderTypeDesc() + " " + FF.getTranslatable("_orderDetailOrderHeader").toString(OutputContextType.VIEW);
    }

    public String getCountry() {
        return _order.getCustomer().getAddress().getCountry();
    }

    public IAddress getCustomerAddress() {
        return _order.getCustomer().getAddress();
    }

    public String getCustomerId() {
        return _order.getCustomer().getCustomerId();
    }

    public Boolean getCustomerNoShow() {
        return _customerNoShow;
    }

    /**
     * Uses the cached no-show flag, so the text reflects the order as of the last time it was set,
     * not later changes to it.
     */
    public String getCustomerNoShowYesNo() {
        if (getCustomerNoShow()) {
            return FF.getTranslatable("_yes").toString(OutputContextType.VIEW);
        }

        return FF.getTranslatable("_no").toString(OutputContextType.VIEW);

    }

    public BigDecimal getDeposit() {
        // A missing deposit shows as zero rather than null.
        IOrderPayment deposit = OrderUtils.getDeposit(_order);
        return (deposit != null ? deposit.getAmount() : BigDecimal.ZERO);
    }

    public String getEmailAddress() {
        return _order.getCustomer().getEmailAddress();
    }

    public String getFirstName() {
        return _order.getCustomer().getFirstName();
    }

    public String getLastName() {
        return _order.getCustomer().getLastName();
    }

    public String getMiddleName() {
        return _order.getCustomer().getMiddleName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOrder getModeledOrder() {
        return _order;
    }

    public String getNotes() {
        return _order.getNotes();
    }

    public String getOrderAge() {
		// Returns an empty string when there is no order or the order has no date, so this getter
		// also works before an order is set.
		Date orderDate = (getModeledOrder() != null ? getModeledOrder().getOrderDate() : null);
		if (orderDate != null) {
			IOrderAge age = _orderUtil.calculateOrderAge(orderDate);
			IFormattable ageDesc = age.getDescription("_orderDetailAgeDescription");
			return ageDesc.toString(OutputContextType.VIEW);
		}
        return "";
    }

    public BigDecimal getOrderAmountDue() {
        // A new order shows its total payment amount; any other status shows the balance due, read
        // through the model's balanceDue field rather than from the order directly.
        if (OrderStatus.NEW.matches(_order.getStatusCode())) {
            return _order.getTotalPaymentAmount();
        } else {
            return (BigDecimal)getValue(BALANCE_DUE_FIELD);
        }
    }

    public Date getOrderDate() {
        return _order.getOrderDate();
    }

    public String getOrderId() {
        return _order.getOrderId();
    }

    public ICombinedListModel<?> getOrderItems() {
        return _orderItemListModel;
    }

    public List<IOrderLineDetail> getOrderLines() {
        // Returns null, not an empty list, when the list model has no elements; elements that are
        // not detail lines are dropped.
        List<IOrderLineDetail> orderLines = null;
        List<?> elements = getOrderItems().getModel().getElements();
        if (elements != null) {
            orderLines = elements.stream()
                    .filter(li -> li instanceof IOrderLineDetail)
                    .map(li -> (IOrderLineDetail) li)
                    .collect(Collectors.toList());
        }
        return orderLines;
    }

    public String getOrderLocation() {
        // StringBuilder(String) throws on a null location id, so the order must have one. With a
        // location object present its store name follows after a space, e.g. "101" and "Downtown"
        // give "101 Downtown".
        StringBuilder builder = new StringBuilder(_order.getOrderLocationId());
        if (_order.getOrderLocationObject() != null) {
            builder.append(" ");
            builder.append(_order.getOrderLocationObject().getStoreName());
        }
        return builder.toString();
    }

    public String getOrderStatus() {
        // Turns the raw status code into its description through OrderStatus.
        return OrderStatus.forName(_order.getStatusCode()).getDescription();
    }

    public String getOrderTypeDesc() {
        // The displayed type depends on both the order type and whether the order needs shipping.
        return OrderUtils.getOrderDisplayType(_order.getOrderType(), OrderUtils.isShippingNecessary(_order));
    }

    public String getOrganizationName() {
        return _order.getCustomer().getOrganizationName();
    }

    public BigDecimal getPayments() {
        BigDecimal paymentAmount = BigDecimal.ZERO;
        // Sums only non-voided payments, starting from zero, so an order with no payments gives 0;
        // e.g. payments of 50, 20 (voided) and 30 give 80.
        for (IOrderPayment payment : _order.getPayments()) {
            if (!payment.getVoid()) {
                paymentAmount = paymentAmount.add(payment.getAmount());
            }
        }
        return paymentAmount;
    }

    public String getPostalCode() {
        return _order.getCustomer().getAddress().getPostalCode();
    }

    public String getReferenceNumber() {
        return _order.getReferenceNumber();
    }

    public String getSalutation() {
        return _order.getCustomer().getSalutation();
    }

    public List<IOrderLineDetail> getSelectedOrderLines() {
        // Same filtering as getOrderLines, applied to the current selection instead of the whole
        // list.
        List<IOrderLineDetail> orderLines = null;
        List<?> elements = getOrderItems().getSelectedElements();
        if (elements != null) {
            orderLines = elements.stream()
                    .filter(li -> li instanceof IOrderLineDetail)
                    .map(li -> (IOrderLineDetail) li)
                    .collect(Collectors.toList());
        }
        return orderLines;
    }

    public BigDecimal getShippingFee() {
        BigDecimal fee = OrderUtils.getShippingFeeAmount(_order);
        return fee;
    }

    public IName getSoldToName() {
        // The customer object itself serves as the sold-to name.
        return _order.getCustomer();
    }

    public String getState() {
        return _order.getCustomer().getAddress().getState();
    }

    public BigDecimal getSubtotal() {
        return _order.getSubtotal();
    }

    public String getSuffix() {
        return _order.getCustomer().getSuffix();
    }

    public BigDecimal getTaxAmount() {
        return _order.getTaxAmount();
    }

    public String getTelephone() {
        // The "telephone" field is served by the customer's first telephone number.
        return _order.getCustomer().getTelephone1();
    }

    public String getTelephone2() {
        return _order.getCustomer().getTelephone2();
    }

    public BigDecimal getTotal() {
        return _order.getTotal();
    }

    public Boolean getUnderReview() {
        return _order.getUnderReview();
    }

    public String getUnderReviewYesNo() {
        // Reads the order's flag live, unlike the no-show text, which uses the cached value.
        if (_order.getUnderReview()) {
            return FF.getTranslatable("_yes").toString(OutputContextType.VIEW);
        }

        return FF.getTranslatable("_no").toString(OutputContextType.VIEW);

    }

    /**
     * The inner list model rebuilds its list from the current order and clears any selection.
     */
    public void refreshOrderLines() {
        _orderItemListModel.refreshOrderLines();
    }

    /**
     * Recomputes the no-show flag but does not rebuild the item list; call refreshOrderLines
     * afterwards to show the new order's lines.
     */
    public void setModeledOrder(IOrder argOrder) {
        _order = argOrder;
        initializeCustomerOrderNoShow();
    }

    /**
     * Must follow refreshOrderLines, since selections are resolved against the list that method
     * builds.
     */
    public void setOrderLineSelections(List<IOrderLineDetail> argOrderLines) {
        _orderItemListModel.setOrderLineSelections(argOrderLines);
    }

    /**
     * Method to initialize the simple fields in the model
     */
    protected void addSimpleFields() {
        // All fields are registered with the same third argument, 10; each name must keep matching
        // its getter, e.g. "telephone" with getTelephone.
        addField(ORDER_ID_FIELD, String.class, 10);
        addField(ORDER_TYPE_DESC_FIELD, String.class, 10);
        addField(COMPLETE_ORDER_TYPE_DESC_FIELD, String.class, 10);
        addField(ORDER_STATUS_FIELD, String.class, 10);
        addField(ORDER_DATE_FIELD, Date.class, 10);
        addField(ORDER_LOCATION_FIELD, String.class, 10);
        addField(REFERENCE_NUMBER_FIELD, String.class, 10);
        addField(SUBTOTAL_FIELD, BigDecimal.class, 10);
        addField(TAX_AMOUNT_FIELD, BigDecimal.class, 10);
        addField(TOTAL_FIELD, BigDecimal.class, 10);
        addField(DEPOSIT_FIELD, BigDecimal.class, 10);
        addField(PAYMENTS_FIELD, BigDecimal.class, 10);
        addField(SHIPPING_FEE_FIELD, BigDecimal.class, 10);
        addField(BALANCE_DUE_FIELD, BigDecimal.class, 10);
        addField(NOTES_FIELD, String.class, 10);

        addField(CUSTOMER_ID_FIELD, String.class, 10);
        addField("organizationName", String.class, 10);
        addField("salutation", String.class, 10);
        addField("firstName", String.class, 10);
        addField("middleName", String.class, 10);
        addField("lastName", String.class, 10);
        addField("suffix", String.class, 10);
        addField(SOLD_TO_NAME_FIELD, IName.class, 10);
        addField(CUSTOMER_ADDRESS_FIELD, IAddress.class, 10);
        addField(ADDRESS1_FIELD, String.class, 10);
        addField(ADDRESS2_FIELD, String.class, 10);
        addField(ADDRESS3_FIELD, String.class, 10);
        addField(ADDRESS4_FIELD, String.class, 10);
        addField(APARTMENT_FIELD, String.class, 10);
        addField(CITY_FIELD, String.class, 10);
        addField(STATE_FIELD, String.class, 10);
        addField(POSTAL_CODE_FIELD, String.class, 10);
        addField(COUNTRY_FIELD, String.class, 10);
        addField("telephone", String.class, 10);
        addField("telephone2", String.class, 10);
        addField("emailAddress", String.class, 10);

        addField(ORDER_ITEMS_FIELD, ICombinedListModel.class, 10);
        addField(UNDER_REVIEW_FIELD, Boolean.class, 10);
        addField(ORDER_AMOUNT_DUE_FIELD, BigDecimal.class, 10);
        addField(UNDER_REVIEW_YESNO_FIELD, String.class, 10);
        addField(ORDER_AGE_FIELD, String.class, 10);
        addField(CUSTOMER_NO_SHOW_FIELD, Boolean.class, 10);
        addField(CUSTOMER_NO_SHOW_YESNO_FIELD, String.class, 10);
    }

    /**
     * Initializes whether this is an order no show.
     */
    protected void initializeCustomerOrderNoShow() {
        // Overwrites the cached flag from the current order; both constructor and setModeledOrder
        // call it so the flag follows the order in use.
        _customerNoShow = _customerNoShowHelper.isCustomerOrderNoShow(_order);
    }

    /**
     * Inner class to model the order items list
     */
    private class OrderItemListModel extends DefaultListInputModel {
        /**
         * Null until the first refreshOrderLines; selection indices refer to positions in this
         * list.
         */
        private List<IOrderLineDetail> _orderLines = null;
        /**
         * Statuses at which a detail sourced from this store is hidden.
         */
        private final Set<String> _statusToExcludeFromSourcingLocation = new HashSet<>(Arrays.asList(OrderLineStatus.NEW
                .getCode(), OrderLineStatus.CANCELLED.getCode(), OrderLineStatus.UNFULFILLABLE.getCode(),
                OrderLineStatus.REJECTED.getCode()));
        /**
         * Statuses at which a detail fulfilled by this store is shown; CANCELLED is in both sets,
         * so a cancelled detail can still appear through its fulfilment location.
         */
        private final Set<String> _statusToIncludeFromFulfillingLocation = new HashSet<>(Arrays.asList(OrderLineStatus.IN_TRANSIT
                .getCode(), OrderLineStatus.IN_TRANSIT_POLLED.getCode(), OrderLineStatus.FULFILLED.getCode(), OrderLineStatus.RECEIVED
                .getCode(), OrderLineStatus.CANCELLED.getCode()));

        /**
         * Instantiates a new order item list model.
         */
        public OrderItemListModel() {
        }

        /**
         * Repopulates the list
         */
        public void refreshOrderLines() {
            _orderLines = new ArrayList<>();
            // The retail location id as a decimal string, so it can be compared with the order and
            // modifier location ids.
            String thisStore = Integer.toString(_stationState.getRetailLocationId());
            // Voided details are always dropped. Example with this store 101 and order location
            // 205: a detail sourced at 101 in NEW status is hidden, one fulfilled at 101 in
            // FULFILLED status is shown; if the order location were 101, every non-void detail
            // would be shown.
            for (IOrderLine orderLine : _order.getOrderLines()) {
                // If order is for the local store or served by the local store and in a status where
                // it is in this store's inventory - display it.
                _orderLines.addAll(orderLine.getOrderLineDetails().stream()
                        .filter(dtl -> !dtl.getVoid()
                                && (StringUtils.equals(_order.getOrderLocationId(), thisStore)
                                        || (StringUtils.equals(dtl.getSourceModifier().getLocationId(), thisStore)
                                                && !_statusToExcludeFromSourcingLocation.contains(dtl.getStatusCode()))
                                        || (StringUtils.equals(dtl.getFulfillmentModifier().getLocationId(), thisStore)
                                                && _statusToIncludeFromFulfillingLocation.contains(dtl.getStatusCode()))))
                        .collect(Collectors.toList()));
            }
            // Sorts by sequence, then by detail line number, both ascending; e.g. (2,1), (1,3),
            // (1,2) become (1,2), (1,3), (2,1). Details equal in both compare as 0, and explicit
            // comparisons avoid the overflow a subtraction could hit.
            _orderLines = _orderLines.stream().sorted(new Comparator<IOrderLineDetail>() {

                /**
                 * {@inheritDoc}
                 */
                @Override
                public int compare(IOrderLineDetail line1, IOrderLineDetail line2) {
                    int result = 0;
                    if (line1.getSequence() > line2.getSequence()) {
                        result = 1;
                    } else if (line1.getSequence() < line2.getSequence()) {
                        result = -1;
                    } else if (line1.getDetailLineNumber() > line2.getDetailLineNumber()) {
                        result = 1;
                    } else if (line1.getDetailLineNumber() < line2.getDetailLineNumber()) {
                        result = -1;
                    }
                    return result;
                }
            }).collect(Collectors.toList());
            // Publishes the new list to the underlying list model.
            getModel().setElements(_orderLines);
            // Selection is cleared because old indices no longer point at the same lines.
            getSelectionModel().clearSelection();
        }

        /**
         * Method to populate the selected items in the list
         * 
         * @param argSelectedOrderLines
         *            The order lines that should be selected
         */
        public void setOrderLineSelections(List<IOrderLineDetail> argSelectedOrderLines) {
            // Starts from an empty selection, so a null argument simply clears it.
            getSelectionModel().clearSelection();

            if (argSelectedOrderLines != null) {
                int[] selections = new int[argSelectedOrderLines.size()];
                int i = 0;
                for (IOrderLineDetail selectedOrderLine : argSelectedOrderLines) {
                    // Positions come from indexOf, which matches by equals and gives -1 for a line
                    // not in the current list; duplicate lines in the argument give duplicate
                    // indices.
                    selections[i++] = _orderLines.indexOf(selectedOrderLine);
                }

                getSelectionModel().setSelections(selections);
            }
        }
    }
}
