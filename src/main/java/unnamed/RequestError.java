package unnamed;

import com.android.volley.VolleyError;

/**
 * A failed client-API request (a Volley error): the server's errorCode and errorMessage when it
 * answered with an error, else -1 and the failure's message.
 */
public class RequestError extends VolleyError {

    public int errorCode;
    public String errorMessage;

    public RequestError(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public RequestError(VolleyError cause) {
        super(cause);
        this.errorCode = cause.networkResponse != null ? cause.networkResponse.statusCode : -1;
        this.errorMessage = cause.getMessage();
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
