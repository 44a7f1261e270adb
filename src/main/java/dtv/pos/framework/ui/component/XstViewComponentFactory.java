/*
 * Builds view components with plain constructors: lists get the default list id and a new
 * DefaultListInputModel, labels get text or icon with the other null, and the read-only area wraps
 * at words.
 */
package dtv.pos.framework.ui.component;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.ComponentID;
import dtv.ui.swing.DtvList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * Makes the view components of the POS.
 */
public class XstViewComponentFactory implements IXstViewComponentFactory {

    /**
     * Eagerly built shared instance; the factory keeps no state.
     */
    private static final XstViewComponentFactory INSTANCE = new XstViewComponentFactory();

    /** @return the factory */
    public static XstViewComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public XstButton createButton(ComponentID argId) {
        return new XstButton(argId);
    }

    @Override
    public XstList createList() {
        // A new model per call, so lists made here start without shared elements or selection.
        return new XstList(DtvList.DEFAULT_ID, new DefaultListInputModel());
    }

    @Override
    public XstLabel createLabel(Icon argIcon) {
        return new XstLabel(null, argIcon);
    }

    @Override
    public XstLabel createLabel(String argText) {
        return new XstLabel(argText, null);
    }

    @Override
    public XstTextField createTextField() {
        return new XstTextField();
    }

    @Override
    public JComponent createReadOnlyTextArea() {
        JTextArea area = new JTextArea();
        area.setEditable(false);
        // Long lines wrap at word breaks rather than widening the area.
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        return area;
    }
}
