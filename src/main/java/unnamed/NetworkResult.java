package unnamed;

import com.android.volley.NetworkResponse;

/**
 * A reply as the network gave it (Volley's NetworkResponse: data, headers).
 */
public class NetworkResult extends NetworkResponse {

    public NetworkResult(NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs, response.allHeaders);
    }
}
