// Stand-in for xyz.calretra.amps.common.AMPSError (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.common;

/**
 * An error code and message.
 */
public class AMPSError {
    private final String code;
    private final String message;

    public AMPSError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AMPSError{code=" + code + ", message=" + message + "}";
    }
}
