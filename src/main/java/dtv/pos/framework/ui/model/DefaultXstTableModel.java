package dtv.pos.framework.ui.model;

/** Skeleton. */
public class DefaultXstTableModel {

}
