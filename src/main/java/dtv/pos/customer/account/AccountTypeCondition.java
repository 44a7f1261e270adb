/*
 * Lets an operation run only when the account type in the current scope has the name given by the
 * AccountType parameter, compared without regard to case.
 */
package dtv.pos.customer.account;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;

public class AccountTypeCondition extends AbstractRunCondition {

        private String _accountType;

        @Override
        public void setParameter(String argKey, String argValue) {
            // The key is matched without case; any other key goes to the base class.
            if ("AccountType".equalsIgnoreCase(argKey)) {
                this._accountType = argValue.toString();
            } else {
                super.setParameter(argKey, argValue);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected boolean shouldRunImpl() {
            ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
            if (type != null) {
                return type.getName().equalsIgnoreCase(_accountType);
            }
            else {
                // With no account type in scope, the condition is not met.
                return false;
            }
        }
    }
