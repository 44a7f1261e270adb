package dtv.pos.framework.scope;

/**
 * Values that belong to one workstation for as long as the program runs.
 */
public class WorkstationScope extends AbstractScope {

    /**
     * Names a workstation (store and register numbers).
     */
    public static final class WorkstationScopeKey {
        private final long _retailLocationId;
        private final long _workstationId;

        /**
         * @param argRetailLocationId the store number
         * @param argWorkstationId the register number
         */
        public WorkstationScopeKey(long argRetailLocationId, long argWorkstationId) {
            _retailLocationId = argRetailLocationId;
            _workstationId = argWorkstationId;
        }

        /** @return the store number */
        public long getRetailLocationId() {
            return _retailLocationId;
        }

        /** @return the register number */
        public long getWorkstationId() {
            return _workstationId;
        }

        @Override
        public boolean equals(Object argOther) {
            return (argOther instanceof WorkstationScopeKey)
                    && ((WorkstationScopeKey) argOther)._retailLocationId == _retailLocationId
                    && ((WorkstationScopeKey) argOther)._workstationId == _workstationId;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(_retailLocationId * 1000 + _workstationId);
        }

        @Override
        public String toString() {
            return _retailLocationId + "::" + _workstationId;
        }
    }
}
