// Stands in for afinal's HTTP module (net.tsz.afinal.http.AjaxCallBack): the callbacks of a FinalHttp request.
package net.tsz.afinal.http;

/**
 * Callbacks of one {@link net.tsz.afinal.FinalHttp} request, all on the main thread; onSuccess
 * gets the response body text, onFailure the cause, the HTTP status (0 when no answer came) and
 * the server's answer text or the error message.
 */
public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
