package dtv.pos.buttonmatrix;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.XstChainAction;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.com.IButtonGrid;
import dtv.xst.dao.itm.IItem;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The button matrix of the sale, shown as an information tab: a button for each configured button
 * grid entry (COM_BUTTON_GRID, in the order of their grid ids), labelled with the description of
 * the item its data names. A button runs the chain BUTTON_MATRIX_ADD_ITEM with the entry as the
 * action's value {@value #ADD_ITEM_KEY}, which SearchItemForAddition reads.
 */
public class ButtonMatrixView implements IXstViewComponent {

    /** The action value holding the button grid entry of the button pressed. */
    public static final String ADD_ITEM_KEY = "BUTTON_MATRIX_ADD_ITEM";

    private static final Logger logger_ = LogManager.getLogger(ButtonMatrixView.class);
    private static final IQueryKey<IButtonGrid> BUTTON_GRID = new QueryKey<>("BUTTON_GRID", IButtonGrid.class);
    private static final OpChainKey ADD_ITEM_CHAIN = OpChainKey.valueOf("BUTTON_MATRIX_ADD_ITEM");
    private static final int COLUMNS = 2;

    private final JPanel _view = new JPanel(new BorderLayout());

    /** Makes the view with a button for each button grid entry. */
    public ButtonMatrixView() {
        JPanel buttons = new JPanel(new GridLayout(0, COLUMNS, 4, 4));
        for (IButtonGrid entry : DataFactory.getObjectByQueryNoThrow(BUTTON_GRID,
                Collections.singletonMap("argOrganizationId", ConfigurationMgr.getOrganizationId()))) {
            buttons.add(createButton(entry));
        }
        _view.add(buttons, BorderLayout.NORTH);
    }

    @Override
    public JComponent getDisplayComponent() {
        return _view;
    }

    @Override
    public JComponent getFocusComponent() {
        return _view;
    }

    private JButton createButton(IButtonGrid argEntry) {
        XstChainAction action = new XstChainAction(XstChainActionType.DEFAULT, ADD_ITEM_CHAIN);
        action.putValue(ADD_ITEM_KEY, argEntry);
        JButton button = new JButton(action);
        IItem item = ItemLocator.getLocator().lookupItem(argEntry.getData());
        if (item == null) {
            logger_.warn("button matrix entry {}: no item {}", argEntry.getGridId(), argEntry.getData());
        }
        // the whole description, wrapped over several lines where the button is narrow
        button.setText("<html><center>" + ((item == null) ? argEntry.getData() : item.getDescription())
                + "</center></html>");
        button.setName(argEntry.getGridId());
        return button;
    }
}
