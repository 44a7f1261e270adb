/*
 * Validation rule that fails with the _reprintDocumentNoItemsSelected message when the document
 * definition list in scope under DOCUMENT_DEFINITION_LIST is empty, and succeeds otherwise.
 */
package dtv.pos.document;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.doc.IDocumentDefinition;

import java.util.List;

/**
 * Rule which checks that at least one document has been selected to be reprinted.
 *
 */
public class MinReprintDocumentsRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        // The cast is unchecked, so the scoped value is assumed to be a list of document
        // definitions.
        @SuppressWarnings("unchecked")
        List<IDocumentDefinition> docDefList = (List<IDocumentDefinition>)getScopedValue(ValueKeys.DOCUMENT_DEFINITION_LIST);

        if (docDefList.isEmpty())
            return SimpleValidationResult.getFailed("_reprintDocumentNoItemsSelected");

        return IValidationResult.SUCCESS;
    }
}
