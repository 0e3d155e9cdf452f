package com.selnolia.plex.image;

/**
 * Matched by exact string value. The scheme names the rating source and the dotted suffix the
 * variant, so each new variant needs its own constant.
 */
public class RatingImage {
    public static final String IMDB = "imdb://image.rating";
    public static final String ROTTENTOMATOES_CERTIFIED = "rottentomatoes://image.rating.certified";
    public static final String ROTTENTOMATOES_RIPE = "rottentomatoes://image.rating.ripe";
    public static final String ROTTENTOMATOES_ROTTEN = "rottentomatoes://image.rating.rotten";
    public static final String ROTTENTOMATOES_SPILLED = "rottentomatoes://image.rating.spilled";
    public static final String ROTTENTOMATOES_UPRIGHT = "rottentomatoes://image.rating.upright";
    public static final String TMDB = "themoviedb://image.rating";
    public static final String TVDB = "thetvdb://image.rating";
    public static final String IGDB = "igdb://image.rating";
}
