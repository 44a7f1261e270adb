/*
 * Collects the search criteria for the document reprint lookup in the REPRINT_DOCUMENT_LOOKUP
 * form, and also accepts a scanned value as the series id. The search completes only when the form
 * data carries at least one changed field.
 */
package dtv.pos.document.op;

import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.document.ReprintDocumentLookupFormData;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IKeyedValue;

import java.util.Collection;

/**
 * Op which will prompt for search fields used to look up documents for reprint.
 */
public class PromptDocumentSearchFormOp extends AbstractFormOp<ReprintDocumentLookupFormData> implements
        IXstEventObserver {
    /**
     * Item input events are observed so that a scan can fill in the series id.
     */
    private static final IXstEventType[] EVENTS = {  InputType.INPUT_ITEM, };

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    protected ReprintDocumentLookupFormData createModel() {
        return new ReprintDocumentLookupFormData();
    }

    @Override
    protected String getFormKey() {
        return "REPRINT_DOCUMENT_LOOKUP";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        // A scan skips the normal data action and is handled as a form submission.
        if ((argAction instanceof ItemScanEvent)) {
            return handleFormResponse(argAction);
        }
        return super.handleBeforeDataAction(argAction);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        ReprintDocumentLookupFormData formData;

        if ((argEvent instanceof ItemScanEvent)) {
            // A scan starts from a fresh form model that holds only the scanned string as
            // seriesId.
            formData = new ReprintDocumentLookupFormData();
            formData.setValue("seriesId", argEvent.getStringData());
        } else {
            formData = (ReprintDocumentLookupFormData) argEvent.getData();
        }

        if (formData != null) {
            Collection<IKeyedValue<String,?>> changes =  formData.getChanges();
            // With no changed fields, the op state is cleared and NO_ITEM_SEARCH_CRITERIA is
            // prompted; a null form model leaves the op incomplete.
            if (changes != null && !changes.isEmpty()) {
                return HELPER.completeResponse();
            } else {
                setOpState(null);
                return HELPER.getPromptResponse("NO_ITEM_SEARCH_CRITERIA", new IFormattable[0]);
            }
        }
        return HELPER.incompleteResponse();
    }
   
}
