package com.selnolia.plex.bean;

/**
 * Reply to a media-server search; the app reads none of it.
 */
public class PlexSearchMovie {
}
