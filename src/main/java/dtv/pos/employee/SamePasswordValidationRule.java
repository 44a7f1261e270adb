package dtv.pos.employee;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeePassword;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.passwd.IPasswordHasherSet;

/**
 * Tests whether the new password matches one or more recent passwords.
 */
public class SamePasswordValidationRule
        extends AbstractValidationRule {
    /**
     * Scope key of the employee whose password history is checked. It must be set before validate
     * runs.
     */
    private ValueKey<IEmployee> _valueKey;
    @Inject
    private IPasswordHasherSet _passwordHasher;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Configure the value key.
     *
     * @param argValueKey
     *            the scope key for the Employee object.
     */
    public void setValueKey(ValueKey<IEmployee> argValueKey) {
        _valueKey = argValueKey;
    }

    /**
     * Executes the rule and creates an appropriate validation result.
     *
     * @return a validation result when the rule fails. For this rule, only
     * failures are reported, so a success case simply returns
     * {@code IValidationResult.SUCCESS}
     */
    @Override
    public IValidationResult validate() {
        EncString newPass = (EncString) getScopedValue(ValueKeys.ENTERED_EMPLOYEE_PASSWORD);
        IEmployee emp = (IEmployee) getScopedValue(_valueKey);
        List<IEmployeePassword> passwds;

        // With no employee there is no history, so any password passes.
        if (emp == null) {
            passwds = Collections.emptyList();
        } else {
            passwds = emp.getEmployeePasswords();
        }

        // Newest first, so higher sequence numbers sort to the front. The employee's own list is
        // sorted in place.
        Collections.sort(passwds, new Comparator<IEmployeePassword>() {
            @Override
            public int compare(IEmployeePassword pw0, IEmployeePassword pw1) {
                return pw1.getSequence() - pw0.getSequence();
            }
        });

        int passwdHistory = _sysConfig.getPasswordHistoryLength();
        // Only the most recent entries count. A history of 3 with 5 stored checks the three
        // highest sequences, and a history of 0 checks none.
        int limit = Math.min(passwdHistory, passwds.size());

        for (int i = 0; i < limit; i++) {
            IEmployeePassword pw = passwds.get(i);
            if ((pw != null) && (pw.getPassword() != null) &&
                    passwordMatches(newPass, pw)) {
                return SimpleValidationResult.getFailed("_samePassword");
            }
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Test whether the entered password matches the given stored password.
     *
     * @param argEnteredPassword
     *            the entered password
     * @param argEmpPassword
     *            the existing password object
     * @return true if the entered password matches the existing password
     */
    protected boolean passwordMatches(EncString argEnteredPassword, IEmployeePassword argEmpPassword) {
        char[] pwd = EncString.getSensitiveData(argEnteredPassword).toCharArray();
        boolean results = _passwordHasher.verify(argEmpPassword.getPassword(), pwd);
        // The plain-text copy is wiped once verified so it does not linger in memory.
        Arrays.fill(pwd, '\0');

        return results;
    }
}
