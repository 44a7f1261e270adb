package dtv.pos.framework.touch.rules;

import dtv.pos.iframework.IModeController;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.List;
import java.util.function.Predicate;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Decides whether a touch (press) on a component is acted on. The parameter "enabled" turns the
 * rule off (every touch is then acted on).
 */
public abstract class AbstractTouchResponsivenessRule implements Serializable, Predicate<MouseEvent> {

    private static final long serialVersionUID = 1L;

    @Inject
    private transient Provider<IModeController> _modeProvider;

    private boolean _enabled = true;

    /** Makes the rule. */
    protected AbstractTouchResponsivenessRule() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * @param argE the touch
     * @return true when the touch is acted on
     */
    public final boolean isResponsive(MouseEvent argE) {
        return !_enabled || isResponsiveImpl(argE);
    }

    /**
     * @param argE the touch
     * @return true when the touch is acted on
     */
    protected abstract boolean isResponsiveImpl(MouseEvent argE);

    /** Same as {@link #isResponsive(MouseEvent)}, so the rule can be handed to the touch helper. */
    @Override
    public boolean test(MouseEvent argE) {
        return isResponsive(argE);
    }

    /**
     * Sets a configured parameter.
     * @param argName the name
     * @param argValue the value
     */
    public void setParameter(String argName, IConfigObject argValue) {
        if ("enabled".equalsIgnoreCase(argName)) {
            _enabled = ConfigUtils.toBoolean(argValue);
        }
    }

    /** @return the sale line selected in the current list, or null */
    protected ISaleReturnLineItem getSelectedSaleLineItem() {
        List<Object> selected = _modeProvider.get().getStationModel().getCurrentListModel().getSelectedElements();
        for (Object o : selected) {
            if (o instanceof ISaleReturnLineItem) {
                return (ISaleReturnLineItem) o;
            }
        }
        return null;
    }
}
