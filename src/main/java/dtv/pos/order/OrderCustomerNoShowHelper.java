package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.employee.message.MessageConstants;
import dtv.pos.framework.info.InfoPriority;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.security.StationState;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.common.CommonConstants;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.hrs.IEmployeeMessage;
import dtv.xst.dao.hrs.IEmployeeMessageProperty;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionProperty;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.OrderId;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.order.IOrderQueryResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Helper for detecting customer order no shows and maintaining the related employee message
 */
public class OrderCustomerNoShowHelper {

    private static final IQueryKey<IPosTransaction> ORDER_STATUS_CHANGE_HISTORY =
            new QueryKey("ORDER_STATUS_CHANGE_HISTORY", IPosTransaction.class);

    private static final IQueryKey<IEmployeeMessage> ORDER_NO_SHOW_EMPLOYEE_MESSAGES =
            new QueryKey("ORDER_NO_SHOW_EMPLOYEE_MESSAGES", IEmployeeMessage.class);

    private static final String STOREPRIMARY = "RESERVED_STORE";

    private static final String STORE_CODE = "STORE";

    private static final String CUSTOMER_NO_SHOW = "CUSTOMER_NO_SHOW";

    private final Eventor _messageEventor = new DefaultEventor(MessageConstants.MESSAGE_EVENTOR_DESCRIPTOR);

    @Inject
    private SysConfigAccessor _sysConfig;

    @Inject
    private FormattableFactory _FF;

    @Inject
    private InfoTabHelper _tabHelper;

    @Inject
    private StationState _stationState;

    /**
     * Executes the customer no show monitor
     * @param argTransDateProvider The transaction date provider to apply to generated alert
     * @param argRetailLocationId The retail location id to apply to generated alert
     * @param argWorkstationId The workstation id to apply to the generated alert
     * @param argBusinessDate The business date
     */
    public void executeCustomerNoShowMonitor(TransDateProvider argTransDateProvider, Long argRetailLocationId,
            int argWorkstationId, Date argBusinessDate) {

        // A notification-day setting of zero or less disables the monitor, so no query runs and no
        // existing message is touched.
        if (!isCustomerOrderNoShowEnabled()) {
            return;
        }

        String orders = getCustomerOrderNoShowList();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argStartDate", argBusinessDate);
        params.put("argEndDate", argBusinessDate);
        // Start and end are both the business date, so only that day's no-show messages are found
        // and updated.
        List<IEmployeeMessage> result = DataFactory.getObjectByQueryNoThrow(ORDER_NO_SHOW_EMPLOYEE_MESSAGES,
                params, STOREPRIMARY);

        List<IEmployeeMessage> msgs = makeCustomerNoShowMessage(argTransDateProvider, argRetailLocationId,
                argWorkstationId, orders, result);

        // Messages are saved and the message tab refreshed only when something was voided, updated
        // or created.
        if (!msgs.isEmpty()) {
            DataFactory.makePersistent(msgs, STOREPRIMARY);
            forceMessageRefresh();
        }
    }

    /**
     * @return a comma separated list of order ids of orders in the ready for pickup customer no show state
     */
    public String getCustomerOrderNoShowList() {

        String orders = "";
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        queryParams.put("argOrderStatus", "READY_FOR_PICK_UP");

        Date referenceDate = getCustomerOrderNoShowReferenceDate();

        // An order matches when its availability date is on or before this reference date.
        queryParams.put("argAvailabilityDateCustomerNoShow", referenceDate);
        queryParams.put("argFirstNameSubquery", null);
        queryParams.put("argLastNameSubquery", null);
        queryParams.put("argTelephoneSubquery", null);
        queryParams.put("argOrderIdSubquery", null);

        List<IOrderQueryResult> results = DataFactory.getObjectByQueryNoThrow(OrderConstants.ORDER_SEARCH_QUERY,
                queryParams);

        if (results != null && !results.isEmpty()) {
            for (IOrderQueryResult result : results) {

                if (orders != "") {
                    orders += ",";
                }
                // Each order id is joined with a comma, so two matching orders give "id1,id2". No
                // matches leave the string empty, and that empty string is what voids existing
                // messages.
                orders += result.getOrderId();
            }
        }

        return orders;
    }

