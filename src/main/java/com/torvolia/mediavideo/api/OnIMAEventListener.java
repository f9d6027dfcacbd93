package com.torvolia.mediavideo.api;

/**
 * The app's listener for the IMA events of a network; handed on to the network's adapter.
 */
public interface OnIMAEventListener {
}
