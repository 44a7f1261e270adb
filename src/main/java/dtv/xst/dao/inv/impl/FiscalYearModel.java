/*
 * Binds IFiscalYear to AbstractDataModelImpl and adds no accessors, so all of its behaviour comes
 * from that base class.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IFiscalYear;

/**
 * Model of {@link IFiscalYear}.
 */
public class FiscalYearModel extends AbstractDataModelImpl implements IFiscalYear {

    private static final long serialVersionUID = 1L;

}
