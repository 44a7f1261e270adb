/*
 * Shared keys for Black Book code: an event source and event named for a change of associate, and
 * the privilege name checked before an associate list is offered.
 */
package dtv.pos.customer.blackbookcustomer;

import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.IEventSource;

/**
 * Constants specific of Black Book implementations.
 */
public class BlackBookConstants {

	public static final IEventSource BLACKBOOK_EVENT_SOURCE = new EventDescriptor("BLACKBOOK_EVT");
	public static final EventEnum BLACKBOOK_ASSOCIATE_CHANGE_EVENT = new EventEnum("AssociateChanged");

	public static final String VIEW_ALL_BLACKBOOK_CUSTOMERS_PRIVILEGE = "VIEW_ALL_BLACKBOOK_CUSTOMERS";

}
