package unnamed;

/**
 * The outcome of a sale request that failed: ApiError holds the server's error code and message
 * (or a network failure's).
 */
public class RequestResult {

    public static class ApiError {
        public final int errorCode;
        public final String errorMessage;

        public ApiError(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }
}
