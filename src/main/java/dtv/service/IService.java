package dtv.service;

/**
 * A set of operations that a service answers (a host, or this machine's own data).
 */
public interface IService {

}
