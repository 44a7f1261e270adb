/*
 * Attaches commission associates to the current return line. On first entry, the choice depends on
 * the return type. Modifiers already held by the ReturnManager are re-created for any return that
 * is neither verified nor unverified. Otherwise the configured commission method for verified,
 * unverified or blind returns decides the outcome. It can copy the original sale line's
 * associates, build modifiers through CommAssocsHelper, or hand over to the superclass's associate
 * list prompt. Modifiers built from configuration, or picked in handlePromptResponse, are stored
 * on the ReturnManager as current and added to the line when non-empty.
 */
package dtv.pos.register.returns;

import dtv.pos.commission.CommAssocsHelper;
import dtv.pos.commission.CreditCommissionAsscMethodType;
import dtv.pos.commission.PromptCommAssocListOp;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.query.results.CommAssocSearchResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PromptReturnCommAssocOp extends PromptCommAssocListOp {

    @Inject
    private CommAssocsHelper _commAssocsHelper;

    @Inject
    private ReturnManager _returnMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // A null op state means first entry; any later state belongs to the superclass prompt flow
        // and is passed to it unchanged.
        if (getOpState() == null) {
            ISaleReturnLineItem origLine =
                    (ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
            ISaleReturnLineItem lineItem =
                    (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            ReturnType returnType = _returnMgr.getCurrentReturnType();
            List<ICommissionModifier> modifiers = _returnMgr.getCurrentCommissionModifiers();
            // The transaction's default associates are passed to every method-based modifier build
            // below.
            @SuppressWarnings("unchecked")
            List<IEmployee> defaultAssociates = (List<IEmployee>) _transactionScope
                    .getValue(TransactionScopeKeys.DEFAULT_COMMISSIONED_ASSOCIATES);

            // Commission modifiers were already specified for a return that is neither verified
            // nor unverified.
            if ((modifiers != null) && !modifiers.isEmpty()
                    && (returnType != ReturnType.VERIFIED)
                    && (returnType != ReturnType.UNVERIFIED)) {
                // New modifiers are created from the existing ones through the locator and added
                // to the line, while the ReturnManager's list is left as it was.
                List<ICommissionModifier> newMods =
                        ItemLocator.getLocator().createFromExistingCommissionMod(modifiers);
                if (!newMods.isEmpty()) {
                    _commAssocsHelper.addCommissionModifiers(lineItem, newMods);
                }

                return HELPER.completeResponse();
            } else if (returnType != null) {
                if (returnType == ReturnType.UNVERIFIED) {
                    String unverifiedMethod =
                            ConfigurationMgr.getCreditUnverifiedReturnSaleCommissionMethod();
                    // For unverified returns, the original-associate method is not resolved here.
                    // Control passes to the superclass prompt so the operator picks associates,
                    // and handlePromptResponse records the choice.
                    if (CreditCommissionAsscMethodType.ORIGINAL_COMMISSIONED_ASSC
                            .matches(unverifiedMethod)) {
                        return super.handleOpExec(argEvent);
                    }
                    modifiers = _commAssocsHelper.createCommissionModifiersByMethodType(
                            unverifiedMethod, null, defaultAssociates, _stationState.getSystemUser());
                } else if (returnType == ReturnType.VERIFIED) {
                    String verifiedMethod =
                            ConfigurationMgr.getCreditVerifiedReturnSaleCommissionMethod();
                    if (CreditCommissionAsscMethodType.ORIGINAL_COMMISSIONED_ASSC
                            .matches(verifiedMethod)) {
                        // With an original sale line, one new modifier is built per original
                        // modifier, copying only the employee party and type code. If that line
                        // has no modifiers, modifiers keeps the ReturnManager's value.
                        if (origLine != null) {
                            List<ICommissionModifier> origModifiers =
                                    origLine.getCommissionModifiers();
                            if ((origModifiers != null) && !origModifiers.isEmpty()) {
                                modifiers = new ArrayList<>();
                                for (ICommissionModifier origMod : origModifiers) {
                                    ICommissionModifier modifier =
                                            ItemLocator.getLocator().createCommissionModifier();
                                    modifier.setEmployeeParty(origMod.getEmployeeParty());
                                    modifier.setTypeCode(origMod.getTypeCode());
                                    modifiers.add(modifier);
                                }
                            }
                        } else {
                            // Without an original line, the helper builds modifiers from the same
                            // verified method instead.
                            modifiers =
                                    _commAssocsHelper.createCommissionModifiersByMethodType(
                                            verifiedMethod, null, defaultAssociates,
                                            _stationState.getSystemUser());
                        }
                    } else {
                        modifiers =
                                _commAssocsHelper.createCommissionModifiersByMethodType(
                                        verifiedMethod, null, defaultAssociates,
                                        _stationState.getSystemUser());
                    }

                } else {
                    // BLIND Return.
                    String blindMethod =
                            ConfigurationMgr.getCreditBlindReturnSaleCommissionMethod();
                    // Any remaining non-null type is treated as blind here; it only gets this far
                    // when no existing modifiers were held.
                    modifiers =
                            _commAssocsHelper.createCommissionModifiersByMethodType(blindMethod,
                                    null, defaultAssociates, _stationState.getSystemUser());
                }
            }

            // When returnType is null and the held list was empty, modifiers still holds that
            // list; it is stored again but adds nothing to the line.
            if (modifiers != null) {
                _returnMgr.setCurrentCommissionModifiers(modifiers);
                if (!modifiers.isEmpty()) {
                    _commAssocsHelper.addCommissionModifiers(lineItem, modifiers);
                }
            }

            return HELPER.completeResponse();
        } else {
            return super.handleOpExec(argEvent);
        }
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Each selected row becomes one modifier carrying only the employee party, and rows
        // without a populated employee are skipped.
        Object[] data = argEvent.getDataSet();
        List<ICommissionModifier> commMods = new ArrayList<>();

        for (Object element : data) {
            CommAssocSearchResult csr = (CommAssocSearchResult) element;

            // Create a new commission modifier for each selected employee
            IEmployee edata = csr.getPopulatedObject();
            if (edata != null) {
                ICommissionModifier commissionMod =
                        ItemLocator.getLocator().createCommissionModifier();
                commissionMod.setEmployeeParty(edata.getParty());
                commMods.add(commissionMod);
            }
        }
        // The selection is stored on the ReturnManager even when empty, replacing any earlier
        // list, but only a non-empty selection is added to the line.
        if (!commMods.isEmpty()) {
            _commAssocsHelper.addCommissionModifiers(
                    (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE), commMods);
        }
        _returnMgr.setCurrentCommissionModifiers(commMods);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Always applicable; whether anything is prompted is decided inside handleOpExec.
        return true;
    }

}
