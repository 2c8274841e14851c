/*
 * Sends a Volley POST whose reply is parsed as JSON, while the request body is the string map from
 * getParams, which Volley form-encodes; despite the name, nothing is sent as JSON. Volley calls
 * parseNetworkResponse on its network thread and then deliverResponse with the parsed object.
 * Parse failures reach the error listener instead.
 */
package com.a1b1.recruitclerk.global;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostJsonRequest extends Request<JSONObject> {

    // 该请求的数据类型为JSONObject
    private Response.Listener<JSONObject> mListener;
    /**
     * Held by reference and returned as is from getParams, so Volley encodes whatever the map
     * holds when it builds the body.
     */
    private Map<String, String> mMap;

    public PostJsonRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> map) {
        // Network errors and parse errors go to errorListener; only a successfully parsed reply
        // reaches mListener.
        super(Request.Method.POST, url, errorListener);
        this.mListener = listener;
        this.mMap = map;
    }

    /**
     * 将原始网络响应按响应头中的字符集解码为字符串，再解析成JSONObject；
     * 编码不支持或JSON格式错误时返回ParseError。
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    /**
     * 当JSONObject被Volley解析出来后，传递给Response.Listener。
     */
    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }

    /**
     * 提交Post请求所需要携带的参数
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mMap;
    }
}
