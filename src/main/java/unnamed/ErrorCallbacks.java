package unnamed;

/**
 * Why a load failed: the code and the message of the answer or of the failure.
 */
public class ErrorCallbacks {

    public static class ErrorInfo {
        public final int code;
        public final String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
