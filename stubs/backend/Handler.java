// Stand-in for the app's backend server (which can't be had): one handler per API path ("feed.php", ...).
package backend;

/** Answers one API path. The return value is serialized with Gson as the JSON response body. */
public interface Handler {
    Object handle(Request req, Store store);
}
