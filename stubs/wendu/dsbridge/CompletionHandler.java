/*
 * Plain stand-in for the wendu.dsbridge library (a JavaScript bridge for web views), not the
 * library itself: the handler an asynchronous bridge method answers the page through.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);
}
