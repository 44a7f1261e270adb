/*
 * Lets the user choose a count sheet, either by scanning its sheet number or by picking it from
 * the list, and stores it under SELECTED_INVENTORY_COUNT_SHEET_RESULT. When the prompt response
 * comes back, it builds an InventoryCountSheetEditModel for that sheet and sets it on the main
 * count model. The prompt key depends on whether count sheet mode is enabled in system config. A
 * count with no sheet results makes item selection wait, and an empty list selection shows a
 * prompt and then a silent error.
 */
package dtv.pos.inventory.count;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.register.GetSelectedItemOp;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * An operation that will retrieve the user selected {@link InventoryCountSheetResult} to use for
 * data entry.
 * 
 */
public class GetSelectedCountSheetOp extends GetSelectedItemOp implements IXstEventObserver {

    @Inject
    private SysConfigAccessor _sysConfig;

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.register.GetSelectedItemOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        // With count sheet mode on, the main option prompt is used; otherwise the mobile one is
        // used.
        if (_sysConfig.getInventoryEnableCountSheetMode()) {
            return "INVENTORY_COUNT_MAIN_SELECT_OPTION";
        } else {
            return "INVENTORY_COUNT_MOBILE_MAIN_SELECT_OPTION";
        }
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.event.IXstEventObserver#getObservedEventInterfaces()
     */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        // Hardware input events are observed so that handlePromptEvent can match a scanned sheet
        // number.
        return new Class<?>[] { IHardwareInputEvent.class };
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.event.IXstEventObserver#getObservedEvents()
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        // No specific event types are listed; only the interface above is observed.
        return new IXstEventType[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Reads the sheet stored by handlePromptEvent; the edit model also takes the count's type
        // code, begin date and description.
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        InventoryCountSheetResult selectedSheet =
                (InventoryCountSheetResult) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);

        IStationModel sm = _modeProvider.get().getStationModel();

        InventoryCountMainEditModel model =
                (InventoryCountMainEditModel) sm.getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);
        InventoryCountSheetEditModel sheetModel =
                new InventoryCountSheetEditModel(selectedSheet, theCount.getTypeCode(), theCount.getBeginDate(),
                        theCount.getDescription());

        model.setCurrentSheetEditModel(sheetModel);

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // ERROR_MESSAGE_PROMPT is set after the no-sheet prompt, so the next pass ends silently
        // instead of prompting again.
        if (ERROR_MESSAGE_PROMPT.equals(getOpState())) {
            return HELPER.silentErrorResponse();
        }

        setOpState(POST_PROMPT);
        IOpResponse response = getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
        return response;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.register.GetSelectedItemOp#handleItemSelection()
     */
    @Override
    protected IOpResponse handleItemSelection() {
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        // With no sheet results there is nothing to choose from, so the op waits instead of
        // running the parent's selection.
        if (theCount.getCountSheetResults().size() == 0) {
            return HELPER.waitResponse();
        }
        return super.handleItemSelection();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {

        InventoryCountSheetResult selectedSheet = null;

        if (argEvent instanceof IHardwareInputEvent) {
            // The scanned data is read as text; for example, "12" matches the sheet whose number
            // is 12.
            String scannedSheetNumber = argEvent.getStringData();

            try {
                // Text that is not a number throws NumberFormatException, which is caught, so
                // selectedSheet stays null and the no-match error follows.
                int sheetNumber = Integer.parseInt(scannedSheetNumber);
                IInventoryCount theCount =
                        (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
                for (InventoryCountSheetResult sheet : theCount.getCountSheetResults()) {
                    // The first sheet with a matching number wins; any later duplicate is ignored.
                    if (sheet.getCountSheetNumber() == sheetNumber) {
                        selectedSheet = sheet;
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                // Catch the exception but don't do anything, simply continue to the
                // next block
            }

            if (selectedSheet == null) {
                // The error message repeats the raw scanned text, even when it was not numeric.
                IFormattable[] args = new IFormattable[] { _formattables.getLiteral(scannedSheetNumber) };
                return HELPER.getErrorResponse(_formattables.getTranslatable("_invCountNoMatchingSheet", args));
            }
        } else {

            IStationModel sm = _modeProvider.get().getStationModel();

            InventoryCountMainEditModel countModel =
                    (InventoryCountMainEditModel) sm.getModel(ModelKeys.INVENTORY_COUNT_MAIN_MODEL);

            List<Object> selected = new ArrayList<Object>();

            // A sheet result carried by the event is used first; otherwise the model's current
            // list selection is used.
            Object obj = getSelectedValue(argEvent);
            if (obj instanceof InventoryCountSheetResult) {
                selected.add(obj);
            } else {
                selected = countModel.getSelectedElements();
            }

            // An empty selection yields null, which leads to the prompt and then the error state.
            selectedSheet = (InventoryCountSheetResult) selected.stream().findFirst().orElse(null);

            if (selectedSheet == null) {
                setOpState(ERROR_MESSAGE_PROMPT);
                return HELPER.getPromptResponse("INVENTORY_COUNT_NO_SHEET_SELECTED");
            } else {
                setScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT, selectedSheet);
            }
        }
        // For a scan this is where the matched sheet is stored; the list path has already stored
        // the same sheet.
        setScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT, selectedSheet);

        // The parent handles the rest of the prompt event once the sheet is stored.
        return super.handlePromptEvent(argEvent);
    }
}
