package dtv.pos.inventory.serialexchange;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.TransactionIdSearchResult;

import java.util.List;

import javax.inject.Inject;

/**
 * PromptSerialNumberSearchOp
 * <p>
 * This is called when user can find the original sale transaction by entering the serial number, if
 * more than one transaction/Item found with same serial number then display them in the list for
 * Agent to select one.
 * </p>
 *
 *
 */
@SuppressWarnings("serial")
public class PromptSerialNumberSearchOp extends AbstractListPromptOp implements IReversibleOp {

    @Inject
    private ExchangeSerialNumberManager _exchangeMgr;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "EXCHANGE_ITEM_WITH_SERIAL_NUMBER";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversing goes back to the pre-exchange chain, as the error path of the serialized item
        // selection does.
        return HELPER.getStartChainResponse(OpChainKey.valueOf("PRE_SERIAL_EXCHANGE_CHAIN"));
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Each row is a search result whose object ID is the original transaction ID.
        TransactionIdSearchResult result = (TransactionIdSearchResult) argEvent.getData();
        PosTransactionId transId = (PosTransactionId) result.getObjectId();
        _exchangeMgr.setCurrentOrigTransactionId(transId);
        // The chosen ID is stored before control passes to the EXCHANGE_SERIAL chain.
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("EXCHANGE_SERIAL"));
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_SALE_ITEM_FOUND_WITH_SERIAL_NUMBER_IN_EXCHANGE";
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The serial number set by the receipt form is shown as a literal, not translated.
        String serialNumber = _exchangeMgr.getLookupId();
        return new IFormattable[] { _formattables.getLiteral(serialNumber) };
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<TransactionIdSearchResult> results =
                TransactionHelper.searchTransIdFromItemSerial(_exchangeMgr.getLookupId());

        // A null result and an empty result both become null.
        return results == null || results.isEmpty() ? null : results.toArray();
    }

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        // Returning false means a single matching transaction is not shown as a list.
        return false;
    }

}
