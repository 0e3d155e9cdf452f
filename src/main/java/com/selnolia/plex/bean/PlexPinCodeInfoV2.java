package com.selnolia.plex.bean;

/**
 * Reply to plex.tv's api/v2/pins; no caller of the v2 calls exists.
 */
public class PlexPinCodeInfoV2 {
}
