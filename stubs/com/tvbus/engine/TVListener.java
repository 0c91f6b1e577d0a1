package com.tvbus.engine;

/** STAND-IN for the TVBus P2P engine's listener (native engine, served by no registry): events as JSON text. */
public interface TVListener {

    void onInited(String result);

    void onStart(String result);

    void onPrepared(String result);

    void onInfo(String result);

    void onStop(String result);

    void onQuit(String result);
}
