/*
 * The stand-in server's endpoints of one area of the app.
 */
package stubserver;

class SportsEndpoints {

    static void register(StubServer server) {
    }
}
