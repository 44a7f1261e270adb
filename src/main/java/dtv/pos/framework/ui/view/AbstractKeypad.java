package dtv.pos.framework.ui.view;

import dtv.event.EventManager;
import dtv.i18n.FormattableFactory;
import dtv.i18n.LocaleManager;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.util.temp.InjectionHammer;

import java.util.Collection;

import javax.inject.Inject;
import javax.swing.JComponent;

/**
 * A view of buttons (quick items, flags): the subclass builds the view, fills it, and gives the
 * buttons; the first button takes the focus.
 */
public abstract class AbstractKeypad implements IXstViewComponent {

    /** The event manager. */
    @Inject
    protected EventManager _eventManager;
    /** The locale manager. */
    @Inject
    protected LocaleManager _localeManager;

    /** Makes the keypad (its injected fields are filled at once). */
    protected AbstractKeypad() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /** @return the formattables */
    public FormattableFactory getFormattables() {
        return FormattableFactory.getInstance();
    }

    /** @return the view, built on the first call */
    protected abstract JComponent createView();

    /** @return the buttons of the view */
    protected abstract Collection<JComponent> getActionComponents();

    /** Fills the view with its current buttons. */
    protected abstract void updateView();

    @Override
    public JComponent getDisplayComponent() {
        return createView();
    }

    @Override
    public JComponent getFocusComponent() {
        Collection<JComponent> buttons = getActionComponents();
        return (buttons == null || buttons.isEmpty()) ? createView() : buttons.iterator().next();
    }
}
