package com.garbeto.sopcastsdk.stream.sender;

/**
 * Takes the packets a Packer makes and sends them on, between start() and stop().
 */
public interface Sender {
    void start();

    void onData(byte[] data, int type);

    void stop();
}
