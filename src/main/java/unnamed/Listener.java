package unnamed;

/**
 * Receives the result of a fetch: the request's id and the text, or -11 and a message on failure.
 */
public interface Listener
{
	void onFetchResult(int resultCode, Object data);
}
