package dtv.pos.inventory.op;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.query.results.InvDocSearchResult;

import javax.inject.Inject;

/**
 * An Operation that queries the database for an inventory count document that exceeds a specific number of days. It is
 * meant to sit at the top of a flow and display a list of old inventory count documents. If there are no old inventory
 * count documents, it is a no-op.
 *
 */

public class CheckForOldDocumentsOp extends AbstractListPromptOp {

    /**
     * Set only by the DocumentType parameter. The prompt arguments and the list query both rely on
     * it being configured.
     */
    private InventoryDocumentType _documentType;
    @Inject private InventoryHelper _invHelper;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "OLD_INVENTORY_DOCUMENTS";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Only an ACCEPT data action selects a document. Any other response completes without
        // changing scope.
        if (argEvent instanceof IXstDataAction) {
            IXstDataAction action = (IXstDataAction) argEvent;
            IXstActionKey key = action.getActionKey();
            if (XstDataActionKey.ACCEPT.equals(key)) {
                InvDocSearchResult sr = (InvDocSearchResult) argEvent.getData();
                IInventoryDocument cd = (IInventoryDocument) sr.getPopulatedObject();
                setScopedValue(ValueKeys.CURRENT_INV_DOC, cd);
                // Temp editing starts on the selected document. Its temp values are what
                // BuildTransFromInvDocWorker later compares and commits.
                cd.startTemp();
            }
        }

        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively. Other parameters go to the base class.
        if ("DocumentType".equalsIgnoreCase(argName)) {
            _documentType = InventoryDocumentType.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected String
    getEmptyListPromptKey() {
        // There is no dedicated message for an empty list.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The prompt shows the document type's attention-days threshold as an integer.
        return new IFormattable[] {_formattables.getSimpleFormattable(_documentType.getAttentionDays(), FormatterType.INTEGER)};

    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {

        // Old documents of the configured type are looked up for this retail location, using the
        // transaction date provider.
        return _invHelper.getOldInvControlDocs(_transDateProvider, _documentType, _stationState.getRetailLocationId());
    }

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        // A single old document is still shown as a list so the user sees it.
        return true;
    }

}
