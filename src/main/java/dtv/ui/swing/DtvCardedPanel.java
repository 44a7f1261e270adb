package dtv.ui.swing;

import dtv.ui.ComponentID;

import java.awt.CardLayout;
import java.awt.Component;

/**
 * A panel that shows one of its components at a time (cards by name).
 */
public class DtvCardedPanel extends DtvPanel {
    private static final long serialVersionUID = 1L;

    private final CardLayout _cards = new CardLayout();

    /** @param argId the kind of panel */
    public DtvCardedPanel(ComponentID argId) {
        super(argId);
        setLayout(_cards);
    }

    /**
     * Adds a card; a component added without a name is named by its position.
     *
     * @param argComponent the card
     * @return the card
     */
    @Override
    public Component add(Component argComponent) {
        add(argComponent, (argComponent.getName() != null) ? argComponent.getName()
                : String.valueOf(getComponentCount()));
        return argComponent;
    }
}
