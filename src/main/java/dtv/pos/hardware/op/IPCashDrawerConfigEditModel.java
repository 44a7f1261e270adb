package dtv.pos.hardware.op;

import dtv.data2.access.IDataModel;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

public class IPCashDrawerConfigEditModel extends DaoEditModel {

    /**
     * This status is written to the drawer device each time changes are committed.
     */
    private static final String CONFIGURED = "CONFIGURED";


    /**
     * Instantiates a new configure cash drawer edit model.
     *
     * @param argDaos all required DAOs
     * @param argConfig the configuration
     * @param argIsNew flag indicating if this is a new record
     */
    public IPCashDrawerConfigEditModel(IDataModel[] argDaos,
                                     IDaoEditMappingConfig argConfig,
                                     Boolean argIsNew) {
        // The field state is initialized only after the superclass has stored the DAOs and the
        // mapping config.
        super(argDaos, argConfig, argIsNew);

        // perform field level validation
        initializeFieldState();
    }

    /**
     * Updates the cash drawer device DAO drawer status and commits changes.
     *
     * @see dtv.pos.framework.form.DaoEditModel#commitChanges()
     */
    @Override
    public boolean commitChanges() {
        // Only the first cash drawer device DAO is marked. If no such DAO is present, the commit
        // proceeds unchanged. The status is set before super.commitChanges, so it is saved in the
        // same commit.
        for (IDataModel dao : getDaos()) {
            if (dao instanceof IIpCashDrawerDevice) {
                IIpCashDrawerDevice device = (IIpCashDrawerDevice) dao;
                device.setDrawerStatus(CONFIGURED);
                break;
            }
        }

        return super.commitChanges();
    }

}
