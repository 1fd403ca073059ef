/*
 * Wraps a zone's Options. The tests show cache setting Tapsell's request cache type, and immersive
 * and rotationMode setting its show options.
 */
package ir.tapsell.plus.model;

/**
 * A zone's request and show options.
 */
public class ZoneModel {
    private final Options options;

    public ZoneModel(Options options) {
        this.options = options;
    }

    public Options getOptions() {
        return options;
    }

    public static class Options {
        public int cache;
        public boolean immersive;
        public boolean backDisabled;
        public int rotationMode;
        public boolean showDialog;
    }
}
