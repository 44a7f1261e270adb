/*
 * Runs the document lookup query with the criteria held in the REPRINT_DOCUMENT_LOOKUP form model
 * and lets the user select document definitions from the results. PromptDocumentSearchFormOp fills
 * a form under that same key. runValidationCheck turns a submit with no selections into an error
 * prompt, and the accepted selections are stored as DOCUMENT_DEFINITION_LIST for later ops.
 */
package dtv.pos.document.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.document.ReprintDocumentLookupFormData;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.ICodeInterface;
import dtv.util.StringUtils;
import dtv.xst.dao.doc.IDocumentDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prompt operation which will display list of Document data for selection.
 */
@SuppressWarnings("PMD.CommentRequired")
public class PromptDocumentListOp extends AbstractListPromptOp {

    /**
     * Named query that is run with only the search criteria that were filled in.
     */
    private static final IQueryKey<IDocumentDefinition> DOCUMENT_LOOKUP =
            new QueryKey<IDocumentDefinition>("DOCUMENT_LOOKUP", IDocumentDefinition.class);

    @Override
    public String getDefaultPromptKey() {
        return "DOCUMENT_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        List<IDocumentDefinition> docDefList = new ArrayList<IDocumentDefinition>();
        // Each entry in the event's data set is cast to IDocumentDefinition and kept in selection
        // order.
        if (argEvent.getDataSet().length > 0) {
            for (int i = 0; i < argEvent.getDataSet().length; i++) {
                docDefList.add((IDocumentDefinition) argEvent.getDataSet()[i]);
            }
        }
        setScopedValue(ValueKeys.DOCUMENT_DEFINITION_LIST, docDefList);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        // The base validation result is replaced with an error prompt when nothing was selected;
        // otherwise it is passed through unchanged.
        IOpResponse response = super.runValidationCheck(argEvent, argFailedPrompt);

        List<IDocumentDefinition> docDefList = new ArrayList<IDocumentDefinition>();
        if (argEvent.getDataSet().length > 0) {
            for (int i = 0; i < argEvent.getDataSet().length; i++) {
                docDefList.add((IDocumentDefinition) argEvent.getDataSet()[i]);
            }
        }

        if (docDefList.isEmpty()) {
            IFormattable errorMessage = _formattables.getTranslatable("_reprintDocumentNoItemsSelected");
            // Moving to ERROR_MESSAGE_PROMPT state shows the _reprintDocumentNoItemsSelected
            // message under the error prompt key.
            setOpState(ERROR_MESSAGE_PROMPT);
            response = HELPER.getPromptResponse(getErrorPromptKey(), new IFormattable[] {errorMessage});
        }

        return response;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_ITEMS";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        ReprintDocumentLookupFormData model = (ReprintDocumentLookupFormData) ((IModeController)
                _modeProvider.get()).getStationModel().getFormModel("REPRINT_DOCUMENT_LOOKUP").getEditModel();
        // Blank form fields add no parameter, so they do not narrow the query; a document type
        // counts only when its code is non-empty.
        Map<String, Object> params = new HashMap<String, Object>();

        ICodeInterface docType = model.getDocumentType();
        if (docType != null && !StringUtils.isEmpty(docType.getCode())) {
            params.put("argDocumentType", docType.getCode());
        }
        if (!StringUtils.isEmpty(model.getSeriesId())) {
            params.put("argSeriesId", model.getSeriesId());
        }
        if (!StringUtils.isEmpty(model.getVendorId())) {
            params.put("argVendorId", model.getVendorId());
        }

        List<IDocumentDefinition> results;
        try {
            results = DataFactory.getObjectByQuery(DOCUMENT_LOOKUP, params);
        } catch (ObjectNotFoundException e) {
            results = new ArrayList<>();
        }
        return results.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
