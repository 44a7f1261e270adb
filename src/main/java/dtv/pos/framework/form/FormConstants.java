package dtv.pos.framework.form;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;

/**
 * The data action keys of the buttons of the forms.
 */
public final class FormConstants {

    /** Makes a new record. */
    public static final IXstDataActionKey NEW = XstDataActionKey.valueOf("NEW");
    /** Edits the record shown. */
    public static final IXstDataActionKey EDIT = XstDataActionKey.valueOf("EDIT");
    /** Saves the changes. */
    public static final IXstDataActionKey SAVE = XstDataActionKey.valueOf("SAVE");
    /** Drops the changes. */
    public static final IXstDataActionKey ABORT_CHANGES = XstDataActionKey.valueOf("ABORT_CHANGES");
    /** Selects the element chosen. */
    public static final IXstDataActionKey SELECT = XstDataActionKey.valueOf("SELECT");
    /** Selects every element. */
    public static final IXstDataActionKey SELECT_ALL = XstDataActionKey.valueOf("SELECT_ALL");
    /** Searches with the criteria entered. */
    public static final IXstDataActionKey SEARCH = XstDataActionKey.valueOf("SEARCH");
    /** Lists every record. */
    public static final IXstDataActionKey LIST_ALL = XstDataActionKey.valueOf("LIST_ALL");
    /** Goes on. */
    public static final IXstDataActionKey CONTINUE = XstDataActionKey.valueOf("CONTINUE");
    /** Shows the next page or record. */
    public static final IXstDataActionKey NEXT = XstDataActionKey.valueOf("NEXT");
    /** Shows the prior page or record. */
    public static final IXstDataActionKey PRIOR = XstDataActionKey.valueOf("PRIOR");
    /** Goes forward (in a browser). */
    public static final IXstDataActionKey FORWARD = XstDataActionKey.valueOf("FORWARD");
    /** Goes back. */
    public static final IXstDataActionKey BACK = XstDataActionKey.valueOf("BACK");
    /** Leaves the form. */
    public static final IXstDataActionKey EXIT = XstDataActionKey.valueOf("EXIT");

    private FormConstants() {
    }
}
