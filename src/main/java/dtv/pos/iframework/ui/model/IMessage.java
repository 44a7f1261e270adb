package dtv.pos.iframework.ui.model;

import dtv.event.EventEnum;

/**
 * A message of the message area.
 */
public interface IMessage {

    /** Posted by the message model (its source) when messages are added; payload: the messages. */
    EventEnum MESSAGE_ADDED_HINT = new EventEnum("message added");

    /** @return the priority; messages are shown in the order of their priority */
    int getPriority();
}
