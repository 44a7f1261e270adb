/*
 * Feeds an employee's fingerprints into the document builder's iteration. Given an IEmployee, it
 * asks the injected employee helper for that employee's fingerprint list and hands the list to the
 * inherited iterate, which handles the elements. Any other source object produces nothing.
 */
package dtv.pos.employee.log;

import dtv.docbuilding.DocBuilderIterator;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPosDocument;
import dtv.pos.employee.IEmployeeHelper;
import dtv.util.ObjectUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Iterates through the fingerprints in an employee.
 */
public class FingerprintIterator extends DocBuilderIterator {
    private final static Logger logger_ = LogManager.getLogger(FingerprintIterator.class);

    @Inject
    private IEmployeeHelper _employeeHelper;

    /**
     * Constructor.
     */
    public FingerprintIterator() {
        // Runs @Inject processing on this instance so _employeeHelper is set before iterate first
        // uses it.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * Uses <code>argObject</code> to find the collection of
     * <code>IEmployeeFingerprint</code>, then delegates to super.iterate() to handle it.
     */
    @Override
    protected void iterate(IPosDocument argDoc, IDocElementFactory argElementFactory, Object argObject)
        throws IOException {
        // A null source returns quietly and any other non-employee type is logged as a warning; in
        // both cases no fingerprint elements are built.
        if (!(argObject instanceof IEmployee)) {
            if (argObject != null) {
                logger_.warn("expected " + IEmployee.class.getName() + " but instead got " + ObjectUtils.getClassNameFromObject(argObject));
            }
            return;
        }

        IEmployee emp = (IEmployee) argObject;
        List<IEmployeeFingerprint> fingerprints = _employeeHelper.getFingerprints(emp, true);
        super.iterate(argDoc, argElementFactory, fingerprints);
    }
}
