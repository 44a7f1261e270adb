/*
 * Builds the in-store employee message that the Adyen pay-by-link result processors in this
 * package use to tell store staff about an outcome. The message targets this store's retail
 * location and is visible from creation until `_daysToShow` days later. The account id is passed
 * as the first message parameter. `setDaysToShowNotification` must run before `createStoreMessage`
 * for a non-default window to apply.
 */
package dtv.pos.tender.paybylink;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.info.InfoPriority;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.hrs.IEmployeeMessage;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import javax.inject.Inject;

/**
 * Helper class for Adyen handling
 */
public class AbstractPayByLinkResultProcessor {
    @Inject
    private IPersistenceDefaults _persistenceDefaults;

    /**
     * Length of the visibility window in whole days, 7 unless set through
     * `setDaysToShowNotification`.
     */
    private int _daysToShow = 7;

    /**
     * Sets the number of days for which in-store notifications are shown
     * @param argDays Number of days
     */
    public void setDaysToShowNotification(int argDays) {
        _daysToShow = argDays;
    }

    protected IEmployeeMessage createStoreMessage(String argMessageKey, String argAccountId) {
        IEmployeeMessage storeMsg = DataFactory.createObject(IEmployeeMessage.class);
        storeMsg.setOrganizationId(ConfigurationMgr.getOrganizationId());
        // Each message takes a fresh id from the `EMPLOYEE_MESSAGE` sequence, so repeated calls
        // never reuse an id.
        storeMsg.setMessageId(SequenceFactory.getNextLongValue("EMPLOYEE_MESSAGE"));
        storeMsg.setOrgCode("STORE");
        storeMsg.setOrgValue(String.valueOf(_persistenceDefaults.getRetailLocationId()));
        Instant start = Instant.now();
        // With the default of 7, a message created now stays visible for exactly seven 24-hour
        // days from `start`.
        Instant end = start.plus(_daysToShow, ChronoUnit.DAYS);
        storeMsg.setStartDate(Date.from(start));
        storeMsg.setEndDate(Date.from(end));
        storeMsg.setPriority(InfoPriority.HIGH.getCode());
        storeMsg.setStoreCreated(false);
        storeMsg.setDescription(argMessageKey);

        // `argMessageKey` becomes the description, and the account id fills parameter 0 of that
        // message.
        storeMsg.setStringProperty("MESSAGE_PARAM_0", argAccountId);

        return storeMsg;
    }
}
