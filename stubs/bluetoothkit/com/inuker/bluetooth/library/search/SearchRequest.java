// Stand-in for the BluetoothKit library (com.inuker.bluetooth.library) in the modified form this app calls
// (callbacks carry the mac and the written command), written for this app over android.bluetooth.
package com.inuker.bluetooth.library.search;

/**
 * A scan made of rounds of BLE scanning: times rounds of duration milliseconds each.
 */
public class SearchRequest {
    private final int duration;
    private final int times;

    private SearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    public int getDuration() {
        return duration;
    }

    public int getTimes() {
        return times;
    }

    public static class Builder {
        private int duration = 10000;
        private int times = 1;

        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration = duration;
            this.times = times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration, times);
        }
    }
}
