/*
 * Holds playback options for a media-video placement; the constructor is private, so instances
 * come only from Builder. Builder writes each setter value straight into one config instance.
 * build() copies the current values into a String-keyed map under fixed keys, which TUMediaVideo
 * merges into each custom adapter's tracking info. URL tag params and the multiton flag are not in
 * that map.
 */
package com.torvolia.mediavideo.api;

import java.util.HashMap;
import java.util.Map;

public class TUMediaVideoConfig {

    /**
     * Defaults are autoplay off, preload off, muted, countdown hidden, a timeout of 8000, and
     * debug off; build() copies each into the map.
     */
    private boolean autoPlay = false;
    private String settingLanguage;

    private boolean enablePreload = false;
    private boolean videoMute = true;

    private boolean hideUICountDown = true;

    private int loadVideoTimeout = 8 * 1000;


    /**
     * Never null; the builder setter replaces its contents.
     */
    private Map<String, String> urlTagParams = new HashMap<>();


    private boolean enableDebugMode = false;
    private boolean isMultiton;

    /**
     * Set only by build(); a config obtained from Builder therefore always has it.
     */
    private Map<String, Object> tempLocalExtraMap;

    private TUMediaVideoConfig() {

    }


    /**
     * Each Builder owns one config, so repeated build() calls return the same instance. Setter
     * calls after build() change that object's fields, but its map changes only when build() runs
     * again.
     */
    public static class Builder {
        private TUMediaVideoConfig config;
        private Map<String, Object> tempLocalExtraMap;

        public Builder() {
            config = new TUMediaVideoConfig();
            tempLocalExtraMap = new HashMap<>();
        }


        public Builder setSettingLanguage(String language) {
            config.settingLanguage = language;
            return this;
        }


        public Builder setAutoPlay(boolean autoPlay) {
            config.autoPlay = autoPlay;
            return this;
        }

        public Builder setEnablePreload(boolean enablePreload) {
            config.enablePreload = enablePreload;
            return this;
        }

        public Builder setVideoMute(boolean videoMute) {
            config.videoMute = videoMute;
            return this;
        }

        public Builder setHideUICountDown(boolean hideUICountDown) {
            config.hideUICountDown = hideUICountDown;
            return this;
        }

        public Builder setLoadVideoTimeout(int loadVideoTimeout) {
            config.loadVideoTimeout = loadVideoTimeout;
            return this;
        }

        /**
         * A null argument leaves the map empty rather than null.
         */
        public Builder setUrlTagParams(Map<String, String> params) {
            config.urlTagParams.clear();
            if (params != null) {
                config.urlTagParams.putAll(params);
            }
            return this;
        }

        public Builder setEnableDebugMode(boolean enableDebugMode) {
            config.enableDebugMode = enableDebugMode;
            return this;
        }

        public Builder setMultiton(boolean isMultiton) {
            config.isMultiton = isMultiton;
            return this;
        }

        /**
         * A null language is stored as an empty string. The builder reuses one map, so a second
         * build() overwrites the same keys in the map already attached to the config.
         */
        public TUMediaVideoConfig build() {
            tempLocalExtraMap.put("auto_play_ad_breaks", config.autoPlay);
            tempLocalExtraMap.put("setting_language", config.settingLanguage != null ? config.settingLanguage : "");
            tempLocalExtraMap.put("enable_preloading", config.enablePreload);
            tempLocalExtraMap.put("video_mute", config.videoMute);
            tempLocalExtraMap.put("hide_countdown", config.hideUICountDown);
            tempLocalExtraMap.put("load_video_timeout", config.loadVideoTimeout);
            tempLocalExtraMap.put("enable_debug_mode", config.enableDebugMode);
            config.tempLocalExtraMap = tempLocalExtraMap;

            return config;
        }
    }

    public String getSettingLanguage() {
        return settingLanguage;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isEnablePreload() {
        return enablePreload;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public boolean isHideUICountDown() {
        return hideUICountDown;
    }

    public int getLoadVideoTimeout() {
        return loadVideoTimeout;
    }

    /**
     * Returns the live map, so changes made through it reach the params that TUMediaVideo sets on
     * later adapter loads.
     */
    public Map<String, String> getUrlTagParams() {
        return urlTagParams;
    }

    public boolean isEnableDebugMode() {
        return enableDebugMode;
    }

    public Map<String, Object> getTempLocalExtraMap() {
        return tempLocalExtraMap;
    }

    public boolean isMultiton() {
        return isMultiton;
    }

}
