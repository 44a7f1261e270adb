/*
 * Renders cells of a context-sensitive list view and restyles those whose model is a work order
 * item detail of the part type. Colors come from the list view element property set of a UI
 * context. The SALE context supplies the default pair and the WORK_ORDER context the colors for a
 * selected cell. In both, the background key depends on whether the color theme is MINIMAL.
 */
package dtv.pos.workorder.common;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.ui.context.ContextFactory;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.shared.listview.ContextSensitiveListViewElement;
import dtv.ui.ComponentPropertySet;
import dtv.ui.UIConstants;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.awt.Color;

import javax.inject.Inject;
import javax.swing.JList;

public class WorkOrderListViewElement extends ContextSensitiveListViewElement {

    @Inject
    private ContextFactory _contextFactory;

    @Override
    public void initialize(JList<?> list, Object argModel, int index, boolean isSelected,
            boolean cellHasFocus) {
        // The base initialization runs first, so this method only changes colors on a cell the
        // base has already set up.
        super.initialize(list, argModel, index, isSelected, cellHasFocus);

        Object model = argModel;

        if (model instanceof ICustomerItemAccountDetail) {
            ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) model;
            // The account code must equal the WORK_ORDER name exactly, while the type code match
            // ignores case; a null account code throws a NullPointerException here.
            if (detail.getCustAccountCode().equals(CustomerAccountType.WORK_ORDER.getName())
                    && detail.getTypeCode()
                            .equalsIgnoreCase(CustomerItemAccountDetailType.PART.getName())) {
                UIContext defaultContext = _contextFactory.getContext("SALE");
                ComponentPropertySet propertySet = defaultContext
                        .getPropertySet(LIST_VIEW_ELEMENT_COMPONENT_ID);
                Color fgColor = propertySet.getColor("foreground");
                // Under the MINIMAL theme the background comes from the backgroundMinimal key,
                // otherwise from background.
                Color bgColor =
                        (ConfigurationMgr.getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL)
                                ?
                                propertySet
                                        .getColor("backgroundMinimal") :
                                propertySet.getColor("background");
                // A selected part row keeps the SALE foreground but takes its background from the
                // WORK_ORDER context.
                if (isSelected) {
                    cell_.setForeground(fgColor);
                    UIContext workOrderContext = _contextFactory.getContext("WORK_ORDER");
                    propertySet = workOrderContext.getPropertySet(LIST_VIEW_ELEMENT_COMPONENT_ID);
                    fgColor = propertySet.getColor("foreground");
                    bgColor =
                            (ConfigurationMgr
                                    .getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL)
                                            ?
                                            propertySet.getColor("backgroundMinimal") :
                                            propertySet.getColor("background");
                    cell_.setBackground(bgColor);
                    // setBackground2 receives the same color as setBackground.
                    cell_.setBackground2(bgColor);

                } else {
                    cell_.setForeground(bgColor);
                    cell_.setBackground(fgColor);
                }
            }
        }
    }
}
