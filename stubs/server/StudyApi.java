// Stand-in for the app server (part of server.Backend): the endpoints of one area of the app.
package server;

class StudyApi {
    static void register(Backend b) {
    }
}
