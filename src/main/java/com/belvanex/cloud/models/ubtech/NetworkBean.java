/*
 * Mutable holder of a user, a welcome text and an endpoint given as an ip string and a port.
 */
package com.belvanex.cloud.models.ubtech;

public class NetworkBean {

    private String user;
    private String welcome;
    private String ip;
    /**
     * Plain int with no range check; it stays 0 until setPort runs.
     */
    private int port;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
