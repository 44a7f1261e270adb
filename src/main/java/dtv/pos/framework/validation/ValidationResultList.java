/*
 * Keeps every result in the order added, passing ones included, and judges the list only by its
 * failures. Each query of the failures scans the whole list again and builds a new array, so they
 * always reflect the latest adds.
 */
package dtv.pos.framework.validation;

import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The results of several validation rules.
 */
public class ValidationResultList implements IValidationResultList {

    private final List<IValidationResult> _results = new ArrayList<>();

    @Override
    public void add(IValidationResult argResult) {
        _results.add(argResult);
    }

    @Override
    public void addAll(IValidationResultList argResults) {
        for (IValidationResult r : argResults) {
            _results.add(r);
        }
    }

    @Override
    public boolean isValid() {
        // An empty list counts as valid.
        return getInvalidResults().length == 0;
    }

    @Override
    public boolean isSecured() {
        // True only when there is at least one failure and every failure names a privilege; two
        // failures, one without a privilege, give false, and a valid list is never secured.
        IValidationResult[] invalid = getInvalidResults();
        if (invalid.length == 0) {
            return false;
        }
        for (IValidationResult r : invalid) {
            if (r.getPrivilege() == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public IValidationResult[] getInvalidResults() {
        List<IValidationResult> invalid = new ArrayList<>();
        for (IValidationResult r : _results) {
            if (!r.isValid()) {
                invalid.add(r);
            }
        }
        return invalid.toArray(new IValidationResult[0]);
    }

    @Override
    public IValidationResult getInvalidResults(int argIndex) {
        // The index counts failures only; one past their number throws
        // ArrayIndexOutOfBoundsException.
        return getInvalidResults()[argIndex];
    }

    @Override
    public Iterator<IValidationResult> iterator() {
        // Walks all results, passing ones too, over the backing list itself.
        return _results.iterator();
    }

    @Override
    public String toString() {
        return _results.toString();
    }
}
