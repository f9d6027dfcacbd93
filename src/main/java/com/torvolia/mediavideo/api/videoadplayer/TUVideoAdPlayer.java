package com.torvolia.mediavideo.api.videoadplayer;

/**
 * The app's own video player, through which a network's adapter plays its ad.
 */
public interface TUVideoAdPlayer {
}
