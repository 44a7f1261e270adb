/*
 * Asks the user to confirm a rate change and, on YES, records it and updates the stored rate.
 * processExchangeRateTransaction reads the edit model from the station's
 * FOREIGN_CURRENCY_RATE_MAINTENANCE form. It builds and completes an exchange rate transaction
 * with one line holding the old and new rates and the comment. It then updates the selected rate,
 * or a new rate for the default hierarchy node, and queues it with
 * TransactionHelper.addPersistable. It relies on ListFCurrencyOp having stored the selected
 * wrapper in scope.
 */
package dtv.pos.tender.foreigncurrency.maint;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tnd.ITenderExchangeRate;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionProperty;
import dtv.xst.dao.tsn.IExchangeRateTransLineItem;
import dtv.xst.dao.tsn.IExchangeRateTransaction;
import dtv.xst.daocommon.IHierarchyElement;
import dtv.xst.daocommon.OrgHierarchyUtils;

public class PromptConfirmRateChangeOp extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "FOREIGN_CURRENCY_RATE_MAINTENANCE_CONFIRM";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any key other than YES returns a silent error, and nothing is created or changed.
        IXstActionKey key = ((IXstDataAction) argEvent).getActionKey();
        if (key == XstDataActionKey.YES) {
            processExchangeRateTransaction(argEvent);
            return HELPER.completeResponse();
        } else {
            return HELPER.silentErrorResponse();
        }
    }

    // Generate Tender Exchange Rate "Post"
    public void processExchangeRateTransaction(IXstEvent argEvent) {
        // The model is fetched by form key from the station model, so PromptRateFormOp's form must
        // still be registered there.
        ExchangeRateMaintenanceModel model = (ExchangeRateMaintenanceModel) ((IModeController) _modeProvider
                .get()).getStationModel().getFormModel("FOREIGN_CURRENCY_RATE_MAINTENANCE")
                .getEditModel();

        IExchangeRateTransaction erTrans = (IExchangeRateTransaction) TransactionHelper
                .createTransaction(TransactionType.EXCHANGE_RATE);
        IExchangeRateTransLineItem line = (IExchangeRateTransLineItem) DataFactory
                .createObject(IExchangeRateTransLineItem.class);

        line.setBaseCurrency(model.getBaseCurrency());
        line.setTargetCurrency(model.getTargetCurrency());
        // The old rate is the value the form started with, not a fresh read of the stored rate.
        line.setOldExchangeRate(model.getCurrentExchangeRate());
        line.setNewExchangeRate(model.getExchangeRate());
        line.setNotes(model.getComment());

        erTrans.addExchangeRateTransLineItem(line);

        // The exchange rate transaction is completed before the rate object is updated and queued
        // below.
        TransactionHelper.completeTransaction(erTrans, TransactionStatus.COMPLETE);

        // check if it will be  set to default node
        IHierarchyElement defaultNode = OrgHierarchyUtils.getOrganizationHierarchyNode(
                ConfigurationMgr.getOrganizationId(),
                _stationState.getRetailLocationId());

        ITenderExchangeRate ter = ((ExchangeRateWrapper) getScopedValue(ValueKeys.SELECTED_FOREIGN_CURRENCY))
                .getTenderExchangeRate();
        // The organization id is read before ter may be replaced, so a new rate keeps the selected
        // rate's organization.
        Long orgId = ter.getOrganizationId();

        // Both the level code and the level value must match the default node; if either differs,
        // the selected rate is left as it is and a new rate is built for the default node with the
        // model's currencies.
        if (!ter.getLevelCode().equals(defaultNode.getLevelCode())
                || !ter.getLevelValue().equals(defaultNode.getLevelValue())) {
            // the selected rate does not belong to the default node, so a new rate is created for it
            ter = (ITenderExchangeRate) DataFactory.createObject(ITenderExchangeRate.class);
            ter.setOrganizationId(orgId);

            ter.setBaseCurrency(model.getBaseCurrency());
            ter.setTargetCurrency(model.getTargetCurrency());
            ter.setLevelCode(defaultNode.getLevelCode());
            ter.setLevelValue(defaultNode.getLevelValue());
        }
        // Applied to whichever rate object ter now refers to, existing or newly created.
        ter.setExchangeRate(model.getExchangeRate());
        ter.setPrintAsInverted(model.getPrintAsInverted());

        // create Print as Inverted properties
        createPrintAsInvertedProperties(model);

        // Queues the rate through TransactionHelper rather than saving it here.
        TransactionHelper.addPersistable(ter);

    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ExchangeRateMaintenanceModel model = (ExchangeRateMaintenanceModel) ((IModeController) _modeProvider
                .get()).getStationModel().getFormModel("FOREIGN_CURRENCY_RATE_MAINTENANCE")
                .getEditModel();
        // The arguments are ordered as base currency, target currency, target description, old
        // rate and new rate, and the prompt's text refers to them by that position.
        return new IFormattable[] {_formattables.getLiteral(model.getBaseCurrency()),
                _formattables
                        .getLiteral(model.getTargetCurrency()),
                _formattables
                        .getLiteral(model.getTargetDescription()),
                _formattables
                        .getSimpleFormattable(model.getCurrentExchangeRate(),
                                FormatterType.DECIMAL),
                _formattables
                        .getSimpleFormattable(model.getExchangeRate(),
                                FormatterType.DECIMAL)};
    }

    private void createPrintAsInvertedProperties(ExchangeRateMaintenanceModel argModel) {
        // Properties go on the transaction held by the transaction scope, read again for each add.
        IPosTransaction trans = _transactionScope.getTransaction();

        // add property that stores old PrintAsInverted value
        IPosTransactionProperty printAsInvertedOldValue = (IPosTransactionProperty) DataFactory
                .createTransientObject(IPosTransactionProperty.class);

        // Copying the transaction's key fields ties each property row to that transaction.
        setPropertyPkValues(trans, printAsInvertedOldValue);

        // Paired with PRINTASINVERTED_NEW below so both the flag before and after editing are
        // stored.
        printAsInvertedOldValue.setPropertyCode("PRINTASINVERTED_OLD");
        printAsInvertedOldValue.setBooleanValue(argModel.getPrintAsInvertedOld());
        _transactionScope.getTransaction().addPosTransactionProperty(printAsInvertedOldValue);

        // add property that stores new PrintAsInverted value
        IPosTransactionProperty printAsInvertedNewValue = (IPosTransactionProperty) DataFactory
                .createTransientObject(IPosTransactionProperty.class);

        setPropertyPkValues(trans, printAsInvertedNewValue);

        printAsInvertedNewValue.setPropertyCode("PRINTASINVERTED_NEW");
        printAsInvertedNewValue.setBooleanValue(argModel.getPrintAsInverted());
        _transactionScope.getTransaction().addPosTransactionProperty(printAsInvertedNewValue);

    }

    /**
     * Copies organization, business date, retail location, sequence and workstation from the
     * transaction onto the property.
     */
    private void setPropertyPkValues(IPosTransaction argTrans, IPosTransactionProperty argProp) {
        argProp.setOrganizationId(argTrans.getOrganizationId());
        argProp.setBusinessDate(argTrans.getBusinessDate());
        argProp.setRetailLocationId(argTrans.getRetailLocationId());
        argProp.setTransactionSequence(argTrans.getTransactionSequence());
        argProp.setWorkstationId(argTrans.getWorkstationId());
    }

}
