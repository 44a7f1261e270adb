/*
 * Reads display fields from tender line items for invoice printing. Most getters check that the
 * target is a tender line item and otherwise return null, false or, for getVoid, true. The generic
 * get method tries three lookups in turn: a data model field by id, then a public no-argument
 * getter named "get" plus the field id, then a string property on a retail transaction line item.
 * Failures in the first two are logged at debug level.
 */
package dtv.pos.reporting.invoice;

import dtv.data2.access.impl.IDataModelImpl;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.ttr.IAccountReceivableTenderLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper methods for printing out tender line items on an invoice.
 */
@Deprecated
public class TenderFieldHelper {

    private static final Logger logger_ = LogManager.getLogger(TenderFieldHelper.class);

    /**
     * A null target gives null. An exception from the data model lookup is logged and falls
     * through to the reflective getter, so a field id "Amount" next tries getAmount(). If that
     * also fails, the result comes from getProperty, which turns any failure into a string
     * property or null.
     */
    public Object get(Object argTarget, String argFieldId) {
        if (argTarget == null) {
            return null;
        }
        if (argTarget instanceof IDataModelImpl) {
            try {
                return ((IDataModelImpl) argTarget).getValue(argFieldId);
            } catch (Exception ex) {
                logger_.debug("CAUGHT EXCEPTION", ex);
            }
        }
        try {
            return argTarget.getClass().getMethod("get" + argFieldId).invoke(argTarget);
        } catch (Exception ex) {
            logger_.debug("CAUGHT EXCEPTION", ex);
            return getProperty(argTarget, argFieldId);
        }
    }

    /**
     * Uses the typed account number of receivable and credit/debit tender lines first. Other data
     * model implementations fall back to their "AccountNumber" field converted with toString, and
     * a missing value gives null.
     */
    public String getAccountNumber(Object argTarget) {
        if (argTarget instanceof IAccountReceivableTenderLineItem) {
            IAccountReceivableTenderLineItem line = (IAccountReceivableTenderLineItem) argTarget;
            return line.getAccountNumber();
        } else if (argTarget instanceof ICreditDebitTenderLineItem) {
            ICreditDebitTenderLineItem line = (ICreditDebitTenderLineItem) argTarget;
            return line.getAccountNumber();
        } else if (argTarget instanceof IDataModelImpl) {
            IDataModelImpl line = (IDataModelImpl) argTarget;
            Object v = line.getValueSafe("AccountNumber");
            if (v == null) {
                return null;
            }
            return v.toString();
        }
        return null;
    }

    /**
     * Non-tender targets give false.
     */
    public boolean getChange(Object argTarget) {
        if (! (argTarget instanceof ITenderLineItem)) {
            return false;
        }

        ITenderLineItem line = (ITenderLineItem) argTarget;
        return line.getChange();
    }

    public String getDescription(Object argTarget) {
        if (! (argTarget instanceof ITenderLineItem)) {
            return null;
        }

        throw new UnsupportedOperationException();
    }

    /**
     * Only retail transaction line items carry string properties here; any other target gives
     * null.
     */
    public String getProperty(Object argTarget, String argPropertyCode) {

        if (argTarget instanceof IRetailTransactionLineItem) {
            IRetailTransactionLineItem line = (IRetailTransactionLineItem) argTarget;
            return line.getStringProperty(argPropertyCode);
        }

        return null;
    }

    public String getSerialNumber(Object argTarget) {
        if (! (argTarget instanceof ITenderLineItem)) {
            return null;
        }

        ITenderLineItem line = (ITenderLineItem) argTarget;
        return line.getSerialNumber();
    }

    public BigDecimal getTenderAmount(Object argTarget) {
        if (! (argTarget instanceof ITenderLineItem)) {
            return null;
        }

        ITenderLineItem line = (ITenderLineItem) argTarget;
        return line.getAmount();
    }

    public String getTenderId(Object argTarget) {
        if (! (argTarget instanceof ITenderLineItem)) {
            return null;
        }

        ITenderLineItem line = (ITenderLineItem) argTarget;
        return line.getTenderId();
    }

    public String getTenderType(Object argTarget) {
        if (! (argTarget instanceof ITenderLineItem)) {
            return null;
        }

        throw new UnsupportedOperationException();
    }

    /**
     * Non-tender targets are reported as voided (true), so callers that skip voided lines also
     * skip them.
     */
    public boolean getVoid(Object argTarget) {
        if (! (argTarget instanceof ITenderLineItem)) {
            return true;
        }

        ITenderLineItem line = (ITenderLineItem) argTarget;
        return line.getVoid();
    }
}
