package cmcc;

import org.json.JSONObject;

/**
 * The answer of the carrier's phone-number lookup (resultCode, desc, securityphone ...).
 */
public interface CmccTokenCallback {
    void onResult(JSONObject result);
}
