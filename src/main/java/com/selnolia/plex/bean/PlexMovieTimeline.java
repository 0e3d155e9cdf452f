package com.selnolia.plex.bean;

/**
 * Reply to the media server's :/timeline report; the app reads none of it, the call only has to parse.
 */
public class PlexMovieTimeline {
}
