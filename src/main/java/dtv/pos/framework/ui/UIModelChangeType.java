package dtv.pos.framework.ui;

import dtv.event.EventEnum;

/**
 * Events posted by the UI models (the models are the sources).
 */
public final class UIModelChangeType {

    /** The content of the model was replaced or changed; payload: the model. */
    public static final EventEnum UPDATED = new EventEnum("ui model updated");
    /** The model was emptied; payload: the model. */
    public static final EventEnum CLEARED = new EventEnum("ui model cleared");
    /** The selection of a list model changed; payload: the model. */
    public static final EventEnum SELECTION_CHANGED = new EventEnum("ui model selection changed");

    private UIModelChangeType() {
    }
}