    /**
     * @return the register to display customer no show message
     */
    public int getCustomerOrderNoShowMessageRegister() {
        return _sysConfig.getCustomerOrderNoShowMessageRegister();
    }

    /**
     * @return the number of days after which an order will be considered no show
     */
    public int getCustomerOrderNoShowNotificationDays() {
        return _sysConfig.getCustomerOrderNoShowNotificationDays();
    }

    /**
     * Calculates and returns the reference date for the customer no show alert
     * @return The customer no show reference date
     */
    public Date getCustomerOrderNoShowReferenceDate() {
        // build the availability date threshold for the customer no show alert. The availability date
        // of the order should be on or before this to be considered a customer no show. The time is
        // cleared to properly compare with other dates.
        Date refDate = DateUtils.dateAdd(CalendarField.DAY,
                (getCustomerOrderNoShowNotificationDays() * -1),
                DateUtils.clearTime(DateUtils.getNewDate()));
        // With 3 notification days, any time today gives midnight three days ago. The time is
        // cleared so that time of day does not change the comparison.
        return refDate;
    }

    /**
     * @return the order status change transactions of the order
     */
    public List<IPosTransaction> getOrderStatusChangeTransactions(OrderId argOrderId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argOrganizationId", argOrderId.getOrganizationId());
        params.put("argOrderId", argOrderId.getOrderId());

        // The query result may be null; callers check for null before use.
        IQueryResultList<IPosTransaction> transactions = DataFactory
                .getObjectByQueryNoThrow(ORDER_STATUS_CHANGE_HISTORY, params);

        return transactions;
    }

