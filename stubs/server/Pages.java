// Stand-in for the web pages the app opens in its WebView (part of server.Backend): plain pages
// that name the page and show the parameters the app sent (the WebView here runs no JavaScript).
package server;

class Pages {
    static String page(Backend b, Backend.Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".html", "");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                + "</h3><p>" + r.params + "</p></body></html>";
    }
}
