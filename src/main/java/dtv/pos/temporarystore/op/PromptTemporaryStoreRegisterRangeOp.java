package dtv.pos.temporarystore.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.temporarystore.TemporaryStoreRegisterModel;
import dtv.xst.dao.loc.ITemporaryStoreRequest;

/**
 * The Op to prompt for the starting temporary store register number
 *
 *
 */
public class PromptTemporaryStoreRegisterRangeOp extends AbstractFormOp<TemporaryStoreRegisterModel> {

    /**
     * The request comes from the one selected earlier in the chain and stored in scope.
     */
    @Override
    protected TemporaryStoreRegisterModel createModel() {
        // get the selected temporary store request
        ITemporaryStoreRequest tempStoreRequest = (ITemporaryStoreRequest) getScopedValue(ValueKeys.SELECTED_TEMPORARY_STORE_REQUEST);
        // create the model using the information from the temporary store request
        TemporaryStoreRegisterModel model = new TemporaryStoreRegisterModel();
        model.init(tempStoreRequest);
        return model;
    }

    @Override
    protected String getFormKey() {
        return "TEMPORARY_STORE_RANGE_QR_CODE";
    }

    /**
     * The list must be built before it is read. SetTemporaryStoreReportDataSourceOp later reads it
     * from CURRENT_TEMPORARY_STORE_REGISTER_LIST as the report data.
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        TemporaryStoreRegisterModel tempStoreModel = getModel();
        tempStoreModel.createTempStoreList();
        setScopedValue(ValueKeys.CURRENT_TEMPORARY_STORE_REGISTER_LIST, tempStoreModel.getTempStoreList());
        return HELPER.completeResponse();
    }
}