    /**
     * Determines if a customer order is considered a "no show" by looking at the time since the order entered "ready for pickup" status
     * @param argOrder The order to examine
     * @return true if order is a "no show"
     */
    public boolean isCustomerOrderNoShow(IOrder argOrder) {

        if (isCustomerOrderNoShowEnabled()) {

            // Only orders that are ready for pickup right now can count as a no show.
            if (!OrderStatus.READY_FOR_PICK_UP.getCode().equals(argOrder.getStatusCode())) {
                return false;
            }

            // build the availability date threshold for the customer no show alert. The availability date
            // of the order should be on or before this to be considered a customer no show. The time is
            // cleared to properly compare with other dates.
            Date referenceDate = getCustomerOrderNoShowReferenceDate();

            // The cast requires the order's object id to be an OrderId.
            List<IPosTransaction> trns = getOrderStatusChangeTransactions((OrderId) argOrder.getObjectId());

            if (trns != null && !trns.isEmpty()) {

                // use the first change transaction
                IPosTransaction trn = trns.get(0);
                // Only the first change transaction is examined, so the result depends on the
                // order the query returns them in.
                IPosTransactionProperty statusProp = (IPosTransactionProperty) trn.getProperty("ORDER_STATUS");

                if (statusProp == null) {
                    // we can't figure out the status change so this is not a "no show"
                    return false;
                }

                String status = statusProp.getStringValue();

                // A matching status counts when its property was created on or before the
                // reference date, comparing dates only. With 3 days, a change made three days ago
                // counts and one made two days ago does not.
                if ((OrderStatus.READY_FOR_PICK_UP.getCode().equals(status)
                        || OrderLineStatus.RECEIVED.getName().equals(status))
                        && !referenceDate.before(DateUtils.clearTime(statusProp.getCreateDate()))) {
                    // status set on or before reference date, so the order is a "no show"
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @return true if customer order no show ready for pickup monitor is enabled
     */
    public boolean isCustomerOrderNoShowEnabled() {
        // Every no-show check depends on this: a day count of zero or less switches the feature
        // off.
        return getCustomerOrderNoShowNotificationDays() > 0;
    }

    /**
     * Forces the message tab to refresh (values may have changed externally)
     */
    protected void forceMessageRefresh() {
        // Handheld stations do not refresh the message tab.
        if (CommonConstants.FormFactor.handheld != _stationState.getFormFactor()) {
            _messageEventor.post(MessageConstants.MESSAGES_REFRESH_EVENT);
            _tabHelper.setTabUpdated("EMPLOYEE_MESSAGES");
        }
    }

    /**
     * Makes the customer no show message
     * @param argTransDateProvider The transaction date provider to apply to generated alert
     * @param argRetailLocationId The retail location id to apply to generated alert
     * @param argWorkstationId The workstation id to apply to the generated alert
     * @param argOrders A string consisting of a comma separated list of order ids
     * @param argExistingMessages Any existing customer no show messages
     * @return The list of no show messages
     */
    protected List<IEmployeeMessage> makeCustomerNoShowMessage(TransDateProvider argTransDateProvider,
            Long argRetailLocationId, int argWorkstationId, String argOrders,
            List<IEmployeeMessage> argExistingMessages) {

        List<IEmployeeMessage> retval = new ArrayList<>();
        String key = argOrders;

        // Update existing messages
        for (IEmployeeMessage msg : argExistingMessages) {

            // Existing messages are voided when there are no orders and un-voided when orders
            // reappear. They are still returned so the change is saved.
            if (key == "") {
                // No orders, void the message
                msg.setVoid(true);
            } else {
                msg.setVoid(false);
            }

            // remove customer no show property and set customer no show list with orderIds
            msg.removeEmployeeMessageProperty((IEmployeeMessageProperty) msg.getProperty(CUSTOMER_NO_SHOW));
            msg.setStringProperty(CUSTOMER_NO_SHOW, key);

            // A non-zero register setting ties the message to the given workstation. Zero makes it
            // store wide with workstation 0.
            if (getCustomerOrderNoShowMessageRegister() != 0) {
                msg.setWorkstationIdObject(argWorkstationId);
                msg.setWorkstationSpecific(true);
            } else {
                msg.setWorkstationIdObject(0);
                msg.setWorkstationSpecific(false);
            }

            retval.add(msg);
        }

        // A new message is created only when none exist for the day and there are orders to
        // report. With neither, an empty list is returned and nothing is saved.
        if (retval.isEmpty() && key != "") {
            // No existing message, create new message where there are no-show orders
            IEmployeeMessage message = DataFactory.createObject(IEmployeeMessage.class);
            message.setOrganizationId(ConfigurationMgr.getOrganizationId());
            message.setStoreCreated(false);
            long messageId = SequenceFactory.getNextLongValue("EMPLOYEE_MESSAGE");
            message.setMessageId(messageId);
            message.setOrgCode(STORE_CODE);
            message.setOrgValue(String.valueOf(argRetailLocationId));
            // Start and end are both the transaction date, so the message covers one day, which is
            // the day the monitor query searches.
            message.setStartDate(argTransDateProvider.getDate());
            message.setEndDate(argTransDateProvider.getDate());

            if (getCustomerOrderNoShowMessageRegister() != 0) {
                message.setWorkstationIdObject(argWorkstationId);
                message.setWorkstationSpecific(true);
            } else {
                message.setWorkstationIdObject(0);
                message.setWorkstationSpecific(false);
            }

            message.setStringProperty(CUSTOMER_NO_SHOW, key);
            message.setPriority(InfoPriority.HIGH.getCode());
            // The alert text includes the configured number of days.
            message.setDescription(_FF
                    .getTranslatable("_orderCustomerNoShowAlert",
                            _FF.getLiteral(getCustomerOrderNoShowNotificationDays())).toString(OutputContextType.VIEW));
            retval.add(message);
        }

        return retval;
    }

}
