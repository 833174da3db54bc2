/*
 * Builds Volley string requests for a server envelope and queues them on the shared queue from
 * FAppOperator. getSM, getSMNotBase64 and postSM differ only in HTTP method and in how the data
 * field is decoded before it is parsed as JSON. Parsed objects go to the NetListener, and failure
 * text goes to the NetListenerError. addMustParameters separately builds a key-sorted map holding
 * a timestamp and a nonce for callers to use.
 */
package com.data.api.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selvevik.game.api.common.FAppOperator;
import com.selvevik.game.api.util.RandomUtil;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Volley helpers for a JSON envelope of {code, msg, data}. Only code 1 with non-empty data ever
 * reaches a NetListener; every other outcome reaches the NetListenerError.
 */
public class NetUtil {
    /**
     * Same values as Volley's Request.Method GET and POST, and they are passed straight to
     * StringRequest.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    /**
     * Starting per-attempt timeout, in milliseconds, for the retry policy.
     */
    public static final int TIME_OUT_NORMAL = 5000;

    public interface NetListener {
        void onResponse(JSONObject object);
    }

    public interface NetListenerError {
        void onErrorResponse(String message);
    }

    /**
     * A response with any other code or empty data hands its msg to listenerError; unparsable JSON
     * hands the exception.
     */
    private static void requestSimple(int MethodType, final String url, final NetListener listener, final NetListenerError listenerError, final boolean isBase64) {
        StringRequest mRequest = new StringRequest(MethodType, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtils.d("response:" + s);
                try {
                    JSONObject obj = new JSONObject(s);
                    // optInt and optString give 0 and an empty string for missing keys. An
                    // envelope without a code therefore goes to listenerError with whatever msg it
                    // holds.
                    int code = obj.optInt("code");
                    String msg = obj.optString("msg");
                    String data = obj.optString("data");
                    LogUtils.d("code:" + code + "msg:" + msg + "data:" + data);
                    if ((code == 1) && !TextUtils.isEmpty(data)) {
                        if (isBase64) {
                            //对data域进行两次Base64解码
                            String oneDecode = new String(Base64.decode(data.getBytes(), Base64.DEFAULT));
                            String result = new String(Base64.decode(oneDecode.getBytes(), Base64.DEFAULT));
                            JSONObject object = new JSONObject(result);
                            if (null != listener) {
                                listener.onResponse(object);
                            }
                        } else {
                            // Re-reads the characters as ISO-8859-1 bytes and decodes those bytes
                            // as UTF-8. This restores UTF-8 text that was read as Latin-1: 'é'
                            // seen as 'Ã©' (bytes C3 A9) becomes 'é' again.
                            byte[] bytes = data.getBytes("ISO-8859-1");
                            //对data域进行一次解码
                            String decodedData = new String(bytes, "UTF-8");
                            LogUtils.d("abc +data:" + decodedData);
                            JSONObject object = new JSONObject(decodedData);
                            if (null != listener) {
                                listener.onResponse(object);
                            }
                        }
                    } else if (null != listenerError) {
                        listenerError.onErrorResponse(msg);
                    }
                } catch (Exception e) {
                    LogUtils.d("Exception:" + e);
                    if (null != listenerError) {
                        listenerError.onErrorResponse(e.toString());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error reaches listenerError: HTTP 401 and other statuses, timeouts and
                // errors with no network response. A 401 is logged as well.
                if (null != listenerError) {
                    listenerError.onErrorResponse(error.getMessage());
                }
                if (null != error && null != error.networkResponse) {
                    if (error.networkResponse.statusCode == 401) {
                        LogUtils.e("调用接口出错:" + url);
                        LogUtils.e("Volley ErrorListener:" + error);
                    }
                }

            }
        });


        // Uses Volley's default retry count and backoff multiplier, with a 5000 ms starting
        // timeout.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_NORMAL, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        FAppOperator.getHttpQueue().add(mRequest);
    }

    public static void getSM(final String url, final NetListener listener, final NetListenerError listenerError) {
        requestSimple(GET, url, listener, listenerError, true);
    }

    public static void getSMNotBase64(final String url, final NetListener listener, final NetListenerError listenerError) {
        requestSimple(GET, url, listener, listenerError, false);
    }

    public static void postSM(String url, NetListener listener, NetListenerError listenerError) {
        requestSimple(POST, url, listener, listenerError, true);
    }

    /**
     * Null or empty arguments are filled with the current time in milliseconds and a RandomUtil
     * string. The TreeMap orders by key, so nonce comes before ts: addMustParameters(null, "ab")
     * yields {nonce=ab, ts=<now>}.
     */
    public static SortedMap<String, String> addMustParameters(String time, String nonce) {
        if (TextUtils.isEmpty(time)) {
            time = String.valueOf(System.currentTimeMillis());
        }
        if (TextUtils.isEmpty(nonce)) {
            nonce = RandomUtil.genEightToSixteenStr();
        }

        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("ts", time);
        sortedMap.put("nonce", nonce);
        return sortedMap;
    }
}
