package dtv.pos.framework.ui.view;

/** Skeleton. */
public class AbstractKeypad {

}
