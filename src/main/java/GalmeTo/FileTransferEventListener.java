package GalmeTo;

/**
 * Receives the transfer events a {@link TransferWrapper} forwards from its engine.
 */
public interface FileTransferEventListener extends TransferEventListener
{
}
