/*
 * Supplies persistence defaults (currency, organization, retail location, workstation, user and
 * org-hierarchy position) from ConfigurationMgr and the injected StationState. The hierarchy
 * methods both build on getMyHierarchyNode, which pairs the organization ID with the retail
 * location ID to make a store node, so they depend on StationState knowing its location. Location
 * and workstation lookups log and rethrow BeanCreationException, while getUserId and
 * getOrgHierarchyAncestry catch failures and hand back fallback values.
 */
package dtv.pos.common;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.ConfigKeyedDataFilter;
import dtv.pos.iframework.security.StationState;
import dtv.util.CompositeObject;
import dtv.util.StringUtils;
import dtv.xst.daocommon.HierarchyItem;
import dtv.xst.daocommon.IHierarchyItem;
import dtv.xst.daocommon.ISystemUser;
import dtv.xst.daocommon.OrgHierarchyUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.BeanCreationException;

/**
 * Implementation of IPersistenceDefaults which returns IDs from ConfigurationMgr and the station state.
 */
public class PosObjectIdFactory implements IPersistenceDefaults {
    /** class logger */
    private static final Logger logger_ = LogManager.getLogger(PosObjectIdFactory.class);
    /**
     * Upper bound on the operator ID string that getUserId returns; StringUtils.left keeps only
     * the first 19 characters.
     */
    private static final int MAX_USER_ID_LENGTH = 19;
    private @Inject StationState _stationState;
    private @Inject ITrainingModeHelper _trainingModeHelper;

    @Override
    public String getCurrencyId() {
        return ConfigurationMgr.getLocalCurrencyId();
    }

    @Override
    public Long getOrganizationId() {
        return ConfigurationMgr.getOrganizationId();
    }

    @Override
    public List<CompositeObject.TwoPiece<String, String>> getOrgHierarchyAncestry() {
        try {
            List<CompositeObject.TwoPiece<String, String>> orgHierarchy = new ArrayList<>();
            // Each element of the hierarchy is reduced to a (level code, level value) pair, kept
            // in the order OrgHierarchyUtils returns them.
            IHierarchyItem myOrgNode = getMyHierarchyNode();
            for (IHierarchyItem elem : OrgHierarchyUtils.getOrganizationHierarchy(myOrgNode)) {
                orgHierarchy.add(CompositeObject.make(elem.getLevelCode(), elem.getLevelValue()));
            }
            return orgHierarchy;
        } catch (Throwable ex) {
            // Any Throwable, including one from StationState, is logged and replaced by a single
            // wildcard ("*", "*") pair rather than propagated.
            logger_.error("CAUGHT EXCEPTION", ex);
            List<CompositeObject.TwoPiece<String, String>> results = new LinkedList<>();
            results.add(CompositeObject.make("*", "*"));
            return results;
        }
    }

    public CompositeObject.TwoPiece<String, String> getOrgHierarchyNode() {
        IHierarchyItem hierItem = getMyHierarchyNode();
        return CompositeObject.make(hierItem.getLevelCode(), hierItem.getLevelValue());
    }

    public Map<String, Integer> getPrioritizedConfigElements() {
        Map<String, Integer> prioritizedConfigElements =
                ConfigKeyedDataFilter.getPrioritizedConfigPathElements(getWorkstationId());
        // The wildcard gets Integer.MIN_VALUE so it ranks below every config path element returned
        // for this workstation.
        prioritizedConfigElements.put("*", Integer.MIN_VALUE);
        return prioritizedConfigElements;
    }

    @Override
    public Integer getRetailLocationId() {
        try {
            return _stationState.getRetailLocationId();
        } catch (BeanCreationException ex) {
            logger_.error("StationState has not been initialized properly with the retail location ID.", ex);
            // Rethrown after logging, so callers never get a null or default location.
            throw ex;
        }
    }

    @Override
    public String getUserId() {
        // Stays empty when no user is signed on or when the lookup fails.
        String currentUserId = "";
        try {
            ISystemUser authenticatedUser = _stationState.getSystemUser();
            if (authenticatedUser != null) {
                currentUserId = StringUtils.left(Long.toString(authenticatedUser.getOperatorId()), MAX_USER_ID_LENGTH);
            }
        } catch (BeanCreationException ex) {
            // Bean creation problems are logged only at info level; every other Throwable is
            // logged as an error, and in both cases the empty string is returned.
            logger_.info("Ignored a bean creation exception in PosObjectIdFactory.getUserId");
        } catch (Throwable ex) {
            logger_.error("Exception caught determining current system user!", ex);
        }
        return currentUserId;
    }

    @Override
    public Long getWorkstationId() {
        try {
            // The workstation ID from StationState is cast to long so that it can be returned as a
            // Long.
            return (long) _stationState.getWorkstationId();
        } catch (BeanCreationException ex) {
            logger_.error("StationState has not been initialized properly with the retail location ID.", ex);
            throw ex;
        }
    }

    /**
     * Check to see if the POS application is running in training
     *
     * @return True if the POS is running in training
     */
    public boolean isTraining() {
        return _trainingModeHelper.isTrainingMode();
    }

    protected IHierarchyItem getMyHierarchyNode() {
        // Throws if getRetailLocationId fails, so callers of getOrgHierarchyNode see that
        // exception.
        return HierarchyItem.makeStoreNode(getOrganizationId(), getRetailLocationId());
    }

}
