package com.garbeto.sopcastsdk.configuration;

/**
 * Which camera to open and how: facing, screen orientation, preview size and frame rate. Built
 * with Builder; the preview is given height first.
 */
public final class CameraConfiguration {

    public static final int DEFAULT_HEIGHT = 720;
    public static final int DEFAULT_WIDTH = 1280;
    public static final int DEFAULT_FPS = 15;
    public static final Facing DEFAULT_FACING = Facing.BACK;
    public static final Orientation DEFAULT_ORIENTATION = Orientation.LANDSCAPE;

    public enum Facing {
        FRONT,
        BACK
    }

    public enum Orientation {
        LANDSCAPE,
        PORTRAIT
    }

    public final int height;
    public final int width;
    public final int fps;
    public final Facing facing;
    public final Orientation orientation;

    private CameraConfiguration(Builder builder) {
        height = builder.height;
        width = builder.width;
        fps = builder.fps;
        facing = builder.facing;
        orientation = builder.orientation;
    }

    public static class Builder {
        private int height = DEFAULT_HEIGHT;
        private int width = DEFAULT_WIDTH;
        private int fps = DEFAULT_FPS;
        private Facing facing = DEFAULT_FACING;
        private Orientation orientation = DEFAULT_ORIENTATION;

        public Builder setPreview(int height, int width) {
            this.height = height;
            this.width = width;
            return this;
        }

        public Builder setFacing(Facing facing) {
            this.facing = facing;
            return this;
        }

        public Builder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(this);
        }
    }
}
