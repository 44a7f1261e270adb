package dtv.servicex.impl;

/** TODO */
public class ServiceCredentialProvider {
}
