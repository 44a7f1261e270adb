package dtv.pos.framework.ui.view;

/** Skeleton. */
public abstract class AbstractListView {

}
