/*
 * Gathers the names shared by the employee-message code: the eventor descriptor and event names
 * that EmployeeMessageModel listens on or posts, the sequence MaintainMessageOp draws ids from,
 * and the query that rebuildMessages runs.
 */
package dtv.pos.employee.message;

import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.xst.dao.hrs.IEmployeeMessage;

/**
 * Constants for employee messages
 * 
 * 
 */
public final class MessageConstants {

    /**
     * Matches the prefix constant in EmployeeMsgDescFormatter, which uses its own copy rather than
     * this one, so the two must stay equal.
     */
    public static final String MESSAGE_PARAM_PREFIX = "MESSAGE_PARAM_";

    public static final EventDescriptor MESSAGE_EVENTOR_DESCRIPTOR = new EventDescriptor("MESSAGE_EVENTOR");

    public static final EventEnum MESSAGE_ADD_UPDATE_EVENT = new EventEnum("messageAddUpdate");

    public static final EventEnum MESSAGE_REMOVE_EVENT = new EventEnum("messageRemove");

    public static final EventEnum MESSAGES_REFRESH_EVENT = new EventEnum("messagesRefresh");

    public static final EventEnum MESSAGE_UI_REFRESH_EVENT = new EventEnum("messageUIRefresh");

    public static final String MESSAGE_SEQUENCE_ID = "EMPLOYEE_MESSAGE";

    public static final IQueryKey<IEmployeeMessage> EMPLOYEE_MESSAGES_QUERY = new QueryKey<>("EMPLOYEE_MESSAGES", IEmployeeMessage.class);
}
