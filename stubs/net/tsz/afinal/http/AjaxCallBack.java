// Stands in for afinal's HTTP module (net.tsz.afinal.http.AjaxCallBack): the callbacks of a FinalHttp request.
package net.tsz.afinal.http;

/**
 * Callbacks of one {@link net.tsz.afinal.FinalHttp} request, all called on the main thread.
 *
 * @param <T> type of the answer handed to {@link #onSuccess(Object)} (the response body text)
 */
public abstract class AjaxCallBack<T> {

    /**
     * Called before the request is sent.
     */
    public void onStart() {
    }

    /**
     * Called with the response body when the server answered with a 2xx status.
     */
    public void onSuccess(T t) {
    }

    /**
     * Called when the request failed.
     *
     * @param t       the cause
     * @param errorNo the HTTP status, or 0 when no answer came
     * @param strMsg  the server's answer text or the error message
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
