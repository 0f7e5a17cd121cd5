// Stand-in for Prebid Mobile's (Admax fork) Util: only the creative size type.
package org.prebid.mobile;

public class Util {
    public static class CreativeSize {
        private final int width, height;
        public CreativeSize(int width, int height) { this.width = width; this.height = height; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
    }
}
