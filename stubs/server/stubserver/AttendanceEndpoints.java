/*
 * The stand-in server's endpoints of one area of the app.
 */
package stubserver;

class AttendanceEndpoints {

    static void register(StubServer server) {
    }
}
