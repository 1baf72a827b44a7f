package callback;

/**
 * Result of one request.HttpRequest, delivered on the main thread: onSuccess with the response
 * code and the body as a String for any answer of the server, onFailure when no answer came
 * (network error, or a URL that cannot be parsed).
 */
public abstract class ApiCallback {
    public abstract void onSuccess(int code, Object body);

    /**
     * An HTTP error status is still an answer, so it arrives through onSuccess, not here.
     */
    public abstract void onFailure(Exception e);
}
