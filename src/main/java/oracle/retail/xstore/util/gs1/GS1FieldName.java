package oracle.retail.xstore.util.gs1;

/**
 * The GS1 application identifiers (AIs) the parser knows.
 */
public enum GS1FieldName {
    /** AI 00: serial shipping container code. */
    SSCC,
    /** AI 01: global trade item number. */
    GTIN,
    /** AI 02: GTIN of the contained items. */
    CONTENT,
    /** AI 10: batch or lot number. */
    BATCH_LOT,
    /** AI 11: production date (YYMMDD). */
    PRODUCTION_DATE,
    /** AI 12: due date (YYMMDD). */
    DUE_DATE,
    /** AI 13: packaging date (YYMMDD). */
    PACKAGING_DATE,
    /** AI 15: best before date (YYMMDD). */
    BEST_BEFORE_DATE,
    /** AI 16: sell by date (YYMMDD). */
    SELL_BY_DATE,
    /** AI 17: expiration date (YYMMDD). */
    EXPIRATION_DATE,
    /** AI 20: internal product variant. */
    VARIANT,
    /** AI 21: serial number. */
    SERIAL_NUMBER,
    /** AI 22: consumer product variant. */
    CONSUMER_PRODUCT_VARIANT,
    /** AI 30: variable count of items. */
    VARIABLE_COUNT,
    /** AI 310n: net weight in kilograms, n decimals. */
    NET_WEIGHT_KG,
    /** AI 320n: net weight in pounds, n decimals. */
    NET_WEIGHT_LB,
    /** AI 37: count of trade items contained. */
    COUNT,
    /** AI 392n: amount payable, n decimals. */
    PRICE,
    /** AI 393n: amount payable with ISO currency code, n decimals. */
    PRICE_WITH_CURRENCY;
}
