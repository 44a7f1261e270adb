package dtv.ipc.server;

/** TODO */
public interface IIpcService {
}
