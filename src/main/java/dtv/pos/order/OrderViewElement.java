/*
 * Sets up one row of the order list view. After the base class initializes the cell, a price
 * modifier or line note is replaced by its parent line when it has one. The void flag of a line
 * detail, fee modifier, payment or fee then sets strike-through on the row. Finally, the cell is
 * colored from the "ORDER" UI context depending on whether the row is selected.
 */
package dtv.pos.order;

import dtv.pos.framework.ui.context.ContextFactory;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.shared.listview.ContextSensitiveListViewElement;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.xom.IFeeModifier;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderPayment;

import java.awt.Color;

import javax.inject.Inject;
import javax.swing.JList;

/**
 * List view element for order items.
 */
public class OrderViewElement extends ContextSensitiveListViewElement {

    @Inject private ContextFactory _contextFactory;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize(JList<?> argList, Object argModel,
                    int argIndex, boolean argIsSelected, boolean argHasFocus) {
        // The base class runs first, so the strike-through and colors set below are applied after
        // whatever it sets on cell_.
        super.initialize(argList, argModel, argIndex, argIsSelected, argHasFocus);

        // If we have a line modifier or note, replace the model with the
        // parent line item.
        Object model = argModel;

        // A modifier with no parent line stays the model. The replaced model is only used by the
        // type checks below; argModel itself is not changed.
        if (model instanceof IRetailPriceModifier) {
            IRetailPriceModifier modifier = (IRetailPriceModifier) model;
            if ((modifier).getParentLine() != null) {
                model = modifier.getParentLine();
            }
        }

        // This runs after the modifier swap, so it tests whichever model that step left.
        if (model instanceof IRetailTransactionLineItemNotes) {
            IRetailTransactionLineItemNotes note = (IRetailTransactionLineItemNotes) model;
            if (note.getParentLine() != null) {
                model = note.getParentLine();
            }
        }

        // Foreground and background colors.
        UIContext context = _contextFactory.getContext("ORDER");
        Color fgColor = context.getForegroundColor();
        Color bgColor = context.getBackgroundColor();
        Color bgColor2 = context.getBackgroundColor2();

        //Voided Order Line Details
        if (model instanceof IOrderLineDetail) {
            IOrderLineDetail orderLine = (IOrderLineDetail) model;
            // The flag is written both ways, so a row that is not voided clears any earlier
            // strike-through on the cell.
            boolean strikeThru = orderLine.getVoid();
            cell_.setStrikeThruRow(strikeThru);
        }
        
        if (model instanceof IFeeModifier) {
            IFeeModifier feeModifier = (IFeeModifier) model;
            boolean strikeThru = feeModifier.getVoid(); 
            cell_.setStrikeThruRow(strikeThru);
        }

		if (model instanceof IOrderPayment) {
			IOrderPayment payment = (IOrderPayment) model;
			boolean strikeThru = payment.getVoid();
			cell_.setStrikeThruRow(strikeThru);
		}

		if (model instanceof IOrderFee) {
			IOrderFee fee = (IOrderFee) model;
			boolean strikethru = fee.getVoid();
			cell_.setStrikeThruRow(strikethru);
		}
        

        // Set foreground and background for the focus display.
        if (argIsSelected) {
            // Only the selected row uses the second background color.
            cell_.setForeground(fgColor);
            cell_.setBackground(bgColor);
            cell_.setBackground2(bgColor2);
        } // if

        // Else invert the foreground and background colors.
        else {
            // An unselected row swaps the foreground and background colors and leaves the second
            // background untouched.
            cell_.setForeground(bgColor);
            cell_.setBackground(fgColor);
        } // else
    }
}
