package com.lzy.okgo.model;

/** STAND-IN for OkGo's download progress (com.lzy.okgo, served by no registry): the share written so far. */
public final class Progress {

    /** 0 to 1. */
    public float fraction;
}
