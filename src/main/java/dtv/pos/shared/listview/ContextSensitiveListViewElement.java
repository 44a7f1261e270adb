/*
 * Chooses per-row colours and strike-through for transaction list cells based on what the row's
 * model is. Price modifiers and notes are first resolved to their parent line, so they share that
 * line's look. The model type and state then pick a named UI context from the context factory or
 * the configurable-account helper. That context's list element property set supplies foreground
 * and background colours. The rows that are struck through are void retail lines, void account
 * details, layaway lines whose account detail is void, and inventory lines with a VOID temp
 * status.
 */
package dtv.pos.shared.listview;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.ui.context.ContextFactory;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.pos.order.OrderMgr;
import dtv.pos.pricing.discount.SummaryDiscountLineItemModel;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.pos.register.cca.ui.ConfigurableCustomerAccountUIHelper;
import dtv.ui.ComponentPropertySet;
import dtv.ui.UIConstants;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.awt.Color;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.BorderUIResource;

public class ContextSensitiveListViewElement extends TransactionCellViewElement {
    @Inject private ConfigurableCustomerAccountUIHelper _ccaHelper;
    @Inject private ContextFactory _contextFactory;
    @Inject private OrderMgr _orderMgr;
    @Inject private CustomerAccountHelper _accountHelper;

    @Override
    public void initialize(JList<?>argList, Object argModel, int argIndex, boolean argIsSelected, boolean argHasFocus) {
        Object model = argModel;

        // Cleared first because every later branch only ever sets strike-through to true, so a
        // value left from an earlier call on this element would otherwise carry over.
        cell_.setStrikeThruRow(false);
        // The anchor index is used at the end to put a black line border around the anchor row
        // when the list allows multiple interval selection.
        int anchor = argList.getAnchorSelectionIndex();
        super.initialize(argList, model, argIndex, argIsSelected, argHasFocus);

        // A modifier or a note with no parent line keeps its own model, and with no matching
        // branch below it falls to the default context.
        if (model instanceof IRetailPriceModifier) {
            IRetailPriceModifier modifier = (IRetailPriceModifier) model;
            if (modifier.getParentLine() != null) {
                model = modifier.getParentLine();
            }
        }

        if (model instanceof IRetailTransactionLineItemNotes) {
            IRetailTransactionLineItemNotes note = (IRetailTransactionLineItemNotes) model;
            if (note.getParentLine() != null) {
                model = note.getParentLine();
            }
        }
        UIContext context;
        // Order sets precedence: a line with a special-order account modifier gets SPECIAL_ORDER
        // even if it is also a return; an order modifier counts only while the order manager has a
        // current order.
        if (model instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem line = (ISaleReturnLineItem) model;
            if (line.getCustomerAccountModifier() != null && CustomerAccountType.SPECIAL_ORDER.matches(line.getCustomerAccountModifier().getCustAccountCode())) {
                context = _contextFactory.getContext("SPECIAL_ORDER");
            } else if (line.getOrderModifier() != null && (_orderMgr.getCurrentOrder() != null)) {
                context = _contextFactory.getContext("ORDER");
            } else if (line.getReturn()) {
                context = _contextFactory.getContext("RETURN");
            } else if (isCCAType(line.getSaleReturnLineItemTypeCode())) {
                context = _ccaHelper.getCurrentContext(CustomerAccountType.forName(line.getSaleReturnLineItemTypeCode()));
            } else {
                // Any other line uses its own sale/return type code as the context key.
                context = _contextFactory.getContext(line.getSaleReturnLineItemTypeCode());
            }
        } else if (model instanceof ITenderLineItem) {
            // Tender status TENDER, REFUND or CHANGE maps to a context key; any other status
            // leaves the key null, and that null is passed to the factory.
            String status = ((ITenderLineItem) model).getTenderStatusCode();
            String contextKey = null;
            if (TenderStatus.TENDER.equals(status)) {
                contextKey = "SALE_TENDER";
            } else if (TenderStatus.REFUND.equals(status)) {
                contextKey = "REFUND_TENDER";
            } else if (TenderStatus.CHANGE.equals(status)) {
                contextKey = "CHANGE_TENDER";
            }
            context = _contextFactory.getContext(contextKey);
        } else if (model instanceof IInventoryDocumentLineItem) {
            String type = ((IInventoryDocumentLineItem) model).getDocumentTypeCode();
            String contextKey = null;
            // Only shipping documents get a named key; other document types pass a null key.
            if (InventoryDocumentType.SHIPPING.getName().equals(type)) {
                contextKey = "SHIPPING";
            }
            context = _contextFactory.getContext(contextKey);
        }else if (model instanceof ITender || model instanceof Tender) {
            context = _contextFactory.getContext("SALE_TENDER");
        } else if (model instanceof ICustomerItemAccountDetail) {
            ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) model;
            // The strike-through is set here, before the context is chosen, and applies whatever
            // account type the detail has.
            if (CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode())) {
                cell_.setStrikeThruRow(true);
            }

