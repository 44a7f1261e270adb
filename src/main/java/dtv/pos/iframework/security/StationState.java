package dtv.pos.iframework.security;

import dtv.pos.framework.security.DefaultSystemUser;
import dtv.util.DateUtils;
import dtv.util.DtvDate;
import dtv.util.common.CommonConstants;
import dtv.xst.daocommon.ISystemUser;

import java.util.Date;

/**
 * The state of this station: its store and register numbers (system properties
 * {@code dtv.location.storeNumber} and {@code dtv.location.terminalNumber}), its form factor
 * ({@code dtv.pos.formFactor}, default desktop), the user logged in and the business date.
 */
public class StationState {

    private final int _retailLocationId = CommonConstants.getRetailLocationId();
    private final int _workstationId = CommonConstants.getWorkstationId();
    private final CommonConstants.FormFactor _formFactor =
            CommonConstants.FormFactor.valueOf(System.getProperty("dtv.pos.formFactor", "desktop").trim());
    private volatile ISystemUser _systemUser = DefaultSystemUser.INSTANCE;
    private volatile DtvDate _currentBusinessDate = new DtvDate(DateUtils.clearTime(new Date()));

    /** @return the store number */
    public int getRetailLocationId() {
        return _retailLocationId;
    }

    /** @return the register number */
    public int getWorkstationId() {
        return _workstationId;
    }

    /** @return the kind of device this station is */
    public CommonConstants.FormFactor getFormFactor() {
        return _formFactor;
    }

    /** @return the user logged in (the default system user when nobody is) */
    public ISystemUser getSystemUser() {
        return _systemUser;
    }

    /** @param argSystemUser the user logged in */
    public void setSystemUser(ISystemUser argSystemUser) {
        _systemUser = argSystemUser;
    }

    /** @return the business date of the station */
    public DtvDate getCurrentBusinessDate() {
        return _currentBusinessDate;
    }

    /** @param argBusinessDate the business date of the station */
    public void setCurrentBusinessDate(Date argBusinessDate) {
        _currentBusinessDate = new DtvDate(DateUtils.clearTime(argBusinessDate));
    }
}
