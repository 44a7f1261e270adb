package dtv.pos.inventory.receive.op;

import dtv.data2.access.DataFactory;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractChangeCountryOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.IInventoryDocumentEditModel;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.receive.AddReceivingDocumentModel;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.util.IKeyedValue;
import dtv.util.crypto.EncString;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.InventoryDocumentId;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Displays the form to add a new receiving document.
 *
 *
 * <pre>
 *   ===========================================================================
 *          T Y P E                          N A M E             DESCRIPTION
 *   ===========================================================================
 *   Inherits From                        - AbstractChangeCountryOp
 *   Design Document                      - n/a
 *   Framework Access
 *     Services or Managers Instantiated  - ConfigurationMgr
 *
 *   State Transition
 *     Transaction States Changed To      - n/a
 *     Register States Changed To         - n/a
 *
 *   Execution Code
 *     Main Flows                         - Prompt for new receiving document.
 *     Alternate/Exception Flows          - n/a
 *
 *   Extension Points                     - n/a
 *
 *   Error Conditions                     - n/a
 *
 *   Helper Classes                       - n/a
 *
 *   Parameters
 *     Start Operation Parameters         - n/a
 *     Immediate Op Parameters            - n/a
 *
 *   Exits
 *     Next Operation Key                 - n/a
 *     Cancel Operation Key               - n/a
 *     Complete Operation Key             - n/a
 *
 *   Pseudo Code
 *     IF argEvent isInstance(HardwareInputEvent) THEN
 *         IF tracking number is not readOnly THEN
 *             set the tracking number
 *         END IF
 *         DisplayAgain
 *     END IF
 *  </pre>
 */
public class PromptAddReceivingDocumentOp
        extends AbstractChangeCountryOp<AddReceivingDocumentModel>
        implements IXstEventObserver {
    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Only hardware input is observed, so a scan while the form is shown reaches
     * handleBeforeDataAction.
     */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return new Class[] {IHardwareInputEvent.class};
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        // An empty array means no named event types are observed, only the interface above.
        return new IXstEventType[0];
    }

    @Override
    protected AddReceivingDocumentModel createModel() {
        return new AddReceivingDocumentModel();
    }

    @Override
    protected String getBaseFormKey() {
        return "RECEIVING_NEW_DOCUMENT";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        IOpResponse response = null;
        IEditModel editModel = getModel();

        // Scanned data fills the tracking number unless that field is read-only. The form is shown
        // again either way, and the scan never reaches super.
        if (argEvent instanceof IHardwareInputEvent) {
            if (!editModel.isReadOnly("trackingNumber")) {
                String trackingNumber =
                    EncString.getSensitiveData(((IHardwareInputEvent)argEvent).getInputData()
                        .getData());
                editModel.setValue("trackingNumber", trackingNumber);
            }
            response = handleDisplayAgain();
        }

        // Events that are not hardware input fall through to the normal handling.
        return response == null ? super.handleBeforeDataAction(argEvent) : response;
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        ((AddReceivingDocumentModel)getModel()).commitChanges();

        IInventoryDocument doc =
            _invHelper.makeReceivingDocument(_transDateProvider, ((AddReceivingDocumentModel)getModel()),
                _stationState.getRetailLocationId());

        _invHelper.addNote(doc, ((AddReceivingDocumentModel)getModel()).getComment(),
            _stationState.getSystemUser().getOperatorParty());
        // The shipment is produced when the document is made. The return value is not kept here.
        _invHelper.produceShipment(_transDateProvider, null, doc);
        setScopedValue(ValueKeys.CURRENT_INV_DOC, doc);
        // The document is put in scope before startTemp runs on it.
        doc.startTemp();

        IStationModel sm = _modeProvider.get().getStationModel();
        IInventoryDocumentEditModel editModel =
            (IInventoryDocumentEditModel)sm.getModel(ModelKeys.RECEIVING_DOCUMENT);
        // The document edit model is bound to the new document so the receiving forms show it.
        editModel.setInventoryDocument(doc);
        return HELPER.completeResponse();
    }

    @Override
    protected IValidationResultList validateForm(AddReceivingDocumentModel argModel) {
        IValidationResultList results = super.validateForm(argModel);

        // Check "documentId" only if it is *not* autogenerated
        if (results.isValid() && !_sysConfig.getReceivingDocumentIdRule().equalsIgnoreCase("AUTOGENERATED")) {
            // The lookup key is the organization, the RECEIVING type, the store and the entered
            // document id.
            InventoryDocumentId docId = new InventoryDocumentId();
            docId.setOrganizationId(ConfigurationMgr.getOrganizationId());
            docId.setDocumentTypeCode(InventoryDocumentType.RECEIVING.getCode());
            docId.setRetailLocationId((long)_stationState.getRetailLocationId());

            // Only changed fields are scanned. If documentId was not changed, the id stays null
            // and no lookup is made.
            Collection<IKeyedValue<String, ?>> userEntries = argModel.getChanges();
            for (IKeyedValue<String, ?> val : userEntries) {
                switch (val.getKey()) {
                    case "documentId":
                        // The entered id is trimmed, so " A1 " is checked as "A1".
                        docId.setDocumentId(((String)val.getValue()).trim());
                        break;
                }
            }

            if (docId.getDocumentId() == null) {
                return results;
            }

            // Any stored document with the same key fails validation with _duplicateDocumentId.
            if (DataFactory.getObjectByIdNoThrow(docId) != null) {
                IValidationResult duplicate =
                    SimpleValidationResult.getFailed("_duplicateDocumentId");
                results.add(duplicate);
                return results;
            }
        }
        return results;
    }
}
