package com.amap.api.map3d;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }
    }

    public static final class dimen {

        private dimen() {
        }
    }

    public static final class drawable {

        private drawable() {
        }
    }

    public static final class id {

        private id() {
        }
    }

    public static final class layout {

        private layout() {
        }
    }

    public static final class string {

        private string() {
        }
    }

    public static final class style {

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] amap_map3d_DownloadProgressView = {0x7f04003b,
                0x7f04003c, 0x7f04003d, 0x7f04003e};

        private styleable() {
        }
    }

}