            // Layaway, special order and work order codes map to fixed keys, configured account
            // types go through the helper, and anything else uses the default context.
            if (detail.getCustAccountCode().equals(CustomerAccountType.LAYAWAY.getName())) {
                context = _contextFactory.getContext("LAYAWAY");
            } else if (detail.getCustAccountCode().equals(CustomerAccountType.SPECIAL_ORDER.getName())) {
                context = _contextFactory.getContext("SPECIAL_ORDER");
            } else if(detail.getCustAccountCode().equals(CustomerAccountType.WORK_ORDER.getName())){
                context = _contextFactory.getContext("WORK_ORDER");
            } else if (isCCAType(detail.getCustAccountCode())) {
                context = _ccaHelper.getCurrentContext(CustomerAccountType.forName(detail.getCustAccountCode()));
            } else {
                context = _contextFactory.getDefaultContext();
            }
        } else if (model instanceof SummaryDiscountLineItemModel) {
            context = _contextFactory.getContext("SALE");
        } else {
            context = _contextFactory.getDefaultContext();
        }

        ComponentPropertySet propertySet = context.getPropertySet(LIST_VIEW_ELEMENT_COMPONENT_ID);
        Color fgColor = propertySet.getColor("foreground");
        // Under the MINIMAL colour theme the background comes from the "backgroundMinimal"
        // property instead of "background".
        Color bgColor = ConfigurationMgr.getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL
                ? propertySet.getColor("backgroundMinimal")
                : propertySet.getColor("background");

        // This uses the resolved model, so a modifier or note whose parent line is void is drawn
        // struck through as well.
        if (model instanceof IRetailTransactionLineItem) {
            if (((IRetailTransactionLineItem) model).getVoid()) {
                cell_.setStrikeThruRow(true);
            }
            if (model instanceof ISaleReturnLineItem){
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem)model;
                String type = saleLine.getSaleReturnLineItemTypeCode();
                // A layaway line is struck through only when it carries an account modifier with a
                // non-empty account id and the matching account detail from the helper is in the
                // VOID state.
                if(SaleItemType.LAYAWAY.matches(type)
                        && saleLine.getCustomerAccountModifier() != null
                        && !StringUtils.isEmpty(saleLine.getCustomerAccountModifier().getCustAccountId())){
                    ICustomerItemAccountDetail actDetail = _accountHelper.getCorrespondingAccountDetail(saleLine);
                    if(actDetail != null
                            && CustomerItemAccountDetailStateType.VOID.matches(actDetail.getStateCode())){
                        cell_.setStrikeThruRow(true);
                    }
                }
            }
        } else if (model instanceof IInventoryDocumentLineItem) {
            IInventoryDocumentLineItem invLine = (IInventoryDocumentLineItem) model;
            if (invLine.getTempStatusCode() != null && invLine.getTempStatusCode().equals("VOID")) {
                cell_.setStrikeThruRow(true);
            }
        }

        // The anchor border wraps the cell's current border, keeping it inside the new line
        // border.
        if (anchor == argIndex && argList.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
            cell_.setBorder(new BorderUIResource.CompoundBorderUIResource(BorderFactory.createLineBorder(Color.BLACK, 1), cell_.getBorder()));
        }

        if (argIsSelected) {
            cell_.setForeground(fgColor);
            cell_.setBackground(bgColor);
            cell_.setBackground2(bgColor);
        } else {
            // Unselected rows use the two context colours in swapped roles, and their second
            // background is not set here.
            cell_.setForeground(bgColor);
            cell_.setBackground(fgColor);
        }

    }

    /**
     * True only when the code is one of the configurable customer account type names.
     */
    protected boolean isCCAType(String argType) {
        return ConfigurableCustomerAccountType.getNames().contains(argType);
    }
}
