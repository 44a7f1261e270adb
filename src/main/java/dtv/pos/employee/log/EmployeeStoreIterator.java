package dtv.pos.employee.log;

import dtv.docbuilding.DocBuilderIterator;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPosDocument;
import dtv.util.ObjectUtils;
import dtv.xst.dao.hrs.IEmployee;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The employee store iterator iterates through the employee to store mappings for the employee maintenance logs.
 */
public class EmployeeStoreIterator extends DocBuilderIterator {

    private final static Logger logger_ = LogManager.getLogger(EmployeeStoreIterator.class);

    /**
     * Uses <code>argObject</code> to find the collection of
     * <code>IEmployeeStores</code>, then delegates to super.iterate() to handle it.
     */
    @Override
    protected void iterate(IPosDocument argDoc, IDocElementFactory argElementFactory, Object argObject)
        throws IOException {
        // Anything other than an employee yields no rows; null is skipped silently, and any other
        // type is logged as a warning first.
        if (!(argObject instanceof IEmployee)) {
            if (argObject != null) {
                logger_.warn("expected " + IEmployee.class.getName() + " but instead got " + ObjectUtils.getClassNameFromObject(argObject));
            }
            return;
        }

        IEmployee emp = (IEmployee) argObject;
        // The employee's store mappings become the collection the base iterator walks.
        super.iterate(argDoc, argElementFactory, emp.getEmployeeStores());
    }

}
