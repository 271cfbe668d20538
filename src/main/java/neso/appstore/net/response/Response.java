package neso.appstore.net.response;

import com.google.gson.JsonElement;

import neso.appstore.util.GsonUtil;

/**
 * Common envelope of every API response: result "1" means success, message is shown to the user
 * otherwise, and data holds the endpoint's own payload.
 */
public class Response {

    public String result;
    public String message;
    public JsonElement data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Converts data into the payload class of the endpoint.
     */
    public <T> T getObject(Class<T> cls) {
        return GsonUtil.toObject(String.valueOf(data), cls);
    }
}
