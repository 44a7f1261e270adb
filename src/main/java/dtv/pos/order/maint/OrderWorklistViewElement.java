/*
 * Marks aged orders in an order worklist by swapping the row's colors. After the default row
 * setup, it reads the foreground and background colors from the list-view element property set of
 * the RETURN UI context. It then applies them only when the order's age in days is above the
 * configured aged-notification threshold.
 */
package dtv.pos.order.maint;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.ui.context.ContextFactory;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.framework.ui.listview.DefaultViewElement;
import dtv.pos.order.OrderUtil;
import dtv.ui.ComponentPropertySet;
import dtv.ui.UIConstants;
import dtv.xst.xom.order.IOrderQueryResult;

import java.awt.Color;

import javax.inject.Inject;
import javax.swing.JList;

public class OrderWorklistViewElement extends DefaultViewElement {
    @Inject
    private OrderUtil _orderUtil;
    @Inject
    private ContextFactory _contextFactory;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public void initialize(JList<?> argList, Object argModel, int argIndex, boolean argIsSelected, boolean argHasFocus) {
        super.initialize(argList, argModel, argIndex, argIsSelected, argHasFocus);
        // Models other than order query results keep the default rendering from the superclass.
        if (argModel instanceof IOrderQueryResult) {
            IOrderQueryResult orderResult = (IOrderQueryResult) argModel;
            // The age is derived from the order date by OrderUtil, and only its day count is used
            // below.
            IOrderAge age = _orderUtil.calculateOrderAge(orderResult.getOrderDate());
            UIContext context = _contextFactory.getContext("RETURN");
            ComponentPropertySet propertySet = context.getPropertySet(LIST_VIEW_ELEMENT_COMPONENT_ID);
            Color foregroundColor = propertySet.getColor("foreground");
            Color backgroundColor;
            // The minimal color theme has its own background property, so the same row looks right
            // under either theme.
            if (ConfigurationMgr.getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL) {
                backgroundColor = propertySet.getColor("backgroundMinimal");
            } else {
                backgroundColor = propertySet.getColor("background");
            }

            // highlight orders older than the configured notification age
            if (age.getDays() > _sysConfig.getOrderAgedNotificationDays()) {
                // A selected aged row gets the configured colors as they are, with both background
                // fields set. An unselected aged row gets them inverted. With a threshold of 7, an
                // 8-day-old order is highlighted, but a 7-day-old one is not, because the
                // comparison is strict.
                if (argIsSelected) {
                    cell_.setForeground(foregroundColor);
                    cell_.setBackground(backgroundColor);
                    cell_.setBackground2(backgroundColor);
                } else {
                    cell_.setForeground(backgroundColor);
                    cell_.setBackground(foregroundColor);
                }
            }
        }
    }
}
