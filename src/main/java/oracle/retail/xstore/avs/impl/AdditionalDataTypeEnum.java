package oracle.retail.xstore.avs.impl;

/** TODO */
public enum AdditionalDataTypeEnum {
}
