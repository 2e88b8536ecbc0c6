/*
 * The stand-in server's endpoints of one area of the app.
 */
package stubserver;

class VideoEndpoints {

    static void register(StubServer server) {
    }
}
