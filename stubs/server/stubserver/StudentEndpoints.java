/*
 * The stand-in server's endpoints of one area of the app.
 */
package stubserver;

class StudentEndpoints {

    static void register(StubServer server) {
    }
}
