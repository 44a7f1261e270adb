package dtv.pos.iframework.form;

import dtv.event.EventEnum;

/**
 * Events posted by an edit model (the event source) about its fields.
 */
public final class EditModelFieldChangeType {

    /** A field value changed; the payload is the field. */
    public static final EventEnum VALUE_CHANGED = new EventEnum("edit model field value changed");
    /** A field's cardinality or read-only state changed; the payload is the field. */
    public static final EventEnum STATE_CHANGED = new EventEnum("edit model field state changed");

    private EditModelFieldChangeType() {
    }
}
