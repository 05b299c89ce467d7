/*
 * Pairs an Office and a Position, each built from just an id passed to its constructor; the outer
 * object is filled in through its two setters.
 */
package com.belvanex.cloud.models.contacts;

public class OfficePositionVo {

    private Office office;
    private Position position;

    public void setOffice(Office office) {
        this.office = office;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public static class Office {

        private String id;

        public Office(String id) {
            this.id = id;
        }
    }

    public static class Position {

        private String id;

        public Position(String id) {
            this.id = id;
        }
    }
}
