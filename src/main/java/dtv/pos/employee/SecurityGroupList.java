/*
 * Holds the security groups of one employee, as raw IGroup entries or IEnumValueWrapper entries
 * around one, and rejects groups equivalent to one already held. Each constructor fills the list,
 * from a collection, the employee's membership bitmap or another list, and then adds the EVERYONE
 * group when the helper finds one. setGroups replaces the contents and writes the matching bitmap
 * back to the employee.
 */
package dtv.pos.employee;

import dtv.data2.access.DaoUtils;
import dtv.data2.access.IDataModel;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.util.ByteUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.sec.IGroup;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SecurityGroupList
        extends ArrayList<Object> {

    /**
     * Set by the forced injection in addEveryone, which each constructor calls before using it.
     */
    @Inject private IEmployeeHelper _employeeHelper;

    private static final long serialVersionUID = 1L;
    private static final Logger logger_ = LogManager.getLogger(SecurityGroupList.class);
    private final IEmployee emp_;

    public SecurityGroupList(IEmployee argEmployee, Collection<? extends Object> argGroups) {
        super(argGroups);
        emp_ = argEmployee;
        addEveryone();
    }

    public SecurityGroupList(IEmployee argEmployee, IGroup[] argAvailableGroups) {
        emp_ = argEmployee;
        // A missing group array is logged with a stack trace, and the list still gets EVERYONE.
        if (argAvailableGroups == null) {
            logger_.error("No available groups defined", new Throwable("STACK TRACE"));
        } else {
            boolean[] memberships;
            // A null bitmap is treated as empty, so no group counts as a member.
            if (argEmployee.getGroupMembership() == null) {
                memberships = new boolean[0];
            } else {
                memberships = ByteUtils.toBooleanArray(argEmployee.getGroupMembership());
            }
            // Bitmap positions are 1-based.
            for (IGroup group : argAvailableGroups) {
                int pos = group.getBitmapPosition();
                // Bitmap position 1 maps to index 0; a position past the bitmap's end is treated
                // as not a member, so with 8 entries position 9 is skipped.
                if ((pos <= memberships.length) && memberships[pos - 1]) {
                    super.add(group);
                }
            }
        }
        addEveryone();
    }

    public SecurityGroupList(SecurityGroupList argGroups) {
        super(argGroups);
        emp_ = argGroups.emp_;
        addEveryone();
    }

    @Override
    public boolean add(Object o) {
        // Duplicates are detected with the equivalence check in contains, not with equals.
        if (contains(o)) {
            return false;
        }
        return super.add(o);
    }

    @Override
    public boolean contains(Object elem) {
        boolean result = false;
        // Only IGroup arguments can match; wrapped entries are unwrapped for the comparison, and
        // entries of other types never match.
        if (elem instanceof IGroup) {
            for (Object o : this) {
                IGroup group;
                if (o instanceof IGroup) {
                    group = (IGroup) o;
                } else if (o instanceof IEnumValueWrapper) {
                    group = (IGroup) ((IEnumValueWrapper) o).getActualValue();
                } else {
                    group = null;
                }
                if (DaoUtils.equivalent(group, (IDataModel) elem)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public void setGroups(Collection<? extends Object> argNewValue) {
        clear();
        addAll(argNewValue);

        // Set the membership for argNewValue.
        boolean[] memberships = new boolean[64];
        for (Object o : argNewValue) {
            if (o instanceof IGroup) {
                int pos = ((IGroup) o).getBitmapPosition();
                while (pos > memberships.length) {
                    boolean[] newArray = new boolean[memberships.length * 2];
                    System.arraycopy(memberships, 0, newArray, 0, memberships.length);
                    memberships = newArray;
                }
                memberships[pos - 1] = true;
            }
        }
        emp_.setGroupMembership(ByteUtils.toByteArray(memberships));
    }

    protected void addEveryone() {
        // Instances are created with new, so injection is forced here before _employeeHelper is
        // read.
        InjectionHammer.forceAtInjectProcessing(this);
        IGroup EVERYONE = _employeeHelper.getSecurityGroup("EVERYONE");
        if (EVERYONE != null) {
            add(EVERYONE);
        }
    }
}
