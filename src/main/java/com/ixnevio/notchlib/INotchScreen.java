package com.ixnevio.notchlib;

/**
 * Notch (display cutout) results.
 */
public interface INotchScreen {

    class NotchScreenInfo {
        public boolean hasNotch;
    }

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo info);
    }

    /**
     * width and height of the notch in px; location is the screen edge it sits on ("top",
     * "bottom", "left", "right") and locationDetail where along that edge ("start", "center",
     * "end").
     */
    interface NotchScreenDetailInfoCallback {
        void onDetailResult(NotchScreenInfo info, int width, int height, String location, String locationDetail);
    }
}
