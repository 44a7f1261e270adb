package dtv.servicex.impl;

/** TODO */
public interface ITokenManager {
}
