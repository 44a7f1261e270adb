/*
 * Colours rows of an offline POS transaction list. Line comments are first replaced by their
 * parent. Sale/return items and tenders then pick a context from the return or refund flag. Their
 * void flag sets strike-through directly. The chosen context's property set supplies the colours,
 * which are applied in the same way as in the online context-sensitive element.
 */
package dtv.pos.shared.listview;

import com.micros_retail.xm.cheetah.data.offlinePOS.ISaleReturnItem;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITender;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.context.ContextFactory;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.offlinepos.IOfflineLineItemComments;
import dtv.ui.ComponentPropertySet;
import dtv.ui.UIConstants;

import java.awt.Color;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.BorderUIResource;

public class OfflineposContextSensitiveListViewElement extends TransactionCellViewElement {
    @Inject private ContextFactory _contextFactory;

    @Override
    public void initialize(JList<?>argList, Object argModel, int argIndex, boolean argIsSelected, boolean argHasFocus) {
        Object model = argModel;

        // Reset first so that rows of any other model type are never struck through.
        cell_.setStrikeThruRow(false);
        int anchor = argList.getAnchorSelectionIndex();
        super.initialize(argList, model, argIndex, argIsSelected, argHasFocus);

        // Comments take on their parent's context and strike-through.
        if (model instanceof IOfflineLineItemComments) {
            IOfflineLineItemComments commentModel = (IOfflineLineItemComments) model;
            model = commentModel.getParent();
        }

        UIContext context;
        if (model instanceof ISaleReturnItem) {
            ISaleReturnItem line = (ISaleReturnItem) model;
            // A sale/return item gets RETURN when flagged as a return, otherwise SALE.
            context = _contextFactory.getContext(line.isReturn() ? "RETURN" : "SALE");
            // Set from the flag in both directions, so a non-void item is explicitly drawn without
            // strike-through.
            cell_.setStrikeThruRow(line.isVoid());
        } else if (model instanceof ITender) {
            ITender tender = (ITender) model;
            // A refund tender gets REFUND_TENDER, any other tender SALE_TENDER.
            context = _contextFactory.getContext(tender.isRefund() ? "REFUND_TENDER" : "SALE_TENDER");
            cell_.setStrikeThruRow(tender.isVoid());
        } else {
            context = _contextFactory.getDefaultContext();
        }

        ComponentPropertySet propertySet = context.getPropertySet(LIST_VIEW_ELEMENT_COMPONENT_ID);
        Color fgColor = propertySet.getColor("foreground");
        // The MINIMAL colour theme reads "backgroundMinimal" instead of "background".
        Color bgColor = ConfigurationMgr.getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL
                ? propertySet.getColor("backgroundMinimal")
                : propertySet.getColor("background");

        if (anchor == argIndex && argList.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
            cell_.setBorder(new BorderUIResource.CompoundBorderUIResource(BorderFactory.createLineBorder(Color.BLACK, 1), cell_.getBorder()));
        }

        if (argIsSelected) {
            cell_.setForeground(fgColor);
            cell_.setBackground(bgColor);
            cell_.setBackground2(bgColor);
        } else {
            // Unselected rows take the context colours in swapped roles and leave the second
            // background as it is.
            cell_.setForeground(bgColor);
            cell_.setBackground(fgColor);
        }

    }
}
