/*
 * Fills a sale activity with a footer element and an item count for the current transaction.
 * populateSummaryInfo builds a transaction list details panel over the scoped transaction and
 * converts its panel model into the footer element. The item count comes from getItemCount for
 * engagement transactions and from the panel model's sale count otherwise. The count label always
 * comes from the panel model.
 */
package dtv.pos.register;

import com.micros_retail.xm.cheetah.data.Element;
import com.micros_retail.xm.cheetah.data.TransactionSaleActivity;

import dtv.cheetah.ITransactionSummaryBuilder;
import dtv.cheetah.operations.req.IListViewBuilderHelper;
import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.ui.FormTransactionListDetails;
import dtv.util.NumberUtils;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * <p>
 * TransactionSummaryBuilder class.
 * </p>
 * 
 */
public class TransactionSummaryBuilder implements ITransactionSummaryBuilder {

    @Inject
    private TransactionScope _transactionScope;

    @Inject
    private IListViewBuilderHelper _listViewBuilderHelper;

    @Inject
    private FormatterFactory _formatterFactory;

    // Counts the non-void item line items of the current engagement transaction.
    public BigDecimal getItemCount() {
        BigDecimal itemCount = NumberUtils.ZERO;
        // The cast requires the scoped transaction to be an engagement transaction;
        // populateSummaryInfo calls this only after checking that.
        IEngagementTransaction engagementTrans =
                (IEngagementTransaction) _transactionScope.getTransaction();
        engagementTrans
                .getLineItemsByTypeCode(LineItemType.ITEM.getName());
        engagementTrans.getRetailTransactionLineItems();
        List<IRetailTransactionLineItem> lineItems =
                engagementTrans
                        .getLineItemsByTypeCode(LineItemType.ITEM.getName());
        if (lineItems != null) {
            // Each non-void ITEM line counts as one regardless of its quantity, e.g. three item
            // lines with one voided give 2; a null list gives zero.
            for (IRetailTransactionLineItem lineItem : lineItems) {
                if (lineItem.getVoid()) {
                    continue;
                }
                itemCount = itemCount.add(BigDecimal.ONE);
            }
        }
        return itemCount;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TransactionSaleActivity populateSummaryInfo(TransactionSaleActivity argActivityToPopulate,
            IFormComponentConfig argPanelConfig) {

        FormTransactionListDetails<IFormModel> listDetails =
                new FormTransactionListDetails<IFormModel>(
                        _transactionScope.getTransaction());

        // The panel is configured and its tax lines are updated before the panel model is read, so
        // the footer is built after the tax update.
        listDetails.init(argPanelConfig);
        listDetails.updateTaxLines();

        FormTransactionListDetails<IFormModel>.PanelModel footerModel = listDetails.getPanelModel();
        RendererDef footerRenderer = new RendererDef(listDetails.getViewElementType());
        Element footerElement =
                _listViewBuilderHelper.convertListViewConfig(footerModel, footerRenderer, true);

        argActivityToPopulate.setFooterElement(footerElement);

        IFormatter decimalFormatter = _formatterFactory.getDecimalFormatter();
        if (_transactionScope.getTransaction() instanceof IEngagementTransaction) {
            argActivityToPopulate.setItemCount(decimalFormatter.format(getItemCount(),
                    OutputContextType.VIEW));
        }
        else {
            // Sale count is taken from the panel model
            argActivityToPopulate.setItemCount(decimalFormatter.format(footerModel.getSaleCount(),
                    OutputContextType.VIEW));
        }

        // The label is set for both transaction kinds, even when the count comes from
        // getItemCount.
        argActivityToPopulate.setItemCountLabel(footerModel.getSaleCountLabel());

        return argActivityToPopulate;

    }
}
