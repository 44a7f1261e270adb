package dtv.pos.framework.security;

import dtv.data2.access.DataFactory;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.daocommon.ISystemUser;

import java.util.Locale;

/**
 * The user of the station when nobody is logged in: operator 0, in no group.
 */
public final class DefaultSystemUser implements ISystemUser {

    /** The one instance. */
    public static final DefaultSystemUser INSTANCE = new DefaultSystemUser();

    private IParty _party;
    private IWorkCodes _workCode;
    private boolean _clockedIn;

    private DefaultSystemUser() {
    }

    @Override
    public long getOperatorId() {
        return 0L;
    }

    /** @return a party (not stored) whose employee id is "0" */
    @Override
    public synchronized IParty getOperatorParty() {
        if (_party == null) {
            _party = DataFactory.createTransientObject(IParty.class);
            _party.setEmployeeId(Long.toString(getOperatorId()));
        }
        return _party;
    }

    @Override
    public byte[] getGroupMembership() {
        return new byte[0];
    }

    @Override
    public IGroup getPrimaryGroup() {
        return null;
    }

    @Override
    public String getPreferredLocale() {
        return Locale.getDefault().toString();
    }

    @Override
    public IWorkCodes getWorkCode() {
        return _workCode;
    }

    @Override
    public void setWorkCode(IWorkCodes argWorkCode) {
        _workCode = argWorkCode;
    }

    /** @param argClockedIn whether the user is clocked in; kept for the life of the program */
    @Override
    public void setClockedIn(boolean argClockedIn) {
        _clockedIn = argClockedIn;
    }

    @Override
    public String toString() {
        return "DefaultSystemUser[clockedIn=" + _clockedIn + "]";
    }
}
