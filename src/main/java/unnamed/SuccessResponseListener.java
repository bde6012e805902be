package unnamed;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The listener of a request whose reply content is a list (isList) or one object. For a list, the
 * items are read as the listener's type argument T from the content (an array, or its "list" or
 * "itemList") and handed to onSuccessResponse(List); otherwise the content goes to
 * onSuccessResponse(Object). A page overrides the one it needs.
 */
public abstract class SuccessResponseListener<T> implements Response.Listener<Object> {

    private static final Gson GSON = new Gson();
    private final boolean isList;

    public SuccessResponseListener(boolean isList) {
        this.isList = isList;
    }

    public void onSuccessResponse(List<T> list) {
    }

    public void onSuccessResponse(Class<T> clazz) {
    }

    public void onSuccessResponse(Object content) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object content) {
        if (!isList) {
            onSuccessResponse(content);
            return;
        }
        if (content instanceof List) {
            onSuccessResponse((List<T>) content);
            return;
        }
        JsonElement tree = content instanceof JsonElement ? (JsonElement) content : content == null ? null : GSON.toJsonTree(content);
        if (tree != null && tree.isJsonObject()) {
            JsonObject object = tree.getAsJsonObject();
            tree = object.has("list") ? object.get("list") : object.get("itemList");
        }
        List<T> list = tree == null || !tree.isJsonArray() ? null
                : (List<T>) GSON.fromJson(tree, TypeToken.getParameterized(List.class, itemType()).getType());
        onSuccessResponse(list);
    }

    /** The listener's type argument (Object when it names none). */
    Type itemType() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                return ((ParameterizedType) s).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
