package dtv.pos.till.types;

/**
 * How a tender is counted: by unit (each item, NORMAL with and SHORT without the system's expected
 * amount shown), by total amount (NORMAL / SHORT likewise), or by denomination.
 */
public enum TenderCountTypeCode {
    UNIT_NORMAL, UNIT_SHORT, TOTAL_NORMAL, TOTAL_SHORT, DENOMINATION;
}
